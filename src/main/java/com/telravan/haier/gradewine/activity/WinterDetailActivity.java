/*
 * Shows the detail screen for the entry whose id arrives as the "winterId" extra. GetWineListTask
 * fetches it through IssNetLib off the main thread, stores it in winterBean and, on success, sends
 * message 0 to MyHandler. MyHandler fills the logo, address, phone, name and delivery text. It
 * then flattens each wine type group into listTag and list, which are the same lists the adapter
 * was built over, and refreshes the adapter. Tapping the phone image calls the displayed number,
 * and tapping a row that is not a group header opens WineDetailListActivity with that wine's id.
 */
package com.telravan.haier.gradewine.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.iss.httpclient.core.HttpRequestException;
import com.iss.imageloader.core.DisplayImageOptions;
import com.iss.imageloader.core.ImageLoader;
import com.iss.imageloader.core.assist.ImageScaleType;
import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.TitleActivity;
import com.telravan.haier.gradewine.adapter.WinterDetailGroupListViewAdapter;
import com.telravan.haier.gradewine.bean.WineBean;
import com.telravan.haier.gradewine.bean.WineTypeBean;
import com.telravan.haier.gradewine.bean.WinterBean;
import com.telravan.haier.gradewine.bean.request.GetVintageRequest;
import com.telravan.haier.gradewine.net.IssAsyncTask;
import com.telravan.haier.gradewine.net.IssNetLib;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 酒庄详情页
 */
public class WinterDetailActivity extends TitleActivity implements
		View.OnClickListener {

	// 布局
	private TextView tv_telphone_call;// 电话
	/**
	 * Tapping this image starts the call; tapping the number text does nothing.
	 */
	private ImageView iv_telphone_image;
	private ListView lv_winelistview;// listview
	private ImageView iv_back; // 返回
	private TextView tv_address;// 酒庄地址
	private TextView tv_winter_name;// 酒庄名称
	private TextView tv_desservice;// 配送服务
	private ImageView iv_winter_image;// 酒庄logo

	// 数据
	private WinterDetailGroupListViewAdapter winterDetailGroupListViewAdapter;// adapter
	/**
	 * Flattened rows from every wine type group, in group order; the adapter holds this same
	 * object, and click positions index into it.
	 */
	private ArrayList<WineBean> list = new ArrayList<WineBean>();
	/**
	 * Class names of the wine type groups; a row whose wine name appears here counts as a group
	 * header and is not opened.
	 */
	private List<String> listTag = new ArrayList<String>();
	private MyHandler myHandler;
	/**
	 * Written by the background task and read by MyHandler on the main thread; if the request
	 * throws, it keeps its previous value.
	 */
	private WinterBean winterBean;// 实体类
	/**
	 * Read once from the "winterId" extra; it is null if the starting intent lacks it, and is
	 * passed as is to the detail request.
	 */
	private String winterId;// 酒庄ID
	// 缓存imageLoader
	private DisplayImageOptions options;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		winterId = getIntent().getStringExtra("winterId");
		// Created on the main thread, so this Handler binds to the main looper and handleMessage
		// runs where views may be touched.
		myHandler = new MyHandler();
		setContentView(R.layout.activity_winterdetail);
		// Used for the logo: an empty URL or a failed load shows the 110x110 holder, and images
		// are cached in memory and on disk.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.holder_110x110)
				.showImageOnFail(R.drawable.holder_110x110).cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY)
				.build();
	}

	@Override
	protected void initView() {

		iv_back = (ImageView) this.findViewById(R.id.iv_back);
		lv_winelistview = (ListView) this.findViewById(R.id.lv_winelistview);
		tv_telphone_call = (TextView) this.findViewById(R.id.tv_telphone_call);
		iv_telphone_image = (ImageView) this
				.findViewById(R.id.iv_telphone_image);
		lv_winelistview.setDivider(null);// 去掉分割线
		lv_winelistview.setSelector(R.drawable.item_transparent);// 点击时是否有背景图片设置成透明
		tv_address = (TextView) this.findViewById(R.id.tv_address);
		tv_winter_name = (TextView) this.findViewById(R.id.tv_winter_name);
		tv_desservice = (TextView) this.findViewById(R.id.tv_desservice);
		iv_winter_image = (ImageView) this.findViewById(R.id.iv_winter_image);

	}

	@Override
	protected void initData() {
		// The request starts before the adapter exists; the adapter is built over the still-empty
		// list and listTag, which MyHandler fills later.
		GetWineListTask getWineListTask = new GetWineListTask(this);
		getWineListTask.execute();

		winterDetailGroupListViewAdapter = new WinterDetailGroupListViewAdapter(
				WinterDetailActivity.this, list, listTag);
		lv_winelistview.setAdapter(winterDetailGroupListViewAdapter);
	}

	@Override
	protected void setListener() {
		iv_back.setOnClickListener(this);
		iv_telphone_image.setOnClickListener(this);
		/** listview的点击事件侦听器 */
		lv_winelistview.setOnItemClickListener(new WineOnItemClickListener());

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		/** 返回事件处理 */
		case R.id.iv_back:
			WinterDetailActivity.this.finish();
			break;
		/** 电话事件处理 */
		case R.id.iv_telphone_image:
			// The number is the text MyHandler set from the detail; before the detail loads, it is
			// the view's initial text.
			String phoneNum = tv_telphone_call.getText().toString().trim();// 获取电话
			// ACTION_CALL places the call directly instead of opening the dialer, which on Android
			// needs the CALL_PHONE permission.
			Intent telphoneIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum));
		    startActivity(telphoneIntent);
			
			break;

		default:
			break;
		}

	}

	/**
	 * Fetches the detail off the main thread and reports the outcome either to the user or to
	 * MyHandler.
	 */
	class GetWineListTask extends IssAsyncTask<String, String, WinterBean> {

		/**
		 * 线程重新实现父类的方法
		 * 
		 * @param activity
		 */
		public GetWineListTask(Activity activity) {
			// Both constructors pass true for both flags, whatever arguments the second one
			// receives.
			super(activity, true, true);

		}

		public GetWineListTask(Activity activity, boolean showTip,
				boolean cancelable) {
			super(activity, true, true);

		}

		@Override
		protected WinterBean doInBackground(String... arg0) {
			GetVintageRequest getVintageRequest = new GetVintageRequest();
			getVintageRequest.getJson();
			try {
				// Assigns the field directly so MyHandler can read it; on an exception the field
				// keeps its old value and the message text goes into exception.
				winterBean = IssNetLib.getInstance(getApplicationContext())
						.getWinterDetail(winterId);
			} catch (JSONException e) {
				e.printStackTrace();
				exception = e.toString();
			} catch (HttpRequestException e) {
				e.printStackTrace();
				exception = e.toString();
			}
			// Returns the field, which is null when the first request fails.
			return winterBean;
		}

		@Override
		protected void onPostExecute(WinterBean result) {
			super.onPostExecute(result);
			try {
				// An exception takes precedence, so the failure toast shows even if result is
				// non-null from an earlier load.
				if (exception != null) {
					Toast.makeText(WinterDetailActivity.this,
							getString(R.string.str_common_exception_faile),
							Toast.LENGTH_SHORT).show();
				} else {
					if (result != null) {
						// MyHandler reads winterBean, not result, when it handles message 0.
						myHandler.sendEmptyMessage(0);
					} else {
						Toast.makeText(WinterDetailActivity.this, "返回数据为空!",
								Toast.LENGTH_SHORT).show();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * 用来设置界面的信息
	 * 
	 */
	class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// 更新酒庄LOGO
				ImageLoader.getInstance().displayImage(
						winterBean.getLogoUrl(), iv_winter_image, options);

				tv_address.setText(winterBean.getAddress());
				tv_telphone_call.setText(winterBean.getPhone());
				tv_winter_name.setText(winterBean.getName());

				// Only the exact string "Y" counts as offering delivery; null, lowercase or any
				// other value shows the no-delivery text.
				if ("Y".equals(winterBean.getDisservices())) {
					// 有配送服务"Y"
					tv_desservice.setText("提供配送服务");
				} else {
					// 无配送服务
					tv_desservice.setText("不提供配送服务");
				}
				List<WineTypeBean> typeBeanList = winterBean.getWineTyeList();

				// Each group adds one tag and all its wines; for example, group A with 3 wines and
				// group B with 2 give listTag [A, B] and 5 rows in list.
				if (typeBeanList != null && typeBeanList.size() > 0) {
					for (int i = 0; i < typeBeanList.size(); i++) {
						WineTypeBean wineTypeBean = typeBeanList.get(i);
						listTag.add(wineTypeBean.getClassName());
						// getList() is added without a null check, so every group must carry a
						// list.
						list.addAll(wineTypeBean.getList());
					}
				}
				// These are the same list objects the adapter already holds; the notify call makes
				// the ListView redraw with the new rows.
				winterDetailGroupListViewAdapter.setTagList(listTag);
				winterDetailGroupListViewAdapter.setWineList(list);
				winterDetailGroupListViewAdapter.notifyDataSetChanged();

				break;

			default:
				break;
			}
		};
	}

	/***
	 * 内部类对listview设置监听
	 * 
	 */
	private class WineOnItemClickListener implements AdapterView.OnItemClickListener {

		/**
		 * One Intent is kept and reused for every click; each putExtra replaces the previous
		 * wine_id.
		 */
		Intent intentWineDetailActiviy = new Intent(WinterDetailActivity.this,
				WineDetailListActivity.class);

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			// Relies on adapter positions matching list indices one to one.
			WineBean tempWineBean = list.get(position);
			
			// Rows whose wine name equals a group class name act as headers, and tapping them does
			// nothing.
			if (!listTag.contains(tempWineBean.getWineName())) {
				intentWineDetailActiviy.putExtra("wine_id",
						tempWineBean.getId());
				startActivity(intentWineDetailActiviy);
				// The tapped row's background switches to the selector drawable after the detail
				// screen is started.
				view.setBackgroundResource(R.drawable.item_listview_selector);
			} 
		}

	}

}
