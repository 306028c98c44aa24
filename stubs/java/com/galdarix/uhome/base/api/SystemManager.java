// Replacement for the uSDK base layer (com.galdarix.uhome.base): watches the phone's connectivity
// (the system broadcast) and tells the registered listeners when the network or Wi-Fi comes or goes.
package com.galdarix.uhome.base.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.concurrent.CopyOnWriteArrayList;

public class SystemManager {
    private static final SystemManager INSTANCE = new SystemManager();

    private final CopyOnWriteArrayList<SystemListener> listeners = new CopyOnWriteArrayList<SystemListener>();
    private BroadcastReceiver receiver;
    private Context receiverContext;
    private Boolean lastConnected;
    private Boolean lastWifi;

    public static SystemManager getInstance() {
        return INSTANCE;
    }

    public void addListener(SystemListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(SystemListener listener) {
        listeners.remove(listener);
    }

    /** Starts watching connectivity; called when the SDK starts. */
    public synchronized void start(Context context) {
        if (receiver != null || context == null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
                boolean connected = info != null && info.isConnected();
                boolean wifi = connected && info.getType() == ConnectivityManager.TYPE_WIFI;
                notifyChange(connected, wifi);
            }
        };
        receiverContext = context.getApplicationContext();
        receiverContext.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public synchronized void stop() {
        if (receiver != null) {
            try {
                receiverContext.unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                // the app context is gone already
            }
        }
        receiver = null;
        receiverContext = null;
        lastConnected = null;
        lastWifi = null;
    }

    /** Only real changes are passed on; the first report after start is taken as the baseline. */
    private void notifyChange(boolean connected, boolean wifi) {
        boolean first = lastConnected == null;
        boolean netChanged = !first && lastConnected != connected;
        boolean wifiChanged = !first && lastWifi != wifi;
        lastConnected = connected;
        lastWifi = wifi;
        for (SystemListener listener : listeners) {
            if (wifiChanged) {
                listener.onWifiChanged(wifi);
            }
            if (netChanged) {
                listener.onNetworkChanged(connected);
            }
        }
    }
}
