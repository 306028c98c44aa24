package com.telravan.haier.gradewine.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.base.BaseActivity;
import com.telravan.haier.gradewine.base.IDeviceAttrControler;
import com.telravan.haier.gradewine.ui.widget.CustomDialog;
import com.telravan.haier.gradewine.util.BitmapUtil;
import com.telravan.haier.gradewine.util.StringUtils;
import java.util.HashMap;

/**
 * Hosts the control panels for two appliance models. Each inner holder binds its own views and
 * sends commands through startCmd, using the cached devStatus map for reads.
 */
public class CellarCollectActivity extends BaseActivity implements IDeviceAttrControler,View.OnClickListener {

    private Bingba172Views m172Holder;
    private String mac;
    private uSDKDevice uDevice;
    /**
     * Cached device attributes keyed by attribute name, such as "SetRef", "SetFrz", "SetUv" and
     * "SetSuperCool". Temperature steps read from it and write back to it after a successful send.
     */
    private HashMap<String, String> devStatus;


    /**
     * View holder for the 132 panel. It binds the views with ButterKnife and wires its listeners
     * when constructed.
     */
    class Bingba132Holder {
        @Bind(R.id.tv_c1_display)
        TextView mTvC1Display;
        @Bind(R.id.rb_muying)
        RadioButton mRbMuying;
        @Bind(R.id.rb_chaye)
        RadioButton mRbChaye;
        @Bind(R.id.rb_bingyin)
        RadioButton mRbBingyin;
        @Bind(R.id.rg_c2_group)
        RadioGroup mRgC2Group;
        @Bind(R.id.iv_temp_type_indicator_132_1)
        ImageView mIvTempTypeIndicator1321;
        @Bind(R.id.rl_ref_dispaly_layout)
        RelativeLayout mRlRefDispalyLayout;
        @Bind(R.id.rl_controller_1)
        RelativeLayout mRlController1;
        @Bind(R.id.tv_c2_display)
        TextView mTvC2Display;
        @Bind(R.id.iv_temp_type_indicator_132_2)
        ImageView mIvTempTypeIndicator1322;
        @Bind(R.id.cb_btn_clean)
        CheckBox mCbBtnClean;
        @Bind(R.id.cb_btn_cool)
        CheckBox mCbBtnCool;
        @Bind(R.id.rl_bingba132_controller)
        RelativeLayout mRlBingba132Controller;
        @Bind(R.id.iv_btn_c1_down)
        ImageView mIvBtnC1Down;
        @Bind(R.id.iv_btn_c1_up)
        ImageView mIvBtnC1Up;

        long clickTimestamp;
        public HashMap<String, String> mAlarmMap;

        // key:alarmCode value:showTime
        public HashMap<String, Long> mAlarmLastShowTime = new HashMap<>();


        Bingba132Holder(View view) {
            ButterKnife.bind(this, view);

            init132View();
        }

        /**
         * Selected state switches both indicator images together, so the two displays always show
         * the same unit.
         */
        public void changeTempIndicatorType(boolean isFahreheitType) {
            mIvTempTypeIndicator1321.setSelected(isFahreheitType);
            mIvTempTypeIndicator1322.setSelected(isFahreheitType);
        }

        private void init132View() {
            Typeface type = Typeface.createFromAsset(getAssets(),"DINCond-Regular.ttf");
            mTvC1Display.setTypeface(type);
            mTvC2Display.setTypeface(type);

            View.OnClickListener muyingRbLiseners = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the mode that is already selected sends nothing.
                    if (v.isSelected()) return ;

                    // The three buttons are made exclusive here through their selected state. Mode
                    // codes on this model are: muying "0", chaye "1", bingyin "2".
                    String str = "0";
                    mRbBingyin.setSelected(false);
                    mRbChaye.setSelected(false);
                    mRbMuying.setSelected(false);
                    switch (v.getId()) {
                        case R.id.rb_muying:
                            str = "0";
                            mRbMuying.setSelected(true);
                            break;
                        case R.id.rb_chaye:
                            str = "1";
                            mRbChaye.setSelected(true);
                            break;
                        case R.id.rb_bingyin:
                            str = "2";
                            mRbBingyin.setSelected(true);
                            break;
                    }
                    startCmd("SetVar",str);
                }
            };
            mRbMuying.setOnClickListener(muyingRbLiseners);
            mRbChaye.setOnClickListener(muyingRbLiseners);
            mRbBingyin.setOnClickListener(muyingRbLiseners);

            mCbBtnClean.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The value sent is the opposite of the cached "SetUv" state, not isChecked.
                    // Boolean.valueOf treats null or anything other than "true" as false, so a
                    // missing state sends "true".
                    String str = Boolean.valueOf(devStatus.get("SetUv")) ? "false" : "true";
                    startCmd("SetUv", str);
                }
            });
            mCbBtnCool.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Same toggle rule as above, applied to "SetSuperCool".
                    String str = Boolean.valueOf(devStatus.get("SetSuperCool")) ? "false" : "true";
                    startCmd("SetSuperCool", str);
                }
            });

            mAlarmMap = initAlarmMap();
        }

        /**
         * Clears the mode selection and puts the displays and buttons back to their defaults.
         */
        public void resetView() {
            mRbBingyin.setSelected(false);
            mRbChaye.setSelected(false);
            mRbMuying.setSelected(false);
            // 默认冷藏温度都为5摄氏度
            mTvC1Display.setText("05");
            mTvC2Display.setText("05");

            mCbBtnClean.setBackgroundResource(R.drawable.bingba132_btn_clean);
            mCbBtnCool.setBackgroundResource(R.drawable.bingba132_btn_cool);
        }


        @OnClick({R.id.iv_btn_c1_up, R.id.iv_btn_c1_down})
        public void onMIvBtnC1UpClicked(View view) {
            // Records when the last temperature button was pressed.
            clickTimestamp = System.currentTimeMillis();
            int MIN = 2;
            int MAX = 14;
            String curRefTemp = devStatus == null ? "05" : devStatus.get("SetFrz");
            Integer refTemp =Integer.valueOf(TextUtils.isEmpty(curRefTemp) ? "05" : curRefTemp);


            // On this model "SetRef" holds the refrigerated temperature with no offset. A null
            // map, null value or empty value falls back to "05" (5). Integer.valueOf throws on any
            // other non-numeric value.
            curRefTemp = devStatus == null ? "05" : devStatus.get("SetRef");
            refTemp =Integer.valueOf(TextUtils.isEmpty(curRefTemp) ? "05" : curRefTemp);
            String str;
            switch (view.getId()) {
                case R.id.iv_btn_c1_up:

                    // Refrigerated temperature cannot change while quick-cool is on. The dialog
                    // explains this and nothing is sent.
                    if (checkSuperCoolStatu()) return ;
                    ++refTemp;
                    // Clamped to 2..14 after the step, so at 14 "up" resends 14.
                    refTemp = refTemp > MAX ? MAX : refTemp;
                    refTemp = refTemp < MIN ? MIN : refTemp;
                    str = String.valueOf(refTemp + 0);
                    // The cache and display are updated only when startCmd reports success, so a
                    // failed send leaves both unchanged.
                    if (startCmd("SetRef", str)) {
                        devStatus.put("SetRef", str);
                        mTvC1Display.setText(StringUtils.fixTempTextLength(calcTempValueC2FIfNeed(String.valueOf(refTemp))));
                    }

                    break;
                case R.id.iv_btn_c1_down:
                    if (checkSuperCoolStatu()) return ;
                    --refTemp;
                    refTemp = refTemp > MAX ? MAX : refTemp;
                    refTemp = refTemp < MIN ? MIN : refTemp;
                    str = String.valueOf(refTemp + 0);
                    if (startCmd("SetRef", str)) {
                        devStatus.put("SetRef", str);
                        mTvC1Display.setText(StringUtils.fixTempTextLength(calcTempValueC2FIfNeed(String.valueOf(refTemp))));
                    }
                    break;
            }
        }

        /**
         * Returns true, and shows a dialog, when the cached "SetSuperCool" is "true"
         * (case-insensitive). Callers must then abort the change.
         */
        private boolean checkSuperCoolStatu() {
            if (Boolean.valueOf(devStatus.get("SetSuperCool"))) {
                CustomDialog.Builder builder = new CustomDialog.Builder(mActivityInstance);
                builder
                        .setMessage("速冷状态下，不支持冷藏温度的调节")
                        .setNegativeButton("知道了",new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
                return true;
            }
            return false;
        }

        /**
         * Maps alarm codes from the device to the text shown for this model.
         */
        private HashMap<String, String> initAlarmMap() {
            HashMap<String, String> map = new HashMap<>();
            map.put("RefLow", "冷藏区温度过低");
            map.put("FrzLow", "珍品区温度过低");
            map.put("ModelErrToWifi", "门体显示板用错了或主控板用错了");
            map.put("FanError", "冷藏蒸发风机异常");
            return map;
        }
    }

    /**
     * View holder for the 172 panel. It has separate refrigerated and freezer controls and an
     * object-management entry.
     */
    class Bingba172Views {
        @Bind(R.id.rb_bingba172_muying)
        RadioButton mRbBingba172Muying;
        @Bind(R.id.rb_bingba172_chaye)
        RadioButton mRbBingba172Chaye;
        @Bind(R.id.rb_bingba172_bingyin)
        RadioButton mRbBingba172Bingyin;
        @Bind(R.id.rg_bingba172_muying)
        RadioGroup mRgBingba172Muying;
        @Bind(R.id.rl_muyin_layout)
        RelativeLayout mRlMuyinLayout;
        @Bind(R.id.iv_temp_type_indicator_172_1)
        ImageView mIvTempTypeIndicator1721;
        @Bind(R.id.tv_bingba172_ref_display)
        TextView mTvBingba172RefDisplay;
        @Bind(R.id.iv_btn_bingba172_ref_up)
        ImageView mIvBtnBingba172RefUp;
        @Bind(R.id.iv_btn_bingba172_ref_down)
        ImageView mIvBtnBingba172RefDown;
        @Bind(R.id.rl_ref_dispaly_layout)
        RelativeLayout mRlRefDispalyLayout;
        @Bind(R.id.tv_bingba172_frz_display)
        TextView mTvBingba172FrzDisplay;
        @Bind(R.id.iv_btn_bingba172_frz_up)
        ImageView mIvBtnBingba172FrzUp;
        @Bind(R.id.iv_btn_bingba172_frz_down)
        ImageView mIvBtnBingba172FrzDown;
        @Bind(R.id.rl_frz_dispaly_layout)
        RelativeLayout mRlFrzDispalyLayout;
        @Bind(R.id.iv_temp_type_indicator_172_2)
        ImageView mIvTempTypeIndicator1722;
        @Bind(R.id.cb_bingba172_jinghua)
        CheckBox mCbBingba172Jinghua;
        @Bind(R.id.cb_bingba172_suleng)
        CheckBox mCbBingba172Suleng;
        @Bind(R.id.tv_btn_obj_manage)
        TextView mTvBtnObjManage;
        @Bind(R.id.rl_bingba172_controller)
        RelativeLayout mRlBingba172Controller;


        public HashMap<String, String> mAlarmMap;
        long clickTimestamp;
        // key:alarmCode value:showTime
        public HashMap<String, Long> mAlarmLastShowTime = new HashMap<>();

        Bingba172Views(View view) {
            ButterKnife.bind(this, view);

            Typeface type = Typeface.createFromAsset(getAssets(),"DINCond-Regular.ttf");
            mTvBingba172FrzDisplay.setTypeface(type);
            mTvBingba172RefDisplay.setTypeface(type);

            // Mode codes on this model run the other way from the 132 panel: muying "2", chaye
            // "1", bingyin "0". An unmatched id sends "0".
            mRgBingba172Muying.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    String str = "0";
                    switch (checkedId) {
                        case R.id.rb_bingba172_muying:
                            str = "2";
                            break;
                        case R.id.rb_bingba172_chaye:
                            str = "1";
                            break;
                        case R.id.rb_bingba172_bingyin:
                            str = "0";
                            break;
                    }
                    startCmd("SetVar", str);
                }
            });
            mCbBingba172Jinghua.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    String str = Boolean.valueOf(devStatus.get("SetUv")) ? "false" : "true";
                    startCmd("SetUv", str);
                }
            });
            mCbBingba172Suleng.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    String str = Boolean.valueOf(devStatus.get("SetSuperCool")) ? "false" : "true";
                    startCmd("SetSuperCool", str);
                }
            });

            mTvBtnObjManage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The device screen opens only while uDevice is connected, and the device MAC
                    // is passed in the "MAC" extra.
                    if (isConnected(uDevice)) {
                        Intent intent = new Intent(mActivityInstance,WineCabinetDeviceActivity.class);
                        intent.putExtra("MAC", mac);
                        startActivity(intent);
                    }else{
                        showDeviceConectFail();
                    }
                }
            });

            mAlarmMap = initAlarmMap();
        }

        public void changeTempIndicatorType(boolean isFahrenType) {
            mIvTempTypeIndicator1721.setSelected(isFahrenType);
            mIvTempTypeIndicator1722.setSelected(isFahrenType);
        }

        public void resetView() {
            mRbBingba172Muying.setBackgroundDrawable(BitmapUtil.getBitmapDrawableByResId(mActivityInstance, R.drawable.btn_muying_normal));
            mRbBingba172Chaye.setBackgroundDrawable(BitmapUtil.getBitmapDrawableByResId(mActivityInstance, R.drawable.btn_chaye_normal));
            mRbBingba172Bingyin.setBackgroundDrawable(BitmapUtil.getBitmapDrawableByResId(mActivityInstance, R.drawable.btn_bingyin_normal));

            mTvBingba172RefDisplay.setText("05");
            mTvBingba172FrzDisplay.setText("05");

            m172Holder.mCbBingba172Jinghua.setBackgroundDrawable(BitmapUtil.getBitmapDrawableByResId(mActivityInstance,R.drawable.btn_jinghua_normal));
            m172Holder.mCbBingba172Suleng.setBackgroundDrawable(BitmapUtil.getBitmapDrawableByResId(mActivityInstance,R.drawable.btn_suleng));
        }


        /**
         * The 172 alarm set differs from the 132 one. "VarNoLink" and "DisplayNoLink" share the
         * same message.
         */
        private HashMap<String, String> initAlarmMap() {
            HashMap<String, String> map = new HashMap<>();
            map.put("VarSnrorError", "母婴室温度传感器故障");
            map.put("HumiditySnrError", "湿度传感器故障");
            map.put("RoomSurError", "环境温度传感器故障");
            map.put("RefSnrError", "冷藏区温度传感器故障");
            map.put("DefSnrErrorF0", "化霜温度传感器故障");
            map.put("FrzSnrError", "冷冻区温度传感器故障");

            map.put("FrzLow", "冷冻区温度过低");
            map.put("VarLow", "母婴室温度过低");
            map.put("RefLow", "冷藏区温度过低");

            map.put("OpenDoor60Min", "开门超过60分钟");
            map.put("VarNoLink", "电脑板通讯不良故障");
            map.put("DisplayNoLink", "电脑板通讯不良故障");
            return map;
        }

        @OnClick({R.id.iv_btn_bingba172_frz_up, R.id.iv_btn_bingba172_frz_down, R.id.iv_btn_bingba172_ref_up, R.id.iv_btn_bingba172_ref_down})
        public void onViewClicked(View view) {
            clickTimestamp = System.currentTimeMillis();
            // Both ranges are in display degrees. Freezer -20..-10 and refrigerated 2..14 map to
            // device values 0..10 and 0..12.
            int FRZ_MIN = -20;
            int FRZ_MAX = -10;
            int REF_MIN = 2;
            int REF_MAX = 14;

            String curFrzTemp = devStatus == null ? "05" : devStatus.get("SetFrz");
            // Device "SetFrz" is stored offset by +20. For example, stored "5" gives -15, and the
            // "05" fallback also gives -15.
            Integer frzTemp =Integer.valueOf(TextUtils.isEmpty(curFrzTemp) ? "05" : curFrzTemp) - 20;
            String curRefTemp = devStatus == null ? "05" : devStatus.get("SetRef");
            // Device "SetRef" is stored offset by -2. For example, stored "5" gives 7, and stored
            // "0" gives 2.
            Integer refTemp =Integer.valueOf(TextUtils.isEmpty(curRefTemp) ? "05" : curRefTemp) + REF_MIN;


            switch (view.getId()) {
                case R.id.iv_btn_bingba172_frz_up:
                    ++frzTemp;
                    // Clamp, then convert back to the device offset. At -10, "up" stays at -10 and
                    // sends "10".
                    frzTemp = frzTemp > FRZ_MAX ? FRZ_MAX : frzTemp;
                    frzTemp = frzTemp < FRZ_MIN ? FRZ_MIN : frzTemp;
                    String str = String.valueOf(frzTemp + 20);
                    if (startCmd("SetFrz", str)) {
                        devStatus.put("SetFrz", str);
                        // The display is given the offset-free value (for example -14), not the
                        // device string (for example "6").
                        mTvBingba172FrzDisplay.setText(StringUtils.fixTempTextLength(calcTempValueC2FIfNeed(String.valueOf(frzTemp))));
                    }

                    break;
                case R.id.iv_btn_bingba172_frz_down:
                    --frzTemp;
                    frzTemp = frzTemp > FRZ_MAX ? FRZ_MAX : frzTemp;
                    frzTemp = frzTemp < FRZ_MIN ? FRZ_MIN : frzTemp;

                    str = String.valueOf(frzTemp + 20);
                    if(startCmd("SetFrz", str)) {
                        devStatus.put("SetFrz", str);
                        mTvBingba172FrzDisplay.setText(StringUtils.fixTempTextLength(calcTempValueC2FIfNeed(String.valueOf(frzTemp))));
                    }
                    break;
                // Only the refrigerated buttons are blocked by quick-cool. Freezer steps are
                // always sent.
                case R.id.iv_btn_bingba172_ref_up:
                    if (checkSuperCoolStatu()) return ;
                    ++refTemp;
                    refTemp = refTemp > REF_MAX ? REF_MAX : refTemp;
                    refTemp = refTemp < REF_MIN ? REF_MIN : refTemp;
                    // Removes the +2 display offset. For example, 8 is sent as "6".
                    str = String.valueOf(refTemp - 2);
                    if (startCmd("SetRef", str)) {
                        devStatus.put("SetRef", str);
                        mTvBingba172RefDisplay.setText(StringUtils.fixTempTextLength(calcTempValueC2FIfNeed(String.valueOf(refTemp))));
                    }

                    break;
                case R.id.iv_btn_bingba172_ref_down:
                    if (checkSuperCoolStatu()) return ;
                    --refTemp;
                    refTemp = refTemp > REF_MAX ? REF_MAX : refTemp;
                    refTemp = refTemp < REF_MIN ? REF_MIN : refTemp;
                    str = String.valueOf(refTemp - 2);
                    if (startCmd("SetRef", str)) {
                        devStatus.put("SetRef", str);
                        mTvBingba172RefDisplay.setText(StringUtils.fixTempTextLength(calcTempValueC2FIfNeed(String.valueOf(refTemp))));
                    }

                    break;
            }
        }

        private boolean checkSuperCoolStatu() {
            if (Boolean.valueOf(devStatus.get("SetSuperCool"))) {
                CustomDialog.Builder builder = new CustomDialog.Builder(mActivityInstance);
                builder
                        .setMessage("速冷状态下，不支持冷藏温度的调节")
                        .setNegativeButton("知道了",new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
                return true;
            }
            return false;
        }
    }
}
