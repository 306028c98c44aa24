/*
 * Holds the static network settings and protocol constants shared by the request classes. The host
 * fields are derived from the gradewine.server system property when the class loads.
 * initNetConfiguration can later overwrite most of them, along with the release flag that the
 * request base class reads to choose between release and test hosts.
 */
package com.galdarix.app.smartwater.net;

/**
 * 网络配置
 */
public class NetConfiguration {

	public final static int ACCTYPE_HAIER = 0;
	public final static int ACCTYPE_QQ = 1;
	public final static int ACCTYPE_WEIXIN = 2;
	public final static int ACCTYPE_SINA = 3;
	public final static int ACCTYPE_DOUBAN = 4;
	public final static int ACCTYPE_RENREN = 5;
	public final static int ACCTYPE_UHOME_USER=99;
	public final static int ACCTYPE_BAIDU=8;

	public final static int LOGINTYPE_USERNAME = 0;
	public final static int LOGINTYPE_MOBILE = 1;
	public final static int LOGINTYPE_EMAIL = 2;
	/** 是否采用上线域名 */
	public static boolean sIsReleaseName = false;

	/**
	 * Read once at class initialization. The host fields below are computed from it in declaration
	 * order, so assigning sCommon later does not update them.
	 */
	public static String sCommon = System.getProperty("gradewine.server", "http://127.0.0.1:18080"); // the setting gradewine.server
	/** 线上通用域名 */
	public static String sCommonServerName = sCommon;
	/** 测试通用域名 */
	public static String sCommonTestServerName = sCommon;
	/** 线上业务域名 */
	public static String sBusinessServerName = sCommon+"/smartwater";
	/** 测试业务域名 */
	public static String sBusinessTestServerName = sCommon+"/smartwater";
	/**推送消息**/
	public static String sPushMessageServerName=sCommon; // the same setting
	
	public static String sFeedBack = sCommon; // 反馈地址

	/**
	 * Returned by the request base class's getServerAPIVersion; nothing in this package changes
	 * it.
	 */
	public static int sApiVersion = 1;

	/**
	 * 网络相关配置
	 * 
	 * @param testServerName
	 *            测试通用域名
	 * @param serverName
	 *            线上通用域名
	 * @param businessServerName
	 *            线上业务域名
	 * @param businessTestServerName
	 *            测试业务域名
	 * @param feedback
	 *            反馈地址
	 * @param isReleseServer
	 *            是否使用线上域名
	 * @return NetConfiguration
	 */
	public static NetConfiguration initNetConfiguration(
			String testServerName, String serverName,
			String businessServerName, String businessTestServerName,
			String feedback, boolean isReleseServer) {

		// The returned instance carries no state, because every field assigned here is static.
		NetConfiguration config = new NetConfiguration();
		// Five host fields and the release flag are replaced. sPushMessageServerName is not
		// touched and keeps its property-derived value.
		sCommonTestServerName = testServerName;
		sCommonServerName = serverName;

		// From here on the request base class returns the release host fields when this is true
		// and the test host fields when it is false.
		sIsReleaseName = isReleseServer;

		sBusinessServerName = businessServerName;
		sBusinessTestServerName = businessTestServerName;
		sFeedBack = feedback;
		return config;
	}

	public static final String RESERVATION_STATE_ON = "ON";
	public static final String RESERVATION_STATE_OFF = "OFF";
	public static final String RESERVATION_TYPE_HOT_WATER = "ZNSXTWATER";
	public static final String RESERVATION_TYPE_HEATING = "ZNSXTHEATING";

	public static final String ABOUT_TYPE_URL = "URL";
	public static final String ABOUT_TYPE_CONTENT = "CONTENT";

	/* 验证码类型 */
	public static final String VALIDATETYPE_PHONE = "1"; // 手机
	public static final String VALIDATETYPE_EMAIL = "2"; // 邮箱

	/* 验证码场景 */
	public final static String VALIDATESCENE_ACTIVATE = "1"; // 激活
	public final static String VALIDATESCENE_RET_PASSWORD = "2"; // 重置密码

	/**
	 * 请求getUrl类型 0 登陆 ，1.退出登陆
	 * */
	public final static String URLTYPE_LOGIN = "0";
	public final static String URLTYPE_LOGOUT = "1";
}
