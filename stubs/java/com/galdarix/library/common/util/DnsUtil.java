// Replacement for the maker's common library (com.galdarix.library): name lookup.
package com.galdarix.library.common.util;

import java.net.InetAddress;

public class DnsUtil {
    /** Address of the host, or "" when it cannot be resolved. */
    public static String resolve(String host) {
        try {
            return InetAddress.getByName(host).getHostAddress();
        } catch (Exception e) {
            return "";
        }
    }
}
