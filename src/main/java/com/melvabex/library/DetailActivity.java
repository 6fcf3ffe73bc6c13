/*
 * Shows one web page in a WebView, taking its URL from the intent extra named by EXTRA_PAGE_URL.
 * Link navigation stays inside the view, and a progress bar fills while the page loads. The window
 * can appear over the lock screen, and its creation and destruction are reported to CommonService
 * as page start and end, so CommonService.initialize must have run first. Back presses walk the
 * WebView history before the activity closes.
 */
package com.melvabex.library;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.library.R;

/**
 * 文章详情
 *
 */

public class DetailActivity extends Activity {
    /**
     * The value is "url", which differs from Constants.EXTRA_PAGE_URL. startAction uses this key,
     * so any other sender must use it too.
     */
    public static final String EXTRA_PAGE_URL = "url";
    private static final String JS_OBJ = "article";

    private RelativeLayout rlAdContainer;
    private ProgressBar pbArticle;
    private WebView wvArticle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonService.pageStartReport(this.getClass().getName());
        //锁屏时也显示
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        setContentView(R.layout.activity_article_detail);
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        pbArticle = (ProgressBar) findViewById(R.id.pb_article);
        wvArticle = (WebView) findViewById(R.id.wv_article);
        WebSettings wBSettings = wvArticle.getSettings();
        wBSettings.setJavaScriptEnabled(true);
        wBSettings.setBlockNetworkImage(false);
        wBSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        wBSettings.setDefaultTextEncodingName("utf-8");
        wBSettings.setLoadWithOverviewMode(true);
        wBSettings.setUseWideViewPort(true);
        wBSettings.setDomStorageEnabled(true);
        // The page does not handle downloads itself; the URL goes to whatever app handles
        // ACTION_VIEW. startActivity throws ActivityNotFoundException if no app does.
        wvArticle.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        });
        // This resolves to the inner WebChromeClient below, which shadows the platform class of
        // the same name.
        wvArticle.setWebChromeClient(new WebChromeClient());
        wvArticle.setInitialScale(100);
        wvArticle.loadUrl(getIntent().getStringExtra(EXTRA_PAGE_URL));
        wvArticle.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps every link inside this WebView
                // instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
        rlAdContainer = (RelativeLayout) findViewById(R.id.ad_container);
    }

    /**
     * 点击返回按钮
     */
    @Override
    public void onBackPressed() {
        //如果有上一个
        if (wvArticle.canGoBack()) {
            //返回上一层
            wvArticle.goBack();
        } else {
            // Reached only when the WebView has no earlier page, so the activity finishes.
            super.onBackPressed();
        }
    }

    /**
     * 跳转的方法
     *
     * @param context
     * @param newUrl
     */
    public static void startAction(Context context, String newUrl) {
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra(DetailActivity.EXTRA_PAGE_URL, newUrl);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroying the WebView releases its resources; it must not be used after this call.
        wvArticle.destroy();
        CommonService.pageEndReport(this.getClass().getName());
    }

    public class WebChromeClient extends android.webkit.WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden. Any lower value, such as 40, shows the bar again if it was
            // hidden and sets it to 40, so a new navigation brings the bar back.
            if (newProgress == 100) {
                pbArticle.setVisibility(View.GONE);
            } else {
                if (pbArticle.getVisibility() == View.GONE) {
                    pbArticle.setVisibility(View.VISIBLE);
                }
                pbArticle.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }
}
