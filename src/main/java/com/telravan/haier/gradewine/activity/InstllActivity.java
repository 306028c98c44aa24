/*
 * Runs a settings screen that reaches sub-screens, toggles a sound preference, clears cached files
 * and data, checks for app upgrades, downloads a new apk and signs the user out. initView measures
 * the cache folder and, when online, starts a silent upgrade check. Taps go through onClick, which
 * opens other screens or starts dialogs and IssAsyncTask subclasses. State is shared through
 * fields. appupgradeResult and apkUrl are written by the check tasks and read by the upgrade
 * dialog. isok is written by a cleanup and read by handler. The download fields are written on a
 * worker thread and read by handler2, and showNotification must run before startNotification.
 */
package com.telravan.haier.gradewine.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import com.iss.httpclient.core.HttpRequestException;
import com.iss.view.common.ToastAlone;
import com.telravan.haier.gradewine.AppContext;
import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.TitleActivity;
import com.telravan.haier.gradewine.bean.AppupgradeResult;
import com.telravan.haier.gradewine.bean.StatusBean;
import com.telravan.haier.gradewine.bean.request.LogoutRequest;
import com.telravan.haier.gradewine.dialog.BaseDialog;
import com.telravan.haier.gradewine.dialog.OneButtonNoTItleDialog;
import com.telravan.haier.gradewine.dialog.SimpleDialog;
import com.telravan.haier.gradewine.net.IssAsyncTask;
import com.telravan.haier.gradewine.net.IssNetLib;
import com.telravan.haier.gradewine.net.NetWorkUtils;
import com.telravan.haier.gradewine.tool.DataCleanManager;
import com.telravan.haier.gradewine.tool.FileUtil;
import com.telravan.haier.gradewine.tool.FolderSizeUntils;
import com.telravan.haier.gradewine.tool.PackageUtils;
import com.telravan.haier.gradewine.tool.SharedPreferencesUtil;
import com.telravan.haier.gradewine.tool.VersionControlUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;

import ellatia.service.StartSdkService;

/**
 * 设置界面
 */
public class InstllActivity extends TitleActivity implements View.OnClickListener {
	private ImageView mHaierTitleBack,haier_install_switch_img,haier_install_update_img1;
	private RelativeLayout relativelayout_haier_install_apply, relativelayout_haier_install_nobinding,
	relativelayout_haier_install_feedback, relativelayout_haier_install_eliminate,
	relativelayout_haier_install_update, relativelayout_haier_install_newfunction,
	relativelayout_haier_install_about, relativelayout_haier_install_help,relativelayout_haier_install_signout;
	/**
	 * Cache folder at AppContext.APKPATHIMAGE. It is measured in initView and measured again in
	 * handler after a successful cleanup.
	 */
	private File file;
	private TextView haier_install_foldersize,mHaierTitleTitle;
	private SharedPreferencesUtil spUtil;
	/**
	 * Result of the last DataCleanManager call. It is written by the click or dialog listener and
	 * read by handler when message 1 arrives.
	 */
	private boolean isok = false;
	/**
	 * Both notify calls use this id, so each progress update replaces the same notification
	 * instead of adding a new one.
	 */
	private static int NOTIFICATION_DOWLOAD_ID = 110;
	/**
	 * These are built in showNotification and dereferenced in startNotification and handler2, so
	 * showNotification has to run first.
	 */
	private Notification notification = null;
	private NotificationManager manager = null;   
	private RemoteViews view;
	/**
	 * Latest upgrade-check reply, shared by both check tasks, each of which assigns it on its
	 * worker thread.
	 */
	private AppupgradeResult appupgradeResult;
	/**
	 * Download folder set by getFilePath. handler2 also reads it to find the finished apk.
	 */
	private String filePath = "";
	private String urlPath = "";
	private String fileName = "";
	/**
	 * The download streams are kept as fields so the worker's finally block can close whichever of
	 * them were opened.
	 */
	private InputStream is  = null;
	private FileOutputStream fos  = null;
	/**
	 * fileSize comes from the response's content length and downSize sums the bytes written. Their
	 * ratio gives the percent: 51200 of 102400 bytes gives 50.
	 */
	private int fileSize = 0;
	private int downSize = 0;
	private int read = 0;
	/**
	 * A 1024-byte buffer reused for every chunk. read holds the count from the last read, which is
	 * -1 at end of stream.
	 */
	private byte[] arr = new byte[1024];
	/**
	 * Download link of a newer release, set only by the check started from the update row. It
	 * stays null until then.
	 */
	String apkUrl;
	public static final String DATABASE_NAME = "gradewine.db" ;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout has to be set before initView, because initView looks up every view by id in
		// it.
		setContentView(R.layout.activity_install);
		initView();

	}

	/**
	 * 监听back
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;

		// Back closes the screen and reports the key as handled. Any other key returns false and
		// the base class's onKeyDown is never called.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 在此进行按键处理
			this.finish();
			result = true;
		} else {
			result = false;
		}
		return result;
	}

	// 查找视图
	@Override
	protected void initView() {
		// Kept in a field because the logout task later clears the stored credentials through it.
		spUtil = SharedPreferencesUtil.getinstance(InstllActivity.this);
		mHaierTitleBack = (ImageView) findViewById(R.id.haier_title_back);
		haier_install_switch_img = (ImageView) findViewById(R.id.haier_install_switch_img);
		relativelayout_haier_install_apply = (RelativeLayout) findViewById(R.id.relativelayout_haier_install_apply);
		relativelayout_haier_install_nobinding = (RelativeLayout) findViewById(R.id.relativelayout_haier_install_nobinding);
		relativelayout_haier_install_feedback = (RelativeLayout) findViewById(R.id.relativelayout_haier_install_feedback);
		relativelayout_haier_install_eliminate = (RelativeLayout) findViewById(R.id.relativelayout_haier_install_eliminate);
		relativelayout_haier_install_update = (RelativeLayout) findViewById(R.id.relativelayout_haier_install_update);
		relativelayout_haier_install_newfunction = (RelativeLayout) findViewById(R.id.relativelayout_haier_install_newfunction);
		relativelayout_haier_install_about = (RelativeLayout) findViewById(R.id.relativelayout_haier_install_about);
		relativelayout_haier_install_help = (RelativeLayout) findViewById(R.id.relativelayout_haier_install_help);
		relativelayout_haier_install_signout = (RelativeLayout) findViewById(R.id.relativelayout_haier_install_signout);
		haier_install_update_img1 = (ImageView) findViewById(R.id.haier_install_update_img1);
		haier_install_foldersize = (TextView) findViewById(R.id.haier_install_foldersize);
		mHaierTitleTitle = (TextView)findViewById(R.id.haier_title_title);
		
		mHaierTitleTitle.setText(R.string.activity_install_set);
		// The label shows the size FolderSizeUntils reports for the cache folder, formatted as a
		// readable string.
		file = new File(AppContext.APKPATHIMAGE);
		long folderSize = FolderSizeUntils.getFolderSize(file);
		String formatSize = FolderSizeUntils.getFormatSize(folderSize);
		haier_install_foldersize.setText(formatSize);
		// Start-up check: getappupgrade1 only shows or hides the new-version badge and never opens
		// the upgrade prompt. When offline no request is made and the badge keeps its layout
		// default.
		if(NetWorkUtils.isNetworkAvailable(InstllActivity.this)){
			getappupgrade1 getappupgrade  = new getappupgrade1(InstllActivity.this);
			getappupgrade.execute("");
		}
	}
	
	protected void onResume() {
		super.onResume();
		// isOpen is stored as a string. Missing (empty) or "true" shows the open icon and any
		// other value shows the closed one, matching the toggle in onClick.
		String soundOpen = SharedPreferencesUtil.getinstance(InstllActivity.this).getString("isOpen", "");
		if (TextUtils.isEmpty(soundOpen)) {
			haier_install_switch_img.setBackgroundResource(R.drawable.instll_sound_open);
		}else if("true".equals(soundOpen)){
			haier_install_switch_img.setBackgroundResource(R.drawable.instll_sound_open);
		}else{
			haier_install_switch_img.setBackgroundResource(R.drawable.instll_sound_close);
		}
		String userId = AppContext.userId;
		// The sign-out row is hidden only when userId is null. An empty id leaves it visible, but
		// isLongInAlarm then blocks the tap with its not-logged-in dialog.
		if(userId == null){
			relativelayout_haier_install_signout.setVisibility(View.GONE);
		}
	}

	// 初始化视图数据
	@Override
	protected void initData() {

	}

	// 设置监听器
	@Override
	protected void setListener() {
		// Every tappable view uses this activity as its listener, and onClick routes each tap by
		// view id.
		mHaierTitleBack.setOnClickListener(this);
		haier_install_switch_img.setOnClickListener(this);
		relativelayout_haier_install_apply.setOnClickListener(this);
		relativelayout_haier_install_nobinding.setOnClickListener(this);
		relativelayout_haier_install_feedback.setOnClickListener(this);
		relativelayout_haier_install_eliminate.setOnClickListener(this);
		relativelayout_haier_install_update.setOnClickListener(this);
		relativelayout_haier_install_newfunction.setOnClickListener(this);
		relativelayout_haier_install_about.setOnClickListener(this);
		relativelayout_haier_install_help.setOnClickListener(this);
		relativelayout_haier_install_signout.setOnClickListener(this);
	}
	
	/**
	   * 強制刪除数据库
	   */
	public boolean deleteDatabase(Context context) {
	    // Returns true when Context.deleteDatabase removed the database and false otherwise.
	    return context.deleteDatabase(DATABASE_NAME);

	}

	// 各个视图的点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.haier_title_back:
			finish();
			break;
		case R.id.haier_install_switch_img:
			String soundOpen = SharedPreferencesUtil.getinstance(InstllActivity.this).getString("isOpen", "");
			// The image, the isOpen string and the sound flag change together so that onResume and
			// other readers agree. An empty value counts as on, so the first tap ever turns sound
			// off.
			if(TextUtils.isEmpty(soundOpen) || "true".equals(soundOpen)){
				haier_install_switch_img.setBackgroundResource(R.drawable.instll_sound_close);
				SharedPreferencesUtil.getinstance(InstllActivity.this).setString("isOpen", "false");
				SharedPreferencesUtil.getinstance(InstllActivity.this). setSound("sound",false);
			}else{
				haier_install_switch_img.setBackgroundResource(R.drawable.instll_sound_open);
				SharedPreferencesUtil.getinstance(InstllActivity.this).setString("isOpen", "true");
				SharedPreferencesUtil.getinstance(InstllActivity.this). setSound("sound",true);
			}
			
			break;
		case R.id.relativelayout_haier_install_apply:
			Intent Sellted = new Intent(InstllActivity.this,
					CommoditySettledActivity.class);
			startActivity(Sellted);
			break;
		case R.id.relativelayout_haier_install_nobinding:
			// Unbinding, feedback and sign-out need a logged-in user. isLongInAlarm shows its own
			// dialog and returns false when there is none.
			if(isLongInAlarm()){
			// 解除绑定
			Intent unbunding = new Intent(InstllActivity.this,
					UnbundlingActivity.class);
			startActivity(unbunding);
			// This screen is finished after the unbind screen opens, so going back from that
			// screen does not return here.
			finish();
			}
			break;
		case R.id.relativelayout_haier_install_feedback:
			// 意见反馈
			if(isLongInAlarm()){
			Intent feedback = new Intent(InstllActivity.this,
					FeedbackActivity.class);
			startActivity(feedback);
			}
			break;
		case R.id.relativelayout_haier_install_eliminate:
			// Clears the app's folder on external storage, then deletes the database file at a
			// fixed path under the app's data directory. The toast and size refresh happen later,
			// when handler processes message 1 on the main looper after onClick returns.
			String  dir = Environment.getExternalStorageDirectory()+"/haier";
			isok = DataCleanManager.cleanApplicationData(InstllActivity.this,dir);
			
			String pa = "/data/data/com.telravan.haier.gradewine/databases/gradewine.db";
			 File filde = new File(pa);
		     filde.delete();

			
			handler.sendEmptyMessage(1);
			break;
		case R.id.relativelayout_haier_install_update:
			if(NetWorkUtils.isNetworkAvailable(InstllActivity.this)){
			// 检测版本升级
			 getappupgrade getappupgrade  = new getappupgrade(InstllActivity.this);
			 getappupgrade.execute("");
			}else{
				NetWorkUtils.MessageBox(InstllActivity.this);
			}
			break;
		case R.id.relativelayout_haier_install_newfunction:
			if(NetWorkUtils.isNetworkAvailable(InstllActivity.this)){

			// 新功能介绍
			Intent newfunction = new Intent(InstllActivity.this,
					NewFunctionActivity.class);
			startActivity(newfunction);
			}else{
				NetWorkUtils.MessageBox(InstllActivity.this);
			}
			break;
		case R.id.relativelayout_haier_install_about:
			// 关于我们
			Intent about = new Intent(InstllActivity.this, AboutActivity.class);
			startActivity(about);
			break;
		case R.id.relativelayout_haier_install_help:
			// 新手指南
			Intent help = new Intent(InstllActivity.this, HelpActivity.class);
			help.putExtra("value", "107");
			startActivity(help);
			break;
		case R.id.relativelayout_haier_install_signout:
			if(isLongInAlarm()){
			SimpleDialog alarmDialog4 = getAlarmDialog4("确定要退出登录");
            alarmDialog4.show();
			}
			break;

		}

	}
	
	/**
	 * Two-button confirm dialog. The listener set with setNegativeBtn dismisses it, clears the
	 * external folder and posts message 1 to handler. The listener set with setPositiveBtn only
	 * dismisses it.
	 */
	public SimpleDialog getAlarmDialog2(String message) { 
		final SimpleDialog simpleDialog = new SimpleDialog(InstllActivity.this,message,"","取消","确定");
		simpleDialog.setNegativeBtn(new BaseDialog.BaseDialogClickListener.OnCancelListener() {
			public void onClick() {
				simpleDialog.dismiss();
				String  dir = Environment.getExternalStorageDirectory()+"/haier";
				isok = DataCleanManager.cleanApplicationData(InstllActivity.this,dir);
				handler.sendEmptyMessage(1);

			}
		});
		simpleDialog.setPositiveBtn(new BaseDialog.BaseDialogClickListener.OnActionListener() {
			public void onClick() {
               simpleDialog.dismiss();
			}
		});
	   return simpleDialog;
	}
	
	/**
	 * Upgrade prompt whose setNegativeBtn listener starts the download without dismissing the
	 * dialog; the setPositiveBtn listener only dismisses it.
	 */
	public SimpleDialog getAlarmDialog3(String message) { 
		final SimpleDialog simpleDialog = new SimpleDialog(InstllActivity.this,message,"快来升级体验吧！","取消","升级");
		simpleDialog.setNegativeBtn(new BaseDialog.BaseDialogClickListener.OnCancelListener() {
			public void onClick() {
				try {
					Toast.makeText(InstllActivity.this,"正在下载，请稍等...",Toast.LENGTH_SHORT).show();
					
					// The saved file name is the part of apkUrl after its last slash, so
					// .../files/app-2.apk gives app-2.apk. If apkUrl is null this call throws, the
					// catch prints the trace, and only the final print still runs.
					FileUtil.apkSave(apkUrl, apkUrl.substring(apkUrl.lastIndexOf("/")+1, apkUrl.length()), InstllActivity.this);
					
					// The network check runs after apkSave. Offline, the message box is shown and
					// the listener returns. Online, VersionControlUtils gets the remote url and a
					// local path made of the cache folder plus a fixed apk name.
					if(NetWorkUtils.isNetworkAvailable(InstllActivity.this)){
						String apkLocalPath =  AppContext.APKPATHIMAGE+"gradewine.apk";
						VersionControlUtils versionControlUtils = new VersionControlUtils(InstllActivity.this,apkUrl,apkLocalPath);
						versionControlUtils.versionUpgrade();
					}else{
						NetWorkUtils.MessageBox(InstllActivity.this);
						return;
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				
				System.out.println("升级");
               
			}
		});
		simpleDialog.setPositiveBtn(new BaseDialog.BaseDialogClickListener.OnActionListener() {
			public void onClick() {
               simpleDialog.dismiss();
			}
		});
	   return simpleDialog;
	}
	
	/**
	 * Sign-out confirmation. The setNegativeBtn listener starts GetLogoutTask when a network is
	 * available and otherwise shows the offline message box. The setPositiveBtn listener only
	 * dismisses the dialog.
	 */
	public SimpleDialog getAlarmDialog4(String message) { 
		final SimpleDialog simpleDialog = new SimpleDialog(InstllActivity.this,message,"","取消","确定");
		simpleDialog.setNegativeBtn(new BaseDialog.BaseDialogClickListener.OnCancelListener() {
			public void onClick() {
				if(NetWorkUtils.isNetworkAvailable(InstllActivity.this)){
                GetLogoutTask  getlogouttask = new  GetLogoutTask(InstllActivity.this);
                getlogouttask.execute("");
				}else{
					NetWorkUtils.MessageBox(InstllActivity.this);
					return;
				}
			}
		});
		simpleDialog.setPositiveBtn(new BaseDialog.BaseDialogClickListener.OnActionListener() {
			public void onClick() {
               simpleDialog.dismiss();
			}
		});
	   return simpleDialog;
	}
	
	/**
	 * 操作前需判断是否已登录
	 */
	public boolean isLongInAlarm() {
		// Returns true when AppContext.userId is non-empty. Otherwise it shows a dialog and
		// returns false at once, without waiting for the user to choose.
		boolean retFlag = true;
		if (TextUtils.isEmpty(AppContext.userId)) {

			SimpleDialog simpleDialog = new SimpleDialog(InstllActivity.this,"您尚未登录","","知道了","登录");
			simpleDialog.setNegativeBtn(new BaseDialog.BaseDialogClickListener.OnCancelListener() {
				public void onClick() {
					AppContext.isToLoginNotFinish = true;
					Intent intent = new Intent(InstllActivity.this,LoginActivity.class);
					startActivity(intent);
					finish();
				}
			});
			simpleDialog.setPositiveBtn(new BaseDialog.BaseDialogClickListener.OnActionListener() {
				public void onClick() {
		               simpleDialog.dismiss();
				}
			});
			simpleDialog.show();
			retFlag = false;
		}
		return retFlag;
	}
	
	/**
	 * Collects up to 100 running services from ActivityManager into one text block, one paragraph
	 * per service with pid, process, component, crash and client counts and timings. The text is
	 * printed and returned, and an empty list gives an empty string.
	 */
	public static String getRunningServicesInfo(Context ctx) {  
        StringBuffer serviceInfo = new StringBuffer();  
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);  
        List<ActivityManager.RunningServiceInfo> runningService = am.getRunningServices(100);  
        Iterator<ActivityManager.RunningServiceInfo> l = runningService.iterator();  
        while (l.hasNext()) {  
            ActivityManager.RunningServiceInfo si = l.next();  
            serviceInfo.append("pid: ").append(si.pid);  
            serviceInfo.append("\nprocess: ").append(si.process);  
            serviceInfo.append("\nservice: ").append(si.service);  
            serviceInfo.append("\ncrashCount: ").append(si.crashCount);  
            serviceInfo.append("\nclientCount: ").append(si.clientCount);  
            serviceInfo.append("\nactiveSince: ").append(si.activeSince);  
            serviceInfo.append("\nlastActivityTime: ").append(si.lastActivityTime);  
            serviceInfo.append("\n\n");  
        }  
        System.out.println(serviceInfo.toString());  
        return serviceInfo.toString();  
    } 
	
	/**
	 * Main-thread handler for message 1, which is posted after a cleanup; other codes are ignored.
	 * When isok is true it calls deleteFolderFile on the cache folder with flag true, shows a
	 * toast and displays the new size of file. When isok is false it only shows a toast.
	 */
	Handler handler = new Handler() {
        public void handleMessage(Message msg) {
              switch(msg.what){
              case 1:
            	if(isok){
          		FolderSizeUntils.deleteFolderFile(AppContext.APKPATHIMAGE,true);
          		ToastAlone.showToast(InstllActivity.this, "缓存删除成功", Toast.LENGTH_SHORT);  
          		long folderSize = FolderSizeUntils.getFolderSize(file);
          		String  formatSize  = FolderSizeUntils.getFormatSize(folderSize);
          		haier_install_foldersize.setText(formatSize);
            	}else{
            	ToastAlone.showToast(InstllActivity.this, "目前暂时不用清理", Toast.LENGTH_SHORT);  	
            	}

              break;
              }
        }
	};
	/**
	 * Prepares the download notification with a bar at 0 of 100, a 0 percent label and a
	 * PendingIntent wrapping an empty Intent. It does not post the notification; startNotification
	 * does.
	 */
	public void showNotification() {    
        manager = (NotificationManager) getSystemService(android.content.Context.NOTIFICATION_SERVICE);    
        notification = new Notification(R.drawable.att_main_options_down_bg,    
        		"酒知道",System.currentTimeMillis());    
        view = new RemoteViews(getPackageName(), R.layout.notification);    
        view.setProgressBar(R.id.pb, 100, 0, false);    
        view.setTextViewText(R.id.tv,"下载 " + 0 + " %");

        Intent intent = new Intent ();    
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,    
                intent, 0);    
        notification.contentView = view;    
        notification.contentIntent = pendingIntent;
        
    }
	/**
	 * Posts the notification, then streams apkUrl into the download folder on an AsyncTask worker.
	 * Progress goes to handler2, which was created on the main thread, so the RemoteViews and
	 * notify calls happen there.
	 */
	private void startNotification() {    
        view.setProgressBar(R.id.pb, 100, 0, false);    
        view.setTextViewText(R.id.tv,"下载 " + 0 + " %");    
        manager.notify(NOTIFICATION_DOWLOAD_ID, notification);
     
        @SuppressWarnings("rawtypes")
		AsyncTask asyncTask = new AsyncTask() {  
            @SuppressWarnings("resource")
			@Override  
           protected Object doInBackground(Object... params) {    
                   
                try {      
                        getFilePath();// 生成下载的文件名和路径      
                        // 创建路径  
                        File path = new File(filePath);  
                        // mkdirs also creates any missing parent folders.
                        if (!path.exists()){  
                        	path.mkdirs();   
                        }  
                        File file = new File(filePath + "/" + "gradewine.apk");      
                        if (!file.exists()) {      
                            file.createNewFile(); // 创建文件   
                        }      
                                        
                        // 创建URL  
                        URL url = new URL(apkUrl);      
                                        
                        // 创建连接  
                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();      
                        conn.connect();      
                                        
                         // 得到输入流  
                        is = conn.getInputStream();      
                                        
                         // 文件总大小  
                          fileSize = conn.getContentLength();       
                                            
                          // An apk left from an earlier run is kept by the exists check, but this
                          // non-appending stream truncates it before writing.
                          fos = new FileOutputStream(filePath + "/" + "gradewine.apk");  
                        
                        // current_down holds the last percent posted. A message is sent only when
                        // the percent rises by at least one: with 102400 bytes, the first message
                        // goes out when downSize reaches 1024.
                        int current_down = 0;
                        // 每次读取的数据量  
                        while ((read = is.read(arr)) != -1) {       
                              downSize += read;       
                        
                             // 写入文件  
                              fos.write(arr, 0, read);       
                             // Computed as a double, then truncated: 1023 of 102400 bytes gives 0
                             // and 102400 gives 100.
                             int current =  (int) (((double)downSize/fileSize)*100 );
                             if(current -current_down >=1 ){
                            	 current_down =current;
                            	Message mes = new Message();
                            	mes.obj = current;
                            	handler2.sendMessage(mes);
                             }
                        
                       }       
                           
                        fos.flush();       
                            
                } catch (IOException e) {       
                        // An IOException is printed and the worker returns; handler2 gets no
                        // message saying the download stopped.
                        e.printStackTrace();       
                        
                } finally {       
                       // Closes whichever stream was opened. A failure while closing is printed
                       // and ignored.
                       try {       
                              if (is != null)       
                                  is.close();       
                              if (fos != null)       
                                  fos.close();       
                        
                                    
                         } catch (IOException e) {       
                                     e.printStackTrace();       
                          }       
                }      
                 return null;    
            }  
        
            
        };    
        
        asyncTask.execute();     
    }    
	
	 /**
	  * Runs on the main thread for each progress message, and msg.obj must be an Integer percent.
	  * It redraws the bar and label under the same notification id. At 100 or more it opens the
	  * downloaded file with the package-archive MIME type so the system installer handles it, with
	  * NEW_TASK set on the intent.
	  */
	 Handler handler2 = new Handler() {
		 @SuppressLint("HandlerLeak")
		public void handleMessage(Message msg) {
			 super.handleMessage(msg);
			int p = (Integer) msg.obj;  
			view.setProgressBar(R.id.pb, 100, p, false);    
			view.setTextViewText(R.id.tv,"下载 " + p + " %");
			manager.notify(NOTIFICATION_DOWLOAD_ID, notification);   
			if(p >= 100){
     		 String apkLocalPath = filePath + "/gradewine.apk";
     		   Intent intent = new Intent(Intent.ACTION_VIEW);  
     	       intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
     	       intent.setDataAndType(Uri.fromFile(new File(apkLocalPath)),  
     	    		   "application/vnd.android.package-archive");  
     	       startActivity(intent);   
			}
		 };     
    }; 
	
	/**     
	    * 生成下载的本地文件名  
	    */
	
	private void getFilePath() {    
		 // Uses external storage when it is mounted and the app's internal files directory
		 // otherwise. Both paths end in the same relative folder.
		 String state = android.os.Environment.getExternalStorageState();  
		 if (state.equals(android.os.Environment.MEDIA_MOUNTED)) {         // 已挂载  
		       filePath = Environment.getExternalStorageDirectory().toString() + "/haier/downloadapk";      
		       }else { 
		           filePath =this.getFilesDir().getAbsolutePath().toString()+ "/haier/downloadapk";      
		       }
    }    
	
	
	/**
	 * Logout request. The request and network call run in doInBackground, and onPostExecute either
	 * clears the local session or shows a failure toast.
	 */
	class GetLogoutTask extends IssAsyncTask<String, String, StatusBean> {

		public GetLogoutTask(Activity context) {
			super(context, true, true);
		}

		@Override
		protected StatusBean doInBackground(String... params) {
			StatusBean statusBean = null;
			// sequenceId is the current millisecond count followed by seven random digits, each 0
			// to 9: 1234567890123 plus 4082915 gives 12345678901234082915.
			String sequenceId = System.currentTimeMillis() + "";
			String s;
			// 追加7位随机数字
			for (s = ""; s.length() < 7; s += (int) (Math.random() * 10))
				;
			sequenceId = sequenceId + s;
			LogoutRequest logoutRequest;
			try {
				logoutRequest = new LogoutRequest(sequenceId);
				String json = logoutRequest.getJson();
				IssNetLib issNetLib = IssNetLib
						.getInstance(InstllActivity.this);
				// A network or JSON failure is printed and leaves statusBean null.
				statusBean = issNetLib.getLogout(json);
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
			try {
				// The exception field inherited from IssAsyncTask is checked first. Without an
				// exception, a null result gets the same failure toast, and a retCode other than
				// "00000" does nothing at all.
				if (exception != null) {
					// 请求失败
					Toast.makeText(InstllActivity.this,
							getString(R.string.str_common_exception_faile),
							Toast.LENGTH_SHORT).show();
				} else {
					if (result != null) {
						if ("00000".equals(result.retCode)) {
							// Clears the binding flag, stops the SDK service, resets the in-memory
							// login state and stored credentials, then returns to MainActivity.
							// FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing
							// MainActivity in the task.
							SharedPreferencesUtil.getinstance(InstllActivity.this).clearItem("isBinded");
							Intent sdk=new Intent(InstllActivity.this, StartSdkService.class);
							stopService(sdk);
							AppContext.setUserId(null);
							AppContext.setAccessToken("");
							AppContext.isToLogin =true;
							AppContext.isLogin = false;
							spUtil.setUserName("username",null);
							spUtil.setPassword("pass",null);
							Intent intent = new Intent(InstllActivity.this,MainActivity.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);
							finish();
					
						}
					} else {
						// 获取数据失败
						Toast.makeText(InstllActivity.this,
								getString(R.string.str_common_exception_faile),
								Toast.LENGTH_SHORT).show();
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
	
	/**
	 * Check started by tapping the update row. It resets appupgradeResult before the request, so a
	 * failed call returns null. onPostExecute compares the reported number with the local version.
	 */
	class getappupgrade extends IssAsyncTask<String, String, AppupgradeResult> {

		public getappupgrade(Activity context) {
			super(context, true, true);

		}

		@Override
		protected AppupgradeResult doInBackground(String... params) {
			appupgradeResult = null;
			try {
				appupgradeResult = IssNetLib
						.getInstance(getApplicationContext())
						.getAppupgradeRecommend("android");
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (HttpRequestException e) {
				e.printStackTrace();
			}
			return appupgradeResult;
		}

		@Override
		protected void onPostExecute(AppupgradeResult result) {
			super.onPostExecute(result);
			if (exception != null) {
				Toast.makeText(InstllActivity.this,
						getString(R.string.str_common_exception_faile),
						Toast.LENGTH_SHORT).show();
			} else {
				if (result != null) {
					// Only result "0" leads on. In that case the badge is shown and apkUrl is
					// saved before the version comparison.
					if (result.getResult().equals("0")) {
						//有新版本
						haier_install_update_img1.setVisibility(View.VISIBLE);
						apkUrl = result.getUrl();
						String no = result.getNo();
						String localVersion = PackageUtils.getVersion(InstllActivity.this);
						// Versions are compared as exact strings. Equal strings hide the badge and
						// build the already-latest dialog, and any other string, not only a higher
						// one, opens the upgrade prompt.
						if(no.equals(localVersion)){
							haier_install_update_img1.setVisibility(View.GONE);
							new OneButtonNoTItleDialog.Builder(InstllActivity.this).setTitle("当前已是最新版本")
							.setContent("11111")
							.setPositiveBtnText(InstllActivity.this.getResources().getString(R.string.bind_dialog_button))
							.setImgeViewId(R.drawable.bind_dialog_normal_grey)
							.setPositiveBtn(new BaseDialog.BaseDialogClickListener.OnActionListener() {
								@Override
								public void onClick() {
									InstllActivity.this.closeContextMenu();
								}
							}).build();
						}else{
							no.equalsIgnoreCase(localVersion);
							// 弹出升级对话框
							SimpleDialog alarmDialog3 = getAlarmDialog3("发现新版本  "+result.getNo());
				            alarmDialog3.show();
						}
					} else {
						haier_install_update_img1.setVisibility(View.GONE);
						new OneButtonNoTItleDialog.Builder(InstllActivity.this).setTitle("当前已是最新版本")
						.setContent("11111")
						.setPositiveBtnText(InstllActivity.this.getResources().getString(R.string.bind_dialog_button))
						.setPositiveBtn(new BaseDialog.BaseDialogClickListener.OnActionListener() {
							@Override
							public void onClick() {
								InstllActivity.this.closeContextMenu();
							}
						}).build();
					}
				} else {
					// 获取数据失败
					Toast.makeText(InstllActivity.this,
							getString(R.string.str_common_exception_faile),
							Toast.LENGTH_SHORT).show();
				}
			}

		}

	}
	
	/**
	 * Start-up version of the check with the same request. onPostExecute only shows or hides the
	 * badge and never sets apkUrl, so the upgrade prompt still needs a tap on the update row.
	 */
	class getappupgrade1 extends IssAsyncTask<String, String, AppupgradeResult> {

		public getappupgrade1(Activity context) {
			super(context, true, true);

		}

		@Override
		protected AppupgradeResult doInBackground(String... params) {
			try {
				appupgradeResult = IssNetLib
						.getInstance(getApplicationContext())
						.getAppupgradeRecommend("android");
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (HttpRequestException e) {
				e.printStackTrace();
			}
			return appupgradeResult;
		}

		@Override
		protected void onPostExecute(AppupgradeResult result) {
			super.onPostExecute(result);
			// A failure shows the same toast as the tap-started check, even though no dialog would
			// follow.
			if (exception != null) {
				Toast.makeText(InstllActivity.this,
						getString(R.string.str_common_exception_faile),
						Toast.LENGTH_SHORT).show();
			} else {
				if (result != null) {
					if (result.getResult().equals("0")) {
						//有新版本
						String no = result.getNo();
						String localVersion = PackageUtils.getVersion(InstllActivity.this);
						if(no.equals(localVersion)){
							haier_install_update_img1.setVisibility(View.GONE);
						}else{
							haier_install_update_img1.setVisibility(View.VISIBLE);
						}
					} else {
						haier_install_update_img1.setVisibility(View.GONE);
					}
				} else {
					// 获取数据失败
					Toast.makeText(InstllActivity.this,
							getString(R.string.str_common_exception_faile),
							Toast.LENGTH_SHORT).show();
				}
			}

		}

	}
}
