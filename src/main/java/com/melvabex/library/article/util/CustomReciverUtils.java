/*
 * Relays a lock-page-change broadcast carrying a position to one listener. The receiver is
 * registered as soon as the object is built and stays registered until unRegisterReceiver is
 * called.
 */
package com.melvabex.library.article.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 接收锁屏页翻页的广播
 */
public class CustomReciverUtils {
  public static final String ACTION_LOCK_PAGE_CHANGED = "com.melvabex.library.action.LOCK_PAGE_CHANGED";
  public static final String EXTRA_POSITION = "position";

  private Context context;
  private OnpageChangedListener listener;
  private BroadcastReceiver receiver = new BroadcastReceiver() {
    @Override public void onReceive(Context context, Intent intent) {
      // The position defaults to 0 when the extra is missing; setListener must have been called
      // before any broadcast arrives, since the listener is called without a check.
      listener.onPageLockFragment(intent.getIntExtra(EXTRA_POSITION, 0));
    }
  };

  public CustomReciverUtils(Context context) {
    this.context = context;
    context.registerReceiver(receiver, new IntentFilter(ACTION_LOCK_PAGE_CHANGED));
  }

  public void setListener(OnpageChangedListener listener) {
    this.listener = listener;
  }

  public void unRegisterReceiver() {
    // Must be called once, on the same context used to register; unregistering a receiver that is
    // not registered throws IllegalArgumentException.
    context.unregisterReceiver(receiver);
  }

  public interface OnpageChangedListener {
    void onPageLockFragment(int position);
  }
}
