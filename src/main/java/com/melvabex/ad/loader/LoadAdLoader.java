/*
 * Loads native app ads through the com.qq.e ad SDK and wraps each one for display.
 * loadInBackground reads the wanted count from the bundle and the app id and first placement id
 * from the cached ad configuration. loadGdtAd then fires several ad requests, waits until enough
 * app ads arrive or a timeout passes, and pads the result with random repeats. Each ad is then
 * wrapped with the placement id and the GDT source.
 */
package com.melvabex.ad.loader;

import android.content.Context;
import android.os.Bundle;
import android.os.ConditionVariable;
import android.support.v4.content.AsyncTaskLoader;

import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.melvabex.ad.bean.AdConfigBean;
import com.melvabex.ad.utils.SharedPreferencesUtils;
import com.melvabex.library.adwrapper.AdSource;
import com.melvabex.library.util.MyLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class LoadAdLoader extends AsyncTaskLoader<List<LoadAdLoader.AdWrapper>> {

    private Bundle bundle;
    /**
     * Set in loadInBackground before loadGdtAd and read from the SDK callback, which may run on
     * another thread.
     */
    private String aid, pid;
    private int count;

    public static final String PARAMS_LOAD_AD_COUNT = "ad_count";
    public static final String PARAMS_AD_SOURCE = "ad_source";
    public static final String PARAMS_AD_POSITION_KEY = "ad_position";

    public LoadAdLoader(Context context, Bundle bundle) {
        super(context);
        this.bundle = bundle;
        forceLoad();
    }

    @Override
    public List<AdWrapper> loadInBackground() {
        List<AdWrapper> list = new ArrayList<>();
        List<?> ads;
        try {
            // Bundle.getInt gives 0 for a missing key, so an absent or zero count falls back to 9.
            count = bundle.getInt(PARAMS_LOAD_AD_COUNT);
            if (count == 0) {
                count = 9;
            }
            AdConfigBean adConfigBean = SharedPreferencesUtils.getAdConfigBean(getContext());
            aid = adConfigBean.getData().getAdPolicy().getAid();
            // Only the first placement id is used; an empty pid list throws and the loader returns
            // an empty list.
            pid = adConfigBean.getData().getAdPolicy().getPids().get(0);

            ads = loadGdtAd();
            if (ads != null && ads.size() > 0) {
                for (Object object : ads) {
                    list.add(new AdWrapper(object, pid, AdSource.GDT));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Never null: any failure returns the ads wrapped so far, possibly none.
        return list;
    }

    public static class AdWrapper {
        private int adSource;
        private Object nativeADDataRef;
        private String pkgName;
        private String placementId;

        public AdWrapper(Object ref, String pid, int source) {
            this.nativeADDataRef = ref;
            this.adSource = source;
            this.placementId = pid;
            if (ref != null) {
                try {
                    // Reads the private field named a from the ad object by reflection and keeps
                    // its string form as the package name; on any failure pkgName stays null.
                    Field field = ref.getClass().getDeclaredField("a");
                    field.setAccessible(true);
                    this.pkgName = field.get(ref).toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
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

        public Object getNativeADDataRef() {
            return nativeADDataRef;
        }

        public void setNativeADDataRef(NativeADDataRef nativeADDataRef) {
            this.nativeADDataRef = nativeADDataRef;
        }
    }

    private List<NativeADDataRef> loadGdtAd() {
        ConditionVariable conditionVariable = new ConditionVariable(false);
        // Synchronized because the SDK callback adds ads while the loader thread later reads and
        // pads the list.
        final List<NativeADDataRef> nativeADDataRefs = Collections.synchronizedList(new ArrayList<NativeADDataRef>());
        try {
            conditionVariable.close();
            NativeAD nativeAD = new NativeAD(getContext(), aid, pid, new NativeAD.NativeAdListener() {
                @Override
                public void onADLoaded(List<NativeADDataRef> list) {
                    if (list != null && list.size() > 0) {
                        for (NativeADDataRef ref : list) {
                            if (ref.isAPP()) {
                                // Only app ads are kept, up to count; the condition opens only
                                // when a further app ad arrives after the list is full, so with
                                // exactly count ads the wait runs its full timeout.
                                if (nativeADDataRefs.size() < count) {
                                    nativeADDataRefs.add(ref);
                                } else {
                                    conditionVariable.open();
                                }
                            }
                        }
                    }
                }

                @Override
                public void onNoAD(int errorCode) {
                    MyLog.e("<gdt %s>", "onNoAD");
                }

                @Override
                public void onADStatusChanged(NativeADDataRef nativeADDataRef) {
                    MyLog.e("<gdt %s>", "onADStatusChanged");
                }

                @Override
                public void onADError(NativeADDataRef nativeADDataRef, int errorCode) {
                    MyLog.e("<gdt %s>", "onADError");
                }
            });

            nativeAD.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.Default);
            // Five requests of 10 ads each, so up to 50 ads can be offered to the callback.
            for (int i = 0; i < 5; i++) {
                nativeAD.loadAD(10);
            }
            // Returns when the callback opens the condition or after 5000 ms, whichever comes
            // first.
            conditionVariable.block(5 * 1000);

            // Padding needs at least one ad, since random.nextInt requires a positive bound.
            if(nativeADDataRefs.size()==0){

                return nativeADDataRefs;

            }

            // 不足count个时随机重复已有广告补齐
            Random random=new Random();

            // Example: count 9 with 4 ads collected adds 5 random picks from those 4, so the same
            // ad can appear several times.
            while (nativeADDataRefs.size()<count){

                nativeADDataRefs.add(nativeADDataRefs.get(random.nextInt(nativeADDataRefs.size())));

            }



        } catch (Exception e) {
            // On an exception the list is returned as collected so far, possibly unpadded.
            e.printStackTrace();
        }
        return nativeADDataRefs;
    }

}
