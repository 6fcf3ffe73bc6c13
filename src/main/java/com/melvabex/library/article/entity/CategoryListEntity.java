/*
 * Turns one JSON response into a holder with a lock_cid number, an optional status block, a list
 * of categories and a list of articles. The constructor walks the top-level object once and hands
 * each nested object to the matching nested class, whose own JSON constructor reads its fields.
 * Every read uses the opt accessors, so a missing key gives 0 or an empty string instead of
 * throwing. A missing array or status object leaves the matching field null rather than holding an
 * empty list.
 */
package com.melvabex.library.article.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryListEntity {
  private int lock_cid;
  private ResultBean result;
  /**
   * Holds CategoryBean items and is null when the response has no category array, so callers check
   * for null before iterating.
   */
  private List category;
  private List articleList;

  public CategoryListEntity(JSONObject jsonObject) {
    this.lock_cid = jsonObject.optInt("lock_cid");
    JSONObject resultJson = jsonObject.optJSONObject("result");
    if (resultJson != null) {
      result = new ResultBean(resultJson);
    }
    JSONArray categoryArray = jsonObject.optJSONArray("category");
    if (categoryArray != null) {
      category = new ArrayList();
      for (int i = 0; i < categoryArray.length(); i++) {
        // Each array element is expected to be a JSON object, because CategoryBean's constructor
        // reads from it directly.
        JSONObject categoryObject = categoryArray.optJSONObject(i);
        category.add(new CategoryBean(categoryObject));
      }
    }
    JSONArray articleListArray = jsonObject.optJSONArray("articleList");
    if (articleListArray != null) {
      articleList = new ArrayList();
      for (int i = 0; i < articleListArray.length(); i++) {
        // The same expectation holds here: ArticleListBean reads each element directly, so each
        // one must be an object.
        JSONObject articleObject = articleListArray.optJSONObject(i);
        articleList.add(new ArticleListBean(articleObject));
      }
    }
  }

  public int getLock_cid() {
    return lock_cid;
  }

  public ResultBean getResult() {
    return result;
  }

  public List getCategory() {
    return category;
  }

  public List getArticleList() {
    return articleList;
  }

  /**
   * Status block from the "result" object; a missing msg gives an empty string and a missing code
   * gives 0.
   */
  public static class ResultBean {
    /**
     * msg :
     * code : 0
     */

    private String msg;
    private int code;

    public ResultBean(JSONObject resultJson) {
      this.msg = resultJson.optString("msg");
      this.code = resultJson.optInt("code");
    }

    public String getMsg() {
      return msg;
    }

    public int getCode() {
      return code;
    }
  }

  public static class CategoryBean {
    private int cid;
    private int type;
    private String sid;
    private String title;
    private String url;

    /**
     * Lets callers build a category by hand through the setters; until they are set, the number
     * fields stay 0 and the string fields stay null.
     */
    public CategoryBean() {
    }

    /**
     * sid is kept as a string while cid and type are read as ints, and optInt also accepts numeric
     * strings, so "7" becomes 7.
     */
    public CategoryBean(JSONObject jsonObject) {
      this.cid = jsonObject.optInt("cid");
      this.type = jsonObject.optInt("type");
      this.sid = jsonObject.optString("sid");
      this.title = jsonObject.optString("title");
      this.url = jsonObject.optString("url");
    }

    public int getCid() {
      return cid;
    }

    public int getType() {
      return type;
    }

    public String getSid() {
      return sid;
    }

    public String getTitle() {
      return title;
    }

    public String getUrl() {
      return url;
    }

    public void setCid(int cid) {
      this.cid = cid;
    }

    public void setType(int type) {
      this.type = type;
    }

    public void setSid(String sid) {
      this.sid = sid;
    }

    public void setTitle(String title) {
      this.title = title;
    }

    public void setUrl(String url) {
      this.url = url;
    }
  }
  public static class ArticleListBean {
    private String tags;
    private String title;
    private String adId;
    private String date;
    private String articleUrl;
    private int type;
    private List iconUrl;

    public ArticleListBean(JSONObject jsonObject) {
      this.tags = jsonObject.optString("tags");
      this.title = jsonObject.optString("title");
      this.adId = jsonObject.optString("adId");
      this.date = jsonObject.optString("date");
      this.articleUrl = jsonObject.optString("articleUrl");
      this.type = jsonObject.optInt("type");
      // Each icon entry goes through optString, so non-string entries are stored as their text
      // form; iconUrl stays null when the key is absent.
      JSONArray imgUrlArray = jsonObject.optJSONArray("iconUrl");
      if (imgUrlArray != null) {
        iconUrl = new ArrayList();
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

    public String getAdId() {
      return adId;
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

    public List getIconUrl() {
      return iconUrl;
    }
  }
}
