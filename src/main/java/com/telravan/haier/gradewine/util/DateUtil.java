package com.telravan.haier.gradewine.util;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Converts date texts from one pattern to another.
 */
public class DateUtil {

    /**
     * Reformats a date text whose pattern is not known: it is read with the first
     * {@link DateStyle} that matches the whole text (or as epoch seconds/milliseconds when it is
     * all digits) and written in the given style. Text that can't be read is returned unchanged.
     */
    public static String StringToString(String date, DateStyle style) {
        if (date == null || style == null) {
            return date;
        }
        Date parsed = parseAny(date.trim());
        return parsed == null ? date : format(parsed, style.getValue());
    }

    /**
     * Reformats a date text from oldPattern to newPattern, e.g. "2016-05-01 10:20:30" with
     * "yyyy-MM-dd HH:mm:ss" -> "yyyy-MM-dd" gives "2016-05-01". Text that doesn't fit oldPattern
     * is returned unchanged.
     */
    public static String StringToString(String date, String oldPattern, String newPattern) {
        if (date == null) {
            return null;
        }
        try {
            SimpleDateFormat in = new SimpleDateFormat(oldPattern, Locale.US);
            in.setLenient(false);
            return format(in.parse(date.trim()), newPattern);
        } catch (ParseException e) {
            return date;
        } catch (IllegalArgumentException e) {
            return date;
        }
    }

    private static Date parseAny(String text) {
        if (text.length() > 0 && text.matches("\\d+")) {
            try {
                long value = Long.parseLong(text);
                // 10 digits are seconds, longer values milliseconds
                return new Date(text.length() <= 10 ? value * 1000L : value);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        for (DateStyle style : DateStyle.values()) {
            SimpleDateFormat format = new SimpleDateFormat(style.getValue(), Locale.US);
            format.setLenient(false);
            ParsePosition pos = new ParsePosition(0);
            Date date = format.parse(text, pos);
            if (date != null && pos.getIndex() == text.length()) {
                return date;
            }
        }
        return null;
    }

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }
}
