package com.melvabex.batterysaver.saver.utils;

/**
 * The battery keys below are the Intent extra names of the system battery status broadcast, so
 * their strings must stay exactly as written.
 */
public class KeyConstants {
    public final static String BD_NATIVE = "BD_NATIVE";
    public final static String BD_BANNER   = "BD_BANNER";
    public final static String GDT_NATIVE = "GDT_NATIVE";
    public final static String CHANNEL        = "CHANNEL";
    public final static String GDT_SPLASH    = "GDT_SPLASH";

    /**
     * Integer field containing the current status constant.
     */
    public static final String status = "status";

    /**
     * Integer field containing the current health constant.
     */
    public static final String health = "health";

    /**
     * Boolean field indicating whether a battery is present.
     */
    public static final String present = "present";

    /**
     * Integer field containing the current battery level.
     */
    public static final String level = "level";

    /**
     * Integer field containing the maximum battery level.
     */
    public static final String scale = "scale";

    /**
     * Integer field containing the resource ID of a small status bar icon
     * indicating the current battery state.
     */
    public static final String icon_small = "icon-small";

    /**
     * Integer containing the current battery charge plug type.
     */
    public static final String plugged = "plugged";

    /**
     * Integer containing the current battery voltage level.
     */
    public static final String voltage = "voltage";

    /**
     * Integer containing the current battery temperature.
     */
    public static final String temperature = "temperature";

    /**
     * String describing the technology of the current battery.
     */
    public static final String technology = "technology";
}
