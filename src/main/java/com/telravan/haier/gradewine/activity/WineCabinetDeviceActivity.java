/*
 * Shows the wines stored in one wine cabinet, picked by the "MAC" intent extra, and lets the user
 * view, open-mark and delete them. Each load requests the collection and fills two index-aligned
 * lists in onSuccess: winecellar_list with the beans, and list with one selection row per wine.
 * Then handler either rebuilds the grid adapter or refreshes it. The deletelayout visibility sets
 * the mode. In browse mode a tap shows a detail panel and an opened/unopened toggle that sends
 * showOpenStatus. In edit mode a tap marks rows, and deleWine sends the marked ids. The reload
 * after a delete keeps the edit mode through isone.
 */
package com.telravan.haier.gradewine.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.adapter.WineShelfAdpter;
import com.telravan.haier.gradewine.base.BaseActivity;
import com.telravan.haier.gradewine.bean.BaseApiBean;
import com.telravan.haier.gradewine.bean.CellarBean;
import com.telravan.haier.gradewine.bean.WineCellarCollectBean;
import com.telravan.haier.gradewine.http.ApiInt;
import com.telravan.haier.gradewine.http.GradeApi;
import com.telravan.haier.gradewine.search.bean.SimilarBean;
import com.telravan.haier.gradewine.ui.widget.CustomDialog;
import com.telravan.haier.gradewine.util.AppUtil;
import com.telravan.haier.gradewine.util.SimpleCallback;
import com.telravan.haier.gradewine.util.StringUtils;
import com.telravan.haier.gradewine.util.ToastUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 酒柜设备详情界面
 */
public class WineCabinetDeviceActivity extends BaseActivity implements
        View.OnClickListener {

    @ViewInject(R.id.winegriditem)
    private GridView winegriditem;

    /**
     * Replaced by a new instance in handler case 1 each time the mode or the data is reset. The
     * toggle callback reads its mholderMap to update one cell.
     */
    private WineShelfAdpter adapter;

    /**
     * start and pageSize are always joined into the paging argument "1,200" for every collection
     * request.
     */
    private static final int start = 1;
    private static final int pageSize = 200;
    @ViewInject(R.id.changemagesnumber)
    private Button changemagesnumber;
    @ViewInject(R.id.only_dele_butten)
    private Button only_dele_butten;
    @ViewInject(R.id.header_close)
    private Button header_close;
    @ViewInject(R.id.winesname)
    private TextView winesname;
    @ViewInject(R.id.winecountry)
    private TextView winecountry;
    @ViewInject(R.id.wineregion)
    private TextView wineregion;
    @ViewInject(R.id.wineintime)
    private TextView wineintime;
    @ViewInject(R.id.winesitems)
    private ImageView winesitems;
    @ViewInject(R.id.header_option)
    private Button header_option;
    @ViewInject(R.id.addwineitem)
    private LinearLayout addwineitem;
    @ViewInject(R.id.addwineid)
    private Button addwineid;

    @ViewInject(R.id.deletelayout)
    private LinearLayout deletelayout;

    @ViewInject(R.id.header_back)
    private Button header_back;
    @ViewInject(R.id.backgroundwine)
    private ImageView backgroundwine;
    @ViewInject(R.id.choosewine)
    private RelativeLayout choosewine;
    @ViewInject(R.id.header_title)
    private TextView header_title;

    @ViewInject(R.id.winechooser)
    private ImageView winechooser;

    @ViewInject(R.id.deletedwineid)
    private Button deletedwineid;
    @ViewInject(R.id.alldeletewineid)
    private Button alldeletewineid;

    /**
     * One row per wine, in the same order as winecellar_list. "content" holds the cabinet wine id
     * and "flag" holds "true" or "false" for the edit-mode selection. The adapter is given this
     * same object, so flag changes here show after notifyDataSetChanged.
     */
    private ArrayList<HashMap<String, String>> list;

    /**
     * Number of rows currently flagged, shown as "已选定N瓶" in the title. Grid taps, select-all,
     * header_close and the delete confirmation all change it.
     */
    private int checkNum;

    private List<String> delewine;

    /**
     * Filled only from a CABINET_WINES response with accept "1". It is cleared first, so a reload
     * replaces rather than appends.
     */
    private List<CellarBean> winecellar_list = new ArrayList<CellarBean>();

    /**
     * True means the next press of alldeletewineid selects every row. False means it clears them.
     */
    private boolean chooses = true;

    /**
     * Mode passed to WineShelfAdpter: 0 for browse, 1 for edit.
     */
    private int tags;

    /**
     * Semicolon-terminated list of the selected cabinet wine ids, built when delete is pressed and
     * read by the dialog's OK handler.
     */
    private StringBuffer all;

    /**
     * 0 makes the next collection response return to browse mode. 1 makes it stay in edit mode; it
     * is set after a delete succeeds.
     */
    private int isone = 0;
    @ViewInject(R.id.open_message)
    private ToggleButton open_message;
    @ViewInject(R.id.tv_wine_choose_status_text)
    private TextView tv_wine_choose_status_text;

    /**
     * Set by the last grid tap in browse mode. The toggle request and the changemagesnumber button
     * act on this wine.
     */
    private CellarBean mCurrSelectedCellarBean;
    private int mCurrSelectedPosition;

    /**
     * True while a grid tap shows the selected wine's status on the toggle, so the change
     * listener does not send a request.
     */
    private boolean mBindingStatus;

    /**
     * Device identifier from the intent. It is sent with every collection, delete and open-status
     * request.
     */
    private String mac;
    private WineCabinetDeviceActivityReceiver receiver;

    @ViewInject(R.id.wine_have)
    private RelativeLayout wine_have;
    @ViewInject(R.id.wine_have_no)
    private RelativeLayout wine_have_no;

    private boolean once = false;

    @Override
    protected void myOnCreate(Bundle savedInstanceState) {
        // mac must be read before initView, because initView sends the first request with it.
        super.myOnCreate(savedInstanceState);
        setContentView(R.layout.activity_winegrid);

        ViewUtils.inject(this);
        header_title.setText(R.string.winemagem);
        header_option.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        if (intent != null) {
            mac = intent.getStringExtra("MAC");
        }
        // The action matched is LoginActivity's class name. The receiver is unregistered in
        // onDestroy.
        receiver = new WineCabinetDeviceActivityReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(LoginActivity.class.getName());
        registerReceiver(receiver, intentFilter);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    /**
     * 初始化页面
     */
    public void initView() {

        list = new ArrayList<HashMap<String, String>>();
        showProgressDialog();
        // This activity is passed as the callback, so the response arrives in its onSuccess or
        // onFailure, which dismisses the progress dialog.
        GradeApi.getWineCellarCollect(this, start + "," + pageSize, mac);

        backgroundwine.setOnClickListener(this);
        choosewine.setOnClickListener(this);
        header_option.setOnClickListener(this);
        deletedwineid.setOnClickListener(this);
        alldeletewineid.setOnClickListener(this);
        changemagesnumber.setOnClickListener(this);
        header_close.setOnClickListener(this);
        addwineid.setOnClickListener(this);
        only_dele_butten.setOnClickListener(this);

        AdapterView.OnItemClickListener oonItem = new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The position is stored in both modes. In edit mode it also moves the target of
                // the toggle and of changemagesnumber.
                mCurrSelectedPosition = position;
                // GONE means browse mode, so the tap opens the detail panel. Otherwise the tap
                // toggles the row's selection.
                if (deletelayout.getVisibility() == View.GONE) {
                    choosewine.setVisibility(View.VISIBLE);
                    backgroundwine.setVisibility(View.VISIBLE);
                    if (winecellar_list == null) {
                        return;
                    }
                    mCurrSelectedCellarBean = winecellar_list.get(position);
                    // The Chinese name is shown unless it equals the empty string. For example,
                    // name_ch "" with name_en "Merlot" shows "Merlot".
                    if (!mCurrSelectedCellarBean.getName_ch().equals("")) {
                        winesname.setText(mCurrSelectedCellarBean.getName_ch());
                    } else {
                        winesname.setText(mCurrSelectedCellarBean.getName_en());
                    }
                    winecountry.setText(mCurrSelectedCellarBean.getCountry());
                    wineregion.setText(mCurrSelectedCellarBean.getRegion());
                    wineintime.setText(mCurrSelectedCellarBean.getCreate_time());
                    bitmapUtils.display(winesitems,
                            mCurrSelectedCellarBean.getWtable_url());
                    // Setting the toggle below fires its change listener. The flag makes that
                    // listener return without sending a request.
                    mBindingStatus = true;
                    // A status of 1 shows the toggle as opened; any other number shows it as
                    // unopened.
                    if (Integer.parseInt(mCurrSelectedCellarBean.getStatus()) == 1) {
                        open_message.setChecked(true);
                        tv_wine_choose_status_text.setText("已开瓶");
                    } else {
                        tv_wine_choose_status_text.setText("未开瓶");
                        open_message.setChecked(false);
                    }
                    mBindingStatus = false;

                } else {
                    // The tag is the adapter's ViewHolder. Its checkbox is flipped, and the row's
                    // flag and the counter follow the new state.
                    WineShelfAdpter.ViewHolder viewHolder = (WineShelfAdpter.ViewHolder) view.getTag();
                    viewHolder.winechooser.toggle();

                    // For example, with 2 rows already chosen, checking a third sets checkNum to 3
                    // and the title to "已选定3瓶". Unchecking it returns to 2.
                    if (viewHolder.winechooser.isChecked()) {
                        list.get(position).put("flag", "true");
                        checkNum = checkNum + 1;

                    } else if (!viewHolder.winechooser.isChecked()) {
                        list.get(position).put("flag", "false");
                        checkNum = checkNum - 1;
                    }
                    header_title.setText("已选定" + checkNum + "瓶");
                }

            }
        };
        winegriditem.setOnItemClickListener(oonItem);
        winegriditem.setSelector(new ColorDrawable(Color.TRANSPARENT));
        open_message
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, final boolean status) {
                        if (mBindingStatus) {
                            return;
                        }
                        showProgressDialog();
                        // The toggle stays disabled until either callback re-enables it, so no
                        // second request can start while one is pending.
                        open_message.setEnabled(false);
                        tv_wine_choose_status_text.setText(status ? "已开瓶" : "未开瓶");

                        // The server value is "1" for opened and "0" for unopened. cmd is a final
                        // copy so the callback can store it in the bean.
                        String s = "0";
                        if (status) {
                            s = "1";
                        }
                        final String cmd = s;
                        GradeApi.showOpenStatus(new SimpleCallback() {

                            @Override
                            public void onSuccess(ResponseInfo<String> stringResponseInfo, int requestId, Object tag) {
                                dismissProgressDialog();
                                open_message.setEnabled(true);
                                try {
                                    BaseApiBean bean = AppUtil.fromJson(stringResponseInfo.result, BaseApiBean.class);
                                    String accept = bean.getResult().getAccept();
                                    // If accept is not "1", the result code handler runs and the
                                    // bean and grid cell keep their old status, even though the
                                    // toggle shows the new one.
                                    if (!"1".equals(accept)) {
                                        handleResultCode(bean.getResult());
                                        return;
                                    }
                                    // The bean and the "opened" overlay of the grid cell at the
                                    // stored position are updated so the grid agrees without a
                                    // reload.
                                    mCurrSelectedCellarBean.setStatus(cmd);
                                    WineShelfAdpter.ViewHolder viewHolder = adapter.mholderMap.get(mCurrSelectedPosition);
                                    viewHolder.openitem.setVisibility(status ? View.VISIBLE : View.GONE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(HttpException e, String msg, int requestId, Object tag) {
                                dismissProgressDialog();
                                open_message.setEnabled(true);
                            }
                        },
                                winecellar_list.get(mCurrSelectedPosition)
                                        .getCabinet_wineid(), mac, s);
                    }
                });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backgroundwine:
                // Tapping the background closes the detail panel that a browse-mode tap opened.
                choosewine.setVisibility(View.GONE);
                backgroundwine.setVisibility(View.GONE);
                break;
            case R.id.alldeletewineid:
                // With 5 wines, the first press flags all 5, sets checkNum to 5 and shows "已选定5瓶".
                // The next press clears all flags and resets the count and the title.
                if (chooses) {
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).put("flag", "true");
                    }
                    alldeletewineid.setText("取消全选");
                    chooses = false;
                    checkNum = list.size();
                    header_title.setText("已选定" + checkNum + "瓶");
                } else {
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).put("flag", "false");
                    }
                    alldeletewineid.setText("全选");
                    chooses = true;
                    checkNum = 0;
                    header_title.setText("酒品管理");
                }

                adapter.notifyDataSetChanged();
                break;
            case R.id.deletedwineid:

                // For ids A and C flagged, this builds "A;C;". The trailing separator is cut off
                // in the dialog's OK handler.
                all = new StringBuffer();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).get("flag").equals("true")) {

                        all.append(list.get(i).get("content") + ";");
                    }
                }

                // The confirmation dialog appears only when at least one row is flagged, which
                // also keeps the later substring length at one or more.
                if (!StringUtils.isBlank(all.toString())) {
                    setContents();
                }
                break;
            case R.id.header_option:
                // Enters edit mode. The message rebuilds the adapter with tags 1, and the delete
                // bar replaces the add bar.
                tags = 1;
                handler.sendEmptyMessage(1);
                deletelayout.setVisibility(View.VISIBLE);
                addwineitem.setVisibility(View.GONE);
                header_close.setVisibility(View.VISIBLE);
                header_back.setVisibility(View.GONE);
                break;
            case R.id.header_close:
                // Leaves edit mode. Every flag, the counter and isone are reset, and the adapter
                // is rebuilt with tags 0.
                addwineitem.setVisibility(View.VISIBLE);
                deletelayout.setVisibility(View.GONE);
                header_close.setVisibility(View.GONE);
                header_back.setVisibility(View.VISIBLE);
                header_title.setText(R.string.winemagem);
                tags = 0;
                isone = 0;
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).put("flag", "false");
                }
                checkNum = 0;
                handler.sendEmptyMessage(1);

                break;
            case R.id.addwineid:
                if (AppUtil.checkCameraPermission(this, true)) {
                    startActivity(new Intent(this, CameraActivity.class));
                }
                break;
            case R.id.changemagesnumber:
                // Opens the detail screen for the wine at the stored position. The cellar fields
                // are copied into a SimilarBean passed as the "match" extra.
                CellarBean cellarBean = winecellar_list.get(mCurrSelectedPosition);

                SimilarBean match = new SimilarBean();
                match.setWine_id(cellarBean.getWine_id());
                match.setSign(cellarBean.getSign());

                match.setWine_name(cellarBean.getName());
                match.setWine_name_en(cellarBean.getName_en());

                match.setCountry(cellarBean.getCountry());
                match.setRegion(cellarBean.getRegion());

                match.setYear(cellarBean.getYear());
                Intent intent = new Intent();
                intent.setClass(WineCabinetDeviceActivity.this, WineDetailActivity.class);
                intent.putExtra("match", match);
                WineCabinetDeviceActivity.this.startActivity(intent);
                break;
            case R.id.only_dele_butten:
                if (AppUtil.checkCameraPermission(this, true)) {
                    startActivity(new Intent(this, CameraActivity.class));
                }

                break;

            default:
                break;
        }
    }

    /**
     * Runs on the thread that created the activity. Case 1 builds a new adapter from the current
     * tags and lists. Case 2 resets the count and redraws with the existing adapter.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 0:
                    deletelayout.setVisibility(View.GONE);
                    addwineitem.setVisibility(View.VISIBLE);
                    break;

                case 1:
                    // The adapter receives the list objects themselves, so later changes to
                    // winecellar_list and list reach it.
                    adapter = new WineShelfAdpter(WineCabinetDeviceActivity.this, winecellar_list,
                            bitmapUtils, options, tags, list);
                    winegriditem.setAdapter(adapter);
                    break;
                case 2:
                    checkNum = 0;
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onSuccess(ResponseInfo<String> data, int code, Object tag) {
        super.onSuccess(data, code, tag);
        switch (code) {
            case ApiInt.CABINET_WINES:
                dismissProgressDialog();
                WineCellarCollectBean bean = AppUtil.fromJson(data.result, WineCellarCollectBean.class);
                String accept = bean.getResult().getAccept();
                // Only accept "1" replaces the data. Any other value goes to the result code
                // handler and leaves the grid unchanged.
                if (accept.equals("1")) {
                    winecellar_list.clear();
                    if (bean.getCabinet() != null) {
                        winecellar_list.addAll(bean.getCabinet());
                    }

                    header_title.setText(R.string.winemagem);
                    if (winecellar_list.size() > 0) {
                        wine_have.setVisibility(View.VISIBLE);
                        wine_have_no.setVisibility(View.GONE);
                        header_option.setVisibility(View.VISIBLE);
                    } else {
                        wine_have.setVisibility(View.GONE);
                        wine_have_no.setVisibility(View.VISIBLE);
                        // The edit button is hidden when the cabinet is empty and shown again
                        // once it has wines.
                        header_option.setVisibility(View.GONE);
                    }

                    // After a delete, isone is 1, so the response keeps the edit header and only
                    // refreshes the grid (message 2). Otherwise it returns to browse mode and
                    // rebuilds the adapter (message 1).
                    if (isone == 0) {
                        tags = 0;
                        header_close.setVisibility(View.GONE);
                        header_back.setVisibility(View.VISIBLE);
                        handler.sendEmptyMessage(1);

                    } else {
                        tags = 1;
                        header_close.setVisibility(View.VISIBLE);
                        header_back.setVisibility(View.GONE);
                        handler.sendEmptyMessage(2);
                    }
                    // The message above is only queued, so the handler works on this same list
                    // object, which is rebuilt here with every flag "false".
                    list.clear();
                    if (list.size() == 0) {
                        for (int j = 0; j < winecellar_list.size(); j++) {
                            HashMap<String, String> hashMap = new HashMap<String, String>();
                            hashMap.put("content", winecellar_list.get(j).getCabinet_wineid());
                            hashMap.put("flag", "false");
                            list.add(j, hashMap);
                        }
                    }

                } else {
                    handleResultCode(bean.getResult());
                }
                break;
            case ApiInt.CABINET_DELETE:
                // All flags are cleared. isone is set to 1 so the collection response that follows
                // stays in edit mode.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).put("flag", "false");

                    dismissProgressDialog();
                    GradeApi.getWineCellarCollect(this, start + "," + pageSize,
                            mac);

                    isone = 1;
                }
                // Broadcasts with this class's name as the action to receivers registered for it.
                sendBroadcast(new Intent(WineCabinetDeviceActivity.class.getName()));
                break;
            case ApiInt.CABINET_OPEN:
                dismissProgressDialog();
                GradeApi.getWineCellarCollect(this, start + "," + pageSize, mac);
                break;
        }

    }

    @Override
    public void onFailure(HttpException e, String msg, int code,
                          Object tag) {
        super.onFailure(e, msg, code, tag);
        dismissProgressDialog();
        switch (code) {
            case ApiInt.CABINET_WINES:
                ToastUtils.show(this, R.string.net_err);
                break;
            case ApiInt.CABINET_DELETE:
                ToastUtils.show(this, R.string.net_err);
                break;
            case ApiInt.CABINET_OPEN:
                ToastUtils.show(this, R.string.net_err);
                break;

        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        GradeApi.getWineCellarCollect(this, start + "," + pageSize, mac);
    }

    /**
     * 删除酒柜中的酒
     */
    private void setContents() {
        // Asks for confirmation before deleting. Cancel only closes the dialog, so the flags and
        // the count stay as they are.
        String str_delete = getResources().getString(R.string.delete_devices);
        CustomDialog.Builder builder = new CustomDialog.Builder(
                WineCabinetDeviceActivity.this);
        builder.setMessage(str_delete);
        builder.setNegativeButton(R.string.cancel,
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.setPositiveButton(R.string.ok,
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        checkNum = 0;
                        showProgressDialog();
                        // For example, "A;C;" minus its last character gives "A;C", the
                        // semicolon-separated id list sent to the server.
                        GradeApi.deleWine(WineCabinetDeviceActivity.this,
                                all.toString()
                                        .substring(0, all.length() - 1), mac);
                        dialog.dismiss();

                    }
                });
        builder.create().show();
    }

    /**
     * Registered in myOnCreate for the LoginActivity action. It reloads with the same paging and
     * mac as the other requests.
     */
    class WineCabinetDeviceActivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // 登录完成后重新加载酒柜中的酒
            if (action.equals(LoginActivity.class.getName())) {
                GradeApi.getWineCellarCollect(WineCabinetDeviceActivity.this, start + "," + pageSize, mac);
            }
        }
    }
}
