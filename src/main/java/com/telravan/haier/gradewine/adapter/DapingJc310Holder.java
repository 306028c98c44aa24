/*
 * Holds the views of a screen made of a class tab list and a wine grid, and supplies the two
 * RecyclerView adapters behind them. The constructor binds the layout's views, and the caller then
 * attaches a WineClassAdapter, a DapingWineListAdapter and a GridLayoutManager through the
 * setters. Clicking a class tab stores its position in the adapter, reports it to the
 * IOnClassItemClickListener and repaints the tab colours, and refreshCurrClassList replays that
 * click. The wine adapter shows one placeholder row when it has no data, and opens an info popup
 * for a tapped wine.
 */
package com.telravan.haier.gradewine.adapter;

import android.app.Activity;
import android.graphics.Color;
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
import com.telravan.haier.gradewine.bean.WineClassListBean;
import com.telravan.haier.gradewine.bean.WineListBean;
import com.telravan.haier.gradewine.ui.LinkageRecycleView;
import com.telravan.haier.gradewine.ui.LinkageScrollView;
import com.telravan.haier.gradewine.ui.widget.RfidJc66WineInfoPopup;
import com.telravan.haier.gradewine.util.ListUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DapingJc310Holder {
    @Bind(R.id.rl_daping_control_layout)
    public RelativeLayout mRlDapingControlLayout;
    @Bind(R.id.rv_daping_class_list)
    public LinkageRecycleView mClassList;
    @Bind(R.id.rv_daping_wine_list)
    public LinkageRecycleView mWineList;
    @Bind(R.id.ll_daping_wine_list)
    public LinearLayout mLlDapingWineList;
    @Bind(R.id.scrv_wine_list)
    public LinkageScrollView mScrvWineList;
    @Bind(R.id.tv_no_data)
    public TextView mTvNoData;
    @Bind(R.id.rl_none_data)
    public RelativeLayout mRlNoneData;

    /**
     * Stores the adapter even when the views are not bound, but attaches it to mWineList only when
     * that field is set.
     */
    public void setWineListAdapter(DapingWineListAdapter wineListAdapter) {
        mWineListAdapter = wineListAdapter;
        if (mWineList != null) {
            mWineList.setAdapter(mWineListAdapter);
        }
    }
    public WineClassAdapter getWineClassAdapter() {
        return mWineClassAdapter;
    }

    public void setWineClassAdapter(WineClassAdapter wineClassAdapter) {
        mWineClassAdapter = wineClassAdapter;
    }
    /**
     * Unlike setWineClassAdapter, which only stores the adapter, this also attaches it to the
     * given RecyclerView, which therefore must not be null.
     */
    public void setClassAdapter(RecyclerView recyclerView, WineClassAdapter wineClassAdapter) {
        mWineClassAdapter = wineClassAdapter;
        recyclerView.setAdapter(mWineClassAdapter);
    }
    private WineClassAdapter mWineClassAdapter;
    public DapingWineListAdapter mWineListAdapter;

    /**
     * Needs the views bound, because mWineList is used with no null check. The manager is kept so
     * that setWineListSpanCount can change its columns later.
     */
    public void setWineListLayoutManager(GridLayoutManager wineListLayoutManager) {
        mWineListLayoutManager = wineListLayoutManager;
        mWineList.setLayoutManager(mWineListLayoutManager);
    }
    /**
     * Does nothing until setWineListLayoutManager has run. For example, a span count of 4 lays the
     * wine grid out four items per row.
     */
    public void setWineListSpanCount(int spanCount) {
        if (mWineListLayoutManager != null) {
            mWineListLayoutManager.setSpanCount(spanCount);
        }
    }
    public GridLayoutManager mWineListLayoutManager;

    public DapingJc310Holder(View view) {
        ButterKnife.bind(this, view);
    }
    /**
     * Adapter for the class tab list. selectedPosition starts at 0, so the first tab is
     * highlighted until another is clicked. mHolderMap remembers the last holder bound at each
     * position, so that a click can reset every known row to black.
     */
    public static class WineClassAdapter extends RecyclerView.Adapter<WineClassAdapter.ClassHolder> {
        private IOnClassItemClickListener mOnItemClickListener;

        public IOnClassItemClickListener getOnItemClickListener() {
            return mOnItemClickListener;
        }

        public void setOnItemClickListener(IOnClassItemClickListener mOnItemClickListener) {
            this.mOnItemClickListener = mOnItemClickListener;
        }
        private List<WineClassListBean.DataBean> data;
        /**
         * Index of the highlighted tab. Inside this adapter it is changed only by a row click, and
         * it is read on bind and by refreshCurrClassList.
         */
        public int selectedPosition=0;

        public List<WineClassListBean.DataBean> getData() {
            return data;
        }

        public void setData(List<WineClassListBean.DataBean> data) {
            this.data = data;
        }

        /**
         * Inflates with mActivity rather than the parent's context, so the Activity given to the
         * constructor must not be null.
         */
        public ClassHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(mActivity).inflate(R.layout.item_wine_class_list, parent, false);
            return new ClassHolder(itemView);
        }
        private Activity mActivity;

        public WineClassAdapter(Activity activity) {
            mActivity = activity;
        }

        public HashMap<Integer, ClassHolder> getHolderMap() {
            return mHolderMap;
        }

        public void setHolderMap(HashMap<Integer, ClassHolder> map) {
            mHolderMap = map;
        }

        /**
         * Keyed by adapter position and overwritten on each bind, so a recycled holder can be
         * listed under more than one position. This is why refreshCurrClassList checks
         * getLayoutPosition before clicking.
         */
        private HashMap<Integer, ClassHolder> mHolderMap = new HashMap<>();
        /**
         * Replays a click on the selected tab, so the listener fires again and the highlight is
         * reapplied; when its holder is bound elsewhere, the listener is called for it directly.
         */
        public void refreshCurrClassList(){
            if (mHolderMap!=null&&mHolderMap.containsKey(selectedPosition)){
                ClassHolder holder = mHolderMap.get(selectedPosition);
                // A holder whose layout position no longer matches now shows another row, so
                // clicking it would select the wrong tab.
                if (holder.itemView!=null && holder.getLayoutPosition()==selectedPosition){
                    holder.itemView.performClick();
                } else if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(data.get(selectedPosition), selectedPosition);
                }
            }
        }
        @Override
        public void onBindViewHolder(final ClassHolder holder, final int position) {
            // data must be set before the list lays out, since getItemCount takes its size from
            // data and each bind reads the matching entry.
            final WineClassListBean.DataBean bean = data.get(position);
            // Recorded before the null check, so that the click handler can also reset this row's
            // colour.
            mHolderMap.put(position, holder);
            if (bean != null) {
                holder.mTvClassName.setText(bean.getClassName());
                // On bind, only the selected item is highlighted. Any other row gets black here.
                if (position == selectedPosition) {
                    int color = mActivity.getResources().getColor(R.color.tab_tv_pass);
                    holder.mTvClassName.setTextColor(color);
                }else {
                    holder.mTvClassName.setTextColor(Color.BLACK);
                }
            }
            // The listener must be set before rows bind. Rows bound earlier get no click handler
            // until they are bound again.
            if (mOnItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // Uses the position captured at bind time, not a fresh lookup of the row's
                        // position.
                        selectedPosition = position;
                        mOnItemClickListener.onItemClick(bean, position);
                        // The listener has already seen the new selectedPosition. Every remembered
                        // row is then set to black and only the clicked one is coloured. For
                        // example, clicking row 2 after row 0 turns row 0 black and row 2
                        // tab_tv_pass.
                        Set<Map.Entry<Integer, ClassHolder>> entries = mHolderMap.entrySet();
                        for (Map.Entry<Integer, ClassHolder> entry : entries) {
                            entry.getValue().mTvClassName.setTextColor(Color.BLACK);
                        }
                        int color = mActivity.getResources().getColor(R.color.tab_tv_pass);
                        holder.mTvClassName.setTextColor(color);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return ListUtils.getSize(data);
        }

        /**
         * Binds its views in the constructor, so onBindViewHolder can set the text and colour
         * directly.
         */
        public static class ClassHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.tv_class_name)
            public TextView mTvClassName;
            @Bind(R.id.ll_item_class)
            LinearLayout mLlItemClass;

            public ClassHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                if (getAdapterPosition() == 0) {
                    int color = itemView.getContext().getResources().getColor(R.color.tab_tv_pass);
                    mTvClassName.setTextColor(color);
                }
            }
        }

    }


    /**
     * Receives the clicked tab's bean and its adapter position. The bean can be null, because
     * onBindViewHolder allows null entries in data.
     */
    public interface IOnClassItemClickListener {
        void onItemClick(WineClassListBean.DataBean bean, int position);
    }

    /**
     * Adapter for the wine grid. When ListUtils.isEmpty(data) holds, it reports one item of
     * TYPE_NO_DATA, which inflates layout_none_wine; otherwise each position is a TYPE_DATA wine
     * card. For example, three wines give three cards, and none gives the single placeholder.
     */
    public static class DapingWineListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Activity mContext;

        private List<WineListBean.DataBean> data;

        public List<WineListBean.DataBean> getData() {
            return data;
        }

        public void setData(List<WineListBean.DataBean> data) {
            this.data = data;
        }
        public DapingWineListAdapter(Activity context) {
            mContext = context;
        }
        public static final int TYPE_DATA = 0;
        public static final int TYPE_NO_DATA = 1;

        /**
         * Item rows use the holder classes nested in RfidJc66Holder, not the ones declared below,
         * and onBindViewHolder checks for that same type.
         */
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_DATA) {
                View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_rfid_jc66_wine_list, parent, false);
                return new RfidJc66Holder.Jc66WineListAdapter.Jc66ItemViewHolder(itemView);
            } else {
                View itemView = LayoutInflater.from(mContext).inflate(R.layout.layout_none_wine, parent, false);
                return new RfidJc66Holder.Jc66WineListAdapter.NoDataHolder(itemView);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // A placeholder holder skips this block and is left as inflated.
            if (holder instanceof RfidJc66Holder.Jc66WineListAdapter.Jc66ItemViewHolder) {
                RfidJc66Holder.Jc66WineListAdapter.Jc66ItemViewHolder itemHolder = (RfidJc66Holder.Jc66WineListAdapter.Jc66ItemViewHolder) holder;
                final WineListBean.DataBean dataBean = data.get(position);
                itemHolder.mTvWineName.setText(dataBean.getGoodsName());
                // Uri.parse needs a non-null image string from the bean.
                itemHolder.mFrescoWineImg.setImageURI(Uri.parse(dataBean.getGoodsImage()));
                itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each tap builds a new popup for the captured bean, shows it and then
                        // asks it to load its data.
                        RfidJc66WineInfoPopup popup = new RfidJc66WineInfoPopup(mContext, dataBean);
                        popup.showPopupWindow();
                        popup.loadData();
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            if (ListUtils.isEmpty(data)) {
                return 1;
            }
            return ListUtils.getSize(data);
        }
        @Override
        public int getItemViewType(int position) {
            // Every position gets the same type, since the placeholder is the only row when the
            // list is empty.
            if (ListUtils.isEmpty(data)) {
                return TYPE_NO_DATA;
            } else {
                return TYPE_DATA;
            }
        }

        public static class NoDataHolder extends RecyclerView.ViewHolder {

            public NoDataHolder(View itemView) {
                super(itemView);
            }
        }
        public static class Jc66ItemViewHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.fresco_wine_img)
            SimpleDraweeView mFrescoWineImg;
            @Bind(R.id.tv_wine_name)
            TextView mTvWineName;
            @Bind(R.id.cd_item_layout)
            CardView mCdItemLayout;
            public Jc66ItemViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
