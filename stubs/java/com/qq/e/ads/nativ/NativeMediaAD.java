// Stand-in for the Tencent GDT ad SDK (com.qq.e.ads.nativ.NativeMediaAD): there is no video inventory,
// so loadAD answers onNoAD on the main thread.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.ads.cfg.BrowserType;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;

import java.util.List;

/**
 * onADLoaded, through which the GDT SDK delivers video ads, is never called here, and the
 * constructor's ids and both setters are ignored.
 */
public class NativeMediaAD {

    public interface NativeMediaADListener {
        void onADLoaded(List<NativeMediaADData> ads);

        void onNoAD(int errorCode);

        void onADStatusChanged(NativeMediaADData ad);
    }

    private static final int NO_AD = 5004;

    private final NativeMediaADListener listener;

    public NativeMediaAD(Context context, String appId, String posId, NativeMediaADListener listener) {
        this.listener = listener;
    }

    public void setBrowserType(BrowserType browserType) {
    }

    public void setDownAPPConfirmPolicy(DownAPPConfirmPolicy policy) {
    }

    public void loadAD(int count) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onNoAD(NO_AD);
            }
        });
    }
}
