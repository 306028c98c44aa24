/*
 * Feeds a ListView with warning rows, each showing a title, contents and time from a WarningBean.
 * When built with option set to true, each row also shows a checkbox whose state is read from
 * checkStates at the same position. The list and the check states are kept by reference, so
 * changes the caller makes to them appear on the next getView.
 */
package com.telravan.haier.gradewine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.bean.WarningBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WarningMessaAdpter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private List<WarningBean> list;
    /**
     * Fixed at construction. It decides whether getView touches the checkbox at all.
     */
    private boolean option = false;
    /**
     * checkStates is indexed by list position. When option is true, it needs at least as many entries as
     * list, and each entry needs a "flag" key.
     */
    private ArrayList<HashMap<String, String>> checkStates;//是否选中

    public WarningMessaAdpter(Context context, List<WarningBean> list, boolean option, ArrayList<HashMap<String, String>> checkStates) {
        super();
        this.list = list;
        this.option = option;
        this.checkStates = checkStates;
        layoutInflater = LayoutInflater.from(context);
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
        // The row id is simply the position, so ids change when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row inflates the layout and stores its looked-up children in a ViewHolder tag. A
        // recycled row reads that tag back instead of searching the view tree again.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_warning_message, null);
            viewHolder.warning_title = (TextView) convertView.findViewById(R.id.warning_title);
            viewHolder.warning_contents = (TextView) convertView.findViewById(R.id.warning_contents);
            viewHolder.warning_time = (TextView) convertView.findViewById(R.id.warning_time);
            viewHolder.listview_warning = (RelativeLayout) convertView.findViewById(R.id.listview_warning);
            viewHolder.warning_check = (CheckBox) convertView.findViewById(R.id.warning_check);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.warning_title.setText(list.get(position).getWarningtitle());
        viewHolder.warning_contents.setText(list.get(position).getContent());
        viewHolder.warning_time.setText(list.get(position).getTime());
        // When option is false, the checkbox keeps whatever visibility the layout gave it.
        if (option) {
            viewHolder.warning_check.setVisibility(View.VISIBLE);
            // Only the exact string "true" checks the box. Any other flag value leaves it
            // unchecked.
            viewHolder.warning_check.setChecked(checkStates.get(position).get("flag").equals("true") ? true : false);
        }
        return convertView;
    }


    public static class ViewHolder {
        public RelativeLayout listview_warning;
        public TextView warning_title;
        public TextView warning_contents;
        public TextView warning_time;
        public CheckBox warning_check;
    }

}
