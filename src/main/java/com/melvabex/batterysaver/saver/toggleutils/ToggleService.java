/*
 * Common interface so holders can release each toggle's broadcast receiver through one call.
 */
package com.melvabex.batterysaver.saver.toggleutils;

public interface ToggleService {
    void unRegisterReceiver();
}
