/*
 * Builds the wine-cabinet control page as a LinearLayout hosted by an Activity: it inflates the
 * layout, wires click and temperature-picker listeners, and starts a server query for the wine
 * bound to the cabinet. Device attributes flow from the shared control manager into
 * getDataFromNet, which fills the temperature text, the picker and the lamp icon. Picker moves
 * flow back out through setTemperature and drive the ring animation in computeValue. The picker
 * shows the device gear plus 5, so each setTemperature call subtracts 5 from a picker-scale value.
 * For standard wines QueryWineCabineTask chains getDetailBaseInfo to fill the wine name and range
 * label, and the host must forward onResume, onPause and onStop.
 */
package com.telravan.haier.gradewine.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galdarix.app.smartwater.net.SelectAPIGetDeviceList;
import com.galdarix.app.smartwater.net.bean.DeviceBean;
import com.galdarix.net.http.BasicResponse;
import com.galdarix.net.http.ISSHttpResponseHandler;
import com.galdarix.net.http.ISSRestClient;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;
import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;
import com.iss.httpclient.core.HttpRequestException;
import com.telravan.haier.gradewine.AppContext;
import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.activity.Activity_WebView;
import com.telravan.haier.gradewine.activity.BindGradWineFragment;
import com.telravan.haier.gradewine.activity.CaptureStandardActivity;
import com.telravan.haier.gradewine.activity.MessageCenterActivity;
import com.telravan.haier.gradewine.activity.WeatherglassActivity;
import com.telravan.haier.gradewine.activity.WineDetailListActivity;
import com.telravan.haier.gradewine.bean.QueryWineCabinetBeanResult;
import com.telravan.haier.gradewine.bean.WineDetailResult;
import com.telravan.haier.gradewine.bean.request.GetWIneDetailRequest;
import com.telravan.haier.gradewine.bean.request.QueryWineCabinetBeanRequest;
import com.telravan.haier.gradewine.dialog.BaseDialog;
import com.telravan.haier.gradewine.dialog.OneButtonNoTItleDialog;
import com.telravan.haier.gradewine.dialog.SimpleDialog;
import com.telravan.haier.gradewine.fragment.MainContentFragment;
import com.telravan.haier.gradewine.net.IssAsyncTask;
import com.telravan.haier.gradewine.net.IssNetLib;
import com.telravan.haier.gradewine.net.NetWorkUtils;
import com.telravan.haier.gradewine.tool.DateTimeUtils;
import com.telravan.haier.gradewine.tool.FileUtil;
import com.telravan.haier.gradewine.tool.HeaderBodyUtils;
import com.telravan.haier.gradewine.tool.SharedPreferencesUtil;
import com.telravan.haier.gradewine.tool.WineNameArray;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import ellatia.consts.ConstMethod;
import ellatia.service.StartSdkService;

/**
 * Implements OnClickListener so that one onClick switch serves every clickable child registered in
 * setListener.
 */
public class MywinecabinetLinearLayout extends LinearLayout implements
        View.OnClickListener {

    /**
     * Padding prefix that format puts in front of single-digit values.
     */
    private static final String STR_ZER = "0";
    private View v;
    private View view;
    private ImageView iamge_recorder;
    private ImageView image_health_report;
    public MoveWineView view_MoveView;
    private RoundChangeView view_RoundChangeView;
    private net.simonvt.numberpicker.NumberPicker view_NumberPicker;
    private ImageView deng;
    private LinearLayout linearlayout_writedown;
    private LinearLayout linearlayout_fitness;
    private RelativeLayout layout_addDevice;
    private RelativeLayout layout_toBuy;
    private ImageView activity_winecabinet_winejia;
    private ImageView activity_winecabinet_winejiu;
    private TextView activity_winecabinet_winename;
    private Activity mContext;
    private Intent intent;
    /**
     * Baseline picker value. computeValue compares the selected value against it to choose the
     * rising or falling ring animation, and getDataFromNet resets it from device readings.
     */
    private int defaultValue = 12;
    /**
     * Last value selected on the picker. -1 means nothing has been chosen yet, and getDataFromNet
     * and onStartAnimation skip replaying it in that case.
     */
    private int tempValue = -1;
    private Paint paint;
    private TextView textView3;
    private TextView textView5;
    private LinearLayout linearlayout_parent;
    private RecycleImageView imageview_background;
    /**
     * Raw temperature attribute text as read from the device, before the display offset is
     * applied.
     */
    private String mCurrentTemp;
    /**
     * Raw gear attribute text. The picker shows this value plus 5.
     */
    private String gear_208106;
    private SharedPreferencesUtil spUtil;
    private boolean frist;
    /**
     * Lamp state as this page sees it. getDataFromNet reads it from the device, and each lamp
     * click flips it locally.
     */
    public boolean isLightOn = false;
    MediaPlayer m;
    /**
     * Device being controlled. It is refreshed from the control manager before reads and lamp
     * commands, and it must report STATUS_READY before most wine navigation.
     */
    uSDKDevice mCurrentDevice = null;
    private Boolean isAtmosphereOn;
    /**
     * Kept across refreshes: getDataFromNet changes it only when exactly one of the two unit
     * attributes carries a value.
     */
    private boolean isCentigrade = false;
    private QueryWineCabinetBeanResult querywinecabinetbeanresult;// 我的酒柜
    /**
     * Handler bound to the thread that builds this view. It delays animation starts by 100 or 200
     * ms.
     */
    Handler handlerNumberPicker = new Handler();
    private String type = "0";// 0标准酒 1自定义酒
    private String id;// type为1时，id值是具体自定义酒的值，type为0时，id,值为大红等大红分类
    private String wine_id = "";
    private String[] tempArrs;
    private boolean binded;
    private TextView tv_light;
    private TextView tv_addDevice;
    private TextView tv_toBuy;

    /**
     * Pads single-digit picker values with a leading zero, so 7 becomes "07" while 12 stays "12".
     */
    @SuppressLint("NewApi")
    NumberPicker.Formatter mFormatter = new NumberPicker.Formatter() {
        @Override
        public String format(int value) {
            String tmpStr;
            if (value < 10) {
                tmpStr = "0" + String.valueOf(value);
            } else {
                tmpStr = String.valueOf(value);
            }
            return tmpStr;
        }
    };

    /**
     * Same padding as mFormatter, built on STR_ZER. Any value under 10 gets the prefix, negatives
     * included, so -3 becomes "0-3".
     */
    public String format(int value) {
        String tmpStr;
        if (value < 10) {
            tmpStr = STR_ZER + String.valueOf(value);
        } else {
            tmpStr = String.valueOf(value);
        }
        return tmpStr;
    }

    /**
     * Order matters here. initView must inflate and look up the views before setListener attaches
     * listeners and assigns view_NumberPicker. The wine query then runs asynchronously and fills
     * the wine area when it returns.
     */
    public MywinecabinetLinearLayout(Activity context) {
        super(context);
        this.mContext = context;
        // Preferences instance that holds the mywine flag, the saved temperature and the bind
        // flag.
        spUtil = SharedPreferencesUtil.getinstance(mContext);
        initView();
        initData();
        setListener();
        QueryWineCabineTask queryWineCabineTask = new QueryWineCabineTask(
                mContext);
        queryWineCabineTask.execute("");// 请求服务器
    }

    /**
     * 实例化 View
     */
    public void initView() {
        // Inflates with this as root, so the layout's views become children of this LinearLayout
        // and v refers to this view.
        v = LayoutInflater.from(mContext).inflate(
                R.layout.activity_mywinecabine, this);
        linearlayout_parent = (LinearLayout) v
                .findViewById(R.id.linearlayout_parent);
        // Container for the not-yet-bound screen. onResume shows either it or linearlayout_parent,
        // never both.
        view = v.findViewById(R.id.layout_fragment_bind_add_device);
        imageview_background = (RecycleImageView) view
                .findViewById(R.id.imageview_background);
        linearlayout_writedown = (LinearLayout) v
                .findViewById(R.id.linearlayout_writedown);
        linearlayout_fitness = (LinearLayout) v
                .findViewById(R.id.linearlayout_fitness);
        tv_light = (TextView) v.findViewById(R.id.tv_light);
        layout_addDevice = (RelativeLayout) v
                .findViewById(R.id.layout_addDevice);
        layout_toBuy = (RelativeLayout) v.findViewById(R.id.layout_toBuy);
        textView3 = (TextView) v.findViewById(R.id.textView3);
        textView5 = (TextView) v.findViewById(R.id.textView5);
        view_RoundChangeView = (RoundChangeView) v
                .findViewById(R.id.view_RoundChangeView);
        deng = (ImageView) v.findViewById(R.id.light);
        view_MoveView = (MoveWineView) v.findViewById(R.id.view_MoveView);
        activity_winecabinet_winejia = (ImageView) v
                .findViewById(R.id.activity_winecabinet_winejia);
        iamge_recorder = (ImageView) v.findViewById(R.id.iamge_recorder);
        image_health_report = (ImageView) v
                .findViewById(R.id.image_health_report);
        activity_winecabinet_winejiu = (ImageView) v
                .findViewById(R.id.activity_winecabinet_winejiu);
        activity_winecabinet_winename = (TextView) v
                .findViewById(R.id.activity_winecabinet_winename);


        // 当酒杯设备分辨率较高时，换成其它两张图片
        if (frist) {
            // Runs only when frist is true. Screen density above 2 selects the higher-resolution
            // bitmap set.
            view_MoveView.setShowTwoBitmap(true);
            view_MoveView.setTimeDelayed(10);// 设置动画播放的帧间隔为10ms
            if (AppContext.density > 2) {
                view_MoveView
                        .setBitmap(R.drawable.icon_kongjiu_bowen1_1080,
                                R.drawable.icon_kongjiu_bowen2_1080,
                                R.drawable.icon_mywinecabinet_yuanhuan);
            } else {
                view_MoveView.setBitmap(R.drawable.icon_kongjiu_bowen1,
                        R.drawable.icon_kongjiu_bowen2,
                        R.drawable.icon_mywinecabinet_yuanhuan_test);
            }
        }
    }

    /**
     * 初始化 数据
     */
    protected void initData() {
        paint = new Paint();
        paint.setStrokeWidth(5);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.rgb(139, 24, 96));
    }

    /**
     * Reads the current device's attribute map and fills the temperature text, picker and lamp
     * icon. If the device is missing or not ready, it shows the unavailable text, hides the range
     * label and resets the picker to defaultValue.
     */
    private void getDataFromNet() {
        mCurrentDevice = AppContext.mControlManager.getuDevice();
        if (mCurrentDevice == null) {
            mCurrentDevice = AppContext.mControlManager.getuDevice();
            AppContext.mUSDKDevice = mCurrentDevice;
        }
        // Replays the last picker choice against defaultValue before the code below updates the
        // baseline, so the ring animation reflects the previous baseline.
        if (tempValue != -1) {
            computeValue(tempValue);
        }
        if (mCurrentDevice != null
                && uSDKDeviceStatusConst.STATUS_READY == mCurrentDevice
                .getStatus()) {
            textView5.setVisibility(VISIBLE);
            Map<String, uSDKDeviceAttribute> attrs = mCurrentDevice
                    .getAttributeMap();
            String unitStr = getAttr(attrs, "208101");// 温度控制
            System.out.println("attrs ----------------" + attrs);
            String unitStrFahrenheit = getAttr(attrs, "208102");// 温度控制
            // Unit detection works as follows. Only the first attribute set means Fahrenheit is
            // off; only the second set means Celsius is off. If both or neither are set,
            // isCentigrade keeps its earlier value.
            if (TextUtils.isEmpty(unitStr)
                    && !TextUtils.isEmpty(unitStrFahrenheit)) {
                isCentigrade = false;
            } else if (!TextUtils.isEmpty(unitStr)
                    && TextUtils.isEmpty(unitStrFahrenheit)) {
                isCentigrade = true;
            }
            // getAttr returns an empty string for a missing key, so calling trim is safe here.
            mCurrentTemp = getAttr(attrs, "608101").trim();
            // The lamp counts as on only when the attribute's value equals its own key string. Any
            // other value, including a missing attribute, means off.
            isAtmosphereOn = "208103".equals(getAttr(attrs, "208103"))? true: false;
            isLightOn = isAtmosphereOn;
            if (!TextUtils.isEmpty(mCurrentTemp)) {
                String prefix = "当前温度";
                if (isCentigrade) {
                    String temperatures = spUtil.getString("temperature");
                    // The Celsius display subtracts 7 from the raw value, so raw "20" shows 13°.
                    // Non-numeric raw text makes parseInt throw NumberFormatException.
                    textView3.setText(prefix + " "
                            + (Integer.parseInt(mCurrentTemp) - 7) + "°");
                    boolean isMywine = AppContext.isMywine;
                    // One-shot flag. When it is set, the saved "temperature" preference becomes
                    // the baseline and is sent to the device as gear (value − 5), so a saved "14"
                    // sends "9". The flag is then cleared, so later refreshes take the baseline
                    // from the device reading.
                    if (isMywine) {
                        defaultValue = Integer.parseInt(temperatures);
                        setTemperature((defaultValue - 5) + "");
                        AppContext.isMywine = false;
                    } else {
                        defaultValue = Integer.parseInt(mCurrentTemp) - 7;
                    }

                } else {
                    // The Fahrenheit display adds 20 to the raw value, so raw "40" shows 60℉.
                    // defaultValue is not updated in this branch.
                    textView3.setText(prefix
                            + " "
                            + (Integer.valueOf(mCurrentTemp) + Integer
                            .valueOf(20)) + "℉");
                }

            }

            gear_208106 = getAttr(attrs, "208106").trim();
            // With no gear attribute, the picker falls back to defaultValue. Otherwise it shows
            // gear + 5, so gear "7" gives 12, and that value also becomes tempValue.
            if (TextUtils.isEmpty(gear_208106) || gear_208106 == null) {
                view_NumberPicker.setValue(defaultValue);
            } else {
                tempValue = Integer.parseInt(gear_208106) + 5;
                view_NumberPicker.setValue(tempValue);
            }

            // The lamp icon and label colour mirror the attribute read above. isAtmosphereOn is
            // always assigned before this point, so unboxing it does not see null.
            if (isAtmosphereOn) {
                deng.setImageDrawable(getResources().getDrawable(
                        R.drawable.icon_mywinecabinet__atmospherelamp1));
                tv_light.setTextColor(mContext.getResources().getColor(
                        R.color.control_light_on));
            } else {
                deng.setImageDrawable(getResources().getDrawable(
                        R.drawable.icon_mywinecabinet__atmospherelamp));
                tv_light.setTextColor(mContext.getResources().getColor(
                        R.color.control_light_off));
            }

        } else {
            // The device is missing or not ready, so the range label is hidden and the picker
            // returns to the baseline.
            textView3.setText("设备不可用");
            textView5.setVisibility(GONE);
            view_NumberPicker.setValue(defaultValue);
        }
    }

    /**
     * 设置 监听
     */
    public void setListener() {
        // The picker is looked up here rather than in initView. Nothing that touches
        // view_NumberPicker may run before this method.
        view_NumberPicker = (net.simonvt.numberpicker.NumberPicker) v
                .findViewById(R.id.view_NumberPicker);
        // Picker range 5 to 18 corresponds to gears 0 to 13 sent to the device.
        view_NumberPicker.setMaxValue(18);
        view_NumberPicker.setMinValue(5);
        view_NumberPicker.setFocusable(true);
        view_NumberPicker.setFocusableInTouchMode(true);
        activity_winecabinet_winejiu.setOnClickListener(this);
        linearlayout_writedown.setOnClickListener(this);
        linearlayout_fitness.setOnClickListener(this);
        iamge_recorder.setOnClickListener(this);
        image_health_report.setOnClickListener(this);
        activity_winecabinet_winename.setOnClickListener(this);
        activity_winecabinet_winejia.setOnClickListener(this);
        deng.setOnClickListener(this);
        layout_addDevice.setOnClickListener(this);
        layout_toBuy.setOnClickListener(this);
        // Value changes only record the selection. Nothing is sent to the device until scrolling
        // stops.
        view_NumberPicker
                .setOnValueChangedListener(new net.simonvt.numberpicker.NumberPicker.OnValueChangeListener() {

                    @Override
                    public void onValueChange(
                            net.simonvt.numberpicker.NumberPicker picker,
                            int oldVal, int newVal) {
                        tempValue = newVal;
                        System.currentTimeMillis();
                    }
                });
        view_NumberPicker
                .setOnScrollListener(new net.simonvt.numberpicker.NumberPicker.OnScrollListener() {

                    @Override
                    public void onScrollStateChange(
                            net.simonvt.numberpicker.NumberPicker view,
                            int scrollState) {
                        // When the wheel comes to rest, the selection is sent as gear (value − 5)
                        // and the ring animation is updated. Resting on 15, for example, sends
                        // "10".
                        if (scrollState == SCROLL_STATE_IDLE) {
                            setTemperature((tempValue - 5) + "");
                            computeValue(tempValue);
                        }
                    }
                });

        // Registers a global refresh callback. It re-reads the device state only when the saved
        // bind flag is true.
        AppContext.setOnRefreshPageListener(new AppContext.OnRefreshPageListener() {

            @Override
            public void refresh() {
                boolean binded = SharedPreferencesUtil.getinstance(mContext)
                        .getBinded("isBinded", false);
                if (binded) {
                    getDataFromNet();
                }
            }
        });
    }

    /**
     * Dispatches by view id. Most wine-selection paths need a ready device and show a "device
     * unavailable" toast otherwise.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the wine-standard selection screen without checking the device, after writing
            // "0" to the mywine preference.
            case R.id.activity_winecabinet_winejia:// 没有绑定酒杯时显示
            {
                String mywine = spUtil.getString("mywine");
                if (mywine.equals("1")) {
                    spUtil.setString("mywine", "0");
                } else if (mywine.equals("0")) {
                    spUtil.setString("mywine", "0");
                }
                this.intent = new Intent(mContext, CaptureStandardActivity.class);
                // 进入选择葡萄酒标准页
                mContext.startActivity(this.intent);

            }
            break;
            case R.id.activity_winecabinet_winename:// 绑定酒杯之后显示
                // If winejia is visible, no wine is bound yet, so a ready device leads to the
                // selection screen. Otherwise the tap opens the bound wine's own screen.
                if (activity_winecabinet_winejia.getVisibility() == View.VISIBLE) {
                    // 酒杯绑定之前
                    if (mCurrentDevice != null
                            && uSDKDeviceStatusConst.STATUS_READY == mCurrentDevice
                            .getStatus()) {
                        // 设备可用
                        String mywine = spUtil.getString("mywine");
                        if (mywine.equals("1")) {
                            spUtil.setString("mywine", "0");
                        } else if (mywine.equals("0")) {
                            spUtil.setString("mywine", "0");
                        }
                        this.intent = new Intent(mContext,
                                CaptureStandardActivity.class);
                        // 进入选择葡萄酒标准页
                        mContext.startActivity(this.intent);
                    } else {
                        Toast.makeText(mContext, "设备不可用", Toast.LENGTH_SHORT)
                                .show();
                    }
                }// 绑定酒杯之后
                else {
                    if (mCurrentDevice != null
                            && uSDKDeviceStatusConst.STATUS_READY == mCurrentDevice
                            .getStatus()) {
                        // A standard wine opens the detail list only for a real id, meaning
                        // non-empty and not "-1", tagged with from=control. A custom wine opens
                        // WeatherglassActivity with the id as winetypeid.
                        if ("0".equals(type)) {// 0标准酒 1自定义酒
                            if (!TextUtils.isEmpty(id) && !"-1".equals(id)) {
                                this.intent = new Intent(mContext,
                                        WineDetailListActivity.class);
                                intent.putExtra("from", "control");
                                intent.putExtra("wine_id", id);
                                mContext.startActivity(this.intent);
                            }
                        } else if ("1".equals(type)) {
                            if (null != mContext) {
                                Intent weatheglassIntent = new Intent(mContext,
                                        WeatherglassActivity.class);
                                weatheglassIntent.putExtra("winetypeid", id);
                                mContext.startActivity(weatheglassIntent);
                            }
                        }
                    } else {
                        Toast.makeText(mContext, "设备不可用", Toast.LENGTH_SHORT)
                                .show();
                    }
                }
                break;
            case R.id.activity_winecabinet_winejiu:// 选择酒标识
                if (mCurrentDevice != null
                        && uSDKDeviceStatusConst.STATUS_READY == mCurrentDevice
                        .getStatus()) {
                    String mywine = spUtil.getString("mywine");
                    if (mywine.equals("1")) {
                        spUtil.setString("mywine", "0");
                    } else if (mywine.equals("0")) {
                        spUtil.setString("mywine", "0");
                    }
                    this.intent = new Intent(mContext,
                            CaptureStandardActivity.class);
                    // 进入选择葡萄酒标准页
                    mContext.startActivity(this.intent);
                } else {
                    Toast.makeText(mContext, "设备不可用", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.light:
                // Fetches the device again so the command goes to the current one. It then sends
                // off or on according to the cached flag and flips the flag without waiting for
                // the device to confirm.
                mCurrentDevice = AppContext.mControlManager.getuDevice();
                if (isLightOn) {
                    ConstMethod.SingleGradewineAtmosphereOff(mContext,
                            mCurrentDevice);
                } else {
                    ConstMethod.SingleGradewineAtmosphereOn(mContext,
                            mCurrentDevice);
                }
                isLightOn = !isLightOn ? true : false;
                break;
            case R.id.iamge_recorder:
                // The isFastDoubleClick guard drops rapid repeat taps, so a burst of taps builds
                // only one dialog.
                if (!FileUtil.isFastDoubleClick()) {
                    toShowDialog("敬请期待,后续版本",
                            getResources().getString(R.string.bind_dialog_button),
                            R.drawable.wine_glass);
                }
                break;
            case R.id.image_health_report:
                if (!FileUtil.isFastDoubleClick()) {
                    toShowDialog("敬请期待,后续版本",
                            getResources().getString(R.string.bind_dialog_button),
                            R.drawable.wine_glass);
                }
                break;
            case R.id.layout_addDevice://绑定
                // With no network, a message box is shown and nothing opens. If mContext is null,
                // the network check is skipped and the bind screen opens directly.
                if (null != mContext && NetWorkUtils.isNetworkAvailable(mContext) == false) {
                    NetWorkUtils.MessageBox(mContext);
                    return;
                }
                Intent i = new Intent();
                i.setClass(mContext, BindGradWineFragment.class);
                mContext.startActivity(i);
                break;
            case R.id.layout_toBuy:
                // Opens a fixed product page in the in-app web view under the "url" extra.
                Intent intent = new Intent(mContext, Activity_WebView.class);
                intent.putExtra("url",
                        "http://www.appliance-maker.example/cn/consumer/cloud/weijk/201410/t20141023_250247.shtml");
                mContext.startActivity(intent);
                break;
        }
    }

    /**
     * Builds a one-button dialog with the "coming in a later version" title, the bind-dialog
     * button text and the wine glass image. Its button calls closeContextMenu on the host
     * activity.
     */
    public void toShowDialog(String title, String button, int drawableId) {
        OneButtonNoTItleDialog.Builder builder = new OneButtonNoTItleDialog.Builder(
                mContext);
        builder.setTitle("敬请期待,后续版本");
        builder.setPositiveBtnText(
                getResources().getString(R.string.bind_dialog_button))
                .setImgeViewId(R.drawable.wine_glass)
                .setPositiveBtn(new BaseDialog.BaseDialogClickListener.OnActionListener() {
                    @Override
                    public void onClick() {
                        mContext.closeContextMenu();
                    }
                }).build();

    }

    /**
     * 获取 弹出框
     *
     * @param message
     * @return
     */
    public SimpleDialog getAlarmDialog1(final String message) {
        // Cancel only dismisses the dialog. Confirm sends the stop-alarm command to mCurrentDevice
        // and opens the message center with the message text and the current date.
        final SimpleDialog simpleDialog = new SimpleDialog(mContext, message, "", "", "");
        simpleDialog.setNegativeBtn(new BaseDialog.BaseDialogClickListener.OnCancelListener() {
            @Override
            public void onClick() {
                simpleDialog.dismiss();
            }
        });
        simpleDialog.setPositiveBtn(new BaseDialog.BaseDialogClickListener.OnActionListener() {

            @Override
            public void onClick() {
                ConstMethod.SingleGradewineStopAlarm(mContext, mCurrentDevice);

                Intent i = new Intent(mContext, MessageCenterActivity.class);
                i.putExtra("message", message);
                i.putExtra("date", DateTimeUtils.getCurrentDate());
                mContext.startActivity(i);
            }
        });

        return simpleDialog;
    }

    /**
     * Drives the ring animation by comparing newVal with defaultValue. A higher value stops any
     * falling animation and starts the rising one, a lower value does the reverse, and an equal
     * value stops it. With baseline 12 and newVal 15, for example, it rises. Starts are posted 100
     * ms later and are skipped if that animation is already running.
     */
    public void computeValue(int newVal) {

        if (newVal > defaultValue) {
            if (view_RoundChangeView.isStartDel()) {
                view_RoundChangeView.stop();
            }

            if (!view_RoundChangeView.isStartAdd()) {

                handlerNumberPicker.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // The page position is checked when the runnable runs, not when it is
                        // posted. Leaving page 1 within the 100 ms delay therefore means the
                        // animation never starts.
                        if (MainContentFragment.currentPagePosition == 1) {
                            view_RoundChangeView.startAdd();
                        }

                    }
                }, 100);

            }

        } else if (newVal < defaultValue) {

            if (view_RoundChangeView.isStartAdd()) {
                view_RoundChangeView.stop();
            }

            if (!view_RoundChangeView.isStartDel()) {
                handlerNumberPicker.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (MainContentFragment.currentPagePosition == 1) {
                            view_RoundChangeView.startDel();
                        }

                    }
                }, 100);

            }

        } else {
            view_RoundChangeView.stop();
        }
    }

    /**
     * The host calls this on resume. It restarts the wave animation and re-requests the device
     * list. It then uses the saved bind flag to show either the control panel, after reading
     * device state, or the add-device screen, and finally re-queries the bound wine. Any exception
     * in these steps is caught and discarded.
     */
    public void onResume() {
        try {
            if (view_MoveView != null && !view_MoveView.isStart) {
                view_MoveView.startAnimate();
            }
            getDevicelist(AppContext.userId);
            binded = SharedPreferencesUtil.getinstance(mContext).getBinded(
                    "isBinded", false);
            if (binded) {
                getDataFromNet();
                view.setVisibility(View.GONE);
                linearlayout_parent.setVisibility(View.VISIBLE);
                if (linearlayout_parent.getVisibility() == View.GONE) {
                    imageview_background.setImageBitmap(getBitmap(R.drawable.bind_bg));
                }

                // The delayed wave start only happens when frist is set, and only if page 1 is
                // still showing after 100 ms.
                if (view_MoveView != null && frist) {

                    handlerNumberPicker.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            if (MainContentFragment.currentPagePosition == 1) {
                                view_MoveView.start();
                            }

                        }
                    }, 100);

                }
            } else {// 未绑定
                linearlayout_parent.setVisibility(View.GONE);
                view.setVisibility(View.VISIBLE);
            }
            QueryWineCabineTask queryWineCabineTask = new QueryWineCabineTask(
                    mContext);
            queryWineCabineTask.execute("");// 请求服务器
        } catch (Exception e) {

        }
    }

    /**
     * Starts the wave animation 200 ms later if page 1 is still showing. It then re-applies the
     * last picker choice to the ring animation and to the device as gear (value − 5).
     */
    public void onStartAnimation() {
        if (view_MoveView != null) {
            handlerNumberPicker.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (MainContentFragment.currentPagePosition == 1) {
                        view_MoveView.start();
                    }
                }
            }, 200);

        }
        if (tempValue != -1) {
            computeValue(tempValue);
            setTemperature((tempValue - 5) + "");
        }
    }

    /**
     * Stops media playback if playing, the wave animation when frist is set, and the ring
     * animation, so nothing keeps animating while the page is hidden.
     */
    public void onPause() {
        if (m != null) {
            if (m.isPlaying()) {
                m.stop();
                m.release();
            }
        }

        if (view_MoveView != null && frist) {
            view_MoveView.stopAnimate();
        }
        if (view_RoundChangeView != null) {
            view_RoundChangeView.stop();
        }

    }

    /**
     * Asks the background image view to recycle its bitmap when the host stops.
     */
    public void onStop() {
        if (imageview_background != null) {
            imageview_background.recycle(true);
        }
    }

    /**
     * 描述：向设备下发酒柜温度档位.
     *
     * @param temp 温度档位值
     */
    private void setTemperature(String temp) {
        // Sends a gear string to AppContext.mUSDKDevice, which is not necessarily mCurrentDevice.
        // Empty strings send nothing. Every caller in this class passes a picker-scale value minus
        // 5.
        if (!TextUtils.isEmpty(temp)) {
            ConstMethod.setSingleGradewineRealTemperature(temp, mContext,
                    AppContext.mUSDKDevice);
        }
    }

    /**
     * get private commond from deviceattribute
     *
     * @param attrs
     * @param command
     * @return
     */
    public String getAttr(Map<String, uSDKDeviceAttribute> attrs, String command) {
        // Returns the attribute value for the key, or an empty string when the key is absent.
        // Callers can therefore trim or test the result without a null check.
        String value = "";
        if (attrs.get(command) != null) {
            value = attrs.get(command).getAttrvalue();
        }

        return value;
    }

    /**
     * 设置背景图片
     *
     * @param res drawable
     * @return Bitmap
     */
    public Bitmap getBitmap(int res) {
        // Decoding is delegated to FileUtil with this view's context. onResume uses this for the
        // bind background.
        return FileUtil.getBitmap(res, getContext());
    }

    /**
     * Requests the user's bound devices with a fresh sequence id and the app's type identifier. On
     * return code "00000" with a body, a non-empty list marks the user as bound, stores the first
     * device's MAC, publishes the list in AppContext and attaches the SDK control handler. An
     * empty or null list marks the user as unbound.
     */
    public void getDevicelist(String userId) {

        String sequenceId = HeaderBodyUtils.getCurrentSequenceId();
        String typeIdentifier = AppContext.typeIdentifier;
        final SelectAPIGetDeviceList mList = new SelectAPIGetDeviceList(userId,
                sequenceId, typeIdentifier);
        mList.setValue(mContext);
        new ISSHttpResponseHandler(mList, new BasicResponse.APIFinishCallback() {

            @Override
            public void OnRemoteApiFinish(BasicResponse response) {

                // Any other return code, or a null body, leaves the saved bind flag as it was.
                if (response.mRetCode.equals("00000")) {
                    JSONObject jsonObject = response.getJsonObject();
                    if (jsonObject != null) {
                        SelectAPIGetDeviceList.GetDeviceListAPIResponse parseResponseBase = (SelectAPIGetDeviceList.GetDeviceListAPIResponse) mList
                                .parseResponseBase(jsonObject);

                        List<DeviceBean> deviceList = parseResponseBase
                                .getDeviceList();
                        if (deviceList != null && deviceList.size() > 0) {
                            AppContext.deviceList = deviceList;
                            spUtil.setBinded("isBinded", true);
                            spUtil.setDeviceMac("deviceMac", deviceList.get(0)
                                    .getMac());
                            AppContext.mControlManager
                                    .setControlHandler(StartSdkService.mControlHandler);
                        } else {
                            spUtil.setBinded("isBinded", false);
                        }

                    }

                }
            }
        });
        // The access token header is added to the shared async client before the request is
        // executed.
        ISSRestClient.getAsyncClient().addHeader("accessToken", AppContext.getAccessToken());
        ISSRestClient.execute(mList, null, false);

    }

    /**
     * 查询该酒杯绑定信息(标准酒或自定义酒)
     */
    class QueryWineCabineTask extends
            IssAsyncTask<String, String, QueryWineCabinetBeanResult> {

        public QueryWineCabineTask(Activity activity) {
            super(activity, false, false);
        }

        /**
         * Builds the cabinet query from wine_id and the user id and runs it off the UI thread. A
         * JSON or HTTP failure is printed and yields null.
         */
        @Override
        protected QueryWineCabinetBeanResult doInBackground(String... params) {
            QueryWineCabinetBeanRequest querywinecabinetbeanrequest;
            querywinecabinetbeanrequest = new QueryWineCabinetBeanRequest(
                    wine_id, AppContext.getUserId_2());
            String json = querywinecabinetbeanrequest.getJson();
            // Cleared first, so a failed request returns null instead of an earlier result.
            querywinecabinetbeanresult = null;
            try {
                querywinecabinetbeanresult = IssNetLib.getInstance(mContext)
                        .QueryWineCabinet(json, AppContext.getUserId_2());
            } catch (JSONException e) {

                e.printStackTrace();
            } catch (HttpRequestException e) {

                e.printStackTrace();
            }

            return querywinecabinetbeanresult;
        }

        /**
         * The response is ignored when the task recorded an exception or returned null. Result "0"
         * means a wine is bound: the wave animation is reset and started, and type and id are
         * stored for onClick. Standard wines then chain getDetailBaseInfo, while custom wines are
         * filled in from local tables. Any other result shows the unbound state.
         */
        @Override
        protected void onPostExecute(QueryWineCabinetBeanResult result) {
            super.onPostExecute(result);
            if (this.exception == null && result != null) {
                if ("0".equals(result.getResult())) {
                    view_MoveView.setShowTwoBitmap(true);
                    view_MoveView.setTimeDelayed(10);// 设置动画播放的帧间隔为10ms
                    // Screen density above 2 selects the larger bitmap set.
                    if (AppContext.density > 2) {
                        view_MoveView
                                .setBitmap(
                                        R.drawable.icon_kongjiu_bowen1_1080,
                                        R.drawable.icon_kongjiu_bowen2_1080,
                                        R.drawable.icon_mywinecabinet_yuanhuan);
                    } else {
                        view_MoveView.setBitmap(
                                R.drawable.icon_kongjiu_bowen1,
                                R.drawable.icon_kongjiu_bowen2,
                                R.drawable.icon_mywinecabinet_yuanhuan_test);
                    }

                    if (view_MoveView != null) {
                        view_MoveView.start();
                    }

                    type = result.getType();
                    id = result.getId();
                    // 为标准酒
                    if (result.getType().equals("0")) {
                        getDetailBaseInfo bbaseInfoTask = new getDetailBaseInfo(
                                mContext);
                        bbaseInfoTask.execute("");// 请求服务器
                    } // 自定义酒
                    else if (result.getType().equals("1")) {
                        // For a custom wine, a saved temperature is shown on the picker and sent
                        // as gear (value − 5), so "16" sends "11". The name and range come from
                        // WineNameArray by type id; min 10 and max 14, for example, give a label
                        // ending in "10-14℃".
                        String temperature = AppContext.setTemprature;
                        if (!TextUtils.isEmpty(temperature)) {
                            int temperaturInt = Integer.parseInt(temperature);
                            view_NumberPicker.setValue(temperaturInt);
                            setTemperature((temperaturInt - 5) + "");
                        }
                        activity_winecabinet_winejia.setVisibility(View.GONE);
                        activity_winecabinet_winejiu
                                .setVisibility(View.VISIBLE);
                        RectChooseBean rectChooseBean = WineNameArray
                                .getRectChooseBeanByWineTypeId(id);
                        String wineTypeName = rectChooseBean.name;
                        int min = rectChooseBean.min;
                        int max = rectChooseBean.max;
                        textView5.setText(mContext.getResources().getString(
                                R.string.activity_winecabinet_)
                                + min
                                + "-"
                                + max
                                + "\u2103");
                        activity_winecabinet_winename.setText(wineTypeName);
                    }
                } // 绑定失败
                else {
                    // Unbound state: shows the add-wine icon and the default name, hides the wine
                    // icon and clears the range label.
                    activity_winecabinet_winejia.setVisibility(View.VISIBLE);
                    activity_winecabinet_winename
                            .setText(R.string.activity_winecabinet_winename);
                    activity_winecabinet_winejiu.setVisibility(View.GONE);
                    textView5.setText("");
                }

            }
        }
    }

    /**
     * 获取详情基本信息
     */
    private WineDetailResult winedetailresult = null;
    /**
     * Handles message 2 by filling the wine area from the shared winedetailresult field: the first
     * big picture's name and the range for its goods type. winedetailresult and a non-empty
     * picture list must exist before this message is handled.
     */
    Handler detailHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    // 为绑定时协议
                    activity_winecabinet_winejia.setVisibility(View.GONE);
                    activity_winecabinet_winename
                            .setText(winedetailresult.getBigPicList().get(0)
                                    .getGname());
                    activity_winecabinet_winejiu.setVisibility(View.VISIBLE);
                    String wineType = winedetailresult.getGoods_type();
                    RectChooseBean rectChooseBean = WineNameArray
                            .getRectChooseBean(wineType);
                    int min = rectChooseBean.min;
                    int max = rectChooseBean.max;
                    textView5.setText(mContext.getResources().getString(
                            R.string.activity_winecabinet_)
                            + min
                            + "-"
                            + max
                            + "\u2103");
                    break;
            }
        }
    };

    /**
     * 获取详情基本信息
     *
     */
    class getDetailBaseInfo extends
            IssAsyncTask<String, String, WineDetailResult> {

        public getDetailBaseInfo(Activity activity) {
            super(activity, false, false);
        }

        /**
         * Fetches the detail for the stored id in the background, using the same user id as the
         * cabinet query. A JSON or HTTP failure is printed and yields null.
         */
        @Override
        protected WineDetailResult doInBackground(String... params) {
            GetWIneDetailRequest detailRequest = new GetWIneDetailRequest(
                    wine_id, AppContext.getUserId_2());
            String json = detailRequest.getJson();
            // Cleared first, as in the cabinet query, so an error yields null rather than an
            // earlier detail.
            winedetailresult = null;
            try {
                winedetailresult = IssNetLib.getInstance(mContext)
                        .getWineDetail(json, id, AppContext.getUserId_2());
            } catch (JSONException e) {

                e.printStackTrace();
            } catch (HttpRequestException e) {

                e.printStackTrace();
            }
            return winedetailresult;
        }

        /**
         * On result "0", shows the bound-wine icons and the range label for the goods type, then
         * moves the picker to the suggested temperature. The wine is named after the first big
         * picture or, if there is none, the wwmc field. Any exception in this block, such as a
         * non-numeric temperature, is caught and printed.
         */
        @Override
        protected void onPostExecute(WineDetailResult result) {
            super.onPostExecute(result);
            try {
                if (this.exception == null && result != null) {
                    if ("0".equals(result.getResult())) {
                        // 为绑定时协议
                        activity_winecabinet_winejia.setVisibility(View.GONE);
                        activity_winecabinet_winejiu
                                .setVisibility(View.VISIBLE);
                        String wineTypeString = winedetailresult
                                .getGoods_type().trim();
                        RectChooseBean rectChooseBean = WineNameArray
                                .getRectChooseBean(wineTypeString);

                        int min = rectChooseBean.min;
                        int max = rectChooseBean.max;
                        textView5.setText(mContext.getResources().getString(
                                R.string.activity_winecabinet_)
                                + min
                                + "-"
                                + max
                                + "\u2103");
                        activity_winecabinet_winejia.setVisibility(View.GONE);
                        activity_winecabinet_winejiu
                                .setVisibility(View.VISIBLE);
                        String temperature = winedetailresult.getTemperature();
                        if (!TextUtils.isEmpty(temperature)) {
                            int temperatureInt = Integer.parseInt(temperature);
                            // Only the picker moves here. The device keeps its gear until the user
                            // scrolls or another path calls setTemperature.
                            view_NumberPicker.setValue(temperatureInt);
                        }

                        if (winedetailresult.getBigPicList() != null
                                && winedetailresult.getBigPicList().size() > 0) {
                            activity_winecabinet_winename
                                    .setText(winedetailresult.getBigPicList()
                                            .get(0).getGname());
                        } else {
                            activity_winecabinet_winename
                                    .setText(winedetailresult.getWwmc());
                        }

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
