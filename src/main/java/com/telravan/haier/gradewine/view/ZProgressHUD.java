/*
 * Shows a progress HUD with a frame-animated spinner, a message, and success or failure icons.
 * Callers show it, then end it with dismissWithSuccess or dismissWithFailure, which swap the
 * spinner for an icon and post this Runnable to run 3 seconds later. run calls dismiss, which
 * resets the views so the dialog can be reused. An optional OnDialogDismiss callback is attached
 * as the dismiss listener and also fires when the failure icon is tapped.
 */
package com.telravan.haier.gradewine.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telravan.haier.gradewine.R;

public class ZProgressHUD extends Dialog implements Runnable {

    public static int REQUEST_FAILED = 90000;
    public static int REQUEST_SUCCESS = 90001;

    OnDialogDismiss onDialogDismiss;
    Context context;
    private LinearLayout linear_progress_dialog;
    TextView tvMessage;
    ImageView ivSuccess;
    ImageView ivFailure;
    ImageView ivProgressSpinner;
    AnimationDrawable adProgressSpinner;

    View view;

    public OnDialogDismiss getOnDialogDismiss() {
        return onDialogDismiss;
    }

    public void setOnDialogDismiss(OnDialogDismiss onDialogDismiss) {
        this.onDialogDismiss = onDialogDismiss;
    }

    public ZProgressHUD(Context context) {
        super(context);
        // This must come before setContentView below, since the platform rejects window feature
        // requests once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // A transparent window background lets the layout's own background form the visible HUD
        // shape.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(true);
        this.context = context;
        view = getLayoutInflater().inflate(
                R.layout.dialog_progress_hud, null);
        linear_progress_dialog = (LinearLayout) view.findViewById(R.id.linear_progress_dialog);
        tvMessage = (TextView) view.findViewById(R.id.tv_progress_dialog_message);
        ivSuccess = (ImageView) view.findViewById(R.id.iv_progress_dialog_success);
        ivFailure = (ImageView) view.findViewById(R.id.iv_progress_dialog_failure);
        ivProgressSpinner = (ImageView) view.findViewById(R.id.iv_progress_dialog_spinner);
        // The drawable set here must be an animation list, because the next line casts it to
        // AnimationDrawable.
        ivProgressSpinner.setImageResource(R.anim.my_progress_dialog);
        adProgressSpinner = (AnimationDrawable) ivProgressSpinner.getDrawable();
        setContentView(view);
    }

    /**
     * Same setup as the other constructor, except that the caller decides whether a touch outside
     * cancels the dialog.
     */
    public ZProgressHUD(Context context, boolean isCanceledOnTouchOutside) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(isCanceledOnTouchOutside);
        this.context = context;
        view = getLayoutInflater().inflate(
                R.layout.dialog_progress_hud, null);
        linear_progress_dialog = (LinearLayout) view.findViewById(R.id.linear_progress_dialog);
        tvMessage = (TextView) view.findViewById(R.id.tv_progress_dialog_message);
        ivSuccess = (ImageView) view.findViewById(R.id.iv_progress_dialog_success);
        ivFailure = (ImageView) view.findViewById(R.id.iv_progress_dialog_failure);
        ivProgressSpinner = (ImageView) view.findViewById(R.id.iv_progress_dialog_spinner);
        ivProgressSpinner.setImageResource(R.anim.my_progress_dialog);
        adProgressSpinner = (AnimationDrawable) ivProgressSpinner.getDrawable();
        setContentView(view);
    }

    public void setMessage(String message) {
        tvMessage.setText(message);
    }

    public void showMessage(int resid) {
        tvMessage.setText(resid);
        this.show();
    }

    @Override
    public void show() {
        // Showing is skipped once the Activity is finishing, and the cast requires an Activity
        // context.
        if (!((Activity) context).isFinishing()) super.show();
    }

    @Override
    public void dismiss() {
        // dismissDialog posts a delayed run and reset then removes it, so closing now leaves no
        // pending second dismiss.
        dismissDialog();
        this.reset();
        super.dismiss();
    }

    public void dismissWithSuccess(int resid) {
        dismissWithSuccess(context.getResources().getString(resid));
    }

    public void dismissWithSuccess(String message) {
        if (message != null) tvMessage.setText(message);
        else tvMessage.setText("");
        showSuccessImage();
        // The success icon stays visible for 3 seconds before run closes the dialog.
        dismissDialog();
    }

    public void dismissWithFailure(int resid, boolean isCancleable) {
        dismissWithFailure(context.getResources().getString(resid), isCancleable);
    }

    public void dismissWithFailure(String message, boolean isCancleable) {
        if (message != null) tvMessage.setText(message);
        else tvMessage.setText("");
        showFailureImage();
        // When isCancleable is false nothing is scheduled, so the failure state stays on screen
        // until some other call dismisses it.
        if (isCancleable) dismissDialog();
    }

    protected void showSuccessImage() {
        ivProgressSpinner.setVisibility(View.GONE);
        ivSuccess.setVisibility(View.VISIBLE);
        linear_progress_dialog.setBackgroundResource(R.drawable.dialog_background);
    }

    protected void showFailureImage() {
        ivProgressSpinner.setVisibility(View.GONE);
        ivFailure.setVisibility(View.VISIBLE);
        linear_progress_dialog.setBackgroundResource(R.drawable.dialog_background);
        // 点击图片退出dialog
        ivFailure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDialogDismiss != null) {
                    onDialogDismiss.onDismiss();
                }
            }
        });
    }

    protected void reset() {
        // Cancels any pending delayed run, then restores the spinner-only state.
        view.removeCallbacks(this);
        ivProgressSpinner.setVisibility(View.VISIBLE);
        ivFailure.setVisibility(View.GONE);
        ivSuccess.setVisibility(View.GONE);
    }

    private void dismissDialog() {
        if (onDialogDismiss != null) {
            // The listener reads onDialogDismiss when the dialog closes, so a later
            // setOnDialogDismiss still takes effect. With no callback set, no listener is
            // installed here.
            this.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    onDialogDismiss.onDismiss();
                }
            });
        }
        dismissHUD();
    }

    protected void dismissHUD() {
        view.postDelayed(this, 3000);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The start is posted to the spinner so that it happens after the window gains focus and
        // the view is attached.
        ivProgressSpinner.post(new Runnable() {
            @Override
            public void run() {
                adProgressSpinner.start();
            }
        });
    }

    @Override
    public void run() {
        this.dismiss();
    }


    public void setMsgTextSize(float size) {
        tvMessage.setTextSize(size);
    }

    public TextView getMsgTextView() {
        return tvMessage;
    }

    public interface OnDialogDismiss {
        void onDismiss();
    }
}
