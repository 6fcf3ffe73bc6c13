/*
 * Builds article beans from the articleList array of a JSON response. Each ArticleListBean takes
 * its fields from CategoryListEntity's bean and also picks up the ad item that
 * Articles.prepareArticles stored in the same JSON object.
 */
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
    // When the key is absent, articleList stays null rather than empty, so callers of
    // getArticleList must handle null.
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

  /** CategoryListEntity's article, with a settable type and the ad that Articles made of it */
  public static class ArticleListBean extends CategoryListEntity.ArticleListBean {
    private int type;
    private AdNativeItem adNativeItem;

    public ArticleListBean() {
      super(new JSONObject());
    }

    public ArticleListBean(JSONObject jsonObject) {
      super(jsonObject);
      // Starts from the parsed type; setType can later replace it without touching the JSON.
      this.type = super.getType();
      // Null for articles without an ad; a value of another type under this key would throw
      // ClassCastException.
      this.adNativeItem = (AdNativeItem) jsonObject.opt(Articles.KEY_AD_NATIVE_ITEM);
    }

    @Override
    public int getType() {
      return type;
    }

    public void setType(int type) {
      this.type = type;
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<String> getIconUrl() {
      return super.getIconUrl();
    }

    public AdNativeItem getAdNativeItem() {
      return adNativeItem;
    }
  }
}
