/*
 * Feeds a list view one plain TextView per grape variety, showing its getName_ch text. Rows are
 * built in code and reused when the recycled view is a TextView.
 */
package com.telravan.haier.gradewine.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telravan.haier.gradewine.bean.WineinformationInfoGrapevarietyResult;

import java.util.List;

/**
 * Grape varieties of a recognised wine, one name per row (built in code). The list instance is
 * kept, so the screen refills it and calls notifyDataSetChanged.
 */
public class GrapeVarietyAdapter extends BaseAdapter {

	private final List<WineinformationInfoGrapevarietyResult> list;
	private final Context mContext;

	public GrapeVarietyAdapter(List<WineinformationInfoGrapevarietyResult> list, Context context) {
		// A null list is accepted; getCount then reports zero rows.
		this.list = list;
		this.mContext = context;
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public WineinformationInfoGrapevarietyResult getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView name;
		// Checking the type rather than only null means a recycled view of another kind is never
		// cast.
		if (convertView instanceof TextView) {
			name = (TextView) convertView;
		} else {
			name = new TextView(mContext);
			// Converts 10 dp to pixels with rounding: at density 2.0, 10 * 2.0 + 0.5 = 20.5, which
			// becomes 20.
			int pad = (int) (10 * mContext.getResources().getDisplayMetrics().density + 0.5f);
			name.setPadding(pad, pad, pad, pad);
			name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			name.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		name.setText(getItem(position).getName_ch());
		return name;
	}
}
