/*
 * Holds string constants, each equal to its own name, that label events such as button clicks,
 * cleaning starting and lists reaching their bottom.
 */
package com.melvabex.batterysaver.saver.utils;

public class BatterSaveEvent {

    public static final String ClickedManagerButton = "ClickedManagerButton";

    public static final String ClickedHideSysApps = "ClickedHideSysApps";

    public static final String CleanStart = "CleanStart";
    public static final String ScanResultBottom = "ScanResultBottom";
    public static final String WastePowerListToBottom = "WastePowerListToBottom";
    public static final String SaveToBottom = "SaveToBottom";

}
