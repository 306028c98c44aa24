/*
 * Lets the user pick a wine type from a vertical list of rows built from WineNameArray.getList(),
 * shows the chosen entry in a RectSelectView, and moves a pointer image beside the selected row.
 * Choosing a value in the RectSelectView outside the selected entry's min..max range makes it
 * blink. Confirming runs QueryWineCabineTask, whose result starts UpdateWineCabinetTask or
 * AddWineCabinetTask. A successful add or update sends message 2 to detailHander, which stores the
 * circle text in AppContext and returns to MainActivity. defaultChooseText reads the child rows
 * that setTextView adds in initData, so initData has to run before setListener.
 */
package com.telravan.haier.gradewine.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.iss.httpclient.core.HttpRequestException;
import com.telravan.haier.gradewine.AppContext;
import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.TitleActivity;
import com.telravan.haier.gradewine.bean.AddWineCabinetResult;
import com.telravan.haier.gradewine.bean.QueryWineCabinetBeanResult;
import com.telravan.haier.gradewine.bean.request.AddWineCabinetBeanRequest;
import com.telravan.haier.gradewine.bean.request.QueryWineCabinetBeanRequest;
import com.telravan.haier.gradewine.dialog.BaseDialog;
import com.telravan.haier.gradewine.dialog.SimpleDialog;
import com.telravan.haier.gradewine.net.IssAsyncTask;
import com.telravan.haier.gradewine.net.IssNetLib;
import com.telravan.haier.gradewine.tool.WineNameArray;
import com.telravan.haier.gradewine.view.ChangeAlphaTextView;
import com.telravan.haier.gradewine.view.RectChooseBean;
import com.telravan.haier.gradewine.view.RectSelectView;

import java.util.ArrayList;

import org.json.JSONException;

public class WeatherglassActivity extends TitleActivity implements
		View.OnClickListener {
	private RectSelectView view_RectSelectView = null;
	private LinearLayout linearlayout_textlayout = null;
	private ImageView imageview_line_top = null;
	private ImageView imageview_point = null;
	private ImageView imageview_top = null;

	/**
	 * Index into both beanList and the children of linearlayout_textlayout; the two line up
	 * because setTextView adds exactly one child per bean, in list order.
	 */
	private int selectedTextViewIndex = 0;
	private TextView textview_weather_cancel = null;
	private TextView textview_weather_determine = null;

	private ArrayList<RectChooseBean> beanList;

	/**
	 * Pixel heights read in the delayed runnable in initData; until that runs they are 0.
	 */
	private int topHeight;
	private int pointHeight;
	private float height;

	/**
	 * Taken from the "winetypeid" intent extra; it picks the row that starts selected and the data
	 * first shown in the RectSelectView.
	 */
	private String wineTypeId;
	private QueryWineCabinetBeanResult querywinecabinetbeanresult;
	private AddWineCabinetResult addwinecabinetresult = null;
	/**
	 * Main-thread handler used for the delayed posts that start and stop animations.
	 */
	Handler handler = new Handler();
	private String capter;

	/**
	 * Splits the text layout into eight equal rows and sizes the top spacer so the pointer centres
	 * on row index. Example: height 800, pointHeight 20, topHeight 30, index 2 gives a row height
	 * of 100, top = 200 + 50 - 10 = 240, and a spacer height of 210.
	 */
	private void setBackGroundFromBG(int index) {
		int top = (int) ((height / 8.0f) * index + (height / 8.0f) / 2
				- (pointHeight / 2));

		imageview_line_top.setLayoutParams(new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT, top
						- topHeight));
	}

	private int[] bg = { R.drawable.select1, R.drawable.select2,
			R.drawable.select3, R.drawable.select4, R.drawable.select5,
			R.drawable.select6, R.drawable.select7, R.drawable.select8 };

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weatherglass);
	}

	/**
	 * The negative button goes back to MainActivity and finishes this screen; the positive button
	 * only dismisses the dialog.
	 */
	public SimpleDialog getAlarmDialog2(String message) {

		final SimpleDialog simpleDialog = new SimpleDialog(this, message, "", "", "");
		simpleDialog
				.setNegativeBtn(new BaseDialog.BaseDialogClickListener.OnCancelListener() {

					@Override
					public void onClick() {
						Intent intent = new Intent(
								WeatherglassActivity.this,
								MainActivity.class);
						// CLEAR_TOP finishes the activities above an existing MainActivity instead
						// of stacking a new copy on top of them.
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						finish();
					}
				});
		simpleDialog
				.setPositiveBtn(new BaseDialog.BaseDialogClickListener.OnActionListener() {

					@Override
					public void onClick() {
						simpleDialog.dismiss();
					}
				});
		return simpleDialog;
	}

	/**
	 * Rounds to the nearest pixel by adding 0.5 before truncating; 3 dp at density 1.5 gives 4.5 +
	 * 0.5 = 5 px.
	 */
	private int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	@Override
	protected void initView() {

		view_RectSelectView = (RectSelectView) this
				.findViewById(R.id.view_RectSelectView);
		imageview_line_top = (ImageView) this
				.findViewById(R.id.imageview_line_top);
		imageview_point = (ImageView) this.findViewById(R.id.imageview_point);
		imageview_top = (ImageView) this.findViewById(R.id.imageview_top);
		linearlayout_textlayout = (LinearLayout) this
				.findViewById(R.id.linearlayout_textlayout);
		linearlayout_textlayout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

		textview_weather_cancel = (TextView) this
				.findViewById(R.id.textview_weather_cancel);
		textview_weather_determine = (TextView) this
				.findViewById(R.id.textview_weather_determine);

	}

	/**
	 * Copies the bean list, builds one row per bean, then reads view heights in a runnable posted
	 * 50 ms later; if layout has not happened by then the heights are 0.
	 */
	@Override
	protected void initData() {

		Intent intentFromMyWineCabinet = getIntent();
		if (intentFromMyWineCabinet != null) {
			wineTypeId = intentFromMyWineCabinet
					.getStringExtra("winetypeid");
		}
		beanList = new ArrayList<RectChooseBean>();
		beanList.clear();
		beanList.addAll(WineNameArray.getList());
		setTextView();

		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				RectChooseBean temp = beanList.get(0);
				// With a type id present, the bean for that id is shown instead of the first one.
				if (!TextUtils.isEmpty(wineTypeId)) {
					temp = WineNameArray.getRectChooseBeanByWineTypeId(wineTypeId);
				}
				view_RectSelectView.setData(temp);
				height = linearlayout_textlayout.getHeight();
				pointHeight = imageview_point.getHeight();
				topHeight = imageview_top.getHeight();
				// selectedTextViewIndex here is whatever defaultChooseText or a click has set by
				// the time the runnable runs.
				setBackGroundFromBG(selectedTextViewIndex);
			}
		}, 50);
	}

	@Override
	protected void setListener() {

		textview_weather_cancel.setOnClickListener(this);
		textview_weather_determine.setOnClickListener(this);

		view_RectSelectView
				.setOnChooseListener(new RectSelectView.OnChooseListener() {

					@Override
					public void onChoose(String string, int index) {
						int min = WineNameArray.getList().get(
								selectedTextViewIndex).min;
						int max = WineNameArray.getList().get(
								selectedTextViewIndex).max;
						Integer j = Integer.valueOf(string);
						if (min <= j && j <= max) {

							view_RectSelectView
									.stopSelectedBitmapAlphaChangeAnimation();
						} else {
							if (view_RectSelectView.isStart()) {
								view_RectSelectView
										.stopSelectedBitmapAlphaChangeAnimation();

								handler.postDelayed(new Runnable() {
									public void run() {
										view_RectSelectView
												.startSelectedBitmapAlphaChangeAnimation();
									}
								}, 30);

							} else {
								view_RectSelectView
										.startSelectedBitmapAlphaChangeAnimation();
							}

						}

					}

				});
		// Needs the rows created by setTextView in initData.
		defaultChooseText();
	}

	/**
	 * Each row gets weight 1 so all rows share the layout height equally, matching the equal split
	 * that setBackGroundFromBG uses.
	 */
	private void setTextView() {
		for (int i = 0; i < beanList.size(); i++) {
			final ChangeAlphaTextView textview = new ChangeAlphaTextView(this);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1);
			textview.setLayoutParams(lp);
			textview.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			textview.setTextColor(Color.rgb(105, 90, 100));
			textview.setTextSize(16);
			textview.setText(beanList.get(i).name);
			final String id = beanList.get(i).id;
			// The row position is stored as a decimal string and parsed back in setTextViewClick.
			textview.setTag(new StringBuilder().append(i).toString());
			textview.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					setTextViewClick(v, id);
				}
			});
			linearlayout_textlayout.addView(textview);
		}

	}

	/**
	 * Turns the clicked row white and starts its alpha animation, resets the colour and animation
	 * of every other row, then shows the bean whose id matches and moves the pointer.
	 */
	private void setTextViewClick(View v, String id) {
		for (int j = 0; j < linearlayout_textlayout.getChildCount(); j++) {
			if (j == Integer.parseInt((String) v.getTag())) {
				((ChangeAlphaTextView) linearlayout_textlayout.getChildAt(j))
						.setTextColor(Color.rgb(255, 255, 255));

				view_RectSelectView.stopSelectedBitmapAlphaChangeAnimation();
				selectedTextViewIndex = j;

				if (((ChangeAlphaTextView) linearlayout_textlayout
						.getChildAt(j)).isStart()) {
					((ChangeAlphaTextView) linearlayout_textlayout.getChildAt(j))
							.stopAlphaChangeAnimation();
				}

				// The runnable reads selectedTextViewIndex when it runs, so a second click within
				// 30 ms moves the animation to the newer row.
				handler.postDelayed(new Runnable() {
					public void run() {
						((ChangeAlphaTextView) linearlayout_textlayout
								.getChildAt(selectedTextViewIndex))
								.startAlphaChangeAnimation();
					}
				}, 30);

			} else {
				((ChangeAlphaTextView) linearlayout_textlayout.getChildAt(j))
						.setTextColor(Color.rgb(105, 90, 100));

				if (((ChangeAlphaTextView) linearlayout_textlayout
						.getChildAt(j)).isStart()) {
					((ChangeAlphaTextView) linearlayout_textlayout.getChildAt(j))
							.stopAlphaChangeAnimation();
				}
			}

		}

		for (int i = 0; i < beanList.size(); i++) {
			if (beanList.get(i).id.equals(id)) {
				view_RectSelectView.setData(beanList.get(i));
				break;
			}
		}
		// The bean id is parsed as the pointer's row index, so ids must be numeric strings; the
		// pointer lands on the clicked row when a bean's id equals its position.
		setBackGroundFromBG(Integer.parseInt(id));

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.textview_weather_cancel:

			// With capter equal to "sao", MainActivity gets isFrom "0"; otherwise
			// AppContext.mywinebind is set and isFrom is "1".
			if (capter != null && capter.equals("sao")) {
				Intent intent = new Intent(this, MainActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("isFrom", "0");
				startActivity(intent);
				finish();
			} else {
				Intent intent = new Intent(this, MainActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				AppContext.mywinebind=true;
				intent.putExtra("isFrom", "1");
				startActivity(intent);
				finish();
			}
			break;
		case R.id.textview_weather_determine:

		{

			RectChooseBean bean = beanList.get(selectedTextViewIndex);
			QueryWineCabineTask queryWineCabineTask = new QueryWineCabineTask(
					WeatherglassActivity.this);
			// The argument is not read by QueryWineCabineTask.doInBackground.
			queryWineCabineTask.execute("");
		}

		break;

		default:
			break;
		}

	}

	/**
	 * Stops both animations and empties the list returned by WineNameArray.getList(); beanList is
	 * a separate copy made with addAll. Any exception, such as a missing child view, is swallowed
	 * so teardown continues.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			((ChangeAlphaTextView) linearlayout_textlayout
					.getChildAt(selectedTextViewIndex))
					.stopAlphaChangeAnimation();
			view_RectSelectView.stopSelectedBitmapAlphaChangeAnimation();
			WineNameArray.getList().clear();
		} catch (Exception e) {

		}
	}

	/**
	 * Starts from row 0 and switches to the first bean whose id equals wineTypeId; a null or
	 * unmatched id leaves row 0. An empty beanList leaves no child at index 0, and the cast call
	 * then fails.
	 */
	private void defaultChooseText() {
		selectedTextViewIndex = 0;
		for (int i = 0; i < beanList.size(); i++) {
			RectChooseBean rectChooseBean = beanList.get(i);
			if (rectChooseBean.id.equals(wineTypeId)) {
				selectedTextViewIndex = i;
				break;
			}
		}
		((ChangeAlphaTextView) linearlayout_textlayout
				.getChildAt(selectedTextViewIndex))
				.setTextColor(Color.rgb(255, 255, 255));

		view_RectSelectView.stopSelectedBitmapAlphaChangeAnimation();

		if (((ChangeAlphaTextView) linearlayout_textlayout
				.getChildAt(selectedTextViewIndex)).isStart()) {
			((ChangeAlphaTextView) linearlayout_textlayout
					.getChildAt(selectedTextViewIndex))
					.stopAlphaChangeAnimation();
		}

		handler.postDelayed(new Runnable() {
			public void run() {
				((ChangeAlphaTextView) linearlayout_textlayout
						.getChildAt(selectedTextViewIndex))
						.startAlphaChangeAnimation();
			}
		}, 30);
	}

	/**
	 * Message 2 is sent only by the add and update tasks after the server returns result "0".
	 */
	Handler detailHander = new Handler() {

		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 2:

				// 完成电器预期设置
				AppContext.setTemprature=view_RectSelectView.getCircleText();
				Intent intent = new Intent(WeatherglassActivity.this, MainActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("isFrom", "1");
				startActivity(intent);
				finish();
				
				break;
			default:
				break;
			}

		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes only this screen without navigating to MainActivity; every other key returns
		// false without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 返回键关闭当前页面

			finish();
			return true;

		}

		return false;
	}

	/**
	 * Looks up the bean by the wine name passed in params[0] to get its id, then sends an add
	 * request for that id and the current user.
	 */
	class AddWineCabinetTask extends
			IssAsyncTask<String, String, AddWineCabinetResult> {

		public AddWineCabinetTask(Activity context) {
			super(context, true, true);

		}

		@Override
		protected AddWineCabinetResult doInBackground(String... params) {
			// 传递的酒类名称
			String wineType = params[0];

			RectChooseBean rectChooseBean = WineNameArray
					.getRectChooseBean(wineType);
			String wineTypeId = rectChooseBean.id;

			AddWineCabinetBeanRequest addwinecabinetbeanrequest = new AddWineCabinetBeanRequest(
					wineTypeId, AppContext.getUserId_2());
			String json = addwinecabinetbeanrequest.getJson();

			// On a JSON or HTTP exception the field stays null.
			addwinecabinetresult = null;
			try {
				addwinecabinetresult = IssNetLib
						.getInstance(WeatherglassActivity.this.getApplicationContext())
						.addWineCabinet(json, wineTypeId,
								AppContext.getUserId_2(), "1");
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (HttpRequestException e) {
				e.printStackTrace();
			}
			return addwinecabinetresult;
		}

		@Override
		protected void onPostExecute(AddWineCabinetResult result) {
			super.onPostExecute(result);

			// exception is the inherited field checked before the result; result "0" counts as
			// success and any other value as a failed add.
			if (exception != null) {
				Toast.makeText(WeatherglassActivity.this,
						WeatherglassActivity.this.getString(R.string.str_common_exception_faile),
						Toast.LENGTH_SHORT).show();
			} else {

				if (result != null) {
					if ("0".equals(result.getResult())) {

						Toast.makeText(WeatherglassActivity.this,
								result.getMessage(), Toast.LENGTH_SHORT).show();
						detailHander.sendEmptyMessage(2);
					} else {
						Toast.makeText(WeatherglassActivity.this, "添加失败!",
								Toast.LENGTH_SHORT).show();
					}

				} else {
					Toast.makeText(WeatherglassActivity.this,
							WeatherglassActivity.this.getString(R.string.str_common_exception_faile),
							Toast.LENGTH_SHORT).show();
				}

			}

		}

	}

	/**
	 * Asks the server whether the user already has a wine cabinet entry. Result "0" with a
	 * non-empty id starts an update, and result "0" with an empty id does nothing. Any other
	 * result starts an add. Both tasks get the name of the selected row.
	 */
	class QueryWineCabineTask extends
			IssAsyncTask<String, String, QueryWineCabinetBeanResult> {

		public QueryWineCabineTask(Activity context) {
			super(context, true, true);
		}

		@Override
		protected QueryWineCabinetBeanResult doInBackground(String... params) {

			String userid = AppContext.getUserId_2();
			QueryWineCabinetBeanRequest querywinecabinetbeanrequest = new QueryWineCabinetBeanRequest(
					"1", AppContext.getUserId_2());
			String json = querywinecabinetbeanrequest.getJson();

			// Reset first so a JSON or HTTP failure returns null, which onPostExecute reports with
			// the generic failure toast.
			querywinecabinetbeanresult = null;
			try {
				querywinecabinetbeanresult = IssNetLib.getInstance(
						WeatherglassActivity.this.getApplicationContext()).QueryWineCabinet(json,
						userid);
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (HttpRequestException e) {
				e.printStackTrace();
			}
			return querywinecabinetbeanresult;
		}

		@Override
		protected void onPostExecute(QueryWineCabinetBeanResult result) {
			super.onPostExecute(result);

			if (exception != null) {
				Toast.makeText(getApplicationContext(),
						getApplicationContext()
								.getString(R.string.str_common_exception_faile),
						Toast.LENGTH_SHORT).show();

			} else {

				if (result != null) {

					RectChooseBean rectChooseBean = beanList
							.get(selectedTextViewIndex);
					if ("0".equals(result.getResult())) {// 酒已经添加过，执行更新
						String id = result.getId();
						if (!TextUtils.isEmpty(id)) {
							// 修改
							UpdateWineCabinetTask updateWineCabinetTask = new UpdateWineCabinetTask(
									WeatherglassActivity.this);
							updateWineCabinetTask
									.execute(rectChooseBean.name);
						}
					} else {// 首次添加
						AddWineCabinetTask addWineCabinetTask = new AddWineCabinetTask(
								WeatherglassActivity.this);
						addWineCabinetTask.execute(rectChooseBean.name);
					}
				} else {

					Toast.makeText(
							getApplicationContext(),
							getApplicationContext().getString(
									R.string.str_common_exception_faile),
							Toast.LENGTH_SHORT).show();
				}

			}

		}

	}

	/**
	 * Works the same way as AddWineCabinetTask but calls updateWineCabinet, and shows its own
	 * success and failure toasts.
	 */
	class UpdateWineCabinetTask extends
			IssAsyncTask<String, String, AddWineCabinetResult> {

		public UpdateWineCabinetTask(Activity context) {
			super(context, true, true);

		}

		@Override
		protected AddWineCabinetResult doInBackground(String... params) {
			// 传递的酒类名称
			String wineType = params[0];

			RectChooseBean rectChooseBean = WineNameArray
					.getRectChooseBean(wineType);
			String wineTypeId = rectChooseBean.id;

			AddWineCabinetBeanRequest addwinecabinetbeanrequest = new AddWineCabinetBeanRequest(
					wineTypeId, AppContext.getUserId_2());
			String json = addwinecabinetbeanrequest.getJson();

			addwinecabinetresult = null;
			try {
				addwinecabinetresult = IssNetLib
						.getInstance(WeatherglassActivity.this.getApplicationContext())
						.updateWineCabinet(json, wineTypeId,
								AppContext.getUserId_2(), "1");
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (HttpRequestException e) {
				e.printStackTrace();
			}
			return addwinecabinetresult;
		}

		@Override
		protected void onPostExecute(AddWineCabinetResult result) {
			super.onPostExecute(result);

			if (exception != null) {
				Toast.makeText(WeatherglassActivity.this,
						WeatherglassActivity.this.getString(R.string.str_common_exception_faile),
						Toast.LENGTH_SHORT).show();
			} else {

				if (result != null) {
					if ("0".equals(result.getResult())) {

						Toast.makeText(WeatherglassActivity.this, "添加成功!",
								Toast.LENGTH_SHORT).show();
						detailHander.sendEmptyMessage(2);
					} else {
						Toast.makeText(WeatherglassActivity.this, "更新失败!",
								Toast.LENGTH_SHORT).show();
					}

				} else {
					Toast.makeText(WeatherglassActivity.this,
							WeatherglassActivity.this.getString(R.string.str_common_exception_faile),
							Toast.LENGTH_SHORT).show();
				}

			}

		}

	}
}
