// Stand-in for the Tencent GDT ad SDK (com.qq.e.ads.nativ.MediaListener, 4.x callbacks).
package com.qq.e.ads.nativ;

public interface MediaListener {
    void onVideoReady();

    void onADClicked();

    void onVideoStart();

    void onVideoStop();

    void onVideoError();

    void onVideoReplay();

    void onVideoComplete();
}
