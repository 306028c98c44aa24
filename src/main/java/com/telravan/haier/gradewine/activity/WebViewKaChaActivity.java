/*
 * Shows the page named by the "url" intent extra in a ProgressWebView with JavaScript enabled and
 * keeps link navigation inside that view. Download links that use http or https are handed to an
 * ACTION_VIEW intent. Back, forward, refresh and close buttons drive the view, and after each page
 * finishes loading the back and forward buttons are enabled or disabled to match the history.
 */
package com.telravan.haier.gradewine.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.view.ProgressWebView;

public class WebViewKaChaActivity extends Activity implements View.OnClickListener {

	private ProgressWebView webview;
	private String url;
	private Button back_off, go_forward, refresh, close, share;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview_kacha);

		Intent intent = getIntent();
		url = intent.getStringExtra("url");

		webview = (ProgressWebView) findViewById(R.id.webview);

		// 首先得设置支持JavaScript(很重要)
		webview.getSettings().setJavaScriptEnabled(true);

		// 解决调用系统浏览器下载文件问题
		webview.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
				// Only http and https download URLs are passed on; any other scheme is ignored.
				if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
					Intent intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse(url));
					startActivity(intent);
				}
			}
		});
		// The load starts before the custom client is set and before initView assigns the buttons
		// that onPageFinished uses.
		webview.loadUrl(url);

		// 页面跳转由应用自己的WebViewClient处理，不交给系统浏览器
		webview.setWebViewClient(new webViewClient());
		initView();
		setListener();
	}

	protected void initView() {
		back_off = (Button) findViewById(R.id.Back_off);
		go_forward = (Button) findViewById(R.id.Go_forward);
		refresh = (Button) findViewById(R.id.Refresh);
		close = (Button) findViewById(R.id.close);
		share = (Button) findViewById(R.id.Share);
	}

	protected void setListener() {
		back_off.setOnClickListener(this);
		go_forward.setOnClickListener(this);
		refresh.setOnClickListener(this);
		close.setOnClickListener(this);
		share.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Back_off:
			webview.goBack();
			break;
		case R.id.Go_forward:
			webview.goForward();
			break;
		case R.id.Refresh:
			webview.reload();
			break;
		case R.id.close:
			finish();
			break;
		default:
			break;
		}
	}

	// Web视图
	private class webViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			if (!webview.canGoBack()) {
				back_off.setBackgroundResource(R.drawable.jiantou_press);
				back_off.setFocusable(false);
				back_off.setEnabled(false);
			} else {
				back_off.setBackgroundResource(R.drawable.jiantou3);
				back_off.setFocusable(true);
				back_off.setEnabled(true);
			}

			if (!webview.canGoForward()) {
				go_forward.setBackgroundResource(R.drawable.right_press);
				go_forward.setFocusable(false);
				go_forward.setEnabled(false);
			} else {
				go_forward.setBackgroundResource(R.drawable.right3);
				go_forward.setFocusable(true);
				go_forward.setEnabled(true);
			}
		}
	}
}
