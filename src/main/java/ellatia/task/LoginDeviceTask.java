/*
 * Subscribes the Handler to notifications for one device, identified by the MAC string passed to
 * execute, and to business messages, on a background thread. While it runs, the loading view is
 * shown and the root view hidden. On an OK result they swap back before the callback receives the
 * result.
 */
package ellatia.task;

import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;

import com.galdarix.uhome.usdk.api.uSDKErrorConst;
import com.galdarix.uhome.usdk.api.uSDKNotificationCenter;
import com.iss.utils.LogUtil;

import java.util.ArrayList;

public class LoginDeviceTask extends AsyncTask<String, Integer, uSDKErrorConst> {
    private LoginCallBack mCallBack;
    private Handler mHandler;
    public static final String TAG = "USDK";
    public LoginDeviceTask(Handler mHandler,LoginCallBack mCallBack) {
        this.mCallBack = mCallBack;
        this.mHandler = mHandler;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Views are toggled only when a loading view was supplied; the root view is then expected
        // to be set as well.
        if (mCallBack != null
        		&& mCallBack.mLoadingView !=null) {
        	mCallBack.mLoadingView.setVisibility(View.VISIBLE);
        	mCallBack.mRootView.setVisibility(View.GONE);
            }
    }

    @Override
    protected uSDKErrorConst doInBackground(String...params) {
        	ArrayList<String> deviceMacList =new ArrayList<String>();	
    		deviceMacList.add(params[0]);
    		uSDKNotificationCenter.defaultCenter().subscribeDevice(mHandler, deviceMacList);
    		uSDKNotificationCenter.defaultCenter().subscribeBusissnessMessage(mHandler);
    		LogUtil.d("info", "订阅设备................ok" + deviceMacList );
    	// The result is fixed at OK whatever the subscribe calls do, so onPostExecute restores the
    	// views whenever a loading view exists.
    	return uSDKErrorConst.RET_USDK_OK;
    }

    @Override
    protected void onPostExecute(uSDKErrorConst result) {
        super.onPostExecute(result);
        
            if (mCallBack != null) {
                if(uSDKErrorConst.RET_USDK_OK.name().equals(result.name())&&mCallBack.mLoadingView != null){
                    mCallBack.mLoadingView.setVisibility(View.GONE);
                    mCallBack.mRootView.setVisibility(View.VISIBLE);
                }
            	mCallBack.onTaskFinish(result);
            }
    
    }

}
