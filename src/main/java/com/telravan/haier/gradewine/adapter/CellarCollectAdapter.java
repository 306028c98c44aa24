/*
 * Shows the user's collected wines as list rows, each with a thumbnail, a name pair, country and
 * region, vintage and collection date taken from a CellarBean. The thumbnail URL depends on
 * find_flag: with 0 it is built from the user-specific domain, the current user id, the cellar
 * wine id and the cellar sign; otherwise it is built from the general domain, wine id and sign.
 * Tapping a thumbnail starts GalleryActivity with a one-element URL list for the full-size image.
 * setcellar_list swaps the backing list, and getView reads from whatever list is current.
 */
package com.telravan.haier.gradewine.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.activity.GalleryActivity;
import com.telravan.haier.gradewine.base.GradewineApplication;
import com.telravan.haier.gradewine.bean.CellarBean;
import com.telravan.haier.gradewine.util.AppUtil;
import com.telravan.haier.gradewine.util.StringUtils;
import com.telravan.haier.gradewine.util.SysConfig;
import com.lidroid.xutils.BitmapUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

/**
 * 收藏酒列表的Adpter
 */
@SuppressLint("InflateParams")
public class CellarCollectAdapter extends BaseAdapter {
    /**
     * Starts as an empty list but is replaced by the constructor argument, and later by
     * setcellar_list.
     */
    private List<CellarBean> cellarbeans = new ArrayList<CellarBean>();
    private LayoutInflater inflater;
    private Context context;
    private BitmapUtils bitmaputil;
    private final DisplayImageOptions options;
    private final String domainUrl;
    public Vector<String> isShowTimeVector;
    private ArrayList<Integer> list = new ArrayList<Integer>();

    public CellarCollectAdapter(Context context, List<CellarBean> cellarbeans, BitmapUtils bitmaputil, DisplayImageOptions options) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.cellarbeans = cellarbeans;
        this.bitmaputil = bitmaputil;
        this.options = options;
        domainUrl = SysConfig.getDomainUrl();
        isShowTimeVector = new Vector<String>();
    }

    public Vector<String> getIsShowTimeVector() {
        return isShowTimeVector;
    }

    public void setIsShowTimeVector(Vector<String> isShowTimeVector) {
        this.isShowTimeVector = isShowTimeVector;
    }

    @Override
    public int getCount() {
        return cellarbeans.size();
    }

    @Override
    public Object getItem(int position) {
        return cellarbeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Only swaps the list reference; it does not call notifyDataSetChanged, so the caller must do
     * that for the list to redraw.
     */
    public void setcellar_list(List<CellarBean> cellarbeans, String tag, int CollectOrMyCellar) {
        this.cellarbeans = cellarbeans;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_my_kacha_list_item, null);
            holder = new ViewHolder();
            holder.my_kacha_list_seen = (TextView) convertView.findViewById(R.id.my_kacha_noresult_name);
            holder.my_kacha_list_date = (TextView) convertView.findViewById(R.id.my_kacha_noresult_date);
            holder.my_kacha_list_name_en = (TextView) convertView.findViewById(R.id.wine_name);
            holder.my_kacha_list_country = (TextView) convertView.findViewById(R.id.wine_country);
            holder.my_kacha_list_region = (TextView) convertView.findViewById(R.id.wine_region);
            holder.my_kacha_list_year = (TextView) convertView.findViewById(R.id.wine_year);
            holder.my_kacha_time_name = (TextView) convertView.findViewById(R.id.my_kacha_time_name);
            holder.my_kacha_list_year_pad = (TextView) convertView.findViewById(R.id.wine_year_pad);
            holder.my_kacha_list_img = (ImageView) convertView.findViewById(R.id.my_kacha_img);
            holder.my_kacha_noresult_help_img = (ImageView) convertView.findViewById(R.id.my_kacha_noresult_help_img);
            holder.my_kacha_web_mm = (TextView) convertView.findViewById(R.id.my_kacha_web_mm);
            holder.my_kacha_allstrip = (TextView) convertView.findViewById(R.id.my_kacha_allstrip);
            holder.my_kacha_state_relat = (RelativeLayout) convertView.findViewById(R.id.my_kacha_state_relat);
            holder.my_kacha_state_tv1 = (TextView) convertView.findViewById(R.id.my_kacha_state_tv1);
            holder.my_kacha_state_tv2 = (TextView) convertView.findViewById(R.id.my_kacha_state_tv2);
            holder.my_kacha_state_tv3 = (TextView) convertView.findViewById(R.id.my_kacha_state_tv3);
            holder.mykacha_send_bt = (TextView) convertView.findViewById(R.id.mykacha_send_bt);
            holder.my_kacha_work = (LinearLayout) convertView.findViewById(R.id.my_kacha_work);
            holder.my_kacha_work_text = (TextView) convertView.findViewById(R.id.my_kacha_work_text);
            holder.my_kacha_new_iv = (ImageView) convertView.findViewById(R.id.my_kacha_new_iv);
            holder.my_kacha_tips = (ImageView) convertView.findViewById(R.id.my_kacha_tips);
            holder.my_kacha_identified_tips = (ImageView) convertView.findViewById(R.id.my_kacha_identified_tips);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The state panel is hidden on every bind, so a recycled row never keeps it visible.
        holder.my_kacha_state_relat.setVisibility(View.GONE);
        CellarBean curCellar = cellarbeans.get(position);
        String baseUrl;
        String imgUrl;

        // find_flag must parse as an integer, or this throws. Example with flag "0", user id 42,
        // cellar wine id 7 and sign "ab": the user domain + "42/wine/7/ab/1.jpg", since
        // File.separator is "/" on Android. Any other flag with wine id 12 and sign "ab" gives the
        // general domain + "12/ab/small.jpg".
        if (Integer.valueOf(curCellar.getFind_flag()) == 0) {
            baseUrl = SysConfig.getDomainUserUrl();
            imgUrl = baseUrl + GradewineApplication.getInstance().getUserid() + "/wine/" + curCellar.getCellar_wineid() + File.separator + curCellar.getCellar_sign() + "/1.jpg";
        } else {
            baseUrl = SysConfig.getDomainUrl();
            imgUrl = baseUrl + curCellar.getWine_id() + File.separator + curCellar.getSign() + "/small.jpg";
        }
        bitmaputil.display(holder.my_kacha_list_img, imgUrl);
        // Full-size path for the gallery: flag 0 reuses the user-folder path above, otherwise it is
        // built from wine id and sign, e.g. base + "12/ab/1.jpg".
        final String imgUlr = Integer.valueOf(curCellar.getFind_flag()) == 0 ? imgUrl : baseUrl + curCellar.getWine_id() + File.separator + curCellar.getSign() + "/1.jpg";// 取大图

        // The click handler builds a fresh intent per tap and captures imgUlr from this bind, so a
        // recycled row opens the image of its current item.
        holder.my_kacha_list_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(context, GalleryActivity.class);
                ArrayList<String> list = new ArrayList<String>();
                list.add(imgUlr.startsWith("http") ? imgUlr : "file://" + imgUlr);
                intent.putStringArrayListExtra("List_image_url", list);
                context.startActivity(intent);
            }
        });

        // With a blank Chinese name, the English name moves to the main line and the second line
        // is cleared; otherwise the Chinese name goes on top and the English name below it.
        if (StringUtils.isBlank(curCellar.getName())) {
            holder.my_kacha_list_seen.setText(curCellar.getName_en());
            holder.my_kacha_list_name_en.setText("");
        } else {
            System.out.println("222222222222222222222222" + curCellar.getName());
            holder.my_kacha_list_seen.setText(curCellar.getName());
            holder.my_kacha_list_name_en.setText(curCellar.getName_en());
        }

        holder.my_kacha_list_country.setText(curCellar.getCountry());

        // The region is prefixed with ">" so that, next to the country, it reads as
        // country>region; a blank region clears the text left from a recycled row.
        if (!StringUtils.isBlank(curCellar.getRegion())) {
            holder.my_kacha_list_region.setText(">" + curCellar.getRegion());
        } else {
            holder.my_kacha_list_region.setText("");
        }
        String strYear = curCellar.getYear();
        // An empty year hides the view. "NV" in any letter case keeps it visible but empty. Any
        // other value is inserted into the wine_year string resource.
        if (!StringUtils.isEmpty(curCellar.getYear())) {
            holder.my_kacha_list_year.setVisibility(View.VISIBLE);
            if (!strYear.equalsIgnoreCase("NV")) {
                holder.my_kacha_list_year.setText(String.format(context.getString(R.string.wine_year), strYear));
            } else {
                holder.my_kacha_list_year.setText("");
            }

        } else {
            holder.my_kacha_list_year.setVisibility(View.GONE);
        }
        // DateFormat.parse stops after the pattern, so a create_time with a trailing time part
        // still parses and only the date part is shown. If parsing fails, the date and its label
        // keep whatever text the view already held.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date;
        try {
            date = format.parse(curCellar.getCreate_time());
            holder.my_kacha_list_date.setText(format.format(date));
            holder.my_kacha_time_name.setText(AppUtil.getRsString(R.string.collect_time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Holds the row's child views so each recycled row skips the findViewById lookups.
     */
    static class ViewHolder {
        public TextView my_kacha_list_seen;// 名字
        public TextView my_kacha_list_name;// 酒名
        public TextView my_kacha_list_country; // 国家
        public TextView my_kacha_list_region;// 产区
        public TextView my_kacha_list_year;// 年份
        public TextView my_kacha_list_year_pad;// 年份

        public ImageView my_kacha_list_img;// 酒的图片
        public TextView my_kacha_list_date;// 日期
        public TextView my_kacha_allstrip;// 多少条

        public TextView my_kacha_web_mm;// 量化的数据

        public TextView my_kacha_state_tv1;
        public TextView my_kacha_state_tv2;
        public TextView my_kacha_state_tv3;
        public TextView mykacha_send_bt;// 送出

        public RelativeLayout my_kacha_state_relat;
        public TextView my_kacha_work_text;
        public ImageView my_kacha_work_pic;
        public LinearLayout my_kacha_work;
        public TextView my_kacha_list_name_en;
        private TextView my_kacha_time_name;
        public ImageView my_kacha_new_iv;

        public ImageView my_kacha_noresult_help_img;
        public ImageView my_kacha_tips;
        public ImageView my_kacha_identified_tips;
    }
}
