/*
 * Holds shared constant values: short string keys, screen timeout durations in milliseconds, a
 * default brightness level and four fractional coefficients.
 */
package com.melvabex.batterysaver.saver.utils;

public class Constants {

    public static final String gdtAppId = "YOUR_GDT_APP_ID";
    public static final String aid = "ba";
    public static final String pid = "bp";
    public static final String qq = "q";
    public static final String wechat = "w";
    public static final String adpostion = "aps";
    public static final String matter_share = "matter_share";
    public static final String save_days = "save_days";
    public static final String device   = "device";
    public static final String channel   = "channel";
    public static final String caller   = "caller";
    public static final int PERSENT100BATERYUSETIME = 1440;




    /**
     * Each timeout is seconds or minutes times 1000; for example, 2 * 60 * 1000 gives 120000 ms
     * for two minutes.
     */
    public static final int screenTimeOut15s = 15 * 1000;
    public static final int screenTimeOut30 = 30 * 1000;
    public static final int screenTimeOut1m = 1 * 60 * 1000;
    public static final int screenTimeOut2m = 2 * 60 * 1000;
    public static final int screenTimeOut5m = 5 * 60 * 1000;
    /**
     * The five timeouts are listed in ascending order, from 15000 to 300000, so index 0 picks the
     * shortest and index 4 the longest.
     */
    public static final int[] data = {screenTimeOut15s, screenTimeOut30, screenTimeOut1m, screenTimeOut2m, screenTimeOut5m};

    public static final String batteryProgress = "bpr";
    public static final String placement  = "placement";
    public static final String firstBoot = "fb";
    public static final String hourOfDay = "hourOfDay";
    public static final String serverList = "serverList";

    public static final int DEFAULT_POWERSAVE_SCREENBRIGHTNESS = 150;


    /**
     * These four multipliers are all below 1 and range from 0.75 to 0.90.
     */
    public static final double commonCoefficient         = 0.75;

    public static final double sleepCoefficient          = 0.80;

    public static final double longAwaiteCoefficient     = 0.90;

    public static final double initCoefficient            = 0.85;
}
