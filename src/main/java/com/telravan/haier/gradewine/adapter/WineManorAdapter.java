/*
 * Shows manor wine entries as rows with a name and a square picture, loaded through the shared
 * image loader with the same placeholder for loading, empty URL and failure. Data arrives through
 * setData, which swaps in the list and asks the list view to redraw. Until then the adapter
 * reports zero rows. Rows use a view holder: child views are looked up once when a row is inflated
 * and kept in its tag for reuse.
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
import com.telravan.haier.gradewine.bean.WineManorListItemBean;
import com.telravan.haier.gradewine.tool.BitmapUitls;

import java.util.List;

public class WineManorAdapter extends BaseAdapter{
	private List<WineManorListItemBean> list;
	private Context context;
	DisplayImageOptions options;
	public WineManorAdapter(Context context){
		this.context=context;
		options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.holder_136x136)
				.showImageOnFail(R.drawable.holder_136x136)
				.showImageOnLoading(R.drawable.holder_136x136)
				.cacheInMemory(true).cacheOnDisc(true).decodingOptions(BitmapUitls.getOptions()).imageScaleType(ImageScaleType.EXACTLY).build();
	}
	public void setData(List<WineManorListItemBean> list){
		this.list = list;
		this.notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		// The list is null before the first setData call, so the count is 0 and no row is
		// requested.
		return list!=null?list.size():0;
	}

	@Override
	public WineManorListItemBean getItem(int position) {
		// Throws when no list has been set or the position is out of range.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		AiteViewHolder aiteViewHolder;
		// Only rows inflated here get a holder as their tag; the else branch relies on every
		// recycled row having come from this branch.
		if(view == null){
			aiteViewHolder = new AiteViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.item_listview_wine, null);
			aiteViewHolder.textview_wine_name = (TextView) view.findViewById(R.id.textview_wine_name);
			aiteViewHolder.imageView1 = (ImageView) view.findViewById(R.id.imageView1);
			view.setTag(aiteViewHolder);
		}else{
			aiteViewHolder = (AiteViewHolder) view.getTag();
		}
		aiteViewHolder.textview_wine_name.setText(list.get(position).getWinename());
		// The loader is given this row's URL on every call, so a recycled row's old picture is
		// replaced by this row's picture or by the placeholder.
		ImageLoader.getInstance().displayImage(list.get(position).getS_pic(), aiteViewHolder.imageView1, options);
		return view;
	}
	
	class AiteViewHolder{
		TextView textview_wine_name = null;
		ImageView imageView1 = null;
	}

}
