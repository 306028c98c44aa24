package com.telravan.haier.gradewine.http;

import com.telravan.haier.gradewine.util.SysConfig;

/**
 * Request codes of the GradeApi calls. Each code is also the command id under which
 * system.ini names the call's address (SysConfig.getSysCmdUrl), and it comes back to the
 * caller's MyRequestCallBack.CallBack as the int argument.
 */
public class ApiInt {

    /** Address of the retrieve-password page (share id 108 of system.ini). */
    public static final String RETRIEVE_PASSWORD = retrievePasswordUrl();

    // config, boot, download
    public static final int CONFIG_INFO = 1;
    public static final int DOWNLOAD_FILE = 2;
    public static final int WINE_DETAIL = 3;
    public static final int BOOT_IMAGE = 1052;

    // kacha account and label search
    public static final int KACHA_LOGIN = 1003;
    public static final int GUEST_LOGIN = 1004;
    public static final int UPLOAD_LABEL = 1015;
    public static final int SEARCH_WINE = 1016;

    // wines, favourites, comments, likes, history
    public static final int ADD_COLLECT = 1018;
    public static final int WINE_DETAIL_MORE = 1019;
    public static final int ADD_COMMENT = 1020;
    public static final int COLLECT_LIST = 1031;
    public static final int REMOVE_COLLECT = 1037;
    public static final int COLLECT_STATE = 1049;
    public static final int FEEDBACK_LIST = 1061;
    public static final int FEEDBACK_SEND = 1062;
    public static final int WINE_LIKE = 2100;
    public static final int WINE_LIKE_INFO = 2101;
    public static final int HISTORY_LIST = 2107;
    public static final int HISTORY_UPDATE = 2108;
    public static final int HISTORY_DELETE = 2109;
    public static final int WINES_BY_IDS = 2113;

    // cabinets and push settings
    public static final int CABINET_WINES = 4001;
    public static final int CABINET_ADD = 4002;
    public static final int CABINET_OPEN = 4003;
    public static final int CABINET_DELETE = 4004;
    public static final int CABINET_SUMMARY = 4005;
    public static final int CABINET_BINDING = 4006;
    public static final int PUSH_SET = 4007;
    public static final int PUSH_GET = 4008;
    public static final int CABINET_SLOTS = 4009;

    // messages, push token, share, error log
    public static final int MESSAGE_LIST = 5001;
    public static final int MESSAGE_DELETE = 5002;
    public static final int MESSAGE_READ = 5003;
    public static final int MESSAGE_UNREAD = 5004;
    public static final int PUSH_TOKEN = 5005;
    public static final int SHARE_COUNT = 5006;
    public static final int ERROR_LOG = 5007;

    // uHome account and devices
    public static final int UHOME_LOGIN = 10000;
    public static final int SMS_APPLY = 10001;
    public static final int SMS_VERIFY = 10003;
    public static final int USER_INFO = 10101;
    public static final int USER_UPDATE = 10103;
    public static final int APP_VERSION = 10105;
    public static final int APPLY_RESOURCE = 10106;
    public static final int UPLOAD_RESOURCE = 10107;
    public static final int THIRD_LOGIN = 10108;
    public static final int UHOME_LOGOUT = 10109;
    public static final int DEVICE_LIST = 10205;
    public static final int USER_GATEWAY = 10206;
    public static final int DEVICE_UNBIND = 10207;
    public static final int DEVICE_RENAME = 10208;
    public static final int DEVICE_LOCATION = 10210;

    // user center (new login API)
    public static final int UC_LOGIN = 15000;
    public static final int UC_SOCIAL_LOGIN = 15001;
    public static final int UC_USER_INFO = 15002;
    public static final int UC_CHECK_NAME = 15003;
    public static final int UC_SOCIAL_BIND = 15004;
    public static final int UC_REGISTER = 15005;
    public static final int UC_BIND_DEVICE = 15006;
    public static final int UC_SMS_CODE = 15007;
    public static final int UC_CAPTCHA = 15008;
    public static final int UC_APP_TOKEN = 15009;

    // cabinet with screen (jc310)
    public static final int DAPING_CLASSES = 300001;
    public static final int DAPING_WINES = 300002;
    public static final int DAPING_DELETE = 300003;

    private static String retrievePasswordUrl() {
        String url = null;
        try {
            url = SysConfig.getDomainIdUrl("108");
        } catch (RuntimeException e) {
            // no config files yet (app files folder unknown)
        }
        return url != null ? url : BaseHttp.getServer() + "/uc/page/retrieve";
    }
}
