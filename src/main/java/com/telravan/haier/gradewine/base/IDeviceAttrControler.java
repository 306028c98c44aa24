package com.telravan.haier.gradewine.base;

import java.util.HashMap;

/**
 * The attribute getters read from the map returned by getDevStatus, keyed by attribute name.
 */
public interface IDeviceAttrControler {
	/**
	 * 设置下拉刷新是否可用
	 * @param able
	 */
	public abstract void setEnablePtr(boolean able);
	/**
	 * 发送控制命令
	 * 
	 * @param attr
	 *            属性名
	 * @param value
	 *            属性值
	 * @return 是否有有效命令被发送,用来区分命令非法和命令失败
	 */
	public  boolean startCmd(String attr, String value) ;
	/**
	 * 从整个状态集合中，得出布尔类型的状态
	 * 
	 * @param key
	 *            查找的键值，即属性名
	 * @return 返回布尔值
	 */
	public  boolean getBooleanAttr(Object key) ;
	
	/**
	 * 从整个状态集合中，得出整型数值
	 * 
	 * @param key
	 *            查找的键值，即属性名
	 * @param defaultVal
	 *            默认值，用于解析异常时使用
	 * @return 返回整数值
	 */
	public  int getIntAttr(Object key, int defaultVal);

	/**
	 * 从整个状态集合中，得出字符串值
	 * 
	 * @param key
	 *            查找的键值，即属性名
	 * @return 返回字符串值
	 */
	public  String getStringAttr(Object key);

	/**
	 * 这里存放设备当前的所有运行状态
	 */
	public abstract HashMap<String, String> getDevStatus();
	
	/**
	 * Shows a warning alert and also records it in the message list.
	 */
	public void showWarningAlertAndAdd2MsgList(String title, String warningMsg);
	
	public BaseActivity getContext();
}
