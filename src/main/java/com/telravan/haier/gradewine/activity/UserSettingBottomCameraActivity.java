/*
 * Lets the user take a photo or pick one from the gallery and hands the choice back to the calling
 * screen. Taking a photo builds a timestamped path under AppContext.PATHIMAGE and asks the camera
 * app to write there. Picking opens a chooser over the media store's external images.
 * onActivityResult reports either case with result code 1001 and the extras "requestCode" and
 * "fileName".
 */
package com.telravan.haier.gradewine.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.iss.app.IssActivity;
import com.telravan.haier.gradewine.AppContext;
import com.telravan.haier.gradewine.R;

import java.io.File;

public class UserSettingBottomCameraActivity extends IssActivity implements
		View.OnClickListener {
	/**
	 * Request codes for the two child activities; the same values are copied into the
	 * "requestCode" extra so the caller can tell the two cases apart.
	 */
	private static final int CAMERA_WITH_DATA = 1001;
	private static final int PHOTO_PICKED_WITH_DATA = 1002;
	private LinearLayout linearlayout_usersetting_cancel;// 取消
	private LinearLayout linearlayout_usersetting_takephoto;// 拍照
	private LinearLayout linearlayout_usersetting_upload;// 上传
	private LinearLayout linearlayout_camera_finish;
	/**
	 * Set only by the camera tap, so after a gallery pick it holds null or a path left from an
	 * earlier camera tap in this instance.
	 */
	String fileName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_setting_bottom_camera);
	}

	@Override
	protected void initView() {
		linearlayout_usersetting_takephoto = (LinearLayout) findViewById(R.id.linearlayout_usersetting_takephoto);
		linearlayout_usersetting_upload = (LinearLayout) findViewById(R.id.linearlayout_usersetting_upload);
		linearlayout_usersetting_cancel = (LinearLayout) findViewById(R.id.linearlayout_usersetting_cancel);
		linearlayout_camera_finish = (LinearLayout) findViewById(R.id.linearlayout_camera_finish);
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void setListener() {
		linearlayout_usersetting_takephoto.setOnClickListener(this);
		linearlayout_usersetting_upload.setOnClickListener(this);
		linearlayout_usersetting_cancel.setOnClickListener(this);
		linearlayout_camera_finish.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.linearlayout_usersetting_cancel:
			finish();
			break;
		case R.id.linearlayout_usersetting_upload:
			Intent getAlbum = new Intent(Intent.ACTION_PICK);
			getAlbum.setType("image/*");
			getAlbum.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*");
			startActivityForResult(Intent.createChooser(getAlbum, "选择图片"), PHOTO_PICKED_WITH_DATA);
			break;
		case R.id.linearlayout_usersetting_takephoto:
			try {
				// A millisecond timestamp keeps file names distinct; for example, 123456789 gives
				// PATHIMAGE + "123456789.jpg".
				fileName = AppContext.PATHIMAGE + System.currentTimeMillis()
						+ ".jpg";
				Intent getImageByCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// With EXTRA_OUTPUT the camera writes the image to this file, so its result intent
				// may carry no image; the else branch in onActivityResult builds its own intent.
				getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(fileName)));
				startActivityForResult(getImageByCamera, CAMERA_WITH_DATA);
			} catch (Exception e) {
				Toast.makeText(this, getString(R.string.str_common_exception_faile), Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.linearlayout_camera_finish:
			finish();
			break;
		}

	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancel leaves no result. A gallery pick keeps its intent (tagged 1002) and a camera shot
		// gets a new one (tagged 1001). The path is attached in both cases, and the result code stays
		// 1001.
		if (resultCode != RESULT_OK) {
			return;
		}
		// A gallery result with null data falls to the else branch and is reported as a camera
		// shot with the current fileName.
		if (requestCode == PHOTO_PICKED_WITH_DATA && data != null) {
			data.putExtra("requestCode", PHOTO_PICKED_WITH_DATA);
			data.putExtra("fileName", fileName);
			setResult(1001,data);
		}else {
			Intent intent = new Intent();
			intent.putExtra("requestCode", CAMERA_WITH_DATA);
			intent.putExtra("fileName", fileName);
			setResult(1001,intent);
		}
	}
}
