package com.telravan.haier.gradewine.http;

import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.telravan.haier.gradewine.activity.PersonalActivity;
import com.telravan.haier.gradewine.activity.WineDetailActivity;
import com.telravan.haier.gradewine.search.bean.SimilarBean;
import com.telravan.haier.gradewine.util.AppLogger;
import com.telravan.haier.gradewine.util.Xutil3HttpCallback;

import org.apache.http.entity.FileEntity;
import org.xutils.x;

import java.io.File;
import java.io.Serializable;

/**
 * The app's server calls (generation B). Each call goes to the address that system.ini names
 * under its command id (ApiInt). xUtils 2 calls answer through MyRequestCallBack.CallBack with
 * the command id as request code; the xutils3* calls answer through an Xutil3HttpCallback.
 */
public class GradeApi extends BaseHttp {

    // ================= config, boot, version

    /** Asks whether a newer config file set than version exists (ConfigCommandBean). */
    public static void getConfigInfoBean(MyRequestCallBack.CallBack callBack, String version) {
        RequestParams params = kachaParams("config_info");
        params.addBodyParameter("file_version", version);
        post(ApiInt.CONFIG_INFO, params, callBack);
    }

    /** The splash picture for this screen size (BootPicBean). */
    public static void getBootImage(MyRequestCallBack.CallBack callBack, int height, int width) {
        RequestParams params = kachaParams("boot_image");
        params.addBodyParameter("height", String.valueOf(height));
        params.addBodyParameter("width", String.valueOf(width));
        post(ApiInt.BOOT_IMAGE, params, callBack);
    }

    /** The newest app version (VersionBean). */
    public static void appUpData(MyRequestCallBack.CallBack callBack, String appId) {
        post(ApiInt.APP_VERSION, uhomeParams(json("appId", appId, "platform", "android")), callBack);
    }

    // ================= kacha account

    /** Opens the kacha session of a logged-in user (KachaThirdLoginBean). */
    public static void kachaSendUserLogin(MyRequestCallBack.CallBack callBack, String accessToken,
            String userId) {
        RequestParams params = kachaParams("user_login");
        params.addBodyParameter("access_token", accessToken);
        params.addBodyParameter("uhome_user_id", userId);
        post(ApiInt.KACHA_LOGIN, params, callBack);
    }

    /** Opens a guest session for this device, account "AND-" + device id (GuestLoginBean). */
    public static void guestLogin(MyRequestCallBack.CallBack callBack, String account) {
        RequestParams params = kachaParams("guest_login");
        params.addBodyParameter("account", account);
        post(ApiInt.GUEST_LOGIN, params, callBack);
    }

    /** Tells the server the push token of this device. */
    public static void sendXgToken(MyRequestCallBack.CallBack callBack, String token) {
        RequestParams params = kachaParams("push_token");
        params.addBodyParameter("token", token);
        post(ApiInt.PUSH_TOKEN, params, callBack);
    }

    // ================= label recognition and history

    /** Uploads a label photo (UploadImgBean with the search id). */
    public static void kachaSendUploadLabel(MyRequestCallBack.CallBack callBack, String path) {
        RequestParams params = kachaParams("upload_label");
        if (path != null && new File(path).isFile()) {
            params.addBodyParameter("img", new File(path));
        }
        post(ApiInt.UPLOAD_LABEL, params, callBack);
    }

    /** The result of an uploaded label's search (SearchResultBean). */
    public static void kachaSendSearchWine(MyRequestCallBack.CallBack callBack, String searchId) {
        RequestParams params = kachaParams("search_wine");
        params.addBodyParameter("search_id", searchId);
        post(ApiInt.SEARCH_WINE, params, callBack);
    }

    /** One range ("from,to", counted from 1) of the search history (MyKachaBean). */
    public static void sendMyKachaList(MyRequestCallBack.CallBack callBack, String range, String classify) {
        RequestParams params = kachaParams("history_list");
        params.addBodyParameter("range", range);
        params.addBodyParameter("classify", classify == null ? "" : classify);
        post(ApiInt.HISTORY_LIST, params, callBack);
    }

    /** The history entries newer than the count the screen already shows (MyKachaBean). */
    public static void sendHostoryUpdata(MyRequestCallBack.CallBack callBack, String count) {
        RequestParams params = kachaParams("history_update");
        params.addBodyParameter("count", count);
        post(ApiInt.HISTORY_UPDATE, params, callBack);
    }

    /** Deletes a history entry; position comes back as the extra. */
    public static void sendHostroyDelete(MyRequestCallBack.CallBack callBack, String groupId,
            String searchId, String position) {
        RequestParams params = kachaParams("history_delete");
        params.addBodyParameter("group_id", groupId);
        params.addBodyParameter("search_id", searchId);
        post(ApiInt.HISTORY_DELETE, params, callBack, position);
    }

    /** The wines of a ';'-separated id list (MyKachaWineIdBean). */
    public static void sendWineidStr(MyRequestCallBack.CallBack callBack, String wineIds) {
        RequestParams params = kachaParams("wines_by_ids");
        params.addBodyParameter("wineid_str", wineIds);
        post(ApiInt.WINES_BY_IDS, params, callBack);
    }

    // ================= wines, likes, comments, favourites

    private static RequestParams wineParams(String command, String wineId, String sign) {
        RequestParams params = kachaParams(command);
        params.addBodyParameter("wine_id", wineId);
        params.addBodyParameter("sign", sign);
        return params;
    }

    /** A wine's details (WineDetailBean). */
    public static void getWineDetailData(MyRequestCallBack.CallBack callBack, String wineId, String sign) {
        post(ApiInt.WINE_DETAIL, wineParams("wine_detail", wineId, sign), callBack);
    }

    /** Scan count and a range of comments (WineDetailMoreBean); flag comes back as the extra. */
    public static void getWineDetailMore(MyRequestCallBack.CallBack callBack, String wineId, String sign,
            String range, boolean flag) {
        RequestParams params = wineParams("wine_more", wineId, sign);
        params.addBodyParameter("range", range);
        post(ApiInt.WINE_DETAIL_MORE, params, callBack, Boolean.valueOf(flag));
    }

    public static void addWineDetailComment(MyRequestCallBack.CallBack callBack, String wineId,
            String sign, String comment) {
        RequestParams params = wineParams("comment_add", wineId, sign);
        params.addBodyParameter("evaluate", comment);
        post(ApiInt.ADD_COMMENT, params, callBack);
    }

    /** Like count and this user's state (WineLikeBean). */
    public static void getWineLike(MyRequestCallBack.CallBack callBack, String wineId, String sign) {
        post(ApiInt.WINE_LIKE_INFO, wineParams("wine_like_info", wineId, sign), callBack);
    }

    /** state "1" likes the wine, "0" takes the like back. */
    public static void handleWineLike(MyRequestCallBack.CallBack callBack, String wineId, String sign,
            String state) {
        RequestParams params = wineParams("wine_like", wineId, sign);
        params.addBodyParameter("state", state);
        post(ApiInt.WINE_LIKE, params, callBack);
    }

    /** Adds the wine to the favourites (AddCellarCollectBean). */
    public static void addCellarCollect(MyRequestCallBack.CallBack callBack, String wineId, String sign) {
        post(ApiInt.ADD_COLLECT, wineParams("collect_add", wineId, sign), callBack);
    }

    /** Removes a favourite, by its own id or else by the wine; position comes back as the extra. */
    public static void removeWineCollect(MyRequestCallBack.CallBack callBack, String cellarWineId,
            String cellarSign, String wineId, String sign, int position) {
        RequestParams params = wineParams("collect_remove", wineId, sign);
        params.addBodyParameter("cellar_wineid", cellarWineId);
        params.addBodyParameter("cellar_sign", cellarSign);
        post(ApiInt.REMOVE_COLLECT, params, callBack, Integer.valueOf(position));
    }

    /** One range ("from,to") of the favourites (CellarCollectBean). */
    public static void getCellarCollect(MyRequestCallBack.CallBack callBack, String range) {
        RequestParams params = kachaParams("collect_list");
        params.addBodyParameter("range", range);
        post(ApiInt.COLLECT_LIST, params, callBack);
    }

    /** The wine ids of this user's favourites (WineDetailCollectBean), asked by the detail screen. */
    public static void getWineDetailCollect(WineDetailActivity activity) {
        RequestParams params = kachaParams("collect_state");
        Serializable match = activity.getIntent().getSerializableExtra(WineDetailActivity.EXTAR_MATCH);
        if (match instanceof SimilarBean) {
            params.addBodyParameter("wine_id", ((SimilarBean) match).getWine_id());
        }
        post(ApiInt.COLLECT_STATE, params, activity);
    }

    // ================= cabinets

    /** One range of the wines in the cabinet mac (WineCellarCollectBean). */
    public static void getWineCellarCollect(MyRequestCallBack.CallBack callBack, String range, String mac) {
        getWineCellarCollect(callBack, range, mac, null);
    }

    /** As above for a cabinet model; the type comes back as the extra. */
    public static void getWineCellarCollect(MyRequestCallBack.CallBack callBack, String range, String mac,
            String typeIdentifier) {
        RequestParams params = kachaParams("cabinet_wines");
        params.addBodyParameter("range", range);
        params.addBodyParameter("mac", mac);
        params.addBodyParameter("type", typeIdentifier == null ? "" : typeIdentifier);
        post(ApiInt.CABINET_WINES, params, callBack, typeIdentifier);
    }

    /** The slots of a fixed-slot cabinet, capacity entries, empty ones without wine. */
    public static void getGutaiWine(MyRequestCallBack.CallBack callBack, String mac, String capacity) {
        RequestParams params = kachaParams("cabinet_slots");
        params.addBodyParameter("mac", mac);
        params.addBodyParameter("capacity", capacity);
        post(ApiInt.CABINET_SLOTS, params, callBack);
    }

    public static void addWineCabinet(MyRequestCallBack.CallBack callBack, String wineId, String sign,
            String mac, String year) {
        addWineCabinet(callBack, wineId, sign, mac, year, null);
    }

    /** Puts one bottle into the cabinet mac; the type comes back as the extra. */
    public static void addWineCabinet(MyRequestCallBack.CallBack callBack, String wineId, String sign,
            String mac, String year, String typeIdentifier) {
        RequestParams params = wineParams("cabinet_add", wineId, sign);
        params.addBodyParameter("mac", mac);
        params.addBodyParameter("year", year);
        params.addBodyParameter("type", typeIdentifier == null ? "" : typeIdentifier);
        post(ApiInt.CABINET_ADD, params, callBack, typeIdentifier);
    }

    /** Puts one bottle into a slot (counted from 0) of a fixed-slot cabinet. */
    public static void addWineToGutaiCabinet(MyRequestCallBack.CallBack callBack, String wineId,
            String sign, String mac, String year, String position) {
        RequestParams params = wineParams("cabinet_add", wineId, sign);
        params.addBodyParameter("mac", mac);
        params.addBodyParameter("year", year);
        params.addBodyParameter("position", position);
        post(ApiInt.CABINET_ADD, params, callBack);
    }

    /** Marks a bottle opened ("1") or not ("0"). */
    public static void showOpenStatus(MyRequestCallBack.CallBack callBack, String cabinetWineId,
            String mac, String status) {
        RequestParams params = kachaParams("cabinet_open");
        params.addBodyParameter("cabinet_wineid", cabinetWineId);
        params.addBodyParameter("mac", mac);
        params.addBodyParameter("status", status);
        post(ApiInt.CABINET_OPEN, params, callBack);
    }

    /** Takes bottles out of the cabinet: ';'-separated cabinet wine ids, or "All". */
    public static void deleWine(MyRequestCallBack.CallBack callBack, String cabinetWineIds, String mac) {
        RequestParams params = kachaParams("cabinet_delete");
        params.addBodyParameter("cabinet_wineid", cabinetWineIds);
        params.addBodyParameter("mac", mac);
        post(ApiInt.CABINET_DELETE, params, callBack);
    }

    /** Model, name and bottle count of each cabinet of the user (UserDeviceListBean). */
    public static void getUserList(MyRequestCallBack.CallBack callBack, String userId) {
        RequestParams params = kachaParams("cabinet_summary");
        params.addBodyParameter("uhome_user_id", userId);
        post(ApiInt.CABINET_SUMMARY, params, callBack);
    }

    /** Tells the kacha server that a cabinet was bound ("on") or unbound ("off"). */
    public static void orBinding(MyRequestCallBack.CallBack callBack, String userId, String mac,
            String name, String typeIdentifier, String state) {
        RequestParams params = kachaParams("cabinet_binding");
        params.addBodyParameter("uhome_user_id", userId);
        params.addBodyParameter("mac", mac);
        params.addBodyParameter("name", name == null ? "" : name);
        params.addBodyParameter("type", typeIdentifier == null ? "" : typeIdentifier);
        params.addBodyParameter("state", state);
        post(ApiInt.CABINET_BINDING, params, callBack);
    }

    /** Wine classes of a cabinet with screen (WineClassListBean). */
    public static void getWineClassList(MyRequestCallBack.CallBack callBack, String mac,
            String typeIdentifier) {
        RequestParams params = kachaParams("daping_classes");
        params.addBodyParameter("mac", mac);
        params.addBodyParameter("type", typeIdentifier);
        post(ApiInt.DAPING_CLASSES, params, callBack);
    }

    /** Wines of one class (0 = all) of a cabinet with screen (WineListBean). */
    public static void getWineList(MyRequestCallBack.CallBack callBack, String mac, String classId,
            String typeIdentifier) {
        RequestParams params = kachaParams("daping_wines");
        params.addBodyParameter("mac", mac);
        params.addBodyParameter("class_id", classId);
        params.addBodyParameter("type", typeIdentifier);
        post(ApiInt.DAPING_WINES, params, callBack);
    }

    public static void deleteWineInDaping(MyRequestCallBack.CallBack callBack, String mac, int id,
            String typeIdentifier) {
        RequestParams params = kachaParams("daping_delete");
        params.addBodyParameter("mac", mac);
        params.addBodyParameter("id", String.valueOf(id));
        params.addBodyParameter("type", typeIdentifier);
        post(ApiInt.DAPING_DELETE, params, callBack);
    }

    // ================= push settings and messages

    /** status: push on/off; openStatus: open-wine reminder on/off; cycleTime: reminder days. */
    public static void setOpenTime(MyRequestCallBack.CallBack callBack, String status, String openStatus,
            String cycleTime) {
        RequestParams params = kachaParams("push_set");
        params.addBodyParameter("status", status);
        params.addBodyParameter("open_status", openStatus);
        params.addBodyParameter("cycle_time", cycleTime);
        post(ApiInt.PUSH_SET, params, callBack);
    }

    /** The push settings (GetMessageStratu). */
    public static void getOpenTime(MyRequestCallBack.CallBack callBack) {
        post(ApiInt.PUSH_GET, kachaParams("push_get"), callBack);
    }

    public static void getMessageNotif(MyRequestCallBack.CallBack callBack, String page, String size) {
        RequestParams params = kachaParams("message_list");
        params.addBodyParameter("page", page);
        params.addBodyParameter("size", size);
        post(ApiInt.MESSAGE_LIST, params, callBack);
    }

    /** Deletes messages: ';'-separated message ids. */
    public static void deleMessageNotif(MyRequestCallBack.CallBack callBack, String msgIds) {
        RequestParams params = kachaParams("message_delete");
        params.addBodyParameter("msg_id", msgIds);
        post(ApiInt.MESSAGE_DELETE, params, callBack);
    }

    /** Marks all messages read. */
    public static void setreaded(MyRequestCallBack.CallBack callBack) {
        post(ApiInt.MESSAGE_READ, kachaParams("message_read"), callBack);
    }

    public static void getUnreadCount(MyRequestCallBack.CallBack callBack) {
        post(ApiInt.MESSAGE_UNREAD, kachaParams("message_unread"), callBack);
    }

    // ================= feedback, share, error log

    public static void getFeedBack(MyRequestCallBack.CallBack callBack, String userId, int page, int size) {
        RequestParams params = kachaParams("feedback_list");
        params.addBodyParameter("uhome_user_id", userId);
        params.addBodyParameter("page", String.valueOf(page));
        params.addBodyParameter("size", String.valueOf(size));
        post(ApiInt.FEEDBACK_LIST, params, callBack);
    }

    public static void sendFeedBack(MyRequestCallBack.CallBack callBack, String userId, String content) {
        RequestParams params = kachaParams("feedback_send");
        params.addBodyParameter("uhome_user_id", userId);
        params.addBodyParameter("content", content);
        post(ApiInt.FEEDBACK_SEND, params, callBack);
    }

    /** Counts a share of url on a platform. */
    public static void sharenumber(MyRequestCallBack.CallBack callBack, String url, String platform) {
        RequestParams params = kachaParams("share_count");
        params.addBodyParameter("url", url);
        params.addBodyParameter("platform", platform);
        post(ApiInt.SHARE_COUNT, params, callBack);
    }

    public static void sendErrLog(MyRequestCallBack.CallBack callBack, String model, String osVersion,
            String where, String line, String message) {
        RequestParams params = kachaParams("error_log");
        params.addBodyParameter("model", model);
        params.addBodyParameter("os_version", osVersion);
        params.addBodyParameter("where", where);
        params.addBodyParameter("line", line);
        params.addBodyParameter("message", message);
        post(ApiInt.ERROR_LOG, params, callBack);
    }

    // ================= uHome account (older login API)

    /** Phone/e-mail and password login (UserLoginBean, token in the accessToken header). */
    public static void sendUserLogin(MyRequestCallBack.CallBack callBack, String loginId, String password,
            int accType, int loginType) {
        post(ApiInt.UHOME_LOGIN, uhomeParams(json("loginId", loginId, "password", password,
                "accType", accType, "loginType", loginType)), callBack);
    }

    /** Social login of the older API: type 1 QQ, 2 WeChat, 3 Weibo (UserLoginBean). */
    public static void sendthirdUserLogin(MyRequestCallBack.CallBack callBack, String uid, int type,
            String thirdAppId, String token, int loginType) {
        post(ApiInt.THIRD_LOGIN, uhomeParams(json("loginId", uid, "accType", type, "thirdAppId", thirdAppId,
                "thirdAccessToken", token, "loginType", loginType)), callBack);
    }

    public static void sendUserLogout(MyRequestCallBack.CallBack callBack) {
        post(ApiInt.UHOME_LOGOUT, uhomeParams(json("userId", app() == null ? "" : app().getUserid())),
                callBack);
    }

    /** Sends an SMS code to activate an account (SmsCodeApllyBean with transactionId). */
    public static void sendSmsCodeApply(MyRequestCallBack.CallBack callBack, String phone, int validateType,
            int sendTo, String account, int validateScene) {
        post(ApiInt.SMS_APPLY, uhomeParams(json("phone", phone, "validateType", validateType,
                "sendTo", sendTo, "loginName", account, "validateScene", validateScene)), callBack);
    }

    /** Checks the SMS code of a transaction; a right code activates the account. */
    public static void sendSmsCodeVerify(MyRequestCallBack.CallBack callBack, String code, String phone,
            int validateType, int sendTo, int validateScene, String transactionId) {
        post(ApiInt.SMS_VERIFY, uhomeParams(json("uvc", code, "phone", phone, "validateType", validateType,
                "sendTo", sendTo, "validateScene", validateScene, "transactionId", transactionId)), callBack);
    }

    /** The user's profile: user-center form (NewApiBaseUserInfoBean) or uHome form (UserInformationBean). */
    public static void getUserInformation(MyRequestCallBack.CallBack callBack, String userId) {
        if (com.telravan.haier.gradewine.util.BuildConfig.isNewLoginApi) {
            RequestParams params = new RequestParams();
            params.addHeader("Authorization", "Bearer " + (app() == null ? "" : app().getAccessToken()));
            params.addQueryStringParameter("uhome_user_id", userId);
            send(HttpMethod.GET, ApiInt.UC_USER_INFO, params, callBack, null);
        } else {
            post(ApiInt.USER_INFO, uhomeParams(json("userId", userId)), callBack);
        }
    }

    /** Changes one profile field (key e.g. nickName, gender, birthday, address, avatarUrl). */
    public static void setUserInformation(MyRequestCallBack.CallBack callBack, String userId, String key,
            String value) {
        post(ApiInt.USER_UPDATE, uhomeParams(json("userId", userId, key, value)), callBack);
    }

    /** Asks for an upload address for a picture; the file path comes back as the extra. */
    public static void applyResource(MyRequestCallBack.CallBack callBack, String userId, String path) {
        File file = path == null ? null : new File(path);
        post(ApiInt.APPLY_RESOURCE, uhomeParams(json("userId", userId,
                "fileName", file == null ? "" : file.getName(),
                "size", file == null ? 0 : file.length(), "type", "avatar")), callBack, path);
    }

    /**
     * Sends the picture to the upload address (PUT); the status code ("201" when stored) then goes
     * to activity.sendResId.
     */
    public static void upLoadFile(final PersonalActivity activity, String uri, String path) {
        if (TextUtils.isEmpty(uri) || path == null || !new File(path).isFile()) {
            AppLogger.e("upLoadFile: nothing to send for " + path);
            return;
        }
        RequestParams params = uhomeParams(null);
        params.setBodyEntity(new FileEntity(new File(path), "image/jpeg"));
        HTTP.send(HttpMethod.PUT, uri, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                activity.sendResId(String.valueOf(responseInfo.getStatusCode()));
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                activity.onFailure(error, msg, ApiInt.UPLOAD_RESOURCE, null);
            }
        });
    }

    // ================= uHome devices

    /** The devices bound to the user (DevicesListBean). */
    public static void getUserDevice(MyRequestCallBack.CallBack callBack, String userId) {
        post(ApiInt.DEVICE_LIST, uhomeParams(json("userId", userId)), callBack);
    }

    /** The device gateway address for this user (UserGatewBean). */
    public static void getUserGateway(MyRequestCallBack.CallBack callBack, String userId, String appId,
            String usdkVersion, String deviceModel, String androidVersion) {
        post(ApiInt.USER_GATEWAY, uhomeParams(json("userId", userId, "appId", appId,
                "usdkVer", usdkVersion, "phoneModel", deviceModel, "osVer", androidVersion)), callBack);
    }

    public static void unbindDevice(MyRequestCallBack.CallBack callBack, String userId, String mac) {
        post(ApiInt.DEVICE_UNBIND, uhomeParams(json("userId", userId, "mac", mac)), callBack);
    }

    public static void renameDevice(MyRequestCallBack.CallBack callBack, String userId, String mac,
            String name) {
        post(ApiInt.DEVICE_RENAME, uhomeParams(json("userId", userId, "mac", mac, "name", name)), callBack);
    }

    /** Sets a device's city (area id) and position. */
    public static void setDeviceAddress(MyRequestCallBack.CallBack callBack, String areaId, String latitude,
            String longitude, String mac) {
        post(ApiInt.DEVICE_LOCATION, uhomeParams(json("userId", app() == null ? "" : app().getUserid(),
                "mac", mac, "cityCode", areaId, "latitude", latitude, "longitude", longitude)), callBack);
    }

    // ================= user center (login API of isNewLoginApi)

    /** The app's own token of the user center (AppAccessTokenBean). */
    public static void getAppAccess_token(MyRequestCallBack.CallBack callBack) {
        RequestParams params = ucParams2();
        params.addBodyParameter("grant_type", "client_credentials");
        post(ApiInt.UC_APP_TOKEN, params, callBack);
    }

    /** Phone and password login through xUtils 2 (UserCenterLoginBean). */
    public static void loginByUsernameAndPsw(MyRequestCallBack.CallBack callBack, String username,
            String password) {
        RequestParams params = ucParams2();
        params.addBodyParameter("grant_type", "password");
        params.addBodyParameter("username", username);
        params.addBodyParameter("password", password);
        post(ApiInt.UC_LOGIN, params, callBack);
    }

    /** Phone and password login, with the captcha when the server asked for one. */
    public static void xutils3LoginByUsernameAndPsw(String username, String password, String captchaToken,
            String captcha, Xutil3HttpCallback<String> callback) {
        org.xutils.http.RequestParams params = ucParams(ApiInt.UC_LOGIN);
        params.addBodyParameter("grant_type", "password");
        params.addBodyParameter("username", username);
        params.addBodyParameter("password", password);
        params.addBodyParameter("captcha_token", captchaToken == null ? "" : captchaToken);
        params.addBodyParameter("captcha", captcha == null ? "" : captcha);
        x.http().post(params, callback);
    }

    /** A new captcha picture (UserCenterLoginBean captcha_token and captcha_image). */
    public static void refreshCaptchaImg(MyRequestCallBack.CallBack callBack) {
        post(ApiInt.UC_CAPTCHA, ucParams2(), callBack);
    }

    /** Login with a QQ / WeChat / Weibo token; error social_connection_null when no phone is bound yet. */
    public static void xutils3RefreshSocialLogin(String socialType, String socialId, String socialToken,
            String socialExtra, Xutil3HttpCallback<String> callback) {
        org.xutils.http.RequestParams params = ucParams(ApiInt.UC_SOCIAL_LOGIN);
        params.addBodyParameter("social_type", socialType);
        params.addBodyParameter("social_id", socialId);
        params.addBodyParameter("social_token", socialToken);
        params.addBodyParameter("social_extra", socialExtra == null ? "" : socialExtra);
        x.http().post(params, callback);
    }

    /** Binds a social login to a phone (SMS code checked) and logs in. */
    public static void xutils3BindSocialLogin(String socialType, String socialId, String socialToken,
            String socialExtra, String phone, String verificationCode, Xutil3HttpCallback<String> callback) {
        org.xutils.http.RequestParams params = ucParams(ApiInt.UC_SOCIAL_BIND);
        params.addBodyParameter("social_type", socialType);
        params.addBodyParameter("social_id", socialId);
        params.addBodyParameter("social_token", socialToken);
        params.addBodyParameter("social_extra", socialExtra == null ? "" : socialExtra);
        params.addBodyParameter("phone_number", phone);
        params.addBodyParameter("verification_code", verificationCode);
        x.http().post(params, callback);
    }

    /** Whether the phone number is still free ({"available":true|false}). */
    public static void xutils3CheckoutUserName(String phone, Xutil3HttpCallback<String> callback) {
        org.xutils.http.RequestParams params = ucParams(ApiInt.UC_CHECK_NAME);
        params.addBodyParameter("username", phone);
        x.http().post(params, callback);
    }

    public static void xutils3RegistByPhoneNum(String phone, String password, String verificationCode,
            Xutil3HttpCallback<String> callback) {
        org.xutils.http.RequestParams params = ucParams(ApiInt.UC_REGISTER);
        params.addBodyParameter("phone_number", phone);
        params.addBodyParameter("password", password);
        params.addBodyParameter("verification_code", verificationCode);
        x.http().post(params, callback);
    }

    /** Registration through xUtils 2 (RequestVerificationCodeBean). */
    public static void registByPhoneNum(MyRequestCallBack.CallBack callBack, String phone, String password,
            String verificationCode) {
        RequestParams params = ucParams2();
        params.addBodyParameter("phone_number", phone);
        params.addBodyParameter("password", password);
        params.addBodyParameter("verification_code", verificationCode);
        post(ApiInt.UC_REGISTER, params, callBack);
    }

    /** SMS code for registering a new phone number (RequestVerificationCodeBean). */
    public static void requestVerificationCode(MyRequestCallBack.CallBack callBack, String phone) {
        RequestParams params = ucParams2();
        params.addBodyParameter("phone_number", phone);
        params.addBodyParameter("purpose", "register");
        post(ApiInt.UC_SMS_CODE, params, callBack);
    }

    /** SMS code for binding a social login to a phone number. */
    public static void requestVerificationCodeForBind(MyRequestCallBack.CallBack callBack, String phone) {
        RequestParams params = ucParams2();
        params.addBodyParameter("phone_number", phone);
        params.addBodyParameter("purpose", "bind");
        post(ApiInt.UC_SMS_CODE, params, callBack);
    }

    /** Binds a configured device to the logged-in user (GradeBean). */
    public static void xutils3BindDevice(String deviceId, String deviceName, String deviceInfo,
            Xutil3HttpCallback<String> callback) {
        org.xutils.http.RequestParams params = ucParams(ApiInt.UC_BIND_DEVICE);
        params.setHeader("Authorization", "Bearer " + (app() == null ? "" : app().getAccessToken()));
        params.addBodyParameter("uhome_user_id", app() == null ? "" : app().getUserid());
        params.addBodyParameter("device_id", deviceId);
        params.addBodyParameter("device_name", deviceName == null ? "" : deviceName);
        params.addBodyParameter("bind_info", deviceInfo == null ? "" : deviceInfo);
        x.http().post(params, callback);
    }
}
