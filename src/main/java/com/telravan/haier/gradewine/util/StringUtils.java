package com.telravan.haier.gradewine.util;

import java.util.regex.Pattern;

/**
 * Text checks and clean-ups.
 */
public class StringUtils {

    private static final Pattern PHONE = Pattern.compile("^1[0-9]{10}$");
    private static final Pattern CHINESE = Pattern.compile("[\u4e00-\u9fa5]");
    private static final Pattern BLANKS = Pattern.compile("\\s+");

    /** True for null or "". */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /** True for null, "" or only whitespace. */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    /** True for an 11-digit mainland mobile number starting with 1, e.g. "13800138000". */
    public static boolean checkPhoneNumber(String phone) {
        return phone != null && PHONE.matcher(phone.trim()).matches();
    }

    /** True when the text holds at least one Chinese character. */
    public static boolean isContainChinese(String str) {
        return str != null && CHINESE.matcher(str).find();
    }

    /** The text with all spaces, tabs and line breaks removed; null stays null. */
    public static String replaceBlank(String str) {
        if (str == null) {
            return null;
        }
        return BLANKS.matcher(str).replaceAll("");
    }

    /**
     * A temperature text at least two characters wide, so one-digit values line up with
     * two-digit ones: "4" gives " 4", "12" and "-3" stay as they are. Null gives "".
     */
    public static String fixTempTextLength(String temp) {
        if (temp == null) {
            return "";
        }
        String text = temp.trim();
        return text.length() < 2 ? " " + text : text;
    }
}
