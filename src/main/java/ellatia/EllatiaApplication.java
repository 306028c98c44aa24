package ellatia;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import ellatia.dialog.ProgressDialog;
import ellatia.manager.ControlManager;

/**
 * App-wide state of the device-control code: the one ControlManager and the progress dialog of
 * the command tasks. A plain holder, not an Application (the app's Application is
 * GradewineApplication); getInst() makes it on first use, so nothing needs to set it up.
 */
public class EllatiaApplication {
	private static EllatiaApplication sInst;

	private ControlManager mControlManager;
	private Context mManagerContext;
	private ProgressDialog mProgressDialog;

	private EllatiaApplication() {
	}

	public static synchronized EllatiaApplication getInst() {
		if (sInst == null) {
			sInst = new EllatiaApplication();
		}
		return sInst;
	}

	/**
	 * The shared ControlManager, made from the application context of the call (again only when
	 * that application context is a new one).
	 */
	public synchronized ControlManager getControlManager(Context context) {
		Context app = context.getApplicationContext();
		if (app == null) {
			app = context;
		}
		if (mControlManager == null || mManagerContext != app) {
			mControlManager = new ControlManager(app);
			mManagerContext = app;
		}
		return mControlManager;
	}

	/**
	 * Shows the wait dialog on the given screen; a dialog still showing is closed first. Nothing is
	 * shown for a context that is not a running Activity.
	 */
	public void showProgressDialog(final Context context) {
		runOnMain(new Runnable() {
			@Override
			public void run() {
				dismiss();
				if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
					return;
				}
				try {
					mProgressDialog = new ProgressDialog(context);
					mProgressDialog.show();
				} catch (RuntimeException e) {
					// e.g. the window of the screen is already gone
					mProgressDialog = null;
				}
			}
		});
	}

	public void dismissProgressDialog() {
		runOnMain(new Runnable() {
			@Override
			public void run() {
				dismiss();
			}
		});
	}

	private void dismiss() {
		if (mProgressDialog != null) {
			try {
				if (mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}
			} catch (RuntimeException e) {
				// the screen went away with its dialog
			}
			mProgressDialog = null;
		}
	}

	private static void runOnMain(Runnable r) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			r.run();
		} else {
			new Handler(Looper.getMainLooper()).post(r);
		}
	}
}
