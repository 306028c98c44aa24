/*
 * Base class for background tasks that keep a loading dialog on screen while they run. The
 * three-argument constructor always creates the dialog, and the shorter constructors without
 * isShow chain into it. The four-argument constructor creates the dialog only when isShow is true
 * and otherwise leaves it null. When the user cancels the dialog, the task is cancelled if
 * cancelable is set, and the call is then passed on to the caller's listener. The boolean-only
 * constructor builds no dialog at all.
 */
package com.telravan.haier.gradewine.net;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.telravan.haier.gradewine.dialog.ReloadDialog;

/**
 * Shows a ReloadDialog from onPreExecute until onPostExecute or onCancelled. Subclasses that
 * override either method must call super, or the dialog is never shown or never dismissed.
 */
public abstract class IssAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
    /**
     * Null when isShow was false or the boolean-only constructor was used, which is why each
     * lifecycle callback checks it first.
     */
    private ReloadDialog ld;
    protected String exception;

    public IssAsyncTask(Activity act) {
        this(act, true);
    }

    public IssAsyncTask(Activity act, final DialogInterface.OnCancelListener l) {
        this(act, l, true);
    }

    public IssAsyncTask(Activity act, boolean cancelable) {
        this(act, null, cancelable);
    }

    /**
     * @param act
     * @param cancelable
     * @param isShow 是否显示加载框（true显示，否则不显示)
     */
    public IssAsyncTask(Activity act, boolean cancelable,boolean isShow) {
        this(act, null, cancelable,isShow);
    }

    public IssAsyncTask(Activity act, final DialogInterface.OnCancelListener l, final boolean cancelable) {
        ld = new ReloadDialog(act);
        ld.setCancelable(cancelable);
        ld.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                // cancel(true) may interrupt the worker thread, and it makes AsyncTask call
                // onCancelled instead of onPostExecute.
                if (cancelable)
                    IssAsyncTask.this.cancel(true);
                if (l != null)
                    l.onCancel(dialog);
            }
        });
    }

    /**
     * @param act
     * @param l
     * @param cancelable
     * @param isShow 是否显示加载框（true显示，否则不显示)
     */
    public IssAsyncTask(Activity act, final DialogInterface.OnCancelListener l, final boolean cancelable,boolean isShow) {
        if (isShow) {
            ld = new ReloadDialog(act);
            ld.setCancelable(cancelable);
            ld.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    if (cancelable)
                        IssAsyncTask.this.cancel(true);
                    if (l != null)
                        l.onCancel(dialog);
                }
            });
        }else{
            ld=null;
        }
    }

    /**
     * When cancel is true, the task is marked cancelled before execute, so AsyncTask later
     * delivers onCancelled rather than onPostExecute.
     */
    public IssAsyncTask(boolean cancel) {
        if (cancel)
            cancel(true);
    }

    @Override
    protected Result doInBackground(Params... params) {
        // Default result is null, and subclasses override this to do the work.
        return null;
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        if (ld != null)
            ld.dismiss();
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        if (ld != null)
            ld.dismiss();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (ld != null)
            ld.show();

    }

}
