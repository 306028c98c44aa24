/*
 * Field-name and fixed-value strings shared by the request builders and the XML parser, so the
 * keys they write and read stay identical. Most constants are key names. A few, such as OPEN,
 * CLOSE, ALL and ERROR_OK, are values placed under a key or compared with an element's text.
 */
package ellatia.http;

/**
 * Json接口固定字段值
 *
 */
public class HttpJsonConst {
	
	/**
	 * JSONObject and dom4j look names up by exact text, so changing a value makes lookups silently
	 * find nothing.
	 */
	public static final String USERNAME = "username";		// 用户名
	public static final String EMAIL = "email";				// 用户邮箱
	public static final String MOBILE = "mobile";			// 用户手机
	public static final String NICKNAME = "nickname";		// 用户昵称
	public static final String ADDRESS = "address";			// 用户地址
	public static final String PASS = "pass";				// 密码
	public static final String LANGUAGE = "language";		// 语言
	/**
	 * The constant name and its key text differ here, so search by value when tracing a response
	 * field.
	 */
	public static final String GW_SERVER = "default_gw_server";	// 注册成功后服务器返回的网关服务器地址
	public static final String PORT = "port";				// uSDK网关服务器端口
	public static final String NAME = "name";
	public static final String ROOMNAME = "roomname";

	/**
	 * Key text differs from the ERROR constant, which holds the bare error key.
	 */
	public static final String ERROR_INFO = "error_info";				// 服务器错误
	//universal field
	public static final String RESULT = "result";					// 返回结果

	// login
	public static final String ERROR = "error";						// 登录错误
	/**
	 * HttpParser also reads this as an XML element name to pull the session out of the login
	 * reply.
	 */
	public static final String SESSION = "session";					// 通信返回凭据
	public static final String DOMAIN = "domain";					// 用户域
	public static final String OWNER = "owner";						// 用户名

	// fault_bind_login
	public static final String USERID = "userid";					// 用户id

	//device
	public static final String HOME_ID = "home_id";					//家庭id
	public static final String HOME = "home";						//家庭
	public static final String HOMES = "homes";					//家庭列表
	/**
	 * Distinct from NICKNAME, which holds the unseparated spelling; the home builders write
	 * NICKNAME, while Home's field uses this spelling.
	 */
	public static final String NICK_NAME = "nick_name";			//家庭名称

	public static final String DEVICES = "devices";					// 绑定到用户名下的设备
	public static final String MAC = "mac";							// 设备mac
	public static final String VERSION = "version";					// 设备版本
	public static final String DEVICE_ID = "device_id";				// 设备id
	public static final String DEVICE = "device";					// 设备
	public static final String TYPEID = "typeid";					// 设备typeid
	public static final String DEVICE_LIST = "device_list";			// 设备列表
	/**
	 * Sent as the STATUS value by buildFetchAllFaultInfoJson; it is uppercase, unlike the key
	 * constants.
	 */
	public static final String ALL = "ALL";							// all

	//closefault
	public static final String STATUS = "status";					// 状态
	public static final String OVERWRITE = "overwrite";				// 覆盖
	public static final String URL = "url";							// 地址
	/**
	 * OPEN and CLOSE are the STATUS values written by buildOpenFaultJson and buildCloseFaultJson
	 * respectively.
	 */
	public static final String OPEN = "OPEN";						// OPEN
	public static final String CLOSE = "CLOSE";						// CLOSE
	/**
	 * HttpParser compares the XML error element against this; only an exact match lets the device
	 * list be read.
	 */
	public static final String ERROR_OK = "ERROR_OK";				// ERROR_OK
	/**
	 * Also used as the query parameter name in buildSearchFaultInfoUrl.
	 */
	public static final String FAULT_ID = "fault_id";				// 故障id
	public static final String FAULT_CODE = "fault_code";			// 故障code
	public static final String FAULT_TIME = "fault_time";			// 故障时间
	public static final String START_DATE = "start_date";			// 开始时间
	public static final String END_DATE = "end_date";				// 结束时间
	public static final String Y = "Y";								// Y
	public static final String N = "N";								// N

	//fault message
	public static final String FAULTS = "faults";					// 故障列表
	public static final String MESSAGE_ID = "message_id";			// 消息id
	public static final String MESSAGE_TYPE = "message_type";		// 消息类型
	public static final String MESSAGE_BODY = "message_body";		// 消息体
	public static final String MESSAGES = "messages";				// 消息列表
	public static final String MESSAGE = "message";					// 消息
	public static final String NUMBER = "number";					// 条数

	//temp
	public static final String IMAGE_URL = "image_url";				// 图片地址
	public static final String SEQUENCE = "sequence";				// 排列顺序
	public static final String TIME = "time";						// 时间
	public static final String TEMPERATURE = "temperature";			// 温度
	public static final String SLEEP_LINE_ID = "sleep_line_id";		// 睡眠线id
	public static final String SLEEP_LINE_POINTS = "sleep_line_points";	// 睡眠线分析点
	public static final String SLEEP_LINES = "sleep_lines";			// 睡眠线
	public static final String ID = "id";							// ID
	/**
	 * buildDesignTempJson always writes a fixed literal under this key.
	 */
	public static final String REPEAT_MODE = "repeat_mode";			// 重复模式
	public static final String DAYS_RANGE = "days_range";			// 日期范围

	//wine
	public static final String WINES = "wines";								// 葡萄酒列表
	public static final String WINE_ID = "wine_id";							// 葡萄酒id
	public static final String WINE_NAME = "wine_name";						// 葡萄酒名称
	public static final String WINE_TYPE = "wine_type";						// 葡萄酒种类
	public static final String WINE_VARIETY = "wine_variety";				// 葡萄酒品种
	public static final String WINE_CAPACITY = "wine_capacity";				// 葡萄酒容量
	public static final String WINE_LOCATION = "wine_location";				// 葡萄酒位置
	public static final String WINE_ALCOHOLIC = "wine_alcoholic";			// 葡萄酒酒精度
	/**
	 * buildFetchWineJson sends this as its only key.
	 */
	public static final String WINE_BARCODE = "wine_barcode";				// 葡萄酒条形码
	public static final String WINE_OTHER_INFO = "wine_other_info";			// 葡萄酒其他信息


	/**
	 * Every member is a static constant, so an instance carries no state.
	 */
	public HttpJsonConst() {}
}
