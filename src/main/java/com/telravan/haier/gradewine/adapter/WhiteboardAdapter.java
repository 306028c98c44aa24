/*
 * Shows one row per whiteboard bean, with a coloured square and a name. setData swaps the list and
 * refreshes the view; buildRow creates each row once, and rows are then reused through the
 * ViewHolder kept in their tag.
 */
package com.telravan.haier.gradewine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telravan.haier.gradewine.bean.WhiteboardWineBean;

import java.util.List;

/**
 * The wine colours of the whiteboard screen: a swatch in the colour's code ("#rrggbb") and its
 * name per row. The rows are built in code.
 */
public class WhiteboardAdapter extends BaseAdapter {

	private final Context mContext;
	/**
	 * Stays null until setData is called; getCount treats null as zero rows.
	 */
	private List<WhiteboardWineBean> list;

	public WhiteboardAdapter(Context context) {
		this.mContext = context;
	}

	public void setData(List<WhiteboardWineBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public WhiteboardWineBean getItem(int position) {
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
			convertView = buildRow(holder);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		WhiteboardWineBean bean = list.get(position);
		holder.swatch.setBackgroundColor(parseColor(bean.getColorCode()));
		holder.name.setText(bean.getColorName());
		return convertView;
	}

	/** The colour of a "#rrggbb" code; black for a code that can't be read. */
	private static int parseColor(String code) {
		// Null and blank codes are not passed to Color.parseColor at all.
		if (code == null || code.trim().isEmpty()) {
			return Color.BLACK;
		}
		try {
			// Surrounding spaces are trimmed first, so " #8b0000 " parses. Color.parseColor throws
			// IllegalArgumentException for text it cannot read, and that case also yields black.
			return Color.parseColor(code.trim());
		} catch (IllegalArgumentException e) {
			return Color.BLACK;
		}
	}

	private View buildRow(ViewHolder holder) {
		float density = mContext.getResources().getDisplayMetrics().density;
		// dp to pixels with rounding: at density 1.5, pad is 10 * 1.5 + 0.5 = 15.5, which becomes
		// 15, and size is 32 * 1.5 + 0.5 = 48.5, which becomes 48.
		int pad = (int) (10 * density + 0.5f);
		int size = (int) (32 * density + 0.5f);
		LinearLayout row = new LinearLayout(mContext);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setPadding(pad, pad, pad, pad);
		row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		holder.swatch = new View(mContext);
		// The swatch is a fixed square whose size does not depend on the name.
		row.addView(holder.swatch, new LinearLayout.LayoutParams(size, size));
		holder.name = new TextView(mContext);
		holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		// Left padding only, which spaces the name away from the swatch.
		holder.name.setPadding(pad, 0, 0, 0);
		row.addView(holder.name);
		return row;
	}

	/**
	 * Holds a row's two views in its tag so getView can reuse them without looking them up.
	 */
	static class ViewHolder {
		View swatch;
		TextView name;
	}
}
