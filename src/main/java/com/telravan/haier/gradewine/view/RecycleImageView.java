/*
 * An ImageView that keeps the last non-null bitmap set on it. recycle cancels any pending
 * ImageLoader display for this view, optionally shows the default resource or clears the image,
 * and then recycles the kept bitmap.
 */
package com.telravan.haier.gradewine.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.iss.imageloader.core.ImageLoader;

public class RecycleImageView extends ImageView {
	private Context mContext;
	private Bitmap bitmap;
	private int defaultImageRes = 0;

	public RecycleImageView(Context context) {
		super(context);
		init(context);
	}

	public RecycleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public RecycleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public void init(Context context) {
		mContext = context;
	}

	public void setDefault(int resId) {
		defaultImageRes = resId;
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		// A null argument leaves the kept bitmap in place, so the bitmap is still there for
		// recycle to release.
		if (null != bm) {
			bitmap = bm;
		}
		super.setImageBitmap(bm);
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void recycle(boolean showDefault) {
		ImageLoader.getInstance().cancelDisplayTask(this);
		// The displayed image is replaced before the bitmap is recycled, so the view stops drawing
		// it first.
		if (showDefault) {
			if (defaultImageRes == 0) {
				setImageBitmap(null);
			} else {
				setImageResource(defaultImageRes);
			}
		}
		if (null != bitmap && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
	}
}
