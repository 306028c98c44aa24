/*
 * A list-based screen for the same colour data: each ListView row is a colour, and tapping one
 * hides the background and fills the text view with all of that colour's plans. initData runs
 * getWhiteboard only when online. The task returns the whiteboardWineResult field, and
 * onPostExecute then signals detailHander, which binds that field's colour list to
 * WhiteboardAdapter. Back, text and rotation taps are handled in onClick.
 */
package com.telravan.haier.gradewine.activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.TitleActivity;
import com.telravan.haier.gradewine.adapter.WhiteboardAdapter;
import com.telravan.haier.gradewine.adapter.WhiteboardListAdapter;
import com.telravan.haier.gradewine.bean.WhiteboardWineBean;
import com.telravan.haier.gradewine.bean.WhiteboardWineListBean;
import com.telravan.haier.gradewine.bean.WhiteboardWineResult;
import com.telravan.haier.gradewine.net.IssAsyncTask;
import com.telravan.haier.gradewine.net.NetWorkUtils;
import com.telravan.haier.gradewine.tool.SharedPreferencesUtil;

import java.util.List;

public class WhiteboardWineActivity extends TitleActivity implements View.OnClickListener {
	private ImageView mHaierTitleBack;
	private TextView mHaierTitleTitle;
	private LinearLayout linearlayout_whiteboard;
	private RelativeLayout linearlayout_white;
	private RelativeLayout relativelayout_text;
	private RelativeLayout relativelayout_rotation;
	private RelativeLayout relative_layout;
	private ListView listview_recommend;
	private WhiteboardAdapter whiteboardAdapter;
	private WhiteboardListAdapter whiteboardListAdapter;
	/**
	 * Filled from whiteboardWineResult by detailHander; the item click handler indexes it by list
	 * position.
	 */
	private List<WhiteboardWineBean> whiteboardWineBeans;
	private List<WhiteboardWineListBean> whiteboardWineListBeans;
	/**
	 * The only data source on this screen: doInBackground returns this field as it stands, and
	 * detailHander reads it again.
	 */
	private WhiteboardWineResult whiteboardWineResult = null;
	private String isFirst = "";
	private TextView textview_recommend_text;
	private ImageView imageView_bg;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommend);
	}

	@Override
	protected void initView() {
		mHaierTitleBack = (ImageView) findViewById(R.id.haier_title_back);
		linearlayout_whiteboard = (LinearLayout) findViewById(R.id.linearlayout_whiteboard);
		linearlayout_white = (RelativeLayout) findViewById(R.id.linearlayout_white);
		relativelayout_rotation = (RelativeLayout) findViewById(R.id.relativelayout_rotation);
		relativelayout_text = (RelativeLayout) findViewById(R.id.relativelayout_text);
		relative_layout = (RelativeLayout) findViewById(R.id.relative_layout);
		imageView_bg = (ImageView) findViewById(R.id.imageView_bg);
		listview_recommend = (ListView) findViewById(R.id.listview_recommend);
		listview_recommend.setDivider(null);
		listview_recommend.setSelector(new ColorDrawable(Color.TRANSPARENT));
		textview_recommend_text = (TextView) findViewById(R.id.textview_recommend_text);
		
		if ("false".equals(SharedPreferencesUtil.getinstance(this).getwhiteboard(isFirst, "false"))) {
			SharedPreferencesUtil.getinstance(this).setwhiteboard(isFirst,
					"true");
		} else {
			linearlayout_white.setClickable(true);
			relativelayout_rotation.setClickable(false);
			relativelayout_rotation.setVisibility(View.GONE);
		}
		whiteboardAdapter = new WhiteboardAdapter(this);
		whiteboardListAdapter = new WhiteboardListAdapter(this);
	}

	@Override
	protected void initData() {
		// Offline, only the network message box is shown and no data is loaded.
		if (!NetWorkUtils.isNetworkAvailable(this)) {
			NetWorkUtils.MessageBox(this);
		} else {
			getWhiteboard baseInfoTask = new getWhiteboard(
					WhiteboardWineActivity.this);
			baseInfoTask.execute("");
		}
	}

	@Override
	protected void setListener() {
		mHaierTitleBack.setOnClickListener(this);
		relativelayout_rotation.setOnClickListener(this);
		relativelayout_text.setOnClickListener(this);
		listview_recommend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			private String plan;

			@Override
			public void onItemClick(AdapterView<?> parent, View arg1,
					final int position, long id) {
				// Builds the text from every plan of the tapped colour, each followed by a
				// newline: plans "A" and "B" give "A\nB\n".
				linearlayout_whiteboard.setVisibility(View.GONE);
				whiteboardListAdapter.setData(whiteboardWineBeans.get(position));
				imageView_bg.setVisibility(View.GONE);
				StringBuffer str = new StringBuffer();
				for (int i = 0; i < whiteboardWineBeans.get(position)
						.getWhiteboardWineList().size(); i++) {
					plan = whiteboardWineBeans.get(position)
							.getWhiteboardWineList().get(i).getPlan() + "\n";
					str.append(plan);
					plan = null;
				}
				textview_recommend_text.setText(str.toString());
				whiteboardAdapter.notifyDataSetChanged();
			}
		});
	}

	class getWhiteboard extends
			IssAsyncTask<String, String, WhiteboardWineResult> {
		public getWhiteboard(Activity context) {
			super(context, true, true);
		}

		@Override
		protected WhiteboardWineResult doInBackground(String... params) {
			
			// Makes no request here; it hands back the field's current value, which starts as
			// null.
			return whiteboardWineResult;
		}

		@Override
		protected void onPostExecute(WhiteboardWineResult result) {
			super.onPostExecute(result);
			try {
				if (exception != null) {
					Toast.makeText(
							WhiteboardWineActivity.this,
							WhiteboardWineActivity.this
									.getString(R.string.str_common_exception_faile),
							Toast.LENGTH_SHORT).show();
				} else if (result != null) {
						// A non-null result shows its message, then defers list binding to
						// detailHander through message 0.
						Toast.makeText(
								WhiteboardWineActivity.this,result.getMessage(),
								Toast.LENGTH_SHORT).show();
						detailHander.sendEmptyMessage(0);
				} else {
					Toast.makeText(
							WhiteboardWineActivity.this,
							WhiteboardWineActivity.this
									.getString(R.string.str_common_exception_faile),
							Toast.LENGTH_SHORT).show();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

		}
	}

	Handler detailHander = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Reads whiteboardWineResult rather than the task's result; it is the same object
				// that doInBackground returned.
				relative_layout.setVisibility(View.VISIBLE);
				whiteboardWineBeans = whiteboardWineResult.getBigPicList();
				if (whiteboardWineBeans!= null && whiteboardWineBeans.size() > 0) {
					for (int i = 0; i < whiteboardWineBeans.size(); i++) {
						List<WhiteboardWineListBean> whiteboardWineList = whiteboardWineBeans.get(i)
								.getWhiteboardWineList();
						for (int j = 0; j < whiteboardWineList.size(); j++) {
							whiteboardWineList.get(j).getPlan();
						}
					}
					// The adapter is attached only when there is at least one colour; an empty or
					// null list leaves the ListView without one.
					whiteboardAdapter.setData(whiteboardWineBeans);
					listview_recommend.setAdapter(whiteboardAdapter);
				}
				break;
			default:
				break;
			}
		}
	};
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.haier_title_back:
			finish();
			break;
		case R.id.relativelayout_text:
			// Restores the background and whiteboard views hidden by an item tap; the
			// recommendation text is left as it is.
			imageView_bg.setVisibility(View.VISIBLE);
			linearlayout_whiteboard.setVisibility(View.VISIBLE);
			break;
		case R.id.relativelayout_rotation:
			relativelayout_rotation.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
}
