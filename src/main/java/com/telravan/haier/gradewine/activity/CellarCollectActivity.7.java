package com.telravan.haier.gradewine.activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import com.galdarix.uhome.usdk.api.uSDKDeviceAlarm;
import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.adapter.DapingJc310Holder;
import com.telravan.haier.gradewine.adapter.RfidJc66Holder;
import com.telravan.haier.gradewine.adapter.WineListLinearAdapter;
import com.telravan.haier.gradewine.base.BaseActivity;
import com.telravan.haier.gradewine.base.GradewineApplication;
import com.telravan.haier.gradewine.base.IDeviceAttrControler;
import com.telravan.haier.gradewine.bean.WineClassListBean;
import com.telravan.haier.gradewine.bean.WineListBean;
import com.telravan.haier.gradewine.holder.GutaiTripleHolder;
import com.telravan.haier.gradewine.http.GradeApi;
import com.telravan.haier.gradewine.ui.LinkageRecycleView;
import com.telravan.haier.gradewine.ui.LinkageScrollView;
import com.telravan.haier.gradewine.ui.widget.CustomDialog;
import com.telravan.haier.gradewine.util.AppMsgEvent;
import com.telravan.haier.gradewine.view.CircularSeekBar;
import com.lidroid.xutils.view.annotation.ViewInject;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * One screen serves several cabinet models. allView shows the controls that match typeIdentifier,
 * and ViewStub layouts are inflated on first use and reused afterwards.
 */
public class CellarCollectActivity extends BaseActivity implements View.OnClickListener, IDeviceAttrControler {

    @ViewInject(R.id.iv_btn_light)
    private ImageView iv_btn_light;
    @ViewInject(R.id.rl_btn_board_layout)
    private RelativeLayout rl_btn_board_layout;
    @ViewInject(R.id.liga_lay)
    private LinearLayout liga_lay;
    @ViewInject(R.id.seekbarone)
    private CircularSeekBar seekbarone;
    @ViewInject(R.id.seekbarone_bingba_number)
    private TextView seekbarone_bingba_number;
    @ViewInject(R.id.seekbarone_gutaiup)
    private CircularSeekBar seekbarone_gutaiup;
    @ViewInject(R.id.seekbarone_gutaiup_number)
    private TextView seekbarone_gutaiup_number;
    @ViewInject(R.id.seekbarone_gutaidown)
    private CircularSeekBar seekbarone_gutaidown;
    @ViewInject(R.id.seekbarone_gutaidown_number)
    private TextView seekbarone_gutaidown_number;
    @ViewInject(R.id.layout_bofen)
    private RelativeLayout layout_bofen;
    @ViewInject(R.id.layout_gutai)
    private RelativeLayout layout_gutai;

    @ViewInject(R.id.bofen_btu_lay)
    private LinearLayout bofen_btu_lay;
    @ViewInject(R.id.environment_number)
    private LinearLayout environment_number;

    @ViewInject(R.id.liga)
    private TextView liga;

    private String mac;

    private String type;
    private String typeIdentifier;
    private boolean online;
    private String smartLinkSoftwareVersion;
    private String smartLinkPlatform;
    private String devicename;
    private int option;

    //解绑报警提示框
    @ViewInject(R.id.unbinding)
    private RelativeLayout unbinding;
    @ViewInject(R.id.binder)
    private RelativeLayout binder;
    @ViewInject(R.id.textview_home)
    private TextView textview_home;
    //标题
    @ViewInject(R.id.titleView)
    private TextView titleView;
    //室温
    @ViewInject(R.id.temp_text)
    private TextView temp_text;
    @ViewInject(R.id.layout_temp_text)
    private TextView layout_temp_text;

    //兵拔1.32/1.62,bingba1.72_two_rooms布局控件
    @ViewInject(R.id.view_stub_bingba132)
    private ViewStub view_stub_bingba132;
    @ViewInject(R.id.view_stub_bingba172)
    private ViewStub view_stub_bingba172;
    private Bingba172Views m172Holder;
    private Bingba132Holder m132Holder;

    private String mCurrDeviceId;
    private ArrayList<uSDKDeviceAlarm> mAlarms;

    //gutai开品2008红酒柜
    @ViewInject(R.id.view_stub_gutai_triple)
    private ViewStub view_stub_gutai_triple;
    private GutaiTripleHolder mTripleHolder;
    //human-machine/rfid技术jc66龙腾人机
    @ViewInject(R.id.view_stub_rfid_jc66)
    private ViewStub view_stub_rfid_jc66;
    private RfidJc66Holder mJc66Holder;
    private RfidJc66Holder.Jc66WineListAdapter mJc66WineListAdapter;
    //大屏幕控制jc310
    @ViewInject(R.id.view_stub_daping_jc310)
    private ViewStub view_stub_daping_jc310;
    private DapingJc310Holder mDapingHolder;
    //大屏幕控制jc310列表-->编辑态
    @Bind(R.id.ll_btn_daping_edit_mode)
    LinearLayout mLlBtnDapingEditMode;
    @Bind(R.id.iv_btn_daping_drink)
    ImageView mIvBtnDapingDrink;
    private ArrayList<WineListLinearAdapter.DapingWineHolder> mDapingWineHolders;

    /**
     * 切换摄氏度/华氏度显示
     */
    private void changeTempTypeToF(boolean mTempTypeF, boolean refreshTexts) {
        // The order matters. The setting is stored and the indicator updated before the event goes
        // out, and the flag is set on the shared event object before posting, because subscribers
        // read it from that same object.
        setTempTypeF(mTempTypeF);
        changeTempIndicator(mTempTypeF);
        AppMsgEvent.ON_CHANGE_TEMP_TYPE.setBoolean(mTempTypeF);
        EventBus.getDefault().post(AppMsgEvent.ON_CHANGE_TEMP_TYPE);
        // This redraws live device values in the new unit. The refreshTexts block below converts
        // texts that are shown without a connection.
        this.onDeviceStatusChange();
        if (refreshTexts) {
            this.changeTempTypeValueWhenUnConnect(seekbarone_gutaiup_number, mTempTypeF);
            this.changeTempTypeValueWhenUnConnect(seekbarone_gutaidown_number, mTempTypeF);
            // These holders exist only once their stub has been inflated for a matching device.
            if (m132Holder != null) {
                this.changeTempTypeValueWhenUnConnect(m132Holder.mTvC1Display, mTempTypeF);
                this.changeTempTypeValueWhenUnConnect(m132Holder.mTvC2Display, mTempTypeF);
            }
            if (m172Holder != null) {
                this.changeTempTypeValueWhenUnConnect(m172Holder.mTvBingba172RefDisplay,
                                                      mTempTypeF);
                this.changeTempTypeValueWhenUnConnect(m172Holder.mTvBingba172FrzDisplay,
                                                      mTempTypeF);
            }
            this.changeTempTypeValueWhenUnConnect(textview_home, mTempTypeF);
            this.changeTempTypeValueWhenUnConnect(seekbarone_bingba_number, mTempTypeF);
            this.changeTempTypeValueWhenUnConnect(temp_text, mTempTypeF);
            this.changeTempTypeValueWhenUnConnect(layout_temp_text, mTempTypeF);
        }
    }

    //刷新设备列表
    public void refreshDevicesList() {
        // The request is keyed by the user id currently held by the application instance.
        GradeApi.getUserDevice(this, GradewineApplication.getInstance().getUserid());

    }

    private void hideBindNoneView() {
        // This swaps the unbound prompt for the bound-device layout.
        unbinding.setVisibility(View.GONE);
        binder.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100011) {
            if (resultCode == 100033) {
                // Switching device points mCurrDeviceId at the new mac and drops the alarms
                // collected for the previous one.
                mac = data.getStringExtra("MAC");
                mCurrDeviceId = mac;
                mAlarms = null;
                type = data.getStringExtra("TYPE");
                typeIdentifier = data.getStringExtra("TYPEIDENTIFIER");
                // Boolean.parseBoolean is true only for "true" in any case; a missing extra gives
                // false.
                online = Boolean.parseBoolean(data.getStringExtra("ONLINE"));
                smartLinkSoftwareVersion = data.getStringExtra("SMARTLINKSOFTWAREVERSION");
                smartLinkPlatform = data.getStringExtra("SMARTLINKPLATFORM");
                devicename = data.getStringExtra("NAME");
                // OPTION defaults to 0 when the extra is absent.
                option = data.getIntExtra("OPTION", 0);
                titleView.setText(devicename);
                dingdevice(false, mac);
                //兵拔
                if (typeIdentifier.equals("111c120024000810080300718000674200000000010000000000000000000000") ||
                        typeIdentifier.equals("111c120024000810080300718000674200000000000000000000000000000000")) {

                }
                // This must run after typeIdentifier is assigned, because allView picks the layout
                // from it. The TYPEIDENTIFIER extra must be present, since equals is called on it
                // directly.
                allView();
                getWineList();
                // This runs after allView, which has already decided whether liga is visible. Only
                // the text is chosen here.
                if (typeIdentifier.equals("111c120024000810080100718000850000000000010074090928000000000100") ||
                        typeIdentifier.equals("111c120024000810080200718001030000000000000071800101000000000000")) {
                    liga.setText("照明");
                } else {
                    liga.setText("氛围灯");
                }
            }
        }
    }

    private void allView() {
        // Every layout a stub may have inflated is hidden first, so the branch for the new device
        // re-shows only its own. Holders stay null until their stub is inflated, hence the checks.
        if (m172Holder != null) {
            m172Holder.mRlBingba172Controller.setVisibility(View.GONE);
        }
        if (m132Holder != null) {
            m132Holder.mRlBingba132Controller.setVisibility(View.GONE);
        }
        if (mTripleHolder != null) {
            mTripleHolder.mLlGutaiTripleControllerLayout.setVisibility(View.GONE);
        }
        if (mJc66Holder != null) {
            mJc66Holder.mRlRfidJc66Layout.setVisibility(View.GONE);
        }
        if (mDapingHolder != null) {
            mDapingHolder.mRlDapingControlLayout.setVisibility(View.GONE);
        }
        if (mLlBtnDapingEditMode != null) {
            mLlBtnDapingEditMode.setVisibility(View.GONE);
        }
        iv_btn_light.setVisibility(View.GONE);
        // The board layout defaults to visible. Each bingba branch hides it, and the triple branch
        // shows it together with the light button.
        rl_btn_board_layout.setVisibility(View.VISIBLE);
        environment_number.setVisibility(View.GONE);

        if (typeIdentifier.equals("111c120024000810080200718001030000000000000071800101000000000000")) {
            //gutai
            layout_gutai.setVisibility(View.VISIBLE);
            layout_bofen.setVisibility(View.GONE);
            bofen_btu_lay.setVisibility(View.GONE);
            this.isVisible(false);
            liga.setVisibility(View.GONE);
            // The gutai branch gives the upper bar (12, 18, 12), while resetTemperature gives it
            // (5, 20, 5). Both labels start at "12" whatever the bar values are.
            seekbarone_gutaidown.setTemperatureValue(6, 20, 6);
            seekbarone_gutaiup.setTemperatureValue(12, 18, 12);
            seekbarone_gutaiup_number.setText("12");
            seekbarone_gutaidown_number.setText("12");
        } else  if (typeIdentifier.equals("2000e00b04e1001016020071800090410000000000000000071800132a0100c0")) {
            //兵拔1.72双区酒柜
            layout_gutai.setVisibility(View.GONE);
            layout_bofen.setVisibility(View.GONE);
            bofen_btu_lay.setVisibility(View.GONE);
            rl_btn_board_layout.setVisibility(View.GONE);
            if (m172Holder == null) {
                // A ViewStub can be inflated only once, because it removes itself from its parent.
                // That is why the holder is created on the first visit and later visits reset and
                // re-show it.
                View view = view_stub_bingba172.inflate();
                m172Holder = new Bingba172Views(view);
            } else {
                m172Holder.resetView();
                m172Holder.mRlBingba172Controller.setVisibility(View.VISIBLE);
            }

            this.isVisible(false);
            liga.setVisibility(View.GONE);
            this.resetTemperature();

        } else if ("2000e00b04e1001008120071800132000000000000000000071800090b0000c0".equals(typeIdentifier)) {
            //兵拔1.32/1.62
            layout_gutai.setVisibility(View.GONE);
            layout_bofen.setVisibility(View.GONE);
            bofen_btu_lay.setVisibility(View.GONE);
            rl_btn_board_layout.setVisibility(View.GONE);
            if (m132Holder == null) {
                View view = view_stub_bingba132.inflate();
                m132Holder = new Bingba132Holder(view);
            } else {
                m132Holder.resetView();
                m132Holder.mRlBingba132Controller.setVisibility(View.VISIBLE);
            }

            this.isVisible(false);
            liga.setVisibility(View.GONE);
            this.resetTemperature();
        } else if (typeIdentifier.equals("201c120024000810081200718001500000000000000071800152000000000040")) {
            //gutai开品2008红酒柜
            layout_gutai.setVisibility(View.GONE);
            layout_bofen.setVisibility(View.GONE);
            bofen_btu_lay.setVisibility(View.GONE);
            liga_lay.setVisibility(View.GONE);
            rl_btn_board_layout.setVisibility(View.VISIBLE);
            iv_btn_light.setVisibility(View.VISIBLE);
            if (mTripleHolder == null) {
                View view = view_stub_gutai_triple.inflate();
                // The light button is passed in so the triple holder can drive it. It is made
                // visible just above, before the holder is built.
                mTripleHolder = new GutaiTripleHolder(view, this, iv_btn_light);
            } else {
                mTripleHolder.mLlGutaiTripleControllerLayout.setVisibility(View.VISIBLE);
            }
            this.isVisible(false);
            liga.setVisibility(View.GONE);
            this.resetTemperature();
        } else if (typeIdentifier.equals("200c01842470c51408118adbf546a5a5c61526621e41118705bf34ce8a291b40")) {
            //jc310全家福大屏
            if (mLlBtnDapingEditMode != null) {
                mLlBtnDapingEditMode.setVisibility(View.VISIBLE);
                // The listener is attached again on every visit to this branch. The tag is not
                // reset, so the toggle state carries over between devices.
                mLlBtnDapingEditMode.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag holds the state to leave on this tap. A null tag or "open"
                        // passes false and stores "close". "close" passes true and stores "open".
                        // So the first tap after inflation passes false and only arms the toggle;
                        // edit mode turns on from the second tap.
                        Object tag = mLlBtnDapingEditMode.getTag();
                        boolean isOpen = "close".equals(tag);
                        isOpen = (tag != null && isOpen);
                        switchEditModeOfDaping(mLlBtnDapingEditMode, isOpen);
                        mLlBtnDapingEditMode.setTag(isOpen ? "open" : "close");
                    }
                });
            }
            layout_gutai.setVisibility(View.GONE);
            layout_bofen.setVisibility(View.GONE);
            liga.setVisibility(View.GONE);
            this.isVisible(false);
            bofen_btu_lay.setVisibility(View.GONE);
            liga_lay.setVisibility(View.GONE);
            if (mDapingHolder == null) {
                View dapingView = view_stub_daping_jc310.inflate();
                mDapingHolder = new DapingJc310Holder(dapingView);
                // On touch-down, the class list and the wine list both call initPtrList with the
                // view that was touched.
                LinkageRecycleView.IOnTouchListener iOnTouch = new LinkageRecycleView.IOnTouchListener() {
                    @Override
                    public void onActionDown(RecyclerView recyclerView) {
                        initPtrList(recyclerView);
                    }

                    @Override
                    public void onActionUp(RecyclerView recyclerView) {

                    }
                };
                if (mDapingHolder.mClassList != null) {
                    mDapingHolder.mClassList.setActionListener(iOnTouch);
                    mDapingHolder.mClassList.setLayoutManager(new LinearLayoutManager(
                            mActivityInstance));
                    mDapingHolder.setClassAdapter(mDapingHolder.mClassList,
                                                  new DapingJc310Holder.WineClassAdapter(
                                                      mActivityInstance));
                    mDapingHolder.getWineClassAdapter().setOnItemClickListener(
                        new DapingJc310Holder.IOnClassItemClickListener() {
                            @Override
                            public void onItemClick(WineClassListBean.DataBean data, int pos) {
                                // The progress dialog is shown before the request. mac and
                                // typeIdentifier are read when the click happens, so they follow
                                // the current device.
                                showProgressDialog();
                                GradeApi.getWineList(mActivityInstance, mac, String.valueOf(
                                    data.getId()),
                                                     typeIdentifier);
                            }
                        });
                }
                if (mDapingHolder.mScrvWineList != null) {
                    mDapingHolder.mScrvWineList.setActionListener(
                        new LinkageScrollView.IOnTouchListener() {
                            @Override
                            public void onActionDown(ScrollView scrollView) {
                                initPtrList(scrollView);
                            }

                            @Override
                            public void onActionUp(ScrollView scrollView) {

                            }
                        });
                }
            } else {
                mDapingHolder.mRlDapingControlLayout.setVisibility(View.VISIBLE);
            }
        } else if (typeIdentifier.equals("200c01842470c5140811090c21bc8c1215d3d7721f65eb36d47ce359ce613640")) {
            //jc70_jc66飞天系列全家福+人机
            layout_gutai.setVisibility(View.GONE);
            layout_bofen.setVisibility(View.GONE);
            liga.setVisibility(View.GONE);
            this.isVisible(false);
            bofen_btu_lay.setVisibility(View.GONE);
            liga_lay.setVisibility(View.GONE);
            if (mJc66Holder == null) {
                View view = view_stub_rfid_jc66.inflate();
                mJc66Holder = new RfidJc66Holder(view);
                // The wine grid has 3 columns.
                GridLayoutManager layoutManager = new GridLayoutManager(mActivityInstance, 3);
                mJc66Holder.setLayoutManager(layoutManager);
                mJc66WineListAdapter = new RfidJc66Holder.Jc66WineListAdapter(mActivityInstance);
                if (mJc66Holder.mLkscrvJc66WineList != null) {
                    mJc66Holder.mLkscrvJc66WineList.setActionListener(
                        new LinkageScrollView.IOnTouchListener() {
                            @Override
                            public void onActionDown(ScrollView scrollView) {
                                initPtrList(scrollView);
                            }

                            @Override
                            public void onActionUp(ScrollView scrollView) {

                            }
                        });
                }
            } else {
                mJc66Holder.mRlRfidJc66Layout.setVisibility(View.VISIBLE);
            }
        } else if (typeIdentifier.equals("101c120024000810080200718000610000000000000000000000000000000000")) {
            //兵拔new 一区
            layout_gutai.setVisibility(View.VISIBLE);
            layout_bofen.setVisibility(View.GONE);
            liga.setVisibility(View.VISIBLE);
            this.isVisible(false);
            bofen_btu_lay.setVisibility(View.VISIBLE);
            liga_lay.setVisibility(View.GONE);
            // Unlike the gutai branch, both bars use (5, 20, 5) here.
            seekbarone_gutaidown.setTemperatureValue(5, 20, 5);
            seekbarone_gutaiup.setTemperatureValue(5, 20, 5);
            seekbarone_gutaiup_number.setText("12");
            seekbarone_gutaidown_number.setText("12");
        } else if (typeIdentifier.equals("111c120024000810080200718000614100000000000071800009000000000000")) {
            // 兵拔双区酒柜
            liga.setVisibility(View.VISIBLE);
            this.isVisible(true);
            layout_gutai.setVisibility(View.GONE);
            layout_bofen.setVisibility(View.GONE);
            bofen_btu_lay.setVisibility(View.GONE);
        } else if (typeIdentifier.equals("111c120024000810080100718000384e00000000010074090928000000010100")) {
            layout_bofen.setVisibility(View.VISIBLE);
            layout_gutai.setVisibility(View.GONE);
            bofen_btu_lay.setVisibility(View.GONE);
            liga.setVisibility(View.VISIBLE);
            environment_number.setVisibility(View.VISIBLE);
            this.isVisible(false);

        } else {
            // 单区酒柜
            layout_bofen.setVisibility(View.VISIBLE);
            layout_gutai.setVisibility(View.GONE);
            bofen_btu_lay.setVisibility(View.GONE);
            liga.setVisibility(View.VISIBLE);
            this.isVisible(false);
            if ("111c120024000810080300718000674200000000000000000000000000000000".equals(typeIdentifier)
                    || "111c120024000810080300718000674200000000010000000000000000000000".equals(
                typeIdentifier)) {
                //兵拔单区type
                seekbarone.setTemperatureValue(12, 18, 5);
            }
        }
    }

    /**
     * The delete icon shows, image-and-name clicks are disabled, a tap asks before removing the
     * wine, and the image wobbles in edit mode. Leaving edit mode undoes all four.
     */
    private void switchEditModeOfDaping(LinearLayout v, boolean isEdit) {
        v.getTag();
        // mDapingWineHolders must be assigned before edit mode is switched, because the loop reads
        // it without a null check. Null entries are skipped.
        for (final WineListLinearAdapter.DapingWineHolder holder : mDapingWineHolders) {
            if (holder != null) {
                holder.deleteIcon.setVisibility(isEdit ? View.VISIBLE : View.GONE);
                holder.imgAndNameLayout.setClickable(!isEdit);
                View.OnClickListener onItemClick = null;
                if (isEdit) {
                    onItemClick = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CustomDialog.Builder builder = new CustomDialog.Builder(mActivityInstance);
                            builder.setMessage("确定饮用该酒款？");
                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // If data is null or not a WineListBean.DataBean, the
                                    // exception is swallowed and id stays 0. The request is still
                                    // sent with that id.
                                    int id = 0;
                                    try {
                                        id = ((WineListBean.DataBean)holder.data).getId();
                                    }
                                    catch (Exception e) {

                                    }
                                    showProgressDialog();
                                    // The jc310 identifier is fixed here rather than read from
                                    // typeIdentifier. Only the jc310 branch of allView attaches
                                    // the edit-mode toggle that leads here.
                                    GradeApi.deleteWineInDaping(mActivityInstance, mac, id,
                                                                "200c01842470c51408118adbf546a5a5c61526621e41118705bf34ce8a291b40");
                                }
                            });

                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });

                            builder.create().show();
                        }
                    };
                }
                // Outside edit mode this passes null, which removes the confirm dialog set by an
                // earlier edit-mode pass.
                holder.itemLayout.setOnClickListener(onItemClick);

                // This is a wobble of +2 to -2 degrees around the image centre. Each sweep takes
                // 60 ms and REVERSE swings back, so one full cycle is 120 ms, repeating until
                // clearAnimation.
                Animation rotateAnimation = new RotateAnimation(2.0F, -2.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                rotateAnimation.setDuration(60L);
                rotateAnimation.setFillAfter(true);
                rotateAnimation.setRepeatMode(Animation.REVERSE);
                rotateAnimation.setRepeatCount(Animation.INFINITE);
                if (isEdit) {
                    holder.wineImg.startAnimation(rotateAnimation);
                }
                else {
                    holder.wineImg.clearAnimation();
                }
            }
        }
        // The drink button icon mirrors the edit state.
        mIvBtnDapingDrink.setImageResource(isEdit ? R.drawable
            .icon_btn_drink_edit_mode_seleted : R.drawable
            .icon_btn_drink_edit_mode_normal);
    }

    /**
     * 重置温度条
     */
    private void resetTemperature() {
        // Used by the bingba 1.72, bingba 1.32/1.62 and triple branches whenever their layout is
        // shown.
        seekbarone_gutaidown.setTemperatureValue(6, 20, 6);
        seekbarone_gutaiup.setTemperatureValue(5, 20, 5);
        seekbarone_gutaiup_number.setText("12");
        seekbarone_gutaidown_number.setText("12");
    }

    /**
     * The dialog is posted to the UI thread, so this can be called from any thread.
     */
    private void setContent(final String titlecontent, final Boolean ablecontrol) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CustomDialog.Builder builder = new CustomDialog.Builder(mActivityInstance);
                builder.setMessage(titlecontent);
                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ablecontrol is unboxed here, so it must not be null. Login opens only
                        // when it is true; both buttons dismiss the dialog.
                        if (ablecontrol) {
                            startActivity(new Intent(CellarCollectActivity.this, LoginActivity.class));

                        }
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });

    }

}
