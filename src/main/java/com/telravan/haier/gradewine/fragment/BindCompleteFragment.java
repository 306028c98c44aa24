/*
 * Shows the bind-success screen and sends the user on to MainActivity, either on a button tap or
 * automatically five seconds after creation. onCreate schedules a Timer task, and onCreateView
 * wires the button, stops the SDK and starts StartSdkService. Each path to MainActivity sets
 * AppContext.isFromBind, passes isFrom "1", cancels the timer and finishes the host activity, so
 * the jump happens once. The static isBinder flag is shared with BindConfigurationFragment, which
 * sets or clears it from the bind result.
 */
package com.telravan.haier.gradewine.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.iss.httpclient.core.HttpRequestException;
import com.telravan.haier.gradewine.AppContext;
import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.activity.MainActivity;
import com.telravan.haier.gradewine.bean.PMSResult;
import com.telravan.haier.gradewine.bean.request.PMSBeanRequest;
import com.telravan.haier.gradewine.net.IssAsyncTask;
import com.telravan.haier.gradewine.net.IssNetLib;
import com.telravan.haier.gradewine.net.NetWorkUtils;
import com.telravan.haier.gradewine.tool.SharedPreferencesUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

import ellatia.manager.BinderWIFIManager;
import ellatia.manager.ControlManager;
import ellatia.service.StartSdkService;

/**
 * 设备绑定成功界面
 * 
 */
@SuppressLint("ValidFragment")
public class BindCompleteFragment extends Fragment implements View.OnClickListener {
	private MyTimerTask myTimerTask;
	private Button btn_next;
	private ControlManager mControlManager;
	private SharedPreferencesUtil spUtil;
	private int num;
	/**
	 * Created in onCreate and cancelled by the button, onClick, the task itself and onDestroy, so
	 * the task cannot fire after the user has left.
	 */
	private Timer timer;
	/**
	 * Static, so its value outlives instances; BindConfigurationFragment's bind callback reads and
	 * writes it.
	 */
	public static boolean isBinder = false;

	/**
	 * Android calls the no-argument constructor when it recreates a fragment, so it must stay;
	 * mControlManager is then null.
	 */
	public BindCompleteFragment() {
	}

	public BindCompleteFragment(ControlManager mControlManager) {
		this.mControlManager = mControlManager;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		spUtil = SharedPreferencesUtil.getInstance();
		num = 5;
		View view = inflater.inflate(R.layout.fragment_bind_complete, null);
		btn_next = (Button) view.findViewById(R.id.btn_next);

		btn_next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				AppContext.isFromBind = true;
				Intent aintent = new Intent();
				aintent.setClass(getActivity(), MainActivity.class);
				// CLEAR_TOP brings an existing MainActivity to the front and drops the activities
				// above it, instead of stacking a new copy.
				aintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				aintent.putExtra("isFrom", "1");
				startActivity(aintent);

				// Stops the pending task so it cannot open MainActivity a second time.
				timer.cancel();

				getActivity().finish();
			}
		});
		// 停止sdk
		AppContext.mControlManager.stopSdk();
		// 调用开启自定义服务
		Intent intent = new Intent(getActivity(), StartSdkService.class);
		getActivity().startService(intent);
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!isBinder) {
			isBinder = true;
		}
		try {
			timer = new Timer();
			myTimerTask = new MyTimerTask();
			// First run is 5000 ms after creation, then every 5000 ms; because the task cancels
			// itself on its first run, it fires only once.
			timer.scheduleAtFixedRate(myTimerTask, 5000, 5000);
		} catch (Exception e) {
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// A screen left before the 5 s forward leaves no timer behind.
		if (timer != null) {
			timer.cancel();
		}
	}

	/**
	 * Fetches the PMS address off the main thread; a result code of "00000" stores the returned
	 * URI in AppContext.PMS_URL.
	 */
	class GetPMSTask extends IssAsyncTask<String, String, PMSResult> {
		private PMSResult pmsresult;

		public GetPMSTask(Activity activity) {
			super(activity, false, false);
		}

		@Override
		protected PMSResult doInBackground(String... params) {
			try {
				BinderWIFIManager mBinderWIFIManager = AppContext.getInst()
						.getBinderWIFIManager(BindCompleteFragment.this.getActivity());
				// On wifi the address comes from the WIFI manager, otherwise from
				// AppContext.getLocalIpAddress(); it goes into the request together with APP_ID.
				String ip = "";
				if ("wifi".equals(NetWorkUtils.getNetWorkType(BindCompleteFragment.this.getActivity()))) {
					ip = mBinderWIFIManager.getWifiIP();
				} else {
					ip = AppContext.getLocalIpAddress();
				}
				PMSBeanRequest pmsBeanRequest = new PMSBeanRequest(
						AppContext.APP_ID, ip);
				pmsresult = IssNetLib.getInstance(BindCompleteFragment.this.getActivity())
						.PMSnfo(pmsBeanRequest);
			} catch (HttpRequestException e) {
				// After an HTTP or JSON failure pmsresult stays null, and onPostExecute reports a
				// null result as a timeout.
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return pmsresult;
		}

		@Override
		protected void onPostExecute(PMSResult result) {
			super.onPostExecute(result);
			try {
				if (result != null) {
					if ("00000".equals(result.getRetCode())) {
						AppContext.PMS_URL = result.getPmsappadapterbean()
								.getUri();
					}

				} else {
					Toast.makeText(BindCompleteFragment.this.getActivity(), "请求超时，请查看网络设置", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Does the same forward as the button but without CLEAR_TOP; timer and task are null-checked
	 * because onCreate builds them inside a try block.
	 */
	@Override
	public void onClick(View v) {
		try {
			AppContext.isFromBind = true;

			Intent aintent = new Intent();
			aintent.setClass(getActivity(), MainActivity.class);
			aintent.putExtra("isFrom", "1");
			startActivity(aintent);

			if (timer != null) {
				timer.cancel();
			}
			if (myTimerTask != null) {
				myTimerTask.cancel();
			}
			getActivity().finish();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs on the Timer's background thread; after the forward it cancels both the timer and
	 * itself, so the periodic schedule stops after one run.
	 */
	private class MyTimerTask extends TimerTask {

		@Override
		public void run() {
			try {
				AppContext.isFromBind = true;

				Intent aintent = new Intent();
				aintent.setClass(getActivity(), MainActivity.class);
				aintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				aintent.putExtra("isFrom", "1");
				startActivity(aintent);

				if (timer != null) {
					timer.cancel();
				}
				cancel();
				getActivity().finish();
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private Handler mCompleteHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Log.e("mWifiHandler", "mWifiHandler    " + msg);
			switch (msg.what) {
			}
		};
	};
}
