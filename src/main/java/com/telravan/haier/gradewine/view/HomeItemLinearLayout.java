/*
 * Builds a home-page block from the item_home_news_activity layout that shows one of three content
 * kinds: news, professional tasting or tasting experience. Each block has a header image and two
 * article rows. The constructor inflates the layout, finds the views and attaches click listeners
 * once. setData then fills the views from a list and stores the kind plus each item's id and title
 * in fields. The listeners read those fields only when tapped, so they always follow the latest
 * setData call. distroy recycles the three image views when the block is no longer needed.
 */
package com.telravan.haier.gradewine.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iss.imageloader.core.DisplayImageOptions;
import com.iss.imageloader.core.ImageLoader;
import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.activity.ExperienceActivity;
import com.telravan.haier.gradewine.activity.ExperienceDetailsActivity;
import com.telravan.haier.gradewine.activity.NewsActivity;
import com.telravan.haier.gradewine.activity.NewsDetailsActivity;
import com.telravan.haier.gradewine.activity.ProfessionalActivity;
import com.telravan.haier.gradewine.activity.ProfessionalDetailsActivity;
import com.telravan.haier.gradewine.bean.HomeExperienceListBean;
import com.telravan.haier.gradewine.bean.HomeNewListBean;
import com.telravan.haier.gradewine.bean.HomeProfessionalListBean;
import com.telravan.haier.gradewine.tool.BitmapUitls;
import com.telravan.haier.gradewine.tool.DateTimeUtils;

import java.util.Date;
import java.util.List;

/***
 * @描述 自定义首页类表view
 *
 */
public class HomeItemLinearLayout extends LinearLayout{

		/**
		 * View references taken from the inflated layout in init. They are assigned before
		 * setListener runs, which needs them to be non-null.
		 */
		private RelativeLayout relativelayout_title;
		private TextView textview_title;
		private RecycleImageView imageview_home_img;
		private TextView textview_home_img_text;
		private RecycleImageView imageview_item1;
		private TextView textview_item_title1;
		private TextView textview_item_date1;
		private RecycleImageView imageview_item2;
		private TextView textview_item_title2;
		private TextView textview_item_date2;
		
		private LinearLayout linearlayout_content1;//首页有资讯*专家*品鉴资讯的文章
		private LinearLayout linearlayout_content2;//首页有资讯*专家*品鉴资讯的文章
		
		//id
		private String newsid;
		/**
		 * The suffix gives the list slot: no suffix is item 0 (the header image), 1 is item 1
		 * (first row) and 2 is item 2 (second row). Only the set matching the current type is
		 * written by setData; the other sets keep their old values.
		 */
		private String newsid1;
		private String newsid2;
		private String professionalid;
		private String professionalid1;
		private String professionalid2;
		private String experienceid;
		private String experienceid1;
		private String experienceid2;
		//title
		private String newstitle;
		/**
		 * Titles follow the same slot scheme as the ids and are passed on as the "title" extra
		 * when a detail screen opens.
		 */
		private String newstitle1;
		private String newstitle2;
		private String professionaltitle;
		private String professionaltitle1;
		private String professionaltitle2;
		private String experiencetitle;
		private String experiencetitle1;
		private String experiencetitle2;
		
		/**
		 * Built once in init and shared by all three displayImage calls in setData.
		 */
		private DisplayImageOptions options;
		/**
		 * inflate with a non-null root attaches the layout to this block and returns that root, so
		 * view refers to this layout itself.
		 */
		private View view;
		/**
		 * Read by every click listener at tap time. Until setData runs, taps open news screens,
		 * but the news ids and titles are still null.
		 */
		private int type = TYPE_NEWS;//默认是TYPE_NEWS的类型
		/**
		 * These values select both the bean class that setData casts to and the activities the
		 * listeners start.
		 */
		public final static int TYPE_NEWS = 0;
		public final static int TYPE_PROFESSIONAL = 1;
		public final static int TYPE_EXPERIENCE = 2;
		
		/**
		 * Used to inflate the layout, read string resources and start activities.
		 */
		private Context mContext;
		
		/**
		 * This two-argument constructor is the one used when the view is declared in XML. init
		 * must run before setListener, because the listeners are attached to views that init looks
		 * up.
		 */
		public HomeItemLinearLayout(Context context,AttributeSet attrs) {
			super(context,attrs);
			mContext = context;
			init();
			setListener();
		}
		/***
		 * 初始化方法
		 */
		private void init(){
			// The layout's children become direct children of this LinearLayout, and every
			// findViewById below searches them.
			view = LayoutInflater.from(mContext).inflate(R.layout.item_home_news_activity, this);
			relativelayout_title = (RelativeLayout) view.findViewById(R.id.relativelayout_title);
			textview_title = (TextView) view.findViewById(R.id.textview_title);
			imageview_home_img = (RecycleImageView) view.findViewById(R.id.imageview_home_img);
			textview_home_img_text = (TextView) view.findViewById(R.id.textview_home_img_text);
			
			imageview_item1 = (RecycleImageView) view.findViewById(R.id.imageview_item1);
			textview_item_title1 = (TextView) view.findViewById(R.id.textview_item_title1);
			textview_item_date1 = (TextView) view.findViewById(R.id.textview_item_date1);
			
			imageview_item2 = (RecycleImageView) view.findViewById(R.id.imageview_item2);
			textview_item_title2 = (TextView) view.findViewById(R.id.textview_item_title2);
			textview_item_date2 = (TextView) view.findViewById(R.id.textview_item_date2);
			
			linearlayout_content1 = (LinearLayout) view.findViewById(R.id.linearlayout_content1);
			linearlayout_content2 = (LinearLayout) view.findViewById(R.id.linearlayout_content2);
			// A transparent colour is shown while loading, for an empty URI and on failure, so no
			// placeholder art appears. RGB_565 stores 2 bytes per pixel instead of 4 for
			// ARGB_8888. For example, a 400×300 image takes 240,000 bytes instead of 480,000.
			// Downloaded files are also cached on disk.
			options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.color.transparent)
			.showImageForEmptyUri(R.color.transparent) // 设置图片Uri为空或是错误的时候显示的图片
			.showImageOnFail(R.color.transparent)
			.decodingOptions(BitmapUitls.getOptions())
			.bitmapConfig(Bitmap.Config.RGB_565)
			.cacheOnDisc(true)
			.build();
		}
		
		/***
		 * 设置填充内容
		 * @param t
		 * @param type
		 */
		public <T> void setData(List<T> t,int type){
			// Fills the block from list t. The list needs at least three items, or get(2) throws
			// IndexOutOfBoundsException. Each item must be the bean class for type, or the cast
			// throws ClassCastException. Extra items past index 2 are ignored.
			this.type = type;
			// Any other type is still stored above, so every click listener then hits default and
			// does nothing.
			switch (type) {
			case TYPE_NEWS:
				// Item 0 supplies the header image and its overlaid caption, item 1 the first row
				// and item 2 the second row.
				this.newsid = ((HomeNewListBean)t.get(0)).getId();
				this.newsid1 = ((HomeNewListBean)t.get(1)).getId();
				this.newsid2 = ((HomeNewListBean)t.get(2)).getId();
				this.newstitle = ((HomeNewListBean)t.get(0)).getTitle();
				this.newstitle1 = ((HomeNewListBean)t.get(1)).getTitle();
				this.newstitle2 = ((HomeNewListBean)t.get(2)).getTitle();
				textview_title.setText(mContext.getString(R.string.str_home_new));
				// The header caption uses item 0's title, the same value stored in newstitle.
				textview_home_img_text.setText(((HomeNewListBean)t.get(0)).getTitle());
				ImageLoader.getInstance().displayImage(((HomeNewListBean)t.get(0)).getImageurl(), imageview_home_img, options);
				textview_item_title1.setText(((HomeNewListBean)t.get(1)).getTitle());
				// A null date skips both parsing and setText. The date view then keeps whatever
				// text it already had, which may come from an earlier setData call. Non-null
				// strings are parsed and reformatted by DateTimeUtils.
				if(((HomeNewListBean)t.get(1)).getDate() != null){
					Date dateTime = DateTimeUtils.TimeString2Date(((HomeNewListBean)t.get(1)).getDate());
					String date = DateTimeUtils.getTime(dateTime);
					textview_item_date1.setText(date);
				}
				textview_item_title2.setText(((HomeNewListBean)t.get(2)).getTitle());
				if(((HomeNewListBean)t.get(2)).getDate() != null){
					Date dateTime = DateTimeUtils.TimeString2Date(((HomeNewListBean)t.get(2)).getDate());
					String date = DateTimeUtils.getTime(dateTime);
					textview_item_date2.setText(date);
				}
				// Thumbnails are requested after the texts are set. ImageLoader fills each view
				// later and shows the transparent placeholder until then.
				ImageLoader.getInstance().displayImage(((HomeNewListBean)t.get(1)).getImageurl(), imageview_item1, options);
				ImageLoader.getInstance().displayImage(((HomeNewListBean)t.get(2)).getImageurl(), imageview_item2, options);
				break;
			// Same slot mapping as the news case, with HomeProfessionalListBean items and the
			// professional tasting heading.
			case TYPE_PROFESSIONAL:
				this.professionalid = ((HomeProfessionalListBean)t.get(0)).getId();
				this.professionalid1 = ((HomeProfessionalListBean)t.get(1)).getId();
				this.professionalid2 = ((HomeProfessionalListBean)t.get(2)).getId();
				this.professionaltitle = ((HomeProfessionalListBean)t.get(0)).getTitle();
				this.professionaltitle1 = ((HomeProfessionalListBean)t.get(1)).getTitle();
				this.professionaltitle2 = ((HomeProfessionalListBean)t.get(2)).getTitle();
				
				textview_title.setText(mContext.getString(R.string.str_home_professional_tasting));
				textview_home_img_text.setText(((HomeProfessionalListBean)t.get(0)).getTitle());
				ImageLoader.getInstance().displayImage(((HomeProfessionalListBean)t.get(0)).getImageurl(), imageview_home_img, options);
				textview_item_title1.setText(((HomeProfessionalListBean)t.get(1)).getTitle());
				if(((HomeProfessionalListBean)t.get(1)).getDate() != null){
					Date dateTime = DateTimeUtils.TimeString2Date(((HomeProfessionalListBean)t.get(1)).getDate());
					String date = DateTimeUtils.getTime(dateTime);
					textview_item_date1.setText(date);
				}
				textview_item_title2.setText(((HomeProfessionalListBean)t.get(2)).getTitle());
				if(((HomeProfessionalListBean)t.get(2)).getDate() != null){
					Date dateTime = DateTimeUtils.TimeString2Date(((HomeProfessionalListBean)t.get(2)).getDate());
					String date = DateTimeUtils.getTime(dateTime);
					textview_item_date2.setText(date);
				}
				ImageLoader.getInstance().displayImage(((HomeProfessionalListBean)t.get(1)).getImageurl(), imageview_item1, options);
				ImageLoader.getInstance().displayImage(((HomeProfessionalListBean)t.get(2)).getImageurl(), imageview_item2, options);
				break;
			// Same slot mapping again, with HomeExperienceListBean items. The heading is read
			// through getResources(), which returns the same string as Context.getString.
			case TYPE_EXPERIENCE:
				this.experienceid = ((HomeExperienceListBean)t.get(0)).getId();
				this.experienceid1 = ((HomeExperienceListBean)t.get(1)).getId();
				this.experienceid2 = ((HomeExperienceListBean)t.get(2)).getId();
				this.experiencetitle = ((HomeExperienceListBean)t.get(0)).getTitle();
				this.experiencetitle1 = ((HomeExperienceListBean)t.get(1)).getTitle();
				this.experiencetitle2 = ((HomeExperienceListBean)t.get(2)).getTitle();
				textview_title.setText(mContext.getResources().getString(R.string.str_home_tasting_experience));
				textview_home_img_text.setText(((HomeExperienceListBean)t.get(0)).getTitle());
				ImageLoader.getInstance().displayImage(((HomeExperienceListBean)t.get(0)).getImageurl(), imageview_home_img, options);
				textview_item_title1.setText(((HomeExperienceListBean)t.get(1)).getTitle());
				if(((HomeExperienceListBean)t.get(1)).getDate() != null){
					Date dateTime = DateTimeUtils.TimeString2Date(((HomeExperienceListBean)t.get(1)).getDate());
					String date = DateTimeUtils.getTime(dateTime);
					textview_item_date1.setText(date);
				}
				textview_item_title2.setText(((HomeExperienceListBean)t.get(2)).getTitle());
				if(((HomeExperienceListBean)t.get(2)).getDate() != null){
					Date dateTime = DateTimeUtils.TimeString2Date(((HomeExperienceListBean)t.get(2)).getDate());
					String date = DateTimeUtils.getTime(dateTime);
					textview_item_date2.setText(date);
				}
				ImageLoader.getInstance().displayImage(((HomeExperienceListBean)t.get(1)).getImageurl(), imageview_item1, options);
				ImageLoader.getInstance().displayImage(((HomeExperienceListBean)t.get(2)).getImageurl(), imageview_item2, options);
				break;

			default:
				break;
			}
		}
		
		/***
		 * 设置点击事件
		 */
		private void setListener(){
			// The title bar opens the full list screen for the current type and passes no extras.
			relativelayout_title.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// type is read here, not when the listener is created, so one listener serves
					// whichever kind the last setData call chose.
					switch (type) {
					case TYPE_NEWS:
						//资讯列表
						mContext.startActivity(new Intent(mContext,NewsActivity.class));
						break;
					case TYPE_PROFESSIONAL:
						//专家列表
						mContext.startActivity(new Intent(mContext,ProfessionalActivity.class));
						break;
					case TYPE_EXPERIENCE:
						//品鉴经验列表
						mContext.startActivity(new Intent(mContext,ExperienceActivity.class));
						break;
					default:
						break;
					}
				}
			});
			//第一张图片
			imageview_home_img.setOnClickListener(new OnClickListener() {
				// The field is replaced with a new Intent on every tap, so extras from an earlier
				// tap never carry over.
				Intent intent;
				@Override
				public void onClick(View arg0) {
					switch (type) {
					case TYPE_NEWS:
						//点击头部图片跳转
						intent = new Intent(mContext, NewsDetailsActivity.class);
						// Extra keys differ by kind: news details get the id under the
						// package-qualified key, while professional and experience details get it
						// under "id". Keep the key in step with whichever kind is edited.
						intent.putExtra("com.telravan.haier.gradewine.newsId", newsid);
						intent.putExtra("title", newstitle);
						mContext.startActivity(intent);
						break;
					case TYPE_PROFESSIONAL:
						intent = new Intent(mContext,ProfessionalDetailsActivity.class);
						// professionalid and professionaltitle come from item 0, the header image
						// slot.
						intent.putExtra("id", professionalid);
						intent.putExtra("title", professionaltitle);
						mContext.startActivity(intent);
						break;
					case TYPE_EXPERIENCE:
						intent = new Intent(mContext,ExperienceDetailsActivity.class);
						intent.putExtra("id", experienceid);
						intent.putExtra("title", experiencetitle);
						mContext.startActivity(intent);
						break;
					default:
						break;
					}
				}
				});
			//第一个文章
			linearlayout_content1.setOnClickListener(new OnClickListener() {
				// Uses the slot-1 fields, matching the first article row filled from item 1.
				Intent intent;
				@Override
				public void onClick(View arg0) {
					switch (type) {
					case TYPE_NEWS:
						intent = new Intent(mContext, NewsDetailsActivity.class);
						// Same package-qualified key as the header listener, but it sends slot 1's
						// news id.
						intent.putExtra("com.telravan.haier.gradewine.newsId", newsid1);
						intent.putExtra("title", newstitle1);
						mContext.startActivity(intent);
						break;
					case TYPE_PROFESSIONAL:
						intent = new Intent(mContext,ProfessionalDetailsActivity.class);
						intent.putExtra("id", professionalid1);
						intent.putExtra("title", professionaltitle1);
						mContext.startActivity(intent);
						break;
					case TYPE_EXPERIENCE:
						intent = new Intent(mContext,ExperienceDetailsActivity.class);
						intent.putExtra("id", experienceid1);
						intent.putExtra("title", experiencetitle1);
						mContext.startActivity(intent);
						break;
					default:
						break;
					}
				}
			});
			//第二个文章
			linearlayout_content2.setOnClickListener(new OnClickListener() {
				// Uses the slot-2 fields, matching the second article row filled from item 2.
				Intent intent;
				@Override
				public void onClick(View arg0) {
					switch (type) {
					case TYPE_NEWS:
						intent = new Intent(mContext, NewsDetailsActivity.class);
						// Slot 2's news id under the same key used for the other news taps.
						intent.putExtra("com.telravan.haier.gradewine.newsId", newsid2);
						intent.putExtra("title", newstitle2);
						mContext.startActivity(intent);
						break;
					case TYPE_PROFESSIONAL:
						intent = new Intent(mContext,ProfessionalDetailsActivity.class);
						intent.putExtra("id", professionalid2);
						intent.putExtra("title", professionaltitle2);
						mContext.startActivity(intent);
						break;
					case TYPE_EXPERIENCE:
						intent = new Intent(mContext,ExperienceDetailsActivity.class);
						intent.putExtra("id", experienceid2);
						intent.putExtra("title", experiencetitle2);
						mContext.startActivity(intent);
						break;
					default:
						break;
					}
				}
			});
		}
		
		/**
		 * Recycles the three image views that setData loads into, through RecycleImageView's
		 * recycle(true). The null checks cover a layout missing one of these ids, in which case
		 * findViewById returned null. The title and date text views are left as they are.
		 */
		public void distroy(){
			if(imageview_home_img != null){
				imageview_home_img.recycle(true);
			}
			if(imageview_item1 != null){
				imageview_item1.recycle(true);
			}
			if(imageview_item2 != null){
				imageview_item2.recycle(true);
			}
		}
		
	}
