// Stand-in for the uSDK device control service of one channel: link quality and device access
// tokens, answered by the simulated wine cabinet when the channel can reach it. Results come later
// on the main looper.
package com.galdarix.uhome.control.base.api;

import com.galdarix.library.common.thread.ThreadDispatcher;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.api.ResultCallback;
import com.galdarix.uhome.control.base.device.CabinetLink;
import com.galdarix.uhome.control.base.device.DataCallback;
import com.galdarix.uhome.control.base.device.NetQuality;
import com.galdarix.uhome.control.base.device.TokenCallback;
import com.galdarix.uhome.control.base.device.TokenInfoCallback;
import com.galdarix.uhome.control.base.json.DeviceTokenInfo;
import com.galdarix.uhome.sim.SimulatedWineCabinet;

public class ControlApi {
    private final CabinetLink link;

    public ControlApi(CabinetLink link) {
        this.link = link;
    }

    private SimulatedWineCabinet reachable(String deviceId) {
        SimulatedWineCabinet cabinet = SimulatedWineCabinet.get();
        return link.canReach() && cabinet.isThisCabinet(deviceId) ? cabinet : null;
    }

    /** Link quality of the device's Wi-Fi (the services argument carries the user token). */
    public void sendData(String services, final String deviceId, final DataCallback callback) {
        ThreadDispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                SimulatedWineCabinet cabinet = reachable(deviceId);
                if (callback == null) {
                    return;
                }
                if (cabinet == null) {
                    callback.onData(ErrorConst.ERR_USDK_TIMEOUT, null, 0);
                } else {
                    int level = cabinet.getSignalLevel();
                    callback.onData(ErrorConst.RET_USDK_OK, NetQuality.fromLevel(level), level);
                }
            }
        });
    }

    public void requestDeviceToken(final String userId, final String deviceId, final TokenCallback callback) {
        ThreadDispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                SimulatedWineCabinet cabinet = reachable(deviceId);
                if (callback != null) {
                    if (cabinet == null) {
                        callback.onResult(ErrorConst.ERR_USDK_TIMEOUT, null);
                    } else {
                        callback.onResult(ErrorConst.RET_USDK_OK, cabinet.issueAuthToken(userId));
                    }
                }
            }
        });
    }

    public void cancelDeviceToken(final String userId, final String deviceId, final ResultCallback callback) {
        ThreadDispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                SimulatedWineCabinet cabinet = reachable(deviceId);
                ErrorConst result = cabinet == null ? ErrorConst.ERR_USDK_TIMEOUT
                        : cabinet.cancelAuthToken(userId) ? ErrorConst.RET_USDK_OK : ErrorConst.ERR_USDK_DEVICE_NOT_FOUND;
                if (callback != null) {
                    callback.onResult(result);
                }
            }
        });
    }

    /** The device access tokens userId holds. */
    public void queryDeviceTokens(final String userId, final TokenInfoCallback callback) {
        ThreadDispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                SimulatedWineCabinet cabinet = SimulatedWineCabinet.get();
                DeviceTokenInfo[] tokens = cabinet.hasAuthToken(userId)
                        ? new DeviceTokenInfo[]{new DeviceTokenInfo(cabinet.getMac(), cabinet.issueAuthToken(userId))}
                        : new DeviceTokenInfo[0];
                if (callback != null) {
                    callback.onResult(ErrorConst.RET_USDK_OK, tokens);
                }
            }
        });
    }
}
