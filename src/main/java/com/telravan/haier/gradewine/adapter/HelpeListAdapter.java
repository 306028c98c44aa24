/*
 * Lists HelpBean entries as numbered rows with a shortened name. The data comes from the
 * two-argument constructor or from setHelpList. getView records the last position it bound in
 * currentPostion. getCurrentHelpContentBean returns the entry at that position, so its result
 * depends on which row the list view drew last, not on a user selection.
 */
package com.telravan.haier.gradewine.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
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
import com.telravan.haier.gradewine.bean.HelpBean;
import com.telravan.haier.gradewine.tool.BitmapUitls;

import java.util.List;

public class HelpeListAdapter extends BaseAdapter {

	private Context context;
	private List<HelpBean> helpList ;
	/**
	 * Overwritten on every getView call. It starts at 0, so before any row is drawn
	 * getCurrentHelpContentBean returns the first entry; on an empty or null list that call
	 * throws.
	 */
	private int currentPostion = 0;
	 /**
	  * Only the one-argument constructor builds these options; the two-argument constructor leaves
	  * them null.
	  */
	 DisplayImageOptions options;
	public HelpeListAdapter(Context context,List<HelpBean> helpList) {
		this.context = context;
		this.helpList = helpList;
	}
	
	public HelpeListAdapter(Context context) {
		this.context = context;
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.holder_136x136)
		.cacheInMemory(true).cacheOnDisc(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.imageScaleType(ImageScaleType.EXACTLY).decodingOptions(BitmapUitls.getOptions()).build();
	}
	
	public void setHelpList(List<HelpBean> list){
		// Stored without calling notifyDataSetChanged, so the caller triggers the redraw.
		helpList = list;
	}

	public HelpBean getCurrentHelpContentBean(){
		return helpList.get(currentPostion);
	}
	
	@Override
	public int getCount() {
		// A null list gives zero rows.
		return helpList == null ? 0 : helpList.size();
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
		currentPostion = position;
		HelpViewHolder helpViewHolder ;
		if(null == convertView){
			helpViewHolder = new HelpViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_list_help, null);
			helpViewHolder.textView_search_name = (TextView)convertView.findViewById(R.id.textView_search_name);
			helpViewHolder.tv_num = (TextView)convertView.findViewById(R.id.tv_num);
			convertView.setTag(helpViewHolder);
		}else{
			helpViewHolder = (HelpViewHolder)convertView.getTag();
		}
		HelpBean temp = helpList.get(position);
		String helpName = temp.getHelpname();
		if(!TextUtils.isEmpty(helpName)){
			// Names are cut to at most 13 characters, so a 20-character name shows its first 13. A
			// null or empty name clears the text.
			if(helpName.length()>=13){
				helpViewHolder.textView_search_name.setText(helpName.substring(0, 13));
			}else{
				helpViewHolder.textView_search_name.setText(temp.getHelpname());
			}
		}else{
			helpViewHolder.textView_search_name.setText("");
		}
		// Numbering starts at 1: position 0 shows "1" and position 4 shows "5".
		helpViewHolder.tv_num.setText(String.valueOf(position+1));
		ImageView imageView = new ImageView(context);
		
		ImageLoader.getInstance().displayImage(temp.getImg(), imageView, options);
		
		return convertView;
	}
	class HelpViewHolder{
		TextView textView_search_name ,tv_num;
		
	}

}
