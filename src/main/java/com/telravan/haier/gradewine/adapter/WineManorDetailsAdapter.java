package com.telravan.haier.gradewine.adapter;

import android.content.Context;

import com.telravan.haier.gradewine.bean.BrandWineDetailsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Picture pager of the manor detail screen in brand mode (the brand's big pictures).
 */
public class WineManorDetailsAdapter extends ImageUrlPagerAdapter {

	public WineManorDetailsAdapter(Context context) {
		super(context);
	}

	public void setData(List<BrandWineDetailsBean> list) {
		List<String> urls = new ArrayList<String>();
		if (list != null) {
			for (BrandWineDetailsBean bean : list) {
				urls.add(bean.getUrl());
			}
		}
		setUrls(urls);
	}
}
