/*
 * Saves and loads the ad configuration bean under one fixed name via SerializableHelper, and keeps
 * a process-wide flag for whether ad data is ready.
 */
package com.melvabex.library.adwrapper;

import com.melvabex.library.util.SerializableHelper;

import java.util.Map;

/**
 * 广告配置数据
 */

public class AdTaskConfig {
    private static final String FILE_NAME = "AdTaskConfig";

    public static void save(AdConfingBean adConfingBean) {
        SerializableHelper.saveInfo(FILE_NAME, adConfingBean);
    }

    public static AdConfingBean getInfo() {
        return SerializableHelper.getBean(FILE_NAME, AdConfingBean.class);
    }

    /**
     * 各广告位的广告配置
     */
    public static Map<Integer, AdConfingBean.DataBean.AdPolicyBean.AdBean> getAdPolicy() {
        try {
            // Any missing link in the chain, including a null saved config, throws and is caught
            // here, so callers get null instead.
            return getInfo().getData().getAdPolicy().getAd();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 广告列表刷新延迟时间
     */
    public static int getListRefreshDelayTime() {
        return 300;
    }

    private static boolean taskFinished = false;//广告数据是否准备完毕

    /**
     * 数据和配置是否准备完毕
     */
    public static void setFinishedStatus(boolean taskFinished) {
        AdTaskConfig.taskFinished = taskFinished;
    }

    public static boolean getTaskStaus() {
        return taskFinished;
    }

}
