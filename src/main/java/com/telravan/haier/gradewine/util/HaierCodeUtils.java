package com.telravan.haier.gradewine.util;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads a cabinet's QR code. The code is the 64-hex-digit type identifier followed by the
 * 12-hex-digit MAC (anything after that is ignored); a code that names the MAC as
 * "mac=001122AABBCC" or "00:11:22:AA:BB:CC" is read as well.
 */
public class HaierCodeUtils {

    private static final Pattern TYPE_AND_MAC = Pattern.compile("^([0-9a-fA-F]{64})([0-9a-fA-F]{12})");
    private static final Pattern MAC_PARAM = Pattern.compile("(?i)mac=([0-9a-f]{12})(?![0-9a-f])");
    private static final Pattern MAC_COLONS = Pattern.compile("(?i)(?<![0-9a-f])((?:[0-9a-f]{2}[:-]){5}[0-9a-f]{2})(?![0-9a-f])");

    private final String mac;

    public HaierCodeUtils(String code) {
        mac = parseMac(code == null ? "" : code.trim());
    }

    /** True when a MAC could be read from the code. */
    public boolean isRightCode() {
        return mac != null;
    }

    /** The MAC in upper case without separators, e.g. "001122AABBCC"; null for a wrong code. */
    public String getMac() {
        return mac;
    }

    private static String parseMac(String code) {
        Matcher m = TYPE_AND_MAC.matcher(code);
        if (m.find()) {
            return m.group(2).toUpperCase(Locale.US);
        }
        m = MAC_PARAM.matcher(code);
        if (m.find()) {
            return m.group(1).toUpperCase(Locale.US);
        }
        m = MAC_COLONS.matcher(code);
        if (m.find()) {
            return m.group(1).replaceAll("[:-]", "").toUpperCase(Locale.US);
        }
        return null;
    }
}
