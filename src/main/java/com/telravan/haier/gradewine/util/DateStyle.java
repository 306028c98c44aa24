package com.telravan.haier.gradewine.util;

/**
 * Date patterns that {@link DateUtil} reads and writes.
 */
public enum DateStyle {
    YYYY_MM_DD_HH_MM_SS("yyyy-MM-dd HH:mm:ss"),
    YYYY_MM_DD_HH_MM("yyyy-MM-dd HH:mm"),
    YYYY_MM_DD("yyyy-MM-dd");

    private final String value;

    DateStyle(String value) {
        this.value = value;
    }

    /** The SimpleDateFormat pattern. */
    public String getValue() {
        return value;
    }
}
