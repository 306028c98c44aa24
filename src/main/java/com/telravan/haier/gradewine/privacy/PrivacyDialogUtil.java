/*
 * Runs the privacy consent flow from a single shared instance. startPrivacyWorkflow shows the
 * first dialog; agreeing there stores the agree status and fires the registered callback, while
 * declining opens a second confirmation dialog whose own decline finishes the activity. The
 * activity is held weakly, and both dialogs are created once and reused until releaseDialog drops
 * them. Register the callback before the user can click, and call startPrivacyWorkflow before
 * showDisagreeDialog, because the latter reads the stored activity.
 */
package com.telravan.haier.gradewine.privacy;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.telravan.haier.gradewine.util.PreferencesUtils;

import java.lang.ref.WeakReference;

public class PrivacyDialogUtil {
    private PrivacyDialog sPrivacyDialog;
    private PrivacyDisagreeDialog sPrivacyDisagreeDialog;
    private WeakReference<Activity> mActivity;
    DialogStatusCall dialogStatusCall;

    private PrivacyDialogUtil() {
    }

    /**
     * The holder class is initialised on the first getInstance call, and the JVM makes that
     * initialisation happen once even with concurrent callers.
     */
    private static class Singleton {
        public static final PrivacyDialogUtil PRIVACY_DIALOG_UTIL = new PrivacyDialogUtil();
    }

    public static PrivacyDialogUtil getInstance() {
        return Singleton.PRIVACY_DIALOG_UTIL;
    }

    public void startPrivacyWorkflow(Activity activity) {
        mActivity = new WeakReference<>(activity);
        if (sPrivacyDialog == null) {
            sPrivacyDialog = new PrivacyDialog(activity);
            sPrivacyDialog.setOnKeyListener(mOnKeyListener);
            sPrivacyDialog.setCanceledOnTouchOutside(false);
        }
        sPrivacyDialog.show();
        // The listener is replaced on every call, so a reused dialog always acts on the current
        // callback and activity reference.
        sPrivacyDialog.setOnUserAgreeClickListener(new BasePrivacyDialog.OnUserAgreeClickListener() {
            @Override
            public void agreeClick(View view) {
//                save user agree status.
                PreferencesUtils.putString(mActivity.get(), UserPrivacyConstants.SP_USER_PRIVACY_STATUS, UserPrivacyConstants.USER_AGREE_PRIVACY);
                // Reads the status straight back, defaulting to the disagree value, only to log
                // what was stored.
                String result = PreferencesUtils.getString(mActivity.get(), UserPrivacyConstants.SP_USER_PRIVACY_STATUS, UserPrivacyConstants.USER_DISAGREE_PRIVACY);
                Log.d("boot", "agreeClick: ------> 同意协议 ：" + result);
//                execute next flow.

                sPrivacyDialog.dismiss();
                if (dialogStatusCall != null) {
                    dialogStatusCall.onAgree();
                }
            }

            @Override
            public void disagreeClick(View view) {
                sPrivacyDialog.dismiss();
                showDisagreeDialog();
            }
        });
    }

    public void showDisagreeDialog() {
        if (sPrivacyDisagreeDialog == null) {
            // Uses the activity stored by startPrivacyWorkflow, so that method must have run
            // first.
            sPrivacyDisagreeDialog = new PrivacyDisagreeDialog(mActivity.get());
            sPrivacyDisagreeDialog.setOnKeyListener(mOnKeyListener);
            sPrivacyDisagreeDialog.setCanceledOnTouchOutside(false);
        }
        sPrivacyDisagreeDialog.show();
        sPrivacyDisagreeDialog.setOnUserAgreeClickListener(new BasePrivacyDialog.OnUserAgreeClickListener() {
            @Override
            public void agreeClick(View view) {
                //save user agree status.
                PreferencesUtils.putString(mActivity.get(), UserPrivacyConstants.SP_USER_PRIVACY_STATUS, UserPrivacyConstants.USER_AGREE_PRIVACY);
                sPrivacyDisagreeDialog.dismiss();
                if (dialogStatusCall != null) {
                    dialogStatusCall.onAgree();
                }
            }

            @Override
            public void disagreeClick(View view) {
                sPrivacyDisagreeDialog.dismiss();
                mActivity.get().finish();
            }
        });
    }

    /**
     * Consumes the first back-key event so neither dialog can be dismissed with back; other keys
     * return false and go on to normal handling.
     */
    static DialogInterface.OnKeyListener mOnKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
            if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
                //do nothing.
                return true;
            }
            return false;
        }
    };

    /**
     * Only drops references, so a later startPrivacyWorkflow builds fresh dialogs for a new
     * activity; it does not dismiss them, so call dismissDialog first if they may be showing.
     */
    public void releaseDialog() {
        sPrivacyDisagreeDialog = null;
        sPrivacyDialog = null;
        mActivity = null;
    }

    public void dismissDialog() {
        if (sPrivacyDialog != null) {
            sPrivacyDialog.dismiss();
        }
        if (sPrivacyDisagreeDialog != null) {
            sPrivacyDisagreeDialog.dismiss();
        }
    }

    /**
     * Looks up this app's own package info with no flags and logs its version code and name.
     */
    public static int getVersionCode(Activity mContext) {
        PackageManager pm = mContext.getPackageManager();
        PackageInfo packageInfo = null;
        try {

            packageInfo = pm.getPackageInfo(mContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Log.e("version", "版本号 : " + packageInfo.versionCode);
        Log.e("version", "版本名 : " + packageInfo.versionName);


        return packageInfo.versionCode;
    }

    public void registerStatusCallback(DialogStatusCall statusCall) {
        this.dialogStatusCall = statusCall;
    }

    public interface DialogStatusCall {
        void onAgree();
    }
}
