// Replacement for the ZXing Android sample's camera code (com.zxing.camera, copied into apps): opens the
// back camera on a preview surface and hands single preview frames to a decode handler.
package com.zxing.camera;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

@SuppressWarnings("deprecation")
public final class CameraManager {

    private static CameraManager sCameraManager;

    private final Context mContext;
    private Camera mCamera;
    private boolean mPreviewing;
    private Point mPreviewSize;

    private CameraManager(Context context) {
        mContext = context;
    }

    public static void init(Context context) {
        if (sCameraManager == null) {
            Context app = context.getApplicationContext();
            sCameraManager = new CameraManager(app != null ? app : context);
        }
    }

    /** The instance made by init, or null before it. */
    public static CameraManager get() {
        return sCameraManager;
    }

    public boolean isOpen() {
        return mCamera != null;
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        if (mCamera != null) {
            return;
        }
        Camera camera = Camera.open();
        if (camera == null) {
            throw new IOException("No back camera");
        }
        try {
            camera.setPreviewDisplay(holder);
            configure(camera);
        } catch (IOException e) {
            camera.release();
            throw e;
        } catch (RuntimeException e) {
            camera.release();
            throw e;
        }
        mCamera = camera;
    }

    /** Picks the preview size closest to the screen and turns the preview upright in portrait. */
    private void configure(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        int wantLong = Math.max(dm.widthPixels, dm.heightPixels);
        int wantShort = Math.min(dm.widthPixels, dm.heightPixels);
        Camera.Size best = null;
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes != null) {
            long bestDiff = Long.MAX_VALUE;
            for (Camera.Size size : sizes) {
                long diff = Math.abs((long) size.width - wantLong) + Math.abs((long) size.height - wantShort);
                if (diff < bestDiff) {
                    bestDiff = diff;
                    best = size;
                }
            }
        }
        if (best != null) {
            parameters.setPreviewSize(best.width, best.height);
            camera.setParameters(parameters);
        }
        Camera.Size current = camera.getParameters().getPreviewSize();
        mPreviewSize = current != null ? new Point(current.width, current.height) : new Point(wantLong, wantShort);
        if (isPortrait()) {
            camera.setDisplayOrientation(90);
        }
    }

    public boolean isPortrait() {
        return mContext.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    /** Preview frame size as the camera delivers it (landscape). */
    public Point getPreviewSize() {
        return mPreviewSize;
    }

    public void closeDriver() {
        if (mCamera != null) {
            stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    public void startPreview() {
        if (mCamera != null && !mPreviewing) {
            mCamera.startPreview();
            mPreviewing = true;
        }
    }

    public void stopPreview() {
        if (mCamera != null && mPreviewing) {
            mCamera.setOneShotPreviewCallback(null);
            mCamera.stopPreview();
            mPreviewing = false;
        }
    }

    /**
     * Sends the next preview frame to handler as message what: obj = YUV bytes, arg1 = width,
     * arg2 = height.
     */
    public void requestPreviewFrame(final Handler handler, final int what) {
        if (mCamera == null || !mPreviewing) {
            return;
        }
        mCamera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
                Point size = mPreviewSize;
                if (handler != null && data != null && size != null) {
                    handler.obtainMessage(what, size.x, size.y, data).sendToTarget();
                }
            }
        });
    }

    /** The scan frame in screen pixels: a centred square of 5/8 of the shorter screen side. */
    public Rect getFramingRect() {
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        return framingRect(dm.widthPixels, dm.heightPixels);
    }

    public static Rect framingRect(int width, int height) {
        // The frame here is always 5/8 of the shorter screen side, with no lower or upper bound,
        // and getFramingRect gives it even when no camera is open. The ZXing Android sample's
        // CameraManager differs on both points: it limits the frame to fixed minimum and maximum
        // sizes, and it returns null while the camera is closed.
        int side = Math.min(width, height) * 5 / 8;
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        return new Rect(left, top, left + side, top + side);
    }
}
