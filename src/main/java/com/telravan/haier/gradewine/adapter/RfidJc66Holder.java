/*
 * Holds the views of an RFID JC66 wine screen and supplies the adapter that fills its grid of
 * wines. The holder binds its views from a given layout, then takes a GridLayoutManager whose span
 * count can be changed later. The adapter shows one card per JC66Data entry, or a single "none"
 * placeholder row when it has no data. Clicking a card opens a RfidJc66WineInfoPopup for that
 * entry.
 */
package com.telravan.haier.gradewine.adapter;

import android.app.Activity;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.bean.WineCellarCollectBean;
import com.telravan.haier.gradewine.ui.LinkageScrollView;
import com.telravan.haier.gradewine.ui.widget.RfidJc66WineInfoPopup;
import com.telravan.haier.gradewine.util.ListUtils;

import java.util.ArrayList;

public class RfidJc66Holder {

    @Bind(R.id.rv_rfid_jc66_wine_list)
    public RecyclerView mRvWineList;
    @Bind(R.id.rl_rfid_jc66_layout)
    public RelativeLayout mRlRfidJc66Layout;
    @Bind(R.id.ll_rfid_jc66_wine_list)
    public LinearLayout mLlRfidJc66WineList;
    @Bind(R.id.lkscrv_jc66_wine_list)
    public LinkageScrollView mLkscrvJc66WineList;
    /**
     * Stays null until setLayoutManager is called, and setSpanCount checks for that.
     */
    private GridLayoutManager mLayoutManager = null;

    public RfidJc66Holder(View view) {
        ButterKnife.bind(this, view);
    }

    /**
     * Call this before setSpanCount, because a span change made earlier is silently dropped.
     */
    public void setLayoutManager(GridLayoutManager layoutManager) {
        this.mLayoutManager = layoutManager;
        mRvWineList.setLayoutManager(mLayoutManager);
    }

    public void setSpanCount(int spanCount) {
        if (mLayoutManager != null) {
            mLayoutManager.setSpanCount(spanCount);
        }
    }

    /**
     * Switches between two row kinds for the whole list: if mDatas is empty it shows one
     * placeholder row, otherwise one data row per entry.
     */
    public static class Jc66WineListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public static final int TYPE_DATA = 0;
        public static final int TYPE_NO_DATA = 1;
        private Activity mContext;

        private ArrayList<WineCellarCollectBean.JC66Data> mDatas;

        public ArrayList<WineCellarCollectBean.JC66Data> getDatas() {
            return mDatas;
        }

        /**
         * Only swaps the list reference. Nothing here notifies the RecyclerView, so the caller has
         * to refresh it after changing data.
         */
        public void setDatas(ArrayList<WineCellarCollectBean.JC66Data> datas) {
            mDatas = datas;
        }

        public Jc66WineListAdapter(Activity context) {
            mContext = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_DATA) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_rfid_jc66_wine_list, parent, false);
                return new Jc66ItemViewHolder(view);
            } else {
                View view = LayoutInflater.from(mContext).inflate(R.layout.layout_none_wine, parent, false);
                return new NoDataHolder(view);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // A NoDataHolder gets nothing bound, so the placeholder shows its layout exactly as
            // inflated.
            if (holder instanceof Jc66ItemViewHolder) {
                Jc66ItemViewHolder viewHolder = (Jc66ItemViewHolder) holder;
                final WineCellarCollectBean.JC66Data jc66Data = mDatas.get(position);
                viewHolder.mTvWineName.setText(jc66Data.getGoodsName());
                viewHolder.mFrescoWineImg.setImageURI(Uri.parse(jc66Data.getGoodsImage()));
                // The listener captures this position's entry. A recycled holder gets a new
                // listener on each bind, so a click always opens the entry that is currently
                // shown.
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RfidJc66WineInfoPopup popup = new RfidJc66WineInfoPopup(mContext, jc66Data);
                        // The popup is shown first and loads its data afterwards.
                        popup.showPopupWindow();
                        popup.loadData();
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // Reports at least one item, so the placeholder has a slot. For example, an empty list
            // gives 1 row of TYPE_NO_DATA, and 3 entries give 3 rows of TYPE_DATA.
            if (ListUtils.isEmpty(mDatas)) {
                return 1;
            } else {
                return ListUtils.getSize(mDatas);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // The type depends only on whether the list is empty, never on the position, and it
            // matches the count that getItemCount returns.
            if (ListUtils.isEmpty(mDatas)) {
                return TYPE_NO_DATA;
            }
            return TYPE_DATA;
        }

        public static class Jc66ItemViewHolder extends RecyclerView.ViewHolder {

            @Bind(R.id.fresco_wine_img)
            SimpleDraweeView mFrescoWineImg;
            @Bind(R.id.tv_wine_name)
            TextView mTvWineName;
            @Bind(R.id.cd_item_layout)
            CardView mCdItemLayout;

            public Jc66ItemViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }

        public static class NoDataHolder extends RecyclerView.ViewHolder {

            public NoDataHolder(View view) {
                super(view);
            }
        }
    }
}
