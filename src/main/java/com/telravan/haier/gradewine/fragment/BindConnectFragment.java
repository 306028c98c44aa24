/*
 * Drives the Wi-Fi step of device binding: it shows the phone's current SSID, collects and checks
 * a Wi-Fi password, and records the devices of the app's type already known. It then hands the
 * SSID and password to BinderWIFIManager and opens a progress dialog. Results arrive as messages
 * on mWifiHandler, which sets AppContext.isSetWifiSuccess and asks the host BindGradWineFragment
 * activity to show the configuration or failure page. A connectivity receiver keeps the SSID label
 * current. It is registered in onActivityCreated, registered again in onStart after onStop removed
 * it, and unregistered in onStop and onDestroy.
 */
package com.telravan.haier.gradewine.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;
import com.iss.view.common.ToastAlone;
import com.telravan.haier.gradewine.AppContext;
import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.activity.BindGradWineFragment;
import com.telravan.haier.gradewine.net.NetWorkUtils;
import com.telravan.haier.gradewine.tool.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ellatia.dialog.ProgressDialogUtil;
import ellatia.manager.BinderWIFIManager;

public class BindConnectFragment extends Fragment implements
        View.OnClickListener {

    private final String tag = this.getClass().getSimpleName();
    private EditText mBindEditPasswordView;

    private TextView mBindCurrentNetworkView;

    private LinearLayout layout_bindconnect1, layout_bindconnect2;

    private ImageView iamge_showPassword, image_tip;

    private TextView tv_currentWifi;

    private LinearLayout layout_showPassword;

    private Button bind_cur_network_text;

    private BinderWIFIManager mBinderWIFIManager;

    private SharedPreferencesUtil spUtil;

    /**
     * Current SSID after normalisation. toNextStep sends it as the network name, and an empty
     * value blocks binding.
     */
    private String wifiname;
    private MyBroadcastReceiver myBroadcastReceiver;
    /**
     * Mirrors whether myBroadcastReceiver is registered, so onStart does not register it a second
     * time right after onActivityCreated already did.
     */
    private boolean receiverRegistered;

    public final static String CONNECTIVITY_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_bind_connect,
                null);
        // Gives mWifiHandler to the manager taken from AppContext. This happens before any
        // setWIFISidPassword call in toNextStep.
        mBinderWIFIManager = AppContext.getInst().getBinderWIFIManager(
                getActivity());
        mBinderWIFIManager.setWIFIManagerHandler(mWifiHandler);
        layout_bindconnect1 = (LinearLayout) view
                .findViewById(R.id.layout_bindconnect1);
        layout_bindconnect2 = (LinearLayout) view
                .findViewById(R.id.layout_bindconnect2);
        layout_showPassword = (LinearLayout) view
                .findViewById(R.id.layout_showPassword);
        iamge_showPassword = (ImageView) view
                .findViewById(R.id.iamge_showPassword);
        mBindEditPasswordView = (EditText) view
                .findViewById(R.id.bind_edit_password);
        tv_currentWifi = (TextView) view.findViewById(R.id.tv_currentWifi);
        mBindCurrentNetworkView = (TextView) view.findViewById(R.id.tv_mywifi);
        bind_cur_network_text = (Button) view
                .findViewById(R.id.bind_cur_network_text);
        layout_showPassword.setOnClickListener(this);
        bind_cur_network_text.setOnClickListener(this);
        // Here the SSID is only trimmed, so any surrounding quotes stay. onResume runs after this
        // and replaces the label with the quote-stripped form.
        wifiname = mBinderWIFIManager.getWifiSsi();
        Pattern p = Pattern.compile("(?m)^\"(.+)\"$");
        Matcher m = p == null ? null : p.matcher(wifiname);
        String result = null;
        result = wifiname;
        if (!TextUtils.isEmpty(result)) {
            wifiname = result.trim();
            // The placeholder <unknown ssid> is replaced with the non-Wi-Fi label, so the user
            // sees readable text instead of it.
            if ("<unknown ssid>".equals(wifiname))
                wifiname = "非WIFI网络";
            tv_currentWifi.setText(wifiname);
        }
        // spUtil must be set before mWifiHandler handles message 1, which writes the rename key.
        spUtil = SharedPreferencesUtil.getInstance();
        return view;
    }

    /*
     * 在onActivityCreated()方法中,Activity的onCreate()方法已经执行完毕了 在这里可以做一些与UI有交互的工作
     */

    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);
        // The receiver is created only here, so the null check in onStart skips registration until
        // the activity has been created.
        myBroadcastReceiver=new MyBroadcastReceiver();
        registerDateTransReceiver();

    }



    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.layout_showPassword:
                // isShow starts true, so the first tap applies password masking and the normal eye
                // icon. The next tap shows plain text with the pressed icon, and so on
                // alternately.
                if (isShow) {
                    iamge_showPassword
                            .setBackgroundResource(R.drawable.bind_show_pw_normal);
                    mBindEditPasswordView
                            .setTransformationMethod(PasswordTransformationMethod
                                    .getInstance());
                } else {
                    iamge_showPassword
                            .setBackgroundResource(R.drawable.bind_show_pw_press);
                    mBindEditPasswordView
                            .setTransformationMethod(HideReturnsTransformationMethod
                                    .getInstance());
                }
                isShow = !isShow;
                break;
            case R.id.bind_cur_network_text:

                toNextStep();
                break;

            default:
                break;
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // The first onStart after onActivityCreated finds the flag already set and does nothing.
        // After onStop cleared it, the receiver is registered again.
        if (!receiverRegistered && myBroadcastReceiver != null)
            registerDateTransReceiver();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the configuration page's isBinder flag each time this page returns to the
        // foreground.
        BindConfigurationFragment.isBinder = false;
        // On a 3g connection the user is only warned here. toNextStep refuses to continue on such
        // a connection.
        String netWorkType = NetWorkUtils.getNetWorkType(getActivity());
        if ("3g".equals(netWorkType)) {
            ToastAlone.showToast(getActivity(), getResources().getString(
                    R.string.bind_haier_wifi), Toast.LENGTH_SHORT);
        }
        wifiname = mBinderWIFIManager.getWifiSsi();
        // Strips one pair of surrounding double quotes. For "HomeNet" the pattern matches and
        // group 1 gives HomeNet; a value without quotes is kept as it is.
        Pattern p = Pattern.compile("(?m)^\"(.+)\"$");
        Matcher m = p.matcher(wifiname);
        String result = null;
        if (m.find()) {
            result = m.group(1);
        } else
            result = wifiname;
        if (!TextUtils.isEmpty(result)) {
            wifiname = result.trim();
            if ("<unknown ssid>".equals(wifiname))
                wifiname = "非WIFI网络";
            tv_currentWifi.setText(wifiname);
        }
    }

    private boolean isShow = true;

    /**
     * Receives the setup outcome. Message 1 marks Wi-Fi as set and moves to the configuration
     * page. Message 4 marks failure and moves to the failure page. Message 5 checks the device
     * list and re-posts itself as 1 or 4.
     */
    private Handler mWifiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.e("mWifiHandler", "mWifiHandler    " + msg);
            switch (msg.what) {
                case 1:
                    // 设置WIFI成功
                    Log.i(tag, "<d>mControlHandler: WIFI_SCAN_SUCCESS");
                    AppContext.isSetWifiSuccess = true;
                    swithchFragment(BindGradWineFragment.BIND_CONFIGURATION_INDEX);
                    // Stores a default device name under the rename key in shared preferences.
                    spUtil.setString("rename", "微酒酷");
                    break;
                case 4:
                    // 设置WIFI失败
                    AppContext.isSetWifiSuccess = false;
                    swithchFragment(BindGradWineFragment.BIND_FAILED_INDEX);
                    break;
                case 5:
                    // 为了处理绑定新设备
                    ArrayList<uSDKDevice> device = AppContext.mControlManager
                            .getDeviceManager().getDeviceList();
                    // Keeps only devices of AppContext.typeIdentifier whose status is online or
                    // ready. For example, three devices of that type with one offline leave two in
                    // tempList.
                    ArrayList<uSDKDevice> tempList = new ArrayList<uSDKDevice>();
                    for (int i = 0; i < device.size(); i++) {
                        if (AppContext.typeIdentifier.equals(device.get(i)
                                .getTypeIdentifier())
                                && (uSDKDeviceStatusConst.STATUS_ONLINE
                                .equals(device.get(i).getStatus())
                                || uSDKDeviceStatusConst.STATUS_READY
                                .equals(device.get(i).getStatus()))) {
                            tempList.add(device.get(i));
                        }
                    }
                    // The list returned by getDeviceList is cleared and refilled in place. It is
                    // then also stored in AppContext.device and saved through mControlManager.
                    device.clear();
                    device.addAll(tempList);
                    // Posting the message, instead of handling it inline, runs the message 1 or 4
                    // branch on a later pass through this same handler.
                    if (tempList.size() > 0) {
                        AppContext.device = device;
                        AppContext.mControlManager.saveDeviceDataList(device);
                        mWifiHandler
                                .obtainMessage(1)
                                .sendToTarget();
                    } else {
                        mWifiHandler
                                .obtainMessage(4)
                                .sendToTarget();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    // 更新Fragment
    public void swithchFragment(int index) {

        // getActivity() is null once the fragment is detached, and handler messages can still be
        // delivered after that.
        if (getActivity() == null) {
            return;
        }
        // Only the configuration, init and failure indices are forwarded; any other index is
        // ignored. The host must be a BindGradWineFragment, or the cast throws ClassCastException.
        if (index == BindGradWineFragment.BIND_CONFIGURATION_INDEX) {
            ((BindGradWineFragment) getActivity())
                    .swithchFragment(BindGradWineFragment.BIND_CONFIGURATION_INDEX);
        } else if (index == BindGradWineFragment.BIND_INIT_INDEX) {
            ((BindGradWineFragment) getActivity())
                    .swithchFragment(BindGradWineFragment.BIND_INIT_INDEX);
        } else if (index == BindGradWineFragment.BIND_FAILED_INDEX) {
            ((BindGradWineFragment) getActivity())
                    .swithchFragment(BindGradWineFragment.BIND_FAILED_INDEX);
        }
    }

    // 绑定设备
    public void toNextStep() {

        // An empty SSID means there is no network, so the label says so and the toast below stops
        // the flow.
        if (TextUtils.isEmpty(wifiname)) {
            mBindCurrentNetworkView.setText("当前网络:当前无网络");
        }
        if (TextUtils.isEmpty(wifiname)) {
            Toast.makeText(getActivity(), "你还没联网呢", Toast.LENGTH_SHORT).show();
        } else {
            // Connections reported as 3g or 2g are rejected with the same warning toast. Any other
            // type, including Wi-Fi, goes on to the password checks.
            String netWorkType = NetWorkUtils.getNetWorkType(getActivity());
            if ("3g".equals(netWorkType)) {
                ToastAlone.showToast(getActivity(), getResources().getString(
                        R.string.bind_haier_wifi), Toast.LENGTH_SHORT);
            } else {
                netWorkType = NetWorkUtils.getNetWorkType(getActivity());
                if ("2g".equals(netWorkType)) {
                    ToastAlone.showToast(getActivity(), getResources()
                                    .getString(R.string.bind_haier_wifi),
                            Toast.LENGTH_SHORT);
                } else {
                    // Trimming first drops leading and trailing spaces. " abcde " becomes abcde
                    // and passes, while "ab cde" is rejected below for its inner space.
                    String password = mBindEditPasswordView.getText().toString()
                            .trim();
                    if (TextUtils.isEmpty(password)) {
                        Toast.makeText(getActivity(), "密码不能为空",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        String pwsExp = "\\s+";
                        Pattern pwsPattern = Pattern.compile(pwsExp);
                        Matcher pwsMatcher = pwsPattern.matcher(password);
                        if (pwsMatcher.find()) {
                            Toast.makeText(getActivity(), "输入的密码包含空格,请重新输入!",
                                    Toast.LENGTH_SHORT).show();
                        } else if (password.length() < 5
                                || password.length() > 32) {
                            Toast.makeText(getActivity(), "请输入5-32位字符!",
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            // AppContext.oldDevice is replaced by a fresh list. It holds a copy of
                            // every known device of AppContext.typeIdentifier, each built by
                            // newRemoteDeviceInstance from MAC, type, status and protocol version,
                            // taken before the new credentials are sent.
                            ArrayList<uSDKDevice> device = AppContext.mControlManager
                                    .getDeviceManager().getDeviceList();
                            ArrayList<uSDKDevice> tempList = new ArrayList<uSDKDevice>();
                            AppContext.oldDevice = new ArrayList<uSDKDevice>();
                            for (int i = 0; i < device.size(); i++) {
                                if (AppContext.typeIdentifier.equals(device.get(
                                        i).getTypeIdentifier())) {
                                    tempList.add(device.get(i));
                                }
                            }
                            for (int i = 0; i < tempList.size(); i++) {
                                uSDKDevice uSDKDevicetemp = tempList.get(i);
                                uSDKDevice usDKDevice = uSDKDevice
                                        .newRemoteDeviceInstance(
                                                uSDKDevicetemp.getDeviceMac(),
                                                uSDKDevicetemp
                                                        .getTypeIdentifier(),
                                                uSDKDevicetemp.getStatus(),
                                                uSDKDevicetemp
                                                        .getEProtocolVer(), "");
                                AppContext.oldDevice.add(usDKDevice);
                            }
                            // Logs each snapshot entry's index, MAC and status.
                            for (int i = 0; i < AppContext.oldDevice.size(); i++) {
                                uSDKDevice mSdkDevice = AppContext.oldDevice
                                        .get(i);
                                String mac = mSdkDevice.getDeviceMac();
                                uSDKDeviceStatusConst status = mSdkDevice
                                        .getStatus();
                                Log.i(tag,
                                        "<d>mControlHandler msgold 第 " + i
                                                + " [mac] " + mac
                                                + " [state] " + status);
                            }

                            // The credentials go to the manager before the progress dialog opens.
                            // The dialog is also given mWifiHandler.
                            mBinderWIFIManager.setWIFISidPassword(wifiname,
                                    password);
                            ProgressDialogUtil
                                    .showProgressDialog(
                                            getActivity(),
                                            60,
                                            getResources().getString(
                                                    R.string.bind_dialog_title4),
                                            "", mWifiHandler);
                        }
                    }

                }
            }
        }
    }

    /**
     * Alternate step handler. Case 1 does nothing. Case 2 shows the first layout and writes the
     * current-network line. Case 3 sends the SSID and password after only an emptiness check,
     * without the network-type, whitespace or length checks of toNextStep().
     */
    public void toNextStep(int num) {
        switch (num) {
            case 1:

                break;
            case 2:
                layout_bindconnect2.setVisibility(View.GONE);
                layout_bindconnect1.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(wifiname)) {
                    mBindCurrentNetworkView.setText("当前网络:当前无网络");
                } else {
                    mBindCurrentNetworkView.setText("当前网络:" + wifiname);
                }
                break;
            case 3:
                if (TextUtils.isEmpty(wifiname)) {
                    Toast.makeText(getActivity(), "你还没联网呢", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    String password = mBindEditPasswordView.getText().toString()
                            .trim();
                    if (TextUtils.isEmpty(password)) {
                        Toast.makeText(getActivity(), "请输入密码", Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        mBinderWIFIManager.setWIFISidPassword(wifiname,
                                password);
                    }
                }

                break;
            default:
                break;
        }

    }

    /**
     * Registers on the host activity and sets receiverRegistered. getActivity() must be non-null
     * here, which holds while the fragment is attached.
     */
    private void registerDateTransReceiver() {
        // 创建IntentFilter对象
        IntentFilter filter = new IntentFilter();
        // 给filter对象添加广播接受的类型

        filter.addAction(CONNECTIVITY_CHANGE_ACTION);
        filter.setPriority(700);// 设置广播获取的优先级
        // 注册广播
        getActivity().registerReceiver(myBroadcastReceiver, filter);
        receiverRegistered = true;
    }

    /**
     * 监听网络状态的广播
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {



        /**
         * Runs on each connectivity change. It warns when the active network is not Wi-Fi, with no
         * warning when there is no active network at all. It then re-reads and quote-strips the
         * SSID much as onResume does and updates the label.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String intentAction = intent.getAction();
            NetworkInfo info = getActiveNetwork(getActivity());
            if (info != null) {
                // 非WIFI网络时提示用户
                if (info.getType() != ConnectivityManager.TYPE_WIFI) {
                    ToastAlone.showToast(getActivity(), getResources().getString(
                            R.string.bind_haier_wifi), Toast.LENGTH_SHORT);
                }
            }
            wifiname = mBinderWIFIManager.getWifiSsi();
            Pattern p = Pattern.compile("(?m)^\"(.+)\"$");
            Matcher m = p.matcher(wifiname);
            String result = null;
            if (m.find()) {
                result = m.group(1);
            } else
                result = wifiname;
            if (!TextUtils.isEmpty(result)&&!"0x".endsWith(wifiname)) {
                wifiname = result.trim();
                if ("<unknown ssid>".equals(wifiname))
                    wifiname = "非WIFI网络";
                tv_currentWifi.setText(wifiname);
            }
        }
    }
    /**
     * 获取激活的网络类型
     *
     * @param context
     * @return
     */
    public static NetworkInfo getActiveNetwork(Context context) {
        NetworkInfo mNetworkInfo = null;
        if (context != null) {
            ConnectivityManager mConnMgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (mConnMgr != null) {
                mNetworkInfo = mConnMgr.getActiveNetworkInfo();
            }

        }
        return mNetworkInfo;
    }
    @Override
    public void onStop() {
        super.onStop();
        // Unregisters on stop and clears the flag, so the next onStart registers again. An
        // exception from unregisterReceiver is printed rather than thrown.
        try {
            if(myBroadcastReceiver!=null)
            getActivity().unregisterReceiver(myBroadcastReceiver);
            receiverRegistered = false;
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // If onStop already unregistered the receiver, this second call throws
        // IllegalArgumentException, which the catch absorbs.
        try {
            if(myBroadcastReceiver!=null)
                getActivity().unregisterReceiver(myBroadcastReceiver);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }
}
