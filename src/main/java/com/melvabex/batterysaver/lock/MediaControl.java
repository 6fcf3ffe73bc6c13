/*
 * Declares the steps of a media component: register, unregister, set up views and connect to a
 * media service.
 */
package com.melvabex.batterysaver.lock;

public interface MediaControl {

    void registerComponent();

    void unregisterComponent();

    void initViews();

    void connectMediaService();
}
