/*
 * Gets a page address from a loader and shows it in two steps. On each resume, while canLoad is
 * still set, loader 0 is restarted. Its result URL is loaded with an "Upgrade-Insecure-Requests:
 * 1" header into the off-screen attempWebView. When that page finishes, the URL it reports is
 * loaded with the same header into the visible webview. Links tapped in the visible page open
 * through DetailActivity, and both WebViews are destroyed along with the view.
 */
package com.melvabex.library.article.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.library.R;
import com.melvabex.library.DetailActivity;
import com.melvabex.library.article.loader.BaiduCupInfoLoader;
import com.melvabex.library.article.util.JavaScriptArticleClient;
import com.melvabex.library.util.MyLog;

import java.util.HashMap;
import java.util.Map;

public class BdCpuInfoFragment extends Fragment {



    private ProgressBar progressBar;

    private WebView webview;
    private WebView attempWebView;
    private boolean pageFinished = false;
    private String homeUrl;

    /**
     * Filled in onCreateView and sent with both loads.
     */
    private Map<String, String> extraHeaders = new HashMap<>();
    /**
     * Cleared when the loader delivers, so later resumes of this fragment instance do not fetch
     * the address again.
     */
    private boolean canLoad = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_article_web,container,false);
        // Runs before onResume can start the loader, so the header is in place for the first load.
        extraHeaders.put("Upgrade-Insecure-Requests","1");
        initView(view);
        // Never added to a layout; it only loads the address so its finished URL can be passed on.
        // It is created here, which is before onLoadFinished can use it.
        attempWebView = new WebView(getContext());

        attempWebView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                MyLog.d("<attemp_url> %s",url);

                // Hands the URL reported at finish to the visible WebView, along with the same
                // header.
                webview.loadUrl(url,extraHeaders);
            }

        });
        return view;
    }
    private void initView(View view){
        webview = (WebView) view.findViewById(R.id.webview);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);

        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort ( true );
        webSettings.setDomStorageEnabled(true);

        webview.addJavascriptInterface(new JavaScriptArticleClient(), "article");
        webview.setWebChromeClient(new WebChromeClient());
            webview.setInitialScale(100);
        webview.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation from the visible page, not only the first one, is sent to
                // DetailActivity, and returning true keeps this view on its page.
                MyLog.d("<shouldOverrideUrlLoading> %s",url);
                DetailActivity.startAction(getActivity(),url);
                return true;
            }


        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both WebViews are destroyed, including the off-screen one, since this fragment created
        // it itself.
        webview.destroy();
        attempWebView.destroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(canLoad){
            // Uses this fragment's own LoaderManager; restartLoader drops any pending load with id
            // 0.
            getLoaderManager().restartLoader(0,null,cupInfoLoader);
        }

    }

    public class WebChromeClient extends android.webkit.WebChromeClient{
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Same progress handling as in ArticleWebviewFragment: the bar hides at 100 and
            // reappears for any lower value.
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

    private final LoaderManager.LoaderCallbacks<String> cupInfoLoader = new LoaderManager.LoaderCallbacks<String>() {

        @Override
        public Loader<String> onCreateLoader(int id, Bundle args) {
            // Reads "extra_cid", which defaults to 0 when absent, and "extra_sic" from the
            // arguments, so arguments must be set.
            return new BaiduCupInfoLoader(getActivity(),getArguments().getInt("extra_cid"),getArguments().getString("extra_sic"));
        }

        @Override
        public void onLoadFinished(Loader<String> loader, String data) {
            MyLog.d("<onLoadFinished> %s",data);
            canLoad = false;//避免重复加载页面，onResume后加载页面
            // Loads the returned string unchanged as the URL.
            attempWebView.loadUrl(data,extraHeaders);
        }

        @Override
        public void onLoaderReset(Loader<String> loader) {

        }
    };



    /**
     * With null args, no arguments are set, and onCreateLoader would then fail to read them.
     */
    public static BdCpuInfoFragment newInstance(Bundle args){
        BdCpuInfoFragment bdCpuInfoFragment = new BdCpuInfoFragment();
        if(args!=null){
            bdCpuInfoFragment.setArguments(args);
        }
        return bdCpuInfoFragment;
    }

}
