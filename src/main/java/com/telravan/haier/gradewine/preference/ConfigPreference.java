/*
 * Defines fixed string names as public static final constants, with no state or behaviour; other
 * code refers to these fields instead of repeating the literals, so changing a value changes the
 * name that every such caller uses.
 */
package com.telravan.haier.gradewine.preference;

public class ConfigPreference {
    public static final String CONFIG_FILE_VERSION = "config_file_version";
    public static final String PREFERENCES_USER_EMAIL = "user_email";
    public static final String PREFERENCES_USER_ID = "user_id";
    public static final String PREFERENCES_USER_PASS = "user_pass";
    /**
     * Distinct from PREFERENCES_USER_PASS: the two constants carry different strings, so they name
     * two separate entries.
     */
    public static final String PREFERENCES_PASSWORD = "password";
    public static final String PREFERENCES_GUIDE = "guide";
    public static final String PREFERENCES_AD_IMAGE_NAME = "ad_image_name";

    public static final String PREFERENCES_SEARCH_GUIDE_COUNT = "search_guide_count";
    public static final String PREFERENCES_SEARCH_GUIDE_ACTIVATE = "search_guide_activate";

    public static final String PREFERENCES_ALL_COUNT = "all_count";

    //第一次进入我的酒柜，需要先执行什么动作
    public static final String PREFERENCES_FIRST_SHOW_CELLAR = "first_show_cellar";

    public static final String CAMERA_HELP1 = "help1";
    public static final String CAMERA_HELP2 = "help2";
    public static final String IDONE = "idone";


    public static final String USDKSUCCESS = "usdksuccess";

    //微信是否登录，
    public static final String WXACCESSTOKEN = "wxaccesstoken";
    /**
     * Paired with the token name above; the same token-and-id pairing repeats for the next two
     * groups.
     */
    public static final String WXUID = "wxuid";
    //qq是否登录
    public static final String QQACCESSTOKEN = "qqaccesstoken";
    public static final String QQUID = "qquid";
    //微博是否登录
    public static final String WBACCESSTOKEN = "wbaccesstoken";
    public static final String WBUID = "wbuid";
}
