// Stand-in for the Tencent GDT ad SDK (com.qq.e.ads.nativ.NativeAD): loadAD answers from the inventory file
// gdt_inventory.json in System.getProperty("stub.data", "stubs/data"), on the main thread as the SDK does.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Serves loadAD from the inventory file instead of the network: a missing or unreadable file, or
 * no entries, gives onNoAD(5004). The appId and posId are ignored here, whereas the GDT SDK
 * requests ads for that position.
 */
public class NativeAD {

    public interface NativeAdListener {
        void onADLoaded(List<NativeADDataRef> list);

        void onNoAD(int errorCode);

        void onADStatusChanged(NativeADDataRef ref);

        void onADError(NativeADDataRef ref, int errorCode);
    }

    private static final int NO_AD = 5004;

    private final NativeAdListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public NativeAD(Context context, String appId, String posId, NativeAdListener listener) {
        this.listener = listener;
    }

    public void setDownAPPConfirmPolicy(DownAPPConfirmPolicy policy) {
    }

    public void loadAD(int count) {
        List<NativeADDataRef> ads;
        File file = new File(System.getProperty("stub.data", "stubs/data"), "gdt_inventory.json");
        try (Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
            ads = Arrays.asList(new Gson().fromJson(reader, NativeADDataRef[].class));
        } catch (IOException e) {
            ads = new ArrayList<>();
        }
        final List<NativeADDataRef> loaded = new ArrayList<>(ads.subList(0, Math.min(count, ads.size())));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (loaded.isEmpty()) {
                    listener.onNoAD(NO_AD);
                } else {
                    listener.onADLoaded(loaded);
                }
            }
        });
    }
}
