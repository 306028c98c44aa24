/*
 * Fills each row of a wine-detail list from a single WineDetailResult. setdata must run before the
 * list asks for rows, because getCount and getView both read the stored result. getView binds the
 * text fields and shows an expand arrow only when the introduction is longer than three lines. It
 * also makes this adapter the click handler for the arrow and for the grape and level layouts, and
 * copies the grape and level name, picture and text into fields. onClick reads those fields and
 * the context saved by getView to build a full-screen popup, so each popup shows the values of the
 * row bound most recently.
 */
package com.telravan.haier.gradewine.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.iss.imageloader.core.DisplayImageOptions;
import com.iss.imageloader.core.ImageLoader;
import com.iss.imageloader.core.assist.ImageScaleType;
import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.bean.WineDetailGrapeBean;
import com.telravan.haier.gradewine.bean.WineDetailLevelBean;
import com.telravan.haier.gradewine.bean.WineDetailResult;
import com.telravan.haier.gradewine.net.NetWorkUtils;
import com.telravan.haier.gradewine.tool.BitmapUitls;
import com.telravan.haier.gradewine.tool.FileUtil;

@SuppressLint("WrongViewCast")
public class ViewBaseInfoAdapter extends BaseAdapter implements View.OnClickListener {
	/**
	 * Set only by setdata; getCount and getView dereference it, so calling them first throws
	 * NullPointerException.
	 */
	private WineDetailResult detailResults;
	/**
	 * Refreshed from the parent on every getView call; onClick uses it to inflate popups and show
	 * toasts.
	 */
	private Context context;
	/**
	 * The level and grape values below are overwritten on each getView, and onClick may replace an
	 * empty content with placeholder text that stays until the next bind.
	 */
	private String level;
	private String level_pic;
	private String level_content;
	private String grape_name;
	private String grape_pic;
	private String grape_content;
	/**
	 * Holds the popup opened most recently; each popup's close button dismisses whichever popup
	 * this field holds when it is tapped.
	 */
	private PopupWindow popupWindow;
	private View popupWindowView;
	private DisplayImageOptions options;
	/**
	 * These two fields hold the last row's arrow and text; getView copies them into final locals
	 * before posting, so the delayed check updates that row's views.
	 */
	private ImageView image_arrow;
	private TextView tv_wine_detail_info;

	public void setdata(WineDetailResult data) {
		this.detailResults = data;
	    // Rebuilt on each setdata: the map drawable is shown for an empty or failed URI, bitmaps
	    // decode as RGB_565 (two bytes per pixel), and images scale to the target view's exact
	    // size.
	    options = new DisplayImageOptions.Builder()
	    .showImageForEmptyUri(R.drawable.map)// 设置图片Uri为空或是错误的时候显示的图片
	    .bitmapConfig(Bitmap.Config.RGB_565)
	    .showImageOnFail(R.drawable.map) // 设置图片加载或解码过程中发生错误显示的图片
	    .decodingOptions(BitmapUitls.getOptions()).resetViewBeforeLoading(true)
	    .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY)
	    .build();
	}

	@Override
	public int getCount() {
		// Rows are counted by the big-picture list, but each row takes its title from element 0
		// and every other field from the same result, so all rows show the same data.
		return detailResults.getBigPicList().size();
	}

	@Override
	public Object getItem(int position) {
		// No item objects or stable ids are exposed; getItem returns null and getItemId returns 0.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewbaseinfoViewHolder viewbaseinfoViewHolder;
		context = parent.getContext();
		if (convertView == null) {
			viewbaseinfoViewHolder = new ViewbaseinfoViewHolder();
			// Inflated with a null root, so the layout params of the XML root element are not
			// applied to this row.
			convertView = LinearLayout.inflate(context, R.layout.view_wine_detail_base_info, null);		
			viewbaseinfoViewHolder.tv_wine_detail_info_title=(TextView) convertView.findViewById(R.id.tv_wine_detail_info_title);
			viewbaseinfoViewHolder.tv_year_wine=(TextView) convertView.findViewById(R.id.tv_year_wine);
			viewbaseinfoViewHolder.tv_variety_wine=(TextView) convertView.findViewById(R.id.tv_variety_wine);
			viewbaseinfoViewHolder.tv_netcontent_wine=(TextView) convertView.findViewById(R.id.tv_net_weightwine);
			viewbaseinfoViewHolder.tv_level_wine=(TextView) convertView.findViewById(R.id.tv_level_wine);
			viewbaseinfoViewHolder.tv_alcoholic_wine=(TextView) convertView.findViewById(R.id.tv_alcoholic_wine);
			viewbaseinfoViewHolder.tv_occasion_wine=(TextView) convertView.findViewById(R.id.tv_occasion_wine);
			viewbaseinfoViewHolder.tv_country_origin_wine=(TextView) convertView.findViewById(R.id.tv_country_origin_wine);
			viewbaseinfoViewHolder.foreign_merchant_wine=(TextView) convertView.findViewById(R.id.tv_foreign_merchant_wine);
			viewbaseinfoViewHolder.tv_produce_area_wine=(TextView) convertView.findViewById(R.id.tv_produce_area_wine);
            viewbaseinfoViewHolder.tv_import_wine=(TextView) convertView.findViewById(R.id.tv_import_wine);
			viewbaseinfoViewHolder.tv_agency_wine=(TextView) convertView.findViewById(R.id.tv_agency_wine);
			viewbaseinfoViewHolder.imageview_locality_wine=(ImageView) convertView.findViewById(R.id.imageview_locality_wine);
			viewbaseinfoViewHolder.variety_wine_layout=(LinearLayout) convertView.findViewById(R.id.variety_wine_layout);
			viewbaseinfoViewHolder.level_wine_layout=(LinearLayout) convertView.findViewById(R.id.level_wine_layout);
			// The holder is stored as the tag so a reused row skips findViewById for these fields.
			convertView.setTag(viewbaseinfoViewHolder);
		}else {
			viewbaseinfoViewHolder = (ViewbaseinfoViewHolder) convertView.getTag();
		}
		//选中时动态更新
		tv_wine_detail_info= (TextView) convertView.findViewById(R.id.tv_wine_detail_info);
		image_arrow= (ImageView) convertView.findViewById(R.id.image_arrow);
		// Both layouts call back into this adapter's onClick, which tells them apart by view id.
		viewbaseinfoViewHolder.variety_wine_layout.setOnClickListener(this);
		viewbaseinfoViewHolder.level_wine_layout.setOnClickListener(this);
		// This reads the text the view held before the new introduction is set below; the posted
		// runnable repeats the check after layout with the current text.
		if (tv_wine_detail_info.getLineCount()>3) {
			image_arrow.setVisibility(View.VISIBLE);
		} else {
			image_arrow.setVisibility(View.GONE);
		}
		image_arrow.setOnClickListener(this);
		// The arrow carries its own text view as its tag, so onClick expands the right row without
		// searching for it.
		image_arrow.setTag(tv_wine_detail_info);
		viewbaseinfoViewHolder.tv_wine_detail_info_title.setText(detailResults.getBigPicList().get(0).getGname());
		// Html.fromHtml turns the eight &nbsp; entities into non-breaking spaces; joining with +
		// turns the Spanned into a plain String, so the introduction starts with an eight-space
		// indent and no styling.
		String capitalChar = "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
         tv_wine_detail_info.setText(Html.fromHtml(capitalChar)+detailResults.getIntroduction());
        // Before the first layout pass, getLineCount returns 0, so the lines are counted once the
        // text has been laid out.
		final TextView info = tv_wine_detail_info;
		final ImageView arrow = image_arrow;
		info.post(new Runnable() {
			@Override
			public void run() {
				int lines = info.getLineCount();
				if (lines > 3) {
					arrow.setVisibility(View.VISIBLE);
				} else {
					arrow.setVisibility(View.GONE);
				}
			}
		});
		
		WineDetailLevelBean wineDetailLevelBean=detailResults.getWineDetailBean();
		// Only the exact string "1" enables the level popup. setClickable(false) must come after
		// setOnClickListener above, because registering a listener makes the view clickable again.
		if ("1".equals(wineDetailLevelBean.getLevel_switch())) {
			viewbaseinfoViewHolder.level_wine_layout.setBackgroundResource(R.drawable.icon_level);
			viewbaseinfoViewHolder.level_wine_layout.setClickable(true);
		}else{
			viewbaseinfoViewHolder.level_wine_layout.setBackgroundResource(R.drawable.icon_level_normal);
			viewbaseinfoViewHolder.level_wine_layout.setClickable(false);
		}
		 level_pic=wineDetailLevelBean.getLevel_pic();
	     level=wineDetailLevelBean.getLevel_name();
	     level_content=wineDetailLevelBean.getLevel_content();	
		viewbaseinfoViewHolder.tv_year_wine.setText(detailResults.getYear());                  //年份
		// Alcohol with "%" goes into the holder field named for net content, and net content with
		// "ml" goes into the field named for alcohol; the layout ids decide which label each value
		// appears under.
		viewbaseinfoViewHolder.tv_netcontent_wine.setText(detailResults.getAlcohol()+"%");       //度数
		WineDetailGrapeBean wineDetailGrapeBean=detailResults.getWineDetailGrapeBean();
		grape_name=wineDetailGrapeBean.getGrape_name();
		grape_content=wineDetailGrapeBean.getGrape_content();
		grape_pic=wineDetailGrapeBean.getGrape_pic();
		viewbaseinfoViewHolder.tv_variety_wine.setText(grape_name);                  //品种	
		viewbaseinfoViewHolder.tv_level_wine.setText(level);                //等级
		viewbaseinfoViewHolder.tv_alcoholic_wine.setText(detailResults.getNetcontent() + "ml");  //净含量
		viewbaseinfoViewHolder.tv_occasion_wine.setText(detailResults.getOccasion());	//场合
		viewbaseinfoViewHolder.tv_country_origin_wine.setText(detailResults.getCountry());	 //产国
		viewbaseinfoViewHolder.foreign_merchant_wine.setText(detailResults.getForeignMerchant());	//外商
		viewbaseinfoViewHolder.tv_produce_area_wine.setText(detailResults.getCity());	          //产地				
		viewbaseinfoViewHolder.tv_import_wine.setText(detailResults.getImported());	                      //进口商
		viewbaseinfoViewHolder.tv_agency_wine.setText(detailResults.getAgent());	                          //代理商
						// With no network, displayImage is not called and the map view keeps
						// whatever it last showed.
						if (NetWorkUtils.isNetworkAvailable(context)) {
							ImageLoader.getInstance().displayImage(detailResults.getMap(), viewbaseinfoViewHolder.imageview_locality_wine,options);
						}				
		return convertView;
	}

	@Override
	@SuppressLint("WrongViewCast")
	public void onClick(View v) {
		// Views are told apart by id, so each id needs its own case; any other id falls to default
		// and does nothing.
		switch (v.getId()) {
		case R.id.image_arrow:
			// The tapped arrow is not selected while its row's text is collapsed. The first tap
			// expands it to 15 lines and the next tap collapses it back to 3.
			TextView tappedInfo = (TextView) v.getTag();
			if (!v.isSelected()) {
				v.setBackgroundResource(R.drawable.wine_manor_no_press);
				tappedInfo.setMaxLines(15);
			}else {
				v.setBackgroundResource(R.drawable.wine_manor_press);
				tappedInfo.setMaxLines(3);
			}
			
			// The state is flipped after the branch, so the branch acts on the state from before
			// this tap.
			v.setSelected(!v.isSelected());
			
			break;
		case R.id.variety_wine_layout://葡萄品种弹出框		
			// The popup opens only when FileUtil.isFastDoubleClick returns false; otherwise the
			// tap does nothing.
			if (!FileUtil.isFastDoubleClick()) {
				LayoutInflater inflater = LayoutInflater.from(context);
				popupWindowView = inflater.inflate(R.layout.popuwindow_wine_detail, null);
				// Full-screen and focusable (last argument true). The empty BitmapDrawable
				// background is what lets Back and outside touches dismiss a PopupWindow on
				// platform versions that need a background for that.
				popupWindow = new PopupWindow(popupWindowView,WindowManager.LayoutParams.FILL_PARENT,WindowManager.LayoutParams.FILL_PARENT, true);
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				popupWindow.setAnimationStyle(R.style.popupAlphaAnimation);
				ImageView imageview_pic=(ImageView) popupWindowView.findViewById(R.id.imageview_pic);
				TextView textview_name=(TextView) popupWindowView.findViewById(R.id.textview_name);
				TextView textvew_count=(TextView) popupWindowView.findViewById(R.id.textvew_count);
				final Button button_next=(Button) popupWindowView.findViewById(R.id.button_next);
				final ScrollView  scrollview_argeement=(ScrollView) popupWindowView.findViewById(R.id.scrollview_argeement);
				button_next.setOnClickListener(new View.OnClickListener() {					
					@Override
					public void onClick(View v) {
							// Each tap scrolls the text down 70 pixels; ScrollView.scrollTo clamps
							// the offset to the content, so taps at the end have no effect.
							scrollview_argeement.scrollTo(0, scrollview_argeement.getScrollY()+70);   
					}
				});
				button_next.setOnLongClickListener(new View.OnLongClickListener() {					
					@Override
					public boolean onLongClick(View v) {
						if(v==button_next){
							Toast.makeText(context, "长时间按下了按钮", Toast.LENGTH_SHORT).show();
						}
						// Returning false leaves the long press unconsumed, so the normal click
						// handling still runs.
						return false;
					}
				});
				ImageLoader.getInstance().displayImage(grape_pic, imageview_pic,options);
				textview_name.setText(grape_name);
				// Only an empty string gets the placeholder; a null content is passed to setText
				// unchanged. The placeholder is written into the field itself.
				if ("".equals(grape_content)) {
					grape_content="没有葡萄品种";
				}
				textvew_count.setText(grape_content);
				final ImageView cancleButton = (ImageView) popupWindowView. findViewById (R.id.imageview_cancel);
				cancleButton.setOnClickListener( new View.OnClickListener() {
					public  void onClick(View view) { 						
						popupWindow.dismiss(); 
					}
				});
				// The cancel button is passed as the view argument to showAtLocation;
				// Gravity.CENTER with zero offsets centres the popup.
				popupWindow.showAtLocation(cancleButton, Gravity.CENTER, 0, 0);
			}
			break;
		case R.id.level_wine_layout://酒级弹出框			
			// Uses the same popup layout and button handlers as the grape case but fills it from
			// the level fields; here the long-press handler only returns false.
			if (!FileUtil.isFastDoubleClick()) {
				LayoutInflater inflater = LayoutInflater.from(context);
				popupWindowView = inflater.inflate(R.layout.popuwindow_wine_detail, null);
				popupWindow = new PopupWindow(popupWindowView,WindowManager.LayoutParams.FILL_PARENT,     
		        		WindowManager.LayoutParams.FILL_PARENT, true);
		        // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景   
		        popupWindow.setBackgroundDrawable(new BitmapDrawable());  
			    popupWindow.setAnimationStyle(R.style.popupAlphaAnimation);
				ImageView imageview_pic=(ImageView) popupWindowView.findViewById(R.id.imageview_pic);
				TextView textview_name=(TextView) popupWindowView.findViewById(R.id.textview_name);
				TextView textvew_count=(TextView) popupWindowView.findViewById(R.id.textvew_count);
				Button button_next=(Button) popupWindowView.findViewById(R.id.button_next);
				final ScrollView  scrollview_argeement=(ScrollView) popupWindowView.findViewById(R.id.scrollview_argeement);
				button_next.setOnClickListener(new View.OnClickListener() {					
					@Override
					public void onClick(View v) {
							scrollview_argeement.scrollTo(0, scrollview_argeement.getScrollY()+70);   
					}
				});
				button_next.setOnLongClickListener(new View.OnLongClickListener() {					
					@Override
					public boolean onLongClick(View v) {
						return false;
					}
				});
				ImageLoader.getInstance().displayImage(level_pic, imageview_pic,options);
				textview_name.setText(level);
				// As with the grape text, only an empty string is replaced, and the placeholder
				// stays in the field until getView copies new level data.
				if ("".equals(level_content)) {
					level_content="没有等级";
				}
				textvew_count.setText(level_content);
				final ImageView cancleButton = (ImageView) popupWindowView. findViewById (R.id.imageview_cancel);
				cancleButton.setOnClickListener( new View.OnClickListener() {
					public  void onClick(View view) { 						
						popupWindow.dismiss(); 
					}
				});
				popupWindow.showAtLocation(cancleButton, Gravity.CENTER, 0, 0);
			}
			
			break;

		default:
			break;
		} 
		
	}

	/**
	 * Caches the views of one inflated row; the introduction text and arrow are not kept here and
	 * are looked up on every getView.
	 */
	class ViewbaseinfoViewHolder {

		TextView tv_wine_detail_info_title=null;
		TextView tv_year_wine=null;
		TextView tv_variety_wine=null;
		TextView tv_netcontent_wine=null;
		TextView tv_level_wine=null;
		TextView tv_alcoholic_wine=null;
		TextView tv_occasion_wine=null;
		TextView tv_country_origin_wine=null;
		TextView foreign_merchant_wine=null;
		TextView tv_produce_area_wine=null;
		TextView tv_import_wine=null;
		TextView tv_agency_wine=null;
		ImageView imageview_locality_wine=null;
		LinearLayout variety_wine_layout=null;
		LinearLayout level_wine_layout=null;

	}
}
