/*
 * Sends the CommandCallBack's parallel nameList/valueList pairs to one device, one attribute per
 * operation, pausing after each send. A progress dialog appears when the task is constructed and
 * is dismissed after the callback gets the result. Only the last send's result is reported, since
 * each result overwrites the one before.
 */
package ellatia.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.util.Log;

import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;

import java.util.ArrayList;

import ellatia.EllatiaApplication;

public class SendCommandListGroupTask extends AsyncTask<Void, Integer, uSDKErrorConst>{
	private uSDKDevice mUsdkDevice;
	private CommandCallBack mCallBack;
	private ArrayList<uSDKDeviceAttribute> mAttrs;
	public static final String TAG = "USDK";
	
	
	public  SendCommandListGroupTask(uSDKDevice uSDKDevice,Context mContext,CommandCallBack callBack) {
		EllatiaApplication.getInst().showProgressDialog(mContext);
		this.mUsdkDevice = uSDKDevice;
		this.mCallBack = callBack;
		if (mAttrs==null) {
			mAttrs = new ArrayList<uSDKDeviceAttribute>();
		}
	}



	@Override
	protected uSDKErrorConst doInBackground(Void... arg0) {
		mAttrs.clear();//清空列表
		uSDKErrorConst commond_result = null;
		// valueList must be at least as long as nameList; an empty nameList sends nothing and
		// reports null.
		for (int i = 0; i < mCallBack.nameList.size(); i++) {
			Log.e("3666", "3666" + mCallBack.nameList.get(i) + "     " + mCallBack.valueList.get(i));
			uSDKDeviceAttribute attr = new uSDKDeviceAttribute(mCallBack.nameList.get(i), mCallBack.valueList.get(i));
			// The list is cleared per pass, so each send carries only the current attribute.
			mAttrs.clear();
			mAttrs.add(attr);
			commond_result = mUsdkDevice.execDeviceOperation(mAttrs, 1000, null);
			// The fixed 3000 ms pause spaces the sends, so ten pairs take about thirty seconds.
			SystemClock.sleep(3000);
		}	
	   
        return commond_result;
	}


	@Override
	protected void onPostExecute(uSDKErrorConst result) {
		super.onPostExecute(result);
		mCallBack.onTaskFinish(result);
		EllatiaApplication.getInst().dismissProgressDialog();
	}
}
