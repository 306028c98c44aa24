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

public class CellarCollectActivity extends BaseActivity implements View.OnClickListener, IDeviceAttrControler {
    public static final String TAG_OPEN = "open";//开门标签
    public static final String TAG_CLOSE = "close";//关门的标签
    public static final String FIRST_CONNECT_GUTAI = "first_connect_gutai";

    private static final int REFRESH_BINGBA_172_TEMP = 17201;//刷新冰吧温度
    private static final int REFRESH_BINGBA_132_TEMP = 13201;//刷新冰吧温度
    private static final int REFRESH_BINGBA_172_ATTR = 17200;//刷新冰吧属性
    private static final int REFRESH_BINGBA_132_ATTR = 13200;//刷新冰吧属性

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
    private ArrayList<String> arr;
    private int Withtemperature = 0x5;
    private int temp_left = 0x00;
    private int temp_rights = 0x00;

    private boolean temptype;

    private ArrayList<DevicesListBean.DevicesBean> devicesListBean;

    private DevicesListBean devicesListBeans;
    private List<DeviceBean> devicesBean_list;
    private DbUtils db;
    private WineCellarCollectBean wineCellarCollectBean;
    public static uSDKDeviceManager mDeviceManager = uSDKDeviceManager.getSingleInstance();
    private uSDKManager mUsdkManager = uSDKManager.getSingleInstance();
    private Integer tepm;
    private Integer number;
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
    private boolean uSdkIsStarting;
    private int option;
    private uSDKErrorConst lastSdkStatus;
    private uSDKDevice remoteDeviceInfo;
    private Timer mTimerDeviceAttrGetter;
    private String[] warning;
    private String[] warningFix;
    private String[] warning_number;
    private int currentValue = 0;
    private long initValue = 0L;
    private Boolean onclicked = true;
    private Boolean ligthclicked = true;
    private boolean oroff = false;
    private int arm = 0;
    private boolean istwinkle = false;
    private boolean leftFlick = false;
    private boolean rightFlick = false;
    private boolean isskip = false;
    private String GET_ALL_PROPERTY = "getAllProperty";
    private List<uSDKDeviceInfo> mRemotedCtrledDeviceCollection = new ArrayList<>();
    private GutaiTripleHolder mTripleHolder;
    private ArrayList<uSDKDeviceAlarm> mAlarms;
    private uSDKDevice uDevice;
    private Bingba172Views m172Holder;
    private DapingJc310Holder mDapingHolder;
    private ArrayList<WineListLinearAdapter.DapingWineHolder> mDapingWineHolders;
    private RfidJc66Holder mJc66Holder;
    //刷新头部
    private RefreshHeadView headview;

    private Bingba132Holder m132Holder;

    private RfidJc66Holder.Jc66WineListAdapter mJc66WineListAdapter;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, which is
     * the main thread. That is why every case here may touch views directly.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                case 2:
                    // Codes 0 and 2 do the same thing. Code 0 is posted 3 seconds after initView
                    // and again on every pull-to-refresh, so dingdevice(false, mac) can run
                    // several times.
                    dingdevice(false, mac);
                    break;
                case 3:
                    isopen();
                    break;
                case 4:
                    stopFlick(temp_text);
                    if (devStatus.get("608002") != null) {
                        int temp = Integer.parseInt(devStatus.get("608002"));
                        // Case 4 runs on into case 5, so one message 4 redraws both temperature
                        // areas. Message 5 alone redraws only layout_temp_text. The 608002 value
                        // must be a decimal integer string, or parseInt throws on the main thread.
                        // Worked numbers: a raw 45 shows as 8 when the 20800b entry equals its own
                        // key, and as 10 otherwise.
                        if (devStatus.get("20800b").equals("20800b")) {
                            temp_text.setText("" + (temp - 37));
                        } else {
                            temp_text.setText("" + (temp - 35));
                        }
                    }
                    //不break，继续刷新另一温区的显示
                case 5:
                    stopFlick(layout_temp_text);
                    if (devStatus.get("608001") != null) {
                        int temp = Integer.parseInt(devStatus.get("608001"));
                        // Worked numbers: a raw 608001 value of 10 shows as 10 when the 20800b
                        // entry equals its own key, and as 42 otherwise. This case always takes
                        // the offset of 32, whatever the other area used.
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
                // These codes (13200, 13201, 17200, 17201) must stay distinct from 0 to 5 and from
                // CONTECT_PULL_SUCCESS (11). Otherwise a message would land in the wrong case.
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

    public static CellarCollectActivity getInstance() {
        return instance;
    }

    public ArrayList<DevicesListBean.DevicesBean> getDevicesList() {
        return devicesListBean;
    }

    @Override
    protected void myOnCreate(Bundle savedInstanceState) {
        super.myOnCreate(savedInstanceState);
        // The layout must be set before ViewUtils.inject and ButterKnife.bind, since both look
        // their views up in it. Both must run before showBindNoneView and initView touch any
        // injected field.
        setContentView(R.layout.activity_cellarcollect);
        // The static instance points at the most recently created activity. getInstance returns
        // null until myOnCreate has run here.
        instance = this;

        ViewUtils.inject(this);
        ButterKnife.bind(this);

        if (!GradewineApplication.getIsLogin()) {
            showBindNoneView();
        }

        cellarCollectActivityReceiver = new CellarCollectActivityReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // Some actions use the full class name and some the simple name. A sender must broadcast
        // with exactly the same form, or this receiver never sees it.
        intentFilter.addAction(LoginActivity.class.getName());
        intentFilter.addAction(MysettingActivity.class.getName());
        intentFilter.addAction(BindSucessActivity.class.getName());
        intentFilter.addAction(WineDetailActivity.class.getSimpleName());
        intentFilter.addAction(WineOnlyActivity.class.getSimpleName());
        intentFilter.addAction(WineCabinetDeviceActivity.class.getName());
        intentFilter.addAction(EditDeviceActivity.class.getName());
        intentFilter.addAction(BaseActivity.class.getName());
        registerReceiver(cellarCollectActivityReceiver, intentFilter);

        // initUsdk runs before initView, so the uSDK singletons are already prepared when initView
        // reads their version and model.
        initUsdk();
        initView();
    }

    private void showBindNoneView() {
        // Shown when not logged in: the unbound panel replaces the binder panel.
        unbinding.setVisibility(View.VISIBLE);
        binder.setVisibility(View.GONE);
    }

    private void initView() {
        // EventBus throws if the same subscriber registers twice, so initView must run only once
        // per activity instance.
        EventBus.getDefault().register(this);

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
        // Go by the calls, not the names: platform holds getDeviceModel() and model holds
        // getAndroidVersion().
        usdkVers = uSDKManager.getSingleInstance().getuSDKVersion();
        platform = uSDKManager.getSingleInstance().getDeviceModel();
        model = uSDKManager.getSingleInstance().getAndroidVersion();
        arr = new ArrayList<String>();
        LinearLayout mLlScrollViewRoot = (LinearLayout) findViewById(R.id.inner_container);
        initPtr();
        // createFromAsset throws if the font file is missing from assets, which would stop the
        // screen from being built.
        Typeface mFace = Typeface.createFromAsset(this.getAssets(), "DINCond-Regular.ttf");

        // These arguments mix hex and decimal for the same kind of value: 0x12 is 18, 0x14 is 20
        // and 0x0c is 12.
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
        // The casts only work while both drawables are animation-list resources. Any other
        // drawable type throws ClassCastException here.
        voiceAnimationDrawable1 = (AnimationDrawable) imageview_home.getDrawable();
        voiceAnimationDrawable = (AnimationDrawable) imageview_home2.getDrawable();
        // The snow animations start stopped, so they only play once something starts them.
        voiceAnimationDrawable.stop();
        voiceAnimationDrawable1.stop();
        setView(seekbarone, 1);
        setView(seekbarone_gutaidown, 2);
        setView(seekbarone_gutaiup, 1);
        setView(seekbarone_bingba, 1);
        seekbarone.edit();
        seekbarone_gutaidown.edit();
        seekbarone_gutaiup.edit();
        seekbarone_bingba.edit();

        // The first device call waits 3 seconds after the views are set up, then goes through the
        // same case as a manual refresh.
        mHandler.sendEmptyMessageDelayed(0, 3000);
    }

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
        // With pull-to-refresh off, refresh starts on release past 1.2 times the header height
        // rather than during the pull. The header then stays visible while refreshing.
        ptrFrameLayout.setPullToRefresh(false);
        ptrFrameLayout.setKeepHeaderWhenRefresh(true);

        // With null, only the scroll position of mSlControlors decides whether a pull may start.
        initPtrList(null);
    }

    private void initPtrList(final Object rvWineList) {
        PtrDefaultHandler ptrHandler = new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                if (rvWineList != null) {
                    int y = 0;
                    // A RecyclerView or ScrollView must be scrolled to its top (y <= 0) before a
                    // pull can refresh. Any other object leaves y at 0, so only mSlControlors
                    // decides.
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
                // A refresh both redoes the device step (message 0) and reloads the wine list. The
                // device step is posted to mHandler, so it runs after this callback returns.
                mHandler.sendEmptyMessage(0);
                getWineList();
            }
        };
        ptrFrameLayout.setPtrHandler(ptrHandler);
    }


    private String usdkVers;
    private String platform;
    private String model;
    private ArrayList<uSDKDevice> mUsdkDevice;
}
