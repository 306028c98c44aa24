/*
 * Shows the photo named by the "picPath" argument in a crop view sized to the DrawView crop frame,
 * then uploads the cropped image for wine recognition. Tapping search crops first if no scaled
 * crop exists yet, compresses it to a file through ImageTool, and starts GetWineKachaListTask.
 * That task posts a signed JSON request and the image as multipart form data, then parses the
 * reply. When it finishes, it restores the buttons and opens either the result list or the
 * no-match screen, setting hasCrop so that returning here switches the host activity back to the
 * scan view, as the retake button does directly.
 */
package com.telravan.haier.gradewine.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.edmodo.cropper.CropImageView;
import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.activity.CaptureStandardActivity;
import com.telravan.haier.gradewine.activity.WineListKachaActivity;
import com.telravan.haier.gradewine.activity.WineSearchNoneActivity;
import com.telravan.haier.gradewine.bean.WineListKachaResult;
import com.telravan.haier.gradewine.bean.request.WineListKachaBeanRequest;
import com.telravan.haier.gradewine.net.IssAsyncTask;
import com.telravan.haier.gradewine.net.IssParse;
import com.telravan.haier.gradewine.net.NetWorkUtils;
import com.telravan.haier.gradewine.utils.ImageTool;
import com.telravan.haier.gradewine.view.kacha.DrawView;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;

public class ScanPicCropFragment extends BaseFragment {
	
	private ImageView ivCropResult;
	private CropImageView pivCropPic;
	private ImageView ivSearch,ivPhotoAgain,aminImage;
	private TextView tvSearchDoing;
	private RelativeLayout rlTopDownView;

	/**
	 * Log tag used by the upload task.
	 */
	private String tag = getClass().getSimpleName();

	private String picPath = "";
	/**
	 * Scaled crop that gets uploaded; it stays null until setCrop succeeds.
	 */
	private Bitmap upLoadBitmap;
	/**
	 * Becomes true once a result or no-match screen has been started from a parsed reply.
	 */
	private boolean hasCrop = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		this.mThisView = inflater.inflate(R.layout.layout_capture_view_crop, container, false);
		this.findAllViewById();
		this.setOnClickListener();
		this.initData();

		return mThisView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// After the user comes back from a result screen, the host is sent back to the scanner
		// instead of showing the old crop again.
		if(hasCrop){
			((CaptureStandardActivity) getActivity()).showMain(CaptureStandardActivity.FRAGMENT_SCAN_PIC_CODE, null);
		}
	}

	@Override
	protected void findAllViewById() {
		pivCropPic = (CropImageView) mThisView.findViewById(R.id.piv_crop_pic);
		ivCropResult = (ImageView) mThisView.findViewById(R.id.iv_crop_result);
		aminImage = (ImageView) mThisView.findViewById(R.id.pageCamera_aminImage);
		ivSearch = (ImageView) mThisView.findViewById(R.id.iv_search);
		ivPhotoAgain = (ImageView) mThisView.findViewById(R.id.iv_photo_again);
		tvSearchDoing = (TextView) mThisView.findViewById(R.id.tv_search_doing);
		rlTopDownView = (RelativeLayout) mThisView.findViewById(R.id.rL_top_down_view);
		
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int maxWidth = dm.widthPixels;
		int maxHeight = dm.heightPixels;
		// The crop view, the result image and the animation overlay all get the same cropNavW by
		// cropNavH size, so they cover the same frame. The params are changed in place here, in
		// onCreateView, before the first layout pass.
		ViewGroup.LayoutParams layoutParams = pivCropPic.getLayoutParams();
		layoutParams.width = DrawView.cropNavW;
		layoutParams.height = DrawView.cropNavH;

		ViewGroup.LayoutParams layoutParamResult = ivCropResult.getLayoutParams();
		layoutParamResult.width = DrawView.cropNavW;
		layoutParamResult.height = DrawView.cropNavH;
		ViewGroup.LayoutParams layoutParamsAmin = rlTopDownView.getLayoutParams();
		layoutParamsAmin.width = DrawView.cropNavW;
		layoutParamsAmin.height = DrawView.cropNavH;
	}

	@Override
	protected void setOnClickListener() {
		ivSearch.setOnClickListener(this);
		ivPhotoAgain.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// The arguments must carry "picPath". If the file can't be decoded, decodeFile returns
		// null and the crop view stays empty.
		picPath = this.getArguments().getString("picPath");
		System.out.println("picPath   "+picPath);
		pivCropPic.setImageBitmap(android.graphics.BitmapFactory.decodeFile(picPath));
	}

	/**
	 * @Description: 执行裁切
	 */
	public void setCrop() {
		// 模糊暗化 尺寸显示 长宽比值显示 及所有焦点图剪切线，取消显示
		pivCropPic.setGuidelines(0); // cropper 1.0.1 has no setCropOverlayViewEnabled
		Bitmap bitmap = null;

		// A single scale factor is used for both axes, so the aspect ratio is kept. For example,
		// with ovaW 300 and a 600x400 crop, sxy is 0.5 and the upload is 300x200. Any exception
		// leaves upLoadBitmap as it was.
		try {
			bitmap = pivCropPic.getCroppedImage();
			
			float sxy = (float) DrawView.ovaW / bitmap.getWidth();
			Matrix matrix = new Matrix();
			matrix.postScale(sxy, sxy);
			upLoadBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
		              bitmap.getHeight(), matrix, true); 
			
			Log.i("sssssssssssssbitmap", "bitmap.getWidth()"+bitmap.getWidth()+"bitmap.getHeight()"+bitmap.getHeight());
			
			ivCropResult.setImageBitmap(upLoadBitmap);
		} catch (Exception e) {
		}
		// An int array is all zeros, so every ARGB pixel is fully transparent. Showing it hides
		// the source photo and leaves only the result image visible in the frame.
		int[] pixels = new int[DrawView.cropNavW * DrawView.cropNavH];
		Bitmap sourceImg = Bitmap.createBitmap(pixels, DrawView.cropNavW, DrawView.cropNavH, Bitmap.Config.ARGB_8888);
		pivCropPic.setImageBitmap(sourceImg);
		
	}

	/**
	 * 根据时间生成秒
	 * 
	 * @return
	 */
	public String getTime() {
		// Gives 14 digits at second precision in the device time zone. The request sends this
		// value as its time and also hashes it into the token.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		return sdf.format(new Date());
	}

	/**
	 * 获得MD5
	 * 
	 * @param res
	 * @return
	 */
	public String getMd5(String res) {
		// Returns 32 lowercase hex characters, or "" if MD5 is unavailable. The input bytes use
		// the platform default charset.
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(res.getBytes());
			StringBuffer buf = new StringBuffer();
			byte[] bits = md.digest();
			for (int i = 0; i < bits.length; i++) {
				int a = bits[i];
				// Java bytes are signed, so adding 256 maps them to 0..255. For example, byte -5
				// becomes 251, which gives "fb".
				if (a < 0) {
					a += 256;
				}
				// Values below 16 give only one hex digit, so a zero is added in front. For
				// example, 10 gives "0a", which keeps two characters per byte.
				if (a < 16) {
					buf.append("0");
				}
				buf.append(Integer.toHexString(a));
			}
			return buf.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return "";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_photo_again:
			((CaptureStandardActivity) getActivity()).showMain(CaptureStandardActivity.FRAGMENT_SCAN_PIC_CODE, null);
			break;
		case R.id.iv_search:
			if (!NetWorkUtils.isNetworkAvailable(getActivity())) {
				NetWorkUtils.MessageBox(getActivity());
			} else {
				// setCrop is the only place that fills upLoadBitmap, so the crop is taken lazily
				// if the user never triggered it.
				if(upLoadBitmap==null){
					setCrop();
				}
				// The path returned here is the file the task uploads.
				String uploadPicPath = ImageTool.compressPic(getActivity(), upLoadBitmap, 0, 0);
				// Hidden views don't take clicks, so the buttons can't start a second upload.
				// onPostExecute restores them.
				ivSearch.setVisibility(ImageView.INVISIBLE);
				ivPhotoAgain.setVisibility(ImageView.INVISIBLE);
				tvSearchDoing.setVisibility(TextView.VISIBLE);
				new GetWineKachaListTask(getActivity()).execute(uploadPicPath);
				rlTopDownView.setVisibility(RelativeLayout.VISIBLE);
				aminImage.setVisibility(ImageView.VISIBLE);
			}
			break;
		}
	}

	@Override
	public void onDestroyView() {

		super.onDestroyView();
	}

	class GetWineKachaListTask extends IssAsyncTask<String, String, WineListKachaResult> {
		/**
		 * Stays null when the request or the parse throws, and doInBackground then returns null.
		 */
		WineListKachaResult wineListKachaResult;

		public GetWineKachaListTask(Activity activity) {
			super(activity, true, false);
		}

		// 后台执行，比较耗时的操作都可以放在这里。注意这里不能直接操作UI。此方法在后台线程执行，完成任务的主要工作，即耗时的任务。
		@Override
		protected WineListKachaResult doInBackground(String... pic) {
			// 定义接口要使用的bean
			WineListKachaBeanRequest wineListKachaBeanRequest = new WineListKachaBeanRequest();

			// 命令 |10000
			wineListKachaBeanRequest.setCommand("10000");

			// 用户名 |25
			wineListKachaBeanRequest.setUid("25");

			// openid |0001
			wineListKachaBeanRequest.setOpenid("0001");

			// 时分秒time |yyyyMMddHHmmss
			String time = getTime();
			// The same time value goes into both the time field and the token input, so the
			// receiver can recompute the hash.
			wineListKachaBeanRequest.setTime(time);

			// token
			// 算法规则：md5(时间戳+密钥)
			String rtoken = getMd5(time + "YOUR_API_SECRET");
			// The token is the MD5 hex of the timestamp followed by the key text.
			wineListKachaBeanRequest.setRtoken(rtoken);

			// 要识别的图片类型 |wine
			wineListKachaBeanRequest.setStype("wine");

			// 图片URL
			wineListKachaBeanRequest.setImg_url("0");
			
			// 接口对应的String

			String json = wineListKachaBeanRequest.getJson();
			
	
			// 访问服务器的url
			String url = com.telravan.haier.gradewine.net.IssRequest.base("/recevice_json.php"); // label service through the setting

			Log.i(tag, "<i>-----------------------start-------------------------------");
			Log.i(tag, "<i>url:" + url);
			Log.i(tag, "<i>params:" + json);

			// 第三步，生成一客户端对象
			HttpClient httpclient = new DefaultHttpClient();
			try {
				// 第二步，生成httpPost
				HttpPost httppost = new HttpPost(url);


				// 第四步，传递参数
				MultipartEntity mutilpartEntity = new MultipartEntity();
				// 参数
				mutilpartEntity.addPart("jparams", new StringBody(json));
				// 图片
				File file=new File(pic[0]);
				// pic[0] is the compressed file path passed in from onClick.
				FileBody fileBody = new FileBody(file);
				
				// The form has two parts: "jparams" with the JSON text and "img_binary" with the
				// file.
				mutilpartEntity.addPart("img_binary", fileBody);
				httppost.setEntity(mutilpartEntity);

				// 第五步，生成http response对象，并且执行httppost
				HttpResponse response = httpclient.execute(httppost);

				// 第六步，使用getStatusLine方法获得http response状态
				int statusCode = response.getStatusLine().getStatusCode();

				// The buffer stays empty when the status isn't 200 or the response has no entity.
				// The parser then receives "".
				StringBuffer sb = new StringBuffer();
				if (statusCode == HttpStatus.SC_OK) {
					HttpEntity resEntry = response.getEntity();
					if (resEntry != null) {
						// 1. 获取到服务端返回的内容
						InputStream responseStream = resEntry.getContent();

						BufferedReader reader = new BufferedReader(new InputStreamReader(responseStream));
						String tempLine;
						while ((tempLine = reader.readLine()) != null) {
							sb.append(tempLine);
						}
						reader.close();
					}
				}
				// Called once the body has been read, to release the request's connection.
				httppost.abort();
				Log.i(tag, "<i>result : [status] " + statusCode + " [content] " + sb.toString());

				IssParse mParse = new IssParse(getActivity());
				wineListKachaResult = mParse.parseWineListKacha(sb.toString());
				// If the parser returns null, this line throws. The catch logs it, and the method
				// returns null.
				Log.i(tag, "<i>result:" + wineListKachaResult.getStatus());
			} catch (Exception e) {
				Log.i(tag, "<i>error: [msg]" + e.getMessage());
			} finally {
				// A new client is made for each request, so its connection manager is shut down
				// here every time, on success or failure.
				httpclient.getConnectionManager().shutdown();
			}

			Log.i(tag, "<i>-----------------------end-------------------------------");

			return wineListKachaResult;
		}

	
		// onPostExecute方法用于在执行完后台任务后更新UI,显示结果。此方法在主线程执行，任务执行的结果作为此方法的参数返回。
		@Override
		protected void onPostExecute(final WineListKachaResult result) {
			super.onPostExecute(result);
			// The fragment may have been detached while the request ran, and getString or
			// getActivity would then fail.
			if(!isAdded()){
				return;
			}
			
			ivSearch.setVisibility(ImageView.VISIBLE);
			ivPhotoAgain.setVisibility(ImageView.VISIBLE);
			tvSearchDoing.setVisibility(TextView.INVISIBLE);
			rlTopDownView.setVisibility(RelativeLayout.GONE);
			// If the base task recorded an exception, a failure toast is shown and no screen is
			// opened.
			if (this.exception != null) {
				Toast toast = Toast.makeText(getActivity(), getString(R.string.str_common_exception_faile), Toast.LENGTH_SHORT);
				toast.setMargin(0, 0.07f);
				toast.show();
			} else if (result != null) {
				hasCrop = true;
				// Status "0" opens the list with the original photo path and the parsed result.
				// Any other status opens the no-match screen.
				if ("0".equals(result.getStatus())) {
					Intent intent = new Intent(getActivity(), WineListKachaActivity.class);
					intent.putExtra("picPath", picPath);
					intent.putExtra("list", result);
					ScanPicCropFragment.this.startActivity(intent);
				} else {
					Intent intent = new Intent(getActivity(), WineSearchNoneActivity.class);
					ScanPicCropFragment.this.startActivity(intent);
				}
			} else {
				// A null result, from a network or parse failure inside doInBackground, shows the
				// same failure message.
				Toast toast = Toast.makeText(getActivity(), getString(R.string.str_common_exception_faile), Toast.LENGTH_SHORT);
				toast.setMargin(0, 0.08f);
				toast.setDuration(3000);
				toast.show();
			}
		}
	}
}
