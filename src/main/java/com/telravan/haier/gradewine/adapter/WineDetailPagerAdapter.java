/*
 * Turns wine picture beans into their getBig_pic values, in list order, and passes them to the
 * base pager; a null list gives no pages.
 */
package com.telravan.haier.gradewine.adapter;

import android.content.Context;

import com.telravan.haier.gradewine.bean.BigPicListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Picture pager of the wine detail screen (the wine's big pictures).
 */
public class WineDetailPagerAdapter extends ImageUrlPagerAdapter {

	public WineDetailPagerAdapter(Context context) {
		super(context);
	}

	public void setData(List<BigPicListBean> list) {
		List<String> urls = new ArrayList<String>();
		if (list != null) {
			for (BigPicListBean bean : list) {
				// One page per bean, in the same order as the list.
				urls.add(bean.getBig_pic());
			}
		}
		setUrls(urls);
	}
}
