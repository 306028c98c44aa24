/*
 * Walks a user through putting an appliance onto the home Wi-Fi. It first tries SmartLink through
 * uSDKDeviceManager with the typed router password. For supported type identifiers it can fall
 * back to a soft-AP flow: find a hotspot whose name starts with "U-", join it, read the device's
 * config info, write the router SSID and password into it, switch the phone back to the router,
 * then wait for the device to appear. Every step is chained through mSmartHandler messages: a step
 * posts a 30-second check, and on failure stores its restart code in mLastAction so
 * executeLastAction can post it again 5 s later. When an ISoftApListener has been supplied through
 * startSoftAp, failures and timeouts go to that listener instead of dialogs. The flow ends on the
 * success or failure screens, and broadcasts or EventBus events finish this activity.
 */
package com.telravan.haier.gradewine.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdarix.uhome.usdk.api.interfaces.IuSDKCallback;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKSmartLinkCallback;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKSoftApDeviceConfigInfoCallback;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceConfigInfo;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;
import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.base.BaseActivity;
import com.telravan.haier.gradewine.base.ISoftApConnectHelper;
import com.telravan.haier.gradewine.ui.widget.CustomDialog;
import com.telravan.haier.gradewine.util.AppLogger;
import com.telravan.haier.gradewine.util.AppMsgEvent;
import com.telravan.haier.gradewine.util.BitmapUtil;
import com.telravan.haier.gradewine.util.ListUtils;
import com.telravan.haier.gradewine.util.NetUtil;
import com.telravan.haier.gradewine.util.PreferencesUtils;
import com.telravan.haier.gradewine.util.StringUtils;
import com.telravan.haier.gradewine.util.ThreadPoolUtils;
import com.telravan.haier.gradewine.util.ToastUtils;
import com.telravan.haier.gradewine.util.UPlusUtil;
import com.telravan.haier.gradewine.util.Utility;
import com.telravan.haier.gradewine.util.WifiAdmin;
import com.telravan.haier.gradewine.util.WifiUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.Serializable;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 绑定Wi-Fi Activity
 *
 */
public class BindingWifiActivity extends BaseActivity implements View.OnClickListener, ISoftApConnectHelper {

    /**
     * Message codes for the 30-second timeout checks of steps 1 to 4. Each step posts its own code
     * delayed, and the matching check method removes it once it has run, so the check never runs
     * twice.
     */
    public static final int ACTION_CHECK_FK1 = 1201;
    public static final int ACTION_CHECK_FK2 = 1202;
    public static final int ACTION_CHECK_FK3 = 1203;
    public static final int ACTION_CHECK_FK4 = 1204;

    /**
     * 未在规定的时间内搜索到已连接路由器的设备
     * 需要输入正确的密码
     */
    public static final int ACTION_HAVE_NOT_FOUND_SPECIFIED_DEVICES = 1205;

    /**
     * 30秒后执行下一步操作
     */
    public static final int ACTION_WAIT_30S = 1206;

    /**
     * Message codes that start or restart a step. stepFailThenShowAlert stores one of them in
     * mLastAction so that executeLastAction can post it again.
     */
    public static final int ACTION_EXCUTE_FK1 = 1301;
    public static final int ACTION_EXCUTE_FK2 = 1302;
    public static final int ACTION_EXCUTE_FK3 = 1303;
    public static final int ACTION_EXCUTE_FK4 = 1304;
    public static final int ACTION_EXCUTE_FK6 = 1306;
    /**
     * Posted 3 s after step 1 starts a scan, so continueFk1 reads the scan results only after the
     * scan has had time to run.
     */
    public static final int ACTION_CONTINUE_FK1 = 1307;

    private static final long serialVersionUID = 5388233305535172040L;
    /**
     * Static manager reference, set lazily on the worker thread in getAPList.
     */
    public static uSDKDeviceManager mDeviceManager;

    @ViewInject(R.id.header_title)
    private TextView header_title;

    @ViewInject(R.id.myhone)
    private TextView myhone;

    @ViewInject(R.id.wifi_edit_ok)
    private TextView wifi_edit_ok;

    @ViewInject(R.id.lookicon)
    private ImageView lookicon;

    @ViewInject(R.id.mytext)
    private TextView mytext;

    @ViewInject(R.id.about_phone)
    private TextView about_phone;

    @ViewInject(R.id.about_jiuzhidao)
    private TextView about_jiuzhidao;

    @ViewInject(R.id.wifi_edit_cancel)
    private TextView wifi_edit_cancel;

    /**
     * True while the password field shows masked text; the lookicon click toggles it together with
     * the transformation method.
     */
    private boolean isHidden = true;

    @ViewInject(R.id.listView_edit_wifi)
    private ListView mApList;

    @ViewInject(R.id.edit_wifi_lay)
    private RelativeLayout edit_wifi_lay;

    @ViewInject(R.id.edit_wifi_bg)
    private TextView edit_wifi_bg;

    private WifiManager wifiManager;

    private String curSSID;

    @ViewInject(R.id.wifiedite)
    private EditText wifiedite;

    @ViewInject(R.id.newwifi)
    private Button newwifi;
    /**
     * Latest Wi-Fi scan results. Several methods reassign this field, step 1 clears it, and
     * WIFI_OK hands it to a new APAdapter.
     */
    private List<ScanResult> list;

    private WifiAdmin wifiAdmin;
    private uSDKDevice targetDevice;

    /**
     * Only read by getTargetuSDKDeviceInstance, and no shown code changes it from "withoutMac".
     */
    private String pickDeviceFlag = "withoutMac";
    private BindingWifiActivityReceiver bindingWifiActivityReceiver;
    /**
     * Time at which the SmartLink failure handed over to the soft-AP path.
     */
    private long startScanUWifi;


    /**
     * SSID of the device hotspot chosen by continueFk1; when several scan entries match, the last
     * one wins.
     */
    private String devSSID;
    /**
     * Set to the newest activity in myOnCreate and returned by getInstance; null until the first
     * creation.
     */
    private static BindingWifiActivity instance;

    @ViewInject(R.id.cleanicon)
    private TextView cleanicon;

    private String type;

    private uSDKDeviceManager uSDKDeviceMgr;

    private String pinltn;

    private String ssid;

    /**
     * Type identifier read from preferences key "type". The SmartLink callback compares each
     * device's type with it and uses it to decide on the soft-AP fallback.
     */
    private String devIdType;

    /**
     * Message code of the step to retry, or -1 for none. Every step resets it to -1 when it
     * starts, so an old retry is not posted again after the step has begun.
     */
    private int mLastAction;

    /**
     * Home router credentials, set on the newwifi click or through changeRouter. Steps 3, 4 and 6
     * read them again when they are restarted from the handler.
     */
    private String mRouterSsid;
    private String mRouterPwd;
    /**
     * Start times recorded as each step begins.
     */
    private long fk1Timestamp;
    private long fk2Timestamp;
    private long fk3Timestamp;
    private long fk4Timestamp;
    private long fk5Timestamp;
    /**
     * While true, handleMessage drops every message. removeHandlerMsg sets it, and only the
     * newwifi click clears it.
     */
    private boolean mJustRemoveAllTheFuckingMessages;
    /**
     * MAC address taken from a successful soft-AP config. ON_DEVICES_ADD events are matched
     * against it.
     */
    private String mac;
    private long fk6Timestamp;
    /**
     * Last step-3 callback values, kept so the ACTION_CHECK_FK3 timeout can repeat the check with
     * them. Both stay null if the callback never arrived, which sends the check into its failure
     * branch.
     */
    private uSDKErrorConst mFk3Result;
    /**
     * Last step-4 callback result, read again by the ACTION_CHECK_FK4 timeout.
     */
    private uSDKErrorConst mFk4ConfigResult;
    private uSDKDeviceConfigInfo mFk3ConfigInfo;
    /**
     * Counts automatic step-3 retries. At 0 a failure retries once by itself; from 1 on the alert
     * is shown instead.
     */
    private int mGetSoftApDeviceConfigInfoFailTimes;


    /**
     * Result codes posted by onSmartLinkResult and handled in mSmartHandler.
     */
    private static final int CONFIG_SUCCESS = 1229;
    private static final int CONFIG_FAILED = 1230;
    private static final int CONFIG_CANCEL_SUCCESS = 1231;
    private static final int CONFIG_CANCEL_FAILED = 1232;


    /**
     * When handled, this code refreshes the SSID label and posts itself again every 3 s.
     */
    public static final int REFRESH_WIFI_STATUS = 111011;

    /**
     * Posted once at creation and then re-posted every 10 s, until removeHandlerMsg empties the
     * queue or the stop flag drops it.
     */
    public static final int LOG_TIME = 111012;

    /**
     * Returns the most recently created instance, or null before any creation.
     */
    public static BindingWifiActivity getInstance() {
        return instance;
    }

    /**
     * Views are injected before any field is used. The SSID label is filled before initView
     * attaches listeners. The receiver and the EventBus registration made here are both undone in
     * onDestroy.
     */
    @Override
    protected void myOnCreate(Bundle savedInstanceState) {
        super.myOnCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_bindingwifi);
        // Fills the @ViewInject fields by id from the layout, so it has to follow setContentView.
        ViewUtils.inject(this);

        header_title.setText(R.string.connect);
        lookicon.setOnClickListener(this);
        cleanicon.setOnClickListener(this);
        newwifi.setOnClickListener(this);
        edit_wifi_lay.setOnClickListener(this);
        wifi_edit_cancel.setOnClickListener(this);
        wifi_edit_cancel.setText("刷新");
        wifi_edit_ok.setOnClickListener(this);

        wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        wifiAdmin = new WifiAdmin(BindingWifiActivity.this);
        // Starting list of scan results from the system, shown later by the refresh button.
        list = wifiManager.getScanResults();

        devIdType = PreferencesUtils.getString(BindingWifiActivity.this, "type");
        uSDKDeviceMgr = uSDKDeviceManager.getSingleInstance();

        // Fills the SSID label with the SSID the phone is connected to.
        checkWifiStatus();

        bindingWifiActivityReceiver = new BindingWifiActivityReceiver();
        // Action strings are the class names of the success and failure screens; the receiver
        // finishes this activity on either one.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BindSucessActivity.class.getName());//绑定成功界面
        filter.addAction(BindingWifiFailActivity.class.getName());//绑定失败界面
        this.registerReceiver(bindingWifiActivityReceiver, filter);//注册广播捕获

        EventBus.getDefault().register(this);
        initView();

        // Starts the self-repeating LOG_TIME message.
        mSmartHandler.sendEmptyMessage(LOG_TIME);
    }

    /**
     * Runs on the main thread. ON_CLICK_BTN_BIND_SUCCESS closes the screen. ON_DEVICES_ADD reports
     * success for each added device whose MAC equals the stored one, ignoring case. Before step 4
     * has stored a MAC, nothing matches.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppMsg(AppMsgEvent event) {
        switch (event) {
            case ON_CLICK_BTN_BIND_SUCCESS:
                finish();
                break;
            case ON_DEVICES_ADD:
                for (uSDKDevice device : event.getUSDKDevices()) {
                    if (mac != null && device != null && mac.equalsIgnoreCase(device.getDeviceMac())) {
                        onSmartLinkResult(mac);
                    }
                }
                break;
        }

    }

    /**
     * Reads the current SSID. An empty SSID shows a toast asking to turn Wi-Fi on and restart the
     * app. Otherwise the label shows the SSID when connected, or a not-on-Wi-Fi text.
     */
    private void checkWifiStatus() {
        ssid = WifiUtils.getWifiTitle(BindingWifiActivity.this);
        if (TextUtils.isEmpty(ssid)) {
            ToastUtils.show(
                    BindingWifiActivity.this,
                    "请确认设备WiFi是否打开?打开WiFi后退出APP，再重新进入APP");
        } else {
            if (!Utility.isConnected(this)) {
                if (myhone != null) {
                    myhone.setText("当前不在WiFi状态下");
                }
            } else {
                if (myhone != null) {
                    myhone.setText(ssid);
                }
            }
        }
    }

    /**
     * Clears the retry code and, through removeHandlerMsg, sets the stop flag before emptying the
     * queue, so late SDK callbacks cannot start steps on a destroyed screen. SmartLink is then
     * stopped and its result ignored.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(bindingWifiActivityReceiver);
        EventBus.getDefault().unregister(this);
        mLastAction = -1;
        removeHandlerMsg();


        uSDKDeviceManager.getSingleInstance().stopSmartLinkConfig(new IuSDKCallback() {
            @Override
            public void onCallback(uSDKErrorConst error) {

            }
        });
    }

    /**
     * Closing the progress dialog with Back cancels the flow the same way, but the activity stays
     * registered.
     */
    @Override
    protected void onDismissProgressByBackKey() {
        removeHandlerMsg();
        uSDKDeviceManager.getSingleInstance().stopSmartLinkConfig(new IuSDKCallback() {
            @Override
            public void onCallback(uSDKErrorConst error) {

            }
        });
    }

    /**
     * Tapping a row in the scan list opens the password dialog for that SSID and hides the list
     * panel.
     */
    private void initView() {

        editOnFocus();
        if(mApList != null) {
            mApList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View itemView, final int position, long id) {
                    // The adapter may still hold an older scan list than this field, which several
                    // places reassign. The position is checked against the adapter, and the SSID is
                    // taken from the tapped row.
                    if (parent.getCount() <= position) {
                        return;
                    }
                    curSSID = ((ScanResult) parent.getItemAtPosition(position)).SSID;
                    if (edit_wifi_lay != null) {
                        edit_wifi_lay.setVisibility(View.GONE);
                    }
                    setContent(curSSID);
                }
            });
        }
    }

    /**
     * Builds a dialog for the chosen SSID. The password field is hidden for "U-" hotspots, which
     * are joined as open networks. On OK, connectToRouterWifi runs on a pool thread, and its
     * callback, whatever the result, calls executeLastAction, which posts the stored failed step
     * again after 5 s.
     */
    private void setContent(final String curSSID) {
        final EditText passwordInput = new EditText(this);
        if (isUWifi(curSSID)) {
            passwordInput.setVisibility(View.GONE);
        } else {
            passwordInput.setVisibility(View.VISIBLE);
        }

        passwordInput.setSingleLine(false);
        passwordInput.setFocusable(true);
        passwordInput.setFocusableInTouchMode(true);
        // LengthFilter caps the typed password at 20 characters.
        passwordInput.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(20)});
        passwordInput.setBackgroundColor(Color.parseColor("#f5f3f0"));
        CustomDialog.Builder builder = new CustomDialog.Builder(
                this);
        builder.setContentView(passwordInput);
        builder.setTitle("已选择的Wi-Fi：" + curSSID);
        builder.setNegativeButton(R.string.cancel,
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(
                            DialogInterface dialog,
                            int which) {
                        dialog.cancel();
                    }
                });
        builder.setPositiveButton(R.string.ok,
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {


                        showProgressDialogIsCancel();
                        ThreadPoolUtils.execute(new Runnable() {
                            @Override
                            public void run() {
                                // Turns the Editable into a String; for the hidden field this is
                                // the empty string.
                                connectToRouterWifi(curSSID, passwordInput.getText() + "", new IExeListener() {
                                    @Override
                                    public void onResult(boolean bool, Object o) {
                                        executeLastAction();
                                    }
                                });
                            }
                        });

                        dialog.dismiss();
                    }
                });
        Dialog dialog = builder.create();
        // Only the buttons can close this dialog.
        dialog.setCanceledOnTouchOutside(false);
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refresh button: starts a scan and reads the cached results now. WIFI_OK, posted 1 s later,
     * reads the results again and rebuilds the list from them.
     */
    private void addNetwork() {
        showProgressDialog();
        if (wifiManager != null) {
            wifiAdmin.startScan();
            list = wifiManager.getScanResults();
        }
        mSmartHandler.sendEmptyMessageDelayed(WIFI_OK,1000);
    }

    /**
     * Click dispatcher. Any exception is printed so that a failed click leaves the screen open.
     */
    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.cleanicon:
                    wifiedite.setText("");
                    break;
                case R.id.edit_wifi_bg:
                    edit_wifi_lay.setVisibility(View.GONE);
                    break;
                case R.id.wifi_edit_cancel:
                    addNetwork();
                    break;
                case R.id.wifi_edit_ok:
                    edit_wifi_lay.setVisibility(View.GONE);
                    break;

                // Starts the flow. Clearing the stop flag lets the handler process messages again.
                // The router SSID loses any double quotes, so a value "Home" in quotes becomes
                // Home.
                case R.id.newwifi:
                    mJustRemoveAllTheFuckingMessages = false;
                    mRouterSsid = wifiAdmin.getSSID().replace("\"", "");
                    mRouterPwd = wifiedite.getText().toString();

                    // A blank password or one shorter than 8 characters is rejected with a toast.
                    // For example, 7 characters stop here and 8 pass on.
                    if (StringUtils.isBlank(mRouterPwd)) {
                        ToastUtils.show(this, "wifi密码不能为空");
                        return;
                    }

                    if (mRouterPwd.length() < 8) {
                        ToastUtils.show(this, "密码少于8位");
                        return;
                    }

                    // SmartLink gets the SSID read by checkWifiStatus, while mRouterSsid is kept
                    // for the soft-AP steps.
                    execOne2OneConfig(null, ssid, mRouterPwd, BindingWifiActivity.this);
                    break;

                // Switches between plain and masked text and swaps the icon, then puts the cursor
                // at the end of the text.
                case R.id.lookicon:
                    if (isHidden) {
                        wifiedite.setTransformationMethod(HideReturnsTransformationMethod
                                .getInstance());
                        lookicon.setImageResource(R.drawable.look_icon_sel);
                    } else {
                        wifiedite.setTransformationMethod(PasswordTransformationMethod
                                .getInstance());
                        lookicon.setImageResource(R.drawable.look_icon_nor);
                    }
                    isHidden = !isHidden;
                    CharSequence text = wifiedite.getText();
                    if (text instanceof Spannable) {
                        Spannable spanText = (Spannable) text;
                        Selection.setSelection(spanText, text.length());
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the clear icon only while the password field holds at least one character.
     */
    private void editOnFocus() {
        if(wifiedite != null) {
            wifiedite.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                    try {
                        if (s.toString().length() > 0) {
                            cleanicon.setVisibility(View.VISIBLE);
                        } else {
                            cleanicon.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
    }

    /**
     * Shows a cancellable progress dialog, then starts SmartLink with the given SSID and password.
     */
    private void execOne2OneConfig(String devIdType, String targetSSID,
                                   String targetPassWord, Context context) {
        showProgressDialogIsCancel();
        setDeviceBySmartLink(targetSSID, targetPassWord);
    }

    /**
     * Step 1 of soft AP. The 30-second check is posted before anything that can throw, so even
     * when the scan part fails and is logged, checkFk1AndRemoveCheckAction still runs later. The
     * results are read 3 s after the scan starts, through ACTION_CONTINUE_FK1.
     */
    private void step1ScanUWifi() {
        try {
            AppLogger.e("step1ScanUWifi");
            mLastAction = -1;
            fk1Timestamp = System.currentTimeMillis();
            mSmartHandler.sendEmptyMessageDelayed(ACTION_CHECK_FK1, 30 * 1000);
            wifiAdmin.startScan();
            list.clear();
            if (wifiAdmin.checkState() == WifiManager.WIFI_STATE_ENABLED) {
                wifiAdmin.startScan();
            }
            mSmartHandler.sendEmptyMessageDelayed(ACTION_CONTINUE_FK1, 3000);
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.e("step1ScanUWifi:Exception:" + e + "\n" + e.getMessage());
        }
    }

    /**
     * Keeps the last scanned SSID longer than 7 characters that starts with "U-". For example,
     * "U-CELL-12" (9 characters) is taken and "U-AB" (4) is skipped. The check then runs straight
     * away.
     */
    private void continueFk1() {
        try {
            AppLogger.e("continueFk1");
            wifiAdmin.startScan();
            list = wifiManager.getScanResults();
            for (int i = 0; i < list.size(); i++) {
                String wifis = list.get(i).SSID.toString();
                if (wifis.length() > 7 && isUWifi(wifis)) {
                    devSSID = list.get(i).SSID;
                }
            }

            checkFk1AndRemoveCheckAction();
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.e("continueFk1:Exception:" + e);
        }
    }

    /**
     * With a device hotspot found, it opens BindTipsActivity and passes this activity to it.
     * Otherwise it stops every message and opens the failure screen. Either way the pending
     * 30-second check is removed so the decision is not made twice.
     */
    private void checkFk1AndRemoveCheckAction() {
        AppLogger.e("checkFk1AndRemoveCheckAction");
        if (isUWifi(devSSID)) {
            startActivity(BindTipsActivity.createIntent(mActivityInstance, this));
            dismissProgressDialog();
        } else {
            removeHandlerMsg();
            startActivity(BindingWifiFailActivity.createIntent(mActivityInstance, "配置失败"));
            dismissProgressDialog();
        }
        mSmartHandler.removeMessages(ACTION_CHECK_FK1);
    }


    // 连接U-CELL
    private void step2ConnectUWifi() {
        // Step 2 joins the device hotspot. Without a devSSID only the 30-second check runs, and it
        // calls checkFk2IsConnectUWifi.
        AppLogger.e("step2ConnectUWifi");
        mLastAction = -1;
        fk2Timestamp = System.currentTimeMillis();
        mSmartHandler.sendEmptyMessageDelayed(ACTION_CHECK_FK2, 30 * 1000);

        if (devSSID != null && !devSSID.equals("")) {
            wifiAdmin.openWifi();
            checkFk2IsConnectUWifi();
        }
    }

    private void checkFk2IsConnectUWifi() {
        // The SSID is wrapped in double quotes, the form used by saved Android Wi-Fi
        // configurations. A saved network is connected directly. An unsaved one is added as an
        // open network, and the user is then asked to connect by hand with step 2 stored as the
        // retry.
        AppLogger.e("checkFk2IsConnectUWifi");
        int netId = wifiAdmin.IsConfiguration("\"" + devSSID + "\"");

        if (netId != -1) {

            // Once connected, step3 follows after the retry delay.
            if (wifiAdmin.ConnectWifi(netId)) {
                //连接成功
                mLastAction = ACTION_EXCUTE_FK3;
                executeLastAction();
            } else {
                //连接失败
                stepFailThenShowAlert(Settings.ACTION_WIFI_SETTINGS, "手机网络未自动切换到“U-”开头的酒柜热点，" +
                        "请手动连接酒柜热点", ACTION_EXCUTE_FK2);
            }
        } else {
            wifiAdmin.addNetwork(wifiAdmin.CreateWifiInfo(devSSID, null, WifiAdmin.TYPE_NO_PASSWORD));
            stepFailThenShowAlert(Settings.ACTION_WIFI_SETTINGS, "手机网络未自动切换到“U-”开头的酒柜热点，" +
                    "请手动连接酒柜热点", ACTION_EXCUTE_FK2);
        }
        mSmartHandler.removeMessages(ACTION_CHECK_FK2);
    }

	/*
     使用SoftAP 配置设备WiFi
	 */

    /**
     * 开始获取Soft配置
     */
    private void step3GetSoftApConfig(final String apName, final String apPass) {
        // Step 3. The 30-second check is posted only when none is pending, so calls coming back
        // through checkFk2IsConnectUWifi do not stack timeouts. Off the hotspot, the method loops
        // back through the connect check.
        AppLogger.e("step3GetSoftApConfig");
        mLastAction = -1;
        fk3Timestamp = System.currentTimeMillis();
        //30S后检查获取配置信息的结果
        if (!mSmartHandler.hasMessages(ACTION_CHECK_FK3)) {
            mSmartHandler.sendEmptyMessageDelayed(ACTION_CHECK_FK3, 30 * 1000);
        }

        String wifiTitle = WifiUtils.getWifiTitle(BindingWifiActivity.this);
        System.out.println("-------------U-CELL----------------" + wifiTitle);
        if (isUWifi(wifiTitle)) {
            //如果连接到U-CELL-XXXX无线网络执行
            AppLogger.e("step3GetSoftApConfig:getSoftApDeviceConfigInfo");
            // The callback stores the error and config info in fields before checking them, so the
            // timeout check can reuse the same values later.
            uSDKDeviceManager.getSingleInstance().getSoftApDeviceConfigInfo(new IuSDKSoftApDeviceConfigInfoCallback() {
                @Override
                public void onSoftApDeviceConfigInfoCallback(final uSDKErrorConst err, final uSDKDeviceConfigInfo deviceConfigInfo) {
                    mFk3ConfigInfo = deviceConfigInfo;
                    mFk3Result = err;
                    checkFk3IsGetConfigInfoSucc(mFk3Result, mFk3ConfigInfo, apName, apPass);
                }
            });
        } else {
            // Not yet on the hotspot: go back through the connect check, which schedules step3
            // again on success.
            checkFk2IsConnectUWifi();
        }
    }

    /**
     * Text of the step-3 alert. stepFailThenShowAlert compares a message with it to pick the
     * disconnect-and-reconnect button label.
     */
    private String mFk3TipText = "配置出现错误，请断开手机与“U-”开头的酒柜热点的连接，并重新连接";

    /**
     * On success with a supported type, it goes on to step 4. An unsupported type fails through
     * the listener or through CONFIG_FAILED. On failure with mobile data on, the user is sent to
     * the data settings. Otherwise the first failure retries step 3 in 5 s and later ones show the
     * alert.
     */
    private void checkFk3IsGetConfigInfoSucc(uSDKErrorConst err, uSDKDeviceConfigInfo deviceConfigInfo, String apName, String apPass) {
        // Local value used only for the log line; the mac field is not changed here.
        String mac = deviceConfigInfo != null ? deviceConfigInfo.getDeviceMac() : "";
        AppLogger.e("checkFk3IsGetConfigInfoSucc:"
                + "onSoftApDeviceConfigInfoCallback:"
                + "\n" + err + "\n"
                + "mac:" + mac);

        if (deviceConfigInfo != null && err == uSDKErrorConst.RET_USDK_OK) {
            if (checkDeviceIsSupportSmartLinkAndSoftAp(deviceConfigInfo.getTypeIdentifier())) {
                step4SendRouterPwdToDevice(deviceConfigInfo, apName, apPass);
            } else if (mSoftApListener != null) {
                mSoftApListener.onFail();
            } else {
                onSmartLinkResult(null);
            }
        } else {
            if (NetUtil.IsMobileNetConnect(mActivityInstance)) {
                stepFailThenShowAlert(Settings.ACTION_DATA_ROAMING_SETTINGS, "连接“U-”开头的酒柜热点后，" +
                        "请关闭手机“数据网络”", ACTION_EXCUTE_FK3);
            } else {
                if (mGetSoftApDeviceConfigInfoFailTimes < 1) {
                    mLastAction = ACTION_EXCUTE_FK3;
                    executeLastAction();
                    mGetSoftApDeviceConfigInfoFailTimes++;
                } else {
                    stepFailThenShowAlert(Settings.ACTION_WIFI_SETTINGS, mFk3TipText, ACTION_EXCUTE_FK3);
                }
            }
        }
        mSmartHandler.removeMessages(ACTION_CHECK_FK3);
    }

    /**
     * Exact string match against four fixed type identifiers; a null identifier matches none and
     * gives false.
     */
    public static boolean checkDeviceIsSupportSmartLinkAndSoftAp(String typeIdentifier) {
        AppLogger.e("checkDeviceIsSupportSmartLinkAndSoftAp:" + typeIdentifier);
        return "2000e00b04e1001016020071800090410000000000000000071800132a0100c0".equals(typeIdentifier)
                || "2000e00b04e1001008120071800132000000000000000000071800090b0000c0".equals(typeIdentifier)
                || "200c01842470c5140811090c21bc8c1215d3d7721f65eb36d47ce359ce613640".equals(typeIdentifier)
                || "201c120024000810081200718001500000000000000071800152000000000040".equals(typeIdentifier);
    }

    /**
     * 向智能酒柜写入连接家ssid,plain
     */
    private void step4SendRouterPwdToDevice(final uSDKDeviceConfigInfo deviceConfigInfo, String apName, String apPass) {
        // Step 4 writes the router SSID and password into the config object and hands it to
        // configDeviceBySoftAp. The same object is held in mFk3ConfigInfo, so a restart through
        // ACTION_EXCUTE_FK4 sends it again.
        AppLogger.e("step4SendRouterPwdToDevice");
        mLastAction = -1;
        fk4Timestamp = System.currentTimeMillis();
        mSmartHandler.sendEmptyMessageDelayed(ACTION_CHECK_FK4, 30 * 1000);
        deviceConfigInfo.setApSid(apName);
        deviceConfigInfo.setApPassword(apPass);
        AppLogger.e("step4SendRouterPwdToDevice:configDeviceBySoftAp");
        uSDKDeviceManager.getSingleInstance().configDeviceBySoftAp(deviceConfigInfo, new IuSDKCallback() {
            @Override
            public void onCallback(uSDKErrorConst error) {
                mFk4ConfigResult = error;
                checkFk4IsSoftApConfigSuccess(mFk4ConfigResult, deviceConfigInfo);
            }
        });
    }

    /**
     * Also runs as the 30-second timeout, where a null result takes the error branch. On success
     * the MAC falls back to getMac when getDeviceMac is empty. The listener, when present, is told
     * of success once and then cleared.
     */
    private void checkFk4IsSoftApConfigSuccess(uSDKErrorConst error, uSDKDeviceConfigInfo deviceConfigInfo) {
        String configMac = deviceConfigInfo != null ? deviceConfigInfo.getDeviceMac() : "";
        AppLogger.e("checkFk4IsSoftApConfigSuccess:"
                + "configDeviceBySoftApCallback:"
                + "\n" + error + "\n"
                + "mac:" + configMac);

        if (error == uSDKErrorConst.RET_USDK_OK) {
            mac = deviceConfigInfo.getDeviceMac();
            if (TextUtils.isEmpty(mac)) {
                mac = deviceConfigInfo.getMac();
            }

            final boolean isAdded;
            CellarCollectActivity activity = CellarCollectActivity.getInstance();
            // The device counts as already added only if CellarCollectActivity exists and its
            // device list holds this MAC; an empty or missing list counts as not added.
            if (activity != null && !ListUtils.isEmpty(activity.getDevicesList())) {
                isAdded = UPlusUtil.haveDevice(activity.getDevicesList(), mac);
            } else {
                isAdded = false;
            }


            if (isAdded) {
                startActivity(new Intent(mActivityInstance, BindSucessActivity.class));
                removeHandlerMsg();
                if (mSoftApListener != null) {
                    mSoftApListener.onSuccess();
                    mSoftApListener = null;
                }
                finish();
            } else {
                // Not yet listed, so the phone is moved back to the router. Success goes on to
                // step 6; failure asks the user to reconnect, with step 4 stored as the retry.
                connectToRouterWifi(mRouterSsid, mRouterPwd, new IExeListener() {
                    @Override
                    public void onResult(boolean success, Object obj) {
                        if (success) {
                            step6CheckWifiIsEqualsFirstTime();
                        } else {
                            stepFailThenShowAlert(Settings.ACTION_WIFI_SETTINGS, "手机网络未自动切回到“" + mRouterSsid + "”家庭" +
                                    " WiFi，请手动连接 “" + mRouterSsid + "”后，再继续操作", ACTION_EXCUTE_FK4);
                        }
                    }
                });
            }
        } else {
            // The send failed. The dialog's button removes the progress dialog and the pending
            // check, and any dismissal clears the retry code, so no step is posted again.
            CustomDialog.Builder builder = new CustomDialog.Builder(mActivityInstance);
            builder.setMessage("向酒柜发送连网信息失败，请断开酒柜电源，" +
                    "上电后重新设置酒柜进入热点模式");
            builder.setNegativeButton("确定",
                    new android.content.DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            dismissProgressDialog();
                            mSmartHandler.removeMessages(ACTION_CHECK_FK4);
                        }
                    });
            CustomDialog dialog = builder.create();

            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialogInterface) {

                    mLastAction = -1;
                }
            });
            dialog.show();
        }
        mSmartHandler.removeMessages(ACTION_CHECK_FK4);
    }

    /**
     * Step 6 posts a 90-second timeout on each call, so a retry adds a fresh one. contains() also
     * accepts an SSID still in quotes, since "\"Home\"" contains Home. On a match, success comes
     * from an ON_DEVICES_ADD event for the stored MAC, or the timeout fires.
     */
    private void step6CheckWifiIsEqualsFirstTime() {
        AppLogger.e("step6CheckWifiIsEqualsFirstTime");
        mLastAction = -1;
        fk6Timestamp = System.currentTimeMillis();

        String curWifi = wifiAdmin.getSSID();
        mSmartHandler.sendEmptyMessageDelayed(ACTION_HAVE_NOT_FOUND_SPECIFIED_DEVICES, 90 * 1000);

        if (!curWifi.contains(mRouterSsid)) {
            stepFailThenShowAlert(Settings.ACTION_WIFI_SETTINGS,
                    "手机网络当前连接的“" + curWifi + "”与最初连接的“" + mRouterSsid + "”不一致，" +
                            "请手动连接“" + mRouterSsid + "”后，再继续操作",
                    ACTION_EXCUTE_FK6);
        }
    }

    /**
     * 一键配置智能酒柜
     *
     * @param targetSSID
     * @param targetPassWord
     */
    private void setDeviceBySmartLink(String targetSSID, String targetPassWord) {
        // Asks CellarCollectActivity, if it exists, to refresh its device list before configuring.
        // The SDK call gets the SSID, the password, null, 70 and false, as written here.
        AppLogger.e("app开始配置：" + "uSDKDeviceManager.getSingleInstance().configDeviceBySmartLink");

        CellarCollectActivity collectActivity = CellarCollectActivity.getInstance();
        if (collectActivity != null) {
            collectActivity.refreshDevicesList();
        }
        uSDKDeviceManager.getSingleInstance().configDeviceBySmartLink(targetSSID
                , targetPassWord, null, 70, false, new IuSDKSmartLinkCallback() {
                    @Override
                    public void onSmartLinkCallback(uSDKDevice device, uSDKErrorConst err) {
                        final String mac = device != null ? device.getDeviceMac() : "";
                        AppLogger.e("onSmartLinkCallback:"
                                + "\nuSDKDevice:" + device
                                + "\nmac:" + mac
                                + "\nuSDKErrorConst:" + err);

                        // A device of another type restarts SmartLink with the same credentials
                        // instead of reporting a result.
                        if (device != null && !devIdType.equals(device.getTypeIdentifier())) {
                            setDeviceBySmartLink(targetSSID, targetPassWord);
                            return;
                        }
                        if (uSDKErrorConst.RET_USDK_OK == err) {
                            onSmartLinkResult(device.getDeviceMac());
                        } else {
                            //如果是支持SmartLink和SoftAp的设备，就直接SoftAp配置
                            if (checkDeviceIsSupportSmartLinkAndSoftAp(devIdType)) {
                                startScanUWifi = System.currentTimeMillis();
                                mSmartHandler.sendEmptyMessage(TRY_WITH_SOFT_AP);
                            } else {
                                onSmartLinkResult(null);
                            }
                        }
                    }
                });
    }

    // 使用软连接
    private static final int TRY_WITH_SOFT_AP = 11;

    /**
     * Sets the stop flag as well as emptying the queue. Messages posted later, for example from
     * SDK callbacks, are therefore also dropped until the newwifi click clears the flag.
     */
    private void removeHandlerMsg() {
        mLastAction = -1;
        mJustRemoveAllTheFuckingMessages = true;
        mSmartHandler.removeMessages(0);
        mSmartHandler.removeCallbacksAndMessages(null);
    }

    // 消息管理中心
    Handler mSmartHandler = new Handler() {
        // Dispatches every step code on the thread that created the handler. Exceptions are
        // printed so that one failing step does not crash the screen.
        public void handleMessage(Message msg) {
            try {
                if (mJustRemoveAllTheFuckingMessages) {
                    AppLogger.e("mJustRemoveAllTheFuckingMessages:true");
                    return;
                }
                AppLogger.e("handleMessage:" + msg.what);
                switch (msg.what) {

                    case TRY_WITH_SOFT_AP:
                        step1ScanUWifi();
                        break;
                    case REFRESH_WIFI_STATUS:
                        checkWifiStatus();
                        this.sendEmptyMessageDelayed(REFRESH_WIFI_STATUS, 3000);
                        break;
                    // Stops every further message, tells the listener if there is one, and then
                    // opens the address screen with the "type" extra.
                    case CONFIG_SUCCESS:
                        removeHandlerMsg();

                        Intent intent = new Intent(BindingWifiActivity.this, EditwineAddressActivity.class);
                        intent.putExtra("type", type);
                        if(mSoftApListener != null) {
                            mSoftApListener.onSuccess();
                            startActivity(intent);
                        }else {
                            startActivity(intent);
                        }
                        dismissProgressDialog();
                        break;
                    case CONFIG_CANCEL_SUCCESS:
                        break;
                    case CONFIG_CANCEL_FAILED:
                        break;
                    // Clears the stored "mac" preference before showing the failure screen.
                    case CONFIG_FAILED:
                        dismissProgressDialog();
                        PreferencesUtils.putString(BindingWifiActivity.this, "mac", null);
                        startActivity(new Intent(mActivityInstance, BindingWifiFailActivity.class));
                        break;
                    case LOG_TIME:
                        sendEmptyMessageDelayed(LOG_TIME, 10 * 1000);
                        break;
                    case ACTION_CHECK_FK1:
                        checkFk1AndRemoveCheckAction();
                        break;
                    case ACTION_EXCUTE_FK1:
                        step1ScanUWifi();
                        break;
                    case ACTION_CONTINUE_FK1:
                        continueFk1();
                        break;
                    case ACTION_CHECK_FK2:
                        checkFk2IsConnectUWifi();
                        break;
                    case ACTION_EXCUTE_FK2:
                        step2ConnectUWifi();
                        break;
                    case ACTION_CHECK_FK3:
                        // Timeout checks run again with the values stored by the last callbacks.
                        checkFk3IsGetConfigInfoSucc(mFk3Result, mFk3ConfigInfo, mRouterSsid, mRouterPwd);
                        break;
                    case ACTION_EXCUTE_FK3:
                        step3GetSoftApConfig(mRouterSsid, mRouterPwd);
                        break;
                    case ACTION_CHECK_FK4:
                        checkFk4IsSoftApConfigSuccess(mFk4ConfigResult, mFk3ConfigInfo);
                        break;
                    case ACTION_EXCUTE_FK4:
                        step4SendRouterPwdToDevice(mFk3ConfigInfo, mRouterSsid, mRouterPwd);
                        break;
                    case ACTION_EXCUTE_FK6:
                        step6CheckWifiIsEqualsFirstTime();
                        break;

                    // At the end of the extra 30-second wait, the flow goes to WIFI_FAIL. A
                    // success that arrives earlier calls removeHandlerMsg, which removes this
                    // message.
                    case ACTION_WAIT_30S:
                        mSmartHandler.obtainMessage(WIFI_FAIL).sendToTarget();
                        return;
                    // Step-6 timeout. With a listener it only reports the failure. Otherwise the
                    // user can wait 30 s more, which ends in WIFI_FAIL unless the device appears
                    // first, or can cancel and go to WIFI_FAIL now.
                    case ACTION_HAVE_NOT_FOUND_SPECIFIED_DEVICES:
                        //耗时太久了
                    {
                        if(mSoftApListener != null) {
                            mSoftApListener.onFail();
                            return;
                        }

                        CustomDialog.Builder builder = new CustomDialog.Builder(mActivityInstance);
                        builder.setMessage("未搜索到已连接" + mRouterSsid + "的家电，请确保家电距离路由器不能太远，" +
                                "并确保输入了正确的Wi-Fi密码");
                        builder.setNegativeButton("继续等待30S",
                                new android.content.DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        mSmartHandler.sendEmptyMessageDelayed(ACTION_WAIT_30S, 30 * 1000);
                                    }
                                });
                        builder.setPositiveButton("取消",
                                new android.content.DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        dismissProgressDialog();
                                        mSmartHandler.obtainMessage(WIFI_FAIL).sendToTarget();
                                    }
                                });

                        CustomDialog dialog = builder.create();
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                        return;
                    }
                    // Reads the scan results again and shows them in a new adapter.
                    case WIFI_OK:
                        dismissProgressDialog();
                        list = wifiManager.getScanResults();
                        mApList.setAdapter(new APAdapter(list));
                        break;
                    // Stops every message, opens the failure screen and hides the Wi-Fi list
                    // panel.
                    case WIFI_FAIL:
                        System.out.println("--------WIFI_FAIL-----1-----");
                        removeHandlerMsg();
                        startActivity(new Intent(mActivityInstance, BindingWifiFailActivity.class));
                        dismissProgressDialog();
                        edit_wifi_lay.setVisibility(View.GONE);
                        break;
                    default:

                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    };


    /**
     * Message codes used by the list refresh and failure paths; they do not clash with the other
     * codes handled above.
     */
    final int WIFI_OK = 514;

    final int WIFI_FAIL = 515;

    final int CONNECT = 516;

    /**
     * Shows one row per scan result with its SSID. The icon is the same full-signal drawable for
     * every row, whatever the signal strength. Rows are reused through the ScanHolder tag.
     */
    class APAdapter extends BaseAdapter {

        List<ScanResult> mResult;

        public APAdapter(List<ScanResult> mResult) {
            this.mResult = mResult;
        }

        @Override
        public int getCount() {
            return mResult.size();
        }

        @Override
        public Object getItem(int position) {
            return mResult.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                ScanHolder holder = null;
                if (convertView == null) {
                    convertView = LayoutInflater.from(mActivityInstance).inflate(
                            R.layout.item_wifi, null);
                    holder = new ScanHolder();
                    holder.mText = (TextView) convertView
                            .findViewById(R.id.item_wifi_content);
                    holder.mImageView = (ImageView) convertView
                            .findViewById(R.id.imageView_wifi);

                    convertView.setTag(holder);
                } else {
                    holder = (ScanHolder) convertView.getTag();
                }
                // The SSID is set only when the position is inside the list.
                if (ListUtils.getSize(mResult) > position) {
                    holder.mText.setText(mResult.get(position).SSID);
                }
                holder.mImageView.setBackgroundDrawable(BitmapUtil.getBitmapDrawableByResId(mActivityInstance, R.drawable.stat_sys_wifi_signal_4));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }

        class ScanHolder {
            TextView mText;
            ImageView mImageView;
        }
    }

    /**
     * 接收绑定成功界面广播关闭当前绑定Activity
     *
     */
    class BindingWifiActivityReceiver extends BroadcastReceiver implements Serializable {

        private static final long serialVersionUID = 3353146724554191546L;

        @Override
        public void onReceive(Context context, Intent intent) {

            // Both registered actions finish the activity; any other action is ignored.
            if (intent.getAction().equals(BindSucessActivity.class.getName())) {
                finish();
            } else if (intent.getAction().equals(BindingWifiFailActivity.class.getName())) {
                finish();
            }

        }
    }

    /**
     * Set by startSoftAp. While it is non-null, failures and timeouts are reported to it instead
     * of opening dialogs. checkFk4IsSoftApConfigSuccess clears it after success.
     */
    ISoftApConnectHelper.ISoftApListener mSoftApListener;

    private uSDKDeviceConfigInfo mUSDKDeviceConfigInfo;

    /**
     * Empties the password field each time the screen is restarted.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        wifiedite.setText("");
    }

    /**
     * Refreshes the SSID label on every resume, since the phone may have switched networks in the
     * meantime.
     */
    @Override
    protected void onResume() {
        super.onResume();
        checkWifiStatus();
    }

    /*
    * 自动寻找热点回调
     */
    private void onSmartLinkResult(String mac) {
        // A non-empty MAC is saved under "mac" in preferences and CONFIG_SUCCESS is posted; a null
        // or empty one posts CONFIG_FAILED. Posting instead of calling moves the result onto the
        // handler's thread, where the stop flag can still drop it.
        if (!TextUtils.isEmpty(mac)) {
            uSDKDeviceManager.getSingleInstance().getDevice(mac);
            PreferencesUtils.putString(this, "mac", mac);
            mSmartHandler.obtainMessage(CONFIG_SUCCESS).sendToTarget();
        } else {
            mSmartHandler.obtainMessage(CONFIG_FAILED).sendToTarget();
        }
        mLastAction = -1;
    }

    /**
     * Posts the stored step after 5 s, unless no step is stored (-1) or that code is already
     * queued, so repeated calls do not duplicate the retry.
     */
    public void executeLastAction() {
        if (mSmartHandler != null && mLastAction != -1) {
            if (!mSmartHandler.hasMessages(mLastAction)) {
                mSmartHandler.sendEmptyMessageDelayed(mLastAction, 5 * 1000);
            }
        }
    }

    /**
     * With the "withoutMac" flag, the passed object is cast and returned as the device.
     */
    private uSDKDevice getTargetuSDKDeviceInstance(Object targetDeviceObject) {
        uSDKDevice result = null;
        uSDKDeviceManager deviceMgrInstance = uSDKDeviceManager.getSingleInstance();
        if (pickDeviceFlag.equals("withoutMac")) {
            //没拿Mac，则取用Search接口返回的设备对象
            result = (uSDKDevice) targetDeviceObject;
        } else {
            result = deviceMgrInstance.getDeviceByMac(null);
        }
        return result;
    }

    /**
     * Runs on a new thread. It creates the static manager when needed, scans and posts the result
     * to the handler, and then requests soft-AP config info, whose result is ignored.
     */
    private void getAPList() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (mDeviceManager == null) {
                    mDeviceManager = uSDKDeviceManager.getSingleInstance();
                }
                searchDevices();
                mDeviceManager.getSoftApDeviceConfigInfo(new IuSDKSoftApDeviceConfigInfoCallback() {
                    @Override
                    public void onSoftApDeviceConfigInfoCallback(uSDKErrorConst err, uSDKDeviceConfigInfo deviceConfigInfo) {

                    }
                });
            }
        }).start();
    }

    /**
     * Runs off the main thread and reports through the handler. A non-empty result list posts
     * WIFI_OK and an empty one posts WIFI_FAIL with a no-hotspots text.
     */
    private void searchDevices() {
        try {
            wifiAdmin.startScan();
            list = wifiManager.getScanResults();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 发送消息取消Dialog提示
        if (!ListUtils.isEmpty(list)) {
            mSmartHandler.obtainMessage(WIFI_OK).sendToTarget();
        } else {
            mSmartHandler.obtainMessage(WIFI_FAIL, "设备周边没有WiFi热点").sendToTarget();
        }
    }

    /**
     * Entry point for the external helper. It keeps the listener and starts step 3 with the router
     * credentials stored by newwifi or changeRouter.
     */
    @Override
    public void startSoftAp(ISoftApConnectHelper.ISoftApListener softApListener) {
        mSoftApListener = softApListener;
        step3GetSoftApConfig(mRouterSsid, mRouterPwd);
    }

    /**
     * Replaces the stored router credentials used by steps 3, 4 and 6.
     */
    @Override
    public void changeRouter(String ssid, String pwd) {
        mRouterSsid = ssid;
        mRouterPwd = pwd;
    }

    /**
     * False for a null or empty name. Otherwise true for names starting with "U-", which already
     * covers "U-CELL". For example "U-CELL-AB" gives true and "MyHome" gives false.
     */
    private boolean isUWifi(String wifi) {
        boolean result = false;
        if (TextUtils.isEmpty(wifi)) {
            AppLogger.e("isUWifi:" + result);
            return result;
        }
        result = wifi.startsWith("U-CELL") || wifi.startsWith("U-");
        AppLogger.e("isUWifi:" + result);
        return result;
    }

    /**
     * Stores the retry code first, so it is kept even when a listener takes the result. A listener
     * gets onRouterChange for the router-mismatch text used by step 6 and onFail for every other
     * message. Without a listener a dialog opens, and its cancel button stops the flow and shows
     * the failure screen.
     */
    private void stepFailThenShowAlert(final String action, String msg, final int lastAction) {
        mLastAction = lastAction;

        if(mSoftApListener != null) {
            if (msg.contains("不一致")) {
                mSoftApListener.onRouterChange();
            } else {
                mSoftApListener.onFail();
            }
            return;
        }

        AppLogger.e("stepFailThenShowAlert:"
                + "\naction:" + action
                + "\nmsg:" + msg
                + "\nlastAction:" + lastAction);

        CustomDialog.Builder builder = new CustomDialog.Builder(mActivityInstance);
        builder.setMessage(msg);
        builder.setNegativeButton((mFk3TipText.equals(msg) ? "去断开重连" : "去连接"),
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {//确定
                        AppLogger.e("stepFailThenShowAlert:clickNegativeButton");
                        dialog.dismiss();
                        // The Wi-Fi settings action opens the in-screen network list. Picking a
                        // network there reconnects, then executeLastAction runs the stored step
                        // again. Other actions open the matching system settings screen.
                        if (Settings.ACTION_WIFI_SETTINGS.equals(action)) {
                            showWifiList();
                        } else {
                            startActivity(new Intent(action));
                        }
                    }
                });
        builder.setPositiveButton("取消",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {//取消
                        AppLogger.e("stepFailThenShowAlert:clickPositiveButton");
                        dialog.dismiss();
                        dismissProgressDialog();
                        removeHandlerMsg();
                        startActivity(new Intent(mActivityInstance,
                                BindingWifiFailActivity.class));
                    }
                });
        // Errors while showing the dialog are ignored.
        try {
            CustomDialog customDialog = builder.create();
            customDialog.setCanceledOnTouchOutside(false);
            customDialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Starts a scan, loads the list on a worker thread, and shows the list panel right away; the
     * rows fill in when WIFI_OK arrives.
     */
    private void showWifiList() {
        try {
            if (wifiAdmin != null) {
                wifiAdmin.startScan();
            }
            getAPList();
            edit_wifi_lay.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callback from connectToRouterWifi: whether the connect call succeeded, plus an optional
     * reason, which is null in every call made here.
     */
    public interface IExeListener {
        void onResult(boolean success, Object reason);
    }

    /**
     * A saved network is connected and the result reported. An unsaved one is added from the scan
     * results, and then the method calls itself, so it is found the second time. In that branch
     * the outer call returns false and the listener gets the result from the inner call.
     */
    @Override
    public boolean connectToRouterWifi(final String routerSsid, final String routerPwd, final IExeListener listener) {
        AppLogger.e("连接路由器，start-connectToRouterWifi");

        // The Timer reports false on its own thread after 3 × 60 × 1000 = 180000 ms. Both branches
        // cancel it after their synchronous calls, so it fires only if those calls take longer
        // than three minutes.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onResult(false, null);
                }
            }
        }, 3 * 60 * 1000);

        List<ScanResult> result = wifiAdmin.getScanResults();
        // Saved configurations are looked up by the SSID in double quotes, as in the hotspot
        // lookup of step 2.
        int netId = wifiAdmin.IsConfiguration("\"" + routerSsid + "\"");
        boolean connected = false;
        if (netId != -1) {
            wifiAdmin.getConfiguration();
            {
                connected = wifiAdmin.ConnectWifi(netId);
                timer.cancel();
                if (listener != null) {
                    listener.onResult(connected, null);
                }
            }
        } else { //未配置过该网络，先添加配置再重新连接
            wifiAdmin.AddWifiConfig(result, routerSsid, routerPwd);
            timer.cancel();
            connectToRouterWifi(routerSsid, routerPwd, listener);

        }
        return connected;
    }
}
