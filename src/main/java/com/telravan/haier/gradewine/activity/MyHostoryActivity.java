/*
 * Shows the signed-in user's search history and saved wine collection in two switchable
 * pull-to-refresh lists, and lets the user open or delete entries. Requests go out through
 * GradeApi, and replies return to onSuccess or onFailure keyed by task id. There they append pages
 * to search_list or cellar_list, remove deleted rows by the index carried in the request code, and
 * update the count labels. Both setMyKachaList overloads add an all-loaded footer and limit
 * pulling to refresh-from-top once every item is held. A receiver registered in myOnCreate and
 * unregistered in onDestroy reloads or clears the lists on broadcasts from this activity, the
 * login screen or the settings screen.
 */
package com.telravan.haier.gradewine.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.adapter.CellarCollectAdapter;
import com.telravan.haier.gradewine.adapter.MyKachaWebAdapter;
import com.telravan.haier.gradewine.base.BaseActivity;
import com.telravan.haier.gradewine.base.GradewineApplication;
import com.telravan.haier.gradewine.bean.BaseKachaBean;
import com.telravan.haier.gradewine.bean.CellarBean;
import com.telravan.haier.gradewine.bean.CellarCollectBean;
import com.telravan.haier.gradewine.bean.MyKachaBean;
import com.telravan.haier.gradewine.http.ApiInt;
import com.telravan.haier.gradewine.http.GradeApi;
import com.telravan.haier.gradewine.search.bean.MyKachaSearchBaen;
import com.telravan.haier.gradewine.search.bean.MyKachaSearchMatchBean;
import com.telravan.haier.gradewine.search.bean.SimilarBean;
import com.telravan.haier.gradewine.ui.widget.CustomDialog;
import com.telravan.haier.gradewine.util.AppUtil;
import com.telravan.haier.gradewine.util.SysConfig;
import com.telravan.haier.gradewine.util.ToastUtils;
import com.telravan.haier.gradewine.util.Utility;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * Two tables share one screen: my_hostroy_table holds the search history list and my_collect_table
 * the collection list, and only one of them is visible at a time. The no_login layout covers both
 * while the user is signed out.
 */
public class MyHostoryActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Pages are requested as "first,last" item ranges built from start and pageSize, so the first
     * page is always "1,10".
     */
    private static final int pageSize = 10;
    private static final int start = 1;
    private MyKachaBean myKachaBean;
    private CellarCollectAdapter cellarCollectAdapter;
    private MyKachaWebAdapter myKachaWebAdapter;
    private CellarCollectBean cellarCollectBean;
    /**
     * Kept so onDestroy can unregister the same instance that myOnCreate registered.
     */
    private MyHostoryActivityReceiver hostoryActivityReceiver;
    /**
     * Backing lists handed to the adapters; replies append to them, deletes remove from them, and
     * pull-down or the receiver clears them.
     */
    private List<MyKachaSearchBaen> search_list = new ArrayList<>();
    private List<CellarBean> cellar_list = new ArrayList<>();
    @ViewInject(R.id.header_title)
    private TextView header_title;
    @ViewInject(R.id.header_back)
    private Button header_back;
    @ViewInject(R.id.header_count)
    private TextView headerCount;
    @ViewInject(R.id.hostory_search)
    private TextView hostory_search;
    @ViewInject(R.id.my_collect)
    private TextView my_collect;
    /**
     * Both list widgets are static fields filled by ViewUtils.inject, so the values are shared by
     * every instance of this class.
     */
    @ViewInject(R.id.my_collect_list)
    public static PullToRefreshListView my_collect_list;
    @ViewInject(R.id.my_hostroy_list)
    public static PullToRefreshListView my_hostroy_list;
    @ViewInject(R.id.allcount_hostroy)
    private TextView allcount_hostroy;
    @ViewInject(R.id.allcount_head)
    private TextView allcount_head;
    @ViewInject(R.id.my_hostroy_table)
    private RelativeLayout my_hostroy_table;
    @ViewInject(R.id.my_collect_table)
    private RelativeLayout my_collect_table;

    @ViewInject(R.id.no_login)
    private LinearLayout no_login;
    @ViewInject(R.id.i_login)
    private Button i_login;
    @ViewInject(R.id.my_kacha_allstrip)
    private TextView my_kacha_allstrip;

    private Boolean visibleable;
    private TextView tvShowHostroyAll;
    private TextView tvShowCollectAll;
    /**
     * countHostory and countCollect hold the server's totals for the count labels, and each is
     * decremented locally after a successful delete.
     */
    private int total_count;
    private int countHostory;
    private int countCollect;
    /**
     * True while a first collection page requested from the tab click or the login broadcast is
     * pending, so repeated tab taps do not send duplicate requests; any COLLECT_LIST reply or
     * failure resets it.
     */
    private boolean collectFirstPageLoading;
    /**
     * Passed to setLayoutVisibility, which compares them by reference against the same literals.
     */
    private String gone = "gone";
    private String visible = "visible";


    /**
     * The layout must be set and injected before any view field is touched. Initial requests are
     * sent only when online and signed in, and only for whichever table the layout starts visible;
     * offline, both count labels show the error text instead.
     */
    @Override
    protected void myOnCreate(Bundle savedInstanceState) {
        super.myOnCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        ViewUtils.inject(this);

        if (!GradewineApplication.getIsLogin()){
            setLayoutVisibility(visible);
        }else{
            setLayoutVisibility(gone);
        }

        // Being offline wins over the login check, so no request is sent and the progress dialog
        // is never shown.
        if (!Utility.isConnected(this)) {
            allcount_head.setText(R.string.allcount_err);
            allcount_hostroy.setText(R.string.allcount_err);
        } else if (GradewineApplication.getIsLogin()) {
            if (my_hostroy_table.getVisibility() == View.VISIBLE) {
                showProgressDialog();
                GradeApi.sendMyKachaList(this, start + "," + pageSize, null);
            } else if (my_collect_table.getVisibility() == View.VISIBLE) {
                showProgressDialog();
                GradeApi.getCellarCollect(this, start + "," + pageSize);
            }
        }
        // initView runs after the first request is sent. A reply on the main thread can only
        // arrive after this method returns, so the adapters exist by the time onSuccess uses them.
        initView();

        hostory_search.setOnClickListener(this);
        my_collect.setOnClickListener(this);
        i_login.setOnClickListener(this);

        hostoryActivityReceiver = new MyHostoryActivityReceiver();
        IntentFilter filter = new IntentFilter();
        // Four actions: the full and simple names of this class stand for two different refresh
        // kinds, plus one action each from the login and settings screens. onReceive tells them
        // apart.
        filter.addAction(MyHostoryActivity.class.getName());
        filter.addAction(MyHostoryActivity.class.getSimpleName());
        filter.addAction(LoginActivity.class.getName());
        filter.addAction(MysettingActivity.class.getName());
        registerReceiver(hostoryActivityReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in myOnCreate; without it the receiver would outlive the
        // activity.
        unregisterReceiver(hostoryActivityReceiver);
    }

    private void initView() {
        header_title.setText(R.string.hostory);
        header_back.setVisibility(View.GONE);
        // Forces the history tab to be the one shown when the screen first appears, whatever the
        // layout declared.
        my_collect_table.setVisibility(View.GONE);       //隐藏收藏界面
        my_hostroy_list.setOnRefreshListener(RefreshListener_seach);
        myKachaWebAdapter = new MyKachaWebAdapter(this, search_list, imageLoader, options);
        my_hostroy_list.setAdapter(myKachaWebAdapter);

        //历史单击
        my_hostroy_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Opens a history entry. The screen it opens depends on whether the search matched any
            // wine and on the entry's status.
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The all-loaded footer is a plain TextView, so taps on it are ignored here rather
                // than indexing past the end of search_list.
                if (view instanceof TextView) {
                    return;
                }

                // Adapter positions run one ahead of search_list, so position 1 maps to index 0.
                MyKachaSearchBaen baen = search_list.get(position - 1);
                List<MyKachaSearchMatchBean> match = baen.getMatch();
                Intent intent = new Intent();
                // With no match id, status "1" opens the no-result screen, "0" opens the inner
                // browser at a configured address, and "2" does nothing.
                if (baen.getMatch_wineId().equals("") && baen.getStatus().equals("1")) {
                    intent.setClass(MyHostoryActivity.this, SearchNoResultActivity.class);
                    startActivity(intent);
                } else if (baen.getMatch_wineId().equals("") && baen.getStatus().equals("0")) {
                    AppUtil.openInnerBrowser(MyHostoryActivity.this, SysConfig.getIpDomain("14"));
                } else if (baen.getMatch_wineId().equals("") && baen.getStatus().equals("2")) {
                    //状态为2且无匹配时不做处理
                } else if (!(baen.getMatch_wineId().equals(""))) {
                    // A single match, meaning no ";" in the match id and exactly one match bean,
                    // goes straight to the wine detail page. Anything else goes to the
                    // multi-result screen with the raw id string and the request string.
                    int indexOf = baen.getMatch_wineId().indexOf(";");
                    if (match.size() == 1 && indexOf == -1) {
                        MyKachaSearchMatchBean bean = match.get(0);
                        // The detail screen reads a SimilarBean under the "match" extra, so the
                        // match fields are copied into one.
                        SimilarBean bean1 = new SimilarBean();
                        bean1.setWine_id(bean.getWine_id());
                        bean1.setSign(bean.getSign());
                        bean1.setWine_name(bean.getWine_name());
                        bean1.setWine_name_en(bean.getWine_name_en());
                        bean1.setCountry(bean.getCountry());
                        bean1.setRegion(bean.getRegion());
                        bean1.setYear(bean.getYear());
                        intent.setClass(MyHostoryActivity.this, WineDetailActivity.class);
                        intent.putExtra("match", bean1);
                        startActivity(intent);
                    } else {
                        intent.setClass(MyHostoryActivity.this, SearchMoreResultActivity.class);
                        intent.putExtra("pic", baen.getReq_str());
                        intent.putExtra("data", baen.getMatch_wineId());
                        startActivity(intent);
                    }
                }
            }
        });

        //历史长单击
        my_hostroy_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            // Long press asks for confirmation and only then sends the delete; the list is not
            // touched until the server accepts.
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position, long l) {
                CustomDialog.Builder builder = new CustomDialog.Builder(MyHostoryActivity.this);
                builder.setMessage("是否确认删除该搜索记录？");
                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        showProgressDialog();
                        // The index is passed as the request code string, for example "4" for
                        // position 5, and onSuccess parses it back to remove the same row.
                        MyKachaSearchBaen baen = search_list.get(position - 1);
                        GradeApi.sendHostroyDelete(MyHostoryActivity.this, baen.getGroup_id(), baen.getSearch_id(), "" + (position - 1));
                    }
                });
                builder.create().show();
                return true;
            }
        });

        my_collect_list.setOnRefreshListener(RefreshListener_cellar);
        cellarCollectAdapter = new CellarCollectAdapter(this, cellar_list, bitmapUtils, options);
        my_collect_list.setAdapter(cellarCollectAdapter);

        //收藏单击
        my_collect_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Opens the detail page for a saved wine, using the same position offset and footer
            // guard as the history list.
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (view instanceof TextView) {
                    return;
                }

                CellarBean bean = cellar_list.get(i - 1);
                SimilarBean bean1 = new SimilarBean();
                bean1.setWine_id(bean.getWine_id());
                bean1.setSign(bean.getSign());
                // CellarBean names its fields name and name_en, while SimilarBean uses wine_name
                // and wine_name_en, so they are mapped one by one.
                bean1.setWine_name(bean.getName());
                bean1.setWine_name_en(bean.getName_en());
                bean1.setCountry(bean.getCountry());
                bean1.setRegion(bean.getRegion());
                bean1.setYear(bean.getYear());
                Intent intent = new Intent();
                intent.setClass(MyHostoryActivity.this, WineDetailActivity.class);
                intent.putExtra("match", bean1);
                startActivity(intent);
            }
        });

        //收藏长单击
        my_collect_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            // Confirms and then removes a saved wine. Both the cellar id and sign and the wine id
            // and sign go to the server.
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position, long l) {
                CustomDialog.Builder builder = new CustomDialog.Builder(MyHostoryActivity.this);
                builder.setMessage("是否确认删除该收藏？");
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        showProgressDialog();
                        CellarBean bean = cellar_list.get(position - 1);
                        // Here the index travels as an int, and onSuccess reads it back through
                        // toString in the same way as the history delete.
                        GradeApi.removeWineCollect(MyHostoryActivity.this, bean.getCellar_wineid(),
                                bean.getCellar_sign(), bean.getWine_id(), bean.getSign(), position - 1);
                    }
                });
                builder.create().show();
                return true;
            }
        });

    }

    /**
     * Dispatches replies by task id. Each branch parses the JSON and returns early on null. Only
     * accept "1" changes the lists or counts, and other result codes go to handleResultCode for
     * the list loads.
     */
    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, int taskId, Object requestCode) {
        super.onSuccess(responseInfo, taskId, requestCode);
        switch (taskId) {
            // A null parse still calls onRefreshComplete, so the pull indicator does not stay
            // spinning.
            case ApiInt.HISTORY_LIST: {
                dismissProgressDialog();
                myKachaBean = AppUtil.fromJson(responseInfo.result, MyKachaBean.class);
                if (myKachaBean == null) {
                    my_hostroy_list.onRefreshComplete();
                    return;
                }

                if (myKachaBean.getResult().getAccept().equals("1")) {
                    setMyKachaList(myKachaBean);
                    // total_count arrives as a string and is parsed into countHostory, which the
                    // label and later decrements use.
                    countHostory = Integer.valueOf(myKachaBean.getTotal_count());
                    String string = getResources().getString(R.string.all_count);
                    allcount_hostroy.setText(String.format(string, countHostory));
                } else {
                    handleResultCode(myKachaBean.getResult());
                }
                my_hostroy_list.onRefreshComplete();
                break;
            }
            // Newer entries from the update request are inserted at the front, so the list keeps
            // newest first without reloading. No progress dialog is dismissed, because none is
            // shown for this request.
            case ApiInt.HISTORY_UPDATE: {
                MyKachaBean bean = AppUtil.fromJson(responseInfo.result, MyKachaBean.class);
                if (bean == null) {
                    return;
                }

                if (bean.getResult().getAccept().equals("1")) {
                    search_list.addAll(0, bean.getSearch_list());
                    myKachaWebAdapter.setSearch_list(search_list, null, 0);
                    myKachaWebAdapter.notifyDataSetChanged();
                    countHostory = Integer.valueOf(bean.getTotal_count());
                    String string = getResources().getString(R.string.all_count);
                    allcount_hostroy.setText(String.format(string, countHostory));
                }
                break;
            }
            case ApiInt.HISTORY_DELETE: {
                dismissProgressDialog();
                BaseKachaBean bean1 = AppUtil.fromJson(responseInfo.result, BaseKachaBean.class);
                if (bean1 == null) {
                    return;
                }

                if (bean1.getResult().getAccept().equals("1")) {
                    // The index comes back from the request code. For example "4" removes the
                    // fifth row, and the label drops by one without another fetch.
                    int pos = Integer.valueOf(requestCode.toString());
                    search_list.remove(pos);
                    myKachaWebAdapter.setSearch_list(search_list, null, 0);
                    myKachaWebAdapter.notifyDataSetChanged();
                    countHostory--;
                    String string = getResources().getString(R.string.all_count);
                    allcount_hostroy.setText(String.format(string, countHostory));
                }
                break;
            }
            case ApiInt.COLLECT_LIST: {
                // Cleared before parsing so that even a null or rejected reply lets the next tab
                // click retry.
                collectFirstPageLoading = false;
                cellarCollectBean = AppUtil.fromJson(responseInfo.result, CellarCollectBean.class);
                if (cellarCollectBean == null) {
                    my_collect_list.onRefreshComplete();
                    return;
                }
                if (cellarCollectBean.getResult().getAccept().equals("1")) {
                    // The CellarCollectBean overload also sets countCollect, so the label below
                    // shows the fresh total.
                    setMyKachaList(cellarCollectBean);
                    String string = getResources().getString(R.string.all_count);
                    allcount_head.setText(String.format(string, countCollect));
                } else {
                    handleResultCode(cellarCollectBean.getResult());
                    my_collect_list.onRefreshComplete();
                }
                break;
            }
            case ApiInt.REMOVE_COLLECT: {
                dismissProgressDialog();
                BaseKachaBean base = AppUtil.fromJson(responseInfo.result, BaseKachaBean.class);
                if (base == null) {
                    return;
                }

                if (base.getResult().getAccept().equals("1")) {
                    // The request code here was an int, so toString gives its digits. Removing by
                    // int index deletes that row, not a matching object.
                    int pos = Integer.valueOf(requestCode.toString());
                    cellar_list.remove(pos);
                    cellarCollectAdapter.setcellar_list(cellar_list, null, 0);
                    cellarCollectAdapter.notifyDataSetChanged();
                    countCollect--;
                    String string = getResources().getString(R.string.all_count);
                    allcount_head.setText(String.format(string, countCollect));
                }
                break;
            }
        }
    }

    /**
     * Failures on list loads reset both count labels to the error text and end the pull animation.
     */
    @Override
    public void onFailure(HttpException error, String msg, int taskId, Object requestCode) {
        super.onFailure(error, msg, taskId, requestCode);
        // The two list loads and the two deletes are handled here. Other task ids fall through
        // with no UI change in this class.
        switch (taskId) {
            case ApiInt.HISTORY_LIST:
                dismissProgressDialog();
                ToastUtils.show(this, R.string.net_err);
                allcount_head.setText(R.string.allcount_err);
                allcount_hostroy.setText(R.string.allcount_err);
                my_hostroy_list.onRefreshComplete();
                break;
            case ApiInt.COLLECT_LIST:
                dismissProgressDialog();
                ToastUtils.show(this, R.string.net_err);
                allcount_head.setText(R.string.allcount_err);
                allcount_hostroy.setText(R.string.allcount_err);
                collectFirstPageLoading = false;
                my_collect_list.onRefreshComplete();
                break;
            case ApiInt.HISTORY_DELETE:
            case ApiInt.REMOVE_COLLECT:
                dismissProgressDialog();
                break;
        }
    }

    /**
     * Appends a history page, refreshes the adapter and ends the pull. It then compares the held
     * count with total_count to decide whether more can be loaded.
     */
    private void setMyKachaList(MyKachaBean bean) {
        if (bean.getSearch_list() != null) {
            search_list.addAll(bean.getSearch_list());
        }
        myKachaWebAdapter.setSearch_list(search_list, null, 0);
        myKachaWebAdapter.notifyDataSetChanged(false);
        my_hostroy_list.onRefreshComplete();
        // Example with total 25: after pages of 10 and 20 the size is below 25, so the else branch
        // removes any footer and allows pulling both ways. At 25 the footer is added and only
        // pull-down remains.
        if (search_list.size() >= Integer.valueOf(bean.getTotal_count())) {
            // The footer view is created once and reused. When it already exists it is re-added
            // only when the held count exceeds 10.
            if (tvShowHostroyAll == null) {
                tvShowHostroyAll = new TextView(this);
                tvShowHostroyAll.setTextColor(Color.GRAY);
                tvShowHostroyAll.setGravity(Gravity.CENTER);
                tvShowHostroyAll.setPadding(0, 10, 0, 10);
                tvShowHostroyAll.setText(getResources().getString(R.string.cell_all));
                my_hostroy_list.getRefreshableView().addFooterView(tvShowHostroyAll);
            } else if (search_list.size() <= Integer.valueOf(bean.getTotal_count()) && search_list.size() > 10) {
                my_hostroy_list.getRefreshableView().addFooterView(tvShowHostroyAll);
            }
            my_hostroy_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);        //加载完之后设置为下拉模式
        } else if (search_list.size() <= Integer.valueOf(bean.getTotal_count()) && tvShowHostroyAll != null) {
            my_hostroy_list.getRefreshableView().removeFooterView(tvShowHostroyAll);
            my_hostroy_list.setMode(PullToRefreshBase.Mode.BOTH);
        }

    }


    /**
     * Same end-of-list handling as the history overload, driven by getAll_counts instead of a
     * parsed string. It also records the total in countCollect.
     */
    private void setMyKachaList(CellarCollectBean bean) {
        if (bean.getCellar() != null) {
            cellar_list.addAll(bean.getCellar());
        }
        cellarCollectAdapter.setcellar_list(cellar_list, null, 0);
        cellarCollectAdapter.notifyDataSetChanged();
        countCollect = bean.getAll_counts();
        // The label is updated here only while the collection list is visible.
        if (my_collect_list.getVisibility() == View.VISIBLE) {
            String string = getResources().getString(R.string.all_count);
            allcount_head.setText(String.format(string, countCollect));
        }
        my_collect_list.onRefreshComplete();
        if (cellar_list.size() >= bean.getAll_counts()) {
            if (tvShowCollectAll == null) {
                tvShowCollectAll = new TextView(this);
                tvShowCollectAll.setTextColor(Color.GRAY);
                tvShowCollectAll.setGravity(Gravity.CENTER);
                tvShowCollectAll.setPadding(0, 10, 0, 10);
                tvShowCollectAll.setText(getResources().getString(R.string.cell_all));
                my_collect_list.getRefreshableView().addFooterView(tvShowCollectAll);
            } else if (cellar_list.size() <= bean.getAll_counts() && cellar_list.size() > 10) {
                my_collect_list.getRefreshableView().addFooterView(tvShowCollectAll);
            }
            my_collect_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else if (cellar_list.size() <= bean.getAll_counts() && tvShowCollectAll != null) {
            my_collect_list.getRefreshableView().removeFooterView(tvShowCollectAll);
            my_collect_list.setMode(PullToRefreshBase.Mode.BOTH);
        }


    }

    /**
     * The two tabs swap the two colors and visibility. A tab with cached data and a connection
     * shows its count and scrolls to the top. Otherwise the history tab only shows the error text,
     * and the collection tab also requests its first page.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hostory_search:
                hostory_search.setBackgroundColor(Color.parseColor("#8c457d")); //hostory_search
                my_collect.setBackgroundColor(Color.parseColor("#e4afdd"));     //my_collect
                my_collect_table.setVisibility(View.GONE);
                my_hostroy_table.setVisibility(View.VISIBLE);
                visibleable = true;
                // The history tab never sends a request here; history loads come from myOnCreate,
                // pulls or broadcasts.
                if (myKachaBean != null && Utility.isConnected(MyHostoryActivity.this)) {
                    String string = getResources().getString(R.string.all_count);
                    allcount_hostroy.setText(String.format(string, countHostory));
                    my_hostroy_list.getRefreshableView().setSelection(0);
                } else {
                    allcount_head.setText(R.string.allcount_err);
                    allcount_hostroy.setText(R.string.allcount_err);
                }
                break;
            case R.id.my_collect:
                my_collect.setBackgroundColor(Color.parseColor("#8c457d"));     //my_collect
                hostory_search.setBackgroundColor(Color.parseColor("#e4afdd")); //hostory_search
                my_hostroy_table.setVisibility(View.GONE);
                my_collect_table.setVisibility(View.VISIBLE);
                visibleable = false;
                // If the collection was never loaded or the device is offline, the first page is
                // requested unless one is already pending, and the error text stays until the
                // reply arrives.
                if (cellarCollectBean != null && Utility.isConnected(MyHostoryActivity.this)) {
                    String string = getResources().getString(R.string.all_count);
                    allcount_head.setText(String.format(string, countCollect));
                    my_collect_list.getRefreshableView().setSelection(0);
                } else {
                    // Guards against a second first-page request while one is pending; the error
                    // text stays until the reply arrives.
                    if (!collectFirstPageLoading) {
                        collectFirstPageLoading = true;
                        GradeApi.getCellarCollect(this, start + "," + pageSize);
                    }
                    allcount_head.setText(R.string.allcount_err);
                }
                break;
            case R.id.i_login:
                // Sends the user to the login screen; the list reload comes from the login
                // broadcast, not from this call.
                startActivityForResult(new Intent(MyHostoryActivity.this, LoginActivity.class), 10022);
                break;
        }
    }


    /**
     * Pull-down clears the history and requests page one again, while pull-up requests the next
     * range after what is held.
     */
    private PullToRefreshBase.OnRefreshListener2<ListView> RefreshListener_seach = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            search_list.clear();
            myKachaWebAdapter.notifyDataSetChanged();
            GradeApi.sendMyKachaList(MyHostoryActivity.this, start + "," + pageSize, null);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            int size = search_list.size();
            // With 10 items held the range is "11,20", and with 20 it is "21,30".
            GradeApi.sendMyKachaList(MyHostoryActivity.this, size + 1 + "," + (size + pageSize), null);
        }
    };

    /**
     * Same paging as the history listener, applied to cellar_list and the collection request.
     */
    private PullToRefreshBase.OnRefreshListener2<ListView> RefreshListener_cellar = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            cellar_list.clear();
            cellarCollectAdapter.notifyDataSetChanged();
            GradeApi.getCellarCollect(MyHostoryActivity.this, start + "," + pageSize);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            int size = cellar_list.size();
            // The parentheses keep the sum numeric; for 10 held items the range is "11,20".
            GradeApi.getCellarCollect(MyHostoryActivity.this, (size + 1) + "," + (size + pageSize));
        }
    };


    class MyHostoryActivityReceiver extends BroadcastReceiver {

        /**
         * Each action is checked in turn against the registered names; an action matching none of
         * them does nothing.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(MyHostoryActivity.class.getName())) {
                // Asks for entries newer than what is held, passing countHostory as a string. The
                // HISTORY_UPDATE reply prepends them.
                GradeApi.sendHostoryUpdata(MyHostoryActivity.this, countHostory + "");
            } else if (intent.getAction().equals(MyHostoryActivity.class.getSimpleName())) {
                // The list is cleared before the page-one request so the reply does not append to
                // old rows.
                cellar_list.clear();
                GradeApi.getCellarCollect(MyHostoryActivity.this, start + "," + pageSize);
            } else if (intent.getAction().equals(LoginActivity.class.getName())) {
                // After sign-in both lists are reloaded from page one, the collection guard is set
                // so a tab tap does not duplicate the request, and the login prompt is hidden.
                search_list.clear();
                GradeApi.sendMyKachaList(MyHostoryActivity.this, start + "," + pageSize, null);
                cellar_list.clear();
                collectFirstPageLoading = true;
                GradeApi.getCellarCollect(MyHostoryActivity.this, start + "," + pageSize);
                setLayoutVisibility(gone);
            } else if (intent.getAction().equals(MysettingActivity.class.getName())){
                // Drops all cached data and the parsed beans, so the tab clicks treat both lists
                // as never loaded and show the error text. The login prompt is then shown again.
                search_list.clear();
                cellar_list.clear();
                myKachaBean = null;
                cellarCollectBean = null;
                allcount_head.setText(R.string.allcount_err);
                allcount_hostroy.setText(R.string.allcount_err);
                if (myKachaWebAdapter != null) myKachaWebAdapter.notifyDataSetChanged();
                if (cellarCollectAdapter != null) cellarCollectAdapter.notifyDataSetChanged();
                setLayoutVisibility(visible);
            }
        }

    }


    /**
     * Re-reads the login flag on every resume, so the prompt matches the state set by other
     * screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!GradewineApplication.getIsLogin()){
            setLayoutVisibility(visible);
        }else{
            setLayoutVisibility(gone);
        }
    }

    /**
     * "visible" shows the login prompt over both tables. "gone" hides it and recolors the tabs to
     * match whichever table is currently shown.
     */
    private void setLayoutVisibility(String vis) {
        if (vis == "visible"){
            no_login.setVisibility(View.VISIBLE);       //打开登录提醒页
        }
        if (vis == "gone"){
            no_login.setVisibility(View.GONE);          //不显示登录提醒页
            // The table visibility is set to the value it already has; the effect of each branch
            // is the tab color swap and the other table's visibility.
            if (my_hostroy_table.getVisibility() == View.VISIBLE){
                my_hostroy_table.setVisibility(View.VISIBLE);
                my_collect_table.setVisibility(View.GONE);
                hostory_search.setBackgroundColor(Color.parseColor("#8c457d"));
                my_collect.setBackgroundColor(Color.parseColor("#e4afdd"));
            }else if (my_hostroy_table.getVisibility() == View.GONE){
                my_hostroy_table.setVisibility(View.GONE);
                my_collect_table.setVisibility(View.VISIBLE);
                hostory_search.setBackgroundColor(Color.parseColor("#e4afdd"));
                my_collect.setBackgroundColor(Color.parseColor("#8c457d"));
            }
        }
    }
}
