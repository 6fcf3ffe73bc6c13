/*
 * Gson target for the update response; only upgradeInfo is mapped and the result object is
 * ignored.
 */
package com.melvabex.batterysaver.saver.model;

/**
 * 升级接口("u")的返回: {"result":{"code":0},"upgradeInfo":{"verCode":61,"desc":"...","url":"..."}}
 */
public class UpdateModel {
    private UpgradeInfoBean upgradeInfo;

    public UpgradeInfoBean getUpgradeInfo() {
        return upgradeInfo;
    }

    public static class UpgradeInfoBean {
        /**
         * Stays 0 when the JSON has no verCode.
         */
        private int verCode;
        private String desc;
        private String url;

        public int getVerCode() {
            return verCode;
        }

        public String getDesc() {
            return desc;
        }

        public String getUrl() {
            return url;
        }
    }
}
