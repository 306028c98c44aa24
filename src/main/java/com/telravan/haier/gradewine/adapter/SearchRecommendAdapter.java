/*
 * Lists SearchRecommendBean names in the item_list_search row layout, hiding the row's image view
 * so that only the text shows. setData only stores the list, so the caller must refresh the list
 * view, and getView reads the current list by position.
 */
package com.telravan.haier.gradewine.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.iss.imageloader.core.DisplayImageOptions;
import com.iss.imageloader.core.assist.ImageScaleType;
import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.bean.SearchRecommendBean;
import com.telravan.haier.gradewine.tool.BitmapUitls;

import java.util.List;

/**
 * 类描述 搜索推荐
 *
 */
public class SearchRecommendAdapter extends BaseAdapter {

	/**
	 * Null until setData; getCount returns 0 in that case.
	 */
	List<SearchRecommendBean> list;

	private Context mContext;

	private LayoutInflater inflater;
	//网络图片显示参数配置
	DisplayImageOptions options ;

	public SearchRecommendAdapter(Context context) {
		this.mContext = context;
		// Placeholder holder_136x136 for loading, failure and an empty URI, with memory and disk
		// caching, exact scaling and RGB_565 decoding.
		options = new DisplayImageOptions.Builder()
						.showImageForEmptyUri(R.drawable.holder_136x136)
						.showImageOnFail(R.drawable.holder_136x136)
						.showImageOnLoading(R.drawable.holder_136x136) 
						.cacheInMemory(true)
						.cacheOnDisc(true)
						.imageScaleType(ImageScaleType.EXACTLY)
						.decodingOptions(BitmapUitls.getOptions())
						.bitmapConfig(Bitmap.Config.RGB_565)
						.build();
	}

	/**
	 * Holds the caller's list without notifying observers; call notifyDataSetChanged afterwards to
	 * redraw.
	 */
	public void setData(List<SearchRecommendBean> list) {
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
		RecommendViewHolder mSearchViewHolder = null;
		// Inflates the shared search row only when no recycled view is offered, and stores the
		// holder as its tag.
		if (convertView == null) {
			mSearchViewHolder = new RecommendViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_search, parent,false);
			mSearchViewHolder.textView_search_name = (TextView) convertView.findViewById(R.id.textView_search_name);
			mSearchViewHolder.imageview_search_img = (ImageView) convertView.findViewById(R.id.imageview_search_img);
			convertView.setTag(mSearchViewHolder);

		} else {
			mSearchViewHolder = (RecommendViewHolder) convertView.getTag();
		}
		// Hidden on every bind, recycled rows included, so each row shows only the
		// recommendation's name.
		mSearchViewHolder.imageview_search_img.setVisibility(View.GONE);
		mSearchViewHolder.textView_search_name.setText(list.get(position).getName());
		return convertView;
	}

	/**
	 * Same two child views as the search row, found once per inflated row.
	 */
	class RecommendViewHolder {

		TextView textView_search_name = null;
		ImageView imageview_search_img = null;
	}
}
