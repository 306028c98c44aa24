/*
 * Lists area entries with their name and code, colouring each row by the entry's isChecked flag.
 * The list is held by reference, and none of the set, add or clear methods call
 * notifyDataSetChanged, so the caller must do it. With the one-argument constructor, cityList
 * stays null until setCityList is called. getCount, addCityList and clearCityList read it without
 * a check, while clearArrayList skips a null list.
 */
package com.telravan.haier.gradewine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.bean.AreaCodeNameBean;

import java.util.ArrayList;

public class AreaSearchCityAdapter extends BaseAdapter {

	private Context context = null;// 上下文
	private ArrayList<AreaCodeNameBean> cityList = null;// 城市名称列表

	public AreaSearchCityAdapter(Context context) {
		this.context = context;
	}

	/**
	 * 城市适配器的构造函数
	 * 
	 * @param context
	 *            上下文
	 * @param cityNameArray
	 *            城市名称数组
	 */
	public AreaSearchCityAdapter(Context context,
			ArrayList<AreaCodeNameBean> cityNameArray) {
		this.context = context;
		cityList = cityNameArray;
	}

	/**
	 * 清除列表所有数组内容
	 */
	public void clearArrayList() {
		// Does nothing when the list is null or already empty; otherwise it has the same effect as
		// clearCityList.
		if (cityList != null) {
			if (cityList.size() > 0) {
				cityList.clear();
			}
		}
	}

	/**
	 * 设置城市所有列表数据
	 * 
	 * @param cityList
	 */
	public void setCityList(ArrayList<AreaCodeNameBean> cityList) {
		// Stores the given list itself, so later changes by the caller show up here, and the clear
		// methods empty the caller's list too.
		this.cityList = cityList;
	}

	/**
	 * 加入一批城市列表数据
	 * 
	 * @param cityList
	 */
	public void addCityList(ArrayList<AreaCodeNameBean> cityList) {
		// Needs a list to be set first; the entries go into the held list itself.
		this.cityList.addAll(cityList);
	}

	public void clearCityList() {
		this.cityList.clear();
	}

	@Override
	public int getCount() {
		return cityList.size();
	}

	@Override
	public Object getItem(int position) {
		return cityList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are positions, so they change when entries are added or cleared.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.area_search_city_list_item, null);
			viewHolder.ll_item_background = (LinearLayout) convertView
					.findViewById(R.id.ll_item_background);
			viewHolder.areaSearchCityName_tv = (TextView) convertView
					.findViewById(R.id.areaSearchCityName_tv);
			viewHolder.areaSearchCityValue_tv = (TextView) convertView
					.findViewById(R.id.areaSearchCityValue_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Checked rows get the darker #bababa and all others #f0f0f0; both branches set a colour,
		// so a reused row never keeps a stale one.
		if (cityList.get(position).isChecked()) {
			// 设置为当前背景，灰色
			viewHolder.ll_item_background
					.setBackgroundColor(Color.parseColor("#bababa"));
		} else {
			// 设置为正常背景，灰色
			viewHolder.ll_item_background
					.setBackgroundColor(Color.parseColor("#f0f0f0"));
		}

		viewHolder.areaSearchCityName_tv
				.setText(cityList.get(position).getName());

		viewHolder.areaSearchCityValue_tv
				.setText(cityList.get(position).getCode());
		return convertView;
	}

	class ViewHolder {
		LinearLayout ll_item_background = null;
		TextView areaSearchCityName_tv = null;
		TextView areaSearchCityValue_tv = null;
	}
}
