package com.telravan.haier.gradewine.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.iss.imageloader.core.DisplayImageOptions;
import com.iss.imageloader.core.ImageLoader;
import com.telravan.haier.gradewine.tool.BitmapUitls;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the picture pagers of the wine and manor detail screens: one full-size ImageView per
 * picture URL, loaded by the image loader. Subclasses turn their beans into URLs.
 */
abstract class ImageUrlPagerAdapter extends PagerAdapter {

	private final Context mContext;
	private final DisplayImageOptions options;
	private List<String> urls = new ArrayList<String>();

	ImageUrlPagerAdapter(Context context) {
		mContext = context;
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
				.decodingOptions(BitmapUitls.getOptions()).build();
	}

	/** Replaces the pictures; the caller sets the adapter on the pager again to show them. */
	protected void setUrls(List<String> urls) {
		this.urls = urls != null ? urls : new ArrayList<String>();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return urls.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(mContext);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		ImageLoader.getInstance().displayImage(urls.get(position), imageView, options);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
