/*
 * Background loader for the article category list; forceLoad in the constructor starts it at once.
 * loadInBackground fetches through RequestUtils.requestArticleLockCid, parses the result with
 * CategoryListEntity and returns its category list. It returns null both on any exception and when
 * the response has no category array.
 */
package com.melvabex.library.article.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.melvabex.library.RequestUtils;
import com.melvabex.library.article.entity.CategoryListEntity;

import java.util.List;

import org.json.JSONObject;

public class CategoryListLoader extends AsyncTaskLoader<List<CategoryListEntity.CategoryBean>> {
  private Context context;

  public CategoryListLoader(Context context) {
    super(context);
    this.context = context;
    forceLoad();
  }

  @Override public List<CategoryListEntity.CategoryBean> loadInBackground() {
    JSONObject resultJson;
    try {
      resultJson = RequestUtils.requestArticleLockCid(context);
      CategoryListEntity categoryListEntity = new CategoryListEntity(resultJson);
      List<CategoryListEntity.CategoryBean> list = categoryListEntity.getCategory();
      return list;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }
}
