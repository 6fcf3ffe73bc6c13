/*
 * Reports whether mobile data is connected; a device without a mobile network gets null info from
 * getNetworkInfo, which gives false.
 */
package com.melvabex.batterysaver.saver.utils;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkUtils {

    /**
     * 移动数据是否连接
     */
    public static boolean getMobileDataStatus(ConnectivityManager connectivityManager) {
        NetworkInfo info = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return info != null && info.isConnected();
    }
}
