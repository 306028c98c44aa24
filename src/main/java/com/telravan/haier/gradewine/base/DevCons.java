/*
 * Holds fixed codes for talking to appliances: 64-character device-type identifiers, six-character
 * attribute and state codes grouped by device family, and named property keys with "true"/"false"
 * switch values for two more families. Nothing here is computed. Many names share one value, such
 * as 508000 under several MODE and BOFEN names, and 2000ZZ as the get-all key of most families, so
 * a match on the value alone cannot tell those names apart.
 */
package com.telravan.haier.gradewine.base;

/**
 * All members are static constants; the class is never meant to hold state.
 */
public class DevCons {
    /**
     * OFF is a String while ON (308000) is an int, so comparing a received value against both
     * needs one of them converted.
     */
    public static final String SWITCH_STATE_OFF = "308001";
    public static final int SWITCH_STATE_ON = 308000;
    public static final String MODE_BASE = "306000";
    /**
     * Device types are matched as whole strings; WEIJIUKU and WEIJIUKU_ONE differ in a single
     * digit, so a prefix or partial match would confuse them.
     */
    public static final String DEVICE_TYPE_BOFEN = "111c120024000810080100718000850000000000010074090928000000000100";//博纷基础型
    public static final String DEVICE_TYPE_GUTAI = "111c120024000810080200718001030000000000000071800101000000000000";//谷太试用型 即单变温
    public static final String DEVICE_TYPE_GUTAI_TRIPLE = "201c120024000810081200718001500000000000000071800152000000000040";//谷太三变温
    public static final String DEVICE_TYPE_BINGBA = "111c120024000810080200718000614100000000000071800009000000000000";//冰吧
    public static final String DEVICE_TYPE_BINGBA_172 = "2000e00b04e1001016020071800090410000000000000000071800132a0100c0";//冰吧172
    public static final String DEVICE_TYPE_BINGBA_132 = "2000e00b04e1001008120071800132000000000000000000071800090b0000c0";//冰吧132
    public static final String DEVICE_TYPE_WEIJIUKU = "111c120024000810080300718000674200000000010000000000000000000000";//葡萄酒阶段1.0
    public static final String DEVICE_TYPE_WEIJIUKU_ONE = "111c120024000810080300718000674200000000000000000000000000000000";//葡萄酒阶段1.0  单温
    public static final String DEVICE_TYPE_DIANSHANG = "111c120024000810080100718000384e00000000010074090928000000010100";
    public static final String DEVICE_TYPE_BOFEN_DOUBLE = "101c120024000810080200718000610000000000000000000000000000000000";

    public static final String DEVICE_TYPE_DAPING = "200c01842470c51408118adbf546a5a5c61526621e41118705bf34ce8a291b40";
    public static final String DEVICE_TYPE_RFID = "200c01842470c5140811090c21bc8c1215d3d7721f65eb36d47ce359ce613640";


    /**
     * Equal to DEVICE_TYPE_BOFEN_DOUBLE except for its last three characters.
     */
    public static final String DEVICE_TYPE_BOFEN_368_ID_FOR_JAVA_CODE = "101c120024000810080200718000610000000000000000000000000000000368";


    /*****************************************谷太设备********************************************/
    //谷太单变温型（试用型）
    public static final String GUTAI_C = "20800X";//环境变温
    public static final String GUTAI_D = "20800Z";//温区温度
    public static final String GUTAI_E = "20800K";//温区编号（提供温区温度时传1，唯讯库对外接口使用）
    public static final String GUTAI_F = "20800J";//温区目标温度
    public static final String GUTAI_A = "60800b";//单变温
    public static final String GUTAI_B = "60800d";//双变温
    public static final String GUTAI_GET_ALL_ATTR_KEY = "2000ZZ";
    public static final String GUTAI_GET_ALL_ATTR_VALUE = "2000ZZ";

    /*************************************博纷西门子冰箱对接*****************************************/
    public static final String BOFEN_GET_ALL_ATTR_KEY = "2000ZZ";
    /**
     * Empty value, unlike the GUTAI and BINGBA get-all values, which repeat the key.
     */
    public static final String BOFEN_GET_ALL_ATTR_VALUE = "";
    public static final String BOFEN_ON_OFF = "208004";//冰箱开关
    public static final String BOFEN_LIGHT = "208001";//照明灯接口
    public static final String BOFEN_D = "208006";
    public static final String BOFEN_F = "608002";
    public static final String BOFEN_TEMP = "608001";
    /**
     * The third character of these and every BOFENDOUBLE code is the letter o, not the digit zero.
     */
    public static final String BOFEN_DOUBLE_TEMP_TYPE_F = "20o00c";//华氏度
    public static final String BOFEN_DOUBLE_TEMP_TYPE_C = "20o007";//摄氏度
    public static final String WEIJIUKU_OFF = "208108";//关闭
    public static final String WEIJIUKU_ON = "208107";//开启
    /**
     * Same values as SWITCH_STATE_OFF and SWITCH_STATE_ON.
     */
    public static final String BOFEN_NO = "308001";//否
    public static final String BOFEN_YES = "308000";//是
    public static final String BOFENDOUBLE_0 = "508000";

    public static final String BOFEN_TEMP_TYPE = "208002";//温度显示设置
    /**
     * Most OTHER codes repeat BOFEN ones: G is BOFEN_TEMP, E is BOFEN_ON_OFF, A is BOFEN_D, B is
     * BOFEN_LIGHT, J is BOFEN_F, and TEMP_TYPE is BOFEN_TEMP_TYPE.
     */
    public static final String OTHER_G = "608001";
    public static final String OTHER_H = "208007";
    public static final String OTHER_TEMP_TYPE = "208002";//温度显示设置
    public static final String OTHER_E = "208004";//开关
    public static final String OTHER_I = "6080ZV";
    public static final String OTHER_D = "208003";
    public static final String OTHER_A = "208006";
    public static final String OTHER_B = "208001";
    public static final String OTHER_J = "608002";
    public static final String OTHER_F = "208005";
    /**
     * Same value as MODE_P.
     */
    public static final String MODE_z = "508100";
    public static final String MODE_N = "508000";//左侧恒温保存



    /**
     * Refers to the BOFEN key, so it changes whenever that key does.
     */
    public static final String BOFEN_DOUBLE_GET_ALL_ATTR_KEY = DevCons.BOFEN_GET_ALL_ATTR_KEY;
    public static final String BOFEN_DOUBLE_GET_ALL_ATTR_VALUE = "";
    public static final String BOFENDOUBLE_G = "20o00d";
    public static final String BOFENDOUBLE_H = "20o00e";
    public static final String BOFENDOUBLE_I = "60o00h";
    public static final String BOFENDOUBLE_J = "60o00i";
    /**
     * M and N hold the same value and also equal BOFENDOUBLE_0.
     */
    public static final String BOFENDOUBLE_M = "508000";//左侧恒温保存
    public static final String BOFENDOUBLE_N = "508000";//左侧恒温保存
    public static final String BOFENDOUBLE_A = "20o008";//右侧快速降温	已生效
    public static final String BOFENDOUBLE_B = "20o009";//右侧快速降温	定时时间
    public static final String BOFENDOUBLE_C = "20o003";
    public static final String BOFENDOUBLE_D = "20o004";//冷冻室温度
    public static final String BOFENDOUBLE_E = "20o00f";//左侧快速降温	开始
    public static final String BOFENDOUBLE_F = "20o00g";//左侧快速降温	结束

    /**
     * BINGBA_D and BINGBA_E reuse 208001 and 208002, also used by BOFEN_LIGHT and BOFEN_TEMP_TYPE.
     */
    public static final String BINGBA_GET_ALL_ATTR_KEY = "2000ZZ";
    public static final String BINGBA_GET_ALL_ATTR_VALUE = "2000ZZ";
    public static final String BINGBA_Z = "20800W";//工作状态
    public static final String BINGBA_Y = "20800T";//设置状态
    public static final String BINGBA_F = "208005";
    public static final String BINGBA_G = "208006";//照明灯接口
    public static final String BINGBA_H = "208007";//功能模式接口
    public static final String BINGBA_I = "208008";//环保+接口
    public static final String BINGBA_J = "208009";//bit强制除菌接口

    /**
     * Lower-case p, unlike the other BINGBA suffixes.
     */
    public static final String BINGBA_p = "208016";//开启PM2.5
    public static final String BINGBA_Q = "20800U";//硬件故障
    public static final String BINGBA_R = "20800a";//PM2.5指数

    public static final String BINGBA_A = "608001";//雪库环境温度
    public static final String BINGBA_B = "608002";//雪库环境湿度
    public static final String BINGBA_C = "608004";//雪库PM2.5指数
    public static final String BINGBA_TEMP_TYPE_F = "20800c";//华氏度
    public static final String BINGBA_TEMP_TYPE_C = "20800b";//摄氏度
    public static final String BINGBA_D = "208001";
    public static final String BINGBA_E = "208002";
    public static final String BINGBA_M = "20800v";//报警异常
    public static final String BINGBA_N = "20800w";//报警异常	SD卡读写异常
    /**
     * The suffix is the digit zero, not the letter O.
     */
    public static final String BINGBA_0 = "208015";//冰吧特殊模式接口

    //微酒库单温
    public static final String WEIJIUKU_GET_ALL_ATTR_KEY = "2000ZZ";
    public static final String WEIJIUKU_GET_ALL_ATTR_VALUE = "";
    public static final String WEIJIUKU_TEMP = "608101";//微酒库温度
    public static final String WEIJIUKU_CONTROL = "208106";//照明灯接口
    public static final String WEIJIUKU_LIGHT_ON = "208103";//开启
    public static final String WEIJIUKU_LIGHT_OFF = "208104";//关闭

    public static final String MODE_F = "50800d";//恒温保存

    public static final String MODE_J = "50800z";//运行(setTag=true);已停止(setTag=false)
    public static final String MODE_M = "508000";//状态异常



    public static final String MODE_S = "508103";//空气环保
    public static final String MODE_V = "508104";// 手动除菌

    public static final String MODE_P = "508100";//均衡模式
    public static final String MODE_Q = "508101";//酒王模式
    public static final String MODE_I = "50800y";//唯美模式	正常（就绪）
    public static final String MODE_R = "508102";//快速降温


    //其它
    public static final String MODE_D = "508007";//左侧强制除菌 1
    public static final String MODE_E = "508009";//左侧强制除菌 停止1
    /**
     * MODE_A, MODE_B, MODE_L, MODE_0, MODE_M and MODE_N all equal 508000, as do MODE_N and
     * BOFENDOUBLE_0 above.
     */
    public static final String MODE_A = "508000";//全局状态
    public static final String MODE_B = "508000";//全局状态
    public static final String MODE_K = "50800A";//唯美模式 正常
    public static final String MODE_G = "50800h";//微风驱霜	结束引擎除霜
    public static final String MODE_C = "508006";//左侧强制除菌	开始	1
    public static final String MODE_H = "50800s";//微风驱霜	开始引擎除霜
    public static final String MODE_L = "508000";//恒温保存
    public static final String MODE_0 = "508000";//恒温保存


    /**
     * These reuse 208006, 208004 and 208005, also held by BOFEN_D, BOFEN_ON_OFF and BINGBA_F.
     */
    public static final String TEMPTURE = "208006";//锐联冰吧接口 左侧温度接口
    public static final String FUNC_SWITCH = "208004";//储存接口
    public static final String FUNC_MODE = "208005";//C模式

    public static final String OTHER_GET_ALL_ATTR_KEY = "2000ZZ";
    public static final String OTHER_GET_ALL_ATTR_VALUE = "";








    /**
     * Uses named property keys rather than six-character codes; switch values are the strings
     * "true" and "false".
     */
    public static class BingBa172 {

        public static final String GET_ALL_ATTR_KEY = "getAllProperty";
        public static final String GET_ALL_ATTR_VALUE = "";
        public static final String OPEN = "true";
        public static final String CLOSE = "false";

        //电机下发控制
        public static final String SETABLE_VAR = "SetVar";//变温室
        public static final String SETABLE_SUPER_COOL = "SetSuperCool";//急冷（强开）
        public static final String SETABLE_REF = "SetRef";//冷藏室
        public static final String SETABLE_FRZ = "SetFrz"; //冷冻室
        public static final String SETABLE_LIGHT = "SetLight";//照明打开
        public static final String SETABLE_UV = "SetUv";//UV消毒打开

        //温区显示
        public static final String DISPLAY_VAR = "VarDisplay";
        public static final String DISPLAY_REF = "RefDisplay";
        public static final String DISPLAY_FRZ = "FrzDisplay";

        /**
         * Nested so alarm keys read as BingBa172.Alarm.
         */
        public static class Alarm{
            public static final String VarSnrorError = "VarSnrorError";//变温与环温差15度
        }

    }



    /**
     * Declares nothing, so every constant reached through BingBa132 is the inherited BingBa172
     * one; changing BingBa172 changes both.
     */
    public static class BingBa132 extends BingBa172{
    }

    /**
     * Keys for three chambers numbered 1 (top), 2 (middle) and 3 (bottom); SETABLE keys are for
     * control and DISPLAY keys for reading, kept as separate names.
     */
    public static class GutaiTriple {

        public static final String GET_ALL_ATTR_KEY = "getAllProperty";
        public static final String GET_ALL_ATTR_VALUE = "";

        //字段区别分控制字段和显示字段
        public static final String SETABLE_LIGHT = "LampOnOffStatus";//灯

        public static final String SETABLE_TOP_STATUS = "Chamber1OnOffStatus";//1温区状态0/1 ：off/on
        public static final String SETABLE_MIDDLE_STATUS = "Chamber2OnOffStatus";
        public static final String SETABLE_BOTTOM_STATUS = "Chamber3OnOffStatus";

        public static final String SETABLE_TOP_TEMP = "Chamber1TargetTempLevel";//1温区控制值
        public static final String SETABLE_MIDDLE_TEMP = "Chamber2TargetTempLevel";
        public static final String SETABLE_BOTTOM_TEMP = "Chamber3TargetTempLevel";
        /**
         * The only range constants here, 5 to 20; this class itself enforces no range.
         */
        public static final int TEMP_MAX = 20;
        public static final int TEMP_MIN = 5;


        /**
         * Display keys are lower-case and differ from the control keys, so a reading must be
         * looked up under its own DISPLAY name.
         */
        public static final String DISPLAY_ROOM_TEMP = "roomtemp";
        public static final String DISPLAY_TOP_TEMP = "chamber1temp";
        public static final String DISPLAY_MIDDLE_TEMP = "chamber2temp";
        public static final String DISPLAY_BOTTOM_TEMP = "chamber3temp";

        /**
         * Same strings as BingBa172's OPEN and CLOSE.
         */
        public static final String CLOSE = "false";
        public static final String OPEN = "true";


    }




}
