/*
 * Shows a themed privacy dialog whose layout comes from a subclass, finds a text view and two
 * buttons in it, and routes button clicks to one registered listener. Subclasses supply the layout
 * id and, in initData, the text, either plain or rendered from HTML or Markdown through RichText.
 * A tapped link in rendered text opens PrivacyWebActivity with the URL and a title chosen from
 * that URL. The view fields are only set once onCreate runs, so the content setters work only from
 * initData or later.
 */
package com.telravan.haier.gradewine.privacy;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.privacy.activity.PrivacyWebActivity;
import com.telravan.haier.gradewine.privacy.view.DialogBtn;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.callback.OnUrlClickListener;

/**
 * Explain：基类弹窗
 */

public abstract class BasePrivacyDialog extends Dialog {

    protected Context mContext;
    private TextView mTvPrivacy;
    private DialogBtn mDbAgree;
    private DialogBtn mDbDisagree;
    private OnUserAgreeClickListener mOnUserAgreeClickListener;


    /**
     * The PrivacyDialog style is applied at construction; the context is kept for starting the web
     * activity and, in subclasses, for reading resources.
     */
    public BasePrivacyDialog(@NonNull Context context) {
        super(context, R.style.PrivacyDialog);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflation must come first because initView looks views up in this layout, initListener
        // needs those buttons, and initData writes into the text view.
        setContentView(getLayoutId());
        initView();
        initListener();
        initData();
    }

    protected void setPrivacyContent(String content) {
        mTvPrivacy.setText(content);
    }

    protected void setPrivacyContentWithMarkDown(String content){
        RichText.fromMarkdown(content).urlClick(new OnUrlClickListener() {
            @Override
            public boolean urlClicked(String url) {
                gotoPrivacyWebActivity(url,filterUrl(url));
                return true;
            }
        }).into(mTvPrivacy);
    }

    /**
     * Any URL containing privacypolicy.html maps to the privacy-policy title; every other URL,
     * including the terms page, falls back to the registered-user terms title.
     */
    private String filterUrl(String url) {
        if (url.contains("privacypolicy.html")){
            return UserPrivacyConstants.USER_PRIVACY_YINSIQUAN;
        }else {
            return UserPrivacyConstants.USER_PRIVACY_REGISTERUSER;
        }
    }

    protected void setPrivacyContentWithHtml(String content) {
        RichText.fromHtml(content).urlClick(new OnUrlClickListener() {
            @Override
            public boolean urlClicked(String url) {
                gotoPrivacyWebActivity(url,filterUrl(url));
                return true;
            }
        }).into(mTvPrivacy);
    }

    private void gotoPrivacyWebActivity(String url,String flag) {
        Intent intent = new Intent( mContext, PrivacyWebActivity.class);
        intent.putExtra(UserPrivacyConstants.USER_PRIVACY_WEB_URL,url);
        intent.putExtra(UserPrivacyConstants.USER_PRIVACY_WEB_FLAG,flag);
        mContext.startActivity(intent);
    }

    private void initListener() {
        mDbAgree.setOnDialogBtnClickListener(new DialogBtn.OnDialogBtnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at click time, so it may be set after show(); while it is
                // null both buttons do nothing.
                if (mOnUserAgreeClickListener != null) {
                    mOnUserAgreeClickListener.agreeClick(view);
                }
            }
        });

        mDbDisagree.setOnDialogBtnClickListener(new DialogBtn.OnDialogBtnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnUserAgreeClickListener != null) {
                    mOnUserAgreeClickListener.disagreeClick(view);
                }
            }
        });
    }

    private void initView() {
        mTvPrivacy = findViewById(R.id.tv_privacy_content);
        mDbAgree = findViewById(R.id.db_agree);
        mDbDisagree = findViewById(R.id.db_disagree);
    }

    protected abstract void initData();

    protected abstract int getLayoutId();

    public void setOnUserAgreeClickListener(OnUserAgreeClickListener onUserAgreeClickListener) {
        mOnUserAgreeClickListener = onUserAgreeClickListener;
    }

    public interface OnUserAgreeClickListener {
        void agreeClick(View view);

        void disagreeClick(View view);
    }
}
