/*
 * Shows the user's browsed-wine list and lets them open an entry or delete selected entries.
 * Startup decides the data source: with no network, rows come from a local database cache; with a
 * network, a background fetch replaces the shared list and then writes each item back into that
 * cache. All loaders, click listeners, select-all and delete tasks read and write one shared list
 * of MyWineBean, with each item's isChecked value (1 or 0) as the selection state. Edit mode swaps
 * the list's item-click listener and the adapter's delete flag, and confirmed deletes send the
 * checked ids to the server before pruning the list.
 */
package com.telravan.haier.gradewine.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.iss.httpclient.core.HttpRequestException;
import com.telravan.haier.gradewine.AppContext;
import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.activity.WineDetailListActivity;
import com.telravan.haier.gradewine.adapter.MyBrowsedWineAdapter;
import com.telravan.haier.gradewine.bean.MyWineBean;
import com.telravan.haier.gradewine.bean.request.GetVintageRequest;
import com.telravan.haier.gradewine.db.DBMyBrowsedWineUtil;
import com.telravan.haier.gradewine.dialog.BaseDialog;
import com.telravan.haier.gradewine.dialog.SimpleDialog;
import com.telravan.haier.gradewine.net.IssAsyncTask;
import com.telravan.haier.gradewine.net.IssNetLib;
import com.telravan.haier.gradewine.net.NetWorkUtils;
import com.telravan.haier.gradewine.persistence.bean.MyBrowsedWinePersistence;
import com.telravan.haier.gradewine.tool.SharedPreferencesUtil;
import com.slidingmenu.lib.SlidingMenu;
import com.slidingmenu.lib.app.SlidingFragmentActivity;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * Expects to be hosted by a SlidingFragmentActivity, because the back button casts getActivity()
 * to that type to toggle the side menu.
 */
public class MyBrowsedWineFragment extends Fragment implements
        android.view.View.OnClickListener {

    public static final int BROWSERESULTCODE = 200;
    private View view;
    /**
     * Only stored through the getter and setter; the back button toggles the menu through the host
     * activity instead of this field.
     */
    private SlidingMenu slidingMenu;

    public SlidingMenu getSlidingMenu() {
        return slidingMenu;
    }

    public void setSlidingMenu(SlidingMenu slidingMenu) {
        this.slidingMenu = slidingMenu;
    }

    private ImageView img_all_selected, iv_edit_message, iv_garbage, iv_back;
    private TextView tv_all_selected, tv_cancel;
    private LinearLayout ll_all_selected, linearlayout_no;

    private ListView message_listview;
    private MyBrowsedWineAdapter browsedWineAdapter;
    /**
     * true 是全选 false 是全部取消
     */
    private boolean selectAllFlag = true;
    /**
     * Edit-mode flag: true after the edit icon switches the list into selection mode, cleared by
     * cancel, by the edit icon's second branch and by onPause.
     */
    private boolean isDelete = false;

    private Bitmap uncheckedCircleBitmap;
    private Bitmap checkedCircleBitmap;
    private MessageItemClickListener messageItemClickListener;
    private MessageItemCheckedClickListener messageItemCheckedClickListener;

    /**
     * Shared by every listener and task here; fetch and delete replace the whole list, so code
     * must index it fresh each time rather than keep a reference across those calls.
     */
    private ArrayList<MyWineBean> list = new ArrayList<MyWineBean>();

    private int currentIndex;
    private Bitmap msg_editBitpmap = null;
    private Bitmap msg_garbageBitmap = null;

    private SharedPreferencesUtil spUtil;
    private String userId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Keeps the inflated root in the view field so initView can look up child views once
        // onActivityCreated runs.
        view = inflater
                .inflate(R.layout.activity_mybrowsedwine, container, false);
        spUtil = SharedPreferencesUtil.getInstance();
        msg_editBitpmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.msg_edit);
        msg_garbageBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.msg_garbage);
        userId = spUtil.getString("userId");
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Order matters: initView must find the widgets before initData uses message_listview and
        // linearlayout_no, and initData must create messageItemCheckedClickListener before edit
        // mode can install it.
        initView();
        initData();
        setListener();
    }

    protected void initView() {
        ll_all_selected = (LinearLayout) view
                .findViewById(R.id.ll_all_selected);
        img_all_selected = (ImageView) view
                .findViewById(R.id.img_all_selected);
        tv_all_selected = (TextView) view.findViewById(R.id.tv_all_selected);
        message_listview = (ListView) view.findViewById(R.id.message_listview);
        message_listview.setBackgroundColor(Color.TRANSPARENT);
        // 不显示分割线
        message_listview.setDivider(null);

        iv_back = (ImageView) view.findViewById(R.id.iv_back);
        iv_edit_message = (ImageView) view.findViewById(R.id.iv_edit_message);
        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        iv_garbage = (ImageView) view.findViewById(R.id.iv_garbage);
        linearlayout_no = (LinearLayout) view.findViewById(R.id.linearlayout_no);

    }

    /**
     * The adapter starts with the empty shared list so the ListView has an adapter before either
     * data source fills it.
     */
    protected void initData() {
        uncheckedCircleBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.msg_unchecked);
        checkedCircleBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.msg_checked);

        browsedWineAdapter = new MyBrowsedWineAdapter(getActivity(), isDelete);
        browsedWineAdapter.setMessageList(list);
        message_listview.setAdapter(browsedWineAdapter);

        // Offline path copies goodsid, id, picurl and name from each cached row into a new
        // MyWineBean, so cached items start unchecked like fresh ones.
        if (!NetWorkUtils.isNetworkAvailable(getActivity())) {// 无网络取缓存中数据

            ArrayList<MyBrowsedWinePersistence> myBrowseWineList =
                    DBMyBrowsedWineUtil.getMyBrowsedWinePersistence(getActivity());
            for (int i = 0; i < myBrowseWineList.size(); i++) {
                MyBrowsedWinePersistence myBrowseWinePersistence = myBrowseWineList
                        .get(i);
                MyWineBean myWineBean = new MyWineBean();
                myWineBean.setGoodsid(myBrowseWinePersistence.getGoodsid());
                myWineBean.setId(myBrowseWinePersistence.getId());
                myWineBean.setPicurl(myBrowseWinePersistence.getPicurl());
                myWineBean.setName(myBrowseWinePersistence.getWineName());
                list.add(myWineBean);
            }
            browsedWineAdapter.setMessageList(list);
            browsedWineAdapter.notifyDataSetChanged();
            // An empty cache shows the no-data layout and hides the edit icon, so edit mode cannot
            // be entered with nothing to select.
            if (list.size() <= 0) {
                linearlayout_no.setVisibility(View.VISIBLE);
                iv_edit_message.setVisibility(View.INVISIBLE);
            }
        } else {// 有网络取网络数据
            // Online path runs the fetch on a background thread; the list stays empty until
            // onPostExecute fills the adapter.
            GetBrowsedWineTask getBrowsedWineTask = new GetBrowsedWineTask(
                    getActivity());
            getBrowsedWineTask.execute();
        }
        messageItemCheckedClickListener = new MessageItemCheckedClickListener();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    protected void setListener() {
        ll_all_selected.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        iv_edit_message.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        iv_garbage.setOnClickListener(this);

        // Normal mode starts with the detail-opening listener; edit mode later swaps in the
        // checkbox listener on the same ListView.
        messageItemClickListener = new MessageItemClickListener();
        message_listview.setOnItemClickListener(messageItemClickListener);
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id; every case that changes selection ends by handing the list back
        // to the adapter so the rows redraw.
        int viewId = view.getId();
        switch (viewId) {
            case R.id.iv_back:
                // 切换侧边菜单
                ((SlidingFragmentActivity) getActivity()).toggle();
                break;
            // Cancel fully leaves edit mode, also clearing every item's check mark and the
            // select-all state.
            case R.id.tv_cancel:// 取消 退出编辑状态
                isDelete = false;
                cancelEditableStatus();
                break;
            // The edit icon toggles isDelete and picks the matching mode switch from the flag's
            // value before the toggle.
            case R.id.iv_edit_message:
                if (!isDelete) {// 切换到编辑页面
                    isDelete = true;
                    changeToEditableStatus();
                } else {
                    isDelete = false;// 切换到不可编辑页面
                    changeToUneditableStatus();
                }
                break;
            case R.id.iv_garbage:
                deleteSelectedMessages();
                break;
            case R.id.ll_all_selected:// 全选或是全部取消
                // With selectAllFlag true, a tap checks every item and sets the flag to false, so
                // the next tap takes the else branch and unchecks all; for 3 items, tap one sets
                // isChecked 1,1,1 and tap two sets 0,0,0.
                if (selectAllFlag) {
                    selectAllFlag = !selectAllFlag;
                    img_all_selected.setImageBitmap(checkedCircleBitmap);
                    tv_all_selected.setText("全选");
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setIsChecked(1);
                    }

                } else {
                    // Here selectAllFlag is false, so this expression sets it back to true, ready
                    // for the next select-all.
                    selectAllFlag = selectAllFlag ? false : true;
                    img_all_selected.setImageBitmap(uncheckedCircleBitmap);
                    tv_all_selected.setText("全选");
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setIsChecked(0);
                    }
                }
                // Both branches changed isChecked on the list's items, so the adapter is refreshed
                // to redraw every row's circle.
                browsedWineAdapter.setMessageList(list);
                browsedWineAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * 删除选中的消息 还未提交到服务器
     */
    private void deleteSelectedMessages() {
        // Scans for the first item with isChecked 1; only then is the confirm-delete dialog
        // offered, otherwise a prompt asks the user to pick a wine.
        boolean flag = false;// 有选中的数据
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getIsChecked() == 1) {
                flag = true;
                break;
            }
        }
        if (flag) {
            // Reaching this dialog guarantees at least one checked item, which
            // DeleteBrowsedWineTask relies on when trimming its id string.
            SimpleDialog dialog = getAlarmDialog2("确定要删除？");
            dialog.show();
        } else {
            SimpleDialog dialog = unselectedItemDialog("请选择您要删除的酒品");
            dialog.show();
        }
    }

    // 没有选中任何条目 不能删除
    public SimpleDialog unselectedItemDialog(String content) {
        // Both buttons only dismiss the dialog; nothing is deleted from this prompt.
        final SimpleDialog simpleDialog = new SimpleDialog(getActivity(),
                content, "", "取消", "确定");
        simpleDialog
                .setNegativeBtn(new BaseDialog.BaseDialogClickListener.OnCancelListener() {
                    @Override
                    public void onClick() {
                        simpleDialog.dismiss();
                    }
                });
        simpleDialog
                .setPositiveBtn(new BaseDialog.BaseDialogClickListener.OnActionListener() {
                    @Override
                    public void onClick() {
                        simpleDialog.dismiss();
                    }
                });

        return simpleDialog;
    }

    public SimpleDialog getAlarmDialog2(String content) {
        final SimpleDialog simpleDialog = new SimpleDialog(getActivity(),
                content, "", "取消", "确定");
        // The negative-button listener is the one that starts DeleteBrowsedWineTask; the positive
        // button only closes the dialog.
        simpleDialog
                .setNegativeBtn(new BaseDialog.BaseDialogClickListener.OnCancelListener() {
                    @Override
                    public void onClick() {
                        DeleteBrowsedWineTask deleteWineTask = new DeleteBrowsedWineTask(getActivity());
                        deleteWineTask.execute();
                        simpleDialog.dismiss();
                    }
                });
        simpleDialog
                .setPositiveBtn(new BaseDialog.BaseDialogClickListener.OnActionListener() {
                    @Override
                    public void onClick() {
                        simpleDialog.dismiss();
                    }
                });

        return simpleDialog;
    }

    /**
     * Loads the user's browsed wines from the server off the UI thread, then fills the adapter and
     * writes each item into the local cache.
     */
    class GetBrowsedWineTask extends
            AsyncTask<String, String, ArrayList<MyWineBean>> {

        /**
         * The activity argument is not kept; the task reaches the host through the fragment's
         * getActivity().
         */
        public GetBrowsedWineTask(Activity activity) {
            super();
        }

        public GetBrowsedWineTask(Activity activity, boolean enable, boolean flag) {
        }

        @Override
        protected ArrayList<MyWineBean> doInBackground(String... params) {
            // 创建请求对象
            GetVintageRequest detailRequest = new GetVintageRequest();
            detailRequest.getJson();
            try {
                String userId = AppContext.userId;
                // Replaces the fragment's list with the fetched one, so item clicks, selection and
                // delete all index into this new list. On any exception null is returned, so the
                // null branch below shows the failure.
                list = IssNetLib.getInstance(getActivity().getApplicationContext()).getBrowsedWine(userId);
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            } catch (HttpRequestException e) {
                e.printStackTrace();
                return null;
            } catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }
            return list;
        }

        /**
         * Runs on the UI thread; result is either null after a failure or the same object now
         * stored in list, so the list checks below see the fetched data.
         */
        protected void onPostExecute(ArrayList<MyWineBean> result) {
            super.onPostExecute(result);
            try {
                if (result != null) {
                    browsedWineAdapter.setMessageList(result);
                    browsedWineAdapter.notifyDataSetChanged();
                    // An empty successful fetch shows the no-data layout and hides the edit icon,
                    // as the offline path does.
                    if (list.size() <= 0) {
                        linearlayout_no.setVisibility(View.VISIBLE);
                        iv_edit_message.setVisibility(View.INVISIBLE);
                    }
                    // Each fetched item is copied field by field into a persistence bean and added
                    // to the database, which is what the offline path reads on a later visit.
                    for (int i = 0; i < list.size(); i++) {
                        MyWineBean myWineBean = list.get(i);
                        // 存入缓存
                        MyBrowsedWinePersistence myBrowseWinePersistence = new MyBrowsedWinePersistence();
                        myBrowseWinePersistence.setGoodsid(myWineBean.getGoodsid());
                        myBrowseWinePersistence.setId(myWineBean.getId());
                        myBrowseWinePersistence.setPicurl(myWineBean.getPicurl());
                        myBrowseWinePersistence.setWineName(myWineBean.getName());
                        //存入缓存
                        DBMyBrowsedWineUtil.addMyBrowsedWinePersistence(getActivity(), myBrowseWinePersistence);
                    }
                } else {
                    // On failure the list is hidden, the no-data layout shown, the edit icon
                    // removed and a generic failure toast displayed.
                    message_listview.setVisibility(View.GONE);
                    linearlayout_no.setVisibility(View.VISIBLE);
                    iv_edit_message.setVisibility(View.GONE);
                    Toast.makeText(getActivity(),
                            getString(R.string.str_common_exception_faile),
                            Toast.LENGTH_SHORT).show();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }


    /**
     * Sends the checked items' ids to the server and, on success, drops those items from the
     * shared list.
     */
    class DeleteBrowsedWineTask extends IssAsyncTask<String, String, String> {

        public DeleteBrowsedWineTask(Activity activity) {
            // Both constructors pass true, true to IssAsyncTask regardless of the arguments given.
            super(activity, true, true);
        }

        public DeleteBrowsedWineTask(Activity activity, boolean enable,
                                     boolean canceable) {
            super(activity, true, true);
        }

        @Override
        protected String doInBackground(String... params) {
            // 创建请求对象
            GetVintageRequest detailRequest = new GetVintageRequest();
            detailRequest.getJson();
            String result = "";
            try {
                //删除多条，id之间用逗号分隔
                StringBuilder stringBuilder = new StringBuilder();
                // Collects the id of every item whose isChecked is 1, each followed by a comma, in
                // list order.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getIsChecked() == 1) {
                        stringBuilder.append(list.get(i).getId()).append(",");
                    }
                }
                // Drops the trailing comma: ids 3 and 7 build "3,7," and become "3,7"; with no
                // checked item the builder is empty and length minus one would be negative, hence
                // the check before the dialog.
                String ids = stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1);
                result = IssNetLib.getInstance(getActivity()).deleteBrowsedWine(ids);
                return result;
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (HttpRequestException e) {
                e.printStackTrace();
            }

            return result;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // The exception field inherited from IssAsyncTask is checked first, so any request
                // failure shows the toast without touching the list.
                if (exception != null) {// 请求异常，提示失败
                    Toast.makeText(getActivity(),
                            getString(R.string.str_common_exception_faile),
                            Toast.LENGTH_SHORT).show();
                } else {
                    // The server reply "0" is treated as success; anything else, including the
                    // empty default, falls to the failure branch.
                    if (result != null && "0".equals(result)) {

                        // Rebuilds the list from unchecked items only, keeping their order, and
                        // swaps it in for list and the adapter.
                        ArrayList<MyWineBean> temList = new ArrayList<MyWineBean>();
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getIsChecked() == 0) {
                                temList.add(list.get(i));
                            }
                        }
                        list = temList;
                        browsedWineAdapter.setMessageList(list);
                        browsedWineAdapter.notifyDataSetChanged();
                        // When every item was deleted, the screen returns to the normal toolbar
                        // with the no-data layout and no edit icon.
                        if (list.size() <= 0) {
                            linearlayout_no.setVisibility(View.VISIBLE);
                            iv_back.setVisibility(View.VISIBLE);
                            tv_cancel.setVisibility(View.GONE);
                            iv_garbage.setVisibility(View.GONE);
                            iv_edit_message.setVisibility(View.GONE);
                            ll_all_selected.setVisibility(View.GONE);
                            tv_all_selected.setText("全选");
                        }
                        // Select-all is reset so the next tap on it checks all remaining items.
                        img_all_selected.setImageBitmap(uncheckedCircleBitmap);
                        selectAllFlag = true;
                    } else {
                        // Shows the no-data layout only if the list was already empty, then the
                        // failure toast; checked items stay checked so the user can retry.
                        if (list.size() <= 0) {
                            linearlayout_no.setVisibility(View.VISIBLE);
                        }
                        Toast.makeText(getActivity(),
                                getString(R.string.str_common_exception_faile),
                                Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }


    /**
     * Restores normal mode: hides the select-all bar, delete and cancel controls, shows back and
     * edit, unchecks every item and reinstalls the detail-opening listener.
     */
    private void cancelEditableStatus() {
        ll_all_selected.setVisibility(View.GONE);
        img_all_selected.setImageBitmap(uncheckedCircleBitmap);
        selectAllFlag = true;

        tv_all_selected.setText("全选");
        iv_back.setVisibility(View.VISIBLE);
        tv_cancel.setVisibility(View.GONE);
        iv_garbage.setVisibility(View.GONE);
        iv_edit_message.setVisibility(View.VISIBLE);

        // Check marks live on the list items, so they are cleared here; otherwise re-entering edit
        // mode would show stale selections.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setIsChecked(0);
        }
        browsedWineAdapter.setDelete(false);
        message_listview.setOnItemClickListener(messageItemClickListener);
        browsedWineAdapter.setMessageList(list);
        browsedWineAdapter.notifyDataSetChanged();

    }

    /**
     * Shows the selection controls and replaces the item listener so taps toggle check marks
     * instead of opening detail pages.
     */
    private void changeToEditableStatus() {
        ll_all_selected.setVisibility(View.VISIBLE);
        iv_back.setVisibility(View.GONE);
        tv_cancel.setVisibility(View.VISIBLE);
        iv_garbage.setVisibility(View.VISIBLE);
        iv_edit_message.setVisibility(View.GONE);

        message_listview.setOnItemClickListener(messageItemCheckedClickListener);
        browsedWineAdapter.setDelete(true);
        browsedWineAdapter.notifyDataSetChanged();
    }

    /**
     * Only switches the adapter mode and item listener back; toolbar visibility and check marks
     * are left as they are.
     */
    private void changeToUneditableStatus() {
        browsedWineAdapter.setDelete(false);
        message_listview.setOnItemClickListener(messageItemClickListener);
        browsedWineAdapter.notifyDataSetChanged();
    }


    /**
     * Normal-mode listener that opens the detail screen for the tapped wine.
     */
    class MessageItemClickListener implements
            android.widget.AdapterView.OnItemClickListener {
        /**
         * One Intent is built when the listener is created and reused; each click overwrites its
         * wine_id extra before starting the activity.
         */
        Intent detailIntent = new Intent(getActivity(),
                WineDetailListActivity.class);

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            // The ListView position indexes list directly, so the adapter must show the list in
            // the same order.
            String goodsId = list.get(position)
                    .getGoodsid();
            currentIndex = position;//点击当前条目，保存当前条目位置
            detailIntent.putExtra("wine_id", goodsId);//保存当前条目信息
            getActivity().startActivity(detailIntent);
        }

    }

    /**
     * Edit-mode listener that toggles one row's selection.
     */
    class MessageItemCheckedClickListener implements
            android.widget.AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {

            // Reads the row's state from the adapter, then updates both the adapter and the list
            // item, since delete and the selection scan read isChecked from list.
            if (browsedWineAdapter.isChecked(position) == 1) {
                browsedWineAdapter.setMessageUnchecked(position);
                list.get(position).setIsChecked(0);

            } else {
                browsedWineAdapter.setMessageChecked(position);
                list.get(position).setIsChecked(1);

            }
            browsedWineAdapter.notifyDataSetChanged();

        }

    }

    /**
     * Only the isDelete flag is cleared when the fragment pauses; the visible controls, listeners
     * and check marks are unchanged.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (isDelete) {
            isDelete = false;
        }
    }

}
