/*
 * Shows and edits the signed-in user's profile: nickname, gender, age band, address and avatar.
 * When the network is down, onCreate draws a locally stored profile through RenderHandler;
 * otherwise GetQueryUserInfoTask fetches the profile and fills the views. Each edit writes one of
 * the shared fields (name, gender, age, province, city), then runs GetUpdateUserInfoTask, which
 * sends all of them together, so every save carries the latest value of every field. An avatar
 * change runs as a chain: camera or gallery, crop, a temporary JPEG, GetResourcesTask for an
 * upload uri, uploadFile on a worker thread, and on HTTP 201 the same profile update.
 */
package com.telravan.haier.gradewine.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.iss.httpclient.core.HttpRequestException;
import com.iss.imageloader.core.DisplayImageOptions;
import com.iss.imageloader.core.ImageLoader;
import com.iss.imageloader.core.assist.ImageScaleType;
import com.telravan.haier.gradewine.AppContext;
import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.TitleActivity;
import com.telravan.haier.gradewine.bean.QueryUserInfo;
import com.telravan.haier.gradewine.bean.ResourcesBean;
import com.telravan.haier.gradewine.bean.StatusBean;
import com.telravan.haier.gradewine.bean.UserProfileBean;
import com.telravan.haier.gradewine.bean.request.ResourcesRequest;
import com.telravan.haier.gradewine.bean.request.SettingUserRequest;
import com.telravan.haier.gradewine.db.DBUserInfoUtil;
import com.telravan.haier.gradewine.net.IssAsyncTask;
import com.telravan.haier.gradewine.net.IssNetLib;
import com.telravan.haier.gradewine.net.NetWorkUtils;
import com.telravan.haier.gradewine.tool.SharedPreferencesUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.UUID;

import org.apache.commons.httpclient.Credentials;
import org.apache.commons.httpclient.HostConfiguration;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpConnectionManager;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.MultiThreadedHttpConnectionManager;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.AuthScope;
import org.apache.commons.httpclient.methods.InputStreamRequestEntity;
import org.apache.commons.httpclient.methods.PutMethod;
import org.apache.commons.httpclient.methods.RequestEntity;
import org.apache.commons.httpclient.params.HttpConnectionManagerParams;
import org.json.JSONException;

/**
 * Lint suppression covers the absolute external-storage path and the newer API constants used in
 * this activity.
 */
@SuppressLint({ "InlinedApi", "SdCardPath" })
public class IndividualCenterActivity extends TitleActivity implements OnClickListener {

	// 拍照的requestCode
	private static final int CAMERA_WITH_DATA = 1001;
	private final String tag = getClass().getSimpleName();

	// 从相册中选择的requestcode
	private static final int PHOTO_PICKED_WITH_DATA = 1002;
	// Divider view that is hidden together with the email row once a mobile number is known.
	private View view;
	// 地址选择的requestCode
	public static final int ADDRESS_SELECT_RESULT = 1004;

	private Button cancleButton;
	private PopupWindow popupWindow;
	private View popupWindowView;
	private RelativeLayout relative_head;
	private RelativeLayout relative_name;
	private RelativeLayout relative_gender;
	private RelativeLayout relative_age;
	private RelativeLayout relative_address;
	private RelativeLayout email_relative;
	private ImageView imageview_mywine;
	private TextView textview_name;
	private TextView textview_gender;
	private TextView textview_age;
	private TextView textview_address;
	private TextView textview_hone;
	private String name;
	private String gender;
	private String age;
	private String city;
	private String province;
	private SharedPreferencesUtil spUtil;
    private TextView mHaierTitleTitle;
    private ImageView mHaierTitleBack;

	// Message codes for the handler below. The two values must stay distinct because handleMessage
	// switches on them to choose between starting the upload and reacting to its result.
	private final int GET_RESOURCES_SUCCESS = 0;
	private final int UPLOAD_PICFILE_SUCCESS = 1;
	// Set only from the address picker result. Codes "1" to "4" replace the composed address text
	// with a single fixed city name.
	String provinceCode = null;
	String cityCode = null;
	// Created while the activity is being constructed on the main thread, so its messages run on
	// the main thread and may touch views.
	private AddressHandler addressHandler = new AddressHandler();
	// Filled from the local database only on the offline path in onCreate, then read by
	// RenderHandler.
	private UserProfileBean tempUser = null;
	private RenderHandler renderHandler = null;
	// Request code for the nickname screen, matched in onActivityResult.
	private static final int NAME_WITH_DATA = 10;
	// Avatar display options: the icon_name drawable is shown for an empty or failing URL, and
	// images are cached in memory and on disk.
	DisplayImageOptions options;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_individualcenter);
		options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.icon_name).showImageOnFail(R.drawable.icon_name).cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).build();
		spUtil = SharedPreferencesUtil.getinstance(this);
		// Offline: render the stored profile instead of querying the server.
		if (!NetWorkUtils.isNetworkAvailable(this)) {
			renderHandler = new RenderHandler();
			tempUser = DBUserInfoUtil.getUserProfileBean(getApplicationContext());
			// Queues message 0, the only code RenderHandler acts on, so rendering happens in a
			// later main-loop turn rather than inside onCreate.
			renderHandler.sendEmptyMessage(0);
		} else {

			// Online: the task's onPostExecute fills the views and updates the address fields that
			// later saves send.
			GetQueryUserInfoTask queryTask = new GetQueryUserInfoTask(this);
			queryTask.execute();
		}
	}

	@Override
	protected void initView() {
        // These views must be found before setListener runs, because setListener attaches
        // listeners to several of them and would fail on null references.
        mHaierTitleBack = (ImageView) findViewById(R.id.haier_title_back);
        mHaierTitleTitle = (TextView) findViewById(R.id.haier_title_title);
        mHaierTitleTitle.setText(R.string.fragment_main_individualcenter);
        
		relative_name = (RelativeLayout) findViewById(R.id.relative_name);
		relative_head = (RelativeLayout) findViewById(R.id.relative_head);
		relative_gender = (RelativeLayout) findViewById(R.id.relative_gender);
		relative_age = (RelativeLayout) findViewById(R.id.relative_age);
		relative_address = (RelativeLayout) findViewById(R.id.relative_address);
		imageview_mywine = (ImageView) findViewById(R.id.imageview_mywine);
		textview_name = (TextView) findViewById(R.id.textview_name);
		textview_gender = (TextView) findViewById(R.id.textview_gender);
		textview_age = (TextView) findViewById(R.id.textview_age);
		textview_address = (TextView) findViewById(R.id.textview_address);
		textview_hone = (TextView) findViewById(R.id.textview_hone);
		email_relative = (RelativeLayout) findViewById(R.id.email_relative);
		view = findViewById(R.id.view);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void setListener() {
	    mHaierTitleBack.setOnClickListener(this);
		relative_name.setOnClickListener(this);
		relative_gender.setOnClickListener(this);
		relative_head.setOnClickListener(this);
		relative_age.setOnClickListener(this);
		relative_address.setOnClickListener(this);
		// Returning true for the Enter key consumes it, so the name field handles no Enter action
		// of its own.
		textview_name.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
					return true;
				}
				return false;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
        case R.id.haier_title_back:
            finish();
            break;
		case R.id.relative_head:
			showpopupwindow(R.id.relative_head);
			break;
		case R.id.relative_name:
			Intent nameIntent = new Intent(this, NicknameActivity.class);
			// Passes the name as currently displayed, which may already be cut to 8 characters.
			nameIntent.putExtra("name", textview_name.getText().toString());
			startActivityForResult(nameIntent, NAME_WITH_DATA);
			break;
		case R.id.relative_gender:
			showpopupwindow(R.id.relative_gender);
			break;
		case R.id.relative_age:
			showpopupwindow(R.id.relative_age);
			break;
		case R.id.relative_address:
			Intent addressIntent = new Intent(this, AddressSelectedActivity.class);
			// These strings stay null until a profile load or an earlier pick has set them.
			addressIntent.putExtra("com.telravan.haier.gradewine.hostProvinceString", hostProvinceString);
			addressIntent.putExtra("com.telravan.haier.gradewine.hostCityString", hostCityString);

			startActivityForResult(addressIntent, ADDRESS_SELECT_RESULT);
			break;

		default:

			break;
		}

	}

	// Builds a new full-screen focusable popup for the head, gender or age row and replaces the
	// popupWindow field with it; any other id does nothing. Because the field is replaced, every
	// dismiss call in the listeners acts on the most recently shown window.
	public void showpopupwindow(int id) {
		if (id == R.id.relative_gender) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			popupWindowView = inflater.inflate(R.layout.popuwindow_gender, null);

			popupWindow = new PopupWindow(popupWindowView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setAnimationStyle(R.style.popupAnimation);
			final Button button_man = (Button) popupWindowView.findViewById(R.id.button_man);
			button_man.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					String string = button_man.getText().toString();
					textview_gender.setText(string);
					// Gender code "0" goes with this button; the profile rendering maps "0" back
					// to 男 and "1" to 女.
					gender = "0";
					// When offline, the label has already changed but no request is sent and the
					// popup stays open.
					if (!NetWorkUtils.isNetworkAvailable(IndividualCenterActivity.this)) {
						NetWorkUtils.MessageBox(IndividualCenterActivity.this);
					} else {
						GetUpdateUserInfoTask updateTask = new GetUpdateUserInfoTask(IndividualCenterActivity.this);
						updateTask.execute();
						popupWindow.dismiss();
					}
				}
			});

			final Button button_woman = (Button) popupWindowView.findViewById(R.id.button_woman);
			button_woman.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					String string = button_woman.getText().toString();
					textview_gender.setText(string);
					gender = "1";
					if (!NetWorkUtils.isNetworkAvailable(IndividualCenterActivity.this)) {
						NetWorkUtils.MessageBox(IndividualCenterActivity.this);
					} else {
						GetUpdateUserInfoTask updateTask = new GetUpdateUserInfoTask(IndividualCenterActivity.this);
						updateTask.execute();
						popupWindow.dismiss();
					}
				}
			});
			cancleButton = (Button) popupWindowView.findViewById(R.id.cancleButton);
			cancleButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
				}

			});
			popupWindow.showAtLocation(button_man, Gravity.CENTER, 0, 0);

		} else if (id == R.id.relative_age) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			popupWindowView = inflater.inflate(R.layout.popuwindow_age, null);

			popupWindow = new PopupWindow(popupWindowView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setAnimationStyle(R.style.popupAnimation);
			final Button button_age1 = (Button) popupWindowView.findViewById(R.id.button_age1);
			button_age1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					String string = button_age1.getText().toString();
					textview_age.setText(string);
					// Stored age codes are fixed per button: 20, 28, 33, 40. On reload, "20" is
					// shown as 25以下, "28" as 26-30, "33" as 31-35 and "40" as 36以上.
					age = "20";
					if (!NetWorkUtils.isNetworkAvailable(IndividualCenterActivity.this)) {
						NetWorkUtils.MessageBox(IndividualCenterActivity.this);
					} else {
						GetUpdateUserInfoTask updateTask = new GetUpdateUserInfoTask(IndividualCenterActivity.this);
						updateTask.execute();
						popupWindow.dismiss();
					}
				}
			});

			final Button button_age2 = (Button) popupWindowView.findViewById(R.id.button_age2);
			button_age2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					String string = button_age2.getText().toString();
					textview_age.setText(string);
					age = "28";
					if (!NetWorkUtils.isNetworkAvailable(IndividualCenterActivity.this)) {
						NetWorkUtils.MessageBox(IndividualCenterActivity.this);
					} else {
						GetUpdateUserInfoTask updateTask = new GetUpdateUserInfoTask(IndividualCenterActivity.this);
						updateTask.execute();
						popupWindow.dismiss();
					}

				}
			});

			final Button button_age3 = (Button) popupWindowView.findViewById(R.id.button_age3);
			button_age3.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					String string = button_age3.getText().toString();
					textview_age.setText(string);
					age = "33";
					if (!NetWorkUtils.isNetworkAvailable(IndividualCenterActivity.this)) {
						NetWorkUtils.MessageBox(IndividualCenterActivity.this);
					} else {
						GetUpdateUserInfoTask updateTask = new GetUpdateUserInfoTask(IndividualCenterActivity.this);
						updateTask.execute();
						popupWindow.dismiss();
					}
				}
			});

			final Button button_age4 = (Button) popupWindowView.findViewById(R.id.button_age4);
			button_age4.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					String string = button_age4.getText().toString();
					textview_age.setText(string);
					age = "40";
					if (!NetWorkUtils.isNetworkAvailable(IndividualCenterActivity.this)) {
						NetWorkUtils.MessageBox(IndividualCenterActivity.this);
					} else {
						GetUpdateUserInfoTask updateTask = new GetUpdateUserInfoTask(IndividualCenterActivity.this);
						updateTask.execute();
						popupWindow.dismiss();
					}

				}
			});
			cancleButton = (Button) popupWindowView.findViewById(R.id.cancleButton);
			cancleButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
				}

			});
			popupWindow.showAtLocation(button_age1, Gravity.CENTER, 0, 0);

		} else if (id == R.id.relative_head) {

			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			popupWindowView = inflater.inflate(R.layout.popuwindow_user, null);

			popupWindow = new PopupWindow(popupWindowView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setAnimationStyle(R.style.popupAnimation);
			Button button_photograph = (Button) popupWindowView.findViewById(R.id.button_photograph);
			button_photograph.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						// The camera writes its full image to Camera_.jpg in the external cache
						// directory. The CAMERA_WITH_DATA branch of onActivityResult reopens that
						// same name, so the two names must stay identical.
						intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(getExternalCacheDir(), "Camera_.jpg")));
						startActivityForResult(intentCamera, CAMERA_WITH_DATA);
						popupWindow.dismiss();
					} catch (Exception e) {
						Toast.makeText(IndividualCenterActivity.this, IndividualCenterActivity.this.getString(R.string.str_common_exception_faile),
								Toast.LENGTH_SHORT).show();
					}

				}
			});

			Button button_album = (Button) popupWindowView.findViewById(R.id.button_album);
			button_album.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent pickIntent = new Intent(Intent.ACTION_PICK);
					pickIntent.setType("image/*");
					// setDataAndType sets the type again together with the media-store URI,
					// because setType on the line above is cleared when data is set.
					pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
					startActivityForResult(Intent.createChooser(pickIntent, "选择图片"), PHOTO_PICKED_WITH_DATA);
					popupWindow.dismiss();
				}
			});

			cancleButton = (Button) popupWindowView.findViewById(R.id.cancleButton);
			cancleButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
				}

			});
			popupWindow.showAtLocation(button_photograph, Gravity.CENTER, 0, 0);

		}

	}

	/**
	 * 调用PhotoZoom功能
	 * 
	 * @param uri
	 */
	public void startPhotoZoom(Uri uri) {
		// Asks a crop activity for a square crop: aspect 1:1 with 150 by 150 output. With
		// return-data set, the cropped bitmap comes back in the "data" extra that the request-2
		// branch reads.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 下面这个crop = true是设置在开启的Intent中设置显示的VIEW可裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		// Request code 2 is a literal here and must match case 2 in onActivityResult.
		startActivityForResult(intent, 2);
	}

	// Province and city names last picked or loaded, passed to the address picker.
	private String hostProvinceString;
	private String hostCityString;
	private ByteArrayOutputStream stream;
	// Cropped avatar file handed to uploadFile when GET_RESOURCES_SUCCESS arrives; it is set only
	// in the crop branch.
	private File tempHeadPhotoFile;
	// Nickname sent with every update. It stays null until the nickname screen returns, so earlier
	// updates pass null for it.
	private String tempNikeName;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results skip all branches, but super.onActivityResult still runs below.
		if (resultCode != RESULT_CANCELED) {
			switch (requestCode) {
			case 2:
				Log.i("", "<d>保存裁剪之后的照片");
				Bundle extras = data.getExtras();
				if (extras != null) {
					Bitmap photo = extras.getParcelable("data");
					// 1.创建stream这个流对象
					stream = new ByteArrayOutputStream();
					// Any previous file at this path is deleted first so the new JPEG replaces it.
					tempHeadPhotoPath = getExternalCacheDir() + "temp.jpg";
					File tempHeadPhotoFile = new File(tempHeadPhotoPath);
					if (tempHeadPhotoFile != null && tempHeadPhotoFile.exists()) {
						tempHeadPhotoFile.delete();
					}
					OutputStream os = null;
					try {
						os = new FileOutputStream(tempHeadPhotoFile);
						// JPEG at quality 100; if opening the file fails, the error is only
						// printed and the upload chain still starts.
						photo.compress(Bitmap.CompressFormat.JPEG, 100, os);// 2.压缩流对象
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} finally {
						if (os != null) {
							try {
								os.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
					// The preview shows the new bitmap before the upload; the handler resets it to
					// the default icon if the upload does not return 201.
					imageview_mywine.setImageBitmap(photo);
					// Copies the local file into the field, which the handler reads later to
					// upload it.
					this.tempHeadPhotoFile = tempHeadPhotoFile;
					// i.上传文件，获取相关数据
					if (!NetWorkUtils.isNetworkAvailable(IndividualCenterActivity.this)) {
						NetWorkUtils.MessageBox(IndividualCenterActivity.this);
						return;
					}

					// The upload needs a target uri, so the resources request runs first and its
					// success posts GET_RESOURCES_SUCCESS.
					GetResourcesTask resourcesTask = new GetResourcesTask(this);
					resourcesTask.execute();// 上传数据前先获取ResourcesBean
				}
				break;
			case NAME_WITH_DATA:
				name = data.getStringExtra("name");
				tempNikeName = name;
				// The displayed and sent nickname keeps at most 8 characters, e.g. "abcdefghij"
				// becomes "abcdefgh"; the full string stays in name.
				if (name.length() > 8) {
					tempNikeName = name.substring(0, 8);
				}
				// An empty name or the literal text "null" leaves the label unchanged, but the
				// update below still runs.
				if (!TextUtils.isEmpty(name) && !"null".equals(name)) {
					textview_name.setText(tempNikeName);
				}
				if (!NetWorkUtils.isNetworkAvailable(IndividualCenterActivity.this)) {
					NetWorkUtils.MessageBox(IndividualCenterActivity.this);
					return;
				}
				GetUpdateUserInfoTask updateTask = new GetUpdateUserInfoTask(this);
				updateTask.execute();
				break;

			case CAMERA_WITH_DATA:// 拍照
				File f = new File(getExternalCacheDir(), "Camera_.jpg");
				startPhotoZoom(Uri.fromFile(f));// 调用裁剪方法
				break;

			case PHOTO_PICKED_WITH_DATA:// 相册中返回
				// The gallery result URI goes straight to the crop step, same as the camera file.
				startPhotoZoom(data.getData());// 通过相册返回的路径进行裁剪
				break;

			case ADDRESS_SELECT_RESULT:
				try {
					// A missing provinceName or cityName throws on trim and lands in the catch
					// below, which drops the whole result without sending an update.
					Bundle bundle = data.getBundleExtra("addressList");
					if (bundle != null) {
						provinceCode = bundle.getString("provinceCode");
						province = bundle.getString("provinceName").trim();
						hostProvinceString = bundle.getString("provinceName").trim();

						cityCode = bundle.getString("cityCode");

						city = bundle.getString("cityName").trim();
						hostCityString = bundle.getString("cityName").trim();
						String address = "";
						// 生成要显示的地址
						if (!TextUtils.isEmpty(province) && !province.contains("null")) {
							address = province;
						}

						if (!TextUtils.isEmpty(city) && !city.contains("null")) {
							address = address + city;
						}

						// Province codes "1" to "4" override the composed label with one fixed
						// city name; e.g. code "2" shows only 上海 whatever the city name is.
						if ("1".equalsIgnoreCase(provinceCode)) {
							address = "北京";
						} else if ("2".equals(provinceCode)) {
							address = "上海";
						} else if ("3".equals(provinceCode)) {
							address = "天津";
						} else if ("4".equals(provinceCode)) {
							address = "重庆";
						}

						// The label is set through addressHandler with the address carried in the
						// message bundle under "address".
						Message message = new Message();
						message.what = 0;
						Bundle bun = new Bundle();
						bun.putString("address", address);
						message.setData(bun);
						addressHandler.sendMessage(message);
						if (!NetWorkUtils.isNetworkAvailable(IndividualCenterActivity.this)) {
							NetWorkUtils.MessageBox(IndividualCenterActivity.this);
							return;
						}
						// The update sends province and city joined by "#", the same format the
						// profile load splits on.
						new GetUpdateUserInfoTask(IndividualCenterActivity.this).execute();
					}
				} catch (Exception e) {

					e.getMessage();
				}

				break;

			default:

				break;
			}

		}
		super.onActivityResult(requestCode, resultCode, data);

	}

	private static final String CHARSET = "utf-8";
	private static int ret;
	private static final int TIME_OUT = 10000;
	private static final String TAG = "PictureUtils";
	// Both values are read once when the class loads, so saveBitmap checks the storage state from
	// that moment, not from the time of the call.
	private static String sdState = Environment.getExternalStorageState();
	private static String path = Environment.getExternalStorageDirectory().toString();

	// Writes the bitmap into Huai/TicketsPic under external storage only when it was mounted at
	// class load. PNG or JPEG is chosen by the name's ending; any other ending leaves an empty
	// file.
	public static void saveBitmap(Bitmap bitmap, String imageName) {
		// 判断sd卡是否存在
		if (sdState.equals(Environment.MEDIA_MOUNTED)) {
			File file = new File(path + "/Huai/TicketsPic");
			if (!file.exists()) {
				file.mkdirs();
			}
			File PicName = new File(file, imageName);

			try {
				if (!PicName.exists()) {
					PicName.createNewFile();
				}
				FileOutputStream fos = new FileOutputStream(PicName);
				if (PicName.getName().endsWith(".png")) {
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
				} else if (PicName.getName().endsWith(".jpg")) {
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				}
				fos.flush();
				fos.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	// Simple message dialog whose only button just closes it.
	private void showDialog(String mess) {
		new AlertDialog.Builder(this).setTitle("Message").setMessage(mess).setNegativeButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		}).show();
	}

	// 上传文件到服务器

	public int uploadFile(final File file, final String requestUrl) {
		// The PUT runs on a new thread and uploadFile returns 0 at once; the real status reaches
		// the handler through the static ret and an UPLOAD_PICFILE_SUCCESS message.
		new Thread() {
			@Override
			public void run() {
				super.run();

				UUID.randomUUID().toString();
				HostConfiguration hostConfig = new HostConfiguration();
				// 这个是主机的地址
				hostConfig.setHost(java.net.URI.create(com.telravan.haier.gradewine.net.IssRequest.base("")).getHost(), java.net.URI.create(com.telravan.haier.gradewine.net.IssRequest.base("")).getPort()); // host and port from the setting
				HttpConnectionManager connectionManager = new MultiThreadedHttpConnectionManager();
				HttpConnectionManagerParams params = new HttpConnectionManagerParams();
				int MAX_CONNECTIONS_PER_HOST = 5;
				// Up to 5 connections per host, with connection and socket timeouts of 600000 ms,
				// which is ten minutes.
				params.setMaxConnectionsPerHost(hostConfig, MAX_CONNECTIONS_PER_HOST);
				params.setConnectionTimeout(600000);
				params.setSoTimeout(600000);
				connectionManager.setParams(params);
				HttpClient client = new HttpClient(connectionManager);
				Credentials creds = new UsernamePasswordCredentials("YOUR_USERNAME", "YOUR_PASSWORD");
				client.getState().setCredentials(AuthScope.ANY, creds);
				client.setHostConfiguration(hostConfig);
				client.getParams().setParameter("CONNECTION_TIMEOUT", 600000);
				client.getParams().setParameter("SO_TIMEOUT", 600000);
				FileInputStream fin = null;
				PutMethod upload = null;
				try {
					fin = new FileInputStream(file);
					System.out.println(file.getAbsolutePath() + "====++==");
					// The target is the uri returned by GetResourcesTask, passed in by the
					// handler.
					upload = new PutMethod(requestUrl);

					RequestEntity entity = new InputStreamRequestEntity(fin);
					upload.setRequestHeader("Content-Type", "image/jpeg");
					upload.setRequestEntity(entity);
					// ret is static and written on this worker thread. The handler reads it only
					// after the message below is posted, so the status must be assigned before
					// sending. If executeMethod throws, ret is set to -1 and the message is still
					// sent, so the failure toast is shown.
					ret = client.executeMethod(upload);
					// ret 表示上传返回来的状态码
					System.out.println("这个是返回来的数据" + ret);
					Log.i("", "<d>返回来的数据: " + ret);

					handler.sendEmptyMessage(UPLOAD_PICFILE_SUCCESS);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (HttpException e) {
					e.printStackTrace();
					ret = -1;
					handler.sendEmptyMessage(UPLOAD_PICFILE_SUCCESS);
				} catch (IOException e) {
					e.printStackTrace();
					ret = -1;
					handler.sendEmptyMessage(UPLOAD_PICFILE_SUCCESS);
				} finally {
					// Each upload creates its own connection manager, so the connection is
					// released, the file stream closed and the manager shut down whatever the
					// outcome.
					if (upload != null) {
						upload.releaseConnection();
					}
					if (fin != null) {
						try {
							fin.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					((MultiThreadedHttpConnectionManager) connectionManager).shutdown();
				}
			}
		}.start();
		return 0;
	}

	// 查询用户信息接口
	class GetQueryUserInfoTask extends IssAsyncTask<String, String, QueryUserInfo> {

		public GetQueryUserInfoTask(Activity activity) {
			super(activity, true, true);

		}

		@Override
		protected QueryUserInfo doInBackground(String... params) {
			QueryUserInfo queryUserInfo = null;
			try {
				// Network and JSON errors are only printed, so doInBackground then returns null
				// and onPostExecute shows the failure toast.
				queryUserInfo = IssNetLib.getInstance(IndividualCenterActivity.this).getQueryUserInfo("0", "0", AppContext.getUserId_2());
			} catch (HttpRequestException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return queryUserInfo;
		}

		@Override
		protected void onPostExecute(QueryUserInfo result) {
			// exception belongs to the IssAsyncTask base class; when it is set, the views stay
			// untouched.
			if (exception != null) {
				Toast.makeText(IndividualCenterActivity.this, IndividualCenterActivity.this.getString(R.string.str_common_exception_faile),
						Toast.LENGTH_SHORT).show();
			} else {
				// 处理用户信息
				if (result != null) {
					// Only retCode "00000" fills the views; any other code fills nothing and shows
					// no toast.
					if ("00000".equals(result.retCode)) {
						// 保存用户信息
						AppContext.setQueryUserInfo(result);
						// The address is stored as "province#city": "A#B" sets province A and city
						// B and displays "AB". A string that splits into a count other than 2,
						// such as "A#B#C", is displayed unchanged.
						String useraddress = result.user.userProfile.address.toString().trim();
						if (!TextUtils.isEmpty(useraddress) && useraddress.contains("#")) {
							String[] addressArray = useraddress.split("\\#");
							if (addressArray.length == 2) {
								hostProvinceString = addressArray[0];
								province = addressArray[0];
								hostCityString = addressArray[1];
								city = addressArray[1];
								// 显示到UI。。
								if ("北京".equalsIgnoreCase(hostCityString)) {
									useraddress = "北京";
								} else if ("上海".equals(hostCityString)) {
									useraddress = "上海";
								} else if ("天津".equals(hostCityString)) {
									useraddress = "天津";
								} else if ("重庆".equals(hostCityString)) {
									useraddress = "重庆";
								} else {
									useraddress = province + city;
								}
							}
						} else {
							// Without "#", the whole string is treated as the city, while the
							// province and city fields keep their previous values.
							hostCityString = useraddress;
						}

						String userage = result.user.userProfile.age.toString().trim();
						String usergender = result.user.userProfile.gender.toString().trim();
						String useravatarUrl = result.user.userProfile.avatarUrl.toString().trim();
						String usernikeName = result.user.userProfile.nickName.toString().trim();
						// Saved so GetUpdateUserInfoTask can fall back to it when no new avatar
						// uri exists.
						spUtil.setString("useravatarUrl", useravatarUrl);
						Log.i("", "<d>onCreate useravatarUrl: " + useravatarUrl);
						ImageLoader.getInstance().displayImage(useravatarUrl, imageview_mywine, options);
						// "nullnull" is what a stored "null#null" becomes after the split and
						// join, so it is shown as an empty label.
						if (useraddress.equals("nullnull")) {
							textview_address.setText("");
						} else {
							textview_address.setText(useraddress);
						}

						if (userage.equals("20")) {
							textview_age.setText("25以下");
						} else if (userage.equals("28")) {
							textview_age.setText("26-30");
						} else if (userage.equals("33")) {
							textview_age.setText("31-35");
						} else if (userage.equals("40")) {
							textview_age.setText("36以上");
						}
						if (usergender.equals("1")) {
							textview_gender.setText("女");
						} else if (usergender.equals("0")) {
							textview_gender.setText("男");
						}
						if (!TextUtils.isEmpty(usernikeName) && !"null".equals(usernikeName)) {
							String tempNikeName = usernikeName;
							if (usernikeName.length() > 8) {
								tempNikeName = usernikeName.substring(0, 8);
							}
							textview_name.setText(tempNikeName);
						}
						String mobilePhone = result.user.userBaseBean.mobile;
						// A known mobile number is shown and the email row and its divider are
						// hidden.
						if (!TextUtils.isEmpty(mobilePhone) && !"null".equals(mobilePhone)) {
							textview_hone.setText(mobilePhone);
							email_relative.setVisibility(View.GONE);
							view.setVisibility(View.GONE);
						}

					}
				} else {

					Toast.makeText(IndividualCenterActivity.this, IndividualCenterActivity.this.getString(R.string.str_common_exception_faile),
							Toast.LENGTH_SHORT).show();
				}
				// The base onPostExecute runs only on the no-exception path here, while the other
				// two tasks call it first.
				super.onPostExecute(result);
			}
		}
	}

	// 设置和修改用户信息接口
	class GetUpdateUserInfoTask extends IssAsyncTask<String, String, StatusBean> {

		public GetUpdateUserInfoTask(Activity activity) {
			super(activity, false, true);
		}

		@Override
		protected StatusBean doInBackground(String... params) {
			StatusBean statusBean = null;
			try {
				Log.i("  ", "<d>uri: " + uri);
				// Before any upload in this session uri is null, so the saved avatar URL is used
				// and the request still carries an avatar value.
				if (uri == null || "".equals(uri)) {
					uri = spUtil.getString("useravatarUrl");
				}

				// Java string concatenation turns null parts into the text "null", so with no
				// address yet this sends "null#null".
				SettingUserRequest userRequest = new SettingUserRequest(province + "#" + city, age, uri, gender, "", tempNikeName);
				String json = userRequest.getJson();
				statusBean = IssNetLib.getInstance(IndividualCenterActivity.this).getSettingUser(json, AppContext.getUserId_2());
			} catch (HttpRequestException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return statusBean;
		}

		@Override
		protected void onPostExecute(StatusBean result) {
			super.onPostExecute(result);
			if (exception != null) {
				Toast.makeText(IndividualCenterActivity.this, IndividualCenterActivity.this.getString(R.string.str_common_exception_faile),
						Toast.LENGTH_SHORT).show();

			} else {
				// 修改成功
				if (result != null) {
					// Any non-null StatusBean counts as success; its contents are not checked.
					Toast.makeText(IndividualCenterActivity.this, "修改成功", Toast.LENGTH_SHORT).show();

				} else {

					Toast.makeText(IndividualCenterActivity.this, IndividualCenterActivity.this.getString(R.string.str_common_exception_faile),
							Toast.LENGTH_SHORT).show();
				}
			}
		}

	}

	// uri和resourceUid接口
	class GetResourcesTask extends IssAsyncTask<String, String, ResourcesBean> {
		public GetResourcesTask(Activity activity) {
			super(activity, true, false);
		}

		@Override
		protected ResourcesBean doInBackground(String... params) {
			ResourcesBean resources = null;
			try {
				// Requests an upload slot for this user's avatar, with "png" as the type.
				ResourcesRequest resourcesRequest = new ResourcesRequest(AppContext.getUserId_2(), "png", "avatar");
				String json = resourcesRequest.getJson();
				resources = IssNetLib.getInstance(IndividualCenterActivity.this).getResources(json);

			} catch (HttpRequestException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return resources;
		}

		@Override
		protected void onPostExecute(ResourcesBean resourcesResult) {
			super.onPostExecute(resourcesResult);

			try {
				if (exception != null) {
					Toast.makeText(IndividualCenterActivity.this, IndividualCenterActivity.this.getString(R.string.str_common_exception_faile),
							Toast.LENGTH_SHORT).show();
				} else {
					if (resourcesResult != null) {
						// 获取到uri
						uri = resourcesResult.uri;
						spUtil.clearItem("uri");
						spUtil.setString("uri", uri);
						// 上传图片
						handler.sendEmptyMessage(GET_RESOURCES_SUCCESS);
					} else {
						Toast.makeText(IndividualCenterActivity.this, IndividualCenterActivity.this.getString(R.string.str_common_exception_faile),
								Toast.LENGTH_SHORT).show();
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

		}
	}

	private String tempHeadPhotoPath = null;
	// 获取到uri后上传头像，上传完成后更新用户信息
	public Handler handler = new Handler() {

		// Runs on the main thread, so it can start tasks and touch views after the worker thread
		// posts to it.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GET_RESOURCES_SUCCESS:
				uploadFile(tempHeadPhotoFile, uri);
				break;

			case UPLOAD_PICFILE_SUCCESS:
				// Only 201 Created counts as success. Any other status, or -1 after a failed call,
				// shows 修改失败 and resets the avatar to the default icon.
				if (ret == HttpStatus.SC_CREATED) {
					if (!NetWorkUtils.isNetworkAvailable(IndividualCenterActivity.this)) {
						NetWorkUtils.MessageBox(IndividualCenterActivity.this);
					} else {
						GetUpdateUserInfoTask updateTask = new GetUpdateUserInfoTask(IndividualCenterActivity.this);
						updateTask.execute();
					}

				} else {
					Toast.makeText(IndividualCenterActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
					imageview_mywine.setImageResource(R.drawable.icon_name);
				}

				break;
			}

		}
	};

	// Upload target shared by GetResourcesTask, the handler and GetUpdateUserInfoTask; null until
	// a resources request succeeds.
	private String uri;

	// Acts only on message 0, and only when a stored profile was found.
	class RenderHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				if (tempUser != null) {
					renderUIByPersistenceData(tempUser);
				}
				break;
			}
		}
	}

	// Fills the views from a locally stored profile using the same address, age, gender, nickname
	// and phone rules as the online load. It trims only the address and does not save the avatar
	// URL to preferences.
	private void renderUIByPersistenceData(UserProfileBean user) {
		String useraddress = user.address.toString().trim();
		if (!TextUtils.isEmpty(useraddress) && useraddress.contains("#")) {
			String[] addressArray = useraddress.split("\\#");
			if (addressArray.length == 2) {
				hostProvinceString = addressArray[0];
				province = addressArray[0];
				hostCityString = addressArray[1];
				city = addressArray[1];
				// 显示到UI。。
				if ("北京".equalsIgnoreCase(hostCityString)) {
					useraddress = "北京";
				} else if ("上海".equals(hostCityString)) {
					useraddress = "上海";
				} else if ("天津".equals(hostCityString)) {
					useraddress = "天津";
				} else if ("重庆".equals(hostCityString)) {
					useraddress = "重庆";
				} else {
					useraddress = province + city;
				}
			}
		} else {
			// Same fallback as the online path: an address without "#" is taken as the city name.
			hostCityString = useraddress;
		}

		String userage = user.age;
		String usergender = user.gender;
		String useravatarUrl = user.avatarUrl;
		String usernikeName = user.nickName;

		ImageLoader.getInstance().displayImage(useravatarUrl, imageview_mywine, options);
		if (useraddress.equals("nullnull")) {
			textview_address.setText("");
		} else {
			textview_address.setText(useraddress);
		}

		if (userage.equals("20")) {
			textview_age.setText("25以下");
		} else if (userage.equals("28")) {
			textview_age.setText("26-30");
		} else if (userage.equals("33")) {
			textview_age.setText("31-35");
		} else if (userage.equals("40")) {
			textview_age.setText("36以上");
		}
		if (usergender.equals("1")) {
			textview_gender.setText("女");
		} else if (usergender.equals("0")) {
			textview_gender.setText("男");
		}
		// Same rule as the online path: skip empty or "null" nicknames and show at most 8
		// characters.
		if (!TextUtils.isEmpty(usernikeName) && !"null".equals(usernikeName)) {
			String tempNikeName = usernikeName;
			if (usernikeName.length() > 8) {
				tempNikeName = usernikeName.substring(0, 8);
			}
			textview_name.setText(tempNikeName);
		}
		String mobilePhone = user.mobilePhone;
		if (!TextUtils.isEmpty(mobilePhone) && !"null".equals(mobilePhone)) {
			textview_hone.setText(mobilePhone);
			email_relative.setVisibility(View.GONE);
			view.setVisibility(View.GONE);
		}
	}

	// Receives the label built in onActivityResult and sets it on the address view for message 0.
	class AddressHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 0:
				Bundle bundle = msg.getData();
				textview_address.setText(bundle.getString("address"));
				break;
			}
		}
	}
}
