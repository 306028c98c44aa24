/*
 * Runs a full-screen camera screen for photographing a wine label or picking one from the gallery,
 * previewing it in a croppable view, then uploading it and searching for the wine. Setup posts
 * handler message 0 so the camera starts 60 ms later, and it sends a guest login if no user is
 * present. A captured path (PictureCallback) or gallery pick (onActivityResult) goes through
 * setPhotos and setImage into review mode. Pressing take in review mode uploads on a worker
 * thread; onSuccess then chains UPLOAD_LABEL into SEARCH_WINE and opens a result screen. The
 * current mode is read back from the text of camera_photos, not from a flag.
 */
package com.telravan.haier.gradewine.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.edmodo.cropper.MovableCropImageView;
import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.base.CameraView;
import com.telravan.haier.gradewine.base.GradewineApplication;
import com.telravan.haier.gradewine.bean.GuestLoginBean;
import com.telravan.haier.gradewine.bean.SocialUserBean;
import com.telravan.haier.gradewine.bean.UploadImgBean;
import com.telravan.haier.gradewine.bean.UserKachaBean;
import com.telravan.haier.gradewine.http.ApiInt;
import com.telravan.haier.gradewine.http.GradeApi;
import com.telravan.haier.gradewine.search.bean.SearchResultBean;
import com.telravan.haier.gradewine.util.AppUtil;
import com.telravan.haier.gradewine.util.BuildConfig;
import com.telravan.haier.gradewine.util.ImageTool;
import com.telravan.haier.gradewine.util.PreferencesUtils;
import com.telravan.haier.gradewine.util.ToastUtils;
import com.telravan.haier.gradewine.view.DrawView;
import com.telravan.haier.gradewine.view.LeftRightImageView;
import com.telravan.haier.gradewine.view.MyButton;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;

public class CameraActivity extends CameraView implements View.OnClickListener {

	@ViewInject(R.id.pagecamera_camera)
	private SurfaceView mSurfaceView;

	@ViewInject(R.id.camera_photos)
	private MyButton camera_photos;
	@ViewInject(R.id.camera_cancel)
	private MyButton camera_cancel;
	@ViewInject(R.id.camera_take)
	private MyButton camera_take;

	@ViewInject(R.id.camera_showImg_layout)
	private LinearLayout camera_showImg_layout;
	@ViewInject(R.id.camera_lrImg_linear)
	private LinearLayout camera_lrImg_linear;
	@ViewInject(R.id.search_photo)
	private TextView search_photo;
	@ViewInject(R.id.camera_showImg)
	private MovableCropImageView camera_showImg;
	@ViewInject(R.id.camera_img_rela)
	private RelativeLayout camera_img_rela;
	@ViewInject(R.id.camera_lrImg)
	private LeftRightImageView camera_lrImg;

	@ViewInject(R.id.camera_help1)
	private ImageView camera_help1;
	@ViewInject(R.id.camera_help2)
	private ImageView camera_help2;

	/**
	 * Path of the last captured or picked image; it is the fallback upload source and is passed to
	 * the many-results screen.
	 */
	private String picPath = "";
	private boolean camera_takes;// 拍照
	private int phoneH;
	private int phoneW;

	/**
	 * Request code for the gallery pick, matched in onActivityResult.
	 */
	private int PICTURE = 1;

	@Override
	protected void myOnCreate(Bundle savedInstanceState) {
		super.myOnCreate(savedInstanceState);
		// Android requires requestWindowFeature before setContentView, so this order must stay.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_camera);
		// Fills the @ViewInject fields from the inflated layout, so it must follow setContentView
		// and precede initView, which dereferences them.
		ViewUtils.inject(this);
		initView();
	}

	private void initView() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		phoneW = dm.widthPixels;
		phoneH = dm.heightPixels;
		// The camera is not opened here; message 0 reaches the handler 60 ms later, which calls
		// startCamera with the screen size read above.
		handler.sendEmptyMessageDelayed(0, 60);
		camera_take.setOnClickListener(this);
		camera_photos.setOnClickListener(this);
		camera_cancel.setOnClickListener(this);
		camera_help1.setOnClickListener(this);
		camera_help2.setOnClickListener(this);
		search_photo.setVisibility(View.GONE);
		// The first help overlay stays hidden once onClick has stored the "help1" flag.
		if (PreferencesUtils.getBoolean(this, "help1")) {
			camera_help1.setVisibility(View.GONE);
		}
		sendGuserLogin();
	}

	/**
	 * 发送游客登录
	 */
	public void sendGuserLogin() {
		// Skipped when a user is logged in or getUser_2 is set; onSuccess also calls this again
		// after a rejected upload.
		if (GradewineApplication.getIsLogin()
				|| GradewineApplication.getInstance().getUser_2() != null)
			return;
		TelephonyManager tManager = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		String uuid = tManager.getDeviceId();
		// String concatenation turns a null device id into the text "null", so the account is
		// never null.
		String account = "AND-" + uuid;
		GradeApi.guestLogin(this, account);
	}

	@Override
	public void PictureCallback(String path) {
		picPath = path;
		setPhotos(path);
	}

	/**
	 * true 控制重拍状态 false 控制相册状态
	 */
	public void setReTake(boolean setVisi) {
		if (setVisi) {
			camera_showImg_layout.setVisibility(View.VISIBLE);
			camera_cancel.setVisibility(View.VISIBLE);
			camera_photos.setText(R.string.retake);
			camera_take
					.setBackgroundResource(R.drawable.search_cam_search_button_unclick);
		} else {
			camera_photos.setText(R.string.photos);
			camera_cancel.setVisibility(View.VISIBLE);
			camera_take.setEnabled(true);
			camera_showImg_layout.setVisibility(View.GONE);
			camera_showImg.setImageResource(0);
			camera_take
					.setBackgroundResource(R.drawable.search_cam_cam_button_unclick);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.camera_cancel:
			finish();
			break;
		case R.id.camera_help1:
			camera_help1.setVisibility(View.GONE);
			PreferencesUtils.putBoolean(this, "help1", true);
			break;
		case R.id.camera_help2:
			camera_help2.setVisibility(View.GONE);
			PreferencesUtils.putBoolean(this, "help2", true);
			break;
		case R.id.camera_photos:
			// In review mode this button discards the photo; otherwise it opens the gallery
			// picker.
			if (camera_photos.getText().equals(
					AppUtil.getRsString(R.string.retake))) {
				setReTake(false);
			} else {
				Intent picture = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(picture, PICTURE);
			}
			break;
		case R.id.camera_take:
			// Compared with a literal label: while camera_photos shows retake, this branch submits
			// the reviewed image instead of taking a photo.
			if (camera_photos.getText().equals("相册")) {
				photoGraph();
			} else {
				camera_lrImg_linear.setVisibility(View.VISIBLE);
				camera_take.setEnabled(false);
				camera_take.setVisibility(View.GONE);
				camera_photos.setVisibility(View.GONE);
				search_photo.setVisibility(View.VISIBLE);
				camera_cancel.setVisibility(View.GONE);
				// The crop is read before the overlay is hidden. setImage only rescales a local
				// copy for display, so the worker thread still compresses this full cropped
				// bitmap.
				final Bitmap bitmap = camera_showImg.getCroppedImage();
				camera_showImg.setCropOverlayViewGone();

				boolean isMove = camera_showImg.isMove();
				setImage(bitmap);
				// 裁剪的情况下
				if (isMove) {
					new Thread(new Runnable() {
						public void run() {
							try {
								String bmp = ImageTool.compressPic(bitmap);
								GradeApi.kachaSendUploadLabel(CameraActivity.this, bmp);
							} catch (Exception e) {
								GradeApi.kachaSendUploadLabel(CameraActivity.this, 
										ImageTool.CompressPicPath(picPath));
							}
						}
					}).start();

				} else {
					new Thread(new Runnable() {
						public void run() {
							String bmpPath = ImageTool.CompressPicPath(picPath);
							GradeApi.kachaSendUploadLabel(CameraActivity.this, bmpPath);
						}
					}).start();
				}
			}
			break;
		}
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo, int requestCode, Object tag) {
		super.onSuccess(responseInfo, requestCode, tag);
		switch (requestCode) {
		case ApiInt.UPLOAD_LABEL: // 尝试上传成功，判断
			UploadImgBean uploadImgBean = AppUtil.fromJson(responseInfo.result, 
					UploadImgBean.class);
			if (uploadImgBean == null) {
				ToastUtils.show(CameraActivity.this, R.string.net_err);
				reSearch();
				return;
			}

			// Accept "1" chains into the wine search using search_id. Any other value reports the
			// result code, restores the buttons and retries the guest login.
			if (uploadImgBean.getResult().getAccept().equals("1")) {
				GradeApi
						.kachaSendSearchWine(this, uploadImgBean.getSearch_id());
			} else {
				handleResultCode(uploadImgBean.getResult());
				reSearch();
				sendGuserLogin();
			}
			break;
		case ApiInt.SEARCH_WINE: // 搜索返回结果
			SearchResultBean resultBean = AppUtil.fromJson(responseInfo.result, 
					SearchResultBean.class);
			if (resultBean == null) {
				ToastUtils.show(CameraActivity.this, R.string.net_err);
				reSearch();
				return;
			}
			if (resultBean.getResult().getAccept().equals("1")) {
				// One match opens the detail screen and more than one opens the result list with
				// the photo path. Zero or fewer opens nothing, but the code below still broadcasts
				// and finishes.
				if (resultBean.getRange_return() == 1) {
					Intent intent = new Intent(CameraActivity.this,
							WineDetailActivity.class);
					intent.putExtra("match", resultBean.getMatch());
					startActivity(intent);
				} else if (resultBean.getRange_return() > 1) {
					Intent intent = new Intent(CameraActivity.this,
							SearchMoreResultActivity.class);
					intent.putExtra("pic", picPath);
					intent.putExtra("data", resultBean);
					startActivity(intent);
				}
			} else {
				// A rejected search opens the no-result screen; only logged-in users get the
				// iscamera extra.
				if (GradewineApplication.getIsLogin()) {
					Intent intent = new Intent(CameraActivity.this,
							SearchNoResultActivity.class);
					intent.putExtra("loginuser", true);
					intent.putExtra("iscamera", true);
					startActivity(intent);
				} else {
					Intent intent = new Intent(CameraActivity.this,
							SearchNoResultActivity.class);
					intent.putExtra("loginuser", false);
					startActivity(intent);
				}
			}
			// The broadcast action is the history screen's class name, and this activity then
			// closes whatever the search outcome was.
			sendBroadcast(new Intent(MyHostoryActivity.class.getName()));
			finish();
			break;
		case ApiInt.GUEST_LOGIN://游客登录
			// A null bean or result throws inside this block and is swallowed, leaving no user. On
			// accept, only the user id and session id are kept, and the login type becomes guest.
			try {
				GuestLoginBean bean = AppUtil.fromJson(responseInfo.result, 
						GuestLoginBean.class);
				if (bean.getResult().getAccept().equals("1")) {
					SocialUserBean sUser = bean.getUser();
					UserKachaBean uBean = new UserKachaBean();
					uBean.setUser_id(sUser.getUser_id());
					uBean.setSession_id(sUser.getSession_id());
					GradewineApplication.getInstance().setUser(uBean);
					BuildConfig.LOGIN_TYPE = BuildConfig.GUEST_TYPE;
				}
			} catch (Exception e) {
			}
			break;
		}
	}

	@Override
	public void onFailure(HttpException error, String msg, int requestCode,
			Object tag) {
		super.onFailure(error, msg, requestCode, tag);
		switch (requestCode) {
		case ApiInt.UPLOAD_LABEL:
			ToastUtils.show(this, R.string.net_err);
			// Posts message 1 so the handler runs reSearch. Other request codes, such as the guest
			// login, get only the superclass handling.
			handler.sendEmptyMessage(1);
			break;
		case ApiInt.SEARCH_WINE:
			ToastUtils.show(this, R.string.net_err);
			handler.sendEmptyMessage(1);
			break;
		}
	}

	/**
	 * Restores the shooting buttons after a failed submit but keeps the preview and the retake
	 * label, so pressing take again resubmits the same image.
	 */
	public void reSearch() {
		camera_take.setEnabled(true);
		camera_take.setVisibility(View.VISIBLE);
		camera_lrImg_linear.setVisibility(View.GONE);
		camera_photos.setVisibility(View.VISIBLE);
		camera_cancel.setVisibility(View.VISIBLE);
		search_photo.setVisibility(View.GONE);
	}

	/**
	 * Message 0 starts the camera preview and message 1 restores the buttons; the no-argument
	 * Handler binds to the looper of the thread that builds the activity.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				startCamera(mSurfaceView, phoneW, phoneH, null);
				break;
			case 1:
				reSearch();
				break;
			}
		};
	};

	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only a confirmed gallery pick is handled; cancelled picks and other request codes are
		// ignored.
		if (RESULT_OK == resultCode && requestCode == PICTURE) {
			if (intent != null) {
				Uri uri = intent.getData();
				String[] filePathColumn = { MediaStore.Images.Media.DATA };
				Cursor cursor = getContentResolver().query(uri,
						filePathColumn, null, null, null);
				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				// The path becomes null when the cursor has no row or no DATA column, and
				// setPhotos then gets that null.
				picPath = cursor.moveToFirst() && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
				cursor.close();
				setPhotos(picPath);
			}
		}
	}

	private void setPhotos(String picPath) {
		try {
			// A failed decode only shows a toast and leaves the current mode unchanged;
			// out-of-memory errors are caught the same way.
			Bitmap bitmap = BitmapFactory.decodeFile(picPath, optionsBitmap);
			if (bitmap == null) {
				ToastUtils.show(this, R.string.cant_found_select_image);
				return;
			}
			setImage(bitmap);
			setReTake(true);
			// The second help overlay appears on each preview until the user dismisses it once.
			if (!PreferencesUtils.getBoolean(this, "help2")) {
				camera_help2.setVisibility(View.VISIBLE);
			}
		} catch (OutOfMemoryError e) {
			ToastUtils.show(this, R.string.camera_oom);
		}
	}

	public void setImage(Bitmap bm) {

		int width = bm.getWidth();
		int height = bm.getHeight();
		// The scale makes the width exactly DrawView.ovaW. If ovaW were 600, a 1200x1600 bitmap
		// would scale by 0.5 to 600x800.
		float scale = ((float) DrawView.ovaW) / bm.getWidth();
		Matrix matrix = new Matrix();
		// 设置缩放比例
		matrix.postScale(scale, scale);
		// 产生缩放后的Bitmap对象
		bm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);

		// 调整ImageView的宽高
		ViewGroup.LayoutParams layoutParams = camera_showImg.getLayoutParams();
		// The view size comes from the original size times the scale, so it matches the scaled
		// bitmap, for example 600x800.
		layoutParams.width = (int) (width * scale);
		layoutParams.height = (int) (height * scale);

		camera_showImg.setLayoutParams(layoutParams);
		ViewGroup.LayoutParams params = camera_img_rela.getLayoutParams();
		// The container is capped at ovaW by ovaH, so with ovaH 700 the 600x800 image sits in a
		// 600x700 container and its lower part overflows.
		params.width = layoutParams.width >= DrawView.ovaW ? DrawView.ovaW
				: layoutParams.width;
		params.height = layoutParams.height >= DrawView.ovaH ? DrawView.ovaH
				: layoutParams.height;
		camera_img_rela.setLayoutParams(params);
		// 实时在ImageView上面显示图片
		camera_showImg.setImageBitmap(bm);
		if (bm.isRecycled()) {
			bm.recycle();
		}
	}

}
