/*
 * Keeps process-wide runtime state in static fields. This covers a coefficient, the latest battery
 * model and progress, a clear flag and app info collections. Getters return the shared objects
 * themselves, so a change made through one caller is seen by all. No access is synchronized.
 */
package com.melvabex.batterysaver.saver.config;

import com.melvabex.batterysaver.saver.model.AppInfoModel;
import com.melvabex.batterysaver.saver.model.BatteryModel;
import com.melvabex.batterysaver.saver.utils.Constants;

import java.util.List;
import java.util.Map;

/**
 * 运行时的全局状态
 */
public class BaseConfig {
    /**
     * Starts at Constants.initCoefficient and changes only through setCoefficient.
     */
    private static double coefficient = Constants.initCoefficient;
    private static BatteryModel batteryModel;
    /**
     * Stores whatever int is given; no range is enforced here.
     */
    private static int batteryProgress;
    private static boolean saveClear;
    private static List<AppInfoModel> userAppinfoThree;
    private static List<AppInfoModel> appInfoModels;
    private static Map<String, AppInfoModel> modelMap;

    public static double getCoefficient() {
        return coefficient;
    }

    public static void setCoefficient(double coefficient) {
        BaseConfig.coefficient = coefficient;
    }

    public static BatteryModel getBatteryModel() {
        return batteryModel;
    }

    public static void setBatteryModel(BatteryModel batteryModel) {
        BaseConfig.batteryModel = batteryModel;
    }

    public static int getBatteryProgress() {
        return batteryProgress;
    }

    public static void setBatteryProgress(int batteryProgress) {
        BaseConfig.batteryProgress = batteryProgress;
    }

    public static boolean isSaveClear() {
        return saveClear;
    }

    public static void setSaveClear(boolean saveClear) {
        BaseConfig.saveClear = saveClear;
    }

    public static List<AppInfoModel> getUserAppinfoThree() {
        return userAppinfoThree;
    }

    public static List<AppInfoModel> getAppInfoModels() {
        return appInfoModels;
    }

    public static void setAppInfoModels(List<AppInfoModel> appInfoModels) {
        BaseConfig.appInfoModels = appInfoModels;
    }

    public static Map<String, AppInfoModel> getModelMap() {
        return modelMap;
    }
}
