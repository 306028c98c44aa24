/*
 * Holds string constants for recording whether the user agreed to the privacy policy, along with
 * the titles of the policy documents.
 */
package com.telravan.haier.gradewine.privacy;

public interface UserPrivacyConstatnt {
    String SP_USER_PRIVACY_STATUS = "sp_privacy_status";
    String USER_PRIVACY_WEB_FLAG = "user_privacy_web_flag";
    String USER_PRIVACY_WEB_URL = "user_privacy_web_url";
    /**
     * The two possible consent values; the values stored and compared must match these exact
     * lowercase strings.
     */
    String USER_DISAGREE_PRIVACY = "disagree";
    String USER_AGREE_PRIVACY = "agree";

    String USER_PRIVACY_YINSIQUAN = "示例家电隐私权政策";
    String USER_PRIVACY_REGISTERUSER = "示例注册用户服务条款";
}
