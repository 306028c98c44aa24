/*
 * Binds a list of per-vintage score records to the rows of a ListView, one row per record. getView
 * inflates the row layout only when the ListView has no view to recycle. It then looks up the text
 * fields and fills the year and four score columns from the record at that position. The adapter
 * holds the list passed to the constructor by reference, so that list's size sets getCount.
 */
package com.telravan.haier.gradewine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.bean.WineinformationInfoGradeSResult;

import java.util.List;

public class MechanismOfScoreAdapter extends BaseAdapter {
    
    private Context context;
    private List<WineinformationInfoGradeSResult> list;
    private LayoutInflater inflater = null;
    
    public MechanismOfScoreAdapter(List<WineinformationInfoGradeSResult> list, Context ctx) {        
        this.context = ctx;
        this.list = list;
        inflater = LayoutInflater.from(context);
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
        // The row id is just its position, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is refilled below, so every bound field is overwritten for the new
        // position.
        if(convertView == null){
            convertView = inflater.inflate(R.layout.item_mechanismofscore_listview, null);
        }
        
        TextView year = (TextView) convertView.findViewById(R.id.year);
        TextView rp = (TextView) convertView.findViewById(R.id.rp);
        TextView ws = (TextView) convertView.findViewById(R.id.ws);
        TextView we = (TextView) convertView.findViewById(R.id.we);
        TextView de = (TextView) convertView.findViewById(R.id.de);
        TextView jr = (TextView) convertView.findViewById(R.id.jr);
        
        WineinformationInfoGradeSResult gradeSResult = list.get(position);
        year.setText(gradeSResult.getYear());
        rp.setText(gradeSResult.getRP());
        ws.setText(gradeSResult.getWS());
        we.setText(gradeSResult.getWE());
        de.setText(gradeSResult.getDE());
        
        return convertView;
    }

}
