/*
 * Shows the wrapped adapter's rows first and then each added footer view as one extra row. Inner
 * rows keep their positions, so the observer passes the inner adapter's change notices on with the
 * same positions. View types, holder creation and binding go to the inner adapter for every row
 * but the footers.
 */
package com.melvabex.library.article.widgets;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 包装一个 adapter，在其后追加 footer 行
 */
public class HeaderViewRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * Footer i gets view type TYPE_FOOTER + i, so the inner adapter must not use types in that
   * range.
   */
  private static final int TYPE_FOOTER = Integer.MIN_VALUE;
  private RecyclerView.Adapter adapter;
  private List<View> footerViews = new ArrayList<>();

  public HeaderViewRecyclerAdapter(RecyclerView.Adapter adapter) {
    this.adapter = adapter;
    adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
      @Override public void onChanged() {
        notifyDataSetChanged();
      }

      @Override public void onItemRangeChanged(int positionStart, int itemCount) {
        notifyItemRangeChanged(positionStart, itemCount);
      }

      @Override public void onItemRangeInserted(int positionStart, int itemCount) {
        notifyItemRangeInserted(positionStart, itemCount);
      }

      @Override public void onItemRangeRemoved(int positionStart, int itemCount) {
        notifyItemRangeRemoved(positionStart, itemCount);
      }

      @Override public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        notifyItemMoved(fromPosition, toPosition);
      }
    });
  }

  public void addFooterView(View view) {
    footerViews.add(view);
    notifyDataSetChanged();
  }

  @Override public int getItemCount() {
    return adapter.getItemCount() + footerViews.size();
  }

  @Override public int getItemViewType(int position) {
    int count = adapter.getItemCount();
    // With 10 inner rows, position 11 is footer 1 and gets type Integer.MIN_VALUE + 1.
    return position < count ? adapter.getItemViewType(position) : TYPE_FOOTER + position - count;
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + footerViews.size()) {
      // The footer view itself becomes the holder's item view, so it is shown exactly as the
      // caller built it.
      return new RecyclerView.ViewHolder(footerViews.get(viewType - TYPE_FOOTER)) {
      };
    }
    return adapter.onCreateViewHolder(parent, viewType);
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Footer rows need no binding.
    if (position < adapter.getItemCount()) {
      adapter.onBindViewHolder(holder, position);
    }
  }
}
