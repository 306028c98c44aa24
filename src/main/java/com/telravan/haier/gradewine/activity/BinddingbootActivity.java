/*
 * Guides the user through starting to bind a device, picking guide images and text from the device
 * type code saved in preferences. The Next button takes one of three paths: for one type it shows
 * a hotspot prompt and polls through the handler every three seconds, looking for a network named
 * with U- and longer than seven characters, joining it and then opening EditwineAddressActivity;
 * for the QR type it opens the camera scanner and parses the result in decodeQrCode; any other
 * type goes on to BindingWifiActivity. A broadcast receiver, registered in myOnCreate and removed
 * in onDestroy, closes the screen when the success or failure screens announce themselves.
 */
package com.telravan.haier.gradewine.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.base.BaseActivity;
import com.telravan.haier.gradewine.ui.widget.CustomDialog;
import com.telravan.haier.gradewine.util.AppUtil;
import com.telravan.haier.gradewine.util.BitmapUtil;
import com.telravan.haier.gradewine.util.HaierCodeUtils;
import com.telravan.haier.gradewine.util.PreferencesUtils;
import com.telravan.haier.gradewine.util.ToastUtils;
import com.telravan.haier.gradewine.util.Utility;
import com.telravan.haier.gradewine.util.WifiAdmin;
import com.telravan.haier.gradewine.util.WifiUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import java.util.List;

public class BinddingbootActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.tv_tip_text_1)
    TextView mTvTipText1;
    @ViewInject(R.id.tv_tip_text_2)
    private TextView mTvTipText2;
    @Bind(R.id.tv_tip_text_3)
    TextView mTvTipText3;//代替text2的引导绑定文字，适用无图片
    @ViewInject(R.id.bing_wifi_lay)//连接wifi提示框的布局文件
    private RelativeLayout bing_wifi_lay;

    @ViewInject(R.id.bofen_double_title)
    private LinearLayout bofen_double_title;

    @ViewInject(R.id.other_tilte)
    private LinearLayout other_tilte;

    @ViewInject(R.id.bingba_bg)
    private TextView bingba_bg;

    @ViewInject(R.id.dianshang_text)
    private LinearLayout dianshang_text;

    @ViewInject(R.id.gutai_bg)
    private TextView gutai_bg;

    @ViewInject(R.id.weijiukusuccessicon)
    private TextView weijiukusuccessicon;

    @ViewInject(R.id.tv_triple_tip_key)
    private TextView tv_triple_tip_key;

    @Bind(R.id.iv_jc310_guide_img)
    ImageView mIvJc310GuideImg;

    @Bind(R.id.iv_rfid_guide_img)
    ImageView mIvRfidGuideImg;

    @ViewInject(R.id.bingba132_bg)
    private ImageView bingba132_bg;

    private WifiAdmin wifiAdmin;

    /**
     * SSID of the device hotspot found by controWifi; it stays null until a scan result matches.
     */
    private String devSSID;

    /**
     * Set when the user cancels the hotspot prompt and cleared when onClickNext opens it;
     * controWifi checks it before rescheduling while Wi-Fi is off or no device SSID is known.
     */
    private boolean isgone = false;

    private WifiManager wifiManager;
    private List<ScanResult> list;
    private ListView listView;
    @ViewInject(R.id.wifi_cancel)
    private TextView wifi_cancel;

    @ViewInject(R.id.bing_wifi_bg)
    private TextView bing_wifi_bg;

    @ViewInject(R.id.wifibofeni)
    private ImageView wifibofeni; //波分二维码引导图

    private TextView wifi_ok;
    @ViewInject(R.id.btn_boot)
    private Button btn_boot;

    @ViewInject(R.id.header_title)
    private TextView header_title;

    /**
     * Device type code read from preferences in initView; it decides the guide shown and the path
     * onClickNext takes.
     */
    private String type;

    private BingdingbootActivityReceiver bingdingbootActivityReceiver;

    @Override
    protected void myOnCreate(Bundle savedInstanceState) {
        super.myOnCreate(savedInstanceState);
        setContentView(R.layout.activity_bindstart);
        /*
         * 注入
         */
        ViewUtils.inject(this);
        // ViewUtils.inject fills the @ViewInject fields and ButterKnife.bind fills the @Bind ones,
        // both after setContentView so the views exist; initView uses fields from both sets.
        ButterKnife.bind(this);
        initView();
        // Either action, sent by the success or failure screen, finishes this guide so it does not
        // stay beneath them.
        bingdingbootActivityReceiver = new BingdingbootActivityReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BindSucessActivity.class.getName());
        intentFilter.addAction(BindingWifiFailActivity.class.getName());
        registerReceiver(bingdingbootActivityReceiver, intentFilter);
    }

    private void initView() {
        // 下一步
        btn_boot.setOnClickListener(this);
        btn_boot.setBackgroundDrawable(new BitmapDrawable(BitmapUtil.getBitmapByResId(mActivityInstance, R.drawable.register_btn)));
        bing_wifi_bg.setOnClickListener(this);
        bing_wifi_lay.setOnClickListener(this);
        wifi_cancel.setOnClickListener(this);
        wifiManager = (WifiManager) getApplicationContext().getSystemService(
                Context.WIFI_SERVICE);//wifi服务获取wifiManager
        // Initial scan results; controWifi clears this list and replaces it on each run.
        list = wifiManager.getScanResults();//扫描wifi获取list
        wifiAdmin = new WifiAdmin(this);//添加wifi网络获取wifiAdmin
        header_title.setText(R.string.binding_boot_title);
        // Each branch matches one full type code exactly and reveals its own guide image or text;
        // a code matching none keeps the layout's default views.
        type = PreferencesUtils.getString(this, "type");
        if (type.equals("111c120024000810080100718000850000000000010074090928000000000100")) {
            wifibofeni.setVisibility(View.VISIBLE);
            mTvTipText2.setText(R.string.tv_tipName_2);
        } else if (type.equals("111c120024000810080300718000674200000000010000000000000000000000")) {
            weijiukusuccessicon.setVisibility(View.VISIBLE);
        } else if (type.equals("111c120024000810080200718001030000000000000071800101000000000000")) {
            gutai_bg.setVisibility(View.VISIBLE);
            mTvTipText2.setText(R.string.gutaiboot);
        } else if (type.equals("201c120024000810081200718001500000000000000071800152000000000040")){
            gutai_bg.setVisibility(View.VISIBLE);
            mTvTipText2.setVisibility(View.GONE);
            tv_triple_tip_key.setVisibility(View.VISIBLE);
            mTvTipText1.setText("开机解锁后，在照明灯关闭的状态下长按");
        } else if (type.equals("2000e00b04e1001016020071800090410000000000000000071800132a0100c0")) {
            bingba_bg.setVisibility(View.VISIBLE);
            mTvTipText2.setText("净化键5秒");
        } else if (type.equals("2000e00b04e1001008120071800132000000000000000000071800090b0000c0")) {
            Bitmap bitmap = BitmapUtil.getBitmapByResId(mActivityInstance,R.drawable.bingba132_start);
            bingba132_bg.setImageBitmap(bitmap);
            bingba132_bg.setVisibility(View.VISIBLE);

            mTvTipText2.setText("净化键5秒");
        } else if (type.equals("111c120024000810080200718000614100000000000071800009000000000000")) {
            bingba_bg.setVisibility(View.VISIBLE);
            mTvTipText2.setText(R.string.bingbaboot);
        } else if (type.equals("101c120024000810080200718000610000000000000000000000000000000000")) {
            bofen_double_title.setVisibility(View.VISIBLE);
            other_tilte.setVisibility(View.GONE);
            wifibofeni.setVisibility(View.VISIBLE);
        } else if (type.equals("111c120024000810080100718000384e00000000010074090928000000010100")) {
            mTvTipText2.setVisibility(View.GONE);
            dianshang_text.setVisibility(View.VISIBLE);
            wifibofeni.setVisibility(View.VISIBLE);
        } else if ("200c01842470c51408118adbf546a5a5c61526621e41118705bf34ce8a291b40".equals(type)) {
            // The QR-binding type hides both standard tips and relabels the button as a scan
            // button; onClickNext tests the same code to open the scanner.
            mTvTipText1.setVisibility(View.GONE);
            mTvTipText2.setVisibility(View.GONE);
            mTvTipText3.setText("扫描酒柜专属二维码，完成绑定");
            mIvJc310GuideImg.setVisibility(View.VISIBLE);
            btn_boot.setText("扫描");
        } else if ("200c01842470c5140811090c21bc8c1215d3d7721f65eb36d47ce359ce613640".equals(type)) {
            mTvTipText1.setVisibility(View.GONE);
            mTvTipText2.setVisibility(View.GONE);
            mTvTipText3.setText("长按“灯”按键，约5秒后\n温度显示框进入“F”模式，松开按键");
            mIvRfidGuideImg.setVisibility(View.VISIBLE);
        }
    }

    //进入绑定wifi判断连接网络状态
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bing_wifi_bg:
                break;
            case R.id.btn_boot:
                onClickNext();
                break;
            case R.id.wifi_cancel:
                // Hides the hotspot prompt and sets isgone, so a pending scan cycle stops at its
                // next isgone check.
                isgone = true;
                bing_wifi_lay.setVisibility(View.GONE);
                break;
        }
    }

    private void onClickNext() {
        // The QR type passes without the Wi-Fi check; every other type needs Utility.isWifi to be
        // true, otherwise the dialog below is shown.
        if ("200c01842470c51408118adbf546a5a5c61526621e41118705bf34ce8a291b40".equals(type) || Utility.isWifi(mActivityInstance)) {
            if ("101c120024000810080200718000610000000000000000000000000000000000".equals(type)) {//设置当前连接wifi是波分设备
                // For this type the first hotspot scan runs three seconds later through handler
                // message 0, while the prompt stays visible.
                handler.sendEmptyMessageDelayed(0, 3000);
                bing_wifi_lay.setVisibility(View.VISIBLE);
                isgone = false;
            } else if ("200c01842470c51408118adbf546a5a5c61526621e41118705bf34ce8a291b40".equals(type)) {//二维码绑定
                // The scanner opens only when AppUtil.checkCameraPermission returns true;
                // otherwise the tap does nothing further here.
                if(AppUtil.checkCameraPermission(mActivityInstance, true)){
                    Intent intent = new Intent(mActivityInstance, CaptureActivity.class);
                    startActivityForResult(intent, SCAN_QR_CODE);//跳转扫描页面
                }
            }else{
                // getIntent().setClass reuses the launching intent, so its extras carry on to
                // BindingWifiActivity.
                startActivity(getIntent().setClass(this, BindingWifiActivity.class));
            }
        } else {
            // Any exception while building or showing the dialog is printed and swallowed.
            try {
                CustomDialog.Builder builder = new CustomDialog.Builder(
                        mActivityInstance);
                builder.setMessage("继续操作需要打开手机wifi按钮，并确保连接了可使用的wifi网络");
                builder.setNegativeButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static final int SCAN_QR_CODE = 1001;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The scanner reports through extras: result_type 1 carries the text in result_string and
        // 2 means failure; other values, a null intent or missing extras are ignored.
        if (requestCode == SCAN_QR_CODE) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                if (bundle.getInt("result_type") == 1) {
                    String result = bundle.getString("result_string");
                    decodeQrCode(result);
                } else if (bundle.getInt("result_type") == 2) {
                    Toast.makeText(mActivityInstance, "扫描失败，请重试", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    private void decodeQrCode(String result) {
        HaierCodeUtils qrCode = new HaierCodeUtils(result);
        if (qrCode.isRightCode()) {
            // The MAC parsed from the code is saved under the mac preference, and type is added to
            // the launching intent's extras before forwarding.
            PreferencesUtils.putString(mActivityInstance, "mac", qrCode.getMac());
            Intent intent = getIntent().setClass(mActivityInstance, EditwineAddressActivity.class);
            intent.putExtra("type", type);
            startActivity(intent);
        } else {
            ToastUtils.show(mActivityInstance, "您扫描的可能不是有效的酒柜二维码，请重试");
        }
    }

    /**
     * Runs the polling loop on the main thread: message 0 runs controWifi, which posts message 0
     * again after three seconds until the device network is joined or polling stops; message 1
     * hides the prompt.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    controWifi();
                    break;
                case 1:
                    bing_wifi_lay.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };

    //扫描控制wifi
    private void controWifi() {
        wifiAdmin.startScan();//wifi服务开始扫描

        // 清空上一次的集合的数据
        list.clear();

        // With Wi-Fi off the run returns before reading results, and retries after three seconds
        // unless cancelled.
        if (wifiAdmin.checkState() != WifiManager.WIFI_STATE_ENABLED) {// 判断wifi是否是打开状态
            if (!isgone) {
                handler.sendEmptyMessageDelayed(0, 3000);
            }
            return;
        }

        list = wifiManager.getScanResults();//获取扫描结果
        // Example: U-CELL-1234 is 11 long, above 7, and starts with U-CELL, so it is taken; U-AB
        // is only 4 long and is skipped. Since contains U- already covers the prefix test, any
        // name over 7 with U- matches, and when several match the last one in the list wins.
        for (int i = 0; i < list.size(); i++) {
            String ssid = list.get(i).SSID.toString();
            if (ssid.length() > 7) {
                if (ssid.substring(0, 6).equals("U-CELL") || ssid.contains("U-")) {
                    devSSID = list.get(i).SSID;
                }
            }
        }

        // devSSID is never reset, so once set, later runs keep using it even if the scan no longer
        // shows it. While it is empty, the scan repeats after three seconds unless the user cancelled.
        // The delay gives each scan time to produce results before the next run reads them.
        if (devSSID == null || devSSID.equals("")) {
            if (!isgone) {
                handler.sendEmptyMessageDelayed(0, 3000);
            }
        } else {
            wifiAdmin.openWifi();
            // Saved WifiConfiguration entries keep SSIDs in double quotes, so the name is wrapped
            // to match; -1 means no saved entry matched.
            int netID = wifiAdmin.IsConfiguration("\"" + devSSID + "\"");
            if (netID != -1) {
                // 如果已经配置好
                if (wifiAdmin.ConnectWifi(netID)) {
                    // 连接wifi
                    getSSID();
                } else {
                    // A failed connect retries the whole cycle after three seconds without
                    // checking isgone.
                    handler.sendEmptyMessageDelayed(0, 3000);
                }
            } else {
                // The retry is queued, then an open, passwordless entry is added, so the next run
                // finds it through IsConfiguration and connects.
                handler.sendEmptyMessageDelayed(0, 3000);
                WifiConfiguration wifiConfig = wifiAdmin.CreateWifiInfo(devSSID,
                        null, WifiAdmin.TYPE_NO_PASSWORD);
                wifiAdmin.addNetwork(wifiConfig);
            }
        }

    }

    /**
     * Confirms the phone is now on the device hotspot using the same name test as controWifi; on a
     * match it opens EditwineAddressActivity with the launching extras and hides the prompt,
     * otherwise it polls again. A name of 7 characters or fewer schedules nothing, so polling ends
     * there.
     */
    private void getSSID() {
        String str = WifiUtils.getWifiTitle(this);

        System.out.println("-------------U-CELL----------------" + str);

        if ((str.length() > 7)) {
            if (str.substring(0, 6).equals("U-CELL") || str.contains("U-")) {
                System.out.println("-------------U-CELL----------------" + str);
                startActivity(getIntent().setClass(this, EditwineAddressActivity.class));
                bing_wifi_lay.setVisibility(View.GONE);
            } else {
                handler.sendEmptyMessageDelayed(0, 3000);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(bingdingbootActivityReceiver);
        // Drops pending scan runs so controWifi does not run after the activity is gone; only
        // message 0 is removed.
        handler.removeMessages(0);
    }

    /**
     * Both actions lead to finish; the action strings are the sending activities' class names,
     * matching the filter built in myOnCreate.
     */
    class BingdingbootActivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(BindSucessActivity.class.getName())) {
                finish();
            } else if (intent.getAction().equals(BindingWifiFailActivity.class.getName())) {
                finish();
            }
        }
    }
}
