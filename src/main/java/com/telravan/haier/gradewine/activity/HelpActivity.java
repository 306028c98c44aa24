/*
 * Shows one web page chosen by the "value" intent extra, with a matching title, and keeps all
 * navigation inside that page's WebView. Values "106" and "107" map through SysConfig to a URL
 * shown in help_webview. The retrieve-password value is itself used as the URL and shown in
 * findpass_webview, which is made visible instead. The back button steps back through whichever
 * view is visible and closes the screen when that view has no history.
 */
package com.telravan.haier.gradewine.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.base.BaseActivity;
import com.telravan.haier.gradewine.http.ApiInt;
import com.telravan.haier.gradewine.util.StringUtils;
import com.telravan.haier.gradewine.util.SysConfig;
import com.telravan.haier.gradewine.view.MyWebView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class HelpActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.header_back)
	private Button header_back;
	@ViewInject(R.id.header_title)
	private TextView header_title;
	@ViewInject(R.id.help_webview)
	private MyWebView help_webview;
	@ViewInject(R.id.findpass_webview)
	private MyWebView findpass_webview;

	/**
	 * URL currently shown; both WebViewClients compare each navigation against it.
	 */
	private String urls;

	private String urlNumber;

	@Override
	protected void myOnCreate(Bundle savedInstanceState) {
		super.myOnCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		ViewUtils.inject(this);
		header_back.setVisibility(Button.VISIBLE);
		header_back.setOnClickListener(this);
		initView();
	}

	private void initView() {
		urlNumber = getIntent().getStringExtra("value");
		// A blank or unrecognised value loads nothing and leaves the header title unset.
		if (!StringUtils.isBlank(urlNumber)) {
			if (urlNumber.equals("106")) {
				urls = SysConfig.getDomainIdUrl(urlNumber);
				header_title.setText(R.string.introduce);
				showWeb();
			} else if (urlNumber.equals("107")) {
				urls = SysConfig.getDomainIdUrl(urlNumber);
				header_title.setText(R.string.help);
				showWeb();
			} else if (urlNumber.equals(ApiInt.RETRIEVE_PASSWORD)) {
				urls = urlNumber;
				header_title.setText(R.string.findpass);
				findpass_webview.setVisibility(View.VISIBLE);
				help_webview.setVisibility(View.GONE);
				showWebs();
			}
		}
	}

	private void showWeb() {
		if (!StringUtils.isBlank(urls)) {
			help_webview.loadUrl(urls);
		}
		// Every navigation, whether or not it equals urls, is loaded into this same view, and true
		// is returned so the WebView does not start its own load.
		help_webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				if (url.equals(urls)) {

					view.loadUrl(url);

				} else {
					view.loadUrl(url);
				}
				return true;
			}
		});

	}

	private void showWebs() {
		if (!StringUtils.isBlank(urls)) {
			findpass_webview.loadUrl(urls);
		}
		findpass_webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.equals(urls)) {
					view.loadUrl(url);
				} else {
					view.loadUrl(url);
				}
				return true;
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_back:
			// help_webview is hidden only on the password path, so its visibility decides whose
			// history to walk.
			WebView shownWebview = help_webview.getVisibility() == View.VISIBLE ? help_webview : findpass_webview;
			if (shownWebview.canGoBack()) {
				shownWebview.goBack();
			} else {
				finish();
			}
			break;
		}

	}

}
