/*
 * Declares fixed string names as public static final constants with no methods or state; code that
 * reads or writes an entry has to use the same constant on both sides for the names to match.
 */
package com.telravan.haier.gradewine.preference;

public class UserIfoPreference {

    public static final String ADDRESS = "address";
    public static final String AGE = "age";
    public static final String BIRTHDAY = "birthday";
    public static final String GENDER = "gender";
    public static final String TYPE = "type";
    public static final String MOBILE = "mobile";
    public static final String NICKNAME = "nickname";
    public static final String AVATARURL = "avatarurl";
    public static final String RECEIVEALARM = "receivealarm";
    public static final String RECEIVEMESSAGE = "receivemessage";
    public static final String RECEIVEACTIVE = "receiveactive";

    //用于登录成功后，是否更换了配置模式
    public static final String CHANGETEMP = "changetemp";

    //用户未读的消息数
    public static final String UNREADCOUNT = "unreadcount";
    //arm未读消息数
    public static final String UNREADCOUNT_ARM = "unreadcount_arm";


    //当前是否开机，用来判断 例如设置酒分类和uhome开关机
    public static final String OPEN = "open";
    //当前设置月的offset
    public static final String SELMONTH = "selmonth";
    /**
     * MONTH and SELMONTH hold different strings, so they name two separate entries rather than
     * one.
     */
    public static final String MONTH = "month";
    //当前设置年的offset
    public static final String SELYEAR = "selyear";
    /**
     * YEAR likewise stays separate from SELYEAR above.
     */
    public static final String YEAR = "year";
    //当前登录的设备mac地址
    public static final String MAC = "mac";

    // 当前开机时间
    public static final String OPENDAY = "openday";
}
