package com.telravan.haier.gradewine.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.base.BaseActivity;
import com.telravan.haier.gradewine.base.IDeviceAttrControler;
import com.telravan.haier.gradewine.holder.GutaiTripleHolder;
import com.telravan.haier.gradewine.util.AppLogger;
import com.telravan.haier.gradewine.util.PreferencesUtils;
import com.telravan.haier.gradewine.view.CircularSeekBar;
import com.telravan.haier.gradewine.view.MyButton;
import com.lidroid.xutils.view.annotation.ViewInject;
import java.util.HashMap;
import java.util.Map;

public class CellarCollectActivity extends BaseActivity implements
		View.OnClickListener, IDeviceAttrControler{
	@ViewInject(R.id.head_binding)
	private RelativeLayout head_binding;
	@ViewInject(R.id.open_item_layout)
	private RelativeLayout open_item_layout;
	
	@ViewInject(R.id.on_off)
	private MyButton on_off;
	private HashMap<String, String> devStatus;
	@ViewInject(R.id.textview_home)
	private TextView textview_home;// 一区（酒柜）温度显示
	private boolean isopen;


	@ViewInject(R.id.environment_number)
	private LinearLayout environment_number;
	@ViewInject(R.id.now_temp)
	private TextView now_temp;
	
	@ViewInject(R.id.wisdom)
	private TextView wisdom; //智慧
	@ViewInject(R.id.lighting)
	private TextView lighting;
	@ViewInject(R.id.purification)
	private TextView purification; //净化
	@ViewInject(R.id.delete_fog)
	private TextView delete_fog; //除雾
	@ViewInject(R.id.light_one)
	private TextView light_one; //照明
	@ViewInject(R.id.liga)
	private TextView liga;
	@ViewInject(R.id.freeze_one)
	private TextView freeze_one;
	@ViewInject(R.id.freeze)
	private TextView freeze;
	/**
	 * This is reused as scratch for each parsed temperature in isopen, so it holds only the last
	 * value computed.
	 */
	private Integer tepm;
	/**
	 * Set to true while the Fahrenheit branch for this type is showing, and mirrored in the
	 * "changetemp" preference as text.
	 */
	private boolean temptype;
	private Integer number;
	
	@ViewInject(R.id.bofen_wisdom)
	private TextView bofen_wisdom;
	
	@ViewInject(R.id.bofen_lighting)
	private TextView bofen_lighting;
	
	@ViewInject(R.id.bofen_purification)
	private TextView bofen_purification;

	@ViewInject(R.id.seekbarone)
	private CircularSeekBar seekbarone;
	@ViewInject(R.id.seekbarone_bingba)
	private CircularSeekBar seekbarone_bingba;
	@ViewInject(R.id.seekbarone_gutaiup)
	private CircularSeekBar seekbarone_gutaiup;
	@ViewInject(R.id.seekbarone_gutaiup_number)
	private TextView seekbarone_gutaiup_number;
	@ViewInject(R.id.seekbarone_gutaidown)
	private CircularSeekBar seekbarone_gutaidown;
	@ViewInject(R.id.seekbarone_gutaidown_number)
	private TextView seekbarone_gutaidown_number;

	private String typeIdentifier;
	private GutaiTripleHolder mTripleHolder;
	
	private Bingba172Views m172Holder;

	/**
	 * The indicator is cleared and on_off hidden before branching, so a type with no branch or an
	 * empty status shows neither.
	 */
	private void isopen() {
		setTempTypeIndicatorText(false, "");

		devStatus = getStatus();// 获取设备状态
		openStatu();
		on_off.setVisibility(View.GONE);
		if (devStatus != null) {
			if (devStatus.size() > 0) {
				if (typeIdentifier
						.equals("111c120024000810080100718000850000000000010074090928000000000100")) {
					isopneLight("208004");
					if (devStatus.get("208001").equals("308001")) {
						isopen = true;
						liga.setBackgroundResource(R.drawable.red_gradient_open_btn);
					} else if (devStatus.get("208001").equals("308000")) {
						isopen = false;
						liga.setBackgroundResource(R.drawable.red_gradient_close_btn);
					}
					if (devStatus.get("208006") != null) {

						if (devStatus.get("208002").equals("308000")) {// 摄氏
							setTempTypeIndicatorText(true, "C");
							int parseInt = Integer.parseInt(devStatus.get("208006"));
							seekbarone.setTemperatureValue(parseInt,20,
									5);
						} else if (devStatus.get("208002").equals("308001")) {// 华氏
							setTempTypeIndicatorText(true, "F");
							int parseInt = Integer.parseInt(devStatus.get("208006"));
							// Fahrenheit passes the reported value plus 32 on the 68..41 scale.
							// Reported 12 gives 44.
							seekbarone.setTemperatureValue((parseInt+32),68,
									41);
						}
					}
					if (devStatus.get("608001") != null) {
						singleTempSetValue(devStatus.get("608001"));
					}
				} else if (typeIdentifier
						.equals("111c120024000810080300718000674200000000010000000000000000000000")) {
					if ((devStatus.get("208108") != null)
							&& ((devStatus.get("208108") != null) && (devStatus
									.get("208108").length() > 0))) {

						// A non-empty 208108 is treated as open. The state is stored under "open"
						// and a broadcast with this class name as action tells listeners to
						// re-read it.
						head_binding.setBackgroundResource(R.drawable.top_nav_bg);
						on_off.setVisibility(View.VISIBLE);
						open_item_layout.setVisibility(View.GONE);
						PreferencesUtils.putString(CellarCollectActivity.this, "open", "open");
						sendBroadcast(new Intent(CellarCollectActivity.class
								.getName()));
					} else {
						open_item_layout.setVisibility(View.VISIBLE);
						head_binding
								.setBackgroundResource(R.drawable.mycabinet_layer_title);
						on_off.setVisibility(View.GONE);
						PreferencesUtils.putString(CellarCollectActivity.this, "open", "close");
						sendBroadcast(new Intent(CellarCollectActivity.class
								.getName()));
					}
					if (devStatus.get("208103") != null
							&& devStatus.get("208103").length() > 0) {
						liga.setBackgroundResource(R.drawable.red_gradient_open_btn);
					} else {
						liga.setBackgroundResource(R.drawable.red_gradient_close_btn);
					}

					if (devStatus.get("208106") != null) {
						// The reported setting is offset by +5 before display. Reported 7 shows as
						// 12, the same value used as the default when the key is absent.
						tepm = Integer.parseInt(devStatus.get("208106"))+5;
						seekbarone.setTemperatureValue(tepm, 18,
								5);
					}else {
						seekbarone.setTemperatureValue(12, 18,
								5);
					}

					if (devStatus.get("608101") != null) {
						// The running temperature is reported 7 higher than shown. 19 becomes 12,
						// and singleTempSetValue may then convert it to Fahrenheit.
						number=Integer.parseInt(devStatus.get("608101"))-7;
						singleTempSetValue(number+"");
					}

				} 
                else if (typeIdentifier.equals("111c120024000810080300718000674200000000000000000000000000000000")) {
                    on_off.setVisibility(View.GONE);
                    head_binding.setBackgroundResource(R.drawable.top_nav_bg);
                    PreferencesUtils.putString(CellarCollectActivity.this, "open", "open");
                    sendBroadcast(new Intent(CellarCollectActivity.class.getName()));
                    if (devStatus.get("208103") != null
                            && devStatus.get("208103").length() > 0) {
                        liga.setBackgroundResource(R.drawable.red_gradient_open_btn);

                    } else {
                        liga.setBackgroundResource(R.drawable.red_gradient_close_btn);
                    }

                    if (devStatus.get("208106") != null) {
                        tepm = Integer.parseInt(devStatus.get("208106"))+5;
                        seekbarone.setTemperatureValue(tepm, 18,
                                5);
                    }else {
                        seekbarone.setTemperatureValue(12, 18,
                                5);
                    }

                    if (devStatus.get("608101") != null) {
                        number=Integer.parseInt(devStatus.get("608101"))-7;
                        singleTempSetValue(number+"");
                    }
                }
                else if (typeIdentifier.equals("111c120024000810080200718000614100000000000071800009000000000000")) {//冰吧
					on_off.setVisibility(View.GONE);
					// On this type an attribute is on when its value equals its own key.
					if (devStatus.get("208005").equals("208005")) {
						lighting.setBackgroundResource(R.drawable.ligth_1);
					} else {
						lighting.setBackgroundResource(R.drawable.ligth_2);
					}
					if (devStatus.get("20800v").equals("20800v")) {
						wisdom.setBackgroundResource(R.drawable.zhihui_1);
					} else {
						wisdom.setBackgroundResource(R.drawable.zhihui_2);
					}
					if (devStatus.get("208015").equals("208015")) {
						purification.setBackgroundResource(R.drawable.jinghua_1);
					} else {
						purification.setBackgroundResource(R.drawable.jinghua_2);
					}
					if (devStatus.get("208007").equals("208007")) {
						freeze_one.setBackgroundResource(R.drawable.red_button);
					} else {
						freeze_one.setBackgroundResource(R.drawable.tran_bg);
					}
					if (devStatus.get("208009").equals("208009")) {
						freeze.setBackgroundResource(R.drawable.red_button);
					} else {
						freeze.setBackgroundResource(R.drawable.tran_bg);
					}
					if (devStatus.get("20800b").equals("20800b")) {// 摄氏
						setTempTypeIndicatorText(true, "C");
						PreferencesUtils.putString(CellarCollectActivity.this, "changetemp", "false");
						temptype = false;
						int parseInt = Integer.parseInt(devStatus.get("20800W"));
						// Celsius is shown as the reported value plus 6 on the 18..6 scale.
						// Reported 6 gives 12.
						seekbarone_bingba.setTemperatureValue((parseInt+6), 18,	6);
					} else { // 华氏
						temptype = true;
						setTempTypeIndicatorText(true, "F");
						PreferencesUtils.putString(CellarCollectActivity.this, "changetemp", "true");
						int parseInt = Integer.parseInt(devStatus.get("20800W"));
						int bangba_number =  43+parseInt;
						System.out.println("---------bangba_number-------"+bangba_number);
						// Fahrenheit is shown as 43 plus the reported value, plus one more above
						// 50. Reported 7 gives 50, and reported 8 gives 51, shown as 52.
						if (bangba_number > 50) {
							seekbarone_bingba.setTemperatureValue((bangba_number+1), 64,
									43);
						} else {
							seekbarone_bingba.setTemperatureValue((bangba_number), 64,
									43);
						}
					}
				} 
                else if (typeIdentifier.equals("101c120024000810080200718000610000000000000000000000000000000000")) {
					on_off.setVisibility(View.GONE);
					// The constant is compared first, so a missing key shows the off icon instead
					// of throwing.
					if ("20o003".equals(devStatus.get("20o003"))) {
						bofen_lighting.setBackgroundResource(R.drawable.light_icon1);
					} else {
						bofen_lighting.setBackgroundResource(R.drawable.light_icon2);
					}
					if ("20o00f".equals(devStatus.get("20o00f"))) {
						bofen_purification.setBackgroundResource(R.drawable.location_icon1);
					} else {
						bofen_purification.setBackgroundResource(R.drawable.location_icon2);
					}
					if ("20o00d".equals(devStatus.get("20o00d"))) {
						bofen_wisdom.setBackgroundResource(R.drawable.loop_icon1);
					} else {
						bofen_wisdom.setBackgroundResource(R.drawable.loop_icon2);
					}
					if ("20o007".equals(devStatus.get("20o007"))) {// 摄氏
						if (devStatus.get("20o008") != null) {
							// In Celsius both zone settings are offset by +5 on the 20..5 scale,
							// and the running values (60o00h/60o00i) are reduced by 7.
							tepm= Integer.parseInt(devStatus.get("20o008"))+5;
							seekbarone_gutaiup.setTemperatureValue(tepm,20,5);
						}
						if (devStatus.get("20o009") != null) {
							tepm = Integer.parseInt(devStatus.get("20o009"))+5;
							seekbarone_gutaidown.setTemperatureValue(tepm,20,5);
						}
						if (devStatus.get("60o00h") != null) {
							tepm = Integer.parseInt(devStatus.get("60o00h"))-7;
							seekbarone_gutaiup_number.setText(tepm.toString());
						}
						if (devStatus.get("60o00i") != null) {
							tepm = Integer.parseInt(devStatus.get("60o00i"))-7;
							seekbarone_gutaidown_number.setText(tepm.toString());
						}
						setTempTypeIndicatorText(true, "C");
					} else { // 华氏
						setTempTypeIndicatorText(true, "F");
						if (devStatus.get("20o008") != null) {
							// In Fahrenheit the settings are 41 plus the reported value on the
							// 68..41 scale, and the running values are reduced by 20.
							tepm = 41+Integer.parseInt(devStatus.get("20o008"));
							seekbarone_gutaiup.setTemperatureValue(tepm, 68,
									41);
						}
						if (devStatus.get("20o009") != null) {
							tepm = 41+Integer.parseInt(devStatus.get("20o009"));
							seekbarone_gutaidown.setTemperatureValue(tepm, 68,
									41);
						}
						if (devStatus.get("60o00h") != null) {
							tepm = Integer.parseInt(devStatus.get("60o00h"))-20;
							seekbarone_gutaiup_number.setText(tepm.toString());
						}
						if (devStatus.get("60o00i") != null) {
							tepm= Integer.parseInt(devStatus.get("60o00i"))-20;
							seekbarone_gutaidown_number.setText(tepm.toString());
						}
					}
				} 
                else if ("111c120024000810080200718001030000000000000071800101000000000000".equals(typeIdentifier)) {//两区

					// These zone readings go through calcTempValueC2FIfNeed, so they switch to
					// Fahrenheit only when the app does the conversion.
					if (devStatus.get("60800b") != null) {
						seekbarone_gutaiup_number.setText(calcTempValueC2FIfNeed(devStatus
								.get("60800b")));
					}
					if (devStatus.get("60800d") != null) {
						seekbarone_gutaidown_number.setText(calcTempValueC2FIfNeed(devStatus
								.get("60800d")));
					}

					if (devStatus.get("20800X") != null) {
						tepm = Integer.parseInt(devStatus.get("20800X"));
						seekbarone_gutaiup.setTemperatureValue(tepm, 18,
								12);
					}

					if (devStatus.get("20800Z") != null) {
						tepm = Integer.parseInt(devStatus.get("20800Z"));
						seekbarone_gutaidown.setTemperatureValue(tepm, 18,
								6);
					}
				} 
                else if ("2000e00b04e1001016020071800090410000000000000000071800132a0100c0".equals(typeIdentifier)) {
					refreshBingba176Attr(true);
				}
                else if ("2000e00b04e1001008120071800132000000000000000000071800090b0000c0".equals(typeIdentifier)) {
					refreshBingba132Attr(true);
				}
                else if ("201c120024000810081200718001500000000000000071800152000000000040".equals(typeIdentifier)) {
					// The holder may not exist yet, and then the refresh is skipped.
					if (mTripleHolder != null) {
						mTripleHolder.refreshVaule(11);
					}
				}
                else if ("111c120024000810080100718000384e00000000010074090928000000010100".equals(typeIdentifier)) {
					isopneLight("208004");// 灯
					String changetype = devStatus.get("208002");// 切换华氏摄氏度
					if (devStatus.get("608001") != null) {
						// Parsing and re-printing strips leading zeros ("05" becomes "5") and
						// throws on non-numeric text.
						String temp = String.valueOf(Integer.parseInt(devStatus.get("608001")));// 当前运行温度
						singleTempSetValue(temp);
					}
					// This stays empty when 208006 is absent, so the ambient reading below is
					// shown without a unit letter.
					String tipStr = "";
					if (devStatus.get("208006") != null) {
						tepm = Integer.parseInt(devStatus.get("208006"));// 温度设置值
						if ("308000".equals(devStatus.get("208002"))){  //摄氏
							tipStr = "C";
							seekbarone.setTemperatureValue(tepm,20, 5);
							seekbarone.setTemperatureTypeC();
							changeTempIndicator(false);
						} else {  //华氏
							tipStr = "F";
							seekbarone.setTemperatureValue((tepm+32),68,41);
							seekbarone.setTemperatureTypeF();
							changeTempIndicator(true);
						}
						setTempTypeIndicatorText(true, tipStr);
					}
					// 环境温度
					if (devStatus.get("608002") != null) {
						tepm = Integer.parseInt(devStatus.get("608002"));
						environment_number.setVisibility(View.VISIBLE);
						now_temp.setText(tepm+"°"+tipStr);
					}
					// 除雾
					if ("308000".equals(devStatus.get("208003"))){
						delete_fog.setBackgroundResource(R.drawable.location_icon2);
					}else{
						delete_fog.setBackgroundResource(R.drawable.location_icon1);
					}
					// 照明
					if ("308000".equals(devStatus.get("208001"))){
						light_one.setBackgroundResource(R.drawable.light_icon2);
					}else{
						light_one.setBackgroundResource(R.drawable.light_icon1);
					}
				}
			}
		}
	}
	
    private void changeTempTypeValueWhenUnConnect(TextView txtTemp,boolean isTempTypeF){
	    try {
		   // The view's tag holds the Celsius value. A null tag or non-numeric tag is printed and
		   // the text is left unchanged.
		   String temp = txtTemp.getTag().toString();
	       if(isTempTypeF){
		       temp = String.valueOf(tempCToTempF(Integer.valueOf(temp)));
	       }
	       AppLogger.e("WhenUnConnect:"+txtTemp.getTag()+","+temp);
	       txtTemp.setText(temp);
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	}
	/**
	 * This posts to the UI thread, so it can be called from status callbacks on other threads.
	 */
	private void singleTempSetValue(final String temp) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				textview_home.setText(calcTempValueC2FIfNeed(temp));
			}
		});
	}

	/**
	 * && binds tighter than ||, so inside the parentheses the last type only counts when the
	 * device is not connected, and the final clause alone makes any type qualify while
	 * disconnected. The whole result is still true only when isTempTypeF() is true.
	 */
	public boolean needToChangeTempTypeByAppCalc(){
		return isTempTypeF() && (
				"2000e00b04e1001008120071800132000000000000000000071800090b0000c0".equals(typeIdentifier) ||
				"2000e00b04e1001016020071800090410000000000000000071800132a0100c0".equals(typeIdentifier) ||
				"111c120024000810080300718000674200000000010000000000000000000000".equals(typeIdentifier) ||
				"111c120024000810080300718000674200000000000000000000000000000000".equals(typeIdentifier) ||
				"111c120024000810080200718001030000000000000071800101000000000000".equals(typeIdentifier) ||
				"201c120024000810081200718001500000000000000071800152000000000040".equals(typeIdentifier) ||
				"111c120024000810080100718000850000000000010074090928000000000100".equals(typeIdentifier) && !isDeviceConectSuccess()||
				!isDeviceConectSuccess()
		);
	}
	/**
	 * Text that is not an integer is returned unchanged. 12 becomes 53.6, which rounds to 54.
	 */
	public String calcTempValueC2FIfNeed(String temp){
		if(needToChangeTempTypeByAppCalc()){
			try{
				temp = String.valueOf(tempCToTempF(Integer.valueOf(temp)));
			}catch (NumberFormatException e){
				e.printStackTrace();
			}
		}
		return temp;
	}
	/**
	 * 54 becomes 12.2, which rounds to 12. Non-integer text is returned unchanged.
	 */
	public String calcTempValueF2CIfNeed(String temp){
		if(needToChangeTempTypeByAppCalc()){
			try{
				temp = String.valueOf(tempFToTempC(Integer.valueOf(temp)));
			}catch (NumberFormatException e){
				e.printStackTrace();
			}
		}
		return temp;
	}


	//device status 获取服务上报上来的属性
	private String getTempByTypeCalc(HashMap<String, String> status, String key){
		// This returns null when status is null, the key is absent, or the conversion cannot parse
		// the value. A present null value also ends as null.
		if(status!=null ) {
			if (status.containsKey(key)) {
				String temp = status.get(key);
				if (needToChangeTempTypeByAppCalc()) {
					try{
						temp = String.valueOf(tempCToTempF(Integer.valueOf(temp)));
					}catch (NumberFormatException e){
						e.printStackTrace();
						temp = null;
					}
				}
				return temp;
			}
		}
		return null;
	}
	/**
	 * Math.round rounds halves up. 5 gives 41, 20 gives 68, and -18 gives -0.4, which rounds to 0.
	 */
	public static long tempCToTempF(Integer tempC){
		double temp = tempC*1.8+32;
		return  Math.round(temp);
	}
	/**
	 * 41 gives 5, 68 gives 20, and 50 gives 10.
	 */
	public static long tempFToTempC(Integer tempF){
		double temp = (tempF-32) / 1.8;
		return  Math.round(temp);
	}

	/**
	 * 刷新冰吧（176）的状态
	 * @param checkAlarm 是否检测报警
	 */
	private void refreshBingba176Attr(boolean checkAlarm) {
		// This does nothing until both the view holder and a status map exist.
		if (m172Holder == null || devStatus == null) {
			return;
		}
		try {
			// Either way a follow-up message is posted after one second. It is 17200 if the
			// holder's last click was under 1000 ms ago, and 17201 otherwise.
			if (System.currentTimeMillis() - m172Holder.clickTimestamp < 1000) {
				// 正在点击中
				mHandler.sendEmptyMessageDelayed(17200, 1000);
			} else {
				// 1秒钟之后，刷新状态
				mHandler.sendEmptyMessageDelayed(17201, 1000);
			}
			String SetVar = devStatus.get("SetVar"); // 0-冰饮，1-茶叶，2-母婴
			// All mode buttons are reset first, so only the reported mode is highlighted. A SetVar
			// value other than "0", "1" or "2" leaves none selected.
			resetBingba176ChildZone();
			switch (SetVar) {
			case "0":
				m172Holder.mRbBingba172Bingyin
						.setBackgroundResource(R.drawable.btn_bingyin_selected);
				break;
			case "1":
				m172Holder.mRbBingba172Chaye
						.setBackgroundResource(R.drawable.btn_chaye_selected);
				break;
			case "2":
				m172Holder.mRbBingba172Muying
						.setBackgroundResource(R.drawable.btn_muying_selected);
				break;
			}

			Boolean uvStatusBoolean = Boolean.valueOf(devStatus.get("SetUv")); //净醇
			m172Holder.mCbBingba172Jinghua
					.setBackgroundResource((uvStatusBoolean) ? R.drawable.btn_jinghua
							: R.drawable.btn_jinghua_normal);

			Boolean superCoolBoolean = Boolean.valueOf(devStatus
					.get("SetSuperCool"));//速冷
			m172Holder.mCbBingba172Suleng
					.setBackgroundResource(superCoolBoolean ? R.drawable.btn_suleng_selected
							: R.drawable.btn_suleng);

			// 报警, 告警信息
			if (checkAlarm) { 
				// Alarm dialogs appear only when the stored "receivealarm" preference is "on".
				if(PreferencesUtils.getString(this, "receivealarm")!=null){
					if(PreferencesUtils.getString(this, "receivealarm").equals("on")){
						for (Map.Entry<String, String> entry : m172Holder.mAlarmMap
								.entrySet()) {
							final String statusKey = entry.getKey();
							// Boolean.valueOf is true only for "true" in any case, so a missing or
							// other value means no alarm. The flag is set back to "false" in
							// devStatus so the same report does not raise the alarm again on a
							// later pass over this map.
							if (Boolean.valueOf(devStatus.get(statusKey))) { // 有报警
								devStatus.put(statusKey, "false");
								String tempMsg = null;
								String msg = entry.getValue();
								boolean isShowDialog = false;
								Long alarmShowTime = Long.valueOf(0);
								if (m172Holder.mAlarmLastShowTime
										.containsKey(statusKey)) {
									alarmShowTime = m172Holder.mAlarmLastShowTime
											.get(statusKey);
								}
								int tempInt = -1;
								switch (statusKey){
									case "OpenDoor1Min": tempInt = 0;break;
									case "OpenDoor60Min": tempInt = 1;break;
									case "RefLow": tempInt = 2;break;
									case "VarLow": tempInt = 3; break;
									case "FrzLow": tempInt = 4;break;
								}
								switch (tempInt) {
									case 0: { // 开门1分钟以上，每分钟最多提示一次
										tempMsg = "\u8bf7\u6392\u67e5\u51b0\u5427\u95e8\u662f\u5426\u5173\u597d\uff0c\u5982\u5173\u597d\uff0c\u8bf7\u8054\u7cfb\u552e\u540e\u89e3\u51b3";
										// alarmShowTime defaults to 0, so the first occurrence of
										// a key always passes this check.
										if ((System.currentTimeMillis() - alarmShowTime) >= 60000) {
											isShowDialog = true;
										}
										break;
									}
									case 1: { // 开门60分钟以上，每小时最多提示一次
										tempMsg = "\u8bf7\u6392\u67e5\u51b0\u5427\u95e8\u662f\u5426\u5173\u597d\uff0c\u5982\u5173\u597d\uff0c\u8bf7\u8054\u7cfb\u552e\u540e\u89e3\u51b3";
										if ((System.currentTimeMillis() - alarmShowTime) >= 3600000) {
											isShowDialog = true;
										}
										break;
									}
									// The low-temperature cases set no throttle, so they show
									// every time the flag is reported true.
									case 3: {   // 环境温度过低
										tempMsg = "\u8bf7\u6392\u67e5\u73af\u5883\u6e29\u5ea6\u662f\u5426\u4f4e\u4e8e-10\u2103\uff0c\u5982\u6ca1\u6709\uff0c\u8bf7\u8054\u7cfb\u552e\u540e\u89e3\u51b3";
										isShowDialog = true;
										break;
									}

									case 2: {// 环境温度过低
										tempMsg = "\u8bf7\u6392\u67e5\u73af\u5883\u6e29\u5ea6\u662f\u5426\u4f4e\u4e8e-5\u2103\uff0c\u5982\u6ca1\u6709\uff0c\u8bf7\u8054\u7cfb\u552e\u540e\u89e3\u51b3";
										isShowDialog = true;
										break;
									}
									case 4: {  // 环境温度过低
										tempMsg = "\u8bf7\u6392\u67e5\u73af\u5883\u6e29\u5ea6\u662f\u5426\u4f4e\u4e8e-37\u2103\uff0c\u5982\u6ca1\u6709\uff0c\u8bf7\u8054\u7cfb\u552e\u540e\u89e3\u51b3";
										isShowDialog = true;
										break;
									}

									// Keys outside the five names show the holder's own message,
									// at most once per 60000 ms per key.
									default: {
										if ((System.currentTimeMillis() - alarmShowTime) < 60000) {
											isShowDialog = false;
										} else {
											tempMsg = msg;
											isShowDialog = true;
										}
										break;
									}
								}
								if (isShowDialog) {
									this.showWarningAlertAndAdd2MsgList(tempMsg,msg);
									// The time is recorded only when a dialog was actually shown,
									// so a suppressed alarm does not push back the next allowed
									// one.
									m172Holder.mAlarmLastShowTime.put(statusKey,System.currentTimeMillis());
								}
							}
						}

					}
					
				}
				
			}

		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

	}
}
