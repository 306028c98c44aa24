/*
 * Sends a single name/value attribute from the CommandCallBack to one device on a background
 * thread and reports the result to the callback on the UI thread. The progress dialog appears at
 * construction, before execute, and is dismissed after onTaskFinish returns.
 */
package ellatia.task;

import android.content.Context;
import android.os.AsyncTask;

import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;

import java.util.ArrayList;

import ellatia.EllatiaApplication;

public class SendCommandTask extends AsyncTask<Void, Integer, uSDKErrorConst>{
	private uSDKDevice mUsdkDevice;
	private CommandCallBack mCallBack;
	private ArrayList<uSDKDeviceAttribute> mAttrs;
	public static final String TAG = "USDK";
	
	
	public  SendCommandTask(uSDKDevice uSDKDevice,Context mContext,CommandCallBack callBack) {
		EllatiaApplication.getInst().showProgressDialog(mContext);
		this.mUsdkDevice = uSDKDevice;
		this.mCallBack = callBack;
		// mAttrs is null in every new instance, so the list is always created here.
		if (mAttrs==null) {
			mAttrs = new ArrayList<uSDKDeviceAttribute>();
		}
	}



	@Override
	protected uSDKErrorConst doInBackground(Void... arg0) {
		// Clearing keeps the operation to exactly one attribute.
		mAttrs.clear();//清空列表
		uSDKErrorConst commond_result = null;
		uSDKDeviceAttribute attr = new uSDKDeviceAttribute(mCallBack.name,
				mCallBack.value);
		mAttrs.add(attr);
        commond_result =mUsdkDevice.execDeviceOperation(mAttrs, 1000,null);
        return commond_result;
	}


	@Override
	protected void onPostExecute(uSDKErrorConst result) {
		super.onPostExecute(result);
		mCallBack.onTaskFinish(result);
		EllatiaApplication.getInst().dismissProgressDialog();
	}
}
