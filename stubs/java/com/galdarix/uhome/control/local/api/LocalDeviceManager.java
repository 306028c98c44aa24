// Replacement for the uSDK control layer (com.galdarix.uhome.control): the LAN control service; it
// keeps the LAN channels and drops their connections when it stops.
package com.galdarix.uhome.control.local.api;

import com.galdarix.uhome.base.api.ErrorCallback;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.service.UserPackageReceiver;
import com.galdarix.uhome.control.local.device.LocalDevice;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class LocalDeviceManager {
    private static final LocalDeviceManager INSTANCE = new LocalDeviceManager();

    private final Set<LocalDevice> devices = Collections.synchronizedSet(
            Collections.newSetFromMap(new WeakHashMap<LocalDevice, Boolean>()));
    private volatile boolean started;

    public static LocalDeviceManager getInstance() {
        return INSTANCE;
    }

    public void add(LocalDevice device) {
        devices.add(device);
    }

    public boolean isStarted() {
        return started;
    }

    public void startService(ErrorCallback callback) {
        started = true;
        answer(callback);
    }

    public void stopService(ErrorCallback callback) {
        started = false;
        LocalDevice[] all;
        synchronized (devices) {
            all = devices.toArray(new LocalDevice[0]);
        }
        for (LocalDevice device : all) {
            device.refresh();
        }
        answer(callback);
    }

    private static void answer(final ErrorCallback callback) {
        UserPackageReceiver.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onResult(ErrorConst.RET_USDK_OK);
                }
            }
        });
    }
}
