// Replacement for the uSDK base layer (com.galdarix.uhome.base): what the whole SDK shares: the app
// context, the app id, this install's client id and the user token of the gateway connection.
package com.galdarix.uhome.base.service;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class ServiceContext {
    private static final ServiceContext INSTANCE = new ServiceContext();

    private volatile Context context;
    private volatile String appId;
    private volatile String token;
    private String clientId;

    public static ServiceContext getInstance() {
        return INSTANCE;
    }

    protected ServiceContext() {
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    /** The app id given at start, else the app's package name. */
    public String getAppId() {
        if (appId == null && context != null) {
            return context.getPackageName();
        }
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /** A random id made once per install and kept in the SDK's preferences. */
    public synchronized String getClientId() {
        if (clientId == null && context != null) {
            SharedPreferences prefs = context.getSharedPreferences("usdk", Context.MODE_PRIVATE);
            clientId = prefs.getString("clientId", null);
            if (clientId == null) {
                clientId = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString("clientId", clientId).apply();
            }
        }
        return clientId;
    }
}
