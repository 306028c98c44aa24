/*
 * Shows the detail screen for one wine, taken from the Serializable "wineInfo" extra in onCreate.
 * initView looks up the views and image options, setListener wires the taps, and initData needs
 * both done first, since it fills the grape-variety list and then posts a message to detailHander.
 * The handler fills the text rows on the main thread. Row taps open WebViewKaChaActivity with a
 * URL from the wine data, the score row opens MechanismOfScoreActivity, and the header image opens
 * a full-screen preview popup.
 */
package com.telravan.haier.gradewine.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.iss.imageloader.core.DisplayImageOptions;
import com.iss.imageloader.core.ImageLoader;
import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.TitleActivity;
import com.telravan.haier.gradewine.adapter.GrapeVarietyAdapter;
import com.telravan.haier.gradewine.bean.WineListItem;
import com.telravan.haier.gradewine.bean.WineinformationInfoGradeResult;
import com.telravan.haier.gradewine.bean.WineinformationInfoGrapevarietyResult;
import com.telravan.haier.gradewine.bean.WineinformationResult;
import com.telravan.haier.gradewine.tool.BitmapUitls;
import com.telravan.haier.gradewine.view.RecycleImageView;

import java.util.ArrayList;
import java.util.List;

public class WineKaChaDetailActivity extends TitleActivity implements
		View.OnClickListener {
	private ImageView ivToolbarBack;
	private RecycleImageView iv_image;
	private LinearLayout llToolbarBuy;
	private LinearLayout llToolbarCollect;
	private LinearLayout llToolbarRemove;
	private PopupWindow popupWindow;
	/**
	 * Built once in initView and used by both the header image and the popup preview, so the two
	 * share placeholders and cache settings.
	 */
	private DisplayImageOptions options;
	/**
	 * 属性相关控件
	 */
	private TextView tv_temperature;

	private TextView tv_name_cn, tv_name_en, tv_country, tv_year,
			tv_name_country, tv_name_region, tv_name_sub_region, tv_name_level,
			tv_name_type, tv_name_sub_type, tv_chateau_intro, tv_name_chateau,
			tv_name_occasion, tv_name_recipe, tv_name_wine_grade, tv_times,
			tv_name_mark, tv_Introduction_level, tv_name_report,
			tv_name_more_report , chateau;
	private ImageView country_Relative_line, area_Relative_line,
			producing_area_Relative_line, deputy_areas_Relative_line,
			introduction_Relative_line;
	private RelativeLayout dry_type;
	private RelativeLayout score;// 机制
	private ImageView iv_head_signs , iv_end_arrow;

	// 跳转链接
	private RelativeLayout country_Relative, area_Relative,
			producing_area_Relative, deputy_areas_Relative,
			introduction_Relative, chateau_introduction ,  relative_occasion  , relative_signs ;
	// 葡萄品种列表展开/收起
	private ImageView iv_bottom,iv_top;

	/**
	 * 品类相关数据
	 */
	private WineinformationResult wineinformationResult = null;
	/**
	 * Filled only by detailHander when the status is "0"; until then it is null and
	 * popTitleWinePic shows the popup with no image loaded.
	 */
	private String pic_url;
	
	private ListView lvGrapeVariety ;
	private ScrollView  scAll ;
	private GrapeVarietyAdapter grapeVarietyAdapter;
	/**
	 * grapeVarietyListAll keeps every variety, while grapeVarietyList is the list handed to the
	 * adapter. grapeVarietyList is refilled in place with either the first two entries or all of
	 * them, and each refill is followed by notifyDataSetChanged.
	 */
	private List<WineinformationInfoGrapevarietyResult> grapeVarietyListAll ,  grapeVarietyList;
	private WineListItem list;
	/**
	 * 弹出控价
	 */
	private View popupWindowView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read before setContentView. initData and every click handler dereference this field
		// without a null check, so the extra must be present.
		wineinformationResult = (WineinformationResult)getIntent().getSerializableExtra(
				"wineInfo");
		setContentView(R.layout.activity_wine_kacha_detail);
	}

	@Override
	protected void initView() {
		ivToolbarBack = (ImageView) findViewById(R.id.iv_toolbar_back);
		// Uses the same 720x404 placeholder while loading, for an empty URI and on failure, and
		// caches in memory and on disc. RGB_565 stores two bytes per pixel instead of four, at the
		// cost of alpha.
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.holder_720x404)
				.showImageForEmptyUri(R.drawable.holder_720x404)
				.showImageOnFail(R.drawable.holder_720x404).cacheInMemory(true)
				.decodingOptions(BitmapUitls.getOptions())
				.bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisc(true).build();
		lvGrapeVariety = (ListView)findViewById(R.id.lv_grape_variety);
		iv_image = (RecycleImageView) findViewById(R.id.iv_image);
		tv_temperature = (TextView) findViewById(R.id.tv_temperature);

		tv_name_cn = (TextView) findViewById(R.id.tv_name_ch);
		tv_name_en = (TextView) findViewById(R.id.tv_name_en);
		tv_country = (TextView) findViewById(R.id.tv_country);
		tv_year = (TextView) findViewById(R.id.tv_year);
	    iv_head_signs = (ImageView) findViewById(R.id.iv_head_signs);

		tv_name_country = (TextView) findViewById(R.id.tv_name_country);
		iv_end_arrow = (ImageView)findViewById(R.id.iv_end_arrow);
		tv_name_region = (TextView) findViewById(R.id.tv_name_region);
		tv_name_sub_region = (TextView) findViewById(R.id.tv_name_sub_region);
		tv_name_level = (TextView) findViewById(R.id.tv_name_level);
		tv_name_type = (TextView) findViewById(R.id.tv_name_type);
		tv_name_sub_type = (TextView) findViewById(R.id.tv_name_sub_type);
		tv_chateau_intro = (TextView) findViewById(R.id.tv_chateau_intro);
		tv_name_chateau = (TextView) findViewById(R.id.tv_name_chateau);
		tv_name_occasion = (TextView) findViewById(R.id.tv_name_occasion);
		tv_name_recipe = (TextView) findViewById(R.id.tv_name_recipe);
		tv_name_wine_grade = (TextView) findViewById(R.id.tv_name_wine_grade);
		tv_times = (TextView) findViewById(R.id.tv_times);
		tv_name_mark = (TextView) findViewById(R.id.tv_name_mark);
		tv_Introduction_level = (TextView) findViewById(R.id.tv_Introduction_level);
		dry_type = (RelativeLayout) findViewById(R.id.Dry_type);
		iv_bottom = (ImageView) findViewById(R.id.iv_bottom);
		iv_top = (ImageView) findViewById(R.id.iv_top);

		score = (RelativeLayout) findViewById(R.id.Score);
		chateau = (TextView) findViewById(R.id.Chateau);

		country_Relative = (RelativeLayout) findViewById(R.id.country_Relative);
		introduction_Relative = (RelativeLayout) findViewById(R.id.Introduction_Relative);
		deputy_areas_Relative = (RelativeLayout) findViewById(R.id.Deputy_areas_Relative);
		producing_area_Relative = (RelativeLayout) findViewById(R.id.Producing_area_Relative);
		area_Relative = (RelativeLayout) findViewById(R.id.Area_Relative);
		chateau_introduction = (RelativeLayout) findViewById(R.id.Chateau_introduction);
		relative_occasion = (RelativeLayout) findViewById(R.id.relative_occasion);
		relative_signs = (RelativeLayout)findViewById(R.id.relative_signs);
		scAll  = (ScrollView)findViewById(R.id.sv_all);
		country_Relative_line = (ImageView) findViewById(R.id.country_Relative_line);
		area_Relative_line = (ImageView) findViewById(R.id.Area_Relative_line);
		producing_area_Relative_line = (ImageView) findViewById(R.id.Producing_area_Relative_line);
		deputy_areas_Relative_line = (ImageView) findViewById(R.id.Deputy_areas_Relative_line);
		introduction_Relative_line = (ImageView) findViewById(R.id.Introduction_Relative_line);
	}

	@Override
	protected void setListener() {
		ivToolbarBack.setOnClickListener(this);

		country_Relative.setOnClickListener(this);
		introduction_Relative.setOnClickListener(this);
		deputy_areas_Relative.setOnClickListener(this);
		producing_area_Relative.setOnClickListener(this);
		area_Relative.setOnClickListener(this);
		chateau_introduction.setOnClickListener(this);
		score.setOnClickListener(this);
		iv_bottom.setOnClickListener(this);
		iv_top.setOnClickListener(this);
		iv_image.setOnClickListener(this);
		dry_type.setOnClickListener(this);
		// The visible list is always a prefix of the full list, so a row position is also an index
		// into wineinformationResult.getList().
		lvGrapeVariety.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				List<WineinformationInfoGrapevarietyResult> grapeVarieties = wineinformationResult.getList() ;
				if(grapeVarieties !=null && grapeVarieties.size()>0){
					Intent intent = new Intent(WineKaChaDetailActivity.this,
							WebViewKaChaActivity.class);
					String web_url_ch =  grapeVarieties.get(position).getWeb_url_ch() ;
					intent.putExtra("url", web_url_ch);
					startActivity(intent);
				}
				
			}
		});

	}

	@Override
	protected void initData() {
		grapeVarietyListAll = new ArrayList<WineinformationInfoGrapevarietyResult>() ;
		grapeVarietyList = new ArrayList<WineinformationInfoGrapevarietyResult>() ;
		grapeVarietyAdapter = new GrapeVarietyAdapter( grapeVarietyList  ,  this) ;
		lvGrapeVariety.setAdapter(grapeVarietyAdapter);
		// Expects getList() to be non-null; addAll throws on a null collection.
		grapeVarietyListAll.addAll(wineinformationResult.getList()) ;
		grapeVarietyList.clear();
		// With more than two varieties, only rows 0 and 1 are shown and the expand arrow appears.
		// For example, five varieties show two rows until iv_bottom is tapped. With two or fewer,
		// all rows are shown and the collapse arrow is hidden.
		if (wineinformationResult.getList().size() > 2) {
			for (int i = 0; i <2; i++) {
				grapeVarietyList.add(grapeVarietyListAll.get(i));
			}
			iv_bottom.setVisibility(View.VISIBLE);
		} else {
			grapeVarietyList.addAll(grapeVarietyListAll);
			iv_top.setVisibility(View.GONE);
		}
		grapeVarietyAdapter.notifyDataSetChanged();
		// Keeps the outer ScrollView at the top after the list contents change.
		scAll.scrollTo(0, 0);
		// Run after the list is refilled, so the measured height counts the rows now in the
		// adapter.
		setListViewHeightBasedOnChildren(lvGrapeVariety);
		WineinformationInfoGradeResult wineinformationInfoGradeResult = wineinformationResult.getWineinformationInfoGradeResult() ;
		// The score row is hidden when there are no grade entries, so its click handler only runs
		// when grades exist.
		if(wineinformationInfoGradeResult.getList() == null || wineinformationInfoGradeResult.getList().size() == 0){
			score.setVisibility(View.GONE);
		}
		// Posts to the handler's queue, so the text fields are filled after initData returns
		// rather than during it.
		detailHander.sendEmptyMessage(0);
	}

	private void clearToolBarState() {
		Color.parseColor("#8E4C68");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_toolbar_back:
			finish();
			break;
		// Passes the grade result and the wine's naming fields as extras, so the score screen does
		// not need the whole wine object.
		case R.id.Score: {
			 WineinformationInfoGradeResult listgrade = wineinformationResult.getWineinformationInfoGradeResult() ;
			 String  name = wineinformationResult.getName() ;
			 String name_en = wineinformationResult.getName_en() ;
			 String country_ch = wineinformationResult.getCountry_ch() ;
			 String region_ch = wineinformationResult.getRegion_ch() ;
			 String wyear = wineinformationResult.getWyear() ;
			 String pic_url2 = wineinformationResult.getPic_url() ;
			Intent intent = new Intent(
					WineKaChaDetailActivity.this,
					MechanismOfScoreActivity.class);
			intent.putExtra("list", listgrade);
			intent.putExtra("name", name);
			intent.putExtra("name_en", name_en);
			intent.putExtra("country_ch", country_ch);
			intent.putExtra("region_ch", region_ch);
			intent.putExtra("wyear", wyear);
			intent.putExtra("pic_url2", pic_url2);
			startActivity(intent);
			break;
		}
		case R.id.iv_image:
			popTitleWinePic();
			break;
		// Each web-link row does nothing when its URL is null or empty; otherwise it opens the URL
		// in WebViewKaChaActivity under the "url" key.
		case R.id.country_Relative:
			String countryUrl = wineinformationResult.getCountry_url() ;
			if (countryUrl != null && countryUrl.length()>0) {
				Intent intent = new Intent(WineKaChaDetailActivity.this,
						WebViewKaChaActivity.class);
				intent.putExtra("url", countryUrl);
				startActivity(intent);
			}
			break;
		case R.id.Area_Relative:
			String regionUrl = wineinformationResult.getRegion_url() ;
			if (regionUrl != null && regionUrl.length()>0) {
				Intent intent = new Intent(WineKaChaDetailActivity.this,
						WebViewKaChaActivity.class);
				intent.putExtra("url", regionUrl);
				startActivity(intent);
			}
			break;
		case R.id.Producing_area_Relative:
			String subRegionUrl = wineinformationResult.getSub_region_url() ;
			if (subRegionUrl != null && subRegionUrl.length()>0) {
				Intent intent = new Intent(WineKaChaDetailActivity.this,
						WebViewKaChaActivity.class);
				intent.putExtra("url", subRegionUrl);
				startActivity(intent);
			}
			break;
		case R.id.Deputy_areas_Relative:
			String wineryUrl = wineinformationResult.getWinery_url() ;
			if (wineryUrl != null && wineryUrl.length()>0) {
				Intent intent = new Intent(WineKaChaDetailActivity.this,
						WebViewKaChaActivity.class);
				intent.putExtra("url", wineryUrl);
				startActivity(intent);
			}
			break;
		case R.id.Introduction_Relative:
			String levelUrl = wineinformationResult.getLevel_url() ;
			if (levelUrl != null && levelUrl.length()>0) {
				Intent intent = new Intent(WineKaChaDetailActivity.this,
						WebViewKaChaActivity.class);
				intent.putExtra("url", levelUrl);
				startActivity(intent);
			}
			break;
		case R.id.Dry_type:
			String sugarUrl = wineinformationResult.getSugar_url() ;
			if (sugarUrl != null && sugarUrl.length()>0) {
				Intent intent = new Intent(WineKaChaDetailActivity.this,
						WebViewKaChaActivity.class);
				intent.putExtra("url", sugarUrl);
				startActivity(intent);
			}
			break;
		// Expands the list to every variety and swaps which arrow is visible, then remeasures the
		// ListView so the ScrollView shows all rows.
		case R.id.iv_bottom:
			iv_bottom.setVisibility(View.GONE);
			iv_top.setVisibility(View.VISIBLE);
			grapeVarietyList.clear();
			grapeVarietyList.addAll(grapeVarietyListAll) ;
			grapeVarietyAdapter.notifyDataSetChanged();
			setListViewHeightBasedOnChildren(lvGrapeVariety);
			break;
		// Truncates back to the first two varieties. Indexes 0 and 1 must exist; this holds
		// because iv_top is only left visible by initData when there are more than two.
		case R.id.iv_top:
			iv_bottom.setVisibility(View.VISIBLE);
			iv_top.setVisibility(View.GONE);
			grapeVarietyList.clear();
			for (int i = 0; i <2; i++) {
				grapeVarietyList.add(grapeVarietyListAll.get(i));
			}
			grapeVarietyAdapter.notifyDataSetChanged();
			setListViewHeightBasedOnChildren(lvGrapeVariety);
			break;
		// Opens the winery URL and, like the other rows, skips a null or empty one.
		case R.id.Chateau_introduction:
			String chateauUrl = wineinformationResult.getWinery_url() ;
			if (chateauUrl != null && chateauUrl.length()>0) {
				Intent intent = new Intent(WineKaChaDetailActivity.this,
						WebViewKaChaActivity.class);
				intent.putExtra("url", chateauUrl);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Each call inflates a new layout and replaces the popupWindow field. The focusable popup
	 * fills the screen and is dismissed by tapping the enlarged image.
	 */
	public void popTitleWinePic() {
		popupWindowView = LayoutInflater.from(WineKaChaDetailActivity.this)
				.inflate(R.layout.popuwindow_winekacha_detail, null);
		popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		// A non-null background lets the popup close on a back press or an outside touch.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setAnimationStyle(R.style.popupAlphaAnimation);
		ImageView imageview_pic = (ImageView) popupWindowView
				.findViewById(R.id.imageview_pic);
		// Skips loading when detailHander has not yet set pic_url, leaving the image view blank.
		if (!TextUtils.isEmpty(pic_url)) {
			ImageLoader.getInstance().displayImage(pic_url, imageview_pic,
					options);
		}
		imageview_pic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();

			}
		});
		popupWindow.showAtLocation(imageview_pic, Gravity.CENTER, 0, 0);
	}

	// 进行修改UI操作
	Handler detailHander = new Handler() {
		// Created as a field initializer on the UI thread, so messages run there. Only what 0 does
		// anything, and nothing is filled unless the data is non-null with status "0".
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 0:
				if (wineinformationResult != null
						&& "0".equals(wineinformationResult.getStatus())) {
					
					pic_url = wineinformationResult.getPic_url();
					ImageLoader.getInstance().displayImage(pic_url, iv_image,
							options);

					// Shows only the part of the temperature range before the first dash, so
					// "16-18" becomes "16℃". A value without a dash is shown whole.
					String testeTempArray[] = wineinformationResult
							.getTaste_temp().split("-");
					if (testeTempArray.length > 0) {
						tv_temperature.setText(testeTempArray[0] + "℃");
					}
					// The same rule applies to each geography and level row: it is hidden along
					// with its divider line when both the Chinese and English values are empty;
					// otherwise it is shown as "ch/en", so country_ch "X" and country_en "Y" give
					// "X/Y".
					if (TextUtils.isEmpty(wineinformationResult
							.getCountry_ch())
							&& TextUtils.isEmpty(wineinformationResult
									.getCountry_en())) {
						country_Relative.setVisibility(View.GONE);
						country_Relative_line.setVisibility(View.GONE);
					} else {
						country_Relative.setVisibility(View.VISIBLE);
						tv_name_country
								.setText(wineinformationResult.getCountry_ch()
										+ "/"
										+ wineinformationResult.getCountry_en());
					}
					if (TextUtils.isEmpty(wineinformationResult.getRegion_ch())
							&& TextUtils.isEmpty(wineinformationResult
									.getRegion_en())) {
						area_Relative.setVisibility(View.GONE);
						area_Relative_line.setVisibility(View.GONE);
					} else {
						area_Relative.setVisibility(View.VISIBLE);
						tv_name_region
								.setText(wineinformationResult.getRegion_ch()
										+ "/"
										+ wineinformationResult.getRegion_en());
					}
					if (TextUtils.isEmpty(wineinformationResult
							.getSub_region_ch())
							&& TextUtils.isEmpty(wineinformationResult
									.getSub_region_en())) {
						producing_area_Relative.setVisibility(View.GONE);
						producing_area_Relative_line.setVisibility(View.GONE);
					} else {
						producing_area_Relative.setVisibility(View.VISIBLE);
						tv_name_sub_region
								.setText(wineinformationResult
										.getSub_region_ch()
										+ "/"
										+ wineinformationResult
												.getSub_region_en());
					}
					if (TextUtils.isEmpty(wineinformationResult
							.getVillage_region_ch())
							&& TextUtils.isEmpty(wineinformationResult
									.getVillage_region_en())) {
						deputy_areas_Relative.setVisibility(View.GONE);
						deputy_areas_Relative_line.setVisibility(View.GONE);
					} else {
						deputy_areas_Relative.setVisibility(View.VISIBLE);
						// The village-region pair is written into tv_name_level, which sits in the
						// deputy-areas row.
						tv_name_level
								.setText(wineinformationResult
										.getVillage_region_ch()
										+ "/"
										+ wineinformationResult
												.getVillage_region_en());
					}
					if (TextUtils.isEmpty(wineinformationResult.getLevel_ch())
							&& TextUtils.isEmpty(wineinformationResult
									.getLevel_en())) {
						introduction_Relative.setVisibility(View.GONE);
						introduction_Relative_line.setVisibility(View.GONE);
					} else {
						introduction_Relative.setVisibility(View.VISIBLE);
						tv_Introduction_level.setText(wineinformationResult.getLevel_ch()
								+ "/"
								+ wineinformationResult.getLevel_en());
					}
					tv_name_cn.setText(wineinformationResult.getName());
					tv_name_en.setText(wineinformationResult.getName_en());
					tv_country.setText(wineinformationResult.getCountry_ch()
							+ " " + wineinformationResult.getRegion_ch());
					// The year suffix is added only to a non-empty year, so "2015" becomes
					// "2015年".
					if (!TextUtils.isEmpty(wineinformationResult.getWyear())) {
						tv_year.setText(wineinformationResult.getWyear() + "年");
					}
					tv_name_type.setText(wineinformationResult.getType_ch());
					tv_chateau_intro
							.setText(wineinformationResult.getWine_desc_ch());

					// A missing winery hides the chateau row and its "Chateau" label, but no
					// divider line.
					if (TextUtils
							.isEmpty(wineinformationResult.getWinery_ch())
							&& TextUtils.isEmpty(wineinformationResult
									.getWinery_en())) {
						chateau_introduction.setVisibility(View.GONE);
						chateau.setVisibility(View.GONE);
					} else {
						tv_name_chateau
								.setText(wineinformationResult.getWinery_ch()
										+ "/"
										+ wineinformationResult.getWinery_en());
					}
					if (TextUtils.isEmpty(wineinformationResult
							.getOccasion_ch())) {
						relative_occasion.setVisibility(View.GONE);
					} else {
						tv_name_occasion.setText(wineinformationResult
								.getOccasion_ch());
					}
					if (TextUtils.isEmpty(wineinformationResult
							.getRecipe_pair_ch())) {
						relative_signs.setVisibility(View.GONE);
					} else {
						tv_name_recipe.setText(wineinformationResult
								.getRecipe_pair_ch());
					}
					tv_name_sub_type.setText(wineinformationResult.getSugar_ch());
					tv_times.setText(wineinformationResult.getSearch_count());
				}
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Gives the ListView a fixed height equal to all its rows plus the gaps between them, so the
	 * outer ScrollView lays it out in full instead of letting it scroll on its own. It returns
	 * early when no adapter is set.
	 */
	public void setListViewHeightBasedOnChildren(ListView listView) {  
        // 获取ListView对应的Adapter  
        ListAdapter listAdapter = listView.getAdapter();   
        if (listAdapter == null) {  
            return;  
        }  
  
        int totalHeight = 0;  
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目  
            // A fresh row view is built for each position, with no recycled view, only so it can
            // be measured.
            View listItem = listAdapter.getView(i, null, listView);  
            // Passing 0 for both dimensions is an UNSPECIFIED measure spec, so each row reports
            // its natural height.
            listItem.measure(0, 0); // 计算子项View 的宽高  
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度  
        }  
  
        ViewGroup.LayoutParams params = listView.getLayoutParams();  
        // Adds one divider for each gap between rows. For example, three 100px rows with 2px
        // dividers give 300 + 2*2 = 304. Zero rows give a height of 0, because Math.max keeps the
        // divider count from going negative.
        params.height = totalHeight  
        		+ (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() -1));  
                // listView.getDividerHeight()获取子项间分隔符占用的高度  
                // params.height最后得到整个ListView完整显示需要的高度  
        listView.setLayoutParams(params);  
    }  
}
