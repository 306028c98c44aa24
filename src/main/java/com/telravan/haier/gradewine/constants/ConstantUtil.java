/*
 * Shared constants: request and result codes for screen jumps, ids for menu and binding items,
 * fixed values sent to the server, the path of the bundled agreement page, and codes for how long
 * data is kept.
 */
package com.telravan.haier.gradewine.constants;

/**
 * @Description: 常量类
 */
public class ConstantUtil {

//	==============================跳转标志===========================================
	//modifyPicture 跳转图片库
	public static final int MODIFY_PICTURE_REQUEST = 1000;
	public static final int MODIFY_PICTURE_RESUILT = 1001;

	//main right
	public static final int MAIN_ABOUTUS = 0x01; //关于我们
	public static final int MAIN_ACCOUNTSETING = 0x02;
	public static final int MAIN_RIGHT = 0x03;
	public static final int MAIN_ACCOUNTSETINGNUM = 0x04; //accountinfo设置修改。
	public static final int MAIN_COLDSTRGE = 0x05;
	public static final int MAIN_COLDSTRGE_BIND = 0x0a;
	//accountsettingfragment
	public static final int ACCOUNTSETTING_BINDDEVICES = 0x14d;
	public static final int ACCOUNTSETTING_BINDDEVICESONE = 0x22b;
	public static final int ACCOUNTSETTING_UNBINDDEVICES = 0xde;
	public static final int ACCOUNTSETTING_UNBINDDEVICESONE = 0x1bc;
	//leftfragment
	public static final int BIND_FIRST = 0x01;
	public static final int BIND_SECOND = 0x02;
	public static final int BIND_THRID = 0x03;
	public static final int BIND_FORTH = 0x04;
	public static final int BIND_FIVE = 0x05;

//	=============================公共常量===========================================
	public static final String REQUEST_SEUCCESS_CODE = "00000";
	/**
	 * These fields are not final, so any code can reassign them and every later reader sees the
	 * new value.
	 */
	public static String REQUEST_IDTYPE = "0";
	public static String REQUEST_ACCTYPE = "99";
	public static String REQUEST_LOGINTYPE = "1";
	public static String URL = "file:///android_asset/agreement_zh.html";
	public static String LEFTFRAGMENT_TAG= "leftfragment_tag";
	//保存的有效期
	public static String FREQUENCY_THREEHOUR = "3";
	public static String FREQUENCY_SIXHOUR = "4";
	public static String FREQUENCY_EIGHTHOUR = "5";

}
