/*
 * Shows the result of a wine card lookup. The photo path from the intent becomes a title image,
 * and the serialized result list fills a ListView. onCreate binds views, then listeners, then
 * data, so the adapter and list exist before any row can be clicked. Tapping the title image opens
 * a full-screen popup of the same photo. Tapping a row runs an async task that signs a detail
 * request with a timestamp and its MD5 digest, fetches the details off the main thread, and opens
 * WineKaChaDetailActivity when the returned status is "0".
 */
package com.telravan.haier.gradewine.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.iss.httpclient.core.HttpRequestException;
import com.iss.imageloader.core.DisplayImageOptions;
import com.iss.imageloader.core.ImageLoader;
import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.adapter.WineListAdapter;
import com.telravan.haier.gradewine.bean.WineListItem;
import com.telravan.haier.gradewine.bean.WineListKachaResult;
import com.telravan.haier.gradewine.bean.WineinformationResult;
import com.telravan.haier.gradewine.bean.request.GetWIneKaChaDetailRequest;
import com.telravan.haier.gradewine.net.IssAsyncTask;
import com.telravan.haier.gradewine.net.IssNetLib;
import com.telravan.haier.gradewine.tool.BitmapUitls;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;

public class WineListKachaActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * 卡查列表界面.
	 */
	private ImageView ivToolbarBack;//返回上一页
	private ImageView ivTitleImg;//标题图片
	private ListView lvWine;//红酒列表
	private List<WineListItem> wineList;//红酒列表项
	private WineListAdapter wineListAdapter;
	private View popupWindowView;
	private PopupWindow popupWindow;
	private DisplayImageOptions options;
	private String tag = WineListKachaActivity.this.getClass().getSimpleName();
	/**
	 * Starts empty and is replaced in initData; popTitleWinePic reads it too, so the popup only
	 * loads a picture when the intent supplied a non-empty path.
	 */
	String picPath="";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wine_list_kacha);
		// Order matters: setListener needs the views found here, and initData needs lvWine before
		// it can attach the adapter.
		findViewById();
		setListener();
		initData();
	}

	public void findViewById() {
		ivToolbarBack = (ImageView) findViewById(R.id.iv_toolbar_back);
		ivTitleImg = (ImageView) findViewById(R.id.iv_title_img);
		lvWine = (ListView) findViewById(R.id.lv_wine);
	}
	private void setListener() {
		ivToolbarBack.setOnClickListener(this);
		ivTitleImg.setOnClickListener(this);
		lvWine.setOnItemClickListener(this);
	}
	public void initData() {
		// One options object serves both the title image and the popup. The same placeholder
		// covers loading, empty URI and failure, and RGB_565 uses 2 bytes per pixel instead of 4
		// for ARGB_8888.
		options = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.holder_720x404)
		.showImageForEmptyUri(R.drawable.holder_720x404)
		.showImageOnFail(R.drawable.holder_720x404).cacheInMemory(true)
		.decodingOptions(BitmapUitls.getOptions())
		.bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisc(true)
		.build();
	 picPath = getIntent().getStringExtra("picPath");
	if(!TextUtils.isEmpty(picPath)){
	ImageLoader.getInstance().displayImage("file://" + picPath,
			ivTitleImg, options);
	}
	 // The adapter keeps this same list instance, so filling wineList and then calling
	 // notifyDataSetChanged refreshes the rows; row positions from onItemClick index into this
	 // list.
	 wineList = new ArrayList<WineListItem>();
	 wineListAdapter = new WineListAdapter(wineList,this);
	 lvWine.setAdapter(wineListAdapter);
	 WineListKachaResult wineListKachaResult = (WineListKachaResult) getIntent().getSerializableExtra("list");
	 wineList.addAll(wineListKachaResult.getWine_list());
	wineListAdapter.notifyDataSetChanged();
	}
	/**
	 * 放大标题酒水图片
	 */
	public void popTitleWinePic() {
		popupWindowView = LayoutInflater.from(this).inflate(
				R.layout.popuwindow_winekacha_detail, null);
		popupWindow = new PopupWindow(popupWindowView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		// A non-null background lets the focusable popup close on outside touches and the back
		// key.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setAnimationStyle(R.style.popupAlphaAnimation);
		ImageView imageview_pic = (ImageView) popupWindowView.findViewById(R.id.imageview_pic);
		if(!TextUtils.isEmpty(picPath)){
		ImageLoader.getInstance().displayImage("file://"+picPath,
				imageview_pic, options);
		}
		imageview_pic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();

			}
		});

		popupWindow.showAtLocation(imageview_pic, Gravity.CENTER, 0, 0);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_toolbar_back://返回
			finish();
			break;
		case R.id.iv_title_img://放大点击标题图片
			popTitleWinePic();
			break;
		default:
			break;
		}

	}
	/**
	 * listView item点击该项查酒信息.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		getWineinformation wineinformation = new getWineinformation(WineListKachaActivity.this);	
		// The row position travels as a string and is parsed back with Integer.valueOf in
		// doInBackground to pick the list item.
		wineinformation.execute(new String[]{String.valueOf(position)});
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	class getWineinformation extends IssAsyncTask<String, String, WineinformationResult>{
		
		String rtoken;
		String time;
		WineinformationResult wineinformationResult=null;
	
		public getWineinformation(Activity activity) {
			super(activity, true, true);
		}

		@Override
		protected WineinformationResult doInBackground(String... data) {
			
			 // The token is the MD5 of the timestamp plus a fixed suffix, and the same time string
			 // goes into the request, so both values in a request always come from one instant.
			 time=getTime();
			 rtoken=getMd5(time+"YOUR_RTOKEN_SALT");
			 
			 WineListItem wineListItem = wineList.get(Integer.valueOf(data[0]));
			 
			 GetWIneKaChaDetailRequest request=new GetWIneKaChaDetailRequest(rtoken, "10001", "25", "0001", time, "wine", wineListItem.getWine_id(),wineListItem.getSign(), wineListItem.getYear(), "ch");
			 String json=request.getJson();
			 try {
			 // On a JSON or HTTP failure the stack trace is printed and the result stays null,
			 // which onPostExecute turns into the failure toast.
			 wineinformationResult = IssNetLib.getInstance(getApplicationContext()).getWineKaChaDetail(json);
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (HttpRequestException e) {
				e.printStackTrace();
			}
			return wineinformationResult;
		}

		@Override
		protected void onPostExecute(WineinformationResult result) {
			super.onPostExecute(result);
			try {

				// Three cases end in the same toast: the inherited exception field is set, the
				// result is null, or the status is anything other than "0".
				if (exception != null) {
					Toast.makeText(
							WineListKachaActivity.this,
							getString(R.string.str_common_exception_faile),
							Toast.LENGTH_SHORT).show();
				}else{
					if (result != null) {
						if("0".equals(result.getStatus())){
							Intent   intent=new Intent(WineListKachaActivity.this,WineKaChaDetailActivity.class);
							intent.putExtra("wineInfo",wineinformationResult);
							startActivity(intent);
	                    }else{
	                    	Toast.makeText(WineListKachaActivity.this, getString(R.string.str_common_exception_faile), Toast.LENGTH_SHORT).show();
	                    }
					}else{
	                	Toast.makeText(WineListKachaActivity.this, getString(R.string.str_common_exception_faile), Toast.LENGTH_SHORT).show();
	                }
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

    /**
     * Second precision in the device's default time zone, giving a 14-digit string with year,
     * month, day, hour, minute and second.
     */
    public String getTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        return sdf.format(new Date());
    }
    
    /**
     * Hashes the string's bytes in the platform default charset and returns 32 lowercase hex
     * characters, or "" if MD5 is unavailable.
     */
    public String getMd5(String str) {
        String md5 = "";
        try {
            // 得到一个信息摘要器
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] result = digest.digest(str.getBytes());

            StringBuffer buffer = new StringBuffer();
            // 把每一个byte 做一个与运算 0xff;
            for (byte b : result) {
                // Masking turns a signed byte such as -1 into 255, so toHexString gives "ff" and
                // not "ffffffff".
                int number = b & 0xff;
                String hex = Integer.toHexString(number);
                // Pads single-digit values: byte 10 gives "a" and becomes "0a", which keeps every
                // byte at two characters.
                if (hex.length() == 1) {
                    buffer.append("0");
                }
                buffer.append(hex);
            }

            // 标准的md5结果
            md5 = buffer.toString();
            return md5;

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return md5;
    }
}
