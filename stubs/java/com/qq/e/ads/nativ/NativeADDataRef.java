// Stand-in for the Tencent GDT ad SDK (com.qq.e.ads.nativ.NativeADDataRef, an interface there): one app ad
// of stubs/data/gdt_inventory.json, filled by Gson. Field `a` holds the app's package, as AdWrapper reads it.
package com.qq.e.ads.nativ;

import com.google.gson.annotations.SerializedName;

public class NativeADDataRef {

    @SerializedName("package")
    private String a;
    private String title;
    private String desc;
    private String iconUrl;
    private String imgUrl;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public boolean isAPP() {
        return a != null;
    }
}
