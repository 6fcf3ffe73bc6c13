/*
 * Mutable per-app record for the saver screens. It holds display data, identifiers, flags and
 * usage values, set and read through plain accessors with no checks.
 */
package com.melvabex.batterysaver.saver.model;

import android.graphics.Bitmap;

public class AppInfoModel {
    /**
     * Each model keeps its own Bitmap in memory, so a list of models holds one icon per app.
     */
    private Bitmap icon;
    private String appName;
    private String packAge;
    private String appid;
    private boolean userApp;
    private String sourDir;
    private boolean excute;
    private String wasteDegree;
    private String wasteLevel;
    private AppState state;
    /**
     * Set through setCup; no unit or range is checked.
     */
    private int cup;

    public Bitmap getIcon() {
        return icon;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackAge() {
        return packAge;
    }

    public void setPackAge(String packAge) {
        this.packAge = packAge;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public boolean isUserApp() {
        return userApp;
    }

    public void setUserApp(boolean userApp) {
        this.userApp = userApp;
    }

    public String getSourDir() {
        return sourDir;
    }

    public void setSourDir(String sourDir) {
        this.sourDir = sourDir;
    }

    public boolean isExcute() {
        return excute;
    }

    public void setExcute(boolean excute) {
        this.excute = excute;
    }

    public String getWasteDegree() {
        return wasteDegree;
    }

    public String getWasteLevel() {
        return wasteLevel;
    }

    public AppState getState() {
        return state;
    }

    public int getCup() {
        return cup;
    }

    public void setCup(int cup) {
        this.cup = cup;
    }

    public enum AppState {
        Check, Close, Closed
    }
}
