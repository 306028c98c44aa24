/*
 * Builds a grid of wine tiles by hand inside a vertical LinearLayout, with no AdapterView
 * involved. initData lays out one titled section per layer from an OrderedWineListBean, and
 * initRfidJc66Data lays out one flat section from a JC66Data list. Both clear the container and
 * show a centered placeholder when there is nothing to list. Otherwise they split the items into
 * rows of columnsCount and call a create*ItemLayout method for each item. Each tile is an image
 * over a name, with a hidden delete icon, and tapping the image-and-name area opens an
 * RfidJc66WineInfoPopup for that item. The returned DapingWineHolder list keeps each tile's views
 * and data in display order.
 */
package com.telravan.haier.gradewine.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.bean.ISimpleWineInfo;
import com.telravan.haier.gradewine.bean.OrderedWineListBean;
import com.telravan.haier.gradewine.bean.WineCellarCollectBean;
import com.telravan.haier.gradewine.bean.WineListBean;
import com.telravan.haier.gradewine.ui.widget.RfidJc66WineInfoPopup;
import com.telravan.haier.gradewine.util.AppUtil;
import com.telravan.haier.gradewine.util.BitmapUtil;
import com.telravan.haier.gradewine.util.ListUtils;
import com.telravan.haier.gradewine.util.Utility;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Static helpers only, holding no state between calls, so every call rebuilds the container's
 * children from scratch.
 */
public class WineListLinearAdapter {

    /**
     * Returns holders ordered layer by layer, then row by row, then left to right. A null bean or
     * null container returns an empty list before removeAllViews runs, so the container keeps what
     * it showed. columnsCount must be positive, because it divides both the row count and, in
     * createDapingItemLayout, the tile width.
     */
    public static ArrayList<DapingWineHolder> initData(Activity context, OrderedWineListBean wineListBean, LinearLayout listLine, int columnsCount) {
        ArrayList<DapingWineHolder> dapingWineHolders = new ArrayList<>();
        if (null == wineListBean || null == listLine) {
            return dapingWineHolders;
        }
        listLine.removeAllViews();

        Map<String, List<WineListBean.DataBean>> layerBeen = wineListBean.getLayerBeen();
        Set<Map.Entry<String, List<WineListBean.DataBean>>> entries = layerBeen.entrySet();

        if (entries.size() < 1) {
            View noneWine = LayoutInflater.from(context).inflate(R.layout.layout_none_wine, null, false);
            TextView tv_no_data = (TextView) noneWine.findViewById(R.id.tv_no_data);
            tv_no_data.setTextColor(Color.BLACK);
            listLine.setGravity(Gravity.CENTER);
            listLine.addView(noneWine);
            // The params are read only after addView. A view inflated with a null root has none
            // until the LinearLayout supplies defaults, which is what makes this cast work.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) noneWine.getLayoutParams();
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.topMargin = AppUtil.dip2px(context, 120);
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            noneWine.setLayoutParams(layoutParams);
            // Casting the container's params to FrameLayout.LayoutParams means this branch
            // requires listLine to sit directly inside a FrameLayout.
            FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) listLine.getLayoutParams();
            layoutParams1.height = ViewGroup.LayoutParams.MATCH_PARENT;
            listLine.setLayoutParams(layoutParams1);
        } else {
            // Undoes the CENTER gravity that an earlier empty-state call on the same container
            // would have left behind.
            listLine.setGravity(Gravity.NO_GRAVITY);
            // Sections follow the iteration order of the map returned by getLayerBeen, and each
            // key goes verbatim into that section's heading.
            for (Map.Entry<String, List<WineListBean.DataBean>> item : entries) {
                String key = item.getKey();
                //生成标题
                View itemLineTitle = LayoutInflater.from(context).inflate(R.layout.item_line_title, null, false);
                TextView tv_line_title_text = (TextView) itemLineTitle.findViewById(R.id.tv_line_title_text);
                tv_line_title_text.setText("第" + key + "层");
                listLine.addView(itemLineTitle);

                List<WineListBean.DataBean> list = item.getValue();

                //获取应该有的行数
                int total = ListUtils.getSize(list);
                // The row count rounds up: 7 wines at 3 columns gives ceil(7 / 3.0) = ceil(2.33) =
                // 3 rows, and the last row holds one tile. The double cast avoids integer
                // division, which would give 2 and drop the seventh wine.
                double lines = Math.ceil(total / (double) columnsCount);
                for (int i = 0; i < lines; i++) {
                    //每行 生成每行对应的num个显示view
                    View view = LayoutInflater.from(context).inflate(R.layout.item_daping_wine_list_line, null, false);
                    LinearLayout ll_daping_wine_list_line_layout = (LinearLayout) view.findViewById(R.id.ll_daping_wine_list_line_layout);
                    //设置排列方向
                    ll_daping_wine_list_line_layout.setOrientation(LinearLayout.HORIZONTAL);
                    // The weight sum equals the column count, but the tiles set explicit pixel
                    // widths rather than weights.
                    ll_daping_wine_list_line_layout.setWeightSum(columnsCount);
                    //添加到总的view上
                    listLine.addView(view);
                    int dip2px = AppUtil.dip2px(context, 8);
                    ll_daping_wine_list_line_layout.setPadding(dip2px, dip2px, dip2px, dip2px);
                    for (int j = 0; j < columnsCount; j++) {
                        //生成子类的布局
                        int itemIndex = i * columnsCount + j;
                        if (itemIndex >= ListUtils.getSize(list)) {
                            break;
                        }

                        dapingWineHolders.add(createDapingItemLayout(context, ll_daping_wine_list_line_layout, list.get(itemIndex), columnsCount));
                    }
                }
            }
        }
        return dapingWineHolders;
    }

    /**
     * 初始化数据
     *
     * @param columnsCount 一行显示几个
     */
    public static ArrayList<DapingWineHolder> initRfidJc66Data(Activity context, ArrayList<WineCellarCollectBean.JC66Data> wineListBean, LinearLayout listLine, int columnsCount) {
        // Uses the same row splitting as initData, but over one flat list with no headings. Only a
        // null container returns early; an empty wine list still clears the container and shows
        // the placeholder.
        ArrayList<DapingWineHolder> dapingWineHolders = new ArrayList<DapingWineHolder>();
        if (null == listLine) {
            return dapingWineHolders;
        }
        listLine.removeAllViews();
        // The placeholder setup mirrors initData, including the requirement that listLine's parent
        // be a FrameLayout.
        if (ListUtils.isEmpty(wineListBean)) {
            View noneWine = LayoutInflater.from(context).inflate(R.layout.layout_none_wine, null, false);
            TextView tv_no_data = (TextView) noneWine.findViewById(R.id.tv_no_data);
            tv_no_data.setTextColor(Color.BLACK);
            listLine.setGravity(Gravity.CENTER);
            listLine.addView(noneWine);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) noneWine.getLayoutParams();
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.topMargin = AppUtil.dip2px(context, 120);
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            noneWine.setLayoutParams(layoutParams);
            FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) listLine.getLayoutParams();
            layoutParams1.height = ViewGroup.LayoutParams.MATCH_PARENT;
            listLine.setLayoutParams(layoutParams1);
        } else {
            listLine.setGravity(Gravity.NO_GRAVITY);
            //获取应该有的行数
            int total = ListUtils.getSize(wineListBean);
            // For example, 8 items at 4 columns gives exactly 2 full rows, while 9 items gives 3
            // rows with a single tile in the third.
            double lines = Math.ceil(total / (double) columnsCount);
            for (int i = 0; i < lines; i++) {
                //每行 生成每行对应的num个显示view
                View view = LayoutInflater.from(context).inflate(R.layout.item_daping_wine_list_line, null, false);
                final LinearLayout ll_daping_wine_list_line_layout = (LinearLayout) view.findViewById(R.id.ll_daping_wine_list_line_layout);
                //设置排列方向
                ll_daping_wine_list_line_layout.setOrientation(LinearLayout.HORIZONTAL);
                ll_daping_wine_list_line_layout.setWeightSum(columnsCount);
                ll_daping_wine_list_line_layout.requestLayout();
                //添加到总的view上
                listLine.addView(view);
                int dip2px = AppUtil.dip2px(context, 8);
                ll_daping_wine_list_line_layout.setPadding(dip2px, dip2px, dip2px, dip2px);
                for (int j = 0; j < columnsCount; j++) {
                    //生成子类的布局
                    int itemIndex = i * columnsCount + j;
                    if (itemIndex >= ListUtils.getSize(wineListBean)) {
                        break;
                    }

                    dapingWineHolders.add(createJc66ItemLayout(context, ll_daping_wine_list_line_layout, wineListBean.get(itemIndex), columnsCount));
                }
            }
        }
        return dapingWineHolders;
    }

    /**
     * 创建每一个图标展示layout
     *
     * @param columnsCount 一行多少个
     */
    public static DapingWineHolder createJc66ItemLayout(final Activity context, LinearLayout ll_daping_wine_list_line_layout, final ISimpleWineInfo data, int columnsCount) {
        // Tile width is the full display width split by columns, less 10px: 1080px across 4
        // columns gives 1080 / 4 - 10 = 260px. It does not account for the container's width or
        // the row's 8dp padding.
        DisplayMetrics metrics = Utility.getDisplayMetrics(context);

        RelativeLayout itemLayout = new RelativeLayout(context);
        // The tile is added to the row before its params are read, since the row supplies the
        // default LinearLayout.LayoutParams on addView. Those params are then edited in place
        // without setLayoutParams and apply when the row is laid out.
        ll_daping_wine_list_line_layout.addView(itemLayout);
        itemLayout.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams itemOverAllParams = (LinearLayout.LayoutParams) itemLayout.getLayoutParams();
        itemOverAllParams.width = metrics.widthPixels / columnsCount - 10;
        itemOverAllParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        //图标和名字的容器 start
        LinearLayout imgAndNameLayout = new LinearLayout(context);
        imgAndNameLayout.setOrientation(LinearLayout.VERTICAL);
        imgAndNameLayout.setGravity(Gravity.CENTER);
        itemLayout.addView(imgAndNameLayout);
        RelativeLayout.LayoutParams subloutParams2 = (RelativeLayout.LayoutParams) imgAndNameLayout.getLayoutParams();
        subloutParams2.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        subloutParams2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        imgAndNameLayout.setLayoutParams(subloutParams2);

        /**
         * 添加酒的图标展示
         */
        ImageView wineImg = new ImageView(context);
        imgAndNameLayout.addView(wineImg);
        wineImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LinearLayout.LayoutParams subloutParams0 = (LinearLayout.LayoutParams) wineImg.getLayoutParams();
        subloutParams0.gravity = Gravity.BOTTOM;
        subloutParams0.height = AppUtil.dip2px(context, 76);
        // The image is 76dp tall and 24dp narrower than the tile. The name below reuses this
        // width, so the text wraps under the image.
        subloutParams0.width = itemOverAllParams.width - AppUtil.dip2px(context, 24);
        wineImg.setLayoutParams(subloutParams0);

        /**
         * 加载酒的图片，无图片时显示默认图
         */
        String goodsImage = data.getGoodsImage();
        // An empty URL, or the string false in any case, means there is no picture. The bundled
        // bottle drawable is then shown with CENTER_INSIDE so it is not cropped. Otherwise Glide
        // loads the URL with CENTER_CROP, replacing the scale type set above.
        if (TextUtils.isEmpty(goodsImage) ||"false".equalsIgnoreCase(goodsImage)) {
            wineImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            wineImg.setImageBitmap(BitmapUtil.getBitmapByResId(context, R.drawable.mycabinet_bottle_no_foot));
        } else {
            wineImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(context).load(goodsImage).into(wineImg);
        }

        TextView wineName = new TextView(context);
        imgAndNameLayout.addView(wineName);
        wineName.setTextColor(Color.BLACK);
        wineName.setTextSize(12);
        // Names longer than three lines are cut off with an ellipsis at the end.
        wineName.setMaxLines(3);
        wineName.setGravity(Gravity.CENTER_HORIZONTAL);
        wineName.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams subloutParams1 = (LinearLayout.LayoutParams) wineName.getLayoutParams();
        subloutParams1.topMargin = AppUtil.dip2px(context, 24);
        subloutParams1.width = subloutParams0.width;
        subloutParams1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wineName.setText(data.getGoodsName());
        // Only the image-and-name area takes taps, not the delete icon. Each tap builds a new
        // popup for this item, shows it, and then calls loadData.
        imgAndNameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RfidJc66WineInfoPopup infoPopup = new RfidJc66WineInfoPopup(context,data);
                infoPopup.showPopupWindow();
                infoPopup.loadData();
            }
        });


        /**
         * 删除按钮start
         */
        final ImageView deleteIcon = new ImageView(context);
        deleteIcon.setImageResource(R.drawable.icon_smile_delete);
        deleteIcon.setVisibility(View.GONE);
        itemLayout.addView(deleteIcon);
        RelativeLayout.LayoutParams subloutParams3 = (RelativeLayout.LayoutParams) deleteIcon.getLayoutParams();
        subloutParams3.width = AppUtil.dip2px(context, 24);
        subloutParams3.height = AppUtil.dip2px(context, 24);
        subloutParams3.leftMargin = AppUtil.dip2px(context, 54);
        subloutParams3.topMargin = AppUtil.dip2px(context, 18);
        deleteIcon.setLayoutParams(subloutParams3);

        // The holder ties this tile's views to its data so callers can find them after layout.
        DapingWineHolder holder = new DapingWineHolder();
        holder.itemLayout = itemLayout;
        holder.imgAndNameLayout = imgAndNameLayout;
        holder.deleteIcon = deleteIcon;
        holder.wineImg = wineImg;
        holder.wineName = wineName;
        holder.data = data;
        return holder;
    }

    /**
     * 创建每一个图标展示layout
     *
     * @param columnsCount 一行多少个
     */
    public static DapingWineHolder createDapingItemLayout(final Activity context, LinearLayout ll_daping_wine_list_line_layout, final WineListBean.DataBean wineBean, int columnsCount) {
        // Builds the same tile as createJc66ItemLayout, but sized from three quarters of the
        // display width. With 1080px and 4 columns, (int)(1080 * 0.75) = 810, 810 / 4 = 202 by
        // integer division, and subtracting 12 gives 190px.
        DisplayMetrics metrics = Utility.getDisplayMetrics(context);

        RelativeLayout itemLayout = new RelativeLayout(context);
        ll_daping_wine_list_line_layout.addView(itemLayout);
        // Children are centered only horizontally here, unlike the JC66 tile, which centers them
        // both ways.
        itemLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams itemOverAllParams = (LinearLayout.LayoutParams) itemLayout.getLayoutParams();
        itemOverAllParams.width = ((int) (metrics.widthPixels * 0.75)) / columnsCount - 12;
        itemOverAllParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        //图标和名字的容器 start
        LinearLayout imgAndNameLayout = new LinearLayout(context);
        imgAndNameLayout.setOrientation(LinearLayout.VERTICAL);
        imgAndNameLayout.setGravity(Gravity.CENTER);
        itemLayout.addView(imgAndNameLayout);
        RelativeLayout.LayoutParams subloutParams2 = (RelativeLayout.LayoutParams) imgAndNameLayout.getLayoutParams();
        subloutParams2.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        subloutParams2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        imgAndNameLayout.setLayoutParams(subloutParams2);

        /**
         * 添加酒的图标展示
         */
        ImageView wineImg = new ImageView(context);
        imgAndNameLayout.addView(wineImg);
        wineImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LinearLayout.LayoutParams subloutParams0 = (LinearLayout.LayoutParams) wineImg.getLayoutParams();
        subloutParams0.height = AppUtil.dip2px(context, 76);
        subloutParams0.width = itemOverAllParams.width - AppUtil.dip2px(context, 24);
        subloutParams0.gravity = Gravity.BOTTOM;
        wineImg.setLayoutParams(subloutParams0);

        /**
         * 加载酒的图片，无图片时显示默认图
         */
        String goodsImage = wineBean.getGoodsImage();
        if (TextUtils.isEmpty(goodsImage) ||"false".equalsIgnoreCase(goodsImage)) {
            wineImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            wineImg.setImageBitmap(BitmapUtil.getBitmapByResId(context, R.drawable.mycabinet_bottle_no_foot));
        } else {
            wineImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(context).load(goodsImage).into(wineImg);
        }

        TextView wineName = new TextView(context);
        imgAndNameLayout.addView(wineName);
        wineName.setTextColor(Color.BLACK);
        wineName.setTextSize(12);
        wineName.setMaxLines(3);
        wineName.setGravity(Gravity.CENTER_HORIZONTAL);
        wineName.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams subloutParams1 = (LinearLayout.LayoutParams) wineName.getLayoutParams();
        subloutParams1.topMargin = AppUtil.dip2px(context, 24);
        subloutParams1.width = subloutParams0.width;
        subloutParams1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wineName.setText(wineBean.getGoodsName());
        imgAndNameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup receives the DataBean itself. holder.data below stores it as
                // ISimpleWineInfo, so DataBean must implement that interface.
                RfidJc66WineInfoPopup infoPopup = new RfidJc66WineInfoPopup(context,wineBean);
                infoPopup.showPopupWindow();
                infoPopup.loadData();
            }
        });


        /**
         * 删除按钮start
         */
        final ImageView deleteIcon = new ImageView(context);
        deleteIcon.setImageResource(R.drawable.icon_smile_delete);
        deleteIcon.setVisibility(View.GONE);
        itemLayout.addView(deleteIcon);
        RelativeLayout.LayoutParams subloutParams3 = (RelativeLayout.LayoutParams) deleteIcon.getLayoutParams();
        subloutParams3.width = AppUtil.dip2px(context, 24);
        subloutParams3.height = AppUtil.dip2px(context, 24);
        // The left margin scales with the tile, as image width minus icon width; for example, a
        // 118px image and a 72px icon give a 46px margin. The icon sits 36dp from the top.
        subloutParams3.leftMargin = subloutParams0.width - subloutParams3.width;
        subloutParams3.topMargin = AppUtil.dip2px(context, 36);
        deleteIcon.setLayoutParams(subloutParams3);

        DapingWineHolder holder = new DapingWineHolder();
        holder.itemLayout = itemLayout;
        holder.imgAndNameLayout = imgAndNameLayout;
        holder.deleteIcon = deleteIcon;
        holder.wineImg = wineImg;
        holder.wineName = wineName;
        holder.data = wineBean;
        return holder;
    }

    /**
     * A plain view cache returned by both builders. Its data field holds either a JC66Data or a
     * DataBean through the ISimpleWineInfo interface.
     */
    public static class DapingWineHolder {
        public RelativeLayout itemLayout;
        public LinearLayout imgAndNameLayout;
        public ImageView wineImg;
        public ImageView deleteIcon;
        public TextView wineName;
        public ISimpleWineInfo data;


    }
}
