package com.telravan.haier.gradewine.view.kacha;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.graphics.ImageFormat;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import com.telravan.haier.gradewine.fragment.BaseFragment;
import com.telravan.haier.gradewine.util.BuildConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Base fragment of a camera page: it opens the back camera into a SurfaceView, takes a photo,
 * turns it upright, saves it as a JPEG and hands the path to tackPictureCallback. The subclass
 * forwards its surface callbacks to mySurfaceCreated / mySurfaceChanged / mySurfaceDestroyed.
 */
public abstract class CameraView extends BaseFragment {

	private static final String TAG = "CameraView";

	protected Camera mCamera;
	private SurfaceView mSurfaceView;
	private SurfaceHolder mSurfaceHolder;
	private boolean mPreviewRunning;

	/** Screen size in pixels, used to pick the preview and picture sizes. */
	public int phoneW;
	public int phoneH;

	/** Receives the saved photo's path after each takePicture. */
	public abstract void tackPictureCallback(String path);

	/** Opens the camera into the view; the loading image, if any, is hidden. */
	public void startCamera(SurfaceView view, int screenW, int screenH, ImageView imgLoading) {
		mSurfaceView = view;
		mSurfaceHolder = view.getHolder();
		mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		if (imgLoading != null) {
			imgLoading.setVisibility(View.GONE);
		}
		mySurfaceCreated();
		mySurfaceChanged(mSurfaceHolder, screenW, screenH);
		// A tap on the preview focuses.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setFocus();
			}
		});
	}

	/** Opens the back camera (again, if one is held). */
	public void mySurfaceCreated() {
		releaseCamera();
		try {
			mCamera = Camera.open();
			if (mCamera != null) {
				setCameraDisplayOrientation(Camera.CameraInfo.CAMERA_FACING_BACK, mCamera);
			}
		} catch (RuntimeException e) {
			Log.e(TAG, "camera can't be opened", e);
			mCamera = null;
		}
	}

	/** Sets preview and picture size for a w x h screen and starts the preview. */
	public void mySurfaceChanged(SurfaceHolder holder, int w, int h) {
		phoneW = w;
		phoneH = h;
		if (mCamera == null) {
			return;
		}
		if (mPreviewRunning) {
			mCamera.stopPreview();
			mPreviewRunning = false;
		}
		try {
			Camera.Parameters parameters = mCamera.getParameters();
			parameters.setPictureFormat(ImageFormat.JPEG);
			Camera.Size pre = getOptimalSize(parameters.getSupportedPreviewSizes(), w, h);
			if (pre != null) {
				parameters.setPreviewSize(pre.width, pre.height);
			}
			Camera.Size pic = getOptimalSize(parameters.getSupportedPictureSizes(), w, h);
			if (pic != null) {
				parameters.setPictureSize(pic.width, pic.height);
			}
			List<String> modes = parameters.getSupportedFocusModes();
			if (modes != null && modes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
			}
			mCamera.setParameters(parameters);
		} catch (RuntimeException e) {
			// the previous parameters stay
			Log.w(TAG, "camera parameters rejected", e);
		}
		try {
			mCamera.setPreviewDisplay(holder);
		} catch (IOException e) {
			e.printStackTrace();
		}
		mCamera.startPreview();
		mPreviewRunning = true;
	}

	public void mySurfaceDestroyed() {
		releaseCamera();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		releaseCamera();
	}

	private void releaseCamera() {
		if (mCamera != null) {
			if (mPreviewRunning) {
				mCamera.stopPreview();
			}
			mPreviewRunning = false;
			mCamera.release();
			mCamera = null;
		}
	}

	/** Takes a photo: after focusing when the camera focuses automatically. */
	public void takePicture() {
		if (mCamera == null) {
			return;
		}
		try {
			String mode = mCamera.getParameters().getFocusMode();
			if (Camera.Parameters.FOCUS_MODE_AUTO.equals(mode)) {
				mCamera.autoFocus(new Camera.AutoFocusCallback() {
					@Override
					public void onAutoFocus(boolean success, Camera camera) {
						camera.takePicture(null, null, mPictureCallback);
					}
				});
			} else {
				mCamera.takePicture(null, null, mPictureCallback);
			}
		} catch (RuntimeException e) {
			Log.e(TAG, "takePicture failed", e);
		}
	}

	public void setFocus() {
		if (mCamera == null) {
			return;
		}
		try {
			if (Camera.Parameters.FOCUS_MODE_AUTO.equals(mCamera.getParameters().getFocusMode())) {
				mCamera.autoFocus(null);
			}
		} catch (RuntimeException e) {
			// the preview isn't running
		}
	}

	private final Camera.PictureCallback mPictureCallback = new Camera.PictureCallback() {
		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
			if (data == null) {
				return;
			}
			String path = saveFile(toPortrait(data));
			if (mCamera != null) {
				// the preview stops after a picture
				mCamera.startPreview();
				mPreviewRunning = true;
			}
			if (path != null) {
				tackPictureCallback(path);
			}
		}
	};

	/** Saves the photo as a JPEG in the camera folder; null when it can't be written. */
	public String saveFile(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		File f = new File(BuildConfig.getPicSavePath(), System.currentTimeMillis() + ".jpg");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(f);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			return f.getAbsolutePath();
		} catch (IOException e) {
			Log.e(TAG, "photo not saved", e);
			return null;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					// nothing more to do
				}
			}
		}
	}

	/** Decodes the JPEG and turns a landscape photo by 90 degrees. */
	private Bitmap toPortrait(byte[] data) {
		try {
			Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
			if (bmp != null && bmp.getHeight() < bmp.getWidth()) {
				Matrix m = new Matrix();
				m.postRotate(90);
				bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), m, true);
			}
			return bmp;
		} catch (OutOfMemoryError e) {
			return null;
		}
	}

	private void setCameraDisplayOrientation(int cameraId, Camera camera) {
		if (getActivity() == null) {
			return;
		}
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(cameraId, info);
		int degrees = 0;
		switch (getActivity().getWindowManager().getDefaultDisplay().getRotation()) {
			case Surface.ROTATION_90:
				degrees = 90;
				break;
			case Surface.ROTATION_180:
				degrees = 180;
				break;
			case Surface.ROTATION_270:
				degrees = 270;
				break;
			default:
				break;
		}
		int result;
		if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			result = (360 - (info.orientation + degrees) % 360) % 360;
		} else {
			result = (info.orientation - degrees + 360) % 360;
		}
		camera.setDisplayOrientation(result);
	}

	/**
	 * The size whose aspect is closest to the screen's (camera sizes are landscape, so the screen's
	 * h/w is compared with the size's w/h), the larger one on a tie.
	 */
	private Camera.Size getOptimalSize(List<Camera.Size> sizes, int w, int h) {
		if (sizes == null || sizes.isEmpty() || w <= 0 || h <= 0) {
			return sizes == null || sizes.isEmpty() ? null : sizes.get(0);
		}
		double target = (double) h / w;
		Camera.Size best = null;
		double bestDiff = Double.MAX_VALUE;
		for (Camera.Size size : sizes) {
			double diff = Math.abs((double) size.width / size.height - target);
			if (best == null || diff < bestDiff - 0.01
					|| (Math.abs(diff - bestDiff) <= 0.01 && size.width > best.width)) {
				best = size;
				bestDiff = diff;
			}
		}
		return best;
	}
}
