/*
 * Wraps the device SDK for the app. It starts and stops the SDK, registers a Handler for
 * device-list changes, picks a current device, and routes subscription, commands and attribute
 * reads through an ItemControlManager. Nearly every field is static, so all instances share the
 * device list, the current device, the Handler, the context and the last SDK result, and each
 * constructor resets these for every instance. A typical order is: construct, call beginSdk to
 * start the SDK off-thread and subscribe the Handler to list changes, then call a subscription
 * method to create the ItemControlManager and log in, and only then send commands or read values.
 */
package ellatia.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;

import com.galdarix.app.smartwater.net.bean.DeviceBean;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;
import com.galdarix.uhome.usdk.api.uSDKDeviceConfigInfo;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;
import com.galdarix.uhome.usdk.api.uSDKDeviceTypeConst;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;
import com.galdarix.uhome.usdk.api.uSDKManager;
import com.galdarix.uhome.usdk.api.uSDKNotificationCenter;
import com.galdarix.uhome.usdk.api.uSDKTransparentMessage;
import com.telravan.haier.gradewine.AppContext;
import com.telravan.haier.gradewine.tool.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ellatia.consts.Const;
import ellatia.data.UsdkData;
import ellatia.task.DeviceCallBack;
import ellatia.task.DeviceControlTask;

/**
 * 控制管理器
 */
public class ControlManager {
	/**
	 * Shared device list. Each constructor replaces it with an empty list and saveDeviceDataList
	 * swaps it in. subscriptionDevice and unSubscribeDevice fall back to AppContext.device when it
	 * is null or empty.
	 */
	public static ArrayList<uSDKDevice> devicelist;
	public static uSDKDeviceManager mDeviceManager;
	private static uSDKManager mUsdkManager;
	private static uSDKErrorConst mCommond_result;
	private static DeviceControlTask mDeviceControlTask;
	/**
	 * The current device. getuDevice, getMacSDKDevice, subscriptionDevice and unSubscribeDevice
	 * all overwrite it. The group-command and attribute-read methods read it right after calling
	 * getuDevice.
	 */
	private static uSDKDevice mCurrentDevice;
	private static UsdkData mUsdkData;
	private static Handler mHandler;
	private static StartSdkThread mThread;
	/**
	 * True while a start thread runs. Together with mThread's state, it keeps the begin methods
	 * from starting a second thread.
	 */
	private static volatile boolean isRunning;
	public static String Tag = "ControlManager";
	public static ItemControlManager mItemControlManager;
	public static boolean isConfigMode=false;
	private static Context context;
	private static String defaultIP;
	
	/**
	 * Both constructors set the static context, and startSdk and every ItemControlManager built
	 * here use that value.
	 */
	public ControlManager(Context context) {
		// Delegating with a null Handler replaces the shared Handler with null. setControlHandler
		// must supply one before results can be posted.
		this(context, null);
		this.context = context;
		devicelist = new ArrayList<uSDKDevice>();
	}

	public ControlManager(Context context, Handler mHandler) {
		this.context = context;
		this.mHandler = mHandler;
		devicelist = new ArrayList<uSDKDevice>();
		// 获取SDK实例
		mUsdkManager = uSDKManager.getSingleInstance();

		// 获取DEVICE实例
		mDeviceManager = uSDKDeviceManager.getSingleInstance();

		// 获取DATA实例
		mUsdkData = UsdkData.getInstance();
	}

	/**
	 * Replaces the shared Handler and builds a fresh ItemControlManager bound to it. Later command
	 * and read calls then go through that manager.
	 */
	public void setControlHandler(Handler mHandler)
	{
		this.mHandler=mHandler;
		//初始化控制服务类
		mItemControlManager = new ItemControlManager(context,mHandler);
	}
	public uSDKDeviceManager getDeviceManager()
	{
		return mDeviceManager;
	}
	protected void unSubscribeDeviceList()
	{
		uSDKNotificationCenter.defaultCenter().unSubscribeDeviceListChanged();
	}
	/**
	 * 按类型标识选出当前设备
	 */
	public void subscriptionDevice() {
		// Adopts AppContext.device only when the shared list is null or empty and that list
		// exists.
		if((devicelist==null || devicelist.size()==0) && AppContext.device != null){
			AppContext.getInst();
			devicelist = AppContext.device;
		}
		int size = devicelist.size();
		// The scan does not break, so when several devices match AppContext.typeIdentifier the
		// last one becomes current. With no match, the current device is left as it was.
		for(int i =0;i<size;i++){
			if(AppContext.typeIdentifier.equals(devicelist.get(i).getTypeIdentifier().toString())){
				mCurrentDevice = devicelist.get(i);
			}
		}
	}
	
	/**
	 * @param type
	 *            注销订阅该类型的设备
	 */
	public void unSubscribeDevice(String type) {
		if((devicelist==null || devicelist.size()==0) && AppContext.device != null){
			AppContext.getInst();
			devicelist = AppContext.device;
		}
		int size = devicelist.size();
		for(int i =0;i<size;i++){
			// Every device whose type string equals the argument becomes current, is unsubscribed
			// from device messages, and has its attributes rendered with no change list. This
			// needs mItemControlManager to exist already.
			if(type.equals(devicelist.get(i).getType().toString())){
				mCurrentDevice = devicelist.get(i);
				unSubscriptionManager(mCurrentDevice);
				Log.e(Tag, "mCurrentDevice.getType()="+mCurrentDevice.getType());
				initAttrLists(mCurrentDevice, null);
			}
		}
	}

	/**
	 * 获取当前的设备
	 */
	public uSDKDevice getSDKDevice1() {
		uSDKDevice device = null;
		// Resolves the first server DeviceBean whose type identifier matches through
		// getMacSDKDevice, which also sets mCurrentDevice. Returns null when the server list is
		// null or empty, or when nothing matches.
		List<DeviceBean> deviceList=AppContext.deviceList;
		if(null!=deviceList&&!deviceList.isEmpty()){
			for (int i = 0; i < deviceList.size(); i++) {
				if(AppContext.typeIdentifier.equals(deviceList.get(i).getTypeBean().getTypeIdentifier())){
					String mac=deviceList.get(i).getMac();
					device=getMacSDKDevice(mac);
					break;
				}
			}
		}else{
			return null;
		}
		return device;
	}
	
	/**
	 * 根据mac获取SDKdevice
	 * 
	 * @param mDeviceMac
	 */
	public uSDKDevice getMacSDKDevice(String mDeviceMac) {
		// The same lookup is tried up to three times, stopping as soon as one returns a device.
		// The result, which may be null, becomes the current device.
		mCurrentDevice= uSDKDeviceManager.getSingleInstance()
				.getDeviceByMac(mDeviceMac);
		if(null==mCurrentDevice){
			mCurrentDevice=uSDKDeviceManager.getSingleInstance()
					.getDeviceByMac(mDeviceMac);
		}
		if(null==mCurrentDevice){
			mCurrentDevice=uSDKDeviceManager.getSingleInstance()
					.getDeviceByMac(mDeviceMac);
		}
		return mCurrentDevice;
	}

	/**
	 * 清空数据
	 */
	public void clearDeviceDataList() {
		if(devicelist!=null){
			devicelist.clear();
		}
	}

	/**
	 * 保存数据
	 */
	public void saveDeviceDataList(ArrayList<uSDKDevice> dList) {
		// Keeps a reference to the caller's list, so later changes through either reference,
		// including clearDeviceDataList, affect both.
		devicelist = dList;
	}

	/**
	 * 订阅设备
	 * 
	 * @param mDeviceMac
	 */
	public void subscriptionManager(String mDeviceMac) {
		// Each call replaces the shared ItemControlManager with a new one bound to the shared
		// context and Handler, then logs in to and subscribes the given MAC.
		mItemControlManager = new ItemControlManager(context, mHandler);
		mItemControlManager.subscribeDevice(mDeviceMac);
	}

	/**
	 * 订阅当前的设备
	 */
	public void subscriptionManager() {
		uSDKDevice device = getuDevice();
		if(null != device){
			// Looper.prepare gives the calling thread a message loop, which the new manager's
			// internal Handler needs. Android throws if the thread already has a Looper, so this
			// overload suits a worker thread without one.
			Looper.prepare();
			mItemControlManager = new ItemControlManager(context,mHandler);
			mItemControlManager.subscribeDevice(device.getDeviceMac());
		}

	}

	/**
	 * 注销订阅当前的设备
	 */
	public void unSubscriptionManager(uSDKDevice mCurrentDevice) {
		// The refreshed current device is ignored here: the MAC comes from the parameter, which
		// shadows the static field. mItemControlManager is dereferenced directly, so it must
		// already exist.
		getuDevice();
		mItemControlManager.unSubscribeDevice(mCurrentDevice.getDeviceMac());
	}

	/**
	 * 发送组合命令集合数据
	 * 
	 * @param nameList
	 * @param valueList
	 * @param mContext
	 */
	public void sendCommandListGroup(ArrayList<String> nameList,
			ArrayList<String> valueList, Context mContext) {
		// Refreshing first sends the group to the freshly chosen current device. Without an
		// ItemControlManager nothing is sent.
		getuDevice();
		if (null != mItemControlManager) {
			mItemControlManager.sendCommandListGroup(mCurrentDevice, nameList,
					valueList, mContext);
		}

	}

	/**
	 * 发送命令数据
	 * 
	 * @param deviceKey
	 * @param value
	 * @param mContext
	 * @param mDevice
	 */
	public void sendCommand(String deviceKey, String value, Context mContext,
			uSDKDevice mDevice) {
		// The current device is refreshed, but the command goes to mDevice exactly as passed in.
		getuDevice();
		if (null != mItemControlManager) {
			mItemControlManager.sendCommand(mDevice, deviceKey, value,
					mContext);
		}
	}
	
	/**
	 * 发送组合命令数据
	 * 
	 * @param commandLists
	 * @param groupName 
	 */
	public void sendGroupCommand(ArrayList<uSDKDeviceAttribute> commandLists, String groupName) {
		// As with the list variant, the attributes go to the current device chosen by getuDevice,
		// and nothing is sent without an ItemControlManager.
		getuDevice();
		if (null != mItemControlManager) {
			mItemControlManager.sendGroupCommand(mCurrentDevice, commandLists,groupName);
		}
	}

	/**
	 * 获取当前设备
	 * 
	 */
	public uSDKDevice getuDevice() {
		// Uses the MAC saved under "bindDevice" if the server list contains it; otherwise it uses
		// the first server entry's MAC. Example: server MACs [A, B] with saved B gives B, and
		// saved C gives A. If the server list is null or empty, or no SDK device has that MAC, the
		// previous current device is returned.
		List<DeviceBean> serverDeviceList=AppContext.deviceList;
		if (null != serverDeviceList && serverDeviceList.size() > 0) {
			String saveMac=SharedPreferencesUtil.getInstance().getString("bindDevice");
			String newMac="";
			for (int i = 0; i < serverDeviceList.size(); i++) {
				DeviceBean tempDevice = serverDeviceList.get(i);
				String mac=tempDevice.getMac();
				if(mac.equals(saveMac)){
					newMac=mac;
				}
			}
			if("".equals(newMac)){
				DeviceBean tempDevice = serverDeviceList.get(0);
				newMac=tempDevice.getMac();
			}
			// Only SDK devices already in the shared list are considered. The loop does not break,
			// so the last device with that MAC wins.
			if (null != devicelist && !devicelist.isEmpty()) {
				// 存在设备
				for (uSDKDevice tempDevice : devicelist) {
					String deviceMac = tempDevice.getDeviceMac();
					if (newMac.equals(deviceMac)) {
						mCurrentDevice = tempDevice;
					}
				}
			}

		}
		return mCurrentDevice;

	}

	/**
	 * 通过 key 获取设备属性值
	 * 
	 * @param deviceKey
	 * @return
	 */
	public String getDeviceAttrvalue(String deviceKey) {
		String attrValue=null;
		// Returns null when no ItemControlManager exists. Otherwise it returns the manager's
		// lookup on the current device, which is null when that device or the key is absent.
		getuDevice();
		if (null != mItemControlManager) {
			attrValue= mItemControlManager.getDeviceAttrvalue(mCurrentDevice,
					deviceKey);
		}
		return attrValue;
	}

	/**
	 * 生成设备属性列表的HTML文本，变化的属性高亮显示
	 * 
	 * @param device
	 * @param changlist
	 * @return
	 */
	public Spanned initAttrLists(uSDKDevice device, HashMap<String, uSDKDeviceAttribute> changlist) {
		Spanned spanned = null;
		if (null != device) {
			Map<String, uSDKDeviceAttribute> maps = device.getAttributeMap();
			if (null != maps && maps.size() > 0) {
				StringBuilder builder = new StringBuilder();
				// Changed attributes are written first in magenta and removed from the map
				// returned by the device, so they are not listed twice; the rest follow as plain
				// lines. Example: attributes {a:1, b:2} with change {b:3} give b:3 in color, then
				// a:1. Null change entries are skipped.
				if (null != changlist && changlist.size() > 0) {
					Log.e(Tag, "changlist.size()----" + changlist.size());
					for (Map.Entry<String, uSDKDeviceAttribute> entry : changlist.entrySet()) {
						uSDKDeviceAttribute attr = entry.getValue();
						if (null != attr) {
							// Display names come from UsdkData. A null lookup falls back to the
							// raw attribute name.
							String attrName = mUsdkData.getDeviceAttrName(attr.getAttrname());
							if (null == attrName) {
								attrName = attr.getAttrname();
							}
							builder.append("<font color='#ff00ff'>" + attrName + ":"
									+ attr.getAttrvalue() + "</font><br>");
							maps.remove(attr.getAttrname());
						}
					}
					for (Map.Entry<String, uSDKDeviceAttribute> entry : maps.entrySet()) {
						uSDKDeviceAttribute attr = entry.getValue();
						String attrName = mUsdkData.getDeviceAttrName(attr.getAttrname());
						if (null == attrName) {
							attrName = attr.getAttrname();
						}
						builder.append(attrName + "  :  " + attr.getAttrvalue() + "<br>");
					}
				} else {
					for (Map.Entry<String, uSDKDeviceAttribute> entry : maps.entrySet()) {
						uSDKDeviceAttribute attr = entry.getValue();
						String attrName = mUsdkData.getDeviceAttrName(attr.getAttrname());
						if (null == attrName) {
							attrName = attr.getAttrname();
						}
						builder.append(attrName + "  :  " + attr.getAttrvalue() + "<br>");
					}
				}
				// Html.fromHtml turns the font and br tags into styled text. The method returns
				// null when the device is null or has no attributes.
				spanned = Html.fromHtml(builder.toString());
			}
		}
		return spanned;
	}

	/*
	 * initstartSdk start
	 */

	private class StartSdkThread extends Thread {
		/**
		 * Runs startSdk off the calling thread and holds isRunning true for its duration.
		 */
		@Override
		public void run() {
			super.run();
			isRunning = true;
			ControlManager.this.startSdk();
			isRunning = false;
		}
	}
	/**
	 * Same as StartSdkThread, but runs justStartSdk, which does not subscribe to list changes.
	 */
	private class StartSdkThread1 extends Thread {
		@Override
		public void run() {
			super.run();
			isRunning = true;
			ControlManager.this.justStartSdk();
			isRunning = false;
		}
	}

	/**
	 * 启动SDK
	 */
	public void beginSdk() {
		// Starts a thread only when none is flagged running and the tracked thread is absent or
		// terminated, so calls made while startup is in progress are ignored.
		if (!isRunning
				&& (mThread == null || mThread.getState() == Thread.State.TERMINATED)) {
			mThread = new StartSdkThread();
			mThread.start();
		}
	}
	/**
	 * 启动SDK
	 */
	public void beginSdk1() {
		if (!isRunning
				&& (mThread == null || mThread.getState() == Thread.State.TERMINATED)) {
			// Sets isRunning before start, ahead of the thread setting it itself. The thread is
			// held in a local that shadows mThread, so only isRunning guards against repeat calls.
			isRunning = true;
			StartSdkThread1 mThread=new StartSdkThread1();
			mThread.start();
		}
	}

	/**
	 * Starts the SDK with the shared context and posts MSG_SDK_RESULT only on success and only
	 * when a Handler exists. The result's value is returned either way.
	 */
	public String justStartSdk() {
		// 启动SDK
		mCommond_result = mUsdkManager.startSDK(context);

		// 打印SDK启动日志
		if (mCommond_result == uSDKErrorConst.RET_USDK_OK) {
			if (mHandler != null) {
				mHandler.obtainMessage(Const.MSG_SDK_RESULT,
						"\u542f\u52a8SDK:" + mCommond_result.getValue()).sendToTarget();
			}
		}
		return mCommond_result.getValue();
	}
	
	public String startSdk() {
		// 启动SDK
		mCommond_result = mUsdkManager.startSDK(context);

		// 打印SDK启动日志
		if (mCommond_result == uSDKErrorConst.RET_USDK_OK) {
			if (mHandler != null) {
				mHandler.obtainMessage(Const.MSG_SDK_RESULT,
						"\u542f\u52a8SDK:" + mCommond_result.getValue()).sendToTarget();
			}
		}
		Log.e("mHandler", "mHandler");
		// Subscribes the shared Handler for all device types whether or not startup succeeded.
		uSDKNotificationCenter.defaultCenter().subscribeDeviceListChanged(
				mHandler, uSDKDeviceTypeConst.ALL_TYPE);
		return mCommond_result.getValue();
	}
	/**
	 * 重新设备列表注册分发监听
	 */
	public void reSubscribeDeviceListChanged()
	{
		// Registers whichever Handler is shared at call time for list changes of all device types.
		uSDKNotificationCenter.defaultCenter().subscribeDeviceListChanged(
				mHandler, uSDKDeviceTypeConst.ALL_TYPE);
	}

	/**
	 * 停止SDK
	 */
	public String stopSdk() {
		// SDK停止
		mCommond_result = mUsdkManager.stopSDK();
		
		// 打印SDK停止日志
		if (mCommond_result != null) {
			Log.e(Tag, "mCommond_result   \u505c\u6b62SDK:" + mCommond_result.getValue());
		}
		// Stores the stop result as the shared last result, logging it only when it is non-null.
		return mCommond_result.getValue();
	}

	/**
	 * These accessors forward to the given device without checks, so a null device causes a
	 * NullPointerException.
	 */
	public String getDeviceMac(uSDKDevice mUSDKDevice) {
		return mUSDKDevice.getDeviceMac();
	}

	public String getEProtocolVer(uSDKDevice mUSDKDevice) {
		return mUSDKDevice.getEProtocolVer();
	}

	public String getSmartLinkDevfileVersion(uSDKDevice mUSDKDevice) {
		return mUSDKDevice.getSmartLinkDevfileVersion();
	}

	public String getSmartLinkHardwareVersion(uSDKDevice mUSDKDevice) {
		return mUSDKDevice.getSmartLinkHardwareVersion();
	}

	public String getSmartLinkPlatform(uSDKDevice mUSDKDevice) {
		return mUSDKDevice.getSmartLinkPlatform();
	}

	public String getSmartLinkSoftwareVersion(uSDKDevice mUSDKDevice) {
		return mUSDKDevice.getSmartLinkSoftwareVersion();

	}

	public uSDKDeviceStatusConst getStatus(uSDKDevice mUSDKDevice) {
		return mUSDKDevice.getStatus();
	}

	public uSDKTransparentMessage getTransparentMessage(uSDKDevice mUSDKDevice) {
		return mUSDKDevice.getTransparentMessage();
	}

	public uSDKDeviceTypeConst getType(uSDKDevice mUSDKDevice) {
		return mUSDKDevice.getType();
	}

	public String getTypeIdentifier(uSDKDevice mUSDKDevice) {
		return mUSDKDevice.getTypeIdentifier();
	}

	/**
	 * Builds a DeviceCallBack carrying the remote server credentials and the target device, then
	 * runs a DeviceControlTask with it.
	 */
	public void setRemoteLogin(String et_username, String et_password,
			String et_ip, int et_port, String et_session, uSDKDevice mSdkDevice) {

		DeviceCallBack callback = new DeviceCallBack() {

			/**
			 * 任务开始.
			 */
			@Override
			public void onTaskStart() {

				// Logs the previous shared result, since the new one is set only in onTaskFinish.
				Log.e(Tag, "onTaskStart" + String.valueOf(mCommond_result));

			}

			/**
			 * 任务结束
			 * 
			 * @param result
			 */
				@Override
				public void onTaskFinish(uSDKErrorConst result,
						uSDKDeviceConfigInfo currentInfo) {
					// Writes into the shared last result, which a later start or stop call
					// overwrites.
					mCommond_result = result;
					Log.e(Tag, "setRemoteLogin" + String.valueOf(mCommond_result));
					System.out.println(String.valueOf(mCommond_result) + "-------------------------------mCommond_result");
					if (mCommond_result != null) {
						Log.e(Tag, "onTaskFinish" + String.valueOf(mCommond_result));
					}	
					
					
				}

	
			
		};
		
		// 远程时的服务器用户信息
		callback.userName = et_username;
		callback.password = et_password;
		callback.ip = et_ip;
		callback.port = et_port;
		callback.session = et_session;
		callback.mSdkDevice = mSdkDevice;
		System.out.println("---------------mDeviceControlTask----------------");
		// Each call replaces the tracked task. It is executed with the single code REMOTE_LOGIN_TASK.
		mDeviceControlTask = new DeviceControlTask(context, callback, mHandler);
		mDeviceControlTask.execute(new Integer[]{Integer.valueOf(DeviceControlTask.REMOTE_LOGIN_TASK)});
	
	
	}

}
