/*
 * Shows a fixed shop page in a web view. A progress dialog covers the first load until the page is
 * nearly complete, links stay inside the view, and back steps through the view's history before
 * the screen closes.
 */
package com.telravan.haier.gradewine.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.base.BaseActivity;
import com.telravan.haier.gradewine.view.MyWebView;

/**
 * The "virtual bar" of the cabinet screen (shown with no cabinet bound): the vendor's wine bar and
 * cabinet page in a web view.
 */
public class VirtualBarActivity extends BaseActivity implements View.OnClickListener {

    /** The page shown; the same shop page as the cabinet screen's "buy" link. */
    public static String VIRTUAL_BAR_URL = "http://www.shop.example/cn/consumer/cooling/bbjg/";

    @ViewInject(R.id.header_back)
    private Button header_back;
    @ViewInject(R.id.header_title)
    private TextView header_title;
    @ViewInject(R.id.virtualbar_webview)
    private MyWebView webView;

    @Override
    protected void myOnCreate(Bundle savedInstanceState) {
        super.myOnCreate(savedInstanceState);
        setContentView(R.layout.activity_virtual_bar);
        ViewUtils.inject(this);
        header_title.setText(R.string.virtual_bar_title);
        header_back.setOnClickListener(this);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true keeps each link inside this view.
                view.loadUrl(url);
                return true;
            }
        });
        // The dialog is shown only once, before the first load. Later link loads run without it.
        showProgressDialog();
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress runs from 0 to 100, so the dialog closes at the first report of 91 or
                // more. Later reports up to 100 call dismissProgressDialog again.
                if (newProgress > 90) {
                    dismissProgressDialog();
                }
            }
        });
        webView.loadUrl(VIRTUAL_BAR_URL);
    }

    @Override
    public void onClick(View v) {
        // The header button closes the screen at once, unlike the system back key.
        if (v.getId() == R.id.header_back) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key first walks back through the web history; only on the first page
        // does it close the screen.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
