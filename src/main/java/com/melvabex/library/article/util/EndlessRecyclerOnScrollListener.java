/*
 * Asks for the next page when a downward scroll brings the last item into view. It counts pages
 * from 1, fires at most once each time the item count grows, and stops after setNoMore.
 */
package com.melvabex.library.article.util;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 滑到列表底部时加载下一页（第一页为 1）
 */
public class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
  private RvLoadMoreListener listener;
  private int currentIndex = 1;
  private int previousTotal;
  private boolean noMore;

  public EndlessRecyclerOnScrollListener(RvLoadMoreListener listener) {
    this.listener = listener;
  }

  @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
    int total = layoutManager.getItemCount();
    // previousTotal blocks repeats: with 20 items and the last one visible, page 2 is requested
    // once and no more until the list holds more than 20. The layout manager must be a
    // LinearLayoutManager or the cast fails.
    if (dy > 0 && !noMore && total > previousTotal && layoutManager.findLastVisibleItemPosition() == total - 1) {
      previousTotal = total;
      listener.onLoadMore(++currentIndex);
    }
  }

  /** 刷新后从第一页重新计数 */
  public void reset() {
    currentIndex = 1;
    previousTotal = 0;
    noMore = false;
  }

  public void setNoMore() {
    noMore = true;
  }

  public interface RvLoadMoreListener {
    void onLoadMore(int index);
  }
}
