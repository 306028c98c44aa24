/*
 * Shows a terms page in a web view with a back button and an agree button. The result code set
 * before finishing tells the calling screen which button was pressed.
 */
package com.telravan.haier.gradewine.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.base.BaseActivity;
import com.telravan.haier.gradewine.privacy.UserPrivacyConstants;
import com.telravan.haier.gradewine.view.MyWebView;

/**
 * Shows the registered-user terms page. "Agree" returns RESULT_OK, which ticks the agreement box
 * of the register and bind-phone screens; back returns RESULT_CANCELED.
 */
public class UserAgreementActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.header_back)
    private Button header_back;
    @ViewInject(R.id.header_title)
    private TextView header_title;
    @ViewInject(R.id.useragreement_webview)
    private MyWebView webView;
    @ViewInject(R.id.useragreement_agree)
    private Button agree;

    @Override
    protected void myOnCreate(Bundle savedInstanceState) {
        super.myOnCreate(savedInstanceState);
        setContentView(R.layout.activity_user_agreement);
        ViewUtils.inject(this);
        header_title.setText(R.string.user_agreement_title);
        header_back.setOnClickListener(this);
        agree.setOnClickListener(this);

        // The terms page's scripts need JavaScript turned on to run.
        webView.getSettings().setJavaScriptEnabled(true);
        // Links of the terms page stay inside this view.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link in this same view and returning true keeps navigation here
                // instead of handing the URL to another app.
                view.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl(UserPrivacyConstants.USER_PRIVACY_REGISTER_USER_URL);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_back:
                // There is no setResult call here, so the caller receives the Activity default of
                // RESULT_CANCELED.
                finish();
                break;
            case R.id.useragreement_agree:
                // The result has to be set before finish so that it is delivered with the closing
                // activity.
                setResult(RESULT_OK);
                finish();
                break;
            default:
                break;
        }
    }
}
