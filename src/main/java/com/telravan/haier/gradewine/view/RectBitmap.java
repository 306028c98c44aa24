package com.telravan.haier.gradewine.view;

import android.graphics.Bitmap;

/**
 * A bitmap and the position it is drawn at, moved by the animated views.
 */
public class RectBitmap {
    public Bitmap bitmap;
    public float x;
    public float y;
}
