package com.telravan.haier.gradewine.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Bitmap decoding helpers: the decode options the image loaders use and a plain resource decode.
 */
public class BitmapUitls {

	/**
	 * Decode options for list and pager images: RGB_565 halves the memory of each picture, and the
	 * pixel data may be dropped and re-decoded when memory runs low.
	 */
	@SuppressWarnings("deprecation")
	public static BitmapFactory.Options getOptions() {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inPurgeable = true;
		options.inInputShareable = true;
		return options;
	}

	/**
	 * Decodes a drawable resource with {@link #getOptions()}. Returns null when the resource is not
	 * a bitmap.
	 */
	public static Bitmap getBitmap(Context context, int resId) {
		return BitmapFactory.decodeResource(context.getResources(), resId, getOptions());
	}
}
