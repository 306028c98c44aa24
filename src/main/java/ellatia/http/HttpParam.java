/*
 * Builds request URLs, XML and JSON bodies for the server, and keeps the session string in
 * SharedPreferences. Each URL builder concatenates BASE_URL with path constants and, for some
 * calls, a raw argument. Each body builder fills a JSONObject or StringBuilder and returns its
 * string. JSON errors are printed, and the partly built object is still returned. saveSession and
 * getSession share one preferences file through getSP.
 */
package ellatia.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求参数封装
 * 封装了创建URL地址和构建请求参数
 *
 */
public class HttpParam {
	// 服务器地址
	public static final String CLOUD_HOST = "192.168.200.202";
	/**
	 * Kept as a String, while GATEWAY_PORT is an int.
	 */
	public static final String CLOUD_PORT = "8080";
	// 网关服务器地址
	public static final String GATEWAY_HOST = "192.168.200.206";
	public static final int GATEWAY_PORT = 56803;
	public static final String HTTP = "http://";
	public static final String HTTPS = "https://";
	public static final String CN = "zh_CN";
	/**
	 * BASE_URL ends in a slash, OPEN_REST has none at its start, and the path constants below
	 * start with one. Joining them therefore gives single separators, e.g. BASE_URL + OPEN_REST +
	 * REGISTER.
	 */
	public final static String BASE_URL =  "http://uhome.haier.net:80/";
	
	
	// 服务器平台定义地址
	public static final String USERS = "/users";
	/**
	 * No leading slash because BASE_URL already ends with one; adding one would double the
	 * separator.
	 */
	public static final String OPEN_REST = "open_rest";
	/**
	 * Same text as USERS; buildRegisterUrl uses this one and buildFetchAllUrl uses USERS.
	 */
	public static final String REGISTER = "/users";		// 注册
	public static final String LOGIN = "/login";		// 登陆
	public static final String DEVICES = "/devices";
	public static final String HOMES = "/homes";
	public static final String BIND_NEW_HOME = "/bind_new_home";	// 首次绑定
	public static final String BIND_HOME = "/bind_user";		// 绑定
	public static final String UNBIND_HOME = "/unbind_user";	// 解除绑定
	/**
	 * USERID and WINEID are names rather than path segments, hence no slash; WINEID becomes a
	 * query parameter name.
	 */
	public static final String USERID = "userid";
	public static final String WINEID = "wineid";
	public static final String MATCH_WINE = "/match_wine";
	public static final String ALL_FAULTS = "/faults/list";
	public static final String ALL_DEVICE = "/all_device";
	public static final String ALL_DEVICES = "/all_devices";
	public static final String GRADEVIN ="/danpin/jiugui";
	public static final String GRADEVIN_SUMBIT ="/danpin/jiugui/manage_wine";
	public static final String TEMP="/danpin/kongtiao/sleep_lines";
	public static final String DESIGN_TEMP="/danpin/kongtiao/sleep_lines/assign";
	public static final String SEARCH_FAULT ="/faults";
	public static final String VERSION = "1.0.1";
	public static final String SERVICE_DOMAIN = "MobileServiceDomain";
	public static final String SERVICE_APPLICATION_ID = "YOUR_APPLICATION_ID";

	/**
	 * MSGS has a trailing slash and no leading one, so buildSearchMsgInfoUrl adds the leading
	 * slash itself.
	 */
	public static final String MSGS="messages/";

	/**
	 * 构建登录的xml参数
	 * @param user 手机号或者邮箱地址
	 * @param pwd 密码
	 * @return
	 */
	public static String buildLoginXml(String user, String pwd) {
		StringBuilder xml = new StringBuilder();
		xml.append("<?xml version='1.0' encoding='UTF-8' standalone='yes' ?>");
		xml.append("<login>");
		// Type and logintype are fixed numbers. A null user is written as the text null, since
		// StringBuilder appends null references that way.
		xml.append("<type>").append(2).append("</type>");
		// 转义用户名中的XML特殊字符
		xml.append("<user>").append(user == null ? null : TextUtils.htmlEncode(user)).append("</user>");
		xml.append("<logintype>").append(1).append("</logintype>");
		// pwd must be non-null. Its bytes use the platform default charset, and Base64.DEFAULT
		// breaks lines and ends with a newline, which lands inside the pass element.
		xml.append("<pass>").append(Base64.encodeToString(pwd.getBytes(), Base64.DEFAULT)).append("</pass>");
		xml.append("</login>");
		return xml.toString();
	}
	
	/**
	 * 构建获取所有设备的xml
	 * @param session 注册登陆成功后获取的凭据
	 * @return
	 */
	public static String buildFetchAllDeviceXml(String session) {
		StringBuilder xml = new StringBuilder();
		xml.append("<?xml version='1.0' encoding='UTF-8' standalone='yes' ?>");
		xml.append("<get_dev>");
		// The session is inserted as given, without the htmlEncode escaping applied to the user in
		// buildLoginXml.
		xml.append("<session>").append(session).append("</session>");
		xml.append("</get_dev>");
		return xml.toString();
	}

	/**
	 * 构建关闭故障Json
	 * @deviceid mac地址
	 * @typeid 设备类型
	 * @return
	 */
	public static String buildCloseFaultJson(String mac, String typeid) {
		// Example: mac "AA" and typeid "T1" give a device object holding both values plus status
		// CLOSE.
		JSONObject json = new JSONObject();
		try {
			JSONObject deviceJson = new JSONObject();
			// Android's JSONObject.put removes the key for a null value, so a null mac or typeid
			// leaves that key out.
			deviceJson.put(HttpJsonConst.MAC, mac);
			deviceJson.put(HttpJsonConst.TYPEID, typeid);
			json.put(HttpJsonConst.DEVICE, deviceJson);
			json.put(HttpJsonConst.STATUS, HttpJsonConst.CLOSE);
		}catch(JSONException e) {
			// Only printed; the method still returns the object as it stood at the failing put.
			e.printStackTrace();
		}
		return json.toString();
	}

	/**
	 * 构建打开故障Json
	 * @deviceid mac地址
	 * @typeid 设备类型
	 * @return
	 */
	public static String buildOpenFaultJson(String mac, String typeid) {
		// Same shape as buildCloseFaultJson, differing only in the STATUS value.
		JSONObject json = new JSONObject();
		try {
			JSONObject deviceJson = new JSONObject();
			deviceJson.put(HttpJsonConst.MAC, mac);
			deviceJson.put(HttpJsonConst.TYPEID, typeid);
			json.put(HttpJsonConst.DEVICE, deviceJson);
			json.put(HttpJsonConst.STATUS, HttpJsonConst.OPEN);
		}catch(JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}


	public static String buildCreateHomeJson(String nickname) {
		JSONObject json = new JSONObject();
		try {
			// TextUtils.isEmpty is true for null and for "", and both fall back to the fixed
			// default nickname literal.
			if(!TextUtils.isEmpty(nickname)) {
				json.put(HttpJsonConst.NICKNAME, nickname);
			} else {
				json.put(HttpJsonConst.NICKNAME, "我的家庭");
			}
		}catch(JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	public static String buildUpdateHomeJson(String homeid, String nickname) {
		JSONObject json = new JSONObject();
		try {
			// home_id is put first; a null homeid drops that key while the nickname is still
			// added.
			json.put(HttpJsonConst.HOME_ID, homeid);
			if(!TextUtils.isEmpty(nickname)) {
				json.put(HttpJsonConst.NICKNAME, nickname);
			} else {
				json.put(HttpJsonConst.NICKNAME, "我的家庭");
			}
		}catch(JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	/**
	 * 构建设计温度曲线Json
	 * @return
	 */
	public static String buildDesignTempJson(String sleep_line_id, String mac, String typeid) {
		JSONObject json = new JSONObject();
		try {
			JSONObject deviceJson = new JSONObject();
			deviceJson.put(HttpJsonConst.MAC, mac);
			deviceJson.put(HttpJsonConst.TYPEID, typeid);
			json.put(HttpJsonConst.DEVICE, deviceJson);
			json.put(HttpJsonConst.SLEEP_LINE_ID, sleep_line_id);
			// The repeat mode is a fixed literal and is not taken from any argument.
			json.put(HttpJsonConst.REPEAT_MODE, "每天");
		}catch(JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	/**
	 * 鉴酒
	 * @return
	 */
	public static String buildFetchWineJson(String barcode) {
		JSONObject json = new JSONObject();
		try {
			// Produces an object whose only key is the barcode; a null barcode yields an empty
			// object.
			json.put(HttpJsonConst.WINE_BARCODE, barcode);
		}catch(JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}


	/**
	 * 故障查询接口
	 * @deviceid mac地址
	 * @typeid 设备类型
	 * @return
	 */
	public static String buildFetchAllFaultInfoJson(String mac, String typeid, String startdate, String enddate) {
		JSONObject json = new JSONObject();
		try {
			JSONObject deviceJson = new JSONObject();
			deviceJson.put(HttpJsonConst.MAC, mac);
			deviceJson.put(HttpJsonConst.TYPEID, typeid);
			json.put(HttpJsonConst.DEVICE, deviceJson);
			// Dates are passed through as given; this method does not check their format.
			json.put(HttpJsonConst.START_DATE, startdate);
			json.put(HttpJsonConst.END_DATE, enddate);
			json.put(HttpJsonConst.STATUS,HttpJsonConst.ALL);
		}catch(JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
	/**
	 * 获取sp对象
	 * @param ctx
	 * @return
	 */
	public static SharedPreferences getSP(Context ctx) {
		// Both session methods open this same private preferences file, so they see each other's
		// writes.
		return ctx.getSharedPreferences("haier_config", Context.MODE_PRIVATE);
	}

	/**
	 * 保存session
	 * @param context
	 * @param session
	 */
	public static void saveSession(Context context, String session) {
		SharedPreferences sp = getSP(context);
		// commit() writes synchronously, and its boolean success result is not checked.
		sp.edit().putString("app_session", session).commit();
	}

	/**
	 * 获取的session
	 * @param context
	 * @return
	 */
	public static String getSession(Context context) {
		SharedPreferences sp = getSP(context);
		// Returns an empty string, not null, when no session has been saved.
		return sp.getString("app_session", "");
	}
	
	/**
	 * 注册URL
	 * @return
	 */
	public static String buildRegisterUrl() { // ⽤用户注册
		StringBuilder url = new StringBuilder();
		// Gives BASE_URL + OPEN_REST + REGISTER.
		url.append(HttpParam.BASE_URL).append(HttpParam.OPEN_REST).append(REGISTER);
		return url.toString();
	}

	/**
	 * 登陆URL
	 * @return
	 */
	public static String buildLoginUrl() {	// 用户登录
		StringBuilder url = new StringBuilder();
		// Login and buildFetchAllDeviceUrl use inline path roots outside OPEN_REST.
		url.append(HttpParam.BASE_URL).append("hsjuhome/webservice/userauth").append(LOGIN);
		return url.toString();
	}

	/**
	 * 获取所有设备URL
	 * @return
	 */
	public static String buildFetchAllDeviceUrl() { // 获取所有设备
		StringBuilder url = new StringBuilder();
		// Pairs with buildFetchAllDeviceXml for the body and parseFetchAllDevResult for the reply.
		url.append(HttpParam.BASE_URL).append("hsjuhome/webservice/device").append("/get_dev");
		return url.toString();
	}


	public static String buildCloseFaultUrl(String faultsId) { //关闭故障通知
		StringBuilder url = new StringBuilder();
		// Builds the same string as buildSearchFaultInfoUrl for the same id. faultsId is appended
		// without URL encoding, so it must already be URL-safe.
		url.append(HttpParam.BASE_URL).append(HttpParam.OPEN_REST).append("/faults?fault_id=").append(faultsId);
		return url.toString();
	}

	public static String buildBindUrl() { // 绑定
		StringBuilder url = new StringBuilder();
		// The bind, first-bind and unbind URLs share BASE_URL + OPEN_REST + DEVICES and differ
		// only in the last segment.
		url.append(HttpParam.BASE_URL).append(HttpParam.OPEN_REST).append(DEVICES).append(BIND_HOME);
		return url.toString();
	}

	public static String buildFirstBindUrl() { // 首次绑定
		StringBuilder url = new StringBuilder();
		url.append(HttpParam.BASE_URL).append(HttpParam.OPEN_REST).append(DEVICES).append(BIND_NEW_HOME);
		return url.toString();
	}

	public static String buildUnBindUrl() { // 解除绑定通知
		StringBuilder url = new StringBuilder();
		url.append(HttpParam.BASE_URL).append(HttpParam.OPEN_REST).append(DEVICES).append(UNBIND_HOME);
		return url.toString();
	}

	public static String buildFetchWineUrl() { // 摇酒
		StringBuilder url = new StringBuilder();
		url.append(HttpParam.BASE_URL).append(HttpParam.OPEN_REST).append(GRADEVIN).append(MATCH_WINE);
		return url.toString();
	}

	public static String buildFetchWineByIdUrl(String wineid) { // ⻅见酒
		StringBuilder url = new StringBuilder();
		// wineid goes into the query unencoded, so characters such as & or spaces must not appear
		// in it.
		url.append(HttpParam.BASE_URL).append(HttpParam.OPEN_REST).append(GRADEVIN).append("?").append(WINEID).append("=").append(wineid);
		return url.toString();
	}

	public static String buildFetchAllFaultInfoUrl() { // 故障查询
		StringBuilder url = new StringBuilder();
		url.append(HttpParam.BASE_URL).append(HttpParam.OPEN_REST).append(ALL_FAULTS);
		return url.toString();
	}

	public static String buildSubmitWineUrl() { // gradevin submit
		StringBuilder url = new StringBuilder();
		url.append(HttpParam.BASE_URL).append(HttpParam.OPEN_REST).append(GRADEVIN_SUMBIT);
		return url.toString();
	}
	public static String buildSearchFaultInfoUrl(String fault_id) {//故障详情故障消息
		StringBuilder url = new StringBuilder();
		url.append(HttpParam.BASE_URL).append(HttpParam.OPEN_REST).append(SEARCH_FAULT).append("?").append(HttpJsonConst.FAULT_ID).append("=").append(fault_id);
		return url.toString();
	}
	public static String buildSearchMsgInfoUrl(String msgid) { //故障消息详情
		StringBuilder url = new StringBuilder();
		// The added "/" plus MSGS's own trailing slash surround the literal messages segment, and
		// msgid follows directly.
		url.append(HttpParam.BASE_URL).append(HttpParam.OPEN_REST).append(SEARCH_FAULT).append("/").append(HttpParam.MSGS).append(msgid);
		return url.toString();
	}
	public static String buildSecureFaultInfoUrl(String fault_id) {//安全故障详情数据
		StringBuilder url = new StringBuilder();
		url.append(HttpParam.BASE_URL).append(HttpParam.OPEN_REST).append(SEARCH_FAULT).append("/").append(fault_id);
		return url.toString();
	}
	public static String buildFetchAllUrl(String userid) {//查询某个用户的所有设备
		StringBuilder url = new StringBuilder();
		// userid sits between USERS and ALL_DEVICES after an added slash; a null userid is written
		// as the text null.
		url.append(HttpParam.BASE_URL).append(HttpParam.OPEN_REST).append(USERS).append("/").append(userid).append(ALL_DEVICES);
		return url.toString();
	}
	public static String buildFetchTempInfoUrl() {//获取自定义的睡眠线
		StringBuilder url = new StringBuilder();
		url.append(HttpParam.BASE_URL).append(HttpParam.OPEN_REST).append(TEMP);
		return url.toString();
	}
	public static String buildUploadTempInfoUrl() {//上传自定义的睡眠线
		StringBuilder url = new StringBuilder();
		// Returns exactly the same URL as buildFetchTempInfoUrl.
		url.append(HttpParam.BASE_URL).append(HttpParam.OPEN_REST).append(TEMP);
		return url.toString();
	}
	public static String buildDesignTempUrl() {//设计温度曲线头
		StringBuilder url = new StringBuilder();
		url.append(HttpParam.BASE_URL).append(HttpParam.OPEN_REST).append(DESIGN_TEMP);
		return url.toString();
	}
	public static String buildCreateHomeUrl() { // 创建家庭
		StringBuilder url = new StringBuilder();
		url.append(HttpParam.BASE_URL).append(HttpParam.OPEN_REST).append(HOMES);
		return url.toString();
	}
	
}
