/*
 * Stores and reads HomeExperienceListBean rows through the content provider URI that IssProvider
 * builds from the bean class. Each bean converts itself to ContentValues with beanToValues and
 * fills itself from a cursor row with cursorToBean, so the column layout lives in the bean rather
 * than here. Rows are keyed by the id column, and add is an upsert: it updates by id first and
 * inserts only when no row matched.
 */
package com.telravan.haier.gradewine.db;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.iss.db.DBConfig;
import com.iss.db.IssDBFactory;
import com.telravan.haier.gradewine.bean.HomeExperienceListBean;

import java.util.ArrayList;

public class DBHomeExperienceUtil {
	public static Uri URI_HomeExperienceListBean = IssProvider
			.buildUri(HomeExperienceListBean.class);

	/**
	 * Returns true only when a new row was inserted and the URI the provider returned does not end
	 * in "-1". When the update matches an existing row, that row is overwritten and the method
	 * returns false.
	 */
	public static boolean addHomeExperienceListBean(Context context,
			HomeExperienceListBean msg) throws Exception {
		boolean result = false;
		int ct = updateHomeExperienceListBean(context, msg);
		if (ct == 0) {
			ContentResolver mResolver = context.getContentResolver();
			Uri uri = mResolver.insert(URI_HomeExperienceListBean,
					msg.beanToValues());
			if (!uri.getLastPathSegment().equals("-1")) {
				result = true;
			}
		}
		return result;
	}

	public static int deleteHomeExperienceListBean(Context context,
			HomeExperienceListBean msg) {
		int result = -1;
		ContentResolver mResolver = context.getContentResolver();
		result = mResolver.delete(URI_HomeExperienceListBean,
				" id=?", new String[] { msg.getId() });
		return result;
	}

	public static int updateHomeExperienceListBean(Context context,
			HomeExperienceListBean msg) {
		int result = -1;
		ContentResolver mResolver = context.getContentResolver();
		result = mResolver.update(URI_HomeExperienceListBean,
				msg.beanToValues(), " id=? ",
				new String[] { msg.getId() });
		return result;
	}

	/**
	 * Reads every row with no selection and no sort order, so the list keeps whatever order the
	 * provider yields. On the normal path the cursor is closed before the list is returned.
	 */
	public static ArrayList<HomeExperienceListBean> getHomeExperienceListBean(
			Context context) {
		ContentResolver mResolver = context.getContentResolver();
		Cursor cursor = mResolver.query(URI_HomeExperienceListBean, null, null,
				null, null);
		ArrayList<HomeExperienceListBean> data = new ArrayList<HomeExperienceListBean>();
		while (cursor.moveToNext()) {
			HomeExperienceListBean msg = new HomeExperienceListBean();
			msg.cursorToBean(cursor);
			data.add(msg);
		}
		cursor.close();
		return data;
	}

	/**
	 * A null selection removes every row in the table, and the method returns the count the
	 * provider reports.
	 */
	public static int deletehomeExperienceListBean(Context context) {
		int result = -1;
		ContentResolver mResolver = context.getContentResolver();
		result = mResolver.delete(URI_HomeExperienceListBean, null, null);
		return result;
	}

	/**
	 * Takes the URI's last path segment as the table name, but first checks that IssDBFactory
	 * holds a DBConfig and throws RuntimeException if it does not.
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
