package com.telravan.haier.gradewine.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceAlarm;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.base.BaseActivity;
import com.telravan.haier.gradewine.base.GradewineApplication;
import com.telravan.haier.gradewine.base.IDeviceAttrControler;
import com.telravan.haier.gradewine.bean.WarningBean;
import com.telravan.haier.gradewine.holder.GutaiTripleHolder;
import com.telravan.haier.gradewine.ui.widget.CustomDialog;
import com.telravan.haier.gradewine.util.AppLogger;
import com.telravan.haier.gradewine.util.ListUtils;
import com.telravan.haier.gradewine.util.PreferencesUtils;
import com.telravan.haier.gradewine.util.StringUtils;
import com.telravan.haier.gradewine.view.CircularSeekBar;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Shows live status and alarms for one device. Which views, offsets and alarm arrays apply depends
 * on typeIdentifier.
 */
public class CellarCollectActivity extends BaseActivity implements
		View.OnClickListener, IDeviceAttrControler {
	/** 设备管理者 */
	public static uSDKDeviceManager mDeviceManager = uSDKDeviceManager
			.getSingleInstance(); // uSDKDeviceManager对象

	@ViewInject(R.id.seekbarone)
	private CircularSeekBar seekbarone;
	private Integer tepm;

	private Integer number;

	private String name;

	@ViewInject(R.id.temp_text)
	private TextView temp_text;
	@ViewInject(R.id.seekbarone_bingba_number)
	private TextView seekbarone_bingba_number;

	private String[] warning;
	private String[] warning_number;
	private String[] warningFix; // 告警内容
	private ArrayList<uSDKDeviceAlarm> mAlarms;

	private int arm = 0;

	private String devicename;

	private uSDKDevice uDevice;
	private String mCurrDeviceId;

	@ViewInject(R.id.layout_temp_text)
	private TextView layout_temp_text;

	private int temp_left = 0;
	private int temp_rights = 0;

	private HashMap<String,String> devStatus;

	private HashMap<String,String> status;

	private GutaiTripleHolder mTripleHolder;

	private String typeIdentifier;

	private boolean isopen;

	private boolean leftFlick = false;
	private boolean rightFlick = false;

	private Bingba132Holder m132Holder;

	private String mCurrWarningContent = "";

	private String title;
	private String content;
	private String time;

	private ArrayList<WarningBean> warningList = new ArrayList<WarningBean>();

	private Bingba172Views m172Holder;

	/**
	 * Refreshes the 132 holder from devStatus. Alarms are checked only when showAlarms is true and
	 * the "receivealarm" preference is "on".
	 */
	private void refreshBingba132Attr(boolean showAlarms) {
		if (m132Holder == null || devStatus == null) {
			return;
		}
		try {
			//距上次点击不足1秒
			if (System.currentTimeMillis() - m132Holder.clickTimestamp < 1000) {
				// Both messages fire after 1 s. What 13200 is sent when the last click was under a
				// second ago, otherwise 13201.
				mHandler.sendEmptyMessageDelayed(132 * 100, 1000);
			} else {//距上次点击已有1秒以上
				mHandler.sendEmptyMessageDelayed(132 * 100 + 1, 1000);
			}
			String SetVar = devStatus.get("SetVar");
			// This default stays when SetVar matches no case. A null SetVar makes the switch
			// throw, and the catch below absorbs it.
			String temp = "05";
			resetBingba132ChildZone();
			m132Holder.mRbBingyin.setSelected(false);
			m132Holder.mRbChaye.setSelected(false);
			m132Holder.mRbMuying.setSelected(false);
			switch (SetVar) {
			case "0":
				temp = "04";
                m132Holder.mRbMuying.setSelected(true);
				break;
			//冰饮
			case "2":
				temp = "0";
                m132Holder.mRbBingyin.setSelected(true);
				break;
			//茶叶
			case "1":
				temp = "05";
                m132Holder.mRbChaye.setSelected(true);
				break;
			}
			m132Holder.mTvC2Display.setText(calcTempValueC2FIfNeed(temp));

			//清洁 Uv
			Boolean setUv = Boolean.valueOf(devStatus.get("SetUv"));
			m132Holder.mCbBtnClean.setBackgroundResource(setUv ? R.drawable.bingba132_btn_clean_selected : R.drawable.bingba132_btn_clean);
			//速冻 SetSuperCool
			Boolean cool = Boolean.valueOf(devStatus.get("SetSuperCool"));
			m132Holder.mCbBtnCool.setBackgroundResource(cool ? R.drawable.bingba132_btn_cool_selected : R.drawable.bingba132_btn_cool);

			if(!showAlarms){
				return;
			}
			//接收提醒开
			if (PreferencesUtils.getString(CellarCollectActivity.this, "receivealarm") != null
					&& PreferencesUtils.getString(CellarCollectActivity.this, "receivealarm").equals("on")
					) {
				for (Map.Entry<String, String> entry : m132Holder.mAlarmMap.entrySet()) {
					String alarm = entry.getKey();
					// Boolean.valueOf gives true only for "true", ignoring case. A missing key or
					// any other text counts as no alarm.
					Boolean value = Boolean.valueOf(devStatus.get(alarm));
					if (value) {
						//去掉这个告警
						devStatus.put(alarm, "false");
						String showContent = entry.getValue();
						String content = "请联系售后解决";
						boolean shouldShowDialog = false;
						//获取上次显示警告的时间
						Long lastShowTime = 0l;
						if (m132Holder.mAlarmLastShowTime.containsKey(alarm)) {
							lastShowTime = m132Holder.mAlarmLastShowTime.get(alarm);
						}

						switch (alarm) {
						case "OpenDoor60Min"://冰吧门超过60分钟未关好
							// The window is 3,600,000 ms, so this alarm reappears at most once per
							// hour.
							shouldShowDialog = System.currentTimeMillis() - lastShowTime >= 1000 * 60 * 60;
							content = "请排查冰吧门是否关好，如关好，请联系售后解决";
							break;
						case "OpenDoor1Min"://冰吧门超过1分钟未关好
							// The window is 60,000 ms, so this alarm reappears at most once per
							// minute.
							shouldShowDialog = System.currentTimeMillis() - lastShowTime >= 1000 * 60;
							content = "请排查冰吧门是否关好，如关好，请联系售后解决";
							break;
						case "RefLow":// 冷藏温区低于-5℃
							shouldShowDialog = true;
							content = "请排查环境温度是否低于-5℃，如没有，请联系售后解决";
							break;
						case "FrzLow"://冷冻温区低于-10℃
							shouldShowDialog = true;
							content = "请排查环境温度是否低于-10℃，如没有，请联系售后解决";
							break;
						default://其他的默认显示
							//防止在某个异常已经显示的情况下继续显示这个异常的消息对话框
							shouldShowDialog = System.currentTimeMillis() - lastShowTime >= 1000 * 60;
							break;
						}
						if (shouldShowDialog) {
							showWarningAlertAndAdd2MsgList(content, showContent);
							m132Holder.mAlarmLastShowTime.put(alarm, System.currentTimeMillis());
						}
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void refreshBingba172TempDisplay() {
		String ref = devStatus.get("RefDisplay");
		if (ref!=null) {
			// The device value is offset by 38, e.g. 42 gives 4.
			int refTemp = Integer.valueOf(ref)-38;//设备数值-38
			m172Holder.mTvBingba172RefDisplay.setText(StringUtils.fixTempTextLength(calcTempValueC2FIfNeed(refTemp+"")));
		}

		String frz = devStatus.get("FrzDisplay");
		if (frz!=null) {
			int frzTemp =Integer.valueOf(frz)-38;
			m172Holder.mTvBingba172FrzDisplay.setText(StringUtils
					.fixTempTextLength(calcTempValueC2FIfNeed(frzTemp+"")));
		}

	}

	private void refreshBingba132TempDisplay() {
		//获取当前的温度数值
		String ch12 = getTempByTypeCalc(devStatus,"RefDisplay");
		if (ch12 !=null) {
			int c1Temp = Integer.valueOf(ch12);
			m132Holder.mTvC1Display.setText(
					StringUtils.fixTempTextLength(c1Temp+""));
		}
	}


	private void resetBingba176ChildZone() {
		m172Holder.mRbBingba172Muying
				.setBackgroundResource(R.drawable.btn_muying_normal);
		m172Holder.mRbBingba172Chaye
				.setBackgroundResource(R.drawable.btn_chaye_normal);
		m172Holder.mRbBingba172Bingyin
				.setBackgroundResource(R.drawable.btn_bingyin_normal);
	}

	private void resetBingba132ChildZone() {
		m132Holder.mRbMuying.setSelected(false);
		m132Holder.mRbChaye.setSelected(false);
		m132Holder.mRbBingyin.setSelected(false);
	}

	/**
	 * Loads the alarm arrays for the current identifier and shows a dialog for each configured
	 * code matching a device alarm message.
	 */
	private void onDeviceAlarmNotify(List<uSDKDeviceAlarm> alarms) {
		List<String> fanggangwarning = new ArrayList<String>();
		if (typeIdentifier
				.equals("101c120024000810080200718000610000000000000000000000000000000000")) {
			initArramDate(R.array.warning_number_warning_bofendouble,
					R.array.warning_bofendouble,
					R.array.warning_content_warning_bofendouble);

		} else if (typeIdentifier
				.equals("111c120024000810080200718000614100000000000071800009000000000000")) {//冰吧
			initArramDate(R.array.warning_number_warning_bingba,
					R.array.warning_bingba,
					R.array.warning_content_warning_bingba);

		} else if (typeIdentifier
				.equals("111c120024000810080100718000384e00000000010074090928000000010100")) {//电商
			initArramDate(R.array.warning_number_warning_dianshang,
					R.array.warning_dianshang,
					R.array.warning_content_warning_dianshang);

		} else if (typeIdentifier
				.equals("111c120024000810080100718000850000000000010074090928000000000100")) {//单次玻璃变频
			initArramDate(R.array.warning_number_warning_bofenbianping,
					R.array.warning_bofenbianping,
					R.array.warning_content_warning_bofenbianping);

		} else if (typeIdentifier
				.equals("111c120024000810080300718000674200000000010000000000000000000000")
				|| typeIdentifier
						.equals("111c120024000810080300718000674200000000000000000000000000000000")) {//微酒窖
			initArramDate(R.array.warning_number_warning_weijiuku,
					R.array.warning_weijiuku,
					R.array.warning_content_warning_weijiuku);

		} else if (typeIdentifier
				.equals("111c120024000810080200718001030000000000000071800101000000000000")) {
			initArramDate(R.array.warning_number_warning_gutai,
					R.array.warning_gutai,
					R.array.warning_content_warning_gutai);
		}

		// 更新数据
		uDevice = mDeviceManager.getDevice(mCurrDeviceId);

		if (uDevice != null)
			mAlarms = uDevice.getAlarmList();

		if (mAlarms != null) { // 设备硬件告警
			for (uSDKDeviceAlarm device : mAlarms) {
				fanggangwarning.add(device.getAlarmMessage());
				AppLogger.e("收到了设备硬件警告：" + device.getAlarmMessage());

			}
		}
		if (PreferencesUtils.getString(CellarCollectActivity.this,
				"receivealarm") != null
				&& PreferencesUtils.getString(CellarCollectActivity.this,
						"receivealarm").equals("on")) {
			if (fanggangwarning != null && fanggangwarning.size() > 0) {
				// A null warning_number (no identifier matched above) skips the loop, so no dialog
				// is shown.
				for (int i = 0; i < (warning_number == null ? 0
						: warning_number.length); i++) {
					// Only the first two alarm messages are compared. Index i pairs
					// warning_number, warning and warningFix, so the three arrays must have the
					// same order and length.
					boolean is = fanggangwarning.get(0).equals(warning_number[i]);
					if (ListUtils.getSize(fanggangwarning) > 1){
						is = fanggangwarning.get(0).equals(warning_number[i]) || fanggangwarning.get(1).equals(warning_number[i]);
					}
					if (is) {
						showWarningAlertAndAdd2MsgList(warningFix[i], warning[i]);
					}
				}
			}
		}
	}

	@Override
	public void showWarningAlertAndAdd2MsgList(String suggestion,
			final String warningContent) {
		CustomDialog.Builder builder = new CustomDialog.Builder(CellarCollectActivity.this);
		builder.setMessage(warningContent);

		final WarningBean bean = new WarningBean();
		bean.setUserid(GradewineApplication.getInstance().getUserid());
		String finalSuggest = warningContent+"，"+suggestion;
		// For these two identifiers the passed suggestion is replaced with the fixed text.
		if("2000e00b04e1001016020071800090410000000000000000071800132a0100c0".equals(typeIdentifier)
				|| "201c120024000810081200718001500000000000000071800152000000000040".equals(typeIdentifier)){

			finalSuggest = warningContent + "，" + "请联系售后解决";
		}
		bean.setContent(finalSuggest);
		// The buttons read these fields, not the bean. If several alarms arrive before the user
		// taps, "view" opens the latest alarm's title, content and time.
		CellarCollectActivity.this.content = finalSuggest;
		String titl = (devicename == null ? name : devicename) + "异常";
		bean.setWarningtitle(titl);
		CellarCollectActivity.this.title = titl;
		String sdf = new SimpleDateFormat("yyyy-MM-dd    HH:mm:ss", Locale.getDefault()).format(new Date());
		bean.setTime(sdf);
		CellarCollectActivity.this.time = sdf;

		addWarningOnTask(bean);

		// The same content is not shown twice while its dialog is still open. Both buttons clear
		// mCurrWarningContent, so the dialog can appear again only after the user dismisses it.
		// The bean is already saved above, so a repeat is still recorded.
		if (mCurrWarningContent != null && mCurrWarningContent.equals(warningContent)) {
			return;
		}

		builder.setNegativeButton(R.string.cancel,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The unread count is stored as a string, starting at "0" when absent, and
						// goes up by one per cancel.
						CellarCollectActivity.this.arm = Integer
								.valueOf(PreferencesUtils.getString(
										CellarCollectActivity.this,
										"unreadcount_arm", "0"));

						CellarCollectActivity.this.arm = CellarCollectActivity.this.arm + 1;
						PreferencesUtils.putString(
								CellarCollectActivity.this, "unreadcount_arm",
								"" + CellarCollectActivity.this.arm + "");

						sendBroadcast(new Intent(CellarCollectActivity.class
								.getName()));
						if(isConnected(uDevice))
							startCmd("stopCurrentAlarm", "");
						dialog.cancel();
						mCurrWarningContent = "";
					}
				});
		builder.setPositiveButton(R.string.view,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(CellarCollectActivity.this,
								AlarmMessageActivity.class);
						intent.putExtra("title", title);
						intent.putExtra("content", content);
						intent.putExtra("time", time);
						startActivity(intent);
						if(isConnected(uDevice))
							startCmd("stopCurrentAlarm", "");
						dialog.cancel();
						mCurrWarningContent = "";
					}
				});
		Dialog dialog = builder.create();
		try {
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// This is set even when show() threw, so that content is suppressed until a button clears
		// it.
		mCurrWarningContent = warningContent;

	}

	private void onDeviceStatusChange() {
		HashMap<String, String> status = getStatus();
		// devStatus is assigned before the null check, so a null status also clears it and
		// refreshBingba132Attr returns early.
		devStatus = status;
		if (status == null) {
			return;
		}

		if (typeIdentifier
				.equals("111c120024000810080100718000850000000000010074090928000000000100")) {// 单次玻璃变频
			if (status.get("608001") != null) {
				singleTempSetValue(status.get("608001"));
			}
			if (status.get("208006") != null) {
				int a = Integer.parseInt(status.get("208006"));
				seekbarone.setTemperatureValue(a, 20, 5);
			}

		} else if (typeIdentifier
				.equals("111c120024000810080200718000614100000000000071800009000000000000")) {// 冰吧温度

			if (status.get("608004") != null) {
				int a = Integer.parseInt(status.get("608004"));
				// When 20800b holds its own key, values are used as sent. Otherwise 32 is added,
				// e.g. 5 gives 37.
				if (status.get("20800b").equals("20800b")) { // 切换传回来的数据不一样

					seekbarone_bingba_number.setText("" + a);

				} else {

					seekbarone_bingba_number.setText("" + (a + 32));

				}

			}

			// 左门
			if (status.get("20800U") != null) { // u左 t右
				String id = status.get("20800U");
				// An unchanged 20800U with no flick pending shows the current reading. A changed
				// value shows the setting, flicks it, remembers it and sends message 4 after 3 s.
				if (id.equals("" + temp_left) && leftFlick == false) {
					if (status.get("608002") != null) {
						int a = Integer.parseInt(status.get("608002"));
						if (status.get("20800b").equals("20800b")) { // 切换传回来的数据不一样
							// The offsets differ by mode: 40 gives 3 in one mode and 5 in the
							// other.
							temp_text.setText("" + (a - 37));
						} else {
							temp_text.setText("" + (a - 35));
						}
					}
				} else {
					setTemp();
					this.startFlick(temp_text);
					leftFlick = false;
					temp_left = Integer.parseInt(status.get("20800U"));
					mHandler.sendEmptyMessageDelayed(4, 3000);
				}
			}

			// 右门
			if (status.get("20800T") != null) {
				// Same scheme as the left door, using 20800T, temp_rights and message 5.
				String id = status.get("20800T");
				if (id.equals("" + temp_rights) && rightFlick == false) {

					if (status.get("608001") != null) {
						// 设置右边
						int a = Integer.parseInt(status.get("608001"));
						if (status.get("20800b").equals("20800b")) { // 切换传回来的数据不一样

							layout_temp_text.setText("" + a);
						} else {

							layout_temp_text.setText("" + (a + 32));
						}

					}
				} else {
					setTempView();
					this.startFlick(layout_temp_text);
					rightFlick = false;
					temp_rights = Integer.parseInt(status.get("20800T"));
					mHandler.sendEmptyMessageDelayed(5, 3000);
				}
			}

		} else if (typeIdentifier
				.equals("111c120024000810080300718000674200000000010000000000000000000000")
				|| typeIdentifier
                .equals("111c120024000810080300718000674200000000000000000000000000000000")){// 微酒窖

			if (status.get("608101") != null) {
				 // The raw value is offset by 7, e.g. 12 gives 5.
				 number = Integer.parseInt(status.get("608101"))-7;
					singleTempSetValue(number + "");

			}
			if (status.get("208106") != null) {
				 // The raw value is offset by 5, e.g. 10 gives 15 on the seek bar.
				 tepm = Integer.parseInt(status.get("208106"))+5;
				seekbarone.setTemperatureValue(tepm, 18, 5);
			}
		} else if ("2000e00b04e1001016020071800090410000000000000000071800132a0100c0".equals(typeIdentifier)) {
			refreshBingba176Attr(false);
		} else if("2000e00b04e1001008120071800132000000000000000000071800090b0000c0".equals(typeIdentifier)){
			refreshBingba132Attr(false);
		} else if ("201c120024000810081200718001500000000000000071800152000000000040".equals(typeIdentifier)) {
			mTripleHolder.refreshVaule(11);
		}
		isopen();
	}

	private void addWarningOnTask(final WarningBean bean) {
		warningList.add(bean);
		handleWarning(warningList);
	}

	/**
	 * Synchronized so that concurrent callers do not remove from warningList at the same time.
	 */
	private synchronized void handleWarning(ArrayList<WarningBean> lst) {
		Iterator<WarningBean> iterator = lst.iterator();
		while (iterator.hasNext()) {
			final WarningBean warningBean = iterator.next();
			// Each bean gets its own DbUtils, closed in finally. A bean whose save throws
			// DbException stays in warningList and is retried on the next addWarningOnTask call.
			DbUtils db = DbUtils.create(CellarCollectActivity.this);
			try {
				db.save(warningBean);
				//保存成功之后删除列表中的；
				iterator.remove();
			} catch (DbException e) {
				e.printStackTrace();
			}finally {
				db.close();
			}
		}
	}

	private void initArramDate(int warning_number_warning,
			int warning_number_warnings, int warning_number_warningss) {
		warning_number = getResources().getStringArray(
				warning_number_warning);

		warning = getResources().getStringArray(warning_number_warnings);
		warningFix = getResources()
				.getStringArray(warning_number_warningss);

	}

	private void setTempView() {
		HashMap<String, String> status = getStatus();
		if (status.get("20800T") != null) {
			int a = Integer.parseInt(status.get("20800T"));
			if (status.get("20800b").equals("20800b")) { // 切换传回来的数据不一样
				// 20800T is shifted by 2 or 36 depending on mode, e.g. 4 gives 6 or 40.
				layout_temp_text.setText("" + (a + 2));
			} else {
				layout_temp_text.setText("" + (a + 36));
			}
		}
	}

	private void setTemp() {
		HashMap<String, String> status = getStatus();

		if (status.get("20800U") != null) {
			int a = Integer.parseInt(status.get("20800U")); // 是温度
			if (status.get("20800b").equals("20800b")) { // 切换传回来的数据不一样
				// This always prints a minus sign, e.g. 18 gives "-3". For a above 21 it gives
				// "--" plus digits.
				temp_text.setText("-" + (21 - a));
			} else {

				// 6 is the zero point, e.g. 8 gives "2" and 4 gives "-2".
				if (a >= 6) {
					temp_text.setText("" + (a - 6));
				} else {
					temp_text.setText("-" + (6 - a));
				}

			}
		}
	}

}
