/*
 * Serializable tree that holds the ad configuration: a top-level result code and message, an empty
 * tips object, and a data object carrying an ad policy and a show-message entry. AdTaskConfig
 * writes and reads the whole tree through SerializableHelper, so every nested class implements
 * Serializable and any Map instance placed in it must be serializable too. The loaders in this
 * package read data.adPolicy.aid as the app id and look up an AdBean in the ad map by an integer
 * position to get its pid and isShow flag. Every getter can return null until the matching setter
 * or deserialization fills it.
 */
package com.melvabex.library.adwrapper;

import java.io.Serializable;
import java.util.Map;

public class AdConfingBean implements Serializable {

    private String msg;
    private TipsBean tips;
    private DataBean data;
    private int rc;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public TipsBean getTips() {
        return tips;
    }

    public void setTips(TipsBean tips) {
        this.tips = tips;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getRc() {
        return rc;
    }

    public void setRc(int rc) {
        this.rc = rc;
    }

    /**
     * Has no fields, so it carries no state beyond being present or null.
     */
    public static class TipsBean implements Serializable {
    }

    public static class DataBean implements Serializable {

        /**
         * AdLoader and LoadAdLoader both need this to be non-null; AdLoader returns an empty list
         * when it is null, while LoadAdLoader hits a NullPointerException that it catches, also
         * ending with an empty list.
         */
        private AdPolicyBean adPolicy;
        private ShowMsgBean showMsg;

        public AdPolicyBean getAdPolicy() {
            return adPolicy;
        }

        public void setAdPolicy(AdPolicyBean adPolicy) {
            this.adPolicy = adPolicy;
        }

        public ShowMsgBean getShowMsg() {
            return showMsg;
        }

        public void setShowMsg(ShowMsgBean showMsg) {
            this.showMsg = showMsg;
        }

        public static class ShowMsgBean implements Serializable {
            private String msg;
            private boolean isShow;

            public String getMsg() {
                return msg;
            }

            public void setMsg(String msg) {
                this.msg = msg;
            }

            public boolean isIsShow() {
                return isShow;
            }

            public void setIsShow(boolean isShow) {
                this.isShow = isShow;
            }
        }

        public static class AdPolicyBean implements Serializable {

            /**
             * Passed as the app id to the NativeAD constructor in both loaders, together with the
             * chosen AdBean's pid.
             */
            private String aid;
            /**
             * Keyed by String, unlike the ad map below, which is keyed by Integer.
             */
            private Map<String, SelfBean> self;
            private int source;
            /**
             * Keyed by placement position, with the integer positions listed in FusionAds. The
             * loaders look up a position with an int such as 1, which autoboxes to Integer 1, so
             * an entry only matches if its key is an Integer; a key stored as a Long or as the
             * String "1" is not equal and the lookup returns null.
             */
            private Map<Integer, AdBean> ad;

            public String getAid() {
                return aid;
            }

            public void setAid(String aid) {
                this.aid = aid;
            }

            public Map<String, SelfBean> getSelf() {
                return self;
            }

            public void setSelf(Map<String, SelfBean> self) {
                this.self = self;
            }

            public int getSource() {
                return source;
            }

            public void setSource(int source) {
                this.source = source;
            }

            public Map<Integer, AdBean> getAd() {
                return ad;
            }

            public void setAd(Map<Integer, AdBean> ad) {
                this.ad = ad;
            }

            public static class AdBean implements Serializable {

                /**
                 * Placement id handed to NativeAD and copied onto each AdNativeItem or AdWrapper
                 * built from this entry.
                 */
                private String pid;
                private int interval;
                /**
                 * LoadAdLoader requests ads for a position only when this is true; AdLoader
                 * requests regardless of it.
                 */
                private boolean isShow;

                public int getInterval() {
                    return interval;
                }

                public void setInterval(int interval) {
                    this.interval = interval;
                }

                public String getPid() {
                    return pid;
                }

                public void setPid(String pid) {
                    this.pid = pid;
                }

                public boolean isIsShow() {
                    return isShow;
                }

                public void setIsShow(boolean isShow) {
                    this.isShow = isShow;
                }
            }

            /**
             * Plain value holder stored in the self map; each field is kept exactly as set, with
             * no checks on ranges or formats.
             */
            public static class SelfBean implements Serializable {

                private String aid;
                private String pid;
                private String md5;
                private int dilutionCount;
                private int adCount;
                private String downloadUrl;
                private String pkgName;
                private int verCode;
                private String pageTips;
                private String pageTitle;

                public String getDownloadUrl() {
                    return downloadUrl;
                }

                public void setDownloadUrl(String downloadUrl) {
                    this.downloadUrl = downloadUrl;
                }

                public String getPageTitle() {
                    return pageTitle;
                }

                public void setPageTitle(String pageTitle) {
                    this.pageTitle = pageTitle;
                }

                public int getAdCount() {
                    return adCount;
                }

                public void setAdCount(int adCount) {
                    this.adCount = adCount;
                }

                public String getPkgName() {
                    return pkgName;
                }

                public void setPkgName(String pkgName) {
                    this.pkgName = pkgName;
                }

                public String getAid() {
                    return aid;
                }

                public void setAid(String aid) {
                    this.aid = aid;
                }


                public int getDilutionCount() {
                    return dilutionCount;
                }

                public void setDilutionCount(int dilutionCount) {
                    this.dilutionCount = dilutionCount;
                }

                public int getVerCode() {
                    return verCode;
                }

                public void setVerCode(int verCode) {
                    this.verCode = verCode;
                }

                public String getPid() {
                    return pid;
                }

                public void setPid(String pid) {
                    this.pid = pid;
                }

                public String getMd5() {
                    return md5;
                }

                public void setMd5(String md5) {
                    this.md5 = md5;
                }

                public String getPageTips() {
                    return pageTips;
                }

                public void setPageTips(String pageTips) {
                    this.pageTips = pageTips;
                }
            }
        }

    }
}
