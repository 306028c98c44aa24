package ellatia.consts;

/**
 * Device-type ints run 1 to 25, with 12 reserved and declared after 13. Handler message codes
 * mostly use 0x101 to 0x108, but MSG_DEVICE_ONLINE_CHANGED_NOTIFY is 0x6d and MSG_SDK_RESULT is
 * 0x6e. All message codes must stay distinct, because a Handler switch can match only one of them.
 * The GRADEWINE_60o0ZV_30o00x values equal GRADEWINE_30o001 and GRADEWINE_30o002, so a string
 * comparison cannot tell those pairs apart.
 */
public class CopyOfConst {

	// 设备类型
	/**
	 * 未知设备
	 */
	public static final String DEVICE_TYPE_UNDEFINE_NAME = "未知设备";
	/**
	 * 冰箱
	 */
	public static final int DEVICE_TYPE_FRIDGE = 1;
	/**
	 * 分体式空调
	 */
	public static final int DEVICE_TYPE_SA_CONDITIONER = 2;
	/**
	 * 直流变频空调或者一拖多
	 */
	public static final int DEVICE_TYPE_CTA_CONDITIONER = 3;
	/**
	 * 滚筒洗衣机，波轮洗衣机
	 */
	public static final int DEVICE_TYPE_P_WASHING = 4;
	/**
	 * 洗衣机
	 */
	public static final int DEVICE_TYPE_D_WASHING = 5;
	/**
	 * 热水器
	 */
	public static final int DEVICE_TYPE_WATER_HEATER = 6;
	/**
	 * 微波炉
	 */
	public static final int DEVICE_TYPE_MICROWAVE_OVEN = 7;
	/**
	 * 酒柜
	 */
	public static final int DEVICE_TYPE_GRADEVIN = 8;
	/**
	 * 油烟机
	 */
	public static final int DEVICE_TYPE_RANGE_HOOD = 9;
	/**
	 * 烘干机
	 */
	public static final int DEVICE_TYPE_WASHER = 10;
	/**
	 * 直流变频冰箱
	 */
	public static final int DEVICE_TYPE_DC = 11;
	/**
	 * 空调
	 */
	public static final int DEVICE_TYPE_CA_CONDITIONER = 13;
	/**
	 * 预留
	 */
	public static final int DEVICE_TYPE_RESERVE = 12;
	/**
	 * 电视
	 */
	public static final int DEVICE_TYPE_TV = 14;
	/**
	 * 风机盘管
	 */
	public static final int DEVICE_TYPE_EF = 15;
	/**
	 * 灯具
	 */
	public static final int DEVICE_TYPE_LIGHTING = 16;
	/**
	 * 安防
	 */
	public static final int DEVICE_TYPE_SAFETY = 17;
	/**
	 * 视频
	 */
	public static final int DEVICE_TYPE_DIGITAL_VIDEO = 18;
	/**
	 * 传感器
	 */
	public static final int DEVICE_TYPE_SENSOR = 19;
	/**
	 * 供暖
	 */
	public static final int DEVICE_TYPE_IHS = 20;
	/**
	 * 健康关怀
	 */
	public static final int DEVICE_TYPE_HEALTH_CARE = 21;
	/**
	 * 冷风机
	 */
	public static final int DEVICE_TYPE_COOLER = 22;
	/**
	 * 医疗
	 */
	public static final int DEVICE_TYPE_MEDICALCABINET = 23;
	/**
	 * 燃气热水器
	 */
	public static final int DEVICE_TYPE_GWH = 24;
	/**
	 * 燃气采暖炉
	 */
	public static final int DEVICE_TYPE_HEATING = 25;
	// ///////////handler消息类型/////////////////

	/**
	 * 更新设备列表
	 */
	public final static int MSG_DEVICE_LIST_CHANGE = 0x101;
	/**
	 * 后台关闭Activity
	 */
	public final static int MSG_ACTIVITY_CLOSE = 0x102;
	/**
	 * 设备是否在线
	 */
	public final static int MSG_DEVICE_ONLINE_CHANGED_NOTIFY = 0x6d;
	/**
	 * 设备状态改变
	 */
	public final static int MSG_DEVICE_ATTRIBUTE_CHANGE = 0x103;
	/**
	 * 设备登出
	 */
	public final static int MSG_DEVICE_LOGIN_OUT = 0x104;
	/**
	 * 设备登录（点对点）结果
	 */
	public final static int MSG_DEVICE_LOGIN = 0x106;
	/**
	 * 设备操作回复
	 */
	public final static int MSG_DEVICE_OPERATION_ACK_NOTIFY = 0x107;
	/**
	 * 设备报警
	 */
	public final static int MSG_ALARM_NOTIFY = 0x108;
	/**
	 * sdk 启动结果
	 */
	public final static int MSG_SDK_RESULT = 0x6e;
	/**
	 * 命令结果
	 */
	public final static int MSG_COMMOND_RESULT = 0x105;

	/**
	 * Bundle key. Sender and receiver must use this same constant, so changing the string breaks
	 * extras written under the old key.
	 */
	public final static String KEY_BUNDLE_DEVICE = "key_BUNDLE_DEVICE";
	/*
	 * HOG 配置信息
	 */
	public final static String KEY_BUNDLE_CONFIG_INFO = "key_BUNDLE_CONFIG_INFO";
	/*
	 * Ap 配置信息
	 */
	public final static String KEY_BUNDLE_CONFIG_AP_INFO = "key_BUNDLE_CONFIG_AP_INFO";
	/**
	 * Bundle key used next to KEY_BUNDLE_DEVICE. The same rule applies: both sides must use this
	 * constant.
	 */
	public final static String KEY_BUNDLE_DEVICE_TYPE = "key_BUNDLE_DEVICE_TYPE";

	// ---------------------------------------------------------------------------------
	/**
	 * 启动配置
	 */
	public final static int CONFIG_WIFI_SUCCESS = 2;
	/**
	 * Wifi列表扫描结果
	 */
	public final static int WIFI_SCAN_SUCCESS = 1;
	/**
	 * Wifi账号绑定完成
	 */
	public final static int CHANGE_WIFI_END = 5;
	/**
	 * 绑定到新的wifi失败
	 */
	public final static int CHANGE_WIFI_FAIL = 0x04;

	/**
	 * 0x10 is 16 and 0x11 is 17. Both differ from Activity.RESULT_OK (-1) and RESULT_CANCELED (0),
	 * so results set with these codes must be compared with these constants, not the platform
	 * ones.
	 */
	public static final int RESULT_CODE_OK = 0x10;
	public static final int RESULT_CODE_CANCEL = 0x11;

	// /////////////////////SharedPreferences帮助类//////////////////

	/**
	 * Shared文件
	 */
	public final static String SP_FILE_WIFI = "haier_config";
	/**
	 * 记录当前WiFi所绑定的设备
	 */
	public final static String SP_KEY_WIFI = "haier.wifi.pwd";
	/**
	 * WiFi名称
	 */
	public final static String SP_KEY_WIFI_NAME = "haier.wifi.name";
	/**
	 * 是否配置
	 */
	public final static String SP_KEY_AUTO_CONFIG = "haier.auto.config";

	/**
	 * Intent extra keys. They share a prefix with the SharedPreferences keys above but are
	 * separate names, so a value stored under one is not found under the other.
	 */
	public static final String EXTRA_KEY_SSID = "haier.device.ssid";
	public static final String EXTRA_KEY_CONFIG_INFO = "haier.config.info";

	// ------------------00 gradewine start-------------------------------

	/**
	 * Alarm state
	 */
	public static final String GRADEWINE_20o005 = "20o005";
	/**
	 * Alarm type
	 */
	public static final String GRADEWINE_60o0ZU = "60o0ZU";
	/**
	 * Voice on/off state
	 */
	public static final String GRADEWINE_20o001 = "20o001";
	/**
	 * Matched as an exact string; it differs from GRADEWINE_20o001 only in its last character.
	 */
	public static final String GRADEWINE_20o002 = "20o002";
	/**
	 * Setup Alarm voice
	 */
	public static final String GRADEWINE_30o001 = "30o001";

	/**
	 * Setup Alarm mute
	 */
	public static final String GRADEWINE_30o002 = "30o002";

	/**
	 * Get collect device time
	 */
	public static final String GRADEWINE_20o003 = "20o003";

	/**
	 * Get new fault
	 */
	public static final String GRADEWINE_20o006 = "20o006";

	/**
	 * WiFi status
	 */
	public static final String GRADEWINE_20o007 = "20o007";
	/**
	 * Attribute strings in this group mix digits and letters, for example "20o00c" and "20o0ZW",
	 * and they are compared case-sensitively.
	 */
	public static final String GRADEWINE_20o009 = "20o009";
	/**
	 * Temperature changed
	 */
	public static final String GRADEWINE_20o00c = "20o00c";

	/**
	 * Indicates whether door is opened.
	 */
	public static final String GRADEWINE_20o008 = "20o008";

	/**
	 * Alarm temperature
	 */
	public static final String GRADEWINE_20o00d = "20o00d";

	/**
	 * House status
	 */
	public static final String GRADEWINE_20o00e = "20o00e";

	/**
	 * Past fault record
	 */
	public static final String GRADEWINE_20o00f = "20o00f";

	/**
	 * SDK control status
	 */
	public static final String GRADEWINE_20o00g = "20o00g";

	/**
	 * Get collect device version
	 */
	public static final String GRADEWINE_20o004 = "20o004";

	/**
	 * Set temperature unit
	 */
	public static final String GRADEWINE_60o00a = "60o00a";
	/**
	 * Follows GRADEWINE_60o00a in the same 60o00x series, and is matched as an exact string like
	 * the rest.
	 */
	public static final String GRADEWINE_60o00b = "60o00b";

	/**
	 * Set power off
	 */
	public static final String GRADEWINE_60o00h = "60o00h";

	/**
	 * Set power on
	 */
	public static final String GRADEWINE_60o00i = "60o00i";

	/** 
	 * Set light status (On / Off)
	 */
	public static final String GRADEWINE_60o00j = "60o00j";

	/**
	 * Refresh status
	 */
	public static final String GRADEWINE_20o0ZW = "20o0ZW";

	/**
	 * Refresh alarm state
	 */
	public static final String GRADEWINE_60o0ZZ = "60o0ZZ";

	/**
	 * Refresh alarm on
	 */
	public static final String GRADEWINE_20o0ZX = "20o0ZX";

	/**
	 * Setup alarm mute
	 */
	public static final String GRADEWINE_60o0ZY = "60o0ZY";

	/**
	 * Setup wifi cleaning
	 */
	public static final String GRADEWINE_60o0ZV = "60o0ZV";

	/**
	 * Setup wifi cleaning state
	 */
	public static final String GRADEWINE_60o0ZV_30o001 = "30o001";

	/**
	 * Setup wifi cleaning state
	 */
	public static final String GRADEWINE_60o0ZV_30o002 = "30o002";

	// ----------end----------------------------------
}
