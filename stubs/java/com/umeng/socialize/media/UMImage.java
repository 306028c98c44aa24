// Stand-in for the Umeng social SDK: the picture attached to a share (bitmap, resource or URL).
// Nothing is uploaded on this machine, so it only keeps where the picture comes from.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
	private final Object mSource;

	public UMImage(Context context, Bitmap bitmap) {
		mSource = bitmap;
	}

	public UMImage(Context context, int resId) {
		mSource = Integer.valueOf(resId);
	}

	public UMImage(Context context, String url) {
		mSource = url;
	}

	@Override
	public String toString() {
		return "UMImage(" + mSource + ")";
	}
}
