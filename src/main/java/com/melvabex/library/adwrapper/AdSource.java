/*
 * Integer codes for ad sources; LoadAdLoader tags every wrapper with GDT.
 */
package com.melvabex.library.adwrapper;

/**
 * 广告源
 */
public class AdSource {
    public final static int BD = 1;     //百度
    public final static int GDT = 2;    //腾讯
}
