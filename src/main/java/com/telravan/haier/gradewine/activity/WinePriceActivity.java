/*
 * Shows buying information for the WineDetailBean passed as a serializable extra under EXTAR_DATA.
 * The expandable list is filled only when the first year entry has a non-empty internal title. If
 * there is no adapter, or the adapter has no groups, the no_message view is shown, and in the
 * second case a toast as well.
 */
package com.telravan.haier.gradewine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.adapter.MyExpandableListViewAdapter;
import com.telravan.haier.gradewine.base.BaseActivity;
import com.telravan.haier.gradewine.search.bean.WineDetailBean;
import com.telravan.haier.gradewine.search.bean.WineDetailYearBean;
import com.telravan.haier.gradewine.util.StringUtils;
import com.telravan.haier.gradewine.util.ToastUtils;
import com.telravan.haier.gradewine.view.MyExpandableListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class WinePriceActivity extends BaseActivity {

	/**
	 * Callers starting this activity put the WineDetailBean under this key.
	 */
	public static final String EXTAR_DATA = "wine";

	@ViewInject(R.id.wine_price_exListView)
	private MyExpandableListView wine_price_exListView;

	@ViewInject(R.id.no_message)
	private LinearLayout no_message;

	// 顶部标题
	@ViewInject(R.id.header_title)
	private TextView title;

	private MyExpandableListViewAdapter adapter;

	@Override
	protected void myOnCreate(Bundle savedInstanceState) {
		super.myOnCreate(savedInstanceState);
		setContentView(R.layout.activity_wineprice);
		ViewUtils.inject(this);
		title.setText("购买");
		initView();
	}

	private void initView() {
		Intent intent = getIntent();
		WineDetailBean wineDetailBean = (WineDetailBean) intent.getSerializableExtra(EXTAR_DATA);

		// Stays null when the year list is empty, which leaves internal_title null and skips the
		// adapter.
		WineDetailYearBean wineDetailYearBean = null;

		if (wineDetailBean.getYear_list().size() > 0)
			wineDetailYearBean = wineDetailBean.getYear_list().get(0);
		String internal_title = null;
		if (wineDetailYearBean != null) {
			internal_title = wineDetailYearBean.getInternal_title();
		}
		if (!(StringUtils.isEmpty(internal_title))) {
			adapter = new MyExpandableListViewAdapter(WinePriceActivity.this, wineDetailBean, imageLoader);
			wine_price_exListView.setAdapter(adapter);
			// The first group opens expanded, so the first year's prices are visible without a
			// tap.
			wine_price_exListView.expandGroup(0);
		}

		// adapter is null whenever the title check failed, and then only the empty-state view is
		// shown.
		if (adapter == null) {
			no_message.setVisibility(View.VISIBLE);
		} else {
			if (adapter.getGroupCount() == 0) {
				ToastUtils.show(this, "暂无购买信息");
				no_message.setVisibility(View.VISIBLE);
			}
		}
	}

}
