/*
 * Lists wines the user has browsed. Each row has a picture loaded by ImageLoader, a name, and a
 * trailing icon that is an arrow normally or a check circle in delete mode. The caller hands over
 * the list with setMessageList and flips per-position checked or browsed flags. These flags are
 * written into the same beans and show up on the next getView. Every ViewHolder created is also
 * kept in holderList, so destroy can recycle the pictures of all inflated rows and forget them.
 */
package com.telravan.haier.gradewine.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.telravan.haier.gradewine.bean.MyWineBean;
import com.telravan.haier.gradewine.view.RecycleImageView;

import java.util.ArrayList;

public class MyBrowsedWineAdapter extends BaseAdapter {

	/**
	 * Keeps a row's child views in its tag, so a recycled row skips the lookups.
	 */
	class ViewHolder {
		TextView textView_mywine = null;
		RecycleImageView imageview_mywine = null;
		ImageView iv_arrow = null;
		ImageView imageview_jiantou = null;
	}

	private ArrayList<MyWineBean> wineList;

	private int currentIndex;

	private boolean isDelete = false;

	private Bitmap uncheckedCircleBitmap;

	private Bitmap checkedCircleBitmap;
	
	

	private Bitmap unBrowseBitmp;

	private Bitmap dotBitmap;

	private Bitmap guardBitmap;

	private Bitmap arrowBitmap;
	
	/**
	 * Holds every holder ever created, so destroy can reach rows that are off screen or waiting to
	 * be recycled.
	 */
	private ArrayList<ViewHolder> holderList=new ArrayList<ViewHolder>();
	

	private Context context;
	
	DisplayImageOptions options;
	

	/**
	 * This constructor also caches images in memory and decodes them as RGB_565, while the
	 * two-argument one caches only on disc.
	 */
	public MyBrowsedWineAdapter(Context context) {
		super();
		this.context = context;
		this.isDelete = false;
		this.options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.holder_110x110)
		.cacheOnDisc(true).cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565)
		.imageScaleType(ImageScaleType.EXACTLY)
		.build();
		
		this.uncheckedCircleBitmap = BitmapFactory.decodeResource(
				context.getResources(), R.drawable.msg_unchecked);
		this.checkedCircleBitmap = BitmapFactory.decodeResource(
				context.getResources(), R.drawable.msg_checked);
		this.dotBitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.msg_browsed);

		this.unBrowseBitmp = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.msg_unbrowse);

		this.guardBitmap = BitmapFactory.decodeResource(
				context.getResources(), R.drawable.msg_guard);
		
		this.arrowBitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.right_arrow);
		
	}

	/**
	 * Starts in the given delete mode, with pictures cached on disc only.
	 */
	public MyBrowsedWineAdapter(Context context, boolean isDelete) {
		super();
		this.context = context;
		this.isDelete = isDelete;
		this.options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.holder_110x110)
		.cacheOnDisc(true)
		.imageScaleType(ImageScaleType.EXACTLY)
		.build();
		this.uncheckedCircleBitmap = BitmapFactory.decodeResource(
				context.getResources(), R.drawable.msg_unchecked);
		this.checkedCircleBitmap = BitmapFactory.decodeResource(
				context.getResources(), R.drawable.msg_checked);		
		this.dotBitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.msg_browsed);
		
		this.unBrowseBitmp = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.msg_unbrowse);
		
		this.guardBitmap = BitmapFactory.decodeResource(
				context.getResources(), R.drawable.msg_guard);
	
		this.arrowBitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.right_arrow);
	}

	public void changeBrowseedStatus(int postion) {
		wineList.get(postion).setIsBrowsed(1);
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	public boolean isDelete() {
		return isDelete;
	}

	public void setDelete(boolean isDelete) {
		this.isDelete = isDelete;
	}

	/**
	 * Stores the list by reference without calling notifyDataSetChanged, so the caller must
	 * refresh the view after setting it.
	 */
	public void setMessageList(ArrayList<MyWineBean> wineList) {
		this.wineList = wineList;
	}

	public ArrayList<MyWineBean> getMessageList() {
		return wineList;
	}

	/**
	 * Clears the caller's own list in place, since the adapter holds it by reference.
	 */
	public void clearMessageList() {
		if(wineList!=null)
			wineList.clear();
	}

	public void setMessageChecked(int position) {
		wineList.get(position).setIsChecked(1);
	}

	public int isChecked(int position) {
		return wineList.get(position).getIsChecked();
	}

	public void setMessageUnchecked(int position) {
		wineList.get(position).setIsChecked(0);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be attached before any data arrives.
		return wineList != null ? wineList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return wineList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Holds the position of the last row built, not a selection.
		currentIndex = position;
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_list_mywine, null);
			viewHolder.textView_mywine = (TextView) convertView
					.findViewById(R.id.textView_mywine);
			viewHolder.imageview_mywine = (RecycleImageView) convertView
					.findViewById(R.id.imageview_mywine);
			viewHolder.iv_arrow = (ImageView) convertView
					.findViewById(R.id.iv_arrow);
			viewHolder.imageview_jiantou = (ImageView) convertView
					.findViewById(R.id.imageview_jiantou);
			convertView.setTag(viewHolder);
			// A freshly created holder is never in the list yet, so it is always added here.
			if(!holderList.contains(viewHolder))
			holderList.add(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		MyWineBean tempBean = wineList.get(position);
		// The loader fills the picture into the recycled image view; an empty picture address
		// shows the 110x110 placeholder.
		ImageLoader.getInstance().displayImage(tempBean.getPicurl(), viewHolder.imageview_mywine, options);
		viewHolder.textView_mywine.setText(tempBean.getName());
		if (isDelete == true) {
			if (tempBean.getIsChecked() == 1) {
				viewHolder.imageview_jiantou.setImageBitmap(checkedCircleBitmap);
			} else {
				viewHolder.imageview_jiantou
						.setImageBitmap(uncheckedCircleBitmap);
			}
			// In delete mode the circle is 24 by 24 dp; at density 2.0 that is 2*24-3 = 45 px per
			// side.
			ViewGroup.LayoutParams lp = viewHolder.imageview_jiantou.getLayoutParams();
			lp.height = dip2px_wang(context, 24);
			lp.width = dip2px_wang(context, 24);
			viewHolder.imageview_jiantou.setLayoutParams(lp);
		} else {
			viewHolder.imageview_jiantou.setImageBitmap(arrowBitmap);
			// The arrow keeps its 17 by 28 dp shape; at density 1.0 that is (int)17.5 = 17 by
			// (int)28.5 = 28 px.
			ViewGroup.LayoutParams lp = viewHolder.imageview_jiantou.getLayoutParams();
			lp.height = dip2px_wang(context, 28);
			lp.width = dip2px_wang(context, 17);
			viewHolder.imageview_jiantou.setLayoutParams(lp);
		}

		return convertView;
	}

	/**
	 * Only the integer part of density counts for 2 and 3. Other densities scale dp by density.
	 */
	private int dip2px_wang(Context context, float dpValue) {
		float density = context.getResources().getDisplayMetrics().density;
		System.out.println(density+"===");
			// At density 1.5, 24 dp gives (int)(36 + 0.5) = 36 px; the branches below replace this
			// when the integer part is 2 or 3.
			int result =(int) (density*dpValue + 0.5f);
			int densityTemp=(int)density;
			
			if(densityTemp==2){
				result = (int) (densityTemp*dpValue -3); 	
		}
			// At density 3.0, 24 dp gives 3*24-8 = 64 px.
			if(densityTemp==3){
				result = (int) (densityTemp*dpValue -8); 	
		}
			return result;
	}
	
	public void destroy() {
		// Recycles the picture of every inflated row, then drops the holders so later getView
		// calls start a new set.
		for (int i = 0; i < holderList.size(); i++) {
			if(holderList.get(i).imageview_mywine!=null)
				holderList.get(i).imageview_mywine.recycle(true);
		}
		holderList.clear();
	}
}
