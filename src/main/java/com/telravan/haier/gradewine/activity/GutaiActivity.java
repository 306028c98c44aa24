/*
 * Shows a wine cabinet's slots as a fixed grid of item views and lets the user mark bottles open
 * or closed, select bottles and delete them. initView builds one ItemHolder per slot view and
 * requests the slot list for the cabinet whose MAC arrived in the intent; onSuccess then fills
 * holder i from cabinet entry i. Edit mode, toggled from the header, changes a slot tap from
 * opening a popup to toggling that slot's checkbox. The delete button collects the ids of the
 * checked slots into one delete request. Delete and CABINET_OPEN responses, and ADD_WINE events
 * from the EventBus, each lead to a fresh slot-list request that redraws the filled slots.
 */
package com.telravan.haier.gradewine.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.base.BaseActivity;
import com.telravan.haier.gradewine.bean.BaseApiBean;
import com.telravan.haier.gradewine.bean.CellarBean;
import com.telravan.haier.gradewine.bean.WineCellarCollectBean;
import com.telravan.haier.gradewine.http.ApiInt;
import com.telravan.haier.gradewine.http.GradeApi;
import com.telravan.haier.gradewine.ui.widget.CustomDialog;
import com.telravan.haier.gradewine.ui.widget.EllipsizingTextView;
import com.telravan.haier.gradewine.ui.widget.WineManagementChoosePopup;
import com.telravan.haier.gradewine.util.AppMsgEvent;
import com.telravan.haier.gradewine.util.AppUtil;
import com.telravan.haier.gradewine.util.ListUtils;
import com.telravan.haier.gradewine.util.SimpleCallback;
import com.telravan.haier.gradewine.util.ToastUtils;
import com.telravan.haier.gradewine.view.MyButton;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GutaiActivity extends BaseActivity {

    private static final int pageSize = 200;
    private static final int start = 1;
    @Bind(R.id.layout_one)
    RelativeLayout mLayoutOne;
    @Bind(R.id.layout_two)
    RelativeLayout mLayoutTwo;
    @Bind(R.id.layout_three)
    RelativeLayout mLayoutThree;
    @Bind(R.id.layout_four)
    RelativeLayout mLayoutFour;
    @Bind(R.id.layout_six)
    RelativeLayout mLayoutSix;
    @Bind(R.id.layout_seven)
    RelativeLayout mLayoutSeven;
    @Bind(R.id.layout_eight)
    RelativeLayout mLayoutEight;
    @Bind(R.id.header_back)
    Button mHeaderBack;
    @Bind(R.id.header_close)
    Button mHeaderClose;
    @Bind(R.id.header_option)
    Button mHeaderOption;
    @Bind(R.id.addwineid)
    MyButton mAddwineid;
    @Bind(R.id.alldeletewineid)
    MyButton mAlldeletewineid;
    @Bind(R.id.deletedwineid)
    MyButton mDeletedwineid;
    @Bind(R.id.ll_wine_edit_btn_layout)
    LinearLayout mLlWineEditBtnLayout;
    @Bind(R.id.iv_translucent_background)
    ImageView mIvTranslucentBackground;
    @Bind(R.id.rl_popup_show_rectf)
    RelativeLayout mRlPopupShowRectf;
    @Bind(R.id.ll_wine_list_layout)
    LinearLayout mLlWineListLayout;
    @Bind(R.id.only_dele_butten)
    MyButton mOnlyDeleButten;
    @Bind(R.id.header_title)
    TextView mHeaderTitle;
    /**
     * Holds one holder per slot view, in layout order. The rows give 5+5+5+5+4+5+5 = 34 holders,
     * and index i here is paired with index i of mCabinetList throughout this class.
     */
    private ArrayList<ItemHolder> mItemHolderList = new ArrayList<>();
    private WineCellarCollectBean mGutaiGetwine;
    /**
     * The cabinet address from the MAC intent extra, sent with every request. When it is empty,
     * ADD_WINE events do not trigger a reload.
     */
    private String mac;
    /**
     * Entries of the latest slot list. It stays null until the first successful load, which is why
     * the edit, select-all and delete loops check it before indexing.
     */
    private List<CellarBean> mCabinetList;
    /**
     * Read by each slot's click listener at tap time, so a mode change also applies to listeners
     * that were installed earlier.
     */
    private boolean isInEditMode = false;

    @Override
    protected void myOnCreate(Bundle savedInstanceState) {
        super.myOnCreate(savedInstanceState);
        setContentView(R.layout.activity_gutai);
        // Binding must follow setContentView so that the required ids exist; initView then uses
        // the bound fields.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            mac = intent.getStringExtra("MAC");
        }
        initView();
        // Paired with the unregister in onDestroy. From here on, ADD_WINE events reach onAddWine
        // on the main thread.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddWine(AppMsgEvent msgEvent) {
        if (msgEvent == AppMsgEvent.ADD_WINE && !TextUtils.isEmpty(mac)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && !mActivityInstance.isDestroyed()) {
                GradeApi.getGutaiWine(this, mac, "34");
            }
        }
    }

    private void initView() {
        // This dialog is dismissed at the start of onSuccess or onFailure for the slot request.
        showProgressDialog();
        GradeApi.getGutaiWine(this, mac, "34");
        mHeaderTitle.setText("酒品管理");
        mHeaderOption.setVisibility(View.VISIBLE);
        // The row order fixes the slot numbering. The first row becomes holders 0 to 4, the fifth
        // call adds only four holders (20 to 23), and the last row holds 29 to 33.
        getAllItemView(mItemHolderList, mLayoutOne, 5);
        getAllItemView(mItemHolderList, mLayoutTwo, 5);
        getAllItemView(mItemHolderList, mLayoutThree, 5);
        getAllItemView(mItemHolderList, mLayoutFour, 5);
        getAllItemView(mItemHolderList, mLayoutSix, 4);
        getAllItemView(mItemHolderList, mLayoutSeven, 5);
        getAllItemView(mItemHolderList, mLayoutEight, 5);

    }

    /**
     * Takes the second child of a row layout as the container of slot views and wraps its first
     * layoutSize children in holders, appending them to the list passed in. If the row's child
     * structure differs, the cast or the child lookup fails.
     */
    private void getAllItemView(ArrayList<ItemHolder> mItemHolderList, RelativeLayout layoutParent, int layoutSize) {
        ViewGroup layoutItems = (ViewGroup) layoutParent.getChildAt(1);
        for (int index = 0; index < layoutSize; index++) {
            ViewGroup itemGroup = (ViewGroup) layoutItems.getChildAt(index);
            mItemHolderList.add(new ItemHolder(itemGroup));
        }
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, int requestType, Object object) {
        super.onSuccess(responseInfo, requestType, object);
        // Dismissed for every request type before the switch; CABINET_DELETE shows it again
        // because it starts a reload.
        dismissProgressDialog();
        switch (requestType) {
            // wine list loaded
            case ApiInt.CABINET_SLOTS: {
                // If parsing returns null or the cabinet list is empty, the title is reset but
                // every holder keeps what the previous load drew.
                mGutaiGetwine = AppUtil.fromJson(responseInfo.result, WineCellarCollectBean.class);
                mHeaderTitle.setText("酒品管理");
                if (mGutaiGetwine != null && !ListUtils.isEmpty(mGutaiGetwine.getCabinet())) {
                    mCabinetList = mGutaiGetwine.getCabinet();
                    // Runs once per cabinet entry, so holders past the end of the list are not
                    // touched.
                    for (int index = 0; index < ListUtils.getSize(mCabinetList); index++) {
                        final CellarBean cellarBean = mCabinetList.get(index);
                        final ItemHolder itemHolder = mItemHolderList.get(index);
                        // Unchecked before the new listener is attached. A listener left from an
                        // earlier load still runs here if the box was checked.
                        itemHolder.mWinechooser.setChecked(false);
                        itemHolder.mWinechooser.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                // Counts checked boxes across all holders, not just this one, so
                                // the title shows the total: three checked slots give 已选定3瓶, and
                                // zero restores 酒品管理.
                                int checkedCount = 0;
                                for (int i = 0; i < mItemHolderList.size(); i++) {
                                    ItemHolder item = mItemHolderList.get(i);
                                    if (item.mWinechooser.isChecked()) {
                                        checkedCount++;
                                    }
                                }
                                if (checkedCount <= 0) {
                                    GutaiActivity.this.mHeaderTitle.setText("酒品管理");
                                } else {
                                    GutaiActivity.this.mHeaderTitle.setText("已选定" + checkedCount + "瓶");
                                }
                            }
                        });
                        // A non-empty wine_id marks an occupied slot; only these slots get the
                        // bottle image, the name and a click listener.
                        if (!TextUtils.isEmpty(cellarBean.getWine_id())) {
                            itemHolder.rl_item_layout.setVisibility(View.VISIBLE);
                            itemHolder.rl_item_layout.setClickable(true);
                            itemHolder.mDeviceimage.setBackgroundResource(R.drawable.mycabinet_bottle);
                            itemHolder.mWinepic.setVisibility(View.VISIBLE);
                            // Uses the Chinese name first and falls back to the English name when
                            // the Chinese one is empty.
                            if (TextUtils.isEmpty(cellarBean.getName_ch())) {
                                itemHolder.mDevicenames.setText(cellarBean.getName_en());
                            } else {
                                itemHolder.mDevicenames.setText(cellarBean.getName_ch());
                            }
                            Glide.with(mActivityInstance).load(cellarBean.getWtable_url()).into(itemHolder.mWinepic);
                            // Status "1" shows the open marker; any other value, null included,
                            // hides it.
                            if ("1".equals(cellarBean.getStatus())) {
                                itemHolder.mOpenitem.setVisibility(View.VISIBLE);
                            } else {
                                itemHolder.mOpenitem.setVisibility(View.GONE);
                            }

                            // The listener captures this slot's cellarBean and holder, so later
                            // responses update the right slot; the next load installs a new
                            // listener in its place.
                            itemHolder.rl_item_layout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(final View v) {
                                    // In edit mode, a tap flips the checkbox, which fires the
                                    // counting listener above and updates the title.
                                    if (isInEditMode) {
                                        itemHolder.mWinechooser.setChecked(!itemHolder.mWinechooser.isChecked());
                                    } else {
                                        /**弹出酒的窗口*/
                                        final WineManagementChoosePopup wineManagementChoosePopup = new WineManagementChoosePopup(GutaiActivity.this.mActivityInstance, cellarBean, mac);
                                        // Each toggle in the popup sends the new state for this
                                        // slot's cabinet_wineid at once.
                                        wineManagementChoosePopup.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                            @Override
                                            public void onCheckedChanged(CompoundButton compoundButton, final boolean isChecked) {
                                                // Blocks further toggles until this request answers;
                                                // it is re-enabled in onSuccess or onFailure.
                                                wineManagementChoosePopup.getOpenMessage().setEnabled(false);
                                                showProgressDialog();
                                                wineManagementChoosePopup.setChooseStatusText(isChecked);
                                                final String cmd = isChecked ? "1" : "0";
                                                // cmd is kept so that the bean's status changes only
                                                // after the server accepts; the request sends the
                                                // same "1" or "0".
                                                GradeApi.showOpenStatus(new SimpleCallback() {
                                                    @Override
                                                    public void onSuccess(ResponseInfo<String> responseInfo, int requestCode, Object object) {
                                                        dismissProgressDialog();
                                                        wineManagementChoosePopup.getOpenMessage().setEnabled(true);
                                                        try {
                                                            BaseApiBean baseBean = AppUtil.fromJson(responseInfo.result,
                                                                    BaseApiBean.class);
                                                            // Any accept value other than "1" goes to
                                                            // handleResultCode and leaves both the bean and the
                                                            // slot's marker unchanged.
                                                            if (!"1".equals(baseBean.getResult().getAccept())) {
                                                                handleResultCode(baseBean.getResult());
                                                            } else {
                                                                cellarBean.setStatus(cmd);
                                                                itemHolder.mOpenitem.setVisibility(isChecked ? View
                                                                        .VISIBLE : View.GONE);
                                                            }
                                                        } catch (Exception e) {
                                                            // A malformed body or a missing result ends up here
                                                            // and leaves the slot unchanged.
                                                            e.printStackTrace();
                                                        }
                                                    }

                                                    @Override
                                                    public void onFailure(HttpException e, String s, int requestType, Object object) {
                                                        // On failure, the dialog and the toggle are released
                                                        // and the slot is left unchanged.
                                                        dismissProgressDialog();
                                                        wineManagementChoosePopup.getOpenMessage().setEnabled(true);
                                                    }
                                                }, cellarBean.getCabinet_wineid(), mac, isChecked ? "1" : "0");
                                            }
                                        });
                                        // The dim overlay is hidden again however the popup is
                                        // closed.
                                        wineManagementChoosePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                mIvTranslucentBackground.setVisibility(View.GONE);
                                            }
                                        });
                                        // Centred over mRlPopupShowRectf. The overlay, shown right
                                        // after, is an activity view and so sits under the popup
                                        // window.
                                        wineManagementChoosePopup.showAtLocation(mRlPopupShowRectf, Gravity.CENTER, 0, 0);
                                        mIvTranslucentBackground.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                        } else {
                            // For an empty slot, the dotted placeholder is shown and the checkbox
                            // stays hidden even in edit mode. Taps are disabled so that a listener
                            // from an earlier occupied state does not run.
                            itemHolder.mDevicenames.setText("");
                            itemHolder.mWinechooser.setVisibility(View.GONE);
                            itemHolder.mOpenitem.setVisibility(View.GONE);
                            itemHolder.rl_item_layout.setVisibility(View.VISIBLE);
                            itemHolder.mDeviceimage.setBackgroundResource(R.drawable.dotted_line_bottle);
                            itemHolder.mWinepic.setVisibility(View.GONE);
                            itemHolder.rl_item_layout.setClickable(false);
                        }
                    }
                }
            }
            break;
            // all wines removed
            case ApiInt.CABINET_DELETE:
                // Shows the dialog again for the reload. The broadcast's action is the
                // WineCabinetDeviceActivity class name, so any receiver registered for it can
                // refresh as well.
                showProgressDialog();
                sendBroadcast(new Intent(WineCabinetDeviceActivity.class.getName()));
                GradeApi.getGutaiWine(this, mac, "34");
                break;
            // selected wines removed
            case ApiInt.CABINET_OPEN:
                dismissProgressDialog();
                try {
                    BaseApiBean baseBean = AppUtil.fromJson(responseInfo.result,
                            BaseApiBean.class);
                    // A rejected result goes to handleResultCode; the finally block reloads the
                    // slots whether or not parsing succeeded.
                    if (!"1".equals(baseBean.getResult().getAccept())) {
                        handleResultCode(baseBean.getResult());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    GradeApi.getGutaiWine(this, mac, "34");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(HttpException e, String s, int requestType, Object object) {
        // Only the slot and delete requests show a network-error toast; a CABINET_OPEN failure
        // shows nothing and does not reload.
        super.onFailure(e, s, requestType, object);
        dismissProgressDialog();
        switch (requestType) {
            case ApiInt.CABINET_SLOTS: {
                ToastUtils.show(GutaiActivity.this, R.string.net_err);
                break;
            }
            case ApiInt.CABINET_DELETE: {
                ToastUtils.show(GutaiActivity.this, R.string.net_err);
                break;
            }
            default:
                break;
        }

    }

    @OnClick({R.id.header_close, R.id.header_option, R.id.addwineid, R.id.only_dele_butten, R.id.alldeletewineid, R
            .id.deletedwineid, R.id.iv_translucent_background})
    public void onClick(View view) {
        switch (view.getId()) {
            // Leaving edit mode restores the back and add buttons and hides the edit buttons. It
            // also unchecks every filled slot, which resets the title through the checkbox
            // listener.
            case R.id.header_close:
                mHeaderBack.setVisibility(View.VISIBLE);
                mHeaderClose.setVisibility(View.GONE);
                mAddwineid.setVisibility(View.VISIBLE);
                mLlWineEditBtnLayout.setVisibility(View.GONE);
                editMode(mItemHolderList, false);
                break;
            case R.id.header_option:
                mHeaderBack.setVisibility(View.GONE);
                mHeaderClose.setVisibility(View.VISIBLE);
                mAddwineid.setVisibility(View.GONE);
                mLlWineEditBtnLayout.setVisibility(View.VISIBLE);
                editMode(mItemHolderList, true);

                break;
            // Both buttons open the camera screen, but only when AppUtil.checkCameraPermission
            // returns true.
            case R.id.addwineid:
            case R.id.only_dele_butten:
                if (AppUtil.checkCameraPermission(GutaiActivity.this, true)) {
                    this.startActivity(new Intent(GutaiActivity.this, CameraActivity.class));
                }
                break;
            case R.id.alldeletewineid:
                // The button's own label holds the toggle state. While it reads 全选, a tap checks
                // every filled slot and relabels it 取消全选; otherwise the tap unchecks them and
                // relabels it 全选. The grey background is set in both cases.
                boolean isSelectAll = "全选".equals(mAlldeletewineid.getText());
                selectedAll(mItemHolderList, isSelectAll);
                mAlldeletewineid.setText(isSelectAll ? "取消全选" : "全选");
                mAlldeletewineid.setBackgroundResource(R.drawable.grey_btn);
                break;
            case R.id.deletedwineid:

                // Walks holders and entries in step and keeps the ids of checked slots with a
                // non-empty cabinet_wineid, each followed by ';'. For example, checked slots with
                // ids 12 and 15 give "12;15;".
                StringBuffer shouldDeleteWineId = new StringBuffer();
                for (int i = 0; i < ListUtils.getSize(mItemHolderList) && mCabinetList != null
                        && i < mCabinetList.size(); i++) {
                    ItemHolder item = mItemHolderList.get(i);
                    String cabinet_wineid = mCabinetList.get(i).getCabinet_wineid();
                    if (item.mWinechooser.isChecked() && !TextUtils.isEmpty(cabinet_wineid)) {
                        shouldDeleteWineId.append(cabinet_wineid).append(";");
                    }
                }

                // If nothing is selected, a dialog asks the user to choose first and no request is
                // sent.
                if (TextUtils.isEmpty(shouldDeleteWineId)) {
                    CustomDialog.Builder mBuilder = new CustomDialog.Builder(mActivityInstance);
                    mBuilder.setMessage("请选择您要删除的酒品");
                    mBuilder.setNegativeButton("知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    mBuilder.create().show();
                } else {
                    deleteWine(shouldDeleteWineId);
                }

                break;
            case R.id.iv_translucent_background:
                mIvTranslucentBackground.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Asks for confirmation and, only on OK, sends one delete request for all the ids. The caller
     * passes a non-empty buffer ending in ';', so cutting the last character turns "12;15;" into
     * "12;15". Cancel only closes the dialog and keeps the selection.
     */
    private void deleteWine(final StringBuffer shouldDeleteWineId) {
        String titleText = getResources().getString(R.string.delete_devices);
        CustomDialog.Builder mBuilder = new CustomDialog.Builder(this);
        mBuilder.setMessage(titleText);
        mBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        mBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                showProgressDialog();
                String subWineStr = shouldDeleteWineId.toString().substring(0, shouldDeleteWineId.length() - 1);
                GradeApi.deleWine(GutaiActivity.this.mActivityInstance, subWineStr, mac);
                dialogInterface.dismiss();
            }
        });
        mBuilder.create().show();
    }

    /**
     * Sets the flag that every slot's click listener reads, then shows or hides the checkboxes of
     * filled slots only and unchecks them, so each mode change starts with no selection. While
     * mCabinetList is still null, the loop does nothing and only the flag changes.
     */
    private void editMode(ArrayList<ItemHolder> mItemHolderList, boolean isEditMode) {
        this.isInEditMode = isEditMode;
        for (int i = 0; i < mItemHolderList.size() && mCabinetList != null && i < mCabinetList.size(); i++) {
            if (!TextUtils.isEmpty(mCabinetList.get(i).getWine_id())) {

                mItemHolderList.get(i).mWinechooser.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
                mItemHolderList.get(i).mWinechooser.setChecked(false);
            }
        }
    }

    /**
     * Checks or unchecks filled slots only. Each state change fires the counting listener, so the
     * title ends at the number of filled slots or back at 酒品管理.
     */
    private void selectedAll(ArrayList<ItemHolder> mItemHolderList, boolean isSelected) {
        for (int i = 0; i < mItemHolderList.size() && mCabinetList != null && i < mCabinetList.size(); i++) {
            if (!TextUtils.isEmpty(mCabinetList.get(i).getWine_id())) {
                mItemHolderList.get(i).mWinechooser.setChecked(isSelected);
            }
        }
    }

    /**
     * Holds the views of one slot, bound from the slot group passed in; the name view is limited
     * to three lines.
     */
    static class ItemHolder {
        @Bind(R.id.deviceimage)
        ImageView mDeviceimage;
        @Bind(R.id.rl_item_layout)
        RelativeLayout rl_item_layout;
        @Bind(R.id.devicenames)
        EllipsizingTextView mDevicenames;
        @Bind(R.id.openitem)
        ImageView mOpenitem;
        @Bind(R.id.winepic)
        ImageView mWinepic;
        @Bind(R.id.winechooser)
        CheckBox mWinechooser;

        ItemHolder(View view) {
            ButterKnife.bind(this, view);
            mDevicenames.setMaxLines(3);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the base teardown so that no further ADD_WINE event reaches this
        // activity; this pairs with the register in myOnCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
