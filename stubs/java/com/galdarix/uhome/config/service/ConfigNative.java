/*
 * Stand-in for the uSDK native configuration module (a JNI library doing SmartLink broadcasts and
 * SoftAP talks): instead of the radio it configures the simulated wine cabinet and answers, as the
 * module would, with packets to the package receiver after the cabinet's answer delay.
 * SmartLink: the cabinet joins the router when SSID and password are not empty, it is online and it
 * matches the device id / type id the app locked to; otherwise nothing answers until the timeout.
 * SoftAP: the cabinet (when online) tells its ids and the networks it sees, and joins the router it
 * is given.
 */
package com.galdarix.uhome.config.service;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.galdarix.library.common.util.NetworkUtil;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.service.ServiceContext;
import com.galdarix.uhome.base.service.UserPackageReceiver;
import com.galdarix.uhome.config.exception.ConfigException;
import com.galdarix.uhome.config.json.ConfigProtocol;
import com.galdarix.uhome.sim.SimulatedWineCabinet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Future;

public class ConfigNative {
    /** The SmartLink failure the module remembers for the error query (0 = none). */
    private static volatile int lastSmartLinkError;
    private static Future<?> pendingSmartLink;
    private static int pendingSmartLinkSn;

    private UserPackageReceiver receiver;
    private boolean softApReady;

    public void setUserPackageReceive(UserPackageReceiver receiver) {
        this.receiver = receiver;
    }

    private void answerLater(final JSONObject packet, long delayMs) {
        receiver.schedule(new Runnable() {
            @Override
            public void run() {
                receiver.receive(packet.toString());
            }
        }, delayMs);
    }

    private static JSONObject packet(String type, int sn, int errNo) {
        try {
            JSONObject p = new JSONObject();
            p.put("type", type);
            p.put("sn", sn);
            p.put("errNo", errNo);
            return p;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- SmartLink

    /**
     * Starts sending; returns 0, or ERR_USDK_INVALID_PARAM's id when SSID or password is empty
     * (nothing is sent then).
     */
    public int startConfig(int sn, String ssid, String password, String devId, String typeId, String scm,
            int security, int timeoutSeconds) {
        if (TextUtils.isEmpty(ssid) || TextUtils.isEmpty(password)) {
            lastSmartLinkError = ErrorConst.ERR_USDK_INVALID_PARAM.getErrorId();
            return ErrorConst.ERR_USDK_INVALID_PARAM.getErrorId();
        }
        SimulatedWineCabinet cabinet = SimulatedWineCabinet.get();
        boolean heard = (TextUtils.isEmpty(devId) || cabinet.isThisCabinet(devId))
                && (TextUtils.isEmpty(typeId) || typeId.equals(cabinet.getTypeId()))
                && cabinet.join(ssid, password);
        final JSONObject answer;
        long delay;
        if (heard) {
            lastSmartLinkError = 0;
            answer = packet(ConfigProtocol.SMARTLINK_CONFIG, sn, 0);
            try {
                answer.put("devId", cabinet.getMac());
                answer.put("scm", "sim-" + cabinet.getConfigCount());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            delay = cabinet.getAnswerDelayMs();
        } else {
            lastSmartLinkError = ErrorConst.ERR_USDK_TIMEOUT.getErrorId();
            answer = packet(ConfigProtocol.SMARTLINK_CONFIG, sn, ErrorConst.ERR_USDK_TIMEOUT.getErrorId());
            delay = timeoutSeconds * 1000L;
        }
        Runnable send = new Runnable() {
            @Override
            public void run() {
                synchronized (ConfigNative.class) {
                    pendingSmartLink = null;
                }
                receiver.receive(answer.toString());
            }
        };
        synchronized (ConfigNative.class) {
            pendingSmartLink = receiver.schedule(send, delay);
            pendingSmartLinkSn = sn;
        }
        return 0;
    }

    /** Stops sending; a SmartLink round still running is answered as canceled. */
    public int stopConfig() {
        Future<?> pending;
        int sn;
        synchronized (ConfigNative.class) {
            pending = pendingSmartLink;
            sn = pendingSmartLinkSn;
            pendingSmartLink = null;
        }
        if (pending != null && pending.cancel(false)) {
            receiver.receive(packet(ConfigProtocol.SMARTLINK_CONFIG, sn,
                    ErrorConst.ERR_USDK_SMARTCONFIG_BE_CANCELED.getErrorId()).toString());
        }
        return 0;
    }

    // ---------------------------------------------------------------- SoftAP

    public void softAPInit() throws ConfigException {
        if (receiver == null) {
            throw new ConfigException(ErrorConst.ERR_INTERNAL.getErrorId(), "no package receiver");
        }
        softApReady = true;
    }

    public int softAPUninit() {
        softApReady = false;
        return 0;
    }

    /** One SoftAP request (a JSON packet): the device list query, the config or the error query. */
    public int softAPConfig(String request) throws ConfigException {
        if (!softApReady) {
            throw new ConfigException(ErrorConst.ERR_MODULE_UNSTARTED.getErrorId(), "softap not initialized");
        }
        JSONObject req;
        try {
            req = new JSONObject(request);
        } catch (JSONException e) {
            throw new ConfigException(ErrorConst.ERR_USDK_INVALID_PARAM.getErrorId(), "bad request " + request);
        }
        String type = req.optString("type");
        int sn = req.optInt("sn");
        SimulatedWineCabinet cabinet = SimulatedWineCabinet.get();
        try {
            if (ConfigProtocol.SOFTAP_APLIST_GET.equals(type)) {
                if (!cabinet.isOnline()) {
                    return 0; // the device does not answer; the request times out
                }
                JSONObject answer = packet(type, sn, 0);
                answer.put("mac", cabinet.getMac());
                answer.put("typeId", cabinet.getTypeId());
                answer.put("typeCode", cabinet.getTypeCode());
                answer.put("ip", "192.168.10.1");
                answer.put("roomName", "");
                answer.put("eProtocolVer", cabinet.getProtocolVersion());
                JSONArray aps = new JSONArray();
                int power = 90;
                for (String ssid : visibleNetworks(cabinet)) {
                    JSONObject ap = new JSONObject();
                    ap.put("ssid", ssid);
                    ap.put("power", power);
                    ap.put("encryption", 3);
                    aps.put(ap);
                    power = Math.max(10, power - 15);
                }
                answer.put("apList", aps);
                answerLater(answer, cabinet.getAnswerDelayMs());
            } else if (ConfigProtocol.SOFTAP_CONFIG.equals(type)) {
                if (!cabinet.isOnline()) {
                    return 0;
                }
                boolean joined = cabinet.join(req.optString("apSsid", null), req.optString("apPassword", null));
                answerLater(packet(type, sn, joined ? 0 : ErrorConst.ERR_USDK_INVALID_PARAM.getErrorId()),
                        cabinet.getAnswerDelayMs());
            } else if (ConfigProtocol.SMARTLINK_ERRINFO_GET.equals(type)) {
                if (!cabinet.isOnline()) {
                    return 0;
                }
                JSONObject answer = packet(type, sn, 0);
                answer.put("smartlinkErrNo", lastSmartLinkError);
                answerLater(answer, cabinet.getAnswerDelayMs());
            } else {
                throw new ConfigException(ErrorConst.ERR_USDK_NOT_SUPPORT.getErrorId(), "unknown request " + type);
            }
        } catch (JSONException e) {
            throw new ConfigException(ErrorConst.ERR_INTERNAL.getErrorId(), e.getMessage());
        }
        return 0;
    }

    /**
     * The networks near the cabinet: its router, the phone's network and the phone's last Wi-Fi scan
     * (devices' own access points left out).
     */
    private static Set<String> visibleNetworks(SimulatedWineCabinet cabinet) {
        Set<String> ssids = new LinkedHashSet<String>();
        if (cabinet.getRouterSsid() != null) {
            ssids.add(cabinet.getRouterSsid());
        }
        Context context = ServiceContext.getInstance().getContext();
        String current = NetworkUtil.getCurrentSsid(context);
        if (!TextUtils.isEmpty(current) && !current.startsWith("uplus-")) {
            ssids.add(current);
        }
        if (context != null) {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            List<ScanResult> results = wifi == null ? null : wifi.getScanResults();
            if (results != null) {
                for (ScanResult result : results) {
                    if (result != null && !TextUtils.isEmpty(result.SSID) && !result.SSID.startsWith("uplus-")) {
                        ssids.add(result.SSID);
                    }
                }
            }
        }
        return ssids;
    }
}
