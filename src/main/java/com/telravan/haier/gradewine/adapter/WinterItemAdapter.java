/*
 * Lists winter wine prices, one row per WinterWinePriceBean, with its name and a price split into
 * a whole part and a fixed ".00" decimal. The list comes from the constructor, the setter or
 * clearArrayList. Only clearArrayList notifies the list view, so after setWinterWinePriceList the
 * caller must ask for a refresh. Rows keep a view holder in their tag, so child views are looked
 * up once per inflated row.
 */
package com.telravan.haier.gradewine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.bean.WinterWinePriceBean;

import java.util.ArrayList;

public class WinterItemAdapter extends BaseAdapter {
    private ArrayList<WinterWinePriceBean> winterWinePriceList;
    private Context context;

    public void clearArrayList(ArrayList<WinterWinePriceBean> winterWinePriceListNew){
        // Empties the list currently held before the new one replaces it, so any other code
        // holding that same list object sees it emptied; a null current list throws
        // NullPointerException.
        winterWinePriceList.clear();
        winterWinePriceList = winterWinePriceListNew;
        notifyDataSetChanged();
    }

    public ArrayList<WinterWinePriceBean> getWinterWinePriceList() {
        return winterWinePriceList;
    }

    public void setWinterWinePriceList(ArrayList<WinterWinePriceBean> winterWinePriceList) {
        this.winterWinePriceList = winterWinePriceList;
    }

    public WinterItemAdapter(Context context) {
        this.context = context;
    }

    public WinterItemAdapter(Context context, ArrayList<WinterWinePriceBean> winterWinePriceList) {
        super();
        this.context= context;
        this.winterWinePriceList = winterWinePriceList;
    }

    @Override
    public int getCount() {
        return (winterWinePriceList == null)?0:winterWinePriceList.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null, so getItem yields no bean; the beans are reachable through
        // getWinterWinePriceList.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // All rows share id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_winterwine, null);
            viewHolder.tv_winter_name= (TextView) convertView.findViewById(R.id.tv_winter_name);
            viewHolder.tv_price_forward= (TextView) convertView.findViewById(R.id.tv_forward_num);
            viewHolder.tv_price_backward= (TextView) convertView.findViewById(R.id.tv_backward_num);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder)convertView.getTag();
        }
        WinterWinePriceBean temp = winterWinePriceList.get(position);
        viewHolder.tv_winter_name.setText(temp.getWinterName());
        // The price is boxed, so a null price throws NullPointerException at longValue.
        Double d =  temp.getWinePrice();
        // longValue drops the fraction, so 59.9 is shown as "¥  59" beside ".00".
        viewHolder.tv_price_forward.setText("¥  " + d.longValue());
        viewHolder.tv_price_backward.setText(".00");
        return convertView;
    }
    class ViewHolder{
        TextView tv_winter_name = null;
        TextView tv_price_forward = null;
        TextView tv_price_backward = null;
    }
}
