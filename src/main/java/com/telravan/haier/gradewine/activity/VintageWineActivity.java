/*
 * A paged list of vintage wines with pull-to-refresh and load-more. Offline, initData fills the
 * list once from the DBVintageUtil cache; online, each refresh or load-more starts a
 * GetVintageWine task that fetches one page through IssNetLib. The fields page, isUpFresh and
 * isHasData are shared between the listeners and the task. The listeners set them before a
 * request, and onPostExecute reads them to merge rows, refresh the cache, roll back the page and
 * close the right indicator. Tapping a row opens WineManorDetailActivity with that wine's id and
 * name.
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
import com.telravan.haier.gradewine.adapter.VintageWineAdapter;
import com.telravan.haier.gradewine.bean.VintageWineBean;
import com.telravan.haier.gradewine.bean.VintageWineResult;
import com.telravan.haier.gradewine.bean.request.GetVintageRequest;
import com.telravan.haier.gradewine.db.DBVintageUtil;
import com.telravan.haier.gradewine.net.IssNetLib;
import com.telravan.haier.gradewine.net.NetWorkUtils;
import com.telravan.haier.gradewine.view.PullRefreshAndLoadMoreListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class VintageWineActivity extends TitleActivity implements View.OnClickListener{

	
	private ImageView mHaierTitleBack;
	private TextView mHaierTitleTitle;
	
	private VintageWineAdapter vintageWineAdapter;
	private PullRefreshAndLoadMoreListView mVintageListView;
	private VintageWineResult vintageWineResult = null;
	
	/**
	 * 1-based page number sent with each request. It is raised before a load-more and lowered
	 * again if that load fails.
	 */
	private int page =1;

	/**
	 * True for a pull-to-refresh and false for a load-more. It chooses which completion callback
	 * runs and whether a failed load rolls back page.
	 */
	private boolean isUpFresh = true;
	
	/**
	 * Rows backing the adapter, kept across pages; the same list is passed to setData after each
	 * change.
	 */
	private List<VintageWineBean> vintageWineBeans = new ArrayList<VintageWineBean>();
	/**
	 * Cleared when a page returns fewer than 10 rows or result "1"; while false, load-more closes
	 * its footer without requesting.
	 */
	private boolean isHasData = true;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vintagewine);
	}
	@Override
	protected void initView() {
		mVintageListView = (PullRefreshAndLoadMoreListView)this.findViewById(R.id.vintage_listivew);
		mHaierTitleBack = (ImageView) this.findViewById(R.id.haier_title_back);
		mHaierTitleTitle = (TextView) this.findViewById(R.id.haier_title_title);
		
		mHaierTitleTitle.setText(R.string.activity_vintagewine);
		mVintageListView.setDivider(null);
		vintageWineAdapter = new VintageWineAdapter(this);
		mVintageListView.setAdapter(vintageWineAdapter);
	}

	@Override
	protected void initData() {
		
		// Offline the cached rows are shown and no request is made; online the first request uses
		// the initial page 1.
		if(!NetWorkUtils.isNetworkAvailable(this)){
			ArrayList<VintageWineBean> tempVintageList = DBVintageUtil.getVintageWineBean(getApplicationContext());
			vintageWineBeans.addAll(tempVintageList);
			vintageWineAdapter.setData(vintageWineBeans);
		}else{
			
			GetVintageWine getVintage = new GetVintageWine(VintageWineActivity.this);
			getVintage.execute("");
		}
				
	}

	@Override
	protected void setListener() {
		mHaierTitleBack.setOnClickListener(this);
		mVintageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				// List positions are one ahead of the row index: tapping position 3 opens
				// vintageWineBeans.get(2).
				if(vintageWineBeans==null ||vintageWineBeans.size()<=0||vintageWineBeans.get(position-1)==null){
					return ;
				}
				Intent intent = new Intent(VintageWineActivity.this,WineManorDetailActivity.class);
				intent.putExtra("pinpai", "VintageActivity");
				VintageWineBean vintageWineBean = vintageWineBeans.get(position-1);
				String id = vintageWineBean.getId();
				String name = vintageWineBean.getName();
				intent.putExtra("string",name);
				intent.putExtra("id", id);
				startActivity(intent);
			}
		});
		
		mVintageListView.setOnLoadMoreListener(new PullRefreshAndLoadMoreListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
			      if(!isHasData){
					  mVintageListView.onLoadMoreComplete();
				  }else{
					  isUpFresh = false;
					  // Example: page 2 becomes 3 before the request; if it fails, onPostExecute
					  // puts it back to 2.
					  VintageWineActivity.this.page++;
						GetVintageWine getVintageWine = new GetVintageWine(VintageWineActivity.this);
						getVintageWine.execute("");
				  }
			}
		});
		
		
         mVintageListView.setOnRefreshListener(new PullRefreshAndLoadMoreListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// A refresh restarts paging at page 1 and re-enables load-more.
				isUpFresh = true;
				isHasData = true;
				page = 1;
				
				GetVintageWine getvintageWine = new GetVintageWine(VintageWineActivity.this);
				getvintageWine.execute("");
                
			}
		});
		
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
	protected void onStop() {
		
		super.onStop();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key closes the screen and is consumed; any other key returns false, reporting
		// it as not handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return false;
	}
	
class GetVintageWine extends
	AsyncTask<String, String, VintageWineResult> {

public GetVintageWine(Activity context) {

}

/**
 * Only JSONException and HttpRequestException are caught; both leave pageResult null, which
 * onPostExecute treats as a failure.
 */
protected VintageWineResult doInBackground(String... params) {

	GetVintageRequest getVintageRequest = new GetVintageRequest();
	String json = getVintageRequest.getJson();
	VintageWineResult pageResult = null;
	try {
	 // The request JSON does not change between pages; the page number travels as a separate
	 // string argument.
	 pageResult =	IssNetLib.getInstance(getApplicationContext()).getVintageWine(json,String.valueOf(page));
	} catch (JSONException e) {
		e.printStackTrace();
	} catch (HttpRequestException e) {
		e.printStackTrace();
	}

	return pageResult;
}

protected void onPostExecute(VintageWineResult result) {
	super.onPostExecute(result);
	try {
		if (result != null) {
			if (result.getResult().equals("0")) {
				// Ten rows is taken as a full page: 7 rows stops further loading, while 10 rows
				// allows another load-more.
				if(result.getBigPicList()==null||result.getBigPicList().size()<10){
					isHasData = false;
				}else{
					isHasData = true;
				}
				if(result.getBigPicList()!=null&&result.getBigPicList().size()>0){
					// Page 1 replaces the old rows and the cache; later pages are appended to both.
					if(page==1){
						vintageWineBeans.clear();
						DBVintageUtil.deletevintageWineBean(getApplicationContext());
					}
					vintageWineBeans.addAll(result.getBigPicList());
					vintageWineAdapter.setData(vintageWineBeans);
					// Each new row is also written to the cache, so the offline list shows what
					// was last fetched.
					for (int i = 0; i < result.getBigPicList().size(); i++) {
						DBVintageUtil.addVintageWineBean(getApplicationContext(), result.getBigPicList().get(i));
					}
				}
			}
			else if (result.getResult().equals("1")) {
				// Result "1" stops further loads with a toast, but page is not rolled back here.
				isHasData = false;
				Toast.makeText(VintageWineActivity.this, "没有最新数据",
						Toast.LENGTH_SHORT).show();
			}else {
				// Any other result code shows a failure toast and, for a load-more, undoes the
				// page increment.
				Toast.makeText(VintageWineActivity.this, "加载失败",
						Toast.LENGTH_SHORT).show();
				if(!isUpFresh){
					page--;
				}
			}
		}else{
			if(!isUpFresh){
				page--;
			}
			Toast.makeText(VintageWineActivity.this, getString(R.string.str_common_exception_faile),
					Toast.LENGTH_SHORT).show();
		}
		// Closes whichever indicator started this load, so the list can accept the next pull or
		// scroll.
		if(isUpFresh){
			mVintageListView.onRefreshComplete();
		}else{
			mVintageListView.onLoadMoreComplete();
		}
	} catch (Exception e) {
		// Errors while merging rows or writing the cache are printed and swallowed.
		e.printStackTrace();
	}

}


protected void onCancelled1() {
	mVintageListView.onLoadMoreComplete();
	
}


@Override
protected void onCancelled() {
	// On cancellation only the pull-refresh indicator is closed.
	mVintageListView.onRefreshComplete();
	}
  }
}
