/*
 * Persists HomeListPagerBean rows through the provider URI built from that bean class, with the
 * bean doing its own conversion to ContentValues and back from a cursor. Single-row operations do
 * not share a key column: update and add match rows by imageid, while the per-bean delete matches
 * by imageurl. add runs the update first and inserts only when zero rows matched.
 */
package com.telravan.haier.gradewine.db;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.iss.db.DBConfig;
import com.iss.db.IssDBFactory;
import com.telravan.haier.gradewine.bean.HomeListPagerBean;

import java.util.ArrayList;

public class DBHomeListPagerUtil {
	public static Uri URI_HomeListPagerBean = IssProvider
			.buildUri(HomeListPagerBean.class);

	/**
	 * Yields true only for a fresh insert whose returned URI's last segment is not "-1". An
	 * existing imageid is overwritten and the method returns false.
	 */
	public static boolean addHomeListPagerBean(Context context,
			HomeListPagerBean msg) throws Exception {
		boolean result = false;
		int ct = updateHomeListPagerBean(context, msg);
		if (ct == 0) {
			ContentResolver mResolver = context.getContentResolver();
			Uri uri = mResolver.insert(URI_HomeListPagerBean,
					msg.beanToValues());
			if (!uri.getLastPathSegment().equals("-1")) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Removes rows whose imageurl equals the bean's, so a bean whose imageid matches a stored row
	 * but whose imageurl differs deletes nothing.
	 */
	public static int deleteHomeListPagerBean(Context context,
			HomeListPagerBean msg) {
		int result = -1;
		ContentResolver mResolver = context.getContentResolver();
		result = mResolver.delete(URI_HomeListPagerBean, " imageurl=?",
				new String[] { msg.getImageurl() });
		return result;
	}

	public static int updateHomeListPagerBean(Context context,
			HomeListPagerBean msg) {
		int result = -1;
		ContentResolver mResolver = context.getContentResolver();
		result = mResolver.update(URI_HomeListPagerBean, msg.beanToValues(),
				" imageid=? ", new String[] { msg.getImageid() });
		return result;
	}

	/**
	 * Returns all rows unsorted and closes the cursor once iteration ends.
	 */
	public static ArrayList<HomeListPagerBean> getHomeListPagerBean(
			Context context) {
		ContentResolver mResolver = context.getContentResolver();
		Cursor cursor = mResolver
				.query(URI_HomeListPagerBean, null, null, null, null);
		ArrayList<HomeListPagerBean> data = new ArrayList<HomeListPagerBean>();
		while (cursor.moveToNext()) {
			HomeListPagerBean msg = new HomeListPagerBean();
			msg.cursorToBean(cursor);
			data.add(msg);
		}
		cursor.close();
		return data;
	}

	/**
	 * This overload takes only a Context and clears the whole table, because it passes a null
	 * selection.
	 */
	public static int deleteHomeListPagerBean(Context context) {
		int result = -1;
		ContentResolver mResolver = context.getContentResolver();
		result = mResolver.delete(URI_HomeListPagerBean, null, null);
		return result;
	}

	/**
	 * Fails with RuntimeException when IssDBFactory has no DBConfig; otherwise it returns the
	 * URI's last path segment as the table name.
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
