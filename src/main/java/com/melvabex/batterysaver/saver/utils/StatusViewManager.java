/*
 * Implements MediaControl for the lock screen's status bar with all four callbacks empty, so they
 * can be called in any order and have no effect.
 */
package com.melvabex.batterysaver.saver.utils;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.melvabex.batterysaver.lock.MediaControl;

/**
 * 锁屏页的状态栏管理
 */
public class StatusViewManager implements MediaControl {
    private Fragment fragment;
    private Context context;

    public StatusViewManager(Fragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void registerComponent() {
    }

    @Override
    public void unregisterComponent() {
    }

    @Override
    public void initViews() {
    }

    @Override
    public void connectMediaService() {
    }
}
