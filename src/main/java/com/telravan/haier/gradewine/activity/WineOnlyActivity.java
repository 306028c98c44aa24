/*
 * Shows the single cellar entry for the device whose MAC address arrives in the "MAC" extra. It
 * asks GradeApi for one page of size 1, starting at 1, and handles each reply in onSuccess or
 * onFailure by request type. A cellar load fills the views from the first cabinet entry, or shows
 * the empty state when the total count is zero. A delete or an open-status change triggers a new
 * load. The header option switches into an edit mode that shows the checkbox and the delete
 * button, and deleting goes through a confirmation dialog that uses the entry id stored by the
 * last load. A receiver registered in myOnCreate and unregistered in onDestroy reloads the cellar
 * on two broadcast actions.
 */
package com.telravan.haier.gradewine.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.base.BaseActivity;
import com.telravan.haier.gradewine.bean.BaseApiBean;
import com.telravan.haier.gradewine.bean.CellarBean;
import com.telravan.haier.gradewine.bean.WineCellarCollectBean;
import com.telravan.haier.gradewine.http.ApiInt;
import com.telravan.haier.gradewine.http.GradeApi;
import com.telravan.haier.gradewine.search.bean.SimilarBean;
import com.telravan.haier.gradewine.ui.widget.CustomDialog;
import com.telravan.haier.gradewine.util.AppUtil;
import com.telravan.haier.gradewine.util.ToastUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 我的酒窖 只有一种酒
 * 
 */
public class WineOnlyActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.header_back)
	private Button header_back;
	@ViewInject(R.id.header_title)
	private TextView header_title;
	@ViewInject(R.id.header_option)
	private Button header_option;
	@ViewInject(R.id.wine_changemagesnumber)
	private Button wine_changemagesnumber;
	@ViewInject(R.id.wine_winesitems)
	private ImageView wine_winesitems;
	@ViewInject(R.id.only_one_checkbox)
	private CheckBox only_one_checkbox;

	// 添加
	@ViewInject(R.id.only_dele_butten)
	private Button only_dele_butten;
	// 编辑
	@ViewInject(R.id.only_edit_butten)
	private Button only_edit_butten;
	// 关闭
	@ViewInject(R.id.only_header_close)
	private Button only_header_close;

	// 酒瓶
	@ViewInject(R.id.only_wine_img)
	private ImageView only_wine_img;
	// 酒瓶描述
	@ViewInject(R.id.only_wine_text)
	private TextView only_wine_text;
	// 女孩
	@ViewInject(R.id.only_girl)
	private ImageView only_girl;
	// 酒瓶底座
	@ViewInject(R.id.only_wine)
	private ImageView only_wine;
	// 酒的名字
	@ViewInject(R.id.wine_winesname)
	private TextView wine_winesname;
	// 产地
	@ViewInject(R.id.wine_winecountry)
	private TextView wine_winecountry;
	// 出售地
	@ViewInject(R.id.wine_wineregion)
	private TextView wine_wineregion;
	// 入窖
	@ViewInject(R.id.wine_wineintime)
	private TextView wine_wineintime;
	// 点击开启
	@ViewInject(R.id.wine_openitem)
	private ImageView wine_openitem;
	// 点击列表
	@ViewInject(R.id.wine_backgroundwine)
	private RelativeLayout wine_backgroundwine;
	// 列表的id
	@ViewInject(R.id.wine_choosewine)
	private RelativeLayout wine_choosewine;

	@ViewInject(R.id.wine_open_message)
	private ToggleButton wine_open_message;

	// 请求网络获得
	private WineCellarCollectBean wineCellarCollectBean;

	/**
	 * start and pageSize are joined as "1,1" into the paging argument of every cellar request, so
	 * at most the first entry is fetched.
	 */
	private static final int start = 1;
	private static final int pageSize = 1;
	// 找酒记录返回来的mac地址
	private String mac;
	// 获取data类中的image_src
	private String url;
	// 酒的数量
	private int counts;
	/**
	 * 一个酒的id
	 */
	private String cabinet_wineid;
	/**
	 * Lives from myOnCreate to onDestroy; both of its actions trigger the same cellar reload.
	 */
	private WineOnlyActivityReceiver receiver;

	/**
	 * The MAC has to be read before initView, because initView sends it with the first request.
	 */
	@Override
	protected void myOnCreate(Bundle savedInstanceState) {
		super.myOnCreate(savedInstanceState);
		setContentView(R.layout.activity_one_wine);
		ViewUtils.inject(this);
		header_title.setText(R.string.winemagem);
		header_option.setVisibility(View.VISIBLE);
		Intent intent = getIntent();
		if (intent != null) {
			// 点击找酒记录返回来的MAC地址
			mac = intent.getStringExtra("MAC");
		}

		receiver = new WineOnlyActivityReceiver();
		IntentFilter filter = new IntentFilter();
		// The two actions are built differently, one from the full class name and one from the
		// simple name, so a sender must use exactly the same string for the broadcast to match.
		filter.addAction(LoginActivity.class.getName());//重新获取数据
		filter.addAction(WineDetailActivity.class.getSimpleName());//重新获取数据
		registerReceiver(receiver, filter);	

		initView();
	}

	/**
	 * The progress dialog shown here is dismissed in onSuccess or onFailure for CABINET_WINES. The
	 * listeners can be wired after the request because its reply arrives later through the
	 * callbacks.
	 */
	private void initView() {
		showProgressDialog();
		GradeApi.getWineCellarCollect(this, start + "," + pageSize, mac);
		only_dele_butten.setOnClickListener(this);
		only_edit_butten.setOnClickListener(this);
		header_option.setOnClickListener(this);
		only_header_close.setOnClickListener(this);
		only_wine_img.setOnClickListener(this);
		wine_changemagesnumber.setOnClickListener(this);
		wine_backgroundwine.setOnClickListener(this);
		only_one_checkbox.setOnClickListener(this);
		// Sends status "1" or "0" for the first cabinet entry. The onSuccess handler for
		// CABINET_OPEN then reloads the cellar, so the toggle and wine_openitem follow the server.
		// The setChecked calls in onSuccess also reach this listener whenever they change the
		// state.
		wine_open_message.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						// There is no entry to switch before the cellar has loaded one.
						if (wineCellarCollectBean == null || wineCellarCollectBean.getCabinet() == null
								|| wineCellarCollectBean.getCabinet().isEmpty()) {
							return;
						}
						if(isChecked){
							// 打开显示
							showProgressDialog();
							
							GradeApi.showOpenStatus(WineOnlyActivity.this, wineCellarCollectBean.getCabinet().get(0).getCabinet_wineid(), mac, "1");
						}else{
							// 关闭隐藏
							showProgressDialog();
							
							GradeApi.showOpenStatus(WineOnlyActivity.this, wineCellarCollectBean.getCabinet().get(0).getCabinet_wineid(), mac, "0");
						}
					}
				});

	}

	/**
	 * One handler serves every view registered in initView, dispatched on the view id.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// 编辑
		case R.id.header_option:
			// Enters edit mode: the back and option buttons are hidden, and only_header_close is
			// the way out.
			only_dele_butten.setVisibility(View.VISIBLE);
			only_edit_butten.setVisibility(View.GONE);
			header_back.setVisibility(View.GONE);
			only_one_checkbox.setVisibility(View.VISIBLE);
			only_header_close.setVisibility(View.VISIBLE);
			header_option.setVisibility(View.GONE);
			// Edit mode starts with nothing selected, and the delete button stays grey until the
			// checkbox is ticked.
			only_one_checkbox.setChecked(false);

			only_dele_butten.setBackgroundResource(R.drawable.grey_btn);
			only_dele_butten.setText("删除");

			break;
		// 删除
		case R.id.only_dele_butten:
			// counts > 0 means the button is in delete mode. At zero it is the add button set up
			// by noWine, for example after counts was reset to 0 by a successful delete.
			if (counts > 0) {
				if (only_one_checkbox.isChecked()) {
					// Only opens the confirmation dialog; the deletion request is sent from its
					// positive button. The checkbox is cleared at once, whatever the user answers.
					setContents();
					only_one_checkbox.setChecked(false);
					System.out.println("-1231231-231231231231");

				} else {
					ToastUtils.show(WineOnlyActivity.this, "请选择所要删除的酒品");
				}
			} else {
				// 添加
				if (AppUtil.checkCameraPermission(this, true)) {
					Intent intent = new Intent(WineOnlyActivity.this,
							CameraActivity.class);
					startActivity(intent);
				}
			}
			break;
		// 添加
		case R.id.only_edit_butten:
			if (AppUtil.checkCameraPermission(this, true)) {
				Intent intent = new Intent(WineOnlyActivity.this,
						CameraActivity.class);
				startActivity(intent);
			}
			break;
		// 关闭
		case R.id.only_header_close:
			// Leaves edit mode and restores the normal header.
			header_option.setVisibility(View.VISIBLE);
			header_back.setVisibility(View.VISIBLE);
			only_one_checkbox.setVisibility(View.GONE);
			only_dele_butten.setVisibility(View.GONE);
			only_edit_butten.setVisibility(View.VISIBLE);
			only_header_close.setVisibility(View.GONE);
			break;
		// 选中框
		case R.id.only_one_checkbox:
			// The delete button turns red while an entry is selected and grey otherwise.
			if (only_one_checkbox.isChecked()) {
				only_dele_butten.setBackgroundResource(R.drawable.red_gradient_btn);

			} else {
				only_dele_butten.setBackgroundResource(R.drawable.edit_gray_button);
			}
			break;
		// 酒的瓶子
		case R.id.only_wine_img:
			// The full-screen background is shown together with the list; tapping the background
			// hides both again.
			wine_choosewine.setVisibility(View.VISIBLE);
			wine_backgroundwine.setVisibility(View.VISIBLE);
			break;
		// 全屏背景
		case R.id.wine_backgroundwine:
			wine_backgroundwine.setVisibility(View.GONE);
			wine_choosewine.setVisibility(View.GONE);
			break;
		// 查看酒的详情
		case R.id.wine_changemagesnumber:
			// 调转页面
			CellarBean bean = wineCellarCollectBean.getCabinet().get(0);
			// Copies the first entry's identifying fields into a SimilarBean, which
			// WineDetailActivity receives as the "match" extra.
			SimilarBean match = new SimilarBean();
			match.setWine_id(bean.getWine_id());
			match.setSign(bean.getSign());
			match.setWine_name(bean.getName());
			match.setWine_name_en(bean.getName_en());
			match.setCountry(bean.getCountry());
			match.setRegion(bean.getRegion());
			match.setYear(bean.getYear());
			Intent intent = new Intent();
			intent.setClass(WineOnlyActivity.this, WineDetailActivity.class);
			intent.putExtra("match", match);
			startActivity(intent);
			break;

		}
	}

	/**
	 * Replies are told apart by requestType; each branch dismisses the progress dialog that was
	 * shown before its request.
	 */
	@Override
	public void onSuccess(ResponseInfo<String> response, int requestType,
			Object extras) {
		super.onSuccess(response, requestType, extras);
		String json = response.result;
		switch (requestType) {
		// 获取我的酒窖
		case ApiInt.CABINET_WINES:
			dismissProgressDialog();
			// An unreadable body leaves the cellar that is shown as it is.
			WineCellarCollectBean parsed = AppUtil.fromJson(json, WineCellarCollectBean.class);
			if (parsed == null) {
				break;
			}
			wineCellarCollectBean = parsed;
			// An accept value of "1" means success; any other result goes to handleResultCode.
			if (wineCellarCollectBean.getResult().getAccept().equals("1")) {
				
				if (wineCellarCollectBean != null) {
					if (wineCellarCollectBean.getCabinet().size() > 0) {
						// counts takes the server's total, not the size of the list, which here
						// holds at most one entry.
						counts = wineCellarCollectBean.getAll_counts();
						url = wineCellarCollectBean.getCabinet().get(0).getWtable_url();
						// 一个酒的id
						cabinet_wineid = wineCellarCollectBean.getCabinet().get(0).getCabinet_wineid();
						bitmapUtils.display(only_wine_img, url);
						// The Chinese name is used when it is non-empty, otherwise the English
						// name; the same rule fills both name views.
						if (!wineCellarCollectBean.getCabinet().get(0).getName_ch().equals("")) {
							only_wine_text.setText(wineCellarCollectBean.getCabinet().get(0).getName_ch());
						} else {
							only_wine_text.setText(wineCellarCollectBean.getCabinet().get(0).getName_en());
						}
						if (!wineCellarCollectBean.getCabinet().get(0).getName_ch().equals("")) {
							wine_winesname.setText(wineCellarCollectBean.getCabinet().get(0).getName_ch());
						} else {
							wine_winesname.setText(wineCellarCollectBean.getCabinet().get(0).getName_en());
						}
						wine_winecountry.setText(wineCellarCollectBean.getCabinet().get(0).getCountry());
						wine_wineregion.setText(wineCellarCollectBean.getCabinet().get(0).getRegion());
						wine_wineintime.setText(wineCellarCollectBean.getCabinet().get(0).getCreate_time());
						bitmapUtils.display(wine_winesitems, wineCellarCollectBean.getCabinet().get(0).getWtable_url());
						
						// The status string is parsed as an int, and 1 means open.
						if(Integer.parseInt(wineCellarCollectBean.getCabinet().get(0).getStatus())==1){
							// 打开显示
							wine_open_message.setChecked(true);
							wine_openitem.setVisibility(View.VISIBLE);
						}else{
							// 关闭的隐藏
							wine_open_message.setChecked(false);
							wine_openitem.setVisibility(View.GONE);
						}
					}
				}
				// A total of zero switches to the empty state. Any other total restores the normal
				// view, which also leaves edit mode.
				if (wineCellarCollectBean.getAll_counts() == 0) {
					noWine();
				} else {

					only_wine.setVisibility(View.VISIBLE);
					only_wine_img.setVisibility(View.VISIBLE);
					only_girl.setVisibility(View.GONE);
					only_dele_butten.setVisibility(View.GONE);
					only_edit_butten.setVisibility(View.VISIBLE);
					only_one_checkbox.setVisibility(View.GONE);
					only_header_close.setVisibility(View.GONE);
					header_option.setVisibility(View.VISIBLE);
				}

			} else {
				handleResultCode(wineCellarCollectBean.getResult());

			}
			break;
		// 删除
		case ApiInt.CABINET_DELETE:
			dismissProgressDialog();

			BaseApiBean be = AppUtil.fromJson(json, BaseApiBean.class);
			if (be != null) {
			
				// After a successful delete the cellar is reloaded without a progress dialog,
				// other screens are told through a broadcast named after this class, and counts
				// drops to 0. Until the reload sets counts again, the delete button acts as the
				// add button.
				if (be.getResult().getAccept().equals("1")) {
					ToastUtils.show(WineOnlyActivity.this, "删除成功");
					GradeApi.getWineCellarCollect(WineOnlyActivity.this, start
							+ "," + pageSize, mac);
					wine_openitem.setVisibility(View.GONE);
					// 发送广播
					WineOnlyActivity.this.sendBroadcast(new Intent(WineOnlyActivity.class.getSimpleName()));
					counts = 0;
				}
			}

			break;
		// 重新获取数据
		case ApiInt.CABINET_OPEN:
			dismissProgressDialog();
			// After the open status changes, the cellar is reloaded so the toggle and the open
			// marker match the server.
			GradeApi.getWineCellarCollect(this, start + "," + pageSize, mac);
			break;
		}
	}

	@Override
	public void onFailure(HttpException error, String msg, int requestType,
			Object extras) {
		super.onFailure(error, msg, requestType, extras);
		switch (requestType) {
		case ApiInt.CABINET_WINES:
			// A failed cellar fetch falls back to the empty state. A failed delete or open-status
			// change only shows a toast.
			ToastUtils.show(WineOnlyActivity.this, R.string.net_err);
			dismissProgressDialog();
			noWine();
			break;
		case ApiInt.CABINET_OPEN:
		case ApiInt.CABINET_DELETE:
			ToastUtils.show(WineOnlyActivity.this, R.string.net_err);
			dismissProgressDialog();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in myOnCreate.
		unregisterReceiver(receiver);
	}

	/**
	 * 提示没有酒
	 */
	public void noWine() {
		// Reuses only_dele_butten as the add button. onClick sends it to the camera while counts
		// is 0.
		only_wine.setVisibility(View.GONE);
		only_wine_img.setVisibility(View.GONE);
		only_wine_text.setText("你还没有添加酒品");
		only_girl.setVisibility(View.VISIBLE);
		only_dele_butten.setText("点击进行添加");
		only_dele_butten.setVisibility(View.VISIBLE);
		only_dele_butten.setBackgroundResource(R.drawable.edit_red_button);
		only_edit_butten.setVisibility(View.GONE);
		only_one_checkbox.setVisibility(View.GONE);
		only_header_close.setVisibility(View.GONE);
		header_option.setVisibility(View.GONE);
		header_back.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置对话框内容
	 */
	private void setContents() {
		// The dialog only confirms; the deletion happens in the positive callback.
		CustomDialog.Builder builder = new CustomDialog.Builder(WineOnlyActivity.this);
		builder.setMessage("确定删除选中的酒品");
		builder.setNegativeButton(R.string.cancel,
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.setPositiveButton(R.string.ok,
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						showProgressDialog();
						// Deletes the entry whose id was stored by the last successful cellar
						// load, together with the MAC address from the intent.
						GradeApi.deleWine(WineOnlyActivity.this, cabinet_wineid, mac);
						dialog.dismiss();
					}
				});
		builder.create().show();
	}
	
	/**
	 * Unlike initView, the reloads sent from here show no progress dialog.
	 */
	class WineOnlyActivityReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals(LoginActivity.class.getName())){
				// 重新获取数据
				GradeApi.getWineCellarCollect(WineOnlyActivity.this, start + "," + pageSize, mac);
			} else if (intent.getAction().equals(WineDetailActivity.class.getSimpleName())) {
				// 重新获取数据
				GradeApi.getWineCellarCollect(WineOnlyActivity.this, start + "," + pageSize, mac);	
			}

		}
		
	}

}
