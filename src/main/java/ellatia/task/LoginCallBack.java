/*
 * Holds loading and content views for LoginDeviceTask to toggle, and receives its result.
 */
package ellatia.task;

import android.view.View;

import com.galdarix.uhome.usdk.api.uSDKErrorConst;

public abstract class LoginCallBack{
    public View mLoadingView;
    public View mRootView;
    public abstract void onTaskFinish(uSDKErrorConst result);
}
