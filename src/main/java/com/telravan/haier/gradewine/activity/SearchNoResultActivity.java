/*
 * Tells the user that a search found nothing and offers next steps depending on two intent flags.
 * When "loginuser" is false, the screen switches to the logged-out message and shows a link to
 * LoginActivity. When the camera flag is true, the header back button is hidden and "try again"
 * and "cancel" buttons are shown instead. The onClick handler switches on the tapped view's id.
 */
package com.telravan.haier.gradewine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.base.BaseActivity;
import com.telravan.haier.gradewine.util.AppUtil;
import com.telravan.haier.gradewine.view.MyButton;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 没有信息提示
 */
public class SearchNoResultActivity extends BaseActivity implements View.OnClickListener {
    public static final String EXTRA_ISCAMERA = "iscamera";

    @ViewInject(R.id.i_login)
    private TextView i_login;

    @ViewInject(R.id.header_title)
    private TextView title;

    @ViewInject(R.id.texttype)
    private TextView texttype;
    @ViewInject(R.id.onemore)
    private MyButton onemore;
    @ViewInject(R.id.bt_cancle)
    private MyButton cancle;

    @Override
    protected void myOnCreate(Bundle savedInstanceState) {
        super.myOnCreate(savedInstanceState);
        setContentView(R.layout.activity_search_no_result);
        ViewUtils.inject(this);
        title.setText(AppUtil.getRsString(R.string.result_title));
        i_login.setOnClickListener(this);
        // A missing extra counts as logged in, so the login prompt appears only when a caller
        // passes false explicitly.
        boolean loginuser = getIntent().getBooleanExtra("loginuser", true);
        if (!loginuser) {
            texttype.setText(R.string.no_result_logout);
            i_login.setVisibility(View.VISIBLE);
        }
        // The retry and cancel buttons get click listeners only in this branch. Without the flag
        // they stay in their layout state and taps on them are never routed to onClick.
        boolean iscamera = getIntent().getBooleanExtra(EXTRA_ISCAMERA, false);
        if (iscamera) {
            findViewById(R.id.header_back).setVisibility(View.GONE);
            onemore.setVisibility(View.VISIBLE);
            cancle.setVisibility(View.VISIBLE);
            onemore.setOnClickListener(this);
            cancle.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.i_login:
                startActivity(new Intent(SearchNoResultActivity.this, LoginActivity.class));
                finish();
                break;
            case R.id.onemore:
                // The camera opens and this screen closes only if the permission check passes. If
                // it fails, the user stays here and can tap again.
                if (AppUtil.checkCameraPermission(this, true)) {
                    startActivity(new Intent(this, CameraActivity.class));
                    finish();
                }
                break;
            case R.id.bt_cancle:
                finish();
                break;
        }
    }
}
