/*
 * Shows a web page inside the app, under a header whose title and URL both come from the launching
 * Intent. myOnCreate sets the layout, binds the annotated view fields and reads the two extras. It
 * then runs initWebSettings before initView, so JavaScript and zoom are configured before the page
 * is requested. Link navigation is kept inside the same WebView instead of leaving the app.
 */
package com.telravan.haier.gradewine.privacy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.base.BaseActivity;
import com.telravan.haier.gradewine.view.MyWebView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class PrivacyWebActivity extends BaseActivity {

	@ViewInject(R.id.recomm_webview)
	private MyWebView webView;
	@ViewInject(R.id.header_back)
	private Button header_back;
	@ViewInject(R.id.header_title)
	private TextView header_title;
	
	private String mUrl;
	private String mTitle;
	private WebSettings mWebSettings;

	@Override
	protected void myOnCreate(Bundle savedInstanceState) {
		super.myOnCreate(savedInstanceState);
		setContentView(R.layout.activity_privacy_web);
		// Must follow setContentView, because the @ViewInject fields are looked up in the inflated
		// layout; if they stayed null, the calls on webView and the header views below would
		// throw.
		ViewUtils.inject(this);

		Intent intent = getIntent();
		// getStringExtra returns null when the caller omits a key, so the title text and the URL
		// handed to loadUrl can be null.
		mUrl = intent.getStringExtra("user_privacy_web_url");
		mTitle = intent.getStringExtra("user_privacy_web_flag");

		initWebSettings();
		initView();
	}

	private void initWebSettings() {
		mWebSettings = webView.getSettings();
		mWebSettings.setTextSize(WebSettings.TextSize.NORMAL);
		mWebSettings.setJavaScriptEnabled(true);
		mWebSettings.setBuiltInZoomControls(true);
		// Pinch zoom stays available while the on-screen zoom buttons are hidden.
		mWebSettings.setDisplayZoomControls(false);
	}

	private void initView() {
		header_back.setVisibility(View.VISIBLE);
		header_title.setText(mTitle);
		webView.loadUrl(mUrl);
		// 如果不设置WebViewClient，请求会跳转系统浏览器
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				// Loading the URL here and returning true keeps the navigation in this WebView.
				view.loadUrl(url);
				return true;
			}
		});

		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
			}
		});
	}

}
