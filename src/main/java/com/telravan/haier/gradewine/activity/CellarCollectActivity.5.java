package com.telravan.haier.gradewine.activity;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.galdarix.uhome.usdk.api.ConfigurableDevice;
import com.galdarix.uhome.usdk.api.interfaces.IDeviceScanListener;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKCallback;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKDeviceListener;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKDeviceManagerListener;
import com.galdarix.uhome.usdk.api.uSDKArgument;
import com.galdarix.uhome.usdk.api.uSDKCloudConnectionState;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceAlarm;
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;
import com.galdarix.uhome.usdk.api.uSDKDeviceInfo;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;
import com.galdarix.uhome.usdk.api.uSDKManager;
import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.base.BaseActivity;
import com.telravan.haier.gradewine.base.GradewineApplication;
import com.telravan.haier.gradewine.base.IDeviceAttrControler;
import com.telravan.haier.gradewine.http.GradeApi;
import com.telravan.haier.gradewine.util.AppLogger;
import com.telravan.haier.gradewine.util.AppMsgEvent;
import com.telravan.haier.gradewine.util.BuildConfig;
import com.telravan.haier.gradewine.util.ListUtils;
import com.telravan.haier.gradewine.util.PreferencesUtils;
import com.telravan.haier.gradewine.view.MyButton;
import com.lidroid.xutils.view.annotation.ViewInject;
import in.srain.cube.views.ptr.PtrFrameLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * Cellar screen that starts uSDK, connects to the device whose id is held in mac through the cloud
 * gateway, mirrors its status and polls attributes while connected. It also implements
 * IDeviceAttrControler, so reads come from the cached devStatus map and writes go to the live
 * uSDKDevice.
 */
public class CellarCollectActivity extends BaseActivity implements View.OnClickListener,IDeviceAttrControler{
    private static final int start = 1;

    private Timer mTimerDeviceAttrGetter;
    private String mac;
    private HashMap<String, String> status;
    private boolean iscontrol;
    private HashMap<String, String> devStatus;
    private String ip;
    private int port;
    @ViewInject(R.id.refresh_success_layout)
    private RelativeLayout refresh_success_layout;
    @ViewInject(R.id.Refresh_content)
    private TextView Refresh_content;
    @ViewInject(R.id.Refresh_image)
    private TextView Refresh_image;
    @ViewInject(R.id.head_binding)
    private RelativeLayout head_binding;
    @ViewInject(R.id.environment_number)
    private LinearLayout environment_number;
    @ViewInject(R.id.on_off)
    private MyButton on_off;
    private String typeIdentifier;
    private uSDKErrorConst lastSdkStatus;
    private boolean uSdkIsStarting;
    private uSDKDevice uDevice;

    private uSDKManager mUsdkManager = uSDKManager.getSingleInstance();
    //刷新
    @Bind(R.id.ptr_control_panel)
    PtrFrameLayout ptrFrameLayout;
    private ArrayList<String> arr;
    private String GET_ALL_PROPERTY="getAllProperty";
    public static uSDKDeviceManager mDeviceManager = uSDKDeviceManager.getSingleInstance();
    private List<uSDKDeviceInfo> mRemotedCtrledDeviceCollection = new ArrayList<uSDKDeviceInfo>();
    private ArrayList<uSDKDevice> mUsdkDevice;

    private void initUsdk() {
        //启动
        new Thread(new Runnable() {
            public void run() {
                // Keeps a second startSDK from being issued while one is pending. The flag is
                // cleared in the callback whatever the result, so a failed start can be retried by
                // the next dingdevice call.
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
                            // The scan listener and the device list are set up only after a
                            // successful start.
                            helpSmartDeviceAutoJoinWifi(mDeviceManager);
                            mUsdkDevice = CellarCollectActivity.mDeviceManager.getDeviceList();
                            AppLogger.e("mUsdkDevice.size:" + ListUtils.getSize(mUsdkDevice));
                        }else
                            AppLogger.e("uSDK启动失败:"+result);
                        // The gateway request runs after every start callback, on success and on
                        // failure alike.
                        GradeApi.getUserGateway(CellarCollectActivity.this, GradewineApplication.getInstance().getUserid(), BuildConfig.APP_ID, uSDKManager.getSingleInstance().getuSDKVersion(), uSDKManager.getSingleInstance().getDeviceModel(), uSDKManager.getSingleInstance().getAndroidVersion());
                    }
                });
            }
        }).start();
    }

    /**
     * The scan listener only logs. The result of startScanConfigurableDevice is logged and not
     * acted on.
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

        mDeviceManager.setDeviceManagerListener(new IuSDKDeviceManagerListener() {
            @Override
            public void onDevicesRemove(List<uSDKDevice> list) {
                // Every add, remove, bind and unbind event reconnects the device held in mac, not
                // the ids carried by the event.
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
                // Disconnects the device for this screen's mac, not the unbound deviceId passed
                // in.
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
                // Only the change to connected refreshes the shown status; other cloud states are
                // just logged.
                if(state == uSDKCloudConnectionState.CLOUD_CONNECTION_STATE_CONNECTED)
                    onDeviceStatusChange();
            }
        });
    }

    /**
     * 设备列表变化时打印已发现的设备
     */
    private void onDevicesListChange(uSDKDeviceManager deviceManager){
        ArrayList<uSDKDevice> deviceList = deviceManager.getDeviceList();

        StringBuffer buffer = new StringBuffer("已发现设备列表：");
        // Builds a log line such as "已发现设备列表：a, b, " with a trailing separator.
        for(int i=0; i<ListUtils.getSize(deviceList); i++){
            uSDKDevice device = deviceList.get(i);
            buffer.append(device.getDeviceId());
            buffer.append(", ");
        }
        AppLogger.e(buffer.toString());
    }

    /**
     * lastSdkStatus is null until the first start callback, so the first call always starts uSDK.
     * That start runs on its own thread, and this method goes on without waiting for it.
     */
    public synchronized void dingdevice(boolean isupdatestate,String deviceId) {
        if(lastSdkStatus!= uSDKErrorConst.RET_USDK_OK){
            initUsdk();
        }
        ArrayList<String> macList = new ArrayList<String>();
        if (deviceId!=null)
            macList.add(deviceId);
        mDeviceManager = uSDKDeviceManager.getSingleInstance();
        // Each pass sends its own connectToGateway request, so the callback can fire twice and
        // connectToDevice can run twice for the same device.
        for (int i = 0; i < 2; i++) {
            final uSDKDevice uSDKDevice = mDeviceManager.getDevice(deviceId);
            List<uSDKDevice> tmplists = new ArrayList<uSDKDevice>();
            tmplists.add(uSDKDevice);
            // The ip and port fields are overwritten on every call; they are not read elsewhere in
            // this class.
            ip = "gw.cloud.example";
            port = 56811;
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
        // Posted right after the gateway requests are queued; it does not wait for their
        // callbacks.
        mHandler.sendEmptyMessageDelayed(3, 500);
        // The on_off button shows only for the three listed type identifiers. When typeIdentifier
        // is null, its visibility is left as it was.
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

    private void connectToDevice(uSDKDevice uSDKDevice){
        if(uSDKDevice != null){

            // The listener is registered before connecting, so events that arrive during the
            // connect reach it.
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
                    // Needs typeIdentifier and devStatus to be non-null here. When both values
                    // match, the second check runs last and leaves changetemp at "true".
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
            // The first call connects. On OK or already-connected, a second call fetches all
            // properties.
            uSDKDevice.connectNeedProperties(new IuSDKCallback(){
                public void onCallback(final uSDKErrorConst connectResult) {
                    AppLogger.e("与设备连接回调" + connectResult + " ,\nStatus:"+uSDKDevice.getStatus());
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

                                if (propertiesResult == uSDKErrorConst.RET_USDK_OK) {
                                    // For types not listed, the key stays empty and drawableId
                                    // stays 0, yet the event is still posted. For a listed type
                                    // whose first-connect flag is false, the key is set but
                                    // drawableId stays 0. Unset flags count as true. Switching on
                                    // a null string throws, so typeIdentifier must be set.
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

                                    // Both values are set before the post, so the subscriber sees
                                    // the ones chosen here.
                                    AppMsgEvent.SHOW_TIPS_ON_MAIN.setDrawableId(drawableId);
                                    AppMsgEvent.SHOW_TIPS_ON_MAIN.setPreferencesKey(preferencesKey);
                                    EventBus.getDefault().post(AppMsgEvent.SHOW_TIPS_ON_MAIN);
                                }

                                // Alarms are re-reported after every property fetch, whether or
                                // not it succeeded.
                                ArrayList<uSDKDeviceAlarm> alarmList = uSDKDevice.getAlarmList();
                                if(!ListUtils.isEmpty(alarmList))
                                    onDeviceAlarmNotify(alarmList);
                            }
                        });
                    // Posted one second after the connect callback, whatever its result.
                    mHandler.sendEmptyMessageDelayed(11, 1000);
                }

            });
        }
    }

    private void contectpullsuccess() {
        // For these two type identifiers nothing happens: the pull refresh is not completed and no
        // connect result is shown.
        if(!"200c01842470c5140811090c21bc8c1215d3d7721f65eb36d47ce359ce613640".equals(typeIdentifier)&&
        !"200c01842470c51408118adbf546a5a5c61526621e41118705bf34ce8a291b40".equals(typeIdentifier)){
            ptrFrameLayout.refreshComplete();
            uDevice = mDeviceManager.getDevice(mac);
            if (uDevice != null) {
                AppLogger.e("设备名称：" + uDevice.getDeviceId() + "\n"
                        + "设备连接状态:" + status);
                if(isDeviceConectSuccess()){
                    iscontrol = true;
                    // Slides the banner from 0 down to the header's height over 2000 ms.
                    TranslateAnimation animation = new TranslateAnimation(0, 0, 0, head_binding.getHeight());
                    animation.setDuration(2000);
                    Refresh_image.setVisibility(View.GONE);
                    refresh_success_layout.setAnimation(animation);
                    refresh_success_layout.setVisibility(View.VISIBLE);
                    Refresh_content.setText(R.string.connect_device_sueccess);
                    onDeviceStatusChange();

                    // Stops any earlier timer first so only one poller runs. The first refresh
                    // comes after 1 s, then one every 5 s, on the Timer's own thread.
                    stopDeviceAttrGetter();
                    mTimerDeviceAttrGetter = new Timer();
                    mTimerDeviceAttrGetter.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            letSdkRefreshDeviceAttr();
                        }
                    }, 1000, 5000);
                }else{
                    // Every failure path stops polling so no refresh runs against a device that is
                    // not connected.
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
    private boolean isDeviceConectSuccess() {
        uSDKDeviceStatusConst status = null;
        if(uDevice != null){
            status = uDevice.getStatus();
            // Both connected and ready count as connected.
            return status.equals(uSDKDeviceStatusConst.STATUS_CONNECTED) || status.equals(uSDKDeviceStatusConst.STATUS_READY);
        }
        return false;
    }
	@Override
	public boolean startCmd(String key, String value) {
		return startCmd(key, value, true);
	}
	public boolean startCmd(final String name, final String value,
			boolean showErrorToast) {
		arr = this.arr;
		// No command is sent until arr holds at least one entry.
		if (arr == null || arr.size() == 0) {
			return false;
		}

		if ((mac == null) || mac.equals("")) {
			return false;
		}

		uDevice = mDeviceManager.getDevice(mac);
		if (uDevice != null) {
			if (isConnected(uDevice)) {
				// The write runs on a new thread. A true result only means it was queued, not that
				// the device accepted it.
				new Thread(new Runnable() {
					@Override
					public void run() {
						List<uSDKDeviceAttribute> attrs = new ArrayList<uSDKDeviceAttribute>();
						uSDKDeviceAttribute attr = new uSDKDeviceAttribute(name, value);
						attrs.add(attr);

						// getAllProperty goes through execOperation with an empty argument list
						// instead of a write.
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
							// After each write, devStatus is reloaded from getStatus whatever the
							// result. If that throws, the old map is kept.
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
				// The error is shown only when the caller asks for it; false is returned either
				// way.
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
		// Stays null until the first status load, so every getter falls back until then.
		if(devStatus!=null){
			return devStatus.get(key);
		}
		return null;
	}
	@Override
	public boolean getBooleanAttr(Object key) {
		try {
			// Boolean.valueOf gives true only for "true" in any case. null or any other text gives
			// false.
			return Boolean.valueOf(getStringAttr(key));
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	@Override
	public int getIntAttr(Object key, int defaultValue) {
		try {
			// A missing key, text such as "2.5" or a value beyond int range throws and falls back
			// to defaultValue; "25" gives 25.
			return Integer.valueOf(getStringAttr(key));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return defaultValue;
	}
}
