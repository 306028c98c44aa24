/*
 * Shows a binding hint screen and drives the soft-AP step of device setup. The helper comes from
 * BindingWifiActivity's static instance. Tapping next shows a blocking progress message and starts
 * the soft AP. The listener finishes this screen on success and opens the fail screen on failure.
 * When the router changes, it asks the user to reconnect to the original Wi-Fi. Accepting that
 * prompt sets needToCheckWifi and opens the system Wi-Fi settings, and the next onResume re-runs
 * BindingWifiActivity's last action.
 */
package com.telravan.haier.gradewine.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.base.BaseActivity;
import com.telravan.haier.gradewine.base.ISoftApConnectHelper;
import com.telravan.haier.gradewine.ui.widget.CustomDialog;
import com.telravan.haier.gradewine.view.MyButton;
import com.telravan.haier.gradewine.view.ZProgressHUD;

public class BindTipsActivity extends BaseActivity {
    @Bind(R.id.header_stauts_bar)
    TextView mHeaderStautsBar;
    @Bind(R.id.header_close)
    Button mHeaderClose;
    @Bind(R.id.header_title)
    TextView mHeaderTitle;
    @Bind(R.id.header_count)
    TextView mHeaderCount;
    @Bind(R.id.header_option)
    Button mHeaderOption;
    @Bind(R.id.iv_tips_wifi_setting)
    ImageView mIvTipsWifiSetting;
    @Bind(R.id.tv_tip_text_bind_tips)
    TextView mTvTipTextBindTips;
    @Bind(R.id.tv_btn_next)
    TextView tv_btn_next;
    @Bind(R.id.btn_goto_connect_setting)
    MyButton mBtnGotoConnectSetting;
    /**
     * This is null when BindingWifiActivity had no live instance. It is also set to null once the
     * listener settles, so later taps on next do nothing.
     */
    ISoftApConnectHelper mSoftApConnectHelper;


    public static Intent createIntent(Context context,ISoftApConnectHelper helper){
        return new Intent(context,BindTipsActivity.class);
    }

    @Override
    public void myOnCreate(Bundle savedInstanceState) {
        super.myOnCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_tips);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The helper is read only once, at creation. If BindingWifiActivity is not alive at that
        // moment, getConfigInfo never starts the soft AP.
        mSoftApConnectHelper = BindingWifiActivity.getInstance();
        mHeaderTitle.setText("绑定提示");
    }

    @OnClick({R.id.btn_goto_connect_setting, R.id.tv_btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.tv_btn_next:
                getConfigInfo();
                break;
            case R.id.btn_goto_connect_setting:
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                break;
            default:
                break;

        }
    }

    private void getConfigInfo() {
        if (mSoftApConnectHelper != null) {
            showDialog();
            mSoftApConnectHelper.startSoftAp(new ISoftApConnectHelper.ISoftApListener() {
                // All three callbacks share this flag, so only the first success or failure acts
                // and any later call returns early.
                boolean isDone = false;


                @Override
                public void onSuccess() {
                    if (isDone) {
                        return;
                    }
                    mSoftApConnectHelper = null;
                    dismissProgressDialog();
                    isDone = true;
                    finish();

                }

                @Override
                public void onFail() {
                    // Failure is also ignored while the success screen is alive, so a late failure
                    // does not open the fail screen on top of it.
                    if (BindSucessActivity.getInstance() != null || isDone) return;
                    dismissProgressDialog();

                    Intent intent = BindingWifiFailActivity.createIntent(mActivityInstance, "绑定失败");
                    startActivity(intent);
                    isDone = true;
                    mSoftApConnectHelper = null;
                    finish();
                }

                @Override
                public void onRouterChange() {
                    dismissProgressDialog();
                    CustomDialog.Builder builder = new CustomDialog.Builder(mActivityInstance);
                    builder.setMessage("请将手机网络当前连接的WiFi与最初连接一致");
                    builder.setPositiveButton("去连接", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // onResume reads this flag when the user comes back from the Wi-Fi
                            // settings.
                            needToCheckWifi = true;
                            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("放弃", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Choosing to give up calls onFail, so the same isDone and
                            // success-screen checks apply.
                            onFail();
                        }

                    });
                    // Any exception from showing the dialog is printed and swallowed, leaving the
                    // progress dialog already dismissed.
                    try {
                        builder.create().show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            });
        }
    }

    private void showDialog() {
        ZProgressHUD zProgressHUD = showProgressDialog("此刻请勿对手机和智能家电设备进行任何操作");
        // The text size is 18 with up to two lines, so the long warning fits.
        zProgressHUD.setMsgTextSize(18);
        zProgressHUD.getMsgTextView().setMaxLines(2);
    }

    private boolean needToCheckWifi = false;

    @Override
    protected void onResume() {
        super.onResume();
        // Only the router-change dialog sets the flag. The next resume then shows progress again and
        // repeats BindingWifiActivity's last action on the same listener, once.
        if (needToCheckWifi) {
            needToCheckWifi = false;
            if (BindingWifiActivity.getInstance() != null) {
                showDialog();
                BindingWifiActivity.getInstance().executeLastAction();
            }
        }
    }


    public static final String TAG_SOFT_AP_LISTENER="soft_ap_listener";
}
