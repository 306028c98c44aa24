/*
 * Banner pager with one page per HomeListPagerBean. Each page is a freshly inflated image layout.
 * Its picture is loaded from the bean's image URL, and a click opens a detail screen chosen by the
 * bean's type id. setData replaces the list without calling notifyDataSetChanged, so the caller
 * must call it for a new page count to take effect. instantiateItem creates pages and destroyItem
 * removes them.
 */
package com.telravan.haier.gradewine.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.iss.imageloader.core.DisplayImageOptions;
import com.iss.imageloader.core.ImageLoader;
import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.activity.ExperienceDetailsActivity;
import com.telravan.haier.gradewine.activity.NewsDetailsActivity;
import com.telravan.haier.gradewine.activity.ProfessionalDetailsActivity;
import com.telravan.haier.gradewine.activity.WineDetailListActivity;
import com.telravan.haier.gradewine.activity.WineManorDetailActivity;
import com.telravan.haier.gradewine.activity.WinterDetailActivity;
import com.telravan.haier.gradewine.bean.HomeListPagerBean;
import com.telravan.haier.gradewine.tool.BitmapUitls;

import java.util.List;

/**
 * 主界面ViewPager适配器
 * 
 * @Filename: HomePagerAdapter.java
 */
public class HomePagerAdapter extends PagerAdapter {

	private Context mContext;

	/**
	 * A transparent colour shows while an image is loading, when its URL is empty, and when
	 * loading fails. Images are decoded as RGB_565 and cached on disc; memory caching is not
	 * turned on here.
	 */
	DisplayImageOptions options;
	List<HomeListPagerBean> list;

	public HomePagerAdapter(Context context) {
		mContext = context;
		options = new DisplayImageOptions.Builder()
		.showStubImage(
				R.color.transparent).showImageOnLoading(R.color.transparent)
				.showImageForEmptyUri(R.color.transparent) // 设置图片绑定地址为空时的默认图片
				.showImageOnFail(R.color.transparent) // 设置图片加载/解码过程中错误时候显示的图片
				.decodingOptions(BitmapUitls.getOptions())
				.bitmapConfig(Bitmap.Config.RGB_565)
				.cacheOnDisc(true)// 设置下载的图片是否缓存在SD卡中
				.build();
		   
	}

	public void setData(List<HomeListPagerBean> list){
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list gives no pages.
		return list != null ? list.size() : 0;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		// Inflated with attachToRoot set to false and added to the pager explicitly below, so the
		// view is attached only once.
		View imageLayout = LayoutInflater.from(mContext).inflate(
				R.layout.item_pager_image, container, false);

		ImageView imageView = (ImageView) imageLayout
				.findViewById(R.id.image_pic);
		// The list is read at click time, so replacing it with setData changes what an existing
		// page opens. Type ids map as follows: 1 news (key
		// "com.telravan.haier.gradewine.newsId"), 2 experience, 3 professional, 4 wine
		// ("wine_id"), 5 manor, 6 the same manor screen plus "pinpai", and 7 winter ("winterId").
		// Type 8 and any other value open nothing. typeid must be non-null.
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// position is the one captured when the page was created. After a shorter list is
				// set, a click on an older page can index past the end of the list.
				String typeid = list.get(position).getTypeid();
				String id = list.get(position).getImageid();
				if (typeid.equals("1")) {
					Intent intent = new Intent(mContext, NewsDetailsActivity.class);
					intent.putExtra("com.telravan.haier.gradewine.newsId", id);
					mContext.startActivity(intent);
				} else if (typeid.equals("2")) {
					Intent intent = new Intent(mContext,ExperienceDetailsActivity.class);
					intent.putExtra("id", id);
					mContext.startActivity(intent);
				} else if (typeid.equals("3")) {
					Intent intent = new Intent(mContext,ProfessionalDetailsActivity.class);
					intent.putExtra("id", id);
					mContext.startActivity(intent);
				} else if (typeid.equals("4")) {
					Intent intent = new Intent(mContext,WineDetailListActivity.class);
					intent.putExtra("wine_id", id);
					mContext.startActivity(intent);
				} else if (typeid.equals("5")) {
					Intent intent = new Intent(mContext,
							WineManorDetailActivity.class);
					intent.putExtra("id", id);
					mContext.startActivity(intent);
				} else if (typeid.equals("6")) {
					Intent intent = new Intent(mContext,
							WineManorDetailActivity.class);
					intent.putExtra("pinpai", "BrandActivity");
					intent.putExtra("id", id);
					mContext.startActivity(intent);
				} else if (typeid.equals("7")) {
					Intent intent = new Intent(mContext,
							WinterDetailActivity.class);
					intent.putExtra("winterId", id);
					mContext.startActivity(intent);
				} else if (typeid.equals("8")) {
				}
			}
		});
		// The image is requested once, when the page is created. A page recreated later requests
		// it again, and the loader's caches may serve it.
		ImageLoader.getInstance().displayImage(
				list.get(position).getImageurl(), imageView, options);

		((ViewPager) container).addView(imageLayout, 0);

		return imageLayout;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
