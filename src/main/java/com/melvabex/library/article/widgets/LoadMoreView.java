/*
 * Owns a centred footer TextView that shows a loading or no-more message, and keeps the
 * LoadRecyclerView's scroll listener in step with that message.
 */
package com.melvabex.library.article.widgets;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 列表底部的“加载更多”行
 */
public class LoadMoreView {
  private static final String TEXT_LOADING = "正在加载...";
  private static final String TEXT_NO_MORE = "没有更多了";
  private TextView footerView;
  private LoadRecyclerView recyclerView;

  public LoadMoreView(Context context, LoadRecyclerView recyclerView) {
    this.recyclerView = recyclerView;
    footerView = new TextView(context);
    footerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    footerView.setGravity(Gravity.CENTER);
    // 12 dp above and below: at density 2 that is 24 px.
    int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
    footerView.setPadding(0, padding, 0, padding);
    footerView.setText(TEXT_LOADING);
  }

  public View getFooterView() {
    return footerView;
  }

  public void resetMore() {
    footerView.setText(TEXT_LOADING);
    // Both methods use the recycler view's scroll listener, which is null until
    // setRvLoadMoreListener has been called on it.
    recyclerView.getOnScrollListener().reset();
  }

  public void setNoMore() {
    footerView.setText(TEXT_NO_MORE);
    recyclerView.getOnScrollListener().setNoMore();
  }
}
