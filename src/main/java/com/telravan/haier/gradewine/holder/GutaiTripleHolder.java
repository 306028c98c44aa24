/*
 * Drives a three-zone panel. The top zone sets its target level with a circular seek bar, the
 * middle and bottom zones use up and down buttons, each zone has an on/off switch, and an optional
 * lamp button sits beside them. Values are read through IDeviceAttrControler, and each user change
 * is sent with startCmd and copied into the devStatus map. Stored target levels are shown as level
 * + 4 and sent back as shown value − 4. refreshVaule redraws everything from device state. After a
 * button click, onlyClick blocks every refresh except the one a 2 s Timer posts to the UI thread.
 */
package com.telravan.haier.gradewine.holder;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.activity.CellarCollectActivity;
import com.telravan.haier.gradewine.base.BaseActivity;
import com.telravan.haier.gradewine.base.IDeviceAttrControler;
import com.telravan.haier.gradewine.ui.widget.CustomSwitch;
import com.telravan.haier.gradewine.util.PreferencesUtils;
import com.telravan.haier.gradewine.view.CircularSeekBar;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 三温区控制视图
 */
public class GutaiTripleHolder {
	/**
	 * refreshVaule tags. TAG_INIT skips the actual temperatures and the greying of the up and down
	 * buttons. TAG_IS_OPEN stops before the alarm pass. TAG_CLICK is the only tag allowed through
	 * while onlyClick is set.
	 */
	public static final int TAG_INIT = 10;
	public static final int TAG_IS_OPEN = 11;
	public static final int TAG_CLICK = 12;
	@Bind(R.id.layout_gutai)
	public RelativeLayout mLayoutGutai;
	@Bind(R.id.seekbarone_triple_top)
	public CircularSeekBar mSeekbaroneTripleTop;
	@Bind(R.id.seekbarone_gutaiup_text_up)
	public TextView mSeekbaroneGutaiupTextUp;
	@Bind(R.id.tv_triple_temperature_top)
	public TextView mTvTripleTemperatureTop;
	@Bind(R.id.tv_triple_top_status)
	public TextView mTvTripleTopStatus;
	@Bind(R.id.switch_triple_top)
	public CustomSwitch mSwitchTripleTop;
	@Bind(R.id.seekbarone_gutaiup_img)
	public ImageView mSeekbaroneGutaiupImg;
	@Bind(R.id.seekbarone_gutaiup_lay)
	public RelativeLayout mSeekbaroneGutaiupLay;
	@Bind(R.id.rl_ref_dispaly_layout)
	public RelativeLayout mRlRefDispalyLayout;
	@Bind(R.id.iv_btn_triple_middle_up)
	public ImageView mIvBtnTripleMiddleUp;
	@Bind(R.id.tv_triple_temperature_middle)
	public TextView mTvTripleTemperatureMiddle;
	@Bind(R.id.iv_btn_triple_middle_down)
	public ImageView mIvBtnTripleMiddleDown;
	@Bind(R.id.switch_triple_middle)
	public CustomSwitch mSwitchTripleMiddle;
	@Bind(R.id.iv_btn_triple_bottom_up)
	public ImageView mIvBtnTripleBottomUp;
	@Bind(R.id.tv_triple_temperature_bottom)
	public TextView mTvTripleTemperatureBottom;
	@Bind(R.id.rl_frz_dispaly_layout)
	public RelativeLayout mRlFrzDispalyLayout;
	@Bind(R.id.iv_btn_triple_bottom_down)
	public ImageView mIvBtnTripleBottomDown;
	@Bind(R.id.switch_triple_bottom)
	public CustomSwitch mSwitchTripleBottom;

	/**
	 * These three indicators get their selected state only from changeTempIndicatorType.
	 */
	@Bind(R.id.iv_temp_type_indicator_gutai3_top)
	ImageView mIvTempTypeIndicatorGutai3Top;
	@Bind(R.id.iv_temp_type_indicator_gutai3_center)
	ImageView mIvTempTypeIndicatorGutai3Center;
	@Bind(R.id.iv_temp_type_indicator_gutai3_bottom)
	ImageView mIvTempTypeIndicatorGutai3Bottom;

	@Bind(R.id.ll_gutai_triple_controller_layout)
	public LinearLayout mLlGutaiTripleControllerLayout;

	/**
	 * 灯光控制按钮
	 */
	private View mLightBtn;

	/**
	 * Source of every attribute read and the sink for every command. It also supplies the activity
	 * and the status map in the constructor.
	 */
	private IDeviceAttrControler mAttrControler;
	/**
	 * Re-fetched from the controller on each refresh. After each command, the value just sent is
	 * put here under the same key.
	 */
	private HashMap<String, String> devStatus; // 设备状态表
	private BaseActivity mActivity;
	/**
	 * Created by initAlarmMap on first use and walked by the alarm pass in refreshVaule.
	 */
	private HashMap<String, String> mAlarmMap;

	/**
	 * ButterKnife.bind must come first, and mActivity must be set, before initViews runs.
	 * initViews styles the bound views and loads the font from the activity's assets.
	 * lightBtnControll may be null, in which case all lamp handling is skipped.
	 */
	public GutaiTripleHolder(View view, IDeviceAttrControler controler, View lightBtnControll) {
		ButterKnife.bind(this, view);
		mAttrControler = controler;
		mActivity = mAttrControler.getContext();
		devStatus = mAttrControler.getDevStatus();
		this.mLightBtn = lightBtnControll; // 点灯
		initViews();
	}

	/**
	 * Sets the same selected state on all three zone indicators.
	 */
	public void changeTempIndicatorType(boolean isDegree) {
		mIvTempTypeIndicatorGutai3Top.setSelected(isDegree);
		mIvTempTypeIndicatorGutai3Center.setSelected(isDegree);
		mIvTempTypeIndicatorGutai3Bottom.setSelected(isDegree);
	}

	/**
	 * Sets the font on the three temperature texts, installs the seek bar and switch listeners,
	 * and does the first refresh. It then wires the lamp button if one was given.
	 */
	private void initViews() {
		Typeface face = Typeface.createFromAsset(mActivity.getAssets(), "DINCond-Regular.ttf");
		mTvTripleTemperatureBottom.setTypeface(face);
		mTvTripleTemperatureMiddle.setTypeface(face);
		mTvTripleTemperatureTop.setTypeface(face);

		// The seek bar starts editable; refreshVaule below calls setTopEnable with the real on/off
		// state.
		mSeekbaroneTripleTop.edit();
		mSeekbaroneTripleTop.setSeekBarChangeListener(new CircularSeekBar.OnSeekChangeListener() {
			@Override
			public void onProgressChange(CircularSeekBar seekBar, int progress) {
			}

			@Override
			public void onSetValues(int progress) {
				// 进度值加4后作为档位下发
				mAttrControler.startCmd("Chamber1TargetTempLevel", String.valueOf(progress+4));
			}

			@Override
			public void onActionDown() {
				// Turns the controller's Ptr flag off while a finger is on the seek bar, and back
				// on in onActionUp.
				mAttrControler.setEnablePtr(false);
			}

			@Override
			public void onActionUp() {
				mAttrControler.setEnablePtr(true);
			}

			@Override
			public void onActionMoveOnDisable() {
				// Dragging the seek bar while the top zone is off shows the closed-zone tip
				// instead.
				mActivity.showCustomDialog(TIPS_WHEN_CLOSE);
			}

			@Override
			public void onRefreshTemperatureOfRoom() {
			}
		});

		mSwitchTripleTop.setListener(new CustomSwitch.IOnSelectChangeListener() {
			@Override
			public void onSelectedChange(boolean isOpen) {
				// isOpen is inverted before it is used. For example, isOpen false sends "true",
				// makes the seek bar editable and stores "true" in devStatus.
				mAttrControler.startCmd("Chamber1OnOffStatus", String.valueOf(!isOpen));
				setTopEnable(!isOpen);
				if (devStatus != null) {
					devStatus.put("Chamber1OnOffStatus", String.valueOf(!isOpen));
				}
			}
		});

		mSwitchTripleMiddle.setListener(new CustomSwitch.IOnSelectChangeListener() {
			@Override
			public void onSelectedChange(boolean isOpen) {
				// Unlike the top zone, nothing is enabled or disabled here; the up and down
				// buttons check the zone's state at click time.
				mAttrControler.startCmd("Chamber2OnOffStatus", String.valueOf(!isOpen));
				if (devStatus != null) {
					devStatus.put("Chamber2OnOffStatus", String.valueOf(!isOpen));
				}
			}
		});

		mSwitchTripleBottom.setListener(new CustomSwitch.IOnSelectChangeListener() {
			@Override
			public void onSelectedChange(boolean isOpen) {
				mAttrControler.startCmd("Chamber3OnOffStatus", String.valueOf(!isOpen));
				if (devStatus != null) {
					devStatus.put("Chamber3OnOffStatus", String.valueOf(!isOpen));
				}
			}
		});

		// First draw from device state. TAG_INIT leaves the temperature texts and button greying
		// untouched.
		refreshVaule(TAG_INIT);

		if (mLightBtn != null) {
			mLightBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The button stays unclickable until the next refreshVaule restores it. Its
					// selected state is flipped at once, without waiting for the device to report
					// back.
					mLightBtn.setClickable(false); // 自锁
					boolean isSelected = mLightBtn.isSelected();
					mAttrControler.startCmd("LampOnOffStatus", String.valueOf(!isSelected));
					mLightBtn.setSelected(!isSelected); // 旧的状态在上面取
				}
			});
		}
	}

	private void setBottomEnable(boolean enable) {
		mIvBtnTripleBottomDown.setClickable(enable);
		mIvBtnTripleBottomUp.setClickable(enable);
	}

	private void setMiddleEnable(boolean enable) {
		mIvBtnTripleMiddleDown.setClickable(enable);
		mIvBtnTripleMiddleUp.setClickable(enable);
	}

	/**
	 * Toggles only the top seek bar's editable state; the middle and bottom buttons are not
	 * affected.
	 */
	private void setTopEnable(boolean enable) {
		if (enable) {
			mSeekbaroneTripleTop.edit();
		} else {
			mSeekbaroneTripleTop.unEdit();
		}
	}

	private long clickTimestamp;
	/**
	 * Set by onViewClicked and cleared only after the delayed TAG_CLICK refresh has run.
	 */
	private boolean onlyClick = false;

	// 用于显示目标值
	public void refreshVaule(int type) {
		// During the 2 s after a click, refreshes other than TAG_CLICK return here, so stale
		// device values do not overwrite the level just shown.
		if (onlyClick && (type != TAG_CLICK)) return;
		// Cancels any pending post-click refresh so it does not redraw again after this one.
		if (mTimer != null) {
			try{
				mTimer.cancel();
			}catch (Exception e){
				e.printStackTrace();
			}

		}

		devStatus = mAttrControler.getDevStatus(); // 刷新要获取的量到devStatus中

		// The stored level is shifted by 4 for display; for example, the default 8 becomes 12.
		int Chamber1TargetTempLevel = mAttrControler.getIntAttr("Chamber1TargetTempLevel", 8);
		Chamber1TargetTempLevel = Chamber1TargetTempLevel + 4;
		mSeekbaroneTripleTop.setTemperatureValue(Chamber1TargetTempLevel, 20, 8);

		// These calls only sync the middle and bottom switches with the device; their return
		// values are not used.
		isMiddleOpen();
		isBottomOpen();

		setTopEnable(isTopOpen()); // 使能顶层

		// Read even on TAG_INIT, because initTopWorkStatus below needs it.
		int chamber1temp = mAttrControler.getIntAttr("chamber1temp", 12);
		//显示实际室温
		if (type != TAG_INIT) {
			setTempToView(mTvTripleTemperatureTop, chamber1temp);
			int chamber2temp = mAttrControler.getIntAttr("chamber2temp", 12);
			setTempToView(mTvTripleTemperatureMiddle, chamber2temp);
			int chamber3temp = mAttrControler.getIntAttr("chamber3temp", 12);
			setTempToView(mTvTripleTemperatureBottom, chamber3temp);
			// A missing level falls back to 12 + 4 = 16. That lies inside 5..20, so neither button
			// is greyed.
			int Chamber2TargetTempLevel = mAttrControler.getIntAttr("Chamber2TargetTempLevel", 12) + 4;
			int Chamber3TargetTempLevel = mAttrControler.getIntAttr("Chamber3TargetTempLevel", 12) + 4;
			// 设置 上下层的“上下调”
			checkTempMaxMin(Chamber2TargetTempLevel, Chamber3TargetTempLevel);
		}

		// Compares the shifted target level with the raw chamber temperature.
		initTopWorkStatus(Chamber1TargetTempLevel, chamber1temp);

		// 灯
		boolean lightStatus = mAttrControler.getBooleanAttr("LampOnOffStatus");
		if (mLightBtn != null) {
			mLightBtn.setSelected(lightStatus);
			// Re-enables the lamp button that its click handler disabled.
			mLightBtn.setClickable(true); // 恢复可点击
		}

		// The alarm pass runs only when the "receivealarm" preference is "on", devStatus exists,
		// and the tag is not TAG_IS_OPEN.
		if (type==TAG_IS_OPEN||PreferencesUtils.getString(mActivity, "receivealarm") == null || devStatus == null ||
				!PreferencesUtils.getString(mActivity, "receivealarm").equals("on")) {
			return;
		}

		// Boolean.valueOf reads null or any text other than "true" (case ignored) as false, so
		// only keys whose status is true are reset to "false".
		for (Map.Entry<String, String> entry : initAlarmMap().entrySet()) {
			String key = entry.getKey();
			if (Boolean.valueOf(devStatus.get(key))) {
				devStatus.put(key, "false");
				String value = entry.getValue();
				Long delayTime = 0L;
			}
		}

	}

	/**
	 * Converts to Fahrenheit through the activity singleton when needed. On any exception the raw
	 * Celsius text is kept. The result is then padded; for example, 7 is shown as "07".
	 */
	private void setTempToView(TextView tvTemp, int tempValue) {
		String lastTemp = String.valueOf(tempValue);

		try {
			lastTemp = CellarCollectActivity.getInstance().calcTempValueC2FIfNeed(lastTemp);
		} catch (Exception e) {
			e.printStackTrace();
		}

		tvTemp.setText(fixTripleTempText(lastTemp));
	}

	/**
	 * Reads the zone's state and also pushes it to the switch, so every call resyncs the UI.
	 */
	private boolean isTopOpen() {
		boolean chamber1OnOffStatus = mAttrControler.getBooleanAttr("Chamber1OnOffStatus");
		mSwitchTripleTop.setOpen(chamber1OnOffStatus);
		return chamber1OnOffStatus;
	}

	private boolean isMiddleOpen() {
		boolean chamber2OnOffStatus = mAttrControler.getBooleanAttr("Chamber2OnOffStatus");
		mSwitchTripleMiddle.setOpen(chamber2OnOffStatus);
		return chamber2OnOffStatus;
	}

	private boolean isBottomOpen() {
		boolean chamber3OnOffStatus = mAttrControler.getBooleanAttr("Chamber3OnOffStatus");
		mSwitchTripleBottom.setOpen(chamber3OnOffStatus);
		return chamber3OnOffStatus;
	}

	/**
	 * An up button is greyed at a level of 20 or more, and a down button at 5 or less. For
	 * example, a level of 20 greys up and leaves down normal. Greyed buttons still receive clicks.
	 */
	private void checkTempMaxMin(
			int Chamber2TargetTempLevel
			, int Chamber3TargetTempLevel
	) {
		if (Chamber3TargetTempLevel < 20) {
			mIvBtnTripleBottomUp.clearColorFilter();
		} else {
			mIvBtnTripleBottomUp.setColorFilter(Color.GRAY);
		}

		if (Chamber3TargetTempLevel > 5) {
			mIvBtnTripleBottomDown.clearColorFilter();
		} else {
			mIvBtnTripleBottomDown.setColorFilter(Color.GRAY);
		}

		if (Chamber2TargetTempLevel < 20) {
			mIvBtnTripleMiddleUp.clearColorFilter();
		} else {
			mIvBtnTripleMiddleUp.setColorFilter(Color.GRAY);
		}

		if (Chamber2TargetTempLevel > 5) {
			mIvBtnTripleMiddleDown.clearColorFilter();
		} else {
			mIvBtnTripleMiddleDown.setColorFilter(Color.GRAY);
		}
	}

	/**
	 * Both values are compared as plain ints. For example, a target of 12 against an actual 10
	 * shows the rising text.
	 */
	private void initTopWorkStatus(int Chamber1TargetTempLevel, int chamber1temp) {
		if (Chamber1TargetTempLevel > chamber1temp) {
			mTvTripleTopStatus.setText("温度上升中");
		} else if (Chamber1TargetTempLevel == chamber1temp) {
			mTvTripleTopStatus.setText("当前温度");
		} else {
			mTvTripleTopStatus.setText("温度下降中");
		}
	}

	/**
	 * Adjusts the middle or bottom target level by one step, clamped to 5..20 in shown units. It
	 * then starts the 2 s window in which only the delayed TAG_CLICK refresh may redraw.
	 */
	@OnClick({R.id.iv_btn_triple_middle_up, R.id.iv_btn_triple_middle_down, R.id.iv_btn_triple_bottom_up, R.id.iv_btn_triple_bottom_down})
	public void onViewClicked(View view) {
		onlyClick = true;
		clickTimestamp = System.currentTimeMillis();
		// A missing level defaults to 8, which is shown as 12.
		String _middle = String.valueOf(mAttrControler.getIntAttr("Chamber2TargetTempLevel", 8) + 4);
		Integer Chamber2TargetTempLevel = Integer.valueOf(TextUtils.isEmpty(_middle) ? String.valueOf(5) : _middle); // 空值时默认为5

		String _bottom = String.valueOf(mAttrControler.getIntAttr("Chamber3TargetTempLevel", 8) + 4);
		Integer Chamber3TargetTempLevel = Integer.valueOf(TextUtils.isEmpty(_bottom) ? String.valueOf(5) : _bottom);

		final int MIN_STEP_TEMP = 5;
		final int MAX_STEP_TEMP = 20;
		final int TEMP_STEP = 1;
		// Re-reads both zones' states and syncs their switches before deciding.
		boolean isOpenMiddle = isMiddleOpen();
		boolean isOpenBottom = isBottomOpen();

		String newTempLevel;
		switch (view.getId()) {
			case R.id.iv_btn_triple_middle_up: {
				if (!isOpenMiddle) {
					mActivity.showCustomDialog(TIPS_WHEN_CLOSE);
					break;
				}

				// Example: 20 + 1 = 21 is clamped to 20 and sent as "16".
				Chamber2TargetTempLevel = Chamber2TargetTempLevel + TEMP_STEP;
				Chamber2TargetTempLevel = Chamber2TargetTempLevel >= MIN_STEP_TEMP ? Chamber2TargetTempLevel : MIN_STEP_TEMP;
				Chamber2TargetTempLevel = Chamber2TargetTempLevel <= MAX_STEP_TEMP ? Chamber2TargetTempLevel : MAX_STEP_TEMP;
				newTempLevel = String.valueOf(Chamber2TargetTempLevel - 4);
				// The map and the text change only if startCmd reports success. The text shows the
				// shown level as the new value, passed through the same temperature conversion.
				if (mAttrControler.startCmd("Chamber2TargetTempLevel", newTempLevel)) {
					if (devStatus != null) {
						devStatus.put("Chamber2TargetTempLevel", newTempLevel);
					}

					setTempToView(mTvTripleTemperatureMiddle, Chamber2TargetTempLevel);
				}

				break;
			}

			case R.id.iv_btn_triple_middle_down: {
				if (!isOpenMiddle) {
					mActivity.showCustomDialog(TIPS_WHEN_CLOSE);
					break;
				}

				// Example: 5 − 1 = 4 is raised to 5 and sent as "1".
				Chamber2TargetTempLevel = Chamber2TargetTempLevel - TEMP_STEP;

				Chamber2TargetTempLevel = Chamber2TargetTempLevel >= MIN_STEP_TEMP ? Chamber2TargetTempLevel : MIN_STEP_TEMP;
				Chamber2TargetTempLevel = Chamber2TargetTempLevel <= MAX_STEP_TEMP ? Chamber2TargetTempLevel : MAX_STEP_TEMP;
				newTempLevel = String.valueOf(Chamber2TargetTempLevel - 4);
				if (mAttrControler.startCmd("Chamber2TargetTempLevel", newTempLevel)) {
					if (devStatus != null) {
						devStatus.put("Chamber2TargetTempLevel", newTempLevel);
					}

					setTempToView(mTvTripleTemperatureMiddle, Chamber2TargetTempLevel);
				}

				break;
			}

			case R.id.iv_btn_triple_bottom_up: {
				if (!isOpenBottom) {
					mActivity.showCustomDialog(TIPS_WHEN_CLOSE);
					break;
				}

				Chamber3TargetTempLevel = Chamber3TargetTempLevel + TEMP_STEP;
				Chamber3TargetTempLevel = Chamber3TargetTempLevel >= MIN_STEP_TEMP ? Chamber3TargetTempLevel : MIN_STEP_TEMP;
				Chamber3TargetTempLevel = Chamber3TargetTempLevel <= MAX_STEP_TEMP ? Chamber3TargetTempLevel : MAX_STEP_TEMP;
				newTempLevel = String.valueOf(Chamber3TargetTempLevel - 4);
				// Same success rule as for the middle zone.
				if (mAttrControler.startCmd("Chamber3TargetTempLevel", newTempLevel)) {
					if (devStatus != null) {
						devStatus.put("Chamber3TargetTempLevel", newTempLevel);
					}

					setTempToView(mTvTripleTemperatureBottom, Chamber3TargetTempLevel);
				}

				break;
			}


			case R.id.iv_btn_triple_bottom_down: {
				if (!isOpenBottom) {
					mActivity.showCustomDialog(TIPS_WHEN_CLOSE);
					break;
				}

				Chamber3TargetTempLevel = Chamber3TargetTempLevel - TEMP_STEP;
				Chamber3TargetTempLevel = Chamber3TargetTempLevel >= MIN_STEP_TEMP ? Chamber3TargetTempLevel : MIN_STEP_TEMP; // 小于最小值，用最小值
				Chamber3TargetTempLevel = Chamber3TargetTempLevel <= MAX_STEP_TEMP ? Chamber3TargetTempLevel : MAX_STEP_TEMP;
				newTempLevel = String.valueOf(Chamber3TargetTempLevel - 4);

				// Same success rule as for the middle zone.
				if (mAttrControler.startCmd("Chamber3TargetTempLevel", newTempLevel)) {
					if (devStatus != null) {
						devStatus.put("Chamber3TargetTempLevel", newTempLevel);
					}

					setTempToView(mTvTripleTemperatureBottom, Chamber3TargetTempLevel);
				}

				break;
			}

			default: {
				break;
			}

		}

		// Runs even when the zone was closed and no value changed.
		checkTempMaxMin(Chamber2TargetTempLevel, Chamber3TargetTempLevel);

		// Each click restarts the 2 s window, so after rapid clicks only the last timer fires.
		if (mTimer != null) {
			mTimer.cancel();
		}

		mTimer = new Timer();
		// TimerTask runs on the timer's own thread, so the refresh is posted to the UI thread.
		// onlyClick is cleared only after that refresh, which is why the refresh still passes the
		// guard.
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						refreshVaule(TAG_CLICK);
						onlyClick = false;
					}
				});
			}
		}, 2000);
	}

	private Timer mTimer;

	/**
	 * Empty text becomes "5", and any single character is prefixed with "0". For example, ""
	 * becomes "05", while "-3" is already two characters and is left as is.
	 */
	private String fixTripleTempText(String temp) {
		if (TextUtils.isEmpty(temp)) {
			temp = String.valueOf(5);
		}

		if (temp.length() < 2) {
			temp = "0" + temp;
		}

		return temp;
	}

	private HashMap<String, String> initAlarmMap() {
		// The map is reused only when it is non-empty; an empty map is recreated on every call.
		if (mAlarmMap != null && mAlarmMap.size() > 0) {
			return mAlarmMap;
		}

		mAlarmMap = new HashMap<>();

		return mAlarmMap;
	}

	/**
	 * An instance field initializer, so it is set before the constructor body runs even though it
	 * is declared last.
	 */
	private String TIPS_WHEN_CLOSE = "此温区已关闭，请先打开此温区再进行温度调节";
}
