// Replacement for the ISS image loader: hands on to universal-image-loader's ImageLoader
// (the app configures that one in its Application; a default config is used if it did not).
package com.iss.imageloader.core;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class ImageLoader {
	private static final ImageLoader INSTANCE = new ImageLoader();

	private ImageLoader() {
	}

	public static ImageLoader getInstance() {
		return INSTANCE;
	}

	private com.nostra13.universalimageloader.core.ImageLoader uil(ImageView view) {
		com.nostra13.universalimageloader.core.ImageLoader loader =
				com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		if (!loader.isInited()) {
			synchronized (this) {
				if (!loader.isInited()) {
					loader.init(ImageLoaderConfiguration.createDefault(
							view.getContext().getApplicationContext()));
				}
			}
		}
		return loader;
	}

	public void displayImage(String uri, ImageView imageView, DisplayImageOptions options) {
		uil(imageView).displayImage(uri, imageView, options == null ? null : options.toUil());
	}

	public void displayImage(String uri, ImageView imageView) {
		displayImage(uri, imageView, null);
	}

	public void cancelDisplayTask(ImageView imageView) {
		uil(imageView).cancelDisplayTask(imageView);
	}
}
