/*
 * Ad item that wraps one native ad ref, copying its icon, title, description and image URLs at
 * construction, and that sends click and failure events through CommonService.adReport. Event
 * names come from the item's source and type, which are preset by the ref-based constructor or
 * given explicitly.
 */
package com.melvabex.library.adwrapper;

import android.view.View;

import com.qq.e.ads.nativ.NativeADDataRef;
import com.melvabex.library.CommonService;
import com.melvabex.library.Constants;

public class AdNativeItem extends BaseAdItem<AdNativeItem> {
    private Constants.FROM adFrom;
    private Constants.TYPE adType;
    private String icon, title, desc, image;
    private boolean impress = false;//是否已曝光

    private NativeADDataRef nativeADDataRef;

    public AdNativeItem() {
    }

    /**
     * 腾讯优量汇
     */
    public AdNativeItem(NativeADDataRef nativeADDataRef) {
        // Set before the null check so an item built with a null ref, as AdLoader does for failure
        // reports, still carries a source and type for its event name.
        adFrom = Constants.FROM.GDT;
        adType = Constants.TYPE.NATIVE;
        if (nativeADDataRef == null) {
            return;
        }
        this.nativeADDataRef = nativeADDataRef;
        this.icon = nativeADDataRef.getIconUrl();
        this.title = nativeADDataRef.getTitle();
        this.desc = nativeADDataRef.getDesc();
        this.image = nativeADDataRef.getImgUrl();
    }


    /**
     * 手动指定广告来源和类型
     */
    public AdNativeItem(Constants.FROM adFrom, Constants.TYPE adType) {
        this.adType = adType;
        this.adFrom = adFrom;
    }

    @Override
    public String getEventName(Constants.ACTION action) {
        // Joins the category, source, type and action with underscores in that order, each
        // rendered by its toString.
        return String.format("%s_%s_%s_%s", Constants.CATEGORY.AD, adFrom, adType, action);
    }

    @Override
    public void doShow(View view) {
    }


    @Override
    public void doClick(View view) {

        CommonService.adReport(Constants.ACTION.CLICK, this);
    }

    @Override
    public void doFail(View view, String error) {
        // The view and error text are not included in the report; only the action and this item
        // are passed.
        CommonService.adReport(Constants.ACTION.FAIL, this);
    }


    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImage() {
        return image;
    }

    public NativeADDataRef getNativeADDataRef() {
        return nativeADDataRef;
    }

    public Constants.FROM getAdFrom() {
        return adFrom;
    }

    public AdNativeItem setAdFrom(Constants.FROM adFrom) {
        this.adFrom = adFrom;
        return this;
    }

    public boolean isImpress() {
        return impress;
    }


    public Constants.TYPE getAdType() {
        return adType;
    }

    public AdNativeItem setAdType(Constants.TYPE adType) {
        this.adType = adType;
        return this;
    }
}
