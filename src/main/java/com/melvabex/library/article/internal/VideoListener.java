package com.melvabex.library.article.internal;

/**
 * Callback when a video finishes playing.
 */
public interface VideoListener {

  /** Video playback has reached its completion point. */
  void onVideoComplete();
}
