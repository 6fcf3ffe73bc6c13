/*
 * A contract for a screen that shows and hides loading and retry states and supplies its Context
 * and LoaderManager; AllCaseView calls only showRetry.
 */
package com.melvabex.library.article.widgets;

import android.content.Context;
import android.support.v4.app.LoaderManager;

public interface BaseView {

    public void showLoading();

    public void hideLoading();

    public void showRetry();

    public void hideRetry();

    public void setNoNetView();

    public void setNoDataView();

    public Context getContext();

    public LoaderManager getSupportLoaderManager();
}
