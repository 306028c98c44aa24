/*
 * Shows a paged list of experience articles with pull-to-refresh and load-more, and caches each
 * fetched page in a local database for offline viewing. initData either fills the list from the
 * cache when there is no network or starts GetExperiences for page 1. The list listeners set page,
 * isUpFresh and isHasData before each fetch. onPostExecute reads them to replace or append rows,
 * roll back the page number and stop the right list indicator. Clicking a row opens
 * ExperienceDetailsActivity, and on return the adapter is refreshed so the browsed flag shows.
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
import com.telravan.haier.gradewine.db.DBExcepenceUtil;
import com.telravan.haier.gradewine.net.IssNetLib;
import com.telravan.haier.gradewine.net.NetWorkUtils;
import com.telravan.haier.gradewine.persistence.bean.ExcepencePersistenceBean;
import com.telravan.haier.gradewine.view.PullRefreshAndLoadMoreListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ExperienceActivity extends TitleActivity implements View.OnClickListener {
	private TextView textview_news_title;
	private TextView mHaierTitleTitle;
	private ImageView mHaierTitleBack;
	private com.telravan.haier.gradewine.view.PullRefreshAndLoadMoreListView news_listview;
	private ExperienceAdapter newsAdapter;
	/**
	 * Reset and written by the background task, which also returns it; holds the last fetched
	 * page.
	 */
	NewResult newResult = null;
	private List<NewBean> newBeans = new ArrayList<NewBean>();
	/**
	 * One-based page number sent to the server. onRefresh resets it to 1, onLoadMore increments
	 * it, and a failed load-more decrements it again.
	 */
	private int page = 1;
	/**
	 * True while the running fetch is a refresh, which replaces rows and ends with
	 * onRefreshComplete. False for load-more, which appends and ends with onLoadMoreComplete.
	 */
	private boolean isUpFresh = true;
	/**
	 * Cleared when a page returns fewer than 10 rows or result "1"; while false, a load-more
	 * gesture only calls onLoadMoreComplete. onRefresh sets it back to true.
	 */
	private boolean isHasData = true;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news);
	}

	@Override
	protected void initView() {
		mHaierTitleBack = (ImageView) findViewById(R.id.haier_title_back);
		mHaierTitleTitle = (TextView) findViewById(R.id.haier_title_title);
		mHaierTitleTitle.setText(R.string.activity_exp);
		news_listview = (PullRefreshAndLoadMoreListView) findViewById(R.id.news_listview);
		textview_news_title = (TextView) findViewById(R.id.textview_news_title);
		newsAdapter = new ExperienceAdapter(this);
		news_listview.setDivider(null);
		news_listview.setAdapter(newsAdapter);
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false; 
		switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
        	this.finish();
        	result = true;
            break;
        default:
            break;
        }
		
		return result;
	}

	@Override
	protected void initData() {
		// Offline, the cached rows are copied field by field into NewBean objects and shown, and
		// no fetch starts; a later pull-to-refresh still starts one.
		if(!NetWorkUtils.isNetworkAvailable(this)){
			// 无网络时显示本地缓存的数据
			ArrayList<ExcepencePersistenceBean> tempList=DBExcepenceUtil.getExcepencePersistenceBean(getApplicationContext());
			ArrayList<NewBean> persistenceList=new ArrayList<NewBean>();
			for (int i = 0; i < tempList.size(); i++) {
				ExcepencePersistenceBean persistenceBean=tempList.get(i);
				NewBean tempNewBean=new NewBean();
				tempNewBean.setDate(persistenceBean.getDate());
				tempNewBean.setId(persistenceBean.getId());
				tempNewBean.setImageurl(persistenceBean.getImageurl());
				tempNewBean.setIsborwse(persistenceBean.isIsborwse());
				tempNewBean.setTitle(persistenceBean.getTitle());
				persistenceList.add(tempNewBean);
			}
			newBeans.addAll(persistenceList);
			newsAdapter.setData(newBeans);
			return;
		}
		
		
		GetExperiences experiencesTask = new GetExperiences(this);
		experiencesTask.execute("");
		
	}

	@Override
	protected void setListener() {
		mHaierTitleBack.setOnClickListener(this);
		news_listview.setOnLoadMoreListener(new com.telravan.haier.gradewine.view.PullRefreshAndLoadMoreListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				if (!isHasData) {
					news_listview.onLoadMoreComplete();
				} else {
					// Example: with page 2 loaded, load-more sets page 3 and appends. If page 3
					// fails, onPostExecute restores page 2, so the next gesture requests page 3
					// again.
					page++;
					isUpFresh = false;
					GetExperiences experiencesTask = new GetExperiences(
							ExperienceActivity.this);
					experiencesTask.execute("");
				}

			}
		});
		news_listview
				.setOnRefreshListener(new com.telravan.haier.gradewine.view.PullRefreshAndLoadMoreListView.OnRefreshListener() {

					@Override
					public void onRefresh() {
						page = 1;
						isUpFresh = true;
						isHasData = true;
						GetExperiences experiencesTask = new GetExperiences(
								ExperienceActivity.this);
						experiencesTask.execute("");

					}
				});
		news_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// List positions run one ahead of newBeans, so position 1 reads index 0. The row
				// is marked browsed before the id check, so a row without an id is marked but not
				// opened.
				String title = newBeans.get(position - 1).getTitle();
				String newsId = newBeans.get(position - 1).getId();
				newBeans.get(position - 1).setIsborwse(true);
				Intent intent = new Intent(ExperienceActivity.this,
						ExperienceDetailsActivity.class);
				if(!TextUtils.isEmpty(newsId)){

					intent.putExtra("title", title);
					intent.putExtra("id", newsId);
					// Request code 20 is matched in onActivityResult to redraw the list after the
					// details screen closes.
					startActivityForResult(intent, 20);
				}

			}

		});
		
		
	}
	

	
	class GetExperiences extends AsyncTask<String, String, NewResult> {

		public GetExperiences(Activity activity) {

		}

		@Override
		protected NewResult doInBackground(String... params) {

			GetVintageRequest detailRequest = new GetVintageRequest();
			String json = detailRequest.getJson();
			newResult = null;
			
			try {
				newResult = IssNetLib.getInstance(getApplicationContext()).getExperience(json,String.valueOf(page));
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
					if (result.getResult().equals("0")) {
						// A full page is 10 rows: 10 keeps load-more enabled, while 7 rows or a
						// null list mark the last page.
						if (result.getBigPicList() == null || result.getBigPicList().size() < 10) {
							isHasData = false;
						} else {
							isHasData = true;
						}

						if (result.getBigPicList() != null&& result.getBigPicList().size() > 0) {
							// A refresh keeps the old rows until page 1 arrives and replaces them,
							// in the list and in the local cache; later pages are appended to both.
							if (isUpFresh) {
								newBeans.clear();
								DBExcepenceUtil.deleteexcepencePersistenceBean(getApplicationContext());
							}
							newBeans.addAll(result.getBigPicList());
							newsAdapter.setData(newBeans);
							// Each row of the page is also written to the cache, so an offline
							// start shows every page cached since the last refresh.
							List<NewBean> tempList=result.getBigPicList();
							for (int i = 0; i < tempList.size(); i++) {
								ExcepencePersistenceBean temp=new ExcepencePersistenceBean();
								NewBean newBean=tempList.get(i);
								temp.setDate(newBean.getDate());
								temp.setId(newBean.getId());
								temp.setImageurl(newBean.getImageurl());
								temp.setIsborwse(newBean.isIsborwse());
								temp.setTitle(newBean.getTitle());
								DBExcepenceUtil.addExcepencePersistenceBean(getApplicationContext(), temp);
								
							}
							
						}
					} else if (result.getResult().equals("1")) {
						// Result "1" shows the no-new-data toast and stops further load-more, but
						// does not roll the page number back.
						isHasData = false;
						Toast.makeText(ExperienceActivity.this, "没有最新数据",
								Toast.LENGTH_SHORT).show();
					} else {

						// Any other result code, like a null result, shows a failure toast and,
						// for load-more only, rolls the page back so the same page is retried.
						Toast.makeText(ExperienceActivity.this, "加载失败",
								Toast.LENGTH_SHORT).show();
						if (!isUpFresh) {
							page--;
						}
					}

				} else {
					Toast.makeText(ExperienceActivity.this, getString(R.string.str_common_exception_faile),
							Toast.LENGTH_SHORT).show();
					if (!isUpFresh) {
						page--;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Runs after every outcome, including exceptions, so the list indicator always
				// stops; isUpFresh picks which one.
				if (isUpFresh) {
					news_listview.onRefreshComplete();
				} else {
					news_listview.onLoadMoreComplete();
				}
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.haier_title_back:
			this.finish();
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Re-sets the same list so the row marked browsed on click is drawn with its new state.
		if(requestCode == 20){
			newsAdapter.setData(newBeans);
			newsAdapter.notifyDataSetChanged();
		}
	}
}
