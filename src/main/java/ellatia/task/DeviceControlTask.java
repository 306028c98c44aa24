/*
 * Runs one device-manager operation off the UI thread, chosen by the integer passed to execute:
 * reading the current config info, remote login, or smart-config setup. Inputs come from the
 * public fields of the DeviceCallBack. onPreExecute fetches the manager singleton and signals
 * start on the UI thread before doInBackground runs. The result, with any config info read, goes
 * back through onTaskFinish on the UI thread.
 */
package ellatia.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceConfigInfo;
import com.galdarix.uhome.usdk.api.uSDKDeviceConfigModeConst;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;

import java.util.ArrayList;

import ellatia.http.HttpParser;

public class DeviceControlTask extends AsyncTask<Integer, Integer, uSDKErrorConst> {
    /**
     * Task type codes passed as the first execute argument; SEARCH_TASK has no case in
     * doInBackground, so it falls to default and yields null.
     */
    public static final int SETTING_TASK = 0X0102;
    public static final int SEARCH_TASK = 0X0101;
    public static final int REMOTE_LOGIN_TASK = 0X0103;
    public static final int SMART_CONFIG_TASK = 0X0104;
	private uSDKDeviceManager mDeviceManager;
	private DeviceCallBack mCallBack;
    /**
     * Set only by SETTING_TASK; for the other task types it stays null and reaches onTaskFinish as
     * null.
     */
    private uSDKDeviceConfigInfo mCurrentInfo;
    private Context context;
    private Handler mHandler;
    public DeviceControlTask(Context context, DeviceCallBack callback,Handler mHandler) {
        this.mCallBack = callback;
        this.context = context;
        this.mHandler = mHandler;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // doInBackground depends on this manager being fetched here first.
        mDeviceManager = uSDKDeviceManager.getSingleInstance();
        mCallBack.onTaskStart();
    }

    @Override
    protected uSDKErrorConst doInBackground(Integer...params) {
        // Only the first argument is read, and it is read outside the try, so an empty call throws
        // instead of mapping to an error result.
        int type = params[0];
        // Stays null for unknown types; onPostExecute then skips the callback entirely.
        uSDKErrorConst commond_result = null;
        try {
            switch (type) {
            case SETTING_TASK:
                mCurrentInfo = mDeviceManager.getDeviceConfigInfo();
                if (mCurrentInfo != null) {
                    commond_result = uSDKErrorConst.getInstance(uSDKErrorConst.RET_USDK_OK.name());
                } else {
                    commond_result = uSDKErrorConst.getInstance(uSDKErrorConst.RET_USDK_SET_DEV_INFO_ERR.name());
                }
                return commond_result;
            case REMOTE_LOGIN_TASK:
                Log.d("test", "fetch dev content----->" + mCallBack.url);
                System.out.println("case REMOTE_LOGIN_TASK:---------------------");
                new HttpParser();
                ArrayList<uSDKDevice> devices = null;
                // A null device list is passed when no device is set; otherwise the list holds
                // just that one device.
                if (mCallBack.mSdkDevice != null) {
                    devices = new ArrayList<uSDKDevice>();
                    devices.add(mCallBack.mSdkDevice);
                }
                commond_result = mDeviceManager.remoteUserLogin(mCallBack.session, mCallBack.ip, mCallBack.port, devices);
                System.out.println("case commond_result:---------------------" + commond_result);
                return commond_result;
            case SMART_CONFIG_TASK:
                uSDKDeviceConfigInfo mDeviceConfig = new uSDKDeviceConfigInfo();
                mDeviceConfig.setApSid(mCallBack.userName);
                mDeviceConfig.setApPassword(mCallBack.password);
                commond_result = mDeviceManager.setDeviceConfigInfo(uSDKDeviceConfigModeConst.CONFIG_MODE_SMARTCONFIG, mCallBack.isWait, mDeviceConfig);
                return commond_result;

            default:
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("test", "" + e);
            commond_result = uSDKErrorConst.getInstance(uSDKErrorConst.RET_USDK_SET_DEV_INFO_ERR.name());
        }
        return commond_result;

    }

    @Override
    protected void onPostExecute(uSDKErrorConst result) {
        super.onPostExecute(result);
        if (result != null) {
        	if (mCallBack != null) {
        		mCallBack.onTaskFinish(result, mCurrentInfo);
        	} 
        }
    }
    
    
}
