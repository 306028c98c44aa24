/*
 * Shows the recommendation tab as a web page in MyWebView, with the back button hidden. The page
 * URL is read from SysConfig under domain id "105". A progress dialog stays up until loading
 * passes 90 percent. Links that match that same URL reload in place, while other links open
 * through AppUtil.openInnerBrowser. The HTTP callbacks only print to standard output.
 */
package com.telravan.haier.gradewine.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.base.BaseActivity;
import com.telravan.haier.gradewine.bean.UserLoginBean;
import com.telravan.haier.gradewine.util.AppUtil;
import com.telravan.haier.gradewine.util.StringUtils;
import com.telravan.haier.gradewine.util.SysConfig;
import com.telravan.haier.gradewine.view.MyWebView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.telravan.haier.gradewine.http.ApiInt;

public class RecommendActivity extends BaseActivity {
	@ViewInject(R.id.header_back)
	private Button header_back;
	@ViewInject(R.id.header_title)
	private TextView header_title;
	@ViewInject(R.id.recomm_webview)
	private MyWebView webView;

	@Override
	public void myOnCreate(Bundle savedInstanceState) {
		super.myOnCreate(savedInstanceState);
		setContentView(R.layout.activity_recommend);
		ViewUtils.inject(this);
		initDate();
		initView();
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		header_back.setVisibility(View.GONE);
		header_title.setText(R.string.tab_recomm);

		webView.loadUrl(SysConfig.getDomainIdUrl("105"));
		if (!StringUtils.isBlank(SysConfig.getDomainIdUrl("105")))
			webView.loadUrl(SysConfig.getDomainIdUrl("105"));

		// The dialog is shown before the clients are set; onProgressChanged dismisses it.
		showProgressDialog();
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true stops the WebView from loading the link itself. Only an exact
				// match with the configured URL is loaded here; any other link goes to
				// openInnerBrowser with an empty title and -2.
				if (url.equals(SysConfig.getDomainIdUrl("105"))) {
					view.loadUrl(url);
				} else {
					AppUtil.openInnerBrowser(RecommendActivity.this, "", url, -2);
				}
				return true;
			}
		});
		// 设置WebChromeClient,主要处理解析，渲染网页等浏览器做的事情
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// For example, progress 91 or 100 dismisses the dialog, and this can run several
				// times during one load.
				if (newProgress > 90) {
					dismissProgressDialog();
				}
			}

			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
			}
		});
	}

	/**
	 * Empty; it is called before initView.
	 */
	private void initDate() {
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo, int apiId, Object ext) {
		super.onSuccess(responseInfo, apiId, ext);
		switch (apiId) {
		case ApiInt.UHOME_LOGIN:
			// The response is parsed only so that retInfo can be printed.
			UserLoginBean bean = AppUtil.fromJson(responseInfo.result, UserLoginBean.class);
			System.out.println("----> " + bean.getRetInfo());
			break;
		case ApiInt.SMS_APPLY:
			System.out.println("----> " + responseInfo.result);
			break;
		}
	}

	@Override
	public void onFailure(HttpException error, String msg, int apiId, Object ext) {
		super.onFailure(error, msg, apiId, ext);
		// The user is shown nothing; only the api id and message are printed.
		System.out.println("----> apiInt" + apiId + " , msg :" + msg);
	}

}
