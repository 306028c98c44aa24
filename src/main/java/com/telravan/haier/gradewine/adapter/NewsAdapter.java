/*
 * Binds a list of NewBean items to rows inflated from item_list_news, where each row shows an
 * image loaded by ImageLoader, a title, and a short date. setData swaps in the list and notifies
 * the view, and getView reuses rows through a ViewHolder kept as the row's tag. Each newly
 * inflated holder is also recorded in holderList so that destroy() can recycle every row image it
 * has seen and then forget those holders.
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

/**
 * 类描述：资讯列表适配器
 *
 */
public class NewsAdapter extends BaseAdapter {

	/**
	 * Stays null until setData; getCount reports 0 for null, so the list view requests no rows
	 * before data arrives.
	 */
	List<NewBean> list;

	//已创建的ViewHolder，用于释放图片资源
	private ArrayList<ViewHolder> holderList = new ArrayList<ViewHolder>();

	/**
	 * Used both to inflate rows and to resolve the title colors.
	 */
	private Context mContext;
	//网络图片显示参数配置
	DisplayImageOptions options ;

	public NewsAdapter(Context context) {
		this.mContext = context;
		// Built once and shared by every row: an empty URI shows holder_136x136, images are cached
		// in memory and on disk, and bitmaps are decoded as RGB_565 and scaled exactly to the
		// view.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.holder_136x136)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY)
				.decodingOptions(BitmapUitls.getOptions())
					
				.build();
	}

	/**
	 * Keeps the caller's list reference and notifies observers so visible rows rebind; passing
	 * null makes the adapter empty.
	 */
	public void setData(List<NewBean> list) {
		this.list = list;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the ID, so IDs change whenever setData reorders items.
		return position;
	}

	private String shortTime;

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A holder is created only for a freshly inflated row; recycled rows bring theirs back
		// through getTag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_news, parent,false);
			viewHolder.imageview_news_img = (RecycleImageView)convertView.findViewById(R.id.imageview_news_img);
			viewHolder.textview_news_title = (TextView)convertView.findViewById(R.id.textview_news_title);
			viewHolder.textview_news_date = (TextView)convertView.findViewById(R.id.textview_news_date);
			convertView.setTag(viewHolder);
			// Registers the holder so destroy() can later reach its image view.
			if (!holderList.contains(viewHolder)) {
				holderList.add(viewHolder);
			}

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		

		NewBean tempNewBean = list.get(position);
		// Runs on every bind, recycled rows included, so the image view is pointed at the current
		// item's URL.
		ImageLoader.getInstance().displayImage(tempNewBean.getImageurl(), viewHolder.imageview_news_img, options);
		// A null or empty date clears the text explicitly; otherwise a recycled row would keep the
		// previous item's date.
		if (tempNewBean.getDate() == null || tempNewBean.getDate().equals("")) {
			viewHolder.textview_news_date.setText("");
		} else {
			// The date string is parsed by DateTimeUtils and then reformatted for display; the
			// local shortTime hides the field of the same name.
			Date mytime = DateTimeUtils.TimeString2Date(tempNewBean.getDate());
			String shortTime = DateTimeUtils.getTime(mytime);
			viewHolder.textview_news_date.setText(shortTime);
		}
		viewHolder.textview_news_title.setText(tempNewBean.getTitle());

		// Both branches set a color so that a recycled row never keeps the last item's color:
		// gongyong when isIsborwse is true, otherwise hei.
		if (tempNewBean.isIsborwse()) {
			viewHolder.textview_news_title.setTextColor(mContext.getResources().getColor(R.color.gongyong));
		} else {
			viewHolder.textview_news_title.setTextColor(mContext.getResources().getColor(R.color.hei));
		}
		return convertView;
	}

	class ViewHolder {

		RecycleImageView imageview_news_img = null;
		TextView textview_news_title = null;
		TextView textview_news_date = null;
	}

	//释放所有已创建条目的图片资源
	public void destroy() {
		// Calls recycle(true) on every registered image view and then clears the registry; after
		// this, only newly inflated rows are registered again.
		for (int i = 0; i < holderList.size(); i++) {
			ViewHolder holder = holderList.get(i);
			if (holder.imageview_news_img != null) {
				holder.imageview_news_img.recycle(true);
			}
		}
		holderList.clear();
	}
}
