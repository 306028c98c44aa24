/*
 * A LinearLayout that shows the food-pairing description and recommendation images for one wine
 * id. The constructor calls initView. When the network is down it loads a saved result and its URL
 * rows from the local database and renders them through LoacalRenderHandler. Otherwise it runs
 * getCollocationInfo, which fetches the result and saves it when no wine detail is stored for the
 * id, then renders it. Both paths indent the description, show the arrow only past three lines and
 * add one ImageView per URL. The collocationresult field carries the data between these steps.
 */
package com.telravan.haier.gradewine.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.iss.httpclient.core.HttpRequestException;
import com.iss.imageloader.core.DisplayImageOptions;
import com.iss.imageloader.core.ImageLoader;
import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.bean.CollocationResult;
import com.telravan.haier.gradewine.bean.CollocationURLBean;
import com.telravan.haier.gradewine.bean.WineDetailResult;
import com.telravan.haier.gradewine.bean.request.AntifakeBeanRequest;
import com.telravan.haier.gradewine.db.DBCollocationResultUtil;
import com.telravan.haier.gradewine.db.DBCollocationURLBeanUtil;
import com.telravan.haier.gradewine.db.DBWineDetailUtil;
import com.telravan.haier.gradewine.net.IssAsyncTask;
import com.telravan.haier.gradewine.net.IssNetLib;
import com.telravan.haier.gradewine.net.NetWorkUtils;

import java.util.ArrayList;

import org.json.JSONException;

public class ViewCollocation extends LinearLayout  implements View.OnClickListener{
	private Context mContext;
	private String id; 
	private DisplayImageOptions options;

	private MyEditText11 tv_wine_coll_info;
	private RelativeLayout layout_1;
	boolean isArrowNormal = true;
	private LoacalRenderHandler loacalRenderHandler;
	private ImageView image_arrow;
	private ViewGroup view;
	private String foodDesc;//食物描述
	
	/**
	 * Main-thread queue that runs the delayed line-count checks. A message with what 1 also shows
	 * layout_1 and sets the description behind two full-width spaces.
	 */
	private Handler hd = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				layout_1.setVisibility(View.VISIBLE);
				tv_wine_coll_info.setText("　　"+foodDesc);
				if (tv_wine_coll_info.getLineCount() > 3) {
					image_arrow.setVisibility(View.VISIBLE);
				} else {
					image_arrow.setVisibility(View.GONE);
				}
				break;
			default:
				break;
			}
		};
	};
	
	public ViewCollocation(Context context, String id) {
		super(context);
		mContext = context;
		this.id = id;
		
		// Both an empty URI and a failed load show the same placeholder, and loaded images are
		// cached on disc. Decoding uses RGB_565 and the sampled options below.
		options = new DisplayImageOptions.Builder()
        .showImageForEmptyUri(R.drawable.holder_660x330)
        .showImageOnFail(R.drawable.holder_660x330)
        .decodingOptions(getOptions())
        .bitmapConfig(Bitmap.Config.RGB_565)
        .cacheOnDisc(true)
        .build();
		initView();
	}

	/**
	 * inSampleSize 8 decodes at one eighth of each side, so a 1600x800 image becomes 200x100,
	 * which is 1/64 of the pixels. RGB_565 then stores each pixel in 2 bytes.
	 */
	public static BitmapFactory.Options getOptions() {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inSampleSize = 8;
		opt.inInputShareable = true;
		return opt;
	}

	// 让TextView显示三行
	private void setThreeLines() {
		// 得到TextView的行数
		int lines = tv_wine_coll_info.getLineCount();
		System.out.println(lines + "--");
		if (lines > 3) {
			image_arrow.setVisibility(View.VISIBLE);
		} else {
			image_arrow.setVisibility(View.GONE);
		}
	}
	
	protected void initView() {
		// Inflating with this as root makes the layout's views children of this view, so the
		// findViewById calls below depend on it running first.
		LayoutInflater.from(mContext).inflate(R.layout.activity_antifake, this);
		
		tv_wine_coll_info = (MyEditText11)findViewById(R.id.tv_wine_coll_info);
		tv_wine_coll_info.setLinenum(3);
		
		layout_1 = (RelativeLayout) findViewById(R.id.layout_1);
		image_arrow = (ImageView) findViewById(R.id.image_arrow);
		image_arrow.setOnClickListener(this);	
		if(!NetWorkUtils.isNetworkAvailable(mContext)) {
			collocationresult = DBCollocationResultUtil.getCollocationResult(mContext, id);
			// With no saved result for the id, nothing is rendered offline and layout_1 keeps its
			// XML visibility.
			if(collocationresult != null) {
				ArrayList<CollocationURLBean> collocationUrlList = DBCollocationURLBeanUtil.getCollocationURLBeanListByWineId(mContext, id);
				collocationresult.setUrlList(collocationUrlList);
				// The message is handled on a later turn of the looper, after the constructor has
				// returned.
				loacalRenderHandler = new LoacalRenderHandler();
				loacalRenderHandler.sendEmptyMessage(0); //通过Handler渲染本地库数据
			}
			
		} else {
			getCollocationInfo collocationInfoTask= new getCollocationInfo(false);
			collocationInfoTask.execute("");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_arrow:
			// isArrowNormal true means collapsed. Each tap flips the arrow background and switches
			// the line limit between 3 and 0.
			if(isArrowNormal){
				image_arrow.setBackgroundResource(R.drawable.wine_manor_no_press);
				tv_wine_coll_info.setLinenum(0);
			} else {
				image_arrow.setBackgroundResource(R.drawable.wine_manor_press);
				tv_wine_coll_info.setLinenum(3);
			}			
			isArrowNormal = !isArrowNormal;
			break;
		}
	}

	private int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: 15dp at density 2.0 gives
		// 30.5, which becomes 30.
		return (int) (dpValue * scale + 0.5f);
	}

	class getCollocationInfo extends IssAsyncTask<String, String, CollocationResult> {

		public getCollocationInfo(boolean cancelable) {
			super(cancelable);
		}

		@Override
		protected CollocationResult doInBackground(String... params) {
			AntifakeBeanRequest antifakebeanrequest = new AntifakeBeanRequest(id);
			String json = antifakebeanrequest.getJson();			
			try {
				collocationresult = IssNetLib.getInstance(mContext).getCollocation(json, id);
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (HttpRequestException e) {
				e.printStackTrace();
			}
			return collocationresult;
		}

		@Override
		protected void onPostExecute(CollocationResult result) {
			super.onPostExecute(result);
			// exception is set by the IssAsyncTask base class. A result code of "0" means success,
			// and any other code toasts the server's message.
			if (exception!=null) {
				Toast.makeText(mContext, mContext.getString(R.string.str_common_exception_faile), Toast.LENGTH_SHORT).show(); 
			} else if(result != null){
				if (!"0".equals(result.getResult())) {
					Toast.makeText(mContext,result.getMessage() , Toast.LENGTH_SHORT).show();
				}
				
				if("0".equals(result.getResult())){
					// 判断酒详细信息是否有数据
					try {
						// The result is saved only when DBWineDetailUtil holds no detail for this
						// id. Each URL row is tagged with the wine id so the offline branch in
						// initView can query it. Any failure while saving is printed, and
						// rendering still goes on.
						WineDetailResult wineDetailResult = DBWineDetailUtil.getWineDetailResult(mContext, id);
						if (wineDetailResult == null) {
							result.setWineId(id);
							DBCollocationResultUtil.addCollocationResult(mContext, result);
							ArrayList<CollocationURLBean> collocationUrlList = result.getUrlList();
							for(int i = 0; i < collocationUrlList.size(); i++) {
								CollocationURLBean collocationURLBean = collocationUrlList.get(i);
								collocationURLBean.setWineId(id);
								DBCollocationURLBeanUtil.addCollocationURLBean(mContext, collocationURLBean);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					ArrayList<CollocationURLBean> urlList = result.getUrlList();
					foodDesc = result.getFoodDesc();
					
					layout_1.setVisibility(View.VISIBLE);
					String indent = "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
					// The eight &nbsp; entities become non-breaking spaces that indent the first
					// line, and + turns the Spanned into a plain String.
					tv_wine_coll_info.setText(Html.fromHtml(indent)+foodDesc);
					// The 50 ms delay lets the TextView lay out the new text. Before layout,
					// getLineCount reports 0 and would always hide the arrow.
					hd.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (tv_wine_coll_info.getLineCount() > 3) {
								image_arrow.setVisibility(View.VISIBLE);
							} else {
								image_arrow.setVisibility(View.GONE);
							}
						}
					}, 50);

					if (urlList != null && urlList.size() > 0) {
						LinearLayout mainLayout = (LinearLayout) findViewById(R.id.linearlayout);
						// One params object serves every image: full width, centred, with 15dp
						// left, top and right margins.
						LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						lp1.gravity = Gravity.CENTER_HORIZONTAL;
						lp1.setMargins(dip2px(mContext, 15), dip2px(mContext, 15),
								dip2px(mContext, 15), 0);
						for (int i = 0; i < urlList.size(); i++) {
							ImageView recommendImage = new ImageView(mContext);

							ImageLoader.getInstance().displayImage(
									urlList.get(i).getRecommend(), recommendImage,
									options);
							recommendImage.setId(110);
							recommendImage.setScaleType(ImageView.ScaleType.FIT_XY);
							mainLayout.setPadding(0, 0, 0, 30);
							mainLayout.addView(recommendImage, lp1);

							LinearLayout.LayoutParams lay = (LinearLayout.LayoutParams) (recommendImage
									.getLayoutParams());
							// addView keeps lp1 as the child's params, so this 250dp height
							// changes the shared object and applies to every image added in the
							// loop.
							lay.height = dip2px(mContext, 250);// 需要的高度

						}

					}
				}						
			} else {
				Toast.makeText(mContext,mContext.getString(R.string.str_common_exception_faile), Toast.LENGTH_SHORT).show(); 
			}
		}
	}
	
	/**
	 * Written by initView when offline and by doInBackground on the task's worker thread.
	 * localDataRenderUI then reads it.
	 */
	CollocationResult collocationresult = null;
	
	class LoacalRenderHandler extends Handler {
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			 switch (msg.what) {
			 case 0:		
				 localDataRenderUI();
				 break;
			 }
		}
	};
	
	/**
	 * Renders the same way as the online path, but saves nothing and leaves the images at
	 * WRAP_CONTENT height. initView only sends the message after checking that collocationresult
	 * is not null.
	 */
	private void localDataRenderUI() {
		ArrayList<CollocationURLBean> urlList = collocationresult.getUrlList();
		foodDesc = collocationresult.getFoodDesc();
		
		layout_1.setVisibility(View.VISIBLE);
		String indent = "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
		tv_wine_coll_info.setText(Html.fromHtml(indent)+foodDesc);
		hd.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (tv_wine_coll_info.getLineCount() > 3) {
					image_arrow.setVisibility(View.VISIBLE);
				} else {
					image_arrow.setVisibility(View.GONE);
				}
			}
		}, 50);

		if (urlList != null && urlList.size() > 0) {
			LinearLayout mainLayout = (LinearLayout) findViewById(R.id.linearlayout);
			LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			lp1.gravity = Gravity.CENTER_HORIZONTAL;
			lp1.setMargins(dip2px(mContext, 15), dip2px(mContext, 15),
					dip2px(mContext, 15), 0);
			for (int i = 0; i < urlList.size(); i++) {
				ImageView recommendImage = new ImageView(mContext);

				ImageLoader.getInstance().displayImage(
						urlList.get(i).getRecommend(), recommendImage,
						options);
				recommendImage.setId(110);
				recommendImage.setScaleType(ImageView.ScaleType.FIT_XY);
				mainLayout.setPadding(0, 0, 0, 30);
				mainLayout.addView(recommendImage, lp1);

			}

		}
	}
}
