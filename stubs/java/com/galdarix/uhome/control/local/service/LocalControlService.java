// Stand-in for the uSDK LAN control service's direct request to a device by its address (for a
// device the search has not found): the simulated wine cabinet answers when it is the addressed
// device and is on the LAN. Answers on the native thread.
package com.galdarix.uhome.control.local.service;

import android.content.Context;

import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.api.TraceCallback;
import com.galdarix.uhome.base.service.UserPackageReceiver;
import com.galdarix.uhome.control.base.device.DeviceRequest;
import com.galdarix.uhome.sim.SimulatedWineCabinet;

public class LocalControlService {
    private static final LocalControlService INSTANCE = new LocalControlService();
    private Context context;

    public static LocalControlService getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /** Bind info of the device with this id at ip:port, for the user of token. */
    public void queryBindInfo(final String deviceId, final String ip, int port, final String token, int securityVersion,
            String productKey, boolean encrypted, final DeviceRequest request, final TraceCallback trace) {
        UserPackageReceiver.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (trace != null) {
                    trace.onRequest();
                }
                SimulatedWineCabinet cabinet = SimulatedWineCabinet.get();
                String bindInfo = cabinet.isThisCabinet(deviceId) && cabinet.isOnLan()
                        && (ip == null || ip.equals(cabinet.getIp())) ? cabinet.createBindInfo(token) : null;
                ErrorConst result = bindInfo == null ? ErrorConst.ERR_USDK_TIMEOUT : ErrorConst.RET_USDK_OK;
                if (trace != null) {
                    trace.onResponse(result.getErrorId(), bindInfo);
                }
                if (request != null) {
                    request.onResult(result, bindInfo);
                }
            }
        });
    }
}
