// Replacement for android-zxingLibrary (com.uuzuche.lib_zxing.activity): the QR/barcode scanner screen.
// It scans the camera preview, or decodes a picture handed in with EXTRA_IMAGE_PATH / EXTRA_IMAGE_BITMAP,
// and finishes with RESULT_OK and extras result_type (1 found, 2 failed) and result_string.
package com.uuzuche.lib_zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.zxing.Result;
import com.zxing.camera.CameraManager;
import com.zxing.decoding.DecodeLoopHandler;
import com.zxing.decoding.InactivityTimer;
import com.zxing.view.ViewfinderView;

import java.io.IOException;

public class CaptureActivity extends Activity implements SurfaceHolder.Callback {

    /** String extra: path of a picture to decode instead of scanning with the camera. */
    public static final String EXTRA_IMAGE_PATH = "image_path";
    /** Bitmap extra: a picture to decode instead of scanning with the camera. */
    public static final String EXTRA_IMAGE_BITMAP = "image_bitmap";

    private SurfaceView mSurfaceView;
    private ViewfinderView mViewfinderView;
    private boolean mHasSurface;
    private DecodeLoopHandler mHandler;
    private InactivityTimer mInactivityTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String path = intent.getStringExtra(EXTRA_IMAGE_PATH);
        Bitmap bitmap = intent.getParcelableExtra(EXTRA_IMAGE_BITMAP);
        if (path != null || bitmap != null) {
            finishWith(path != null ? CodeUtils.decodeFile(path) : CodeUtils.decodeBitmap(bitmap));
            return;
        }

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        mSurfaceView = new SurfaceView(this);
        root.addView(mSurfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mViewfinderView = new ViewfinderView(this);
        root.addView(mViewfinderView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        TextView hint = new TextView(this);
        hint.setText("将二维码放入框内，即可自动扫描");
        hint.setTextColor(Color.WHITE);
        hint.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        lp.bottomMargin = ZXingLibrary.dp(this, 80);
        root.addView(hint, lp);
        setContentView(root);

        CameraManager.init(getApplication());
        mInactivityTimer = new InactivityTimer(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mSurfaceView == null) {
            return;
        }
        SurfaceHolder holder = mSurfaceView.getHolder();
        if (mHasSurface) {
            initCamera(holder);
        } else {
            holder.addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mHandler != null) {
            mHandler.quitSynchronously();
            mHandler = null;
        }
        if (CameraManager.get() != null) {
            CameraManager.get().closeDriver();
        }
    }

    @Override
    protected void onDestroy() {
        if (mInactivityTimer != null) {
            mInactivityTimer.shutdown();
        }
        super.onDestroy();
    }

    private void initCamera(SurfaceHolder holder) {
        try {
            CameraManager.get().openDriver(holder);
        } catch (IOException e) {
            finishWith(null);
            return;
        } catch (RuntimeException e) {
            finishWith(null);
            return;
        }
        if (mHandler == null) {
            mHandler = new DecodeLoopHandler(new DecodeLoopHandler.Callback() {
                @Override
                public void handleDecode(Result result, Bitmap barcode) {
                    mInactivityTimer.onActivity();
                    // A found code finishes the screen at once here, with no beep or vibration,
                    // unlike the library's scanner, which plays a beep and vibrates before it
                    // hands on the result.
                    finishWith(result);
                }

                @Override
                public ViewfinderView getViewfinderView() {
                    return mViewfinderView;
                }

                @Override
                public void drawViewfinder() {
                    mViewfinderView.drawViewfinder();
                }
            }, null, null);
        } else {
            mHandler.restartPreviewAndDecode();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!mHasSurface) {
            mHasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mHasSurface = false;
    }

    /** Returns the decoded text (or a failure when result is null or empty) and closes the screen. */
    private void finishWith(Result result) {
        Bundle bundle = new Bundle();
        if (result != null && result.getText() != null && result.getText().length() > 0) {
            bundle.putInt(CodeUtils.RESULT_TYPE, CodeUtils.RESULT_SUCCESS);
            bundle.putString(CodeUtils.RESULT_STRING, result.getText());
        } else {
            bundle.putInt(CodeUtils.RESULT_TYPE, CodeUtils.RESULT_FAILED);
            bundle.putString(CodeUtils.RESULT_STRING, "");
        }
        Intent data = new Intent();
        data.putExtras(bundle);
        setResult(RESULT_OK, data);
        finish();
    }
}
