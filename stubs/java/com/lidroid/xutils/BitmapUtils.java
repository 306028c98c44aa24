// Replacement for xUtils 2: loads images into views, handed on to universal-image-loader
// (memory + disk cache). configThreadPoolSize applies only if UIL is not configured yet.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public class BitmapUtils {
	private final Context context;
	private int loadingImage;
	private int failedImage;
	private int threadPoolSize = 3;
	private Animation animation;

	public BitmapUtils(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public BitmapUtils configDefaultLoadingImage(int resId) {
		loadingImage = resId;
		return this;
	}

	public BitmapUtils configDefaultLoadFailedImage(int resId) {
		failedImage = resId;
		return this;
	}

	public BitmapUtils configThreadPoolSize(int size) {
		threadPoolSize = size;
		return this;
	}

	/** Animation started on the view each time a loaded image is set. */
	public BitmapUtils configDefaultImageLoadAnimation(Animation animation) {
		this.animation = animation;
		return this;
	}

	public void display(ImageView container, String uri) {
		ImageLoader loader = ImageLoader.getInstance();
		if (!loader.isInited()) {
			synchronized (BitmapUtils.class) {
				if (!loader.isInited()) {
					loader.init(new ImageLoaderConfiguration.Builder(context)
							.threadPoolSize(threadPoolSize).build());
				}
			}
		}
		DisplayImageOptions.Builder b = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565);
		if (loadingImage != 0) {
			b.showImageOnLoading(loadingImage);
		}
		if (failedImage != 0) {
			b.showImageOnFail(failedImage).showImageForEmptyUri(failedImage);
		}
		final Animation anim = animation;
		if (anim != null) {
			b.displayer(new BitmapDisplayer() {
				@Override
				public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
					imageAware.setImageBitmap(bitmap);
					View v = imageAware.getWrappedView();
					if (v != null) {
						v.startAnimation(anim);
					}
				}
			});
		}
		loader.displayImage(uri, container, b.build());
	}
}
