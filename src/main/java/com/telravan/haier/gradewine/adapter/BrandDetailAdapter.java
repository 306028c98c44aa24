/*
 * Lists a brand's wines; each row shows the wine name and its small picture from getS_pic. setData
 * replaces the list and redraws, and getCount treats null as empty. getItem returns the typed bean
 * and getItemId returns the position, so a click handler can read the entry straight from the
 * adapter.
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
import com.telravan.haier.gradewine.bean.BrandWineListItemBean;
import com.telravan.haier.gradewine.tool.BitmapUitls;

import java.util.List;

public class BrandDetailAdapter extends BaseAdapter {

	    
		private List<BrandWineListItemBean> list;
		
		DisplayImageOptions options;
		
		 private Context context;
		 
		 public BrandDetailAdapter(Context context){
			this.context=context;
			// The 136x136 holder shows while loading, for an empty URL and on failure, so a reused
			// row doesn't keep the previous wine's picture.
			options = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.holder_136x136)// 设置为空的uri显示图片
					.showImageOnFail(R.drawable.holder_136x136)// 加载失败时显示图片
					.showImageOnLoading(R.drawable.holder_136x136)
					.cacheInMemory(true)// 缓存到内存中
					.cacheOnDisc(true)// 缓存到磁盘中
					.decodingOptions(BitmapUitls.getOptions())
					.imageScaleType(ImageScaleType.EXACTLY)// 设置图片缩放方式
					.build();
		 }
		 
		 public void setData(List<BrandWineListItemBean> list){
			 this.list=list;
			 this.notifyDataSetChanged();
		 }

		@Override
		public int getCount() {
			return list!=null?list.size():0;
		}

		@Override
		public BrandWineListItemBean getItem(int position) {
			// Reads the list without a null check, so setData must have been called first.
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			AiteViewHolder aiteViewHolder = null;
			if (view == null) {
				aiteViewHolder = new AiteViewHolder();
				// Inflated without a parent, so the layout parameters on the XML root are not
				// applied.
				view = LayoutInflater.from(context).inflate(R.layout.item_listview_wine, null);
				aiteViewHolder.textview_wine_name = (TextView) view
						.findViewById(R.id.textview_wine_name);
				aiteViewHolder.imageView1 = (ImageView) view
						.findViewById(R.id.imageView1);
				view.setTag(aiteViewHolder);
			} else {
				aiteViewHolder = (AiteViewHolder) view.getTag();
			}
			
			aiteViewHolder.textview_wine_name.setText(list.get(position).getWinename());
			
			ImageLoader.getInstance().displayImage(list.get(position).getS_pic(), aiteViewHolder.imageView1, options);
			
			return view;
		}
		
		class AiteViewHolder {
			
			TextView textview_wine_name = null;
			ImageView imageView1 = null;
		}

	}
