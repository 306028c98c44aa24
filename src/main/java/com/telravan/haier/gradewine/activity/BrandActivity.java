/*
 * Shows a paged list of brands and opens a brand's detail page when a row is tapped. On start it
 * fills the list from the local brand cache when no network is available, and otherwise runs
 * GetBrand for page 1. Pull-to-refresh and load-more both reuse GetBrand and steer it through the
 * shared fields page, isUpFresh and isHasData. Its onPostExecute merges the returned rows into
 * brandBeansList, rewrites the cache from them and ends whichever list animation was started.
 */
package com.telravan.haier.gradewine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.iss.httpclient.core.HttpRequestException;
import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.TitleActivity;
import com.telravan.haier.gradewine.adapter.BrandAdapter;
import com.telravan.haier.gradewine.bean.BrandBean;
import com.telravan.haier.gradewine.bean.BrandResult;
import com.telravan.haier.gradewine.bean.request.GetVintageRequest;
import com.telravan.haier.gradewine.db.DBBrandUtil;
import com.telravan.haier.gradewine.net.IssNetLib;
import com.telravan.haier.gradewine.net.NetWorkUtils;
import com.telravan.haier.gradewine.view.PullRefreshAndLoadMoreListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 品牌列表
 * 
 */
public class BrandActivity extends TitleActivity implements View.OnClickListener {
	private PullRefreshAndLoadMoreListView mVintageListView;
	private BrandAdapter brandAdapter;
	private ImageView mHaierTitleBack;
	private TextView mHaierTitleTitle;
	/**
	 * Written by the background task and returned by it. It is reset to null before each request,
	 * so a failed call never hands back the previous page's result.
	 */
	private BrandResult brandResult = null;
	/**
	 * Backing list for the adapter. Page 1 replaces its contents, later pages are appended, and
	 * item clicks index into it.
	 */
	private List<BrandBean> brandBeansList = new ArrayList<BrandBean>();
	/**
	 * One-based page number sent with each request. Load-more increments it before the task runs,
	 * and a failed load-more decrements it again, so a retry asks for the same page.
	 */
	private int page = 1;
	private boolean isUpFresh = true; // 是否是下拉刷新
	/**
	 * Cleared when a page returns fewer than 10 rows or the server reports no data. While it is
	 * false, load-more only stops the footer animation.
	 */
	private boolean isHasData = true; // 是否有加载的数据

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vintagewine);
	}

	@Override
	protected void initView() {
		mVintageListView = (PullRefreshAndLoadMoreListView) findViewById(R.id.vintage_listivew);
		mHaierTitleBack = (ImageView) findViewById(R.id.haier_title_back);
		mHaierTitleTitle = (TextView) findViewById(R.id.haier_title_title);
		mHaierTitleTitle.setText(R.string.activity_brand);
		mVintageListView.setDivider(null);
		brandAdapter = new BrandAdapter(this);
		mVintageListView.setAdapter(brandAdapter);
	}

	@Override
	protected void initData() {
		// Offline, the rows saved by earlier successful loads are shown instead and no request is
		// made, so page stays 1.
		if (!NetWorkUtils.isNetworkAvailable(BrandActivity.this)) {
			ArrayList<BrandBean> tempBrandList = DBBrandUtil.getBrandBean(getApplicationContext());
			brandBeansList.addAll(tempBrandList);
			brandAdapter.setData(brandBeansList);
			return;
		}
		GetBrand baseInfoTask = new GetBrand(this);
		baseInfoTask.execute("");

	}

	@Override
	protected void setListener() {
		mHaierTitleBack.setOnClickListener(this);
		mVintageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The click position is shifted down by one before indexing brandBeansList, so
				// position 1 opens element 0.
				if (brandBeansList != null && brandBeansList.size() > 0 && brandBeansList.get(position - 1) != null) {
					Intent intent = new Intent(BrandActivity.this, WineManorDetailActivity.class);
					// The extras carry a source tag plus the tapped brand's name under "string"
					// and its id under "id".
					intent.putExtra("pinpai", "BrandActivity");
					String name = brandBeansList.get(position - 1).getName();
					String id2 = brandBeansList.get(position - 1).getId();
					intent.putExtra("string", name);
					intent.putExtra("id", id2);
					startActivity(intent);
				}

			}
		});

		mVintageListView.setOnLoadMoreListener(new PullRefreshAndLoadMoreListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				if (!isHasData) {
					mVintageListView.onLoadMoreComplete();
					return;
				}
				// Marks this request as a load-more, so onPostExecute ends the footer rather than
				// the header and rolls page back on failure. Example: page 2 becomes 3, and if
				// page 3 fails it returns to 2.
				isUpFresh = false;
				page++;
				GetBrand baseInfoTask = new GetBrand(BrandActivity.this);
				baseInfoTask.execute("");
			}
		});

		mVintageListView.setOnRefreshListener(new PullRefreshAndLoadMoreListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Unlike initData, refresh does not fall back to the cache when offline; it shows
				// the network message and leaves the list as it is.
				if (!NetWorkUtils.isNetworkAvailable(BrandActivity.this)) {
					NetWorkUtils.MessageBox(BrandActivity.this);
					return;
				}
				// Paging is reset; the old rows stay until page 1 arrives and replaces them.
				isUpFresh = true;
				isHasData = true;
				page = 1;
				GetBrand baseInfoTask = new GetBrand(BrandActivity.this);
				baseInfoTask.execute("");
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
		case R.id.haier_title_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen and consumes the key; every other key returns false.
		if (keyCode == event.KEYCODE_BACK) {

			finish();
			return true;
		}
		return false;
	}

	class GetBrand extends AsyncTask<String, String, BrandResult> {

		public GetBrand(Activity activity) {
		}

		@Override
		protected BrandResult doInBackground(String... params) {
			GetVintageRequest detailRequest = new GetVintageRequest();
			String json = detailRequest.getJson();
			brandResult = null;
			try {
				// The page number is sent as a string alongside the request JSON. JSON or HTTP
				// exceptions are only logged and leave brandResult null, so onPostExecute shows
				// the generic failure toast.
				brandResult = IssNetLib.getInstance(getApplicationContext()).getBrand(json, String.valueOf(page));
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (HttpRequestException e) {
				e.printStackTrace();
			}
			return brandResult;
		}

		@Override
		protected void onPostExecute(BrandResult result) {
			super.onPostExecute(result);
			try {
				if (result != null) {
					if (result.getResult().equals("0")) {// 成功
						// A page of fewer than 10 rows is taken as the last one. With 7 rows
						// isHasData becomes false; with exactly 10 it stays true and another
						// load-more is allowed.
						if (result.getBigPicList().size() < 10) {
							isHasData = false;
						} else {
							isHasData = true;
						}
						if (result.getBigPicList() != null && result.getBigPicList().size() > 0) {
							// Page 1 comes from a refresh or from the first load, so it replaces
							// the old rows rather than adding to them.
							if (page == 1) {
								brandBeansList.clear();
							}
							brandBeansList.addAll(result.getBigPicList());
							brandAdapter.setData(brandBeansList);
							// The cache is emptied when page 1 loads, and each later page is
							// appended, so the offline view shows every loaded page.
							if (page == 1) {
								DBBrandUtil.deletebrandBean(getApplicationContext());
							}
							for (int i = 0; i < result.getBigPicList().size(); i++) {
								DBBrandUtil.addBrandBean(getApplicationContext(), result.getBigPicList().get(i));
							}

						}
					} else if (result.getResult().equals("1")) {// 没有数据
						// Result code "1" means the server has nothing more, so later load-more
						// calls stop early because isHasData is false.
						isHasData = false;
						Toast.makeText(BrandActivity.this, "没有最新数据", Toast.LENGTH_SHORT).show();;
					} else {
						// fail
						Toast.makeText(BrandActivity.this, "加载失败", Toast.LENGTH_SHORT).show();;
						// Any other result code counts as a failure. Only a load-more undoes its
						// page increment, since a refresh has already set page to 1.
						if (!isUpFresh) {
							page--;
						}
					}

				} else {
					Toast.makeText(BrandActivity.this, getString(R.string.str_common_exception_faile), Toast.LENGTH_SHORT).show();;
					if (!isUpFresh) {
						page--;
					}
				}
				// Exactly one list animation is ended, matching the gesture that started this
				// task. The first load from initData also takes the refresh branch, because
				// isUpFresh starts true.
				if (isUpFresh) {
					mVintageListView.onRefreshComplete();
				} else {
					mVintageListView.onLoadMoreComplete();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		@Override
		protected void onCancelled() {

			// On cancellation only the refresh header is stopped, whichever gesture started the
			// task.
			mVintageListView.onRefreshComplete();
		}

	}

}
