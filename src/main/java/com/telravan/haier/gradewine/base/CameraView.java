/*
 * Runs a back-camera preview inside a SurfaceView supplied by a subclass, focuses on tap, toggles
 * the torch, and turns a taken JPEG into a cropped, saved file whose path it hands to the
 * subclass. startCamera opens and configures the camera at once, then after 300 ms registers
 * surface callbacks that reopen, reconfigure and release it as the surface is created, resized and
 * destroyed. A capture runs photoGraph, an optional autofocus, then mPictureCallback, which
 * rotates landscape data to portrait, crops it to DrawView's overlay scaled by phoneW and phoneH,
 * saves it and restarts the preview. The camera lives in a static field, released on destroy and
 * on surface destruction.
 */
package com.telravan.haier.gradewine.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.telravan.haier.gradewine.http.GradeApi;
import com.telravan.haier.gradewine.util.AppUtil;
import com.telravan.haier.gradewine.util.BuildConfig;
import com.telravan.haier.gradewine.util.ToastUtils;
import com.telravan.haier.gradewine.view.DrawView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Subclasses supply the preview view and receive saved photo paths through PictureCallback.
 */
public abstract class CameraView extends BaseActivity {

    /**
     * Static, so the camera belongs to whichever instance opened it last; every use checks for
     * null because it is null before opening and after release.
     */
    public static Camera mCamera;
    private SurfaceHolder mSurfaceHolder;
    /**
     * Set after startPreview and cleared on each release, so mySurfaceChanged knows to stop a
     * running preview before it changes parameters.
     */
    private boolean mPreviewRunning;
    private Activity activity;
    private SurfaceView mSurfaceView;
    private ImageView loading;

    /**
     * Last size passed to mySurfaceChanged; ImageCrop divides the photo's size by these to map
     * overlay coordinates from screen pixels to photo pixels.
     */
    public int phoneW;
    public int phoneH;

    //这是摄像机的标准宽高比
    private double myZoom = 1.5;
    /**
     * Width/height of the chosen preview size; when it is below myZoom the view is shortened and
     * the crop is made taller by the same margin.
     */
    private double previewSizeZoom;
    private String picPath = "";
    /**
     * Directory for saved photos; saveFile appends a separator and a timestamp name.
     */
    public static final String PIC_PATH = BuildConfig.getPicSavePath();
    /**
     * Pixel height of 102 dp cut from the view's bottom; stays 0 unless the preview ratio is below
     * myZoom.
     */
    private int mSurfaceViewBottom;
    /**
     * Lets the view be shortened at most once, even though mySurfaceChanged runs again on every
     * surface change.
     */
    private boolean zoomFalg = true;


    //打开摄像头
    public void startCamera(SurfaceView view, int screenW, int screenH, ImageView imgLoading) {
        // Configures the camera with the screen size at once, fades the loading image out over 300
        // ms, and only after that same 300 ms starts listening for surface events.
        this.activity = this;
        mSurfaceView = view;
        loading = imgLoading;

        mSurfaceHolder = view.getHolder();
        // Push buffers are needed for camera preview surfaces on old Android versions; newer
        // versions ignore this setting.
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        picPath = PIC_PATH;

        // Runs before any surface callback exists; later surfaceCreated and surfaceChanged calls
        // go through mySurfaceCreated and mySurfaceChanged again.
        OpenCamera(screenW, screenH);
        if (loading != null) {
            AlphaAnimation aa = new AlphaAnimation(1.0f, 0.0f);
            aa.setFillAfter(true);
            aa.setDuration(300);
            loading.startAnimation(aa);
        }
        new Handler().postDelayed(new Runnable() {
            public void run() {
                addSurfaceCallback();
            }
        }, 300);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFocus();
            }
        });
    }

    /**
     * Receives the path of the saved, cropped JPEG; called only when saveFile returned a path.
     */
    public abstract void PictureCallback(String path);

    /**
     * Message 0 focuses and then re-posts itself after 10 000 ms, so one message 0 starts a
     * repeating focus until it is removed.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                setFocus();
                handler.sendEmptyMessageDelayed(0, 10000);
            }
        }

        ;
    };

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * 拍照（真正的）
     */
    public void photoGraph() {
        if (mCamera != null) {
            try {
                // In auto focus mode the picture is taken from mAutoFocusCallBack once focusing
                // ends; otherwise it is taken at once, with a shutter callback.
                if (mCamera.getParameters().getFocusMode().equals(Camera.Parameters.FOCUS_MODE_AUTO)) {
                    mCamera.autoFocus(mAutoFocusCallBack);
                } else {
                    mCamera.takePicture(mShutterCallback, null, mPictureCallback);
                }
            } catch (Exception e) {
                // Any exception here shows a toast pointing to the system camera and album upload,
                // and reports the device model and OS release.
                ToastUtils.show(activity, "相机拍照失败，我们将尽快修复该问题，敬请谅解。您可以使用系统相机拍摄酒标，通过相册上传图片进行搜酒。");
                GradeApi.sendErrLog(this, Build.MODEL, Build.VERSION.RELEASE, "jiuzhidao:CameraView", "154", e.getMessage());
            }
        }
    }

    /**
     * 定义自动对焦回调
     */
    private Camera.AutoFocusCallback mAutoFocusCallBack = new Camera.AutoFocusCallback() {
        public void onAutoFocus(boolean success, Camera camera) {
            Log.v("AutoFocusCallback", "AutoFocusCallback" + success);
            // The picture is taken whether or not focusing succeeded, so a failed focus never
            // blocks the capture.
            camera.takePicture(null, null, mPictureCallback);
        }
    };

    /**
     * 触屏聚焦
     */
    public void setFocus() {
        if (mCamera != null) {
            try {
                // Focus is requested only in auto mode; any exception, such as from a released
                // camera, is swallowed so a tap cannot crash the screen.
                if (mCamera.getParameters().getFocusMode().equals(Camera.Parameters.FOCUS_MODE_AUTO)) {
                    mCamera.autoFocus(mAutoFocus);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * 定义自动聚焦回调
     */
    public Camera.AutoFocusCallback mAutoFocus = new Camera.AutoFocusCallback() {
        // 相机聚焦回调函数
        public void onAutoFocus(boolean success, Camera camera) {
            // A successful focus clears any one-shot preview callback; a failed one changes
            // nothing.
            if (success) {
                mCamera.setOneShotPreviewCallback(null);
            }
        }
    };


    /**
     * 闪光灯
     */
    public void flashlightState(ImageView v) {
        // Toggles between torch and off; getFlashMode returns null on devices without flash, so
        // equals throws inside the try and the state stays unchanged.
        if (mCamera == null)
            return;
        Camera.Parameters parameters = mCamera.getParameters();
        try {
            if (parameters.getFlashMode().equals(Camera.Parameters.FLASH_MODE_TORCH)) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                mCamera.setParameters(parameters);
            } else {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                mCamera.setParameters(parameters);
            }
        } catch (Exception e) {
        }
    }

    public void stopFlash(ImageView v) {
        //退出应用时自动关闭闪关灯
        if (mCamera == null)
            return;
        // Turns off only a torch; any other flash mode is left as it is.
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            if (parameters.getFlashMode().equals(Camera.Parameters.FLASH_MODE_TORCH)) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                mCamera.setParameters(parameters);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 打开相机
     */
    public void OpenCamera(int screenWidth, int screenHeight) {
        // Opens first so mySurfaceChanged has a camera; if opening failed, that method only
        // records the size.
        mySurfaceCreated();
        mySurfaceChanged(mSurfaceHolder, screenWidth, screenHeight);
    }

    /**
     * 相机成像尺寸
     *
     * @param w 手机宽度
     * @param h 手机高度
     */
    private void mySurfaceChanged(SurfaceHolder holder, int w, int h) {
        // Stored before the null check, so crop scaling uses the latest size even with no camera.
        phoneW = w;
        phoneH = h;
        if (mCamera == null)
            return;
        if (mPreviewRunning) {
            // Preview size must not change while previewing, hence the stop before new parameters.
            mCamera.stopPreview();
        }
        Camera.Parameters parameters = mCamera.getParameters();
        parameters.setPictureFormat(ImageFormat.JPEG);
        // Preview and picture sizes are chosen by the same rule against the same width and height,
        // so the photo keeps about the preview's aspect.
        Camera.Size pre = getOptimalPreviewSize(mCamera.getParameters().getSupportedPreviewSizes(), w, h);
        parameters.setPreviewSize(pre.width, pre.height);
        Camera.Size pic = getOptimalPreviewSize(parameters.getSupportedPictureSizes(), w, h);
        parameters.setPictureSize(pic.width, pic.height);

        try {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        } catch (Exception e) {
        }
        try {
            //进行参数设置，有可能报异常
            mCamera.setParameters(parameters);
        } catch (Exception ex) {
            // Retries once with the picture size taken from a fresh parameter read; if this also
            // throws, the camera keeps its earlier parameters.
            try {
                parameters.setPreviewSize(pre.width, pre.height);
                Camera.Size p = getOptimalPreviewSize(mCamera.getParameters().getSupportedPictureSizes(), w, h);
                parameters.setPictureSize(p.width, p.height);
                mCamera.setParameters(parameters);
            } catch (Exception e) {
            }
        }

        // Example: a 1280x720 preview gives 1.78, not below 1.5, so the view keeps its height; a
        // 960x720 preview gives 1.33, so 102 dp is cut from its bottom once.
        previewSizeZoom = (double) pre.width / pre.height;
        if (previewSizeZoom < myZoom && zoomFalg) {
            mSurfaceViewBottom = AppUtil.dip2px(CameraView.this, 102);
            mSurfaceView.getLayoutParams().height = phoneH - mSurfaceViewBottom;
            zoomFalg = false;
        }

        try {
            // An IOException is only logged; the preview is started anyway.
            mCamera.setPreviewDisplay(holder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        mCamera.startPreview();
        mPreviewRunning = true;
    }

    private void mySurfaceCreated() {
        //创建相机对象
        try {
            // Camera.open() without an id opens the first back-facing camera, matching the
            // back-facing id used for orientation.
            mCamera = Camera.open();
            setCameraDisplayOrientation(this, Camera.CameraInfo.CAMERA_FACING_BACK, mCamera);
        } catch (Exception e) {
            // If opening fails, any camera held in the static field is stopped, released and
            // opened once more; if that fails too, including when the field is null, the activity
            // finishes.
            try {
                mCamera.stopPreview();
                mPreviewRunning = false;
                mCamera.release();
                mCamera = null;
                mCamera = Camera.open();
                setCameraDisplayOrientation(this, Camera.CameraInfo.CAMERA_FACING_BACK, mCamera);
            } catch (Exception ex) {
                finish();
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases after the superclass teardown; when surfaceDestroyed has already released, the
        // field is null and nothing happens.
        mySurfaceDestroyed();
    }

    public void mySurfaceDestroyed() {
        /**
         * 释放相机资源，如下的顺序
         * 1、停止相机预览；2、释放相机；3、将相机重置为空。
         */
        if (mCamera != null) {
            mCamera.stopPreview(); // 停止预览
            mPreviewRunning = false;
            mCamera.release(); // 释放相机
            mCamera = null;
        }
    }

    /**
     * 设置相机预览的角度
     *
     * @param activity  Activity表示UI线程
     * @param cameraId  设备Camera索引值
     * @param mCameraIn Camera对象
     */
    public void setCameraDisplayOrientation(Activity activity, int cameraId, Camera mCameraIn) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {// 判断屏幕相对方向
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:// 屏幕横向方向
                degrees = 90;
                break;
            case Surface.ROTATION_180:// 最少情况
                degrees = 180;
                break;
            case Surface.ROTATION_270:// 屏幕反方向
                degrees = 270;
                break;
        }
        int result;
        // Front cameras are mirrored, so their sum is negated; the +360 on the back branch keeps
        // the remainder non-negative. Example: back sensor at 90 with ROTATION_0 gives (90 - 0 +
        // 360) % 360 = 90; front sensor at 270 with ROTATION_90 gives (270 + 90) % 360 = 0, then
        // (360 - 0) % 360 = 0.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {// 坐标系的变化
            result = (info.orientation + degrees) % 360;// 数学中的知识对360求余数
            result = (360 - result) % 360;
        } else { // 后置摄像头
            result = (info.orientation - degrees + 360) % 360;
        }
        mCameraIn.setDisplayOrientation(result);
    }


    /**
     * 获取预览尺寸：先在宽高比符合的尺寸中取高度为屏幕宽度0.6到1.5倍之间的尺寸，取不到就取高度与传入宽度最接近的尺寸
     */
    private Camera.Size getOptimalPreviewSize(List<Camera.Size> sizes, int w, int h) {
        final double ASPECT_TOLERANCE = 0.1;// 允许的误差
        // Camera sizes are landscape while the screen is portrait, so width/height is compared
        // with h/w; a 1080x1920 screen gives 1.78, matching 1920x1080.
        double targetRatio = (double) h / w;//比例
        if (sizes == null) return null;

        Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;

        for (Camera.Size size : sizes) {// 循环方式获取最小的值
            //判断不通尺寸的比例和控件比例之间的误差，筛选出所有满足要求的尺寸
            if (Math.abs((double) size.width / (double) (size.height) - targetRatio) < ASPECT_TOLERANCE) {
                if (optimalSize == null) optimalSize = size;
                //尺寸在屏幕宽度的0.6倍到1.5倍之间时，已选尺寸正好等于屏幕宽度则保留，否则取当前尺寸
                if (size.height / (float) w <= 1.5 && size.height / (float) w >= 0.6) {
                    if (optimalSize.height / (float) w == 1) continue;
                    optimalSize = size;
                }
                //如果筛选出的的尺寸小于屏幕0.6倍大小，取较大的
                if (optimalSize.height / (float) w < 0.6 && size.height > optimalSize.height) {
                    optimalSize = size;
                }
                //如果筛选出的的尺寸大于屏幕1.5倍大小，取较小的
                if (optimalSize.height / (float) w > 1.5 && size.height < optimalSize.height) {
                    optimalSize = size;
                }
            }
        }

        //如果没有取到符合要求的尺寸，则取高度与宽度最接近的尺寸
        if (optimalSize == null) {
            // With no aspect match, the size whose height is nearest w wins; strict < keeps the
            // earlier of two equally near sizes.
            for (Camera.Size size : sizes) {// 循环方式获取最小的值
                if (Math.abs(size.height - w) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - w);
                }
            }
        }

        return optimalSize;
    }

    /**
     * 拍照得到图片
     */
    Camera.PictureCallback mPictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            // Null data skips the crop, the save and the preview restart.
            if (data != null) {
                //在拍摄得到的照片中计算出预览框截取的指定图片
                Bitmap originBmp = adjustPhotoRotationToPortrait(data);
                Bitmap dstBmp = ImageCrop(originBmp);

                String path = saveFile(dstBmp);
                if (path != null) {
                    PictureCallback(path);
                }

                // takePicture leaves the preview stopped, so it is restarted here whether or not
                // the save worked.
                mCamera.startPreview();
            }
        }
    };

    //保存图片
    public String saveFile(Bitmap bitmap) {
        // Named by millisecond timestamp, so two saves in the same millisecond share one file. Null
        // is returned when writing failed.
        String picName = picPath + File.separator + System.currentTimeMillis() + ".jpg";
        FileOutputStream out = null;
        try {
            File f = new File(picName);
            if (!f.exists()) {
                boolean created = f.createNewFile();
                // A false result only shows a toast; writing still goes on.
                if (!created) ToastUtils.show(this, "保存图片出现异常，请重试");
            }
            out = new FileOutputStream(f);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            Uri uri = Uri.fromFile(f);
            // Asks the media scanner to index the new file so galleries list it.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            out.flush();
            out.close();
        } catch (Exception e) {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
            ToastUtils.show(this, "保存图片出现异常，请重试");
            return null;
        }
        return picName;
    }

    public Bitmap ImageCrop(Bitmap bitmap) {
        try {
            int w = bitmap.getWidth(); // 得到图片的宽，高
            int h = bitmap.getHeight();
            //截取到在全屏状态下预览框相对照片的像素坐标
            float rx = Float.valueOf(w) / phoneW;
            float ry = Float.valueOf(h) / phoneH;

            float x = DrawView.pad * rx;
            float y = DrawView.top * ry;
            float posWidth = DrawView.ovaW * rx;
            float posHeight;

            // When the view was shortened, the crop height also takes in the cut margin before
            // scaling.
            if (previewSizeZoom < myZoom) {
                posHeight = ((float) (DrawView.ovaH + mSurfaceViewBottom)) * ry;
            } else {
                posHeight = (float) DrawView.ovaH * ry;
            }
            // A zero overlay size returns the whole photo, as does any exception or
            // OutOfMemoryError, such as a region that reaches past the photo's edge.
            if (DrawView.ovaW == 0 || DrawView.ovaH == 0) {
                return bitmap;
            }
            return Bitmap.createBitmap(bitmap, (int) x, (int) y, (int) posWidth, (int) posHeight, null, false);
        } catch (OutOfMemoryError e) {
            return bitmap;
        } catch (Exception e) {
            return bitmap;
        }
    }

    /**
     * 拍照得到图片
     */
    Camera.ShutterCallback mShutterCallback = new Camera.ShutterCallback() {
        @Override
        public void onShutter() {
            // TODO 拍摄后的动作，这里可以放一些关于震动,声音相关的一些信息
            Log.v("ShutterCallback", "mShutterCallback");
        }
    };


    private Bitmap adjustPhotoRotationToPortrait(byte[] data) {
        BitmapFactory.Options BFOption = new BitmapFactory.Options();
        // This pass reads only the dimensions; with inJustDecodeBounds the returned bitmap is
        // null.
        BFOption.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, BFOption);//所有尺寸都是横向的

        // Landscape data is fully decoded and rotated 90 degrees into a new portrait bitmap; on
        // OutOfMemoryError the bounds-only result is returned instead.
        if (BFOption.outHeight < BFOption.outWidth) {
            int width = BFOption.outWidth;
            int height = BFOption.outHeight;
            Matrix m = new Matrix();
            m.postRotate(90);

            try {
                BFOption = new BitmapFactory.Options();
                BFOption.inJustDecodeBounds = false;
                Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length, BFOption);

                bmp = Bitmap.createBitmap(bmp, 0, 0, width, height, m, true);
                return bmp;
            } catch (OutOfMemoryError oom) {
                return bitmap;
            }
        }
        // 已是竖向，直接解码完整图片
        try {
            // Portrait or square data is decoded without rotation.
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (OutOfMemoryError oom) {
            return bitmap;
        }
    }

    /**
     * 注册Surface回调，随Surface的创建、变化和销毁打开、设置和释放相机
     */
    private void addSurfaceCallback() {
        // Each surface creation reopens the camera, each size change reconfigures it for the new
        // surface size, and destruction releases it, so leaving and coming back to the screen gets
        // the camera again.
        mSurfaceHolder = mSurfaceView.getHolder();    //返回目前Surface所关联的SurfaceHolder
        mSurfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {    // surface销毁时
                mySurfaceDestroyed();
            }

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                //surface被创建时，打开相机
                mySurfaceCreated();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
                mySurfaceChanged(holder, w, h);
            }
        });
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }
}
