/*
 * Shows the detail page for either a brand or a wine estate, chosen by the "pinpai" extra: only
 * the value "BrandActivity" selects the brand page, and anything else, null included, selects the
 * estate page. When the network is available, an async task fetches the detail by the "id" extra
 * and caches the result in local tables, storing it and each of its three child lists stamped with
 * that id. It then renders the result. Offline, the same tables are read back by id and
 * reassembled into a result object. The brand page renders through the handler's message 0 and the
 * shared brandwinedetailsresult field, while the estate page calls setData directly. initView must
 * run before initData and setListener, because both use the views it finds.
 */
package com.telravan.haier.gradewine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.iss.httpclient.core.HttpRequestException;
import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.TitleActivity;
import com.telravan.haier.gradewine.adapter.BrandDetailAdapter;
import com.telravan.haier.gradewine.adapter.BrandDetailsAdapter;
import com.telravan.haier.gradewine.adapter.WineManorAdapter;
import com.telravan.haier.gradewine.adapter.WineManorDetailsAdapter;
import com.telravan.haier.gradewine.bean.BrandWineDetailsBean;
import com.telravan.haier.gradewine.bean.BrandWineDetailsResult;
import com.telravan.haier.gradewine.bean.BrandWineListBean;
import com.telravan.haier.gradewine.bean.BrandWineListItemBean;
import com.telravan.haier.gradewine.bean.WineManoeDetailsResult;
import com.telravan.haier.gradewine.bean.WineManorDetailsBean;
import com.telravan.haier.gradewine.bean.WineManorListBean;
import com.telravan.haier.gradewine.bean.WineManorListItemBean;
import com.telravan.haier.gradewine.bean.request.GetHomeRequest;
import com.telravan.haier.gradewine.db.DBBrandDetailsPageUtil;
import com.telravan.haier.gradewine.db.DBBrandDetailsUtil;
import com.telravan.haier.gradewine.db.DBBrandsDetailsUtil;
import com.telravan.haier.gradewine.db.DBBrandssDetailsUtil;
import com.telravan.haier.gradewine.db.DBWineDetailsPageUtil;
import com.telravan.haier.gradewine.db.DBWineManorDetailsUtil;
import com.telravan.haier.gradewine.db.DBWinesDetailsUtil;
import com.telravan.haier.gradewine.db.DBWinessDetailsUtil;
import com.telravan.haier.gradewine.net.IssAsyncTask;
import com.telravan.haier.gradewine.net.IssNetLib;
import com.telravan.haier.gradewine.net.NetWorkUtils;
import com.telravan.haier.gradewine.tool.BitmapUitls;
import com.telravan.haier.gradewine.tool.SharedPreferencesUtil;
import com.telravan.haier.gradewine.view.CircleFlowIndicator;

import java.util.List;

import org.json.JSONException;

public class WineManorDetailActivity extends TitleActivity implements View.OnClickListener{

	protected int IMAGE_COUNT = 5;

	/**布局*/
	private ImageView haier_title_back;
	private TextView haier_title_title;
	private ViewPager viewPager;
	private WineManorAdapter manorAdapter;
	private BrandDetailAdapter brandDetailAdapter;
	private ImageView imageview_manor_detail;
	private ImageView imageview_background;
	private ListView listview_wine;
	private List<BrandWineDetailsBean> wineManorDetailsBeans;
	private CircleFlowIndicator view_CircleFlowIndicator;
	/**展示酒的信息集合*/
	private List<BrandWineListItemBean> winelist;
	private TextView textview_country;
	private TextView textview_origin;
	private TextView textview_winemanor_detail_info;
	private TextView tv_winemanor_name;
	private SharedPreferencesUtil spUtil;

	/**展示信息*/
	private BrandWineDetailsResult brandwinedetailsresult;
	
	private BrandDetailsAdapter brandpageAdapter;
	WineManorDetailsAdapter pagerAdapter;
	/**来源页面类型*/
	String pinpai;
	boolean Display = true;
	/**
	 * True while the intro text is collapsed, so the next arrow click expands it to 15 lines; each
	 * click flips it.
	 */
	boolean isArrowNormal = true;

	/**跳转:id*/
	private String id;
	private String name;

	WineManoeDetailsResult wineManoeDetailsResult = null;
	
	int totalHeight;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read before anything else because initData branches on it to pick titles, adapters,
		// tables and the request to send.
		pinpai = getIntent().getStringExtra("pinpai");
		setContentView(R.layout.activity_winemanor);
		spUtil = SharedPreferencesUtil.getinstance(this);
	}

	@Override
	protected void initView() {
		// The detail header is inflated without a parent, so its children must be found through
		// this view rather than the activity; it only joins the screen through addHeaderView
		// below.
		final View view = View.inflate(this, R.layout.brand_detail_item, null);
		// This id is the key for the network requests, for the child rows stamped before caching,
		// and for every offline lookup.
		id = getIntent().getStringExtra("id");
		// Used as the title only on the online estate page; the offline estate page shows a fixed
		// title instead.
		name = getIntent().getStringExtra("string");
		haier_title_back = (ImageView) findViewById(R.id.haier_title_back);
		haier_title_title = (TextView) findViewById(R.id.haier_title_title);
		view_CircleFlowIndicator = (CircleFlowIndicator) view.findViewById(R.id.dot_layout);
		viewPager = (ViewPager) view.findViewById(R.id.winemanor_guidePages);
		tv_winemanor_name = (TextView) view.findViewById(R.id.tv_winemanor_name);
		imageview_manor_detail = (ImageView) view.findViewById(R.id.wine_manor_detail_img);
		textview_country = (TextView) view.findViewById(R.id.textview_country);
		textview_origin = (TextView) view.findViewById(R.id.textview_origin);
		textview_winemanor_detail_info = (TextView) view.findViewById(R.id.textview_winemanor_detail_info);

		listview_wine = (ListView) findViewById(R.id.listview_wine);
		imageview_background = (ImageView) findViewById(R.id.imageview_background);
		listview_wine.setDivider(null);
		manorAdapter = new WineManorAdapter(this);
		brandDetailAdapter = new BrandDetailAdapter(this);
		// Passing false makes the header unselectable, but it still occupies list position 0,
		// which is why item clicks subtract one.
		listview_wine.addHeaderView(view, null, false);
		pagerAdapter = new WineManorDetailsAdapter(this);
		brandpageAdapter = new BrandDetailsAdapter(this); 

		viewPager.setFocusable(true);
		viewPager.setFocusableInTouchMode(true);
		viewPager.requestFocus();

	}

	@Override
	protected void initData() {
		imageview_background
			.setImageBitmap(BitmapUitls.getBitmap(this, R.drawable.comm_bg));

		//判断网络是否连接
		if (!NetWorkUtils.isNetworkAvailable(this)) {
			if (pinpai != null&&pinpai.equals("BrandActivity")) {
				tv_winemanor_name.setText("品牌简介");
				haier_title_title.setText("品牌汇详情");
				// In the brand branch the pager gets pagerAdapter and the list gets
				// brandDetailAdapter; the estate branch uses brandpageAdapter and manorAdapter.
				// The handler and setData fill these same pairings.
				viewPager.setAdapter(pagerAdapter);
				listview_wine.setAdapter(brandDetailAdapter);
				// The parent row comes first; the three child lists are loaded only when it exists
				// and are attached with setters before rendering.
				brandwinedetailsresult = DBBrandDetailsUtil.getNewsDetailsResult(getApplicationContext(), id);
				if (brandwinedetailsresult != null) {
					List<BrandWineDetailsBean> bigPicList = DBBrandDetailsPageUtil.getNewsDetailsResult(getApplicationContext(), id);
					brandwinedetailsresult.setBigPicList(bigPicList);
					List<BrandWineListBean> list = DBBrandsDetailsUtil.getNewsDetailsResult(getApplicationContext(), id);
					brandwinedetailsresult.setList(list);
					List<BrandWineListItemBean> listItem = DBBrandssDetailsUtil.getNewsDetailsResult(getApplicationContext(), id);
					brandwinedetailsresult.setListItem(listItem);
					// Rendering goes through the same handler message the online task sends, so
					// both paths read the brandwinedetailsresult field.
					handler.sendEmptyMessage(0);
				}
			} else {
				haier_title_title.setText("名庄酒详情");
				viewPager.setAdapter(brandpageAdapter);
				listview_wine.setAdapter(manorAdapter);
				wineManoeDetailsResult = DBWineManorDetailsUtil.getWineManoeDetailsResult(getApplicationContext(), id);
				if (wineManoeDetailsResult != null) {
					List<WineManorDetailsBean> wineManorDetailsBeanList = DBWineDetailsPageUtil.getWineManorDetailsBean(getApplicationContext(), id);
					wineManoeDetailsResult.setBigPicList(wineManorDetailsBeanList);
					List<WineManorListBean> WineManorListBeanList = DBWinesDetailsUtil.getNewsDetailsResult(getApplicationContext(), id);
					wineManoeDetailsResult.setList(WineManorListBeanList);
					List<WineManorListItemBean> wineManorListItemBeanList = DBWinessDetailsUtil.getNewsDetailsResult(getApplicationContext(), id);
					wineManoeDetailsResult.setListItem(wineManorListItemBeanList);
					setData(wineManoeDetailsResult);
				}
			}
		} else {
			if (pinpai != null&&pinpai.equals("BrandActivity")) {
				tv_winemanor_name.setText("品牌简介");
				haier_title_title.setText("品牌汇详情");
				viewPager.setAdapter(pagerAdapter);
				listview_wine.setAdapter(brandDetailAdapter);
				getBrandDetail baseInfoTask = new getBrandDetail(this);
				// The string argument is ignored; doInBackground builds its request itself and
				// reads the id field.
				baseInfoTask.execute("");
			} else {
				haier_title_title.setText(name);
				viewPager.setAdapter(brandpageAdapter);
				listview_wine.setAdapter(manorAdapter);
				getWineManorDetails baseInfoTask = new getWineManorDetails(this);
				baseInfoTask.execute("");
			}
		}
	}


	@Override
	protected void setListener() {
		imageview_manor_detail.setOnClickListener(this);
		haier_title_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				view_CircleFlowIndicator.setPosition(position);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

		listview_wine.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {

				// Each tap on a wine first clears the "isfrist" preference before opening the wine
				// detail.
				spUtil.clearItem("isfrist");				
                String wineId;
				// position - 1 skips the list header view
				if (manorAdapter != null && manorAdapter.getCount() > 0) {
					wineId = manorAdapter.getItem(position - 1).getIds();
				}else{
					wineId = brandDetailAdapter.getItem(position - 1).getIds();
				}
			
				Intent intent = new Intent(WineManorDetailActivity.this, WineDetailListActivity.class);
				// "mywine" is set to "1" unless it already holds "2", so a stored "2" survives
				// this navigation.
				if(!spUtil.getString("mywine").equals("2")){
					spUtil.setString("mywine", "1");
				}
				intent.putExtra("wine_id", wineId);
				startActivity(intent);
			}
		});
	}

	/**展示名庄详情信息**/
	private void setData(WineManoeDetailsResult wineManoeDetailsResult) {
		// Fills the header from an estate result; called by the online task's onPostExecute and by
		// the offline path.
		textview_country.setText(wineManoeDetailsResult.getCountry());
		textview_origin.setText(wineManoeDetailsResult.getAddress());

		// Null or empty intro text leaves the text view and arrow as they were; otherwise two
		// full-width spaces indent the first line.
		if (wineManoeDetailsResult.getInfo()!=null&&!wineManoeDetailsResult.getInfo().equals("")) {
			textview_winemanor_detail_info.setText("　　" + wineManoeDetailsResult.getInfo());
			// The expand arrow is shown only when the text takes more than three lines.
			if(textview_winemanor_detail_info.getLineCount()>3){
				imageview_manor_detail.setVisibility(View.VISIBLE);
			}else{
				imageview_manor_detail.setVisibility(View.GONE);
			}
		} 
		// Pictures are passed only when the list is non-empty; the indicator gets one dot per
		// adapter page, keeping dots and pages in step with onPageSelected.
		if (wineManoeDetailsResult.getBigPicList()!=null&&wineManoeDetailsResult.getBigPicList().size()>0) {
			brandpageAdapter.setData(wineManoeDetailsResult.getBigPicList());
			view_CircleFlowIndicator.setGallery(brandpageAdapter.getCount());
		} 
		// Wine rows are always replaced, even when the list is null or empty.
		manorAdapter.setData(wineManoeDetailsResult.getListItem());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wine_manor_detail_img:
			// Expands to at most 15 lines with the released arrow, or collapses back to 3 with the
			// pressed arrow.
			if (isArrowNormal) { 
				imageview_manor_detail.setBackgroundResource(R.drawable.wine_manor_no_press);
				textview_winemanor_detail_info.setMaxLines(15);
			} else {
				imageview_manor_detail.setBackgroundResource(R.drawable.wine_manor_press);
				textview_winemanor_detail_info.setMaxLines(3);
			}
			isArrowNormal = !isArrowNormal;
			break;
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops references to the pager adapter and list once the activity is destroyed.
		pagerAdapter = null;
		listview_wine = null;
		System.gc();
	}

	/**
	 * Created with no explicit Looper while the activity is constructed, so messages are handled
	 * on the thread that built the activity. Only what 0 is acted on, and it assumes
	 * brandwinedetailsresult has already been set.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				wineManorDetailsBeans = brandwinedetailsresult.getBigPicList();
				textview_country.setText(brandwinedetailsresult.getCountry());
				textview_origin.setText(brandwinedetailsresult.getAddress());

				if (brandwinedetailsresult.getInfo()!=null && !brandwinedetailsresult.getInfo().equals("")) {
					textview_winemanor_detail_info.setText("　　" + brandwinedetailsresult.getInfo());
					if(textview_winemanor_detail_info.getLineCount()>3){
						imageview_manor_detail.setVisibility(View.VISIBLE);
					}else{
						imageview_manor_detail.setVisibility(View.GONE);
					}
				}

				if (wineManorDetailsBeans != null && wineManorDetailsBeans.size() > 0) {
					pagerAdapter.setData(wineManorDetailsBeans);
					// The adapter is set again after its data changes so the pager rebuilds its
					// pages; the indicator is sized from the same count.
					viewPager.setAdapter(pagerAdapter);
					view_CircleFlowIndicator.setGallery(pagerAdapter.getCount());

					// The same focus request as initView, repeated after the pager is rebuilt.
					viewPager.setFocusable(true);
					viewPager.setFocusableInTouchMode(true);
					viewPager.requestFocus();
				}
				// Brand wine rows are replaced every time, as in setData for estates.
				winelist = brandwinedetailsresult.getListItem();
				brandDetailAdapter.setData(winelist);
				break;
			default:
				break;
			}
		}
	};

	/**请求：品牌详情信息*/
	class getBrandDetail extends IssAsyncTask<String, String, BrandWineDetailsResult> {
		public getBrandDetail(Activity activity) {
			super(activity, true, true);
		}

		@Override
		protected BrandWineDetailsResult doInBackground(String... arg0) {
			// The request body is built from a default GetHomeRequest; the id travels as a
			// separate argument.
			GetHomeRequest detailRequest = new GetHomeRequest();
			String json = detailRequest.getJson();
			try {
				// Writes the shared field directly. On a JSON or HTTP exception the field keeps
				// its previous value and that value is returned.
				brandwinedetailsresult = IssNetLib.getInstance(getApplicationContext()).getBrandDetails(json, id);
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (HttpRequestException e) {
				e.printStackTrace();
			}
			return brandwinedetailsresult;
		}

		@Override
		protected void onPostExecute(BrandWineDetailsResult result) {
			super.onPostExecute(result);
			try {
				// exception comes from IssAsyncTask; when it is set, or when the result is null,
				// only a toast is shown and nothing is cached.
				if (null != exception) {
					Toast.makeText(WineManorDetailActivity.this,
							getString(R.string.str_common_exception_faile),
							Toast.LENGTH_SHORT).show();
				} else {
					if (result != null) {
						// The parent row and every child row are stamped with the page id before
						// insertion, because the offline path looks up all four tables by that id.
						result.setBrand_id(id);
						DBBrandDetailsUtil
							.addBrandWineDetailsResult(
									getApplicationContext(),
									result);
						List<BrandWineDetailsBean> bigPicList = result.getBigPicList();
						for (int i = 0; i < bigPicList.size(); i++) {
							bigPicList.get(i).setPage_id(id);
							DBBrandDetailsPageUtil.addNewsDetailsUtil(getApplicationContext(), bigPicList.get(i));
						}
						List<BrandWineListBean> list = result.getList();
						for (int i = 0; i < list.size(); i++) {
							list.get(i).setBrand_classid(id);
							DBBrandsDetailsUtil.addNewsDetailsUtil(getApplicationContext(), list.get(i));
						}
						List<BrandWineListItemBean> listItem = result.getListItem();
						for (int i = 0; i < listItem.size(); i++) {
							listItem.get(i).setBrand_itemid(id);
							DBBrandssDetailsUtil.addNewsDetailsUtil(getApplicationContext(), listItem.get(i));
						}
						// Rendering is handed to the handler, which reads the field assigned in
						// doInBackground rather than this parameter.
						handler.sendEmptyMessage(0);
					} else {
						Toast.makeText(WineManorDetailActivity.this,
								getString(R.string.str_common_exception_faile),
								Toast.LENGTH_SHORT).show();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	/**请求：名庄详情信息*/
	class getWineManorDetails extends IssAsyncTask<String, String, WineManoeDetailsResult> {
		/**
		 * This task field shadows the activity field of the same name, so online estate loads
		 * never assign the activity's copy.
		 */
		WineManoeDetailsResult wineManoeDetailsResult = null;
		public getWineManorDetails(Activity activity) {
			super(activity, true, true);
		}

		@Override
		protected WineManoeDetailsResult doInBackground(String... arg0) {
			GetHomeRequest detailRequest = new GetHomeRequest();
			String json = detailRequest.getJson();
			try {
				// On a JSON or HTTP exception this stays null, which leads to the failure toast in
				// onPostExecute.
				wineManoeDetailsResult = IssNetLib.getInstance(getApplicationContext()).getWineManorDetails(json, id);
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (HttpRequestException e) {
				e.printStackTrace();
			}
			return wineManoeDetailsResult;
		}

		@Override
		protected void onPostExecute(WineManoeDetailsResult result) {
			super.onPostExecute(result);
			try {
				if (null != exception) {
					Toast.makeText(WineManorDetailActivity.this,
							getString(R.string.str_common_exception_faile),
							Toast.LENGTH_SHORT).show();
				} else {
					if (result != null) {
						// The id is stamped on the result and on each child before storing,
						// matching the keys used by the offline estate branch.
						result.setWinemanor_id(id);
						DBWineManorDetailsUtil
							.addWineManoeDetailsResult(getApplicationContext(), result);
						List<WineManorDetailsBean> bigPicList = result.getBigPicList();
						for (int i = 0; i < bigPicList.size(); i++) {
							bigPicList.get(i).setPage_id(id);
							DBWineDetailsPageUtil
								.addNewsDetailsUtil(getApplicationContext(), bigPicList.get(i));
						}
						List<WineManorListBean> list = result.getList();
						for (int i = 0; i < list.size(); i++) {
							list.get(i).setBrand_classid(id);
							DBWinesDetailsUtil.addNewsDetailsUtil(getApplicationContext(), list.get(i));
						}
						List<WineManorListItemBean> listItem = result.getListItem();
						for (int i = 0; i < listItem.size(); i++) {
							listItem.get(i).setBrand_itemid(id);
							DBWinessDetailsUtil.addNewsDetailsUtil(getApplicationContext(), listItem.get(i));
						}
						// onPostExecute already runs on the main thread, so the estate page
						// renders directly without the handler.
						setData(result);
					} else {
						Toast.makeText(WineManorDetailActivity.this,
								getString(R.string.str_common_exception_faile),
								Toast.LENGTH_SHORT).show();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
