/*
 * Handles MyWineBeanPersistence rows through the content provider URI IssProvider builds for that
 * class. The id column selects rows for update and per-bean delete. add is an upsert that tries
 * update first and inserts only when the affected count is zero. The persistence bean supplies
 * both its ContentValues and its cursor mapping.
 */
package com.telravan.haier.gradewine.db;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.iss.db.DBConfig;
import com.iss.db.IssDBFactory;
import com.telravan.haier.gradewine.persistence.bean.MyWineBeanPersistence;

import java.util.ArrayList;

public class DBMyWineBeanUtil {
	/** Built from MyWineBeanPersistence, not MyBrowsedWinePersistence. */
	public static Uri URI_MyWineBean = IssProvider.buildUri(MyWineBeanPersistence.class);

	/**
	 * With a new id, update returns 0, the bean is inserted, and the method yields true unless the
	 * insert URI ends in "-1". With a stored id, the row is overwritten and the method yields
	 * false.
	 */
	public static boolean addMyWineBeanPersistence(Context context,
			MyWineBeanPersistence msg) throws Exception {
	    boolean result = false;
		int ct = updateMyWineBeanPersistence(context, msg);
		if (ct == 0) {
			ContentResolver mResolver = context.getContentResolver();
			Uri uri = mResolver.insert(URI_MyWineBean, msg.beanToValues());
			if (!uri.getLastPathSegment().equals("-1")) {
				result = true;
			}
		}
		return result;
	}

	public static int deleteMyWineBeanPersistence(Context context,
			MyWineBeanPersistence msg) {
	    int result = -1;
		ContentResolver mResolver = context.getContentResolver();
		result = mResolver.delete(URI_MyWineBean, " id=?",
				new String[] { msg.getId() });
		return result;
	}

	/**
	 * Rewrites the rows whose id matches and returns the affected count, which add reads to decide
	 * whether to insert.
	 */
	public static int updateMyWineBeanPersistence(Context context,
			MyWineBeanPersistence msg) {
	    int result = -1;
		ContentResolver mResolver = context.getContentResolver();
		result = mResolver.update(URI_MyWineBean, msg.beanToValues(),
				" id=? ",
				new String[] { msg.getId() });
		return result;
	}

	/**
	 * Returns every row unsorted, one new bean per cursor row, and closes the cursor after the
	 * loop.
	 */
	public static ArrayList<MyWineBeanPersistence> getMyWineBeanPersistence(Context context) {
		ContentResolver mResolver = context.getContentResolver();
		Cursor cursor = mResolver.query(URI_MyWineBean, null, null, null, null);
		ArrayList<MyWineBeanPersistence> data = new ArrayList<MyWineBeanPersistence>();
		while (cursor.moveToNext()) {
			MyWineBeanPersistence msg = new MyWineBeanPersistence();
			msg.cursorToBean(cursor);
			data.add(msg);
		}
		cursor.close();
		return data;
	}

	/**
	 * Wipes the whole table through a delete with no selection, returning the provider's count.
	 */
	public static int deletemyWineBeanPersistence(Context context) {
		int result = -1;
		ContentResolver mResolver = context.getContentResolver();
		result = mResolver.delete(URI_MyWineBean, null, null);
		return result;
	}

	/**
	 * Throws RuntimeException if IssDBFactory lacks a DBConfig; otherwise the URI's last path
	 * segment is taken as the table name.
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
