/*
 * Static helpers over ExcepencePersistenceBean rows, reached through the ContentResolver at the
 * URI that IssProvider builds from the bean class. Writes and single-row deletes match on the
 * bean's id. addExcepencePersistenceBean updates by id first and inserts only when no row matched,
 * so repeated adds of one id keep one row. Reads turn every cursor row into a bean through
 * cursorToBean.
 */
package com.telravan.haier.gradewine.db;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.iss.db.DBConfig;
import com.iss.db.IssDBFactory;
import com.telravan.haier.gradewine.persistence.bean.ExcepencePersistenceBean;

import java.util.ArrayList;

public class DBExcepenceUtil {

	/**
	 * Set in the static block. Each public method sends its request here.
	 */
	public static Uri URI_Excepence;

	static {
		URI_Excepence = IssProvider
				.buildUri(ExcepencePersistenceBean.class);
	}

	public static boolean addExcepencePersistenceBean(Context context,
			ExcepencePersistenceBean excepencePersistenceBean) throws Exception {
		// An existing id is updated here, and the method then returns false without inserting.
		int result = updateExcepencePersistenceBean(context,
				excepencePersistenceBean);
		if (result == 0) {
			ContentResolver mResolver = context.getContentResolver();
			Uri uri = mResolver.insert(URI_Excepence,
					excepencePersistenceBean.beanToValues());
			// A returned URI ending in "-1" means the insert failed. Otherwise true.
			if (!uri.getLastPathSegment().equals("-1")) {
				return true;
			} else {
				return false;
			}

		}

		return false;
	}

	public static int deleteExcepencePersistenceBean(Context context,
			ExcepencePersistenceBean excepencePersistenceBean) {
		ContentResolver mResolver = context.getContentResolver();
		// Deletes rows matching the bean's id and returns the count.
		int result = mResolver.delete(URI_Excepence, " id=?",
				new String[] { excepencePersistenceBean.getId() });
		return result;
	}

	public static int updateExcepencePersistenceBean(Context context,
			ExcepencePersistenceBean excepencePersistenceBean) {

		ContentResolver mResolver = context.getContentResolver();
		// The changed-row count tells addExcepencePersistenceBean whether to insert (0) or stop.
		int result = mResolver.update(URI_Excepence,
				excepencePersistenceBean.beanToValues(), " id=? ",
				new String[] { excepencePersistenceBean.getId() });
		return result;
	}

	public static ArrayList<ExcepencePersistenceBean> getExcepencePersistenceBean(
			Context context) {

		ContentResolver mResolver = context.getContentResolver();
		Cursor cursor = mResolver.query(URI_Excepence, null, null, null, null);

		ArrayList<ExcepencePersistenceBean> excepencePersistenceBeans = new ArrayList<ExcepencePersistenceBean>();
		// An empty table leaves the list empty.
		while (cursor.moveToNext()) {
			ExcepencePersistenceBean excepencePersistenceBean = new ExcepencePersistenceBean();
			excepencePersistenceBean.cursorToBean(cursor);
			excepencePersistenceBeans.add(excepencePersistenceBean);
		}
		cursor.close();

		return excepencePersistenceBeans;
	}

	/**
	 * Lower-case twin of deleteExcepencePersistenceBean. With no selection, it removes every row.
	 */
	public static int deleteexcepencePersistenceBean(Context context) {
		ContentResolver mResolver = context.getContentResolver();
		int result = mResolver.delete(URI_Excepence, null, null);
		return result;
	}

	private static String getTableName2(Uri uri) {
		// Throws when IssDBFactory has no DBConfig. Otherwise it returns the URI's last path
		// segment.
		DBConfig dBConfig = IssDBFactory.getInstance().getDBConfig();
		if (dBConfig == null) {
			throw new RuntimeException("db factory not init");
		}
		String tableName = uri.getLastPathSegment();
		return tableName;
	}
}
