/*
 * Lists the browsed wines of the user whose id is stored in SharedPreferences, and lets the user
 * delete some of them. The shared list field feeds the adapter, both item listeners and
 * DeleteBrowsedWineTask. The edit icon swaps the item click listener so that a tap toggles a row's
 * check instead of opening the detail screen. The garbage icon asks for confirmation, then deletes
 * the checked rows on the server and, when the reply is "0", from the list. Returning from the
 * detail screen with result code 1 replaces the list with the one it sends back.
 */
package com.telravan.haier.gradewine.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.iss.httpclient.core.HttpRequestException;
import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.TitleActivity;
import com.telravan.haier.gradewine.adapter.MyBrowsedWineAdapter;
import com.telravan.haier.gradewine.bean.MyWineBean;
import com.telravan.haier.gradewine.bean.request.GetVintageRequest;
import com.telravan.haier.gradewine.dialog.BaseDialog;
import com.telravan.haier.gradewine.dialog.SimpleDialog;
import com.telravan.haier.gradewine.net.IssAsyncTask;
import com.telravan.haier.gradewine.net.IssNetLib;
import com.telravan.haier.gradewine.net.NetWorkUtils;
import com.telravan.haier.gradewine.tool.SharedPreferencesUtil;
import com.telravan.haier.gradewine.view.PullRefreshAndLoadMoreListView;

import java.util.ArrayList;

import org.json.JSONException;

public class MyBrowsedWineActivity extends TitleActivity implements
		View.OnClickListener {

	private PullRefreshAndLoadMoreListView message_listview;
	/**
	 * Replaced by initData, by GetBrowsedWineTask and by onActivityResult; each bean's isChecked
	 * flag, 1 meaning selected, is what the delete path reads.
	 */
	private ArrayList<MyWineBean> list;
	/**
	 * Edit-mode flag toggled in onClick; only its initial false reaches the adapter constructor,
	 * and after that the adapter is told through setDelete.
	 */
	private boolean isDelete = false;
	private SharedPreferencesUtil spUtil;
	private Bitmap msg_editBitpmap = null;
	private Bitmap msg_garbageBitmap = null;
	private ImageView iv_back;
	private ImageView iv_edit_message;
	private TextView tv_cancel;
	// 删除消息
	private ImageView iv_garbage;
	private MessageItemClickListener messageItemClickListener;
	private MessageItemCheckedClickListener messageItemCheckedClickListener;
	private MyBrowsedWineAdapter browsedWineAdapter;
	/**
	 * Used as the request code for the detail screen; onActivityResult compares it with
	 * requestCode, not resultCode.
	 */
	public static final int BROWSERESULTCODE = 200;
	private int currentIndex;
	private String userId;

	@Override
	protected void initView() {
		message_listview = (PullRefreshAndLoadMoreListView) findViewById(R.id.message_listview);
		message_listview.setBackgroundColor(Color.TRANSPARENT);
		iv_back = (ImageView) findViewById(R.id.iv_back);

		iv_edit_message = (ImageView) findViewById(R.id.iv_edit_message);
		tv_cancel = (TextView) findViewById(R.id.tv_cancel);
		iv_garbage = (ImageView) findViewById(R.id.iv_garbage);
	}

	@Override
	protected void initData() {
		browsedWineAdapter = new MyBrowsedWineAdapter(this, isDelete);
		list = new ArrayList<MyWineBean>();
		browsedWineAdapter.setMessageList(list);
		message_listview.setAdapter(browsedWineAdapter);
		messageItemCheckedClickListener = new MessageItemCheckedClickListener();

	}

	@Override
	protected void setListener() {
		iv_back.setOnClickListener(this);
		iv_edit_message.setOnClickListener(this);
		tv_cancel.setOnClickListener(this);
		iv_garbage.setOnClickListener(this);
		message_listview
				.setOnLoadMoreListener(new PullRefreshAndLoadMoreListView.OnLoadMoreListener() {

					@Override
					public void onLoadMore() {
					}
				});

		message_listview
				.setOnRefreshListener(new PullRefreshAndLoadMoreListView.OnRefreshListener() {

					@Override
					public void onRefresh() {
						// Pull-to-refresh only reports a missing network; it does not start a new
						// fetch.
						if (!NetWorkUtils
								.isNetworkAvailable(MyBrowsedWineActivity.this)) {
							NetWorkUtils
									.MessageBox(MyBrowsedWineActivity.this);
						}
					}

				});

		messageItemClickListener = new MessageItemClickListener();
		message_listview.setOnItemClickListener(messageItemClickListener);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mybrowsedwine);
		spUtil = SharedPreferencesUtil.getInstance();
		msg_editBitpmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.msg_edit);
		msg_garbageBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.msg_garbage);
		// The list is fetched only when a non-empty userId is stored and the network is up;
		// otherwise a toast explains which is missing, and the list stays empty as initData left
		// it.
		userId = spUtil.getString("userId");
		if (userId != null && userId.length() > 0) {
			if (NetWorkUtils
					.isNetworkAvailable(this)) {
				GetBrowsedWineTask getBrowsedWineTask = new GetBrowsedWineTask(
						this);
				getBrowsedWineTask.execute();
			} else {
				Toast.makeText(this, "请检查网络连接", Toast.LENGTH_SHORT).show();
			}

		} else {
			Toast.makeText(this, "请先登录，后查看", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		switch (viewId) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_cancel:
			isDelete = false;
			cancelEditableStatus();
			break;
		case R.id.iv_edit_message:
			if (!isDelete) {
				isDelete = true;
				changeToEditableStatus();
			} else {
				isDelete = false;
				changeToUneditableStatus();
			}
			break;
		case R.id.iv_garbage:
			deleteSelectedMessages();
			break;
		default:
			break;
		}
	}

	/*
	 * 删除集合中被选中的
	 */
	private void deleteSelectedMessages() {
		// Because the beans' flags are scanned first, the dialog, and so DeleteBrowsedWineTask, is
		// reached only with at least one checked row. The task's trailing-comma trim needs this:
		// with nothing appended, substring(0, -1) would throw.
		boolean flag = false;
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getIsChecked() == 1) {
				flag = true;
				break;
			}
		}
		// 弹出提示对话框
		if (flag) {
			SimpleDialog alarmDialog3 = getAlarmDialog2("确定要删除？");
			alarmDialog3.show();
		} else {
			Toast.makeText(getApplicationContext(), "请选中消息", Toast.LENGTH_SHORT).show();
		}

	}

	/*
	 * 编辑模式改成不可编辑模式
	 */
	private void cancelEditableStatus() {
		iv_back.setVisibility(View.VISIBLE);
		tv_cancel.setVisibility(View.GONE);
		iv_garbage.setVisibility(View.GONE);
		iv_edit_message.setVisibility(View.VISIBLE);

		// 设置单选框、删除按钮不可见
		browsedWineAdapter.setDelete(false);
		// 点击item进入详情
		message_listview.setOnItemClickListener(messageItemClickListener);
		browsedWineAdapter.notifyDataSetChanged();
	}

	/*
	 * 编辑状态改编辑成可编辑状态
	 */
	private void changeToEditableStatus() {
		iv_back.setVisibility(View.GONE);
		tv_cancel.setVisibility(View.VISIBLE);
		iv_garbage.setVisibility(View.VISIBLE);
		iv_edit_message.setVisibility(View.GONE);

		// 点击item切换选中状态
		message_listview
				.setOnItemClickListener(messageItemCheckedClickListener);
		// 设置单选框、删除按钮可见
		browsedWineAdapter.setDelete(true);
		browsedWineAdapter.notifyDataSetChanged();
	}

	/*
	 * 编辑模式切换成不可编辑模式
	 */
	private void changeToUneditableStatus() {
		// 设置单选框、删除按钮不可见
		browsedWineAdapter.setDelete(false);

		// 点击item进入详情
		message_listview.setOnItemClickListener(messageItemClickListener);
		browsedWineAdapter.notifyDataSetChanged();
	}

	/*
	 * 删除选中的的确定或取消
	 */
	public SimpleDialog getAlarmDialog2(String message) {
		// 创建自定义样式dialog
		final SimpleDialog simpleDialog = new SimpleDialog(this, message, "",
				"取消", "确定");
		// The listener given to setNegativeBtn is the one that starts the delete; the one given to
		// setPositiveBtn only closes the dialog.
		simpleDialog.setNegativeBtn(new BaseDialog.BaseDialogClickListener.OnCancelListener() {
			@Override
			public void onClick() {
				simpleDialog.dismiss();
				new DeleteBrowsedWineTask(MyBrowsedWineActivity.this).execute();
			}
		});
		simpleDialog.setPositiveBtn(new BaseDialog.BaseDialogClickListener.OnActionListener() {
			@Override
			public void onClick() {
				simpleDialog.dismiss();
			}
		});
		return simpleDialog;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/*
	 * 点击item进入酒详情
	 */
	class MessageItemClickListener implements AdapterView.OnItemClickListener {
		/**
		 * One Intent is reused for every tap; putExtra overwrites wine_id each time, so only the
		 * latest id is sent.
		 */
		Intent detailIntent = new Intent(MyBrowsedWineActivity.this,
				WineDetailListActivity.class);

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Positions are one ahead of list indices, so a tap at position 1 opens list entry 0.
			// currentIndex keeps that index, though onActivityResult replaces it with the value
			// the detail screen returns.
			String wineId = list.get(position - 1).getGoodsid();
			currentIndex = position - 1;
			detailIntent.putExtra("wine_id", wineId);
			startActivityForResult(detailIntent, BROWSERESULTCODE);
		}
	}

	/*
	 * 点击item切换选中状态
	 */
	class MessageItemCheckedClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// 获取点击item对象
			if (browsedWineAdapter.isChecked(position - 1) == 1) {
				browsedWineAdapter.setMessageUnchecked(position - 1);
				list.get(position - 1).setIsChecked(0);
			} else {
				browsedWineAdapter.setMessageChecked(position - 1);
				list.get(position - 1).setIsChecked(1);
			}
			browsedWineAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d("MessageCenterActivity", "onActivityResult===");
		if (requestCode == BROWSERESULTCODE && resultCode == 1) {
			// Read only for result code 1: the detail screen comes back with no intent otherwise.
			currentIndex = data.getIntExtra("currentIndex", 0);
			// The returned list replaces the field as a whole, so later deletes and taps act on
			// it. The entry at currentIndex is then marked browsed; for example, currentIndex 2
			// marks the third row.
			list = data.getParcelableArrayListExtra("list");
			list.get(currentIndex).setIsBrowsed(1);
			browsedWineAdapter.setMessageList(list);
			browsedWineAdapter.notifyDataSetChanged();
		}
	}

	/*
	 * 获取浏览过的列表
	 */
	class GetBrowsedWineTask extends
			IssAsyncTask<String, String, ArrayList<MyWineBean>> {

		public GetBrowsedWineTask(Activity activity) {
			super(activity, true, true);
		}

		public GetBrowsedWineTask(Activity activity, boolean cancelable,
				boolean isShow) {
			super(activity, true, true);
		}

		@Override
		protected ArrayList<MyWineBean> doInBackground(String... params) {
			GetVintageRequest detailRequest = new GetVintageRequest();
			detailRequest.getJson();
			try {
				// If getBrowsedWine throws, the assignment does not happen and the current list is
				// returned; on first load that is the empty list from initData, so onPostExecute
				// shows an empty list rather than the failure toast.
				list = IssNetLib.getInstance(getApplicationContext())
						.getBrowsedWine(userId);
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (HttpRequestException e) {
				e.printStackTrace();
			}
			return list;
		}

		@Override
		protected void onPostExecute(ArrayList<MyWineBean> result) {
			super.onPostExecute(result);
			try {
				if (exception != null) {
					Toast.makeText(MyBrowsedWineActivity.this,
							getString(R.string.str_common_exception_faile), Toast.LENGTH_SHORT)
							.show();
					return;
				}
				if (result != null) {
					// initData may have reset list after the fetch assigned it; keep the shown rows.
					list = result;
					browsedWineAdapter.setMessageList(result);
					browsedWineAdapter.notifyDataSetChanged();
				} else {
					Toast.makeText(MyBrowsedWineActivity.this,
							getString(R.string.str_common_exception_faile), Toast.LENGTH_SHORT)
							.show();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/*
	 * 删除选中的浏览记录
	 */
	class DeleteBrowsedWineTask extends IssAsyncTask<String, String, String> {

		public DeleteBrowsedWineTask(Activity activity) {
			super(activity, true, true);
		}

		public DeleteBrowsedWineTask(Activity activity, boolean cancelable,
				boolean isShow) {
			super(activity, true, true);
		}

		@Override
		protected String doInBackground(String... params) {
			GetVintageRequest detailRequest = new GetVintageRequest();
			detailRequest.getJson();
			String result="";
			try {
				StringBuilder stringBuilder = new StringBuilder();
				for (int i = 0; i < list.size(); i++) {
					if (list.get(i).getIsChecked() == 1) {
						// Joins the checked beans' getId values with commas; ids 5 and 9 give
						// "5,9,", and the substring below drops the last comma to send "5,9".
						stringBuilder.append(list.get(i).getId()).append(",");
					}
				}
				String ids = stringBuilder.toString().substring(0,
						stringBuilder.toString().length() - 1);
				result = IssNetLib.getInstance(getApplicationContext())
						.deleteBrowsedWine(ids);
				return result;
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (HttpRequestException e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (exception != null) {
				Toast.makeText(MyBrowsedWineActivity.this,
						getString(R.string.str_common_exception_faile), Toast.LENGTH_SHORT)
						.show();
				return;
			}
			// Only the reply "0" removes the checked rows locally. Any other reply, including the
			// empty string left after a caught exception, shows the failure toast and keeps the
			// rows.
			if ((result != null )&&"0".equals(result)) {
				// 倒序遍历，删除后不会跳过相邻的选中项
				for (int i = list.size() - 1; i >= 0; i--) {
					if (list.get(i).getIsChecked() == 1) {
						list.remove(i);
					}
				}
				browsedWineAdapter.setMessageList(list);
				browsedWineAdapter.notifyDataSetChanged();
				return;
			} else {
				Toast.makeText(MyBrowsedWineActivity.this,
						getString(R.string.str_common_exception_faile), Toast.LENGTH_SHORT)
						.show();
			}
		}
	}
}
