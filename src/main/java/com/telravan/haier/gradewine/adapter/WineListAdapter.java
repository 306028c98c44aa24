/*
 * Binds a list of wine items to list-view rows, each showing a picture, Chinese and English names,
 * country with region, and a vintage year. The constructor builds one set of image display options
 * that every row reuses: the same placeholder while loading, for empty URLs and on failure, with
 * memory and disk caching and RGB_565 decoding. getView reuses a recycled row when the list view
 * supplies one, looks up its child views again on each call, and fills them from the item at that
 * position.
 */
package com.telravan.haier.gradewine.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.iss.imageloader.core.DisplayImageOptions;
import com.iss.imageloader.core.ImageLoader;
import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.bean.WineListItem;
import com.telravan.haier.gradewine.tool.BitmapUitls;

import java.util.List;

public class WineListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, not copied; this adapter never calls notifyDataSetChanged, so the caller
     * must trigger a refresh after changing the list.
     */
    private List<WineListItem> mList;
    private LayoutInflater inflater = null;
    private DisplayImageOptions options;

    public WineListAdapter(List<WineListItem> list, Context context) {
        super();
        this.context = context;
        this.mList = list;
        this.inflater = LayoutInflater.from(context);
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.holder_720x404)
                .showImageForEmptyUri(R.drawable.holder_720x404)
                .showImageOnFail(R.drawable.holder_720x404)
                .cacheInMemory(true)
                .decodingOptions(BitmapUitls.getOptions())
                .bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisc(true)
                .build();
    }

    @Override
    public int getCount() {
        // A null list passed to the constructor makes this throw NullPointerException, so callers
        // must pass a list, even an empty one.
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so an id does not follow its item if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A non-null convertView is a recycled row already inflated from this layout, so it is
        // refilled in place rather than inflated again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_listview_wine_kacha, null);
        }
        ImageView ivHeadPic = (ImageView) convertView.findViewById(R.id.iv_head_pic);
        TextView tvNameCh = (TextView) convertView.findViewById(R.id.tv_name_ch);
        TextView tvNameEn = (TextView) convertView.findViewById(R.id.tv_name_en);
        TextView tvCountry = (TextView) convertView.findViewById(R.id.tv_country);
        TextView tvYear = (TextView) convertView.findViewById(R.id.tv_year);
        WineListItem wineListItem = mList.get(position);
        // An empty picture URL starts no load; the loader shows the empty-URI placeholder instead.
        if (!TextUtils.isEmpty(wineListItem.getPic_url())) {
            ImageLoader.getInstance().displayImage(wineListItem.getPic_url(), ivHeadPic, options);
        } else {
            ImageLoader.getInstance().displayImage(null, ivHeadPic, options);
        }
        tvNameCh.setText(wineListItem.getName_ch());
        tvNameEn.setText(wineListItem.getName_en());
        // Country and region are joined by one space, so "France" and "Bordeaux" give "France
        // Bordeaux"; a null part appears as the text "null".
        tvCountry.setText(wineListItem.getCountry() + " " + wineListItem.getRegion());
        // A year such as "2010" is shown as "2010年"; an empty year clears the text view.
        if (!TextUtils.isEmpty(wineListItem.getYear())) {
            tvYear.setText(wineListItem.getYear() + "年");
        } else {
            tvYear.setText("");
        }
        return convertView;
    }
}
