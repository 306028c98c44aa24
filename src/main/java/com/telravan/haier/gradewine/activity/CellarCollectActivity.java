/*
 * Runs the cellar home screen as a chain of asynchronous steps. The SDK start callback requests
 * the user's gateway, and that reply requests the device list. The device-list reply picks a
 * device, builds its controls with allView and posts message 2, which makes dingdevice connect
 * through the gateway. Each connect attempt posts CONTECT_PULL_SUCCESS, which starts a five-second
 * attribute poll when the device is connected. Every SDK callback, poll tick and command result
 * funnels into onDeviceStatusChange and isopen, which rebuild devStatus and redraw from it.
 * Delayed work such as reconnecting, ending a blink or deferring a redraw after a button press
 * goes through mHandler message codes.
 */
package com.telravan.haier.gradewine.activity;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceAlarm;
import com.galdarix.uhome.usdk.api.uSDKDeviceInfo;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;
import com.galdarix.uhome.usdk.api.uSDKManager;
import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.adapter.DapingJc310Holder;
import com.telravan.haier.gradewine.adapter.LayoutAdder;
import com.telravan.haier.gradewine.adapter.RfidJc66Holder;
import com.telravan.haier.gradewine.adapter.WineListLinearAdapter;
import com.telravan.haier.gradewine.base.BaseActivity;
import com.telravan.haier.gradewine.base.GradewineApplication;
import com.telravan.haier.gradewine.base.IDeviceAttrControler;
import com.telravan.haier.gradewine.bean.DeviceBean;
import com.telravan.haier.gradewine.bean.DevicesListBean;
import com.telravan.haier.gradewine.bean.WarningBean;
import com.telravan.haier.gradewine.bean.WineCellarCollectBean;
import com.telravan.haier.gradewine.holder.GutaiTripleHolder;
import com.telravan.haier.gradewine.ui.widget.RefreshHeadView;
import com.telravan.haier.gradewine.util.AppLogger;
import com.telravan.haier.gradewine.util.HaierCodeUtils;
import com.telravan.haier.gradewine.util.ListUtils;
import com.telravan.haier.gradewine.view.CircularSeekBar;
import com.telravan.haier.gradewine.view.MyButton;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;
import com.telravan.haier.gradewine.http.ApiInt;
import com.telravan.haier.gradewine.http.GradeApi;
import com.telravan.haier.gradewine.ui.widget.CustomDialog;
import com.telravan.haier.gradewine.util.AppMsgEvent;
import com.telravan.haier.gradewine.util.PreferencesUtils;
import com.telravan.haier.gradewine.util.StringUtils;
import com.telravan.haier.gradewine.util.Utility;
import com.telravan.haier.gradewine.util.VibratorUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import java.util.Map;
import android.app.Dialog;
import com.lidroid.xutils.exception.DbException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import android.view.animation.TranslateAnimation;
import com.galdarix.uhome.usdk.api.ConfigurableDevice;
import com.galdarix.uhome.usdk.api.interfaces.IDeviceScanListener;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKCallback;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKDeviceListener;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKDeviceManagerListener;
import com.galdarix.uhome.usdk.api.uSDKArgument;
import com.galdarix.uhome.usdk.api.uSDKCloudConnectionState;
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;
import com.telravan.haier.gradewine.util.BuildConfig;
import java.util.TimerTask;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import com.telravan.haier.gradewine.bean.OrderedWineListBean;
import com.telravan.haier.gradewine.bean.UserGatewBean;
import com.telravan.haier.gradewine.bean.WineClassListBean;
import com.telravan.haier.gradewine.bean.WineListBean;
import com.telravan.haier.gradewine.util.AppUtil;
import com.telravan.haier.gradewine.util.ArrayUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import com.telravan.haier.gradewine.ui.LinkageRecycleView;
import com.telravan.haier.gradewine.ui.LinkageScrollView;
import android.view.animation.AlphaAnimation;
import android.view.animation.LinearInterpolator;
import android.support.annotation.IdRes;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import butterknife.OnClick;
import com.telravan.haier.gradewine.util.BitmapUtil;
import android.content.BroadcastReceiver;

/**
 * The cellar home screen. It shows the bound cabinet's state and sends power, light, feature and
 * zone commands to it through the device SDK.
 *
 * Shows live status and alarms for one device. Which views, offsets and alarm arrays apply depends
 * on typeIdentifier.
 *
 * Cellar screen that starts uSDK, connects to the device whose id is held in mac through the cloud
 * gateway, mirrors its status and polls attributes while connected. It also implements
 * IDeviceAttrControler, so reads come from the cached devStatus map and writes go to the live
 * uSDKDevice.
 *
 * One screen serves several cabinet models. allView shows the controls that match typeIdentifier,
 * and ViewStub layouts are inflated on first use and reused afterwards.
 *
 * Hosts the control panels for two appliance models. Each inner holder binds its own views and
 * sends commands through startCmd, using the cached devStatus map for reads.
 */
public class CellarCollectActivity extends BaseActivity implements View.OnClickListener, IDeviceAttrControler {
    /**
     * Same text as the values written under the "open" preference key by isopneLight, openStatu
     * and isopen.
     */
    public static final String TAG_OPEN = "open";//开门标签
    public static final String TAG_CLOSE = "close";//关门的标签
    /**
     * Same text as the preference key connectToDevice checks before posting the first-connect tip
     * for the two-zone identifier.
     */
    public static final String FIRST_CONNECT_GUTAI = "first_connect_gutai";

    /**
     * mHandler message codes for the 172 and 132 panels. The ATTR codes rerun the attribute
     * refresh and the TEMP codes redraw only the temperature texts.
     */
    private static final int REFRESH_BINGBA_172_TEMP = 17201;//刷新冰吧温度
    private static final int REFRESH_BINGBA_132_TEMP = 13201;//刷新冰吧温度
    private static final int REFRESH_BINGBA_172_ATTR = 17200;//刷新冰吧属性
    private static final int REFRESH_BINGBA_132_ATTR = 13200;//刷新冰吧属性

    /**
     * mHandler code that runs contectpullsuccess. connectToDevice posts it one second after every
     * connect attempt, whatever the result.
     */
    private static final int CONTECT_PULL_SUCCESS = 11;
    private static final int pageSize = 2;
    private static final int start = 1;

    private CellarCollectActivityReceiver cellarCollectActivityReceiver;
    @ViewInject(R.id.seekbarone)
    private CircularSeekBar seekbarone;
    @ViewInject(R.id.textview_home)
    private TextView textview_home;
    private AnimationDrawable voiceAnimationDrawable;
    private AnimationDrawable voiceAnimationDrawable1;
    @ViewInject(R.id.imageview_home)
    private ImageView imageview_home;
    @ViewInject(R.id.imageview_home2)
    private ImageView imageview_home2;
    @ViewInject(R.id.now_temp)
    private TextView now_temp;
    @ViewInject(R.id.seekbarone_gutaiup)
    private CircularSeekBar seekbarone_gutaiup;
    @ViewInject(R.id.seekbarone_gutaidown)
    private CircularSeekBar seekbarone_gutaidown;
    @ViewInject(R.id.seekbarone_gutaiup_number)
    private TextView seekbarone_gutaiup_number;
    @ViewInject(R.id.seekbarone_gutaidown_number)
    private TextView seekbarone_gutaidown_number;
    @ViewInject(R.id.seekbarone_bingba_number)
    private TextView seekbarone_bingba_number;
    @ViewInject(R.id.seekbarone_bingba)
    private CircularSeekBar seekbarone_bingba;
    private LayoutAdder layoutAdder;

    @Bind(R.id.iv_temp_type_indicator_gutai_down)
    ImageView mIvTempTypeIndicatorGutaiDown;
    @Bind(R.id.iv_temp_type_indicator_gutai_up)
    ImageView mIvTempTypeIndicatorGutaiUp;
    @Bind(R.id.iv_temp_type_indicator_bingba)
    ImageView mIvTempTypeIndicatorBingba;
    @Bind(R.id.iv_temp_type_indicator_bingba_bottom)
    ImageView mIvTempTypeIndicatorBingbaBottom;
    @Bind(R.id.iv_temp_type_indicator_bingba_center)
    ImageView mIvTempTypeIndicatorBingbaCenter;
    @Bind(R.id.iv_temp_type_indicator_bofen)
    ImageView mIvTempTypeIndicatorBofen;
    @Bind(R.id.iv_btn_daping_drink)
    ImageView mIvBtnDapingDrink;
    @Bind(R.id.tv_temp_type_indicator_bofen)
    TextView mTvTempTypeIndicatorBofen;
    @Bind(R.id.tv_temp_type_indicator_double_down)
    TextView mTvTempTypeIndicatorDoubleDown;
    @Bind(R.id.sl_controlors)
    ScrollView mSlControlors;
    @Bind(R.id.ptr_control_panel)
    PtrFrameLayout ptrFrameLayout;
    @Bind(R.id.ll_btn_daping_edit_mode)
    LinearLayout mLlBtnDapingEditMode;

    @ViewInject(R.id.binder)
    private RelativeLayout binder;

    @ViewInject(R.id.bindbuy)
    private TextView bindbuy;
    @ViewInject(R.id.iv_btn_light)
    private ImageView iv_btn_light;

    @ViewInject(R.id.binding)
    private TextView binding;
    @ViewInject(R.id.open_item)
    private Button open_item;
    @ViewInject(R.id.virtual)
    private TextView virtual;
    @ViewInject(R.id.head_binding)
    private RelativeLayout head_binding;
    @ViewInject(R.id.refresh_success_layout)
    private RelativeLayout refresh_success_layout;
    @ViewInject(R.id.rl_btn_board_layout)
    private RelativeLayout rl_btn_board_layout;
    @ViewInject(R.id.on_off)
    private MyButton on_off;
    @ViewInject(R.id.light_one)
    private TextView light_one;
    @ViewInject(R.id.liga)
    private TextView liga;
    @ViewInject(R.id.wisdom)
    private TextView wisdom;
    @ViewInject(R.id.bofen_wisdom)
    private TextView bofen_wisdom;
    @ViewInject(R.id.bofen_btu_lay)
    private LinearLayout bofen_btu_lay;
    @ViewInject(R.id.layout_temp_text)
    private TextView layout_temp_text;
    @ViewInject(R.id.purification)
    private TextView purification;
    @ViewInject(R.id.bofen_purification)
    private TextView bofen_purification;
    @ViewInject(R.id.freeze)
    private TextView freeze;
    @ViewInject(R.id.freeze_one)
    private TextView freeze_one;
    @ViewInject(R.id.delete_fog)
    private TextView delete_fog;
    @ViewInject(R.id.lighting)
    private TextView lighting;
    @ViewInject(R.id.bofen_lighting)
    private TextView bofen_lighting;
    @ViewInject(R.id.environment_number)
    private LinearLayout environment_number;
    @ViewInject(R.id.bingba_lay)
    private LinearLayout bingba_lay;
    @ViewInject(R.id.other_dianshang_lay)
    private LinearLayout other_dianshang_lay;
    @ViewInject(R.id.liga_lay)
    private LinearLayout liga_lay;
    @ViewInject(R.id.mages_lay)
    private LinearLayout mages_lay;

    @ViewInject(R.id.btn_bingba172_child)
    private TextView btn_bingba176_child;
    @ViewInject(R.id.btn_bingba172_ice)
    private TextView btn_bingba176_ice;
    @ViewInject(R.id.btn_bingba172_super_cool)
    private TextView btn_bingba176_super_cool;
    @ViewInject(R.id.btn_bingba172_tea)
    private TextView btn_bingba176_tea;
    @ViewInject(R.id.btn_bingba172_uv)
    private TextView btn_bingba176_uv;

    @ViewInject(R.id.layout_gutai)
    private RelativeLayout layout_gutai;
    @ViewInject(R.id.layout_bingba)
    private RelativeLayout layout_bingba;
    @ViewInject(R.id.layout_bofen)
    private RelativeLayout layout_bofen;

    @ViewInject(R.id.layout_left)
    private RelativeLayout layout_left;
    @ViewInject(R.id.temp_right)
    private RelativeLayout temp_right;
    @ViewInject(R.id.temp_temp_right)
    private RelativeLayout temp_temp_right;
    @ViewInject(R.id.mages)
    private TextView mages;
    @ViewInject(R.id.temp_text)
    private TextView temp_text;
    @ViewInject(R.id.layout_temp_rigth)
    private RelativeLayout layout_temp_rigth;
    @ViewInject(R.id.Refresh_image)
    private TextView Refresh_image;
    @ViewInject(R.id.Refresh_content)
    private TextView Refresh_content;

    @ViewInject(R.id.tv_btn_title_indicator)
    private TextView tv_btn_title_indicator;
    @ViewInject(R.id.ll_btn_title)
    private View ll_btn_title;
    @ViewInject(R.id.titleView)
    private TextView titleView;
    @ViewInject(R.id.unbinding)
    private RelativeLayout unbinding;
    @ViewInject(R.id.open_item_layout)
    private RelativeLayout open_item_layout;

    @ViewInject(R.id.view_stub_gutai_triple)
    private ViewStub view_stub_gutai_triple;
    @ViewInject(R.id.view_stub_bingba132)
    private ViewStub view_stub_bingba132;
    @ViewInject(R.id.view_stub_bingba172)
    private ViewStub view_stub_bingba172;
    @ViewInject(R.id.view_stub_rfid_jc66)
    private ViewStub view_stub_rfid_jc66;
    @ViewInject(R.id.view_stub_daping_jc310)
    private ViewStub view_stub_daping_jc310;
    /**
     * Macs collected from each DEVICE_LIST reply. startCmd and getStatus return early while this
     * list is empty, so no command is sent and no status is read before the first device-list
     * reply.
     */
    private ArrayList<String> arr;
    /**
     * Offset added to every seekbar progress value before it is compared or sent, so a progress of
     * 7 becomes a target of 12.
     */
    private int Withtemperature = 0x5;
    /**
     * Left-zone setpoint index as last known to the screen. controlTemps steps it, and
     * onDeviceStatusChange replaces it with the reported 20800U value.
     */
    private int temp_left = 0x00;
    /**
     * Right-zone counterpart of temp_left, for attribute 20800T. controlTemp steps it and
     * onDeviceStatusChange adopts the reported value.
     */
    private int temp_rights = 0x00;

    /**
     * Set by isopen for the identifier that reports its unit in 20800b: false when 20800b is
     * active (Celsius), true otherwise.
     */
    private boolean temptype;

    private ArrayList<DevicesListBean.DevicesBean> devicesListBean;

    private DevicesListBean devicesListBeans;
    private List<DeviceBean> devicesBean_list;
    private DbUtils db;
    private WineCellarCollectBean wineCellarCollectBean;
    /**
     * Shared SDK device manager. dingdevice assigns the singleton to it again before it connects.
     */
    public static uSDKDeviceManager mDeviceManager = uSDKDeviceManager.getSingleInstance();
    private uSDKManager mUsdkManager = uSDKManager.getSingleInstance();
    private Integer tepm;
    private Integer number;
    /**
     * Snapshot of the current device's attributes as name-to-value strings. getStatus replaces it
     * as a whole on each status change. The panel buttons put their predicted values into it so a
     * read right after a command sees the new value.
     */
    private HashMap<String, String> devStatus;
    private HashMap<String, String> status;
    private String devicename;
    private String content;
    private String ip;
    private int port;
    private String mac;
    private String name;
    private String time;
    private String title;
    private String type;
    private String typeIdentifier;
    private String mCurrDeviceId;
    private String smartLinkPlatform;
    private String smartLinkSoftwareVersion;
    private boolean isconfig;
    private boolean iscontrol;
    private boolean isopen;
    private boolean online;
    private boolean mTempTypeF;
    /**
     * Guards initUsdk so that a start requested while another is pending returns at once. The
     * start callback clears it.
     */
    private boolean uSdkIsStarting;
    private int option;
    /**
     * Result of the last SDK start. It is null until the first callback, so dingdevice restarts
     * the SDK whenever the value is not RET_USDK_OK.
     */
    private uSDKErrorConst lastSdkStatus;
    private uSDKDevice remoteDeviceInfo;
    /**
     * Periodic poller created in contectpullsuccess. stopDeviceAttrGetter cancels it and sets it
     * to null, and that happens before each new poller is created.
     */
    private Timer mTimerDeviceAttrGetter;
    /**
     * Parallel arrays loaded by initArramDate. warning_number[i] is the alarm message to match,
     * warning[i] the text shown and warningFix[i] the suggestion.
     */
    private String[] warning;
    private String[] warningFix;
    private String[] warning_number;
    /**
     * Target temperature of the last seekbar release, that is progress plus Withtemperature.
     * onSetValues converts it per identifier before sending.
     */
    private int currentValue = 0;
    /**
     * Temperature read from textview_home when a drag or release is compared with the target.
     */
    private long initValue = 0L;
    private Boolean onclicked = true;
    private Boolean ligthclicked = true;
    private boolean oroff = false;
    private int unreadAlarmCount = 0;
    private boolean istwinkle = false;
    /**
     * Set by the zone buttons so the next status change blinks the left setpoint even when the
     * reported value equals temp_left. onDeviceStatusChange clears it.
     */
    private boolean leftFlick = false;
    private boolean rightFlick = false;
    /**
     * Blocks a second launch of the device picker until onResume clears it.
     */
    private boolean isskip = false;
    /**
     * Command name that startCmd runs through execOperation instead of writeAttribute.
     * letSdkRefreshDeviceAttr sends it for three identifiers.
     */
    private String GET_ALL_PROPERTY = "getAllProperty";
    /**
     * Device infos passed to connectToGateway. The list stays empty until a DEVICE_LIST reply
     * converts the user's devices with ArrayUtils.
     */
    private List<uSDKDeviceInfo> mRemotedCtrledDeviceCollection = new ArrayList<>();
    private GutaiTripleHolder mTripleHolder;
    private ArrayList<uSDKDeviceAlarm> mAlarms;
    private uSDKDevice uDevice;
    /**
     * Panel holders that allView creates when it first inflates their ViewStub. They are null
     * until then, which is why the refresh paths and changeTempIndicator check them.
     */
    private Bingba172Views m172Holder;
    private DapingJc310Holder mDapingHolder;
    private ArrayList<WineListLinearAdapter.DapingWineHolder> mDapingWineHolders;
    private RfidJc66Holder mJc66Holder;
    //刷新头部
    private RefreshHeadView headview;

    private Bingba132Holder m132Holder;

    private RfidJc66Holder.Jc66WineListAdapter mJc66WineListAdapter;

    /**
     * Created while the activity is constructed, so its messages run on the main looper. It
     * sequences the delayed steps of connecting, redrawing and ending blinks.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Codes 0 and 2 both reconnect the current mac. Code 0 comes from initView and
                // pull-to-refresh, code 2 from the DEVICE_LIST reply.
                case 0:
                case 2:
                    dingdevice(false, mac);
                    break;
                case 3:
                    // Code 3 redraws all controls and is posted 500 ms after each dingdevice.
                    isopen();
                    break;
                // Ends the left setpoint blink started in onDeviceStatusChange and shows the
                // measured 608002 again. It subtracts 37 when 20800b is active and 35 otherwise,
                // so a report of 42 shows 5 or 7.
                case 4:
                    stopFlick(temp_text);
                    if (devStatus.get("608002") != null) {
                        int temp = Integer.parseInt(devStatus.get("608002"));
                        if (devStatus.get("20800b").equals("20800b")) {
                            temp_text.setText("" + (temp - 37));
                        } else {
                            temp_text.setText("" + (temp - 35));
                        }
                    }
                    //不break，继续刷新另一温区的显示
                case 5:
                    // Right zone: the measured 608001 is shown as reported when 20800b is active
                    // and plus 32 otherwise, so 10 shows 10 or 42.
                    stopFlick(layout_temp_text);
                    if (devStatus.get("608001") != null) {
                        int temp = Integer.parseInt(devStatus.get("608001"));
                        if (devStatus.get("20800b").equals("20800b")) {
                            layout_temp_text.setText("" + temp);
                        } else {
                            layout_temp_text.setText("" + (temp + 32));
                        }
                    }
                    break;
                case CONTECT_PULL_SUCCESS:
                    contectpullsuccess();
                    break;
                // Each ATTR code reruns the panel refresh without alarms. That refresh queues ATTR
                // again while a button was pressed less than a second ago, then finishes with one
                // TEMP redraw.
                case REFRESH_BINGBA_132_ATTR:
                    refreshBingba132Attr(false);
                    break;
                case REFRESH_BINGBA_132_TEMP:
                    refreshBingba132TempDisplay();
                    break;
                case REFRESH_BINGBA_172_ATTR:
                    refreshBingba176Attr(false);
                    break;
                case REFRESH_BINGBA_172_TEMP:
                    refreshBingba172TempDisplay();
                    break;
                default:
                    break;
            }
        }
    };

    private String mCurrWarningContent = "";
    private ArrayList<WarningBean> warningList = new ArrayList<>();

    private static CellarCollectActivity instance;

    /**
     * Returns the screen most recently created, which myOnCreate stores in the static field.
     */
    public static CellarCollectActivity getInstance() {
        return instance;
    }

    /**
     * Returns the supported devices from the last DEVICE_LIST reply, or null before the first one.
     */
    public ArrayList<DevicesListBean.DevicesBean> getDevicesList() {
        return devicesListBean;
    }

    @Override
    protected void myOnCreate(Bundle savedInstanceState) {
        // The layout is set before either injection library runs, so the xUtils and ButterKnife
        // fields are found and bound before any view is used below.
        super.myOnCreate(savedInstanceState);
        setContentView(R.layout.activity_cellarcollect);
        instance = this;

        ViewUtils.inject(this);
        ButterKnife.bind(this);

        // Guest users see the unbound panel at once. The login broadcast later hides it and loads
        // devices.
        if (!GradewineApplication.getIsLogin()) {
            showBindNoneView();
        }

        // The actions are class names, but some use getName and others getSimpleName. A sender
        // must broadcast in the same form to be received.
        cellarCollectActivityReceiver = new CellarCollectActivityReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(LoginActivity.class.getName());
        intentFilter.addAction(MysettingActivity.class.getName());
        intentFilter.addAction(BindSucessActivity.class.getName());
        intentFilter.addAction(WineDetailActivity.class.getSimpleName());
        intentFilter.addAction(WineOnlyActivity.class.getSimpleName());
        intentFilter.addAction(WineCabinetDeviceActivity.class.getName());
        intentFilter.addAction(EditDeviceActivity.class.getName());
        intentFilter.addAction(BaseActivity.class.getName());
        registerReceiver(cellarCollectActivityReceiver, intentFilter);

        // initUsdk starts the chain that fetches the gateway and then the device list. initView
        // wires the views and queues a first reconnect three seconds later.
        initUsdk();
        initView();
    }

    /**
     * Shows the not-bound panel and hides the device controls. hideBindNoneView reverses it.
     */
    private void showBindNoneView() {
        unbinding.setVisibility(View.VISIBLE);
        binder.setVisibility(View.GONE);
    }

    private void initView() {
        // Registers onAppEvent. onDestroy unregisters it.
        EventBus.getDefault().register(this);

        // The check result on this fixed code string is only written to the log.
        HaierCodeUtils haierCodeUtils = new HaierCodeUtils("200c01842470c51408118adbf546a5a5c61526621e41118705bf34ce8a291b40442c055c05dc1ff");
        AppLogger.e("rightCode:" + haierCodeUtils.isRightCode());

        open_item_layout.setOnClickListener(this);
        binding.setOnClickListener(this);
        bindbuy.setOnClickListener(this);
        virtual.setOnClickListener(this);
        on_off.setOnClickListener(this);
        liga.setOnClickListener(this);
        open_item.setOnClickListener(this);
        mages.setOnClickListener(this);
        titleView.setOnClickListener(this);
        ll_btn_title.setOnClickListener(this);
        tv_btn_title_indicator.setOnClickListener(this);
        binder.setOnClickListener(this);
        unbinding.setOnClickListener(this);
        lighting.setOnClickListener(this);
        wisdom.setOnClickListener(this);
        purification.setOnClickListener(this);
        freeze.setOnClickListener(this);
        freeze_one.setOnClickListener(this);
        layout_left.setOnClickListener(this);
        temp_right.setOnClickListener(this);
        layout_temp_rigth.setOnClickListener(this);
        temp_temp_right.setOnClickListener(this);

        bofen_lighting.setOnClickListener(this);
        bofen_wisdom.setOnClickListener(this);
        bofen_purification.setOnClickListener(this);

        delete_fog.setOnClickListener(this);
        light_one.setOnClickListener(this);
        usdkVers = uSDKManager.getSingleInstance().getuSDKVersion();
        deviceModel = uSDKManager.getSingleInstance().getDeviceModel();
        androidVersion = uSDKManager.getSingleInstance().getAndroidVersion();
        arr = new ArrayList<String>();
        LinearLayout mLlScrollViewRoot = (LinearLayout) findViewById(R.id.inner_container);
        initPtr();
        // The same asset font is used for every temperature text so that the digits match across
        // panels.
        Typeface mFace = Typeface.createFromAsset(this.getAssets(), "DINCond-Regular.ttf");

        // Seekbar defaults until the device reports. The first argument is the value, and the next
        // two are the larger and the smaller bound.
        seekbarone.setTemperatureValue(0x05, 0x12, 0x05);//默认5度
        seekbarone_gutaidown.setTemperatureValue(0x06, 0x14, 6);//默认6度
        seekbarone_gutaiup.setTemperatureValue(0x0c, 0x12, 12);//默认12度
        seekbarone_bingba.setTemperatureValue(0x06, 0x12, 6);//默认6度
        textview_home.setTypeface(mFace);//通过Assets目录下字体文件的路径创建
        temp_text.setTypeface(mFace);
        now_temp.setTypeface(mFace);
        mTvTempTypeIndicatorBofen.setTypeface(mFace);
        layout_temp_text.setTypeface(mFace);
        seekbarone_gutaiup_number.setTypeface(mFace);
        seekbarone_bingba_number.setTypeface(mFace);
        seekbarone_gutaidown_number.setTypeface(mFace);
        imageview_home.setImageResource(R.drawable.top_the_snow);
        imageview_home2.setImageResource(R.drawable.bottom_the_snow);
        // Both snow images hold frame animations. They are stopped here so that nothing animates
        // until a seekbar release in setView starts one.
        voiceAnimationDrawable1 = (AnimationDrawable) imageview_home.getDrawable();
        voiceAnimationDrawable = (AnimationDrawable) imageview_home2.getDrawable();
        voiceAnimationDrawable.stop();
        voiceAnimationDrawable1.stop();
        // Tag 1 marks the upper or single zone and tag 2 the lower zone. onSetValues uses the tag
        // to choose the attribute it writes.
        setView(seekbarone, 1);
        setView(seekbarone_gutaidown, 2);
        setView(seekbarone_gutaiup, 1);
        setView(seekbarone_bingba, 1);
        seekbarone.edit();
        seekbarone_gutaidown.edit();
        seekbarone_gutaiup.edit();
        seekbarone_bingba.edit();

        // First reconnect, three seconds after start. If no device has been chosen by then,
        // dingdevice runs with a null mac.
        mHandler.sendEmptyMessageDelayed(0, 3000);
    }

    /**
     * Configures the pull-to-refresh header once. The handler that decides when a pull may start
     * is replaced by initPtrList whenever a wine list is touched.
     */
    private void initPtr() {
        headview = new RefreshHeadView(this);
        ptrFrameLayout.setHeaderView(headview);
        ptrFrameLayout.addPtrUIHandler(headview);
        //设置阻尼
        ptrFrameLayout.setResistance(1.7f);
        //设置刷新距离,可以通过比例调节
        ptrFrameLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        //回弹时间
        ptrFrameLayout.setDurationToClose(500);
        //设置头部停留时间
        ptrFrameLayout.setDurationToCloseHeader(1500);
        // The refresh starts when the pull is released. The header stays until refreshComplete is
        // called from the gateway callback or from contectpullsuccess.
        ptrFrameLayout.setPullToRefresh(false);
        ptrFrameLayout.setKeepHeaderWhenRefresh(true);

        initPtrList(null);
    }

    /**
     * Installs a new refresh handler. rvWineList is the list the user last touched, and null means
     * only the control scroll view is checked. A pull starts only when both views are at their
     * top.
     */
    private void initPtrList(final Object rvWineList) {
        PtrDefaultHandler ptrHandler = new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A RecyclerView counts as being at the top when ListUtils reports a distance of 0
                // or less, and a ScrollView when getScrollY is 0. Any other object leaves y at 0.
                if (rvWineList != null) {
                    int y = 0;
                    if (rvWineList instanceof RecyclerView) {
                        y = ListUtils.getScollYDistance((RecyclerView) rvWineList);
                    }
                    else if (rvWineList instanceof ScrollView) {
                        y = ((ScrollView) rvWineList).getScrollY();

                    }
                    return y <= 0 && PtrDefaultHandler.checkContentCanBePulledDown(frame, mSlControlors, header);
                }
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mSlControlors, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull both reconnects, through message 0, and reloads the wine list.
                mHandler.sendEmptyMessage(0);
                getWineList();
            }
        };
        ptrFrameLayout.setPtrHandler(ptrHandler);
    }


    private String usdkVers;
    private String deviceModel;
    private String androidVersion;
    private ArrayList<uSDKDevice> mUsdkDevice;


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The SDK is stopped first, then the receiver, the attribute poller and the EventBus
        // registration are released.
        mUsdkManager.stopSDK();
        unregisterReceiver(cellarCollectActivityReceiver);
        stopDeviceAttrGetter();
        EventBus.getDefault().unregister(this);
    }

    /**
     * One identifier loads its wine classes and all wines with class "0". Every other identifier
     * requests the cabinet collection with "1,2". The replies arrive in onSuccess as
     * DAPING_CLASSES, DAPING_WINES or CABINET_WINES.
     */
    private void getWineList() {
        if ("200c01842470c51408118adbf546a5a5c61526621e41118705bf34ce8a291b40"
                .equals(typeIdentifier)) {
            GradeApi
                    .getWineClassList(mActivityInstance, mac, typeIdentifier);
            GradeApi.getWineList(mActivityInstance, mac, "0",
                    typeIdentifier);

        } else {
            GradeApi.getWineCellarCollect(this, "1,2", mac,
                    typeIdentifier);
        }
    }

    /**
     * Runs on the main thread, so the view and dialog calls below need no runOnUiThread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppEvent(AppMsgEvent event) {
        switch (event) {
            case HIDE_BIND_NONE_VIEW:
                hideBindNoneView();
                break;
            case SHOW_BIND_NONE_VIEW:
                showBindNoneView();
                break;
            // A target temperature from another screen is accepted only for the two identifiers
            // checked here, only when it names the current device, and only while that device is
            // connected. Target minus 5 is written to 208106, so "12" sends "7", the inverse of
            // the +5 that isopen applies. Everything else, including a non-numeric target, reports
            // false.
            case ADD_WINE:
                String typeIdentifier = event.getStringVar();
                AppMsgEvent.ISetTempListener iSetTempListener = event
                        .getISetTempListener();
                if (!TextUtils.isEmpty(typeIdentifier)
                        && ("111c120024000810080300718000674200000000010000000000000000000000"
                        .equals(typeIdentifier)
                        || "111c120024000810080300718000674200000000000000000000000000000000"
                        .equals(typeIdentifier))) {
                    if (typeIdentifier
                            .equals(CellarCollectActivity.this.typeIdentifier)
                            && isConnected(uDevice)
                            ) {
                        String value = event.getTargetTemp();
                        if (!TextUtils.isEmpty(value))
                            try {
                                int v = Integer.valueOf(value);
                                startCmd("208106", String.valueOf(v - 5));
                                if (iSetTempListener != null) {
                                    iSetTempListener.onSetComplete(true);
                                }
                                return;
                            } catch (Exception e) {
                            }
                    }
                }

                if (iSetTempListener != null) {
                    iSetTempListener.onSetComplete(false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Single click dispatcher for the views registered in initView. Most branches need
     * typeIdentifier and a connected uDevice and otherwise show the connection-failure dialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleView:
            case R.id.tv_btn_title_indicator:
            case R.id.ll_btn_title:
                // isskip stops a second launch until onResume. The picker answers in
                // onActivityResult under request 100011.
                if (!isskip) {
                    Intent intent = new Intent();
                    intent.setClass(CellarCollectActivity.this,
                            ChangeDeviceActivity.class);
                    intent.putExtra("OPTIONS", option);
                    startActivityForResult(intent, 100011);
                    isskip = true;
                }
                break;

            // 跳转页签的事件
            case R.id.mages:
                // Each listed identifier opens its own detail screen with the mac. A connected
                // device with an unlisted identifier does nothing.
                if (typeIdentifier == null)
                    return;

                if (isConnected(uDevice)) {
                    if ("111c120024000810080300718000674200000000010000000000000000000000"
                            .equals(typeIdentifier)
                            || "111c120024000810080300718000674200000000000000000000000000000000"
                            .equals(typeIdentifier)) {
                        Intent intent_ = new Intent(
                                CellarCollectActivity.this,
                                WineOnlyActivity.class);
                        intent_.putExtra("MAC", mac);
                        startActivity(intent_);
                    } else if ("111c120024000810080100718000850000000000010074090928000000000100"
                            .equals(typeIdentifier)) {
                        Intent intent_ = new Intent(
                                CellarCollectActivity.this,
                                WineCabinetDeviceActivity.class);
                        intent_.putExtra("MAC", mac);
                        startActivity(intent_);
                    } else if ("101c120024000810080200718000610000000000000000000000000000000000"
                            .equals(typeIdentifier)) {
                        Intent intent_ = new Intent(
                                CellarCollectActivity.this,
                                WineCabinetDeviceActivity.class);
                        intent_.putExtra("MAC", mac);
                        startActivity(intent_);
                    } else if ("2000e00b04e1001016020071800090410000000000000000071800132a0100c0"
                            .equals(typeIdentifier)) {
                        Intent intent_ = new Intent(
                                CellarCollectActivity.this,
                                WineCabinetDeviceActivity.class);
                        intent_.putExtra("MAC", mac);
                        startActivity(intent_);
                    } else if ("201c120024000810081200718001500000000000000071800152000000000040"
                            .equals(typeIdentifier)) {
                        Intent intent_ = new Intent(
                                CellarCollectActivity.this,
                                WineCabinetDeviceActivity.class);
                        intent_.putExtra("MAC", mac);
                        startActivity(intent_);
                    } else if ("111c120024000810080200718001030000000000000071800101000000000000"
                            .equals(typeIdentifier)) {
                        Intent intent_ = new Intent(
                                CellarCollectActivity.this,
                                GutaiActivity.class);

                        intent_.putExtra("MAC", mac);
                        startActivity(intent_);
                    } else if ("111c120024000810080100718000384e00000000010074090928000000010100"
                            .equals(typeIdentifier)) {
                        Intent intent_ = new Intent(
                                CellarCollectActivity.this,
                                WineCabinetDeviceActivity.class);
                        intent_.putExtra("MAC", mac);
                        startActivity(intent_);
                    } else if ("111c120024000810080200718000614100000000000071800009000000000000"
                            .equals(typeIdentifier)) {
                        Intent intent_ = new Intent(
                                CellarCollectActivity.this,
                                WineCabinetDeviceActivity.class);
                        intent_.putExtra("MAC", mac);
                        startActivity(intent_);
                    }

                } else {
                    showDeviceConectFail();
                }
                break;

            case R.id.virtual:
                startActivity(new Intent(CellarCollectActivity.this,
                        VirtualBarActivity.class));
                break;

            // Guests get a dialog whose OK opens login, because setContent is called with true.
            case R.id.binding:
                if (GradewineApplication.getIsLogin()) {
                    startActivity(new Intent(CellarCollectActivity.this,
                            BinddingCabinetActivity.class));
                } else {
                    setContent("你当前是游客用户，请登录", true);
                }
                break;

            // Toggles the light by identifier. 208001 flips between 308001 and 308000. For the
            // pair of identifiers, a non-empty 208103 sends 208104 and otherwise 208103. For the
            // two-zone identifier, 20800K decides between 20800J and 20800K. The backgrounds
            // change before the device confirms, and isopen redraws them from the next status.
            case R.id.liga:
                if (!StringUtils.isBlank(typeIdentifier)) {
                    HashMap<String, String> status = getStatus();

                    if ("111c120024000810080100718000850000000000010074090928000000000100"
                            .equals(typeIdentifier)) {
                        if (status != null && status.size() != 0) {
                            if (Integer.parseInt(status.get("208001")) == 308001) {
                                startCmd("208001", "308000");
                                liga.setBackgroundResource(R.drawable.red_gradient_close_btn);
                            } else if (Integer.parseInt(status.get("208001")) == 308000) {
                                startCmd("208001", "308001");
                                liga.setBackgroundResource(R.drawable.red_gradient_open_btn);
                            }
                        }
                    } else if ("111c120024000810080300718000674200000000010000000000000000000000"
                            .equals(typeIdentifier)
                            || "111c120024000810080300718000674200000000000000000000000000000000"
                            .equals(typeIdentifier)) {
                        if (status != null && status.size() != 0) {
                            if (status.get("208103") != null
                                    && status.get("208103").length() > 0) {
                                liga.setBackgroundResource(R.drawable.red_gradient_close_btn);
                                startCmd("208104", "208104");
                            } else {
                                liga.setBackgroundResource(R.drawable.red_gradient_open_btn);
                                startCmd("208103", "208103");
                            }
                        }
                    } else if ("111c120024000810080200718001030000000000000071800101000000000000"
                            .equals(typeIdentifier)) {
                        // For this identifier the background changes only while the SDK reports
                        // the device as UNCONNECT or READY. The command is attempted either way.
                        if (devStatus != null && "20800K".equals(devStatus.get("20800K"))) {
                            if (uDevice != null
                                    && (uSDKDeviceStatusConst.STATUS_UNCONNECT.equals(uDevice.getStatus())
                                    || uSDKDeviceStatusConst.STATUS_READY.equals(uDevice.getStatus()))) {
                                liga.setBackgroundResource(R.drawable.red_gradient_close_btn);
                            }
                            startCmd("20800J", "20800J");
                        } else {
                            if (uDevice != null
                                    && (uSDKDeviceStatusConst.STATUS_UNCONNECT.equals(uDevice.getStatus())
                                    || uSDKDeviceStatusConst.STATUS_READY.equals(uDevice.getStatus()))) {
                                liga.setBackgroundResource(R.drawable.red_gradient_open_btn);
                            }
                            startCmd("20800K", "20800K");
                        }
                        System.out.println("----gutai-----");
                    }
                }
                break;

            // Each feature button vibrates for 100 ms and hands a pair of attribute keys to
            // bingbaControl, which picks one from the reported state.
            case R.id.purification:
                VibratorUtil.Vibrate(this, 100);
                bingbaControl("208016", "208015");
                break;

            case R.id.wisdom:
                VibratorUtil.Vibrate(this, 100);
                bingbaControl("20800w", "20800v");
                break;
            case R.id.lighting: // 光照
                VibratorUtil.Vibrate(this, 100);
                bingbaControl("208006", "208005");
                break;

            // These buttons check the connection before vibrating, so a disconnected tap gives the
            // dialog without vibration. bingbaControl checks again.
            case R.id.bofen_purification:
                if (isConnected(uDevice)) {
                    VibratorUtil.Vibrate(this, 100);
                    bingbaControl("20o00g", "20o00f");
                } else {
                    showDeviceConectFail();
                }
                break;

            case R.id.bofen_wisdom:
                if (isConnected(uDevice)) {
                    VibratorUtil.Vibrate(this, 100);
                    bingbaControl("20o00e", "20o00d");
                } else {
                    showDeviceConectFail();
                }
                break;
            case R.id.bofen_lighting: // 光照
                if (isConnected(uDevice)) {
                    VibratorUtil.Vibrate(this, 100);
                    bingbaControl("20o004", "20o003");
                } else {
                    showDeviceConectFail();
                }
                break;

            case R.id.freeze_one: // 螺旋管
                VibratorUtil.Vibrate(this, 100);
                bingbaControl("208007", "208008");
                break;
            case R.id.freeze: // 急冻
                VibratorUtil.Vibrate(this, 100);
                bingbaControl("20800a", "208009");
                break;
            // Flips 208003. "308000" sends "308001", and any other value, including a missing one,
            // sends "308000".
            case R.id.delete_fog: // 除雾
                if (isConnected(uDevice)) {
                    VibratorUtil.Vibrate(this, 100);
                    if ("308000".equals(devStatus.get("208003"))) {
                        startCmd("208003", "308001");
                    } else {
                        startCmd("208003", "308000");
                    }
                } else {
                    showDeviceConectFail();
                }
                break;

            // Flips 208001 between 308000 and 308001. Without a status snapshot or a connection it
            // shows the failure dialog.
            case R.id.light_one:
                if (devStatus != null && isConnected(uDevice)) {
                    VibratorUtil.Vibrate(this, 100);
                    if (devStatus.get("208001").equals("308000")) {
                        startCmd("208001", "308001");
                    } else {
                        startCmd("208001", "308000");
                    }
                } else {
                    showDeviceConectFail();
                }

                break;

            // Sends the power-on attribute for the current identifier, then reconnects so that the
            // open state is read back. The reconnect runs even when typeIdentifier is blank.
            case R.id.open_item:
                if (!StringUtils.isBlank(typeIdentifier)) {
                    HashMap<String, String> status = getStatus();

                    if ("111c120024000810080100718000850000000000010074090928000000000100"
                            .equals(typeIdentifier)) {
                        if (status != null && status.size() != 0) {
                            startCmd("208004", "308001");
                        }

                    } else if ("111c120024000810080300718000674200000000010000000000000000000000"
                            .equals(typeIdentifier)
                            || "111c120024000810080300718000674200000000000000000000000000000000"
                            .equals(typeIdentifier)) {
                        startCmd("208107", "208107");
                    } else if ("111c120024000810080100718000384e00000000010074090928000000010100"
                            .equals(typeIdentifier)) {
                        startCmd("208004", "308001");

                    }
                }
                dingdevice(false, mac);
                break;

            // Acts only while the bound panel shows. One identifier toggles power through
            // bingbaControl without asking. The others confirm first, naming the device and, when
            // positive, the bottle count from the last cabinet reply.
            case R.id.on_off:
                if (binder.getVisibility() == View.VISIBLE) {
                    int totalcount = 0;
                    if (wineCellarCollectBean != null) {
                        totalcount = wineCellarCollectBean.getAll_counts();
                    }
                    if ("111c120024000810080200718000614100000000000071800009000000000000"
                            .equals(typeIdentifier)) {
                        bingbaControl("208002", "208001");
                    } else {
                        CustomDialog.Builder builder = new CustomDialog.Builder(CellarCollectActivity.this);
                        if (devicename == null) {
                            builder.setTitle("您确定要关闭" + name + "吗？");
                        } else {
                            builder.setTitle("您确定要关闭" + devicename + "吗？");
                        }
                        // totalcount stays 0 before any CABINET_WINES reply, so the bottle line is
                        // left out.
                        if (totalcount > 0) {
                            builder.setMessage("您的酒柜还有" + totalcount + "瓶酒");
                        }
                        builder.setNegativeButton(R.string.cancel,
                                new android.content.DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.cancel();
                                    }
                                });
                        builder.setPositiveButton(R.string.ok,
                                new android.content.DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        // The power-off attributes mirror open_item: 308000
                                        // instead of 308001, or 208108 instead of 208107.
                                        if (!StringUtils.isBlank(typeIdentifier)) {
                                            HashMap<String, String> status = getStatus();
                                            if ("111c120024000810080100718000850000000000010074090928000000000100"
                                                    .equals(typeIdentifier)) {
                                                if (status != null
                                                        && status.size() != 0) {
                                                    startCmd("208004", "308000");
                                                }
                                            } else if ("111c120024000810080300718000674200000000010000000000000000000000"
                                                    .equals(typeIdentifier)
                                                    || "111c120024000810080300718000674200000000000000000000000000000000"
                                                    .equals(typeIdentifier)) {
                                                startCmd("208108", "208108");
                                            } else if ("111c120024000810080100718000384e00000000010074090928000000010100"
                                                    .equals(typeIdentifier)) {
                                                startCmd("208004", "308000");

                                            }
                                        }
                                        dialog.cancel();
                                    }
                                });
                        builder.create().show();
                    }

                }
                break;

            // 温区调节
            case R.id.layout_left:

                // The left-zone buttons step the setpoint index between 0 and an upper bound of 6
                // when 20800b is active and 11 otherwise.
                if (isConnected(uDevice)) {
                    if ("20800b".equals(devStatus.get("20800b"))) {
                        controlTemps(6, 0, true);
                    } else {
                        controlTemps(11, 0, true);
                    }
                    leftFlick = true;
                } else {
                    showDeviceConectFail();
                }
                break;

            case R.id.temp_right:

                if (isConnected(uDevice)) {
                    if ("20800b".equals(devStatus.get("20800b"))) {
                        controlTemps(6, 0, false);
                    } else {
                        controlTemps(11, 0, false);
                    }
                    leftFlick = true;
                } else {
                    showDeviceConectFail();

                }
                break;
            case R.id.layout_temp_rigth:

                // The right zone uses upper bounds of 5 and 9 with the same lower bound of 0 and
                // sets rightFlick so the change blinks.
                if (isConnected(uDevice)) {

                    if ("20800b".equals(devStatus.get("20800b"))) {
                        controlTemp(5, 0, true);
                    } else {
                        controlTemp(9, 0, true);
                    }
                    rightFlick = true;
                } else {
                    showDeviceConectFail();

                }
                break;

            case R.id.temp_temp_right:
                if (isConnected(uDevice)) {

                    if ("20800b".equals(devStatus.get("20800b"))) {
                        controlTemp(5, 0, false);
                    } else {
                        controlTemp(9, 0, false);
                    }

                    rightFlick = true;
                } else {
                    showDeviceConectFail();
                    return;
                }
                break;

            // Opens the purchase page in the app's inner browser.
            case R.id.bindbuy: // 绑定购买
                Utility.openInnerBrowser(this, "", "http://www.shop.example/cn/consumer/cooling/bbjg/", -2);
                break;
            default:
                break;

        }

    }

    /**
     * 温区控制
     */
    private void controlTemp(int biggest, int minest, Boolean up) {
        // The "up" flag is the direction: true steps the zone up, false steps it down. A value
        // above biggest wraps to minest. Inside [minest, biggest] it moves by one, so with biggest
        // 9 a value of 9 is sent as 10 and the next press wraps to 0. Below minest it resets to
        // biggest / 2 (9 / 2 = 4).
        if (up) {
            // Each branch writes the new index to 20800T before the device confirms.
            // onDeviceStatusChange later adopts whatever value the device reports.
            if (temp_rights > biggest) {
                temp_rights = minest;
                startCmd("20800T", "" + temp_rights);
            } else if (temp_rights <= biggest && temp_rights >= minest) {
                temp_rights = temp_rights + 1;
                startCmd("20800T", "" + temp_rights);
            } else {
                temp_rights = biggest / 2;
                startCmd("20800T", "" + temp_rights);
            }
        } else if (up == false) {

            if (temp_rights < minest) {
                temp_rights = biggest;
                startCmd("20800T", "" + temp_rights);
            } else if (temp_rights <= biggest && temp_rights >= minest) {
                temp_rights = temp_rights - 1;
                startCmd("20800T", "" + temp_rights);
            } else {
                temp_rights = biggest / 2;
                startCmd("20800T", "" + temp_rights);
            }

        }
    }

    /**
     * 温区控制
     */
    private void controlTemps(int biggest, int minest, Boolean up) {
        // Same stepping as controlTemp, but for the left zone, 20800U and temp_left. With biggest
        // 11, an up press at 11 sends 12 and the next wraps to 0. A down press at 0 sends -1 and
        // the next jumps to 11. A down press at 12 resets to 11 / 2 = 5.
        if (up) {
            if (temp_left > biggest) {
                temp_left = minest;
                startCmd("20800U", "" + temp_left);
            } else if (temp_left <= biggest && temp_left >= minest) {
                temp_left = temp_left + 1;
                startCmd("20800U", "" + temp_left);
            } else {
                temp_left = biggest / 2;
                startCmd("20800U", "" + temp_left);
            }
        } else if (up == false) {
            if (temp_left < minest) {
                temp_left = biggest;
                startCmd("20800U", "" + temp_left);
            } else if (temp_left <= biggest && temp_left >= minest) {
                temp_left = temp_left - 1;
                startCmd("20800U", "" + temp_left);
            } else {
                temp_left = biggest / 2;
                startCmd("20800U", "" + temp_left);
            }
        }
    }

    /**
     * Sends one key of a pair based on the current status. For the first identifier, a key is
     * active when its value equals its own name: if key2 is active key1 is sent, else if key1 is
     * active key2 is sent. For the second identifier, any non-empty value counts as active. Other
     * identifiers send nothing. For example, 208015 reported as "208015" sends 208016.
     */
    private void bingbaControl(String key1, String key2) {
        // 根据当前状态在两个命令之间切换
        if (isConnected(uDevice)) {
            if (!StringUtils.isBlank(typeIdentifier)) {
                HashMap<String, String> status = getStatus();
                if (typeIdentifier
                        .equals("111c120024000810080200718000614100000000000071800009000000000000")) {
                    if (typeIdentifier == null)
                        return;
                    if (status == null || status.size() == 0) {
                        return;
                    }

                    if (status.get(key2).equals(key2)) {
                        startCmd(key1, key1);
                    } else if (status.get(key1).equals(key1)) {
                        startCmd(key2, key2);
                    }
                } else if (typeIdentifier
                        .equals("101c120024000810080200718000610000000000000000000000000000000000")) {
                    if (typeIdentifier == null)

                        return;
                    if (status == null || status.size() == 0) {
                        return;
                    }
                    if (!status.get(key2).equals("")) {
                        startCmd(key1, key1);
                    } else if (!status.get(key1).equals("")) {
                        startCmd(key2, key2);
                    }
                }

            }
        } else {
            showDeviceConectFail();
        }
    }


    /**
     * Mirrors a power attribute into the header. "308000" shows the closed layout and stores
     * "close" under "open". Any other non-empty value shows the open layout and stores "open". A
     * missing or empty value changes nothing. Both paths broadcast this class name so that other
     * screens can read the preference again.
     */
    private void isopneLight(String stu) {

        if (devStatus.get(stu) != null) {
            if (devStatus.get(stu).length() > 0) {
                if (devStatus.get(stu).equals("308000")) {
                    open_item_layout.setVisibility(View.VISIBLE);
                    head_binding
                            .setBackgroundResource(R.drawable.mycabinet_layer_title);
                    PreferencesUtils.putString(CellarCollectActivity.this,
                            "open", "close");

                    sendBroadcast(new Intent(CellarCollectActivity.class.getName()));
                    on_off.setVisibility(View.GONE);
                } else {
                    open_item_layout.setVisibility(View.GONE);
                    head_binding
                            .setBackgroundResource(R.drawable.top_nav_bg);
                    on_off.setVisibility(View.VISIBLE);
                    sendBroadcast(new Intent(CellarCollectActivity.class.getName()));
                    PreferencesUtils.putString(CellarCollectActivity.this,
                            "open", "open");
                }

            }

        }

    }

    /**
     * Puts the header in the open state whatever the status is. isopen calls it first so that
     * every identifier starts from the open layout.
     */
    private void openStatu() {
        open_item_layout.setVisibility(View.GONE);
        head_binding.setBackgroundResource(R.drawable.top_nav_bg);
        on_off.setVisibility(View.VISIBLE);
        sendBroadcast(new Intent(CellarCollectActivity.class.getName()));
        PreferencesUtils.putString(CellarCollectActivity.this,
                "open", "open");
    }


	/**
	 * Redraws the controls of the current identifier from a fresh getStatus snapshot. It runs from
	 * message 3 after each dingdevice and at the end of onDeviceStatusChange.
	 */
	private void isopen() {
		setTempTypeIndicatorText(false, "");

		devStatus = getStatus();// 获取设备状态
		// openStatu shows on_off and the next line hides it again. Only the branches that need the
		// power button show it again.
		openStatu();
		on_off.setVisibility(View.GONE);
		if (devStatus != null) {
			if (devStatus.size() > 0) {
				if (typeIdentifier
						.equals("111c120024000810080100718000850000000000010074090928000000000100")) {
					// For this identifier, 208004 drives the header, 208001 the light button,
					// 208002 the unit and 208006 the setpoint.
					isopneLight("208004");
					if (devStatus.get("208001").equals("308001")) {
						isopen = true;
						liga.setBackgroundResource(R.drawable.red_gradient_open_btn);
					} else if (devStatus.get("208001").equals("308000")) {
						isopen = false;
						liga.setBackgroundResource(R.drawable.red_gradient_close_btn);
					}
					if (devStatus.get("208006") != null) {

						// Celsius shows 208006 within bounds 20 and 5. Fahrenheit adds 32 within
						// 68 and 41, so 12 appears as 44.
						if (devStatus.get("208002").equals("308000")) {// 摄氏
							setTempTypeIndicatorText(true, "C");
							int parseInt = Integer.parseInt(devStatus.get("208006"));
							seekbarone.setTemperatureValue(parseInt,20,
									5);
						} else if (devStatus.get("208002").equals("308001")) {// 华氏
							setTempTypeIndicatorText(true, "F");
							int parseInt = Integer.parseInt(devStatus.get("208006"));
							seekbarone.setTemperatureValue((parseInt+32),68,
									41);
						}
					}
					// The measured value 608001 goes to the big text through singleTempSetValue,
					// which converts it if needed.
					if (devStatus.get("608001") != null) {
						singleTempSetValue(devStatus.get("608001"));
					}
				} else if (typeIdentifier
						.equals("111c120024000810080300718000674200000000010000000000000000000000")) {
					// A non-empty 208108 selects the open layout with the power button, and
					// otherwise the closed layout. In both cases the "open" preference is stored
					// and a broadcast follows.
					if ((devStatus.get("208108") != null)
							&& ((devStatus.get("208108") != null) && (devStatus
									.get("208108").length() > 0))) {

						head_binding.setBackgroundResource(R.drawable.top_nav_bg);
						on_off.setVisibility(View.VISIBLE);
						open_item_layout.setVisibility(View.GONE);
						PreferencesUtils.putString(CellarCollectActivity.this, "open", "open");
						sendBroadcast(new Intent(CellarCollectActivity.class
								.getName()));
					} else {
						open_item_layout.setVisibility(View.VISIBLE);
						head_binding
								.setBackgroundResource(R.drawable.mycabinet_layer_title);
						on_off.setVisibility(View.GONE);
						PreferencesUtils.putString(CellarCollectActivity.this, "open", "close");
						sendBroadcast(new Intent(CellarCollectActivity.class
								.getName()));
					}
					if (devStatus.get("208103") != null
							&& devStatus.get("208103").length() > 0) {
						liga.setBackgroundResource(R.drawable.red_gradient_open_btn);
					} else {
						liga.setBackgroundResource(R.drawable.red_gradient_close_btn);
					}

					// The setpoint shown is 208106 plus 5, or 12 when the attribute is absent. The
					// measured value is 608101 minus 7, so 19 shows 12.
					if (devStatus.get("208106") != null) {
						tepm = Integer.parseInt(devStatus.get("208106"))+5;
						seekbarone.setTemperatureValue(tepm, 18,
								5);
					}else {
						seekbarone.setTemperatureValue(12, 18,
								5);
					}

					if (devStatus.get("608101") != null) {
						number=Integer.parseInt(devStatus.get("608101"))-7;
						singleTempSetValue(number+"");
					}

				} 
                else if (typeIdentifier.equals("111c120024000810080300718000674200000000000000000000000000000000")) {
                    // The second identifier of the pair always keeps the open layout and hides the
                    // power button. Its light and temperatures follow the same rules as the first.
                    on_off.setVisibility(View.GONE);
                    head_binding.setBackgroundResource(R.drawable.top_nav_bg);
                    PreferencesUtils.putString(CellarCollectActivity.this, "open", "open");
                    sendBroadcast(new Intent(CellarCollectActivity.class.getName()));
                    if (devStatus.get("208103") != null
                            && devStatus.get("208103").length() > 0) {
                        liga.setBackgroundResource(R.drawable.red_gradient_open_btn);

                    } else {
                        liga.setBackgroundResource(R.drawable.red_gradient_close_btn);
                    }

                    if (devStatus.get("208106") != null) {
                        tepm = Integer.parseInt(devStatus.get("208106"))+5;
                        seekbarone.setTemperatureValue(tepm, 18,
                                5);
                    }else {
                        seekbarone.setTemperatureValue(12, 18,
                                5);
                    }

                    if (devStatus.get("608101") != null) {
                        number=Integer.parseInt(devStatus.get("608101"))-7;
                        singleTempSetValue(number+"");
                    }
                }
                else if (typeIdentifier.equals("111c120024000810080200718000614100000000000071800009000000000000")) {//冰吧
					// For this identifier, each feature reports its own key as its value when
					// active. For example, 208005 equal to "208005" selects ligth_1 for the
					// lighting button.
					on_off.setVisibility(View.GONE);
					if (devStatus.get("208005").equals("208005")) {
						lighting.setBackgroundResource(R.drawable.ligth_1);
					} else {
						lighting.setBackgroundResource(R.drawable.ligth_2);
					}
					if (devStatus.get("20800v").equals("20800v")) {
						wisdom.setBackgroundResource(R.drawable.zhihui_1);
					} else {
						wisdom.setBackgroundResource(R.drawable.zhihui_2);
					}
					if (devStatus.get("208015").equals("208015")) {
						purification.setBackgroundResource(R.drawable.jinghua_1);
					} else {
						purification.setBackgroundResource(R.drawable.jinghua_2);
					}
					if (devStatus.get("208007").equals("208007")) {
						freeze_one.setBackgroundResource(R.drawable.red_button);
					} else {
						freeze_one.setBackgroundResource(R.drawable.tran_bg);
					}
					if (devStatus.get("208009").equals("208009")) {
						freeze.setBackgroundResource(R.drawable.red_button);
					} else {
						freeze.setBackgroundResource(R.drawable.tran_bg);
					}
					// The unit comes from 20800b and is saved as "changetemp" for the settings
					// broadcast to read. Celsius shows 20800W plus 6 within bounds 18 and 6.
					if (devStatus.get("20800b").equals("20800b")) {// 摄氏
						setTempTypeIndicatorText(true, "C");
						PreferencesUtils.putString(CellarCollectActivity.this, "changetemp", "false");
						temptype = false;
						int parseInt = Integer.parseInt(devStatus.get("20800W"));
						seekbarone_bingba.setTemperatureValue((parseInt+6), 18,	6);
					} else { // 华氏
						// Fahrenheit shows 43 plus 20800W and adds one more above 50. So 7 shows
						// 50, and 8 gives 51 and shows 52, which means 51 is never displayed.
						temptype = true;
						setTempTypeIndicatorText(true, "F");
						PreferencesUtils.putString(CellarCollectActivity.this, "changetemp", "true");
						int parseInt = Integer.parseInt(devStatus.get("20800W"));
						int bangba_number =  43+parseInt;
						System.out.println("---------bangba_number-------"+bangba_number);
						if (bangba_number > 50) {
							seekbarone_bingba.setTemperatureValue((bangba_number+1), 64,
									43);
						} else {
							seekbarone_bingba.setTemperatureValue((bangba_number), 64,
									43);
						}
					}
				} 
                else if (typeIdentifier.equals("101c120024000810080200718000610000000000000000000000000000000000")) {
					// This identifier marks its features the same way: a value equal to the key
					// name selects the first icon.
					on_off.setVisibility(View.GONE);
					if ("20o003".equals(devStatus.get("20o003"))) {
						bofen_lighting.setBackgroundResource(R.drawable.light_icon1);
					} else {
						bofen_lighting.setBackgroundResource(R.drawable.light_icon2);
					}
					if ("20o00f".equals(devStatus.get("20o00f"))) {
						bofen_purification.setBackgroundResource(R.drawable.location_icon1);
					} else {
						bofen_purification.setBackgroundResource(R.drawable.location_icon2);
					}
					if ("20o00d".equals(devStatus.get("20o00d"))) {
						bofen_wisdom.setBackgroundResource(R.drawable.loop_icon1);
					} else {
						bofen_wisdom.setBackgroundResource(R.drawable.loop_icon2);
					}
					// When 20o007 is active, the setpoints 20o008 and 20o009 are shown plus 5, and
					// the measured 60o00h and 60o00i minus 7.
					if ("20o007".equals(devStatus.get("20o007"))) {// 摄氏
						if (devStatus.get("20o008") != null) {
							tepm= Integer.parseInt(devStatus.get("20o008"))+5;
							seekbarone_gutaiup.setTemperatureValue(tepm,20,5);
						}
						if (devStatus.get("20o009") != null) {
							tepm = Integer.parseInt(devStatus.get("20o009"))+5;
							seekbarone_gutaidown.setTemperatureValue(tepm,20,5);
						}
						if (devStatus.get("60o00h") != null) {
							tepm = Integer.parseInt(devStatus.get("60o00h"))-7;
							seekbarone_gutaiup_number.setText(tepm.toString());
						}
						if (devStatus.get("60o00i") != null) {
							tepm = Integer.parseInt(devStatus.get("60o00i"))-7;
							seekbarone_gutaidown_number.setText(tepm.toString());
						}
						setTempTypeIndicatorText(true, "C");
					} else { // 华氏
						// In Fahrenheit the setpoints are shown plus 41 within 68 and 41, and the
						// measured values minus 20.
						setTempTypeIndicatorText(true, "F");
						if (devStatus.get("20o008") != null) {
							tepm = 41+Integer.parseInt(devStatus.get("20o008"));
							seekbarone_gutaiup.setTemperatureValue(tepm, 68,
									41);
						}
						if (devStatus.get("20o009") != null) {
							tepm = 41+Integer.parseInt(devStatus.get("20o009"));
							seekbarone_gutaidown.setTemperatureValue(tepm, 68,
									41);
						}
						if (devStatus.get("60o00h") != null) {
							tepm = Integer.parseInt(devStatus.get("60o00h"))-20;
							seekbarone_gutaiup_number.setText(tepm.toString());
						}
						if (devStatus.get("60o00i") != null) {
							tepm= Integer.parseInt(devStatus.get("60o00i"))-20;
							seekbarone_gutaidown_number.setText(tepm.toString());
						}
					}
				} 
                else if ("111c120024000810080200718001030000000000000071800101000000000000".equals(typeIdentifier)) {//两区

					// Two-zone identifier: the measured 60800b and 60800d pass through
					// calcTempValueC2FIfNeed. The setpoints 20800X and 20800Z are shown as
					// reported, with lower bounds 12 and 6.
					if (devStatus.get("60800b") != null) {
						seekbarone_gutaiup_number.setText(calcTempValueC2FIfNeed(devStatus
								.get("60800b")));
					}
					if (devStatus.get("60800d") != null) {
						seekbarone_gutaidown_number.setText(calcTempValueC2FIfNeed(devStatus
								.get("60800d")));
					}

					if (devStatus.get("20800X") != null) {
						tepm = Integer.parseInt(devStatus.get("20800X"));
						seekbarone_gutaiup.setTemperatureValue(tepm, 18,
								12);
					}

					if (devStatus.get("20800Z") != null) {
						tepm = Integer.parseInt(devStatus.get("20800Z"));
						seekbarone_gutaidown.setTemperatureValue(tepm, 18,
								6);
					}
				} 
                else if ("2000e00b04e1001016020071800090410000000000000000071800132a0100c0".equals(typeIdentifier)) {
					// Both panels redraw through their own refresh with alarms checked, which also
					// queues their temperature redraw.
					refreshBingba176Attr(true);
				}
                else if ("2000e00b04e1001008120071800132000000000000000000071800090b0000c0".equals(typeIdentifier)) {
					refreshBingba132Attr(true);
				}
                else if ("201c120024000810081200718001500000000000000071800152000000000040".equals(typeIdentifier)) {
					if (mTripleHolder != null) {
						mTripleHolder.refreshVaule(11);
					}
				}
                else if ("111c120024000810080100718000384e00000000010074090928000000010100".equals(typeIdentifier)) {
					// Uses the same 208002 unit rule as the first identifier. It also fills the
					// ambient temperature from 608002 with the unit letter, and switches the fog
					// and light icons on the "308000" value.
					isopneLight("208004");// 灯
					String changetype = devStatus.get("208002");// 切换华氏摄氏度
					if (devStatus.get("608001") != null) {
						String temp = String.valueOf(Integer.parseInt(devStatus.get("608001")));// 当前运行温度
						singleTempSetValue(temp);
					}
					String tipStr = "";
					if (devStatus.get("208006") != null) {
						tepm = Integer.parseInt(devStatus.get("208006"));// 温度设置值
						if ("308000".equals(devStatus.get("208002"))){  //摄氏
							tipStr = "C";
							seekbarone.setTemperatureValue(tepm,20, 5);
							seekbarone.setTemperatureTypeC();
							changeTempIndicator(false);
						} else {  //华氏
							tipStr = "F";
							seekbarone.setTemperatureValue((tepm+32),68,41);
							seekbarone.setTemperatureTypeF();
							changeTempIndicator(true);
						}
						setTempTypeIndicatorText(true, tipStr);
					}
					// 环境温度
					if (devStatus.get("608002") != null) {
						tepm = Integer.parseInt(devStatus.get("608002"));
						environment_number.setVisibility(View.VISIBLE);
						now_temp.setText(tepm+"°"+tipStr);
					}
					// 除雾
					if ("308000".equals(devStatus.get("208003"))){
						delete_fog.setBackgroundResource(R.drawable.location_icon2);
					}else{
						delete_fog.setBackgroundResource(R.drawable.location_icon1);
					}
					// 照明
					if ("308000".equals(devStatus.get("208001"))){
						light_one.setBackgroundResource(R.drawable.light_icon2);
					}else{
						light_one.setBackgroundResource(R.drawable.light_icon1);
					}
				}
			}
		}
	}
	
    /**
     * Rebuilds a text from the Celsius value kept in its tag, not from the text shown. A view
     * without a tag throws inside the try and keeps its text. Switching to Celsius copies the tag
     * back unchanged.
     */
    private void changeTempTypeValueWhenUnConnect(TextView txtTemp,boolean isTempTypeF){
	    try {
		   String temp = txtTemp.getTag().toString();
	       if(isTempTypeF){
		       temp = String.valueOf(tempCToTempF(Integer.valueOf(temp)));
	       }
	       AppLogger.e("WhenUnConnect:"+txtTemp.getTag()+","+temp);
	       txtTemp.setText(temp);
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	}
	/**
	 * Posts to the UI thread because it is also reached from SDK callbacks. The value is converted
	 * when needToChangeTempTypeByAppCalc is true.
	 */
	private void singleTempSetValue(final String temp) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				textview_home.setText(calcTempValueC2FIfNeed(temp));
			}
		});
	}

	/**
	 * True only when Fahrenheit mode is on and either the identifier is one of the first six
	 * listed or the device is not connected. Because && binds tighter than ||, the seventh
	 * identifier counts only when disconnected, which the last term already covers.
	 */
	public boolean needToChangeTempTypeByAppCalc(){
		return isTempTypeF() && (
				"2000e00b04e1001008120071800132000000000000000000071800090b0000c0".equals(typeIdentifier) ||
				"2000e00b04e1001016020071800090410000000000000000071800132a0100c0".equals(typeIdentifier) ||
				"111c120024000810080300718000674200000000010000000000000000000000".equals(typeIdentifier) ||
				"111c120024000810080300718000674200000000000000000000000000000000".equals(typeIdentifier) ||
				"111c120024000810080200718001030000000000000071800101000000000000".equals(typeIdentifier) ||
				"201c120024000810081200718001500000000000000071800152000000000040".equals(typeIdentifier) ||
				"111c120024000810080100718000850000000000010074090928000000000100".equals(typeIdentifier) && !isDeviceConectSuccess()||
				!isDeviceConectSuccess()
		);
	}
	/**
	 * Returns the input unchanged when no conversion applies or when it is not an integer. In
	 * Fahrenheit mode "5" becomes "41".
	 */
	public String calcTempValueC2FIfNeed(String temp){
		if(needToChangeTempTypeByAppCalc()){
			try{
				temp = String.valueOf(tempCToTempF(Integer.valueOf(temp)));
			}catch (NumberFormatException e){
				e.printStackTrace();
			}
		}
		return temp;
	}
	/**
	 * Inverse of calcTempValueC2FIfNeed: in Fahrenheit mode "50" becomes "10". Non-numeric input
	 * comes back unchanged.
	 */
	public String calcTempValueF2CIfNeed(String temp){
		if(needToChangeTempTypeByAppCalc()){
			try{
				temp = String.valueOf(tempFToTempC(Integer.valueOf(temp)));
			}catch (NumberFormatException e){
				e.printStackTrace();
			}
		}
		return temp;
	}


	//device status 获取服务上报上来的属性
	private String getTempByTypeCalc(HashMap<String, String> status, String key){
		// Unlike calcTempValueC2FIfNeed, a non-numeric value yields null. A null map or a missing
		// key also yields null.
		if(status!=null ) {
			if (status.containsKey(key)) {
				String temp = status.get(key);
				if (needToChangeTempTypeByAppCalc()) {
					try{
						temp = String.valueOf(tempCToTempF(Integer.valueOf(temp)));
					}catch (NumberFormatException e){
						e.printStackTrace();
						temp = null;
					}
				}
				return temp;
			}
		}
		return null;
	}
	/**
	 * Rounds to the nearest whole degree: -20 gives -36 + 32 = -4, and 13 gives 55.4, which rounds
	 * to 55.
	 */
	public static long tempCToTempF(Integer tempC){
		double temp = tempC*1.8+32;
		return  Math.round(temp);
	}
	/**
	 * (tempF - 32) / 1.8, rounded: 50 gives 10 and 41 gives 5.
	 */
	public static long tempFToTempC(Integer tempF){
		double temp = (tempF-32) / 1.8;
		return  Math.round(temp);
	}

	/**
	 * 刷新冰吧（176）的状态
	 * @param checkAlarm 是否检测报警
	 */
	private void refreshBingba176Attr(boolean checkAlarm) {
		if (m172Holder == null || devStatus == null) {
			return;
		}
		// Within one second of a temperature button press it queues itself again instead of a
		// temperature redraw, so an older report does not overwrite the value just shown. Any
		// exception, such as a missing key, is logged and ends the refresh.
		try {
			if (System.currentTimeMillis() - m172Holder.clickTimestamp < 1000) {
				// 正在点击中
				mHandler.sendEmptyMessageDelayed(REFRESH_BINGBA_172_ATTR, 1000);
			} else {
				// 1秒钟之后，刷新状态
				mHandler.sendEmptyMessageDelayed(REFRESH_BINGBA_172_TEMP, 1000);
			}
			// All three mode buttons are reset first, so only the one matching SetVar ends up with
			// the selected background.
			String SetVar = devStatus.get("SetVar"); // 0-冰饮，1-茶叶，2-母婴
			resetBingba176ChildZone();
			switch (SetVar) {
			case "0":
				m172Holder.mRbBingba172Bingyin
						.setBackgroundResource(R.drawable.btn_bingyin_selected);
				break;
			case "1":
				m172Holder.mRbBingba172Chaye
						.setBackgroundResource(R.drawable.btn_chaye_selected);
				break;
			case "2":
				m172Holder.mRbBingba172Muying
						.setBackgroundResource(R.drawable.btn_muying_selected);
				break;
			}

			// Boolean.valueOf gives true only for "true", ignoring case, so a missing key draws
			// the off state.
			Boolean uvStatusBoolean = Boolean.valueOf(devStatus.get("SetUv")); //净醇
			m172Holder.mCbBingba172Jinghua
					.setBackgroundResource((uvStatusBoolean) ? R.drawable.btn_jinghua
							: R.drawable.btn_jinghua_normal);

			Boolean superCoolBoolean = Boolean.valueOf(devStatus
					.get("SetSuperCool"));//速冷
			m172Holder.mCbBingba172Suleng
					.setBackgroundResource(superCoolBoolean ? R.drawable.btn_suleng_selected
							: R.drawable.btn_suleng);

			// 报警, 告警信息
			if (checkAlarm) { 
				// Alarms are shown only when the "receivealarm" preference is "on". Each flagged
				// key from the holder's map is set to "false" in devStatus, so the same snapshot
				// does not raise it twice.
				if(PreferencesUtils.getString(this, "receivealarm")!=null){
					if(PreferencesUtils.getString(this, "receivealarm").equals("on")){
						for (Map.Entry<String, String> entry : m172Holder.mAlarmMap
								.entrySet()) {
							final String statusKey = entry.getKey();
							if (Boolean.valueOf(devStatus.get(statusKey))) { // 有报警
								devStatus.put(statusKey, "false");
								String tempMsg = null;
								String msg = entry.getValue();
								boolean isShowDialog = false;
								Long alarmShowTime = Long.valueOf(0);
								if (m172Holder.mAlarmLastShowTime
										.containsKey(statusKey)) {
									alarmShowTime = m172Holder.mAlarmLastShowTime
											.get(statusKey);
								}
								// The door alarms are throttled per key, to one per minute and one
								// per hour, through mAlarmLastShowTime. The three low-temperature
								// keys show every time. Any other key shows its map text at most
								// once a minute.
								int alarmIndex = -1;
								switch (statusKey){
									case "OpenDoor1Min": alarmIndex = 0;break;
									case "OpenDoor60Min": alarmIndex = 1;break;
									case "RefLow": alarmIndex = 2;break;
									case "VarLow": alarmIndex = 3; break;
									case "FrzLow": alarmIndex = 4;break;
								}
								switch (alarmIndex) {
									case 0: { // 开门1分钟以上，每分钟最多提示一次
										tempMsg = "\u8bf7\u6392\u67e5\u51b0\u5427\u95e8\u662f\u5426\u5173\u597d\uff0c\u5982\u5173\u597d\uff0c\u8bf7\u8054\u7cfb\u552e\u540e\u89e3\u51b3";
										if ((System.currentTimeMillis() - alarmShowTime) >= 60000) {
											isShowDialog = true;
										}
										break;
									}
									case 1: { // 开门60分钟以上，每小时最多提示一次
										tempMsg = "\u8bf7\u6392\u67e5\u51b0\u5427\u95e8\u662f\u5426\u5173\u597d\uff0c\u5982\u5173\u597d\uff0c\u8bf7\u8054\u7cfb\u552e\u540e\u89e3\u51b3";
										if ((System.currentTimeMillis() - alarmShowTime) >= 3600000) {
											isShowDialog = true;
										}
										break;
									}
									case 3: {   // 环境温度过低
										tempMsg = "\u8bf7\u6392\u67e5\u73af\u5883\u6e29\u5ea6\u662f\u5426\u4f4e\u4e8e-10\u2103\uff0c\u5982\u6ca1\u6709\uff0c\u8bf7\u8054\u7cfb\u552e\u540e\u89e3\u51b3";
										isShowDialog = true;
										break;
									}

									case 2: {// 环境温度过低
										tempMsg = "\u8bf7\u6392\u67e5\u73af\u5883\u6e29\u5ea6\u662f\u5426\u4f4e\u4e8e-5\u2103\uff0c\u5982\u6ca1\u6709\uff0c\u8bf7\u8054\u7cfb\u552e\u540e\u89e3\u51b3";
										isShowDialog = true;
										break;
									}
									case 4: {  // 环境温度过低
										tempMsg = "\u8bf7\u6392\u67e5\u73af\u5883\u6e29\u5ea6\u662f\u5426\u4f4e\u4e8e-37\u2103\uff0c\u5982\u6ca1\u6709\uff0c\u8bf7\u8054\u7cfb\u552e\u540e\u89e3\u51b3";
										isShowDialog = true;
										break;
									}

									default: {
										if ((System.currentTimeMillis() - alarmShowTime) < 60000) {
											isShowDialog = false;
										} else {
											tempMsg = msg;
											isShowDialog = true;
										}
										break;
									}
								}
								// The time is recorded only when a dialog is shown, so a
								// suppressed alarm does not extend its own quiet period.
								if (isShowDialog) {
									this.showWarningAlertAndAdd2MsgList(tempMsg,msg);
									m172Holder.mAlarmLastShowTime.put(statusKey,System.currentTimeMillis());
								}
							}
						}

					}
					
				}
				
			}

		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

	}


	/**
	 * Same one-second deferral and redraw scheme as the 172 panel, for the 132 holder.
	 */
	private void refreshBingba132Attr(boolean showAlarms) {
		if (m132Holder == null || devStatus == null) {
			return;
		}
		try {
			//距上次点击不足1秒
			if (System.currentTimeMillis() - m132Holder.clickTimestamp < 1000) {
				mHandler.sendEmptyMessageDelayed(REFRESH_BINGBA_132_ATTR, 1000);
			} else {//距上次点击已有1秒以上
				mHandler.sendEmptyMessageDelayed(REFRESH_BINGBA_132_TEMP, 1000);
			}
			// SetVar "0" selects mRbMuying with target 04, "2" mRbBingyin with 0 and "1" mRbChaye
			// with 05. The target, converted if needed, goes to the second display. Any other
			// value keeps 05 with nothing selected.
			String SetVar = devStatus.get("SetVar");
			String temp = "05";
			resetBingba132ChildZone();
			m132Holder.mRbBingyin.setSelected(false);
			m132Holder.mRbChaye.setSelected(false);
			m132Holder.mRbMuying.setSelected(false);
			switch (SetVar) {
			case "0":
				temp = "04";
                m132Holder.mRbMuying.setSelected(true);
				break;
			//冰饮
			case "2":
				temp = "0";
                m132Holder.mRbBingyin.setSelected(true);
				break;
			//茶叶
			case "1":
				temp = "05";
                m132Holder.mRbChaye.setSelected(true);
				break;
			}
			m132Holder.mTvC2Display.setText(calcTempValueC2FIfNeed(temp));

			//清洁 Uv
			Boolean setUv = Boolean.valueOf(devStatus.get("SetUv"));
			m132Holder.mCbBtnClean.setBackgroundResource(setUv ? R.drawable.bingba132_btn_clean_selected : R.drawable.bingba132_btn_clean);
			//速冻 SetSuperCool
			Boolean cool = Boolean.valueOf(devStatus.get("SetSuperCool"));
			m132Holder.mCbBtnCool.setBackgroundResource(cool ? R.drawable.bingba132_btn_cool_selected : R.drawable.bingba132_btn_cool);

			// Status-change callers pass false and stop here, so alarms are checked only on the
			// full redraw from isopen.
			if(!showAlarms){
				return;
			}
			//接收提醒开
			if (PreferencesUtils.getString(CellarCollectActivity.this, "receivealarm") != null
					&& PreferencesUtils.getString(CellarCollectActivity.this, "receivealarm").equals("on")
					) {
				// Flags found in devStatus are set to "false" there, so a repeated snapshot does
				// not show them twice.
				for (Map.Entry<String, String> entry : m132Holder.mAlarmMap.entrySet()) {
					String alarm = entry.getKey();
					Boolean value = Boolean.valueOf(devStatus.get(alarm));
					if (value) {
						//去掉这个告警
						devStatus.put(alarm, "false");
						String showContent = entry.getValue();
						String content = "请联系售后解决";
						boolean shouldShowDialog = false;
						//获取上次显示警告的时间
						Long lastShowTime = 0l;
						if (m132Holder.mAlarmLastShowTime.containsKey(alarm)) {
							lastShowTime = m132Holder.mAlarmLastShowTime.get(alarm);
						}

						// OpenDoor60Min shows at most hourly and OpenDoor1Min at most each minute.
						// RefLow and FrzLow show every time. Other keys use the default suggestion
						// and show at most once a minute.
						switch (alarm) {
						case "OpenDoor60Min"://冰吧门超过60分钟未关好
							shouldShowDialog = System.currentTimeMillis() - lastShowTime >= 1000 * 60 * 60;
							content = "请排查冰吧门是否关好，如关好，请联系售后解决";
							break;
						case "OpenDoor1Min"://冰吧门超过1分钟未关好
							shouldShowDialog = System.currentTimeMillis() - lastShowTime >= 1000 * 60;
							content = "请排查冰吧门是否关好，如关好，请联系售后解决";
							break;
						case "RefLow":// 冷藏温区低于-5℃
							shouldShowDialog = true;
							content = "请排查环境温度是否低于-5℃，如没有，请联系售后解决";
							break;
						case "FrzLow"://冷冻温区低于-10℃
							shouldShowDialog = true;
							content = "请排查环境温度是否低于-10℃，如没有，请联系售后解决";
							break;
						default://其他的默认显示
							//防止在某个异常已经显示的情况下继续显示这个异常的消息对话框
							shouldShowDialog = System.currentTimeMillis() - lastShowTime >= 1000 * 60;
							break;
						}
						if (shouldShowDialog) {
							showWarningAlertAndAdd2MsgList(content, showContent);
							m132Holder.mAlarmLastShowTime.put(alarm, System.currentTimeMillis());
						}
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Displays the reported number minus 38, converted if needed. A report of 43 shows 5, or 41 in
	 * Fahrenheit.
	 */
	private void refreshBingba172TempDisplay() {
		String ref = devStatus.get("RefDisplay");
		if (ref!=null) {
			int refTemp = Integer.valueOf(ref)-38;//设备数值-38
			m172Holder.mTvBingba172RefDisplay.setText(StringUtils.fixTempTextLength(calcTempValueC2FIfNeed(refTemp+"")));
		}

		String frz = devStatus.get("FrzDisplay");
		if (frz!=null) {
			int frzTemp =Integer.valueOf(frz)-38;
			m172Holder.mTvBingba172FrzDisplay.setText(StringUtils
					.fixTempTextLength(calcTempValueC2FIfNeed(frzTemp+"")));
		}

	}

	/**
	 * Reads RefDisplay through getTempByTypeCalc, so the conversion is already done and no offset
	 * applies. A missing or non-numeric value leaves the text as it is.
	 */
	private void refreshBingba132TempDisplay() {
		//获取当前的温度数值
		String refDisplay = getTempByTypeCalc(devStatus,"RefDisplay");
		if (refDisplay !=null) {
			int c1Temp = Integer.valueOf(refDisplay);
			m132Holder.mTvC1Display.setText(
					StringUtils.fixTempTextLength(c1Temp+""));
		}
	}


	/**
	 * Sets all three mode buttons to their normal drawables so that the refresh can mark just one.
	 */
	private void resetBingba176ChildZone() {
		m172Holder.mRbBingba172Muying
				.setBackgroundResource(R.drawable.btn_muying_normal);
		m172Holder.mRbBingba172Chaye
				.setBackgroundResource(R.drawable.btn_chaye_normal);
		m172Holder.mRbBingba172Bingyin
				.setBackgroundResource(R.drawable.btn_bingyin_normal);
	}

	private void resetBingba132ChildZone() {
		m132Holder.mRbMuying.setSelected(false);
		m132Holder.mRbChaye.setSelected(false);
		m132Holder.mRbBingyin.setSelected(false);
	}

	/**
	 * Loads the three alarm arrays that match the identifier and compares the device's hardware
	 * alarms with them. If no identifier matches, the arrays from an earlier device stay loaded.
	 */
	private void onDeviceAlarmNotify(List<uSDKDeviceAlarm> alarms) {
		List<String> fanggangwarning = new ArrayList<String>();
		if (typeIdentifier
				.equals("101c120024000810080200718000610000000000000000000000000000000000")) {
			initArramDate(R.array.warning_number_warning_bofendouble,
					R.array.warning_bofendouble,
					R.array.warning_content_warning_bofendouble);

		} else if (typeIdentifier
				.equals("111c120024000810080200718000614100000000000071800009000000000000")) {//冰吧
			initArramDate(R.array.warning_number_warning_bingba,
					R.array.warning_bingba,
					R.array.warning_content_warning_bingba);

		} else if (typeIdentifier
				.equals("111c120024000810080100718000384e00000000010074090928000000010100")) {//电商
			initArramDate(R.array.warning_number_warning_dianshang,
					R.array.warning_dianshang,
					R.array.warning_content_warning_dianshang);

		} else if (typeIdentifier
				.equals("111c120024000810080100718000850000000000010074090928000000000100")) {//单次玻璃变频
			initArramDate(R.array.warning_number_warning_bofenbianping,
					R.array.warning_bofenbianping,
					R.array.warning_content_warning_bofenbianping);

		} else if (typeIdentifier
				.equals("111c120024000810080300718000674200000000010000000000000000000000")
				|| typeIdentifier
						.equals("111c120024000810080300718000674200000000000000000000000000000000")) {//微酒窖
			initArramDate(R.array.warning_number_warning_weijiuku,
					R.array.warning_weijiuku,
					R.array.warning_content_warning_weijiuku);

		} else if (typeIdentifier
				.equals("111c120024000810080200718001030000000000000071800101000000000000")) {
			initArramDate(R.array.warning_number_warning_gutai,
					R.array.warning_gutai,
					R.array.warning_content_warning_gutai);
		}

		// 更新数据
		uDevice = mDeviceManager.getDevice(mCurrDeviceId);

		// The device is looked up again by mCurrDeviceId and its own alarm list is used. If that
		// lookup fails, the previous mAlarms stay in use.
		if (uDevice != null)
			mAlarms = uDevice.getAlarmList();

		if (mAlarms != null) { // 设备硬件告警
			for (uSDKDeviceAlarm alarm : mAlarms) {
				fanggangwarning.add(alarm.getAlarmMessage());
				AppLogger.e("收到了设备硬件警告：" + alarm.getAlarmMessage());

			}
		}
		// Nothing is shown unless the "receivealarm" preference is "on".
		if (PreferencesUtils.getString(CellarCollectActivity.this,
				"receivealarm") != null
				&& PreferencesUtils.getString(CellarCollectActivity.this,
						"receivealarm").equals("on")) {
			if (fanggangwarning != null && fanggangwarning.size() > 0) {
				for (int i = 0; i < (warning_number == null ? 0
						: warning_number.length); i++) {
					// Only the first one or two alarm messages are compared. Every index whose
					// code equals one of them raises its dialog, so a code listed twice shows
					// twice.
					boolean matches = fanggangwarning.get(0).equals(warning_number[i]);
					if (ListUtils.getSize(fanggangwarning) > 1){
						matches = fanggangwarning.get(0).equals(warning_number[i]) || fanggangwarning.get(1).equals(warning_number[i]);
					}
					if (matches) {
						showWarningAlertAndAdd2MsgList(warningFix[i], warning[i]);
					}
				}
			}
		}
	}

	/**
	 * Saves the alarm to the message store every time, then shows a dialog unless the same warning
	 * is already on screen. The title, content and time go into fields so that the View button can
	 * pass them on.
	 */
	@Override
	public void showWarningAlertAndAdd2MsgList(String suggestion,
			final String warningContent) {
		CustomDialog.Builder builder = new CustomDialog.Builder(CellarCollectActivity.this);
		builder.setMessage(warningContent);

		final WarningBean bean = new WarningBean();
		bean.setUserid(GradewineApplication.getInstance().getUserid());
		String finalSuggest = warningContent+"，"+suggestion;
		// For these two identifiers the stored text ends with a fixed contact suggestion instead
		// of the one passed in.
		if("2000e00b04e1001016020071800090410000000000000000071800132a0100c0".equals(typeIdentifier)
				|| "201c120024000810081200718001500000000000000071800152000000000040".equals(typeIdentifier)){

			finalSuggest = warningContent + "，" + "请联系售后解决";
		}
		bean.setContent(finalSuggest);
		CellarCollectActivity.this.content = finalSuggest;
		String titl = (devicename == null ? name : devicename) + "异常";
		bean.setWarningtitle(titl);
		CellarCollectActivity.this.title = titl;
		String timeText = new SimpleDateFormat("yyyy-MM-dd    HH:mm:ss", Locale.getDefault()).format(new Date());
		bean.setTime(timeText);
		CellarCollectActivity.this.time = timeText;

		addWarningOnTask(bean);

		// Duplicates are detected by the warning text, not the suggestion. Both dialog buttons
		// clear it so that the next alarm can show.
		if (mCurrWarningContent != null && mCurrWarningContent.equals(warningContent)) {
			return;
		}

		builder.setNegativeButton(R.string.cancel,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Cancel counts the alarm as unread under "unreadcount_arm" (default "0"),
						// broadcasts so other screens can update, and asks a connected device to
						// stop its current alarm.
						CellarCollectActivity.this.unreadAlarmCount = Integer
								.valueOf(PreferencesUtils.getString(
										CellarCollectActivity.this,
										"unreadcount_arm", "0"));

						CellarCollectActivity.this.unreadAlarmCount = CellarCollectActivity.this.unreadAlarmCount + 1;
						PreferencesUtils.putString(
								CellarCollectActivity.this, "unreadcount_arm",
								"" + CellarCollectActivity.this.unreadAlarmCount + "");

						sendBroadcast(new Intent(CellarCollectActivity.class
								.getName()));
						if(isConnected(uDevice))
							startCmd("stopCurrentAlarm", "");
						dialog.cancel();
						mCurrWarningContent = "";
					}
				});
		builder.setPositiveButton(R.string.view,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// View opens the alarm screen with the fields stored above, which hold the
						// values of the most recent call.
						Intent intent = new Intent(CellarCollectActivity.this,
								AlarmMessageActivity.class);
						intent.putExtra("title", title);
						intent.putExtra("content", content);
						intent.putExtra("time", time);
						startActivity(intent);
						if(isConnected(uDevice))
							startCmd("stopCurrentAlarm", "");
						dialog.cancel();
						mCurrWarningContent = "";
					}
				});
		// An exception from show is logged, and the warning is still marked as shown after it.
		Dialog dialog = builder.create();
		try {
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

		mCurrWarningContent = warningContent;

	}

	/**
	 * Central redraw. It replaces devStatus with a fresh snapshot, applies the temperature updates
	 * of each identifier and ends with isopen. Callers include SDK listeners, the poller, the
	 * gateway state and the unit switch.
	 */
	private void onDeviceStatusChange() {
		HashMap<String, String> status = getStatus();
		devStatus = status;
		if (status == null) {
			return;
		}

		if (typeIdentifier
				.equals("111c120024000810080100718000850000000000010074090928000000000100")) {// 单次玻璃变频
			if (status.get("608001") != null) {
				singleTempSetValue(status.get("608001"));
			}
			if (status.get("208006") != null) {
				int a = Integer.parseInt(status.get("208006"));
				seekbarone.setTemperatureValue(a, 20, 5);
			}

		} else if (typeIdentifier
				.equals("111c120024000810080200718000614100000000000071800009000000000000")) {// 冰吧温度

			// 608004 is shown as reported when 20800b is active and plus 32 otherwise.
			if (status.get("608004") != null) {
				int a = Integer.parseInt(status.get("608004"));
				if (status.get("20800b").equals("20800b")) { // 切换传回来的数据不一样

					seekbarone_bingba_number.setText("" + a);

				} else {

					seekbarone_bingba_number.setText("" + (a + 32));

				}

			}

			// 左门
			if (status.get("20800U") != null) { // u左 t右
				// If the reported setpoint still equals temp_left and no button was pressed, the
				// measured value is shown. Otherwise the setpoint blinks, temp_left takes the
				// reported value and message 4 restores the measured value three seconds later.
				String id = status.get("20800U");
				if (id.equals("" + temp_left) && leftFlick == false) {
					if (status.get("608002") != null) {
						int a = Integer.parseInt(status.get("608002"));
						if (status.get("20800b").equals("20800b")) { // 切换传回来的数据不一样
							temp_text.setText("" + (a - 37));
						} else {
							temp_text.setText("" + (a - 35));
						}
					}
				} else {
					setTemp();
					this.startFlick(temp_text);
					leftFlick = false;
					temp_left = Integer.parseInt(status.get("20800U"));
					mHandler.sendEmptyMessageDelayed(4, 3000);
				}
			}

			// 右门
			if (status.get("20800T") != null) {
				// Same rule for the right zone with 20800T, temp_rights, rightFlick and message 5.
				String id = status.get("20800T");
				if (id.equals("" + temp_rights) && rightFlick == false) {

					if (status.get("608001") != null) {
						// 设置右边
						int a = Integer.parseInt(status.get("608001"));
						if (status.get("20800b").equals("20800b")) { // 切换传回来的数据不一样

							layout_temp_text.setText("" + a);
						} else {

							layout_temp_text.setText("" + (a + 32));
						}

					}
				} else {
					setTempView();
					this.startFlick(layout_temp_text);
					rightFlick = false;
					temp_rights = Integer.parseInt(status.get("20800T"));
					mHandler.sendEmptyMessageDelayed(5, 3000);
				}
			}

		} else if (typeIdentifier
				.equals("111c120024000810080300718000674200000000010000000000000000000000")
				|| typeIdentifier
                .equals("111c120024000810080300718000674200000000000000000000000000000000")){// 微酒窖

			// Measured 608101 minus 7 and setpoint 208106 plus 5, as in isopen.
			if (status.get("608101") != null) {
				 number = Integer.parseInt(status.get("608101"))-7;
					singleTempSetValue(number + "");

			}
			if (status.get("208106") != null) {
				 tepm = Integer.parseInt(status.get("208106"))+5;
				seekbarone.setTemperatureValue(tepm, 18, 5);
			}
		} else if ("2000e00b04e1001016020071800090410000000000000000071800132a0100c0".equals(typeIdentifier)) {
			refreshBingba176Attr(false);
		} else if("2000e00b04e1001008120071800132000000000000000000071800090b0000c0".equals(typeIdentifier)){
			refreshBingba132Attr(false);
		} else if ("201c120024000810081200718001500000000000000071800152000000000040".equals(typeIdentifier)) {
			mTripleHolder.refreshVaule(11);
		}
		// isopen then redraws the remaining controls from its own fresh snapshot.
		isopen();
	}

	/**
	 * Queues the bean and at once tries to save the whole pending list.
	 */
	private void addWarningOnTask(final WarningBean bean) {
		warningList.add(bean);
		handleWarning(warningList);
	}

	/**
	 * Saves each pending bean with its own database handle and removes it only after a successful
	 * save, so beans whose save failed wait for the next alarm. synchronized stops two alarm paths
	 * from walking the list at once.
	 */
	private synchronized void handleWarning(ArrayList<WarningBean> lst) {
		Iterator<WarningBean> iterator = lst.iterator();
		while (iterator.hasNext()) {
			final WarningBean warningBean = iterator.next();
			DbUtils db = DbUtils.create(CellarCollectActivity.this);
			try {
				db.save(warningBean);
				//保存成功之后删除列表中的；
				iterator.remove();
			} catch (DbException e) {
				e.printStackTrace();
			}finally {
				db.close();
			}
		}
	}

	/**
	 * Loads the three parallel arrays for one model. onDeviceAlarmNotify indexes all three with
	 * the same i, so their lengths must match.
	 */
	private void initArramDate(int numberArrayId,
			int warningArrayId, int fixArrayId) {
		warning_number = getResources().getStringArray(
				numberArrayId);

		warning = getResources().getStringArray(warningArrayId);
		warningFix = getResources()
				.getStringArray(fixArrayId);

	}

	/**
	 * Shows the right setpoint from 20800T: plus 2 when 20800b is active, otherwise plus 36, so 3
	 * shows 5 or 39.
	 */
	private void setTempView() {
		HashMap<String, String> status = getStatus();
		if (status.get("20800T") != null) {
			int a = Integer.parseInt(status.get("20800T"));
			if (status.get("20800b").equals("20800b")) { // 切换传回来的数据不一样
				layout_temp_text.setText("" + (a + 2));
			} else {
				layout_temp_text.setText("" + (a + 36));
			}
		}
	}

	/**
	 * Shows the left setpoint from 20800U. When 20800b is active, 15 shows "-6". Otherwise values
	 * from 6 upward show a minus 6, so 8 shows 2, and lower values show a minus sign before 6 - a,
	 * so 4 shows -2.
	 */
	private void setTemp() {
		HashMap<String, String> status = getStatus();

		if (status.get("20800U") != null) {
			int a = Integer.parseInt(status.get("20800U")); // 是温度
			if (status.get("20800b").equals("20800b")) { // 切换传回来的数据不一样
				temp_text.setText("-" + (21 - a));
			} else {

				if (a >= 6) {
					temp_text.setText("" + (a - 6));
				} else {
					temp_text.setText("-" + (6 - a));
				}

			}
		}
	}


    /**
     * Starts the SDK on a new thread. On success it starts the scan and caches the device list.
     * Success or not, it requests the user's gateway, whose reply sets ip and port and then
     * requests the device list.
     */
    private void initUsdk() {
        //启动
        new Thread(new Runnable() {
            public void run() {
                // Repeated calls from dingdevice while a start is pending return here.
                if (uSdkIsStarting) {
                    return;
                }
                uSdkIsStarting = true;

                AppLogger.e("执行uSDK启动方法startSDK()");
                mUsdkManager.startSDK(new IuSDKCallback() {
                    public void onCallback(final uSDKErrorConst result) {
                        uSdkIsStarting = false;
                        lastSdkStatus = result;
                        if (result == uSDKErrorConst.RET_USDK_OK) {
                            AppLogger.e("uSDK启动成功");
                            helpSmartDeviceAutoJoinWifi(mDeviceManager);
                            mUsdkDevice = CellarCollectActivity.mDeviceManager.getDeviceList();
                            AppLogger.e("mUsdkDevice.size:" + ListUtils.getSize(mUsdkDevice));
                        }else
                            AppLogger.e("uSDK启动失败:"+result);
                        // The gateway request is sent even after a failed start, so the device
                        // list still loads and connecting is retried later.
                        GradeApi.getUserGateway(CellarCollectActivity.this, GradewineApplication.getInstance().getUserid(), BuildConfig.APP_ID, uSDKManager.getSingleInstance().getuSDKVersion(), uSDKManager.getSingleInstance().getDeviceModel(), uSDKManager.getSingleInstance().getAndroidVersion());
                    }
                });
            }
        }).start();
    }

    /**
     * Registers a scan listener that only writes to the log, then starts scanning for configurable
     * devices and logs the start result.
     */
    public void helpSmartDeviceAutoJoinWifi(uSDKDeviceManager mDeviceManager) {
        mDeviceManager.setDeviceScanListener(new IDeviceScanListener() {
            public void onDeviceScanned(ConfigurableDevice device) {
                AppLogger.e(new StringBuilder().append("IDeviceScanListener:").append("onDeviceScanned").toString());
            }
            public void onDeviceRemoved(ConfigurableDevice device) {
                AppLogger.e(new StringBuilder().append("IDeviceScanListener:").append("onDeviceRemoved").toString());
            }
            public void onPermissionDenied(String[] permissions, String[] deniedPermissions) {
                AppLogger.e(new StringBuilder().append("IDeviceScanListener:").append("onPermissionDenied").toString());
            }
        });
        AppLogger.e("startScanConfigurableDevice:"+mDeviceManager.startScanConfigurableDevice(this));
    }

    /**
     * 设备管理
     */
    private void registerDevicesManageLogic() {

        // Adding, removing, binding or unbinding a device all reconnect the current mac. A cloud
        // connection reaching CONNECTED redraws the status.
        mDeviceManager.setDeviceManagerListener(new IuSDKDeviceManagerListener() {
            @Override
            public void onDevicesRemove(List<uSDKDevice> list) {
                dingdevice(true,mac);
                AppLogger.e("IuSDKDeviceManagerListener:"+"onDevicesRemove");
                onDevicesListChange(mDeviceManager);
            }

            @Override
            public void onDevicesAdd(List<uSDKDevice> list) {
                dingdevice(true,mac);
                AppLogger.e("IuSDKDeviceManagerListener:"+"onDevicesAdd");
                onDevicesListChange(mDeviceManager);
            }

            @Override
            public void onDeviceUnBind(String deviceId) {
                // On unbind, the current mac's device is disconnected first, whichever deviceId
                // was unbound, and then the connection is rebuilt.
                if((mac!=null&&!TextUtils.isEmpty(mac)) && mDeviceManager != null){
                    uSDKDevice device = mDeviceManager.getDevice(mac);
                    if(device != null){
                        device.disconnect(new IuSDKCallback() {
                            @Override
                            public void onCallback(uSDKErrorConst usdkec) {
                                AppLogger.e("解绑设备回调："+usdkec);
                            }
                        });
                    }

                }

                dingdevice(true,mac);
                AppLogger.e("IuSDKDeviceManagerListener:"+"onDeviceUnBind:" + deviceId);
            }

            @Override
            public void onDeviceBind(String deviceId) {
                dingdevice(true,mac);
                AppLogger.e("IuSDKDeviceManagerListener:"+"onDeviceBind:" + deviceId);
            }

            @Override
            public void onCloudConnectionStateChange(uSDKCloudConnectionState state) {
                AppLogger.e("IuSDKDeviceManagerListener:"+"onCloudConnectionStateChange:"+state);
                if(state == uSDKCloudConnectionState.CLOUD_CONNECTION_STATE_CONNECTED)
                    onDeviceStatusChange();
            }
        });
    }

    /**
     * 设备列表变化时打印已发现的设备
     */
    private void onDevicesListChange(uSDKDeviceManager deviceManager){
        // Writes the id of every device the manager knows to the log.
        ArrayList<uSDKDevice> deviceList = deviceManager.getDeviceList();

        StringBuffer buffer = new StringBuffer("已发现设备列表：");
        for(int i=0; i<ListUtils.getSize(deviceList); i++){
            uSDKDevice device = deviceList.get(i);
            buffer.append(device.getDeviceId());
            buffer.append(", ");
        }
        AppLogger.e(buffer.toString());
    }

    /**
     * Connects the current device through the cloud gateway. It restarts the SDK when the last
     * start did not succeed, falls back to the fixed gateway when none has been parsed, and hands
     * the device to connectToDevice from the gateway callback.
     */
    public synchronized void dingdevice(boolean isupdatestate,String deviceId) {
        if(lastSdkStatus!= uSDKErrorConst.RET_USDK_OK){
            initUsdk();
        }
        ArrayList<String> macList = new ArrayList<String>();
        if (deviceId!=null)
            macList.add(deviceId);
        mDeviceManager = uSDKDeviceManager.getSingleInstance();
        // The gateway connection is requested twice with the same arguments. Each callback
        // completes the pull-to-refresh and connects the device when it was found.
        for (int i = 0; i < 2; i++) {
            // getDevice can return null before the SDK knows the mac. The gateway call still runs
            // and only the device connect is skipped.
            final uSDKDevice uSDKDevice = mDeviceManager.getDevice(deviceId);
            List<uSDKDevice> tmplists = new ArrayList<uSDKDevice>();
            tmplists.add(uSDKDevice);
            // The default gateway is used only when no user gateway address has been parsed.
            if (TextUtils.isEmpty(ip)) {
                ip = "gw.cloud.example";
                port = 56811;
            }
            String uhome_access_token = GradewineApplication.getInstance().getUhome_access_token();
            mDeviceManager.connectToGateway(uhome_access_token, ip, port, mRemotedCtrledDeviceCollection, new IuSDKCallback() {
                @Override
                public void onCallback(final uSDKErrorConst result) {
                    ptrFrameLayout.refreshComplete();
                    AppLogger.e("connectToGateway:"+result);
                    if(uSDKDevice != null){
                        connectToDevice(uSDKDevice);
                    }
                }
            });

            if (mDeviceManager==null)
                mDeviceManager = uSDKDeviceManager.getSingleInstance();
        }
        // isopen runs 500 ms later with whatever status the SDK holds by then.
        mHandler.sendEmptyMessageDelayed(3, 500);
        // Only three identifiers show the power button. A null typeIdentifier leaves its
        // visibility unchanged.
        if(typeIdentifier !=null){
            if(typeIdentifier.equals("111c120024000810080100718000850000000000010074090928000000000100") ||
                    typeIdentifier.equals("111c120024000810080100718000384e00000000010074090928000000010100")||
                    typeIdentifier.equals("111c120024000810080300718000674200000000010000000000000000000000")){
                on_off.setVisibility(View.VISIBLE);
            }else{
                on_off.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Attaches the alarm, attribute and online listeners, then connects. After a successful or
     * already-connected result it connects again to pull all properties, and that callback
     * redraws, posts the first-connect tip and reports stored alarms. contectpullsuccess always
     * follows one second later.
     */
    private void connectToDevice(uSDKDevice uSDKDevice){
        if(uSDKDevice != null){

            uSDKDevice.setDeviceListener(new IuSDKDeviceListener() {
                @Override
                public void onDeviceAlarm(uSDKDevice device, List<uSDKDeviceAlarm> alarms) {
                    AppLogger.e("IuSDKDeviceListener:"+"onDeviceAlarmNotify");
                    onDeviceAlarmNotify(alarms);
                }

                @Override
                public void onDeviceAttributeChange(uSDKDevice device, List<uSDKDeviceAttribute> attributes) {
                    AppLogger.e("IuSDKDeviceListener:"+"onDeviceAttributeChange");
                    onDeviceStatusChange();
                    // For this identifier the unit is taken from the device. 20o007 switches to
                    // Celsius and 20o00c to Fahrenheit, each saving "changetemp" and redrawing
                    // without converting texts.
                    if(typeIdentifier.equals("101c120024000810080200718000610000000000000000000000000000000000")){
                        if("20o007".equals(devStatus.get("20o007"))){
                            PreferencesUtils.putString(mActivityInstance, "changetemp", "false");
                            changeTempTypeToF(false, false);
                        }
                        if ("20o00c".equals(devStatus.get("20o00c"))) {
                            PreferencesUtils.putString(mActivityInstance, "changetemp", "true");
                            changeTempTypeToF(true, false);
                        }
                    }
                }

                @Override
                public void onDeviceOnlineStatusChange(uSDKDevice device, uSDKDeviceStatusConst statusConst, int statusCode) {
                    AppLogger.e("设备Online状态变化："
                            + ",\n" + "statusCode:" + statusCode
                            + ",\n" + "type:" + device.getDeviceId()
                            + ",\n" + "netType:" + device.getNetType()
                            + " ,\n" + "Status:" + device.getStatus()
                            + ",\n" + "StatusConst:" +  statusConst);
                    onDeviceStatusChange();
                }

                @Override
                public void onDeviceBaseInfoChange(uSDKDevice device) {
                    AppLogger.e("IuSDKDeviceListener:"+"onDeviceBaseInfoChange");
                }

                @Override
                public void onSubDeviceListChange(uSDKDevice device, ArrayList<uSDKDevice> list) {
                    AppLogger.e("IuSDKDeviceListener:"+"onSubDeviceListChange");
                }
            });

            AppLogger.e("开始连接设备");
            uSDKDevice.connectNeedProperties(new IuSDKCallback(){
                public void onCallback(final uSDKErrorConst connectResult) {
                    AppLogger.e("与设备连接回调" + connectResult + " ,\nStatus:"+uSDKDevice.getStatus());
                    // Only RET_USDK_OK or ERR_USDK_DEVICE_ALREADY_CONNECTED leads to the property
                    // pull.
                    if (connectResult == uSDKErrorConst.RET_USDK_OK
                            || connectResult == uSDKErrorConst.ERR_USDK_DEVICE_ALREADY_CONNECTED)
                        //连接成功后获取所有属性
                        uSDKDevice.connectNeedProperties(new IuSDKCallback() {
                            public void onCallback(final uSDKErrorConst propertiesResult) {
                                AppLogger.e(new StringBuilder().append("获取属性")
                                        .append("uSDKDevice.connectNeedProperties::,\n")
                                        .append("netType:"+uSDKDevice.getNetType())
                                        .append(" ,\n")
                                        .append("Status:"+uSDKDevice.getStatus())
                                        .append(", \n")
                                        .append("ErrorConst:"+propertiesResult).toString());
                                onDeviceStatusChange();

                                // Four identifiers post a first-connect tip. drawableId stays 0
                                // once the tip's preference is false, and other identifiers post
                                // an empty key with 0.
                                if (propertiesResult == uSDKErrorConst.RET_USDK_OK) {
                                    String preferencesKey = "";
                                    int drawableId = 0;
                                    switch (typeIdentifier){
                                        case "201c120024000810081200718001500000000000000071800152000000000040":
                                            preferencesKey = "first_connect_gutai_triple";
                                            if(PreferencesUtils.getBoolean(mActivityInstance,"first_connect_gutai_triple",true))
                                                drawableId = R.drawable.tips_gutai_triple;
                                            break;
                                        case "111c120024000810080200718001030000000000000071800101000000000000":
                                            preferencesKey = "first_connect_gutai";
                                            if(PreferencesUtils.getBoolean(mActivityInstance,"first_connect_gutai",true))
                                                drawableId = R.drawable.gutai_tips;
                                            break;
                                        case "2000e00b04e1001016020071800090410000000000000000071800132a0100c0":
                                            preferencesKey = "first_connect_172";
                                            if(PreferencesUtils.getBoolean(mActivityInstance,"first_connect_172",true))
                                                drawableId = R.drawable.bingba_172_tips;
                                            break;
                                        case "2000e00b04e1001008120071800132000000000000000000071800090b0000c0":
                                            preferencesKey = "first_connect_132";
                                            if(PreferencesUtils.getBoolean(mActivityInstance,"first_connect_132",true))
                                                drawableId = R.drawable.bingba_132_tips;
                                            break;

                                        default:
                                            break;
                                    }

                                    AppMsgEvent.SHOW_TIPS_ON_MAIN.setDrawableId(drawableId);
                                    AppMsgEvent.SHOW_TIPS_ON_MAIN.setPreferencesKey(preferencesKey);
                                    EventBus.getDefault().post(AppMsgEvent.SHOW_TIPS_ON_MAIN);
                                }

                                // Alarms already stored on the device are raised right after the
                                // properties arrive.
                                ArrayList<uSDKDeviceAlarm> alarmList = uSDKDevice.getAlarmList();
                                if(!ListUtils.isEmpty(alarmList))
                                    onDeviceAlarmNotify(alarmList);
                            }
                        });
                    mHandler.sendEmptyMessageDelayed(CONTECT_PULL_SUCCESS, 1000);
                }

            });
        }
    }

    /**
     * Does nothing for two identifiers. For the rest it ends the pull refresh, checks the
     * connection and slides in a success or failure banner.
     */
    private void contectpullsuccess() {
        if(!"200c01842470c5140811090c21bc8c1215d3d7721f65eb36d47ce359ce613640".equals(typeIdentifier)&&
        !"200c01842470c51408118adbf546a5a5c61526621e41118705bf34ce8a291b40".equals(typeIdentifier)){
            ptrFrameLayout.refreshComplete();
            uDevice = mDeviceManager.getDevice(mac);
            if (uDevice != null) {
                AppLogger.e("设备名称：" + uDevice.getDeviceId() + "\n"
                        + "设备连接状态:" + status);
                // On success it redraws and starts the poller: first after one second, then every
                // five seconds.
                if(isDeviceConectSuccess()){
                    iscontrol = true;
                    TranslateAnimation animation = new TranslateAnimation(0, 0, 0, head_binding.getHeight());
                    animation.setDuration(2000);
                    Refresh_image.setVisibility(View.GONE);
                    refresh_success_layout.setAnimation(animation);
                    refresh_success_layout.setVisibility(View.VISIBLE);
                    Refresh_content.setText(R.string.connect_device_sueccess);
                    onDeviceStatusChange();

                    // Any earlier poller is cancelled first, so reconnecting does not leave two
                    // running.
                    stopDeviceAttrGetter();
                    mTimerDeviceAttrGetter = new Timer();
                    mTimerDeviceAttrGetter.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            letSdkRefreshDeviceAttr();
                        }
                    }, 1000, 5000);
                }else{
                    // On failure polling stops, and iscontrol records that commands are
                    // unavailable.
                    stopDeviceAttrGetter();
                    iscontrol = false;
                    TranslateAnimation animation = new TranslateAnimation(0, 0, 0, head_binding.getHeight());
                    animation.setDuration(2000);
                    refresh_success_layout.setAnimation(animation);
                    Refresh_image.setVisibility(View.VISIBLE);
                    refresh_success_layout.setVisibility(View.VISIBLE);
                    Refresh_content.setText(R.string.connect_device_fail);
                }
                environment_number.setVisibility(View.GONE);
            } else {
                stopDeviceAttrGetter();
                environment_number.setVisibility(View.GONE);
                TranslateAnimation animation = new TranslateAnimation(0, 0, 0, head_binding.getHeight());
                animation.setDuration(2000);
                refresh_success_layout.setAnimation(animation);
                Refresh_image.setVisibility(View.VISIBLE);
                refresh_success_layout.setVisibility(View.VISIBLE);
                Refresh_content.setText(R.string.connect_device_fail);
            }
        }
    }
    /**
     * Same test as isConnected, applied to the uDevice field.
     */
    private boolean isDeviceConectSuccess() {
        uSDKDeviceStatusConst status = null;
        if(uDevice != null){
            status = uDevice.getStatus();
            return status.equals(uSDKDeviceStatusConst.STATUS_CONNECTED) || status.equals(uSDKDeviceStatusConst.STATUS_READY);
        }
        return false;
    }
	/**
	 * Interface form of startCmd: it shows the connection dialog when the device is found but not
	 * connected.
	 */
	@Override
	public boolean startCmd(String key, String value) {
		return startCmd(key, value, true);
	}
	/**
	 * Writes one attribute, or runs getAllProperty as an operation, on a new thread. It returns
	 * false without sending while arr is empty, when the mac is empty, when the SDK has no device
	 * for it or when the device is not connected. true means the request was started, not that it
	 * was accepted.
	 */
	public boolean startCmd(final String name, final String value,
			boolean showErrorToast) {
		arr = this.arr;
		if (arr == null || arr.size() == 0) {
			return false;
		}

		if ((mac == null) || mac.equals("")) {
			return false;
		}

		// uDevice is refreshed from the mac here, so later isConnected checks see this lookup.
		uDevice = mDeviceManager.getDevice(mac);
		if (uDevice != null) {
			if (isConnected(uDevice)) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						List<uSDKDeviceAttribute> attrs = new ArrayList<uSDKDeviceAttribute>();
						uSDKDeviceAttribute attr = new uSDKDeviceAttribute(name, value);
						attrs.add(attr);

						// execOperation gets an empty argument list and 15 as its last number. The
						// callback takes no action on the result.
						if(GET_ALL_PROPERTY.equals(name)){
							ArrayList<uSDKArgument> arguments = new ArrayList<uSDKArgument>();
							uDevice.execOperation(name,arguments,15,new IuSDKCallback() {
								@Override
								public void onCallback(uSDKErrorConst usdkec) {
									if(usdkec== uSDKErrorConst.RET_USDK_OK){
									}
								}
							});
						}else{
							// After the write completes, devStatus is read again, replacing any
							// value a panel stored in advance.
							uDevice.writeAttribute(name,value, new IuSDKCallback() {
								@Override
								public void onCallback(uSDKErrorConst usdkec) {
									AppLogger.e("usdk返回："+usdkec);
									try {
										devStatus = getStatus();
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							});
						}
					}
				}).start();
				AppLogger.e("startCmd- key:"+name+"  value:"+ value);
				return true;
			} else {
				if (!isConnected(uDevice) && showErrorToast) {
					showDeviceConectFail();
				}
				return false;
			}
		} else {
			return false;
		}
	}

	@Override
	public String getStringAttr(Object key) {
		// Reads the cached snapshot, not the device. It returns null before any status arrives and
		// for a missing key.
		if(devStatus!=null){
			return devStatus.get(key);
		}
		return null;
	}
	/**
	 * True only for "true", ignoring case. A missing value gives false.
	 */
	@Override
	public boolean getBooleanAttr(Object key) {
		try {
			return Boolean.valueOf(getStringAttr(key));
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	/**
	 * Returns defaultValue when the value is missing or is not an integer.
	 */
	@Override
	public int getIntAttr(Object key, int defaultValue) {
		try {
			return Integer.valueOf(getStringAttr(key));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return defaultValue;
	}


    /**
     * Runs on the poller's timer thread every five seconds. It asks the device to report in the
     * form its identifier needs, stops the poller for an unknown identifier, and two seconds later
     * redraws on the UI thread through a one-shot timer that cancels itself.
     */
    public void letSdkRefreshDeviceAttr() {
        switch (typeIdentifier) {
            case "2000e00b04e1001008120071800132000000000000000000071800090b0000c0":
            case "2000e00b04e1001016020071800090410000000000000000071800132a0100c0":
            case "201c120024000810081200718001500000000000000071800152000000000040":
                // false suppresses the connection dialog, so a disconnected device does not open
                // one from this timer every five seconds.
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
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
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
     * Does nothing when no poller exists. Otherwise it cancels the poller and clears the field so
     * that the next connect creates a new one.
     */
    private void stopDeviceAttrGetter() {
        if (mTimerDeviceAttrGetter != null) {
            mTimerDeviceAttrGetter.cancel();
            mTimerDeviceAttrGetter = null;
        }
    }

    /**
     * Interface method that lets panels turn pull-to-refresh off and on around their own gestures.
     */
    @Override
    public void setEnablePtr(boolean enable) {
        if (ptrFrameLayout != null)
            ptrFrameLayout.setEnabled(enable);
    }

    /**
     * Returns the current map reference. After the next getStatus call replaces devStatus, callers
     * must call again to see the new map.
     */
    @Override
    public HashMap<String, String> getDevStatus() {
        return devStatus;
    }

    /**
     * CONNECTED and READY both count as connected. A null device does not.
     */
    private boolean isConnected(uSDKDevice uSDKDevice) {
        if (uSDKDevice == null)
            return false;
        return uSDKDevice.getStatus() == uSDKDeviceStatusConst.STATUS_CONNECTED
                || uSDKDevice.getStatus() == uSDKDeviceStatusConst.STATUS_READY;
    }


    //读取当前设备的全部属性
    private HashMap<String, String> getStatus() {
        // Builds a new map each time from the SDK's attribute map for mCurrDeviceId. It returns an
        // empty map, never null, when the device list, mac, device or attributes are unavailable.
        HashMap<String, String> statusMap = new HashMap<>();
        if (arr == null || arr.size() == 0 || mac == null || mac.equals("")) {
            return statusMap;
        }
        uSDKDevice uSDKDevice = mDeviceManager.getDevice(mCurrDeviceId);
        if (uSDKDevice == null) {
            return statusMap;
        }
        HashMap<String, uSDKDeviceAttribute> hashMap = uSDKDevice.getAttributeMap();
        if (hashMap == null) {
            return statusMap;
        }
        for (Map.Entry<String, uSDKDeviceAttribute> deviceAttributeEntry : hashMap.entrySet()) {
            uSDKDeviceAttribute attr = deviceAttributeEntry.getValue();
            statusMap.put(attr.getAttrname(), attr.getAttrvalue());
        }
        return statusMap;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, int action, Object tag) {
        super.onSuccess(responseInfo, action, tag);
        // A null body is ignored after the base class has handled the reply.
        if (responseInfo.result == null) {
            return;
        }
        switch (action) {
            case ApiInt.DAPING_WINES:
                dismissProgressDialog();
                AppLogger.e(responseInfo.result);
                final WineListBean wineListBean = AppUtil.fromJson(responseInfo.result, WineListBean.class);
                final List<WineListBean.DataBean> listData = wineListBean.getData();
                // One column when the list is empty and two otherwise.
                if (mDapingHolder != null) {
                    if (mDapingHolder.mWineListAdapter != null)
                        mDapingHolder.mWineListAdapter.setData(listData);
                    if (ListUtils.isEmpty(listData)) {
                        mDapingHolder.setWineListSpanCount(1);
                    } else {
                        mDapingHolder.setWineListSpanCount(2);
                    }
                    if (mDapingHolder.mWineListAdapter != null)
                        mDapingHolder.mWineListAdapter.notifyDataSetChanged();
                }
                // The linear list is rebuilt from the sorted data and edit mode is turned off, so
                // delete icons vanish after each reload.
                mDapingWineHolders = WineListLinearAdapter.initData(mActivityInstance, OrderedWineListBean.createInstanceAndSort(listData)
                        , (LinearLayout) findViewById(R.id.ll_daping_wine_list), 4);
                switchEditModeOfDaping(mLlBtnDapingEditMode, false);

                break;
            case ApiInt.DAPING_CLASSES:
                AppLogger.e(responseInfo.result);
                dismissProgressDialog();
                final WineClassListBean wineClassListBean = AppUtil.fromJson(responseInfo.result, WineClassListBean.class);
                if (mDapingHolder != null) {
                    final DapingJc310Holder.WineClassAdapter wineClassAdapter = mDapingHolder.getWineClassAdapter();
                    if (wineClassAdapter != null) {
                        List<WineClassListBean.DataBean> listData2 = wineClassListBean.getData();
                        if (listData2 != null) {
                            // A first class with id 0 is prepended to every non-null reply, so
                            // such a reply never counts as empty. Position 0 is selected and its
                            // wines loaded when its holder already exists.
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
                                    wineClassAdapter.selectedPosition = 0;
                                    wineClassAdapter.refreshCurrClassList();
                                }
                            }
                        }

                    }
                }
                break;
            case ApiInt.DAPING_DELETE:
                dismissProgressDialog();
                // After a deletion, the currently selected class reloads.
                if (mDapingHolder != null && mDapingHolder.getWineClassAdapter() != null) {
                    mDapingHolder.getWineClassAdapter().refreshCurrClassList();
                }
                break;
            case ApiInt.CABINET_WINES:
                dismissProgressDialog();
                wineCellarCollectBean = AppUtil.fromJson(responseInfo.result, WineCellarCollectBean.class);
                // The request tag separates the two kinds of cabinet reply. One identifier fills
                // the RFID list, and the others update the bottle count texts.
                if ("200c01842470c5140811090c21bc8c1215d3d7721f65eb36d47ce359ce613640".equals(tag)) {
                    if (wineCellarCollectBean == null)
                        return;
                    ArrayList<WineCellarCollectBean.JC66Data> data = wineCellarCollectBean.getData();
                    WineListLinearAdapter.initRfidJc66Data(mActivityInstance, data, mJc66Holder.mLlRfidJc66WineList, 5);
                } else {
                    // An accept value of "1" means success. Any other parsed result is passed to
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
                    } else if (wineCellarCollectBean != null) {
                        handleResultCode(wineCellarCollectBean.getResult());
                    }
                }
                break;

            case ApiInt.USER_GATEWAY:
                //请求用户的网关地址
                UserGatewBean userbean = AppUtil.fromJson(responseInfo.result, UserGatewBean.class);
                if (userbean != null && !userbean.equals("")) {
                    if (userbean.getAgAddr() != null) {
                        int length = userbean.getAgAddr().length();
                        // The address is cut by position: the first 7 characters are dropped, the
                        // host ends 6 characters before the end, and the last 5 characters are the
                        // port. For a 20-character value, ip is characters 7 to 13 and port is
                        // characters 15 to 19.
                        ip = userbean.getAgAddr().substring(7, length - 6);
                        port = Integer.parseInt(userbean.getAgAddr().substring(length - 5, length));
                    }
                }
                // The device list is requested only after ip and port are set, because its reply
                // starts dingdevice.
                refreshDevicesList();//再更新设备列表
                break;

            case ApiInt.DEVICE_LIST:
                dismissProgressDialog();
                DevicesListBean qbean = AppUtil.fromJson(responseInfo.result, DevicesListBean.class);
                // Only retCode "00000" is accepted. Another code leaves devicesListBean as it was,
                // and a first failure shows the unbound panel.
                if (qbean != null && "00000".equals(qbean.getRetCode())) {
                    mRemotedCtrledDeviceCollection = ArrayUtils.userDevicesListToSdkDeviceInfoList(qbean.getDevices());
                    //筛选出支持的设备
                    devicesListBean = new ArrayList<>();
                    // Keeps only the identifiers this screen can draw.
                    for (int i = 0; i < qbean.getDevices().size(); i++) {
                        String typeIdentifier = qbean.getDevices().get(i).getType().getTypeIdentifier();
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
                        // The device whose mac equals the saved "mac" preference is chosen.
                        // Without a match index 0 is used, and with duplicates the last match
                        // wins.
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
                            // The local DeviceBean table is dropped and written again with every
                            // supported device. A failed single save is logged and skipped.
                            db = DbUtils.create(this);
                            try {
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
                                // Macs are appended to arr on every reply, which is what lets
                                // startCmd and getStatus run.
                                arr.add(list.get(j).getMac());
                            }
                        }
                        // allView builds the controls for the chosen identifier, and the main
                        // seekbar is then set to 12 with the bounds of that identifier.
                        allView();
                        //圆圈构造
                        if (typeIdentifier.equals("111c120024000810080100718000850000000000010074090928000000000100")) {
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
                // Message 2 connects one second later, even when no device was found.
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
        // Only these five actions dismiss the progress dialog on failure.
        switch (action) {
            case ApiInt.DAPING_WINES:
                dismissProgressDialog();
                break;
            case ApiInt.CABINET_WINES:
                dismissProgressDialog();
                break;
            case ApiInt.DAPING_DELETE:
                dismissProgressDialog();
                break;
            case ApiInt.USER_GATEWAY:
                dismissProgressDialog();
                break;
            case ApiInt.DEVICE_LIST:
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
            // Wi-Fi is switched on when it is off before the connection info is read.
            wifiManager.setWifiEnabled(true);
        }
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int ipAddress = wifiInfo.getIpAddress();
        return intToIp(ipAddress);
    }

    /**
     * The int holds the lowest byte first: bits 0 to 7 form the first group and bits 24 to 31 the
     * last.
     */
    private String intToIp(int i) {
        return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF) + "." + (i >> 24 & 0xFF);
    }

    /**
     * Returns the first non-loopback address of any interface in enumeration order, IPv4 or IPv6.
     * It returns null when there is none or on SocketException.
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
        // Holders exist only after their stub was inflated, hence the checks. The bound views are
        // set inside a try, where an exception is logged.
        if (m132Holder != null)
            m132Holder.changeTempIndicatorType(sel);
        if (m172Holder != null)
            m172Holder.changeTempIndicatorType(sel);
        if (mTripleHolder != null)
            mTripleHolder.changeTempIndicatorType(sel);
        try {
            mIvTempTypeIndicatorBingba.setSelected(sel);
            mIvTempTypeIndicatorBingbaBottom.setSelected(sel);
            mIvTempTypeIndicatorBingbaCenter.setSelected(sel);
            mIvTempTypeIndicatorBofen.setSelected(sel);

            mIvTempTypeIndicatorGutaiUp.setSelected(sel);
            mIvTempTypeIndicatorGutaiDown.setSelected(sel);
            mTvTempTypeIndicatorBofen.setText(sel ? "F" : "C");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * App-level Fahrenheit flag read by needToChangeTempTypeByAppCalc. changeTempTypeToF is the
     * path that sets it.
     */
    public boolean isTempTypeF() {
        return mTempTypeF;
    }

    public void setTempTypeF(boolean tempTypeF) {
        mTempTypeF = tempTypeF;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binds the ButterKnife fields again after the base onCreate returns.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    /**
     * 切换摄氏度/华氏度显示
     */
    private void changeTempTypeToF(boolean mTempTypeF, boolean refreshTexts) {
        // The flag is set before the redraw, so onDeviceStatusChange and the conversions use the
        // new unit. Other screens learn the unit through ON_CHANGE_TEMP_TYPE.
        setTempTypeF(mTempTypeF);
        changeTempIndicator(mTempTypeF);
        AppMsgEvent.ON_CHANGE_TEMP_TYPE.setBoolean(mTempTypeF);
        EventBus.getDefault().post(AppMsgEvent.ON_CHANGE_TEMP_TYPE);
        this.onDeviceStatusChange();
        // With refreshTexts, each temperature text is rebuilt from the Celsius value kept in its
        // tag.
        if (refreshTexts) {
            this.changeTempTypeValueWhenUnConnect(seekbarone_gutaiup_number, mTempTypeF);
            this.changeTempTypeValueWhenUnConnect(seekbarone_gutaidown_number, mTempTypeF);
            if (m132Holder != null) {
                this.changeTempTypeValueWhenUnConnect(m132Holder.mTvC1Display, mTempTypeF);
                this.changeTempTypeValueWhenUnConnect(m132Holder.mTvC2Display, mTempTypeF);
            }
            if (m172Holder != null) {
                this.changeTempTypeValueWhenUnConnect(m172Holder.mTvBingba172RefDisplay,
                                                      mTempTypeF);
                this.changeTempTypeValueWhenUnConnect(m172Holder.mTvBingba172FrzDisplay,
                                                      mTempTypeF);
            }
            this.changeTempTypeValueWhenUnConnect(textview_home, mTempTypeF);
            this.changeTempTypeValueWhenUnConnect(seekbarone_bingba_number, mTempTypeF);
            this.changeTempTypeValueWhenUnConnect(temp_text, mTempTypeF);
            this.changeTempTypeValueWhenUnConnect(layout_temp_text, mTempTypeF);
        }
    }

    //刷新设备列表
    public void refreshDevicesList() {
        // The reply arrives in onSuccess as DEVICE_LIST, which chooses the device and reconnects.
        GradeApi.getUserDevice(this, GradewineApplication.getInstance().getUserid());

    }

    private void hideBindNoneView() {
        unbinding.setVisibility(View.GONE);
        binder.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 100033 from the picker switches devices. The new mac also becomes
        // mCurrDeviceId, the alarms are dropped, and the screen reconnects, rebuilds its controls
        // and reloads wines.
        if (requestCode == 100011) {
            if (resultCode == 100033) {
                mac = data.getStringExtra("MAC");
                mCurrDeviceId = mac;
                mAlarms = null;
                type = data.getStringExtra("TYPE");
                typeIdentifier = data.getStringExtra("TYPEIDENTIFIER");
                online = Boolean.parseBoolean(data.getStringExtra("ONLINE"));
                smartLinkSoftwareVersion = data.getStringExtra("SMARTLINKSOFTWAREVERSION");
                smartLinkPlatform = data.getStringExtra("SMARTLINKPLATFORM");
                devicename = data.getStringExtra("NAME");
                option = data.getIntExtra("OPTION", 0);
                titleView.setText(devicename);
                // dingdevice is called before allView. Its isopen arrives 500 ms later, after the
                // views for the new identifier exist.
                dingdevice(false, mac);
                //兵拔
                if (typeIdentifier.equals("111c120024000810080300718000674200000000010000000000000000000000") ||
                        typeIdentifier.equals("111c120024000810080300718000674200000000000000000000000000000000")) {

                }
                allView();
                getWineList();
                if (typeIdentifier.equals("111c120024000810080100718000850000000000010074090928000000000100") ||
                        typeIdentifier.equals("111c120024000810080200718001030000000000000071800101000000000000")) {
                    liga.setText("照明");
                } else {
                    liga.setText("氛围灯");
                }
            }
        }
    }

    /**
     * Hides every panel holder and shared extra first, then shows only what the current identifier
     * uses. A ViewStub can be inflated only once, so later calls reset and reveal the holder they
     * already have.
     */
    private void allView() {
        if (m172Holder != null) {
            m172Holder.mRlBingba172Controller.setVisibility(View.GONE);
        }
        if (m132Holder != null) {
            m132Holder.mRlBingba132Controller.setVisibility(View.GONE);
        }
        if (mTripleHolder != null) {
            mTripleHolder.mLlGutaiTripleControllerLayout.setVisibility(View.GONE);
        }
        if (mJc66Holder != null) {
            mJc66Holder.mRlRfidJc66Layout.setVisibility(View.GONE);
        }
        if (mDapingHolder != null) {
            mDapingHolder.mRlDapingControlLayout.setVisibility(View.GONE);
        }
        if (mLlBtnDapingEditMode != null) {
            mLlBtnDapingEditMode.setVisibility(View.GONE);
        }
        iv_btn_light.setVisibility(View.GONE);
        rl_btn_board_layout.setVisibility(View.VISIBLE);
        environment_number.setVisibility(View.GONE);

        if (typeIdentifier.equals("111c120024000810080200718001030000000000000071800101000000000000")) {
            //gutai
            layout_gutai.setVisibility(View.VISIBLE);
            layout_bofen.setVisibility(View.GONE);
            bofen_btu_lay.setVisibility(View.GONE);
            this.setBingbaLayoutVisible(false);
            liga.setVisibility(View.GONE);
            // Two-zone defaults: lower 6 within 20 and 6, upper 12 within 18 and 12, both numbers
            // "12".
            seekbarone_gutaidown.setTemperatureValue(6, 20, 6);
            seekbarone_gutaiup.setTemperatureValue(12, 18, 12);
            seekbarone_gutaiup_number.setText("12");
            seekbarone_gutaidown_number.setText("12");
        } else  if (typeIdentifier.equals("2000e00b04e1001016020071800090410000000000000000071800132a0100c0")) {
            //兵拔1.72双区酒柜
            layout_gutai.setVisibility(View.GONE);
            layout_bofen.setVisibility(View.GONE);
            bofen_btu_lay.setVisibility(View.GONE);
            rl_btn_board_layout.setVisibility(View.GONE);
            // First use inflates the 172 stub. Later uses reset its drawables and texts to
            // defaults before showing it.
            if (m172Holder == null) {
                View view = view_stub_bingba172.inflate();
                m172Holder = new Bingba172Views(view);
            } else {
                m172Holder.resetView();
                m172Holder.mRlBingba172Controller.setVisibility(View.VISIBLE);
            }

            this.setBingbaLayoutVisible(false);
            liga.setVisibility(View.GONE);
            this.resetTemperature();

        } else if ("2000e00b04e1001008120071800132000000000000000000071800090b0000c0".equals(typeIdentifier)) {
            //兵拔1.32/1.62
            layout_gutai.setVisibility(View.GONE);
            layout_bofen.setVisibility(View.GONE);
            bofen_btu_lay.setVisibility(View.GONE);
            rl_btn_board_layout.setVisibility(View.GONE);
            if (m132Holder == null) {
                View view = view_stub_bingba132.inflate();
                m132Holder = new Bingba132Holder(view);
            } else {
                m132Holder.resetView();
                m132Holder.mRlBingba132Controller.setVisibility(View.VISIBLE);
            }

            this.setBingbaLayoutVisible(false);
            liga.setVisibility(View.GONE);
            this.resetTemperature();
        } else if (typeIdentifier.equals("201c120024000810081200718001500000000000000071800152000000000040")) {
            //gutai开品2008红酒柜
            layout_gutai.setVisibility(View.GONE);
            layout_bofen.setVisibility(View.GONE);
            bofen_btu_lay.setVisibility(View.GONE);
            liga_lay.setVisibility(View.GONE);
            rl_btn_board_layout.setVisibility(View.VISIBLE);
            // The triple holder receives iv_btn_light, so its light button is the shared one made
            // visible here.
            iv_btn_light.setVisibility(View.VISIBLE);
            if (mTripleHolder == null) {
                View view = view_stub_gutai_triple.inflate();
                mTripleHolder = new GutaiTripleHolder(view, this, iv_btn_light);
            } else {
                mTripleHolder.mLlGutaiTripleControllerLayout.setVisibility(View.VISIBLE);
            }
            this.setBingbaLayoutVisible(false);
            liga.setVisibility(View.GONE);
            this.resetTemperature();
        } else if (typeIdentifier.equals("200c01842470c51408118adbf546a5a5c61526621e41118705bf34ce8a291b40")) {
            //jc310全家福大屏
            if (mLlBtnDapingEditMode != null) {
                mLlBtnDapingEditMode.setVisibility(View.VISIBLE);
                mLlBtnDapingEditMode.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tag "close" means edit mode is off and the next tap turns it on. A null
                        // tag or "open" turns it off. Traced: null gives off and "close", the next
                        // tap gives on and "open", the one after gives off and "close".
                        Object tag = mLlBtnDapingEditMode.getTag();
                        boolean isOpen = "close".equals(tag);
                        isOpen = (tag != null && isOpen);
                        switchEditModeOfDaping(mLlBtnDapingEditMode, isOpen);
                        mLlBtnDapingEditMode.setTag(isOpen ? "open" : "close");
                    }
                });
            }
            layout_gutai.setVisibility(View.GONE);
            layout_bofen.setVisibility(View.GONE);
            liga.setVisibility(View.GONE);
            this.setBingbaLayoutVisible(false);
            bofen_btu_lay.setVisibility(View.GONE);
            liga_lay.setVisibility(View.GONE);
            if (mDapingHolder == null) {
                View dapingView = view_stub_daping_jc310.inflate();
                mDapingHolder = new DapingJc310Holder(dapingView);
                // Touching the class list or the wine scroll view swaps the pull-to-refresh
                // handler, so a pull starts only when that list is at its top.
                LinkageRecycleView.IOnTouchListener iOnTouch = new LinkageRecycleView.IOnTouchListener() {
                    @Override
                    public void onActionDown(RecyclerView recyclerView) {
                        initPtrList(recyclerView);
                    }

                    @Override
                    public void onActionUp(RecyclerView recyclerView) {

                    }
                };
                if (mDapingHolder.mClassList != null) {
                    mDapingHolder.mClassList.setActionListener(iOnTouch);
                    mDapingHolder.mClassList.setLayoutManager(new LinearLayoutManager(
                            mActivityInstance));
                    mDapingHolder.setClassAdapter(mDapingHolder.mClassList,
                                                  new DapingJc310Holder.WineClassAdapter(
                                                      mActivityInstance));
                    mDapingHolder.getWineClassAdapter().setOnItemClickListener(
                        new DapingJc310Holder.IOnClassItemClickListener() {
                            @Override
                            public void onItemClick(WineClassListBean.DataBean data, int pos) {
                                // Choosing a class shows progress and requests its wines. The
                                // reply redraws in DAPING_WINES.
                                showProgressDialog();
                                GradeApi.getWineList(mActivityInstance, mac, String.valueOf(
                                    data.getId()),
                                                     typeIdentifier);
                            }
                        });
                }
                if (mDapingHolder.mScrvWineList != null) {
                    mDapingHolder.mScrvWineList.setActionListener(
                        new LinkageScrollView.IOnTouchListener() {
                            @Override
                            public void onActionDown(ScrollView scrollView) {
                                initPtrList(scrollView);
                            }

                            @Override
                            public void onActionUp(ScrollView scrollView) {

                            }
                        });
                }
            } else {
                mDapingHolder.mRlDapingControlLayout.setVisibility(View.VISIBLE);
            }
        } else if (typeIdentifier.equals("200c01842470c5140811090c21bc8c1215d3d7721f65eb36d47ce359ce613640")) {
            //jc70_jc66飞天系列全家福+人机
            layout_gutai.setVisibility(View.GONE);
            layout_bofen.setVisibility(View.GONE);
            liga.setVisibility(View.GONE);
            this.setBingbaLayoutVisible(false);
            bofen_btu_lay.setVisibility(View.GONE);
            liga_lay.setVisibility(View.GONE);
            if (mJc66Holder == null) {
                View view = view_stub_rfid_jc66.inflate();
                mJc66Holder = new RfidJc66Holder(view);
                // The RFID wine grid uses three columns.
                GridLayoutManager layoutManager = new GridLayoutManager(mActivityInstance, 3);
                mJc66Holder.setLayoutManager(layoutManager);
                mJc66WineListAdapter = new RfidJc66Holder.Jc66WineListAdapter(mActivityInstance);
                if (mJc66Holder.mLkscrvJc66WineList != null) {
                    mJc66Holder.mLkscrvJc66WineList.setActionListener(
                        new LinkageScrollView.IOnTouchListener() {
                            @Override
                            public void onActionDown(ScrollView scrollView) {
                                initPtrList(scrollView);
                            }

                            @Override
                            public void onActionUp(ScrollView scrollView) {

                            }
                        });
                }
            } else {
                mJc66Holder.mRlRfidJc66Layout.setVisibility(View.VISIBLE);
            }
        } else if (typeIdentifier.equals("101c120024000810080200718000610000000000000000000000000000000000")) {
            //兵拔new 一区
            layout_gutai.setVisibility(View.VISIBLE);
            layout_bofen.setVisibility(View.GONE);
            liga.setVisibility(View.VISIBLE);
            this.setBingbaLayoutVisible(false);
            bofen_btu_lay.setVisibility(View.VISIBLE);
            liga_lay.setVisibility(View.GONE);
            // Both seekbars start at 5 within bounds 20 and 5, with "12" as the number text.
            seekbarone_gutaidown.setTemperatureValue(5, 20, 5);
            seekbarone_gutaiup.setTemperatureValue(5, 20, 5);
            seekbarone_gutaiup_number.setText("12");
            seekbarone_gutaidown_number.setText("12");
        } else if (typeIdentifier.equals("111c120024000810080200718000614100000000000071800009000000000000")) {
            // 兵拔双区酒柜
            liga.setVisibility(View.VISIBLE);
            // Only this identifier shows the dual-zone extras through
            // setBingbaLayoutVisible(true).
            this.setBingbaLayoutVisible(true);
            layout_gutai.setVisibility(View.GONE);
            layout_bofen.setVisibility(View.GONE);
            bofen_btu_lay.setVisibility(View.GONE);
        } else if (typeIdentifier.equals("111c120024000810080100718000384e00000000010074090928000000010100")) {
            // This identifier shows the single-zone layout together with the ambient temperature
            // row.
            layout_bofen.setVisibility(View.VISIBLE);
            layout_gutai.setVisibility(View.GONE);
            bofen_btu_lay.setVisibility(View.GONE);
            liga.setVisibility(View.VISIBLE);
            environment_number.setVisibility(View.VISIBLE);
            this.setBingbaLayoutVisible(false);

        } else {
            // 单区酒柜
            layout_bofen.setVisibility(View.VISIBLE);
            // Fallback for every other identifier: the single-zone layout with the light button.
            layout_gutai.setVisibility(View.GONE);
            bofen_btu_lay.setVisibility(View.GONE);
            liga.setVisibility(View.VISIBLE);
            this.setBingbaLayoutVisible(false);
            if ("111c120024000810080300718000674200000000000000000000000000000000".equals(typeIdentifier)
                    || "111c120024000810080300718000674200000000010000000000000000000000".equals(
                typeIdentifier)) {
                //兵拔单区type
                seekbarone.setTemperatureValue(12, 18, 5);
            }
        }
    }

    /**
     * Applies edit mode to each wine holder from the last DAPING_WINES reply. In edit mode the
     * delete icon shows, the image wiggles and a tap confirms before deleting on the server. Out
     * of edit mode the tap listener is removed. mDapingWineHolders is set by that reply before it
     * calls here.
     */
    private void switchEditModeOfDaping(LinearLayout v, boolean isEdit) {
        v.getTag();
        for (final WineListLinearAdapter.DapingWineHolder holder : mDapingWineHolders) {
            if (holder != null) {
                holder.deleteIcon.setVisibility(isEdit ? View.VISIBLE : View.GONE);
                holder.imgAndNameLayout.setClickable(!isEdit);
                View.OnClickListener onItemClick = null;
                if (isEdit) {
                    onItemClick = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CustomDialog.Builder builder = new CustomDialog.Builder(mActivityInstance);
                            builder.setMessage("确定饮用该酒款？");
                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // id stays 0 when the holder's data is not a
                                    // WineListBean.DataBean.
                                    int id = 0;
                                    try {
                                        id = ((WineListBean.DataBean)holder.data).getId();
                                    }
                                    catch (Exception e) {

                                    }
                                    showProgressDialog();
                                    GradeApi.deleteWineInDaping(mActivityInstance, mac, id,
                                                                "200c01842470c51408118adbf546a5a5c61526621e41118705bf34ce8a291b40");
                                }
                            });

                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });

                            builder.create().show();
                        }
                    };
                }
                holder.itemLayout.setOnClickListener(onItemClick);

                // The wiggle is a 60 ms rotation between 2 and -2 degrees about the centre,
                // reversing forever until clearAnimation.
                Animation rotateAnimation = new RotateAnimation(2.0F, -2.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                rotateAnimation.setDuration(60L);
                rotateAnimation.setFillAfter(true);
                rotateAnimation.setRepeatMode(Animation.REVERSE);
                rotateAnimation.setRepeatCount(Animation.INFINITE);
                if (isEdit) {
                    holder.wineImg.startAnimation(rotateAnimation);
                }
                else {
                    holder.wineImg.clearAnimation();
                }
            }
        }
        // The drink button icon mirrors the mode.
        mIvBtnDapingDrink.setImageResource(isEdit ? R.drawable
            .icon_btn_drink_edit_mode_seleted : R.drawable
            .icon_btn_drink_edit_mode_normal);
    }

    /**
     * 重置温度条
     */
    private void resetTemperature() {
        // Lower seekbar 6 within 20 and 6, upper seekbar 5 within 20 and 5, both numbers "12".
        seekbarone_gutaidown.setTemperatureValue(6, 20, 6);
        seekbarone_gutaiup.setTemperatureValue(5, 20, 5);
        seekbarone_gutaiup_number.setText("12");
        seekbarone_gutaidown_number.setText("12");
    }

    private void setContent(final String titlecontent, final Boolean ablecontrol) {
        // Builds the dialog on the UI thread so it can be called from SDK callbacks. OK opens
        // login only when ablecontrol is true.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CustomDialog.Builder builder = new CustomDialog.Builder(mActivityInstance);
                builder.setMessage(titlecontent);
                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (ablecontrol) {
                            startActivity(new Intent(CellarCollectActivity.this, LoginActivity.class));

                        }
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });

    }


    @Override
    public BaseActivity getContext() {
        return this;
    }

    /**
     * Attaches the shared listener. tags tells onSetValues which zone this seekbar controls.
     */
    private void setView(CircularSeekBar seekBar, int tags) {
        seekBar.setSeekBarChangeListener(new CircularSeekBar.OnSeekChangeListener() {
            @Override
            public void onProgressChange(CircularSeekBar view, int newProgress) {
                // While dragging, the target (progress plus 5) is compared with the number in
                // textview_home. A higher target shows imageview_home2, a lower one
                // imageview_home, and an equal one hides both. Both animations stay stopped until
                // release.
                String shownText = textview_home.getText().toString();
                initValue = Integer.parseInt(shownText);
                String seek = String.valueOf(newProgress + Withtemperature);

                if (Integer.valueOf(seek) > initValue) {
                    imageview_home.setVisibility(View.GONE);
                    imageview_home2.setVisibility(View.VISIBLE);
                    voiceAnimationDrawable.stop();
                    voiceAnimationDrawable1.stop();
                } else if (Integer.valueOf(seek) < initValue) {
                    imageview_home.setVisibility(View.VISIBLE);
                    imageview_home2.setVisibility(View.GONE);
                    voiceAnimationDrawable.stop();
                    voiceAnimationDrawable1.stop();
                } else {
                    imageview_home.setVisibility(View.GONE);
                    imageview_home2.setVisibility(View.GONE);
                    if (voiceAnimationDrawable.isRunning()) {
                        voiceAnimationDrawable.stop();
                    } else if (voiceAnimationDrawable1.isRunning()) {
                        voiceAnimationDrawable1.stop();
                    }
                    voiceAnimationDrawable.stop();
                    voiceAnimationDrawable1.stop();
                }


            }

            @Override
            public void onActionUp() {
                // Pull-to-refresh is off from touch-down to release, so dragging the seekbar does
                // not start a refresh.
                ptrFrameLayout.setEnabled(true);

            }

            @Override
            public void onSetValues(int value) {
                // On release, the target is converted per identifier and written. For the two
                // identifiers in the final else, progress 7 gives 12 and sends 7 to 208106, which
                // isopen shows back as 12.
                currentValue = value + Withtemperature;
                if (!StringUtils.isBlank(typeIdentifier)) {
                    // For this identifier, Fahrenheit adds 4 before writing 208006. A progress of
                    // 7 sends 12 in Celsius and 16 otherwise.
                    if (typeIdentifier.equals("111c120024000810080100718000850000000000010074090928000000000100")) {
                        int actualValue = currentValue;
                        System.out.println("----------------" + actualValue);
                        if ("308000".equals(devStatus.get("208002"))) {
                            startCmd("208006", actualValue + "");
                        } else {
                            startCmd("208006", (actualValue + 4) + "");
                        }
                    } else if (!typeIdentifier.equals("111c120024000810080300718000674200000000010000000000000000000000")
                            && !typeIdentifier.equals("111c120024000810080300718000674200000000000000000000000000000000")) {
                        // Two-zone: progress plus 6. Tag 1 adds 6 more for 20800X, so progress 5
                        // writes 17 to 20800X or 11 to 20800Z.
                        if (typeIdentifier.equals("111c120024000810080200718001030000000000000071800101000000000000")) {
                            int actualValue = currentValue + 1;
                            if (tags == 1) {
                                actualValue += 6;
                                startCmd("20800X", actualValue + "");
                            } else {
                                startCmd("20800Z", actualValue + "");
                            }
                        } else if (typeIdentifier.equals("2000e00b04e1001016020071800090410000000000000000071800132a0100c0")) {
                            int actualValue = currentValue + 1;
                            if (tags == 1) {
                                actualValue -= 6;
                                startCmd("SetRef", String.valueOf(actualValue));
                            } else {
                                actualValue -= 6;
                                startCmd("SetFrz", String.valueOf(actualValue));
                            }
                        } else if (typeIdentifier.equals("111c120024000810080200718000614100000000000071800009000000000000")) {
                            if (!temptype) {
                                int actualValue = currentValue - 5;
                                startCmd("20800W", actualValue + "");
                            } else {
                                int actualValue = currentValue - 5;
                                startCmd("20800W", actualValue + "");
                            }
                        } else if (typeIdentifier.equals("101c120024000810080200718000610000000000000000000000000000000000")) {
                            if (tags == 1) {
                                int actualValue = currentValue - 5;
                                startCmd("20o008", actualValue + "");
                            } else {
                                int actualValue = currentValue - 5;
                                startCmd("20o009", actualValue + "");
                            }
                        } else if (typeIdentifier.equals("101c120024000810080200718000610000000000000000000000000000000000")) {
                            if (tags == 1) {
                                int actualValue = currentValue - 5;
                                startCmd("20800X", actualValue + "");
                            } else {
                                int actualValue = currentValue - 5;
                                startCmd("20800Z", actualValue + "");
                            }
                        } else if ("111c120024000810080100718000384e00000000010074090928000000010100".equals(typeIdentifier)) {
                            if (tags == 1) {
                                int actualValue = currentValue;
                                if (devStatus != null && isConnected(uDevice)) {
                                    if ("308000".equals(devStatus.get("208002"))) {
                                        startCmd("208006", actualValue + "");
                                    } else {
                                        startCmd("208006", (actualValue + 4) + "");
                                    }
                                } else {
                                    showDeviceConectFail();
                                }
                            }
                        }
                    } else {
                        int actualValue = currentValue - 5;
                        startCmd("208106", actualValue + "");
                    }
                }
                // The target is compared with the temperature still shown, not with the one just
                // sent. Equal stops whichever animation is running. Otherwise the drawable of the
                // visible image starts and the other one stops.
                String shownText = textview_home.getText().toString();
                initValue = Integer.parseInt(shownText);
                if (initValue == currentValue) {
                    if (voiceAnimationDrawable.isRunning()) {
                        voiceAnimationDrawable.stop();
                    } else if (voiceAnimationDrawable1.isRunning()) {
                        voiceAnimationDrawable1.stop();
                    }

                } else if (initValue < currentValue) {
                    voiceAnimationDrawable1.stop();
                    voiceAnimationDrawable.start();
                } else if (initValue > currentValue) {
                    voiceAnimationDrawable.stop();
                    voiceAnimationDrawable1.start();
                }
            }

            @Override
            public void onActionMoveOnDisable() {
            }

            @Override
            public void onActionDown() {
                ptrFrameLayout.setEnabled(false);
            }

            @Override
            public void onRefreshTemperatureOfRoom() {
            }
        });

    }

    /**
     * true shows the dual-zone extras and hides the light row. false hides them, then adjusts the
     * remaining buttons by identifier.
     */
    private void setBingbaLayoutVisible(boolean visible) {

        if (visible) {
            layout_bingba.setVisibility(View.VISIBLE);
            freeze_one.setVisibility(View.VISIBLE);
            freeze.setVisibility(View.VISIBLE);
            bingba_lay.setVisibility(View.VISIBLE);
            liga_lay.setVisibility(View.GONE);

        } else {
            layout_bingba.setVisibility(View.GONE);
            freeze_one.setVisibility(View.GONE);
            freeze.setVisibility(View.GONE);
            bingba_lay.setVisibility(View.GONE);
            liga_lay.setVisibility(View.VISIBLE);
            // For this identifier the extra button row shows and the light button hides.
            if ("111c120024000810080100718000384e00000000010074090928000000010100".equals(typeIdentifier) || "111c120024000810080100718000384e00000000010074090928000000010100".equals(typeIdentifier)) {
                other_dianshang_lay.setVisibility(View.VISIBLE);
                liga.setVisibility(View.GONE);
            } else if ("2000e00b04e1001016020071800090410000000000000000071800132a0100c0".equals(typeIdentifier)) {
                liga_lay.setVisibility(View.GONE);
                other_dianshang_lay.setVisibility(View.GONE);
                liga.setVisibility(View.GONE);
                btn_bingba176_child.setVisibility(View.GONE);
                btn_bingba176_child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startCmd("SetVar", "2");
                    }
                });
                btn_bingba176_tea.setVisibility(View.GONE);
                btn_bingba176_tea.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startCmd("SetVar", "1");
                    }
                });
                btn_bingba176_ice.setVisibility(View.GONE);
                btn_bingba176_ice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startCmd("SetVar", "0");
                    }
                });

                light_one.setVisibility(View.GONE);
                btn_bingba176_uv.setVisibility(View.GONE);
                btn_bingba176_uv.setBackgroundResource(R.drawable.bg_raduis_4_trans);
                btn_bingba176_uv.setText("净化");
                btn_bingba176_uv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String status = Boolean.valueOf(devStatus.get("SetUv")) ? "false" : "true";
                        startCmd("SetUv", status);
                    }
                });

                delete_fog.setVisibility(View.GONE);
                btn_bingba176_super_cool.setVisibility(View.GONE);
                btn_bingba176_super_cool.setBackgroundResource(R.drawable.bg_raduis_4_trans);
                btn_bingba176_super_cool.setText("速冷");
                btn_bingba176_super_cool.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String status = Boolean.valueOf(devStatus.get("SetSuperCool")) ? "false" : "true";
                        startCmd("SetSuperCool", status);
                    }
                });
            } else {
                other_dianshang_lay.setVisibility(View.GONE);
                liga.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setTempTypeIndicatorText(boolean isFar, String leftContent) {
    }

    /**
     * Blinks the view: alpha goes from 1 to 0 over 300 ms and reverses forever until stopFlick
     * clears it. A null view is ignored.
     */
    private void startFlick(View view) {
        if (null == view) {
            return;
        }
        Animation animation = new AlphaAnimation(1, 0);
        animation.setDuration(300);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(animation);
    }

    private void stopFlick(View view) {
        if (null == view) {
            return;
        }
        view.clearAnimation();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // 页面自动刷新
        if (!TextUtils.isEmpty(mac) && unbinding.getVisibility() != View.VISIBLE) {
            // Reloads the wine list whenever a device is chosen and the bound panel shows, so
            // counts changed on other screens appear.
            getWineList();
        }
        //标记没有跳转到二级页面
        isskip = false;
    }

    /**
     * Uses the dialog form whose OK only closes it.
     */
    private void showDeviceConectFail() {
        setContent("连接酒柜失败，请下拉重试", false);
    }



    /**
     * Views of the 132 panel, bound with ButterKnife to the inflated stub. The holder also keeps
     * the click time and per-alarm display times that refreshBingba132Attr uses.
     */
    class Bingba132Holder {
        @Bind(R.id.tv_c1_display)
        TextView mTvC1Display;
        @Bind(R.id.rb_muying)
        RadioButton mRbMuying;
        @Bind(R.id.rb_chaye)
        RadioButton mRbChaye;
        @Bind(R.id.rb_bingyin)
        RadioButton mRbBingyin;
        @Bind(R.id.rg_c2_group)
        RadioGroup mRgC2Group;
        @Bind(R.id.iv_temp_type_indicator_132_1)
        ImageView mIvTempTypeIndicator1321;
        @Bind(R.id.rl_ref_dispaly_layout)
        RelativeLayout mRlRefDispalyLayout;
        @Bind(R.id.rl_controller_1)
        RelativeLayout mRlController1;
        @Bind(R.id.tv_c2_display)
        TextView mTvC2Display;
        @Bind(R.id.iv_temp_type_indicator_132_2)
        ImageView mIvTempTypeIndicator1322;
        @Bind(R.id.cb_btn_clean)
        CheckBox mCbBtnClean;
        @Bind(R.id.cb_btn_cool)
        CheckBox mCbBtnCool;
        @Bind(R.id.rl_bingba132_controller)
        RelativeLayout mRlBingba132Controller;
        @Bind(R.id.iv_btn_c1_down)
        ImageView mIvBtnC1Down;
        @Bind(R.id.iv_btn_c1_up)
        ImageView mIvBtnC1Up;

        /**
         * Time of the last temperature button press. refreshBingba132Attr defers its redraws for
         * one second after it.
         */
        long clickTimestamp;
        /**
         * Alarm keys to look for in devStatus, mapped to the text the dialog shows.
         */
        public HashMap<String, String> mAlarmMap;

        // key:alarmCode value:showTime
        public HashMap<String, Long> mAlarmLastShowTime = new HashMap<>();


        Bingba132Holder(View view) {
            ButterKnife.bind(this, view);

            init132View();
        }

        /**
         * Selected state of the indicator images means Fahrenheit.
         */
        public void changeTempIndicatorType(boolean isFahreheitType) {
            mIvTempTypeIndicator1321.setSelected(isFahreheitType);
            mIvTempTypeIndicator1322.setSelected(isFahreheitType);
        }

        private void init132View() {
            Typeface type = Typeface.createFromAsset(getAssets(),"DINCond-Regular.ttf");
            mTvC1Display.setTypeface(type);
            mTvC2Display.setTypeface(type);

            View.OnClickListener muyingRbLiseners = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the mode that is already selected does nothing. Otherwise the radios
                    // are set locally before SetVar is sent: mRbMuying "0", mRbChaye "1",
                    // mRbBingyin "2".
                    if (v.isSelected()) return ;

                    String str = "0";
                    mRbBingyin.setSelected(false);
                    mRbChaye.setSelected(false);
                    mRbMuying.setSelected(false);
                    switch (v.getId()) {
                        case R.id.rb_muying:
                            str = "0";
                            mRbMuying.setSelected(true);
                            break;
                        case R.id.rb_chaye:
                            str = "1";
                            mRbChaye.setSelected(true);
                            break;
                        case R.id.rb_bingyin:
                            str = "2";
                            mRbBingyin.setSelected(true);
                            break;
                    }
                    startCmd("SetVar",str);
                }
            };
            mRbMuying.setOnClickListener(muyingRbLiseners);
            mRbChaye.setOnClickListener(muyingRbLiseners);
            mRbBingyin.setOnClickListener(muyingRbLiseners);

            // The checked state is ignored. The command inverts the reported SetUv, so the device
            // state decides the toggle.
            mCbBtnClean.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    String str = Boolean.valueOf(devStatus.get("SetUv")) ? "false" : "true";
                    startCmd("SetUv", str);
                }
            });
            mCbBtnCool.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    String str = Boolean.valueOf(devStatus.get("SetSuperCool")) ? "false" : "true";
                    startCmd("SetSuperCool", str);
                }
            });

            mAlarmMap = initAlarmMap();
        }

        /**
         * Clears the mode selection and shows "05" in both displays before the panel is shown
         * again.
         */
        public void resetView() {
            mRbBingyin.setSelected(false);
            mRbChaye.setSelected(false);
            mRbMuying.setSelected(false);
            // 默认冷藏温度都为5摄氏度
            mTvC1Display.setText("05");
            mTvC2Display.setText("05");

            mCbBtnClean.setBackgroundResource(R.drawable.bingba132_btn_clean);
            mCbBtnCool.setBackgroundResource(R.drawable.bingba132_btn_cool);
        }


        /**
         * Steps the cold zone by one within 2 to 14, starting from the reported SetRef or "05"
         * when unknown. It is blocked during super cool. When the command starts, the value is
         * stored in devStatus and displayed, so "5" down sends 4 and "14" up stays 14.
         */
        @OnClick({R.id.iv_btn_c1_up, R.id.iv_btn_c1_down})
        public void onMIvBtnC1UpClicked(View view) {
            // Recorded first, so the next status refresh waits a second instead of redrawing over
            // this value.
            clickTimestamp = System.currentTimeMillis();
            int MIN = 2;
            int MAX = 14;
            String curRefTemp = devStatus == null ? "05" : devStatus.get("SetFrz");
            Integer refTemp =Integer.valueOf(TextUtils.isEmpty(curRefTemp) ? "05" : curRefTemp);


            curRefTemp = devStatus == null ? "05" : devStatus.get("SetRef");
            refTemp =Integer.valueOf(TextUtils.isEmpty(curRefTemp) ? "05" : curRefTemp);
            String str;
            switch (view.getId()) {
                case R.id.iv_btn_c1_up:

                    if (checkSuperCoolStatu()) return ;
                    ++refTemp;
                    refTemp = refTemp > MAX ? MAX : refTemp;
                    refTemp = refTemp < MIN ? MIN : refTemp;
                    str = String.valueOf(refTemp + 0);
                    if (startCmd("SetRef", str)) {
                        devStatus.put("SetRef", str);
                        mTvC1Display.setText(StringUtils.fixTempTextLength(calcTempValueC2FIfNeed(String.valueOf(refTemp))));
                    }

                    break;
                case R.id.iv_btn_c1_down:
                    if (checkSuperCoolStatu()) return ;
                    --refTemp;
                    refTemp = refTemp > MAX ? MAX : refTemp;
                    refTemp = refTemp < MIN ? MIN : refTemp;
                    str = String.valueOf(refTemp + 0);
                    if (startCmd("SetRef", str)) {
                        devStatus.put("SetRef", str);
                        mTvC1Display.setText(StringUtils.fixTempTextLength(calcTempValueC2FIfNeed(String.valueOf(refTemp))));
                    }
                    break;
            }
        }

        /**
         * When SetSuperCool reports true, it explains in a dialog and returns true, and the caller
         * returns without sending.
         */
        private boolean checkSuperCoolStatu() {
            if (Boolean.valueOf(devStatus.get("SetSuperCool"))) {
                CustomDialog.Builder builder = new CustomDialog.Builder(mActivityInstance);
                builder
                        .setMessage("速冷状态下，不支持冷藏温度的调节")
                        .setNegativeButton("知道了",new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
                return true;
            }
            return false;
        }

        private HashMap<String, String> initAlarmMap() {
            HashMap<String, String> map = new HashMap<>();
            map.put("RefLow", "冷藏区温度过低");
            map.put("FrzLow", "珍品区温度过低");
            map.put("ModelErrToWifi", "门体显示板用错了或主控板用错了");
            map.put("FanError", "冷藏蒸发风机异常");
            return map;
        }
    }

    /**
     * Views of the 172 panel, bound to its inflated stub. It also holds the alarm text map, the
     * click time and the per-alarm display times that refreshBingba176Attr uses.
     */
    class Bingba172Views {
        @Bind(R.id.rb_bingba172_muying)
        RadioButton mRbBingba172Muying;
        @Bind(R.id.rb_bingba172_chaye)
        RadioButton mRbBingba172Chaye;
        @Bind(R.id.rb_bingba172_bingyin)
        RadioButton mRbBingba172Bingyin;
        @Bind(R.id.rg_bingba172_muying)
        RadioGroup mRgBingba172Muying;
        @Bind(R.id.rl_muyin_layout)
        RelativeLayout mRlMuyinLayout;
        @Bind(R.id.iv_temp_type_indicator_172_1)
        ImageView mIvTempTypeIndicator1721;
        @Bind(R.id.tv_bingba172_ref_display)
        TextView mTvBingba172RefDisplay;
        @Bind(R.id.iv_btn_bingba172_ref_up)
        ImageView mIvBtnBingba172RefUp;
        @Bind(R.id.iv_btn_bingba172_ref_down)
        ImageView mIvBtnBingba172RefDown;
        @Bind(R.id.rl_ref_dispaly_layout)
        RelativeLayout mRlRefDispalyLayout;
        @Bind(R.id.tv_bingba172_frz_display)
        TextView mTvBingba172FrzDisplay;
        @Bind(R.id.iv_btn_bingba172_frz_up)
        ImageView mIvBtnBingba172FrzUp;
        @Bind(R.id.iv_btn_bingba172_frz_down)
        ImageView mIvBtnBingba172FrzDown;
        @Bind(R.id.rl_frz_dispaly_layout)
        RelativeLayout mRlFrzDispalyLayout;
        @Bind(R.id.iv_temp_type_indicator_172_2)
        ImageView mIvTempTypeIndicator1722;
        @Bind(R.id.cb_bingba172_jinghua)
        CheckBox mCbBingba172Jinghua;
        @Bind(R.id.cb_bingba172_suleng)
        CheckBox mCbBingba172Suleng;
        @Bind(R.id.tv_btn_obj_manage)
        TextView mTvBtnObjManage;
        @Bind(R.id.rl_bingba172_controller)
        RelativeLayout mRlBingba172Controller;


        public HashMap<String, String> mAlarmMap;
        /**
         * Time of the last temperature press. refreshBingba176Attr defers redraws for one second
         * after it.
         */
        long clickTimestamp;
        // key:alarmCode value:showTime
        public HashMap<String, Long> mAlarmLastShowTime = new HashMap<>();

        Bingba172Views(View view) {
            ButterKnife.bind(this, view);

            Typeface type = Typeface.createFromAsset(getAssets(),"DINCond-Regular.ttf");
            mTvBingba172FrzDisplay.setTypeface(type);
            mTvBingba172RefDisplay.setTypeface(type);

            // This mapping differs from the 132 panel: mRbBingba172Muying sends "2", chaye "1" and
            // bingyin "0", matching the way refreshBingba176Attr highlights "0" as bingyin.
            mRgBingba172Muying.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    String str = "0";
                    switch (checkedId) {
                        case R.id.rb_bingba172_muying:
                            str = "2";
                            break;
                        case R.id.rb_bingba172_chaye:
                            str = "1";
                            break;
                        case R.id.rb_bingba172_bingyin:
                            str = "0";
                            break;
                    }
                    startCmd("SetVar", str);
                }
            });
            // Like the 132 panel, these toggles invert the reported value and ignore isChecked.
            mCbBingba172Jinghua.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    String str = Boolean.valueOf(devStatus.get("SetUv")) ? "false" : "true";
                    startCmd("SetUv", str);
                }
            });
            mCbBingba172Suleng.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    String str = Boolean.valueOf(devStatus.get("SetSuperCool")) ? "false" : "true";
                    startCmd("SetSuperCool", str);
                }
            });

            // Opens the wine detail screen only while connected.
            mTvBtnObjManage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isConnected(uDevice)) {
                        Intent intent = new Intent(mActivityInstance,WineCabinetDeviceActivity.class);
                        intent.putExtra("MAC", mac);
                        startActivity(intent);
                    }else{
                        showDeviceConectFail();
                    }
                }
            });

            mAlarmMap = initAlarmMap();
        }

        public void changeTempIndicatorType(boolean isFahrenType) {
            mIvTempTypeIndicator1721.setSelected(isFahrenType);
            mIvTempTypeIndicator1722.setSelected(isFahrenType);
        }

        /**
         * Restores the unselected drawables and "05" texts before the panel is reused for another
         * device.
         */
        public void resetView() {
            mRbBingba172Muying.setBackgroundDrawable(BitmapUtil.getBitmapDrawableByResId(mActivityInstance, R.drawable.btn_muying_normal));
            mRbBingba172Chaye.setBackgroundDrawable(BitmapUtil.getBitmapDrawableByResId(mActivityInstance, R.drawable.btn_chaye_normal));
            mRbBingba172Bingyin.setBackgroundDrawable(BitmapUtil.getBitmapDrawableByResId(mActivityInstance, R.drawable.btn_bingyin_normal));

            mTvBingba172RefDisplay.setText("05");
            mTvBingba172FrzDisplay.setText("05");

            m172Holder.mCbBingba172Jinghua.setBackgroundDrawable(BitmapUtil.getBitmapDrawableByResId(mActivityInstance,R.drawable.btn_jinghua_normal));
            m172Holder.mCbBingba172Suleng.setBackgroundDrawable(BitmapUtil.getBitmapDrawableByResId(mActivityInstance,R.drawable.btn_suleng));
        }


        private HashMap<String, String> initAlarmMap() {
            HashMap<String, String> map = new HashMap<>();
            map.put("VarSnrorError", "母婴室温度传感器故障");
            map.put("HumiditySnrError", "湿度传感器故障");
            map.put("RoomSurError", "环境温度传感器故障");
            map.put("RefSnrError", "冷藏区温度传感器故障");
            map.put("DefSnrErrorF0", "化霜温度传感器故障");
            map.put("FrzSnrError", "冷冻区温度传感器故障");

            map.put("FrzLow", "冷冻区温度过低");
            map.put("VarLow", "母婴室温度过低");
            map.put("RefLow", "冷藏区温度过低");

            map.put("OpenDoor60Min", "开门超过60分钟");
            map.put("VarNoLink", "电脑板通讯不良故障");
            map.put("DisplayNoLink", "电脑板通讯不良故障");
            return map;
        }

        /**
         * Frozen zone: the displayed value is SetFrz minus 20, kept within -20 to -10, so "5"
         * shows -15, and an up press sends "6" and shows -14. Cold zone: displayed SetRef plus 2
         * within 2 to 14, so "5" shows 7, and an up press sends "6" and shows 8. A missing or
         * empty value counts as "05".
         */
        @OnClick({R.id.iv_btn_bingba172_frz_up, R.id.iv_btn_bingba172_frz_down, R.id.iv_btn_bingba172_ref_up, R.id.iv_btn_bingba172_ref_down})
        public void onViewClicked(View view) {
            clickTimestamp = System.currentTimeMillis();
            int FRZ_MIN = -20;
            int FRZ_MAX = -10;
            int REF_MIN = 2;
            int REF_MAX = 14;

            String curFrzTemp = devStatus == null ? "05" : devStatus.get("SetFrz");
            Integer frzTemp =Integer.valueOf(TextUtils.isEmpty(curFrzTemp) ? "05" : curFrzTemp) - 20;
            String curRefTemp = devStatus == null ? "05" : devStatus.get("SetRef");
            Integer refTemp =Integer.valueOf(TextUtils.isEmpty(curRefTemp) ? "05" : curRefTemp) + REF_MIN;


            switch (view.getId()) {
                case R.id.iv_btn_bingba172_frz_up:
                    ++frzTemp;
                    frzTemp = frzTemp > FRZ_MAX ? FRZ_MAX : frzTemp;
                    frzTemp = frzTemp < FRZ_MIN ? FRZ_MIN : frzTemp;
                    String str = String.valueOf(frzTemp + 20);
                    if (startCmd("SetFrz", str)) {
                        devStatus.put("SetFrz", str);
                        mTvBingba172FrzDisplay.setText(StringUtils.fixTempTextLength(calcTempValueC2FIfNeed(String.valueOf(frzTemp))));
                    }

                    break;
                case R.id.iv_btn_bingba172_frz_down:
                    --frzTemp;
                    frzTemp = frzTemp > FRZ_MAX ? FRZ_MAX : frzTemp;
                    frzTemp = frzTemp < FRZ_MIN ? FRZ_MIN : frzTemp;

                    str = String.valueOf(frzTemp + 20);
                    if(startCmd("SetFrz", str)) {
                        devStatus.put("SetFrz", str);
                        mTvBingba172FrzDisplay.setText(StringUtils.fixTempTextLength(calcTempValueC2FIfNeed(String.valueOf(frzTemp))));
                    }
                    break;
                case R.id.iv_btn_bingba172_ref_up:
                    // Only the cold zone is blocked during super cool. Frozen-zone presses go
                    // through.
                    if (checkSuperCoolStatu()) return ;
                    ++refTemp;
                    refTemp = refTemp > REF_MAX ? REF_MAX : refTemp;
                    refTemp = refTemp < REF_MIN ? REF_MIN : refTemp;
                    str = String.valueOf(refTemp - 2);
                    if (startCmd("SetRef", str)) {
                        devStatus.put("SetRef", str);
                        mTvBingba172RefDisplay.setText(StringUtils.fixTempTextLength(calcTempValueC2FIfNeed(String.valueOf(refTemp))));
                    }

                    break;
                case R.id.iv_btn_bingba172_ref_down:
                    if (checkSuperCoolStatu()) return ;
                    --refTemp;
                    refTemp = refTemp > REF_MAX ? REF_MAX : refTemp;
                    refTemp = refTemp < REF_MIN ? REF_MIN : refTemp;
                    str = String.valueOf(refTemp - 2);
                    if (startCmd("SetRef", str)) {
                        devStatus.put("SetRef", str);
                        mTvBingba172RefDisplay.setText(StringUtils.fixTempTextLength(calcTempValueC2FIfNeed(String.valueOf(refTemp))));
                    }

                    break;
            }
        }

        /**
         * Same guard as in the 132 panel: when super cool is active it shows the dialog and
         * returns true, and the press is dropped.
         */
        private boolean checkSuperCoolStatu() {
            if (Boolean.valueOf(devStatus.get("SetSuperCool"))) {
                CustomDialog.Builder builder = new CustomDialog.Builder(mActivityInstance);
                builder
                        .setMessage("速冷状态下，不支持冷藏温度的调节")
                        .setNegativeButton("知道了",new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
                return true;
            }
            return false;
        }
    }


    /**
     * Reacts to screen events by refreshing devices, toggling the temperature
     * unit and sending device commands.
     */
    class CellarCollectActivityReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // The compared actions are the class names registered in myOnCreate, in the same
            // getName or getSimpleName form.
            final String action = intent.getAction();
            // After login the bound panel shows and both the device list and the gateway are
            // requested. The gateway reply requests the list again.
            if(action.equals(LoginActivity.class.getName()))//登录成功
            {
                hideBindNoneView();
                refreshDevicesList();
                GradeApi.getUserGateway(CellarCollectActivity.this, GradewineApplication.getInstance().getUserid(), BuildConfig.APP_ID,
                        uSDKManager.getSingleInstance().getuSDKVersion(), uSDKManager.getSingleInstance().getDeviceModel(), uSDKManager.getSingleInstance()
                                .getAndroidVersion());
                open_item_layout.setVisibility(View.GONE);
                head_binding.setBackgroundResource(R.drawable.top_nav_bg);
            }else if(action.equals(BindSucessActivity.class.getName())){//绑定成功返回
                hideBindNoneView();
                // After binding, the device list is requested twice and the gateway once more.
                for(int i = 0; i<2;i++){
                    refreshDevicesList();
                }
                GradeApi.getUserGateway(CellarCollectActivity.this, GradewineApplication.getInstance().getUserid(), BuildConfig.APP_ID,
                        uSDKManager.getSingleInstance().getuSDKVersion(), uSDKManager.getSingleInstance().getDeviceModel(), uSDKManager.getSingleInstance()
                                .getAndroidVersion());
            }else if(action.equals(MysettingActivity.class.getName())){
                if(GradewineApplication.getIsLogin()) {
                    // "changetemp" equal to "false" means Celsius, and any other value, including
                    // a missing one, means Fahrenheit. The texts are converted and the unit
                    // command is sent only while the bound panel shows.
                    String isF = PreferencesUtils.getString(CellarCollectActivity.this,"changetemp");
                    if (unbinding.getVisibility() == View.GONE) {
                        boolean isC = "false".equals(isF);
                        changeTempTypeToF(!isC, true);
                        // Celsius commands per identifier: 208002 "308000" for two of them, and
                        // the model's own Celsius key for the others.
                        if(isC){
                            if(typeIdentifier.equals("111c120024000810080100718000850000000000010074090928000000000100")){
                                startCmd("208002", "308000");
                            }else if(typeIdentifier.equals("111c120024000810080200718000614100000000000071800009000000000000")){
                                startCmd("20800b", "20800b");
                            }else if(typeIdentifier.equals("101c120024000810080200718000610000000000000000000000000000000000")){
                                startCmd("20o007", "20o007");
                            }else if(typeIdentifier.equals("111c120024000810080100718000384e00000000010074090928000000010100")){
                                startCmd("208002", "308000");
                            }
                        }else{
                            // Fahrenheit commands mirror the Celsius ones: 208002 "308001", or the
                            // model's Fahrenheit key.
                            if(typeIdentifier.equals("111c120024000810080100718000850000000000010074090928000000000100")){
                                startCmd("208002", "308001");
                            }else if(typeIdentifier.equals("111c120024000810080200718000614100000000000071800009000000000000")){
                                startCmd("20800c", "20800c");
                            }else if(typeIdentifier.equals("101c120024000810080200718000610000000000000000000000000000000000")){
                                startCmd("20o00c", "20o00c");
                            }else if(typeIdentifier.equals("111c120024000810080100718000384e00000000010074090928000000010100")){
                                startCmd("208002", "308001");
                            }


                        }
                    }
                }else{
                    showBindNoneView();
                }
            }else if(action.equals (WineDetailActivity.class.getSimpleName())){
                if(mac!=null&&!mac.equals("")){
                    getWineList();
                }
            }else if(action.equals (WineOnlyActivity.class.getSimpleName())){
                if(mac!=null&&!mac.equals("")){
                    getWineList();
                }
            }else if(action.equals (WineCabinetDeviceActivity.class.getName())){
                if(mac!=null&&!mac.equals("")){
                    getWineList();
                }
            }else if(action.equals (EditDeviceActivity.class.getName())){
                // A broadcast from the device edit screen shows the unbound panel.
                showBindNoneView();
            }else if(action.equals (BaseActivity.class.getName())){
                // The base activity's broadcast shows the unbound panel only for guests.
                if(!GradewineApplication.getIsLogin()) {
                    showBindNoneView();
                }
            }
        }
    }
}
