/*
 * Shows a paged list of professional tasting entries and keeps a local database copy so the list
 * can still be shown offline. Without a network, initData builds the list from the stored rows and
 * starts no request. Otherwise the GetProfessionIdentify task fetches the page held in the shared
 * page field, and onPostExecute merges the result into newBeansList, the same list the adapter and
 * item clicks read. Pull-to-refresh resets page to 1 and sets isUpFresh so the next result
 * replaces the rows. Load-more increments page, and a failed load-more rolls it back. A tapped
 * entry is marked as browsed and opened in ProfessionalDetailsActivity, and the adapter is rebound
 * when that screen returns.
 */
package com.telravan.haier.gradewine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.iss.httpclient.core.HttpRequestException;
import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.TitleActivity;
import com.telravan.haier.gradewine.adapter.ProfessionalAdapter;
import com.telravan.haier.gradewine.bean.NewBean;
import com.telravan.haier.gradewine.bean.NewResult;
import com.telravan.haier.gradewine.bean.request.GetVintageRequest;
import com.telravan.haier.gradewine.db.DBProfessionUtil;
import com.telravan.haier.gradewine.net.IssNetLib;
import com.telravan.haier.gradewine.net.NetWorkUtils;
import com.telravan.haier.gradewine.persistence.bean.ProfessionPersistenceBean;
import com.telravan.haier.gradewine.view.PullRefreshAndLoadMoreListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ProfessionalActivity extends TitleActivity implements View.OnClickListener {

    private ImageView mHaierTitleBack;
    private TextView mHaierTitleTitle;
    private PullRefreshAndLoadMoreListView news_listview;
    private TextView textview_news_title;

    /**
     * Written by the background task and then handed to onPostExecute, so it only holds the latest
     * response.
     */
    private NewResult newResult = null;
    private List<NewBean> newBeansList = new ArrayList<NewBean>();
    private ProfessionalAdapter newsAdapter;
    /**
     * Read by doInBackground when the request is built, so it must be changed before a task is
     * executed.
     */
    private int page = 1;// 请求的页码
    /**
     * Chooses both whether a result replaces or extends the list and which pull indicator is
     * closed when the task ends.
     */
    private boolean isUpFresh = true;// 是否刷新
    /**
     * Cleared once a page returns fewer than 10 entries or the server reports result "1"; while
     * false, load-more closes its indicator without a request.
     */
    private boolean isHasData = true;// 是否有请求的信息

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
    }

    @Override
    protected void initView() {
        mHaierTitleBack = (ImageView) findViewById(R.id.haier_title_back);
        mHaierTitleTitle = (TextView) findViewById(R.id.haier_title_title);
        mHaierTitleTitle.setText(R.string.activity_pro);

        news_listview = (PullRefreshAndLoadMoreListView) findViewById(R.id.news_listview);

        textview_news_title = (TextView) findViewById(R.id.textview_news_title);

        newsAdapter = new ProfessionalAdapter(this);
        news_listview.setDivider(null);
        news_listview.setAdapter(newsAdapter);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled; it finishes the screen, and any other key reports
        // unhandled.
        boolean ret = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            ret = true;
        }
        return ret;
    }

    @Override
    protected void initData() {
        // 判断网络
        if (NetWorkUtils.isNetworkAvailable(this) == false) {
            // Offline path: the stored rows are copied field by field into NewBean objects, so the
            // adapter gets the same type the network path supplies.
            ArrayList<ProfessionPersistenceBean> tempList = DBProfessionUtil
                    .getProfessionPersistenceBean(getApplicationContext());
            ArrayList<NewBean> persistenceList = new ArrayList<NewBean>();
            for (int i = 0; i < tempList.size(); i++) {
                ProfessionPersistenceBean persistenceBean = tempList.get(i);
                NewBean tempNewBean = new NewBean();
                tempNewBean.setDate(persistenceBean.getDate());
                tempNewBean.setId(persistenceBean.getId());
                tempNewBean.setImageurl(persistenceBean.getImageurl());
                tempNewBean.setIsborwse(persistenceBean.isIsborwse());
                tempNewBean.setTitle(persistenceBean.getTitle());
                persistenceList.add(tempNewBean);
            }
            newBeansList.addAll(persistenceList);
            newsAdapter.setData(newBeansList);
            return;
        }
        // The first online load runs with the defaults page 1 and isUpFresh true, so it replaces
        // the list and the stored copy.
        GetProfessionIdentify professionalTask = new GetProfessionIdentify(this);
        professionalTask.execute("");
    }

    @Override
    protected void setListener() {
        mHaierTitleBack.setOnClickListener(this);

        // 加载更多监听
        news_listview.setOnLoadMoreListener(new PullRefreshAndLoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (isHasData == false) {
                    news_listview.onLoadMoreComplete();
                    return;
                } else {
                    // Advanced before the task starts because doInBackground reads page;
                    // onPostExecute undoes this on failure.
                    page++;
                    isUpFresh = false;
                    GetProfessionIdentify professionalTask = new GetProfessionIdentify(
                            ProfessionalActivity.this);
                    professionalTask.execute("");
                }
            }
        });

        // 刷新监听
        news_listview.setOnRefreshListener(new PullRefreshAndLoadMoreListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (NetWorkUtils.isNetworkAvailable(ProfessionalActivity.this) == false) {
                    NetWorkUtils.MessageBox(ProfessionalActivity.this);
                } else {
                    // Starting again at page 1 with isUpFresh set makes the result clear the list
                    // and, through the page == 1 check, the database.
                    page = 1;
                    isUpFresh = true;
                    GetProfessionIdentify professionalTask = new GetProfessionIdentify(
                            ProfessionalActivity.this);
                    professionalTask.execute("");
                }
            }
        });

        // 点击listView条目时候事件
        news_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                // List position n maps to newBeansList index n - 1, so position 1 opens the first
                // entry.
                String title = newBeansList.get(position - 1).getTitle();
                // The browsed flag is set even when the id is empty and no screen opens; only the
                // in-memory bean changes.
                newBeansList.get(position - 1).setIsborwse(true);
                String news_id = newBeansList.get(position - 1).getId();
                Intent intent = new Intent(ProfessionalActivity.this,
                        ProfessionalDetailsActivity.class);
                if (TextUtils.isEmpty(news_id) == false) {
                    intent.putExtra("title", title);
                    intent.putExtra("id", news_id);
                    // Request code 20 is the value onActivityResult checks to rebind the adapter.
                    startActivityForResult(intent, 20);
                }
            }
        });

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.haier_title_back:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 20) {
            // Rebinding for any result code lets rows marked browsed at item click redraw with
            // their new state.
            newsAdapter.setData(newBeansList);
        }
    }

    /**
     * Fetches one page of entries on a background thread and applies it on the UI thread. The
     * constructor stores nothing and reaches the activity through the inner-class link.
     */
    class GetProfessionIdentify extends AsyncTask<String, String, NewResult> {

        public GetProfessionIdentify(Activity activity) {
        }

        @Override
        protected NewResult doInBackground(String... params) {
            GetVintageRequest detailRequest = new GetVintageRequest();
            String json = detailRequest.getJson();
            newResult = null;
            try {
                newResult = IssNetLib.getInstance(getApplicationContext())
                        .getProfessional(json, String.valueOf(page));
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (HttpRequestException e) {
                e.printStackTrace();
            }
            // Null is returned when either exception is caught, and onPostExecute treats that as a
            // failure.
            return newResult;
        }

        @Override
        protected void onPostExecute(NewResult result) {
            super.onPostExecute(result);
            try {
                if (result != null) {
                    if (result.getResult().equals("0")) {
                        // Fewer than 10 entries marks the last page: for example, 7 entries clear
                        // isHasData, and the next load-more does nothing.
                        if (result.getBigPicList().size() < 10) {
                            isHasData = false;
                        } else {
                            isHasData = true;
                        }
                        if (result.getBigPicList() != null
                                && result.getBigPicList().size() > 0) {
                            // A refresh keeps the old rows until page 1 arrives and replaces them.
                            if (isUpFresh) {
                                newBeansList.clear();
                            }
                            newBeansList.addAll(result.getBigPicList());
                            newsAdapter.setData(newBeansList);
                            // 创建新的专业品鉴bean
                            if (page == 1) {
                                // Clearing the table only on page 1 means the stored copy holds
                                // page 1 plus every page loaded after it, which is what the
                                // offline path shows.
                                DBProfessionUtil.deleteprofessionBean(getApplicationContext());
                            }
                            List<NewBean> tempList = result.getBigPicList();
                            // Each entry of this page is added to the database, so load-more pages
                            // are stored too, after the page 1 rows.
                            for (int i = 0; i < tempList.size(); i++) {
                                ProfessionPersistenceBean temp = new ProfessionPersistenceBean();
                                NewBean newBean = tempList.get(i);
                                temp.setDate(newBean.getDate());
                                temp.setId(newBean.getId());
                                temp.setImageurl(newBean.getImageurl());
                                temp.setIsborwse(newBean.isIsborwse());
                                temp.setTitle(newBean.getTitle());
                                DBProfessionUtil.addProfessionPersistenceBean(
                                        getApplicationContext(), temp);
                            }
                        }

                    }

                    else if (result.getResult().equals("1")) {
                        // Result "1" stops further load-more requests but leaves the list and page
                        // unchanged.
                        isHasData = false;
                        Toast.makeText(ProfessionalActivity.this, "没有最新数据",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ProfessionalActivity.this, "加载失败",
                                Toast.LENGTH_SHORT).show();
                        if (!isUpFresh) {
                            // Rolls back the increment made by onLoadMore, so a retry asks for the
                            // same page: page 2 becomes 3 on load-more and returns to 2 on
                            // failure.
                            page--;
                        }
                    }

                }

                else {
                    if (!isUpFresh) {
                        page--;
                    }
                    Toast.makeText(ProfessionalActivity.this,
                            getString(R.string.str_common_exception_faile),
                            Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                Log.d("异常", e.getMessage());
            } finally {
                // The indicator closed matches the kind of request that was started, even when an
                // exception was caught above.
                if (isUpFresh) {
                    news_listview.onRefreshComplete();
                } else {
                    news_listview.onLoadMoreComplete();
                }
            }

        }

    }

}
