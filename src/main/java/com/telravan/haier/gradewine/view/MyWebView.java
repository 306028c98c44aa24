/*
 * Configures a WebView at construction. It takes focus, runs JavaScript with DOM storage but no
 * database, fits pages to a wide viewport and hides the vertical scrollbar.
 */
package com.telravan.haier.gradewine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class MyWebView extends WebView {

	public MyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);

		setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		setFocusable(true);
		setFocusableInTouchMode(true);
		requestFocus();
		requestFocusFromTouch();
		WebSettings webSettings = getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(false);
		webSettings.setDatabaseEnabled(false);
		  //启用DOM stroage api功能
		webSettings.setDomStorageEnabled(true);
		 //support zoom
		webSettings.setBuiltInZoomControls(true);
		setSelected(false);

		/* 分辨率适配 */
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);

		/* 滚动条的动作 */
		setVerticalScrollBarEnabled(false);
	}
}
