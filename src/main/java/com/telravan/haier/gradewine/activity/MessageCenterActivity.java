/*
 * Shows the locally stored messages in a paged pull-to-refresh list and lets the user open one or
 * switch into an edit mode to pick and delete messages. LoadMessageDataTask reads rows from
 * DBMessageUtil one page at a time and appends them to the shared list field, which the adapter,
 * both click listeners and the delete task all read and write. Edit mode swaps the list's
 * item-click listener from the one that opens detail screens to the one that toggles check marks.
 * The select-all flags decide whether newly loaded pages arrive checked and whether deletion
 * clears the whole table. After a deletion the list is rebuilt from page 1, and when a detail
 * screen returns, the list copy it sends back replaces the local one.
 */
package com.telravan.haier.gradewine.activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telravan.haier.gradewine.AppContext;
import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.TitleActivity;
import com.telravan.haier.gradewine.adapter.MessageListAdapter;
import com.telravan.haier.gradewine.bean.MessageBean;
import com.telravan.haier.gradewine.bean.request.GetVintageRequest;
import com.telravan.haier.gradewine.db.DBMessageUtil;
import com.telravan.haier.gradewine.db.MsgBean;
import com.telravan.haier.gradewine.dialog.BaseDialog;
import com.telravan.haier.gradewine.dialog.SimpleDialog;
import com.telravan.haier.gradewine.net.IssAsyncTask;
import com.telravan.haier.gradewine.view.PullRefreshAndLoadMoreListView;

import java.util.ArrayList;

/**
 * 消息中心的Activity
 */

public class MessageCenterActivity extends TitleActivity implements
        View.OnClickListener {

    private PullRefreshAndLoadMoreListView message_listview;
    private ImageView iv_back, iv_edit_message, iv_garbage, img_all_selected;
    private TextView tv_cancel, tv_all_selected;
    /**
     * True means the next tap on the select-all row checks every loaded message. False means that
     * tap unchecks them all.
     */
    private boolean selectAllFlag = true;
    /**
     * While true, pages loaded later arrive already checked, and the delete task also wipes every
     * stored message, including rows on pages not yet loaded.
     */
    private boolean selectAll = false;
    /**
     * Tracks edit mode as toggled by the edit and cancel buttons. The adapter is told separately
     * through setDelete.
     */
    private boolean isDelete = false;
    /**
     * Single backing list shared with the adapter. Load appends to it, refresh and delete clear
     * it, and delete and onActivityResult replace it with a new instance.
     */
    private ArrayList<MessageBean> list = null;
    private Bitmap msg_editBitpmap = null, msg_garbageBitmap = null;
    /**
     * One-based page number that LoadMessageDataTask reads when it runs. It must be set before the
     * task executes.
     */
    private int page = 1;
    private MessageListAdapter messageAdapter;
    private LinearLayout ll_all_selected, linearlayout_no;

    private MessageItemCheckedClickListener messageItemCheckedClickListener;
    private MessageItemClickListener messageItemClickListener;
    /**
     * Picks which completion call ends the pending list animation: onRefreshComplete when true,
     * onLoadMoreComplete when false.
     */
    private boolean isUpFresh = true;
    /**
     * Index into list of the message opened for detail, sent out with the intent and read back
     * from the result.
     */
    private int currentIndex;

    public static final int BROWSERESULTCODE = 100; // 列表浏览时被选中的消息，回到列表后刷新

    /**
     * Cleared when a loaded page has fewer than 10 rows, which then stops further load-more
     * requests.
     */
    private boolean isHasMoreData = true;
    private Bitmap uncheckedCircleBitmap, checkedCircleBitmap;
    /**
     * Holds the backFromSource extra. It is null when the extra is absent, which the back handler
     * treats the same as empty.
     */
    private String backFromSource = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent backIntent = getIntent();
        backFromSource = backIntent.getStringExtra("backFromSource");
        setContentView(R.layout.activity_messagecenter);
        msg_editBitpmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.msg_edit);
        msg_garbageBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.msg_garbage);

    }

    @Override
    protected void initView() {
        ll_all_selected = (LinearLayout) findViewById(R.id.ll_all_selected);
        img_all_selected = (ImageView) findViewById(R.id.img_all_selected);
        tv_all_selected = (TextView) findViewById(R.id.tv_all_selected);
        message_listview = (PullRefreshAndLoadMoreListView) findViewById(R.id.message_listview);
        message_listview.setBackgroundColor(Color.TRANSPARENT);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_edit_message = (ImageView) findViewById(R.id.iv_edit_message);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        linearlayout_no = (LinearLayout) findViewById(R.id.linearlayout_no);
        iv_garbage = (ImageView) findViewById(R.id.iv_garbage);

        message_listview.setSelector(new ColorDrawable(Color.TRANSPARENT));

        uncheckedCircleBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.msg_unchecked);
        checkedCircleBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.msg_checked);
    }

    @Override
    protected void initData() {
        // The message and date extras read here are not used further in this method.
        Intent intent = getIntent();
        String message = intent.getStringExtra("message");
        String date = intent.getStringExtra("date");
        list = new ArrayList<MessageBean>();
        // The adapter starts in non-edit mode because isDelete is still false at this point.
        messageAdapter = new MessageListAdapter(this, isDelete);
        messageAdapter.setMessageList(list);
        message_listview.setAdapter(messageAdapter);
        messageItemCheckedClickListener = new MessageItemCheckedClickListener();
        // The first load runs with page 1 and isUpFresh true, so it ends with onRefreshComplete.
        LoadMessageDataTask loadMessageDataTask = new LoadMessageDataTask(this);
        loadMessageDataTask.execute();

        // 清除通知栏的消息的状态栏图标
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(1);

    }

    @Override
    protected void setListener() {
        ll_all_selected.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        iv_edit_message.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        iv_garbage.setOnClickListener(this);

        message_listview.setOnLoadMoreListener(new PullRefreshAndLoadMoreListView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {

                // When the previous page came back short, the load-more spinner is simply stopped
                // and no task starts.
                if (!isHasMoreData) {
                    message_listview.onLoadMoreComplete();
                    return;
                }

                // page is bumped before the task starts because doInBackground reads the field.
                // For example, going from page 2 to 3 loads the third batch of 10.
                page++;
                isUpFresh = false;

                LoadMessageDataTask loadMessageDataTask = new LoadMessageDataTask(
                        MessageCenterActivity.this);
                loadMessageDataTask.execute();
            }
        });

        message_listview.setOnRefreshListener(new PullRefreshAndLoadMoreListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                page = 1;
                isUpFresh = true;
                // Load results are appended with addAll, so clearing first keeps a refresh from
                // duplicating the rows already shown.
                list.clear();
                LoadMessageDataTask loadMessageDataTask = new LoadMessageDataTask(
                        MessageCenterActivity.this);
                loadMessageDataTask.execute();
            }
        });

        messageItemClickListener = new MessageItemClickListener();
        message_listview.setOnItemClickListener(messageItemClickListener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // MainActivity is started only when a source was passed. Its isFromActivity extra
                // mirrors the source for the three known values, and any other value starts it
                // without that extra. The activity finishes in every case.
                if (!TextUtils.isEmpty(this.backFromSource)) {
                    Intent intent = new Intent(MessageCenterActivity.this,
                            MainActivity.class);
                    if (backFromSource.equals("message_from_notification")) {
                        intent.putExtra("isFromActivity",
                                "message_from_notification");
                    } else if (backFromSource.equals("message_from_dialog")) {
                        intent.putExtra("isFromActivity",
                                "message_from_dialog");
                    } else if (backFromSource.equals("message_from_activity")) {
                        intent.putExtra("isFromActivity",
                                "message_from_activity");
                    }
                    startActivity(intent);
                }
                MessageCenterActivity.this.finish();
                break;

            case R.id.tv_cancel:
                // Leaves edit mode through the full reset, which also restores the back and edit
                // buttons.
                isDelete = false;
                cancelEditableStatus();

                break;
            // In edit mode this button is hidden by changeToEditableStatus, so the else branch
            // only runs if it is reached another way. That branch resets the adapter and listener
            // but not the toolbar views.
            case R.id.iv_edit_message:
                if (!isDelete) {
                    isDelete = true;
                    changeToEditableStatus();
                } else {
                    isDelete = false;
                    changeToUneditableStatus();
                }
                break;
            case R.id.iv_garbage:
                deleteSelectedMessages();
                break;
            case R.id.ll_all_selected:
                if (selectAllFlag) {
                    selectAll = true;
                    selectAllFlag = !selectAllFlag;
                    img_all_selected.setImageBitmap(checkedCircleBitmap);
                    tv_all_selected.setText("全选");
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setIsChecked(1);
                    }
                } else {
                    selectAll = false;
                    selectAllFlag = selectAllFlag ? false : true;
                    img_all_selected.setImageBitmap(uncheckedCircleBitmap);
                    tv_all_selected.setText("全选");
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setIsChecked(0);
                    }
                }
                // Resetting the same list on the adapter pushes the changed check flags to the
                // rows.
                messageAdapter.setMessageList(list);
                break;
            default:
                break;
        }
    }

    private void deleteSelectedMessages() {
        // 判断是否有被选中的消息，如无，让用户选择后在点删除按钮；如有，出提示框要删除消息
        boolean flag = false;
        // The scan stops at the first checked row. With nothing checked, only a hint dialog
        // appears and no deletion happens.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getIsChecked() == 1) {
                flag = true;
                break;
            }
        }

        if (flag == true) {
            SimpleDialog alarmDialog3 = getAlarmDialog2(
                    "确定要删除？");
            alarmDialog3.show();
        } else {
            SimpleDialog alarmDialog4 = unselectedItemDialog("请选择您要删除的消息");
            alarmDialog4.show();
        }
    }

    private void cancelEditableStatus() {
        // Resets the select-all state and restores the normal toolbar. The items' own checked
        // flags in list are left as they are.
        selectAll = false;
        selectAllFlag = true;
        ll_all_selected.setVisibility(View.GONE);
        img_all_selected.setImageBitmap(uncheckedCircleBitmap);
        tv_all_selected.setText("全选");
        iv_back.setVisibility(View.VISIBLE);
        tv_cancel.setVisibility(View.GONE);
        iv_garbage.setVisibility(View.GONE);
        iv_edit_message.setVisibility(View.VISIBLE);
        messageAdapter.setDelete(false);
        // Restores the listener that opens detail screens in place of the one that toggles check
        // marks.
        message_listview.setOnItemClickListener(messageItemClickListener);
        messageAdapter.notifyDataSetChanged();
    }

    private void changeToEditableStatus() {
        ll_all_selected.setVisibility(View.VISIBLE);
        iv_back.setVisibility(View.GONE);
        tv_cancel.setVisibility(View.VISIBLE);
        iv_garbage.setVisibility(View.VISIBLE);
        iv_edit_message.setVisibility(View.GONE);
        // From here on, a row tap toggles that row's check mark instead of opening it.
        message_listview.setOnItemClickListener(messageItemCheckedClickListener);
        messageAdapter.setDelete(true);
        messageAdapter.notifyDataSetChanged();
    }

    private void changeToUneditableStatus() {
        messageAdapter.setDelete(false);
        message_listview.setOnItemClickListener(messageItemClickListener);
        messageAdapter.notifyDataSetChanged();
    }

    /**
     * 未选择消息时的提示框
     */
    public SimpleDialog unselectedItemDialog(String message) {
        // Both buttons of this hint dialog only dismiss it.
        final SimpleDialog simpleDialog = new SimpleDialog(this, message, "",
                "取消", "确定");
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

    /**
     * 删除消息的确认提示框
     */
    public SimpleDialog getAlarmDialog2(String message) {
        final SimpleDialog simpleDialog = new SimpleDialog(this, message, "",
                "取消", "确定");
        // The negative-button callback is the one that starts the deletion. The positive-button
        // callback only dismisses the dialog.
        simpleDialog
                .setNegativeBtn(new BaseDialog.BaseDialogClickListener.OnCancelListener() {
                    @Override
                    public void onClick() {
                        // 删除选中的消息，列表中只保留未选中的消息
                        DeleteMessageDataTask deleteMessageDataTask = new DeleteMessageDataTask(
                                MessageCenterActivity.this);
                        deleteMessageDataTask.execute();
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

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Counts unread messages in the database after the screen leaves view. The count is pushed
        // only when a user id is set, a listener is registered and the count is above zero, so a
        // count of zero is never reported from here.
        ArrayList<MsgBean> unReadMessages = DBMessageUtil
                .getUnReadMessages(getApplicationContext());
        String userIdString = AppContext.userId;
        if (!TextUtils.isEmpty(userIdString)
                && AppContext.mRefreshMessageCountListener != null
                && unReadMessages.size() > 0) {
            AppContext.mRefreshMessageCountListener.refresh(String
                    .valueOf(unReadMessages.size()));
        }
    }

    /**
     * Deletes the checked messages from the database off the UI thread, then reloads the list from
     * page 1 on the UI thread.
     */
    class DeleteMessageDataTask
            extends
            IssAsyncTask<String, String, ArrayList<MessageBean>> {
        public DeleteMessageDataTask(Activity context) {
            super(context, true, true);
        }

        public DeleteMessageDataTask(Activity context, boolean isDialog,
                                     boolean isCancleable) {
            super(context, true, true);
        }

        @Override
        protected ArrayList<MessageBean> doInBackground(String... params) {
            // The request is built and serialised, but its result is not used by this task.
            GetVintageRequest detailRequest = new GetVintageRequest();
            detailRequest.getJson();

            try {
                // Each checked row is copied into a MsgBean for DBMessageUtil.deleteMessage. If an
                // exception occurs, the loop ends and the remaining checked rows are skipped.
                for (int i = 0; i < list.size(); i++) {
                    MessageBean mb = list.get(i);
                    if (mb.getIsChecked() == 1) {
                        MsgBean msgBean = new MsgBean();
                        msgBean.setMsgcount(mb.getMessageCount());
                        msgBean.setMsgId(mb.getId());
                        msgBean.setTitle(mb.getTitle());
                        msgBean.setCreateTime(mb.getCreateTime());
                        msgBean.setType(mb.getType());
                        msgBean.setRead(String.valueOf(mb.getIsBrowsed()));
                        msgBean.setContent(mb.getContent());
                        msgBean.setSource(mb.getSource());
                        DBMessageUtil.deleteMessage(
                                getApplicationContext(), msgBean);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // With select-all active, the whole message table is cleared, covering rows on pages
            // that were never loaded.
            if (selectAll) {
                DBMessageUtil.deleteAllMessage(getApplicationContext());
            }

            // Returns the same shared list, still carrying its check flags, so onPostExecute can
            // filter it.
            return list;
        }

        @Override
        protected void onPostExecute(ArrayList<MessageBean> result) {
            super.onPostExecute(result);
            // The exception field comes from IssAsyncTask. When it is set, only a failure toast is
            // shown and the list stays untouched.
            if (exception != null) {

                Toast.makeText(MessageCenterActivity.this,
                        getString(R.string.str_common_exception_faile),
                        Toast.LENGTH_SHORT).show();
            } else {
                if (result != null) {

                    // Keeping only unchecked rows decides whether the empty-state layout and reset
                    // toolbar are shown. Those rows are then cleared below before the reload.
                    ArrayList<MessageBean> temList = new ArrayList<MessageBean>();
                    for (int i = 0; i < result.size(); i++) {
                        if (result.get(i).getIsChecked() == 0) {
                            temList.add(result.get(i));
                        }
                    }
                    list = temList;
                    messageAdapter.setMessageList(list);
                    // When nothing is left, the screen drops out of edit mode visually and hides
                    // the edit button, since there is nothing to edit.
                    if (list.size() <= 0) {
                        linearlayout_no.setVisibility(View.VISIBLE);
                        iv_back.setVisibility(View.VISIBLE);
                        tv_cancel.setVisibility(View.GONE);
                        iv_garbage.setVisibility(View.GONE);
                        iv_edit_message.setVisibility(View.GONE);
                        ll_all_selected.setVisibility(View.GONE);
                    }
                    img_all_selected.setImageBitmap(uncheckedCircleBitmap);
                    selectAll = false;
                    selectAllFlag = true;
                    // Deleted rows shift later pages forward, so reload from the first page.
                    page = 1;
                    isUpFresh = true;
                    list.clear();
                    messageAdapter.setMessageList(list);
                    // This reload appends to the list cleared just above and ends with
                    // onRefreshComplete because isUpFresh is true.
                    new LoadMessageDataTask(MessageCenterActivity.this).execute();

                } else {
                    Toast.makeText(MessageCenterActivity.this,
                            getString(R.string.str_common_exception_faile),
                            Toast.LENGTH_SHORT).show();
                }

            }
        }
    }

    /**
     * Loads one page of stored messages, converts them to MessageBean rows, and appends them to
     * the shared list on the UI thread.
     */
    class LoadMessageDataTask
            extends
            IssAsyncTask<String, String, ArrayList<MessageBean>> {

        public LoadMessageDataTask(Activity context) {
            super(context, true, true);
        }

        public LoadMessageDataTask(Activity context, boolean isDialog,
                                   boolean isCancleable) {
            super(context, true, true);
        }

        @Override
        protected ArrayList<MessageBean> doInBackground(String... params) {
            GetVintageRequest detailRequest = new GetVintageRequest();
            detailRequest.getJson();
            // The clear right after construction has no effect on the new empty list.
            ArrayList<MessageBean> tempList = new ArrayList<MessageBean>();
            tempList.clear();
            ArrayList<MsgBean> allMessages;
            try {
                allMessages = DBMessageUtil.getMessagesByPagination(
                        getApplicationContext(), page);
                for (int i = 0; i < allMessages.size(); i++) {
                    MsgBean temp = allMessages.get(i);
                    MessageBean messageBean = new MessageBean();

                    messageBean.setMessageCount(temp.getMsgcount());
                    messageBean.setCreateTime(temp.getCreateTime());
                    // The read flag is parsed as an integer. A non-numeric value throws, which
                    // ends the loop, and the rows built so far are returned.
                    messageBean.setIsBrowsed(Integer.parseInt(temp.getRead()));
                    messageBean.setTitle(temp.getTitle());
                    messageBean.setType(temp.getType());
                    messageBean.setId(temp.getMsgId());
                    messageBean.setContent(temp.getContent());
                    messageBean.setSource(temp.getSource());
                    // Rows loaded while select-all is on arrive checked, so a later page matches
                    // the rows already shown.
                    if (selectAll) {
                        messageBean.setIsChecked(1);
                    } else {
                        messageBean.setIsChecked(0);
                    }
                    tempList.add(messageBean);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return tempList;
        }

        @Override
        protected void onPostExecute(ArrayList<MessageBean> result) {
            super.onPostExecute(result);
            try {
                // The matching completion call must run on every outcome, or the list's spinner
                // would stay visible. That is why it comes before the error checks.
                if (isUpFresh) {
                    message_listview.onRefreshComplete();
                } else {
                    message_listview.onLoadMoreComplete();
                }

                if (exception != null) {

                    Toast.makeText(MessageCenterActivity.this,
                            getString(R.string.str_common_exception_faile),
                            Toast.LENGTH_SHORT).show();
                } else {
                    if (result != null) {
                        // A short page marks the end. For example, with 23 stored messages, pages
                        // 1 and 2 return 10 rows each and page 3 returns 3, which clears
                        // isHasMoreData.
                        if (result.size() < 10) {
                            isHasMoreData = false;
                        } else {
                            isHasMoreData = true;
                        }
                        // Appends rather than replaces. Refresh and delete clear the list
                        // beforehand so page 1 starts fresh.
                        list.addAll(result);
                        messageAdapter.setMessageList(list);
                        if (list.size() <= 0) {
                            linearlayout_no.setVisibility(View.VISIBLE);
                            iv_edit_message.setVisibility(View.INVISIBLE);
                        } else {
                            linearlayout_no.setVisibility(View.GONE);
                            // The edit button is shown again only outside edit mode, where the
                            // cancel button is hidden.
                            if (tv_cancel.getVisibility() != View.VISIBLE) {
                                iv_edit_message.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        message_listview.setVisibility(View.GONE);
                        linearlayout_no.setVisibility(View.VISIBLE);
                        Toast.makeText(MessageCenterActivity.this,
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
     * Item listener used in edit mode. Check state is kept in both the adapter and the shared
     * list, so delete and select-all read the same flags.
     */
    class MessageItemCheckedClickListener implements
            AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            // The tapped position is reduced by one to index list, so position 0 is treated as a
            // row ahead of the data.
            if (messageAdapter.isChecked(position - 1) == 1) {
                messageAdapter.setMessageUnchecked(position - 1);
                list.get(position - 1).setIsChecked(0);
                // Unchecking any row ends the whole-table selection, so deletion removes only the
                // checked rows. The select-all icon and selectAllFlag are left unchanged.
                selectAll = false;
            } else {
                messageAdapter.setMessageChecked(position - 1);
                list.get(position - 1).setIsChecked(1);
            }
            messageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Item listener used outside edit mode. It picks a detail screen from the message's type and
     * source, then opens it for a result.
     */
    class MessageItemClickListener implements AdapterView.OnItemClickListener {
        /**
         * The intent is kept in a field and replaced on each tap before use.
         */
        Intent detailIntent = null;

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            MessageBean showMessage = list.get(position - 1);
            // Only messages whose type equals MsgBean.BLMESSAGE go through source parsing. All
            // others open MessageDetailActivity.
            if (showMessage.getType().equals(MsgBean.BLMESSAGE)) {

                // BL system
                String sourceValueId = "";
                String typeId = "";
                String sourceString = showMessage.getSource();
                if (!TextUtils.isEmpty(sourceString)) {
                    // The source must split on the underscore into exactly two parts, and each
                    // part must contain a colon. The text after the first colon in each part is
                    // taken. For example, "t:5_v:88" gives typeId "5" and sourceValueId "88".
                    String[] typeValueArray = sourceString.split("\\_");
                    if (typeValueArray != null && typeValueArray.length == 2) {
                        String[] typeArray = typeValueArray[0].split("\\:");
                        typeId = typeArray[1];

                        String[] valueArray = typeValueArray[1].split("\\:");
                        sourceValueId = valueArray[1];

                    }
                }
                // 根据消息来源类型决定跳转的页面
                if (typeId.equals("2")) {

                    detailIntent = new Intent(MessageCenterActivity.this,
                            MessageDetailActivity2.class);
                    detailIntent.putExtra("typeId", typeId);

                } else if (typeId.equals("3")) {

                    detailIntent = new Intent(MessageCenterActivity.this,
                            MessageDetailActivity2.class);
                    detailIntent.putExtra("typeId", typeId);

                } else if (typeId.equals("4")) {

                    detailIntent = new Intent(MessageCenterActivity.this,
                            MessageDetailActivity2.class);
                    detailIntent.putExtra("typeId", typeId);

                } else if (typeId.equals("5")) {
                    detailIntent = new Intent(MessageCenterActivity.this,
                            WineDetailListActivity.class);
                    detailIntent.putExtra("wine_id", sourceValueId);
                } else if (typeId.equals("-1")) {

                    detailIntent = new Intent(MessageCenterActivity.this,
                            MessageDetailActivity2.class);
                    detailIntent.putExtra("typeId", typeId);

                } else {

                    detailIntent = new Intent(MessageCenterActivity.this,
                            MessageDetailActivity2.class);
                    detailIntent.putExtra("typeId", typeId);

                }

            } else {

                // Other system
                detailIntent = new Intent(MessageCenterActivity.this,
                        MessageDetailActivity.class);

            }

            // Every path passes the tapped message, its index and the whole list, so the detail
            // screen can mark the message as read and send the list back.
            currentIndex = position - 1;
            detailIntent.putExtra("com.telravan.haier.gradewine.showmessage",
                    showMessage);
            detailIntent.putExtra("currentIndex", currentIndex);
            detailIntent.removeExtra("com.telravan.haier.gradewine.list");
            detailIntent.putParcelableArrayListExtra(
                    "com.telravan.haier.gradewine.list", list);
            detailIntent.putExtra("messagefromsource",
                    "message_from_activity");
            // The request code lets onActivityResult tell this browse apart from other results.
            startActivityForResult(detailIntent, BROWSERESULTCODE);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Any exception here, such as one from a missing result intent, is caught and ignored.
            currentIndex = data.getIntExtra("currentIndex", 0);
            list.clear();
            // The list returned by the detail screen replaces the local one whatever the codes
            // are. Only a matching request and result code marks the entry at currentIndex as
            // browsed and hands the list to the adapter.
            list = data
                    .getParcelableArrayListExtra("com.telravan.haier.gradewine.list");
            if (requestCode == BROWSERESULTCODE && resultCode == MessageDetailActivity.MESSAGE_DETAIL_RESULTCODE) {
                list.get(currentIndex).setIsBrowsed(1);
                messageAdapter.setMessageList(list);
            }
        } catch (Exception e) {
        }
    }
}
