/*
 * Shows the app's about screen: a header title, a version label built from the application's
 * version name, and four tappable rows. myOnCreate sets the layout and injects the annotated views
 * before initView attaches listeners, so the injected fields are already set when initView uses
 * them. Every tap goes through onClick, which opens a call-confirmation dialog, the in-app
 * browser, or PrivacyWebActivity with a terms page address and title.
 */
package com.telravan.haier.gradewine.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.base.BaseActivity;
import com.telravan.haier.gradewine.base.GradewineApplication;
import com.telravan.haier.gradewine.privacy.activity.PrivacyWebActivity;
import com.telravan.haier.gradewine.ui.widget.CustomDialog;
import com.telravan.haier.gradewine.util.AppUtil;
import com.telravan.haier.gradewine.util.StringUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class AboutActivity extends BaseActivity implements View.OnClickListener
{

    @ViewInject(R.id.header_title)
    private TextView header_title;

    @ViewInject(R.id.about_version)
    private TextView about_version;

    @ViewInject(R.id.about_jiuzhidao)
    private TextView about_jiuzhidao;

    @ViewInject(R.id.about_haier_home)
    private TextView about_haier_home;

    @ViewInject(R.id.about_phone)
    private TextView about_phone;

    // 家电隐私条款
    @ViewInject(R.id.about_haier_jiadianyinsi)
    private TextView aboutJiadianPrivacy;

    // 注册用户服务条款
    @ViewInject(R.id.about_phone_register_user)
    private TextView aboutRegisterUser;

    @Override
    protected void myOnCreate(Bundle savedInstanceState)
    {
        super.myOnCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ViewUtils.inject(this);
        header_title.setText(R.string.about);//关于
        initView();
    }

    private void initView()
    {
        // The icon font is loaded from assets on each call and applied only to the version view,
        // so glyph characters in that view's text render as icons.
        Typeface iconfont = Typeface.createFromAsset(getAssets(), "iconfont.ttf");
        about_version.setTypeface(iconfont);
        // The version line is replaced only when the application reports a non-blank version name;
        // otherwise the layout's default text stays. For a version name of 2.1 the label reads
        // 酒知道V2.1.
        if (!StringUtils.isBlank(GradewineApplication.getInstance().getVersionName()))
        {
            about_jiuzhidao.setText( new StringBuilder("酒知道").append("V")
                    .append(GradewineApplication.getInstance().getVersionName()).toString());
        }
        about_haier_home.setOnClickListener(this);
        about_phone.setOnClickListener(this);
        aboutJiadianPrivacy.setOnClickListener(this);
        aboutRegisterUser.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {

        // Each case matches one of the four views registered in initView; any other id falls
        // through with no action.
        switch (v.getId())
        {
        case R.id.about_haier_home:
            showcallphone();
            break;
        case R.id.about_phone:
            AppUtil.openInnerBrowser(this, "", "http://www.vendor.example", -2);
            break;
        case R.id.about_haier_jiadianyinsi:
            gotoPrivacyWebActivity("http://account.vendor.example/html/privacypolicy.html", "示例家电隐私权政策");
            break;
        case R.id.about_phone_register_user:
            gotoPrivacyWebActivity("http://account.vendor.example/html/terms-service-registered-users.html", "示例注册用户服务条款");
            break;
        }
    }

    /**
     * 打开隐私条款界面
     * 
     * @param url 条款页面地址
     * @param title_flag 条款页面标题
     */
    private void gotoPrivacyWebActivity(String url, String title_flag)
    {
        // The receiving activity has to read these same two key strings for the page address and
        // title to arrive.
        Intent webPrivacyUrlIntent = new Intent(AboutActivity.this, PrivacyWebActivity.class);
        webPrivacyUrlIntent.putExtra("user_privacy_web_url", url);
        webPrivacyUrlIntent.putExtra("user_privacy_web_flag", title_flag);
        startActivity(webPrivacyUrlIntent);
    }

    /**
     * 展示打电话对话框
     */
    private void showcallphone()
    {
        // No call is placed until the positive button is tapped. That button builds an intent with
        // the CALL action, which dials directly instead of opening the dialer, so Android requires
        // the call-phone permission for it to start.
        final CustomDialog.Builder builder = new CustomDialog.Builder(this);
        /** 设置提示对话框的内容，以及按钮显示内容、事件 */
        builder.setMessage("是否呼叫示例客服电话");
        // 取消按钮，点击后取消对话框
        builder.setNegativeButton(R.string.cancel, new android.content.DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }

        });
        // 确认按钮，点击后拨打客服电话
        builder.setPositiveButton(R.string.ok, new android.content.DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                Intent mIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + "400-000-0000"));
                startActivity(mIntent);
                dialog.dismiss();
            }
        });
        // The dialog is built with the "left" option, and touching outside it does not close it,
        // so the user has to choose one of the two buttons.
        CustomDialog alertDialog = builder.create("left");
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

}
