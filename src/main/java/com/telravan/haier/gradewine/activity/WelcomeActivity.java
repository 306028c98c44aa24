/*
 * The splash screen picks an image to show, fetches the current splash image addresses, and after
 * a 2 second delay opens the bootstrap, login or main screen. When offline, or when the time from
 * AppContext.getString() is not yet past, it shows a cached downloaded file whose path is read
 * from preferences, choosing the key by screen density. Otherwise it shows the bundled drawable.
 * GetWelcome downloads fresh images in the background and stores their paths for a later launch.
 * GetDataTask logs in in two steps and then calls getDevicelist, which records device binding and
 * starts StartSdkService.
 */
package com.telravan.haier.gradewine.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.galdarix.app.smartwater.net.SelectAPIGetDeviceList;
import com.galdarix.app.smartwater.net.bean.DeviceBean;
import com.galdarix.net.http.BasicResponse;
import com.galdarix.net.http.ISSHttpResponseHandler;
import com.galdarix.net.http.ISSRestClient;
import com.iss.httpclient.core.HttpRequestException;
import com.telravan.haier.gradewine.AppContext;
import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.TitleActivity;
import com.telravan.haier.gradewine.bean.LoginInfo;
import com.telravan.haier.gradewine.bean.UserLoginBean;
import com.telravan.haier.gradewine.bean.WelcomeResult;
import com.telravan.haier.gradewine.net.IssAsyncTask;
import com.telravan.haier.gradewine.net.IssNetLib;
import com.telravan.haier.gradewine.net.NetWorkUtils;
import com.telravan.haier.gradewine.tool.DateTimeUtils;
import com.telravan.haier.gradewine.tool.FileDownloadTask;
import com.telravan.haier.gradewine.tool.FileUtil;
import com.telravan.haier.gradewine.tool.HeaderBodyUtils;
import com.telravan.haier.gradewine.tool.SharedPreferencesUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import ellatia.service.StartSdkService;

public class WelcomeActivity extends TitleActivity {

	/**
	 * Bundled fallback image, shown when no cached path is stored or the cached file does not
	 * exist.
	 */
	private Bitmap defaultBitmap;
	/**
	 * Read from preferences in onCreate with "" as the default, so the equals checks in the
	 * routing code and the login request never see null here.
	 */
	private String user;
	private String pass;
	private ImageView imageview_welcome;
	/**
	 * Written on GetWelcome's background thread and returned from it; it stays null if the request
	 * throws before the first assignment.
	 */
	private WelcomeResult welcomeResult;
	private SharedPreferencesUtil spUtil;
	/**
	 * Kept as a field so the response callback can parse the reply with the same API object that
	 * sent the request.
	 */
	private SelectAPIGetDeviceList mList;
	/**
	 * Cancelled in onDestroy so the delayed navigation does not run after the activity is
	 * destroyed.
	 */
	private Timer timer;

	private static String AUTO_LOGIN_SUCCESS = "auto_login_success";
	private static String AUTO_LOGIN_FAIL = "auto_login_fail";

	
	/**
	 * Preference keys that hold local paths of downloaded splash images: FLASHPIC is used when the
	 * truncated density is 3, FLASHPIC_M in all other cases.
	 */
	public final static String FLASHPIC = "flashPic";
	public final static String FLASHPIC_M = "flashPic_m";


	/**
	 * Stays null until GetDataTask's onPostExecute sets it to AUTO_LOGIN_SUCCESS or
	 * AUTO_LOGIN_FAIL.
	 */
	private String autoLoginSuccess = null;

	@SuppressLint("SimpleDateFormat")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		spUtil = SharedPreferencesUtil.getinstance(this);
		
		defaultBitmap = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.aaaaaa);
		imageview_welcome = (ImageView) findViewById(R.id.imageview_welcome);
		
		if(!NetWorkUtils.isNetworkAvailable(WelcomeActivity.this)) {
			// 没联网时显示本地缓存的闪屏图片
			
			String flash_dir = spUtil.getString(FLASHPIC_M);
			
			 // The cast truncates the density, so 2.75 becomes 2 and keeps the FLASHPIC_M path,
			 // while any density from 3.0 up to below 4.0 switches to FLASHPIC.
			 int density = (int) getApplicationContext().getResources()
					.getDisplayMetrics().density;
			 String densityString = String.valueOf(density);
			 if("3".equals(densityString)) {
				 flash_dir = spUtil.getString(FLASHPIC);
				 System.out.println(getApplicationContext().getResources()
							.getDisplayMetrics().density+"|||||");
				}
			 if(flash_dir==null||"".equals(flash_dir)) {
				 
				 imageview_welcome.setImageBitmap(defaultBitmap);
			 } else {
				 
				 File flashFile = new File(flash_dir);
					if (flashFile.exists()) {
						BitmapFactory.Options newOpts = new BitmapFactory.Options();
						newOpts.inJustDecodeBounds = true;
						newOpts.inSampleSize = 4;
					
						FileInputStream fileInputStream;
						try {
							fileInputStream = new FileInputStream(flashFile);
							// If the file cannot be opened or closed, the stack trace is printed
							// and no image is set on this path.
							Bitmap welcomeBitmap = BitmapFactory.decodeStream(fileInputStream);
							fileInputStream.close();
							imageview_welcome.setImageBitmap(welcomeBitmap);
						} catch (FileNotFoundException e1) {
							e1.printStackTrace();
						} catch (IOException e1) {
							e1.printStackTrace();
						}
					
					
					
					} else {
						 imageview_welcome.setImageBitmap(defaultBitmap);
					}
			 }

		} else {
			
			
			// Current time is formatted and then parsed back by DateTimeUtils.TimeString2Long, so
			// both times compared below pass through the same parser.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ");

			

			Date curDate = new Date(System.currentTimeMillis());
			String nowString = formatter.format(curDate);
			System.out.println(nowString);
			
			// When this stored time string is null or empty, storedTime stays 0, which is below
			// any positive current time, so the bundled image is shown.
			String time = AppContext.getString();
	
			long nowTime = DateTimeUtils.TimeString2Long(nowString);
			long storedTime = 0;
			if(time != null && time.length() > 0){
				storedTime = DateTimeUtils.TimeString2Long(time);
			}
			
			 
			
	
		// Once the stored time has passed, the bundled image is shown. Until then the cached
		// splash file is chosen exactly as in the offline branch.
		if(storedTime < nowTime) {
				
				Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.aaaaaa);
				imageview_welcome.setImageBitmap(bitmap);
				
		} else {
			String flash_dir = spUtil.getString(FLASHPIC_M);
			
			 int density = (int) getApplicationContext().getResources()
					.getDisplayMetrics().density;
			 String densityString = String.valueOf(density);
			 if("3".equals(densityString)) {
				 flash_dir = spUtil.getString(FLASHPIC);
				 System.out.println(getApplicationContext().getResources()
							.getDisplayMetrics().density+"|||||");
				}
			 if(flash_dir==null||"".equals(flash_dir)) {
				 
				 imageview_welcome.setImageBitmap(defaultBitmap);
			 } else {
				 
				 File flashFile = new File(flash_dir);
					if (flashFile.exists()) {
						BitmapFactory.Options newOpts = new BitmapFactory.Options();
						newOpts.inJustDecodeBounds = true;
						newOpts.inSampleSize = 4;
					
						FileInputStream fileInputStream;
						try {
							fileInputStream = new FileInputStream(flashFile);
							Bitmap welcomeBitmap = BitmapFactory.decodeStream(fileInputStream);
							fileInputStream.close();
							imageview_welcome.setImageBitmap(welcomeBitmap);
						} catch (FileNotFoundException e1) {
							e1.printStackTrace();
						} catch (IOException e1) {
							e1.printStackTrace();
						}
					
					
					
					} else {
						 imageview_welcome.setImageBitmap(defaultBitmap);
					}
			 }
				
			}
	}
	
		

		// Runs in both branches. doInBackground ignores the single empty parameter.
		GetWelcome baseInfoTask = new GetWelcome(this);
		String[] param = new String[1];
		param[0] = "";
		baseInfoTask.execute(param);
		
		user = spUtil.getString("username", "");
		pass = spUtil.getString("pass", "");
		timer = new Timer();
		// Runs on the Timer's own thread, not the UI thread, and startActivity and finish are
		// called from there.
		final TimerTask task = new TimerTask() {
			
			@Override
			public void run() {
				
				try {
					/**
					 * 判断是不是第一次进程 如果是第一次进程进入新手引导页 如果不是第一次进程 有用户名和密码时进入主页
					 * 否则进入登录页
					 */


					String bootstrapActivityFlag = spUtil.getString("showbootstrappage");
					Class<?> target;
					// A null or empty flag means the bootstrap page has not yet been recorded as
					// shown.
					if (TextUtils.isEmpty(bootstrapActivityFlag)) { // 第一次进程进入新手指南页
						target = BootstrapPageActivity.class;
					} else {
						if (pass.equals("") || user.equals("")) { // 不是第一次进程 并且密码或者用户名为空时进入登录页
							target = LoginActivity.class;
						} else {
							target = MainActivity.class;

						}

					}
					
					Intent intent = new Intent(WelcomeActivity.this, target);
					AppContext.getInst();
					// Passes whatever AppContext.getUserId_2() holds when the timer fires.
					intent.putExtra("userid", AppContext.getUserId_2());
					startActivity(intent);
					finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		};

		// Navigation happens once, 2000 ms after onCreate, unless onDestroy cancels the timer
		// first.
		timer.schedule(task, 2000);
	}




	/**
	 * Routes the same way as the timer task, but after sleeping 1000 ms on its own thread.
	 * Constructing the Thread does not start it.
	 */
	Thread thread = new Thread(new Runnable() {
		@Override
		public void run() {
			try {
				Thread.sleep(1000);

				/**
				 * 判断是不是第一次进程 如果是第一次进程进入新手引导页 如果不是第一次进程 有用户名和密码时进入主页 否则进入登录页
				 */
				String bootstrapActivityFlag = spUtil
						.getString("showbootstrappage");
				Class<?> target;
				if (TextUtils.isEmpty(bootstrapActivityFlag)) { // 第一次进程进入新手指南页
					target = BootstrapPageActivity.class;
				} else {
					if (pass.equals("") || user.equals("")) { // 不是第一次进程 并且密码或者用户名为空时进入登录页
						target = LoginActivity.class;
					} else {
						target = MainActivity.class;
					}
				}
				Intent intent = new Intent(WelcomeActivity.this, target);
				AppContext.getInst();
				intent.putExtra("userid", AppContext.getUserId_2());
				startActivity(intent);
				finish();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	});

	/**
	 * 确定登录账号的类型：11位为手机号("1")，含@为邮箱("2")，其他为用户名("0")
	 * 
	 * @param username
	 * @return
	 */
	public String loginNameType(String username) {
		// The "@" pattern is a literal character match.
		String eL = "@";
		Pattern p = Pattern.compile(eL);
		Matcher m = p.matcher(username);

		if (username.trim().length() == 11) {
			return "1";
		} else if (m.find()) {
			return "2";
		} else {
			return "0";
		}
	}

	// 将位图保存到指定路径文件下
	private boolean saveBitmap2file(Bitmap bmp, String filename) {
		// Writes JPEG at maximum quality and returns the boolean from Bitmap.compress.
		Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
		int quality = 100;
		OutputStream stream = null;
		try {
			stream = new FileOutputStream(filename);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return bmp.compress(format, quality, stream);
	}

	@Override
	protected void onDestroy() {
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void initData() {

	}

	@Override
	protected void setListener() {

	}

	public void getDevicelist(String userId) {
		// 是否绑定设备
		String seqId = HeaderBodyUtils.getCurrentSequenceId();
		String newType = AppContext.typeIdentifier;
		mList = new SelectAPIGetDeviceList(userId, seqId, newType);
		mList.setValue(this);
		ISSHttpResponseHandler handler = new ISSHttpResponseHandler(mList,
				new BasicResponse.APIFinishCallback() {
					
					@Override
					public void OnRemoteApiFinish(BasicResponse response) {
						// "00000" is the success code. Only then is the reply parsed, and only a
						// non-empty list marks the account as bound, saves the first device's MAC
						// and triggers the remote SDK login.
						if (response.mRetCode.equals("00000")) {
							JSONObject data = response.getJsonObject();
							if (data != null) {
								SelectAPIGetDeviceList.GetDeviceListAPIResponse mLeResp = (SelectAPIGetDeviceList.GetDeviceListAPIResponse) mList
										.parseResponseBase(data);
				
								List<DeviceBean> deviceList = mLeResp
										.getDeviceList();

								if (deviceList != null && deviceList.size() > 0) {
									AppContext.deviceList = deviceList;
									spUtil.setBinded("isBinded",true);
									spUtil.setDeviceMac("deviceMac",
											deviceList.get(0).getMac());
									
									StartSdkService.actionRemotLoginUsdkDevice(getApplicationContext());
								}
							}
						}
						// The SDK service is started after every reply, whether or not it
						// succeeded.
						Intent intent = new Intent(WelcomeActivity.this,StartSdkService.class);
						startService(intent);
				// The activity finishes here only when AppContext.isToLoginNotFinish is set.
				if(AppContext.isToLoginNotFinish) {
					finish();
				}
			}
				});
		// The access token header is set on the shared async client before execute, so this
		// request carries it.
		ISSRestClient.getAsyncClient().addHeader("accessToken",
				AppContext.getAccessToken());
		
		ISSRestClient.execute(mList, null, false);
	}

	@SuppressLint("ShowToast")
	class GetDataTask extends IssAsyncTask<String, String, LoginInfo> {

		public GetDataTask(Activity activity) {
			super(activity, false, false);
		}

		@Override
		protected LoginInfo doInBackground(String... params) {
			LoginInfo loginInfo = null;
			try {
				// The sequence id is read, stored back, and passed into the login request. Both
				// login calls below reuse that same id.
				String sqId = AppContext.getSequenceId();
				// 先获取令牌 --> 令牌SequenceId用于登录
				AppContext.setSequenceId(sqId);
				// Only the password is trimmed. The account type comes from loginNameType on the
				// untrimmed user name.
				UserLoginBean loginRequest = new UserLoginBean(user, pass.trim(),
						"0", loginNameType(user), sqId);
				loginInfo = IssNetLib.getInstance(getApplicationContext())
						.loginFirInfo(loginRequest);
				// The second login call runs only when the first returns "00000", and its result
				// replaces the first. Otherwise the first result is returned as is.
				if ("00000".equals(loginInfo.retCode)) {// 第一次请求成功后再执行登录请求
					loginInfo = IssNetLib.getInstance(getApplicationContext())
							.loginInfo(loginRequest);
				}
			} catch (HttpRequestException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Stays null when an HTTP or JSON exception was caught.
			return loginInfo;
		}

		@Override
		protected void onPostExecute(LoginInfo loginInfo) {
			super.onPostExecute(loginInfo);
			// A null result counts as failure: the activity finishes and opens LoginActivity.
			if(null!=loginInfo){
				// On success it marks the app logged in, stores the user id in preferences and
				// AppContext, records the phone number, and saves the user name only if none is
				// saved yet. It then fetches the device list.
				if ("00000".equals(loginInfo.retCode)) {// 判断最终登录结果是否执行成功
					AppContext.isLogin = true;
					// 存储用户ID
					spUtil.setString("userId", loginInfo.userId);
					AppContext.setUserId(loginInfo.userId);
					System.out.println(loginInfo.userId + "---");

					AppContext.getInst().setmPhonenum(user);
					String savedUser = spUtil.getUserName("user", "");
	                if(savedUser==null || "".equals(savedUser)) {
	
	                	spUtil.setUserName("user", user);
	                }
					autoLoginSuccess = AUTO_LOGIN_SUCCESS;
					getDevicelist(AppContext.getUserId_2());
				} else {
					// A non-success code only sets the flag. No navigation happens on this path.
					autoLoginSuccess = AUTO_LOGIN_FAIL;
				}
			}else{
				autoLoginSuccess = AUTO_LOGIN_FAIL;
				finish();
				Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
				startActivity(intent);
			}
		}

	}
	
	class GetWelcome extends IssAsyncTask<String, String,WelcomeResult> {

		public  GetWelcome (Activity activity){
			super(activity, false, false);

		}

		/*****
		 * 网络请求
		 */
		@Override
		protected WelcomeResult doInBackground(String... arg0) {
			try {

				// Fixed arguments "android" and "p". The result goes to the field and is also
				// returned.
				welcomeResult = IssNetLib.getInstance(getApplicationContext()).getWelcome("android","p");
		
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (HttpRequestException e) {
				e.printStackTrace();
			}
			return welcomeResult;
		}

		@Override
		protected void onPostExecute(WelcomeResult result) {

			super.onPostExecute(result);

			// A null result leaves the stored splash paths unchanged.
			if (result == null) {

				return;

			}
			
				try {
						// A null welcome bean or any other error in this block is caught by the
						// catch-all below.
						String flash_pic = result.getWelcomeBean().getFlash_pic();
					    String flash_pic_m = result.getWelcomeBean().getFlash_pic_m();
					    if(flash_pic != null) {
					    	 // The local file name is the text after the last '/', so "a/b/s.jpg"
					    	 // becomes WELCOMEPATHIMAGE + "s.jpg". A URL without '/' keeps its
					    	 // full string, because lastIndexOf returns -1 and -1 + 1 = 0.
					    	 final String localUrl = AppContext.WELCOMEPATHIMAGE + flash_pic.substring(flash_pic.lastIndexOf("/") + 1);
					    	 FileUtil.downloadFile(flash_pic, new FileDownloadTask.DownloadCompleteCallBack() {
									@Override
									public void onAudioFileDownloadComplete(
											String localPath, int status) {
										// The preference changes only on HTTP 200, so a failed
										// download keeps the previous path. The callback's
										// localPath is ignored and the precomputed localUrl is
										// stored instead.
										if(status == HttpURLConnection.HTTP_OK) {
											spUtil.setString(FLASHPIC, localUrl);
										}
									}
								});
					    }
					    if(flash_pic_m != null) {
					    	 // Same naming and download rule for the image stored under
					    	 // FLASHPIC_M.
					    	 final String localUrl_m = AppContext.WELCOMEPATHIMAGE + flash_pic_m.substring(flash_pic_m.lastIndexOf("/") + 1);
					    	 FileUtil.downloadFile(flash_pic_m, new FileDownloadTask.DownloadCompleteCallBack() {
									@Override
									public void onAudioFileDownloadComplete(
											String localPath, int status) {
										if(status == HttpURLConnection.HTTP_OK) {
											spUtil.setString(FLASHPIC_M, localUrl_m);
										}
									}
								});
					    }
				} catch (Exception e) {
					e.printStackTrace();
				}

		}		
		}



}
