package com.telravan.haier.gradewine.util;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Loads a picture into an ImageView through Universal Image Loader, with a placeholder while
 * loading and an image for failures. Web URLs, file paths and "file://" / "drawable://" URIs work.
 */
public class MyLoadImage {

    private final DisplayImageOptions options;

    private MyLoadImage(int loadingResId, int failResId) {
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(loadingResId)
                .showImageForEmptyUri(failResId)
                .showImageOnFail(failResId)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    /** A loader showing loadingResId while loading and failResId when there's nothing to show. */
    public static MyLoadImage getInMyLoadImage(int loadingResId, int failResId) {
        return new MyLoadImage(loadingResId, failResId);
    }

    /** Starts loading uri into imageView; a plain file path is read from the file. */
    public void loadImage(ImageView imageView, String uri) {
        if (uri != null && uri.startsWith("/")) {
            uri = "file://" + uri;
        }
        ImageLoader.getInstance().displayImage(uri, imageView, options);
    }
}
