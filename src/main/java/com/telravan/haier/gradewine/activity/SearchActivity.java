/*
 * Shows a list of recommended wines when the screen opens and, when the search button is pressed,
 * runs a keyword search and shows its results in a second list. onCreate starts
 * getSearchRecommend, which stores its result in searchRecommendResult; handler message 1 then
 * fills search_listview and sets the field's hint to nameDefault. The search button runs
 * getSearch, which sends the typed text, or nameDefault when nothing is typed, and stores
 * searchResult; handler message 0 then swaps listview_search in. Tapping the field or its row
 * opens SearchTwoActivity, and tapping a row in either list opens WineDetailListActivity with that
 * row's id.
 */
package com.telravan.haier.gradewine.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.iss.httpclient.core.HttpRequestException;
import com.telravan.haier.gradewine.AppContext;
import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.TitleActivity;
import com.telravan.haier.gradewine.adapter.SearchAdapter;
import com.telravan.haier.gradewine.adapter.SearchRecommendAdapter;
import com.telravan.haier.gradewine.bean.SearchBean;
import com.telravan.haier.gradewine.bean.SearchRecommendBean;
import com.telravan.haier.gradewine.bean.SearchRecommendResult;
import com.telravan.haier.gradewine.bean.SearchResult;
import com.telravan.haier.gradewine.bean.request.GetVintageRequest;
import com.telravan.haier.gradewine.net.IssAsyncTask;
import com.telravan.haier.gradewine.net.IssNetLib;
import com.telravan.haier.gradewine.net.NetWorkUtils;
import com.telravan.haier.gradewine.tool.SharedPreferencesUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONException;

public class SearchActivity extends TitleActivity implements OnClickListener{
	private TextView button_search;
	private AutoCompleteTextView actv;
	private RelativeLayout relative_search;
	private ImageView imageview_search_back;
	private ImageView imageview_search,imageview_search_delete;
	private ListView listview_search,search_listview;
	private LinearLayout lineaarlayout;
	private List<SearchBean> searchBeans;
	private List<SearchRecommendBean> searchRecommendBeans;
	private SearchAdapter searchAdapter;
	private SearchRecommendAdapter searchRecommendAdapter;
	/**
	 * Both result fields are written by the background tasks and read later by detailHander on the
	 * main thread, which reads these fields rather than any message payload.
	 */
	private SearchResult searchResult=null;
	private SearchRecommendResult searchRecommendResult=null;
	/**
	 * nameDefault is set by handler message 1 and again by saveHistory, and it is the fallback
	 * search term when the field is empty.
	 */
	private String id,string,name,shou,nameDefault;
	private SharedPreferencesUtil spUtil;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		spUtil = SharedPreferencesUtil.getinstance(this);
		setContentView(R.layout.activity_search);
		// Without a network the recommendation task never runs, so searchRecommendResult and
		// nameDefault stay null and the empty-field search branch in onClick does nothing.
		if(!NetWorkUtils.isNetworkAvailable(this)){
			NetWorkUtils.MessageBox(this);	
		}else{
			getSearchRecommend baseInfoTask = new getSearchRecommend(this);	
			baseInfoTask.execute("");	
		}
		
	}
	@Override
	protected void initView() {
		button_search = (TextView) findViewById(R.id.button_search);
		actv = (AutoCompleteTextView) findViewById(R.id.actv);
		relative_search = (RelativeLayout) findViewById(R.id.relative_search);
		imageview_search_back = (ImageView) findViewById(R.id.imageview_search_back);
		imageview_search = (ImageView) findViewById(R.id.imageView_search);
		imageview_search_delete = (ImageView) findViewById(R.id.imageview_search_delete);
		search_listview = (ListView) findViewById(R.id.search_listview);
		listview_search = (ListView) findViewById(R.id.listview_search);
		lineaarlayout = (LinearLayout) findViewById(R.id.lineaarlayout);
		listview_search.setDivider(null);
		search_listview.setDivider(null);
		searchAdapter = new SearchAdapter(this);
		// TYPE_NULL keeps the soft keyboard from opening here, and a tap on the field is sent to
		// SearchTwoActivity through onClick instead.
		actv.setInputType(InputType.TYPE_NULL);
		searchRecommendAdapter = new SearchRecommendAdapter(this);
	}

	@Override
	protected void initData() {
	
		
	}

	@Override
	protected void setListener() {
		imageview_search_back.setOnClickListener(this);
		button_search.setOnClickListener(this);
		imageview_search_delete.setOnClickListener(this);
		relative_search.setOnClickListener(this);
		actv.setOnClickListener(this);
		actv.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable arg0) {
				
				
			}
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {	
			}
			// The delete icon is shown only while the field holds at least one character, decided
			// by the length check.
			public void onTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
			 Editable text=	actv.getText();
			 if(!text.equals("")&&text.length()>0){
				 imageview_search_delete.setVisibility(View.VISIBLE);
			 }else{
				 imageview_search_delete.setVisibility(View.GONE);
			 }
				
			}
		});
		// listview_search holds search results. If the list is null or the row is null, the intent
		// still starts but carries no wine_id.
		listview_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> vParent, View vView,
					int vPosition, long arg3) {
				Intent intent = new Intent(SearchActivity.this,WineDetailListActivity.class);
				if(searchBeans!=null&&searchBeans.size()>0&&searchBeans.get(vPosition)!=null){
					String id=searchBeans.get(vPosition).getId();
					intent.putExtra("wine_id", id);
				}
				
				startActivity(intent);
			}
		});
		// search_listview holds the recommendations and follows the same rule: no valid row means
		// no wine_id extra.
		search_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> vParent, View vView,
					int vPosition, long arg3) {
				Intent intent = new Intent(SearchActivity.this,WineDetailListActivity.class);
				if(searchRecommendBeans!=null&&searchRecommendBeans.size()>0&&searchRecommendBeans.get(vPosition)!=null){
					String id=searchRecommendBeans.get(vPosition).getId();
					intent.putExtra("wine_id", id);
				}
				startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageview_search_back:
			finish();
			break;
		case R.id.relative_search:
			Intent searchtwo = new Intent(this, SearchTwoActivity.class);
			startActivity(searchtwo);
			break;
		case R.id.imageview_search_delete:
			actv.setText("");
			break;
		case R.id.actv:
			Intent search = new Intent(this, SearchTwoActivity.class);
			startActivity(search);
			break;
		// The typed text takes priority. With an empty field, the recommended default is searched
		// and saved to history first, and with neither, the click does nothing.
		case R.id.button_search:
			name = actv.getText().toString();
			if(name!=null&&name.length()>0){
				if(!NetWorkUtils.isNetworkAvailable(this)){
					NetWorkUtils.MessageBox(this);	
				}else{
					getSearch baseInfoTask = new getSearch(this);
					baseInfoTask.execute("");
				}
			}else if(nameDefault!=null&&nameDefault.length()>0){
				// History is saved before the network check, so the default term is recorded even
				// when the search then fails to start.
				saveHistory("history", actv);
				if(!NetWorkUtils.isNetworkAvailable(this)){
					NetWorkUtils.MessageBox(this);	
				}else{
					getSearch baseInfoTask = new getSearch(this);
					baseInfoTask.execute("");
				}
			}
			break;
		}
	}
	/**
	 * This branch is reached only after message 1 has set nameDefault, which means
	 * searchRecommendResult is already non-null here. The default name is put at the front of a
	 * comma-terminated list unless it is already present. For example, history "B,C," with default
	 * "A" is checked as ",B,C," for ",A," and is stored as "A,B,C,".
	 */
	public void saveHistory(String field,
			AutoCompleteTextView autoCompleteTextView) {
		nameDefault = searchRecommendResult.getNameDefault();
		if (TextUtils.isEmpty(nameDefault)) {
			return;
		}
		SharedPreferences sp = getSharedPreferences("network_url",
				Context.MODE_PRIVATE);
		String longhistory = sp.getString(field, "");
		// Matching on whole comma-delimited entries stops "A" from matching inside "AB," or
		// the tail of "BA,".
		if (!("," + longhistory).contains("," + nameDefault + ",")) {
			StringBuilder sb = new StringBuilder(
					longhistory);
			sb.insert(0, nameDefault + ",");
			// The read uses the field argument but the write uses the fixed key "history"; the
			// only caller passes "history", so both refer to the same entry.
			sp.edit().putString("history", sb.toString()).commit();
		}
	}
	
	/**
	 * Null or empty input returns null. Otherwise the UTF-8 bytes are Base64-encoded with DEFAULT
	 * flags, which end the output with a newline, so "abc" becomes "YWJj\n".
	 */
	public static String encryptBASE64(String key) {

		String output = null;

		byte[] input;

		if (key == null|| key.length() == 0) {
			return output;

		} else{

			try {

				input = key.getBytes("UTF-8");
				output = new String(Base64.encode(input, 0, input.length,
						Base64.DEFAULT), "UTF-8");
			} catch (UnsupportedEncodingException e) {

				e.printStackTrace();
			}
			return output;
		}
	}
	
	
	/**
	 * Runs the keyword search off the main thread and hands the result to detailHander through the
	 * shared searchResult field.
	 */
	class getSearch extends IssAsyncTask<String, String, SearchResult> {
		private String search_name;
	    public getSearch(Activity activity){
	    	super(activity,true,true);
	    }

		@Override
		protected SearchResult doInBackground(String... arg0) {
			GetVintageRequest detailRequest = new GetVintageRequest();
			String json = detailRequest.getJson();
			try {
				String userId=AppContext.userId;
				if(userId==null){
					userId="";
				}		
				// Uses the same priority as onClick: the typed name first, then nameDefault. The
				// name is Base64-encoded and then URL-encoded, so '+', '/', '=' and the trailing
				// newline travel as percent escapes.
				if(name!=null&&name.length()>0){
					search_name=encryptBASE64(name);
					try {
						search_name=URLEncoder.encode(search_name,"utf-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					searchResult= IssNetLib.getInstance(getApplicationContext())
							.getSearch(json, search_name,userId);
				}else if(nameDefault!=null&&nameDefault.length()>0){
					search_name=encryptBASE64(nameDefault);
					try {
						search_name=URLEncoder.encode(search_name,"utf-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					searchResult= IssNetLib.getInstance(getApplicationContext())
							.getSearch(json, search_name,userId);
				}
			} catch (JSONException e) {
				searchResult=null;
				e.printStackTrace();
			} catch (HttpRequestException e) {
				searchResult=null;
				e.printStackTrace();
			}
			return searchResult;
		}
		@Override
		protected void onPostExecute(SearchResult result) {
			super.onPostExecute(result);
			try {
				
				// The exception field inherited from IssAsyncTask is checked before the result, so
				// any recorded exception produces only a toast.
				if (this.exception != null) {
					Toast toast = Toast
							.makeText(
									SearchActivity.this,
									SearchActivity.this
											.getString(R.string.str_common_exception_faile),
									Toast.LENGTH_SHORT);
					toast.show();
					return;
				}
				if (result != null) {
					// Message 0 carries no data, and the handler reads searchResult itself.
					detailHander.sendEmptyMessage(0);
					
				} else {
					Toast toast = Toast
							.makeText(
									SearchActivity.this,
									SearchActivity.this
											.getString(R.string.str_common_exception_faile),
									Toast.LENGTH_SHORT);
					toast.show();
				}		
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		
	}
	/**
	 * Loads the recommendation list. On a JSON or HTTP error, searchRecommendResult keeps its
	 * previous value, which is null on the first run.
	 */
	class getSearchRecommend extends IssAsyncTask<String, String, SearchRecommendResult> {
	    public getSearchRecommend(Activity activity){
	    	super(activity,true,true);
	    }

		@Override
		protected SearchRecommendResult doInBackground(String... arg0) {
			GetVintageRequest detailRequest = new GetVintageRequest();
			String json = detailRequest.getJson();
			try {
				searchRecommendResult= IssNetLib.getInstance(getApplicationContext())
						.getSearchRecommend(json);
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (HttpRequestException e) {
				e.printStackTrace();
			}
			return searchRecommendResult;
		}
		@Override
		protected void onPostExecute(SearchRecommendResult result) {
			super.onPostExecute(result);
			if (this.exception != null) {
				Toast toast = Toast
						.makeText(
								SearchActivity.this,
								SearchActivity.this
										.getString(R.string.str_common_exception_faile),
								Toast.LENGTH_SHORT);
				toast.show();
				return;
			}
			if (result != null) {
					// Message 1 makes the handler populate the recommendation list and set
					// nameDefault.
					detailHander.sendEmptyMessage(1);
			} else {
				Toast toast = Toast
						.makeText(
								SearchActivity.this,
								SearchActivity.this
										.getString(R.string.str_common_exception_faile),
								Toast.LENGTH_SHORT);
				toast.show();
			}	
		}
		
	}
	
	/**
	 * Created during field initialisation on the main thread, so handleMessage runs there and can
	 * touch views.
	 */
	Handler detailHander = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// An empty or null bean list leaves every view as it was, so the previous list
				// stays visible.
				searchBeans = searchResult.getBigPicList();
				if(searchBeans!=null&&searchBeans.size()>0){
					// Results replace both lineaarlayout and the recommendation list.
					lineaarlayout.setVisibility(View.GONE);
					search_listview.setVisibility(View.GONE);
					listview_search.setVisibility(View.VISIBLE);
					searchAdapter.setData(searchBeans);
					searchAdapter.notifyDataSetChanged();
					listview_search.setAdapter(searchAdapter);
				}
				break;
			case 1:
				searchRecommendBeans = searchRecommendResult.getBigPicList();
				if(searchRecommendBeans!=null&&searchRecommendBeans.size()>0){
					listview_search.setVisibility(View.GONE);
					search_listview.setVisibility(View.VISIBLE);
					// Each pass overwrites id, so after the loop it holds the last recommended
					// item's id.
					for (int i = 0; i < searchRecommendBeans.size(); i++) {
						 id = searchRecommendBeans.get(i).getId();
					}
					nameDefault = searchRecommendResult.getNameDefault();
					// Showing the default as the hint tells the user what an empty-field search
					// will look for.
					actv.setHint(nameDefault);		
					searchRecommendAdapter.setData(searchRecommendBeans);
					search_listview.setAdapter(searchRecommendAdapter);
				}
				break;
			default:
				break;
			}
		}
	};
}
