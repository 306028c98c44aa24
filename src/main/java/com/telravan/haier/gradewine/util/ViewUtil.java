/*
 * Fills the wine detail views of the current activity layout from a SimilarBean, building image
 * URLs from SysConfig's domain, the wine id and the sign. The simple view loads 1.jpg through
 * MyLoadImage and, on tap, opens GalleryActivity with that single URL. The mark view loads
 * small.jpg through the caller's ImageLoader. Both show the year only when longTimeAgo is set, and
 * each handles NV in its own way.
 */
package com.telravan.haier.gradewine.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.activity.GalleryActivity;
import com.telravan.haier.gradewine.search.bean.SimilarBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;

public class ViewUtil {


    /**
     * The activity's layout must contain wine_img and the five text ids, or the later calls hit a
     * null view.
     */
    public static void setWineSimpleDataView(final Activity activity, SimilarBean dataBean, boolean longTimeAgo) {
            
            // 加载控件
            final ImageView wineImageView = (ImageView) activity.findViewById(R.id.wine_img);
            TextView wineNameCh = (TextView) activity.findViewById(R.id.wine_name_ch);
            TextView wineNameEn = (TextView) activity.findViewById(R.id.wine_name_en);
            TextView wineCountry = (TextView) activity.findViewById(R.id.wine_country);
            TextView wineRegion = (TextView) activity.findViewById(R.id.wine_region);
            TextView wineYear = (TextView) activity.findViewById(R.id.wine_year);
            
            //获取图片url
            String img = SysConfig.getDomainUrl() + dataBean.getWine_id() + File.separator + dataBean.getSign();
            
            //Handler
            
            final Handler handler = new Handler() {
                 
                 @Override
                 public void handleMessage(Message msg) {
                     super.handleMessage(msg);
                     if (msg.what == 0) {
                         wineImageView.setImageBitmap((Bitmap)msg.obj);
                     } 
                 }   
             };  

            // 加载图片
            MyLoadImage
                    .getInMyLoadImage(R.drawable.avatar_off, R.drawable.avatar_off)
                    .loadImage(wineImageView, img + "/1.jpg");
         
        // 点击展示大图
        
        final String imgUlr = img + "/1.jpg";
        // With domain D, wine id 12 and sign abc, the URL is D12/abc/1.jpg, since Android's
        // separator is /; the same string feeds both the loader and the click.
        wineImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                System.out.println("图片--------------------------------------------" + imgUlr);
                Intent intent = new Intent(activity, GalleryActivity.class);
                ArrayList<String> resUrlLsit = new ArrayList<String>();
                resUrlLsit.add(imgUlr.startsWith("http") ? imgUlr : ("file://" + imgUlr));
                intent.putStringArrayListExtra("List_image_url", resUrlLsit);
                activity.startActivity(intent);
            }
        });

        // 设置各个控件值
        if (StringUtils.isBlank(dataBean.getWine_name())) {
            // A blank Chinese name puts the English name in the Chinese field and leaves the
            // English field untouched.
            wineNameCh.setText(dataBean.getWine_name_en());
        } else {
            wineNameCh.setText(dataBean.getWine_name());
            wineNameEn.setText(dataBean.getWine_name_en());
        }

        wineCountry.setText(StringUtils.replaceBlank(dataBean.getCountry()));
        wineRegion.setText(StringUtils.replaceBlank(dataBean.getRegion()));

        String year = dataBean.getYear();
        if (!StringUtils.isEmpty(year) && longTimeAgo) {
            // Here NV, in any letter case, clears the year field, unlike setWineMarkDataView,
            // which shows the literal NV.
            if (year.equalsIgnoreCase("NV")) {
                wineYear.setText("");
            } else {
                wineYear.setText(String.format(
                        activity.getString(R.string.wine_year), year));
            }
        }
    }

    /**
     * Loads the small.jpg thumbnail into mark_wine_img through the supplied ImageLoader and
     * options, using the same domain, id and sign path as the simple view. Both names are then set
     * directly, without the blank-name fallback.
     */
    public static void setWineMarkDataView(Activity activity,
            SimilarBean dataBean, ImageLoader imageLoader,
            DisplayImageOptions options, boolean longTimeAgo) {

        // 加载控件
        ImageView markImageView = (ImageView) activity.findViewById(R.id.mark_wine_img);
        TextView wineNameCh = (TextView) activity
                .findViewById(R.id.wine_name_ch);
        TextView wineNameEn = (TextView) activity
                .findViewById(R.id.wine_name_en);
        TextView wineCountry = (TextView) activity
                .findViewById(R.id.wine_country);
        TextView wineRegion = (TextView) activity
                .findViewById(R.id.wine_region);
        
        TextView wineYear = (TextView) activity.findViewById(R.id.wine_year);
        String img = SysConfig.getDomainUrl() + dataBean.getWine_id() + File.separator + dataBean.getSign();
        imageLoader.displayImage(img + "/small.jpg", markImageView, options);
        // 设置各个控件值
        wineNameCh.setText(dataBean.getWine_name());
        wineNameEn.setText(dataBean.getWine_name_en());

        wineCountry.setText(StringUtils.replaceBlank(dataBean.getCountry()));
        wineRegion.setText(StringUtils.replaceBlank(dataBean.getRegion()));

        String year = dataBean.getYear();
        // The year is shown only for a non-empty value when longTimeAgo is set; NV stays literal,
        // and any other year is formatted through the wine_year resource.
        if (!StringUtils.isEmpty(year) && longTimeAgo) {
            if (year.equalsIgnoreCase("NV")) {
                wineYear.setText("NV");
            } else {
                wineYear.setText(String.format(
                        activity.getString(R.string.wine_year), year));
            }
        }
    }

}
