/*
 * Hosts the scanning screens as fragments in the ll_main container and switches between picture
 * scanning, bar-code scanning and cropping a picked image. showMain swaps the fragment and records
 * the selected tab in currentPageId; the tab buttons, back handling and onActivityResult all go
 * through it. Decoder calls such as getHandler, getViewfinderView, drawViewfinder and handleDecode
 * reach the bar-code fragment only while it is the current one. A picked image comes back through
 * onActivityResult, where its Uri is turned into a file path for the crop fragment.
 */
package com.telravan.haier.gradewine.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore.Images.ImageColumns;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.Result;
import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.fragment.ScanBarCodeFragment;
import com.telravan.haier.gradewine.fragment.ScanPicCodeFragment;
import com.telravan.haier.gradewine.fragment.ScanPicCropFragment;
import com.telravan.haier.gradewine.utils.ClickUtils;
import com.zxing.decoding.CaptureActivityHandler;
import com.zxing.view.ViewfinderView;

/**
 * @description:扫描二维码Activity
 */
public class CaptureStandardActivity extends FragmentActivity implements View.OnClickListener{
	
	/**
	 * Request code checked in onActivityResult for an image picked for scanning; the result opens
	 * in the crop fragment.
	 */
	public static final int RESULT_ACT_PICTURE = 0;
	
	/**
	 * Step codes for showMain. FRAGMENT_SCAN_PIC_CROP_SAVED has no case there, so it takes the
	 * default branch.
	 */
	public static final int FRAGMENT_SCAN_BAR_CODE = 21;
	public static final int FRAGMENT_SCAN_PIC_CODE = 22;
	public static final int FRAGMENT_SCAN_PIC_CROP = 23;
	public static final int FRAGMENT_SCAN_PIC_CROP_SAVED = 24;

	public Fragment mainFragment;// 当前要显示的主页面
	private ImageView labPicCode, labBarCode;
	private ImageView ivToolbarBack;

	private boolean isCropPage;
	/**
	 * Id of the tab button whose page is shown. onClick uses it to ignore a tap on the tab that is
	 * already selected.
	 */
	private int currentPageId;
	boolean isPicCode = true;
	/**
	 * Each message 0 flips isPicCode, shows the matching fragment and posts itself again after
	 * 1100 ms, so once started the two scan pages keep alternating.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:// 在图片扫描和条码扫描之间切换
				// When isPicCode is true, the picture page is shown and the flag turns false, so
				// the next message shows the bar-code page.
				if (isPicCode) {
					isPicCode = isPicCode ? false : true;
					CaptureStandardActivity.this.showMain(FRAGMENT_SCAN_PIC_CODE, null);
				} else {
					isPicCode = isPicCode ? false : true;
					CaptureStandardActivity.this.showMain(FRAGMENT_SCAN_BAR_CODE, null);
				}
				handler.sendEmptyMessageDelayed(0, 1100);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_capture_standard);
		findViewById();
		setListener();
		// The picture-scanning page is the first one shown.
		showMain(FRAGMENT_SCAN_PIC_CODE, null);
	}


	/**
	 * 绑定视图
	 */
	private void findViewById() {
		ivToolbarBack = (ImageView)findViewById(R.id.iv_toolbar_back);
		labPicCode = (ImageView) findViewById(R.id.cursor_pic_code);
		labBarCode = (ImageView) findViewById(R.id.cursor_bar_code);
	}

	/**
	 * 设置监听器
	 */
	private void setListener() {
		ivToolbarBack.setOnClickListener(this);
		labPicCode.setOnClickListener(this);
		labBarCode.setOnClickListener(this);
	}
	
	public <T> void showMain(int step, String picPath) {
		Bundle args = new Bundle();
		
		// The fragment already in the container is picked up first. For a step with no case, such
		// as FRAGMENT_SCAN_PIC_CROP_SAVED, that same fragment is put back by the replace below.
		mainFragment = getSupportFragmentManager().findFragmentById(R.id.ll_main);		
		switch(step){
		case FRAGMENT_SCAN_BAR_CODE:
			currentPageId = R.id.cursor_bar_code;
			mainFragment = new ScanBarCodeFragment();
			break;
		case FRAGMENT_SCAN_PIC_CODE:
			currentPageId = R.id.cursor_pic_code;
			mainFragment = new ScanPicCodeFragment();
			break;
		case FRAGMENT_SCAN_PIC_CROP:
			// The crop page keeps the picture tab selected and receives the image path under the
			// "picPath" argument.
			currentPageId = R.id.cursor_pic_code;
			mainFragment = new ScanPicCropFragment();
			args.putString("picPath", picPath);
			mainFragment.setArguments(args);
			break;
		default:
			break;
		}
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.ll_main, mainFragment);
		ft.commit();
	}

	/**
	 * While the bar-code fragment is current, its own handler is returned. Otherwise a new
	 * CaptureActivityHandler is built on each call, with null for its last two arguments.
	 */
	public Handler getHandler() {
		if (mainFragment instanceof ScanBarCodeFragment) {
			return ((ScanBarCodeFragment) mainFragment).getHandler();
		} else {
			return new CaptureActivityHandler(this, null, null);
		}
	}

	/**
	 * Returns null unless the bar-code fragment is current; drawViewfinder and handleDecode below
	 * likewise do nothing on other pages.
	 */
	public ViewfinderView getViewfinderView() {
		if (mainFragment instanceof ScanBarCodeFragment) {
			return ((ScanBarCodeFragment) mainFragment).getViewfinderView();
		}
		return null;
	}

	public void drawViewfinder() {
		if (mainFragment instanceof ScanBarCodeFragment) {
			((ScanBarCodeFragment) mainFragment).drawViewfinder();
		}
	}

	public void handleDecode(Result result, Bitmap barcode) {
		if (mainFragment instanceof ScanBarCodeFragment) {
			((ScanBarCodeFragment) mainFragment).handleDecode(result, barcode);
		}
	}

	/**
	 * Resolves a Uri to a file path. A Uri with no scheme or with the file scheme yields its path,
	 * and a content Uri is queried for the image DATA column of its first row. A null Uri, any
	 * other scheme, an empty cursor or a missing column gives null.
	 */
	public static String getRealFilePath( final Context context, final Uri uri ) {
	    if ( null == uri ) return null;
	    final String scheme = uri.getScheme();
	    String data = null;
	    if ( scheme == null )
	        data = uri.getPath();
	    else if ( ContentResolver.SCHEME_FILE.equals( scheme ) ) {
	        data = uri.getPath();
	    } else if ( ContentResolver.SCHEME_CONTENT.equals( scheme ) ) {
	        Cursor cursor = context.getContentResolver().query( uri, new String[] { ImageColumns.DATA }, null, null, null );
	        if ( null != cursor ) {
	            if ( cursor.moveToFirst() ) {
	                int index = cursor.getColumnIndex( ImageColumns.DATA );
	                if ( index > -1 ) {
	                    data = cursor.getString( index );
	                }
	            }            
	            // The cursor is closed whether or not a row was read.
	            cursor.close();
	        }
	    }
	    return data;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.i("", "onActivityResult: requestCode: " + requestCode + " resultCode: " + resultCode);
		// Cancelled or failed results are ignored, so the current page stays as it is.
		if (resultCode != RESULT_OK)
			return;
		switch (requestCode) {
		case RESULT_ACT_PICTURE:
			// The picked image's Uri is resolved to a path before the crop page opens; a null path
			// is passed on unchanged.
			Uri imageFileUri = data.getData();
			String picPath = getRealFilePath(getApplicationContext(), imageFileUri);
			showMain(FRAGMENT_SCAN_PIC_CROP, picPath);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Taps that ClickUtils reports as a fast double click are dropped.
		if(ClickUtils.isFastDoubleClick()){
			return;
		}
		switch(v.getId()){
		case R.id.iv_toolbar_back:
			// From the crop page, back returns to picture scanning instead of closing the screen.
			if (mainFragment instanceof ScanPicCropFragment) {
				CaptureStandardActivity.this.showMain(FRAGMENT_SCAN_PIC_CODE, null);
			} else {
				finish();
			}
			break;
		case R.id.cursor_pic_code:
			// Tapping the selected tab does nothing. Otherwise both tab images are swapped to show
			// the new selection before the page changes.
			if (currentPageId != R.id.cursor_pic_code) {
				labPicCode.setBackgroundResource(R.drawable.icon_winescan_kacha_title_switch_piccode_selected);
				labBarCode.setBackgroundResource(R.drawable.icon_winescan_kacha_title_switch_barcode_normal);
				CaptureStandardActivity.this.showMain(FRAGMENT_SCAN_PIC_CODE, null);
			}
			break;
		case R.id.cursor_bar_code:
			if (currentPageId != R.id.cursor_bar_code) {
				labPicCode.setBackgroundResource(R.drawable.icon_winescan_kacha_title_switch_piccode_normal);
				labBarCode.setBackgroundResource(R.drawable.icon_winescan_kacha_title_switch_barcode_selected);
				CaptureStandardActivity.this.showMain(FRAGMENT_SCAN_BAR_CODE, null);
			}
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Hardware back mirrors the toolbar back button. The method returns false for every key,
		// back included.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if (mainFragment instanceof ScanPicCropFragment) {
				CaptureStandardActivity.this.showMain(FRAGMENT_SCAN_PIC_CODE, null);
			} else {
				finish();
			}
		}
		return false;
	}
	
	
}
