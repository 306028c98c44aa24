/*
 * A title-less activity that presents a message notification with two actions. onCreate reads a
 * MessageBean from the intent, removes the window title before setContentView, then fills the
 * title, button labels and picture from intent extras and attaches the click handlers. The
 * positive action sends a single attribute command to the current device on a background thread
 * and closes the activity. The negative action opens MessageDetailActivity with the bean, the
 * current date and the message count, then closes.
 */
package com.telravan.haier.gradewine.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;
import com.telravan.haier.gradewine.AppContext;
import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.activity.MessageDetailActivity;
import com.telravan.haier.gradewine.bean.MessageBean;
import com.telravan.haier.gradewine.tool.DateTimeUtils;

import java.util.ArrayList;
import java.util.List;

public class SimpleDialogActivity extends Activity {

    private Context mContext;

    private TextView mNegativeView;

    private String negativeStr;

    private String positiveStr;

    private boolean isNegativeVisible = false, isPositiveVisible = false;

    private BaseDialog.BaseDialogClickListener.OnActionListener mActionListener;
    private BaseDialog.BaseDialogClickListener.OnCancelListener mCancelListener;

    private TextView mPositiveView;
    private TextView mTitleView;
    private View mView;
    private String mTitle;
    private MessageBean messageBean;
    private int messageCount;
    private int idInt;
    private ImageView iamge_pic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is null when the extra is absent; the same key is used when the bean is forwarded
        // to the detail screen.
        messageBean = (MessageBean) getIntent().getParcelableExtra("com.telravan.haier.gradewine.showmessage");
        // Window features must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_simple_no_title_activity);
        initView();
        setListener();
    }

    private void setListener() {
        mPositiveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The device call runs off the UI thread, and finish() does not wait for it to
                // complete.
                Thread stopAlarmThread = new Thread(new Runnable() {
                    public void run() {

                        uSDKDevice mCurrentDevice = AppContext.mControlManager.getuDevice();

                        // A single attribute with an empty value is sent, together with the number
                        // 1000 and no callback.
                        uSDKDeviceAttribute attr = new uSDKDeviceAttribute("2000ZX", "");
                        List<uSDKDeviceAttribute> attrList = new ArrayList<uSDKDeviceAttribute>();

                        attrList.add(attr);
                        mCurrentDevice.execDeviceOperation(attrList,1000,null);

                        System.out.println(mCurrentDevice+"---2000ZX--");
                    }
                });
                stopAlarmThread.start();
                finish();
                        }
        });
        mNegativeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), MessageDetailActivity.class);
                // The message extra is a fixed string; the real message travels as the parcelable
                // bean put under the key below.
                i.putExtra("message", "ffffffffffffff");
                i.putExtra("date", DateTimeUtils.getCurrentDate());
                // messageCount comes from the "messagecount" extra and defaults to 0 when that
                // extra is missing.
                i.putExtra("currentIndex", messageCount);
                i.putExtra("com.telravan.haier.gradewine.showmessage", messageBean);
                if (messageBean != null) {
                    System.out.println(messageBean.getContent()+"=====");
                }

                // The origin is marked with a fixed value under the "messagefromsource" key.
                i.putExtra("messagefromsource", "message_from_dialog");
                startActivity(i);
             finish();
            }
        });
    }

    /**
     * Description   初始化
     */
    private void initView() {
        mTitleView = ((TextView) findViewById(R.id.tv_dialog_title));
        mPositiveView = (TextView) findViewById(R.id.iv_dialog_action);
        mNegativeView = (TextView) findViewById(R.id.iv_dialog_cancel);
        iamge_pic = ((ImageView) findViewById(R.id.iamge_pic));
        // Missing extras come back as null or 0, and the checks below then leave the layout
        // defaults in place.
        Intent intent = getIntent();
        if (intent != null) {
            mTitle = intent.getStringExtra("mTitle");
            negativeStr = intent.getStringExtra("negativeStr");
            positiveStr = intent.getStringExtra("positiveStr");
            // The extra key is spelled "iamgeId", so callers must use that exact spelling.
            idInt = intent.getIntExtra("iamgeId", 0);
            messageCount = intent.getIntExtra("messagecount", 0);

        }
        if (!TextUtils.isEmpty(mTitle)) {
            mTitleView.setText(mTitle);
        }
        if (!TextUtils.isEmpty(negativeStr)) {
            mNegativeView.setText(negativeStr);
        }
        if (!TextUtils.isEmpty(positiveStr)) {
            mPositiveView.setText(positiveStr);
        }
        // Zero means no picture; otherwise the resource is set as the view's background.
        if (idInt != 0){
            iamge_pic.setBackgroundResource(idInt);
        }


    }

    public void setTitleText(String titleStr) {
        this.mTitle = titleStr;
    }

    public void setNegativeBtn(BaseDialog.BaseDialogClickListener.OnCancelListener listener) {
        mCancelListener = listener;
        isNegativeVisible = true;
    }

    public void setPositiveBtn(BaseDialog.BaseDialogClickListener.OnActionListener listener) {
        mActionListener = listener;
        isPositiveVisible = true;
    }

}
