/*
 * A modal progress dialog built from the progress_dialog layout, showing a message and an optional
 * cancel text. A message set before onCreate is held in pendingMsg and applied once the views
 * exist. When cancelling is enabled, tapping the cancel text closes the dialog and then calls the
 * supplied listener.
 */
package ellatia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.haierbase.R;

public class ProgressDialog extends Dialog implements View.OnClickListener{
	private Context context;
	private boolean isCancel = true;
	private TextView msg;
	/**
	 * Holds a message set before onCreate has found the TextView; a later call overwrites it, so
	 * only the last one is shown.
	 */
	private String pendingMsg;
	private TextView cancel;
	private ProgressDialog.OnCancelListener onCancelListener;
	
	public ProgressDialog(Context context , int theme ) {
		super(context , theme);
		this.context = context;
	}
	
	public ProgressDialog(Context context ,boolean isCancel ,ProgressDialog.OnCancelListener onCancelListener ){
		this(context, R.style.CustomDialog);
		this.isCancel = isCancel;
		this.onCancelListener = onCancelListener;
	}
	
	public ProgressDialog(Context context ) {
		this(context, R.style.CustomDialog);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.progress_dialog);
		// The back key no longer cancels, so the dialog closes only through the cancel text or
		// through code calling dismiss or cancel.
		setCancelable(false);
	    msg = (TextView) findViewById(R.id.tv_msg);
		cancel = (TextView) findViewById(R.id.tv_cancel);
		if(pendingMsg != null){
			msg.setText(pendingMsg);
		}
		if(isCancel){
			cancel.setOnClickListener(this);
		}
	}
	
	@Override
	public void onClick(View v) {
		// cancel() runs before the callback, so the listener already sees the dialog closed.
		cancel();
		if(onCancelListener != null){
			onCancelListener.onCancel();
		}
	}
	public static abstract class OnCancelListener{
		public abstract void onCancel();
	}
	
	/**
	 * Until onCreate has run, msg is null and the text is only buffered.
	 */
	public void setMessage(String msg){
		if(this.msg == null){
			pendingMsg = msg;
			return;
		}
		this.msg.setText(msg);
	}
	
	public void setMessage(int msgId){
		setMessage(context.getResources().getString(msgId));
	}
}
