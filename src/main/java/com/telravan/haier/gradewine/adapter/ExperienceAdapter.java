/*
 * Binds NewBean items to news rows that show a loaded image, the title and a shortened date.
 * Titles of items marked as browsed use a different colour. setData swaps the data and redraws at
 * once. Each holder created for a new row is remembered in holderList, so destroy can recycle
 * every row image when the screen is finished. destroy also empties that list, so it is meant to
 * be the last call on the adapter.
 */
package com.telravan.haier.gradewine.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.iss.imageloader.core.DisplayImageOptions;
import com.iss.imageloader.core.ImageLoader;
import com.iss.imageloader.core.assist.ImageScaleType;
import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.bean.NewBean;
import com.telravan.haier.gradewine.tool.BitmapUitls;
import com.telravan.haier.gradewine.tool.DateTimeUtils;
import com.telravan.haier.gradewine.view.RecycleImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ExperienceAdapter extends BaseAdapter {
	private Context mContext;
	List<NewBean> list;// adapter绑定的数据源

	/**
	 * Grows by one holder for each newly inflated row; reused rows add nothing. Its size is
	 * therefore the number of distinct row views made.
	 */
	private ArrayList<ViewHolder> holderList = new ArrayList<ExperienceAdapter.ViewHolder>();
	DisplayImageOptions options;
	private String shortTime;
	public ExperienceAdapter(Context context) {
		this.mContext = context;
		// These display settings are shared by every row image. A placeholder is shown for an
		// empty URL, and images are cached in memory and on disk. RGB_565 stores each pixel in 2
		// bytes instead of the 4 bytes of ARGB_8888. Images are scaled exactly to the view size.
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.holder_136x136)
		.cacheInMemory(true).cacheOnDisc(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.imageScaleType(ImageScaleType.EXACTLY).decodingOptions(BitmapUitls.getOptions()).build();
	}

	// 传递数据源
	public void setData(List<NewBean> list) {
		// The list is kept by reference. Later changes to the caller's list appear only after
		// another notifyDataSetChanged.
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Null data gives zero rows instead of an exception.
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_list_news, parent, false);
			viewHolder.imageview_news_img = (RecycleImageView) convertView.findViewById(R.id.imageview_news_img);
			viewHolder.textview_news_title = (TextView) convertView
					.findViewById(R.id.textview_news_title);
			viewHolder.textview_news_date = (TextView) convertView
					.findViewById(R.id.textview_news_date);

			convertView.setTag(viewHolder);
			if (!holderList.contains(viewHolder)) {
				holderList.add(viewHolder);
			}
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		NewBean tempNewBean = list.get(position);
				//图片
				ImageLoader.getInstance().displayImage(tempNewBean.getImageurl(), viewHolder.imageview_news_img, options);
		//日期处理
		if (tempNewBean.getDate() == null || tempNewBean.getDate().equals("")) {
			viewHolder.textview_news_date.setText("");
		} else {
			// The stored date string is parsed into a Date and then formatted into a shorter form
			// by DateTimeUtils.
			Date time = DateTimeUtils.TimeString2Date(tempNewBean.getDate());
			String shortTime = DateTimeUtils.getTime(time);
			viewHolder.textview_news_date.setText(shortTime);
		}
		viewHolder.textview_news_title.setText(tempNewBean.getTitle());
		// Both branches set a colour, so a recycled row never keeps the colour of its previous
		// item.
		if (tempNewBean.isIsborwse()) {
			viewHolder.textview_news_title.setTextColor(mContext
					.getResources().getColor(R.color.gongyong));
		} else {
			viewHolder.textview_news_title.setTextColor(mContext
					.getResources().getColor(R.color.hei));
		}
		
		return convertView;
	}

	class ViewHolder {
		RecycleImageView imageview_news_img = null;
		TextView textview_news_title = null, textview_news_date = null;
	}

	/**
	 * Recycles the image of every holder made so far, then forgets them. Rows created after this
	 * call are tracked again, but only a later destroy releases them.
	 */
	public void destroy() {
		for (int i = 0; i < holderList.size(); i++) {
			if (holderList.get(i).imageview_news_img != null) {
				holderList.get(i).imageview_news_img.recycle(true);
			}
		}
		holderList.clear();
	}

}
