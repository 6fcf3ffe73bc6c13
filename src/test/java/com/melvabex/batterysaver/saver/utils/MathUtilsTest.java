/*
 * Checks the battery time texts MathUtils builds, the count of days since a saved day, and the
 * pick of the nearest screen timeout from Constants.data. The coefficient and the save-clear flag
 * are set through BaseConfig, and restore() puts them back after each test.
 */
package com.melvabex.batterysaver.saver.utils;

import android.content.Intent;
import android.os.BatteryManager;

import com.melvabex.batterysaver.BatteryApplication;
import com.melvabex.batterysaver.saver.config.BaseConfig;
import com.melvabex.batterysaver.saver.model.BatteryModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MathUtilsTest {

    @After
    public void restore() {
        // Reset after each test so that values set here do not reach other tests.
        BaseConfig.setCoefficient(Constants.initCoefficient);
        BaseConfig.setSaveClear(false);
    }

    @Test
    public void useTimeScalesByCoefficientAndAddsSaveClearBonus() {
        // Level 40 of scale 50 is 80 percent.
        BatteryModel model = new BatteryModel(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 40).putExtra(BatteryManager.EXTRA_SCALE, 50));
        // A null model gives the placeholder text for "still calculating".
        assertEquals("计算中 ...", MathUtils.getUseTime(null));
        BaseConfig.setCoefficient(1.0);
        assertEquals("19小时12分钟", MathUtils.getUseTime(model));
        BaseConfig.setCoefficient(0.85);
        // 0.85 × 1152 minutes (19h12m) = 979.2, shown as 16h19m.
        assertEquals("16小时19分钟", MathUtils.getUseTime(model));
        BaseConfig.setSaveClear(true);
        // The save-clear flag adds 192 minutes here, taking 16h19m to 19h31m.
        assertEquals("19小时31分钟", MathUtils.getUseTime(model));
    }

    @Test
    public void leftAndChargingTimesWithTheirEdgeTexts() {
        // The expected texts fit 2.4 minutes per percent: 51 gives 122.4, shown as 2h2m, and 1
        // gives 2m. A level of 0 gives the low-battery text.
        assertEquals("2小时2分钟", MathUtils.caculateLeftTime(51));
        assertEquals("2分钟", MathUtils.caculateLeftTime(1));
        assertEquals("电量太低请充电", MathUtils.caculateLeftTime(0));
        // Charging times fit 3 minutes per missing percent: at 50 the 50 missing give 150 minutes,
        // and at 80 it is 20 × 3 = 60. At 100 the charging-done text comes instead.
        assertEquals("剩余时间2小时30分钟", MathUtils.caculatePowingTime(50));
        assertEquals("剩余时间1小时", MathUtils.caculatePowingTime(80));
        assertEquals("充电完成", MathUtils.caculatePowingTime(100));
    }

    @Test
    public void saveDaysCountFromTheSavedDay() {
        // With no saved day, the count starts at 1.
        assertEquals("1", MathUtils.getSaveDays());
        // Three days plus an extra hour back puts the count safely past three full days. It yields
        // 4, one more than the days elapsed.
        long threeDaysAgo = System.currentTimeMillis() - 3 * 86400000L - 3600000L;
        SharePrefrenceUtil.addPropties(BatteryApplication.getMyContext(), Constants.save_days, String.valueOf(threeDaysAgo));
        assertEquals("4", MathUtils.getSaveDays());
    }

    @Test
    public void nestValIsTheNearestScreenTimeout() {
        assertEquals(30000, MathUtils.getNestVal(30000, Constants.data));
        // 20000 lies 5000 from 15000 and 10000 from 30000, so 15000 wins.
        assertEquals(15000, MathUtils.getNestVal(20000, Constants.data));
        assertEquals(120000, MathUtils.getNestVal(150000, Constants.data));
        // 600000 maps down to 300000.
        assertEquals(300000, MathUtils.getNestVal(600000, Constants.data));
    }
}
