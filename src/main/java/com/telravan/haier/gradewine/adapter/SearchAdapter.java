/*
 * Displays SearchBean results in item_list_search rows, with each row showing the item's image
 * loaded by ImageLoader next to its name. setData only stores the list, and getView reads the list
 * directly by position, so the list must stay in place while rows are shown.
 */
package com.telravan.haier.gradewine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.iss.imageloader.core.DisplayImageOptions;
import com.iss.imageloader.core.ImageLoader;
import com.iss.imageloader.core.assist.ImageScaleType;
import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.bean.SearchBean;
import com.telravan.haier.gradewine.tool.BitmapUitls;

import java.util.List;

/**
 * 类描述 搜索
 *
 */
public class SearchAdapter extends BaseAdapter {

	/**
	 * Null until setData is called; getCount treats null as an empty list.
	 */
	List<SearchBean> list;

	private Context mContext;

	private LayoutInflater inflater;

	DisplayImageOptions options;

	public SearchAdapter(Context context) {
		this.mContext = context;
		// Shows holder_136x136 while loading, on failure and for an empty URI, caches in memory
		// and on disk, and scales exactly.
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.holder_136x136)
		.showImageOnFail(R.drawable.holder_136x136)
		.showImageOnLoading(R.drawable.holder_136x136) 
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.imageScaleType(ImageScaleType.EXACTLY)
		.decodingOptions(BitmapUitls.getOptions())
		.build();
	}

	/**
	 * Observers are not notified here, so the caller must refresh the list view itself after
	 * setting new data.
	 */
	public void setData(List<SearchBean> list) {
		this.list = list;

	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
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
		SearchViewHolder mSearchViewHolder = null;
		// New rows are inflated and tagged with their holder; recycled rows reuse the holder from
		// the tag.
		if (convertView == null) {
			mSearchViewHolder = new SearchViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_search, parent,false);
			mSearchViewHolder.textView_search_name = (TextView) convertView.findViewById(R.id.textView_search_name);
			mSearchViewHolder.imageview_search_img = (ImageView) convertView.findViewById(R.id.imageview_search_img);
			convertView.setTag(mSearchViewHolder);

		} else {
			mSearchViewHolder = (SearchViewHolder) convertView.getTag();
		}

		// Binds on every call, so recycled rows get the current item's image and name.
		ImageLoader.getInstance().displayImage(list.get(position).getUrl(), mSearchViewHolder.imageview_search_img, options);
		mSearchViewHolder.textView_search_name.setText(list.get(position).getName());
		return convertView;
	}

	/**
	 * Caches the two child views found once at inflation.
	 */
	class SearchViewHolder {

		TextView textView_search_name = null;
		ImageView imageview_search_img = null;
	}
}
