/*
 * Runs a search screen for wines: a header-and-footer list shows up to ten past queries kept in
 * the "network_url" shared preferences, and a second list shows server results. Pressing send or
 * Enter, or tapping a history row, stores the query in one of the fields string, name or jilu and
 * starts getSearch. getSearch strips spaces, Base64-encodes and URL-encodes the query, then calls
 * the network search. onPostExecute fills searchBeans, and the result list's click handler reads
 * it to open the detail screen. setListener relies on initView having already assigned every view
 * and adapter.
 */
package com.telravan.haier.gradewine.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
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
import com.telravan.haier.gradewine.adapter.SearchTwoAdapter;
import com.telravan.haier.gradewine.bean.SearchBean;
import com.telravan.haier.gradewine.bean.SearchResult;
import com.telravan.haier.gradewine.bean.request.GetVintageRequest;
import com.telravan.haier.gradewine.dialog.BaseDialog;
import com.telravan.haier.gradewine.dialog.SimpleDialog;
import com.telravan.haier.gradewine.net.IssAsyncTask;
import com.telravan.haier.gradewine.net.IssNetLib;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

public class SearchTwoActivity extends TitleActivity implements View.OnClickListener {
	private ListView listview;
	private MyTimerTask task;
	private Timer timer;
	/**
	 * Created during construction on the UI thread, so runnables posted from the timer thread run
	 * there.
	 */
	Handler hd = new Handler();
	private Context context;
	private TextView button_cancel;
	private ImageView imageview_search_delete;
	private ListView listview_search;
	/**
	 * Backs the history adapter; initAutoComplete clears and refills this same instance each time,
	 * so the adapter and the click handler see one shared list.
	 */
	private List<String> list;
	private AutoCompleteTextView actv;
	private SearchTwoAdapter adapter;
	private RelativeLayout relativelayout_cancel;
	/**
	 * Editor for the whole "network_url" preferences file, set in initAutoComplete; clearing it
	 * removes every key in that file, not only the history entry.
	 */
	SharedPreferences.Editor ed;
	/**
	 * Written by doInBackground and read back in onPostExecute; it keeps its previous value when
	 * no query field is set.
	 */
	private SearchResult searchResult = null;

	private RelativeLayout relative_norecord;
	/**
	 * string, name and jilu are candidate queries that doInBackground checks in that order; id
	 * holds the wine id of the last tapped result.
	 */
	private String name,jilu,string,id;
	private RelativeLayout search_relativelayout;
	private TextView search_soso;
	/**
	 * Results of the latest search; the result list's click handler indexes it by position, so it
	 * must match what searchAdapter shows.
	 */
	private List<SearchBean> searchBeans;
	private SearchAdapter searchAdapter;
	private LinearLayout linearlayout_tuijian;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_two);
	}

	@Override
	protected void initView() {
		// The header holds the search_soso label and the footer holds the clear-history row; both
		// are attached to listview below as non-selectable rows.
		View viewheader = View.inflate(this, R.layout.item_listview_search_header,
				null);

		View viewfooter = View.inflate(this, R.layout.item_listview_search_footer,
				null);

		actv = (AutoCompleteTextView) findViewById(R.id.actv);
		button_cancel = (TextView) findViewById(R.id.button_cancel);
		imageview_search_delete = (ImageView) findViewById(R.id.imageview_search_delete);
		listview_search = (ListView) findViewById(R.id.search_listview);
		search_soso = (TextView) viewheader.findViewById(R.id.search_soso);
		relativelayout_cancel = (RelativeLayout) viewfooter
				.findViewById(R.id.relativelayout_cancel);
		listview = (ListView) findViewById(R.id.listview);
		relative_norecord = (RelativeLayout) findViewById(R.id.relative_norecord);
		linearlayout_tuijian = (LinearLayout) findViewById(R.id.linearlayout_tuijian);
		search_relativelayout = (RelativeLayout) findViewById(R.id.search_relativelayout);
		listview.setDivider(null);
		listview_search.setDivider(null);
		// 实例化adpater
		adapter = new SearchTwoAdapter(SearchTwoActivity.this);
		searchAdapter = new SearchAdapter(SearchTwoActivity.this);
		// 创建list
		list = new ArrayList<String>();
		listview.setVisibility(View.VISIBLE);

		search_soso.setVisibility(View.GONE);
		// 将头部和尾部添加到listview中
		listview.addHeaderView(viewheader, null, false);
		listview.addFooterView(viewfooter, null, false);
		listview.setAdapter(adapter);

		// Fills list from preferences before the empty check below, which picks between the "no
		// record" view and the history block.
		initAutoComplete("history", listview);
		if (list == null || list.size() <= 0) {
			relative_norecord.setVisibility(View.VISIBLE);
		} else {
			search_relativelayout.setVisibility(View.VISIBLE);
			relativelayout_cancel.setVisibility(View.VISIBLE);
			search_soso.setVisibility(View.VISIBLE);
		}
		// Shows the soft keyboard after a 200 ms delay rather than immediately, when the text
		// field may not yet be ready to take input.
		timer = new Timer();
		task = new MyTimerTask();
		timer.schedule(task, 200);
	}

	/**
	 * 保存搜索历史
	 *
	 * @param field
	 * @param autoCompleteTextView
	 */
	private void saveHistory(String field,
			AutoCompleteTextView autoCompleteTextView) {
		// Trimming means "  merlot " is stored as "merlot"; blank input stores nothing.
		String text = autoCompleteTextView.getText().toString().trim();
		if (!TextUtils.isEmpty(text)) {
			SharedPreferences sp = getSharedPreferences("network_url", Context.MODE_PRIVATE);
			String longhistory = sp.getString(field, "");
			// Prefixing a comma lets the first entry match too: with "merlot,shiraz," stored,
			// ",merlot,shiraz," contains ",shiraz,", so "shiraz" is not stored again.
			if (!("," + longhistory).contains("," + text + ",")) {
				StringBuilder builder = new StringBuilder(longhistory);
				// New queries go to the front, so "rioja" turns "merlot,shiraz," into
				// "rioja,merlot,shiraz,", and the ten-entry cap in initAutoComplete keeps the
				// newest ones.
				builder.insert(0, text + ",");
				sp.edit().putString("history", builder.toString()).commit();
			}
		}
	}

	private void initAutoComplete(String field, ListView listView) {
		SharedPreferences sp = getSharedPreferences("network_url", Context.MODE_PRIVATE);
		String longhistory = sp.getString("history", "");
		ed = sp.edit();
		// split drops trailing empty strings, so "a,b," gives two entries; an empty stored value
		// gives a single empty entry, which the check below keeps out of the list.
		String[] hisArrays = longhistory.split(",");
		String[] newsArrays;

		// 最多显示10条历史记录
		if (hisArrays.length > 10) {
			newsArrays = new String[10];
			System.arraycopy(hisArrays, 0, newsArrays, 0, 10);
		} else {
			newsArrays = new String[hisArrays.length];
			System.arraycopy(hisArrays, 0, newsArrays, 0, hisArrays.length);

		}

		// Clearing instead of replacing keeps the adapter pointed at the same list object.
		if (list != null && list.size() > 0) {
			list.clear();
		}

		for (int i = 0; i < newsArrays.length; i++) {
			if (!hisArrays[0].equals("")) {
				list.add(newsArrays[i]);

			}

		}
		// Called from onTextChanged and the editor action as well, so the history view is rebuilt
		// on every keystroke.
		adapter.setData(list);
		adapter.notifyDataSetChanged();
	}

	/**
	 * One-shot task: it stops its own timer and hands the keyboard request to the UI thread,
	 * because views may only be touched there.
	 */
	class MyTimerTask extends TimerTask {

		@Override
		public void run() {
			SearchTwoActivity.this.timer.cancel();
			hd.post(new Runnable() {

				@Override
				public void run() {
					InputMethodManager inputManager = (InputMethodManager) actv
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);

					inputManager.showSoftInput(actv, 0);

				}
			});

		}

	}

	@Override
	protected void initData() {

	}

	@Override
	protected void setListener() {
		button_cancel.setOnClickListener(this);
		imageview_search_delete.setOnClickListener(this);
		actv.setOnClickListener(this);
		relativelayout_cancel.setOnClickListener(this);
		// Text changes never filter the history; they toggle the clear icon and re-show the full
		// history list, hiding the result list when history exists.
		actv.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				Editable text = actv.getText();
				if (!text.equals("") && text.length() > 0) {
					imageview_search_delete.setVisibility(View.VISIBLE);

				} else {
					imageview_search_delete
							.setVisibility(View.GONE);

				}

				listview.setVisibility(View.VISIBLE);

				// Setting the adapter again resets listview to the history adapter after a search
				// has replaced the view state.
				listview.setAdapter(adapter);
				initAutoComplete("history", listview);
				if (list == null || list.size() <= 0) {
					relative_norecord.setVisibility(View.VISIBLE);

				} else {
					search_relativelayout.setVisibility(View.VISIBLE);

					relativelayout_cancel.setVisibility(View.VISIBLE);
					search_soso.setVisibility(View.VISIBLE);
					listview_search.setVisibility(View.GONE);
					linearlayout_tuijian.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		listview_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Intent intent = new Intent(SearchTwoActivity.this,
						WineDetailListActivity.class);
				 // Position maps straight into searchBeans because listview_search has no header
				 // row.
				 SearchTwoActivity.this.id = searchBeans.get(position).getId();
				intent.putExtra("wine_id", SearchTwoActivity.this.id);
				startActivity(intent);
			}
		});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position包含头部，减1取历史记录
				jilu = list.get(position - 1);
				// setText fires the TextWatcher, which shows the history block again, so the next
				// line hides it; with the header counted, tapping position 1 selects list entry 0.
				actv.setText(jilu);
				search_relativelayout.setVisibility(View.GONE);
				// With string and name empty, doInBackground falls through to jilu, the history
				// entry just chosen.
				getSearch baseInfoTask = new getSearch(SearchTwoActivity.this);
				baseInfoTask.execute("");
				linearlayout_tuijian.setVisibility(View.GONE);
			}

		});
		actv.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Accepts either the IME send action or a hardware Enter key, where event may be
				// null for IME actions.
				if (actionId == EditorInfo.IME_ACTION_SEND
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); // 强制隐藏键盘
					imm.hideSoftInputFromWindow(
							SearchTwoActivity.this.getCurrentFocus()
									.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
					if (search_relativelayout == null) {
						search_relativelayout.setVisibility(View.VISIBLE);
					}
					String trim = actv.getText().toString().trim();
					if (!TextUtils.isEmpty(trim)) {

						actv.setText(trim);
						relativelayout_cancel.setVisibility(View.GONE);
						search_soso.setVisibility(View.GONE);
						listview.setVisibility(View.GONE);
						search_relativelayout.setVisibility(View.GONE);
						// Saves before the search starts, so a query is kept in history even if
						// the request fails.
						saveHistory("history", actv);
						// Takes the trimmed text written back above; doInBackground clears name
						// after use so a later history tap can reach jilu.
						name = actv.getText().toString();
						getSearch baseInfoTask = new getSearch(
								SearchTwoActivity.this);
						baseInfoTask.execute("");

					} else {
						// Clearing the text also runs the TextWatcher, which refreshes the history
						// list before the lines below.
						actv.setText("");
						Toast.makeText(SearchTwoActivity.this, "请输入搜索内容",
								Toast.LENGTH_SHORT).show();
						initAutoComplete("history", listview);
						if (list != null && list.size() > 0) {
							relativelayout_cancel.setVisibility(View.VISIBLE);
							search_soso.setVisibility(View.VISIBLE);
						}

					}
				}
				// Returning false lets the framework continue its default handling of the action.
				return false;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_cancel:
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); // 强制隐藏键盘
			imm.hideSoftInputFromWindow(
					SearchTwoActivity.this.getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			finish();
			break;
		case R.id.imageview_search_delete:
			actv.setText("");
			break;
		case R.id.relativelayout_cancel:
			// The first callback clears the preferences and switches to the empty-history view;
			// the second only dismisses the dialog.
			final SimpleDialog simpleDialog = new SimpleDialog(this, "是否真的删除历史记录？", "", "否","是");
			simpleDialog.setNegativeBtn(new BaseDialog.BaseDialogClickListener.OnCancelListener() {

				@Override
				public void onClick() {
					ed.clear();
					ed.commit();
					search_soso.setVisibility(View.GONE);
					relativelayout_cancel.setVisibility(View.GONE);
					listview.setVisibility(View.GONE);
					relative_norecord.setVisibility(View.VISIBLE);
				}
			});
			simpleDialog.setPositiveBtn(new BaseDialog.BaseDialogClickListener.OnActionListener() {

				@Override
				public void onClick() {
					simpleDialog.dismiss();
				}
			});
			simpleDialog.show();
		default:
			break;
		}
	}

	/**
	 * Runs one search off the UI thread; a new instance is created per search because an async
	 * task can only be executed once.
	 */
	class getSearch extends IssAsyncTask<String, String, SearchResult> {
		public getSearch(Activity activity) {
			super(activity, true, true);
		}

		@Override
		protected SearchResult doInBackground(String... params) {
			// The request's JSON body is the same for every query; only the encoded name and user
			// id change.
			GetVintageRequest detailRequest = new GetVintageRequest();
			String json = detailRequest.getJson();
			String userid = AppContext.userId;
			try {
				// A missing login is sent as an empty user id instead of null.
				if (userid == null) {
					userid = "";
				}
				// Only the first non-empty of string, name and jilu is searched; spaces are
				// removed first, so "pinot noir" is sent as "pinotnoir".
				if (string != null && string.length() > 0) {
					String replaceAll = string.replaceAll(" ", "");
					// Base64 output can hold '+', '/', '=' and a trailing newline, so it is
					// URL-encoded next: "ab" becomes "YWI=\n" and then "YWI%3D%0A".
					String search_name = encryptBASE64(replaceAll);
					try {
						search_name = URLEncoder.encode(search_name, "utf-8");
					} catch (UnsupportedEncodingException e1) {
						e1.printStackTrace();
					}
					searchResult = IssNetLib.getInstance(
							getApplicationContext()).getSearch(json,
							search_name, userid);
				} else if(name!=null&&name.length()>0) {
					String replaceAll = name.replaceAll(" ", "");
					String search_name = encryptBASE64(replaceAll);
					try {
						search_name = URLEncoder.encode(search_name, "utf-8");
					} catch (UnsupportedEncodingException e1) {
						e1.printStackTrace();
					}
					searchResult = IssNetLib.getInstance(
							getApplicationContext()).getSearch(json,
							search_name, userid);
					// Clearing name here lets the next history-row search fall through to jilu.
					name = "";
				}else if(jilu!=null&&jilu.length()>0){
					String replaceAll = jilu.replaceAll(" ", "");
					String search_name = encryptBASE64(replaceAll);
					try {
						search_name = URLEncoder.encode(search_name, "utf-8");
					} catch (UnsupportedEncodingException e1) {
						e1.printStackTrace();
					}
					searchResult = IssNetLib.getInstance(
							getApplicationContext()).getSearch(json,
							search_name, userid);
				}

			} catch (JSONException e) {
				e.printStackTrace();
				searchResult = null;
			} catch (HttpRequestException e) {
				e.printStackTrace();
				searchResult = null;
			}
			// On a JSON or HTTP error this is null, which onPostExecute turns into an error toast
			// and resets the input.
			return searchResult;
		}

		@Override
		protected void onPostExecute(SearchResult result) {
			super.onPostExecute(result);
			try{
			// exception comes from the base task and takes priority over any result.
			if (exception != null) {
				Toast.makeText(SearchTwoActivity.this,
						getString(R.string.str_common_exception_faile),
						Toast.LENGTH_SHORT).show();
			} else if (result != null) {
				// Both branches show the same results; only a "1" result code also reveals
				// linearlayout_tuijian.
				if (result.getResult().equals("1")) {
					searchBeans = searchResult.getBigPicList();
				name ="";
					if (searchBeans != null && searchBeans.size() > 0) {
						listview_search.setVisibility(View.VISIBLE);
						linearlayout_tuijian.setVisibility(View.VISIBLE);
						searchAdapter.setData(searchBeans);
						listview_search.setAdapter(searchAdapter);
						listview.setVisibility(View.GONE);
						search_soso.setVisibility(View.GONE);
						relativelayout_cancel.setVisibility(View.GONE);
					}else if (searchBeans == null || searchBeans.size() == 0) {
						relative_norecord.setVisibility(View.GONE);
						Toast.makeText(SearchTwoActivity.this,
								"没有查找到信息!",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					searchBeans = searchResult.getBigPicList();
					name ="";
					if (searchBeans != null && searchBeans.size() > 0) {
						listview.setVisibility(View.GONE);
						listview_search.setVisibility(View.VISIBLE);
						linearlayout_tuijian.setVisibility(View.GONE);
						searchAdapter.setData(searchBeans);
						listview_search.setAdapter(searchAdapter);
						search_soso.setVisibility(View.GONE);
						relativelayout_cancel.setVisibility(View.GONE);
					}else if (searchBeans == null || searchBeans.size() == 0) {
						relative_norecord.setVisibility(View.GONE);
						Toast.makeText(SearchTwoActivity.this,
								"没有查找到信息!",
								Toast.LENGTH_SHORT).show();
					}
				}
			} else {
				// A null result means the request failed or no query was set; the input is cleared
				// and the search block shown again.
				actv.setText("");
				Toast.makeText(SearchTwoActivity.this,
						getString(R.string.str_common_exception_faile),
						Toast.LENGTH_SHORT).show();
				search_relativelayout.setVisibility(View.VISIBLE);
			}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns null for null or empty input instead of throwing; UTF-8 keeps non-ASCII queries
	 * intact before encoding.
	 */
	public static String encryptBASE64(String key) {
		String byteEncode = null;
		if (key!=null && key.length()!=0) {
			try {
				byte[] byteArray = key.getBytes("UTF-8");
				// DEFAULT flags wrap long output and end it with a newline, which stays in the
				// encoded query.
				byte[] encodeByte = Base64.encode(byteArray, Base64.DEFAULT);
				byteEncode = new String(encodeByte, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} else {
			byteEncode = null;
		}
		return byteEncode;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Key 1 only prints diagnostics; every key, including that one, still goes to the
		// superclass handler.
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_1:
			System.out
					.println(keyCode + "---" + event.getKeyCode() + "--"
							+ event.getKeyCharacterMap());
			break;

		}
		return super.onKeyDown(keyCode, event);
	}

}
