/*
 * Shows a modal countdown with a looping frame animation, an optional title and content, and a
 * number that starts at mTime and drops by one each second. A Timer thread runs the tick task,
 * which posts messages to a Handler created with the dialog, so the label changes run on that
 * handler's thread. At zero, that Handler sends what=5 to the caller's optional Handler, and the
 * tick task dismisses the dialog. onStop cancels the timer, stops the animation and clears
 * ProgressDialogUtil.isShow.
 */
package com.telravan.haier.gradewine.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telravan.haier.gradewine.R;

import java.util.Timer;
import java.util.TimerTask;

import ellatia.dialog.ProgressDialogUtil;

public class AimationNoTItleDialog extends Dialog {
    private int mTime;
    private View mView;
    private Context mContext;
    private TextView mTitleView, mContentView;
    private CharSequence mContentText, mTitle;
    private AimationNoTItleDialog mDialog;
    private int mContentTextSize;

    private TextView tv_dialog_time;
    private ImageView view_MoveView;
    private Timer timer;
    private boolean isBold = false;
    private AnimationDrawable voiceAnimationDrawable;
    /**
     * Optional caller Handler; only the end of the countdown reaches it, as message what=5.
     */
    private Handler mHandler;

    public AimationNoTItleDialog(Context context, int mTime, String mTitle,
                                 String mContentText) {
        super(context, R.style.dialog_normal);
        this.mContext = context;
        this.mTime = mTime;
        this.mTitle = mTitle;
        this.mContentText = mContentText;
        setContentView(initView());
    }

    public AimationNoTItleDialog(Context context, int mTime, String mTitle,
                                 String mContentText, Handler handler) {
        super(context, R.style.dialog_normal);
        this.mContext = context;
        this.mTime = mTime;
        this.mTitle = mTitle;
        this.mContentText = mContentText;
        this.mHandler = handler;
        setContentView(initView());
    }

    public void closeDialog(int whatDialog) {
        // 1 dismisses and 2 cancels, which also runs any cancel listener set on the dialog; other
        // values do nothing.
        if (whatDialog == 1) {
            dismiss();
        } else if (whatDialog == 2) {
            cancel();
        }
    }

    private View initView() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_animation_no_title, null);
        view_MoveView = (ImageView) mView.findViewById(R.id.view_MoveView_bind);
        tv_dialog_time = (TextView) mView.findViewById(R.id.tv_dialog_time);
        mTitleView = (TextView) mView.findViewById(R.id.tv_dialog_title);
        mContentView = (TextView) mView.findViewById(R.id.tv_dialog_content);

        view_MoveView.setImageResource(R.drawable.universal_dailog);
        // The cast requires R.drawable.universal_dailog to be an animation drawable; any other
        // drawable type makes it throw ClassCastException.
        voiceAnimationDrawable = (AnimationDrawable) view_MoveView.getDrawable();
        voiceAnimationDrawable.start();// 开始动画
        if (isBold) {
            mContentView.getPaint().setFakeBoldText(true);
        }
        if (mContentTextSize != 0) {
            mContentView.setTextSize(mContentTextSize);
        }
        if (!TextUtils.isEmpty(mTitle)) {
            mTitleView.setText(mTitle);
        }
        if (!TextUtils.isEmpty(mContentText)) {
            mContentView.setText(mContentText);
        } else {
            mContentView.setVisibility(View.GONE);
        }
        tv_dialog_time.setText(mTime + "");
        timer = new Timer();
        // The label already shows the full mTime, and the first tick comes after 1000 ms, then
        // every 1000 ms after that. So mTime = 3 shows 3, 2, 1, then 0, and the dialog closes
        // about three seconds after it is created.
        timer.schedule(new MyTimeTask(), 1000, 1000);
        return mView;
    }

    /**
     * initView reads this in the constructor, and later calls apply it to the content view.
     */
    public void isBold(boolean isBold) {
        this.isBold = isBold;
        mContentView.getPaint().setFakeBoldText(isBold);
        mContentView.invalidate();
    }

    /**
     * Zero keeps the layout's size; any other value goes to TextView.setTextSize, which treats it
     * as scaled pixels.
     */
    public void setContentTextSize(int contentTextSize) {
        this.mContentTextSize = contentTextSize;
        if (contentTextSize != 0) {
            mContentView.setTextSize(contentTextSize);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        ProgressDialogUtil.isShow = false;
        if (timer != null) {
            // Stops further ticks; without this the task would keep counting down and posting
            // messages after the dialog has gone.
            timer.cancel();
        }

        if (voiceAnimationDrawable != null && voiceAnimationDrawable.isRunning()) {
            voiceAnimationDrawable.stop();
        }
    }

    private class MyTimeTask extends TimerTask {

        @Override
        public void run() {
            // Decrements before testing, so the tick that brings mTime to 0 or below takes the
            // closing branch, including the first tick when mTime started at 0 or less.
            mTime--;
            if (!"".equals(mTime) && mTime > 0) {
                Message message1 = new Message();
                message1.what = 1;
                message1.arg1 = mTime;
                handler.sendMessage(message1);
            } else if (mTime <= 0) {
                Message message1 = new Message();
                message1.what = 2;
                message1.arg1 = 0;
                handler.sendMessage(message1);
                closeDialog(1);
            }

        }

    }

    /**
     * Created by a field initializer, which runs before the constructor body calls initView and
     * starts the timer. The no-argument Handler binds to the constructing thread's Looper, so the
     * dialog must be created on a thread that has one.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    tv_dialog_time.setText(msg.arg1 + "");
                    break;
                case 2:
                    tv_dialog_time.setText(msg.arg1 + "");
                    if (mHandler != null) {
                        mHandler.obtainMessage(5)
                                .sendToTarget();
                    }
                    break;

                default:
                    break;
            }

        }

    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super keeps an initial back press away from Dialog's own
        // back handling, so it does not cancel the countdown; repeated key events still go to
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
