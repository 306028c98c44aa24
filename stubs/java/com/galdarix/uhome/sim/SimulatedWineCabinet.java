/*
 * Stand-in for the wine cabinet, its Wi-Fi module and the device cloud behind it (none of which can
 * be had here). Every place where the uSDK would reach a device, the device cloud or the gateway
 * (its native modules, the cloud user, the bind service) reaches this one cabinet on this machine.
 *
 * The cabinet has a device id (its MAC), a type id (uplusId) and a family code; it can be online or
 * off; it is either joined to a router (then it is on that LAN and reachable through the cloud) or
 * waiting to be configured (then it shows its own SoftAP); the phone may be on its LAN or away.
 * Its attributes read back what was written; alarms can be raised on it; it can be bound to one
 * user token.
 *
 * Tests: get() is the cabinet; reset() puts it back to its settings. getAttribute / getAttributes
 * read what the app wrote, setAttribute changes a value at the cabinet, raiseAlarm / clearAlarms
 * raise and end alarms, setOnline / leaveNetwork / setSameLanAsPhone change how it can be reached;
 * SmartLink or SoftAP configuration with a non-empty SSID and password makes it join that router.
 *
 * Settings (System properties, read by get() and reset()):
 *   gradewine.cabinet.mac        device id, default 0007A8C1D2E3
 *   gradewine.cabinet.type       type id, default the 博纷 base cabinet that CellarCollectActivity
 *                                and DevCons (DEVICE_TYPE_BOFEN) switch on
 *   gradewine.cabinet.ssid       router the cabinet starts joined to, default "gradewine-lan";
 *                                an empty value starts it unconfigured
 *   gradewine.cabinet.attributes start attributes "name=value,name=value", added to the defaults
 *   gradewine.cabinet.delayMs    how long the cabinet takes to answer a configuration, default 300
 *
 * All methods are thread safe and return at once; listeners are called on the calling thread.
 */
package com.galdarix.uhome.sim;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SimulatedWineCabinet {

    /** DevCons.DEVICE_TYPE_BOFEN, the cabinet model the app's cabinet screen handles first. */
    public static final String DEFAULT_TYPE_ID = "111c120024000810080100718000850000000000010074090928000000000100";
    public static final String DEFAULT_MAC = "0007A8C1D2E3";
    public static final String DEFAULT_SSID = "gradewine-lan";
    /** Family code of a wine cabinet (base.api.DeviceType.WINE_CABINET). */
    public static final int TYPE_CODE = 0x1c;

    /** Commands the cabinet carries out instead of storing them as attributes. */
    public static final String CMD_QUERY_ALL = "2000ZZ";
    public static final String CMD_GET_ALL_PROPERTY = "getAllProperty";
    public static final String CMD_STOP_ALARM = "stopCurrentAlarm";

    /** One alarm: its code (what the app compares with its warning tables) and when it came. */
    public static final class Alarm {
        public final String code;
        public final long timestamp;

        Alarm(String code, long timestamp) {
            this.code = code;
            this.timestamp = timestamp;
        }
    }

    /** Told about every change of the cabinet. */
    public interface Listener {
        /** Attributes that changed, or all of them when the cabinet was asked for all. */
        void onAttributesChanged(Map<String, String> attributes);

        void onAlarmsChanged(List<Alarm> alarms);

        /** The cabinet went on or off line, or joined or left a network. */
        void onReachabilityChanged();

        /** The cabinet was bound to (or unbound from) the user with this token. */
        void onBindChanged(String token, boolean bound);
    }

    private static SimulatedWineCabinet instance;

    private String mac;
    private String typeId;
    private long delayMs;
    private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<Listener>();
    private final LinkedHashMap<String, String> attributes = new LinkedHashMap<String, String>();
    private final ArrayList<Alarm> alarms = new ArrayList<Alarm>();
    private final List<String> authTokens = new ArrayList<String>();
    private boolean online = true;
    private boolean sameLanAsPhone = true;
    private String routerSsid;
    private String routerPassword;
    private String gateway;
    private int gatewayPort;
    private String issuedBindInfo;
    private String boundToken;
    private String boundName;
    private int configCount;

    private SimulatedWineCabinet() {
        load();
    }

    /** (Re)starts the cabinet from the settings: attributes, network, alarms, binding. */
    private synchronized void load() {
        attributes.clear();
        alarms.clear();
        authTokens.clear();
        online = true;
        sameLanAsPhone = true;
        routerPassword = null;
        gateway = null;
        issuedBindInfo = null;
        boundToken = null;
        boundName = null;
        configCount = 0;
        mac = System.getProperty("gradewine.cabinet.mac", DEFAULT_MAC).toUpperCase();
        typeId = System.getProperty("gradewine.cabinet.type", DEFAULT_TYPE_ID);
        delayMs = Long.getLong("gradewine.cabinet.delayMs", 300L);
        String ssid = System.getProperty("gradewine.cabinet.ssid", DEFAULT_SSID);
        routerSsid = TextUtils.isEmpty(ssid) ? null : ssid;
        if (DEFAULT_TYPE_ID.equals(typeId)) {
            attributes.put("208001", "308001"); // running
            attributes.put("208002", "308000"); // °C (308001 = °F)
            attributes.put("208003", "308000"); // defog off
            attributes.put("208004", "308001"); // light on
            attributes.put("208006", "12");     // set temperature, °C
            attributes.put("608001", "12");     // temperature inside
            attributes.put("608002", "25");     // room temperature
        }
        String extra = System.getProperty("gradewine.cabinet.attributes", "");
        for (String pair : extra.split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                attributes.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
            }
        }
    }

    public static synchronized SimulatedWineCabinet get() {
        if (instance == null) {
            instance = new SimulatedWineCabinet();
        }
        return instance;
    }

    /**
     * Puts the cabinet back to its state from the settings (for tests). Links that listen stay
     * attached and hear that everything changed.
     */
    public static SimulatedWineCabinet reset() {
        SimulatedWineCabinet cabinet = get();
        cabinet.load();
        for (Listener l : cabinet.listeners) {
            l.onReachabilityChanged();
            l.onAlarmsChanged(Collections.<Alarm>emptyList());
            l.onAttributesChanged(cabinet.getAttributes());
        }
        return cabinet;
    }

    // ---------------------------------------------------------------- identity

    public String getMac() {
        return mac;
    }

    public String getTypeId() {
        return typeId;
    }

    public int getTypeCode() {
        return TYPE_CODE;
    }

    /** True when id is this cabinet's id or ends with it (ids are compared ignoring case). */
    public boolean isThisCabinet(String id) {
        return !TextUtils.isEmpty(id) && (mac.equalsIgnoreCase(id) || mac.toUpperCase().endsWith(id.toUpperCase()));
    }

    /** The LAN address the router gave the cabinet, made from its MAC. */
    public synchronized String getIp() {
        return routerSsid == null ? "192.168.10.1" : "192.168.1." + (10 + (mac.hashCode() & 0x7f));
    }

    public int getPort() {
        return 56797;
    }

    public String getSoftwareVersion() {
        return "e_2.5.12";
    }

    public String getHardwareVersion() {
        return "U-WMT 1.0";
    }

    public String getDevFileVersion() {
        return "20180326";
    }

    public String getPlatform() {
        return "UDISCOVERY_UWT";
    }

    public String getProtocolVersion() {
        return "2.15";
    }

    // ---------------------------------------------------------------- power and network

    public synchronized boolean isOnline() {
        return online;
    }

    /** Switches the cabinet on or off (off: it answers nothing and leaves the LAN and cloud). */
    public void setOnline(boolean on) {
        synchronized (this) {
            if (online == on) {
                return;
            }
            online = on;
        }
        for (Listener l : listeners) {
            l.onReachabilityChanged();
        }
    }

    /** Router the cabinet is joined to, or null while it waits to be configured. */
    public synchronized String getRouterSsid() {
        return routerSsid;
    }

    public synchronized String getRouterPassword() {
        return routerPassword;
    }

    /** On the phone's LAN: online, joined to a router, and the phone is on that network too. */
    public synchronized boolean isOnLan() {
        return online && routerSsid != null && sameLanAsPhone;
    }

    /**
     * Whether the phone is on the cabinet's network (default true). With false the LAN search does
     * not see the cabinet and only the cloud reaches it (the phone is away from home).
     */
    public void setSameLanAsPhone(boolean same) {
        synchronized (this) {
            if (sameLanAsPhone == same) {
                return;
            }
            sameLanAsPhone = same;
        }
        for (Listener l : listeners) {
            l.onReachabilityChanged();
        }
    }

    /** Reachable through the device cloud: online and joined to a router. */
    public synchronized boolean isOnCloud() {
        return online && routerSsid != null;
    }

    /** The SSID of the cabinet's own access point while it waits to be configured, else null. */
    public synchronized String getSoftApSsid() {
        if (!online || routerSsid != null) {
            return null;
        }
        return "uplus-wine-c1-" + mac.substring(mac.length() - 4) + "-v1";
    }

    /** The cabinet forgets its router and waits to be configured (its reset button). */
    public void leaveNetwork() {
        synchronized (this) {
            routerSsid = null;
            routerPassword = null;
        }
        for (Listener l : listeners) {
            l.onReachabilityChanged();
        }
    }

    /**
     * The cabinet hears SmartLink (or gets the router through its SoftAP) and joins the router.
     * Fails when it is off or ssid or password is empty.
     */
    public boolean join(String ssid, String password) {
        if (TextUtils.isEmpty(ssid) || TextUtils.isEmpty(password)) {
            return false;
        }
        return joinRouter(ssid, password);
    }

    /** Router-assisted configuration: the router hands the cabinet its network, no password given. */
    public boolean joinByRouter(String ssid) {
        if (TextUtils.isEmpty(ssid)) {
            return false;
        }
        return joinRouter(ssid, null);
    }

    private boolean joinRouter(String ssid, String password) {
        synchronized (this) {
            if (!online) {
                return false;
            }
            routerSsid = ssid;
            routerPassword = password;
            configCount++;
        }
        for (Listener l : listeners) {
            l.onReachabilityChanged();
        }
        return true;
    }

    /** How many times the cabinet was configured onto a router. */
    public synchronized int getConfigCount() {
        return configCount;
    }

    /** How long the cabinet takes to answer a configuration, in ms. */
    public long getAnswerDelayMs() {
        return delayMs;
    }

    /** Gateway the cabinet was told to use (setDeviceGatewayAndPort). */
    public synchronized void setGateway(String host, int port) {
        gateway = host;
        gatewayPort = port;
    }

    public synchronized String getGateway() {
        return gateway == null ? null : gateway + ":" + gatewayPort;
    }

    /** Wi-Fi signal strength 0..4 the cabinet's module reports. */
    public synchronized int getSignalLevel() {
        return isOnLan() ? 4 : 0;
    }

    // ---------------------------------------------------------------- attributes

    public synchronized Map<String, String> getAttributes() {
        return new LinkedHashMap<String, String>(attributes);
    }

    /** null when the cabinet has no such attribute. */
    public synchronized String getAttribute(String name) {
        return attributes.get(name);
    }

    /** A change made at the cabinet itself (its panel, its sensors); reported like any change. */
    public void setAttribute(String name, String value) {
        write(name, value);
    }

    /**
     * A write from the app. The commands CMD_QUERY_ALL and CMD_GET_ALL_PROPERTY report every
     * attribute and CMD_STOP_ALARM ends the alarms; anything else is stored and reported if it
     * changed. Returns false when the cabinet is off or the name is empty.
     */
    public boolean write(String name, String value) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        Map<String, String> changed;
        synchronized (this) {
            if (!online) {
                return false;
            }
            if (CMD_QUERY_ALL.equals(name) || CMD_GET_ALL_PROPERTY.equals(name)) {
                changed = new LinkedHashMap<String, String>(attributes);
            } else if (CMD_STOP_ALARM.equals(name)) {
                changed = null;
            } else {
                String v = value == null ? "" : value;
                if (v.equals(attributes.get(name))) {
                    return true;
                }
                attributes.put(name, v);
                changed = new LinkedHashMap<String, String>();
                changed.put(name, v);
            }
        }
        if (changed == null) {
            clearAlarms();
            return true;
        }
        for (Listener l : listeners) {
            l.onAttributesChanged(changed);
        }
        return true;
    }

    // ---------------------------------------------------------------- alarms

    /** Raises an alarm with this code (for example one of the app's warning numbers). */
    public void raiseAlarm(String code) {
        List<Alarm> now;
        synchronized (this) {
            alarms.add(new Alarm(code, System.currentTimeMillis()));
            now = new ArrayList<Alarm>(alarms);
        }
        for (Listener l : listeners) {
            l.onAlarmsChanged(now);
        }
    }

    public void clearAlarms() {
        synchronized (this) {
            if (alarms.isEmpty()) {
                return;
            }
            alarms.clear();
        }
        for (Listener l : listeners) {
            l.onAlarmsChanged(Collections.<Alarm>emptyList());
        }
    }

    public synchronized List<Alarm> getAlarms() {
        return new ArrayList<Alarm>(alarms);
    }

    // ---------------------------------------------------------------- binding (cloud side)

    /**
     * The signed blob the cabinet hands out for a cloud bind by the user of token: its id, type,
     * the token and a fresh nonce. Only the latest one is accepted by bind. null when off.
     */
    public synchronized String createBindInfo(String token) {
        if (!online) {
            return null;
        }
        String plain = mac + "|" + typeId + "|" + (token == null ? "" : token) + "|" + UUID.randomUUID();
        issuedBindInfo = Base64.encodeToString(plain.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
        return issuedBindInfo;
    }

    /**
     * The cloud binds the cabinet to the user of token when bindInfo is the one it handed out for
     * that token. Returns false otherwise.
     */
    public boolean bind(String deviceId, String token, String name, String bindInfo) {
        synchronized (this) {
            if (!isThisCabinet(deviceId) || TextUtils.isEmpty(token) || bindInfo == null || !bindInfo.equals(issuedBindInfo)) {
                return false;
            }
            String plain = new String(Base64.decode(bindInfo, Base64.NO_WRAP), Charset.forName("UTF-8"));
            String[] parts = plain.split("\\|");
            if (parts.length < 4 || !token.equals(parts[2])) {
                return false;
            }
            issuedBindInfo = null;
            boundToken = token;
            boundName = name;
        }
        for (Listener l : listeners) {
            l.onBindChanged(token, true);
        }
        return true;
    }

    /** Unbinds when the cabinet is bound to the user of token. */
    public boolean unbind(String deviceId, String token) {
        synchronized (this) {
            if (!isThisCabinet(deviceId) || token == null || !token.equals(boundToken)) {
                return false;
            }
            boundToken = null;
            boundName = null;
        }
        for (Listener l : listeners) {
            l.onBindChanged(token, false);
        }
        return true;
    }

    public synchronized String getBoundToken() {
        return boundToken;
    }

    public synchronized String getBoundName() {
        return boundName;
    }

    // ---------------------------------------------------------------- device access tokens

    /** Issues an access token of the cabinet for userId (device authorization). */
    public synchronized String issueAuthToken(String userId) {
        String token = mac + ":" + userId;
        if (!authTokens.contains(token)) {
            authTokens.add(token);
        }
        return token;
    }

    public synchronized boolean cancelAuthToken(String userId) {
        return authTokens.remove(mac + ":" + userId);
    }

    public synchronized boolean hasAuthToken(String userId) {
        return authTokens.contains(mac + ":" + userId);
    }

    // ---------------------------------------------------------------- listeners

    public void addListener(Listener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }
}
