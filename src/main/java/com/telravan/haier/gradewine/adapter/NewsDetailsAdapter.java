package com.telravan.haier.gradewine.adapter;

import android.content.Context;

/**
 * Picture carousel of the news, experience, professional and message detail screens. Those
 * screens create it but give it no pictures yet, so it pages nothing.
 */
public class NewsDetailsAdapter extends ImageUrlPagerAdapter {

	public NewsDetailsAdapter(Context context) {
		super(context);
	}
}
