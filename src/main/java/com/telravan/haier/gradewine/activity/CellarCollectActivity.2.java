package com.telravan.haier.gradewine.activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;
import com.galdarix.uhome.usdk.api.uSDKManager;
import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.base.BaseActivity;
import com.telravan.haier.gradewine.base.GradewineApplication;
import com.telravan.haier.gradewine.base.IDeviceAttrControler;
import com.telravan.haier.gradewine.bean.WineCellarCollectBean;
import com.telravan.haier.gradewine.http.GradeApi;
import com.telravan.haier.gradewine.ui.widget.CustomDialog;
import com.telravan.haier.gradewine.util.AppMsgEvent;
import com.telravan.haier.gradewine.util.PreferencesUtils;
import com.telravan.haier.gradewine.util.StringUtils;
import com.telravan.haier.gradewine.util.Utility;
import com.telravan.haier.gradewine.util.VibratorUtil;
import com.telravan.haier.gradewine.view.MyButton;
import com.lidroid.xutils.view.annotation.ViewInject;
import java.util.HashMap;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The cellar home screen. It shows the bound cabinet's state and sends power, light, feature and
 * zone commands to it through the device SDK.
 */
public class CellarCollectActivity extends BaseActivity implements
        View.OnClickListener, IDeviceAttrControler {

    @ViewInject(R.id.on_off)
    private MyButton on_off; // 底部的关闭按钮
    // 设备关闭时显示的开机Layout
    @ViewInject(R.id.open_item_layout)
    private RelativeLayout open_item_layout;

    @ViewInject(R.id.head_binding)
    private RelativeLayout head_binding;// 顶部的layout

    // 在没有绑定蛋的时候显示的Layout
    @ViewInject(R.id.binder)
    private RelativeLayout binder;

    @ViewInject(R.id.titleView)
    private TextView titleView;
    @ViewInject(R.id.tv_btn_title_indicator)
    private TextView tv_btn_title_indicator;
    @ViewInject(R.id.ll_btn_title)
    private View ll_btn_title;

    // 刷酒，查酒,颜色的图片
    @ViewInject(R.id.mages)
    private TextView mages;
    // 开关按钮
    @ViewInject(R.id.liga)
    private TextView liga;
    // 开机按钮
    @ViewInject(R.id.open_item)
    private Button open_item;
    // 绑定按钮
    @ViewInject(R.id.binding)
    private TextView binding;
    // 购买按钮
    @ViewInject(R.id.bindbuy)
    private TextView bindbuy;

    /********************************************* start 有螺旋管和急冻按钮的控件 ********************************************************/

    // 杀菌控制台
    @ViewInject(R.id.bofen_purification)
    private TextView bofen_purification;
    @ViewInject(R.id.bofen_wisdom)
    private TextView bofen_wisdom;
    @ViewInject(R.id.bofen_lighting)
    private TextView bofen_lighting;
    @ViewInject(R.id.purification)
    private TextView purification;
    @ViewInject(R.id.wisdom)
    private TextView wisdom;
    @ViewInject(R.id.lighting)
    private TextView lighting;
    // 螺旋管
    @ViewInject(R.id.freeze_one)
    private TextView freeze_one;
    // 急冻
    @ViewInject(R.id.freeze)
    private TextView freeze;
    // 光照
    @ViewInject(R.id.light_one)
    private TextView light_one;
    // 除雾
    @ViewInject(R.id.delete_fog)
    private TextView delete_fog;

    /****************************************************** end *************************************************************/

    // 分区显示虚拟吧
    @ViewInject(R.id.virtual)
    private TextView virtual;

    // 温区调节
    @ViewInject(R.id.layout_left)
    private RelativeLayout layout_left;
    @ViewInject(R.id.layout_temp_rigth)
    private RelativeLayout layout_temp_rigth;
    @ViewInject(R.id.temp_right)
    private RelativeLayout temp_right;
    @ViewInject(R.id.temp_temp_right)
    private RelativeLayout temp_temp_right;

    private CellarCollectActivityReceiver cellarCollectActivityReceiver;

    private String devicename;
    private String mac;
    private String name;
    private int option;
    private HashMap<String, String> status;
    private String typeIdentifier;
    private uSDKDevice uDevice;
    private WineCellarCollectBean wineCellarCollectBean;
    private uSDKManager mUsdkManager = uSDKManager.getSingleInstance();
    private boolean isskip = false;

    /**
     * The receiver must have been registered before this point, because unregistering an
     * unregistered receiver throws IllegalArgumentException.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The SDK is stopped when this screen closes.
        mUsdkManager.stopSDK();
        unregisterReceiver(cellarCollectActivityReceiver);
    }

    /**
     * One type loads its wine class list and its wine list with "0". Every other type loads the
     * collection with "1,2".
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
     * Runs on the main thread because the handlers change views.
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
            case ADD_WINE:
                String typeIdentifier = event.getStringVar();
                AppMsgEvent.ISetTempListener iSetTempListener = event
                        .getISetTempListener();
                // Temperature is only set for these two type identifiers. The event's type must
                // also match this screen's device, and that device must be connected.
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
                                // The device takes a value 5 lower than the requested target, so a
                                // target of "12" is sent as "7". A non-numeric target throws, is
                                // caught, and falls through to the failure callback below.
                                startCmd("208106", String.valueOf(v - 5));
                                if (iSetTempListener != null) {
                                    iSetTempListener.onSetComplete(true);
                                }
                                // Returning here skips the failure callback, so the listener hears
                                // exactly one result for this event.
                                return;
                            } catch (Exception e) {
                            }
                    }
                }

                // Reached when the type doesn't match, the device isn't connected, or the target
                // is empty or not a number.
                if (iSetTempListener != null) {
                    iSetTempListener.onSetComplete(false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Last known device status. The click handlers read it, and some read it without a null check.
     */
    private HashMap<String, String> devStatus;

    /**
     * Current zone levels. Both start at 0, which lies inside every range passed to controlTemp
     * and controlTemps.
     */
    private int temp_left = 0;
    private int temp_rights = 0;

    private boolean leftFlick = false;
    private boolean rightFlick = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleView:
            case R.id.tv_btn_title_indicator:
            case R.id.ll_btn_title:
                // Once set, further taps on the title don't start a second ChangeDeviceActivity.
                if (!isskip) {
                    Intent intent = new Intent();
                    intent.setClass(CellarCollectActivity.this,
                            ChangeDeviceActivity.class);
                    intent.putExtra("OPTIONS", option);
                    // The request code 100011 identifies this launch when the result comes back.
                    startActivityForResult(intent, 100011);
                    isskip = true;
                }
                break;

            // 跳转页签的事件
            case R.id.mages:
                // Without a type identifier, the device page can't be chosen, so the tap does
                // nothing.
                if (typeIdentifier == null)
                    return;

                // Each type identifier opens its own device page with the MAC. A type not listed
                // here does nothing.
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

            case R.id.binding:
                if (GradewineApplication.getIsLogin()) {
                    startActivity(new Intent(CellarCollectActivity.this,
                            BinddingCabinetActivity.class));
                } else {
                    // Guest users get a login prompt instead of the binding screen.
                    setContent("你当前是游客用户，请登录", true);
                }
                break;

            case R.id.liga:
                if (!StringUtils.isBlank(typeIdentifier)) {
                    HashMap<String, String> status = getStatus();

                    if ("111c120024000810080100718000850000000000010074090928000000000100"
                            .equals(typeIdentifier)) {
                        if (status != null && status.size() != 0) {
                            // The power value is parsed as a number and flipped between 308001 and
                            // 308000. Any other value sends nothing and leaves the button as is.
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
                            // A non-empty value under "208103" counts as on, so the off command
                            // "208104" is sent. For this type, keys double as their own values.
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
                        // The state is read from devStatus. The command is always sent, but the
                        // button background only changes while the device is unconnected or ready.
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
            case R.id.delete_fog: // 除雾
                if (isConnected(uDevice)) {
                    VibratorUtil.Vibrate(this, 100);
                    // Flips the defog state: "308000" is sent as "308001", and any other value as
                    // "308000".
                    if ("308000".equals(devStatus.get("208003"))) {
                        startCmd("208003", "308001");
                    } else {
                        startCmd("208003", "308000");
                    }
                } else {
                    showDeviceConectFail();
                }
                break;

            case R.id.light_one:
                if (devStatus != null && isConnected(uDevice)) {
                    VibratorUtil.Vibrate(this, 100);
                    // Flips the light between "308000" and "308001" under key "208001".
                    if (devStatus.get("208001").equals("308000")) {
                        startCmd("208001", "308001");
                    } else {
                        startCmd("208001", "308000");
                    }
                } else {
                    showDeviceConectFail();
                }

                break;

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
                // This runs for every type, even when the type identifier is blank or no power-on
                // command was sent.
                dingdevice(false, mac);
                break;

            case R.id.on_off:
                // The power-off action only runs while the binder layout is visible.
                if (binder.getVisibility() == View.VISIBLE) {
                    int totalcount = 0;
                    if (wineCellarCollectBean != null) {
                        totalcount = wineCellarCollectBean.getAll_counts();
                    }
                    // This type switches power through bingbaControl directly, with no
                    // confirmation dialog.
                    if ("111c120024000810080200718000614100000000000071800009000000000000"
                            .equals(typeIdentifier)) {
                        bingbaControl("208002", "208001");
                    } else {
                        CustomDialog.Builder builder = new CustomDialog.Builder(CellarCollectActivity.this);
                        // The dialog title uses devicename when it is set, and falls back to name.
                        if (devicename == null) {
                            builder.setTitle("您确定要关闭" + name + "吗？");
                        } else {
                            builder.setTitle("您确定要关闭" + devicename + "吗？");
                        }
                        // The bottle count is only mentioned when the collection reports more than
                        // zero.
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
                                        // The type is checked again when the dialog is confirmed,
                                        // because typeIdentifier can change while the dialog is
                                        // open.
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

                if (isConnected(uDevice)) {
                    // When "20800b" holds its own key as value, the left zone runs 0..6. Otherwise
                    // it runs 0..11.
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
                    // This button lowers the left zone (controlTemps), so it marks the left side,
                    // not the right.
                    leftFlick = true;
                } else {
                    showDeviceConectFail();

                }
                break;
            case R.id.layout_temp_rigth:

                if (isConnected(uDevice)) {

                    // The right zone runs 0..5 when "20800b" holds its own key, otherwise 0..9.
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
    private void controlTemp(int biggest, int minest, Boolean left) {
        // The "left" flag is the direction: true steps the zone up, false steps it down. A value
        // above biggest wraps to minest. Inside [minest, biggest] it moves by one, so with biggest
        // 9 a value of 9 is sent as 10 and the next press wraps to 0. Below minest it resets to
        // biggest / 2 (9 / 2 = 4).
        if (left) {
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
        } else if (left == false) {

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
    private void controlTemps(int biggest, int minest, Boolean left) {
        // Same stepping rules as controlTemp, but for the zone held in temp_left and sent under
        // "20800U".
        if (left) {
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
        } else if (left == false) {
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
     * Switches a feature between two commands based on the current status. Only two type
     * identifiers are handled; any other type sends nothing. When key2 is active, key1 is sent,
     * and the reverse; when neither is active, nothing is sent.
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

                    // For this type, a feature counts as active when its status value equals its
                    // own key.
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
                    // For this type, any non-empty status value counts as active.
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
     * A value of "308000" means the cabinet is off: the power-on layout shows, "open" is stored as
     * "close", and a broadcast goes out. Any other non-empty value means on. A null or empty value
     * changes nothing.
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

                    // The broadcast action is this class's name, so receivers listening for that
                    // name see the on/off change.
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
     * Shows the powered-on state unconditionally, with the same effects as the "on" branch of
     * isopneLight.
     */
    private void openStatu() {
        open_item_layout.setVisibility(View.GONE);
        head_binding.setBackgroundResource(R.drawable.top_nav_bg);
        on_off.setVisibility(View.VISIBLE);
        sendBroadcast(new Intent(CellarCollectActivity.class.getName()));
        PreferencesUtils.putString(CellarCollectActivity.this,
                "open", "open");
    }
}
