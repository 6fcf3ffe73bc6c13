// Stand-in for the Tencent GDT ad SDK (com.qq.e.ads.cfg.DownAPPConfirmPolicy), which is not available here.
package com.qq.e.ads.cfg;

public enum DownAPPConfirmPolicy {
    Default, NOConfirm
}
