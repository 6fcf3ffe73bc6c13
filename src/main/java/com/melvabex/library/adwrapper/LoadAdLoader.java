/*
 * Background loader that reads the saved ad config, resolves the app id and the placement id for a
 * position from the bundle, and, when that placement's isShow flag is set, requests native ads and
 * wraps each app-type result in an AdWrapper. loadInBackground must set aid, pid and count before
 * calling loadGdtAd, which reads them as fields. loadGdtAd turns the SDK's callbacks into a
 * blocking call with its own ConditionVariable and a 5 second ceiling. Failures at any step are
 * caught and printed, leaving an empty or partial list.
 */
package com.melvabex.library.adwrapper;

import android.content.Context;
import android.os.Bundle;
import android.os.ConditionVariable;
import android.support.v4.content.AsyncTaskLoader;

import com.melvabex.library.util.MyLog;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LoadAdLoader extends AsyncTaskLoader<List<LoadAdLoader.AdWrapper>> {

    public final static String PARAMS_AD_SOURCE = "ad_source";

    public final static String PARAMS_LOAD_AD_COUNT = "ad_count";
    public final static String PARAMS_AD_POSITION_KEY = "ad_position";

    private Bundle bundle;
    private AdConfingBean adConfingBean;
    private String aid;
    private String pid;

    private int count;


    public LoadAdLoader(Context context, Bundle bundle) {
        super(context);
        this.bundle = bundle;
        forceLoad();
    }

    @Override
    public List<AdWrapper> loadInBackground() {
        List<AdWrapper> adWrappers = new ArrayList<>();
        try {
            adConfingBean = AdTaskConfig.getInfo();
            // getInt returns 0 for a missing key, so an absent or zero count becomes 9.
            count = bundle.getInt(PARAMS_LOAD_AD_COUNT);
            if (count == 0) {
                count = 9;
            }

            // A null config, data, policy, ad map or position entry throws NullPointerException,
            // caught below, and the method returns an empty list.
            AdConfingBean.DataBean.AdPolicyBean adPolicyBean = adConfingBean.getData().getAdPolicy();
            aid = adPolicyBean.getAid();
            // Position defaults to 1 when the bundle has no position key.
            pid = adPolicyBean.getAd().get(bundle.getInt(PARAMS_AD_POSITION_KEY, 1)).getPid();

            if (adPolicyBean.getAd().get(bundle.getInt(PARAMS_AD_POSITION_KEY, 1)).isIsShow()) {

                List<NativeADDataRef> gdtAds = loadGdtAd();
                if (gdtAds != null && gdtAds.size() > 0) {
                    for (NativeADDataRef nativeADDataRef : gdtAds) {
                        adWrappers.add(new AdWrapper(nativeADDataRef, pid, AdSource.GDT));
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return adWrappers;
    }

    private List<NativeADDataRef> loadGdtAd() {
        // A fresh gate per call, starting closed, so separate loads never share it.
        ConditionVariable conditionVariable = new ConditionVariable(false);

        List<NativeADDataRef> nativeADDataRefs = Collections.synchronizedList(new ArrayList<NativeADDataRef>());

        try {
            conditionVariable.close();
            NativeAD nativeAD = new NativeAD(getContext(), aid, pid, new NativeAD.NativeAdListener() {
                @Override
                public void onADLoaded(List<NativeADDataRef> list) {
                    if (list != null && list.size() > 0) {
                        for (NativeADDataRef nativeADDataRef : list) {
                            if (nativeADDataRef.isAPP()) {
                                // Stops at count: with count 9 and a callback of ten apps, nine
                                // are added, the tenth opens the gate and ends the loop.
                                if (nativeADDataRefs.size() < count) {
                                    nativeADDataRefs.add(nativeADDataRef);
                                } else {
                                    conditionVariable.open();
                                    break;
                                }
                            }
                        }
                    }
                    // Also opens when a callback fills the list exactly without reaching the else
                    // branch.
                    if (nativeADDataRefs.size() >= count) {
                        conditionVariable.open();
                    }
                }

                @Override
                public void onNoAD(int errorCode) {
                    MyLog.e("gdt_result %s", "onNoAD");
                    conditionVariable.open();
                }

                @Override
                public void onADStatusChanged(NativeADDataRef nativeADDataRef) {
                    MyLog.e("gdt_result %s", "onADStatusChanged");

                }

                @Override
                public void onADError(NativeADDataRef nativeADDataRef, int errorCode) {
                    MyLog.e("gdt_result %s", "onADError");
                    conditionVariable.open();
                }
            });

            nativeAD.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.Default);

            // The five requests of 10 each feed the same listener, so ads from several callbacks
            // accumulate until count is reached.
            for (int i = 0; i < 5; i++) {
                nativeAD.loadAD(10);
            }

            // Waits at most 5000 ms; on timeout it returns whatever was collected, which may be
            // fewer than count or none.
            conditionVariable.block(5 * 1000);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>(nativeADDataRefs);
    }


    /**
     * Pairs one native ad ref with its placement id, source code and a package name read from the
     * ref.
     */
    public static class AdWrapper {
        private int adSource;
        private NativeADDataRef nativeADDataRef;
        private String pkgName;
        private String placementId;

        public AdWrapper(NativeADDataRef nativeADDataRef, String placementId, int adSource) {
            this.nativeADDataRef = nativeADDataRef;
            this.adSource = adSource;
            this.placementId = placementId;
            try {

                if (nativeADDataRef != null) {
                    // 包名存放在 SDK 内部字段 "a" 中
                    Field field = nativeADDataRef.getClass().getDeclaredField("a");
                    // getDeclaredField searches only the runtime class, not its superclasses; if
                    // the field is missing or its value is null, the exception is caught and
                    // pkgName stays null.
                    field.setAccessible(true);
                    pkgName = field.get(nativeADDataRef).toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        public String getPlacementId() {
            return placementId;
        }

        public String getPkgName() {
            return pkgName;
        }

        public int getAdSource() {
            return adSource;
        }

        public void setAdSource(int adSource) {
            this.adSource = adSource;
        }

        public NativeADDataRef getNativeADDataRef() {
            return nativeADDataRef;
        }

        public void setNativeADDataRef(NativeADDataRef nativeADDataRef) {
            this.nativeADDataRef = nativeADDataRef;
        }
    }
}
