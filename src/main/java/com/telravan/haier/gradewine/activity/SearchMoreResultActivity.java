/*
 * Shows the full list of label-search results for a photographed bottle: the query image at the
 * top, then one row per matched wine, each row opening a wine detail screen when tapped. Rows come
 * from one of two sources. If the intent carries a serialized SearchResultBean, that bean is shown
 * at once. If it carries a wine-id string, each onResume posts a delayed message to the handler,
 * which sends a lookup request. A successful lookup fills kachaSearchMatchBeans and swaps in an
 * adapter over that list. The click listener and MoreResultAdapter both check searchResultBean
 * before kachaSearchMatchBeans, so the bean from the intent always takes priority.
 */
package com.telravan.haier.gradewine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.base.BaseActivity;
import com.telravan.haier.gradewine.http.ApiInt;
import com.telravan.haier.gradewine.http.GradeApi;
import com.telravan.haier.gradewine.search.bean.MyKachaSearchMatchBean;
import com.telravan.haier.gradewine.search.bean.MyKachaWineIdBean;
import com.telravan.haier.gradewine.search.bean.SearchResultBean;
import com.telravan.haier.gradewine.search.bean.SimilarBean;
import com.telravan.haier.gradewine.util.AppUtil;
import com.telravan.haier.gradewine.util.StringUtils;
import com.telravan.haier.gradewine.util.SysConfig;
import com.telravan.haier.gradewine.util.ToastUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果更多activity
 *
 */
public class SearchMoreResultActivity extends BaseActivity {
    public static final String EXTRA_PIC = "pic";
    public static final String EXTRA_DATA = "data";
    public static final String EXTRA_WINEID_STR = "data";
    @ViewInject(R.id.header_title)
    private TextView title;
    @ViewInject(R.id.search_result_img)
    private ImageView search_result_img;
    @ViewInject(R.id.search_listview)
    private ListView search_listview;

    //请求过来的数据
    private SearchResultBean searchResultBean = null;
    /**
     * Filled only by a successful wine-id lookup in onSuccess. The item click listener reads it
     * when there is no searchResultBean.
     */
    private List<MyKachaSearchMatchBean> kachaSearchMatchBeans;
    /**
     * Read from the intent in initView. While it is non-null, every onResume makes the handler
     * send a lookup request.
     */
    private String wineid_str;
    private TextView search_result_count;

    @Override
    protected void myOnCreate(Bundle savedInstanceState) {
        super.myOnCreate(savedInstanceState);
        setContentView(R.layout.activity_moreresult);
        ViewUtils.inject(this);
        initView();
    }

    /**
     * Handles message 0, posted from onResume with a 500 ms delay. If no wine-id string was
     * passed, the message does nothing. Otherwise it shows the progress dialog and sends the
     * lookup, and onSuccess or onFailure dismisses that dialog.
     */
    Handler handler = new Handler() {
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (msg.what == 0 && wineid_str != null) {
                showProgressDialog();
                GradeApi.sendWineidStr(SearchMoreResultActivity.this, wineid_str);
            }
        }
    };

    private void initView() {
        title.setText("搜索结果");
        Intent intent = getIntent();
        final String imgUlr = intent.getStringExtra(EXTRA_PIC);
        try {
            // If the extra is missing or is not a SearchResultBean, the exception is swallowed.
            // searchResultBean then stays null and the list waits for the wine-id lookup instead.
            searchResultBean = (SearchResultBean) intent
                    .getSerializableExtra(EXTRA_DATA);
        } catch (Exception e) {
        }
        wineid_str = intent.getStringExtra(EXTRA_WINEID_STR);
        search_result_count = (TextView) findViewById(R.id.search_result_count);
        bitmapUtils.display(search_result_img,
                imgUlr.startsWith("http") ? imgUlr : ("file://" + imgUlr));
        search_result_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SearchMoreResultActivity.this, GalleryActivity.class);
                ArrayList<String> list = new ArrayList<>();
                list.add(imgUlr.startsWith("http") ? imgUlr : ("file://" + imgUlr));
                intent.putStringArrayListExtra("List_image_url", list);
                startActivity(intent);
            }
        });
        // The shown count is getRange_return(), which is also the adapter's row count.
        if (searchResultBean != null) {
            search_result_count.setText("酒知道为您找到相关" + searchResultBean.getRange_return() + "个(酒标相似度极高/同系列酒款)");
            search_listview.setAdapter(new MoreResultAdapter(searchResultBean));
        }
        search_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Both sources are turned into a SimilarBean, so WineDetailActivity always
                // receives the same type under "match". If neither source is loaded yet, the extra
                // is null.
                SimilarBean sbean = null;
                if (searchResultBean != null) {
                    // Row 0 is the best match and later rows are similar wines shifted by one. For
                    // example, position 3 maps to getSimilar().get(2).
                    sbean = position == 0 ? searchResultBean.getMatch() :
                            searchResultBean.getSimilar().get(position - 1);
                } else if (kachaSearchMatchBeans != null) {
                    // Only the fields the detail screen needs from a lookup result are copied into
                    // a new SimilarBean.
                    MyKachaSearchMatchBean myKachaSearchMatchBean = kachaSearchMatchBeans.get(position);
                    sbean = new SimilarBean();
                    sbean.setWine_id(myKachaSearchMatchBean.getWine_id());
                    sbean.setSign(myKachaSearchMatchBean.getSign());
                    sbean.setWine_name(myKachaSearchMatchBean.getWine_name());
                    sbean.setWine_name_en(myKachaSearchMatchBean.getWine_name_en());
                    sbean.setCountry(myKachaSearchMatchBean.getCountry());
                    sbean.setRegion(myKachaSearchMatchBean.getRegion());
                    sbean.setYear(myKachaSearchMatchBean.getYear());
                }
                Intent intent = new Intent(SearchMoreResultActivity.this, WineDetailActivity.class);
                intent.putExtra("match", sbean);
                startActivity(intent);
            }
        });
    }

    /**
     * One adapter type serves both sources. Each constructor sets only its own field, and the
     * other field stays null. That null is how getCount, getView and the overloaded setView pick
     * which source to use.
     */
    class MoreResultAdapter extends BaseAdapter {
        String domainUrl = SysConfig.getDomainUrl();
        SearchResultBean searchResultBean;
        private List<MyKachaSearchMatchBean> kachaSearchMatchBeans;

        public MoreResultAdapter(SearchResultBean searchResultBean) {
            this.searchResultBean = searchResultBean;
        }

        public MoreResultAdapter(List<MyKachaSearchMatchBean> kachaSearchMatchBeans) {
            this.kachaSearchMatchBeans = kachaSearchMatchBeans;
        }

        @Override
        public int getCount() {
            if (searchResultBean != null) {
                // The bean's count is trusted as the row total, so getSimilar() must hold at least
                // getRange_return() - 1 entries. Otherwise getView reads past the end of the list.
                return searchResultBean.getRange_return();
            } else {
                return kachaSearchMatchBeans.size();
            }

        }

        @Override
        public Object getItem(int position) {
            return "";
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is not reused. Each row
            // therefore starts from the layout's default text and visibility.
            View view = View.inflate(SearchMoreResultActivity.this, R.layout.adapter_my_kacha_list_item, null);
            final ImageView my_kacha_img = (ImageView) view.findViewById(R.id.my_kacha_img);
            TextView my_kacha_noresult_name = (TextView) view.findViewById(R.id.my_kacha_noresult_name);
            TextView wine_name = (TextView) view.findViewById(R.id.wine_name);
            TextView wine_country = (TextView) view.findViewById(R.id.wine_country);
            TextView wine_region = (TextView) view.findViewById(R.id.wine_region);
            TextView wine_year_pad = (TextView) view.findViewById(R.id.wine_year_pad);
            TextView wine_year = (TextView) view.findViewById(R.id.wine_year);
            ImageView my_kacha_noresult_help_img = (ImageView) view.findViewById(R.id.my_kacha_noresult_help_img);
            LinearLayout my_kacha_date_linear = (LinearLayout) view.findViewById(R.id.my_kacha_date_linear);
            RelativeLayout my_kacha_state_relat = (RelativeLayout) view.findViewById(R.id.my_kacha_state_relat);
            // The help icon, date block and status block from the shared row layout stay hidden on
            // this screen.
            my_kacha_noresult_help_img.setVisibility(View.GONE);
            my_kacha_date_linear.setVisibility(View.GONE);
            my_kacha_state_relat.setVisibility(View.GONE);
            if (searchResultBean != null) {
                if (position == 0) {
                    setView(my_kacha_img, my_kacha_noresult_name, wine_name, wine_country, wine_region, wine_year_pad, wine_year, searchResultBean.getMatch());
                } else {
                    SimilarBean similarBean;
                    similarBean = searchResultBean.getSimilar().get(position - 1);
                    setView(my_kacha_img, my_kacha_noresult_name, wine_name, wine_country, wine_region, wine_year_pad, wine_year, similarBean);
                }
            } else {
                setView(my_kacha_img, my_kacha_noresult_name, wine_name, wine_country, wine_region, wine_year_pad, wine_year, position);
            }
            return view;
        }

        /**
         * Fills one row from a SimilarBean. This overload serves searchResultBean rows, and unlike
         * the position-based overload it sets no image click handler.
         */
        public void setView(ImageView my_kacha_img, TextView my_kacha_noresult_name,
                            TextView wine_name, TextView wine_country,
                            TextView wine_region, TextView wine_year_pad, TextView wine_year,
                            SimilarBean similarBean) {

            // The thumbnail address is built as domainUrl + wine_id + separator + sign +
            // "/small.jpg". For example, id 42 and sign "ab" give domainUrl + "42/ab/small.jpg" on
            // Android, where the separator is "/".
            final String imgUlr = domainUrl + similarBean.getWine_id() + File.separator + similarBean.getSign() + "/small.jpg";
            imageLoader.displayImage(imgUlr, my_kacha_img);
            // With a non-blank Chinese name, that name is the main title and the English name goes
            // underneath. Otherwise the English name takes the main title and the second line
            // keeps its layout default.
            if (!StringUtils.isBlank(similarBean.getWine_name())) {
                my_kacha_noresult_name.setText(similarBean.getWine_name());
                wine_name.setText(similarBean.getWine_name_en());
            } else {
                my_kacha_noresult_name.setText(similarBean.getWine_name_en());
            }
            wine_country.setText(similarBean.getCountry());
            if (!StringUtils.isBlank(similarBean.getRegion())) {
                // The region gets a ">" prefix so it reads as a step after the country, for
                // example "France" then ">Bordeaux".
                wine_region.setText(">" + similarBean.getRegion());
            } else {
                wine_region.setText("");
            }
            String string = getResources().getString(R.string.wine_year);
            // If the year is blank, the year area is hidden. If the year is "NV" in any letter
            // case, neither branch runs, so the year views keep whatever the freshly inflated
            // layout had.
            if (!StringUtils.isBlank(similarBean.getYear())) {
                if (!similarBean.getYear().equalsIgnoreCase("NV")) {
                    wine_year_pad.setVisibility(View.VISIBLE);
                    wine_year.setText(String.format(string, similarBean.getYear()));
                }
            } else {
                wine_year_pad.setVisibility(View.GONE);
                wine_year.setText("");
            }
        }

        /**
         * Fills one row from kachaSearchMatchBeans at the given position. This overload also makes
         * the thumbnail open the image full-screen in GalleryActivity.
         */
        public void setView(ImageView my_kacha_img, TextView my_kacha_noresult_name,
                            TextView wine_name, TextView wine_country,
                            TextView wine_region, TextView wine_year_pad, TextView wine_year,
                            int position) {

            MyKachaSearchMatchBean myKachaSearchMatchBean = kachaSearchMatchBeans.get(position);
            final String imgUlr = domainUrl + myKachaSearchMatchBean.getWine_id() + File.separator + myKachaSearchMatchBean.getSign() + "/small.jpg";
            imageLoader.displayImage(imgUlr, my_kacha_img);
            my_kacha_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SearchMoreResultActivity.this, GalleryActivity.class);
                    ArrayList<String> list = new ArrayList<>();
                    list.add(imgUlr.startsWith("http") ? imgUlr : ("file://" + imgUlr));
                    intent.putStringArrayListExtra("List_image_url", list);
                    startActivity(intent);
                }
            });
            if (!StringUtils.isBlank(myKachaSearchMatchBean.getWine_name())) {
                my_kacha_noresult_name.setText(myKachaSearchMatchBean.getWine_name());
                wine_name.setText(myKachaSearchMatchBean.getWine_name_en());
            } else {
                my_kacha_noresult_name.setText(myKachaSearchMatchBean.getWine_name_en());
            }
            wine_country.setText(myKachaSearchMatchBean.getCountry());
            if (!StringUtils.isBlank(myKachaSearchMatchBean.getRegion())) {
                wine_region.setText(">" + myKachaSearchMatchBean.getRegion());
            } else {
                wine_region.setText("");
            }
            String string = getResources().getString(R.string.wine_year);
            if (!StringUtils.isBlank(myKachaSearchMatchBean.getYear())) {
                if (!myKachaSearchMatchBean.getYear().equalsIgnoreCase("NV")) {
                    wine_year_pad.setVisibility(View.VISIBLE);
                    wine_year.setText(String.format(string, myKachaSearchMatchBean.getYear()));
                }
            } else {
                wine_year_pad.setVisibility(View.GONE);
                wine_year.setText("");
            }
        }
    }

    /**
     * Only WINES_BY_IDS responses are handled here, and other request ids fall through to the base
     * class alone.
     */
    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, int requestId, Object tag) {
        super.onSuccess(responseInfo, requestId, tag);
        switch (requestId) {
            // wine id lookup request
            case ApiInt.WINES_BY_IDS:
                // The dialog is dismissed before parsing, so it also closes when the JSON fails to
                // parse and the method returns early.
                dismissProgressDialog();
                MyKachaWineIdBean myKachaWineIdBean = AppUtil.fromJson(responseInfo.result, MyKachaWineIdBean.class);
                if (myKachaWineIdBean == null) {
                    return;
                }
                // An accept value of "1" means the lookup succeeded. Any other code is passed to
                // the base class's handleResultCode.
                if (myKachaWineIdBean.getResult().getAccept().equals("1")) {
                    kachaSearchMatchBeans = myKachaWineIdBean.getMatch();
                    search_result_count.setText("酒知道为您找到相关" + kachaSearchMatchBeans.size() + "个(酒标相似度极高/同系列酒款)");
                    // Replacing the adapter rebuilds the list from the lookup results. It does not
                    // take effect on screen while searchResultBean is set, because the click
                    // listener would still read searchResultBean.
                    search_listview.setAdapter(new MoreResultAdapter(kachaSearchMatchBeans));
                }else {
                    handleResultCode(myKachaWineIdBean.getResult());
                }
                break;
        }
    }

    @Override
    public void onFailure(HttpException error, String msg, int requestId, Object tag) {
        super.onFailure(error, msg, requestId, tag);
        dismissProgressDialog();
        ToastUtils.show(SearchMoreResultActivity.this,R.string.net_err);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including returning from the detail or gallery screen, so the
        // lookup is re-sent each time a wine-id string is present.
        handler.sendEmptyMessageDelayed(0, 500);
    }
}
