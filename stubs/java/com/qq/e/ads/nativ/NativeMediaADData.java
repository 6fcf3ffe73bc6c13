// Stand-in for the Tencent GDT ad SDK (com.qq.e.ads.nativ.NativeMediaADData): one video ad.
package com.qq.e.ads.nativ;

import android.view.View;

public interface NativeMediaADData {
    boolean isVideoAD();

    void bindView(MediaView mediaView, boolean autoPlay);

    void onExposured(View view);

    void onClicked(View view);

    void setMediaListener(MediaListener listener);

    void play();
}
