/*
 * Shows the user's saved wines, each row with a loaded picture, a name and a trailing icon that
 * switches between an arrow and a check circle in delete mode. setData swaps in the list and
 * refreshes the view. setWineChecked and setWineUnChecked write the checked flag into the beans of
 * that list, and getView reads it back the next time the row is drawn. The trailing icon is
 * resized through dip2px_wang, which skips rounding and applies fixed offsets at densities 2 and
 * 3.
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
import com.telravan.haier.gradewine.tool.BitmapUitls;
import com.telravan.haier.gradewine.view.RecycleImageView;

import java.util.List;

public class MyWineAdapter extends BaseAdapter {
	List <MyWineBean> list;
	private Context mContext;
	private boolean isDelete = false;
	DisplayImageOptions options;
	private Bitmap uncheckedCircleBitmap;
	private Bitmap checkedCircleBitmap;
	private Bitmap arrowBitmap;
	

	public MyWineAdapter(Context ctx){
		this.mContext=ctx;		
		// Pictures are kept in memory and on disc and decoded as RGB_565 with the shared decoding
		// options. The view is reset before each load, so a recycled row is cleared before the new
		// picture arrives.
		this.options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.holder_110x110)
		.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).resetViewBeforeLoading(true)
		.decodingOptions(BitmapUitls.getOptions()).imageScaleType(ImageScaleType.EXACTLY)
		.build();
		this.uncheckedCircleBitmap = BitmapFactory.decodeResource(
				ctx.getResources(), R.drawable.msg_unchecked);
		this.checkedCircleBitmap = BitmapFactory.decodeResource(
				ctx.getResources(), R.drawable.msg_checked);
		this.arrowBitmap = BitmapFactory.decodeResource(ctx.getResources(),
				R.drawable.right_arrow);
	}
	
	public boolean isDelete() {
		return isDelete;
	}

	public void setDelete(boolean isDelete) {
		this.isDelete = isDelete;
	}

	/**
	 * Changes only the bean; the row shows the new circle once the caller refreshes the list.
	 */
	public void setWineChecked(int position) {
		list.get(position).setIsChecked(1);
	}

	public void setWineUnChecked(int position) {
		list.get(position).setIsChecked(0);
	}
	
	public void setData(List <MyWineBean> list){
		this.list = list;
		notifyDataSetChanged();
	}
	
	public List <MyWineBean> getData(){
		return list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty until setData is called.
		return list == null?0:list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Inflating against the parent without attaching it lets the row root keep the layout
			// parameters set in its XML.
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_list_mywine, parent, false);
			viewHolder.textView_mywine = (TextView) convertView
					.findViewById(R.id.textView_mywine);
			viewHolder.imageview_mywine = (RecycleImageView) convertView
					.findViewById(R.id.imageview_mywine);
			viewHolder.iv_arrow = (ImageView) convertView
					.findViewById(R.id.iv_arrow);
			viewHolder.imageview_jiantou = (ImageView) convertView
					.findViewById(R.id.imageview_jiantou);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		MyWineBean tempBean = list.get(position);
		
		// Reads getUrl and getWinename from the bean, whereas the browsed list reads getPicurl and
		// getName from the same bean type.
		ImageLoader.getInstance().displayImage(tempBean.getUrl(), viewHolder.imageview_mywine, options);
		viewHolder.textView_mywine.setText(tempBean.getWinename());
		if (isDelete == true) {
			if (tempBean.getIsChecked() == 1) {
				viewHolder.imageview_jiantou.setImageBitmap(checkedCircleBitmap);
			} else {
				viewHolder.imageview_jiantou
						.setImageBitmap(uncheckedCircleBitmap);
			}
			ViewGroup.LayoutParams lp = viewHolder.imageview_jiantou.getLayoutParams();
			// At density 2.0 the circle is 2*24-3 = 45 px per side.
			lp.height = dip2px_wang(mContext, 24);
			lp.width = dip2px_wang(mContext, 24);
			viewHolder.imageview_jiantou.setLayoutParams(lp);
		} else {
			viewHolder.imageview_jiantou.setImageBitmap(arrowBitmap);
			ViewGroup.LayoutParams lp = viewHolder.imageview_jiantou.getLayoutParams();
			lp.height = dip2px_wang(mContext, 28);
			lp.width = dip2px_wang(mContext, 17);
			viewHolder.imageview_jiantou.setLayoutParams(lp);
		}

		return convertView;
	}

	class ViewHolder {
		TextView textView_mywine = null;
		RecycleImageView imageview_mywine = null;
		ImageView iv_arrow = null;
		ImageView imageview_jiantou = null;
	}

	
	/**
	 * At densities 2 and 3 only the integer part counts, so 2.75 acts as 2. Density 2 takes 3 px off,
	 * density 3 takes 8 px off, and any other density returns dp times density.
	 */
	private int dip2px_wang(Context context, float dpValue) {
		float density = context.getResources().getDisplayMetrics().density;
		// Truncates without rounding, so density 1.5 and 17 dp give (int)25.5 = 25 px.
		int result = (int) (density * dpValue);
		int densityTemp=(int)density;
		
		if(densityTemp==2){
			result = (int) (densityTemp*dpValue -3); 	
	}
		if(densityTemp==3){
			result = (int) (densityTemp*dpValue -8); 	
	}
		return result;
}
}
