/*
 * Runs as an Android service that starts the device SDK through a shared ControlManager, finds the
 * PMS server address over the network and logs the first known device in remotely. SDK callbacks
 * arrive at Myhandler keyed by msg.what. Depending on the code, it subscribes to a device MAC,
 * refreshes the visible page, or stores alarms and business messages through DBMessageUtil. Stored
 * messages are announced with a "message_broadcastreceiver" broadcast and then shown as a dialog
 * or a notification. getPMS writes AppContext.PMS_URL on a background thread, and setRemoteLogin
 * then parses that URL into ip and port. State is shared through AppContext statics and the static
 * mControlHandler, which onCreate must set before onStart calls beginSdk.
 */
package ellatia.service;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.example.haierlib.R;
import com.galdarix.app.smartwater.net.bean.DeviceBean;
import com.galdarix.app.smartwater.net.bean.DeviceTypeBean;
import com.galdarix.app.smartwater.net.bean.DeviceVersionBean;
import com.galdarix.uhome.usdk.api.uSDKBusinessMessage;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceAlarm;
import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;
import com.galdarix.uhome.usdk.api.uSDKDeviceTypeConst;
import com.galdarix.uhome.usdk.api.uSDKNotificationCenter;
import com.iss.httpclient.core.HttpRequestException;
import com.iss.utils.LogUtil;
import com.telravan.haier.gradewine.AppContext;
import com.telravan.haier.gradewine.activity.MessageDetailActivity;
import com.telravan.haier.gradewine.bean.MessageBean;
import com.telravan.haier.gradewine.bean.PMSResult;
import com.telravan.haier.gradewine.bean.request.GetVintageRequest;
import com.telravan.haier.gradewine.bean.request.PMSBeanRequest;
import com.telravan.haier.gradewine.db.DBMessageUtil;
import com.telravan.haier.gradewine.db.MsgBean;
import com.telravan.haier.gradewine.dialog.SimpleDialog;
import com.telravan.haier.gradewine.dialog.SimpleDialogActivity;
import com.telravan.haier.gradewine.fragment.MainContentFragment;
import com.telravan.haier.gradewine.net.IssAsyncTask;
import com.telravan.haier.gradewine.net.IssNetLib;
import com.telravan.haier.gradewine.net.NetWorkUtils;
import com.telravan.haier.gradewine.tool.DateTimeUtils;
import com.telravan.haier.gradewine.tool.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ellatia.consts.ConstAlarm;
import ellatia.consts.ConstMethod;
import ellatia.manager.ControlManager;
import ellatia.task.LoginDeviceTask;

public class StartSdkService extends Service {

	/**
	 * Extra key written by actionRemotLoginUsdkDevice; onStart compares its value with
	 * ACTION_REMOTE_LOGIN_USDK_DEVCIE to decide whether to run a second PMS lookup.
	 */
	private static final String ACTION_REMOTE_LOGIN = "_remote_login_usdkDevcie";
	public static  final  String ACTION_REMOTE_LOGIN_USDK_DEVCIE="_startSdkService_do_remoteLogin";


	public static String state;
	private Handler handler = new Handler();
	/**
	 * Latest device list delivered with message 101.
	 */
	private ArrayList<uSDKDevice> device;
	/**
	 * Device delivered with message 106, whose attribute lists are initialised right away.
	 */
	public uSDKDevice mCurrentDevice;
	/**
	 * Every alarm batch in message 105 appends a newline plus that batch's text here; nothing in
	 * this class clears it.
	 */
	private String oldAlarmContent = "";
	SimpleDialog simpleDialog = null;

	/**
	 * Set only when setRemoteLogin splits the PMS URL into exactly two parts, so a URL that fails
	 * to split leaves the previous value in place.
	 */
	private String ip;

	private String port;

	/**
	 * Static, so that setRemoteLogin, LoginDeviceTask and the 110 branch all post to the same
	 * handler.
	 */
	public static Myhandler mControlHandler;
	private SharedPreferencesUtil spUtil;

	@Override
	public void onCreate() {
		super.onCreate();
		// The handler is created first so the manager already has a target for SDK events when
		// onStart calls beginSdk.
		mControlHandler = new Myhandler();
		AppContext.mControlManager = new ControlManager(
				getApplicationContext());
		AppContext.mControlManager.setControlHandler(mControlHandler);
		spUtil = SharedPreferencesUtil.getInstance();
	}

	@Deprecated
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		// SDK start and the first PMS lookup happen on every start call, including a restart with
		// no intent.
		AppContext.mControlManager.beginSdk();
		getPMS();
        // The system may pass a null intent when it restarts the service; only the extra check is
        // skipped in that case.
        if (null == intent) return;
		String action = intent.getStringExtra(ACTION_REMOTE_LOGIN);
		// Starts made through actionRemotLoginUsdkDevice launch a second getPMS thread in addition
		// to the one above.
		if (ACTION_REMOTE_LOGIN_USDK_DEVCIE.equals(action)) {
			getPMS();
		}


	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		// Only the SDK is stopped; the static handler and AppContext.mControlManager stay
		// assigned.
		AppContext.mControlManager.stopSdk();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding returns no interface, so callers interact only through startService and the
		// static fields.
		return null;
	}

	@SuppressLint("HandlerLeak")
	public class Myhandler extends Handler {

		/**
		 * Holds the sequence value for the next stored row: the DB row count plus one, recomputed
		 * before every insert.
		 */
		private int messageCount;
		private String time;
		private String alarmMessageId;
		private String content;
		private String title;

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// SDK started
			case 110: {
				LogUtil.d("info", "<i>开启SDK返回值................ok" + msg.obj);
				// The PMS lookup runs only when a network is available; subscription below
				// proceeds either way.
				if (NetWorkUtils.isNetworkAvailable(getApplicationContext())) {
					getPMS();
				}

				String deviceMac;
				// MAC choice: the first server-side device if the list is non-empty, else the MAC
				// saved under "deviceMac", else the first SDK device in AppContext.device.
				if (null != AppContext.deviceList
						&& AppContext.deviceList.size() > 0) {
					deviceMac = AppContext.deviceList.get(0).getMac();
					if (!TextUtils.isEmpty(deviceMac)) {
						// The MAC is persisted so later 105 and 101 messages can match against it.
						SharedPreferencesUtil.getinstance(
								getApplicationContext()).setDeviceMac(
								"deviceMac", deviceMac);
						// Replaces the manager created in onCreate; the handler must be attached
						// again before subscribing, or events from the new manager would have no
						// target.
						AppContext.mControlManager = new ControlManager(
								getApplicationContext());
						if (null == StartSdkService.mControlHandler) {
							StartSdkService.mControlHandler = new Myhandler();
						}
						AppContext.mControlManager
								.setControlHandler(StartSdkService.mControlHandler);
						AppContext.mControlManager
								.subscriptionManager(deviceMac);
					}

				} else {
					deviceMac = SharedPreferencesUtil.getinstance(
							getApplicationContext()).getDeviceMac("deviceMac",
							"");
					if (!TextUtils.isEmpty(deviceMac)) {
						AppContext.mControlManager
								.subscriptionManager(deviceMac);
					} else {
						if (null != AppContext.device && AppContext.device.size() > 0) {
							if (!TextUtils.isEmpty(AppContext.device.get(0)
									.getDeviceMac())) {
								AppContext.mControlManager
										.subscriptionManager(AppContext.device
												.get(0).getDeviceMac());
							}
						}
					}
				}
				break;
			}

			// business message arrived
			case 109: {

				// The payload is decoded with the platform default charset and handed to the JSON
				// parser; for example, with 4 rows already stored the new row gets count 5.
				final uSDKBusinessMessage bussiness = (uSDKBusinessMessage) msg.obj;
				bussiness.getCommand();
				String currentDate = DateTimeUtils.getCurrentDate();
				bussiness.getDeviceMac();
				byte[] messageContent = bussiness.getMessageContent();
				String msgStr = new String(messageContent);
				int count = DBMessageUtil
						.getMessagesCount(getApplicationContext());
				messageCount = count + 1;
				saveLogicBusinessMessageAndChangeSum(messageCount, msgStr,
						currentDate);
				System.out.println("---------wang-------" + msgStr);
				break;
			}

			// device state changed
			case 102: {

				// The refresh runs only while page position 1 is shown.
				if (null != AppContext.mOnRefreshPageListener
						&& MainContentFragment.currentPagePosition == 1) {
					AppContext.mOnRefreshPageListener.refresh();
				}
				
				
				break;
			}
			case 101: {//获取到设备列表
				// The list is adopted only if some device matches the saved MAC after trimming;
				// when several entries match, saving and refreshing run once per match.
				device = (ArrayList<uSDKDevice>) msg.obj;
				String macId = SharedPreferencesUtil.getinstance(
						getApplicationContext()).getDeviceMac(
						"deviceMac", "").trim();
				for (int i = 0; i < device.size(); i++) {
					if(device.get(i).getDeviceMac().equals(macId)){
						AppContext.device = device;
						AppContext.mControlManager.saveDeviceDataList(device);
						if (null != AppContext.mOnRefreshPageListener && MainContentFragment.currentPagePosition == 1) {
							AppContext.mOnRefreshPageListener.refresh();
						}
					}
				}

				break;
			}
			
			// 设备实时数据
			case 103:
				HashMap obj = (HashMap) msg.obj;
				Log.e("MSG_DEVICE_ATTRIBUTE_CHANGE",
						"MSG_DEVICE_ATTRIBUTE_CHANGE    " + msg.obj);
				// Unlike 101 and 102, attribute changes refresh whatever page is current.
				if (null != AppContext.mOnRefreshPageListener) {
					AppContext.mOnRefreshPageListener.refresh();
				} 

				break;
			// device alarm
			case 105:
				boolean isForeground = true;
				HashMap<String, ArrayList<uSDKDeviceAlarm>> alarmList = (HashMap<String, ArrayList<uSDKDeviceAlarm>>) msg.obj;
				// Alarm lookup key: the saved MAC, else the MAC of AppContext.mUSDKDevice, else
				// null; HashMap accepts a null key.
				String mac = SharedPreferencesUtil.getinstance(
						getApplicationContext()).getDeviceMac("deviceMac", "");
				String deviceMac;
				if (!TextUtils.isEmpty(mac)) {
					deviceMac = mac;
				} else {
					if (AppContext.mUSDKDevice != null) {
						deviceMac = AppContext.mUSDKDevice.getDeviceMac();
					} else {
						deviceMac = null;
					}
				}

				// Alarms are stored and shown only when the "isBinded" preference is true and the
				// device has at least one alarm.
				boolean isBind = spUtil.getBinded("isBinded", false);
				MessageBean messageBean = new MessageBean();

				ArrayList<uSDKDeviceAlarm> deviceAlarmList = alarmList
						.get(deviceMac);
				if (null != deviceAlarmList && deviceAlarmList.size() > 0
						&& isBind) {
					boolean isDBFirstIsAlarmUnlock = false;
					Log.i("StartSdkService", "<i>设备报警: [size]"+deviceAlarmList.size());
					String alarmContent = "";
					for (uSDKDeviceAlarm ala : deviceAlarmList) {
						alarmMessageId = ala.getAlarmMessage();
						time = ala.getAlarmTimestamp();
						content = ConstAlarm.GetAlarmMessage(alarmMessageId);
						Log.i("StartSdkService", "<i>GetAlarmMessage: "+alarmMessageId );
						// Code "508100" is skipped when the first row of page 0 already carries
						// that id, so it is not stored twice in a row at the head of the table.
						if ("508100"
								.equals(alarmMessageId)
								&& isDBFirstIsAlarmUnlock()) {
							isDBFirstIsAlarmUnlock = true;
							continue;
						} else {
							// Each other alarm becomes its own row; messageBean is overwritten
							// each time, so after the loop it describes the last stored alarm.
							int count = DBMessageUtil
									.getMessagesCount(getApplicationContext());
							messageCount = count + 1;
							saveAlarmMessageAndChangeSum(messageCount,
									alarmMessageId, time, content);
							messageBean.setMessageCount(String
									.valueOf(messageCount));
							messageBean.setId(alarmMessageId);
							messageBean.setCreateTime(time);
							messageBean.setIsBrowsed(0);
							messageBean.setTitle(content);
							messageBean.setContent(content);
							messageBean.setType(MessageBean.OSMESSAGE);
							alarmContent += content;
						}
					}

					oldAlarmContent += "\n";
					oldAlarmContent += alarmContent;

					// The test uses the last alarm's id. For example, with the list [A, "508100"]
					// where the second is skipped, A is stored but no dialog or notification
					// appears.
					if ("508100"
							.equals(alarmMessageId) && isDBFirstIsAlarmUnlock) {

					} else {

						// Foreground with a logged-in user shows the dialog activity; foreground
						// without login shows a notification; background shows nothing.
						isForeground = isForeground(getApplicationContext());
						if (isForeground) {
							if (AppContext.isLogin) {
								Intent intent = new Intent(
										getApplicationContext(),
										SimpleDialogActivity.class);
								// Starting an activity from a Service context requires NEW_TASK.
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								intent.putExtra("mTitle",
										messageBean.getContent());
								intent.putExtra("negativeStr", "详情");
								intent.putExtra("positiveStr", "知道了");
								intent.putExtra("messagecount", messageCount);
								intent.putExtra(
										"com.telravan.haier.gradewine.showmessage",
										messageBean);
								intent.putExtra("iamgeId", com.telravan.haier.gradewine.R.drawable.alarm_red);
								startActivity(intent);
							} else {
								showNotification(messageCount, alarmMessageId,
										alarmContent, time);
							}
						}
					}
				}
				break;
			// current device received
			case 106: {
				mCurrentDevice = (uSDKDevice) msg.obj;
				AppContext.mControlManager.initAttrLists(mCurrentDevice, null);
				break;
			}

			default:
				break;
			}
		}

	}

	/**
	 * 保存Message和修改总共报警
	 * 
	 * @param messageCount
	 * @param messageId
	 * @param createTime
	 * @param messageContent
	 */
	public void saveAlarmMessageAndChangeSum(int messageCount,
			String messageId, String createTime, String messageContent) {
		// The content fills both the title and body slots, and the row type is OSMESSAGE.
		MsgBean msgBean = new MsgBean(String.valueOf(messageCount), messageId,
				messageContent, createTime, messageContent,
				MsgBean.OSMESSAGE, "0");
		try {
			// The broadcast sits in the same try block, so a failed insert also suppresses it.
			DBMessageUtil.addMessage(getApplicationContext(), msgBean);
			Intent messageIntent = new Intent();
			messageIntent.setAction("message_broadcastreceiver");
			sendBroadcast(messageIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 保存Message和修改总共报警
	 * 
	 * @param messageCount
	 * @param message
	 * @param createTime
	 */
	public void saveLogicBusinessMessageAndChangeSum(int messageCount,
			String message, String createTime) {
		try {
			// msgtype "0" carries the whole message under msg.head and msg.body; "1" carries only
			// an id in "msg" that is fetched from the server; an empty or other msgtype stores
			// nothing.
			JSONObject object = new JSONObject(message);
			String msgtype = object.optString("msgtype");

            if (TextUtils.isEmpty(msgtype)) return;

            if ("0".equals(msgtype)) {

                // A missing nested object throws a JSONException, which the outer catch absorbs,
                // so nothing is stored or shown.
                JSONObject msg = object.getJSONObject("msg");
                JSONObject head = msg.getJSONObject("head");
                String messageId = head.optString("messageId");
                String messageDate = head.optString("messageDate");

                JSONObject body = msg.getJSONObject("body");
                JSONObject messageContent = body
                        .getJSONObject("messageContent");

                JSONObject title = messageContent.getJSONObject("title");
                String titleText = title.optString("text");
                JSONObject content = messageContent.getJSONObject("content");
                String contentText = content.optString("contentText");
                MsgBean tempMsg = new MsgBean(String.valueOf(messageCount),
                        messageId, titleText, messageDate, contentText,
                        MsgBean.BLMESSAGE, "0");

                try {
                    DBMessageUtil.addMessage(getApplicationContext(), tempMsg);
                    Intent messageIntent = new Intent();
                    messageIntent.setAction("message_broadcastreceiver");
                    sendBroadcast(messageIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("StartSdkService", e.getMessage());
                }
                // The notification is shown even if the insert failed, and its text is the
                // parsed content text.
                showNotification(messageCount, messageId, contentText, createTime);
            } else if ("1".equals(msgtype)) {

                // Here "msg" is read as a plain string id, not as an object.
                String msgId = object.optString("msg");
                if (TextUtils.isEmpty(msgId)) return;
                getMessageContentFromClundById(msgId);
            }
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 判断数据库中的第一条报警
	 * 
	 * @return
	 */
	public boolean isDBFirstIsAlarmUnlock() {
		// Only page 0 is fetched, and only its first row is examined; an empty or null result
		// yields false.
		ArrayList<MsgBean> allMessages = DBMessageUtil
				.getMessagesByPagination(getApplicationContext(), 0);
		if (allMessages != null && allMessages.size() > 0) {
			return "508100".equals(allMessages.get(0)
					.getMsgId());
		} else {
			return false;
		}
	}

	/**
	 * The fetch and insert run asynchronously, so this returns before the message is stored.
	 */
	private void getMessageContentFromClundById(String messageId) {
		GetLongMessageDetail getMessageTask = new GetLongMessageDetail();
		getMessageTask.execute(new String[]{messageId});
	}

	class GetLongMessageDetail extends
			AsyncTask<String, Integer, MsgBean> {

		@Override
		protected MsgBean doInBackground(String... params) {
			GetVintageRequest detailRequest = new GetVintageRequest();
			detailRequest.getJson();
			MsgBean result = null;
			String messageId = params[0];
			// Uses the current AppContext userId and APP_ID; a JSON or HTTP failure returns null,
			// which onPostExecute ignores.
			String userId = AppContext.userId;
			String app_id = AppContext.APP_ID;
			try {
				result = IssNetLib.getInstance(getApplicationContext())
						.getMessage(userId, app_id, messageId);
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (HttpRequestException e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(MsgBean msgBean) {
			super.onPostExecute(msgBean);
			// A result without a msgId is dropped, with no row stored and no broadcast sent.
			if (null == msgBean || null == msgBean.getMsgId()) {
				return;
			}

			try {
				// The count is taken when the result arrives on the main thread, so rows stored
				// meanwhile by the handler are included.
				int count = DBMessageUtil
						.getMessagesCount(getApplicationContext());
				msgBean.setMsgcount(String.valueOf(count + 1));
				DBMessageUtil.addMessage(getApplicationContext(), msgBean);
				Intent messageIntent = new Intent();
				messageIntent
						.setAction("message_broadcastreceiver");
				sendBroadcast(messageIntent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * 异步网络请求，获取PMS
	 *
	 */
	class GetPMSTask extends IssAsyncTask<String, String, PMSResult> {
		/**
		 * Runs two identical PMS requests: the first sets PMS_URL before setRemoteLogin runs in
		 * the background, and the second result is returned. When its retCode is "00000",
		 * setRemoteLogin runs again on the UI thread.
		 */
		private PMSResult pmsresult;

		public GetPMSTask(boolean isShowProgress) {
			super(isShowProgress);
		}

		@Override
		protected PMSResult doInBackground(String... arg0) {
			try {
				AppContext.getInst().getBinderWIFIManager(
						getApplicationContext());

				String ip;
				String networkType = NetWorkUtils.getNetWorkType(((Activity) getApplicationContext()));
				if ("wifi".equals(networkType)) {
					WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
					if (!wifiManager.isWifiEnabled()) {
						wifiManager.setWifiEnabled(true);
					}
					WifiInfo wifiInfo = wifiManager.getConnectionInfo();
					// The IPv4 address comes packed with the first octet in the low byte; for
					// example, 0x0100A8C0 formats as 192.168.0.1.
					int rawIp = wifiInfo.getIpAddress();
					ip = String.format("%d.%d.%d.%d", (rawIp & 0xff),
							(rawIp >> 8 & 0xff), (rawIp >> 16 & 0xff),
							(rawIp >> 24 & 0xff));
				} else {
					ip = AppContext.getLocalIpAddress();
				}

				PMSBeanRequest pmsBeanRequest = new PMSBeanRequest(
						AppContext.APP_ID, ip);
				pmsresult = IssNetLib.getInstance(getApplicationContext())
						.PMSnfo(pmsBeanRequest);
				AppContext.PMS_URL = pmsresult.getPmsappadapterbean().getUri();
				pmsresult = IssNetLib.getInstance(getApplicationContext())
						.PMSnfo(pmsBeanRequest);

				setRemoteLogin();
			} catch (HttpRequestException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return pmsresult;
		}

		@Override
		protected void onPostExecute(PMSResult result) {
			super.onPostExecute(result);
			if (null != result) {
				if ("00000".equals(result.getRetCode())) {
					AppContext.PMS_URL = result.getPmsappadapterbean().getUri();
					setRemoteLogin();
				}
			}
		}
	}

	public void setRemoteLogin() {
		String pmsUrl = AppContext.PMS_URL.trim();
		if (TextUtils.isEmpty(pmsUrl))return ;
		if (pmsUrl.contains("//")) {
			String[] split = pmsUrl.split("//");
			if (null != split && split.length == 2) {
				String ipport = split[1];
				if (!TextUtils.isEmpty(ipport)) {
					String[] split2 = ipport.split(":");
					if (null != split2 && split2.length == 2) {
						ip = split2[0];
						port = split2[1];
					}
				}
			}
		} else {
			String[] split = pmsUrl.split(":");
			if (null != split && split.length == 2) {
				ip = split[0];
				port = split[1];
			}
		}
		// Integer.decode reads decimal, "0x" or "#" hex, and leading-zero octal; a non-numeric
		// port makes it throw.
		Integer portInt = Integer.decode(port);

		// Both credentials are empty strings, so login depends on the access token and the device
		// passed along.
		final String username ="";
		final String password ="";

		String accessToken = AppContext.getAccessToken();
		final uSDKDevice mSdkDevice;
		String mac = "";
		String typeIdentifier = "";
		String smartLinkSoftwareVersion = "";
		String smartLinkPlatform = "";
		System.out.println(ip + "-------------------------------" + port);
		List<DeviceBean> deviceList = AppContext.deviceList;

		// The remote device is built from the first DeviceBean. A missing type or version leaves
		// empty strings. With no devices, a null device is passed and mac stays empty for
		// LoginDeviceTask.
		if(null != deviceList && deviceList.size() > 0){
			DeviceBean tempDevice = deviceList.get(0);
			mac = tempDevice.getMac();
			DeviceTypeBean type = tempDevice.getTypeBean();
			DeviceVersionBean version = tempDevice.getmDeviceVersionBean();
			if(null != type)typeIdentifier = type.getTypeIdentifier();
			if(null != version && null != version.getVersionBean()) {
			smartLinkSoftwareVersion = version.getVersionBean().getSmartLinkSoftwareVersion();
			smartLinkPlatform = version.getVersionBean().getSmartLinkPlatform();
			}
			mSdkDevice = uSDKDevice.newRemoteDeviceInstance(mac, typeIdentifier, uSDKDeviceStatusConst.STATUS_ONLINE, smartLinkSoftwareVersion, smartLinkPlatform);
		}else{
			mSdkDevice=null;
		}
		 ConstMethod.setRemoteLogin(username, password, ip, portInt,
		 accessToken, mSdkDevice,getApplicationContext());
		// Subscribes the shared handler to device-list changes for the wine-cabinet type before
		// the login task starts.
		uSDKNotificationCenter.defaultCenter().subscribeDeviceListChanged(mControlHandler, uSDKDeviceTypeConst.WINE_CABINET);
		LoginDeviceTask mLoginDeviceTask = new LoginDeviceTask(mControlHandler,null);	
		mLoginDeviceTask.execute(new String[]{mac});
	}

	public void showNotification(int messageCount, String id,
			String messageDate, String currentDate) {
		// The third argument is the message text; it becomes the content text, the title and the
		// "message" extra.
		Bitmap btm = BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_launcher);
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				getApplicationContext())
				.setSmallIcon(R.drawable.ic_launcher).setContentTitle("海尔微酒柜消息通知")
				.setContentText(messageDate);
		mBuilder.setTicker("海尔微酒柜消息通知");
		mBuilder.setLargeIcon(btm);
		// 设置点击后通知消失
		mBuilder.setAutoCancel(true);
		// Sound plays when "isOpen" is unset or "true"; any other stored value silences it.
		String soundOpen = SharedPreferencesUtil.getinstance(this).getString(
				"isOpen", "");
		if (TextUtils.isEmpty(soundOpen) || "true".equals(soundOpen)) {
			mBuilder.setDefaults(Notification.DEFAULT_SOUND);
		}

		Intent resultIntent = new Intent(getApplicationContext(),
				MessageDetailActivity.class);
		resultIntent.putExtra("message", messageDate);
		resultIntent.putExtra("date", currentDate);

		MessageBean showMessage = new MessageBean();
		showMessage.setMessageCount(String.valueOf(messageCount));
		showMessage.setId(id);
		showMessage.setTitle(messageDate);
		showMessage.setContent(messageDate);
		showMessage.setCreateTime(currentDate);
		showMessage.setIsBrowsed(0);
		showMessage.setType(MessageBean.OSMESSAGE);
		resultIntent.putExtra("com.telravan.haier.gradewine.showmessage", showMessage);
		resultIntent.putExtra("messagefromsource", "message_from_notification");

		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and overwrites its
		// extras. Notify id 0 replaces the previous notification, so only the latest message stays
		// visible and clickable.
		PendingIntent resultPendingIntent = PendingIntent.getActivity(
				getApplicationContext(), 0, resultIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		mBuilder.setContentIntent(resultPendingIntent);
		NotificationManager mNotificationManager = (NotificationManager) getApplicationContext()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.notify(0, mBuilder.build());
	}

	/**
	 * 在后台线程中调用API，获取PMS
	 */
    @SuppressLint("DefaultLocale")
	public void getPMS() {
        // The lookup runs off the main thread because Android forbids network calls there.
        // setRemoteLogin also runs on this thread, and the outer catch covers runtime failures
        // such as a null result or a bad port.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    try {
                        AppContext.getInst().getBinderWIFIManager(getApplicationContext());
                        String ip;
                        String networkType = NetWorkUtils.getNetWorkType(getApplicationContext());
                        if ("wifi".equals(networkType)) {
                            WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
                            if (!wifiManager.isWifiEnabled()) {
                                wifiManager.setWifiEnabled(true);
                            }
                            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                            int rawIp = wifiInfo.getIpAddress();
                            // Same unpacking as in GetPMSTask: the low byte is the first octet.
                            ip = String.format("%d.%d.%d.%d", (rawIp & 0xff),
                                    (rawIp >> 8 & 0xff), (rawIp >> 16 & 0xff),
                                    (rawIp >> 24 & 0xff));
                        } else {
                            ip = AppContext.getLocalIpAddress();
                        }

                        PMSBeanRequest pmsBeanRequest = new PMSBeanRequest(
                                AppContext.APP_ID, ip);
                        PMSResult pmsresult = IssNetLib.getInstance(getApplicationContext())
                                .PMSnfo(pmsBeanRequest);
                        AppContext.PMS_URL = pmsresult.getPmsappadapterbean().getUri();

                        setRemoteLogin();
                        LogUtil.d("info", "setRemoteLogin................ok");
                    } catch (HttpRequestException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
	}
	/**
	 * Matches only the process whose name equals the package name.
	 */
	public static boolean isForeground(Context context) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> appProcesses = am
				.getRunningAppProcesses();
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.processName.equals(context.getPackageName())) {
				// Only IMPORTANCE_FOREGROUND counts as foreground. All other importance levels of
				// this package's process count as background. If the process is not listed, the
				// result is false.
				if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					return true;
				} else {
					return false;
				}
			}
		}
		return false;
	}

	/**
	 * Starts the service with the remote-login extra; onStart then runs the SDK start and the PMS
	 * lookup, plus the extra lookup.
	 */
	public static void actionRemotLoginUsdkDevice(Context context) {
		Intent intent = new Intent(context, StartSdkService.class);
		intent.putExtra(ACTION_REMOTE_LOGIN, ACTION_REMOTE_LOGIN_USDK_DEVCIE);
		context.startService(intent);
	}
}
