/*
 * RecyclerView that builds its page-loading scroll listener from a given RvLoadMoreListener and
 * hands that listener out, so LoadMoreView can reset it or mark the end of the list.
 */
package com.melvabex.library.article.widgets;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.melvabex.library.article.util.EndlessRecyclerOnScrollListener;

/**
 * 滑到底部时加载更多的 RecyclerView
 */
public class LoadRecyclerView extends RecyclerView {
  private EndlessRecyclerOnScrollListener onScrollListener;

  public LoadRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setRvLoadMoreListener(EndlessRecyclerOnScrollListener.RvLoadMoreListener listener) {
    // getOnScrollListener returns null before this call and the newest listener after it.
    onScrollListener = new EndlessRecyclerOnScrollListener(listener);
    addOnScrollListener(onScrollListener);
  }

  public EndlessRecyclerOnScrollListener getOnScrollListener() {
    return onScrollListener;
  }
}
