/*
 * Shows the URL passed in EXTRA_URL in a full-screen WebView with zoom controls and JavaScript
 * enabled. The client shows a DialogHelper loading dialog when each page starts and closes it when
 * the page finishes.
 */
package com.galrobex.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galrobex.utils.DialogHelper;

public class BrowserActivity extends LicenseActivity {

	public static final String EXTRA_URL = "extra.url";

	private DialogHelper dHelper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	private void initView() {
		dHelper = new DialogHelper();
		String url = getIntent().getStringExtra(EXTRA_URL);
		WebView web = new WebView(this);
		WebSettings webSettings = web.getSettings();
		webSettings.setBuiltInZoomControls(true);
		webSettings.setJavaScriptEnabled(true);
		web.loadUrl(url);
		web.setWebViewClient(webViewClient);

		setContentView(web);

	}

	private final WebViewClient webViewClient = new WebViewClient() {

		@Override
		public void onPageFinished(WebView view, String url) {
			dHelper.closeLoadingDialog();
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			dHelper.showLoadingDialog(BrowserActivity.this);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

	};
}
