/*
 * Gives subclasses Wi-Fi scan access and a hook for connectivity changes, all through the Context
 * passed to the constructor. wifiBaseInit must run before getWifiList, because it is what sets
 * mWifiAdmin. registerReceiver must run before unregisterReceiver, because the latter removes the
 * receiver the former stored. While registered, each CONNECTIVITY_ACTION broadcast calls the
 * subclass's onNetWorkChange.
 */
package ellatia.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.provider.Settings;
import android.view.View;

import java.util.List;

import ellatia.wifi.WifiAdmin;

public abstract class BaseBinder {

    protected View mLayout_root, mLayout_loading, mLayout_no_content;
    protected WifiAdmin mWifiAdmin;
    private NetWorkReceiver mReceiver;
    /**
     * Number of open networks kept, read from the secure setting in wifiBaseInit, or 10 when the
     * setting is absent.
     */
    protected int mNetworksKept;
    private Context context;

    /**
     * Starts a scan, then returns WifiAdmin's list; mWifiAdmin is null until wifiBaseInit has run.
     */
    protected List<ScanResult> getWifiList() {
        mWifiAdmin.startScan();
        return mWifiAdmin.getWifiList();
    }

    public BaseBinder(Context context) {
        this.context = context;
    }

    public void wifiBaseInit() {
        // Passing the application context keeps the shared WifiAdmin instance from holding a
        // shorter-lived context.
        mWifiAdmin = WifiAdmin.getInstance(context.getApplicationContext());
        mNetworksKept = Settings.Secure.getInt(context.getContentResolver(),
                Settings.Secure.WIFI_NUM_OPEN_NETWORKS_KEPT, 10);
    }

    public void unregisterReceiver() {
        // Only valid after registerReceiver; Android rejects unregistering a receiver that is not
        // currently registered.
        context.unregisterReceiver(mReceiver);
    }

    public void registerReceiver() {
        // Each call creates and stores a new receiver, so a second call before unregisterReceiver
        // replaces the only reference to the first one.
        mReceiver = new NetWorkReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(mReceiver, filter);
    }

    public abstract void onNetWorkChange();

    private class NetWorkReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Receivers registered this way run on the main thread, so onNetWorkChange runs there
            // too.
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent
                    .getAction())) {
                onNetWorkChange();
            }

            ConnectivityManager manager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            manager.getActiveNetworkInfo();
        }

    }

    protected void showMsg(String content) {
    }

    protected void showMsg(int resid) {
    }
}
