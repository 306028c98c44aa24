// Stand-in for the uSDK device list service in the cloud: the devices bound to the user of a token,
// which is the simulated wine cabinet when it is bound to that token. Answers on the main looper.
package com.galdarix.uhome.control.base.token;

import android.content.Context;

import com.galdarix.library.common.thread.ThreadDispatcher;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.control.base.device.TokenInfoCallback;
import com.galdarix.uhome.control.base.json.DeviceTokenInfo;
import com.galdarix.uhome.sim.SimulatedWineCabinet;

public class DeviceTokenManager {
    private static final DeviceTokenManager INSTANCE = new DeviceTokenManager();

    public static DeviceTokenManager getInstance() {
        return INSTANCE;
    }

    public void queryDeviceTokens(Context context, final String userToken, final TokenInfoCallback callback) {
        ThreadDispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                SimulatedWineCabinet cabinet = SimulatedWineCabinet.get();
                DeviceTokenInfo[] devices = userToken != null && userToken.equals(cabinet.getBoundToken())
                        ? new DeviceTokenInfo[]{new DeviceTokenInfo(cabinet.getMac(), userToken)}
                        : new DeviceTokenInfo[0];
                if (callback != null) {
                    callback.onResult(ErrorConst.RET_USDK_OK, devices);
                }
            }
        });
    }
}
