/*
 * Sends a caller-built attribute list to one device in a single operation tagged with the
 * callback's groupName, then passes the result to the callback. Unlike the other command tasks, it
 * shows no progress dialog.
 */
package ellatia.task;

import android.os.AsyncTask;

import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;

import java.util.ArrayList;

public class SendGroupCommandTask extends AsyncTask<ArrayList<uSDKDeviceAttribute>, Integer, uSDKErrorConst>{
	private uSDKDevice mUsdkDevice;
	private CommandCallBack mCallBack;
	public static final String TAG = "USDK";
	
	
	public  SendGroupCommandTask(uSDKDevice uSDKDevice,CommandCallBack callBack) {
		this.mUsdkDevice = uSDKDevice;
		this.mCallBack = callBack;
	}



	@Override
	protected uSDKErrorConst doInBackground(ArrayList<uSDKDeviceAttribute>... arg0) {
        // Only the first list passed to execute is sent.
        return mUsdkDevice.execDeviceOperation(arg0[0], 1000,mCallBack.groupName);
	}


	@Override
	protected void onPostExecute(uSDKErrorConst result) {
		super.onPostExecute(result);
		mCallBack.onTaskFinish(result);
	}
}
