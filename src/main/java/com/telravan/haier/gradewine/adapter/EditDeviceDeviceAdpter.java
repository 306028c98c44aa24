package com.telravan.haier.gradewine.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telravan.haier.gradewine.bean.CityCodeBean;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Grid of the user's cabinets on the edit screen: name, city and a check box that follows the
 * row's "flag" ("true" = selected). The item views are built in code.
 */
public class EditDeviceDeviceAdpter extends BaseAdapter {

	private final Context mContext;
	private final ArrayList<HashMap<String, String>> list;
	private final ArrayList<CityCodeBean> mCityCodeNames;

	/**
	 * Each map holds "NAME", "ADDRESS" (an area id), "MAC", "TYPE" and "flag".
	 */
	public EditDeviceDeviceAdpter(Context context, ArrayList<HashMap<String, String>> list,
			ArrayList<CityCodeBean> cityCodeNames) {
		this.mContext = context;
		this.list = list != null ? list : new ArrayList<HashMap<String, String>>();
		this.mCityCodeNames = cityCodeNames != null ? cityCodeNames : new ArrayList<CityCodeBean>();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = buildItem(holder);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HashMap<String, String> item = list.get(position);
		holder.devicename.setText(item.get("NAME"));
		holder.deviceadress.setText(cityName(item.get("ADDRESS")));
		holder.editchooser.setChecked("true".equals(item.get("flag")));
		return convertView;
	}

	/** The city name for an area id; the id itself when it is not in the list. */
	private String cityName(String areaId) {
		if (areaId == null) {
			return "";
		}
		for (CityCodeBean bean : mCityCodeNames) {
			if (areaId.equals(bean.getAreaId())) {
				return bean.getName();
			}
		}
		return areaId;
	}

	private View buildItem(ViewHolder holder) {
		int pad = dp(8);
		LinearLayout item = new LinearLayout(mContext);
		item.setOrientation(LinearLayout.VERTICAL);
		item.setGravity(Gravity.CENTER_HORIZONTAL);
		item.setPadding(pad, pad, pad, pad);
		item.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		holder.editdevicenamelo = new LinearLayout(mContext);
		holder.editdevicenamelo.setGravity(Gravity.CENTER);
		holder.devicename = new TextView(mContext);
		holder.devicename.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		holder.devicename.setSingleLine(true);
		holder.editdevicenamelo.addView(holder.devicename);
		item.addView(holder.editdevicenamelo, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		holder.deviceadress = new TextView(mContext);
		holder.deviceadress.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		holder.deviceadress.setGravity(Gravity.CENTER);
		item.addView(holder.deviceadress);

		// The grid's item click toggles the box, so the box itself takes no touches.
		holder.editchooser = new CheckBox(mContext);
		holder.editchooser.setFocusable(false);
		holder.editchooser.setClickable(false);
		item.addView(holder.editchooser);
		return item;
	}

	private int dp(int value) {
		return (int) (value * mContext.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** Views of one grid item, kept in its tag. */
	public static class ViewHolder {
		public LinearLayout editdevicenamelo;
		public TextView devicename;
		public TextView deviceadress;
		public CheckBox editchooser;
	}
}
