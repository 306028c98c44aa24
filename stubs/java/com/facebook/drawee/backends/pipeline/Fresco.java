// Replacement for Fresco (com.facebook.drawee.backends.pipeline): the served Fresco 0.12.0 cannot load
// images on the JVM (its image pipeline needs the native libimagepipeline.so), so SimpleDraweeView loads
// through universal-image-loader; initialize keeps the application context for that.
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

public class Fresco {

    private static Context sContext;

    private Fresco() {
    }

    public static void initialize(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static boolean hasBeenInitialized() {
        return sContext != null;
    }

    /** The context given to initialize, or null before it. */
    public static Context getContext() {
        return sContext;
    }
}
