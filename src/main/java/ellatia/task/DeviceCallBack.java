/*
 * Carries input for DeviceControlTask (Wi-Fi credentials and wait flag for smart config; session,
 * ip, port and device for remote login) and receives its start and finish notifications.
 */
package ellatia.task;

import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceConfigInfo;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;

public abstract class  DeviceCallBack {
	public boolean  isWait;
	public String userName;
	public String password;
	
	public String session;
	public String ip;
	public int    port;
	public uSDKDevice   mSdkDevice;
	public String url;
    public abstract void onTaskStart();
    public  abstract void onTaskFinish(uSDKErrorConst result,uSDKDeviceConfigInfo info);
    
}
