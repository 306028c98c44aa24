/*
 * Shows one image per URL in imagePath, loading each into the single ImageView of an
 * item_bbbbactivity row through ImageLoader. The list is held by reference, so getCount follows
 * later changes to it, though nothing here calls notifyDataSetChanged. getItem and getItemId carry
 * no data, so selection handling has to go through the position.
 */
package com.telravan.haier.gradewine.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.iss.imageloader.core.DisplayImageOptions;
import com.iss.imageloader.core.ImageLoader;
import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.tool.BitmapUitls;

import java.util.ArrayList;

public class AiteAdapter extends BaseAdapter {

	private ArrayList<String> imagePath;
	private Context context;
	private DisplayImageOptions options;

	// 构造器自动执行，放入相应的值
	public AiteAdapter(ArrayList<String> imagePath, Context context) {
		this.imagePath = imagePath;
		this.context = context;
		// Every fallback state is transparent, so a row stays blank while loading, for an empty
		// URL, or on failure; RGB_565 uses two bytes per pixel and has no alpha.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.color.transparent)
				.showStubImage(R.color.transparent)
				.showImageForEmptyUri(R.color.transparent)
				.showImageOnFail(R.color.transparent)
				.decodingOptions(BitmapUitls.getOptions()).cacheInMemory(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.cacheOnDisc(true).build();
	}

	@Override
	public int getCount() {
		return imagePath.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AiteViewHolder aiteViewHolder = null;
		// A row is inflated once and then reused through the holder kept in its tag, so only the
		// image changes per position.
		if (convertView == null) {
			aiteViewHolder = new AiteViewHolder();
			convertView = LinearLayout.inflate(context,
					R.layout.item_bbbbactivity, null); 
			aiteViewHolder.img = (ImageView) convertView
					.findViewById(R.id.image);
			convertView.setTag(aiteViewHolder);
		} else {
			aiteViewHolder = (AiteViewHolder) convertView.getTag();
		}
		ImageLoader.getInstance().displayImage(imagePath.get(position),aiteViewHolder.img, options);
		return convertView;
	}

	class AiteViewHolder {
		ImageView img = null;
	}
}
