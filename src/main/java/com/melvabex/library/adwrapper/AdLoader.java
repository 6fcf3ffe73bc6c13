/*
 * Background loader that first waits until CommonService reports ad initialization, then reads the
 * saved AdConfingBean, picks the placement for the requested position and asks the native ad SDK
 * for ads, returning the app-type results it collects. A single ConditionVariable serves two waits
 * in order: the observer opens it for the start-up gate, and after it is closed again the ad
 * listener opens it when enough ads arrive, on no-ad or on error. Both constructors call
 * forceLoad, so loading starts as soon as the loader is created.
 */
package com.melvabex.library.adwrapper;

import android.content.Context;
import android.os.Bundle;
import android.os.ConditionVariable;
import android.support.v4.content.AsyncTaskLoader;
import android.util.Log;

import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.melvabex.library.CommonService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class AdLoader extends AsyncTaskLoader<List<AdNativeItem>> {

    private ConditionVariable conditionVariable = new ConditionVariable(false);
    private String position;
    private Context context;
    private Bundle bundle;
    /**
     * Defaults of 1 stay in effect when the String constructor leaves bundle null or the bundle
     * lacks the keys.
     */
    private int adPosition = 1;
    private int adCount = 1;

    public AdLoader(Context context, Bundle bundle) {
        super(context);
        this.context = context;
        this.bundle = bundle;
        forceLoad();
    }

    public AdLoader(Context context, String position) {
        super(context);

        this.context = context;
        this.position = position;
        forceLoad();

    }


    private CommonService.BaseObserver observer = new CommonService.BaseObserver() {
        @Override
        public void onAdInitialized() {
            super.onAdInitialized();
            Log.e("gzq", "--------------- observer--open");
            conditionVariable.open();
        }
    };

    @Override
    public List<AdNativeItem> loadInBackground() {

        // Closing before registering means only an onAdInitialized call after this point releases
        // the untimed block below; closing again afterwards makes the ad wait start from a closed
        // state.
        conditionVariable.close();
        CommonService.registerObserver(observer);
        conditionVariable.block();
        CommonService.unregisterObserver(observer);
        conditionVariable.close();

        //数据加载完毕，请求广告并返回数据
        final List<AdNativeItem> adNativeItems = Collections.synchronizedList(new ArrayList<AdNativeItem>());

        AdConfingBean adConfingBean = AdTaskConfig.getInfo();
        Log.e("gzq", "拿取广告--- " + (adConfingBean == null));
        if (adConfingBean == null || adConfingBean.getData() == null) {
            return adNativeItems;
        }

        AdConfingBean.DataBean.AdPolicyBean adPolicyBean = adConfingBean.getData().getAdPolicy();
        if (adPolicyBean == null) {
            return adNativeItems;
        }

        String aid = adPolicyBean.getAid();
        Map<Integer, AdConfingBean.DataBean.AdPolicyBean.AdBean> ad = adPolicyBean.getAd();

        Log.e("gzq", "广告请求位置----- " + position);

        final String pid;


        if (bundle != null) {
            adPosition = bundle.getInt("ad_position", 1);
            adCount = bundle.getInt("ad_count", 1);
        }


        if (ad == null || ad.get(adPosition) == null) {
            return adNativeItems;
        }
        pid = ad.get(adPosition).getPid();
        final String finalAid = aid;
        NativeAD nativeAD = new NativeAD(context, aid, pid,
                new NativeAD.NativeAdListener() {
                    @Override
                    public void onADLoaded(List<NativeADDataRef> list) {
                        Log.e("gzq", "广告请求成功----- " + list.size());
                        if (list != null && list.size() > 0) {
                            for (NativeADDataRef ref : list) {
                                // Only app-type ads are kept; with adCount 2 and a callback of
                                // five refs of which three are apps, three items are added and the
                                // size check below opens the gate.
                                if (ref.isAPP()) {
                                    adNativeItems.add(new AdNativeItem(ref)
                                            .setAid(finalAid)
                                            .setPid(pid)
                                            .setPosition(adPosition + ""));
                                }
                            }
                        }


                        if (adNativeItems.size() >= adCount) {
                            conditionVariable.open();
                        }
                    }

                    @Override
                    public void onNoAD(int errorCode) {
                        Log.e("gzq", "广告请求---onNoAd-- " + errorCode);
                        conditionVariable.open();
                    }

                    @Override
                    public void onADStatusChanged(NativeADDataRef nativeADDataRef) {

                    }

                    @Override
                    public void onADError(NativeADDataRef nativeADDataRef, int errorCode) {
                        Log.e("gzq", "广告请求失败-----onADError      " + errorCode);

                        // A throwaway item with a null ref exists only to send a FAIL report
                        // tagged with this aid and pid; doFail does not pass the error text on.
                        new AdNativeItem(null).setAid(finalAid).setPid(pid).doFail(null, nativeADDataRef.toString() + "error_code:" + errorCode);
                        conditionVariable.open();
                    }
                });
        nativeAD.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.Default);

        // Each of the five loadAD(10) calls can trigger its own onADLoaded, and their results all
        // land in the same list.
        for (int i = 0; i < 5; i++) {
            nativeAD.loadAD(10);
            Log.e("gzq", "开始请求广告----- ");
        }

        // Returns after at most 5000 ms even if adCount was never reached; the copy keeps later
        // callbacks from changing the list handed back.
        conditionVariable.block(5 * 1000);
        return new ArrayList<>(adNativeItems);
    }
}
