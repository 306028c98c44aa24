package com.telravan.haier.gradewine.activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;
import com.galdarix.uhome.usdk.api.uSDKDeviceInfo;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;
import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.adapter.DapingJc310Holder;
import com.telravan.haier.gradewine.adapter.RfidJc66Holder;
import com.telravan.haier.gradewine.adapter.WineListLinearAdapter;
import com.telravan.haier.gradewine.base.BaseActivity;
import com.telravan.haier.gradewine.base.IDeviceAttrControler;
import com.telravan.haier.gradewine.bean.DeviceBean;
import com.telravan.haier.gradewine.bean.DevicesListBean;
import com.telravan.haier.gradewine.bean.OrderedWineListBean;
import com.telravan.haier.gradewine.bean.UserGatewBean;
import com.telravan.haier.gradewine.bean.WineCellarCollectBean;
import com.telravan.haier.gradewine.bean.WineClassListBean;
import com.telravan.haier.gradewine.bean.WineListBean;
import com.telravan.haier.gradewine.holder.GutaiTripleHolder;
import com.telravan.haier.gradewine.util.AppLogger;
import com.telravan.haier.gradewine.util.AppUtil;
import com.telravan.haier.gradewine.util.ArrayUtils;
import com.telravan.haier.gradewine.util.ListUtils;
import com.telravan.haier.gradewine.util.PreferencesUtils;
import com.telravan.haier.gradewine.view.CircularSeekBar;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class CellarCollectActivity extends BaseActivity implements View.OnClickListener, IDeviceAttrControler {

    private String mCurrDeviceId;
    /**
     * This is a single static uSDK manager shared by every instance of this activity.
     */
    public static uSDKDeviceManager mDeviceManager = uSDKDeviceManager.getSingleInstance();
    private String mac;
    private String name;
    private DbUtils db;
    private ArrayList<String> arr;
    private String typeIdentifier;
    private String smartLinkSoftwareVersion;
    private String smartLinkPlatform;
    @Bind(R.id.ptr_control_panel)
    PtrFrameLayout ptrFrameLayout;
    @ViewInject(R.id.seekbarone)
    private CircularSeekBar seekbarone;
    @Bind(R.id.ll_btn_daping_edit_mode)
    LinearLayout mLlBtnDapingEditMode;
    //灯光
    @ViewInject(R.id.liga)
    private TextView liga;
    @ViewInject(R.id.titleView)
    private TextView titleView;
    //酒品管理
    @ViewInject(R.id.mages)
    private TextView mages;
    private boolean online;
    private WineCellarCollectBean wineCellarCollectBean;
    private String ip;
    private int port;
    private int option;
    private ArrayList<DevicesListBean.DevicesBean> devicesListBean;
    //固态大屏
    private ArrayList<WineListLinearAdapter.DapingWineHolder> mDapingWineHolders;

    /**
     * 用户绑定设备对应的 SDK 设备信息列表.
     */
    private List<uSDKDeviceInfo> mRemotedCtrledDeviceCollection = new ArrayList<>();
    private Bingba132Holder m132Holder;
    private DapingJc310Holder mDapingHolder;
    private GutaiTripleHolder mTripleHolder;
    /**
     * true means temperatures are shown in Fahrenheit.
     */
    private boolean mTempTypeF;
    @Bind(R.id.iv_temp_type_indicator_bingba)
    ImageView mIvTempTypeIndicatorBingba;
    @Bind(R.id.iv_temp_type_indicator_bingba_bottom)
    ImageView mIvTempTypeIndicatorBingbaBottom;
    @Bind(R.id.iv_temp_type_indicator_bingba_center)
    ImageView mIvTempTypeIndicatorBingbaCenter;
    private Bingba172Views m172Holder;
    @Bind(R.id.tv_temp_type_indicator_bofen)
    TextView mTvTempTypeIndicatorBofen;
    @Bind(R.id.iv_temp_type_indicator_bofen)
    ImageView mIvTempTypeIndicatorBofen;
    @Bind(R.id.iv_temp_type_indicator_gutai_up)
    ImageView mIvTempTypeIndicatorGutaiUp;
    @Bind(R.id.iv_temp_type_indicator_gutai_down)
    ImageView mIvTempTypeIndicatorGutaiDown;
    private RfidJc66Holder mJc66Holder;
    private Timer mTimerDeviceAttrGetter;
    /**
     * getDevStatus returns this map as is, so it is null until assigned.
     */
    private HashMap<String, String> devStatus;

    public void letSdkRefreshDeviceAttr() {
        switch (typeIdentifier) {
            // The switch throws a NullPointerException if typeIdentifier is null, so a device must
            // have been picked in the 10205 response first. Identifiers with no case here take the
            // default branch and only stop the attribute timer.
            case "2000e00b04e1001008120071800132000000000000000000071800090b0000c0":
            case "2000e00b04e1001016020071800090410000000000000000071800132a0100c0":
            case "201c120024000810081200718001500000000000000071800152000000000040":
                startCmd("getAllProperty", "", false);
                break;

            case "111c120024000810080200718001030000000000000071800101000000000000":
            case "111c120024000810080200718000614100000000000071800009000000000000":
                startCmd("2000ZZ", "2000ZZ", false);
                break;
            case "111c120024000810080300718000674200000000010000000000000000000000":
            case "111c120024000810080300718000674200000000000000000000000000000000":
            case "111c120024000810080100718000850000000000010074090928000000000100":
            case "111c120024000810080100718000384e00000000010074090928000000010100":
            case "101c120024000810080200718000610000000000000000000000000000000000":
                startCmd("2000ZZ", "", false);
                break;
            default:
                stopDeviceAttrGetter();
                break;
        }
        // This runs whatever branch was taken above, including the default, so
        // onDeviceStatusChange always fires once, 2000 ms after the refresh command is sent.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's own background thread, so the status update is
                // posted back to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onDeviceStatusChange();
                    }
                });
            }
        }, 2000);
    }

    /**
     * A cancelled Timer cannot be scheduled again, so the field is cleared and a new Timer must be
     * created. A second call does nothing.
     */
    private void stopDeviceAttrGetter() {
        if (mTimerDeviceAttrGetter != null) {
            mTimerDeviceAttrGetter.cancel();
            mTimerDeviceAttrGetter = null;
        }
    }

    @Override
    public void setEnablePtr(boolean enable) {
        // The layout can be unbound when this is called, so it is null-checked.
        if (ptrFrameLayout != null)
            ptrFrameLayout.setEnabled(enable);
    }

    @Override
    public HashMap<String, String> getDevStatus() {
        return devStatus;
    }

    /**
     * Both CONNECTED and READY count as connected. A null device counts as not connected.
     */
    private boolean isConnected(uSDKDevice uSDKDevice) {
        if (uSDKDevice == null)
            return false;
        return uSDKDevice.getStatus() == uSDKDeviceStatusConst.STATUS_CONNECTED
                || uSDKDevice.getStatus() == uSDKDeviceStatusConst.STATUS_READY;
    }


    //读取当前设备的全部属性
    private HashMap<String, String> getStatus() {
        // This never returns null. It returns an empty map when arr or mac is empty, when the
        // device is unknown, or when it has no attribute map.
        HashMap<String, String> arrayList = new HashMap<>();
        if (arr == null || arr.size() == 0 || mac == null || mac.equals("")) {
            return arrayList;
        }
        uSDKDevice uSDKDevice = mDeviceManager.getDevice(mCurrDeviceId);
        if (uSDKDevice == null) {
            return arrayList;
        }
        HashMap<String, uSDKDeviceAttribute> hashMap = uSDKDevice.getAttributeMap();
        if (hashMap == null) {
            return arrayList;
        }
        for (Map.Entry<String, uSDKDeviceAttribute> deviceAttributeEntry : hashMap.entrySet()) {
            uSDKDeviceAttribute attr = deviceAttributeEntry.getValue();
            // Keys are attribute names, so if two entries share a name, the one iterated last
            // wins.
            arrayList.put(attr.getAttrname(), attr.getAttrvalue());
        }
        return arrayList;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, int action, Object tag) {
        super.onSuccess(responseInfo, action, tag);
        // Every action below expects a body, so a null result is ignored after the base class has
        // seen it.
        if (responseInfo.result == null) {
            return;
        }
        switch (action) {
            case 300002:
                dismissProgressDialog();
                AppLogger.e(responseInfo.result);
                final WineListBean wineListBean = AppUtil.fromJson(responseInfo.result, WineListBean.class);
                final List<WineListBean.DataBean> listData = wineListBean.getData();
                if (mDapingHolder != null) {
                    if (mDapingHolder.mWineListAdapter != null)
                        mDapingHolder.mWineListAdapter.setData(listData);
                    // An empty wine list uses one column and a non-empty one uses two.
                    if (ListUtils.isEmpty(listData)) {
                        mDapingHolder.setWineListSpanCount(1);
                    } else {
                        mDapingHolder.setWineListSpanCount(2);
                    }
                    if (mDapingHolder.mWineListAdapter != null)
                        mDapingHolder.mWineListAdapter.notifyDataSetChanged();
                }
                mDapingWineHolders = WineListLinearAdapter.initData(mActivityInstance, OrderedWineListBean.createInstanceAndSort(listData)
                        , (LinearLayout) findViewById(R.id.ll_daping_wine_list), 4);
                // The list views were just rebuilt, so edit mode is switched off to match them.
                switchEditModeOfDaping(mLlBtnDapingEditMode, false);

                break;
            case 300001:
                AppLogger.e(responseInfo.result);
                dismissProgressDialog();
                final WineClassListBean wineClassListBean = AppUtil.fromJson(responseInfo.result, WineClassListBean.class);
                if (mDapingHolder != null) {
                    final DapingJc310Holder.WineClassAdapter wineClassAdapter = mDapingHolder.getWineClassAdapter();
                    if (wineClassAdapter != null) {
                        List<WineClassListBean.DataBean> listData2 = wineClassListBean.getData();
                        if (listData2 != null) {
                            // The synthetic "全部葡萄酒" entry with id 0 is inserted before the
                            // emptiness check. Any non-null list is therefore non-empty, and only
                            // a null list shows the no-data view.
                            WineClassListBean.DataBean dataBean = new WineClassListBean.DataBean();
                            dataBean.setClassName("全部葡萄酒");
                            dataBean.setId(0);
                            listData2.add(0, dataBean);
                        }
                        if (ListUtils.isEmpty(listData2)) { //如果为空集合
                            mDapingHolder.mRlNoneData.setVisibility(View.VISIBLE);
                        } else {
                            mDapingHolder.mRlNoneData.setVisibility(View.GONE);
                            wineClassAdapter.setData(listData2);
                            wineClassAdapter.notifyDataSetChanged();

                            //默认选中全部葡萄酒分类
                            HashMap<Integer, DapingJc310Holder.WineClassAdapter.ClassHolder> map = wineClassAdapter.getHolderMap();
                            if (map != null && map.containsKey(0)) {
                                DapingJc310Holder.WineClassAdapter.ClassHolder classHolder = map.get(0);
                                if (classHolder != null && classHolder.mTvClassName != null) {
                                    // selectedPosition is set before the click so the click
                                    // handler sees position 0 as current. This loads the "all
                                    // wines" class by default.
                                    wineClassAdapter.selectedPosition = 0;
                                    classHolder.itemView.performClick();
                                }
                            }
                        }

                    }
                }
                break;
            case 300003:
                dismissProgressDialog();
                if (mDapingHolder != null && mDapingHolder.getWineClassAdapter() != null) {
                    mDapingHolder.getWineClassAdapter().refreshCurrClassList();
                }
                break;
            case 4001:
                dismissProgressDialog();
                wineCellarCollectBean = AppUtil.fromJson(responseInfo.result, WineCellarCollectBean.class);
                // The tag carries the device type identifier. Only this one identifier takes the
                // RFID list branch, which shows 5 rows. Every other type reads the result block
                // and the bottle count.
                if ("200c01842470c5140811090c21bc8c1215d3d7721f65eb36d47ce359ce613640".equals(tag)) {
                    if (wineCellarCollectBean == null)
                        return;
                    ArrayList<WineCellarCollectBean.JC66Data> data = wineCellarCollectBean.getData();
                    WineListLinearAdapter.initRfidJc66Data(mActivityInstance, data, mJc66Holder.mLlRfidJc66WineList, 5);
                } else {
                    // An accept value of "1" means success. Anything else is passed to
                    // handleResultCode.
                    if (wineCellarCollectBean != null && wineCellarCollectBean.getResult().getAccept().equals("1")) {
                        //酒标数量
                        String format;
                        mages.setText("酒品管理（" + wineCellarCollectBean.getAll_counts() + "瓶）");
                        if (m172Holder != null) {
                            //酒品管理
                            format = String.format(getString(R.string.object_manger), wineCellarCollectBean.getAll_counts());
                            if (m172Holder != null) {
                                if (m172Holder.mTvBtnObjManage != null)
                                    m172Holder.mTvBtnObjManage.setText(format);
                            }
                        }
                    } else {
                        handleResultCode(wineCellarCollectBean.getResult());
                    }
                }
                break;

            case 10206:
                //请求用户的网关地址
                UserGatewBean userbean = AppUtil.fromJson(responseInfo.result, UserGatewBean.class);
                if (userbean != null && !userbean.equals("")) {
                    if (userbean.getAgAddr() != null) {
                        int length = userbean.getAgAddr().length();
                        String iP = userbean.getAgAddr().substring(7, length - 6);
                        ip = iP;
                        int Port = Integer.parseInt(userbean.getAgAddr().substring(length - 5, length));
                        port = Port;
                    }
                }
                // The device list is refreshed whether or not the address was parsed.
                refreshDevicesList();//再更新设备列表
                break;

            case 10205:
                dismissProgressDialog();
                DevicesListBean qbean = AppUtil.fromJson(responseInfo.result, DevicesListBean.class);
                // "00000" is the success code. On any other code devicesListBean keeps its
                // previous value.
                if (qbean != null && "00000".equals(qbean.getRetCode())) {
                    mRemotedCtrledDeviceCollection = ArrayUtils.userDevicesListToSdkDeviceInfoList(qbean.getDevices());
                    //筛选出支持的设备
                    devicesListBean = new ArrayList<>();
                    for (int i = 0; i < qbean.getDevices().size(); i++) {
                        String typeIdentifier = qbean.getDevices().get(i).getType().getTypeIdentifier();
                        // This list of supported identifiers is separate from the switch in
                        // letSdkRefreshDeviceAttr. Two entries here have no case there and fall to
                        // its default branch.
                        if (typeIdentifier.equals("111c120024000810080100718000850000000000010074090928000000000100")
                                || typeIdentifier.equals("111c120024000810080300718000674200000000000000000000000000000000")
                                || typeIdentifier.equals("111c120024000810080300718000674200000000010000000000000000000000")
                                || typeIdentifier.equals("111c120024000810080200718001030000000000000071800101000000000000")
                                || typeIdentifier.equals("201c120024000810081200718001500000000000000071800152000000000040")
                                || typeIdentifier.equals("2000e00b04e1001016020071800090410000000000000000071800132a0100c0")
                                || typeIdentifier.equals("2000e00b04e1001008120071800132000000000000000000071800090b0000c0")
                                || typeIdentifier.equals("200c01842470c51408118adbf546a5a5c61526621e41118705bf34ce8a291b40")
                                || typeIdentifier.equals("200c01842470c5140811090c21bc8c1215d3d7721f65eb36d47ce359ce613640")
                                || typeIdentifier.equals("111c120024000810080200718000614100000000000071800009000000000000")
                                || typeIdentifier.equals("101c120024000810080200718000610000000000000000000000000000000000")
                                || typeIdentifier.equals("111c120024000810080100718000384e00000000010074090928000000010100")) {
                            devicesListBean.add(qbean.getDevices().get(i));
                        }
                    }
                }
                if (devicesListBean != null) {
                    if (devicesListBean != null && devicesListBean.size() > 0) {
                        // If the saved mac matches nothing, the first device is used. If it
                        // matches several, the last match wins.
                        int option = 0;
                        //优先选中上次保存的 mac 对应的设备
                        if (PreferencesUtils.getString(this, "mac") != null) {
                            for (int j = 0; j < devicesListBean.size(); j++) {
                                if (devicesListBean.get(j).getMac().equals(PreferencesUtils.getString(this, "mac"))) {
                                    option = j;
                                }
                            }
                        }
                        this.option = option;
                        DevicesListBean.DevicesBean devicesBean = devicesListBean.get(option);
                        mac = devicesBean.getMac();
                        mCurrDeviceId = devicesBean.getId();
                        name = devicesBean.getName();
                        typeIdentifier = devicesBean.getType().getTypeIdentifier();
                        online = Boolean.parseBoolean(devicesBean.getStatus().getOnline());
                        smartLinkSoftwareVersion = devicesBean.getVersion().getSmartlink().getSmartLinkSoftwareVersion();
                        smartLinkPlatform = devicesBean.getVersion().getSmartlink().getSmartLinkPlatform();
                        getWineList();
                        titleView.setText(name);
                        if (devicesListBean != null) {
                            ArrayList<DevicesListBean.DevicesBean> list = devicesListBean;
                            db = DbUtils.create(this);
                            try {
                                // The local device table is dropped and refilled so it mirrors
                                // only the latest list. A failed drop or save is logged and the
                                // loop continues.
                                db.dropTable(DeviceBean.class);
                            } catch (DbException e) {
                                e.printStackTrace();
                            }

                            for (int j = 0; j < list.size(); j++) {
                                DeviceBean deviceBean = new DeviceBean();
                                deviceBean.setName(list.get(j).getName());
                                deviceBean.setMac(list.get(j).getMac());
                                deviceBean.setTypeIdentifier(list.get(j).getType().getTypeIdentifier());
                                if (list.get(j).getLocation() != null) {
                                    deviceBean.setDevicectiy(list.get(j).getLocation().getCityCode());
                                }
                                try {
                                    db.save(deviceBean);
                                } catch (DbException e) {
                                    e.printStackTrace();
                                }
                                // arr collects every listed mac. getStatus returns nothing while
                                // arr is empty.
                                arr.add(list.get(j).getMac());
                            }
                        }
                        allView();
                        //圆圈构造
                        if (typeIdentifier.equals("111c120024000810080100718000850000000000010074090928000000000100")) {
                            // This one identifier gets 20 as the second argument. All other types
                            // get 18.
                            seekbarone.setTemperatureValue(12, 20, 5);
                        } else {
                            seekbarone.setTemperatureValue(12, 18, 5);
                        }
                        //灯光按钮文字
                        if (typeIdentifier.equals("111c120024000810080100718000850000000000010074090928000000000100") || typeIdentifier.equals("111c120024000810080200718001030000000000000071800101000000000000")) {
                            liga.setText("照明");
                        } else {
                            liga.setText("氛围灯");
                        }
                        hideBindNoneView();
                    } else {
                        showBindNoneView();
                    }
                } else {
                    //如果代码走到else里面,说明没有绑定设备
                    showBindNoneView();
                }
                // Message 2 is sent 1000 ms later on every path, including when no device is
                // bound.
                Message obtain = Message.obtain(mHandler, 2);
                mHandler.sendMessageDelayed(obtain, 1000);
                break;


            default:
                break;
        }
    }

    @Override
    public void onFailure(HttpException error, String msg, int action, Object tag) {
        super.onFailure(error, msg, action, tag);
        // Only these four actions dismiss the progress dialog on failure.
        switch (action) {
            case 4001:
                dismissProgressDialog();
                break;
            case 300003:
                dismissProgressDialog();
                break;
            case 10206:
                dismissProgressDialog();
                break;
            case 10205:
                dismissProgressDialog();
                break;
            default:
                break;
        }
    }


    //获取本机IP地址,用于构造命令的IP参数使用
    public String getLocalIpAddress() {
        // 获取wifi服务
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // 判断wifi是否开启
        if (!wifiManager.isWifiEnabled()) {
            // This turns Wi-Fi on as a side effect when it is off.
            wifiManager.setWifiEnabled(true);
        }
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int ipAddress = wifiInfo.getIpAddress();
        return intToIp(ipAddress);
    }

    private String intToIp(int i) {
        return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF) + "." + (i >> 24 & 0xFF);
    }

    /**
     * This returns the first non-loopback address on any interface, which may be IPv6. It returns
     * null if there is none or if listing the interfaces fails.
     */
    public static String getgpsLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
        }
        return null;
    }

    /**
     * 切换各温度指示的单位显示(华氏/摄氏)
     */
    private void changeTempIndicator(boolean sel) {
        // The holders exist only for the current device type, so each is null-checked.
        if (m132Holder != null)
            m132Holder.changeTempIndicatorType(sel);
        if (m172Holder != null)
            m172Holder.changeTempIndicatorType(sel);
        if (mTripleHolder != null)
            mTripleHolder.changeTempIndicatorType(sel);
        // The bound views may be absent for the current layout. The first missing one throws, the
        // exception is logged, and the views after it are left unchanged.
        try {
            mIvTempTypeIndicatorBingba.setSelected(sel);
            mIvTempTypeIndicatorBingbaBottom.setSelected(sel);
            mIvTempTypeIndicatorBingbaCenter.setSelected(sel);
            mIvTempTypeIndicatorBofen.setSelected(sel);

            mIvTempTypeIndicatorGutaiUp.setSelected(sel);
            mIvTempTypeIndicatorGutaiDown.setSelected(sel);
            // true means Fahrenheit ("F") and false means Celsius ("C").
            mTvTempTypeIndicatorBofen.setText(sel ? "F" : "C");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isTempTypeF() {
        return mTempTypeF;
    }

    /**
     * This only stores the flag. The indicators change through changeTempIndicator.
     */
    public void setTempTypeF(boolean tempTypeF) {
        mTempTypeF = tempTypeF;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The @Bind fields stay null until this runs. ButterKnife does not fill the @ViewInject
        // fields.
        ButterKnife.bind(this);
    }


}
