/*
 * Shows a web page in a WebView, with a progress bar that follows loading. initView turns on
 * JavaScript, DOM storage and the wide viewport, and adds a script bridge named "article". It then
 * loads the "url" argument, followed by the "extra_page_url" argument. Links tapped inside the
 * page are handed to DetailActivity.startAction instead of opening in this view.
 */
package com.melvabex.library.article.ui;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.library.R;
import com.melvabex.library.DetailActivity;
import com.melvabex.library.article.util.JavaScriptArticleClient;

public class ArticleWebviewFragment extends Fragment {


    private WebView webview;
    private ProgressBar progressBar;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_article_web,container,false);
        initView(view);
        return view;
    }



    private void initView(View view){
        webview = (WebView) view.findViewById(R.id.webview);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);

        // Needs arguments; newInstance leaves them unset when given null.
        webview.loadUrl(getArguments().getString("url"));
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setMixedContentMode exists only from Lollipop, hence the version check.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Page scripts reach JavaScriptArticleClient through the global name "article".
        webview.addJavascriptInterface(new JavaScriptArticleClient(), "article");
        // Refers to the inner WebChromeClient below, which shadows the platform class of the same
        // name.
        webview.setWebChromeClient(new WebChromeClient());
        webview.setInitialScale(100);
        webview.loadUrl(getArguments().getString("extra_page_url"));
        webview.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                DetailActivity.startAction(getActivity(),url);
                return true;
            }
        });
    }

    /**
     * Kept as a non-static inner class so it can reach this fragment's progressBar.
     */
    public class WebChromeClient extends android.webkit.WebChromeClient{
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Any value below 100 makes the bar visible again, so a new navigation brings it back
            // after an earlier finish hid it.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);//加载完网页进度条消失
            } else {
                if (progressBar.getVisibility() == View.GONE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(newProgress);//设置进度值
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    public static ArticleWebviewFragment newInstance(Bundle args){
        ArticleWebviewFragment articleWebviewFragment = new ArticleWebviewFragment();
        if(args!=null){
            articleWebviewFragment.setArguments(args);
        }
        return articleWebviewFragment;
    }
}
