// Replacement for the maker's common library (com.galdarix.library): reads lists written as text.
package com.galdarix.library.common.util;

import java.util.ArrayList;

public class ListParser {

    /** Reads "[1, 2]" (or "1,2") into [1, 2]; parts that are not numbers are skipped. */
    public static ArrayList<Integer> parseIntegerList(String text) {
        ArrayList<Integer> result = new ArrayList<Integer>();
        if (text == null) {
            return result;
        }
        String body = text.trim();
        if (body.startsWith("[")) {
            body = body.substring(1);
        }
        if (body.endsWith("]")) {
            body = body.substring(0, body.length() - 1);
        }
        for (String part : body.split(",")) {
            try {
                result.add(Integer.valueOf(part.trim()));
            } catch (NumberFormatException e) {
                // not a number
            }
        }
        return result;
    }
}
