/*
 * Process-wide static store of ad ids read from the "ids" JSON object, plus a separately set lock
 * category id. prepareIds fills the fields only while both baiduAid and gdtAid are empty, so the
 * first call that yields a non-empty value for either wins and later calls leave everything as is.
 * The setters change fields directly and can therefore also make prepareIds skip.
 */
package com.melvabex.library.adwrapper;

import android.text.TextUtils;

import com.melvabex.library.util.MyLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdIds {
    private static String gdtPidNative, gdtAid, baiduAid, baiduPidNative, baiduPidBanner, baiduCpuSid, source;
    private static List<String> baiduCpuCids = new ArrayList<>();
    private static String lockCid;

    public static void prepareIds(JSONObject jData) throws Exception {
        // TextUtils.isEmpty counts null and "" alike, so a payload whose b_a and g_a are both
        // missing or blank leaves the guard open and a later call parses again.
        if (TextUtils.isEmpty(baiduAid) && TextUtils.isEmpty(gdtAid)) {
            // getJSONObject throws when "ids" is absent, which is why the method declares
            // Exception; optString returns "" for missing keys, and source falls back to "bd".
            JSONObject jsonObject = jData.getJSONObject("ids");
            baiduPidNative = jsonObject.optString("b_p_n");
            baiduPidBanner = jsonObject.optString("b_p_b");
            baiduCpuSid = jsonObject.optString("b_c_s");
            source = jsonObject.optString("s_r_c", "bd");
            // The ids are appended to the existing list rather than replacing it; an absent or
            // empty array adds nothing.
            JSONArray cidArr = jsonObject.optJSONArray("b_c_1");
            if (cidArr != null && cidArr.length() > 0) {
                for (int i = 0; i < cidArr.length(); i++) {
                    baiduCpuCids.add(cidArr.getString(i));
                }
            }
            gdtPidNative = jsonObject.optString("g_p_n");
            baiduAid = jsonObject.optString("b_a");
            gdtAid = jsonObject.optString("g_a");
            MyLog.w("<prepareIds> baid=%s, bpid=%s, bpidb=%s, gaid=%s,gpid=%s", baiduAid, baiduPidNative, baiduPidBanner, gdtAid, gdtPidNative);
        }
    }

    public static void prepareCatergoryId(JSONObject jData) {
        // Overwritten on each call; a missing key yields "".
        lockCid = jData.optString("lock_cid");
    }

    public static String getLockCid() {
        return lockCid;
    }

    public static String getGdtAid() {
        return gdtAid;
    }

    public static void setGdtAid(String gdtAid) {
        AdIds.gdtAid = gdtAid;
    }

    public static String getGdtPidNative() {
        return gdtPidNative;
    }

    public static void setGdtPidNative(String gdtPidNative) {
        AdIds.gdtPidNative = gdtPidNative;
    }


    public static String getBaiduAid() {
        return baiduAid;
    }

    public static void setBaiduAid(String baiduAid) {
        AdIds.baiduAid = baiduAid;
    }

    public static String getBaiduPidNative() {
        return baiduPidNative;
    }

    public static void setBaiduPidNative(String baiduPidNative) {
        AdIds.baiduPidNative = baiduPidNative;
    }

    public static String getBaiduPidBanner() {
        return baiduPidBanner;
    }

    public static void setBaiduPidBanner(String baiduPidBanner) {
        AdIds.baiduPidBanner = baiduPidBanner;
    }

    public static String getBaiduCpuSid() {
        return baiduCpuSid;
    }

    public static void setBaiduCpuSid(String baiduCpuSid) {
        AdIds.baiduCpuSid = baiduCpuSid;
    }

    /**
     * Returns the live list, so changes by a caller are seen by every later reader.
     */
    public static List<String> getBaiduCpuCids() {
        return baiduCpuCids;
    }

    public static void setBaiduCpuCids(List<String> baiduCpuCids) {
        AdIds.baiduCpuCids = baiduCpuCids;
    }

    public static String getSource() {
        return source;
    }
}
