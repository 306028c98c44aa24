/*
 * Keeps HomeNewListBean records in the table behind the provider URI IssProvider derives from the
 * bean class. Every single-row operation selects by the id column, and add updates before it
 * inserts, so saving a bean with a known id replaces that row. Conversion between beans and rows
 * is delegated to beanToValues and cursorToBean.
 */
package com.telravan.haier.gradewine.db;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.iss.db.DBConfig;
import com.iss.db.IssDBFactory;
import com.telravan.haier.gradewine.bean.HomeNewListBean;

import java.util.ArrayList;

public class DBHomeNewListBeanUtil {
	public static Uri URI_HomeNewList = IssProvider
			.buildUri(HomeNewListBean.class);

	/**
	 * Inserts only after the id-matched update touched zero rows. The result is true when that
	 * insert's URI does not end in "-1", and false when an update succeeded instead.
	 */
	public static boolean addHomeNewListBean(Context context,
			HomeNewListBean msg) throws Exception {
		boolean result = false;
		int ct = updateHomeNewListBean(context, msg);
		if (ct == 0) {
			ContentResolver mResolver = context.getContentResolver();
			Uri uri = mResolver.insert(URI_HomeNewList, msg.beanToValues());
			if (!uri.getLastPathSegment().equals("-1")) {
				result = true;
			}
		}
		return result;
	}

	public static int deleteHomeNewListBean(Context context, HomeNewListBean msg) {
		int result = -1;
		ContentResolver mResolver = context.getContentResolver();
		result = mResolver.delete(URI_HomeNewList, " id=?",
				new String[] { msg.getId() });
		return result;
	}

	public static int updateHomeNewListBean(Context context, HomeNewListBean msg) {
		int result = -1;
		ContentResolver mResolver = context.getContentResolver();
		result = mResolver.update(URI_HomeNewList, msg.beanToValues(),
				" id=? ", new String[] { msg.getId() });
		return result;
	}

	/**
	 * Each cursor row becomes a new bean, and rows come back in provider order because no sort
	 * order is passed.
	 */
	public static ArrayList<HomeNewListBean> getHomeNewListBean(Context context) {
		ContentResolver mResolver = context.getContentResolver();
		Cursor cursor = mResolver.query(URI_HomeNewList, null, null, null, null);
		ArrayList<HomeNewListBean> data = new ArrayList<HomeNewListBean>();
		while (cursor.moveToNext()) {
			HomeNewListBean msg = new HomeNewListBean();
			msg.cursorToBean(cursor);
			data.add(msg);
		}
		cursor.close();
		return data;
	}

	/**
	 * With a null selection and no arguments, every stored row is deleted, and the method reports
	 * the number removed.
	 */
	public static int deleteHomeNewListBean(Context context) {
		int result = -1;
		ContentResolver mResolver = context.getContentResolver();
		result = mResolver.delete(URI_HomeNewList, null, null);
		return result;
	}

	/**
	 * Resolves a table name from the URI's last segment, but only once IssDBFactory is configured.
	 * A null DBConfig raises RuntimeException.
	 */
	private static String getTableName2(Uri uri) {
		DBConfig config = IssDBFactory.getInstance().getDBConfig();
		if (config == null) {
			throw new RuntimeException("db factory not init");
		} else {
			return uri.getLastPathSegment();
		}

	}

}
