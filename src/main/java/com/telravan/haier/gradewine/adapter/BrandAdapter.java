/*
 * Lists brands with a picture, name, country, city and a country flag, loading the pictures
 * through ImageLoader. setData swaps in a new list and refreshes, and getCount treats a null list
 * as empty. Every row holder created is kept in holderList, so destroy can recycle all brand image
 * views in one pass and then drop the holders. After destroy the adapter keeps its data, and rows
 * inflated later are tracked again.
 */
package com.telravan.haier.gradewine.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iss.imageloader.core.DisplayImageOptions;
import com.iss.imageloader.core.ImageLoader;
import com.iss.imageloader.core.assist.ImageScaleType;
import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.bean.BrandBean;
import com.telravan.haier.gradewine.tool.BitmapUitls;
import com.telravan.haier.gradewine.view.RecycleImageView;

import java.util.ArrayList;
import java.util.List;

public class BrandAdapter extends BaseAdapter {
	
	List<BrandBean> list;
	
	DisplayImageOptions options;
	/**  反回的上下文内容*/
	private Context mContext;
	 private  LayoutInflater inflater; 
	 
	 /**
	  * Holds every holder created; it grows only when a new row view is inflated, since reused
	  * rows add none.
	  */
	 private ArrayList<BrandViewHolder> holderList = new ArrayList<BrandViewHolder>();
	 
	 public BrandAdapter(Context context){
		mContext=context;
		 // Used for both the brand and flag images; resetViewBeforeLoading clears a reused view so
		 // it doesn't show the previous row's picture while the new one loads.
		 options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.holder_224x224)// 设置为空的uri显示图片
				.showImageOnFail(R.drawable.holder_224x224)// 加载失败时显示图片
				.cacheInMemory(true)// 缓存到内存中
				.cacheOnDisc(true)// 缓存到磁盘中
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY)// 设置图片缩放方式
				.decodingOptions(BitmapUitls.getOptions())
				.resetViewBeforeLoading(true)
				.build();
	 }
	 
	 /**
	  * Stores the caller's list itself and redraws; passing null empties the view.
	  */
	 public void setData(List<BrandBean> list){
		 this.list=list;
		 this.notifyDataSetChanged();
	 }

	@Override
	public int getCount() {
		return list!=null?list.size():0;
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
		BrandViewHolder brandViewHolder=null;
		if(convertView==null){
			brandViewHolder=new BrandViewHolder();
			// Inflating against parent with attachToRoot false gives the row layout params that
			// suit the list without adding it yet.
			convertView=LayoutInflater.from(mContext).inflate(R.layout.item_list_brand, parent, false);
			
			brandViewHolder.imageView_brand_img=(RecycleImageView) convertView.findViewById(R.id.brand_img);
			brandViewHolder.textview_brand_name=(TextView) convertView.findViewById(R.id.brand_name);
			brandViewHolder.textview_brand_origin=(TextView) convertView.findViewById(R.id.brand_origin);
			brandViewHolder.textview_brand_area=(TextView) convertView.findViewById(R.id.brand_area);
			brandViewHolder.countries_imageview=(ImageView) convertView.findViewById(R.id.countries_imageview);
			brandViewHolder.level_pic=(ImageView) convertView.findViewById(R.id.level_pic);
			brandViewHolder.level_linearlayout=(LinearLayout) convertView.findViewById(R.id.level_linearlayout);
			brandViewHolder.no_imageview=(ImageView) convertView.findViewById(R.id.no_imageview);
			
			convertView.setTag(brandViewHolder);
			if(!holderList.contains(brandViewHolder)){
				holderList.add(brandViewHolder);
			}
		}else{
			brandViewHolder=(BrandViewHolder) convertView.getTag();
		}
		
		/*
		 * brand_img（品牌头像）
brand_name（品牌名称）
brand_origin（品牌产地）
countries（国家信息）
brand_area（品牌区域信息）
		 * */
		ImageLoader.getInstance().displayImage(list.get(position).getImageurl(), brandViewHolder.imageView_brand_img, options);
		
		//等级信息不显示
		brandViewHolder.level_linearlayout.setVisibility(View.GONE);
		
		// A null or empty flag URL shows no_imageview instead of the flag; otherwise the flag
		// loads and no_imageview is hidden. Both views are set in each branch, so recycled rows
		// come out right.
		String country_img = list.get(position).getCountry_img();
		if(country_img != null && country_img.length()>0){
			brandViewHolder.countries_imageview.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(country_img, brandViewHolder.countries_imageview, options);
			brandViewHolder.no_imageview.setVisibility(View.GONE);
		}else{
			brandViewHolder.countries_imageview.setVisibility(View.GONE);
			brandViewHolder.no_imageview.setVisibility(View.VISIBLE);
		}
		
		
		brandViewHolder.textview_brand_name.setText(list.get(position).getName());
		brandViewHolder.textview_brand_origin.setText(list.get(position).getCountry());
		brandViewHolder.textview_brand_area.setText(list.get(position).getCity());
		return convertView;
	}
	
	
	/**
	 * Calls recycle(true) on each tracked brand image view, skipping null ones, then forgets the
	 * holders, so a second call does nothing.
	 */
	public void destroy() {
		for (int i = 0; i < holderList.size(); i++) {
			if (holderList.get(i).imageView_brand_img != null) {
				holderList.get(i).imageView_brand_img.recycle(true);
			}
		}
		holderList.clear();
	}
	
	/**
	 * The looked-up views of one row, stored as that row's tag.
	 */
	class  BrandViewHolder{
		ImageView no_imageview=null,countries_imageview=null,level_pic=null; 
		RecycleImageView  imageView_brand_img=null;
		TextView textview_brand_name=null,textview_brand_area=null,textview_brand_origin=null;
		LinearLayout level_linearlayout=null;     
	}
}
