/*
 * Turns manor detail beans into their getUrl values, in list order, and passes them to the base
 * pager; a null list gives no pages.
 */
package com.telravan.haier.gradewine.adapter;

import android.content.Context;

import com.telravan.haier.gradewine.bean.WineManorDetailsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Picture pager of the manor detail screen (its big pictures).
 */
public class BrandDetailsAdapter extends ImageUrlPagerAdapter {

	public BrandDetailsAdapter(Context context) {
		super(context);
	}

	public void setData(List<WineManorDetailsBean> list) {
		List<String> urls = new ArrayList<String>();
		if (list != null) {
			for (WineManorDetailsBean bean : list) {
				// One page per bean, in the same order as the list.
				urls.add(bean.getUrl());
			}
		}
		setUrls(urls);
	}
}
