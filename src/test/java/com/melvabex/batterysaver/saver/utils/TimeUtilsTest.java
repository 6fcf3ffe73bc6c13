/*
 * Checks that TimeUtils.getTime formats a span of milliseconds as hours, minutes and seconds,
 * whatever the default time zone.
 */
package com.melvabex.batterysaver.saver.utils;

import org.junit.After;
import org.junit.Test;

import java.util.TimeZone;

import static org.junit.Assert.assertEquals;

public class TimeUtilsTest {

    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restore() {
        // TimeZone.setDefault changes the whole JVM, so the original zone is put back.
        TimeZone.setDefault(zone);
    }

    @Test
    public void durationIsTheSameInEveryTimeZone() {
        // Shanghai is eight hours ahead of UTC, so a zone-sensitive format of 0 would not read
        // 00:00:00. 3723000 ms is 1h 2m 3s.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        assertEquals("00:00:00", TimeUtils.getTime(0));
        assertEquals("01:02:03", TimeUtils.getTime(3723000));
    }
}
