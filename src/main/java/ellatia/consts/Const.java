/*
 * Constants shared by the app: bundle key strings, numeric message, Wi-Fi status and dialog result
 * codes, six-character device attribute codes, numeric device-type ids and configuration key
 * strings. There is no behaviour here; ConstGroup statically imports the class and uses the heater
 * reservation codes as attribute names in uSDKDeviceAttribute lists. Many attribute codes differ
 * only by letter case, so every lookup has to compare strings exactly.
 */
package ellatia.consts;

public class Const {
    /**
     * Each value is the constant's name with its leading KEY lowered to key, e.g.
     * "key_BUNDLE_DEVICE"; the four values are distinct, so they can sit side by side in one
     * container without overwriting each other.
     */
    public static final String KEY_BUNDLE_DEVICE = "key_BUNDLE_DEVICE";
    public static final String KEY_BUNDLE_CONFIG_INFO = "key_BUNDLE_CONFIG_INFO";
    public static final String KEY_BUNDLE_CONFIG_AP_INFO = "key_BUNDLE_CONFIG_AP_INFO";
    public static final String KEY_BUNDLE_DEVICE_TYPE = "key_BUNDLE_DEVICE_TYPE";


    //push消息枚举
    public static final int MSG_DEVICE_LIST_CHANGE = 101;
    /**
     * The message codes here take 101 to 106, then 109 and 110; 107 and 108 are left free in this
     * decimal series.
     */
    public static final int MSG_ACTIVITY_CLOSE = 102;
    public static final int MSG_DEVICE_ATTRIBUTE_CHANGE = 103;
    public static final int MSG_DEVICE_LOGIN_OUT = 104;
    public static final int MSG_COMMOND_RESULT = 105;
    public static final int MSG_DEVICE_LOGIN = 106;
    public static final int MSG_DEVICE_ONLINE_CHANGED_NOTIFY = 109;
    public static final int MSG_SDK_RESULT = 110;

    /**
     * Wi-Fi status codes use 1, 2, 4 and 5 with 3 unused; the same ints recur as DEVICE_TYPE_ ids,
     * so a handler must know which group a value came from.
     */
    public static final int WIFI_SCAN_SUCCESS = 1;//配置WiFi 子状态分两种，一种配网成功 另一种则是扫描超时
    public static final int CONFIG_WIFI_SUCCESS = 2;//配置wifi成功/失败

    public static final int CHANGE_WIFI_FAIL = 4;
    public static final int CHANGE_WIFI_END = 5;


    /**
     * Written in hex, unlike the message codes above: 0x0108 is 264 and 0x0107 is 263, so neither
     * equals any of 101 to 110.
     */
    public static final int MSG_ALARM_NOTIFY = 0x0108;//报警信息
    public static final int MSG_DEVICE_OPERATION_ACK_NOTIFY = 0x0107;//队列命令执行情况回复

    //对话框枚举类型
    public static final int RESULT_CODE_OK = 16;
    /**
     * The result codes 16 and 17 stay clear of the Wi-Fi status values 1 to 5 but equal
     * DEVICE_TYPE_LIGHTING and DEVICE_TYPE_SAFETY.
     */
    public static final int RESULT_CODE_CANCEL = 17;

    //设备控制码
    public static final String OPEN_MACHINE = "219001";//开机
    /**
     * These codes are six-character strings in which letter case matters: RATED_POWER "61900p" and
     * ENERGY_SAVINGS "61900P", or TOTAL_WATER_FLOW "61900q" and ANTIFREEZE_PRESSURE "61900Q",
     * differ only by case, so a case-insensitive comparison would merge them.
     */
    public static final String CLOSE_MACHINE = "219002";//关机
    public static final String SOLAR_WHETHER_EQUIPMENT = "619011";//是否太阳能设备
    public static final String SOLAR_WORK_STATUS = "61901g";//状态
    public static final String HOT = "61900c";//加热
    public static final String WHETHER_ORDINARY_HEAT_EQUIPMENT = "61900W";//是否加热设备
    public static final String WHETHER_CO2_HEAT_EQUIPMENT = "61900X";//是否CO2热泵
    public static final String WHETHER_HEATING_RODS_WORK = "61901h";//电加热棒工作状态；
    public static final String HEAT_PUMPS_WORK_STATUS = "61901c";//加热工作状态

    public static final String GAS_WHETHER_APPLIANCES = "61900Y";//是否燃气器具；
    public static final String RATED_POWER = "61900p";//额定功率；
    public static final String GAS_WORK_STATUS = "61901e";//燃烧状态

    public static final String WHETHER_WATER_PURIFICATION_EQUIPMENT = "619010";//是否净水设备
    public static final String WATER_IN_QUALITY = "61900T";//进水水质
    public static final String WATER_OUT_QUALITY = "61900U";//出水水质
    public static final String FILTER_A_LIFE = "619019";//滤芯A寿命；
    public static final String FILTER_B_LIFE = "61901a";//滤芯B寿命；
    public static final String FILTER_C_LIFE = "61901b";//滤芯C寿命；
    public static final String WATER_PRESSURE = "61900O";//水压；
    public static final String CAN_PURIFY_WATER = "61900S";//是否可制净水；

    public static final String WHETHER_THERE_SALT = "61901i";//是否有盐
    public static final String TOTAL_WATER_FLOW = "61900q";//总进水量
    public static final String ANTIFREEZE_PRESSURE = "61900Q";//防冻压力
    public static final String GREENHOUSE_CONTROL = "61900N";//环控温度
    public static final String COMPARTMENT_CONTROL_STATE = "61901j";//分控发暖工作状态
    public static final String WATER_SOFTENERS_WORK_STATUS = "61901d";//软化器工作状态；
    public static final String WHETHER_SOFTENER_EQUIPMEN = "61900Z";//是否软化器设备；
    public static final String ENERGY_SAVINGS = "61900P";//节能（省水）高低；
    public static final String BOILER_WHETHER_EQUIPMENT = "61900V";//是否锅炉设备；
    public static final String CAN_SOFTEN_WATER = "61900R";//是否可软化水；

    //采暖状态上报
    public static final String HEATER_TEMPERATURE = "61900d";
    public static final String HEATER_BACKWATER_TEMPERATURE = "61900i";
    public static final String HEATER_OUTDOOR_TEMPERATURE = "61900j";
    public static final String HEATER_WORK_STATUS = "61901f";
    /**
     * ConstGroup.heaterReservationCommand sends this as the fifth attribute of each list, after
     * the slot keys it picks from below. Slot n takes HEATER_START_TIME_APPOINTMENT_n,
     * HEATER_STOP_TIME_APPOINTMENT_n and HEATER_TEMPER_APPOINTMENT_n, e.g. slot 2 gives "21900l",
     * "21900m" and "21900s".
     */
    public static final String HEATER_RESERVATION_NUMBER = "61900e";
    public static final String HEATER_RESERVATION_STATUS_1 = "619012";
    public static final String HEATER_RESERVATION_STATUS_2 = "619013";
    public static final String HEATER_RESERVATION_STATUS_3 = "619014";
    public static final String HEATER_RESERVATION_STATUS_4 = "619015";

    //燃气热水器加热时长
    public static final String HOT_BATH_LENGTH = "21900H";
    //燃气热水器各个时段预约
    public static final String HOT_RESERVATION_NUMBER = "21900I";
    //燃气热水器预约设置启动
    public static final String HEATER_APPOINTMENT_SET = "21900D";
    //电热水器预约启动
    public static final String HEATER_RESERVATION_OPEN = "21900A";
    //电热水器预约关闭
    public static final String HEATER_RESERVATION_CLOSE = "21900B";
    //电热水器开机
    public static final String HEATER_TEMPER_OPEN = "21900w";
    //电热水器的水温设置1
    public static final String HEATER_TEMPER_SETTING = "219004";
    //电热水器关机
    public static final String HEATER_TEMPER_CLOSE = "21900x";
    //电热水器分时设置愈约1
    public static final String HEATER_START_TIME_APPOINTMENT_1 = "21900j";
    //电热水器分时结束愈约1
    public static final String HEATER_STOP_TIME_APPOINTMENT_1 = "21900k";
    //电热水器分时温度设置1
    public static final String HEATER_TEMPER_APPOINTMENT_1 = "21900r";

    //电热水器单时设置愈约2
    public static final String HEATER_START_TIME_APPOINTMENT_2 = "21900l";
    //电热水器单时结束愈约2
    public static final String HEATER_STOP_TIME_APPOINTMENT_2 = "21900m";
    //电热水器单时设置温度2
    public static final String HEATER_TEMPER_APPOINTMENT_2 = "21900s";

    //电热水器分时设置愈约3
    public static final String HEATER_START_TIME_APPOINTMENT_3 = "21900n";
    //电热水器单时结束愈约3
    public static final String HEATER_STOP_TIME_APPOINTMENT_3 = "21900o";
    //电热水器单时设置温度3
    public static final String HEATER_TEMPER_APPOINTMENT_3 = "21900t";

    //电热水器分时设置愈约4
    public static final String HEATER_START_TIME_APPOINTMENT_4 = "21900p";
    //电热水器单时结束愈约4
    public static final String HEATER_STOP_TIME_APPOINTMENT_4 = "21900q";
    //电热水器单时设置温度4
    public static final String HEATER_TEMPER_APPOINTMENT_4 = "21900u";

    //燃气热水器预约时控设置
    public static final String HOT_TIME_APPOINTMENT_1 = "21900b";
    /**
     * Case matters again: HOT_TIME_APPOINTMENT_1 "21900b", this "21900c" and _3 "21900d" differ
     * only by case from HEATER_RESERVATION_CLOSE "21900B", HOT_WATER_SYSTEM_OPERATING_MODE
     * "21900C" and HEATER_APPOINTMENT_SET "21900D".
     */
    public static final String HOT_TIME_APPOINTMENT_2 = "21900c";
    /**
     * ConstGroup.hotReservationCommand does not pick among these time keys or the temperature keys
     * below; its caller passes one of each as hot_time_key and hot_temper_key.
     */
    public static final String HOT_TIME_APPOINTMENT_3 = "21900d";
    public static final String HOT_TIME_APPOINTMENT_4 = "21900e";
    /**
     * The fifth slot uses upper case: "21900F" here against HOT_TEMPER_APPOINTMENT_1 "21900f", and
     * likewise HOT_TEMPER_APPOINTMENT_5 "21900G" against _2 "21900g", HOT_BATH_LENGTH "21900H"
     * against _3 "21900h" and HOT_RESERVATION_NUMBER "21900I" against _4 "21900i".
     */
    public static final String HOT_TIME_APPOINTMENT_5 = "21900F";
    //燃气热水器水温预约设置
    public static final String HOT_TEMPER_APPOINTMENT_1 = "21900f";
    public static final String HOT_TEMPER_APPOINTMENT_2 = "21900g";
    public static final String HOT_TEMPER_APPOINTMENT_3 = "21900h";
    public static final String HOT_TEMPER_APPOINTMENT_4 = "21900i";
    public static final String HOT_TEMPER_APPOINTMENT_5 = "21900G";
    //燃气热水器预约周循环设置
    public static final String HOT_RESERVATION_CYCLE_1 = "619003";
    public static final String HOT_RESERVATION_CYCLE_2 = "619006";
    public static final String HOT_RESERVATION_CYCLE_3 = "619009";
    public static final String HOT_RESERVATION_CYCLE_5 = "619018";
    //燃气热水器预约结果
    public static final String HOT_RESERVATION_RESULT_1 = "619001";
    public static final String HOT_RESERVATION_RESULT_2 = "619004";
    public static final String HOT_RESERVATION_RESULT_3 = "619007";
    public static final String HOT_RESERVATION_RESULT_4 = "61900a";
    public static final String HOT_RESERVATION_RESULT_5 = "619016";
    //燃气热水器预约开关
    public static final String HOT_RESERVATION_OPEN_CLOSE_1 = "619002";
    public static final String HOT_RESERVATION_OPEN_CLOSE_2 = "619005";
    public static final String HOT_RESERVATION_OPEN_CLOSE_3 = "619008";
    public static final String HOT_RESERVATION_OPEN_CLOSE_4 = "61900b";
    public static final String HOT_RESERVATION_OPEN_CLOSE_5 = "619017";
    //燃气热水器无加热状态
    public static final String HOT_NO_HEATING_STATE = "319000";
    /**
     * The four mode values from HOT_NO_HEATING_STATE to HOT_THERMOSTAT_MODE run 319000 to 319003
     * in order.
     */
    public static final String HOT_HOT_RESERVATION_MODE = "319001";
    public static final String HOT_INTELLIGENT_MODE = "319002";
    public static final String HOT_THERMOSTAT_MODE = "319003";
    //电热水器工作
    public static final String HOT_WATER_SYSTEM_OPERATING_MODE = "21900C";
    public static final String HOT_WATER_TEMPERATURE = "61900e";
    public static final String HOT_WATER_TEMPER_OPEN = "21900y";
    public static final String HOT_WATER_TEMPER_SETTING = "219005";
    public static final String HOT_WATER_TEMPER_CLOSE = "21900z";
    /**
     * ConstGroup.hotReservationCommand sends this as the fourth attribute, holding the caller's
     * hot_water_circulation_reservations string; HOT_BATH_LENGTH and HOT_RESERVATION_NUMBER fill
     * the third and fifth places.
     */
    public static final String HOT_WATER_CIRCULATION_RESERVATIONS = "21900v";

    /**
     * Every GRADEWINE_ name ends in its own value, e.g. GRADEWINE_208101 is "208101" and
     * GRADEWINE_2000ZT is "2000ZT", so the name shows the exact string.
     */
    public static final String GRADEWINE_208101 = "208101";
    public static final String GRADEWINE_208102 = "208102";
    public static final String GRADEWINE_208103 = "208103";
    public static final String GRADEWINE_208104 = "208104";
    public static final String GRADEWINE_208105 = "208105";
    public static final String GRADEWINE_208106 = "208106";


    //单灶上报和控制
    public static final String GRADEWINE_6081ZV = "6081ZV";
    /**
     * Names with two codes join a parent code and a value; "308100" and "308101" appear again
     * under GRADEWINE_608102_, so the string alone does not tell which parent it came with.
     */
    public static final String GRADEWINE_6081ZV_308100 = "308100";
    public static final String GRADEWINE_6081ZV_308101 = "308101";

    //左灶上报和控制
    public static final String GRADEWINE_608101 = "608101";

    //右灶上报和控制
    public static final String GRADEWINE_608102 = "608102";
    public static final String GRADEWINE_608102_308100 = "308100";
    public static final String GRADEWINE_608102_308101 = "308101";

    //强制删除
    public static final String FORCED_DELETE = "6190ZV";

    /**
     * The third character of these codes is the lowercase letter o, not the digit zero, so
     * "60o0ZV" and "6000ZV" are different strings; the 20o0 and 30o0 codes below follow the same
     * pattern.
     */
    public static final String GRADEWINE_60o0ZV = "60o0ZV";
    public static final String GRADEWINE_60o00h = "60o00h";
    public static final String GRADEWINE_60o00i = "60o00i";
    public static final String GRADEWINE_60o00j = "60o00j";
    public static final String GRADEWINE_60o0ZZ = "60o0ZZ";

    /**
     * The timer codes share the 2000Z prefix except the right-side 20o0ZW and 20o0ZX, which use
     * the letter o.
     */
    public static final String GRADEWINE_2000ZT = "2000ZT";//左灶定时到开机、关机；
    public static final String GRADEWINE_2000ZU = "2000ZU";//定时时间，只有分钟；
    public static final String GRADEWINE_2000ZV = "2000ZV";//定时空闲燃气灶左右翻转
    public static final String GRADEWINE_2000ZW = "2000ZW";//左炉定时
    public static final String GRADEWINE_2000ZX = "2000ZX";//左灶定时剩余时间
    public static final String GRADEWINE_2000ZY = "2000ZY";//右灶定时到开机、关机；
    public static final String GRADEWINE_2000ZZ = "2000ZZ";//右炉定时
    public static final String GRADEWINE_20o0ZW = "20o0ZW";//右灶定时
    public static final String GRADEWINE_20o0ZX = "20o0ZX";//右灶剩余定时时间


    /**
     * The suffixes run 001 to 009 and then jump to 00c through 00g, skipping 00a and 00b.
     */
    public static final String GRADEWINE_20o001 = "20o001";//防误操作开启
    public static final String GRADEWINE_20o002 = "20o002";//防误操作时间
    public static final String GRADEWINE_20o003 = "20o003";//左灶锁火
    public static final String GRADEWINE_20o004 = "20o004";//右灶锁火
    public static final String GRADEWINE_20o005 = "20o005";//左炉灶亮度档位
    public static final String GRADEWINE_20o006 = "20o006";//右炉灶亮度档位
    public static final String GRADEWINE_20o007 = "20o007";//左炉熄火保护
    public static final String GRADEWINE_20o008 = "20o008";//右炉熄火保护
    public static final String GRADEWINE_20o009 = "20o009";//左灶整体锁定
    public static final String GRADEWINE_20o00c = "20o00c";//右灶整体锁定
    public static final String GRADEWINE_20o00d = "20o00d";//左灶厨房纠错
    public static final String GRADEWINE_20o00e = "20o00e";//右灶厨房纠错
    public static final String GRADEWINE_20o00f = "20o00f";//左灶到底切断
    public static final String GRADEWINE_20o00g = "20o00g";//右灶到底切断

    public static final String GRADEWINE_60o0ZU = "60o0ZU";//左灶自动熄灭时间
    public static final String GRADEWINE_60o00a = "60o00a";//左灶燃烧状态
    public static final String GRADEWINE_60o00b = "60o00b";//左灶锁火状态
    public static final String GRADEWINE_60o0ZY = "60o0ZY";//右灶自动熄灭时间
    public static final String GRADEWINE_60o0ZV_30o001 = "30o001";//右灶燃烧状态
    public static final String GRADEWINE_60o0ZV_30o002 = "30o002";//右灶锁火状态

    public static final String GRADEWINE_30o001 = "30o001";//左灶点火控制通道
    public static final String GRADEWINE_30o002 = "30o002";//右灶点火控制通道
    /**
     * Device type ids run without gaps from 1 (DEVICE_TYPE_FRIDGE) to 25 (DEVICE_TYPE_HEATING). A
     * value outside that range has no constant here, and DEVICE_TYPE_UNDEFINE_NAME holds the
     * unknown-device text.
     */
    public static final int DEVICE_TYPE_FRIDGE = 1;                 //冰箱
    public static final int DEVICE_TYPE_SA_CONDITIONER = 2;         //分体式空调
    public static final int DEVICE_TYPE_CTA_CONDITIONER = 3;        //一拖多空调
    public static final int DEVICE_TYPE_P_WASHING = 4;              //滚筒洗衣机
    public static final int DEVICE_TYPE_D_WASHING = 5;              //双桶洗衣机
    public static final int DEVICE_TYPE_WATER_HEATER = 6;           //热水器
    public static final int DEVICE_TYPE_MICROWAVE_OVEN = 7;         //微波炉
    public static final int DEVICE_TYPE_GRADEVIN = 8;               //灶具
    public static final int DEVICE_TYPE_RANGE_HOOD = 9;             //油烟机
    public static final int DEVICE_TYPE_WASHER = 10;                //洗碗机
    public static final int DEVICE_TYPE_DC = 11;                    //洗衣机
    public static final int DEVICE_TYPE_RESERVE = 12;
    public static final int DEVICE_TYPE_CA_CONDITIONER = 13;        //中央空调
    public static final int DEVICE_TYPE_TV = 14;                    //电视
    public static final int DEVICE_TYPE_EF = 15;
    public static final int DEVICE_TYPE_LIGHTING = 16;              //照明
    public static final int DEVICE_TYPE_SAFETY = 17;                //安防
    public static final int DEVICE_TYPE_DIGITAL_VIDEO = 18;         //数字视频
    public static final int DEVICE_TYPE_SENSOR = 19;                //传感
    public static final int DEVICE_TYPE_IHS = 20;                   //健康管家系列设备
    public static final int DEVICE_TYPE_HEALTH_CARE = 21;           //养身保健
    public static final int DEVICE_TYPE_COOLER = 22;
    public static final int DEVICE_TYPE_MEDICALCABINET = 23;         //药品柜
    public static final int DEVICE_TYPE_GWH = 24;                   //燃气热水器
    public static final int DEVICE_TYPE_HEATING = 25;               //采暖
    public static final String DEVICE_TYPE_UNDEFINE_NAME = "未知设备";   //未知设备

    /**
     * SP_FILE_WIFI is a file-name string and the five below are distinct dotted key strings;
     * changing any value means entries kept under the old string are no longer found by it.
     */
    public static final String SP_FILE_WIFI = "haier_config";
    public static final String SP_KEY_AUTO_CONFIG = "haier.auto.config";
    public static final String SP_KEY_WIFI_NAME = "haier.wifi.name";
    public static final String SP_KEY_WIFI = "haier.wifi.pwd";
    public static final String EXTRA_KEY_SSID = "haier.device.ssid";
    public static final String EXTRA_KEY_CONFIG_INFO = "haier.config.info";


}
