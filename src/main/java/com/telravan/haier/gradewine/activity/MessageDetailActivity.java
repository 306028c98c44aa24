/*
 * Shows one message passed in through the launching Intent, marks it as read, and picks between
 * two layouts by message type. onCreate chooses the layout, and initView and initData repeat the
 * same BLMESSAGE test so each looks up only the views that layout is expected to hold. The
 * messagefromsource extra decides how the screen is left: a MESSAGE_FROM_ACTIVITY caller gets the
 * list and index back as a result, while notification and dialog sources reopen
 * MessageCenterActivity from the title back button.
 */
package com.telravan.haier.gradewine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.TitleActivity;
import com.telravan.haier.gradewine.bean.MessageBean;
import com.telravan.haier.gradewine.db.DBMessageUtil;
import com.telravan.haier.gradewine.db.MsgBean;

import java.util.ArrayList;

/**
 * 功能描述：消息中心详细界面
 */

public class MessageDetailActivity extends TitleActivity implements
        View.OnClickListener {
    /**
     * Result code sent with setResult when returning to the caller; MessageDetailActivity2 reuses
     * it, so both detail screens answer a caller the same way.
     */
    public static final int MESSAGE_DETAIL_RESULTCODE = 1;
    private ImageView haier_title_back;
    private TextView tv_message_content, tv_message_time, tv_message_title,
            tv_message_source;
    private ImageView iv_message_image;
    private TextView tv_msg_tip;
    private MessageBean messageBean;
    private String messageType, messagefromsource;
    private int index;
    /**
     * Passed through unchanged: read from the Intent and handed back together with currentIndex,
     * so the caller can restore its list position.
     */
    private ArrayList<MessageBean> list = null;// 要传过来的list
    /**
     * Only when this is true does onStop open MessageCenterActivity before finishing.
     */
    private boolean isFromAlarm = false;


    /**
     * These values are compared against the messagefromsource extra in onKeyDown and onClick.
     */
    public static final String MESSAGE_FROM_NOTIFICATION = "message_from_notification";
    public static final String MESSAGE_FROM_DIALOG = "message_from_dialog";
    public static final String MESSAGE_FROM_ACTIVITY = "message_from_activity";

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        messageType = intent.getStringExtra("messageType");
        index = intent.getIntExtra("currentIndex", 0);
        messagefromsource = intent.getStringExtra("messagefromsource");
        list = intent.getParcelableArrayListExtra("com.telravan.haier.gradewine.list");
        messageBean = intent
                .getParcelableExtra("com.telravan.haier.gradewine.showmessage");
        // The read flag is written as soon as the message arrives, before any layout is set, so
        // the stored status changes even if the screen is left at once.
        if (messageBean != null) {
            changeMessageReadStatus();
        }
        // A null message or any type other than BLMESSAGE gets the guard layout, which initView
        // and initData then handle through tv_msg_tip.
        if (messageBean != null
                && MessageBean.BLMESSAGE.equals(messageBean.getType())) {
            setContentView(R.layout.activity_messagedetail);
        } else {
            setContentView(R.layout.activity_messagedetail_guard);
        }

    }


    /**
     * back键监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is reported as handled for every source, so the system's default back action does
        // not run; only MESSAGE_FROM_ACTIVITY then returns the list and index and finishes.
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            result = true;
            Intent intent = new Intent();
            if (messagefromsource.equals(MESSAGE_FROM_NOTIFICATION)) {

            } else if (messagefromsource.equals(MESSAGE_FROM_DIALOG)) {

            } else if (messagefromsource.equals(MESSAGE_FROM_ACTIVITY)) {
                intent.putParcelableArrayListExtra("com.telravan.haier.gradewine.list", list);
                intent.putExtra("currentIndex", index);
                setResult(MESSAGE_DETAIL_RESULTCODE, intent);
                finish();
            }
        }
        return result;
    }

    @Override
    protected void initView() {

        haier_title_back = (ImageView) findViewById(R.id.haier_title_back);// 后退
        tv_message_content = (TextView) findViewById(R.id.tv_message_content);
        // Must stay the same test as in onCreate and initData, because the title, time, source and
        // image views are only looked up for the BLMESSAGE layout.
        if (messageBean != null && MessageBean.BLMESSAGE.equals(messageBean.getType())) {
            iv_message_image = (ImageView) findViewById(R.id.iv_message_image);
            tv_message_title = (TextView) findViewById(R.id.tv_message_title);
            tv_message_time = (TextView) findViewById(R.id.tv_message_time);
            tv_message_source = (TextView) findViewById(R.id.tv_message_source);
        } else {
            tv_msg_tip = (TextView) findViewById(R.id.tv_msg_tip);
        }
    }

    @Override
    protected void initData() {
        if (messageBean != null && MessageBean.BLMESSAGE.equals(messageBean.getType())) {

            tv_message_title.setText(messageBean.getTitle());
            tv_message_time.setText(messageBean.getCreateTime());
            // The source line is a fixed literal, not a field of the message.
            tv_message_source.setText("示例公司");
            tv_message_content.setText(messageBean.getContent());
        } else {
            // tv_msg_tip is looked up again here, so this branch does not depend on the lookup in
            // initView.
            tv_msg_tip = (TextView) findViewById(R.id.tv_msg_tip);
            if (messageBean != null) {
                tv_msg_tip.setText(messageBean.getContent());
            }
        }
    }

    @Override
    protected void setListener() {
        haier_title_back.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 点击返回，按来源返回
            case R.id.haier_title_back:
                // Notification and dialog sources start MessageCenterActivity with backFromSource
                // naming the source; the activity source instead sets a result, and all three then
                // reach the finish below.
                if (messagefromsource.equals(MESSAGE_FROM_NOTIFICATION)) {
                    Intent intent = new Intent(this,
                            MessageCenterActivity.class);
                    intent.putExtra("backFromSource", MESSAGE_FROM_NOTIFICATION);
                    startActivity(intent);
                } else if (messagefromsource.equals(MESSAGE_FROM_DIALOG)) {
                    Intent intent = new Intent(this,
                            MessageCenterActivity.class);
                    intent.putExtra("backFromSource", MESSAGE_FROM_DIALOG);
                    startActivity(intent);
                } else if (messagefromsource.equals(MESSAGE_FROM_ACTIVITY)) {
                    Intent intent = new Intent();
                    intent.putParcelableArrayListExtra("com.telravan.haier.gradewine.list", list);
                    intent.putExtra("currentIndex", index);
                    intent.putExtra("backFromSource", MESSAGE_FROM_ACTIVITY);
                    setResult(MESSAGE_DETAIL_RESULTCODE, intent);
                }
                finish();
                break;
            default:
                break;
        }

    }


    /**
     * 更改message的状态
     */
    private void changeMessageReadStatus() {
        // Copies the message fields into a MsgBean with read set to "1" and hands it to
        // DBMessageUtil.updateMessage; unlike the version in MessageDetailActivity2, the source
        // field is not copied.
        MsgBean msgBean = new MsgBean();
        msgBean.setMsgcount(messageBean.getMessageCount());
        msgBean.setMsgId(messageBean.getId());
        msgBean.setTitle(messageBean.getTitle());
        msgBean.setCreateTime(messageBean.getCreateTime());
        msgBean.setType(messageBean.getType());
        msgBean.setContent(messageBean.getContent());
        msgBean.setRead("1");
        DBMessageUtil.updateMessage(getApplicationContext(), msgBean);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The screen finishes whenever it stops, so it does not stay in the back stack once
        // hidden; when isFromAlarm is true it first opens MessageCenterActivity.
        if (isFromAlarm) {
            Intent intent = new Intent(MessageDetailActivity.this,
                    MessageCenterActivity.class);
            startActivity(intent);

        }
        finish();
    }

}
