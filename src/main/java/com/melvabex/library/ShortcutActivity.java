/*
 * Shows a page for the cid and sid passed in the intent. It loads the page twice: a
 * BaiduCupInfoLoader turns the two values into a URL string, an off-screen WebView loads it, and
 * the URL that view finishes on is then loaded into the visible WebView. Links followed in the
 * visible view open DetailActivity instead of navigating in place. Page start and end are reported
 * to TCAgent.
 */
package com.melvabex.library;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tendcloud.tenddata.TCAgent;
import com.melvabex.library.article.loader.BaiduCupInfoLoader;
import com.melvabex.library.util.MyLog;

public class ShortcutActivity extends AppCompatActivity {

	/**
	 * webview is the content view; attempWebView is never attached to the layout and only loads
	 * the loader's URL.
	 */
	private WebView webview, attempWebView;

	/**
	 * Cleared once the hidden view finishes a page, so that later resumes do not rerun the loader.
	 */
	private boolean canLoadUrl = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		webview = new WebView(this);
		attempWebView = new WebView(this);
		setContentView(webview);
		attempWebView.setWebViewClient(new WebViewClient(){

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Passes the URL the hidden view finished on to the visible view.
				canLoadUrl = false;
				webview.loadUrl(url);
			}

		});


		TCAgent.onPageStart(this, ShortcutActivity.class.getName());

		Intent it = getIntent();
		String cid = it.getStringExtra("cid");
		String sid = it.getStringExtra("sid");

		// If either value is empty, the activity finishes without setting up the visible view.
		if (TextUtils.isEmpty(cid) || TextUtils.isEmpty(sid)) {
			finish();
		} else {
			WebSettings webSettings = webview.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
			webSettings.setDefaultTextEncodingName("utf-8");
			webSettings.setLoadWithOverviewMode(true);
			webSettings.setUseWideViewPort(true);
			webSettings.setDomStorageEnabled(true);
			webview.setWebChromeClient(new WebChromeClient());
			webview.setInitialScale(100);

			webview.setWebViewClient(new WebViewClient() {

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					DetailActivity.startAction(ShortcutActivity.this, url);
					return true;
				}

			});

			MyLog.i("ShortcutActivity: cid + sid = %s + %s ", cid, sid);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		webview.destroy();
		attempWebView.destroy();
		TCAgent.onPageEnd(this, ShortcutActivity.class.getName());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The loader is restarted on every resume until the hidden view has finished a page.
		if (canLoadUrl) {
			getSupportLoaderManager().restartLoader(0, null, bdCpuLoader);
		}
	}

	private final LoaderManager.LoaderCallbacks<String> bdCpuLoader = new LoaderManager.LoaderCallbacks<String>() {

		@Override
		public Loader<String> onCreateLoader(int id, Bundle args) {
			// cid must hold a decimal integer, because Integer.parseInt throws
			// NumberFormatException otherwise.
			return new BaiduCupInfoLoader(ShortcutActivity.this.getBaseContext(),
					Integer.parseInt(ShortcutActivity.this.getIntent().getStringExtra("cid")),
					ShortcutActivity.this.getIntent().getStringExtra("sid"));
		}

		@Override
		public void onLoadFinished(Loader<String> loader, String data) {
			// The loaded string is used as a URL for the hidden view, whose onPageFinished then
			// loads the visible view.
			attempWebView.loadUrl(data);
		}

		@Override
		public void onLoaderReset(Loader<String> loader) {

		}

	};


}
