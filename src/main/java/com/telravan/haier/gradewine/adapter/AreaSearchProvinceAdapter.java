/*
 * Lists provinces with their name and code and highlights one row chosen by index. currentSelected
 * starts at 0, so the first row is highlighted before any choice is made. The highlight follows
 * the position, not the entry, so after setProvinceList or addProvinceList the same index stays
 * marked. Only changeCurrentSelected calls notifyDataSetChanged; the list methods do not. With the
 * one-argument constructor, the list stays null until setProvinceList is called.
 */
package com.telravan.haier.gradewine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.bean.AreaCodeNameBean;

import java.util.ArrayList;

public class AreaSearchProvinceAdapter extends BaseAdapter {

	private Context context = null;// 上下文
	private int currentSelected = 0;// 当前选中
	private ArrayList<AreaCodeNameBean> provinceList = null;// 省份名称列表

	public AreaSearchProvinceAdapter(Context context) {
		this.context = context;
	}

	/**
	 * 省份适配器的构造函数
	 * 
	 * @param context
	 *            上下文
	 * @param provinceNameArray
	 *            省份名称列表
	 */
	public AreaSearchProvinceAdapter(Context context,
			ArrayList<AreaCodeNameBean> provinceNameArray) {
		this.context = context;
		provinceList = provinceNameArray;
	}

	/**
	 * 设置当前条目
	 * 
	 * @param postion
	 *            当前选中的条目
	 */
	public void changeCurrentSelected(int postion) {
		// Any int is accepted; a value outside 0 to count minus 1 leaves no row highlighted.
		currentSelected = postion;
		notifyDataSetChanged();
	}
	
	/**
	 * 设置省份类表所有数据
	 * 
	 * @param provinceList
	 */
	public void setProvinceList(ArrayList<AreaCodeNameBean> provinceList) {
		this.provinceList = provinceList;
	}

	/**
	 * 加入一批区域列表
	 * 
	 * @param provinceList
	 */
	public void addProvinceList(ArrayList<AreaCodeNameBean> provinceList) {
		// Needs a list to be set first; the entries go into the held list itself, which may be the
		// caller's list.
		this.provinceList.addAll(provinceList);
	}
	
	public void clearProvinceList(){
		this.provinceList.clear();
	}

	@Override
	public int getCount() {
		return provinceList.size();
	}

	@Override
	public Object getItem(int position) {
		return provinceList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.area_search_province_list_item, null);
			viewHolder.areaSearchProvinceName_tv = (TextView) convertView
					.findViewById(R.id.areaSearchProvinceName_tv);
			viewHolder.areaSearchProvinceCode_tv = (TextView) convertView
					.findViewById(R.id.areaSearchProvinceCode_tv);
			//设置标签
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		//如果和选中状态一致
		if (currentSelected==position) {
			//设置为当前背景，灰色
			convertView.setBackgroundColor(Color.rgb(240, 240, 240));
			// Both branches set the background and the name colour, so a recycled row never keeps
			// the other row's state.
			viewHolder.areaSearchProvinceName_tv.setTextColor(context.getResources().getColor(R.color.red_black));
		} else {
			//设置为正常背景，白色
			convertView.setBackgroundColor(Color.rgb(255, 255, 255));
			viewHolder.areaSearchProvinceName_tv.setTextColor(context.getResources().getColor(R.color.grey_word2));
		}
		//设置对应的省份名称和代号
		viewHolder.areaSearchProvinceName_tv.setText(provinceList.get(position).getName());
		viewHolder.areaSearchProvinceCode_tv.setText(provinceList.get(position).getCode());
		return convertView;
	}

	class ViewHolder {
		TextView areaSearchProvinceName_tv = null;// 名称
		TextView areaSearchProvinceCode_tv = null;// 代号
	}
}
