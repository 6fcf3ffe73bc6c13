/*
 * Loads one page of articles for a category on a background thread. Both constructors store cid
 * and index as strings and call forceLoad, so loading begins as soon as the loader is built.
 * loadInBackground sends them as "cid" and "index" through RequestUtils under the "ga" key and
 * passes the raw response to Articles.prepareArticles. It then parses the response with
 * ArticleListEntity. Any exception is printed and the loader delivers null, so callers treat null
 * as failure.
 */
package com.melvabex.library.article.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.melvabex.library.RequestUtils;
import com.melvabex.library.adwrapper.Articles;
import com.melvabex.library.article.entity.ArticleListEntity;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ArticleListLoader extends AsyncTaskLoader<List<ArticleListEntity.ArticleListBean>> {
  private static final String ARTICLE_API_KEY = "ga";
  private Context context;
  private String cid, index;

  public ArticleListLoader(Context context, String cid, String index) {
    super(context);
    this.context = context;
    this.cid = cid;
    this.index = index;
    forceLoad();
  }

  public ArticleListLoader(Context context, int cid, int index) {
    super(context);
    this.context = context;
    this.cid = cid + "";
    this.index = index + "";
    forceLoad();
  }

  @Override public List<ArticleListEntity.ArticleListBean> loadInBackground() {
    JSONObject resultJson;
    try {
      HashMap<String, Object> params = new HashMap<>();
      params.put("cid", cid);
      params.put("index", index);
      resultJson = RequestUtils.request(context, ARTICLE_API_KEY, params);
      Articles.prepareArticles(resultJson, context);
      ArticleListEntity articleListEntity = new ArticleListEntity(resultJson);
      List<ArticleListEntity.ArticleListBean> list = articleListEntity.getArticleList();
      return list;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }
}
