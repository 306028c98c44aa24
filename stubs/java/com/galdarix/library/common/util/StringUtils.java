// Replacement for the maker's common library (com.galdarix.library): string helpers.
package com.galdarix.library.common.util;

import java.nio.charset.Charset;

public class StringUtils {
    public static byte[] toBytes(String text) {
        return text == null ? new byte[0] : text.getBytes(Charset.forName("UTF-8"));
    }
}
