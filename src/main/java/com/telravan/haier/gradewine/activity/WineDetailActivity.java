/*
 * Shows one wine's detail page from a SimilarBean passed in the intent, and lets the user like,
 * collect, share, comment on, buy and add the wine to a cabinet. initView fires the detail and
 * like requests. Replies arrive in onSuccess or onFailure keyed by request code, and the detail
 * reply fills the tables and chains a request for scans and comments. Adding to a cabinet runs as
 * a chain: device list, cabinet summary, device choice, a capacity check posted to handler, then a
 * number picker, a slot grid or a full-cabinet dialog. The fields mac, type, count, replace and
 * add_ok carry state between those steps.
 */
package com.telravan.haier.gradewine.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.dina.ui.model.BasicItem;
import br.com.dina.ui.widget.UITableView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.actionsheet.ActionSheet;
import com.telravan.haier.gradewine.actionsheet.Method;
import com.telravan.haier.gradewine.adapter.GutaiDeviceAdpter;
import com.telravan.haier.gradewine.base.BaseActivity;
import com.telravan.haier.gradewine.base.GradewineApplication;
import com.telravan.haier.gradewine.bean.BaseApiBean;
import com.telravan.haier.gradewine.bean.BaseKachaBean;
import com.telravan.haier.gradewine.bean.CellarBean;
import com.telravan.haier.gradewine.bean.DevicesListBean;
import com.telravan.haier.gradewine.bean.UserDeviceListBean;
import com.telravan.haier.gradewine.bean.WineCellarCollectBean;
import com.telravan.haier.gradewine.http.ApiInt;
import com.telravan.haier.gradewine.http.GradeApi;
import com.telravan.haier.gradewine.search.bean.AddCellarCollectBean;
import com.telravan.haier.gradewine.search.bean.SimilarBean;
import com.telravan.haier.gradewine.search.bean.WineDetailBean;
import com.telravan.haier.gradewine.search.bean.WineDetailCollectBean;
import com.telravan.haier.gradewine.search.bean.WineDetailCommentBean;
import com.telravan.haier.gradewine.search.bean.WineDetailGrapeVarietyBean;
import com.telravan.haier.gradewine.search.bean.WineDetailMoreBean;
import com.telravan.haier.gradewine.search.bean.WineGradeBean;
import com.telravan.haier.gradewine.search.bean.WineLikeBean;
import com.telravan.haier.gradewine.search.bean.WineLikeInfoBean;
import com.telravan.haier.gradewine.ui.widget.CustomDialog;
import com.telravan.haier.gradewine.ui.widget.UICommentView;
import com.telravan.haier.gradewine.util.AppLogger;
import com.telravan.haier.gradewine.util.AppMsgEvent;
import com.telravan.haier.gradewine.util.AppUtil;
import com.telravan.haier.gradewine.util.BuildConfig;
import com.telravan.haier.gradewine.util.ListUtils;
import com.telravan.haier.gradewine.util.ShareUtil;
import com.telravan.haier.gradewine.util.StringUtils;
import com.telravan.haier.gradewine.util.SysConfig;
import com.telravan.haier.gradewine.util.ToastUtils;
import com.telravan.haier.gradewine.util.ViewUtil;
import com.telravan.haier.gradewine.view.PickerHorizontalView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 葡萄酒详细页面
 */
public class WineDetailActivity extends BaseActivity implements View.OnClickListener {
    public static final String WINE_SIMPLE_DATA = "wine_simple_data";
    /**
     * Intent key for the Serializable SimilarBean. initView closes the page when it is absent, and
     * openWineDetailByCellarBean fills it.
     */
    public static final String EXTAR_MATCH = "match";// 必须

    @ViewInject(R.id.header_title)
    private TextView title;
    @ViewInject(R.id.header_option)
    private Button header_option;

    /**
     * Rows for country, region, sub-region, village and level, in that order. Each row's position
     * doubles as its key in wineLevelHashMap.
     */
    private UITableView wineRegionAndLevel;
    /**
     * Holds a title row, then optional wine type and sugar rows, then one row per named grape.
     * sugarRowIndex and grapeFirstRowIndex record positions in it.
     */
    private UITableView wineWineryUiTableView = null;// 葡萄品种
    private UITableView wineDesc;
    private TextView wineDescTextView;
    private UITableView wine_wendu;
    private UITableView wine_winery;
    private UITableView wineOccasionNndRecipepair;
    private TextView findMoreWineCommentUiTableView = null;
    private UICommentView uiCommentView = null;

    private UITableView wineScansUiTableView;

    private HashMap<String, String> wineLevelHashMap = new HashMap<>();// 地区级别对应的url地址

    /**
     * Read once in initView. Its wine id and sign key every request made from this page.
     */
    private SimilarBean match;// 获取传过来的对象
    /**
     * Null until the request-code-3 reply parses. While it is null, showWineDetailDataView does
     * nothing and openShare returns early.
     */
    private WineDetailBean wineDetailDataBean;
    /**
     * Last like info from WINE_LIKE_INFO. A tap on the like layout does nothing until it is set.
     */
    private WineLikeInfoBean wineLikeInfoBean;

    public WineDetailActivity() {
    }

    @Override
    protected void myOnCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife and xUtils inject fields. Injection must come
        // before the title and header_option calls and before initView, because all of them use
        // injected views.
        super.myOnCreate(savedInstanceState);
        // 设置根布局的参数
        setContentView(R.layout.activity_winedetail);
        ButterKnife.bind(this);
        ViewUtils.inject(this);
        title.setText(R.string.winedetail_title);
        header_option.setBackgroundResource(R.drawable.share_icon);
        initView();
    }

    /**
     * Horizontal picker of bottle counts that showdage fills.
     */
    @ViewInject(R.id.wine_choos_number)
    private PickerHorizontalView wine_choos_number;

    // 信息获取
    private void initView() {
        // Reads the intent, starts the first two requests and sets up the static part of each
        // table. Data rows are added later by showWineDetailDataView, so most tables here start
        // with only their title row.
        header_option.setVisibility(View.VISIBLE);
        match = (SimilarBean) getIntent().getSerializableExtra(EXTAR_MATCH);
        // Without a SimilarBean nothing on the page can be requested, so the activity closes
        // before any listener or request uses match.
        if (match == null) {
            finish();
            return;
        }

        ViewUtil.setWineSimpleDataView(this, match, true);

        // The progress dialog stays up until the detail reply (code 3) succeeds or a request
        // fails. The like request runs alongside it and does not dismiss the dialog.
        showProgressDialog();
        GradeApi.getWineDetailData(this, match.getWine_id(), match.getSign());
        GradeApi.getWineLike(this, match.getWine_id(), match.getSign());

        detail_collect.setOnClickListener(this);// 收藏
        detail_buy.setOnClickListener(this);// 购买
        detail_grade.setOnClickListener(this);// 推荐
        likeLayout.setOnClickListener(this);// 点赞

        select_number_ok.setOnClickListener(this);
        select_number_cancel.setOnClickListener(this);
        select_number_bg.setOnClickListener(this);
        header_option.setOnClickListener(this);
        select_number_brackground.setOnClickListener(this);

        // 地区级别的列表
        wineRegionAndLevel = (UITableView) findViewById(R.id.wine_region_and_level);
        // This table gets no title row, so its first data row is index 0. That matches the keys
        // stored in wineLevelHashMap.
        wineRegionAndLevel.setUpUiTableView(UITableView.TYPE_KACHA);

        // 葡萄品种
        wineWineryUiTableView = (UITableView) findViewById(R.id.wine_winery_uitableview);
        wineWineryUiTableView.setUpUiTableView(UITableView.TYPE_KACHA);
        String wine_type_title = getResources().getString(R.string.wine_grape_variety_type);// 葡萄酒类别
        // Title row at index 0. onRefreshGrapeVarietyTableView hides the table when nothing is
        // added after it.
        wineWineryUiTableView.addBasicItem(new BasicItem(wine_type_title, null, false, true));

        // 描述
        wineDesc = (UITableView) findViewById(R.id.wine_desc);
        wineDesc.setUpUiTableView(UITableView.TYPE_KACHA);
        String wine_descs_ch = getResources().getString(R.string.wine_desc);//描述
        // This table holds only a title row; the description text itself goes into
        // wineDescTextView.
        wineDesc.addBasicItem(new BasicItem(wine_descs_ch, null, false, true));

        wineDescTextView = (TextView) findViewById(R.id.wine_desc_text);

        // 温度
        wine_wendu = (UITableView) findViewById(R.id.wine_wendu);
        wine_wendu.setUpUiTableView(UITableView.TYPE_KACHA);
        wine_wendu.addBasicItem(new BasicItem(AppUtil.getRsString(R.string.wine_wendu), null, false, true));

        // 酒厂
        wine_winery = (UITableView) findViewById(R.id.wine_winery);
        wine_winery.setUpUiTableView(UITableView.TYPE_KACHA);
        wine_winery.addBasicItem(new BasicItem(AppUtil.getRsString(R.string.wine_winery), null, false, true));

        // 推荐
        wineOccasionNndRecipepair = (UITableView) findViewById(R.id.wine_occasion_and_recipepair);
        wineOccasionNndRecipepair.setUpUiTableView(UITableView.TYPE_KACHA);
        String wine_occasion_recipepair = getResources().getString(R.string.wine_occasion_and_recipepair);
        wineOccasionNndRecipepair.addBasicItem(new BasicItem(wine_occasion_recipepair, null, false, true));

        // 查看更多评论
        findMoreWineCommentUiTableView = (TextView) findViewById(R.id.find_more_wine_comment_uitableview);

        uiCommentView = (UICommentView) findViewById(R.id.uicomment_list);
        // The comment view must be initialised here before loadData adds items to it.
        uiCommentView.initItems(imageLoader, optionsRound);

        // 扫描
        wineScansUiTableView = (UITableView) findViewById(R.id.wine_scans_uitableview);
        wineScansUiTableView.setUpUiTableView(UITableView.TYPE_KACHA);
        String wine_scans = getResources().getString(R.string.wine_scans);
        // Title row; onRefreshWineScansView adds the scans and grade rows after it.
        wineScansUiTableView.addBasicItem(new BasicItem(wine_scans, null, false, true));

        // 添加评论
        detail_add_commen.setOnClickListener(this);

        // 分享的
        imageUrl = SysConfig.getDomainUrl() + match.getWine_id() + File.separator + match.getSign();
        AdapterView.OnItemClickListener itemclick = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                GutaiDeviceAdpter.ViewHolder holder = (GutaiDeviceAdpter.ViewHolder) view.getTag();

                holder.item_bottle_one.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toSlotNumber(position, 0);
                    }
                });

                holder.item_bottle_two.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toSlotNumber(position, 1);
                    }
                });

                holder.item_bottle_three.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toSlotNumber(position, 2);
                    }
                });

                holder.item_bottle_four.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toSlotNumber(position, 3);
                    }
                });

                if (holder.item_bottle_five != null) {
                    holder.item_bottle_five.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toSlotNumber(position, 4);
                        }
                    });
                }
            }
        };
    }

    /**
     * Maps a grid row and a bottle button to a slot index. Rows up to 4 give five slots each,
     * counted from zero, and later rows are shifted back by one. For example, position 4 with
     * number 4 gives 24, and position 5 with number 1 gives 25, so the two rows join without a
     * gap.
     */
    private int toSlotNumber(int position, int number) {
        int slot = 0;
        if (position < 4) {
            slot = position * 5 + number;
        } else if (position == 4) {
            slot = position * 5 + number;
        } else if (position > 4) {
            slot = position * 5 + (number - 1);
        }
        AppLogger.e("固态酒柜点击的位置：" + slot);
        return slot;
    }

    // 初始化酒的详细信息
    private void showWineDetailDataView() {
        // Runs once per detail reply. Each section below adds rows only for fields that have
        // content.
        if (wineDetailDataBean == null) {
            return;
        }

        // 国家
        if (!StringUtils.isEmpty(wineDetailDataBean.getCountry())) {
            boolean isLink = !StringUtils.isEmpty(wineDetailDataBean.getCountry_url());
            if (isLink) {
                // The key is the row count before adding, which is the new row's index. Rows
                // without a URL get no key, so a click on them looks up null. For example, country
                // and sub-region with URLs and region without one give the keys "0" and "2".
                wineLevelHashMap.put(String.valueOf(wineRegionAndLevel.getCount()),
                        wineDetailDataBean.getCountry_url());
            }
            wineRegionAndLevel.addBasicItem(new BasicItem(wineDetailDataBean.getCountry(),
                    "国家", null, isLink));
        }
        // 地区
        if (!StringUtils.isEmpty(wineDetailDataBean.getRegion())) {
            boolean isLink = !StringUtils.isEmpty(wineDetailDataBean.getRegion_url());
            if (isLink) {
                wineLevelHashMap.put(String.valueOf(wineRegionAndLevel.getCount()),
                        wineDetailDataBean.getRegion_url());
            }
            wineRegionAndLevel.addBasicItem(new BasicItem(wineDetailDataBean.getRegion(),
                    "产区", null, isLink));
        }
        // 次级地区
        if (!StringUtils.isEmpty(wineDetailDataBean.getSub_region())) {
            boolean isLink = !StringUtils.isEmpty(wineDetailDataBean.getSub_region_url());
            if (isLink) {
                wineLevelHashMap.put(String.valueOf(wineRegionAndLevel.getCount()),
                        wineDetailDataBean.getSub_region_url());
            }
            wineRegionAndLevel.addBasicItem(new BasicItem(wineDetailDataBean.getSub_region(),
                    "子产区", null, isLink));
        }
        // 村
        if (!StringUtils.isEmpty(wineDetailDataBean.getVillage_region())) {
            boolean isLink = !StringUtils.isEmpty(wineDetailDataBean.getVillage_region_url());
            if (isLink) {
                wineLevelHashMap.put(String.valueOf(wineRegionAndLevel.getCount()),
                        wineDetailDataBean.getVillage_region_url());
            }
            wineRegionAndLevel.addBasicItem(new BasicItem(wineDetailDataBean.getVillage_region(),
                    "村庄级", null, isLink));
        }
        // 等级
        if (!StringUtils.isBlank(wineDetailDataBean.getLevel())) {
            boolean isLink = !StringUtils.isEmpty(wineDetailDataBean.getLevel_url());
            if (isLink) {
                wineLevelHashMap.put(String.valueOf(wineRegionAndLevel.getCount()),
                        wineDetailDataBean.getLevel_url());
            }
            wineRegionAndLevel.addBasicItem(new BasicItem(wineDetailDataBean.getLevel(),
                    "等级", null, isLink));
        }
        // With no rows the table is hidden and never committed. Otherwise a click opens the URL
        // stored for the clicked index.
        if (wineRegionAndLevel.getCount() == 0) {
            wineRegionAndLevel.setVisibility(View.GONE);
        } else {
            wineRegionAndLevel.setClickListener(new UITableView.ClickListener() {
                @Override
                public void onClick(int index) {
                    AppUtil.openInnerBrowser(WineDetailActivity.this,
                            wineLevelHashMap.get(String.valueOf(index)));
                }
            });
            wineRegionAndLevel.commit();
        }


        // 葡萄酒类别
        if (!"".equals(wineDetailDataBean.getWine_type()) && wineDetailDataBean.getWine_type() != null) {
            // The wine type row has no link and is not handled by the click listeners on this
            // table.
            wineWineryUiTableView.addBasicItem(new BasicItem(
                    R.drawable.wine_type, wineDetailDataBean.getWine_type(), null, false));
        }

        //糖分，不是null,""
        if (null != wineDetailDataBean.getSugar() && !"".equals(wineDetailDataBean.getSugar())) {
            boolean isLink = !StringUtils.isEmpty(wineDetailDataBean.getSugar_url());
            sugarRowIndex = wineWineryUiTableView.getCount();
            wineWineryUiTableView.addBasicItem(new BasicItem(R.drawable.wine_type, wineDetailDataBean.getSugar(),
                    null, isLink));
        }

        // Row 0 is the title added in initView. The sugar row's index is recorded when it is
        // added, since the wine type row may be absent.
        wineWineryUiTableView.setClickListener(new UITableView.ClickListener() {
            @Override
            public void onClick(int index) {
                if (index == sugarRowIndex) {
                    AppUtil.openInnerBrowser(WineDetailActivity.this,
                            wineDetailDataBean.getSugar_url());
                }
            }
        });

        // 葡萄品种
        if (!ListUtils.isEmpty(wineDetailDataBean.getGrape_variety_arr())) {
            // Grapes with an empty name are dropped here. Positions in grapeVarietyContentBeans
            // therefore match the rows onRefreshGrapeVarietyView adds, not the server array.
            for (WineDetailGrapeVarietyBean grapeVarietyBean : wineDetailDataBean.getGrape_variety_arr()) {
                if (!StringUtils.isEmpty(grapeVarietyBean.getGrape_name())) {
                    grapeVarietyContentBeans.add(grapeVarietyBean);
                }
            }
        }
        // With no grapes, only the commit-or-hide step runs and the sugar listener set above stays
        // in place. Otherwise onRefreshGrapeVarietyView adds the grape rows and replaces that
        // listener.
        if (ListUtils.isEmpty(grapeVarietyContentBeans)) {
            onRefreshGrapeVarietyTableView();
        } else {
            onRefreshGrapeVarietyView();
        }

        // 酒描述
        if (!StringUtils.isEmpty(wineDetailDataBean.getWine_desc())) {
            // The description table is committed with only its title row. The text sits in
            // wineDescTextView, and both views are hidden together when there is no text.
            wineDescTextView.setText(wineDetailDataBean.getWine_desc());
            wineDesc.commit();

        } else {
            wineDesc.setVisibility(View.GONE);
            wineDescTextView.setVisibility(View.GONE);
        }

        //温度
        if (!StringUtils.isBlank(wineDetailDataBean.getTaste_temp())) {
            // One plain row with the temperature text; no click listener is set on this table.
            wine_wendu.addBasicItem(new BasicItem(wineDetailDataBean.getTaste_temp(),
                    "", false));
            wine_wendu.commit();
        } else {
            wine_wendu.setVisibility(View.GONE);
        }

        //酒厂
        if (!StringUtils.isEmpty(wineDetailDataBean.getWinery())) {
            // The row is marked as a link only when winery_url is non-blank. The listener opens
            // winery_url whatever index is clicked.
            wine_winery.addBasicItem(new BasicItem(
                    R.drawable.detail_icon5, wineDetailDataBean.getWinery(),
                    "", !StringUtils.isBlank(wineDetailDataBean.getWinery_url())));

            wine_winery.commit();
            wine_winery.setClickListener(new UITableView.ClickListener() {
                @Override
                public void onClick(int index) {
                    AppUtil.openInnerBrowser(WineDetailActivity.this,
                            wineDetailDataBean.getWinery_url());
                }
            });
        } else {
            wine_winery.setVisibility(View.GONE);
        }

        // Occasion and recipe pairing each add an icon row when present, and this table gets no
        // click listener.
        if (wineDetailDataBean.getOccasion() != null && !("".equals(wineDetailDataBean.getOccasion()))) {
            wineOccasionNndRecipepair.addBasicItem(new BasicItem(
                    R.drawable.detail_icon6, wineDetailDataBean.getOccasion(), null, false));
        }
        if (!StringUtils.isEmpty(wineDetailDataBean.getRecipe_pair())) {
            wineOccasionNndRecipepair.addBasicItem(new BasicItem(
                    R.drawable.detail_icon7, wineDetailDataBean.getRecipe_pair(), null, false));
        }
        // getCount() includes the title row added in initView.
        if (wineOccasionNndRecipepair.getCount() > 0) {
            wineOccasionNndRecipepair.commit();
        }
    }

    /**
     * @param count 扫描次数
     */
    private void onRefreshWineScansView(String count) {
        // Adds a scans row whose subtitle is the wine_scans_time format filled with count. A grade
        // row is added only when the detail has grades. It is called only for the reply flagged
        // true after the detail load, so these rows are not added twice.
        String search_count = getString(R.string.search_count);
        String wine_scans_time = String.format(getString(R.string.wine_scans_time), count);// 格式化输出次数
        wineScansUiTableView.addBasicItem(new BasicItem(R.drawable.detail_icon8, search_count, wine_scans_time, false));
        List<WineGradeBean> wineGradeBeen = wineDetailDataBean.getGrade();
        if (wineGradeBeen != null && wineGradeBeen.size() > 0) {//进入评分详情页面
            wineScansUiTableView.addBasicItem(new BasicItem(R.drawable.detail_icon9, getString(R.string.wine_grade), null, true));
        }
        // A click on any row opens WineGradeActivity, with match under "winedate" and the detail
        // bean under "grade".
        wineScansUiTableView.setClickListener(new UITableView.ClickListener() {
            @Override
            public void onClick(int index) {
                Intent intent = new Intent(WineDetailActivity.this, WineGradeActivity.class);
                intent.putExtra("winedate", match);
                intent.putExtra("grade", wineDetailDataBean);
                startActivity(intent);
            }
        });
        wineScansUiTableView.commit();
    }

    // 更新葡萄品种tableView
    private void onRefreshGrapeVarietyTableView() {
        // A count above 1 means at least one row besides the title added in initView.
        if (wineWineryUiTableView.getCount() > 1) {
            wineWineryUiTableView.commit();
        } else {
            wineWineryUiTableView.setVisibility(View.GONE);
        }
    }


    /**
     * Filtered grapes in row order, starting at grapeFirstRowIndex. Filled from the detail reply.
     */
    private List<WineDetailGrapeVarietyBean> grapeVarietyContentBeans = new ArrayList<WineDetailGrapeVarietyBean>();
    /**
     * Stays -1 until a sugar row is added, so no clicked index can match it before then.
     */
    private int sugarRowIndex = -1;
    private int grapeFirstRowIndex = -1;

    private void onRefreshGrapeVarietyView() {
        // Recorded before the loop, this is the first grape's row index. Example: title at 0, wine
        // type at 1, sugar at 2, so grapes start at 3, and a click on row 4 opens the URL of
        // grapeVarietyContentBeans.get(1).
        grapeFirstRowIndex = wineWineryUiTableView.getCount();

        for (int r = 0, size = grapeVarietyContentBeans.size(); r < size; r++) {
            boolean isLink = !StringUtils.isEmpty(grapeVarietyContentBeans.get(r).getGrape_url());
            wineWineryUiTableView.addBasicItem(new BasicItem(R.drawable.detail_icon4,
                    grapeVarietyContentBeans.get(r).getGrape_name(), null, isLink));
        }

        onRefreshGrapeVarietyTableView();
        wineWineryUiTableView.setClickListener(new UITableView.ClickListener() {
            @Override
            public void onClick(int index) {
                // This listener replaces the one set in showWineDetailDataView, so the sugar row
                // is handled again here.
                if (index == sugarRowIndex) {
                    AppUtil.openInnerBrowser(WineDetailActivity.this,
                            wineDetailDataBean.getSugar_url());
                }
                // Grape rows start at the index recorded before they were added, after the title
                // and any wine type and sugar rows.
                if (index < grapeFirstRowIndex) {
                    return;
                }
                AppUtil.openInnerBrowser(WineDetailActivity.this,
                        grapeVarietyContentBeans.get(index - grapeFirstRowIndex).getGrape_url());
            }
        });
    }


    // 获取数据
    private void loadData(List<WineDetailCommentBean> data) {

        // Clearing before adding means a reload after a new comment replaces the list rather than
        // appending to it.
        uiCommentView.setVisibility(View.VISIBLE);
        uiCommentView.clear();
        uiCommentView.addItems(data);

    }

    /**
     * Request code for AddCommentActivity. onActivityResult reloads comments only for this code
     * with RESULT_OK.
     */
    private int requestCode_addcomment = 1;

    /**
     * @param total_count 显示的评论数量
     */
    private void onRefreshWineCommentView(int total_count) {
        // More than three comments shows the link to MoreCommentActivity. At three or fewer, the
        // view keeps whatever visibility it already had.
        if (total_count > 3) {
            if (findMoreWineCommentUiTableView.getVisibility() != View.VISIBLE) {
                findMoreWineCommentUiTableView.setVisibility(View.VISIBLE);
            }

            findMoreWineCommentUiTableView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(WineDetailActivity.this, MoreCommentActivity.class).
                            putExtra(AddCommentActivity.EXTRA_MATCH, match);
                    startActivity(intent);
                }
            });
        }

    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, int requestCode, Object object) {
        // Dispatches on request code. object is read as a boolean for WINE_DETAIL_MORE and as a
        // String type for CABINET_ADD.
        super.onSuccess(responseInfo, requestCode, object);
        switch (requestCode) {
            case 3:
                // Code 3 is the wine detail reply. An unparsable body closes the page, as a failed
                // request does.
                wineDetailDataBean = AppUtil.fromJson(responseInfo.result, WineDetailBean.class);
                if (wineDetailDataBean == null) {
                    ToastUtils.show(this, R.string.net_err);
                    finish();
                    return;
                }
                dismissProgressDialog();
                showWineDetailDataView();
                // Chains the scans and comments request. The true flag makes that reply also add
                // the scans row.
                GradeApi.getWineDetailMore(this, match.getWine_id(), match.getSign(), "1,3", true);
                break;
            case ApiInt.WINE_DETAIL_MORE:// 扫描次数
                WineDetailMoreBean wineScansBean = AppUtil.fromJson(responseInfo.result, WineDetailMoreBean.class);
                if (wineScansBean == null) {
                    return;
                }
                // Only accept "1" counts as success; any other result is passed to
                // handleResultCode.
                if (wineScansBean.getResult().getAccept().equals("1")) {
                    // True only for the request sent after the detail load. The reload after
                    // adding a comment passes false, so the scans table is filled once.
                    if ((boolean) object) {//扫描次数
                        onRefreshWineScansView(wineScansBean.getScans());
                    }

                    // 查看更多评论
                    onRefreshWineCommentView(Integer.valueOf(wineScansBean.getTotal_count()));
                    // 获取评论
                    if (wineScansBean.getComment() != null) {
                        loadData(wineScansBean.getComment());
                        findViewById(R.id.wine_comment_title_layout).setVisibility(View.VISIBLE);//显示评论
                    } else {
                        findViewById(R.id.wine_comment_title_layout).setVisibility(View.GONE);//不显示评论
                    }
                } else {
                    handleResultCode(wineScansBean.getResult());
                }
                break;
            case ApiInt.WINE_LIKE_INFO:
                WineLikeBean wineLikeBean = AppUtil.fromJson(responseInfo.result, WineLikeBean.class);
                if (wineLikeBean == null) {
                    return;
                }
                // Both count and state must be present before the like view is shown, because
                // setLikeView receives them parsed as integers.
                if (wineLikeBean.getResult().getAccept().equals("1")) {
                    wineLikeInfoBean = wineLikeBean.getInfo();
                    if (!StringUtils.isEmpty(wineLikeInfoBean.getCount()) && !StringUtils.isEmpty(wineLikeInfoBean.getState())) {
                        likeLayout.setVisibility(View.VISIBLE);
                        setLikeView(Integer.valueOf(wineLikeInfoBean.getCount()), Integer.valueOf(wineLikeInfoBean.getState()));
                    }
                }
                break;
            case ApiInt.WINE_LIKE:
                BaseKachaBean baseBean = AppUtil.fromJson(responseInfo.result, BaseKachaBean.class);
                if (baseBean == null) {
                    return;
                }
                // The reply body is not checked for acceptance. Like info is reloaded, which
                // replaces wineLikeInfoBean and the count shown optimistically in onClick.
                GradeApi.getWineLike(this, match.getWine_id(), match.getSign());//点赞成功,重新获取点赞信息
                break;
            case ApiInt.ADD_COLLECT:// 添加收藏
                dismissProgressDialog();
                AddCellarCollectBean addCellarCollectBean = AppUtil.fromJson(responseInfo.result, AddCellarCollectBean.class);
                if (addCellarCollectBean == null) {
                    return;
                }
                if (addCellarCollectBean.getResult().getAccept().equals("1")) {
                    // The cellar id and sign from this reply are what REMOVE_COLLECT later sends.
                    // They stay empty strings until a collect succeeds on this page.
                    this.cellar_wineid =
                            addCellarCollectBean.getCellar().getCellar_wineid();
                    this.cellar_sgin =
                            addCellarCollectBean.getCellar().getCellar_sign();
                    ToastUtils.show(this, "收藏成功");
                    showCellarView(true);
                    // The broadcast action is MyHostoryActivity's simple class name.
                    sendBroadcast(new Intent(MyHostoryActivity.class.getSimpleName()));
                } else {
                    ToastUtils.show(this, "收藏失败");
                }
                break;
            case ApiInt.REMOVE_COLLECT:// 取消收藏
                dismissProgressDialog();
                BaseKachaBean baseKachaBean = AppUtil.fromJson(responseInfo.result, BaseKachaBean.class);
                if (baseKachaBean == null) {
                    return;
                }
                if (baseKachaBean.getResult().getAccept().equals("1")) {
                    ToastUtils.show(this, "取消收藏");
                    // Same broadcast action as after a successful collect.
                    showCellarView(false);
                    sendBroadcast(new Intent(MyHostoryActivity.class.getSimpleName()));
                } else {
                    ToastUtils.show(this, SysConfig.getCodeDescription(baseKachaBean.getResult().getCode()));
                }
                break;
            case ApiInt.CABINET_WINES: // 酒收藏的总数量
                WineCellarCollectBean wineCellarCollectBean = AppUtil.fromJson(responseInfo.result, WineCellarCollectBean.class);
                this.all_counts = wineCellarCollectBean.getAll_counts() + "";
                break;
            case ApiInt.COLLECT_STATE:// 是否收藏
                WineDetailCollectBean wineDetailCollectBean = AppUtil.fromJson(responseInfo.result, WineDetailCollectBean.class);
                if (wineDetailCollectBean == null) {
                    return;
                }
                if (wineDetailCollectBean.getResult().getAccept().equals("1")) {
                    // The cellar list in the reply decides the collect button's state through
                    // isWineCollect.
                    isWineCollect(wineDetailCollectBean.getCellar());
                }

                break;

            // Builds the slot grid for the Gutai path. Its ok button sends one
            // addWineToGutaiCabinet per selected position, using mac from addWineIntoDevice. It
            // then hides the overlay and broadcasts with this class's full name.
            case ApiInt.CABINET_SLOTS://获取固态酒柜里的WINE
                WineCellarCollectBean gutaiWineCellarCollectBean = AppUtil.fromJson(responseInfo.result, WineCellarCollectBean.class);
                mGutaiDeviceAdpter = new GutaiDeviceAdpter(this, gutaiWineCellarCollectBean);
                select_gridview.setAdapter(mGutaiDeviceAdpter);
                mTvBtnGutaiSelectAddressOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (int position : mGutaiDeviceAdpter.getSelectedPosition()) {
                            GradeApi.addWineToGutaiCabinet(mActivityInstance, match.getWine_id(),
                                    match.getSign(), mac, match.getYear(), String.valueOf(position));
                        }
                        select_number.setVisibility(View.GONE);
                        sendBroadcast(new Intent(WineDetailActivity.class.getName()));
                    }
                });

                // Passing false shows the slot grid panel instead of the number picker.
                lookview(false);
                break;
            // Every parsed reply broadcasts with this class's simple name. Only the first reply
            // after a detail_grade tap, while add_ok is false, sets up ADD_WINE and shows a toast,
            // because select_number_ok can send several add requests at once.
            case ApiInt.CABINET_ADD:
                if (AppUtil.fromJson(responseInfo.result, BaseKachaBean.class) == null) {
                    return;
                }
                // 发广播通知已添加酒品
                sendBroadcast(new Intent(WineDetailActivity.class.getSimpleName()));
                //发EventBus到CellarCollect
                if (!add_ok) {
                    if (object != null) {
                        // When object is set, it is the cabinet type identifier, and the ADD_WINE
                        // event carries it along with the target temperature.
                        String type = (String) object;
                        AppMsgEvent.ADD_WINE.setStringVar(type);
                        String taste_temp = wineDetailDataBean.getTaste_temp();
                        // The target temperature is the text before the first '-', or the whole
                        // value when there is none. For example, taste_temp "16-18" gives "16".
                        String temp = taste_temp;
                        if (taste_temp != null && taste_temp.indexOf("-") >= 0) {
                            temp = taste_temp.substring(0, taste_temp.indexOf("-"));
                        }
                        AppMsgEvent.ADD_WINE.setTargetTemp(temp);

                        // For these two identifiers the toast waits for onSetComplete, which
                        // reports whether the temperature was set. Other types and a null object
                        // show the toast at once.
                        if (("111c120024000810080300718000674200000000010000000000000000000000".equals(type))
                                || ("111c120024000810080300718000674200000000000000000000000000000000".equals(type))) {
                            AppMsgEvent.ADD_WINE.setISetTempListener(new AppMsgEvent.ISetTempListener() {
                                @Override
                                public void onSetComplete(boolean isSuccess) {
                                    if (isSuccess) {
                                        // replace holds this text only after setContent's replace
                                        // button. It is reset so later adds show the normal
                                        // message.
                                        if ("替换成功".equals(replace)) {
                                            ToastUtils.show(mActivityInstance, "替换成功，并设为最佳适饮温度");
                                            replace = "加入酒柜成功";
                                        } else {
                                            ToastUtils.show(mActivityInstance, "添加成功，并设为最佳适饮温度");
                                        }
                                    } else {
                                        showToastWhichAfterAddWine();
                                    }
                                }
                            });

                            // CellarCollectActivity未注册时收不到事件，直接提示
                            if (!EventBus.getDefault().isRegistered(CellarCollectActivity.getInstance())) {
                                showToastWhichAfterAddWine();
                            }
                        } else {
                            showToastWhichAfterAddWine();
                        }
                    } else {
                        showToastWhichAfterAddWine();
                    }
                    // Set before posting, so replies still arriving from the same batch skip this
                    // block.
                    add_ok = true;
                    EventBus.getDefault().post(AppMsgEvent.ADD_WINE);
                }
                break;
            // Reply to the delete-all sent from setContent's replace button. On acceptance the
            // wine is added again to the same mac with the stored type, which leads back to
            // CABINET_ADD.
            case ApiInt.CABINET_DELETE:
                dismissProgressDialog();
                BaseApiBean baseApiBean = AppUtil.fromJson(responseInfo.result, BaseApiBean.class);
                if (baseApiBean != null) {
                    if (baseApiBean.getResult().getAccept().equals("1")) {
                        GradeApi.addWineCabinet(this, match.getWine_id(), match.getSign(), mac, match.getYear(), type);
                    }
                }
                break;
            // Pairs each remaining device from DEVICE_LIST with its cabinet entry by MAC, ignoring
            // case, to build one label and one wine count per device. It expects devicesBean to be
            // already set by the DEVICE_LIST reply.
            case ApiInt.CABINET_SUMMARY:
                dismissProgressDialog();
                UserDeviceListBean cabinetbean;
                cabinetbean = AppUtil.fromJson(responseInfo.result, UserDeviceListBean.class);
                ArrayList<UserDeviceListBean.DeviceListsBean>
                        cabinet = cabinetbean.getCabinet();
                // Devices that cannot take manual adds are dropped before the arrays are sized.
                // This keeps deviceLabels, counts and devicesBean on the same indices, which the
                // action sheet and addWineIntoDevice rely on.
                removeAssignDevice(devicesBean);
                userdevicelist = new ArrayList<>();
                String[] deviceLabels = new String[devicesBean.size()];
                final String[] counts = new String[devicesBean.size()];
                for (int a = 0; a < devicesBean.size(); a++) {
                    String deviceMac = devicesBean.get(a).getMac();// 设备MAC
                    String deviceName = devicesBean.get(a).getName();//设备名称
                    for (int b = 0; b < cabinet.size(); b++) {
                        UserDeviceListBean.DeviceListsBean cabinetBean = cabinet.get(b);
                        String cabinet_mac = cabinetBean.getCabinet_mac();
                        String cabinetType = cabinetBean.getCabinet_type();
                        if (cabinet_mac.equalsIgnoreCase(deviceMac)) {

                            String wineCount = cabinetBean.getWineCount();
                            String capacityLabel = "";
                            // counts keeps the raw wineCount string, and addWineIntoDevice passes
                            // the chosen one to the handler as count. A device with no matching
                            // cabinet keeps a null count.
                            counts[a] = wineCount;
                            // 根据酒柜型号显示已有数量和容量
                            if (cabinetType.equals("111c120024000810080300718000674200000000010000000000000000000000") ||
                                    cabinetType.equals("111c120024000810080300718000674200000000000000000000000000000000") ){
                                capacityLabel = "(" + wineCount + "/" + 1 + ")";
                            } else if (cabinetType.equals("111c120024000810080100718000850000000000010074090928000000000100")) {
                                capacityLabel = "(" + wineCount + "/" + 171 + ")";
                            } else if (cabinetType.equals("101c120024000810080200718000610000000000000000000000000000000000")) {
                                capacityLabel = "(" + wineCount + "/" + 151 + ")";
                            } else if (cabinetType.equals("111c120024000810080200718001030000000000000071800101000000000000")) {
                                capacityLabel = "(" + wineCount + "/" + 34 + ")";
                            } else if (cabinetType.equals("201c120024000810081200718001500000000000000071800152000000000040")) {
                                capacityLabel = "(" + wineCount + "/" + 150 + ")";
                            } else if (cabinetType.equals("111c120024000810080200718000614100000000000071800009000000000000")) {
                                capacityLabel = "(" + wineCount + "/" + 10 + ")";
                            } else if (cabinetType.equals("111c120024000810080100718000384e00000000010074090928000000010100")) {
                                capacityLabel = "(" + wineCount + "/" + 174 + ")";
                            } else if (cabinetType.equals("2000e00b04e1001016020071800090410000000000000000071800132a0100c0")) {
                                capacityLabel = "(" + wineCount + "/" + 12 + ")";
                            }else{
                                deviceLabels[a] = cabinetBean.getCabinet_name();
                            }

                            deviceLabels[a] = deviceName + capacityLabel;
                        }
                        // A device with no label yet falls back to its plain name.
                        if (TextUtils.isEmpty(deviceLabels[a])) {
                            deviceLabels[a] = deviceName;
                        }
                    }
                }

                // Several devices open an action sheet whose index x matches devicesBean. A single
                // device skips the choice, and no devices shows the empty dialog.
                if (deviceLabels.length > 1) {
                    final ActionSheet sheet1 = new ActionSheet(this);
                    sheet1.show("", deviceLabels, new Method.Action1<Integer>() {
                        @Override
                        public void invoke(Integer x) {
                            sheet1.hide(0);
                            addWineIntoDevice(x, counts);
                        }
                    });
                } else if (deviceLabels.length == 1) {
                    addWineIntoDevice(0, counts);
                } else {
                    // 没有可用的酒柜
                    orempty();
                }
                break;
            // Stores the device list, then requests the user's list with the user id. The
            // CABINET_SUMMARY case reads the devicesBean set here.
            case ApiInt.DEVICE_LIST:
                DevicesListBean devicesListBean = AppUtil.fromJson(responseInfo.result, DevicesListBean.class);
                devicesBean = devicesListBean.getDevices();
                GradeApi.getUserList(this, GradewineApplication.getInstance().getUserid());
                break;
            default:
        }
    }

    // 移除不支持手动添加酒品的设备
    private ArrayList<DevicesListBean.DevicesBean> removeAssignDevice(ArrayList<DevicesListBean.DevicesBean> array) {
        // Removes entries in place through the iterator, so the list passed in is itself changed
        // and then returned. The caller relies on that change and ignores the return value.
        for (Iterator<DevicesListBean.DevicesBean> it = array.iterator(); it.hasNext(); ) {
            DevicesListBean.DevicesBean bean = it.next();
            String typeIdentifier = bean.getType().getTypeIdentifier();
            if ("200c01842470c51408118adbf546a5a5c61526621e41118705bf34ce8a291b40".equals(typeIdentifier) ||
                    "200c01842470c5140811090c21bc8c1215d3d7721f65eb36d47ce359ce613640".equals(typeIdentifier) ||
                    "2000e00b04e1001008120071800132000000000000000000071800090b0000c0".equals(typeIdentifier)) {
                it.remove();
            }
        }
        return array;
    }

    private void addWineIntoDevice(Integer which, String[] count) {
        // which indexes both devicesBean and count, so the two must stay aligned as
        // CABINET_SUMMARY built them. mac and type are stored here for the handler, setContent and
        // the later add and delete replies.
        mac = devicesBean.get(which).getMac().toString();// 设备MAC
        type = devicesBean.get(which).getType().getTypeIdentifier();//设备标识判断设备类型
        if ("200c01842470c51408118adbf546a5a5c61526621e41118705bf34ce8a291b40".equals(type) ||
                "200c01842470c5140811090c21bc8c1215d3d7721f65eb36d47ce359ce613640".equals(type) ||
                "2000e00b04e1001008120071800132000000000000000000071800090b0000c0".equals(type)) {
            CustomDialog.Builder b = new CustomDialog.Builder(mActivityInstance);
            b.setMessage("该酒柜暂不支持手动添加酒品");
            b.setNegativeButton("知道了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            b.create().show();
        } else {
            // Message 1 runs the per-type capacity check in handler. A null or non-numeric count
            // makes parseInt throw there, and the catch absorbs it without showing a dialog.
            this.count = count[which];

            // 是否能添加酒的判断条件
            handler.sendEmptyMessage(1);
        }
    }

    private void showToastWhichAfterAddWine() {
        // Shows replace if it holds text, then restores the default message. A replaced message
        // therefore appears only for the add that followed a replace.
        if (replace.length() > 0 && replace != null) {
            ToastUtils.show(this, replace);
            replace = "加入酒柜成功";
        } else {
            ToastUtils.show(this, "加入酒柜成功");
        }
    }

    @Override
    public void onFailure(HttpException error, String msg, int requestCode, Object object) {
        super.onFailure(error, msg, requestCode, object);
        // Each failure dismisses the progress dialog. Only the collect calls show a toast, and a
        // failed detail request (code 3) also closes the page.
        dismissProgressDialog();
        switch (requestCode) {
            case ApiInt.ADD_COLLECT:// 添加收藏
                ToastUtils.show(this, R.string.net_err);
                break;
            case ApiInt.REMOVE_COLLECT:// 取消收藏
                ToastUtils.show(this, R.string.net_err);
                break;
            case 3:
                ToastUtils.show(this, R.string.net_err);
                finish();
                break;

        }
    }

    // 设置点赞的控件
    private void setLikeView(int totalCount, int state) {
        // A state of 1 shows the selected icon; any other value shows the normal one.
        likeTextView.setText(String.valueOf(totalCount));
        Drawable drawable = getResources().getDrawable(state == 1 ? R.drawable.detail_like_icon_sel : R.drawable.detail_like_icon_nor);
        detailOnLike.setImageDrawable(drawable);
    }

    // 判断当前酒是否在收藏列表中
    private void isWineCollect(List<String> cellar) {
        // Counts as collected when any id in the server list equals this wine's id. A null or
        // empty list means not collected.
        boolean collected = false;
        if (cellar != null && cellar.size() > 0) {
            for (int i = 0; i < cellar.size(); i++) {
                if (cellar.get(i).equals(match.getWine_id())) {
                    collected = true;
                    break;
                }
            }
        }
        showCellarView(collected);
    }


    /**
     * Hidden until like info with both count and state arrives.
     */
    @ViewInject(R.id.ll_wine_detail_like)
    private RelativeLayout likeLayout;// 赞对应的布局

    @ViewInject(R.id.tv_wine_detail_like)
    private TextView likeTextView;// 点赞的数目

    @ViewInject(R.id.detail_on_like)
    private ImageView detailOnLike;// 赞对应的图片

    // 收藏
    @ViewInject(R.id.detail_collect)
    private TextView detail_collect;


    /**
     * Overlay holding both the number picker (all_cabinet_layout) and the Gutai slot grid
     * (eidt_address_gutai); lookview picks which one shows.
     */
    @ViewInject(R.id.select_number)
    private RelativeLayout select_number;
    @ViewInject(R.id.select_number_cancel)
    private TextView select_number_cancel;
    @ViewInject(R.id.select_number_ok)
    private TextView select_number_ok;

    @ViewInject(R.id.select_number_but)
    private RelativeLayout select_number_but;
    @ViewInject(R.id.select_number_bg)
    private TextView select_number_bg;
    @ViewInject(R.id.select_number_brackground)
    private TextView select_number_brackground;

    @ViewInject(R.id.detail_grade)
    private TextView detail_grade;//推荐到酒柜
    @ViewInject(R.id.detail_buy)
    private TextView detail_buy;//购买
    @ViewInject(R.id.detail_add_commen)
    private ImageView detail_add_commen;//添加评论
    @ViewInject(R.id.all_cabinet_layout)
    private RelativeLayout all_cabinet_layout;

    @ViewInject(R.id.eidt_address_gutai)
    private RelativeLayout eidt_address_gutai;

    @ViewInject(R.id.select_gridview)
    private ListView select_gridview;

    /**
     * Bound by ButterKnife, not xUtils. It is package-private because the generated binder assigns
     * it directly.
     */
    @Bind(R.id.tv_btn_gutai_select_address_ok)
    TextView mTvBtnGutaiSelectAddressOk;

    // 设置view
    private void showCellarView(boolean enable) {
        // The button text doubles as the collect state. onClick compares it with the
        // detail_collect string to choose add or remove, so text and icon must change together.
        if (enable) {
            detail_collect.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.detail_collection_icon_sel, 0, 0);
            detail_collect.setText(R.string.detail_collect_cancel);//已经收藏
        } else {
            detail_collect.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.detail_collection_icon_nor, 0, 0);
            detail_collect.setText(R.string.detail_collect);//收藏
        }
    }


    /**
     * Cabinet type identifier of the device chosen in addWineIntoDevice.
     */
    private String type;
    private String all_counts;
    private String mac;// 记录某一个设备的mac
    private String count;// 某一个设备里酒的数量

    /**
     * Number of bottles to add on confirm, set by showdage and then by the picker.
     */
    private int number_text;

    private ArrayList<Map<String, Object>> userdevicelist;// 获取用户名下所有的设备列表
    /**
     * Filtered in place by removeAssignDevice before its indices are used.
     */
    private ArrayList<DevicesListBean.DevicesBean> devicesBean; //获取SCC设备（设备列表集合）

    private GutaiDeviceAdpter mGutaiDeviceAdpter;//固态酒柜的适配器
    private WineCellarCollectBean GutaiGetwine;


    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {

            case R.id.header_option://分享
                // Sharing does nothing until the detail bean has loaded, since openShare returns
                // early without it.
                openShare(getShareUrl(), null);
                break;
            case R.id.ll_wine_detail_like://点赞
                // The count and icon change at once, and the WINE_LIKE reply reloads like info to
                // replace them. Example: count "12" with state "0" sends "1" and shows 13 with the
                // selected icon.
                if (wineLikeInfoBean != null) {
                    String state = wineLikeInfoBean.getState();
                    //state:0,未点赞,1:已点赞
                    GradeApi.handleWineLike(this, match.getWine_id(), match.getSign(),
                            state.equals("1") ? "0" : "1");//0取消点赞,1点赞
                    if (state.equals("1")) {//已经点赞,取消赞
                        setLikeView(Integer.valueOf(wineLikeInfoBean.getCount()) - 1, 0);
                    } else {
                        setLikeView(Integer.valueOf(wineLikeInfoBean.getCount()) + 1, 1);
                    }
                }

                break;

            case R.id.detail_buy://购买
                if (GradewineApplication.getIsLogin()) {
                    Intent i = new Intent(WineDetailActivity.this, WinePriceActivity.class);
                    i.putExtra("wine", wineDetailDataBean);
                    startActivity(i);
                } else {
                    orLogin();
                }
                break;

            case R.id.detail_collect://收藏
                // Collect checks BuildConfig.LOGIN_TYPE, while buy and grade check
                // GradewineApplication.getIsLogin.
                if (BuildConfig.LOGIN_TYPE == BuildConfig.GUEST_TYPE) {
                    orLogin();
                    return;
                }
                // 未收藏时添加收藏，否则取消收藏
                if (detail_collect.getText().toString().equals(AppUtil.getRsString(R.string.detail_collect))) {
                    showProgressDialog();
                    GradeApi.addCellarCollect(this, match.getWine_id(), match.getSign());
                } else {
                    // Remove sends the cellar_wineid and cellar_sgin stored by the last successful
                    // ADD_COLLECT.
                    showProgressDialog();
                    GradeApi.removeWineCollect(this, cellar_wineid, cellar_sgin,
                            match.getWine_id(), match.getSign(), 0);
                }
                break;
            case R.id.detail_grade://推荐到酒柜

                if (GradewineApplication.getIsLogin()) {
                    showProgressDialog();
                    GradeApi.getUserDevice(this, GradewineApplication.getInstance().getUserid());//获取当前所有设备,给推荐使用
                    // Reset so that the first CABINET_ADD reply of this new add flow shows its
                    // toast and posts ADD_WINE.
                    add_ok = false;
                } else {
                    orLogin();
                }

                break;
            case R.id.detail_add_commen:// 添加评论
                intent = new Intent(WineDetailActivity.this, AddCommentActivity.class);
                intent.putExtra(AddCommentActivity.EXTRA_MATCH, match);
                // The result comes back in onActivityResult under requestCode_addcomment.
                startActivityForResult(intent, requestCode_addcomment);
                break;
            case R.id.select_number_ok:
                // 确认
                for (int i = 0; i < number_text; i++) {
                    // Sends one add request per chosen bottle, and each produces its own
                    // CABINET_ADD reply. The overlay closes without waiting for them.
                    GradeApi.addWineCabinet(this, match.getWine_id(), match.getSign(), mac, match.getYear());
                }
                select_number.setVisibility(View.GONE);
                sendBroadcast(new Intent(WineDetailActivity.class.getName()));
                break;
            case R.id.select_number_cancel:
                // 取消
                select_number.setVisibility(View.GONE);
                break;

            case R.id.select_number_bg:
                select_number.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void setContent(String content, final Boolean canReplace) {
        // Shows a notice dialog. When canReplace is true, the positive button deletes every wine
        // in the cabinet at mac and sets replace, and the CABINET_DELETE reply then adds this
        // wine. Only the two branches that check count below 1 pass true.
        CustomDialog.Builder builder = new CustomDialog.Builder(
                this);
        builder.setMessage(content);
        builder.setNegativeButton(R.string.cancel,
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        if (canReplace) {
            builder.setPositiveButton(R.string.replace,
                    new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (canReplace) {
                                GradeApi.deleWine(
                                        WineDetailActivity.this,
                                        "All", mac);// 删除所有的酒品
                                replace = "替换成功";
                            }
                            dialog.cancel();
                        }
                    });

        } else {
            builder.setPositiveButton(R.string.ok,
                    new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
        }
        builder.create().show();
    }

    /**
     * Created while the activity is constructed, so it uses the main thread's looper. Message 0
     * fetches the collect state, and message 1 checks capacity for the chosen device.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {

        @Override
        public void dispatchMessage(Message msg) {
            // dispatchMessage is overridden instead of handleMessage. The super call runs first,
            // then the switch.
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 0:
                    // 获取收藏状态
                    GradeApi.getWineDetailCollect(WineDetailActivity.this);
                    break;
                case 1:
                    // 是否能够添加酒
                    try {
                        // Each known type compares count with a fixed limit. Below the limit,
                        // picker types call showdage(limit + 1 - count); for example, count 20 in
                        // the 171 branch gives 152 and choices 1 to 151. At or above the limit a
                        // full dialog appears. Unknown types do nothing.
                        if (type
                                .equals("111c120024000810080300718000674200000000010000000000000000000000")) {
                            if (Integer.parseInt(count) < 1) {
                                GradeApi.addWineCabinet(
                                        WineDetailActivity.this, match.getWine_id(), match.getSign(), mac, match.getYear(),type);
                            } else {
                                setContent("酒柜已满", true);
                            }
                        }else if ("111c120024000810080300718000674200000000000000000000000000000000".equals(type)) {
                            if (Integer.parseInt(count) < 1) {
                                // For this identifier, the add is sent with the identifier from
                                // the branch above instead of type.
                                GradeApi.addWineCabinet(
                                        WineDetailActivity.this, match.getWine_id(), match.getSign(), mac, match.getYear(),
                                        "111c120024000810080300718000674200000000010000000000000000000000");
                            } else {
                                setContent("酒柜已满", true);
                            }
                        } else if (type
                                .equals("111c120024000810080100718000850000000000010074090928000000000100")) {
                            if (Integer.parseInt(count) < 171) {
                                lookview(true);
                                // 酒柜操作
                                showdage(172 - Integer.parseInt(count));
                            } else {
                                setContent("酒柜已满", false);
                            }
                        } else if (type
                                .equals("101c120024000810080200718000610000000000000000000000000000000000")) {
                            if (Integer.parseInt(count) < 151) {
                                // 酒柜操作
                                lookview(true);
                                showdage(152 - Integer.parseInt(count));
                            } else {
                                setContent("酒柜已满", false);
                            }
                        } else if (type
                                .equals("111c120024000810080200718001030000000000000071800101000000000000")) {
                            // Gutai branch: instead of the picker, the cabinet's slots are fetched
                            // with "34", and the CABINET_SLOTS reply shows the grid.
                            if (count != null) {
                                if (Integer.parseInt(count) < 34) {
                                    // 固态酒柜，先获取柜内的酒
                                    GradeApi.getGutaiWine(
                                            WineDetailActivity.this, mac, "" + 34);

                                } else {
                                    setContent("酒柜已满", false);
                                }
                            } else {
                                setContent("酒柜已满", false);
                            }
                        } else if (type
                                .equals("111c120024000810080200718000614100000000000071800009000000000000")) {
                            if (Integer.parseInt(count) < 10) {
                                // 酒柜操作
                                lookview(true);
                                showdage(11 - Integer.parseInt(count));
                            } else {
                                setContent("酒柜已满", false);
                            }
                        } else if (type
                                .equals("111c120024000810080100718000384e00000000010074090928000000010100")) {
                            if (Integer.parseInt(count) < 174) {
                                // 酒柜操作
                                lookview(true);
                                showdage(175 - Integer.parseInt(count));
                            } else {
                                setContent("酒柜已满", false);
                            }
                        } else if (type
                                .equals("2000e00b04e1001016020071800090410000000000000000071800132a0100c0")) {
                            if (Integer.parseInt(count) < 12) {
                                // 酒柜操作
                                lookview(true);
                                showdage(13 - Integer.parseInt(count));
                            } else {
                                setContent("酒柜已满", false);
                            }
                        } else if (type
                                .equals("201c120024000810081200718001500000000000000071800152000000000040")) {
                            if (Integer.parseInt(count) < 150) {
                                // 酒柜操作
                                lookview(true);
                                showdage(151 - Integer.parseInt(count));
                            } else {
                                setContent("酒柜已满", false);
                            }
                        }
                    } catch (Exception e) {
                        // Parse errors in count end here, and no dialog is shown.
                        e.printStackTrace();
                    }
                    break;
            }

        }
    };

    /**
     * Set by a successful ADD_COLLECT and sent by the remove request.
     */
    private String cellar_wineid = "";
    private String cellar_sgin = "";
    /**
     * False from a detail_grade tap until the first CABINET_ADD reply has shown its toast and
     * posted the event.
     */
    private boolean add_ok;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == requestCode_addcomment && resultCode == RESULT_OK) {//添加完评论之后刷新列表
            // Reloads comments only; false keeps the scans row from being added again.
            GradeApi.getWineDetailMore(this, match.getWine_id(), match.getSign(), "1,3", false);//不刷新酒的详细信息
        }
    }

    private void orLogin() {
        // Prompts a guest user. The ok button opens LoginActivity, and cancel only closes the
        // dialog.
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage("当前你还是体验用户");
        builder.setNegativeButton(R.string.cancel,
                new android.content.DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.setPositiveButton(R.string.ok,
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
// 跳转到登录界面
                        Intent intent = new Intent(
                                WineDetailActivity.this,
                                LoginActivity.class);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });
        builder.create("left").show();
    }

    private void orempty() {
        // Shown when no device remains after filtering; both buttons only close it.
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.isempty));
        builder.setNegativeButton(R.string.cancel,
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.setPositiveButton(R.string.ok,
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create("left").show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 获取收藏状态
        handler.sendEmptyMessageDelayed(0, 500);

    }

    private void lookview(boolean isZhangshang) {
        // true shows the number picker panel and false the Gutai slot grid. select_number is made
        // visible in both cases.
        if (isZhangshang) {
            select_number.setVisibility(View.VISIBLE);
            all_cabinet_layout.setVisibility(View.VISIBLE);
            eidt_address_gutai.setVisibility(View.GONE);
        } else {
            select_number.setVisibility(View.VISIBLE);
            all_cabinet_layout.setVisibility(View.GONE);
            eidt_address_gutai.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Base URL for share images, set in initView; openShare appends "/small.jpg" to it.
     */
    private String imageUrl;
    /**
     * Toast text for the next add. setContent sets it to the replaced message, and it is reset
     * after use.
     */
    private String replace = "加入酒柜成功";

    private void openShare(String shareUrl, Bitmap bitmap) {

        if (wineDetailDataBean == null) {
            return;
        }
        // 第一步，设置基本信息
        String wineName = wineDetailDataBean.getName_ch();
        if (StringUtils.isEmpty(wineName)) {
            wineName = wineDetailDataBean.getName_en();
        }
        if (bitmap == null) {
            ShareUtil.setShareWine(this, mController, wineName, wineDetailDataBean.getCountry(),
                    wineDetailDataBean.getRegion(), wineDetailDataBean.getLevel(),
                    wineDetailDataBean.getGrape_variety_arr(), shareUrl, imageUrl + "/small.jpg");
            // 打开分享页面的功能
            mController.openShare(this, false);
        } else {
            ShareUtil.setShareWinePhoto(this, mController, wineName, shareUrl, bitmap);
        }
    }

    private String getShareUrl() {
        // For example, wine id "100" and sign "ab" give the domain URL followed by
        // "100/ab/shareinfo.html".
        return SysConfig.getDomainUrl() + match.getWine_id() + '/' + match.getSign() + "/shareinfo.html";
    }

    private void showdage(int number) {
        // Offers 1 to number - 1 bottles and preselects about half, capped at 6. Example: number
        // 152 gives items "1" to "151", and number_text becomes 77, clamped to 6, with index 5
        // selected. The number 2 case keeps the result at 1, since the formula would give 2, which
        // is not in the list.
        final List<String> items = new ArrayList<String>();
        for (int i = 1; i < number; i++) {
            items.add(i + "");
        }
        wine_choos_number.setData(items);
        if (number == 2) {// 剩下的只有单个选择
            number_text = 1;
        } else {
            number_text = number / 2 + 1;
        }
        if (number_text > 6) {
            number_text = 6;
        }
        wine_choos_number.setSelected(number_text - 1);
        wine_choos_number.setOnSelectListener(new PickerHorizontalView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                if (text != null) {
                    // Picker values are the strings added above, so parseInt only sees whole
                    // numbers.
                    number_text = Integer.parseInt(text);// 获取数据
                }
            }
        });

    }

    public static void openWineDetailByCellarBean(Activity activity, CellarBean cellarBean) {
        // Copies the fields this page reads from a CellarBean into a SimilarBean and opens the
        // page with it under EXTAR_MATCH. The copied fields include year, which the cabinet add
        // requests send.
        SimilarBean match = new SimilarBean();
        match.setWine_id(cellarBean.getWine_id());
        match.setSign(cellarBean.getSign());
        match.setWine_name(cellarBean.getName());
        match.setWine_name_en(cellarBean.getName_en());
        match.setCountry(cellarBean.getCountry());
        match.setRegion(cellarBean.getRegion());
        match.setYear(cellarBean.getYear());
        Intent intent = new Intent();
        intent.setClass(activity, WineDetailActivity.class).putExtra(WineDetailActivity.EXTAR_MATCH, match);
        activity.startActivity(intent);

    }

}
