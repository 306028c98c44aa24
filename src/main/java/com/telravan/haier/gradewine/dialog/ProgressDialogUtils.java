/*
 * Keeps one shared helper that owns at most one ProgressDialog at a time. showProgressDialog
 * closes any visible dialog, builds a new one on the given context, stores the message and the
 * show flag, then shows it. setProgressMsg changes the text in place while a dialog is visible and
 * otherwise falls back to that full path. cancelDialog goes through the dialog's cancel path, so
 * the cancel listener logs, while dismissDialog closes without invoking it.
 */
package com.telravan.haier.gradewine.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;

/**
 * @Description 提示等待框
 */
public class ProgressDialogUtils {
    private static final String tag = ProgressDialogUtils.class.getSimpleName();
    /**
     * Created lazily by getInstance and shared by all the static helpers.
     */
    private static ProgressDialogUtils dialogUtils;
    private ProgressDialog progressDialog;
    private String progressMessage;
    /**
     * Gates the private showProgressDialog; the static show path sets it to true before showing.
     */
    private boolean showProgressDialog;

    public static ProgressDialogUtils getInstance() {
        if (dialogUtils == null) {
            synchronized (ProgressDialogUtils.class) {
                dialogUtils = new ProgressDialogUtils();
            }
        }
        return dialogUtils;
    }

    public static void showProgressDialog(Context context, String msg) {
        ProgressDialogUtils dialogUtils = getInstance();
        // initDialog replaces the progressDialog reference, so any visible dialog has to be
        // dismissed first or it would stay on screen with no reference left.
        dialogUtils.dismissDialog();
        dialogUtils.initDialog(context);
        // Set after initDialog so the message reaches the new dialog rather than the old one.
        dialogUtils.setProgressMessage(msg);
        dialogUtils.setShowProgressDialog(true);
        dialogUtils.showProgressDialog();
    }

    public static void setProgressMsg(Context context, String msg) {
        ProgressDialogUtils dialogUtils = getInstance();
        if (dialogUtils.progressDialog != null && dialogUtils.progressDialog.isShowing()) {
            dialogUtils.setProgressMessage(msg);
        } else {
            showProgressDialog(context, msg);
        }
    }

    public static void cancelDialog() {
        getInstance().cancelProgressDialog();
    }

    public void initDialog(Context context) {
        progressDialog = new ProgressDialog(context);
        // Back can cancel the dialog, but touches outside it cannot.
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                Log.i(tag, "progressDialog Cancel.");
            }
        });
        // Back key-down dismisses the dialog; returning false lets the dialog's own key handling
        // still run.
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    dismissDialog();
                }
                return false;
            }
        });
    }

    public void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public String getProgressMessage() {
        return progressMessage;
    }

    /**
     * The text is stored even when no dialog exists, and it is pushed into the dialog only if one
     * has been created.
     */
    public void setProgressMessage(String progressMessage) {
        this.progressMessage = progressMessage;
        if (progressDialog != null) {
            progressDialog.setMessage(progressMessage);
        }
    }

    public boolean isShowProgressDialog() {
        return showProgressDialog;
    }

    public void setShowProgressDialog(boolean showProgressDialog) {
        this.showProgressDialog = showProgressDialog;
    }

    /**
     * Does nothing until initDialog has run and the flag is true, and does not show a dialog that
     * is already showing.
     */
    private void showProgressDialog() {
        if (progressDialog != null && showProgressDialog) {
            Log.i(tag, "progressDialog.isShowing():" + progressDialog.isShowing());
            if (!progressDialog.isShowing()) {
                Log.i(tag, "show progressDialog");
                progressDialog.show();
            }
        }
    }

    private void cancelProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

}
