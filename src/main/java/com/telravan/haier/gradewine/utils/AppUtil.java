package com.telravan.haier.gradewine.utils;

import android.content.Context;

/**
 * Unit conversion for the views of this package; the work is done by
 * {@link com.telravan.haier.gradewine.util.AppUtil}.
 */
public class AppUtil {

    /** dp to whole pixels for this screen's density. */
    public static int dip2px(Context context, int dpValue) {
        return com.telravan.haier.gradewine.util.AppUtil.dip2px(context, dpValue);
    }
}
