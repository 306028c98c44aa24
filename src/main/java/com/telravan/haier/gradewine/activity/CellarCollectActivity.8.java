package com.telravan.haier.gradewine.activity;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.base.BaseActivity;
import com.telravan.haier.gradewine.base.IDeviceAttrControler;
import com.telravan.haier.gradewine.util.StringUtils;
import com.telravan.haier.gradewine.view.CircularSeekBar;
import com.lidroid.xutils.view.annotation.ViewInject;
import in.srain.cube.views.ptr.PtrFrameLayout;
import java.util.HashMap;

public class CellarCollectActivity extends BaseActivity implements View.OnClickListener, IDeviceAttrControler {
    private static final int start = 1;
    @Bind(R.id.ptr_control_panel)
    PtrFrameLayout ptrFrameLayout;
    @ViewInject(R.id.freeze_one)
    private TextView freeze_one;
    @ViewInject(R.id.textview_home)
    private TextView textview_home;
    @ViewInject(R.id.imageview_home)
    private ImageView imageview_home;
    @ViewInject(R.id.imageview_home2)
    private ImageView imageview_home2;
    @ViewInject(R.id.layout_bingba)
    private RelativeLayout layout_bingba;
    @ViewInject(R.id.other_dianshang_lay)
    private LinearLayout other_dianshang_lay;
    @ViewInject(R.id.liga_lay)
    private LinearLayout liga_lay;
    @ViewInject(R.id.bingba_lay)
    private LinearLayout bingba_lay;
    @ViewInject(R.id.liga)
    private TextView liga;
    @ViewInject(R.id.freeze)
    private TextView freeze;
    @ViewInject(R.id.light_one)
    private TextView light_one;
    @ViewInject(R.id.delete_fog)
    private TextView delete_fog;
    @ViewInject(R.id.btn_bingba172_uv)
    private TextView btn_bingba176_uv;
    @ViewInject(R.id.btn_bingba172_super_cool)
    private TextView btn_bingba176_super_cool;
    @ViewInject(R.id.btn_bingba172_child)
    private TextView btn_bingba176_child;
    @ViewInject(R.id.btn_bingba172_tea)
    private TextView btn_bingba176_tea;
    @ViewInject(R.id.btn_bingba172_ice)
    private TextView btn_bingba176_ice;
    @ViewInject(R.id.unbinding)
    private RelativeLayout unbinding;
    private uSDKDevice uDevice;
    private String mac;
    private AnimationDrawable voiceAnimationDrawable;
    private AnimationDrawable voiceAnimationDrawable1;
    /**
     * This is the offset between seek bar positions and temperatures. Changing it shifts every
     * command value and the drag preview.
     */
    private int Withtemperature = 5;
    private int currentValue = 0;
    private long initValue = 0;
    private boolean isskip = false;
    private String typeIdentifier;
    private boolean temptype;
    private HashMap<String, String> devStatus;

    @Override
    public BaseActivity getContext() {
        return this;
    }

    private void setView(CircularSeekBar tv, int tags) {
        tv.setSeekBarChangeListener(new CircularSeekBar.OnSeekChangeListener() {
            @Override
            public void onProgressChange(CircularSeekBar view, int newProgress) {
                // textview_home must hold plain integer text. Otherwise parseInt throws and the
                // drag handler fails.
                String textView = textview_home.getText().toString();
                initValue = Integer.parseInt(textView);
                // This uses the same +5 offset as onSetValues, so the preview matches the value
                // that will be sent. A target above the shown temperature shows imageview_home2, a
                // lower target shows imageview_home, and an equal one hides both. Both animations
                // are stopped while dragging in every case.
                String seek = String.valueOf(newProgress + Withtemperature);

                if (Integer.valueOf(seek) > initValue) {
                    imageview_home.setVisibility(View.GONE);
                    imageview_home2.setVisibility(View.VISIBLE);
                    voiceAnimationDrawable.stop();
                    voiceAnimationDrawable1.stop();
                } else if (Integer.valueOf(seek) < initValue) {
                    imageview_home.setVisibility(View.VISIBLE);
                    imageview_home2.setVisibility(View.GONE);
                    voiceAnimationDrawable.stop();
                    voiceAnimationDrawable1.stop();
                } else {
                    imageview_home.setVisibility(View.GONE);
                    imageview_home2.setVisibility(View.GONE);
                    if (voiceAnimationDrawable.isRunning()) {
                        voiceAnimationDrawable.stop();
                    } else if (voiceAnimationDrawable1.isRunning()) {
                        voiceAnimationDrawable1.stop();
                    }
                    voiceAnimationDrawable.stop();
                    voiceAnimationDrawable1.stop();
                }


            }

            @Override
            public void onActionUp() {
                ptrFrameLayout.setEnabled(true);

            }

            @Override
            public void onSetValues(int value) {
                // The seek bar reports values from 0, and Withtemperature (5) shifts them to the
                // temperature scale. For example, value 3 gives currentValue 8. Every command
                // below is built from this shifted value.
                currentValue = value + Withtemperature;
                if (!StringUtils.isBlank(typeIdentifier)) {
                    // For this type, devStatus must already be set, because it is read here with
                    // no null check. When "208002" reports "308000", the value is sent as is;
                    // otherwise 4 is added, so currentValue 8 is sent as "12".
                    if (typeIdentifier.equals("111c120024000810080100718000850000000000010074090928000000000100")) {
                        int actualValue = currentValue;
                        System.out.println("----------------" + actualValue);
                        if ("308000".equals(devStatus.get("208002"))) {
                            startCmd("208006", actualValue + "");
                        } else {
                            startCmd("208006", (actualValue + 4) + "");
                        }
                    } else if (!typeIdentifier.equals("111c120024000810080300718000674200000000010000000000000000000000")
                            && !typeIdentifier.equals("111c120024000810080300718000674200000000000000000000000000000000")) {
                        if (typeIdentifier.equals("111c120024000810080200718001030000000000000071800101000000000000")) {
                            // Here the value is raised by 1, and by another 6 when tags is 1. With
                            // currentValue 8, "20800X" receives 15, while any other tags sends 9
                            // to "20800Z".
                            int actualValue = currentValue + 1;
                            if (tags == 1) {
                                actualValue += 6;
                                startCmd("20800X", actualValue + "");
                            } else {
                                startCmd("20800Z", actualValue + "");
                            }
                        } else if (typeIdentifier.equals("2000e00b04e1001016020071800090410000000000000000071800132a0100c0")) {
                            // Both branches add 1 and then subtract 6, a net of minus 5. This
                            // undoes the Withtemperature offset: seek value 3 gives currentValue
                            // 8, and 3 is sent.
                            int actualValue = currentValue + 1;
                            if (tags == 1) {
                                actualValue -= 6;
                                startCmd("SetRef", String.valueOf(actualValue));
                            } else {
                                actualValue -= 6;
                                startCmd("SetFrz", String.valueOf(actualValue));
                            }
                        } else if (typeIdentifier.equals("111c120024000810080200718000614100000000000071800009000000000000")) {
                            // Both temptype branches send the same value, currentValue minus 5,
                            // which equals the raw seek value.
                            if (!temptype) {
                                int actualValue = currentValue - 5;
                                startCmd("20800W", actualValue + "");
                            } else {
                                int actualValue = currentValue - 5;
                                startCmd("20800W", actualValue + "");
                            }
                        } else if (typeIdentifier.equals("101c120024000810080200718000610000000000000000000000000000000000")) {
                            if (tags == 1) {
                                int actualValue = currentValue - 5;
                                startCmd("20o008", actualValue + "");
                            } else {
                                int actualValue = currentValue - 5;
                                startCmd("20o009", actualValue + "");
                            }
                        } else if (typeIdentifier.equals("101c120024000810080200718000610000000000000000000000000000000000")) {
                            if (tags == 1) {
                                int actualValue = currentValue - 5;
                                startCmd("20800X", actualValue + "");
                            } else {
                                int actualValue = currentValue - 5;
                                startCmd("20800Z", actualValue + "");
                            }
                        } else if ("111c120024000810080100718000384e00000000010074090928000000010100".equals(typeIdentifier)) {
                            // Only tags 1 sends a command for this type; other tags send nothing.
                            // The device must be connected and devStatus must be present,
                            // otherwise the connection failure message is shown instead.
                            if (tags == 1) {
                                int actualValue = currentValue;
                                if (devStatus != null && isConnected(uDevice)) {
                                    if ("308000".equals(devStatus.get("208002"))) {
                                        startCmd("208006", actualValue + "");
                                    } else {
                                        startCmd("208006", (actualValue + 4) + "");
                                    }
                                } else {
                                    showDeviceConectFail();
                                }
                            }
                        }
                    } else {
                        // Minus 5 removes the Withtemperature offset, so the raw seek value is
                        // what is sent.
                        int actualValue = currentValue - 5;
                        startCmd("208106", actualValue + "");
                    }
                }
                // The target is compared with the temperature still shown, not with the one just
                // sent. Equal stops whichever animation is running. Otherwise, which drawable
                // starts depends on which one is already running.
                String textView = textview_home.getText().toString();
                initValue = Integer.parseInt(textView);
                if (initValue == currentValue) {
                    if (voiceAnimationDrawable.isRunning()) {
                        voiceAnimationDrawable.stop();
                    } else if (voiceAnimationDrawable1.isRunning()) {
                        voiceAnimationDrawable1.stop();
                    }

                } else if (initValue < currentValue) {
                    if (!voiceAnimationDrawable.isRunning()) {
                        voiceAnimationDrawable1.start();
                    } else if (!voiceAnimationDrawable1.isRunning()) {
                        voiceAnimationDrawable.start();
                    }
                } else if (initValue > currentValue) {

                    if (voiceAnimationDrawable.isRunning()) {
                        voiceAnimationDrawable.start();
                    } else if (!voiceAnimationDrawable1.isRunning()) {
                        voiceAnimationDrawable.start();

                    } else {
                        voiceAnimationDrawable.start();
                        voiceAnimationDrawable1.stop();
                    }

                }
            }

            @Override
            public void onActionMoveOnDisable() {
            }

            @Override
            public void onActionDown() {
                // Pull-to-refresh is switched off while the seek bar is held, so a vertical drag
                // on it is not taken as a pull gesture. onActionUp turns it back on.
                ptrFrameLayout.setEnabled(false);
            }

            @Override
            public void onRefreshTemperatureOfRoom() {
            }
        });

    }

    /**
     * true shows the freeze layouts and hides liga_lay. false does the reverse, then adjusts the
     * rest per typeIdentifier.
     */
    private void isVisible(boolean bool) {

        if (bool) {
            layout_bingba.setVisibility(View.VISIBLE);
            freeze_one.setVisibility(View.VISIBLE);
            freeze.setVisibility(View.VISIBLE);
            bingba_lay.setVisibility(View.VISIBLE);
            liga_lay.setVisibility(View.GONE);

        } else {
            layout_bingba.setVisibility(View.GONE);
            freeze_one.setVisibility(View.GONE);
            freeze.setVisibility(View.GONE);
            bingba_lay.setVisibility(View.GONE);
            liga_lay.setVisibility(View.VISIBLE);
            if ("111c120024000810080100718000384e00000000010074090928000000010100".equals(typeIdentifier) || "111c120024000810080100718000384e00000000010074090928000000010100".equals(typeIdentifier)) {
                other_dianshang_lay.setVisibility(View.VISIBLE);
                liga.setVisibility(View.GONE);
            } else if ("2000e00b04e1001016020071800090410000000000000000071800132a0100c0".equals(typeIdentifier)) {
                liga_lay.setVisibility(View.GONE);
                other_dianshang_lay.setVisibility(View.GONE);
                liga.setVisibility(View.GONE);
                btn_bingba176_child.setVisibility(View.GONE);
                btn_bingba176_child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startCmd("SetVar", "2");
                    }
                });
                btn_bingba176_tea.setVisibility(View.GONE);
                btn_bingba176_tea.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startCmd("SetVar", "1");
                    }
                });
                btn_bingba176_ice.setVisibility(View.GONE);
                btn_bingba176_ice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startCmd("SetVar", "0");
                    }
                });

                light_one.setVisibility(View.GONE);
                btn_bingba176_uv.setVisibility(View.GONE);
                btn_bingba176_uv.setBackgroundResource(R.drawable.bg_raduis_4_trans);
                btn_bingba176_uv.setText("净化");
                btn_bingba176_uv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This flips the stored state. Boolean.valueOf gives false for a missing
                        // or non-"true" entry, so an unknown state sends "true". devStatus itself
                        // must not be null.
                        String status = Boolean.valueOf(devStatus.get("SetUv")) ? "false" : "true";
                        startCmd("SetUv", status);
                    }
                });

                delete_fog.setVisibility(View.GONE);
                btn_bingba176_super_cool.setVisibility(View.GONE);
                btn_bingba176_super_cool.setBackgroundResource(R.drawable.bg_raduis_4_trans);
                btn_bingba176_super_cool.setText("速冷");
                btn_bingba176_super_cool.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This uses the same flip rule as "SetUv": a missing entry sends "true".
                        String status = Boolean.valueOf(devStatus.get("SetSuperCool")) ? "false" : "true";
                        startCmd("SetSuperCool", status);
                    }
                });
            } else {
                other_dianshang_lay.setVisibility(View.GONE);
                liga.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setTempTypeIndicatorText(boolean isFar, String leftContent) {
    }

    /**
     * The view fades from opaque to clear in 300 ms and back again, repeating until stopFlick
     * clears it, so one full blink takes 600 ms. A null view is ignored.
     */
    private void startFlick(View view) {
        if (null == view) {
            return;
        }
        Animation animation = new AlphaAnimation(1, 0);
        animation.setDuration(300);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(animation);
    }

    private void stopFlick(View view) {
        if (null == view) {
            return;
        }
        view.clearAnimation();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // 页面自动刷新
        if (!TextUtils.isEmpty(mac) && unbinding.getVisibility() != View.VISIBLE) {
            getWineList();
        }
        //标记没有跳转到二级页面
        isskip = false;
    }

    private void showDeviceConectFail() {
        setContent("连接酒柜失败，请下拉重试", false);
    }
}
