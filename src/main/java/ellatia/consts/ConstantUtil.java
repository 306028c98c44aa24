/*
 * Holds the app's shared integer and string constants: screen selectors, first-run binding steps,
 * request codes for picture changes and device bind or unbind, login request fields, the bundled
 * agreement page path and weather refresh frequency codes.
 */
package ellatia.consts;

/**
 * Several String fields are public static but not final, so any code can reassign them at run
 * time, unlike the final ints. Some ints repeat across groups, such as MAIN_ABOUTUS and
 * BIND_FIRST, which are both 1, so each value has meaning only within its own group.
 */
public class ConstantUtil {
	/**
	 * 程序结束界面显示项目
	 */
	public static final int MAIN_ABOUTUS = 1;
	/**
	 * 账号设置
	 */
	public static final int MAIN_ACCOUNTSETING = 2;
	/**
	 * 我的设备
	 */
	public static final int MAIN_RIGHT = 3;
	/**
	 * 账号设置跳转到绑定设备
	 */
	public static final int MAIN_ACCOUNTSETINGNUM = 4;
	/**
	 * 冷库绑定设置
	 */
	public static final int MAIN_COLDSTRGE_BIND = 10;
	/**
	 * 首次添加设备
	 */
	public static final int MAIN_COLDSTRGE = 5;
	
	/**
	 * 第一次进入软件绘制透明头像
	 */
	public static final int BIND_FIRST = 1;
	/**
	 * 第一次进入软件绘制我的设备
	 */
	public static final int BIND_SECOND = 2;
	/**
	 * 第一次进入软件绘制冰箱
	 */
	public static final int BIND_THRID = 3;
	/**
	 * 从外网重新连接本地失败再连接外网
	 */
	public static final int BIND_FORTH = 4;
	
	/**
	 * 请求修改头像
	 */
	public static final int MODIFY_PICTURE_REQUEST = 1000;
	
	/**
	 * 返回修改头像请求值
	 */
	public static final int MODIFY_PICTURE_RESUILT = 1001;
	/**
	 * 请求数据成功码
	 */
	public static final  String REQUEST_SEUCCESS_CODE = "00000";
	/**
	 * 记住密码值
	 */
	public static String REQUEST_IDTYPE = "0";
	/**
	 * PC端用户登录请求数据使用码
	 */
	public static String REQUEST_ACCTYPE = "99";
	/**
	 * 用户登录请求数据类型
	 */
	public static String REQUEST_LOGINTYPE = "1";
	/**
	 * 绑定设备界面删除设备
	 */
	public static final int ACCOUNTSETTING_UNBINDDEVICES = 222;
	/**
	 * 绑定设备
	 */
	public static final int ACCOUNTSETTING_BINDDEVICES = 333;
	
	/**
	 * 绑定单个设备
	 */
	public static final int ACCOUNTSETTING_BINDDEVICESONE = 555;
	
	/**
	 *解绑单个设备
	 */
	public static final int ACCOUNTSETTING_UNBINDDEVICESONE = 444;
	
	/*
	 * 读取协议的路径
	 */
	public static String URL = "file:///android_asset/"+"agreement_zh.html";
	
	/**
	 * 每3小时更新一次天气。
	 */
	public static String FREQUENCY_THREEHOUR="3";
	/**
	 * 每6小时更新一次天气。
	 */
	public static String FREQUENCY_SIXHOUR="4";
	/**
	 * 每8小时更新一次天气。
	 */
	public static String FREQUENCY_EIGHTHOUR="5";
	/**
	 * fragment的tag
	 */
	public static String LEFTFRAGMENT_TAG="leftfragment_tag";
}
