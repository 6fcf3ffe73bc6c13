/*
 * Turns each article in the response's articleList that has a non-empty adId into a self-sourced
 * native ad item, stored in that article's own JSON object under KEY_AD_NATIVE_ITEM. The JSON is
 * changed in place, and ArticleListEntity.ArticleListBean reads the key in its constructor, so
 * this must run before the entity is built from the same object.
 */
package com.melvabex.library.adwrapper;

import android.content.Context;
import android.text.TextUtils;

import com.melvabex.library.Constants;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 文章页的广告：带 adId 的条目变成自营原生广告，放在条目的 JSON 里由 ArticleListBean 取出
 */
public class Articles {
    public static final String KEY_AD_NATIVE_ITEM = "adNativeItem";

    /**
     * Throws JSONException when articleList is missing or an ad entry has no iconUrl array.
     */
    public static void prepareArticles(JSONObject json, Context context) throws Exception {
        JSONArray articles = json.getJSONArray("articleList");
        for (int i = 0; i < articles.length(); i++) {
            JSONObject article = articles.getJSONObject(i);
            String adId = article.optString("adId");
            if (!TextUtils.isEmpty(adId)) {
                final String title = article.optString("title");
                // Only the first icon URL is kept; an empty array gives an empty string.
                final String icon = article.getJSONArray("iconUrl").optString(0);
                final String desc = article.optString("desc");
                article.put(KEY_AD_NATIVE_ITEM, new AdNativeItem(Constants.FROM.SELF, Constants.TYPE.NATIVE) {
                    @Override
                    public String getTitle() {
                        return title;
                    }

                    @Override
                    public String getIcon() {
                        return icon;
                    }

                    @Override
                    public String getDesc() {
                        return desc;
                    }
                }.setAid(adId));
            }
        }
    }
}
