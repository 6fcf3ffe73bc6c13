/*
 * Keeps shared settings in public static fields that any code can read or assign, so the whole
 * process sees one set of values. The initNetRequestConfig overloads set several fields together,
 * while each setter replaces one.
 */
package com.utils.common.config;

import org.json.JSONObject;

public class CommonConfig {
    public static String _host_uri = "";
    public static String _host_uri_BBS = "";
    public static String _token = "";
    public static String _channel = "";
    /**
     * Stays null until an overload that takes JSON objects runs.
     */
    public static JSONObject _callerInfo;
    public static JSONObject _deviceInfo;
    public static boolean _isDebug = false;

    public static boolean hideImage234G = false;
    //支付配置
    public static boolean showAliPay = true;
    public static boolean showWechatPay = false;
    public static boolean showQQPay = false;

    /**
     * Leaves caller and device info unchanged, so they may still be null.
     */
    public static void initNetRequestConfig(String uri, String bbsUri) {
        _host_uri = uri;
        _host_uri_BBS = bbsUri;
    }

    /**
     * Leaves _host_uri_BBS as it was, either from an earlier call or still empty.
     */
    public static void initNetRequestConfig(String uri, JSONObject callerInfo, JSONObject deviceInfo) {
        _host_uri = uri;
        _callerInfo = callerInfo;
        _deviceInfo = deviceInfo;
    }

    public static void initNetRequestConfig(String uri, String bbsUri, JSONObject callerInfo, JSONObject deviceInfo) {
        _host_uri_BBS = bbsUri;
        _host_uri = uri;
        _callerInfo = callerInfo;
        _deviceInfo = deviceInfo;
    }

    public static void setTokenConfig(String token) {
        _token = token;
    }

    public static void setChannel(String channel){
        _channel = channel;
    }

    public static void setIsDebug(boolean debug){_isDebug = debug;}

    public static void setHideImage234G(boolean bool){ hideImage234G = bool; }

    public static void setShowAliPay(boolean bool){ showAliPay = bool; }
    public static void setShowWechatPay(boolean bool){ showWechatPay = bool; }
    public static void setShowQQPay(boolean bool){ showQQPay = bool; }
}
