/*
 * Photo-capture screen built on CameraView. It starts a screen-sized preview and passes each
 * surface lifecycle event to CameraView's mySurface methods. The user can take a picture, whose
 * saved path arrives in tackPictureCallback and is handed to the host CaptureStandardActivity to
 * show the crop fragment. The user can also pick an image from the gallery instead. A local
 * Handler hides the hint after three seconds and re-enables the shutter button three seconds after
 * each tap.
 */
package com.telravan.haier.gradewine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.activity.CaptureStandardActivity;
import com.telravan.haier.gradewine.utils.TimeUtils;
import com.telravan.haier.gradewine.view.kacha.CameraView;

public class ScanPicCodeFragment extends CameraView implements
        SurfaceHolder.Callback {

    private ImageView ivScaningFg; //Rahmen  frame
    private ImageView ivCameraOk;
    private ImageView ivPhoto;  //Wenn Foto anklicken, kann man Dateien im Album auswählen
    private SurfaceView mSurfaceView; // Preview-view   Vorschau
    private ImageView tvHint;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        mThisView = inflater.inflate(R.layout.layout_capture_view_pic_code, container, false);

        findAllViewById();
        setOnClickListener();
        initData();

        return mThisView;
    }

    @Override
    protected void findAllViewById() {
        mSurfaceView = (SurfaceView) mThisView.findViewById(R.id.pagecamera_camera);
        ivScaningFg = (ImageView) mThisView.findViewById(R.id.iv_scaning_fg);
        ivCameraOk = (ImageView) mThisView.findViewById(R.id.iv_camera_ok);
        ivPhoto = (ImageView) mThisView.findViewById(R.id.iv_photo_again);
        tvHint = (ImageView) mThisView.findViewById(R.id.tv_hint);
    }

    @Override
    protected void setOnClickListener() {
        ivCameraOk.setOnClickListener(this);
        ivPhoto.setOnClickListener(this);
        mSurfaceView.getHolder().addCallback(this);  //采集图像
    }

    @Override
    protected void initData() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay()
                .getMetrics(dm);
        // The full display size becomes the requested preview size for the CameraView preview.
        phoneW = dm.widthPixels;
        phoneH = dm.heightPixels;
        startCamera(mSurfaceView, phoneW, phoneH, null);


        tvHint.setVisibility(View.VISIBLE);
        // The hint is visible at first and is hidden by MSG_HIDE_HINT 3000 ms later.
        handler.sendEmptyMessageDelayed(MSG_HIDE_HINT, 3000);

    }



    @Override
    public void tackPictureCallback(String path) {
        Log.d(tag, "<d>" + TimeUtils.currentTime() + "tackPictureCallback end");
        Log.d(tag, "<d>----------------iv_camera_ok end -----------------");
        // The picture callback can arrive after the fragment is detached, when getActivity would
        // be null, so the crop screen is only requested while it is attached.
        if (isAdded()) {
            ((CaptureStandardActivity) getActivity()).showMain(
                    CaptureStandardActivity.FRAGMENT_SCAN_PIC_CROP, path);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mySurfaceCreated();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        mySurfaceChanged(holder, width, height);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder hodler) {
        mySurfaceDestroyed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_photo_again:     //Dateien im Album auswählen
                Intent picIntent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                // The pick is started on the activity, so the chosen image is delivered to
                // CaptureStandardActivity's result handling under RESULT_ACT_PICTURE, not to this
                // fragment.
                getActivity().startActivityForResult(picIntent, CaptureStandardActivity.RESULT_ACT_PICTURE);

                break;
            case R.id.iv_camera_ok:     //Fotos machen
                Log.d(tag, "<d>----------------iv_camera_ok start -----------------");
                Log.i(tag, "<d>" + TimeUtils.currentTime() + "iv_camera_ok onClick");
                takePicture();
                // Disabling the button blocks repeated captures. MSG_TAKE_PICTURE_OK turns it back
                // on after 3000 ms, whether or not the picture callback has arrived by then.
                ivCameraOk.setEnabled(false);
                handler.sendEmptyMessageDelayed(MSG_TAKE_PICTURE_OK, 3000);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private final int MSG_HIDE_HINT = 1;
    private final int MSG_TAKE_PICTURE_OK = 2;

    /**
     * Runs on the thread that creates the fragment and handles only the two delayed messages sent
     * from initData and onClick; other message codes are ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_HIDE_HINT:
                    tvHint.setVisibility(View.GONE);

                    break;
                case MSG_TAKE_PICTURE_OK:
                    ivCameraOk.setEnabled(true);

                    break;
                default:
                    break;
            }
        }
    };



}
