/*
 * Background loader that yields a URL string for a category and sid. loadInBackground closes the
 * condition variable and logs both values. It then waits at most five seconds for the variable to
 * open and returns the url field, replacing null with an empty string.
 */
package com.melvabex.library.article.loader;

import android.content.Context;
import android.os.ConditionVariable;
import android.support.v4.content.AsyncTaskLoader;

import com.melvabex.library.util.MyLog;

public class BaiduCupInfoLoader extends AsyncTaskLoader<String> {

  private String sid;
  private int cid;
  private String url;
  private Context context;
  private ConditionVariable conditionVariable = new ConditionVariable(false);

  public BaiduCupInfoLoader(Context context, int cid, String sid) {
    super(context);
    this.context = context;
    this.sid = sid;
    this.cid = cid;
    forceLoad();
  }

  @Override public String loadInBackground() {
    conditionVariable.close();
    MyLog.d("<baidcupinfo> %s %s", sid, cid);
    conditionVariable.block(5 * 1000);
    if (url == null) {
      url = "";
    }
    return url;
  }
}
