package com.telravan.haier.gradewine.util;

import com.telravan.haier.gradewine.tool.FolderSizeUntils;

import java.io.File;
import java.math.BigDecimal;

/**
 * Size of a file or folder in a chosen unit (a plain helper despite its name; the settings
 * screen uses it for the cache size).
 */
public class GetFileSizeActivity {

    public static final int SIZETYPE_B = 1;
    public static final int SIZETYPE_KB = 2;
    public static final int SIZETYPE_MB = 3;
    public static final int SIZETYPE_GB = 4;

    /**
     * The size of the file, or of everything below the folder, in the unit sizeType (1 = B,
     * 2 = KB, 3 = MB, 4 = GB), rounded to two decimals. A missing path gives 0.
     */
    public static double getFileOrFilesSize(String filePath, int sizeType) {
        long bytes = 0;
        if (filePath != null) {
            bytes = FolderSizeUntils.getFolderSize(new File(filePath));
        }
        return formatFileSize(bytes, sizeType);
    }

    private static double formatFileSize(long bytes, int sizeType) {
        double value;
        switch (sizeType) {
            case SIZETYPE_KB:
                value = bytes / 1024d;
                break;
            case SIZETYPE_MB:
                value = bytes / 1048576d;
                break;
            case SIZETYPE_GB:
                value = bytes / 1073741824d;
                break;
            default:
                value = bytes;
                break;
        }
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
