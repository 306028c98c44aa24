// Replacement for the uSDK base layer (com.galdarix.uhome.base): the internal result codes. A code
// carries an id, a value (its text, or a server code for custom errors) and a second id.
package com.galdarix.uhome.base.api;

public enum ErrorConst {
    RET_USDK_OK(0, "success"),
    ERR_INTERNAL(-10001, "internal error"),
    ERR_MODULE_UNSTARTED(-10002, "module not started"),
    ERR_USDK_UNSTARTED(-10003, "uSDK not started"),
    ERR_USDK_STARTING(-10004, "uSDK is starting"),
    ERR_USDK_INVALID_PARAM(-10005, "invalid parameter"),
    ERR_USDK_TIMEOUT(-10006, "timeout"),
    ERR_USDK_NOT_SUPPORT(-10007, "not supported"),
    ERR_USDK_RUN_TIME_CONSUMING_OPERATION_ON_MAIN_THREAD(-10008, "time consuming call on the main thread"),
    ERR_USDK_WIFI_NOT_ENABLE(-10009, "wifi not enabled"),
    ERR_USDK_DEVICE_NOT_FOUND(-11001, "device not found"),
    ERR_USDK_DEVICE_NOT_LOCAL(-11002, "device not on the local network"),
    ERR_USDK_DEVICE_IS_BUSY(-11003, "device busy"),
    ERR_USDK_DEVICE_ALREADY_CONNECTED(-11004, "device already connected"),
    ERR_USDK_DEVICE_NOT_CONNECTED(-11005, "device not connected"),
    ERR_USDK_DEVICE_UNSUPPORTED_AUTHORIZE(-11006, "device does not support authorization"),
    ERR_USDK_DEVICE_AUTHORIZE_ERROR(-11007, "device authorization failed"),
    ERR_USDK_DEVICE_SCANNING(-11008, "device scan already running"),
    ERR_USDK_DEVICE_SCANNER_LISTENER_NOT_REGIST(-11009, "device scan listener not set"),
    ERR_USDK_DEVICE_CONFIG_IN_PROGRESS(-12001, "device configuration in progress"),
    ERR_USDK_SMARTCONFIG_BE_CANCELED(-12002, "configuration canceled"),
    ERR_USDK_RECV_ACK_BUT_NOT_FIND_DEVICE(-12003, "configured, but the device was not found"),
    ERR_USDK_SACONFIG_RECV_ACK_BUT_NOT_FIND_DEVICE(-12004, "softap configured, but the device was not found"),
    ERR_USDK_RECV_SOFTAP_ACK_BUT_NETWORK_NOT_SWITCH_TO_CONFIG_SSID(-12005, "softap configured, but the phone is not on the configured network"),
    ERR_USDK_UGW_DEVICE_ADDING(-13001, "smart device being added"),
    ERR_USDK_UGW_DEVICE_ALREADY_ADD(-13002, "smart device already added"),
    ERR_USDK_GATEWAY_IS_CONNECTED(-14001, "gateway already connected with another token"),
    ERR_USDK_CALL_CONNECT_TO_GATEWAY_INTERFACE_FIRST(-14002, "connect to the gateway first"),
    ERR_USDK_REMOTE_DEVICE_DUPLICATE(-14003, "remote device list has duplicates"),
    ERR_USDK_BIND_DEVICE_ERROR(-15001, "bind failed"),
    ERR_USDK_BIND_DEVICE_IS_CANCELED(-15002, "bind canceled"),
    ERR_USDK_BIND_DEVICE_TIMEOUT(-15003, "bind timeout"),
    ERR_USDK_GET_BINDINFO_TIMEOUT(-15004, "bind info timeout"),
    ERR_USDK_DEVICE_IS_IN_BINDING(-15005, "device is being bound"),
    ERR_USDK_DEVICE_IS_NOT_IN_BINDING(-15006, "device is not being bound"),
    ERR_USDK_TRACE_IS_NOT_STARTED(-16001, "trace not started"),
    ERR_USDK_TRACE_NODE_DUPLICATED(-16002, "trace node duplicated");

    private final int defaultId;
    private final String defaultValue;
    private int errorId;
    private String value;
    private int secondErrorId;

    ErrorConst(int id, String value) {
        this.defaultId = id;
        this.defaultValue = value;
        this.errorId = id;
        this.value = value;
    }

    public int getErrorId() {
        return errorId;
    }

    public String getValue() {
        return value;
    }

    public int getSecondErrorId() {
        return secondErrorId;
    }

    public void setSecondErrorId(int secondErrorId) {
        this.secondErrorId = secondErrorId;
    }

    private ErrorConst reset() {
        errorId = defaultId;
        value = defaultValue;
        secondErrorId = 0;
        return this;
    }

    /**
     * The code with this id. An id no code has comes back as ERR_INTERNAL carrying that id, so a
     * native code such as -21103 stays readable.
     */
    public static ErrorConst getErrorConstById(int id) {
        for (ErrorConst e : values()) {
            if (e.defaultId == id) {
                return e.reset();
            }
        }
        return getCustomInternalErrorConst(id);
    }

    /** ERR_INTERNAL carrying the given id. */
    public static ErrorConst getCustomInternalErrorConst(int id) {
        ErrorConst e = ERR_INTERNAL.reset();
        e.errorId = id;
        return e;
    }

    /** The code with this id, its value replaced by the given text (a server code, say "G20908"). */
    public static ErrorConst getCustomErrorConst(int id, String value) {
        ErrorConst e = getErrorConstById(id);
        e.value = value;
        return e;
    }
}
