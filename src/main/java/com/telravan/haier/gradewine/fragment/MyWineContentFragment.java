/*
 * Shows the user's saved wines in a pull-to-refresh, load-more list, loading them page by page
 * from the server when the network is up and from a local database otherwise. onResume resets the
 * list and page, then either rebuilds beans from stored records or starts GetMyWine. GetMyWine
 * appends each page to the shared list, decides from the page size whether more pages exist, and
 * stores page 1 in the database. Header clicks switch between browse mode, where tapping a row
 * opens the detail screen, and edit mode, where tapping toggles a row's checked flag. The delete
 * button asks for confirmation and runs DeleteWineTask, which sends the checked ids and keeps only
 * unchecked items on success; the list field is shared by the adapter, both listeners and both
 * tasks.
 */
package com.telravan.haier.gradewine.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.iss.httpclient.core.HttpRequestException;
import com.telravan.haier.gradewine.AppContext;
import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.activity.WineDetailListActivity;
import com.telravan.haier.gradewine.adapter.MyWineAdapter;
import com.telravan.haier.gradewine.bean.MyWineBean;
import com.telravan.haier.gradewine.bean.MyWineResult;
import com.telravan.haier.gradewine.bean.request.GetVintageRequest;
import com.telravan.haier.gradewine.db.DBMyWineBeanUtil;
import com.telravan.haier.gradewine.dialog.BaseDialog;
import com.telravan.haier.gradewine.dialog.SimpleDialog;
import com.telravan.haier.gradewine.net.IssAsyncTask;
import com.telravan.haier.gradewine.net.IssNetLib;
import com.telravan.haier.gradewine.net.NetWorkUtils;
import com.telravan.haier.gradewine.persistence.bean.MyWineBeanPersistence;
import com.telravan.haier.gradewine.tool.SharedPreferencesUtil;
import com.telravan.haier.gradewine.view.PullRefreshAndLoadMoreListView;
import com.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class MyWineContentFragment extends Fragment implements
		View.OnClickListener {

	private View view;
	private ImageView iv_back;
	private SlidingMenu slidingMenu;

	private LinearLayout ll_all_selected;
	private ImageView img_all_selected;
	private TextView tv_all_selected;
	/**
	 * True means the next tap on the select-all row checks every item; false means it unchecks
	 * them.
	 */
	private boolean selectAllFlag = true;
	private ImageView iv_edit_message;
	private TextView tv_cancel;
	private ImageView iv_garbage;
	private PullRefreshAndLoadMoreListView mywine_listview;
	private LinearLayout linearlayout_no;

	private MessageItemCheckedClickListener messageItemCheckedClickListener;
	private MessageItemClickListener messageItemClickListener;

	/**
	 * Shared by the adapter, the item listeners and both tasks; DeleteWineTask replaces it with a
	 * new list after a successful delete.
	 */
	private List<MyWineBean> list = new ArrayList<MyWineBean>();
	private MyWineAdapter myWineAdapter;

	private MyWineResult myWineResult;

	private Bitmap uncheckedCircleBitmap;
	private Bitmap checkedCircleBitmap;

	/**
	 * Tracks whether the edit icon last switched edit mode on; the cancel button resets it to
	 * false.
	 */
	private boolean isDelete = false;
	/**
	 * Zero-based index of the last row opened in browse mode.
	 */
	private int currentIndex = 0;

	/**
	 * Refilled by DeleteWineTask with the ids of the checked items it sends.
	 */
	private List<String> selectIds = new ArrayList<String>();

	/* 远程访问 获取数据 开始*/
	private int page = 1;
	/**
	 * True while the current fetch came from a pull-to-refresh, false for load-more; it picks
	 * which completion call the list view receives.
	 */
	private boolean isUpFlash = true;
	/**
	 * Whether another page may exist; set false when a page returns fewer than 10 items or the
	 * result code is "1".
	 */
	private boolean isHasData = true;

	public static final int BROWSEWINE = 300;

	private SharedPreferencesUtil spUtil;

	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	public void setSlidingMenu(SlidingMenu slidingMenu) {
		this.slidingMenu = slidingMenu;
	}

	@Override
	public void onResume() {
		super.onResume();
		// 初始化数据

		if (!(list == null)) {
			// Cleared so a resumed screen reloads from page 1 instead of appending to rows loaded
			// earlier.
			list.clear();
		}
		page = 1;

		// Offline path: the list is rebuilt from the stored records, copying the goods id, id,
		// browsed flag, name and picture url of each one.
		if (!NetWorkUtils.isNetworkAvailable(getActivity())){
			ArrayList<MyWineBeanPersistence> myWineBeanList = DBMyWineBeanUtil.getMyWineBeanPersistence(getActivity());
			if (myWineBeanList != null) {
				for (int i = 0;i < myWineBeanList.size();i++){
					MyWineBeanPersistence tempMyWineBeanPersistence = myWineBeanList.get(i);
					MyWineBean temMyWineBean = new MyWineBean();
					temMyWineBean.setGoodsid(tempMyWineBeanPersistence.getGoodsid());
					temMyWineBean.setId(tempMyWineBeanPersistence.getId());
					temMyWineBean.setIsBrowsed(tempMyWineBeanPersistence.getIsBrowsed());
					temMyWineBean.setWinename(tempMyWineBeanPersistence.getWineName());
					temMyWineBean.setUrl(tempMyWineBeanPersistence.getPicurl());
					list.add(temMyWineBean);
				}
				if (!(list == null || list.size() <= 0)) {
					myWineAdapter.setData(list);
				}
				// When the database returns null while offline, nothing is loaded and no request
				// is started.
				return;
			}
		}else{
			// 加载远程数据
			GetMyWine task = new GetMyWine(getActivity());
			// Online path: the fetch runs with isUpFlash as last set, so its completion call
			// matches the last refresh or load-more.
			task.execute();
		}



	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		spUtil = SharedPreferencesUtil.getInstance();
		// The inflated root is kept in view, which initView reads in onActivityCreated, so
		// onCreateView must run first.
		view = inflater.inflate(R.layout.activity_mywine, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initView creates the adapter that onResume and the click handlers use, and initData
		// decodes the circle bitmaps that onClick shows, so both run before any listener is
		// attached.
		initView();
		initData();
		setListener();

	}

	private void initView() {
		ll_all_selected = (LinearLayout) view
				.findViewById(R.id.ll_all_selected);
		img_all_selected = (ImageView) view
				.findViewById(R.id.img_all_selected);
		tv_all_selected = (TextView) view.findViewById(R.id.tv_all_selected);
		iv_back = (ImageView) view.findViewById(R.id.iv_back);
		iv_edit_message = (ImageView) view.findViewById(R.id.iv_edit_message);
		tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
		iv_garbage = (ImageView) view.findViewById(R.id.iv_garbage);
		linearlayout_no= (LinearLayout) view.findViewById(R.id.linearlayout_no);
		mywine_listview = (PullRefreshAndLoadMoreListView) view
				.findViewById(R.id.mywine_listview);
		mywine_listview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		mywine_listview.setDivider(null);
		myWineAdapter = new MyWineAdapter(getActivity()
				.getApplicationContext());
		// The adapter gets the same list instance, so later in-place changes to list show up after
		// setData or notifyDataSetChanged.
		myWineAdapter.setData(list);
		mywine_listview.setAdapter(myWineAdapter);
		// Created here but only attached to the list view when edit mode starts.
		messageItemCheckedClickListener = new MessageItemCheckedClickListener();

	}

	private void initData() {
		uncheckedCircleBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.msg_unchecked);
		checkedCircleBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.msg_checked);

	}

	private void setListener() {

		ll_all_selected.setOnClickListener(this);
		iv_back.setOnClickListener(this);
		iv_edit_message.setOnClickListener(this);
		tv_cancel.setOnClickListener(this);
		iv_garbage.setOnClickListener(this);

		mywine_listview
				.setOnLoadMoreListener(new PullRefreshAndLoadMoreListView.OnLoadMoreListener() {

					@Override
					public void onLoadMore() {
						// 去请求下一页 数据
						if(isHasData){
							// Moves to the next page and marks this fetch as load-more, so
							// GetMyWine closes the load-more footer when it finishes.
							page++;
							isUpFlash = false;
							FragmentActivity activity = getActivity();
							new GetMyWine(activity).execute();
						}else{
							// No more pages, so the footer is closed at once without a request.
							mywine_listview.onLoadMoreComplete();
						}
					}
				});

		mywine_listview
				.setOnRefreshListener(new PullRefreshAndLoadMoreListView.OnRefreshListener() {

					@Override
					public void onRefresh() {
						//下拉刷新
						isUpFlash = true;
						// Page is reset and the list cleared before the fetch because GetMyWine
						// appends each response to list; the response sets isHasData again from
						// its size.
						isHasData = false;
						page=1;
						list.clear();
						new GetMyWine(getActivity()).execute();
					}
				});
		messageItemClickListener = new MessageItemClickListener();
		// Browse mode is the default; edit mode swaps in the checked-toggle listener.
		mywine_listview.setOnItemClickListener(messageItemClickListener);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_all_selected:
				// 全选
				if (selectAllFlag) {
					selectAllFlag = !selectAllFlag;
					img_all_selected.setImageBitmap(checkedCircleBitmap);
					tv_all_selected.setText("全选");
					for (int i = 0; i < list.size(); i++) {
						list.get(i).setIsChecked(1);
					}
				} else {
					selectAllFlag = selectAllFlag ? false : true;
					img_all_selected.setImageBitmap(uncheckedCircleBitmap);
					tv_all_selected.setText("全选");
					for (int i = 0; i < list.size(); i++) {
						list.get(i).setIsChecked(0);
					}
				}
				// Pushes the changed checked flags back to the adapter.
				myWineAdapter.setData(list);
				break;

			case R.id.iv_back:
				// 返回
				slidingMenu.toggle();
				break;
			case R.id.iv_edit_message:
				// 编辑
				if (!isDelete) {
					isDelete = true;
					changeToEditableStatus();
				} else {
					isDelete = false;
					changeToUneditableStatus();
				}

				break;
			case R.id.tv_cancel:
				// 取消
				isDelete = false;
				// Cancel leaves edit mode and also clears every checked flag.
				cancelEditableStatus();
				break;
			case R.id.iv_garbage:
				// 删除
				deleteSelectedMessages();
				break;
		}
	}

	/**
	 * 删除选中消息
	 */
	private void deleteSelectedMessages() {
		// 判断list里是不是有选中的item
		boolean flag = false;
		// Looks for at least one checked item; with an empty list flag stays false and the "select
		// wines to delete" prompt is shown instead.
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getIsChecked() == 1) {
				flag = true;
				break;
			}
		}
		if (flag) {
			// 删除选中项
			SimpleDialog alarmDialog2 = getAlarmDialog2("确定要删除？");
			alarmDialog2.show();
		} else {
			// 弹框, 让选中要删除的酒品
			SimpleDialog alarmDialog3 = unselectedItemDialog("请选择您要删除的酒品");
			alarmDialog3.show();
		}
	}

	/**
	 * 取消编辑的状态
	 */
	private void cancelEditableStatus() {
		ll_all_selected.setVisibility(View.GONE);
		img_all_selected.setImageBitmap(uncheckedCircleBitmap);
		// Reset so the next select-all tap checks every item again.
		selectAllFlag = true;
		tv_all_selected.setText("全选");
		iv_back.setVisibility(View.VISIBLE);
		tv_cancel.setVisibility(View.GONE);
		iv_garbage.setVisibility(View.GONE);
		iv_edit_message.setVisibility(View.VISIBLE);
		// 初始化list里的数据
		for (int i = 0; i < list.size(); i++) {
			list.get(i).setIsChecked(0);
		}
		myWineAdapter.setDelete(false);
		// Restores browse-mode clicks that open the detail screen.
		mywine_listview.setOnItemClickListener(messageItemClickListener);
		myWineAdapter.setData(list);
	}

	/**
	 * 切换到编辑状态
	 */
	private void changeToEditableStatus() {
		ll_all_selected.setVisibility(View.VISIBLE);
		iv_back.setVisibility(View.GONE);
		tv_cancel.setVisibility(View.VISIBLE);
		iv_garbage.setVisibility(View.VISIBLE);
		iv_edit_message.setVisibility(View.GONE);
		mywine_listview.setOnItemClickListener(messageItemCheckedClickListener);
		myWineAdapter.setDelete(true);
		myWineAdapter.notifyDataSetChanged();
	}

	/**
	 * 不编辑状态
	 */
	private void changeToUneditableStatus() {
		// Only the adapter mode and click listener are reset here; the header views and checked
		// flags stay as they were, unlike cancelEditableStatus.
		myWineAdapter.setDelete(false);
		mywine_listview.setOnItemClickListener(messageItemClickListener);
		myWineAdapter.notifyDataSetChanged();
	}

	/**
	 * 选中一个或多个进行删除，提示未选中进行删除的弹框
	 *
	 * @return 提示未选中进行删除的弹框
	 */
	public SimpleDialog unselectedItemDialog(String message) {

		// Both buttons of this prompt only dismiss it.
		SimpleDialog simpleDialog = new SimpleDialog(getActivity(), message, "",
				"取消", "确定");
		final SimpleDialog simpleDialog_temp = simpleDialog;
		simpleDialog.setNegativeBtn(new BaseDialog.BaseDialogClickListener.OnCancelListener() {
			@Override
			public void onClick() {
				simpleDialog_temp.dismiss();
			}
		});

		simpleDialog.setPositiveBtn(new BaseDialog.BaseDialogClickListener.OnActionListener() {
			@Override
			public void onClick() {
				simpleDialog_temp.dismiss();
			}
		});
		return simpleDialog_temp;

	}

	/**
	 * 删除dialog
	 */
	public SimpleDialog getAlarmDialog2(String message) {
		SimpleDialog simpleDialog = new SimpleDialog(getActivity(), message,
				"", "取消", "确定");
		final SimpleDialog simpleDialog_temp = simpleDialog;
		// In this dialog the handler set through setNegativeBtn starts the delete, while the one
		// set through setPositiveBtn only dismisses.
		simpleDialog.setNegativeBtn(new BaseDialog.BaseDialogClickListener.OnCancelListener() {

			@Override
			public void onClick() {
				// 删除选中的项,然后list进行刷新
				DeleteWineTask deleteWineTask = new DeleteWineTask(getActivity());
				// DeleteWineTask reads the checked flags from list when it runs, so the selection
				// must not change before it starts.
				deleteWineTask.execute();
				simpleDialog_temp.dismiss();
			}
		});

		simpleDialog.setPositiveBtn(new BaseDialog.BaseDialogClickListener.OnActionListener() {
			@Override
			public void onClick() {
				simpleDialog_temp.dismiss();
			}
		});
		return simpleDialog_temp;

	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Emptied on detach; onResume reloads it anyway.
		list.clear();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	class MessageItemCheckedClickListener implements
			AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {
			// The click position is shifted down by one before indexing list, so row position 1
			// maps to list index 0; both the adapter and the bean are updated so they agree.
			if (list.get(position - 1).getIsChecked() == 1) {
				myWineAdapter.setWineUnChecked(position - 1);
				list.get(position - 1).setIsChecked(0);
			} else {
				myWineAdapter.setWineChecked(position - 1);
				list.get(position - 1).setIsChecked(1);
			}
			myWineAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * 查看酒品
	 *
	 */
	class MessageItemClickListener implements
			AdapterView.OnItemClickListener {
		/**
		 * One Intent is built per listener and reused; its extras are overwritten on each click.
		 */
		Intent detailIntent = new Intent(getActivity()
				.getApplicationContext(), WineDetailListActivity.class);

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {
			MyWineBean mywine = list.get(position - 1);
			currentIndex=position -1;

			// The goods id and the saved-entry id are passed so the detail screen can show the
			// wine and refer to this saved entry.
			detailIntent.putExtra("wine_id", mywine.getGoodsid());
			detailIntent.putExtra("favorite_wine_id",mywine.getId());
			startActivity(detailIntent);
		}

	}

	/**
	 * 删除收藏酒品
	 */
	class DeleteWineTask extends IssAsyncTask<String, String, String> {

		public DeleteWineTask(Activity activity) {
			super(activity, true, true);
		}

		public DeleteWineTask(Activity activity, boolean cancelable,
							  boolean isShow) {
			super(activity, true, true);
		}

		@Override
		protected String doInBackground(String... params) {
			GetVintageRequest detailRequest = new GetVintageRequest();
			detailRequest.getJson();
			try {
				StringBuilder stringBuilder = new StringBuilder();
				// Rebuilt on each run so it holds only the ids sent in this request.
				selectIds.clear();
				for (int i = 0; i < list.size(); i++) {
					if (list.get(i).getIsChecked() == 1) {
						// Checked items with ids "5" and "9" build "5,9,", and the trailing comma
						// is cut below to give "5,9".
						stringBuilder.append(list.get(i).getId()).append(",");
						selectIds.add(list.get(i).getId());
					}

				}
				// 去掉末尾的逗号
				String ids = stringBuilder.toString().substring(0,
						stringBuilder.toString().length() - 1);
				IssNetLib netLib = IssNetLib.getInstance(getActivity());
				// Returns the server's result string; "" is returned when a JSON or HTTP exception
				// was caught.
				return netLib.deleteMyLoveWine(ids);
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (HttpRequestException e) {
				e.printStackTrace();
			}
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				// exception comes from IssAsyncTask; when set, only the failure toast is shown.
				if (exception != null) {
					Toast.makeText(getActivity(),
							getString(R.string.str_common_exception_faile),
							Toast.LENGTH_SHORT).show();
				} else {
					// "0" means success: only unchecked items are kept, in a new list that is
					// handed to the adapter since list now points to it.
					if (result != null && "0".equals(result)) {
						List<MyWineBean> temList = new ArrayList<MyWineBean>();
						for (int i = 0; i < list.size(); i++) {
							if (list.get(i).getIsChecked() == 0) {
								temList.add(list.get(i));
							}
						}
						list = temList;
						myWineAdapter.setData(list);
						myWineAdapter.notifyDataSetChanged();

						// Everything was deleted, so the empty view replaces the list and the edit
						// controls are hidden.
						if(list.size() <= 0){
							mywine_listview.setVisibility(View.GONE);
							linearlayout_no.setVisibility(View.VISIBLE);
							iv_back.setVisibility(View.VISIBLE);
							tv_cancel.setVisibility(View.GONE);
							iv_garbage.setVisibility(View.GONE);
							iv_edit_message.setVisibility(View.GONE);
							ll_all_selected.setVisibility(View.GONE);
							tv_all_selected.setText("全选");
						}
						// The select-all row is reset to its unchecked state after any successful
						// delete.
						img_all_selected.setImageBitmap(uncheckedCircleBitmap);
						selectAllFlag = true;

					} else {
						Toast.makeText(getActivity(),
								getString(R.string.str_common_exception_faile),
								Toast.LENGTH_SHORT).show();
					}

					// Closes the refresh header or load-more footer, whichever isUpFlash names.
					if (isUpFlash) {
						//下拉刷新成功
						mywine_listview.onRefreshComplete();
					} else {
						//加载下一页
						mywine_listview.onLoadMoreComplete();
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * 获取我的收藏酒品
	 *
	 */
	class GetMyWine extends AsyncTask<String, String, MyWineResult> {

		public GetMyWine(Activity activity) {
		}

		@Override
		protected MyWineResult doInBackground(String... params) {
			String json = "";
			GetVintageRequest detailRequest = new GetVintageRequest();
			json = detailRequest.getJson();
			// Reset first so a failed request returns null and onPostExecute takes the failure
			// branch.
			myWineResult = null;
			try {
				IssNetLib netLib = IssNetLib.getInstance(getActivity());
				String userid = AppContext.userId;
				// A missing user id is sent as an empty string.
				if (userid == null) {
					userid = "";
				}
				myWineResult = netLib.getMywine(json, userid, page);
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (HttpRequestException e) {
				e.printStackTrace();
			}
			return myWineResult;
		}

		@Override
		protected void onPostExecute(MyWineResult result) {
			super.onPostExecute(result);
			try {
				// The refresh or load-more indicator is closed before the result is checked, so it
				// closes on failure too.
				if (isUpFlash) {
					//下拉刷新成功
					mywine_listview.onRefreshComplete();
				} else {
					//加载下一页
					mywine_listview.onLoadMoreComplete();
				}
				if (!(result==null)) {
					if (result.getResult().equals("0")) {
						// Pages hold up to 10 items: a page of 7 sets isHasData false so the next
						// load-more ends at once, while a page of 10 leaves it true.
						if (result.getBigPicList().size() < 10) {
							isHasData = false;
						}else{
							isHasData = true;
						}
						// Appended, so a refresh depends on list having been cleared before the
						// request.
						list.addAll(result.getBigPicList());
						if (!(list==null||list.size()<=0)) {
							myWineAdapter.setData(list);
						}
						// 第一页缓存到本地数据库
						if (page == 1) {
							for (int i = 0;i < result.getBigPicList().size();i++) {
								MyWineBean tempMyWineBean = result.getBigPicList().get(i);
								MyWineBeanPersistence tempMyWineBeanPersistence = new MyWineBeanPersistence();
								tempMyWineBeanPersistence.setGoodsid(tempMyWineBean.getGoodsid());
								tempMyWineBeanPersistence.setId(tempMyWineBean.getId());
								tempMyWineBeanPersistence.setIsBrowsed(tempMyWineBean.getIsBrowsed());
								tempMyWineBeanPersistence.setWineName(tempMyWineBean.getWinename());
								tempMyWineBeanPersistence.setPicurl(tempMyWineBean.getUrl());

								DBMyWineBeanUtil.addMyWineBeanPersistence(getActivity(),tempMyWineBeanPersistence);
							}
						}
					} else if (result.getResult().equals("1")) {
						// 没有数据啦
						isHasData = false;
					} else {
						Toast.makeText(getActivity(), "加载失败",Toast.LENGTH_SHORT).show();
					}
					// With nothing loaded, the empty view is shown and the edit icon hidden so
					// edit mode cannot be entered.
					if(list.size() <= 0 ){
						mywine_listview.setVisibility(View.GONE);
						linearlayout_no.setVisibility(View.VISIBLE);
						iv_edit_message.setVisibility(View.INVISIBLE);
					} else {
						mywine_listview.setVisibility(View.VISIBLE);
						linearlayout_no.setVisibility(View.GONE);
					}
				}else{
					// On a failed request the empty view is shown only when nothing was loaded
					// before; existing rows stay visible.
					if (list.size() <= 0) {
						mywine_listview.setVisibility(View.GONE);
						linearlayout_no.setVisibility(View.VISIBLE);
					}
					// 获取失败
					Toast.makeText(getActivity(),getString(R.string.str_common_exception_faile),Toast.LENGTH_SHORT).show();
				}


			} catch (Exception ex) {
				// Any error while updating the views is printed and the screen stays as it was.
				ex.printStackTrace();
			}
		}
	}


}
