/*
 * Gson target for the stored ad configuration JSON, where data.adPolicy carries an aid, a list of
 * pids and a list of types, all read through getters.
 */
package com.melvabex.ad.bean;

import java.util.List;

public class AdConfigBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private AdPolicyBean adPolicy;

        public AdPolicyBean getAdPolicy() {
            return adPolicy;
        }

        public static class AdPolicyBean {

            private String aid;
            private List<String> pids;
            private List<TypeBean> types;

            public String getAid() {
                return aid;
            }

            public List<String> getPids() {
                return pids;
            }

            public List<TypeBean> getTypes() {
                return types;
            }
        }

        /**
         * TypeBean has no fields, so Gson ignores whatever each types entry holds and yields empty
         * objects.
         */
        public static class TypeBean {
        }
    }
}
