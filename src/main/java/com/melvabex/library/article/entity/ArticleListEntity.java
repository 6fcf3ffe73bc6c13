package com.melvabex.library.article.entity;

import com.melvabex.library.adwrapper.AdNativeItem;
import com.melvabex.library.adwrapper.Articles;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ArticleListEntity {
  private List<ArticleListBean> articleList;

  public ArticleListEntity(JSONObject jsonObject) {
    JSONArray articleListArray = jsonObject.optJSONArray("articleList");
    if (articleListArray != null) {
      articleList = new ArrayList<>();
      for (int i = 0; i < articleListArray.length(); i++) {
        JSONObject articleObject = articleListArray.optJSONObject(i);
        articleList.add(new ArticleListBean(articleObject));
      }
    }
  }

  public List<ArticleListBean> getArticleList() {
    return articleList;
  }

  public static class ArticleListBean {
    private String tags;
    private String title;
    private String date;
    private String articleUrl;
    private int type;
    private List<String> iconUrl;
    private AdNativeItem adNativeItem;

    public ArticleListBean() {
    }

    public ArticleListBean(JSONObject jsonObject) {
      this.tags = jsonObject.optString("tags");
      this.title = jsonObject.optString("title");
      this.date = jsonObject.optString("date");
      this.articleUrl = jsonObject.optString("articleUrl");
      this.type = jsonObject.optInt("type");
      this.adNativeItem = (AdNativeItem) jsonObject.opt(Articles.KEY_AD_NATIVE_ITEM);
      JSONArray imgUrlArray = jsonObject.optJSONArray("iconUrl");
      if (imgUrlArray != null) {
        iconUrl = new ArrayList<>();
        for (int i = 0; i < imgUrlArray.length(); i++) {
          String imgUrl = imgUrlArray.optString(i);
          iconUrl.add(imgUrl);
        }
      }
    }

    public String getTags() {
      return tags;
    }

    public String getTitle() {
      return title;
    }

    public String getDate() {
      return date;
    }

    public String getArticleUrl() {
      return articleUrl;
    }

    public int getType() {
      return type;
    }

    public void setType(int type) {
      this.type = type;
    }

    public List<String> getIconUrl() {
      return iconUrl;
    }

    public AdNativeItem getAdNativeItem() {
      return adNativeItem;
    }
  }
}
