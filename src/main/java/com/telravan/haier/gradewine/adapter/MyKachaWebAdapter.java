/*
 * Binds a list of search-history records to list rows, one record per row, and reuses each row's
 * views through a holder stored as the view's tag. getView loads the record's image and makes a
 * tap on it open GalleryActivity. It then uses the record's classify value and its match list to
 * pick one of two layouts: setTitleMore, which shows a title and notes, or setOneContent, which
 * shows a single wine's details. Last, it writes a formatted date. Because rows are recycled, both
 * layout methods set the visibility of the widgets they use. The showMulti field, a stored
 * preference and notifyDataSetChanged(boolean) work together to keep a one-time tip tied to a
 * single row position until the user dismisses it.
 */
package com.telravan.haier.gradewine.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.telravan.haier.gradewine.search.bean.MyKachaSearchBaen;
import com.telravan.haier.gradewine.search.bean.MyKachaSearchMatchBean;
import com.telravan.haier.gradewine.util.AppUtil;
import com.telravan.haier.gradewine.util.PreferencesUtils;
import com.telravan.haier.gradewine.util.StringUtils;
import com.telravan.haier.gradewine.util.SysConfig;
import com.telravan.haier.gradewine.util.Utility;
import com.lidroid.xutils.BitmapUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

@SuppressLint("InflateParams") public class MyKachaWebAdapter extends BaseAdapter {
   /**
    * Backing data for every count, item and bind call; the constructor and setSearch_list replace
    * the reference rather than copying entries.
    */
   private List<MyKachaSearchBaen> searchRecordBeans = new ArrayList<MyKachaSearchBaen>();
   private Context context;
   private LayoutInflater inflater;
   private ArrayList<Integer> list = new ArrayList<Integer>();
   private ImageLoader imageLoader;
   private DisplayImageOptions options;
   private final String domainUrl;
   public Vector<String> isShowTimeVector;
   /**
    * Position of the row that currently owns the multi-result tip; -1 means no row has claimed it
    * yet, so the next eligible row may take it.
    */
   private int showMulti = -1;
   private int showidentified = -1;
   private int showcorrections = -1;
   /**
    * Preference key whose true value records that the user has dismissed the multi-result tip.
    */
   private final String MULTI = "Multi";
   private final String IDENTIFIED = "identified";
   private final String CORRECTIONS = "corrections";

   public Vector<String> getIsShowTimeVector() {
      return isShowTimeVector;
   }

   public void setIsShowTimeVector(Vector<String> isShowTimeVector) {
      this.isShowTimeVector = isShowTimeVector;
   }

   /**
    * Keeps the caller's list object itself, so later changes made through that reference show up
    * after the next notify call; the domain URL is read once here.
    */
   public MyKachaWebAdapter(Context context, List<MyKachaSearchBaen> searchRecordBeans, ImageLoader loader, DisplayImageOptions options) {
      this.context = context;
      this.inflater = LayoutInflater.from(context);
      this.searchRecordBeans = searchRecordBeans;
      this.imageLoader = loader;
      this.options = options;
      domainUrl = SysConfig.getDomainUrl();
      isShowTimeVector = new Vector<String>();
   }

   @Override
   public int getCount() {
      return searchRecordBeans.size();
   }

   @Override
   public Object getItem(int position) {
      return searchRecordBeans.get(position);
   }

   @Override
   public long getItemId(int position) {
      // The position doubles as the id, so ids follow positions and do not stay with a record when
      // the list changes.
      return position;
   }

   /**
    * Passing true clears the tip owners so that the first eligible row bound afterwards can claim
    * the tip again; false refreshes without changing ownership.
    */
   public void notifyDataSetChanged(boolean flag) {
      if (flag) {
         showMulti = -1;
         showidentified = -1;
         showcorrections = -1;
      }
      super.notifyDataSetChanged();
   }

   private Boolean isPlayer = false;
   /**
    * 用户是否是播放者
    * @param isPlayer
    */
   public void setIsPlayerAmni(Boolean isPlayer) {
      this.isPlayer = isPlayer;
   }

   private String allCount = "";
   /**
    * 我的卡查的总数
    * @param allCount
    */
   public void setMyKachaAllCount(String allCount) {
      this.allCount = allCount;
   }

   /**
    * Swaps in a new backing list; the rows change only after a later notifyDataSetChanged call.
    */
   public void setSearch_list(List<MyKachaSearchBaen> searchBeans, String str, int flag) {
      this.searchRecordBeans = searchBeans;
   }

   @Override
   public View getView(final int position, View convertView, ViewGroup parent) {
      System.out.println("position: " + position + " , view: " + convertView);
      ViewHolder viewHolder = null;
      // A new row is inflated and its views looked up once; a recycled row gets the cached holder
      // back from its tag.
      if (convertView == null) {
         convertView = inflater.inflate(R.layout.adapter_my_kacha_list_item, null);
         viewHolder = new ViewHolder();
         viewHolder.my_kacha_list_seen = (TextView) convertView.findViewById(R.id.my_kacha_noresult_name);
         viewHolder.my_kacha_list_date = (TextView) convertView.findViewById(R.id.my_kacha_noresult_date);
         viewHolder.my_kacha_list_name = (TextView) convertView.findViewById(R.id.wine_name);
         viewHolder.my_kacha_list_name_en = (TextView) convertView.findViewById(R.id.wine_name_en);
         viewHolder.my_kacha_list_country = (TextView) convertView.findViewById(R.id.wine_country);
         viewHolder.my_kacha_list_region = (TextView) convertView.findViewById(R.id.wine_region);
         viewHolder.my_kacha_list_year = (TextView) convertView.findViewById(R.id.wine_year);
         viewHolder.my_kacha_list_year_pad = (TextView) convertView.findViewById(R.id.wine_year_pad);
         viewHolder.my_kacha_list_img = (ImageView) convertView.findViewById(R.id.my_kacha_img);
         viewHolder.my_kacha_noresult_help_img = (ImageView) convertView.findViewById(R.id.my_kacha_noresult_help_img);
         viewHolder.my_kacha_web_mm = (TextView) convertView.findViewById(R.id.my_kacha_web_mm);
         viewHolder.my_kacha_allstrip = (TextView) convertView.findViewById(R.id.my_kacha_allstrip);
         viewHolder.my_kacha_state_relat = (RelativeLayout) convertView.findViewById(R.id.my_kacha_state_relat);
         viewHolder.my_kacha_state_tv1 = (TextView) convertView.findViewById(R.id.my_kacha_state_tv1);
         viewHolder.my_kacha_state_tv2 = (TextView) convertView.findViewById(R.id.my_kacha_state_tv2);
         viewHolder.my_kacha_state_tv3 = (TextView) convertView.findViewById(R.id.my_kacha_state_tv3);

         viewHolder.mykacha_send_bt = (TextView) convertView.findViewById(R.id.mykacha_send_bt);
         viewHolder.my_kacha_work = (LinearLayout) convertView.findViewById(R.id.my_kacha_work);
         viewHolder.my_kacha_work_text = (TextView) convertView.findViewById(R.id.my_kacha_work_text);
         viewHolder.my_kacha_time_name = (TextView) convertView.findViewById(R.id.my_kacha_time_name);
         viewHolder.my_kacha_new_iv = (ImageView) convertView.findViewById(R.id.my_kacha_new_iv);

         viewHolder.my_kacha_tips = (ImageView) convertView.findViewById(R.id.my_kacha_tips);
         viewHolder.my_kacha_identified_tips = (ImageView) convertView.findViewById(R.id.my_kacha_identified_tips);

         convertView.setTag(viewHolder);
      } else {
         viewHolder = (ViewHolder) convertView.getTag();
      }
      // The status block is hidden on every bind because a recycled row may still show it from an
      // earlier record.
      viewHolder.my_kacha_state_relat.setVisibility(View.GONE);
      final MyKachaSearchBaen myKachaSearchBaen = searchRecordBeans.get(position);
      final String imgUlr = myKachaSearchBaen.getReq_str();
      // The loader shows avatar_off while loading and on failure, and uses up to five loading
      // threads.
      BitmapUtils bitmapuTils = new BitmapUtils(context);
      bitmapuTils.configDefaultLoadingImage(R.drawable.avatar_off);
      bitmapuTils.configDefaultLoadFailedImage(R.drawable.avatar_off);
      bitmapuTils.configThreadPoolSize(5);
      bitmapuTils.display(viewHolder.my_kacha_list_img, imgUlr);
      viewHolder.my_kacha_list_img.setOnClickListener(new View.OnClickListener() {

         @Override
         public void onClick(View v) {
            System.out.println("图片--------------------------------------" + imgUlr);
            Intent intent = new Intent(context, GalleryActivity.class);
            ArrayList<String> imageListString = new ArrayList<String>();
            if (imgUlr.startsWith("http")) {
               imageListString.add(imgUlr);
            } else {
               imageListString.add("file://" + imgUlr);
            }
            intent.putStringArrayListExtra("List_image_url", imageListString);
            // The context must be able to start an activity from this click, which is the case for
            // the Activity this adapter is built with.
            context.startActivity(intent);
         }
      });

      // getClassify() must be non-null here, or equals throws NullPointerException; values other
      // than "0" and "1" get neither layout nor date.
      if (myKachaSearchBaen.getClassify().equals("1")) {
         setTitleMore(viewHolder, myKachaSearchBaen, position);
      } else if (myKachaSearchBaen.getClassify().equals("0")) {
         List<MyKachaSearchMatchBean> myKachaSearchMatchBean = myKachaSearchBaen.getMatch();
         //判断是否是多结果集
         int resultidex = myKachaSearchBaen.getMatch_wineId().indexOf(";");
         int resultsize = myKachaSearchMatchBean.size();

         // An empty or multi-entry match list falls back to the title layout, the same as classify "1".
         if (resultsize == 0 || resultsize > 1) {
            setTitleMore(viewHolder, myKachaSearchBaen, position);
         } else if (resultsize == 1 && resultidex == -1) {
            setOneContent(viewHolder, myKachaSearchBaen, myKachaSearchMatchBean, position);
         } else if (resultsize == 1 && resultidex != -1) {
            setOneContent(viewHolder, myKachaSearchBaen, myKachaSearchMatchBean, position);
            viewHolder.my_kacha_work.setVisibility(View.VISIBLE);
            viewHolder.my_kacha_work_text.setText(myKachaSearchBaen.getTitle());
            viewHolder.my_kacha_work.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                  // The link is built on each tap from the domain id URL for "10", and the context
                  // is cast to Activity, so the adapter needs an Activity context.
                  String work_link = SysConfig.getDomainIdUrl("10");
                  Utility.openInnerBrowser((Activity) context, "", work_link, 0);
               }
            });
            // Only the owning position, or the first eligible row while no row owns it, may show
            // the tip. For example, if position 4 claims it, position 7 goes to the else branch
            // and hides it, and position 4 shows it again when scrolled back, until the preference
            // is set.
            if (showMulti == -1 || showMulti == position) {
               if (PreferencesUtils.getBoolean(context, MULTI)) {
                  viewHolder.my_kacha_tips.setVisibility(View.GONE);
               } else {
                  viewHolder.my_kacha_tips.setImageResource(R.drawable.myhistory_multi_tips);
                  viewHolder.my_kacha_tips.setVisibility(View.VISIBLE);
                  showMulti = position;
                  // A final copy of the holder is needed for the listener; a tap hides this row's
                  // tip and stores the flag, so every later bind hides it.
                  final ViewHolder vh = viewHolder;
                  viewHolder.my_kacha_tips.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                        vh.my_kacha_tips.setVisibility(View.GONE);
                        PreferencesUtils.putBoolean(context, MULTI, true);
                     }
                  });
               }
            } else {
               viewHolder.my_kacha_tips.setVisibility(View.GONE);
            }
         }
      }
      if (myKachaSearchBaen.getClassify().equals("1") || myKachaSearchBaen.getClassify().equals("0")) {
         // Parsing and then formatting again keeps only the leading year-month-day part, because
         // parse(String) reads from the start and ignores trailing text such as a time; text that
         // cannot be parsed is shown unchanged.
         SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd");
         String myKachaTime;
         try {
            myKachaTime = simpleFormat.format(simpleFormat.parse(myKachaSearchBaen.getStime()));
         } catch (ParseException e) {
            myKachaTime = myKachaSearchBaen.getStime();
            e.printStackTrace();
         }
         viewHolder.my_kacha_list_date.setText(myKachaTime);
         viewHolder.my_kacha_time_name.setText(AppUtil.getRsString(R.string.hostory_time));
      }
      return convertView;
   }

   /**
    * The caller guarantees exactly one match entry, and only entry 0 is read. Every widget this
    * layout touches gets its visibility set again because the row may have been used for the title
    * layout before.
    */
   private void setOneContent(ViewHolder viewHolder, final MyKachaSearchBaen myKachaSearchBaen, List<MyKachaSearchMatchBean> myKachaSearchMatchBean,
         int position) {
      viewHolder.my_kacha_list_seen.setVisibility(View.VISIBLE);

      viewHolder.my_kacha_list_name.setVisibility(View.GONE);
      viewHolder.my_kacha_list_name_en.setVisibility(View.VISIBLE);
      viewHolder.my_kacha_list_country.setVisibility(View.VISIBLE);
      viewHolder.my_kacha_list_region.setVisibility(View.VISIBLE);
      viewHolder.my_kacha_list_year.setVisibility(View.VISIBLE);
      viewHolder.my_kacha_list_year_pad.setVisibility(View.VISIBLE);
      viewHolder.my_kacha_noresult_help_img.setVisibility(View.GONE);
      viewHolder.my_kacha_state_relat.setVisibility(View.GONE);
      viewHolder.mykacha_send_bt.setVisibility(View.GONE);//发送新消息bt
      viewHolder.my_kacha_work.setVisibility(View.GONE);
      viewHolder.my_kacha_identified_tips.setVisibility(View.GONE);
      viewHolder.my_kacha_tips.setVisibility(View.GONE);

      MyKachaSearchMatchBean mykasch = myKachaSearchMatchBean.get(0);
      // When the Chinese name is blank, the English name moves to the main line and the secondary
      // line is cleared so that it shows nothing.
      if (StringUtils.isBlank(mykasch.getWine_name())) {
         viewHolder.my_kacha_list_seen.setText(mykasch.getWine_name_en());
         viewHolder.my_kacha_list_name_en.setText("");
      } else {
         viewHolder.my_kacha_list_seen.setText(mykasch.getWine_name());
         viewHolder.my_kacha_list_name_en.setText(mykasch.getWine_name_en());
      }
      viewHolder.my_kacha_list_seen.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
      viewHolder.my_kacha_list_name_en.setTextColor(context.getResources().getColor(R.color.cell_toast));

      // The country ends in ">" only when a region follows, for example "France>" then "Bordeaux";
      // with a country but no region it shows plain, and with no country it is hidden.
      if(!StringUtils.isBlank(mykasch.getCountry()) && !StringUtils.isBlank(mykasch.getRegion())) {
         viewHolder.my_kacha_list_country.setText(mykasch.getCountry() + ">");
      }else if(!StringUtils.isBlank(mykasch.getCountry())){
         viewHolder.my_kacha_list_country.setText(mykasch.getCountry());
      }else{
         viewHolder.my_kacha_list_country.setVisibility(View.GONE);
      }
      if(!StringUtils.isBlank(mykasch.getRegion())) {
         viewHolder.my_kacha_list_region.setText(mykasch.getRegion());
      }else{
         viewHolder.my_kacha_list_region.setVisibility(View.GONE);
      }
      // getYear() must be non-null, since equalsIgnoreCase is called on it.
      String   myWineYear = mykasch.getYear();
      // "NV" in any letter case blanks the year and hides its padding view; any other value goes
      // into the wine_year format string.
      if (!myWineYear.equalsIgnoreCase("NV")) {
         viewHolder.my_kacha_list_year.setText(String.format(context.getString(R.string.wine_year), myWineYear));
      } else {
         viewHolder.my_kacha_list_year.setText(" ");
         viewHolder.my_kacha_list_year_pad.setVisibility(View.GONE);
      }
   }

   /**
    * Caches the row's views so a recycled row is not searched again with findViewById; one holder
    * is created per inflated row and stored as its tag.
    */
   static class ViewHolder {
      public ImageView my_kacha_list_img;
      public TextView my_kacha_list_date;
      public TextView my_kacha_list_seen;
      public TextView my_kacha_list_name;
      public TextView my_kacha_list_name_en;
      public TextView my_kacha_list_country;
      public TextView my_kacha_list_region;
      public TextView my_kacha_list_year;
      public TextView my_kacha_list_year_pad;
      public TextView my_kacha_web_mm;
      public TextView my_kacha_allstrip;
      public ImageView my_kacha_noresult_help_img;
      public TextView my_kacha_state_tv1;
      public TextView my_kacha_state_tv2;
      public TextView my_kacha_state_tv3;
      public RelativeLayout my_kacha_state_relat;
      public TextView mykacha_send_bt;//发送新消息bt
      public ImageView my_kacha_work_pic;
      public TextView my_kacha_work_text;
      public LinearLayout my_kacha_work;
      private TextView my_kacha_time_name;
      public ImageView my_kacha_new_iv;

      public ImageView my_kacha_identified_tips;
      public ImageView my_kacha_tips;
   }

   /**
    * Title layout for classify "1" and for classify "0" records with no match entries or several;
    * the notes go on the secondary line.
    */
   private void setTitleMore(ViewHolder viewHolder, final MyKachaSearchBaen myKachaSearchBaen, int index) {
      viewHolder.my_kacha_list_seen.setVisibility(View.VISIBLE);
      viewHolder.my_kacha_list_date.setVisibility(View.VISIBLE);
      viewHolder.my_kacha_list_name_en.setVisibility(View.VISIBLE);
      viewHolder.my_kacha_list_country.setVisibility(View.GONE);
      viewHolder.my_kacha_list_region.setVisibility(View.GONE);
      viewHolder.my_kacha_list_year.setVisibility(View.GONE);
      viewHolder.my_kacha_list_year_pad.setVisibility(View.GONE);
      viewHolder.my_kacha_list_name.setVisibility(View.GONE);
      viewHolder.my_kacha_state_relat.setVisibility(View.GONE);

      viewHolder.my_kacha_work.setVisibility(View.GONE);
      viewHolder.my_kacha_identified_tips.setVisibility(View.GONE);
      viewHolder.my_kacha_tips.setVisibility(View.GONE);

      viewHolder.my_kacha_list_name_en.setText(myKachaSearchBaen.getNotes());
      // With no matched ids, status "0" adds the help icon and the title has no icon. With matched
      // ids, a multi-result icon is drawn to the left of the title.
      if (StringUtils.isBlank(myKachaSearchBaen.getMatch_wineId())) {
         if (myKachaSearchBaen.getStatus().equals("0")) {
            viewHolder.my_kacha_noresult_help_img.setVisibility(View.VISIBLE);
         } else {
            viewHolder.my_kacha_state_relat.setVisibility(View.GONE);
            viewHolder.my_kacha_noresult_help_img.setVisibility(View.GONE);
         }
         viewHolder.my_kacha_list_seen.setText(myKachaSearchBaen.getTitle());
         viewHolder.my_kacha_list_seen.setTextColor(context.getResources().getColor(R.color.black));
         viewHolder.my_kacha_list_seen.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
         viewHolder.my_kacha_list_name_en.setTextColor(context.getResources().getColor(R.color.cell_toast));
      } else {
         viewHolder.my_kacha_noresult_help_img.setVisibility(View.GONE);
         viewHolder.my_kacha_list_seen.setText(myKachaSearchBaen.getTitle());
         viewHolder.my_kacha_list_seen.setTextColor(context.getResources().getColor(R.color.black));
         viewHolder.my_kacha_list_seen.setCompoundDrawablesWithIntrinsicBounds(R.drawable.myhistory_multi, 0, 0, 0);
         viewHolder.my_kacha_list_name_en.setTextColor(context.getResources().getColor(R.color.cell_toast));
      }

      //发送新消息bt,有文字才显示
      if (!StringUtils.isBlank(myKachaSearchBaen.getSend_url_desc())) {
         viewHolder.mykacha_send_bt.setVisibility(View.VISIBLE);
         viewHolder.mykacha_send_bt.setText(myKachaSearchBaen.getSend_url_desc());
         viewHolder.mykacha_send_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               Utility.openInnerBrowser((Activity) context, "", myKachaSearchBaen.getSend_url(), 0);
            }
         });
      } else {
         viewHolder.mykacha_send_bt.setVisibility(View.GONE);
      }
   }
}
