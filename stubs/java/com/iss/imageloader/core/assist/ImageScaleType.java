// Replacement for the ISS image loader: scale types, handed on by name to universal-image-loader.
package com.iss.imageloader.core.assist;

public enum ImageScaleType {
	NONE, NONE_SAFE, IN_SAMPLE_POWER_OF_2, IN_SAMPLE_INT, EXACTLY, EXACTLY_STRETCHED;

	/** The universal-image-loader constant of the same name. */
	public com.nostra13.universalimageloader.core.assist.ImageScaleType toUil() {
		return com.nostra13.universalimageloader.core.assist.ImageScaleType.valueOf(name());
	}
}
