// Stand-in for the uSDK device authorization service in the cloud: cancels a user's access token
// of a device that is not around, kept by the simulated wine cabinet.
package com.galdarix.uhome.control.base.auth;

import android.content.Context;

import com.galdarix.library.common.thread.ThreadDispatcher;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.api.ResultCallback;
import com.galdarix.uhome.sim.SimulatedWineCabinet;

public class DeviceAuthManager {
    private static final DeviceAuthManager INSTANCE = new DeviceAuthManager();

    public static DeviceAuthManager getInstance() {
        return INSTANCE;
    }

    public void cancelAuthorize(Context context, final String userToken, final String deviceId, final ResultCallback callback) {
        ThreadDispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                SimulatedWineCabinet cabinet = SimulatedWineCabinet.get();
                ErrorConst result = cabinet.isThisCabinet(deviceId) && cabinet.cancelAuthToken(userToken)
                        ? ErrorConst.RET_USDK_OK : ErrorConst.ERR_USDK_DEVICE_NOT_FOUND;
                if (callback != null) {
                    callback.onResult(result);
                }
            }
        });
    }
}
