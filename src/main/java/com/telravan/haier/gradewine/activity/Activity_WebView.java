/*
 * Loads the url extra into a WebView, keeps followed links inside that view and copies each page
 * title into the header. An empty url closes the screen at once, and back walks the page history
 * before it leaves the screen.
 */
package com.telravan.haier.gradewine.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.telravan.haier.gradewine.R;

/**
 * Shows the page of the "url" extra (merchant address, the "buy" link of the cabinet page) with
 * the page's title in the title bar.
 */
public class Activity_WebView extends Activity implements View.OnClickListener {

    private WebView webView;
    private TextView webview_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        webview_title = (TextView) findViewById(R.id.webview_title);
        webView = (WebView) findViewById(R.id.webview);
        findViewById(R.id.webview_back).setOnClickListener(this);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link in this view and returning true keeps navigation here, so no
                // other app is asked to open the link.
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                webview_title.setText(title);
            }
        });

        String url = getIntent().getStringExtra("url");
        // With no url there is nothing to show, and the return skips the load below.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        // The merchant address may come without a scheme.
        if (!url.contains("://")) {
            url = "http://" + url;
        }
        webView.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.webview_back) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history first and closes the screen only from the first
        // page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
