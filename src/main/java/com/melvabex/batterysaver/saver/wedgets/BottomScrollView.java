/*
 * Adds scroll listening to a ScrollView: every scroll position change is forwarded with its new
 * and old offsets, and over-scroll handling reports whether vertical scrolling was clamped at a
 * limit. Both go to one optional listener, after the superclass has handled the event.
 */
package com.melvabex.batterysaver.saver.wedgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 自定义scrollView
 * 提供scrollview滑到底部及滑动过程的事件监听
 */
public class BottomScrollView extends ScrollView {

    private OnScrollListener onScrollToBottom;

    public BottomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomScrollView(Context context) {
        super(context);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        //纵向有滚动时，把是否已到边界回调出去
        if (scrollY != 0 && onScrollToBottom != null) {
            onScrollToBottom.onScrollBottomListener(clampedY);
        }
    }

    //滑动位置变化时回调当前及之前的滚动位置
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollToBottom != null) {
            onScrollToBottom.onScrollListener(l, t, oldl, oldt);
        }
    }

    public void setOnScrollToBottomLintener(OnScrollListener listener) {
        onScrollToBottom = listener;
    }

    public interface OnScrollListener {
        void onScrollBottomListener(boolean isBottom);

        void onScrollListener(int x, int y, int oldx, int oldy);
    }

}
