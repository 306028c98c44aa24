/*
 * Manages one device's subscription on behalf of ControlManager. It logs in to a device by MAC
 * through a LoginDeviceTask, receives SDK pushes on an internal Handler, and forwards each one to
 * the caller's Handler under its own message codes. After a successful login, the SDK device is
 * looked up, stored in AppContext.mUSDKDevice, and its attributes are passed to initDeviceInfo.
 */
package ellatia.manager;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.galdarix.uhome.usdk.api.MessageSubscriber;
import com.galdarix.uhome.usdk.api.uSDKBusinessMessage;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceAlarm;
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;
import com.galdarix.uhome.usdk.api.uSDKNotificationCenter;
import com.telravan.haier.gradewine.AppContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import ellatia.consts.Const;
import ellatia.service.BaseControl;
import ellatia.task.LoginCallBack;
import ellatia.task.LoginDeviceTask;

public class ItemControlManager extends BaseControl {

	private Context context;
	private Handler mHandler;
	private uSDKDevice mDevice;
	private String mDeviceMac;
	private int mCurrentType;
	public String Tag="ItemControlManager";

	/**
	 * @param context
	 * @param mHandler
	 *            初始化
	 */
	public ItemControlManager(Context context, Handler mHandler) {
		this.context=context;
		this.mHandler = mHandler;
		Log.e(Tag, "mDeviceMac------");
		
		
		
	}

	// 处理设备订阅后推送的消息
	private Handler mSubHandler = new Handler() {
		// The no-argument Handler constructor binds to the Looper of the thread that builds this
		// object. That thread needs a Looper, which is why the no-argument subscriptionManager
		// prepares one first.
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {

			// 设备状态改变消息
			case MessageSubscriber.MSG_DEVICE_STATUS:
				Log.e(Tag, "DEVICE_STATUS_CHANGED_NOTIFY  mDevice-->");
				HashMap<String, uSDKDeviceStatusConst> statusMap=(HashMap<String, uSDKDeviceStatusConst>)msg.obj;
				// Status maps reach the caller's Handler unchanged as code 102.
				mHandler.obtainMessage(102, statusMap).sendToTarget();
				break;

			// 设备属性变化消息
			case MessageSubscriber.MSG_DEVICE_ATTRIBUTES:
				Log.e(Tag, "DEVICE_STATUS_CHANGED_NOTIFY  mDevice-->"
						+ String.valueOf(mDevice));
				if (mDevice != null) {
					
					HashMap<String, HashMap<String, uSDKDeviceAttribute>> maps=(HashMap<String, HashMap<String, uSDKDeviceAttribute>>)msg.obj;
					// Forwards as code 103 only the map under the subscribed device's MAC, which
					// may be null, then passes the device's full attribute map to initDeviceInfo.
					HashMap<String, uSDKDeviceAttribute> nmaps = maps.get(mDevice.getDeviceMac());

					mHandler.obtainMessage(103, nmaps).sendToTarget();

					initDeviceInfo(mDevice.getAttributeMap());
				}
				break;
				//命令数据结果通知
				case 104:
					Log.e(Tag, "DEVICE_STATUS_CHANGED_NOTIFY  mDevice-->");
					HashMap<Integer,HashMap<String, uSDKDeviceAttribute>> cmd_maps = (HashMap<Integer, HashMap<String, uSDKDeviceAttribute>>) msg.obj;
					// Code 104 carries maps keyed by integer. Only the map under key 1000 is
					// forwarded as MSG_DEVICE_OPERATION_ACK_NOTIFY and then passed to
					// initDeviceInfo.
					HashMap<String,uSDKDeviceAttribute> res_maps=cmd_maps.get(1000);
					mHandler.obtainMessage(Const.MSG_DEVICE_OPERATION_ACK_NOTIFY, res_maps).sendToTarget();
					initDeviceInfo(res_maps);
					break;
					
				// 设备报警通知
				case MessageSubscriber.MSG_DEVICE_ALARM:
					HashMap<String, ArrayList<uSDKDeviceAlarm>> alarmList =(HashMap<String, ArrayList<uSDKDeviceAlarm>>)msg.obj;
					mHandler.obtainMessage(Const.MSG_ALARM_NOTIFY, alarmList).sendToTarget();
					break;
					
				// 业务消息通知
				case MessageSubscriber.MSG_BUSINESS:
					uSDKBusinessMessage bussiness =(uSDKBusinessMessage)msg.obj;
			        int cmdNo =bussiness.getCommand();
			        String devivceMac =bussiness.getDeviceMac();
			        byte[] messageContent =bussiness.getMessageContent();
			        // The content is decoded with the platform default charset only for the
			        // console print. The caller receives the whole message object as code 109.
			        String msgStr = new String(messageContent);
			        
			        mHandler.obtainMessage(109, bussiness).sendToTarget();
			        System.out.println("BUSINESS_MESSAGE_NOFIFY-----------------------------------"+msgStr);
					break;
			}
		}
	};

	public void notifyMessage(String title, String message) {
	}

	/**
	 * 订阅设备
	 */
	public void subscribeDevice(final String mDeviceMac) {
		// The MAC is stored even when empty, but login is attempted only for a non-empty one.
		this.mDeviceMac = mDeviceMac;
		if(!TextUtils.isEmpty(mDeviceMac)){
			onLoginHeating(mDeviceMac);
		}

	}

	/**
	 * 注销设备
	 * 
	 * @param mDeviceMac
	 */
	public void unSubscribeDevice(String mDeviceMac) {
		ArrayList<String> mac = new ArrayList<String>();
		mac.add(mDeviceMac);
		// The SDK call takes a list, so the single MAC is wrapped in one.
		uSDKNotificationCenter.defaultCenter().unSubscribeDeviceMessage(mac);
	}
	/**
	 * 登录设备
	 * 订阅设备，获取指定设备的当前详细状态
	 */
	public void onLoginHeating(final String mDeviceMac) {
		// A new login starts only if no task exists or the previous one has FINISHED, so calls
		// made during a running login are dropped.
		if (mLoginDeviceTask == null
				|| mLoginDeviceTask.getStatus() == AsyncTask.Status.FINISHED) {
			Log.e(Tag, "mDevice-------" + mDevice);
			LoginCallBack callBack = new LoginCallBack() {

				@Override
				public void onTaskFinish(uSDKErrorConst result) {
					System.out.println("\u6267\u884c\u8bbe\u5907\u8ba2\u9605\uff1a\uff0b\uff0b\uff0b"
							+ result.getValue());
					if (uSDKErrorConst.RET_USDK_OK == result) {

						// Going through the app's ControlManager also makes this device that
						// manager's current device. Without it, up to three direct lookups are
						// tried.
						if (AppContext.mControlManager != null) {
							mDevice = AppContext.mControlManager.getMacSDKDevice(mDeviceMac);
						} else {
							
							mDevice = uSDKDeviceManager.getSingleInstance().getDeviceByMac(mDeviceMac);
							if(null==mDevice){
								mDevice = uSDKDeviceManager.getSingleInstance().getDeviceByMac(mDeviceMac);
							}
							if(null==mDevice){
								mDevice = uSDKDeviceManager.getSingleInstance().getDeviceByMac(mDeviceMac);
							}
							
						}
						
						if (mDevice != null) {
							AppContext.mUSDKDevice=mDevice;
							System.out.println("\u8ba2\u9605\u6210\u529f\u4e4b\u540e\uff0c\u8bbe\u5907\u72b6\u6001\uff1a"+mDevice.getStatus());
							initDeviceInfo(mDevice.getAttributeMap());
						}
					} else {
						// Failures go to the caller's Handler as code 105 with the result value.
						mHandler.obtainMessage(105, "\u8bbe\u5907\u767b\u5f55:" + result.getValue()).sendToTarget();
					}
				}
			};

			mLoginDeviceTask = new LoginDeviceTask(mSubHandler, callBack);
			mLoginDeviceTask.execute(mDeviceMac);

		}
	}
	/**
	 * 初始化设备界面状态
	 * 
	 * @param attrs
	 */
	@Override
	public void initDeviceInfo(Map<String, uSDKDeviceAttribute> attrs) {

		// Derives isOpen from two attributes, checked in order, so a match on the second leaves it
		// false. The flag stays local to this method.
		if (attrs != null && attrs.size() > 0) {
			boolean isOpen = false;
			Log.e(Tag, "initDeviceInfo");
			if(attrs.get("219001")!=null && "219001".equals(attrs.get("219001").getAttrvalue())){
				Log.e(Tag, "initDeviceInfo");
				isOpen =true;
			}
			if(attrs.get("219002")!=null && "219002".equals(attrs.get("219002").getAttrvalue())){
				Log.e(Tag, "initDeviceInfo");
				isOpen =false;
			}
		}
	}
	
	/**
	 * 获取当前值
	 * 
	 * @param mDevice
	 * @param deviceKey
	 */
	public String getDeviceAttrvalue(uSDKDevice mDevice , String deviceKey) {
		String attrValue=null;
		// Returns null for a null device or an absent key. The attribute map is fetched again for
		// each access.
		if(null !=mDevice){
			Log.e(Tag, "getDeviceAttrvalue"+mDevice.getAttributeMap().get(deviceKey));
			if (mDevice.getAttributeMap().get(deviceKey) != null) {
				attrValue= mDevice.getAttributeMap().get(deviceKey).getAttrvalue();
			}
		}
		return attrValue;
		
	}
}
