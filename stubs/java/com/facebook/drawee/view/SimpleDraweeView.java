// Replacement for Fresco (com.facebook.drawee.view): an ImageView whose setImageURI loads the image
// (http, file, content, assets, res) through universal-image-loader.
package com.facebook.drawee.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class SimpleDraweeView extends ImageView {

    public SimpleDraweeView(Context context) {
        super(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setImageURI(Uri uri) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            // the app normally configures the loader itself; fall back to its defaults
            Context context = Fresco.getContext() != null ? Fresco.getContext() : getContext().getApplicationContext();
            loader.init(ImageLoaderConfiguration.createDefault(context));
        }
        if (uri == null) {
            loader.cancelDisplayTask(this);
            setImageDrawable(null);
            return;
        }
        loader.displayImage(toLoaderUri(uri), this);
    }

    public void setImageURI(String uriString) {
        setImageURI(uriString == null ? null : Uri.parse(uriString));
    }

    /** Fresco's res:///ID and asset:///path schemes in the loader's form. */
    private static String toLoaderUri(Uri uri) {
        String scheme = uri.getScheme();
        if ("res".equals(scheme)) {
            return "drawable://" + uri.getLastPathSegment();
        }
        if ("asset".equals(scheme)) {
            String path = uri.getPath();
            return "assets://" + (path != null && path.startsWith("/") ? path.substring(1) : path);
        }
        return uri.toString();
    }
}
