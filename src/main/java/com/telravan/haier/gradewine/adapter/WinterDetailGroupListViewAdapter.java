/*
 * Renders one list that mixes section headers and priced entries. A WineBean whose name appears in
 * tagList becomes a header row; any other bean becomes a row with its name and price. Both lists
 * come from the constructor or the setters, and getView reads tagList on every call, so tagList
 * must be set before rows are shown. Each call inflates a new row from the matching layout and
 * ignores convertView, so a recycled row of one kind is never refilled as the other.
 */
package com.telravan.haier.gradewine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.bean.WineBean;

import java.util.List;

public class WinterDetailGroupListViewAdapter extends BaseAdapter {
    private List<WineBean> wineList;
    private Context context;
    private List<String> tagList;

    public List<WineBean> getWineList() {
        return wineList;
    }

    public void setWineList(List<WineBean> wineList) {
        this.wineList = wineList;
    }

    public List<String> getTagList() {
        return tagList;
    }

    public void setTagList(List<String> tagList) {
        this.tagList = tagList;
    }


    public WinterDetailGroupListViewAdapter(Context context) {
        this.context = context;
    }

    public WinterDetailGroupListViewAdapter(Context context, List<WineBean> wineList, List<String> tagList) {
        super();
        this.wineList = wineList;
        this.tagList = tagList;
        this.context = context;
    }


    @Override
    public int getCount() {
        // A null wineList gives no rows, so getView is not called until a list is set.
        return (wineList == null) ? 0 : wineList.size();
    }

    @Override
    public Object getItem(int position) {
        return wineList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row has id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WineBean temp = wineList.get(position);
        // contains compares with equals, so a bean is a header only when its exact name, with the
        // same case, is in tagList.
        if (tagList.contains(temp.getWineName())) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_winterdetail_tag,null);
            TextView tv_tag_name = (TextView) convertView.findViewById(R.id.tv_tag_name);
            tv_tag_name.setText(temp.getWineName());
            return convertView;
        }else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_winterdetail_listitem, null);
            TextView tv_winter_name = (TextView) convertView.findViewById(R.id.tv_winter_name);
            TextView tv_price_forward = (TextView) convertView.findViewById(R.id.tv_forward_num);
            TextView tv_price_backward = (TextView) convertView.findViewById(R.id.tv_backward_num);
            tv_winter_name.setText(temp.getWineName());
            // The price is appended in its string form, so a price of 128 shows "¥ 128", and the
            // second text view always shows "00".
            tv_price_forward.setText("¥ " + temp.getWinePrice());
            tv_price_backward.setText("00");
            return convertView;
        }
    }

    class ItemViewHolder{
        TextView tv_winter_name = null;
        TextView tv_price_forward = null;
        TextView tv_price_backward = null;
    }

    class TagViewHolder{
        TextView tv_tag_name = null;
    }
}
