/*
 * Shows city buttons, one per AreaCodeNameBean. A button is drawn highlighted when its bean's
 * checked flag is set. changeSelectedCity sets that flag on at most one bean and then redraws. The
 * list is held by reference, so getHostCityList, setHostCityList and clearHostCityList all act on
 * the object getView reads.
 */
package com.telravan.haier.gradewine.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.bean.AreaCodeNameBean;

import java.util.ArrayList;

public class HostCityAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Decoded only by the two-argument constructor. getView does not read these fields; rows are
	 * styled with a colour and the city_button drawable.
	 */
	private Bitmap checkedBitmap = null;
	private Drawable normalDrawable = null;
	/**
	 * setIndex stores this value and redraws, but getView takes the highlight only from each
	 * bean's checked flag.
	 */
	private int index = 0;

	private ArrayList<AreaCodeNameBean> hostCityList;

	public HostCityAdapter(Context context) {
		this.context = context;
	}
	public HostCityAdapter(Context context, ArrayList<AreaCodeNameBean> hostCity) {
		this.context = context;
		this.hostCityList = hostCity;

		checkedBitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.blackred_rectangle);// 设置选中的样式
		Bitmap tempBitmap = BitmapFactory.decodeResource(
				context.getResources(), R.drawable.city_button);
		normalDrawable = new BitmapDrawable(tempBitmap);
	}

	public void setIndex(int index) {
		this.index = index;
		this.notifyDataSetChanged();
	}

	/**
	 * 选择城市
	 * */
	public void changeSelectedCity(int postion) {
		// Example: with 5 cities, postion 2 sets bean 2 as checked and clears the other four. A
		// value outside 0 to 4 clears all five.
		for (int i = 0; i < hostCityList.size(); i++) {
			if (i == postion) {
				hostCityList.get(i).setChecked(true);
			} else
				hostCityList.get(i).setChecked(false);
		}
		this.notifyDataSetChanged();
	}

	public ArrayList<AreaCodeNameBean> getHostCityList() {
		return hostCityList;
	}

	public void setHostCityList(ArrayList<AreaCodeNameBean> hostCityList) {
		this.hostCityList = hostCityList;
	}

	public void clearHostCityList() {
		// Clears the list in place, so every holder of the same list sees it empty. No redraw is
		// triggered here.
		if (hostCityList != null && hostCityList.size() > 0) {
			hostCityList.clear();
		}
	}

	@Override
	public int getCount() {
		return hostCityList == null ? 0 : hostCityList.size();
	}

	@Override
	public Object getItem(int position) {
		return hostCityList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HostCityHolderView hostCityHolderView;
		if (convertView == null) {
			hostCityHolderView = new HostCityHolderView();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_host_city, null);
			hostCityHolderView.tv_city_name = (Button) convertView
					.findViewById(R.id.tv_city_name);
			convertView.setTag(hostCityHolderView);
		} else {
			hostCityHolderView = (HostCityHolderView) convertView.getTag();
		}

		AreaCodeNameBean tempBean = hostCityList.get(position);

		hostCityHolderView.tv_city_name.setText(hostCityList.get(position)
				.getName());
		// Both branches set a background, so a recycled button never keeps the highlight of its
		// previous city.
		if (tempBean.isChecked()) {
			hostCityHolderView.tv_city_name.setBackgroundColor(context
					.getResources().getColor(R.color.red_city_black));

		} else {
			hostCityHolderView.tv_city_name
					.setBackgroundResource(R.drawable.city_button);
		}
		return convertView;
	}

	class HostCityHolderView {
		Button tv_city_name;
	}

}
