/*
 * Shows a paged news list with pull-to-refresh and load-more. With no network, initData fills the
 * list from the local news table. Otherwise a GetExperiences task fetches the current page, and
 * its onPostExecute either replaces the in-memory list and the cache (refresh) or appends to both
 * (load more). The fields page, isUpFresh and isHasData are shared between the list listeners and
 * the task, and must be set before the task is started. Tapping an item marks it browsed and opens
 * the detail screen with request code 20; when that screen returns, the list is redrawn.
 */
package com.telravan.haier.gradewine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.iss.httpclient.core.HttpRequestException;
import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.TitleActivity;
import com.telravan.haier.gradewine.adapter.ExperienceAdapter;
import com.telravan.haier.gradewine.bean.NewBean;
import com.telravan.haier.gradewine.bean.NewResult;
import com.telravan.haier.gradewine.bean.request.GetVintageRequest;
import com.telravan.haier.gradewine.db.DBNewsUtil;
import com.telravan.haier.gradewine.net.IssNetLib;
import com.telravan.haier.gradewine.net.NetWorkUtils;
import com.telravan.haier.gradewine.view.PullRefreshAndLoadMoreListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 新闻
 * 
 */
public class NewsActivity extends TitleActivity implements View.OnClickListener {
	// 返回键
	private ImageView mHaierTitleBack;
	// 标题栏标题
	private TextView mHaierTitleTitle;
	private PullRefreshAndLoadMoreListView news_listview;
	private ExperienceAdapter newsAdapter;
	/**
	 * Written by the background task and reset to null at the start of each fetch, so a request
	 * that throws yields a null result.
	 */
	NewResult newResult = null;
	/**
	 * Backing list handed to the adapter through setData. Item clicks index into it, so it must
	 * keep the same order as the rows shown.
	 */
	private List<NewBean> newBeans = new ArrayList<NewBean>();
	private TextView textview_news_title;
	/**
	 * One-based page number sent with each request. Load-more raises it before fetching, and the
	 * task rolls it back when a load-more fails.
	 */
	private int page = 1;
	// 下拉
	private boolean isUpFresh = true;
	// 是否还有数据
	private boolean isHasData = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news);
	}

	@Override
	protected void initView() {
		// 返回键
		mHaierTitleBack = (ImageView) findViewById(R.id.haier_title_back);
		// 标题栏标题
		mHaierTitleTitle = (TextView) findViewById(R.id.haier_title_title);
		mHaierTitleTitle.setText(R.string.activity_news);
		// 滚动listview
		news_listview = (PullRefreshAndLoadMoreListView) findViewById(R.id.news_listview);

		textview_news_title = (TextView) findViewById(R.id.textview_news_title);

		newsAdapter = new ExperienceAdapter(this);
		news_listview.setDivider(null);

		news_listview.setAdapter(newsAdapter);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen and reports the key as handled. Any other key returns false
		// without calling the superclass handler.
		boolean ret = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		} else {
			ret = false;
		}
		return ret;
	}

	@Override
	protected void initData() {
		// 无网络时读取本地缓存，否则从网络获取
		if (!NetWorkUtils.isNetworkAvailable(this)) {
			// 获取本地缓存
			ArrayList<NewBean> tempList = DBNewsUtil
					.getNewBean(getApplicationContext());
			// 新闻临时集合
			ArrayList<NewBean> persistenceList = new ArrayList<NewBean>();
			// Each offline cache row is copied into a new bean (date, id, image URL, browsed flag,
			// title) before being shown.
			for (int i = 0; i < tempList.size(); i++) {
				NewBean persistenceBean = tempList.get(i);
				NewBean tempNewBean = new NewBean();
				tempNewBean.setDate(persistenceBean.getDate());
				tempNewBean.setId(persistenceBean.getId());
				tempNewBean.setImageurl(persistenceBean.getImageurl());
				tempNewBean.setIsborwse(persistenceBean.isIsborwse());
				tempNewBean.setTitle(persistenceBean.getTitle());
				persistenceList.add(tempNewBean);
			}
			newBeans.addAll(persistenceList);
			newsAdapter.setData(newBeans);

		} else {
			GetExperiences newsTask = new GetExperiences(this);
			newsTask.execute("");
		}
	}

	@Override
	protected void setListener() {
		// 返回键
		mHaierTitleBack.setOnClickListener(this);
		// listview加载
		news_listview.setOnLoadMoreListener(new PullRefreshAndLoadMoreListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// Once a short page has been seen, load-more only closes the footer instead of
				// requesting the next page.
				if (!isHasData) {
					news_listview.onLoadMoreComplete();
				} else {
					page++;
					isUpFresh = false;
					GetExperiences newsTask = new GetExperiences(
							NewsActivity.this);
					newsTask.execute("");
				}
			}
		});
		// listview刷新
		news_listview.setOnRefreshListener(new PullRefreshAndLoadMoreListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// A pull-down restarts from page 1 and keeps the old items until the first page
				// arrives and replaces them.
				page = 1;
				isUpFresh = true;
				isHasData = true;
				GetExperiences newsTask = new GetExperiences(
						NewsActivity.this);
				newsTask.execute("");
			}
		});
		// listview条目点击
		news_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Row positions are one ahead of list indices, so position 1 shows
				// newBeans.get(0).
				String title = newBeans.get(position - 1).getTitle();
				String newsId = newBeans.get(position - 1).getId();
				// 已浏览
				newBeans.get(position - 1).setIsborwse(true);
				Intent intent = new Intent(NewsActivity.this,
						NewsDetailsActivity.class);
				// Only items with a non-empty id open the detail screen, but the browsed flag
				// above is set either way.
				if (!TextUtils.isEmpty(newsId)) {
					intent.putExtra("title", title);
					intent.putExtra("com.telravan.haier.gradewine.newsId", newsId);
					NewsActivity.this.startActivityForResult(intent, 20);
				}
			}

		});
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回键
		case R.id.haier_title_back:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Fetches the page named by the page field. The constructor argument is not kept.
	 */
	class GetExperiences extends AsyncTask<String, String, NewResult> {

		public GetExperiences(Activity activity) {
		}

		@Override
		protected NewResult doInBackground(String... param) {
			GetVintageRequest detailRequest = new GetVintageRequest();
			String entity = detailRequest.getJson();
			newResult = null;
			try {
				newResult = IssNetLib
						.getInstance(getApplicationContext())
						.getNews(entity, String.valueOf(page));
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (HttpRequestException e) {
				e.printStackTrace();
			}
			return newResult;
		}

		@Override
		protected void onPostExecute(NewResult result) {
			super.onPostExecute(result);
			try {
				if (result != null) {
					// Result code "0" means success, "1" means no more data, and anything else is
					// a failure.
					if (result.getResult().equals("0")) {
						// A page with fewer than 10 items is taken as the last one. For example, 7
						// items sets isHasData to false, so later load-mores stop fetching.
						if (result.getBigPicList() == null
								|| result.getBigPicList().size() < 10) {
							isHasData = false;
						} else {
							isHasData = true;
						}
						// 是否有新数据
						if (result.getBigPicList() != null
								&& result.getBigPicList().size() > 0) {
							// A refresh clears the list only when the new page has items, so an
							// empty first page keeps the old rows.
							if (isUpFresh) {
								newBeans.clear();
							}
							newBeans.addAll(result.getBigPicList());
							newsAdapter.setData(newBeans);

							// 写入数据库
							if (isUpFresh) {
								// A refresh also wipes the cached table, so the cache mirrors the
								// list from page 1 onward; a load-more only appends to it.
								DBNewsUtil.deletenewBean(getApplicationContext());
							}
							List<NewBean> tempList = result.getBigPicList();
							for (int i = 0; i < tempList.size(); i++) {
								NewBean temp = new NewBean();
								NewBean newBean = tempList.get(i);
								temp.setDate(newBean.getDate());
								temp.setId(newBean.getId());
								temp.setImageurl(newBean.getImageurl());
								temp.setIsborwse(newBean.isIsborwse());
								temp.setTitle(newBean.getTitle());

								DBNewsUtil.addNewBean(
										getApplicationContext(), temp);
							}
						}
					} else if (result.getResult().equals("1")) {
						isHasData = false;
						Toast.makeText(NewsActivity.this, "没有最新数据",
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(NewsActivity.this, "加载失败",
								Toast.LENGTH_SHORT).show();
						// Only a failed load-more undoes its page increment; a refresh stays on
						// page 1.
						if (!isUpFresh) {
							page--;
						}
					}
				} else {
					Toast.makeText(
							NewsActivity.this,
							getString(R.string.str_common_exception_faile),
							Toast.LENGTH_SHORT).show();
					if (!isUpFresh) {
						page--;
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Runs after every outcome, including exceptions, so the pull header or the load
				// footer always stops spinning.
				if (isUpFresh) {
					news_listview.onRefreshComplete();
				} else {
					news_listview.onLoadMoreComplete();
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Returning from the detail screen rebinds the list, so items marked browsed in
		// onItemClick are redrawn.
		if (requestCode == 20) {
			newsAdapter.setData(newBeans);
			newsAdapter.notifyDataSetChanged();
		}
	}

}
