/*
 * Static helpers that turn battery figures into display text: fixed-decimal rounding, snapping a
 * value to the closest candidate, counting days since a stored timestamp, and converting a charge
 * level or an app count into an hours-and-minutes string. The three caculate methods share one
 * pattern: build a millisecond total, take whole hours by division, take the leftover below one
 * hour and convert it to whole minutes, then append only the nonzero parts, returning a fixed
 * message when both are zero. getUseTime instead works in minutes and reads its scaling settings
 * from BaseConfig.
 */
package com.melvabex.batterysaver.saver.utils;

import com.melvabex.batterysaver.BatteryApplication;
import com.melvabex.batterysaver.saver.config.BaseConfig;
import com.melvabex.batterysaver.saver.model.BatteryModel;

public class MathUtils {
    public static final int eleventh = 39600000;
    public static final int fourH = 14400000;
    public static final int fiveh = 18000000;
    public static final double wifiOnLine = 0.8;
    public static final double threeGTime = 0.75;
    public static final double playVideo = 0.9;

    /**
     * getUseTime scales this by level/scale, so a full battery (level equal to scale) yields 1440
     * minutes before the coefficient is applied.
     */
    public static final int PERSENT100BATERYUSETIME = 1440;//单位是分钟

    /**
     * String.format without a Locale uses the device's default locale, so the decimal separator
     * can be a comma rather than a dot.
     */
    public static String save2point(double d) {
        return String.format("%.2f", d);
    }

    public static String save1point(double d) {
        return String.format("%.1f", d);
    }

    /**
     * Returns the candidate with the smallest absolute distance to value; on a tie the earlier
     * candidate wins, and an empty array returns value itself. Example: value 7 with {5, 10} gives
     * distances 2 and 3, so 5 is returned.
     */
    public static int getNestVal(final int value, final int[] candidates) {
        int nearest = value, minDiff = -1, diff;
        for (Integer candidate : candidates) {
            diff = Math.abs(candidate - value);
            if (minDiff == -1 || diff < minDiff) {
                nearest = candidate;
                minDiff = diff;
            }

            if (diff == 0) {
                nearest = candidate;
                break;
            }
        }

        return nearest;
    }

    /**
     * 计算节电天数
     */
    public static String getSaveDays() {
        long tmpTime = 0L;
        try {
            // The stored value must be a millisecond timestamp as a decimal string; if it is
            // missing or unparsable, the exception is caught and tmpTime stays 0.
            String installTime = SharePrefrenceUtil.getProperties(BatteryApplication.getMyContext(), "save_days");
            tmpTime = System.currentTimeMillis() - Long.valueOf(installTime);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Counts whole elapsed days, clamps a future timestamp to 0, then adds one so the first
        // day reads "1". Example: 36 hours elapsed gives 1 full day, shown as "2".
        int days = (int) (tmpTime / (86400000));
        if (days < 0) {
            days = 0;
        }
        days = days + 1;
        String saveDays = days + "";
        return saveDays;
    }

    public static String caculatePowingTime(int leverl) {
        String min = "剩余时间";
        int useMs = 0;
        // Each missing percent point counts as three minutes. Example: level 80 gives 20 * 180000
        // = 3600000 ms, so hour is 1, the remainder is 0, and the text is the prefix plus "1小时";
        // level 100 gives 0 and returns the completion message.
        useMs = (100 - leverl) * 3 * 60 * 1000;

        int hour = useMs / 1000 / 60 / 60;
        // A leftover under one minute becomes 0 after the division below and is then dropped from
        // the text.
        int fenzhong = useMs % (1000 * 60 * 60);
        if (fenzhong != 0) {
            fenzhong = fenzhong / 1000 / 60;
        }

        if (hour != 0) {
            min = min + hour + "小时";
        }

        if (fenzhong != 0) {
            min = min + fenzhong + "分钟";
        }

        if (hour == 0 && fenzhong == 0) {
            return "充电完成";
        }
        return min;
    }

    public static String caculateLeftTime(int level) {
        String min = "";
        int useMs = 0;

        // Each level point counts as 144 seconds. Example: level 50 gives 7200000 ms, which is
        // exactly 2 hours; level 1 gives 144000 ms, which is 2 minutes; level 0 gives the
        // low-battery message.
        useMs = level * 144 * 1000;

        int hour = useMs / 1000 / 60 / 60;
        int fenzhong = useMs % (1000 * 60 * 60);
        if (fenzhong != 0) {
            fenzhong = fenzhong / 1000 / 60;
        }

        if (hour != 0) {
            min = min + hour + "小时";
        }

        if (fenzhong != 0) {
            min = min + fenzhong + "分钟";
        }

        if (hour == 0 && fenzhong == 0) {
            return "电量太低请充电";
        }

        return min;
    }

    /**
     * 根据当前标签和标签下程序个数计算当前时间
     */
    public static String caculateUsedTimeByTag(int tagAppSize, double tagConfig) {
        String min = "";
        int useMs = 0;

        // The int product tagAppSize * 396 * 1000 is formed first, then scaled by tagConfig and
        // truncated. Example: 10 apps at 0.9 gives 3564000 ms, so hour is 0 and the text is 59
        // minutes.
        useMs = (int) (tagAppSize * 396 * 1000 * tagConfig);

        int hour = useMs / 1000 / 60 / 60;
        int fenzhong = useMs % (1000 * 60 * 60);
        if (fenzhong != 0) {
            fenzhong = fenzhong / 1000 / 60;
        }

        if (hour != 0) {
            min = min + hour + "小时";
        }

        if (fenzhong != 0) {
            min = min + fenzhong + "分钟";
        }

        if (hour == 0 && fenzhong == 0) {
            return "电量太低请充电";
        }

        return min;
    }

    public static String getUseTime(BatteryModel model) {
        String result = "计算中 ...";
        if (model != null) {
            // Multiplying before each integer division keeps precision. Example: level 50 on scale
            // 100 gives 50 * 100 * 1440 / 100 / 100 = 720 minutes.
            int levels = (model.getLevel() * 100 * PERSENT100BATERYUSETIME / model.getScale() / 100) ;//分钟 显示...小时..分钟
            levels = (int) (levels * BaseConfig.getCoefficient());
            if (BaseConfig.isSaveClear()) {
                // Adds the same level fraction of fourH, expressed in minutes; level 50 on scale
                // 100 adds 120, so with a coefficient of 1 the result is 840 minutes, shown as 14
                // hours 0 minutes.
                levels = levels + model.getLevel() * fourH / 1000 / 60 / model.getScale();
            }

            int hour = levels / 60;
            int min = levels % 60;
            result = hour + "小时" + min + "分钟";
        }

        return result;
    }

}
