package com.telravan.haier.gradewine.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.telravan.haier.gradewine.base.GradewineApplication;

/**
 * Picture helpers of the camera, profile and login screens. Compressing is done by
 * {@link com.telravan.haier.gradewine.utils.ImageTool#compressPic}.
 */
public class ImageTool {

    /** Photos are decoded at most this many pixels on their longer side before compressing. */
    private static final int MAX_SIDE = 1280;

    /** The bitmap as an upload JPEG in the cache folder; returns its path (null on failure). */
    public static String compressPic(Bitmap bitmap) {
        return com.telravan.haier.gradewine.utils.ImageTool.compressPic(
                GradewineApplication.getInstance(), bitmap, 0, 0);
    }

    /**
     * Decodes the picture file, sub-sampled so its longer side is at most 1280 pixels, and
     * compresses it like {@link #compressPic(Bitmap)}. Returns the new file's path, or null when
     * the file can't be decoded.
     */
    public static String CompressPicPath(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        String result = com.telravan.haier.gradewine.utils.ImageTool.compressPic(
                GradewineApplication.getInstance(), bitmap, MAX_SIDE, MAX_SIDE);
        bitmap.recycle();
        return result;
    }

    /**
     * Decodes a Base64 picture such as the login captcha; a "data:image/...;base64," prefix is
     * allowed. Returns null for empty or undecodable text.
     */
    public static Bitmap stringtoBitmap(String string) {
        if (string == null) {
            return null;
        }
        String data = string.trim();
        int comma = data.indexOf(',');
        if (data.startsWith("data:") && comma >= 0) {
            data = data.substring(comma + 1);
        }
        if (data.length() == 0) {
            return null;
        }
        try {
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            AppLogger.e("stringtoBitmap: " + e);
            return null;
        }
    }
}
