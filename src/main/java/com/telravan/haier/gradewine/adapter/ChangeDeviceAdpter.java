/*
 * Lists the user's devices as rows with an icon, a name and an address, read from maps keyed
 * "NAME", "ADDRESS" and "TYPE". The address is an area id translated into a place name through the
 * city code list. The TYPE string selects an icon pair, and the row whose position equals option
 * gets the selected variant, so one index marks the current device. Rows are recycled through
 * ViewHolder tags, so each bind resets the address text and the icon.
 */
package com.telravan.haier.gradewine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.bean.CityCodeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChangeDeviceAdpter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    /**
     * Each map needs String values under "NAME", "ADDRESS" and "TYPE"; getView casts them
     * directly.
     */
    private List<HashMap<String, Object>> list;
    /**
     * Position of the highlighted row. A value outside 0..count-1 leaves every row with its normal
     * icon.
     */
    private int option;
    /**
     * Lookup table used to turn a row's ADDRESS area id into a readable name.
     */
    private ArrayList<CityCodeBean> mCityCodeNames;

    public ChangeDeviceAdpter(Context context, List<HashMap<String, Object>> list,
                              int option, ArrayList<CityCodeBean> mCityCodeName) {
        this.list = list;
        this.option = option;
        this.mCityCodeNames = mCityCodeName;
        this.layoutInflater = LayoutInflater.from(context);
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = layoutInflater.inflate(
                    R.layout.activity_deviceitem,
                    null);
            vh.imageView = (ImageView) convertView
                    .findViewById(R.id.deviceimage);
            vh.devicename = (TextView) convertView
                    .findViewById(R.id.devicename);
            vh.deviceadress = (TextView) convertView
                    .findViewById(R.id.deviceadress);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // These casts throw ClassCastException if a map stores a non-String under one of the keys.
        String deviceName = (String) list.get(position).get("NAME");
        String deviceAdress = (String) list.get(position).get("ADDRESS");
        String type = (String) list.get(position).get("TYPE");
        vh.devicename.setText(deviceName);
        // ADDRESS holds an area id that is looked up in the city code list. If several entries
        // match, the last one wins. With no match, the row shows an empty address.
        vh.deviceadress.setText("");
        for (int i = 0; i < mCityCodeNames.size(); i++) {
            // equals is called on the city entry's area id, so a null ADDRESS simply matches
            // nothing.
            if (mCityCodeNames.get(i).getAreaId().equals(deviceAdress)) {
                vh.deviceadress.setText(mCityCodeNames.get(i).getName());
            }
        }

        // TYPE must equal one of these strings exactly, and each maps to a selected/normal icon
        // pair. Several types share the same pair. An unlisted type gets no
        // icon, and a null TYPE throws here.
        if (type.equals("111c120024000810080100718000850000000000010074090928000000000100")) {
            // Example with option 2: row 2 gets the _sel icon and every other row of this type
            // gets the _nor icon.
            if (position == option) {
                vh.imageView.setImageResource(R.drawable.change_jiugui_icon_sel);
            } else {
                vh.imageView.setImageResource(R.drawable.change_jiugui_icon_nor);
            }
        } else if (type.equals("111c120024000810080300718000674200000000010000000000000000000000")) {
            if (position == option) {
                vh.imageView.setImageResource(R.drawable.change_jiuku_icon_sel);
            } else {
                vh.imageView.setImageResource(R.drawable.change_jiuku_icon_nor);
            }
        } else if (type.equals("111c120024000810080300718000674200000000000000000000000000000000")) {
            if (position == option) {
                vh.imageView.setImageResource(R.drawable.change_jiuku_icon_sel);
            } else {
                vh.imageView.setImageResource(R.drawable.change_jiuku_icon_nor);
            }
        } else if (type.equals("111c120024000810080200718001030000000000000071800101000000000000")) {
            if (position == option) {
                vh.imageView.setImageResource(R.drawable.gutai_01);
            } else {
                vh.imageView.setImageResource(R.drawable.gutai_2);
            }
        } else if (type.equals("201c120024000810081200718001500000000000000071800152000000000040")) {
            if (position == option) {
                vh.imageView.setImageResource(R.drawable.gutai_triple_1);
            } else {
                vh.imageView.setImageResource(R.drawable.gutai_triple_2);
            }
        } else if (type.equals("2000e00b04e1001016020071800090410000000000000000071800132a0100c0")) {
            if (position == option) {
                vh.imageView.setImageResource(R.drawable.bingba_1);
            } else {
                vh.imageView.setImageResource(R.drawable.bingba_2);
            }
        } else if (type.equals("2000e00b04e1001008120071800132000000000000000000071800090b0000c0")) {
            if (position == option) {
                vh.imageView.setImageResource(R.drawable.bingba_1);
            } else {
                vh.imageView.setImageResource(R.drawable.bingba_2);
            }
        } else if (type.equals("111c120024000810080200718000614100000000000071800009000000000000")) {
            if (position == option) {
                vh.imageView.setImageResource(R.drawable.bingba_1);
            } else {
                vh.imageView.setImageResource(R.drawable.bingba_2);
            }
        } else if (type.equals("200c01842470c51408118adbf546a5a5c61526621e41118705bf34ce8a291b40")) {
            if (position == option) {
                vh.imageView.setImageResource(R.drawable.icon_jc310_selected);
            } else {
                vh.imageView.setImageResource(R.drawable.icon_jc310);
            }
        } else if (type.equals("200c01842470c5140811090c21bc8c1215d3d7721f65eb36d47ce359ce613640")) {
            if (position == option) {
                vh.imageView.setImageResource(R.drawable.icon_jc66_sel);
            } else {
                vh.imageView.setImageResource(R.drawable.icon_jc66);
            }
        } else if (type.equals("101c120024000810080200718000610000000000000000000000000000000000")) {
            if (position == option) {
                vh.imageView.setImageResource(R.drawable.gutai_01);
            } else {
                vh.imageView.setImageResource(R.drawable.gutai_2);
            }
        } else if (type.equals("111c120024000810080100718000384e00000000010074090928000000010100")) {
            if (position == option) {
                vh.imageView.setImageResource(R.drawable.change_jiugui_icon_sel);
            } else {
                vh.imageView.setImageResource(R.drawable.change_jiugui_icon_nor);
            }
        } else {
            // Clearing the drawable matters because a recycled row would otherwise keep the icon
            // of the device it showed before.
            vh.imageView.setImageDrawable(null);
        }
        return convertView;
    }

    /**
     * Holds the icon, name and address views found once per inflated row.
     */
    static class ViewHolder {
        public ImageView imageView;
        public TextView devicename;
        public TextView deviceadress;
    }

}
