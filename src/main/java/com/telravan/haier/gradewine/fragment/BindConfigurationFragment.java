/*
 * Lets the user confirm a wine cabinet's name and city, then binds the first device in
 * ControlManager.devicelist to the current user on the server. onCreateView seeds the stored name,
 * onResume fills the name and city fields, and the finish button shows a progress dialog and calls
 * binderFinish. The bind callback records success or failure in AppContext, in
 * BindCompleteFragment.isBinder and in shared preferences. It then switches the host activity to
 * the complete or failed screen. On success it also fetches the user's device list and starts
 * StartSdkService; unBinder sends an unbind request and reports the outcome by toast.
 */
package com.telravan.haier.gradewine.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galdarix.app.smartwater.consts.ConstServerMethod;
import com.galdarix.app.smartwater.net.BinderAPIBinderMachine;
import com.galdarix.app.smartwater.net.BinderAPIUnBinderMachine;
import com.galdarix.app.smartwater.net.SelectAPIGetDeviceList;
import com.galdarix.app.smartwater.net.bean.DeviceBean;
import com.galdarix.net.http.BasicResponse;
import com.galdarix.net.http.ISSHttpResponseHandler;
import com.galdarix.net.http.ISSRestClient;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceTypeConst;
import com.telravan.haier.gradewine.AppContext;
import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.activity.AddressSelectedActivity;
import com.telravan.haier.gradewine.activity.BindGradWineFragment;
import com.telravan.haier.gradewine.activity.EquipmentRenameActivity;
import com.telravan.haier.gradewine.tool.HeaderBodyUtils;
import com.telravan.haier.gradewine.tool.SharedPreferencesUtil;

import java.util.List;

import org.json.JSONObject;

import ellatia.consts.ConstMethod;
import ellatia.dialog.ProgressDialogUtil;
import ellatia.manager.ControlManager;
import ellatia.service.StartSdkService;

/**
 * 设置酒柜名称城市
 * 
 */
public class BindConfigurationFragment extends Fragment implements
		View.OnClickListener {

	private Intent intent;
	private ImageView image_selectCity, image_selectName, image_tip;
	private TextView ed_inputCity, ed_inputName;
	private Button btn_next;
	private SharedPreferencesUtil spUtil;
	/**
	 * Static; once the receiver has shown the upload toast it sets this flag, so later broadcasts
	 * show no further toast.
	 */
	public static boolean isBinder = false;
	/**
	 * binderFinish first fills this from ConstMethod.getDeviceMac and then overwrites it with the
	 * device's own MAC, which is the value sent and saved.
	 */
	private String mac;
	private String deviceName;
	private String mLocation;
	private SelectAPIGetDeviceList mList;
	private int mCountDownNum = 30;
	private Button mPreStepView;

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Falls back to a fixed default city when AppContext.city is empty; doing this in onResume
		// refreshes the field each time the screen returns to the front.
		if (!TextUtils.isEmpty(AppContext.city)) {
			ed_inputCity.setText(AppContext.city);
		} else {
			ed_inputCity.setText("青岛");
		}
		spUtil = SharedPreferencesUtil.getInstance();
		// onCreateView seeds this key, so the field shows that seed unless the stored value was
		// replaced later.
		String wineCabinetName = spUtil.getString("rename", "");
		if (!TextUtils.isEmpty(wineCabinetName)) {
			ed_inputName.setText(wineCabinetName);
		}
	}

	BindCompleteBroadcastReciver mBindCompleteBroadcastReciver;

	/**
	 * 处理绑定完成广播
	 */
	private class BindCompleteBroadcastReciver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the gradwinebindcomplete action is handled; other actions reaching the receiver
			// are ignored.
			if (intent.getAction().equals(
					"com.galdarix.action.gradwinebindcomplete")) {
				if (isBinder == false) {
					Toast.makeText(getActivity(), "设备数据上传中,请稍后...", Toast.LENGTH_LONG).show();
					isBinder = true;
				}
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		spUtil = SharedPreferencesUtil.getInstance();
		// Resets the stored cabinet name to the default each time the view is built, replacing a
		// name saved on an earlier visit.
		spUtil.setString("rename", "微酒酷");
		mCountDownNum = 30;
		View view = inflater.inflate(R.layout.fragment_bind_now_configuration,
				null);

		image_selectName = (ImageView) view.findViewById(R.id.image_selectName);
		image_selectCity = (ImageView) view.findViewById(R.id.image_selectCity);
		btn_next = (Button) view.findViewById(R.id.btn_next);

		ed_inputName = (TextView) view.findViewById(R.id.ed_inputName);
		ed_inputCity = (TextView) view.findViewById(R.id.ed_inputCity);

		ed_inputCity.setOnClickListener(this);
		ed_inputName.setOnClickListener(this);

		btn_next.setOnClickListener(this);

		// These locals refer to the same views as the fields; onResume and binderFinish read the
		// fields.
		TextView ed_inputCity = (TextView) view
				.findViewById(R.id.ed_inputCity);
		ed_inputCity.setOnClickListener(this);

		// 重命名
		TextView ed_inputName = (TextView) view
				.findViewById(R.id.ed_inputName);
		ed_inputName.setOnClickListener(this);

		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// 完成按钮
		case R.id.btn_next:
			try {
				// The dialog is shown before the request starts and is given mConfigHandler, so
				// messages it posts reach the fallback choice below; the bind callback closes it
				// on either outcome.
				ProgressDialogUtil.showProgressDialog(getActivity(), 60, getResources().getString(R.string.bind_dialog_title7), "", mConfigHandler);
				binderFinish();
			} catch (Exception e) {
				e.printStackTrace();
				// Any exception thrown while the request is built or sent, such as an empty device
				// list, counts as a failed attempt and raises the count that mConfigHandler tests.
				AppContext.rememberBindingNumber++;
				AppContext.isBindSuccess = false;
			}

			break;
		case R.id.ed_inputName:
			intent = new Intent(getActivity(), EquipmentRenameActivity.class);
			intent.putExtra("from", "setName");
			intent.putExtra("name", ed_inputName.getText());
			startActivity(intent);
			break;
		case R.id.ed_inputCity:
			intent = new Intent(getActivity(), AddressSelectedActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * 进度对话框回调
	 */
	private Handler mConfigHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Picks the next screen from the failure count: at 3 or more, for example after three
			// thrown attempts, the flow returns to the init screen; at 0 to 2 it goes to the
			// failed screen.
			case 4:
				if (AppContext.rememberBindingNumber >= 3) {
					swithchFragment(BindGradWineFragment.BIND_INIT_INDEX);
				} else {
					swithchFragment(BindGradWineFragment.BIND_FAILED_INDEX);
				}
				break;
			case 5:
				// Reposts what 5 as what 4, so both codes end in the same choice.
				mConfigHandler.obtainMessage(4)
						.sendToTarget();
				break;
			}
		}
	};

	public void binderFinish() {
		// Precondition: ControlManager.devicelist holds at least one device; only its first entry
		// is bound, and get(0) throws on an empty list, which onClick catches.
		String userId = AppContext.getInst().getUserId_2();
		mac = ConstMethod.getDeviceMac(getActivity());
		deviceName = ed_inputName.getText().toString().trim();
		mLocation = ed_inputCity.getText().toString().trim();

		List<uSDKDevice> udevicelist = ControlManager.devicelist;
		uSDKDevice mDevice = udevicelist.get(0);

		uSDKDeviceTypeConst typeIdentify_terminal_app = mDevice.getType();
		String typeIdentify_terminal_app1;
		// A device with no type sends an empty type string, and the same string is saved through
		// ConstServerMethod.setTypeIdentifier before the request is built.
		if (typeIdentify_terminal_app == null) {
			typeIdentify_terminal_app1 = "";
		} else {
			typeIdentify_terminal_app1 = mDevice.getType().toString();
		}
		ConstServerMethod.setTypeIdentifier(this.getActivity(),
				typeIdentify_terminal_app1);
		mac = mDevice.getDeviceMac();
		String typeIdentifier = mDevice.getTypeIdentifier();// 产品品类 设别品牌和型号
		String EProtocolVer = mDevice.getEProtocolVer();// 协议版本
		String version_terminal_app = mDevice
				.getSmartLinkSoftwareVersion();// 终端APP软件版本
		String hardwareVersion_terminal = mDevice
				.getSmartLinkHardwareVersion();// 终端APP硬件版本
		String devfileVersion_terminal_app = mDevice
				.getSmartLinkDevfileVersion();// 终端APP的配置文件版本
		String platform_terminal_app = mDevice.getSmartLinkPlatform();// 终端APP的平台信息

		BinderAPIBinderMachine mBinderAPIBinderMachine = new BinderAPIBinderMachine(userId);
		mBinderAPIBinderMachine.setValue(mac, deviceName, mLocation,
				typeIdentify_terminal_app1, typeIdentifier, EProtocolVer,
				version_terminal_app, hardwareVersion_terminal,
				devfileVersion_terminal_app, platform_terminal_app);
		// The callback runs when the server answers and treats only result code "00000" as
		// success.
		new ISSHttpResponseHandler(
				mBinderAPIBinderMachine, new BasicResponse.APIFinishCallback() {
					@Override
					public void OnRemoteApiFinish(BasicResponse response) {
						try {
							System.out.println("response--------------------"
									+ response);
							if (response.mRetCode.equals("00000")) {
								// Success saves the bound state and the MAC in preferences and
								// sets both success flags, so later screens see the device as
								// bound.
								ConstServerMethod
										.setIsBinder(
												BindConfigurationFragment.this
														.getActivity(),
												AppContext.getInst()
														.getmPhonenum(), true);
								BindCompleteFragment.isBinder = true;
								AppContext.isBindSuccess = true;
								SharedPreferencesUtil
										.getinstance(
												BindConfigurationFragment.this
														.getActivity())
										.setBinded("isBinded", true);
								SharedPreferencesUtil
										.getinstance(
												BindConfigurationFragment.this
														.getActivity())
										.setDeviceMac("deviceMac", mac);

								Toast.makeText(
										BindConfigurationFragment.this
												.getActivity(), "用户绑定成功",
										Toast.LENGTH_LONG).show();
							} else {
								// Failure clears the same state: both flags false, isBinded false
								// and an empty saved MAC; the catch block below repeats this for
								// exceptions.
								AppContext.isBindSuccess = false;
								BindCompleteFragment.isBinder = false;
								SharedPreferencesUtil
										.getinstance(
												BindConfigurationFragment.this
														.getActivity())
										.setBinded("isBinded", false);
								SharedPreferencesUtil
										.getinstance(
												BindConfigurationFragment.this
														.getActivity())
										.setDeviceMac("deviceMac", "");

								Toast.makeText(
										BindConfigurationFragment.this
												.getActivity(), "用户绑定失败!",
										Toast.LENGTH_LONG).show();
							}

						} catch (Exception e) {
							try {
								AppContext.isBindSuccess = false;
								BindCompleteFragment.isBinder = false;
								SharedPreferencesUtil
										.getinstance(
												BindConfigurationFragment.this
														.getActivity())
										.setBinded("isBinded", false);
								SharedPreferencesUtil
										.getinstance(
												BindConfigurationFragment.this
														.getActivity())
										.setDeviceMac("deviceMac", "");

								Toast.makeText(
										BindConfigurationFragment.this
												.getActivity(), "用户绑定失败!",
										Toast.LENGTH_LONG).show();
							} catch (Exception e1) {
								e1.printStackTrace();
							}
						}
						// isBinder was just set from this response, so this picks the screen for
						// this bind; the dialog is closed first in both branches.
						if (BindCompleteFragment.isBinder) {
							if (ProgressDialogUtil.isShow) {
								ProgressDialogUtil.cancelProgressDialog();
							}
							// The device-list request is only started here; its reply arrives
							// after the switch to the complete screen.
							getDevicelist(AppContext.getInst().getUserId_2());
							swithchFragment(BindGradWineFragment.BIND_COMPLETE_INDEX);
						} else {
							if (ProgressDialogUtil.isShow) {
								ProgressDialogUtil.cancelProgressDialog();
							}
							swithchFragment(BindGradWineFragment.BIND_FAILED_INDEX);
						}
					}
				});
		// The access token header is added to the shared async client before execute, so this
		// request carries it.
		ISSRestClient.getAsyncClient().addHeader(
				"accessToken",
				AppContext.getAccessToken());
		ISSRestClient.execute(mBinderAPIBinderMachine,
				this.getActivity());
	}

	/**
	 * 解除绑定
	 */
	public void unBinder(String userid, String deviceId, String sequenceId,
			String userids1, String userids2) {
		// Sends an unbind request with the given ids; the reply only produces a toast, the success
		// text for "00000" and the failure text otherwise, and changes no state here.
		BinderAPIUnBinderMachine mBinderAPIUnBinderMachine = new BinderAPIUnBinderMachine(
				userid, deviceId, sequenceId, userids1, userids2);

		new ISSHttpResponseHandler(
				mBinderAPIUnBinderMachine, new BasicResponse.APIFinishCallback() {

					@Override
					public void OnRemoteApiFinish(BasicResponse response) {
						Log.e("BinderAPIUnBinderMachine",
								"BinderAPIUnBinderMachine" + response.mRetCode);
						Log.e("OnRemoteApiFinish", response.toString());
						if (response.mRetCode.equals("00000")) {
							Log.e("ISSHttpResponseHandler", response.toString());
							Toast.makeText(
									BindConfigurationFragment.this
											.getActivity(),
									getResources().getString(
											R.string.bind_init_rename7),
									Toast.LENGTH_LONG).show();
						} else {
							Toast.makeText(
									BindConfigurationFragment.this
											.getActivity(),
									getResources().getString(
											R.string.bind_init_rename8),
									Toast.LENGTH_LONG).show();
						}
					}
				});
		ISSRestClient.getAsyncClient().addHeader(
				"accessToken",
				AppContext.getAccessToken());
		ISSRestClient.execute(mBinderAPIUnBinderMachine,
				this.getActivity());
	}

	/**
	 * Casts the host activity, so this fragment must run inside BindGradWineFragment, or the cast
	 * throws.
	 */
	private void swithchFragment(int index) {
		((BindGradWineFragment) getActivity()).swithchFragment(index);
	}

	public void getDevicelist(String userId) {
		// Each device-list request gets a fresh sequence id from HeaderBodyUtils.
		String sequenceId = HeaderBodyUtils.getCurrentSequenceId();
		String typeIdentifier = AppContext.typeIdentifier;
		mList = new SelectAPIGetDeviceList(userId,
				sequenceId, typeIdentifier);
		mList.setValue(BindConfigurationFragment.this.getActivity());
		new ISSHttpResponseHandler(
				mList, new BasicResponse.APIFinishCallback() {
					@Override
					public void OnRemoteApiFinish(BasicResponse response) {
						// Only a "00000" reply with a non-empty list replaces
						// AppContext.deviceList and triggers the remote device login; any other
						// reply leaves the old list in place.
						if (response.mRetCode.equals("00000")) {
							JSONObject jsonObject = response.getJsonObject();
							if (null != jsonObject) {
								SelectAPIGetDeviceList.GetDeviceListAPIResponse parseResponseBase = (SelectAPIGetDeviceList.GetDeviceListAPIResponse) mList
										.parseResponseBase(jsonObject);
								List<DeviceBean> deviceList = parseResponseBase
										.getDeviceList();
								if (null != deviceList && deviceList.size() > 0) {
									AppContext.deviceList = deviceList;
									// 用户绑定成功，动态启动设备
									StartSdkService
											.actionRemotLoginUsdkDevice(BindConfigurationFragment.this
													.getActivity()
													.getApplicationContext());
								}
							}
						}
						// StartSdkService is started after every reply, whatever its result code.
						Intent mIntent = new Intent(
								BindConfigurationFragment.this.getActivity(),
								StartSdkService.class);
						BindConfigurationFragment.this.getActivity()
								.startService(mIntent);

					}
				});
		ISSRestClient.getAsyncClient().addHeader(
				"accessToken",
				AppContext.getAccessToken());
		ISSRestClient.execute(mList, null, false);
	}

}
