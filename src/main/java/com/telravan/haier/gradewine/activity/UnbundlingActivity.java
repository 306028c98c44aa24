/*
 * Shows the bound device's name, MAC and status, and runs the flow that unbinds it from the user's
 * account. On creation it fetches the user's device list. A non-empty reply marks the device bound
 * in preferences, saves the first device's MAC, starts a remote SDK login and posts message 1, so
 * FillDdata refreshes the labels. The unbind button, debounced by isFastDoubleClick, first queries
 * the wine cabinet and may offer to delete its wines. It then confirms through bind() before
 * unBinder sends the unbind request and clears all stored binding state. Renames go to
 * EquipmentRenameActivity, and the returned name is applied through MyHandler.
 */
package com.telravan.haier.gradewine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galdarix.app.smartwater.net.BinderAPIUnBinderMachine;
import com.galdarix.app.smartwater.net.SelectAPIGetDeviceList;
import com.galdarix.app.smartwater.net.bean.DeviceBean;
import com.galdarix.net.http.BasicResponse;
import com.galdarix.net.http.ISSHttpResponseHandler;
import com.galdarix.net.http.ISSRestClient;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;
import com.iss.httpclient.core.HttpRequestException;
import com.iss.view.common.ToastAlone;
import com.telravan.haier.gradewine.AppContext;
import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.TitleActivity;
import com.telravan.haier.gradewine.bean.QueryWineCabinetBeanResult;
import com.telravan.haier.gradewine.dialog.BaseDialog;
import com.telravan.haier.gradewine.dialog.OneButtonNoTItleDialog;
import com.telravan.haier.gradewine.dialog.SimpleDialog;
import com.telravan.haier.gradewine.net.IssAsyncTask;
import com.telravan.haier.gradewine.net.IssNetLib;
import com.telravan.haier.gradewine.tool.HeaderBodyUtils;
import com.telravan.haier.gradewine.tool.SharedPreferencesUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ellatia.service.StartSdkService;

public class UnbundlingActivity extends TitleActivity implements
		View.OnClickListener {
	private ImageView mHaierTitleBack;
	private TextView mHaierTitleTitle;
	private RelativeLayout rename_layout;
	private Button activity_unbundling;
	private TextView activity_unbundling_name;
	private TextView activity_unbundling_products;
	private TextView activity_unbundling_state;
	/**
	 * Cached copy of the "isBinded" preference, re-read in initView and FillDdata because
	 * getDevicelist's callback and unBinder change the preference behind it.
	 */
	private boolean binded;
	/**
	 * Shared return slot for both cabinet tasks: written in doInBackground and handed back as the
	 * task's result.
	 */
	private QueryWineCabinetBeanResult querywinecabinetbeanresult;

	private SharedPreferencesUtil spUtil;
	private ImageView image_selectName;
	/**
	 * Static, so the 200 ms debounce window spans every instance of this screen in the process.
	 */
	private static long lastClickTime;
	/**
	 * First entry of AppContext.deviceList, picked in FillDdata; rename results update its name in
	 * place.
	 */
	private DeviceBean deviceBean;
	private MyHandler myHandler;
	private String userId;
	/**
	 * Request code for the rename screen; onActivityResult only accepts results that carry this
	 * code.
	 */
	private static int REQUEST_EQUIPMENTRENAME_CODE = 200;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_unbunding);
		// The reply callback writes through spUtil, so spUtil must be assigned before that
		// callback runs.
		getDevicelist(AppContext.userId);
		spUtil = SharedPreferencesUtil.getinstance(this);
		myHandler = new MyHandler();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void initView() {
		mHaierTitleBack = (ImageView) findViewById(R.id.haier_title_back);
		image_selectName = (ImageView) findViewById(R.id.image_selectName);
		mHaierTitleTitle = (TextView) findViewById(R.id.haier_title_title);
		mHaierTitleTitle.setText(R.string.activity_unbund_set);
		activity_unbundling_name = (TextView) findViewById(R.id.activity_unbundling_name);
		activity_unbundling_name.setOnClickListener(this);
		activity_unbundling_products = (TextView) findViewById(R.id.activity_unbundling_products);
		activity_unbundling_state = (TextView) findViewById(R.id.activity_unbundling_state);
		activity_unbundling = (Button) findViewById(R.id.activity_unbundling);
		binded = SharedPreferencesUtil.getinstance(this).getBinded("isBinded",
				false);
		// While bound, this shows a fixed device name until FillDdata replaces it with the name
		// from the device list. When unbound, the button offers binding instead and the rename
		// icon is hidden.
		if (binded && !"null".equals(binded)) {
			activity_unbundling_name.setText("微酒酷");
			activity_unbundling.setText(getResources().getString(
					R.string.activity_unbundling));
			image_selectName.setVisibility(View.VISIBLE);
		} else {
			activity_unbundling.setText(getResources().getString(
					R.string.activity_unbundling_tobind));
			image_selectName.setVisibility(View.GONE);
			activity_unbundling_name.setText("");
		}
		rename_layout = (RelativeLayout) findViewById(R.id.rename_layout);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void initData() {
		// Exceptions from FillDdata are only printed, so a failed refresh leaves whatever initView
		// set.
		try {
			FillDdata();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 判断是否已有过绑定，如果有则直接赋值
	private void FillDdata() {

		binded = SharedPreferencesUtil.getinstance(this).getBinded("isBinded",
				false);
		// Nothing is changed when unbound; the unbound texts come from initView.
		if (binded) {
			activity_unbundling.setText(getResources().getString(
					R.string.activity_unbundling));
			image_selectName.setVisibility(View.VISIBLE);
			// Only the first device is shown; for example, a list of two devices shows the first
			// one's name.
			if (AppContext.deviceList != null && AppContext.deviceList.size() > 0 ) {
				if(AppContext.deviceList.get(0) != null){
					deviceBean = AppContext.deviceList.get(0);
					activity_unbundling_name.setText(deviceBean.getName());
				}
			}
			if (AppContext.mControlManager != null ) {
				uSDKDevice tempDevice = AppContext.mControlManager.getuDevice();
				// MAC and state are filled independently, so a device with a null MAC still gets
				// its state shown.
				if (tempDevice != null && tempDevice.getDeviceMac() != null) {
					activity_unbundling_products.setText(tempDevice
							.getDeviceMac());
				}
				if (tempDevice != null) {
					// State shows 正常 only when the SDK device status equals STATUS_READY; any
					// other status gives 不正常.
					activity_unbundling_state
							.setText(uSDKDeviceStatusConst.STATUS_READY == AppContext.mControlManager
									.getuDevice().getStatus() ? "正常" : "不正常");
				}
			} else {
				// With no control manager, MAC and state stay blank and a toast says unbinding
				// isn't ready, though the name and button text above are still updated.
				ToastAlone
						.showToast(UnbundlingActivity.this, "对不起，解绑准备工作还未完成", Toast.LENGTH_SHORT);
			}
		}

	}

	@Override
	protected void setListener() {
		mHaierTitleBack.setOnClickListener(this);
		activity_unbundling.setOnClickListener(this);
		image_selectName.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.haier_title_back:// 返回
			finish();
			break;
		case R.id.image_selectName:
		case R.id.activity_unbundling_name:
			// Rename is only reachable while bound. The current name is passed only when
			// non-empty, and the new name comes back through onActivityResult.
			boolean bindedStatus = SharedPreferencesUtil.getinstance(this)
					.getBinded("isBinded", false);
			if (bindedStatus) {
				Intent intent = new Intent(this, EquipmentRenameActivity.class);
				intent.putExtra("from", "reName");
				if (deviceBean != null
						&& !TextUtils.isEmpty(deviceBean.getName())) {
					intent.putExtra("name", deviceBean.getName());
				}
				startActivityForResult(intent, REQUEST_EQUIPMENTRENAME_CODE);
			}
			break;
		case R.id.activity_unbundling:
			// The flag is set before the debounce check, so even a swallowed double tap sets it.
			AppContext.unbind = 1;
			if (isFastDoubleClick()) {
				return;
			} else {
				unbundling();
			}
			break;
		}
	}

	public void unbundling() {
		// Bound: check the wine cabinet first. Unbound: the button acts as "bind" and returns to
		// MainActivity with CLEAR_TOP, which reuses an existing MainActivity in the task and drops
		// the screens above it, passing isFrom "1".
		boolean binded = SharedPreferencesUtil.getinstance(this).getBinded(
				"isBinded", false);
		if (binded && !"null".equals(binded)) {
			QueryWineCabineTask queryWineCabineTask = new QueryWineCabineTask(
					this);
			queryWineCabineTask.execute("");
		} else {
			Intent mainIntent = new Intent();
			mainIntent.setClass(this, MainActivity.class);
			mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			mainIntent.putExtra("isFrom", "1");

			startActivity(mainIntent);

			finish();
			finish();
		}
	}

	/**
	 * Returns true for a tap less than 200 ms after the last accepted one, without moving the
	 * window start. For example, with lastClickTime at 1000, a tap at 1150 gives 150, so true; a
	 * tap at 1250 gives 250, so false, and lastClickTime becomes 1250. A zero or negative gap, as
	 * when the clock moves back, counts as a new tap.
	 */
	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		if (0 < timeD && timeD < 200) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	/**
	 * Sends the unbind request for the user id and the MAC saved under "deviceMac"; the same user
	 * id fills all three user arguments of the request.
	 */
	public void unBinder() {
		AppContext cxt = AppContext.getInst();
		String userid = cxt.getUserId_2();
		String deviceId = SharedPreferencesUtil.getinstance(this).getDeviceMac(
				"deviceMac", "");
		String sequenceId = HeaderBodyUtils.getCurrentSequenceId();
		String userids1 = userid;

		String userids2 = userid;
		BinderAPIUnBinderMachine mBinderAPIUnBinderMachine = new BinderAPIUnBinderMachine(
				userid, deviceId, sequenceId, userids1, userids2);
		BasicResponse.APIFinishCallback mAPIFinishCallback = new BasicResponse.APIFinishCallback() {

			SimpleDialog simpleDialog;

			// Return code "00000" means success; any other code opens the failure dialog.
			public void OnRemoteApiFinish(BasicResponse apiResponse) {
				Log.e("BinderAPIUnBinderMachine", "BinderAPIUnBinderMachine"
						+ apiResponse.mRetCode);
				Log.e("OnRemoteApiFinish", apiResponse.toString());

				if (apiResponse.mRetCode.equals("00000")) {
					// Clears every piece of stored binding state (global device list, preferred
					// temperature, bound flag, MAC, rename) so later screens start from an unbound
					// state.
					AppContext.deviceList = null;
					SharedPreferencesUtil.getinstance(UnbundlingActivity.this)
							.setString("preferTemp", "");// 优选温度
					SharedPreferencesUtil.getinstance(UnbundlingActivity.this)
							.setBinded("isBinded", false);
					SharedPreferencesUtil.getinstance(UnbundlingActivity.this)
							.setDeviceMac("deviceMac", "");
					SharedPreferencesUtil.getinstance(UnbundlingActivity.this)
							.setString("rename", "");// 改名

					AppContext.reName = null; // 恢复界面上的null

					// The success dialog's single button sets the bound flag to false again, opens
					// InstllActivity and finishes this screen.
					new OneButtonNoTItleDialog.Builder(
							UnbundlingActivity.this)
							.setTitle(
									getResources().getString(
											R.string.bind_init_rename7))
							.setPositiveBtnText(
									getResources().getString(
											R.string.bind_dialog_button))
							.setImgeViewId(R.drawable.bind_dialog_normal_grey)
							.setPositiveBtn(
									new BaseDialog.BaseDialogClickListener.OnActionListener() {
										@Override
										public void onClick() {
											spUtil.setBinded("isBinded", false);
											UnbundlingActivity.this
													.closeContextMenu();
											// 弹出对话框后跳回绑定界面
											Intent unbunding = new Intent(
													UnbundlingActivity.this,
													InstllActivity.class);
											startActivity(unbunding);
											finish();
										}
									}).build();
				} else {
					// 解绑失败
					simpleDialog = new SimpleDialog(
							UnbundlingActivity.this,
							getResources().getString(
									R.string.bind_dialog_title9), "",
							getResources().getString(R.string.search_cancel),
							getResources().getString(R.string.btn_addAgin1));
					// The listener set as negative retries by calling unBinder again; the positive
					// one only closes the context menu.
					simpleDialog
							.setNegativeBtn(new BaseDialog.BaseDialogClickListener.OnCancelListener() {
								@Override
								public void onClick() {
									unBinder();
								}
							});
					// 取消解绑
					simpleDialog
							.setPositiveBtn(new BaseDialog.BaseDialogClickListener.OnActionListener() {
								@Override
								public void onClick() {

									UnbundlingActivity.this.closeContextMenu();

								}
							});
					simpleDialog.show();
				}
			}
		};
		// The accessToken header is added to the shared async client right before executing, so
		// the current token goes with this request.
		new ISSHttpResponseHandler(mBinderAPIUnBinderMachine,
				mAPIFinishCallback);
		ISSRestClient.getAsyncClient().addHeader("accessToken",
				AppContext.getAccessToken());
		ISSRestClient.execute(mBinderAPIUnBinderMachine, this);
	}

	// 获得设备列表
	public void getDevicelist() {
		// Same device-list request as getDevicelist(String), but keyed by getUserId_2 and with no
		// preference or SDK changes: a non-empty reply only replaces AppContext.deviceList and
		// refreshes the labels.
		String sequenceId = HeaderBodyUtils.getCurrentSequenceId();
		String typeIdentifier = AppContext.typeIdentifier;

		AppContext cxt = AppContext.getInst();
		String userId_2 = cxt.getUserId_2();

		SelectAPIGetDeviceList mList = new SelectAPIGetDeviceList(userId_2,
				sequenceId, typeIdentifier);
		mList.setValue(this);
		BasicResponse.APIFinishCallback callback = new BasicResponse.APIFinishCallback() {
			@Override
			public void OnRemoteApiFinish(BasicResponse apiResponse) {
				if (apiResponse.mRetCode.equals("00000")) {
					JSONObject jstring = apiResponse.getJsonObject();
					if (jstring != null) {
						SelectAPIGetDeviceList.GetDeviceListAPIResponse mGetDeviceListAPIResponse = (SelectAPIGetDeviceList.GetDeviceListAPIResponse) mList
								.parseResponseBase(jstring);
						List<DeviceBean> deviceList = mGetDeviceListAPIResponse
								.getDeviceList();
						// An empty or missing list leaves the previous global list and the labels
						// untouched.
						if (deviceList != null && deviceList.size() > 0) {
							AppContext.deviceList = deviceList;
							handler.sendEmptyMessage(1);
						}
					}
				}

			}

		};
		new ISSHttpResponseHandler(mList, callback);
		ISSRestClient.getAsyncClient().addHeader("accessToken",
				AppContext.getAccessToken());
		ISSRestClient.execute(mList, null, false);
	}

	/**
	 * Message 1 from either device-list callback re-runs FillDdata on the thread that created this
	 * handler, which is the one that built the activity.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				try {
					FillDdata();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		};
	};

	/**
	 * Final confirmation before unbinding, reached from both cabinet tasks. The listener set as
	 * negative calls unBinder; the positive one only closes the context menu.
	 */
	public void bind() {
		SimpleDialog simpleDialog = new SimpleDialog(this, getResources()
				.getString(R.string.bind_dialog_title8), "", getResources()
				.getString(R.string.search_cancel), getResources().getString(
				R.string.activity_unbundling));
		simpleDialog.setNegativeBtn(new BaseDialog.BaseDialogClickListener.OnCancelListener() {
			@Override
			public void onClick() {
				unBinder();
			}
		});
		simpleDialog.setPositiveBtn(new BaseDialog.BaseDialogClickListener.OnActionListener() {
			@Override
			public void onClick() {

				UnbundlingActivity.this.closeContextMenu();

			}
		});
		simpleDialog.show();
	}

	// 重写返回键，返回时跳到绑定界面
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first Back press (repeat count 0) opens InstllActivity and finishes. The event
		// still reaches super, and auto-repeats pass straight through.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			Intent unbunding = new Intent(UnbundlingActivity.this,
					InstllActivity.class);
			startActivity(unbunding);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Asks whether to delete the cabinet's wines. The negative listener runs DelWineCabineTask,
	 * whose success leads on to bind(); the positive one just dismisses the dialog, ending the
	 * unbind flow.
	 */
	public void showLongInAlarm() {
		SimpleDialog simpleDialog = new SimpleDialog(UnbundlingActivity.this,
				"是否删除酒柜中的酒品?", "", "取消", "确定");
		simpleDialog.setNegativeBtn(new BaseDialog.BaseDialogClickListener.OnCancelListener() {
			@Override
			public void onClick() {
				DelWineCabineTask delWineCabineTask = new DelWineCabineTask(
						UnbundlingActivity.this);
				delWineCabineTask.execute("");
			}
		});
		simpleDialog.setPositiveBtn(new BaseDialog.BaseDialogClickListener.OnActionListener() {
			@Override
			public void onClick() {
				simpleDialog.dismiss();
			}
		});
		simpleDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both codes must match, and data is then read without a null check, so the rename screen
		// must return an intent holding "reName". The name is sent as message 0 to MyHandler,
		// which applies it.
		if (resultCode == EquipmentRenameActivity.RENAMED_RESULT_CODE
				&& requestCode == REQUEST_EQUIPMENTRENAME_CODE) {
			String reName = data.getStringExtra("reName");
			Message message = new Message();
			message.what = 0;
			Bundle bundle = new Bundle();
			bundle.putString("reName", reName);
			message.setData(bundle);
			myHandler.sendMessage(message);
		}
	}

	class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// 判断是什么Handler消息 刷新UI
			switch (msg.what) {
			case 0:
				Bundle bundle = msg.getData();
				String reName = bundle.getString("reName");
				// If no device was loaded, only the label changes.
				if (deviceBean != null) {
					deviceBean.setName(reName);
				}
				activity_unbundling_name.setText(reName);
				break;
			}
		}
	}

	// 删除酒柜
	class DelWineCabineTask extends
			IssAsyncTask<String, String, QueryWineCabinetBeanResult> {
		public DelWineCabineTask(Activity context) {
			super(context, true, true);
		}

		@Override
		protected QueryWineCabinetBeanResult doInBackground(String... params) {
			// Reset first so that a caught JSON or HTTP exception yields null, which onPostExecute
			// reports as a failure, rather than an earlier result.
			querywinecabinetbeanresult = null;
			try {
				querywinecabinetbeanresult = IssNetLib
						.getInstance(UnbundlingActivity.this)
						.DelWineCabinet("", AppContext.getUserId_2());

			} catch (JSONException e) {
				e.printStackTrace();
			} catch (HttpRequestException e) {
				e.printStackTrace();
			}
			return querywinecabinetbeanresult;
		}

		@Override
		protected void onPostExecute(QueryWineCabinetBeanResult result) {
			super.onPostExecute(result);
			// When the base task has recorded an exception, the result is ignored and only a toast
			// is shown.
			if (exception != null) {
				Toast.makeText(UnbundlingActivity.this, getString(R.string.str_common_exception_faile),
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (result != null) {
				String resultNum = result.getResult();
				// Result "0" means the wines were deleted, so the flow continues to the unbind
				// confirmation; any other value stops with a "删除失败" toast.
				if ("0".equals(resultNum)) {
					bind();
				} else {
					Toast.makeText(UnbundlingActivity.this, "删除失败",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(UnbundlingActivity.this, getString(R.string.str_common_exception_faile),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	class QueryWineCabineTask extends
			IssAsyncTask<String, String, QueryWineCabinetBeanResult> {
		public QueryWineCabineTask(Activity context) {
			super(context, true, true);
		}

		@Override
		protected QueryWineCabinetBeanResult doInBackground(String... params) {
			try {
				querywinecabinetbeanresult = IssNetLib
						.getInstance(UnbundlingActivity.this)
						.QueryWineCabinet("", AppContext.getUserId_2());

			} catch (JSONException e) {
				e.printStackTrace();
			} catch (HttpRequestException e) {
				e.printStackTrace();
			}
			return querywinecabinetbeanresult;
		}

		@Override
		protected void onPostExecute(QueryWineCabinetBeanResult result) {
			super.onPostExecute(result);
			if (exception != null) {
				Toast.makeText(UnbundlingActivity.this, getString(R.string.str_common_exception_faile),
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (result != null) {
				String resultNum = result.getResult();
				// Result "0" leads to the delete-wines question, while any other value skips it
				// and goes straight to the unbind confirmation. A null result stops with a toast.
				if ("0".equals(resultNum)) {
					showLongInAlarm();
				} else {
					bind();
				}
			} else {
				Toast.makeText(UnbundlingActivity.this, getString(R.string.str_common_exception_faile),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Unlike the no-argument version, a non-empty reply here also saves the bound flag and the
	 * first device's MAC. It points the control manager at StartSdkService's handler when one
	 * exists and starts the remote SDK login before refreshing the labels.
	 */
	public void getDevicelist(String userId) {
		String sequenceId = HeaderBodyUtils.getCurrentSequenceId();
		String typeIdentifier = AppContext.typeIdentifier;
		SelectAPIGetDeviceList mList = new SelectAPIGetDeviceList(userId,
				sequenceId, typeIdentifier);
		mList.setValue(this);
		BasicResponse.APIFinishCallback callback = new BasicResponse.APIFinishCallback() {
			@Override
			public void OnRemoteApiFinish(BasicResponse apiResponse) {
				if (apiResponse.mRetCode.equals("00000")) {
					JSONObject jstring = apiResponse.getJsonObject();
					if (jstring != null) {
						SelectAPIGetDeviceList.GetDeviceListAPIResponse mGetDeviceListAPIResponse = (SelectAPIGetDeviceList.GetDeviceListAPIResponse) mList
								.parseResponseBase(jstring);

						List<DeviceBean> deviceList = mGetDeviceListAPIResponse
								.getDeviceList();
						// For example, a list of three devices stores only the first device's MAC
						// under "deviceMac", the key that unBinder later reads.
						if (deviceList != null && deviceList.size() > 0) {
							AppContext.deviceList = deviceList;
							spUtil.setBinded("isBinded", true);
							spUtil.setDeviceMac("deviceMac",
									deviceList.get(0).getMac());
							// 登录sdk
							if (AppContext.mControlManager != null) {
								AppContext.mControlManager.setControlHandler(StartSdkService.mControlHandler);
							}
							StartSdkService.actionRemotLoginUsdkDevice(UnbundlingActivity.this);
							handler.sendEmptyMessage(1);
						}
					}
				}
			}
		};
		new ISSHttpResponseHandler(mList, callback);
		ISSRestClient.getAsyncClient().addHeader("accessToken",
				AppContext.getAccessToken());
		ISSRestClient.execute(mList, null, false);
	}
}
