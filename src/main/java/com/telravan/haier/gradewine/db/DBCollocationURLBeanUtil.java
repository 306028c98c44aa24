/*
 * Stores and reads CollocationURLBean rows through the ContentResolver at the URI that IssProvider
 * builds from the bean class. Unlike the other helpers, addCollocationURLBean inserts directly
 * without a prior update, so one wineId can hold several rows. getCollocationURLBeanListByWineId
 * returns all of them, while getCollocationURLBean(context, wineId) returns only the first. Update
 * and delete by bean hit every row sharing the bean's wineId.
 */
package com.telravan.haier.gradewine.db;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.iss.db.DBConfig;
import com.iss.db.IssDBFactory;
import com.telravan.haier.gradewine.bean.CollocationURLBean;

import java.util.ArrayList;

public class DBCollocationURLBeanUtil {

	/**
	 * Set in the static block. Each public method targets it.
	 */
	public static Uri URI_CollocationURLBean;

	static {
		URI_CollocationURLBean = IssProvider.buildUri(CollocationURLBean.class);
	}

	public static boolean addCollocationURLBean(
			Context context, CollocationURLBean collocationConstructBean)
			throws Exception {
		// No update-first step: each call adds a row, even when a row with the same wineId already
		// exists.
		ContentResolver mResolver = context.getContentResolver();
		Uri uri = mResolver.insert(URI_CollocationURLBean,
				collocationConstructBean.beanToValues());
		// The insert is treated as failed only when the returned URI ends with "-1".
		if (!uri.getLastPathSegment().equals("-1")) {
			return true;
		} else {
			return false;
		}


	}

	public static int deleteCollocationURLBean(
			Context context, CollocationURLBean collocationConstructBean) {
		ContentResolver mResolver = context.getContentResolver();
		// Deletes every row for the bean's wineId, which may be several, and returns the count.
		int result = mResolver.delete(URI_CollocationURLBean, " wineId=?",
				new String[] { collocationConstructBean.getWineId() });
		return result;
	}

	public static int updateCollocationURLBean(
			Context context, CollocationURLBean collocationConstructBean) {

		ContentResolver mResolver = context.getContentResolver();
		// All rows sharing this wineId receive the same values, e.g. three rows for one wineId
		// become identical in the updated columns.
		int result = mResolver.update(URI_CollocationURLBean,
				collocationConstructBean.beanToValues(), " wineId=? ",
				new String[] { collocationConstructBean.getWineId() });
		return result;
	}

	public static ArrayList<CollocationURLBean> getCollocationURLBean(
			Context context) {

		ContentResolver mResolver = context.getContentResolver();
		Cursor cursor = mResolver
				.query(URI_CollocationURLBean, null, null, null, null);

		ArrayList<CollocationURLBean> collocationConstructBeans = new ArrayList<CollocationURLBean>();
		// An empty table returns an empty list.
		while (cursor.moveToNext()) {
			CollocationURLBean collocationConstructBean = new CollocationURLBean();
			collocationConstructBean.cursorToBean(cursor);
			collocationConstructBeans.add(collocationConstructBean);
		}
		cursor.close();

		return collocationConstructBeans;
	}

	public static int deleteCollocationURLBean(Context context) {
		ContentResolver mResolver = context.getContentResolver();
		// The null selection clears the table. Returns rows removed.
		int result = mResolver.delete(URI_CollocationURLBean, null, null);
		return result;
	}

	private static String getTableName2(Uri uri) {
		// Throws when IssDBFactory lacks a DBConfig. Otherwise it returns the URI's last path
		// segment.
		DBConfig dBConfig = IssDBFactory.getInstance().getDBConfig();
		if (dBConfig == null) {
			throw new RuntimeException("db factory not init");
		}
		String tableName = uri.getLastPathSegment();
		return tableName;
	}

	/**
	 * Returns only the first row for wineId, in provider order, or null when none exist. Use
	 * getCollocationURLBeanListByWineId for all matches.
	 */
	public static CollocationURLBean getCollocationURLBean(Context context,
			String wineId) {
		CollocationURLBean ResultBean = null;
		ContentResolver mResolver = context.getContentResolver();
		Cursor cursor = mResolver.query(URI_CollocationURLBean, null,
				" wineId=? ", new String[] { wineId }, null);
		// Moves onto the first row before testing the count, so cursorToBean reads that row. With
		// no rows this returns false and nothing is read.
		cursor.moveToNext();
		if (cursor.getCount() != 0) {
			ResultBean = new CollocationURLBean();
			ResultBean.cursorToBean(cursor);
		}
		cursor.close();

		return ResultBean;

	}

	/**
	 * Collects every row whose wineId equals id. The list is empty, not null, when none match.
	 */
	public static ArrayList<CollocationURLBean> getCollocationURLBeanListByWineId(
			Context context, String id) {
		ContentResolver mResolver = context.getContentResolver();
		Cursor cursor = mResolver.query(URI_CollocationURLBean, null,
				" wineId=? ", new String[] { id }, null);

		ArrayList<CollocationURLBean> beans = new ArrayList<CollocationURLBean>();
		while (cursor.moveToNext()) {
			CollocationURLBean bean = new CollocationURLBean();
			bean.cursorToBean(cursor);
			beans.add(bean);
		}
		cursor.close();

		return beans;
	}

}
