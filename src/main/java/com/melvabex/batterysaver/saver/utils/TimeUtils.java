/*
 * Turns the current clock time or a millisecond count into display strings. The FormatTime enum
 * holds preset patterns that getFormatTime resolves into a SimpleDateFormat. The current-time
 * methods use the device's default time zone, while the duration methods treat their argument as
 * elapsed milliseconds.
 */
package com.melvabex.batterysaver.saver.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * 时间工具类
 */
public class TimeUtils {
    /**
     * 按给定格式格式化当前时间
     * @param format 时间格式
     */
    public static String getFormatTime(String format) {
        return new SimpleDateFormat(format).format(new Date());
    }

    public static String getFormatTime(FormatTime formatTime) {
        return getFormatTime(formatTime.getFormat());
    }

    /**
     * 获取时间戳
     *
     * @param fromHead true 截取头部时间戳，false 截取尾部
     * @param length   返回几位数字
     */
    public static String getTimeStamp(boolean fromHead, int length) {
        String time = String.valueOf(System.currentTimeMillis());

        String result = "";

        int len = time.length();

        if (fromHead) {
            // Keeps the most significant digits of the millisecond clock; a length above the
            // number of digits throws StringIndexOutOfBoundsException.
            result = time.substring(0, length);
        } else {
            result = time.substring(len - length);
        }

        return result;
    }

    /**
     * 根据时间转换成"HH:mm:ss"格式的时间
     *
     * @param time 毫秒为单位
     */
    public static String getTime(int time) {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        // UTC stops the local offset from shifting the duration, so 3725000 ms prints 01:02:05,
        // and HH wraps back to 00 at 24 hours.
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        String hms = formatter.format(time);
        return hms;
    }

    /**
     * 转换视频的时长，把毫秒转化成“00：00：00”的格式
     *
     * @param time 毫秒为单位
     */
    public static String getVideoTimes(int time) {
        int second = time / 1000;
        String hh = second / 3600 + "";//小时
        String mm = second % 3600 / 60 + "";//分
        String ss = second % 60 + "";//秒
        // Pads minutes and seconds to two digits; hours stay unpadded and appear only when
        // nonzero, so 3725000 ms gives 1:02:05 and 65000 ms gives 01:05.
        if (second % 3600 / 60 < 10) {
            mm = "0" + second % 3600 / 60;
        }
        if (second % 60 < 10) {
            ss = "0" + second % 60;
        }
        String timePlay = mm + ":" + ss;
        if ((second / 3600) != 0) {
            timePlay = hh + ":" + timePlay;
        }
        return timePlay;
    }

    public enum FormatTime {
        YYYYMMDD("yyyy-MM-dd"),//年月日的格式
        HHMMSS("HH:mm:ss"),//时分秒的格式
        YYYYMMDDHHMMSS("yyyy-MM-dd HH:mm:ss");//年月日+时分秒的格式

        private String format;

        public String getFormat() {
            return format;
        }

        public void setFormat(String format) {
            this.format = format;
        }

        FormatTime(String format) {
            this.format = format;
        }
    }
}
