// Replacement for android-zxingLibrary (com.uuzuche.lib_zxing.activity): keeps the screen metrics that
// the scanner screen sizes itself by.
package com.uuzuche.lib_zxing.activity;

import android.content.Context;
import android.util.DisplayMetrics;

public class ZXingLibrary {

    private static DisplayMetrics sMetrics;

    private ZXingLibrary() {
    }

    public static void initDisplayOpinion(Context context) {
        if (context == null) {
            return;
        }
        sMetrics = context.getResources().getDisplayMetrics();
    }

    /** dp to px with the metrics from initDisplayOpinion, else with the context's own. */
    static int dp(Context context, float dp) {
        DisplayMetrics dm = sMetrics != null ? sMetrics : context.getResources().getDisplayMetrics();
        return (int) (dp * dm.density + 0.5f);
    }
}
