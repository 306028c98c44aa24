/*
 * Wraps each backend call the app makes as a method that returns the response body as a string.
 * Each method takes a fresh ParameterList from this object's NormalHttpClient, fills in shared
 * headers through one of the build methods, adds a body or query values where needed, and sends a
 * POST, GET or PUT to a URL assembled from the static prefixes below. The common headers carry the
 * app identity, a device clientId and the access token held in AppContext. getLoginRequest writes
 * that token back from the login response's headers, so later requests built with
 * buildCommonParameters carry it. The static URL fields are computed once, when the class
 * initialises, from the gradewine.server system property.
 */
package com.telravan.haier.gradewine.net;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.google.gson.Gson;
import com.iss.httpclient.NormalHttpClient;
import com.iss.httpclient.core.HttpRequestException;
import com.iss.httpclient.core.HttpResponse;
import com.iss.httpclient.core.ParameterList;
import com.iss.utils.LogUtil;
import com.telravan.haier.gradewine.AppContext;
import com.telravan.haier.gradewine.bean.UserLoginBean;
import com.telravan.haier.gradewine.bean.request.GetVerificationRequest;
import com.telravan.haier.gradewine.bean.request.PMSBeanRequest;
import com.telravan.haier.gradewine.bean.request.TestVerificationRequest;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance owns its own client and Gson. Instances share state only through the static URL
 * fields and the access token kept in AppContext.
 */
public class IssRequest {

	/** Address of a service: the setting gradewine.server (the local server stand-in by default) and a path. */
	public static String base(String path) {
		return System.getProperty("gradewine.server", "http://127.0.0.1:18080") + path;
	}

	public static String sdkClound = base(""); // the setting, as the three below
	
	public static String uhome = base("");
	
	public static String uhome1 = base("");
	
	public static String main_domain=base("");

	/**
	 * getPMSRequest appends the application id and "/assignAdapter" to this prefix.
	 */
	public static String url_pms = sdkClound + "/pms/aas/";

	public static String url_wineDetail_base = main_domain + "/appwine";

	
	/**
	 * The login and logout endpoints both live under uhome. Both getLoginRequest and
	 * getFirLoginRequest post to denglu.
	 */
	private static String denglu = uhome + "/security/userlogin";
	private static String url_LoginOut = uhome + "/security/userlogout";

	/**
	 * url_common and url_messageBase resolve to the same string. url_common serves the user,
	 * verification-code, resource and device calls.
	 */
	private static String url_common = uhome1 + "/commonapp";
	private static String url_messageBase= uhome1 + "/commonapp";
	
	
	
	/**
	 * URLs ending in "=" expect the caller to append the raw value directly; nothing in this class
	 * encodes it.
	 */
	public static String url_winter_list = url_wineDetail_base+"/m/appmerchantlist?goodsId=";
	
	public static String url_winter_detail = url_wineDetail_base+"/m/appmerchant?merchantId=";
	
	public static String url_host_city = url_wineDetail_base+"/m/hotappcity";
	
	public static String url_province_list = url_wineDetail_base+"/m/appprovince";
	
	public static String url_city_list = url_wineDetail_base+"/m/appcitybyproid?id=";
	/**
	 * getMessage fills the three %s slots in the order userId, appId, messageIds, which differs
	 * from its own parameter order.
	 */
	public static String url_message_list = url_messageBase+"/users/%s/originalMessages?appId=%s&messageIds=%s&type=M";
	
	public static String url_browsedwine_list = url_wineDetail_base+"/m/appgoodsseequery?appid=";
	
	public static String url_delete_browsedwine = url_wineDetail_base+"/m/appgoodsseedel?ids=";
	
	public static String url_delete_lovewine =  url_wineDetail_base+"/m/appstowdel?ids=";
	
	/**
	 * The slots are appId then goodsId; deleteFavoriteMyLoveWine fills the appId slot with its
	 * userId argument.
	 */
	public static String url_delete_favoritelovewine =  url_wineDetail_base+"/m/appstowRm?appId=%s&goodsId=%s";
	
	/**
	 * postBrowsedWine fills the appid slot with userId and the goodsid slot with wineId.
	 */
	public static String url_post_browsedwine = url_wineDetail_base+"/m/appgoodsseeadd?appid=%s&goodsid=%s";
	
	private static String url_wineDetail = url_wineDetail_base+"/m/appgoods?id=";
	
	private static String url_Antifake=url_wineDetail_base +"/m/appgoodsFW?id=";
	
	private static String url_Collocation=url_wineDetail_base+"/m/appgoodsCJDP?id=";
	
	/**
	 * These two fields hold only the base, so addFavoriteRequest and the wine-cabinet query and
	 * delete methods append their own path and query string.
	 */
	private static String url_addFavorite = url_wineDetail_base;
	
	/**
	 * The slots are filled in the order goodId, appId, type, matching the argument order of
	 * addWineCabinetRequest.
	 */
	private static String url_addWineCabinet = url_wineDetail_base + "/m/winecabinetgoodsave?goodId=%s&appId=%s&type=%s";
	
	/**
	 * Same slot order as the add URL; updateWineCabinetRequest fills it in the same way.
	 */
	private static String url_updateWineCabinet = url_wineDetail_base + "/m/winecabinetgoodsEdit?goodId=%s&appId=%s&type=%s";
	
	private static String url_QueryWineCabinet = url_wineDetail_base;
	
	/**
	 * This is the only endpoint called without the common headers; see
	 * getQueryWineKaChaDetailInfoRequest.
	 */
	private static String url_jiukachaDetails = base("/search_wineinfo.php"); // label service, same setting

	private static String url_Home=url_wineDetail_base+"/m/appHomePage";
	
	private static String url_Vintage=url_wineDetail_base+"/m/appchateaulist?page=";
	
	private static String url_WineManorDetails=url_wineDetail_base+"/m/appchateau?id=";
	
	private static String url_BrandDetails=url_wineDetail_base+"/m/appBrandDetail?id=";
	
	private static String url_Agreement=url_wineDetail_base+"/m/appAgreement";//协议
	
	private static String url_News=url_wineDetail_base+"/m/appnewsList?page=";//资讯
	
	private static String url_Welcome=url_wineDetail_base+"/m/appFlashPicAction?type=android&picSize=p";//欢迎图片
	
	private static String url_startLogo = url_wineDetail_base+"/m/appLogo?type=android";//启动图片
	
	/**
	 * getQueryPhone fills appId with its useid argument and phoneNumber with phone, and sends no
	 * body.
	 */
	private static String url_Phone=url_wineDetail_base+"/m/saveappuservali?type=android&appId=%s&phoneNumber=%s";//短信验证码
	
	private static String url_profess=url_wineDetail_base+"/m/appzypjList?page=";//专业品鉴
	
	private static String url_experience=url_wineDetail_base+"/m/apppjxdList?page=";//品酒心得
	
	/**
	 * These detail URLs take appId first, then id; the callers pass useid before id even where
	 * their parameters are declared the other way round.
	 */
	private static String url_NewsDetails=url_wineDetail_base+"/m/appnews?appId=%s&id=%s";//资讯详情
	
	private static String url_ProfessionalDetails=url_wineDetail_base+"/m/appzypj?appId=%s&id=%s";//专业品鉴详情
	
	private static String url_ExperienceDetails=url_wineDetail_base+"/m/apppjxd?appId=%s&id=%s";//品酒心得详情
	
	/**
	 * The search name is placed into the URL by String.format without encoding;
	 * getQuerySearchRequest sends it as a GET.
	 */
	private static String url_Search=url_wineDetail_base+"/m/appgoodssearch?name=%s&appId=%s";//搜索

	private static String url_Whiteboard=url_wineDetail_base+"/m/appwhiteboardList?appId=%s";//意见反馈列表
	
	private static String url_SearchRecommend=url_wineDetail_base+"/m/appgoodssearchTJ";
	
	/**
	 * getFeedbackRecommendRequest appends the content, then subject, userName and a fixed
	 * type=android, all by string concatenation.
	 */
	private static String url_Feedback=url_wineDetail_base+"/m/appUserFeedback?content=";//意见反馈
	
	private static String url_Appupgrade=url_wineDetail_base+"/m/appupgrade?type=";//app升级
	
	private static String url_Help=url_wineDetail_base+"/m/apphelplist";//帮助列表
	
	private static String url_Appedition=url_wineDetail_base+"/m/appedition?type=";//新功能介绍
	
	/**
	 * The page slot is filled with String.valueOf of an int page number.
	 */
	private static String url_Mywine=url_wineDetail_base+"/m/appstowquery?appId=%s&page=%s";//我的收藏列表
	
	private static String url_Brand=url_wineDetail_base+"/m/appbrandList?page=";//品牌列表
	
	private static String url_Settled=url_wineDetail_base+"/m/seeAdminCompany";//入驻列表
	
	/**
	 * getBrandCode fills codekey with its code argument and appId with useid.
	 */
	private static String url_Sao=url_wineDetail_base+"/m/appscanwine?codekey=%s&appId=%s";//扫一扫
	
	/**
	 * Every request method calls newParams on this client, so each call builds its own parameter
	 * list rather than reusing one.
	 */
	private NormalHttpClient mClient = new NormalHttpClient();
	/**
	 * Used only to look up the telephony and Wi-Fi system services when the clientId header is
	 * built.
	 */
	protected Context mContext;
	/**
	 * Passed to the request beans' toJSON methods to serialise them into request bodies.
	 */
	private Gson mGson;

	public IssRequest(Context context) {
		mContext = context;
		mGson = new Gson();
	}

	private String encode;

	/**
	 * 登录请求，并保存返回的accessToken
	 */
	public String getLoginRequest(UserLoginBean loginRequest)
			throws HttpRequestException {
		// The request is built with the full common header set, so the current token from
		// AppContext is sent even on login.
		ParameterList params = mClient.newParams();
		params = buildCommonParameters(params);
		// The JSON text is added as an unnamed string parameter, the form every JSON-sending
		// method here uses.
		params.add(new ParameterList.StringParameter("", loginRequest.toJSON(mGson)));
		HttpResponse response = mClient.post(denglu, params,false);
		
		Log.i("info", "getLoginRequest  == " + response.getBodyAsString());
		// The headers are read after the call returns, so a token from this response only reaches
		// requests built afterwards.
		Map<String, List<String>> header = response.getHeaders();
		getHeadher(header);
		return response.getBodyAsString();
	}
	/**
	 * 从header中获取accessToken并保存
	 */
	public void getHeadher(Map<String, List<String>> header ){
		// If the header map is null, nothing is stored and the previous token stays in AppContext.
		if(null!=header){
			List<String> tokenValues = header.get("accessToken");
			// List.toString wraps the values in brackets. A single value abc becomes "[abc]",
			// which is stored as "abc". Two values a and b would store "a, b", and an empty list
			// stores the empty string.
			String token = tokenValues == null ? null : tokenValues.toString();
			if (token != null&&!token.equals("")) {
				// 去掉列表toString()产生的方括号
				String saveStr = token.substring(1, token.length() - 1);
				// Stored globally. buildCommonParameters reads it back through
				// AppContext.getAccessToken for every later request.
				AppContext.setAccessToken(saveStr);
			}
		}
	}
	/**
	 * 构建参数
	 */
	@SuppressWarnings("deprecation")
	public ParameterList buildCommonParameters(ParameterList params) {
		// A null list gets no headers. It is still logged and is returned as null.
		if (params != null) {
			params.add(new ParameterList.HeaderParameter("appId", AppContext.APP_ID));
			params.add(new ParameterList.HeaderParameter("appKey", AppContext.APP_KEY));
			params.add(new ParameterList.HeaderParameter("appVersion",AppContext.APP_VERSION));
			// The token is whatever getHeadher last stored, or AppContext's initial value before
			// any login.
			params.add(new ParameterList.HeaderParameter("accessToken",	AppContext.getAccessToken()));
			params.add(new ParameterList.HeaderParameter("Content-Type", "application/json; charset=utf-8"));
			// getDeviceId is deprecated on Android, which is what the SuppressWarnings on this
			// method covers.
			TelephonyManager phoneMgr = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
			// 获得IMEI
			String imei = phoneMgr.getDeviceId();
			String macAddress = null;
			WifiManager wifiMgr = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE); // 取得WifiManager对象
			// When the Wi-Fi manager or its connection info is null, macAddress stays null.
			// Concatenation then yields, for example, "123-null" for device id 123.
			WifiInfo wifiInfo = wifiMgr == null ? null : wifiMgr.getConnectionInfo();
			if (wifiInfo != null) {
				macAddress = wifiInfo.getMacAddress();
			} 
			// The clientId is the device id and the Wi-Fi MAC joined by a hyphen. All three build
			// methods that add clientId compute it the same way.
			params.add(new ParameterList.HeaderParameter("clientId", imei+"-"+macAddress));
			Log.i("info", "dddddd"+imei+"-"+macAddress);
		}
		// This log runs whether or not params was null.
		Log.i("info", 
				"head===appId:" + AppContext.APP_ID
						+ ",appVersion:"
						+ AppContext.APP_VERSION);
		return params;
	}
	/**
	 * 构建参数（gzip）
	 */
	@SuppressWarnings("deprecation")
	public ParameterList buildCommonParameters111(ParameterList params) {
		// Matches buildCommonParameters header for header, except that it asks for a gzip-encoded
		// response through Accept-Encoding and sets no Content-Type.
		if (params != null) {
			params.add(new ParameterList.HeaderParameter("appId", AppContext.APP_ID));
			params.add(new ParameterList.HeaderParameter("appKey", AppContext.APP_KEY));
			params.add(new ParameterList.HeaderParameter("appVersion",AppContext.APP_VERSION));
			params.add(new ParameterList.HeaderParameter("accessToken",	AppContext.getAccessToken()));
			params.add(new ParameterList.HeaderParameter("Accept-Encoding", "gzip"));
			TelephonyManager phoneMgr = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
			// 获得IMEI
			String imei = phoneMgr.getDeviceId();
			String macAddress = null;
			WifiManager wifiMgr = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE); // 取得WifiManager对象
			WifiInfo wifiInfo = wifiMgr == null ? null : wifiMgr.getConnectionInfo();
			if (wifiInfo != null) {
				macAddress = wifiInfo.getMacAddress();
			}
			params.add(new ParameterList.HeaderParameter("clientId", imei+"-"+macAddress));
			Log.i("info", "dddddd"+imei+"-"+macAddress);
			
		}
		Log.i("info", 
				"head===appId:" + AppContext.APP_ID
						+ ",appVersion:"
						+ AppContext.APP_VERSION);
		return params;
	}
	
	/**
	 * 构建消息参数
	 */
	@SuppressWarnings("deprecation")
	public ParameterList buildCommonParametersMessage(ParameterList params) {
		// Unlike the other builders, this one sends no appKey, appVersion or accessToken.
		// getMessageList relies on it instead of buildCommonParameters.
		if (params != null) {
			params.add(new ParameterList.HeaderParameter("appId", AppContext.APP_ID));
			params.add(new ParameterList.HeaderParameter("type", "H"));
			// The paging values are fixed: 30 items starting at offset 1. They are sent as
			// headers, not as query parameters.
			params.add(new ParameterList.HeaderParameter("max", "30"));
			params.add(new ParameterList.HeaderParameter("offset", "1"));
			params.add(new ParameterList.HeaderParameter("Content-Type", "application/json; charset=utf-8"));
			TelephonyManager phoneMgr = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
			// 获得IMEI
			String imei = phoneMgr.getDeviceId();
			String macAddress = null;
			WifiManager wifiMgr = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE); // 取得WifiManager对象
			WifiInfo wifiInfo = wifiMgr == null ? null : wifiMgr.getConnectionInfo();
			if (wifiInfo != null) {
				macAddress = wifiInfo.getMacAddress();
			}
			params.add(new ParameterList.HeaderParameter("clientId", imei+"-"+macAddress));
			Log.i("info", "dddddd"+imei+"-"+macAddress);
			
		}
		Log.i("info", 
				"head===appId:" + AppContext.APP_ID
						+ ",appVersion:"
						+ AppContext.APP_VERSION);
		return params;
	}

	/**
	 * 构建参数上传头像
	 * 
	 * @throws Exception
	 */
	public ParameterList AvatarbuildCommonParameters(ParameterList params)
			throws Exception {
		// This builder adds only an Authorization header and the JSON content type: no app
		// identity, token or clientId. The avatar uploads use it.
		if (params != null) {
			String name = "YOUR_USERNAME";
			String password = "YOUR_PASSWORD";
			// The bytes are taken in the platform default charset and decoded as UTF-8; for ASCII
			// names the text is unchanged. This constructor declares UnsupportedEncodingException,
			// which the broad throws clause covers.
			String uname = new String(name.getBytes(), "UTF-8");
			String upass = new String(password.getBytes(), "UTF-8");
			// With name u and password p the token reads "Basic u:p". The whole string, prefix
			// included, is passed to AppContext.encryptBASE64.
			String token = "Basic " + uname + ":" + upass;
			String auth = AppContext.encryptBASE64(token);
			params.add(new ParameterList.HeaderParameter("Authorization", auth));
			params.add(new ParameterList.HeaderParameter("Content-Type",
					"application/json; charset=utf-8"));
		}
		Log.i("info", "head===appId:" + AppContext.APP_ID
				+ ",appVersion:" + AppContext.APP_VERSION);
		return params;
	}

	/**
	 * 登录请求，不保存accessToken
	 */
	public String getFirLoginRequest(UserLoginBean loginRequest)
			throws HttpRequestException {
		// Sends exactly the request getLoginRequest sends but ignores the response headers, so the
		// token held in AppContext is left unchanged.
		ParameterList params = mClient.newParams();
		params = buildCommonParameters(params);
		params.add(new ParameterList.StringParameter("", loginRequest.toJSON(mGson)));
		HttpResponse response = mClient.post(denglu, params,false);
		Log.i("info", "getFirLoginRequest  == " + response.getBodyAsString());
		return response.getBodyAsString();
	}

	/**
	 * pmsLogin请求
	 */
	public String getPMSRequest(PMSBeanRequest pmsbeanrequest)
			throws HttpRequestException {
		ParameterList params = mClient.newParams();
		params = buildCommonParameters(params);
		params.add(new ParameterList.StringParameter("", pmsbeanrequest.toJSON(mGson)));
		HttpResponse response = mClient.post(url_pms+AppContext.APP_ID+"/assignAdapter", params,
				false);
		Log.i("info", "login  == " + response.getBodyAsString());
		Log.i("info", "header ==" + response.getHeaders());
		return response.getBodyAsString();
	}

	/**
	 * 用户注册请求
	 */
	public String getRegist(String str) throws HttpRequestException {
		ParameterList params = mClient.newParams();
		params = buildCommonParameters(params);
		params.add(new ParameterList.StringParameter("", str));
		// The registration JSON arrives already serialised as a string, unlike the bean-based
		// login.
		HttpResponse response = mClient.post(url_common + "/users/register",params, false);
		Log.i("zxb", "===" + response.getBody().toString());
		return response.getBodyAsString();
	}

	/**
	 * 扫一扫查询酒品
	 */
	public String getBrandCode(String str, String code, String useid)
			throws HttpRequestException {
		ParameterList params = mClient.newParams();
		params = buildCommonParameters(params);
		params.add(new ParameterList.StringParameter("", str));
		// str goes as the body while the scanned code and user id go into the URL through url_Sao.
		HttpResponse response = mClient.post(String.format(url_Sao, code, useid), params, false);
		Log.i("扫一扫的到酒品", "===" + response.getBody().toString());
		return response.getBodyAsString();
	}


	/**
	 * 动态验证码请求
	 */
	public String getUserVerificationCode(
			GetVerificationRequest dynamicVerificationCodeApplication)
			throws HttpRequestException {
		ParameterList params = mClient.newParams();
		params = buildCommonParameters(params);
		// Requests a code through /uvcs. getVerifyCode posts to the same endpoint with a pre-built
		// JSON string instead of a bean.
		params.add(new ParameterList.StringParameter("", dynamicVerificationCodeApplication.toJSON(mGson)));
		HttpResponse response = mClient.post(url_common + "/uvcs", params,false);
		Log.d("zxb", "动态验证码     url" + url_common + "/uvcs");
		Log.d("zxb", "动态验证码     parameters" + params);
		Log.d("zxb", "动态验证码申请     body==" + response.getBodyAsString());
		Log.d("zxb", "stat ==" + response.getStatus());
		return response.getBodyAsString();
	}

	/**
	 * 动态验证码验证请求
	 */
	public String getTestUserVerificationCodeResult(
			TestVerificationRequest testVerificationRequest, String uvs)
			throws HttpRequestException {
		ParameterList params = mClient.newParams();
		params = buildCommonParameters(params);
		params.add(new ParameterList.StringParameter("", testVerificationRequest.toJSON(mGson)));
		// The uvs value forms a path segment, for example /uvcs/X/verify for uvs X.
		// getVerification builds the same path from its uvc argument.
		HttpResponse response = mClient.post(url_common + "/uvcs/" + uvs
				+ "/verify", params,false);
		Log.d("zxb", "动态验证码验证     url" + url_common + "/uvcs/" + uvs + "/verify");
		Log.d("zxb", "动态验证码验证     parameters" + params.toString());
		Log.d("zxb", "动态验证码验证    body==" + response.getBodyAsString());
		Log.d("zxb", "stat ==" + response.getStatus());
		LogUtil.d("zxb", "dongtaiyanzheng stat ==" + response.getStatus());
		return response.getBodyAsString();
	}

	/**
	 * 验证码请求
	 */
	public String getVerifyCode(String str) throws HttpRequestException {
		ParameterList params = mClient.newParams();
		params = buildCommonParameters(params);
		params.add(new ParameterList.StringParameter("", str));
		HttpResponse response = mClient.post(url_common + "/uvcs", params,false);
		Log.i("info", "ssssssss===" + response.getBody().toString());
		return response.getBodyAsString();
	}

	/**
	 * 验证码验证请求
	 */
	public String getVerification(String str, String uvc)
			throws HttpRequestException {
		ParameterList params = mClient.newParams();
		params = buildCommonParameters(params);
		params.add(new ParameterList.StringParameter("", str));
		HttpResponse response = mClient.post(url_common + "/uvcs/" + uvc
				+ "/verify", params,false);
		Log.i("info", "ssssssss===" + response.getBody().toString());
		return response.getBodyAsString();
	}

	/**
	 * 重置密码
	 */
	public String getPasswordRegain(String str, String loginName)
			throws HttpRequestException {
		ParameterList params = mClient.newParams();
		params = buildCommonParameters(params);
		params.add(new ParameterList.StringParameter("", str));
		
		// loginName is placed into the path as given, with no encoding. getPasswordModify does the
		// same with userid for /changePwd.
		HttpResponse response = mClient.post(url_common + "/users/" + loginName
				+ "/resetPwd", params, false);
		Log.i("info", "ssssssss===" + response.getBody().toString());
		return response.getBodyAsString();
	}

	/**
	 * 修改密码
	 */
	public String getPasswordModify(String str, String userid)
			throws HttpRequestException {
		ParameterList params = mClient.newParams();
		params = buildCommonParameters(params);
		params.add(new ParameterList.StringParameter("", str));
		
		HttpResponse response = mClient.post(url_common + "/users/" + userid
				+ "/changePwd", params, false);
		Log.i("info", "ssssssss===" + response.getBody().toString());
		return response.getBodyAsString();
	}

	/**
	 * 获取用户信息
	 * 
	 * @param accType
	 *            账号类型
	 * @param idType
	 *            账号标识类型
	 * @param userId
	 *            账号
	 */
	public String getQueryUserInfoRequest(String accType, String idType,
			String userId) throws HttpRequestException {
		ParameterList params = mClient.newParams();
		params = buildCommonParameters(params);
		// accType and idType are added as named parameters on a GET to /users/{userId}, alongside
		// the common headers.
		params.add(new ParameterList.StringParameter("accType", accType));
		params.add(new ParameterList.StringParameter("idType", idType));
		HttpResponse response = mClient.get(url_common + "/users/" + userId,
				params);
		Log.i("info", "QueryUserInfo ==" + response.getBodyAsString());
		Log.i("info", "stat ==" + response.getStatus());
		return response.getBodyAsString();
	}

	/**
	 * 手机号验证
	 */
	public String getQueryPhone(String useid, String phone)
			throws HttpRequestException {
		
		
		ParameterList params = mClient.newParams();
		params = buildCommonParameters(params);
		// No body is added; the user id and phone number travel only in the formatted URL.
		HttpResponse response = mClient.post(String.format(url_Phone, useid,phone),params, false);
		Log.i("info", "QueryUserInfo ==" + response.getBodyAsString());
		Log.i("info", "stat ==" + response.getStatus());
		return response.getBodyAsString();
	}


	/**
	 * 更改用户信息
	 * 
	 * @param accType
	 *            账号类型
	 * @param idType
	 *            账号标识类型
	 * @param userId
	 *            账号
	 */
	public String getUpdateUserInfoRequest(String accType, String idType,
			String userId) throws HttpRequestException {
		ParameterList params = mClient.newParams();
		// Builds the same GET to /users/{userId} with accType and idType that
		// getQueryUserInfoRequest builds.
		params = buildCommonParameters(params);
		params.add(new ParameterList.StringParameter("accType", accType));
		params.add(new ParameterList.StringParameter("idType", idType));
		HttpResponse response = mClient.get(url_common + "/users/" + userId,
				params);
		Log.i("info", "QueryUserInfo ==" + response.getBodyAsString());
		Log.i("info", "stat ==" + response.getStatus());
		return response.getBodyAsString();
	}

	/**
	 * 注销
	 */
	public String getLogout(String str) throws HttpRequestException {
		ParameterList params = mClient.newParams();
		params = buildCommonParameters(params);
		// The body is posted to the logout endpoint. The token held in AppContext is not touched
		// here.
		params.add(new ParameterList.StringParameter("", str));
		
		HttpResponse response = mClient.post(url_LoginOut, params,false);
		Log.i("info", "ssssssss===" + response.getBody().toString());
		return response.getBodyAsString();
	}

	/**
	 * 个人用户信息修改请求接口
	 * 
	 * @param userid
	 *            账号
	 */
	public String getSettingUser(String str, String userid)
			throws HttpRequestException {
		ParameterList params = mClient.newParams();
		params = buildCommonParameters(params);
		params.add(new ParameterList.StringParameter("", str));
		// This profile update is sent as a PUT to /users/{userid}/profile, one of the few non-POST
		// calls in the class.
		HttpResponse response = mClient.put(url_common + "/users/" + userid
				+ "/profile", params, false);
		Log.i("info", "ssssssss===" + response.getBody().toString());
		Log.i("info", "用户信息修改请求接口" + response.getBodyAsString());
		return response.getBodyAsString();
	}

	/**
	 * 商品入驻
	 */
	public String getCommoditySettled()
			throws HttpRequestException {
		ParameterList params = mClient.newParams();
		params = buildCommonParameters(params);
		// Posts only the common headers to the merchant list endpoint, with no body or query
		// values.
		HttpResponse response = mClient.post(url_Settled, params,false);
		Log.i("info", "ssssssss===" + response.getBody().toString());
		Log.i("info", "用户信息修改请求接口" + response.getBodyAsString());
		return response.getBodyAsString();
	}



	/**
	 * 上传用户头像
	 * 
	 * @param str
	 *            资源地址
	 * @param imagestream
	 *            资源流
	 */
	@SuppressWarnings("resource")
	public String getSettingUserAvatar(String str, ByteArrayOutputStream imagestream)
			throws Exception {

		// Copies the stream's contents into a byte array, then uploads it by PUT to str, which
		// must be a complete URL. Unlike the byte[] overload, this passes a null content type.
		byte[] buffer = imagestream.toByteArray();
		ParameterList params = mClient.newParams();
		params = AvatarbuildCommonParameters(params);
		
		HttpResponse response = mClient.put(str, params, null, buffer);
		Log.i("info", "ssssssss===" + response.getBody().toString());
		Log.i("info", "用户信息修改请求接口" + response.getBodyAsString());
		return response.getBodyAsString();
	}

	/**
	 * 上传用户头像
	 * 
	 * @param str
	 *            资源地址
	 * @param buffer
	 *            资源流
	 */
	@SuppressWarnings("resource")
	public String getSettingUserAvatar(String str, byte[] buffer)
			throws Exception {

		ParameterList params = mClient.newParams();
		params = AvatarbuildCommonParameters(params);
		// The target is the full URL given in str, not a path under a prefix. The bytes are sent
		// with an explicit application/octet-stream type.
		HttpResponse response = mClient.put(str, params, "application/octet-stream", buffer);
		
		Log.i("info", "ssssssss===" + response.getBody().toString());
		Log.i("info", "用户信息修改请求接口" + response.getBodyAsString());
		return response.getBodyAsString();
	}

	/**
	 * 资源流
	 */
	public String getResources(String str) throws HttpRequestException {
		ParameterList params = mClient.newParams();
		params = buildCommonParameters(params);
		params.add(new ParameterList.StringParameter("", str));
		// Posts the JSON in str to /resources/assignUri under url_common.
		HttpResponse response = mClient.post(url_common + "/resources/assignUri", params,false);
		Log.i("info", "ssssssss===" + response.getBody().toString());
		Log.i("info", "用户信息修改请求接口" + response.getBodyAsString());
		return response.getBodyAsString();
	}

	/**
	 * 查询商品信息
	 */
	public String getQueryWineDetailInfoRequest(String str, String id,
			String appId) throws HttpRequestException {
		ParameterList params = mClient.newParams();
		params = buildCommonParameters(params);
		// The query is built by concatenation. For id 12 and appId 7 it reads
		// .../appwine/m/appgoods?id=12&appId=7.
		HttpResponse response = mClient.post(url_wineDetail + id + "&appId="
				+ appId, params, false);
		System.out.println(url_wineDetail + id + "&appId=" + appId + "999");
		return response.getBodyAsString();
	}

	/**
	 * 查询防伪信息
	 */
	public String getQueryAntifakeInfoRequest(String str, String id)
			throws HttpRequestException {
		ParameterList params=mClient.newParams();
		params=buildCommonParameters(params);
		// The id is appended raw after "?id=". The collocation query below follows the same
		// pattern.
		HttpResponse response=mClient.post(url_Antifake+id,params,false);
		return response.getBodyAsString();
	}

	/**
	 * 查询搭配信息
	 */
	public String getQueryCollocationInfoRequest(String str, String id)
			throws HttpRequestException {
		ParameterList params=mClient.newParams();
		params=buildCommonParameters(params);
		HttpResponse response=mClient.post(url_Collocation+id,params,false);
		return response.getBodyAsString();
	}

	/**
	 * 查询酒窖信息
	 */
	public String QueryWineCabinetRequest(String str, String appId)
			throws HttpRequestException {
		ParameterList params=mClient.newParams();
		params=buildCommonParameters(params);
		
		
		System.out.println(url_QueryWineCabinet+ "/m/winecabinetgoodsQuall?appId="+appId+"|||||||");
		
		// The path and appId are appended to the bare base here, for example
		// .../appwine/m/winecabinetgoodsQuall?appId=7.
		HttpResponse response=mClient.post(url_QueryWineCabinet+ "/m/winecabinetgoodsQuall?appId="+appId,params,false);
		return response.getBodyAsString();
	}

	/**
	 * 删除酒窖信息
	 */
	public String DelWineCabinetRequest(String str, String appId)
			throws HttpRequestException {
		ParameterList params=mClient.newParams();
		params=buildCommonParameters(params);
		
		// The delete request goes to winecabinetgoodsDel with only appId in the query; the console
		// trace is printed after the call returns.
		HttpResponse response=mClient.post(url_QueryWineCabinet+ "/m/winecabinetgoodsDel?appId="+appId,params,false);
		
		System.out.println(url_QueryWineCabinet+ "/m/winecabinetgoodsDel?appId="+appId+"========del");
		
		return response.getBodyAsString();
	}

	public String addWineCabinetRequest(String str, String goodsId,
			String appId, String Type) throws HttpRequestException {
		ParameterList params = mClient.newParams();
		params = buildCommonParameters(params);
		
		// The URL is filled from the template in the order goodsId, appId, Type.
		String Url = String.format(url_addWineCabinet, goodsId, appId, Type);
		
		Log.d("addWineCabinetUrl", Url);
		
		HttpResponse response = mClient.post(Url, params, false);
		return response.getBodyAsString();
	}

	public String updateWineCabinetRequest(String str, String goodsId,
			String appId, String Type) throws HttpRequestException {
		ParameterList params = mClient.newParams();
		params = buildCommonParameters(params);
		
		// Same fill order as the add request, against the edit endpoint.
		String Url = String.format(url_updateWineCabinet, goodsId, appId, Type);

		System.out.println("url_updateWineCabinet" +Url );
		
		HttpResponse response = mClient.post(Url, params, false);
		
		return response.getBodyAsString();
	}

	/**
	 * 添加收藏品
	 */
	public String addFavoriteRequest(String str, String goodsId, String appId, String merchantsId)
			throws HttpRequestException {
		ParameterList params = mClient.newParams();
		params = buildCommonParameters(params);
		
		// Built by concatenation: goodsId g, appId a and merchantsId m give
		// .../appwine/m/appstow?goodsId=g&appId=a&merchantsId=m.
		HttpResponse response = mClient.post(url_addFavorite + "/m/appstow?goodsId=" + goodsId + "&appId=" + appId + "&merchantsId="+merchantsId, 
				params, false);
		return response.getBodyAsString();
	}

	/**
	 * 首页
	 */
	public String getQueryHomeRequest(String str) throws HttpRequestException {
		ParameterList params = mClient.newParams();
		params = buildCommonParameters(params);

		// The home page endpoint takes no parameters beyond the common headers.
		HttpResponse response = mClient.post(url_Home, params,
				false);
		return response.getBodyAsString();
	}

	/**
	 * 酒庄详情
	 */
	public String getQueryWineManorDetailsRequest(String str, String id)
			throws HttpRequestException {
		ParameterList params = mClient.newParams();
		params = buildCommonParameters(params);
		
		// The id is appended after "?id=". The brand detail and winery list requests below follow
		// the same pattern, the list taking a page value.
		HttpResponse response = mClient.post(url_WineManorDetails + id, params,
				false);
		Log.i("info", "WineDetailInfo ==" + response.getBodyAsString());
		return response.getBodyAsString();
	}

	/**
	 * 品牌详情
	 */
	public String getQueryBrandDetailsRequest(String str, String id)
			throws HttpRequestException {
		ParameterList params = mClient.newParams();
		params = buildCommonParameters(params);
		HttpResponse response = mClient.post(url_BrandDetails + id, params,
				false);
		Log.i("info", "WineDetailInfo ==" + response.getBodyAsString());
		return response.getBodyAsString();
	}

	/**
	 * 酒庄列表
	 */
	public String getQueryVintageRequest(String str, String id)
			throws HttpRequestException {
		ParameterList params = mClient.newParams();
		params = buildCommonParameters(params);
		HttpResponse response = mClient.post(url_Vintage + id, params,
				false);
		Log.i("info", "WineDetailInfo ==" + response.getBodyAsString());
		return response.getBodyAsString();
	}

	/**
	 * 资讯
	 */
	public String getQueryNewsRequest(String str, String page)
			throws HttpRequestException {
		ParameterList params = mClient.newParams();
		params = buildCommonParameters(params);
		
		// The page value is appended after "?page=". The professional, experience and brand list
		// requests use the same pattern.
		HttpResponse response = mClient.post(url_News + page, params, 
				  false);
		
		System.out.println(url_News + page + "+++");
		Log.i("info", "WineDetailInfo ==" + response.getBodyAsString());
		Log.i("info", "Status ==" + response.getStatus());
		return response.getBodyAsString();
	}

	/**
	 * 欢迎图片
	 */
	public String getQueryWelcomeRequest(String str, String page)
			throws HttpRequestException {
		ParameterList params = mClient.newParams();
		params = buildCommonParameters(params);
		// The welcome picture URL is fixed, with type=android and picSize=p already in it.
		HttpResponse response = mClient.post(url_Welcome, params,
				false);
		Log.i("info", "WineDetailInfo ==" + response.getBodyAsString());
		Log.i("info", "Status ==" + response.getStatus());
		return response.getBodyAsString();
	}
	
	/**
	 * logo 图片
	 */
	public String getQueryLogo(String str, String page)
			throws HttpRequestException {
		ParameterList params = mClient.newParams();
		params = buildCommonParameters(params);
		// The logo URL is fixed, with type=android already in it.
		HttpResponse response = mClient.post(url_startLogo, params,
				false);
		Log.i("info", "getQueryLogo ==" + response.getBodyAsString());
		Log.i("info", "getQueryLogoStatus ==" + response.getStatus());
		return response.getBodyAsString();
	}
	/**
	 * 专业品鉴
	 */
	public String getQueryProfessionalRequest(String str, String page)
			throws HttpRequestException {
		ParameterList params = mClient.newParams();
		params = buildCommonParameters(params);
		HttpResponse response = mClient.post(url_profess + page, params, 
				false);
		System.out.println(url_profess + page + "======");
		Log.i("info", "WineDetailInfo ==" + response.getBodyAsString());
		Log.i("info", "Status ==" + response.getStatus());
		return response.getBodyAsString();
	}

	/**
	 * 品酒心得
	 */
	public String getQueryExperienceRequest(String str, String page)
			throws HttpRequestException {
		ParameterList params = mClient.newParams();
		params = buildCommonParameters(params);
		HttpResponse response = mClient.post(url_experience + page, params,
				false);
		Log.i("info", "ExperienceListInfo ==" + response.getBodyAsString());
		Log.i("info", "Status ==" + response.getStatus());
		return response.getBodyAsString();
	}

	/**
	 * 资讯详情
	 */
	public String getQueryNewsDetailsRequest(String str, String useid, String id)
			throws HttpRequestException {
		ParameterList params = mClient.newParams();
		params = buildCommonParameters(params);
		// Formatted as url_NewsDetails(appId = useid, id = id).
		String url = String.format(url_NewsDetails, useid, id);
		System.out.println(url + "=====");
		
		HttpResponse response = mClient.post(url, params, false);
		Log.i("info", "NewsDetailInfo ==" + response.getBodyAsString());
		Log.i("info", "Status ==" + response.getStatus());
		return response.getBodyAsString();
	}

	/**
	 * 专业品鉴详情
	 */
	public String getQueryProfessionalDetailsRequest(String str, String id,
			String useid) throws HttpRequestException {
		ParameterList params = mClient.newParams();
		params = buildCommonParameters(params);
		// useid fills the appId slot and id fills the id slot, even though the parameter list
		// declares id first.
		String url = String.format(url_ProfessionalDetails, useid, id);
		HttpResponse response = mClient.post(url, params,
				false);
		Log.i("info", "WineDetailInfo ==" + response.getBodyAsString());
		Log.i("info", "Status ==" + response.getStatus());
		return response.getBodyAsString();
	}

	/**
	 * 品酒心得详情
	 */
	public String getQueryExperienceDetailsRequest(String str, String id,
			String useid) throws HttpRequestException {
		ParameterList params = mClient.newParams();
		params = buildCommonParameters(params);
		String url = String.format(url_ExperienceDetails, useid, id);
		HttpResponse response = mClient.post(url, params,
				false);
		Log.i("info", "WineDetailInfo ==" + response.getBodyAsString());
		Log.i("info", "Status ==" + response.getStatus());
		return response.getBodyAsString();
	}

	/**
	 * 意见反馈列表
	 */
	public String getQueryWhiteboardRequest(String str, String useid)
			throws HttpRequestException {
		ParameterList params = mClient.newParams();
		params = buildCommonParameters(params);
		// Only the user id is substituted, into the appId slot.
		String url = String.format(url_Whiteboard, useid);
		HttpResponse response = mClient.post(url, params,false);
		System.out.println(url + "-----");
		Log.i("info", "QueryWhiteboard ==" + response.getBodyAsString());
		Log.i("QueryWhiteboard", "Status ==" + response.getStatus());
		return response.getBodyAsString();
	}

	/**
	 * 搜索
	 */
	public String getQuerySearchRequest(String str, String name, String useid)
			throws HttpRequestException {
		ParameterList params = mClient.newParams();
		params = buildCommonParameters(params);
		String url = String.format(url_Search, name, useid);
		// Search is sent as a GET with the formatted URL, unlike most endpoints here, which use
		// POST.
		HttpResponse response = mClient.get(url, params, false);
		Log.i("info", "SearchWineInfo ==" + response.getBodyAsString());
		Log.i("SearchWineInfo", "Status ==" + response.getStatus());
		System.out.println("-------------------------" + url);
		return response.getBodyAsString();
	}

	/**
	 * 搜索推荐
	 */
	public String getQuerySearchRecommendRequest(String str)
			throws HttpRequestException {
		ParameterList params = mClient.newParams();
		params = buildCommonParameters(params);
		// The search recommendation URL is fixed, with no query values.
		HttpResponse response = mClient.post(url_SearchRecommend, params, false);
		Log.i("info", "WineDetailInfo ==" + response.getBodyAsString());
		Log.i("info", "Status ==" + response.getStatus());
		return response.getBodyAsString();
	}

	/**
	 * 意见反馈
	 */
	public String getFeedbackRecommendRequest(String username,
			String content, String subject) throws HttpRequestException {
		ParameterList params = mClient.newParams();
		params = buildCommonParameters(params);
		// With username u, content hi and subject s, the URL is
		// .../appwine/m/appUserFeedback?content=hi&subject=s&userName=u&type=android.
		String url = url_Feedback + content + "&subject=" + subject
				+ "&userName=" + username + "&type=" + "android";
		HttpResponse response = mClient.post(url, params, false);
		System.out.println(url + "----------------意见反馈");
		Log.i("info", "WineDetailInfo ==" + response.getBodyAsString());
		Log.i("info", "Status ==" + response.getStatus());
		return response.getBodyAsString();
	}

	/**
	 * app升级
	 */
	public String getAppupgradeRequest(String str) throws HttpRequestException {
		ParameterList params = mClient.newParams();
		params = buildCommonParameters(params);
		
		// str becomes the value of the type query parameter.
		HttpResponse response = mClient.post(url_Appupgrade +str, params, false);
		Log.i("info", "versionUpgradeInfo ==" + response.getBodyAsString());
		Log.i("info", "status ==" + response.getStatus());
		return response.getBodyAsString();
	}

	/**
	 * 帮助列表
	 */
	public String getHelpRequest() throws HttpRequestException {
		ParameterList params = mClient.newParams();
		params = buildCommonParameters(params);
		
		// The help list endpoint takes only the common headers.
		HttpResponse response = mClient.post(url_Help, params, false);
		Log.i("info", "WineDetailInfo ==" + response.getBodyAsString());
		Log.i("info", "Status ==" + response.getStatus());
		return response.getBodyAsString();
	}
	
	/**
	 * 消息列表
	 */
	public String getMessageList() throws HttpRequestException {
		ParameterList params = mClient.newParams();
		// Uses the message header builder, so no access token or app key is sent with this
		// request.
		params = buildCommonParametersMessage(params);
		
		
		// The address is built at call time through base, so unlike the static fields it reflects
		// the gradewine.server value current at the moment of the call.
		HttpResponse response = mClient.get(base("/commonapp/users/100000000000000001/originalMessages"), params); // address from the setting
		Log.i("info", "MessageListInfo ==" + response.getBodyAsString());
		Log.i("info", "Status ==" + response.getStatus());
		return response.getBodyAsString();
	}
	
	/**
	 * 新功能介绍
	 */
	public String getappeditionRequest(String str) throws HttpRequestException {
		ParameterList params = mClient.newParams();
		params = buildCommonParameters(params);
		
		// str becomes the value of the type query parameter, as in the upgrade request.
		HttpResponse response = mClient.post(url_Appedition+str, params, false);
		Log.i("info", "newfunctioninfo ==" + response.getBodyAsString());
		Log.i("info", "newfunctioninfo ==" + response.getStatus());
		return response.getBodyAsString();
	}
	
	/**
	 * 我的收藏酒水列表
	 */
	
	public String getQueryMyWineRequest(String str, String appid,int page) throws HttpRequestException {
		ParameterList params = mClient.newParams();
		params = buildCommonParameters(params);
		
		// For appid a1 and page 2, the URL ends in appstowquery?appId=a1&page=2.
		String myWineUrl = String.format(url_Mywine, appid, String.valueOf(page));
		HttpResponse response = mClient.post(myWineUrl, params, false);
		System.out.println(myWineUrl + "++++++++");
		Log.i("info", "MyWineListInfo ==" + response.getBodyAsString());
		Log.i("info", "Status ==" + response.getStatus());
		return response.getBodyAsString();
	}
	
	/**
	 * 协议
	 */
	public String getQueryAgreementRequest(String str)
			throws HttpRequestException {
		ParameterList params = mClient.newParams();
		params = buildCommonParameters(params);
		// The agreement URL is fixed, with no query values.
		HttpResponse response = mClient.post(url_Agreement, params,
				false);
		Log.i("info", "WineDetailInfo ==" + response.getBodyAsString());
		Log.i("info", "Status ==" + response.getStatus());
		return response.getBodyAsString();
	}
	
	/**
	 * 品牌
	 */
	public String getQueryBrandRequest(String str, String id)
			throws HttpRequestException {
		ParameterList params = mClient.newParams();
		params = buildCommonParameters(params);
		System.out.println(url_Brand + id);
		HttpResponse response = mClient.post(url_Brand + id, params, false);
		Log.i("info", "WineDetailInfo ==" + response.getBodyAsString());
		Log.i("info", "Status ==" + response.getStatus());
		return response.getBodyAsString();
	}

	/**
	 * 智能设备注册
	 */
	public String getUserBindDeviceRequest(String userId, String jsonbody)
			throws HttpRequestException {
		ParameterList params = mClient.newParams();
		params = buildCommonParameters(params);
		// When jsonbody is null, the request is sent with headers only.
		if (jsonbody != null) {

			params.add(new ParameterList.StringParameter("", jsonbody));
		}
		HttpResponse response = mClient.post(url_common + "/users/" + userId
				+ "/devices", params, false);
		Log.i("info", "UserBindDevice ==" + response.getBodyAsString());
		Log.i("info", "stat ==" + response.getStatus());
		return response.getBodyAsString();
	}

	/**
	 * 重命名请求
	 * 
	 * @param name
	 *            命名
	 * @param device
	 *            设备
	 * @param userId
	 *            用户id
	 * @param sequenceId
	 *            序列号
	 */
	public String getRenameDeviceRequest(String name, String device,
			String userId, String sequenceId) throws HttpRequestException {
		ParameterList params = mClient.newParams();
		params = buildCommonParameters(params);
		// Stays empty and is returned as is if building the JSON throws JSONException. In that
		// case no request is sent, while an HttpRequestException from the call still propagates.
		String jString = "";
		try {
			// The body has the shape {"name": ..., "sequenceId": ...} and is PUT to
			// /users/{userId}/devices/{device}/name.
			JSONObject jb = new JSONObject();
			jb.put("name", name);
			jb.put("sequenceId", sequenceId);
			params.add(new ParameterList.StringParameter("", jb.toString()));
			HttpResponse response = mClient.put(url_common + "/users/" + userId
					+ "/devices/" + device + "/name", params, false);
			
			Log.i("info", "renameDevie ==" + response.getBodyAsString());
			Log.i("info", "stat ==" + response.getStatus());
			jString = response.getBodyAsString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jString;
	}

	/**
	 * 省份列表
	 */

	public String getProvinces() throws HttpRequestException {
		ParameterList params = mClient.newParams();
		params = buildCommonParameters(params);
		
		// The province list endpoint takes only the common headers.
		HttpResponse response = mClient.post(url_province_list, params,
				false);
		Log.i("info", "ProvinceInfo ==" + response.getBodyAsString());
		Log.i("info", "Status ==" + response.getStatus());
		return response.getBodyAsString();
	}
	
	/**
	 * 热门城市列表
	 */

	public String getHostCities() throws HttpRequestException {
		ParameterList params = mClient.newParams();
		params = buildCommonParameters(params);
		
		// The hot-city list endpoint takes only the common headers.
		HttpResponse response = mClient.post(url_host_city, params,
				false);
		Log.i("info", "HostCityInfo ==" + response.getBodyAsString());
		Log.i("info", "Status ==" + response.getStatus());
		return response.getBodyAsString();
	}
	
	/**
	 * 城市列表
	 * 
	 * @param code
	 *            省份id
	 */

	public String getCities(String code) throws HttpRequestException {
		ParameterList params = mClient.newParams();
		params = buildCommonParameters(params);
		// The province code is appended as the id query value.
		HttpResponse response = mClient.post(url_city_list+code, params,
				false);
		Log.i("info", "CityInfo ==" + response.getBodyAsString());
		return response.getBodyAsString();
	}
	/**
	 * 消息详情
	 */

	public String getMessage(String userId,String messageIds,String appId) throws HttpRequestException {
		ParameterList params = mClient.newParams();
		params = buildCommonParameters(params);
		String url = "";
		// The arguments are reordered for the template: userId, then appId, then messageIds.
		url = String.format(url_message_list, userId, appId, messageIds);
		
		
		// Sent as a GET carrying the common headers, including the access token, unlike
		// getMessageList.
		HttpResponse response = mClient.get(url, params,false);
		Log.i("info", "MessageInfo ==" + response.getBodyAsString());
		return response.getBodyAsString();
	}
	
	/**
	 * 浏览过的商品
	 */
	public String getBrowsedWine(String userId) throws HttpRequestException {
		ParameterList params = mClient.newParams();
		params = buildCommonParameters(params);
		// The user id is appended as the appid query value.
		HttpResponse response = mClient.post(url_browsedwine_list+userId, params,
				false);
		Log.i("info", "BrowsedWineInfo ==" + response.getBodyAsString());
		return response.getBodyAsString();
	}
	
	/**
	 * 删除浏览历史
	 */
	public String deleteBrowsedWine(String ids) throws HttpRequestException {
		ParameterList params = mClient.newParams();
		params = buildCommonParameters(params);
		// The ids string is appended after "?ids=" exactly as the caller formed it. The favourites
		// delete below does the same.
		HttpResponse response = mClient.post(url_delete_browsedwine+ids, params,
				false);
		
		System.out.println(url_delete_browsedwine+ids);
		Log.i("info", "deleteBrowsedWineInfo ==" + response.getBodyAsString());
		return response.getBodyAsString();
	}
	
	/**
	 * 删除收藏历史
	 */

	public String deleteMyLoveWine(String ids) throws HttpRequestException {
		ParameterList params = mClient.newParams();
		params = buildCommonParameters(params);
		
		HttpResponse response = mClient.post(url_delete_lovewine+ids, params,
				false);
		System.out.println(url_delete_lovewine+ids);
		Log.i("info", "deleteloveWineInfo ==" + response.getBodyAsString());
		return response.getBodyAsString();
	}
	
	
	/**
	 * 删除收藏商品
	 */
	
	public String deleteFavoriteMyLoveWine(String userId,String goodId) throws HttpRequestException {
		ParameterList params = mClient.newParams();
		params = buildCommonParameters(params);
		// userId fills the appId slot and goodId the goodsId slot of the removal template.
		String deletefavoriteUril =String.format(url_delete_favoritelovewine, userId,goodId);
		HttpResponse response = mClient.post(deletefavoriteUril, params,
				false);
		System.out.println(deletefavoriteUril);
		Log.i("info", "deleteFavorateloveWineInfo ==" + response.getBodyAsString());
		return response.getBodyAsString();
	}
	
	/**
	 * 增加浏览商品
	 */
	
	public String postBrowsedWine(String userId,String wineId) throws HttpRequestException {
		ParameterList params = mClient.newParams();
		params = buildCommonParameters(params);
		// userId and wineId fill the appid and goodsid slots, in that order.
		String tempUrl= String.format(url_post_browsedwine, userId,wineId);
		System.out.println(tempUrl+"===ddd==="+userId);
		
		HttpResponse response = mClient.post(tempUrl, params,
				false);
		
		Log.i("info", "postBrowsedWineInfo ==" + response.getBodyAsString());
		return response.getBodyAsString();
	}
	
	/**
	 * 商家列表
	 */
	public String getWinterList(String goodId) throws HttpRequestException {
		ParameterList params = mClient.newParams();
		params = buildCommonParameters(params);

		// The goods id is appended as the goodsId query value.
		HttpResponse response = mClient.post(url_winter_list + goodId, params,
				false);
		Log.i("info", "WinterListInfo ==" + response.getBodyAsString());
		Log.i("info", "Status ==" + response.getStatus());
		return response.getBodyAsString();
	}
	/**
	 * 商家详情
	 */
	
	public String getWinterDetail(String winterId) throws HttpRequestException {
		ParameterList params = mClient.newParams();
		params = buildCommonParameters(params);
		System.out.println(url_winter_detail + winterId+"----");
		// The merchant id is appended as the merchantId query value.
		HttpResponse response = mClient.post(url_winter_detail + winterId, params,
				false);
		Log.i("info", "WinterListInfo ==" + response.getBodyAsString());
		Log.i("info", "Status ==" + response.getStatus());
		return response.getBodyAsString();
	}
	
	/**
	 * 酒咔嚓酒品信息查询
	 */
	public String getQueryWineKaChaDetailInfoRequest(String param) throws HttpRequestException {
		// No common headers are added, so this request carries no app identity, token or clientId.
		ParameterList params = mClient.newParams();
		// The unnamed parameter carries the text "jparams=" plus param, unencoded; param abc gives
		// jparams=abc.
		params.add(new ParameterList.StringParameter("","jparams=" + param));
		HttpResponse response = mClient.post(url_jiukachaDetails, params,
				false);
		return response.getBodyAsString();
	}
	
	
}
