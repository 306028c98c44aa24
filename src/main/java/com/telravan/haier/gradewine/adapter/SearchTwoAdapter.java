/*
 * Shows search-history strings in item_listview_serch_jilu rows, each with a text and an extra
 * view. An empty string shows blank text and hides that view, while any other string is shown with
 * the view visible. setData only stores the list, so the caller must refresh the list view.
 */
package com.telravan.haier.gradewine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telravan.haier.gradewine.R;

import java.util.List;

/**
 * 类描述：搜索历史记录
 *
 */
public class SearchTwoAdapter extends BaseAdapter {

	/**
	 * Null until setData; getCount reports 0 for null.
	 */
	List<String> list;

	private Context mContext;

	public SearchTwoAdapter(Context context) {
		this.mContext = context;
	}

	public void setData(List<String> list) {
		this.list = list;

	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the stored string.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchTwoViewHolder mSearchViewHolder;
		// Inflates and tags a holder only for new rows; reused rows carry it in their tag.
		if (convertView == null) {
			mSearchViewHolder = new SearchTwoViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_listview_serch_jilu, parent, false);
			mSearchViewHolder.textview = (TextView) convertView.findViewById(R.id.textview);
			mSearchViewHolder.view = convertView.findViewById(R.id.view);
			convertView.setTag(mSearchViewHolder);

		} else {
			mSearchViewHolder = (SearchTwoViewHolder) convertView.getTag();
		}
		String str = list.get(position);
		// Assumes no null entries, since equals is called on the element. Both branches set the
		// text and visibility so a reused row drops its previous state.
		if (str.equals("")) {
			mSearchViewHolder.textview.setText("");
			mSearchViewHolder.view.setVisibility(View.GONE);
		} else {
			mSearchViewHolder.textview.setText(str);
			mSearchViewHolder.view.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	class SearchTwoViewHolder {
		TextView textview = null;
		View view = null;
	}

}
