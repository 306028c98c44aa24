// Replacement for the ISS image loader: display options, a thin wrapper over
// universal-image-loader's DisplayImageOptions.
package com.iss.imageloader.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.iss.imageloader.core.assist.ImageScaleType;

public class DisplayImageOptions {
	private final com.nostra13.universalimageloader.core.DisplayImageOptions uil;

	private DisplayImageOptions(com.nostra13.universalimageloader.core.DisplayImageOptions uil) {
		this.uil = uil;
	}

	/** The universal-image-loader options this wraps. */
	public com.nostra13.universalimageloader.core.DisplayImageOptions toUil() {
		return uil;
	}

	public static class Builder {
		private final com.nostra13.universalimageloader.core.DisplayImageOptions.Builder b =
				new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();

		/** Image shown while loading (older name of showImageOnLoading). */
		public Builder showStubImage(int resId) {
			b.showImageOnLoading(resId);
			return this;
		}

		public Builder showImageOnLoading(int resId) {
			b.showImageOnLoading(resId);
			return this;
		}

		public Builder showImageForEmptyUri(int resId) {
			b.showImageForEmptyUri(resId);
			return this;
		}

		public Builder showImageOnFail(int resId) {
			b.showImageOnFail(resId);
			return this;
		}

		public Builder resetViewBeforeLoading(boolean reset) {
			b.resetViewBeforeLoading(reset);
			return this;
		}

		public Builder cacheInMemory(boolean cache) {
			b.cacheInMemory(cache);
			return this;
		}

		public Builder cacheOnDisc(boolean cache) {
			b.cacheOnDisk(cache);
			return this;
		}

		public Builder imageScaleType(ImageScaleType type) {
			b.imageScaleType(type.toUil());
			return this;
		}

		public Builder bitmapConfig(Bitmap.Config config) {
			b.bitmapConfig(config);
			return this;
		}

		public Builder decodingOptions(BitmapFactory.Options options) {
			b.decodingOptions(options);
			return this;
		}

		public DisplayImageOptions build() {
			return new DisplayImageOptions(b.build());
		}
	}
}
