/*
 * Holds the shared names and fixed values for the privacy flow; as interface fields they are
 * implicitly public static final. The stored status is one of the agree or disagree strings, and
 * the two title strings travel as the web page flag chosen by BasePrivacyDialog.
 */
package com.telravan.haier.gradewine.privacy;

public interface UserPrivacyConstants {

    String SP_USER_PRIVACY_STATUS = "sp_privacy_status";
    String USER_PRIVACY_WEB_URL = "user_privacy_web_url";
    String USER_PRIVACY_WEB_FLAG = "user_privacy_web_flag";
    String USER_PRIVACY_YINSIQUAN = "海尔家电隐私权政策";
    String USER_PRIVACY_JIADIANYINSI_URL = "http://account.example/html/privacypolicy.html";
    String USER_PRIVACY_REGISTER_USER_URL = "http://account.example/html/terms-service-registered-users.html";
    String USER_PRIVACY_REGISTERUSER = "海尔注册用户服务条款";
    String USER_AGREE_PRIVACY = "agree";
    String USER_DISAGREE_PRIVACY = "disagree";
    String FORCE_SHOW_USER_PRIVACY_FLAG = "force_user_privacy_flag";
    String FORCE_SHOW_USER_PRIVACY_INVOKE_VALUE = "force_user_privacy_invoke";
    String FORCE_SHOW_USER_PRIVACY_NOINVOKE_VALUE = "force_user_privacy_noinvoke";
    boolean FORCE_SHOW_USER_PRIVACY = false;
    String SP_CANCEL_FORCE_STATUS = "force_privacy_status";
    boolean SP_TRUE_CANCEL = true;

    boolean SP_FALSE_CANCEL = false;


}
