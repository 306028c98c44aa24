package com.telravan.haier.gradewine.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

/**
 * Bitmap helpers: decoding drawables at low memory cost, scaling, and view backgrounds.
 */
public class BitmapUtil {

    /**
     * Decodes a drawable resource as RGB_565 (half the memory of ARGB_8888). Null if the
     * resource is not a bitmap.
     */
    @SuppressWarnings("deprecation")
    public static Bitmap getBitmapByResId(Context context, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;
        return BitmapFactory.decodeResource(context.getResources(), resId, options);
    }

    /** The resource as a BitmapDrawable for this context's resources. */
    public static BitmapDrawable getBitmapDrawableByResId(Context context, int resId) {
        return new BitmapDrawable(context.getResources(), getBitmapByResId(context, resId));
    }

    /** Sets the view's background from a drawable resource decoded by getBitmapByResId. */
    @SuppressWarnings("deprecation")
    public static void setBackgroundById(Context context, View view, int resId) {
        view.setBackgroundDrawable(getBitmapDrawableByResId(context, resId));
    }

    /**
     * A copy of the bitmap scaled by the factor on both axes (1.2f makes it 20% larger). A null
     * bitmap gives null.
     */
    public static Bitmap scaleImageAs(Bitmap bitmap, float scale) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix,
                true);
    }
}
