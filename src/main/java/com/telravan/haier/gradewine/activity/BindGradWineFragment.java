/*
 * Hosts a multi-step device-binding screen that swaps step fragments by integer id.
 * swithchFragment asks the base class to switch fragments, which calls getPrimaryFragmentClass; it
 * then rewrites the header for that step. getPrimaryFragmentClass also records the step in the
 * static current_index. The back key and the header back icon both use current_index to pick the
 * previous step, and the header text opens a leave dialog or goes on to the main screen. onCreate
 * starts the shared ControlManager with mControlHandler, which reduces each device-list
 * notification to matching devices and stores them in AppContext.
 */
package com.telravan.haier.gradewine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;
import com.iss.view.common.ToastAlone;
import com.telravan.haier.gradewine.AppContext;
import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.dialog.BaseDialog;
import com.telravan.haier.gradewine.dialog.ChooseNoTItleDialog;
import com.telravan.haier.gradewine.fragment.BindAddDeviceFragment;
import com.telravan.haier.gradewine.fragment.BindCompleteFragment;
import com.telravan.haier.gradewine.fragment.BindConfigurationFragment;
import com.telravan.haier.gradewine.fragment.BindConnectFragment;
import com.telravan.haier.gradewine.fragment.BindFailedFragment;
import com.telravan.haier.gradewine.fragment.BindInitFragment;
import com.telravan.haier.gradewine.fragment.FragmentGroupActivity;
import com.telravan.haier.gradewine.net.NetWorkUtils;
import com.telravan.haier.gradewine.tool.SharedPreferencesUtil;

import java.util.ArrayList;

import ellatia.dialog.ProgressDialogUtil;
import ellatia.manager.ControlManager;

public class BindGradWineFragment extends FragmentGroupActivity implements View.OnClickListener  {
	/**
	 * Simple class name, used as the log tag by mControlHandler.
	 */
	private final String tag = this.getClass().getSimpleName();
	/**
	 * Step ids passed to swithchFragment and kept in current_index; getPrimaryFragmentClass maps
	 * each one to a fragment class.
	 */
	public static final int BIND_ADD_DEVICE_INDEX = 1;
	public static final int BIND_INIT_INDEX = 2;
	public static final int BIND_CONNECT_INDEX = 3;
	public static final int BIND_CONFIGURATION_INDEX = 4;
	public static final int BIND_COMPLETE_INDEX = 5;
	public static final int BIND_FAILED_INDEX = 6;
	/**
	 * Holds the last class chosen; for an id no case matches, getPrimaryFragmentClass returns
	 * whatever this held before (null on the first call).
	 */
	Class<? extends Fragment> clazz = null;
	private LinearLayout bind_title_bg;
	private ImageView haier_title_back;
	private TextView haier_title_title;
	private TextView haier_title_text;
	private SharedPreferencesUtil spUtil;
	/**
	 * Static instance created in initPrimaryFragment. Its class is returned for the init step, and
	 * back navigation calls changStep on this object.
	 */
	private static BindInitFragment bindinitfragment = null;

	/**
	 * Static, so it is shared across instances; written only in getPrimaryFragmentClass and read
	 * by onClick and onKeyDown to choose what back and the header text do.
	 */
	public static int current_index = BIND_INIT_INDEX;
	private ArrayList<uSDKDevice> device;
	private ArrayList<uSDKDevice> oldDevice;
	public static ControlManager mControlManager;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Pan mode shifts the window to keep a focused input visible instead of resizing the
		// layout.
		getWindow().setSoftInputMode(  
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN); 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind);
		// Clears the shared city value each time a binding flow starts.
		AppContext.city=null;
		// Only warns with a toast; binding continues without Wi-Fi.
		checkWifiNetwork();
		spUtil=SharedPreferencesUtil.getInstance();
		bind_title_bg=(LinearLayout) findViewById(R.id.bind_title_bg);
		haier_title_back=(ImageView) findViewById(R.id.haier_title_back);
		haier_title_title=(TextView) findViewById(R.id.haier_title_title);
		haier_title_text=(TextView) findViewById(R.id.haier_title_text);
		haier_title_text.setOnClickListener(this);
		haier_title_back.setOnClickListener(this);

		// The manager lives in AppContext and is created once per process. Each new activity
		// re-points it at its own handler so device messages reach the live screen, and beginSdk
		// runs on every create.
		if (AppContext.mControlManager==null){
			AppContext.mControlManager = new ControlManager(getApplicationContext(),mControlHandler);
		}
		AppContext.mControlManager.setControlHandler(mControlHandler);
		AppContext.mControlManager.beginSdk();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void initPrimaryFragment() {
		// The instance must exist before the switch, because getPrimaryFragmentClass reads its
		// class for BIND_INIT_INDEX; a null here would throw on the first switch.
		bindinitfragment = new BindInitFragment();
		swithchFragment(BIND_INIT_INDEX);
	}

	@Override
	protected Class<? extends Fragment> getPrimaryFragmentClass(int fragmentId) {
		// Recorded before the mapping, so even an unmatched id becomes the current step.
		current_index = fragmentId;
		// Only the add-device step shows the header background; setBackgroundResource(0) removes
		// it for every other step.
		if (BIND_ADD_DEVICE_INDEX==fragmentId) {
			bind_title_bg.setBackgroundResource(R.drawable.bind_bg);
		}else {
			bind_title_bg.setBackgroundResource(0);
		}
		switch (fragmentId) {
		case BIND_ADD_DEVICE_INDEX:
			clazz = BindAddDeviceFragment.class;
			break;
		case BIND_INIT_INDEX:
			clazz = bindinitfragment.getClass();
			break;
		case BIND_CONNECT_INDEX:
			clazz = BindConnectFragment.class;
			break;
		case BIND_CONFIGURATION_INDEX:

			clazz = BindConfigurationFragment.class;
			break;
		case BIND_COMPLETE_INDEX:
			BindCompleteFragment bindCompleteFragment = new BindCompleteFragment(AppContext.mControlManager);
			bindCompleteFragment.isVisible();
			clazz=bindCompleteFragment.getClass();
			break;
		case BIND_FAILED_INDEX:
			clazz = BindFailedFragment.class;
			break;
		default:
			break;
		}
		return clazz;
	}
	@Override
	protected Bundle getPrimaryFragmentArguments(int fragmentId) {
		// No step receives arguments.
		return null;
	}
	@Override
	protected int getPrimaryFragmentStubId() {
		// Id of the container view that step fragments are placed in.
		return R.id.bind_fragment_sub;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.haier_title_back:
			switch (current_index) {
			case BIND_INIT_INDEX:
				if(bindinitfragment==null){
					bindinitfragment = new BindInitFragment();
				}
				// When BindInitFragment.num is 1 the activity closes; any other value moves the
				// init fragment back through changStep.
				if(BindInitFragment.num==1){
					finish();
				}else{
					bindinitfragment.changStep();
				}	
				break;
			case BIND_FAILED_INDEX:
				// Wi-Fi set but bind failed returns to configuration; both failed returns to init.
				// If isBindSuccess is true nothing happens, and any exception is swallowed.
				try {
					//配置成功 绑定失败
					if(AppContext.isSetWifiSuccess&&!AppContext.isBindSuccess){
						swithchFragment(BIND_CONFIGURATION_INDEX);
					}else if (!AppContext.isSetWifiSuccess&&!AppContext.isBindSuccess) {
						//配置失败 绑定失败的情况
						swithchFragment(BIND_INIT_INDEX);
					}

				} catch (Exception e) {

				}
				break;

			case BIND_CONFIGURATION_INDEX:
				// Back is ignored while a progress dialog is showing.
				if(!ProgressDialogUtil.isShow){
					swithchFragment(BIND_CONNECT_INDEX);	
				}
				break;
			case BIND_CONNECT_INDEX:
				if(!ProgressDialogUtil.isShow){
					swithchFragment(BIND_INIT_INDEX);	
				}				
				break;
			default:
				break;
			}		
			break;
		case R.id.haier_title_text:
			switch (current_index) {
			case BIND_ADD_DEVICE_INDEX:

				break;
			case BIND_INIT_INDEX:
				// Each step passes different title and content strings; the leave and stay button
				// labels are the same for every step.
				showUnbindDialog(getResources().getString(R.string.bind_dialog_title0), getResources().getString(R.string.bind_dialog_content1), getResources().getString(R.string.bind_dialog_leave1), getResources().getString(R.string.bind_dialog_stay1));
				break;
			case BIND_CONNECT_INDEX:
				showUnbindDialog(getResources().getString(R.string.bind_dialog_title2), getResources().getString(R.string.bind_dialog_content2), getResources().getString(R.string.bind_dialog_leave1), getResources().getString(R.string.bind_dialog_stay1));
				break;
			case BIND_CONFIGURATION_INDEX:
				showUnbindDialog(getResources().getString(R.string.bind_dialog_title1), getResources().getString(R.string.bind_dialog_content2), getResources().getString(R.string.bind_dialog_leave1), getResources().getString(R.string.bind_dialog_stay1));
				break;
			case BIND_FAILED_INDEX:
				if(AppContext.isSetWifiSuccess&&!AppContext.isBindSuccess){
					showUnbindDialog(getResources().getString(R.string.bind_dialog_title3), getResources().getString(R.string.bind_dialog_content3), getResources().getString(R.string.bind_dialog_leave1), getResources().getString(R.string.bind_dialog_stay1));
				}else if (!AppContext.isSetWifiSuccess&&!AppContext.isBindSuccess) {
					showUnbindDialog(getResources().getString(R.string.bind_dialog_title2), getResources().getString(R.string.bind_dialog_content2), getResources().getString(R.string.bind_dialog_leave1), getResources().getString(R.string.bind_dialog_stay1));
				}
				break;
			case BIND_COMPLETE_INDEX:
				// Marks the main screen as reached from binding. This case has no break and falls
				// into default, which only breaks.
				AppContext.isFromBind=true;
				Intent aintent = new Intent();
				aintent.setClass(BindGradWineFragment.this, MainActivity.class);
				aintent.putExtra("isFrom", "1");
				startActivity(aintent);
			default:
				break;
			}
			break;
		default:
			break;
		}
	}
	/**
	 * The fragment is switched first, then the header is rewritten. Each case sets visibility
	 * explicitly because settings persist between steps. For example, complete hides the back icon
	 * and failed shows it again. Complete and failed leave the header text's visibility as the
	 * previous step set it.
	 */
	public void swithchFragment(int fragmentId) {
		switchPrimaryFragment(fragmentId);
		switch (fragmentId) {
		case BIND_ADD_DEVICE_INDEX:
			haier_title_title.setText(getResources().getString(R.string.bind_haier_title1));
			haier_title_text.setVisibility(android.view.View.GONE);
			break;
		case BIND_INIT_INDEX:
			// Each return to the init step resets the shared binding counter to 0.
			AppContext.rememberBindingNumber = 0;
			haier_title_text.setText(getResources().getString(R.string.str_mainaddequipments_help_no));
			haier_title_text.setVisibility(android.view.View.VISIBLE);
			haier_title_title.setText(getResources().getString(R.string.bind_haier_title2));
			break;
		case BIND_CONNECT_INDEX:
			haier_title_title.setText(getResources().getString(R.string.bind_haier_title3));
			haier_title_text.setVisibility(android.view.View.VISIBLE);
			haier_title_text.setText(getResources().getString(R.string.str_mainaddequipments_help_no));
			break;
		case BIND_CONFIGURATION_INDEX:
			haier_title_text.setVisibility(android.view.View.VISIBLE);
			haier_title_text.setText(getResources().getString(R.string.str_mainaddequipments_help_no));
			haier_title_title.setText(getResources().getString(R.string.bind_haier_title4));
			break;
		case BIND_COMPLETE_INDEX:
			haier_title_back.setVisibility(View.GONE);
			haier_title_title.setText("酒柜DIY设置");
			haier_title_text.setText(getResources().getString(R.string.bind_haier_title5 ));
			break;
		case BIND_FAILED_INDEX:
			haier_title_back.setVisibility(View.VISIBLE);
			haier_title_title.setText("");
			haier_title_text.setText(getResources().getString(R.string.str_mainaddequipments_help_no));
			break;
		default:
			break;
		}

	}
	/**网络状态检查*/
	public void  checkWifiNetwork(){
		String onNetWorkType = NetWorkUtils.getNetWorkType(this);
		// Any value other than "wifi", including null, shows the toast.
		if(!"wifi".equals(onNetWorkType)){
			ToastAlone.showToast(this,getResources().getString(R.string.bind_haier_wifi), Toast.LENGTH_SHORT);
		}
	}
	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, so
	 * handleMessage runs on that thread. Codes 102 and 103 only print a line.
	 */
	public Handler mControlHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 102:
				System.out.println("设备在线");
				break;
			case 103:
				System.out.println("设备状态变化");
				break;
			case 101:
				Log.i(tag, "<d>mControlHandler1111: DEVICE_LIST_CHANGED_NOTIFY" );
				// Fetches a fresh list on every 101 message and replaces the device field.
				device = AppContext.mControlManager.getDeviceManager()
						.getDeviceList();
				for (int i = 0; i < device.size(); i++) {
					uSDKDevice mSdkDevice = device.get(i);
					String getMac = mSdkDevice.getDeviceMac();
					String getTypeName = mSdkDevice.getType().name();
					uSDKDeviceStatusConst status = mSdkDevice.getStatus();
					Log.i(tag, "<d>mControlHandler msgnew 第 " + i + " [mac] "+getMac + 
							" [type] " +getTypeName + " [state] " + status  );			
				}
				// Logs the previous list for comparison; it is not changed here.
				if(AppContext.oldDevice!=null&&AppContext.oldDevice.size()>0){
					for (int i = 0; i < AppContext.oldDevice.size(); i++) {
						uSDKDevice mSdkDevice = AppContext.oldDevice.get(i);
						String getMac = mSdkDevice.getDeviceMac();
						uSDKDeviceStatusConst status = mSdkDevice.getStatus();
						Log.i(tag, "<d>mControlHandler msgold 第 " + i + " [mac] "+getMac + 
								" [state] " + status  );			
					}
				}
				// Keeps only devices whose typeIdentifier equals AppContext.typeIdentifier and
				// whose status is ONLINE or READY. AppContext.typeIdentifier must be non-null
				// before this message arrives.
				ArrayList<uSDKDevice> tempList = new ArrayList<uSDKDevice>();
				for (int i=0;i < device.size(); i++) {
					if( AppContext.typeIdentifier.equals(device.get(i).getTypeIdentifier())
							&&(uSDKDeviceStatusConst.STATUS_ONLINE.equals(device.get(i).getStatus())||uSDKDeviceStatusConst.STATUS_READY.equals(device.get(i).getStatus()))){
						tempList.add(device.get(i));
					}
				}
				// The list object from getDeviceList is cleared and refilled, so it ends up
				// holding only the matches.
				device.clear();
				device.addAll(tempList);
				// Set when any previous device of the same type was neither ONLINE nor READY.
				boolean hasNoneOnLine = false;
				if(AppContext.oldDevice!=null&&AppContext.oldDevice.size()>0){
					for (int i = 0; i < AppContext.oldDevice.size(); i++) {
						if( AppContext.typeIdentifier.equals(AppContext.oldDevice.get(i).getTypeIdentifier())
								&&!(uSDKDeviceStatusConst.STATUS_ONLINE.equals(AppContext.oldDevice.get(i).getStatus())||uSDKDeviceStatusConst.STATUS_READY.equals(AppContext.oldDevice.get(i).getStatus()))){
							hasNoneOnLine = true;
						}
					}
				}
				// When set, a current device is kept only if its MAC is new or its status differs
				// from the old entry. Example: old A offline, B online; now A online, B online, C
				// ready gives A and C. An old list holding one MAC twice with different statuses
				// can add that device twice.
				if(hasNoneOnLine){
					tempList.clear();
					if(AppContext.oldDevice!=null&&AppContext.oldDevice.size()>0){
						for (int i = 0; i < device.size(); i++) {
							uSDKDevice mSdkDevice = device.get(i);
							boolean has = false;
							for (int j = 0; j < AppContext.oldDevice.size(); j++) {
								uSDKDevice mOldSdkDevice = AppContext.oldDevice.get(j);
								if(mSdkDevice.getDeviceMac().equals(mOldSdkDevice.getDeviceMac())){
									has=true;
									if(!mSdkDevice.getStatus().equals(mOldSdkDevice.getStatus())){
										tempList.add(device.get(i));
									}
								}
							}
							if(!has){
								tempList.add(device.get(i));
							}				
						}
						device.clear();
						device.addAll(tempList);
						tempList.clear();
					}
				}		
				// The progress dialog closes only when at least one device survives the filtering.
				if (device != null && device.size() > 0) {
					if (ProgressDialogUtil.isShow) {
						ProgressDialogUtil.cancelProgressDialog();
					}
				}
				//保存设备信息
				AppContext.device = device;
				AppContext.mControlManager.saveDeviceDataList(device);
				for (int i = 0; i < device.size(); i++) {
					uSDKDevice mSdkDevice = device.get(i);
					String getMac = mSdkDevice.getDeviceMac();
					String getTypeName = mSdkDevice.getType().name();
					uSDKDeviceStatusConst status = mSdkDevice.getStatus();
					Log.i(tag, "<d>mControlHandler 第 " + i + " [mac] "+getMac + 
							" [type] " +getTypeName + " [state] " + status  );			
				}
				break;
			default:
				break;
			}
		};
	};
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press (repeat count 0) is handled. It always returns true, so steps
		// with no case, such as add-device, consume back and do nothing. Other keys go to the
		// superclass.
		boolean goBack = true;
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			switch (current_index) {
			case BIND_INIT_INDEX:
				if(bindinitfragment==null){
					bindinitfragment = new BindInitFragment();
				}
				if(BindInitFragment.num==1){
					finish();
				}else{
					bindinitfragment.changStep();
				}	
				break;
			case BIND_FAILED_INDEX:
				if(AppContext.isSetWifiSuccess&&!AppContext.isBindSuccess){
					swithchFragment(BIND_CONFIGURATION_INDEX);
				}else if (!AppContext.isSetWifiSuccess&&!AppContext.isBindSuccess) {
					swithchFragment(BIND_INIT_INDEX);
				}
				break;
			case BIND_CONFIGURATION_INDEX:
				if(!ProgressDialogUtil.isShow){
					swithchFragment(BIND_CONNECT_INDEX);	
				}
				break;
			case BIND_CONNECT_INDEX:
				if(!ProgressDialogUtil.isShow){
					swithchFragment(BIND_INIT_INDEX);	
				}				
				break;
			// From the complete step, back returns to configuration unless a progress dialog is
			// showing.
			case BIND_COMPLETE_INDEX:
				if(!ProgressDialogUtil.isShow){
					swithchFragment(BIND_CONFIGURATION_INDEX);	
				}	
				break;
			default:
				break;
			}
		}else{
			goBack = super.onKeyDown(keyCode, event);
		}
		return goBack;
	}
	/**
	 * Leave finishes this activity and opens MainActivity with CLEAR_TOP and isFrom "1". Stay only
	 * calls closeContextMenu.
	 */
	public void showUnbindDialog(String title ,String content,String leave,String stay){
		ChooseNoTItleDialog.Builder builder2 = new ChooseNoTItleDialog.Builder(this).setTitle(title)
				.setContent(content).setPositiveBtnText(leave)
				.setNegativeBtnText(stay);
		builder2.setNegativeBtn(new BaseDialog.BaseDialogClickListener.OnCancelListener() {
			@Override
			public void onClick() {
				closeContextMenu();
			}
		}).setPositiveBtn(new BaseDialog.BaseDialogClickListener.OnActionListener() {
			@Override
			public void onClick() {
				finish();
				Intent aintent = new Intent(getApplicationContext(), MainActivity.class);
				aintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				aintent.putExtra("isFrom", "1");
				startActivity(aintent);
			}
		}).build().show();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		finish();
	}
}
