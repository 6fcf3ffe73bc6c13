/*
 * Snapshot of one battery broadcast intent. The extras are copied at construction, so later reads
 * do not touch the intent.
 */
package com.melvabex.batterysaver.saver.model;

import android.content.Intent;

import com.melvabex.batterysaver.saver.utils.KeyConstants;

/**
 * 电池状态广播(ACTION_BATTERY_CHANGED)中的数据
 */
public class BatteryModel {
    private int level;
    private int scale;
    private int voltage;
    private int temperature;
    private String technology;
    private int plugged;

    public BatteryModel(Intent intent) {
        level = intent.getIntExtra(KeyConstants.level, 0);
        // Unlike the other ints, scale defaults to 100 rather than 0, so level/scale stays a
        // usable ratio when the extra is missing, e.g. level 45 gives 0.45.
        scale = intent.getIntExtra(KeyConstants.scale, 100);
        voltage = intent.getIntExtra(KeyConstants.voltage, 0);
        temperature = intent.getIntExtra(KeyConstants.temperature, 0);
        // technology stays null when the extra is absent.
        technology = intent.getStringExtra(KeyConstants.technology);
        plugged = intent.getIntExtra(KeyConstants.plugged, 0);
    }

    public int getLevel() {
        return level;
    }

    public int getScale() {
        return scale;
    }

    public int getVoltage() {
        return voltage;
    }

    public int getTemperature() {
        return temperature;
    }

    public String getTechnology() {
        return technology;
    }

    public int getPlugged() {
        return plugged;
    }
}
