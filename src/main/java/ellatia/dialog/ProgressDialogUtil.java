/*
 * Static helpers that keep one progress dialog and one simple dialog in static fields shared by
 * all callers. Showing a progress dialog first dismisses one still on screen, then builds, shows
 * and flags a new one through isShow. cancelProgressDialog, dismissProgressDialog or a user cancel
 * clear that flag again. Exceptions thrown while showing are printed, and those thrown while
 * closing are dropped.
 */
package ellatia.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import com.telravan.haier.gradewine.dialog.AimationNoTItleDialog;
import com.telravan.haier.gradewine.dialog.SimpleDialog;

public class ProgressDialogUtil {

	private static AimationNoTItleDialog mProgressDialog;
	private static SimpleDialog mSimpleDialog;
	private static boolean isCancel = false;
	public static boolean isShow = false;
	public static boolean isShowmSimpleDialog=false;

	public static void showProgressDialog(Context mContext, int time,
			String title, String content   ,final Handler mHandler) {
		isCancel = false;
		try {
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
			mProgressDialog = new AimationNoTItleDialog(mContext, time, title,
					content ,mHandler);
			mProgressDialog.setCanceledOnTouchOutside(false);
			mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					// A user cancel posts a message with what=1 to the caller's handler, so
					// mHandler must be non-null when the user cancels.
					mHandler.obtainMessage(1).sendToTarget();
					isShow = false;
				}
			});

			if (!mProgressDialog.isShowing()) {
				mProgressDialog.show();
				isShow = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void showSimpleProgressDialog(Context mContext, int time,
			String title, String content   ,final Handler mHandler) {
		try {
			// Each call replaces the reference with a new dialog that shows only the title; a
			// dialog shown earlier is not dismissed first.
			mSimpleDialog = new SimpleDialog(mContext, title  , "" , "" , "");
			if (!mSimpleDialog.isShowing()) {
				mSimpleDialog.show();
				isShowmSimpleDialog=true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	public static void cancelProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()
				&& !isCancel) {
			try {
				mProgressDialog.closeDialog(2);
				isShow = false;
			} catch (Exception e) {

			}
		}
		// The reference is cleared even when nothing was closed here, so later calls find null and
		// leave that dialog alone.
		mProgressDialog = null;
	}
	/**
	 * The parameter shadows the static isCancel field. The dialog is dismissed whenever it is
	 * showing, and the reference is always cleared.
	 */
	public static void dismissSimpleDialog(boolean isCancel) {
		if (mSimpleDialog != null && mSimpleDialog.isShowing()
		) {
			try {
				mSimpleDialog.dismiss();
				isShowmSimpleDialog=false;
			} catch (Exception e) {

			}
		}
		mSimpleDialog = null;
	}

	/**
	 * The parameter shadows the static isCancel field, so only a true argument dismisses. With
	 * false and the dialog still showing, neither branch runs and the reference is kept for a
	 * later call.
	 */
	public static void dismissProgressDialog(boolean isCancel) {
		if (mProgressDialog != null && mProgressDialog.isShowing()
				&&  isCancel)  {
			try {
				mProgressDialog.dismiss();
				isShow = false;
			} catch (Exception e) {

			}
		}
		if (isCancel || mProgressDialog == null || !mProgressDialog.isShowing()) {
			mProgressDialog = null;
		}
	}

	/**
	 * Same as the handler overload but with no cancel listener, so a user cancel notifies nobody
	 * and leaves isShow true.
	 */
	public static void showProgressDialog(Context mContext, int time,
			String title, String content) {
		isCancel = false;
		try {
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
			mProgressDialog = new AimationNoTItleDialog(mContext, time, title,
					content);
			mProgressDialog.setCanceledOnTouchOutside(false);
			if (!mProgressDialog.isShowing()) {
				mProgressDialog.show();
				isShow = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
