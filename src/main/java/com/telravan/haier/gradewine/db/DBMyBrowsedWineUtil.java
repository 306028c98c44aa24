/*
 * Persists MyBrowsedWinePersistence entries through the provider URI derived from that class.
 * Single-row work selects on the id column. add calls update first and inserts only when nothing
 * matched, so re-saving a known id replaces it instead of duplicating it. Row mapping is handled
 * by the persistence bean's beanToValues and cursorToBean.
 */
package com.telravan.haier.gradewine.db;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.iss.db.DBConfig;
import com.iss.db.IssDBFactory;
import com.telravan.haier.gradewine.persistence.bean.MyBrowsedWinePersistence;

import java.util.ArrayList;

public class DBMyBrowsedWineUtil {
	public static Uri URI_MyBrowseBean = IssProvider.buildUri(MyBrowsedWinePersistence.class);

	/**
	 * Returns false whenever the update hit an existing id, even though the data was written.
	 * Returns true only when an insert produced a URI whose last segment differs from "-1".
	 */
	public static boolean addMyBrowsedWinePersistence(Context context,
			MyBrowsedWinePersistence msg) throws Exception {
	    boolean result = false;
		int ct = updateMyBrowsedWinePersistence(context, msg);
		if (ct == 0) {
			ContentResolver mResolver = context.getContentResolver();
			Uri uri = mResolver.insert(URI_MyBrowseBean, msg.beanToValues());
			if (!uri.getLastPathSegment().equals("-1")) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Deletes rows whose id equals the bean's id and returns how many the provider removed.
	 */
	public static int deleteMyBrowsedWinePersistence(Context context,
			MyBrowsedWinePersistence msg) {
	    int result = -1;
		ContentResolver mResolver = context.getContentResolver();
		result = mResolver.delete(URI_MyBrowseBean, " id=?",
				new String[] { msg.getId() });
		return result;
	}

	public static int updateMyBrowsedWinePersistence(Context context,
			MyBrowsedWinePersistence msg) {
	    int result = -1;
		ContentResolver mResolver = context.getContentResolver();
		result = mResolver.update(URI_MyBrowseBean, msg.beanToValues(),
				" id=? ",
				new String[] { msg.getId() });
		return result;
	}

	/**
	 * Loads every stored entry in provider order, closing the cursor after the last row is read.
	 */
	public static ArrayList<MyBrowsedWinePersistence> getMyBrowsedWinePersistence(Context context) {
		ContentResolver mResolver = context.getContentResolver();
		Cursor cursor = mResolver.query(URI_MyBrowseBean, null, null, null, null);
		ArrayList<MyBrowsedWinePersistence> data = new ArrayList<MyBrowsedWinePersistence>();
		while (cursor.moveToNext()) {
			MyBrowsedWinePersistence msg = new MyBrowsedWinePersistence();
			msg.cursorToBean(cursor);
			data.add(msg);
		}
		cursor.close();
		return data;
	}

	/**
	 * This lowercase-named variant takes no bean and clears the table through a null selection.
	 */
	public static int deletemyBrowsedWinePersistence(Context context) {
		int result = -1;
		ContentResolver mResolver = context.getContentResolver();
		result = mResolver.delete(URI_MyBrowseBean, null, null);
		return result;
	}

	/**
	 * Needs a configured IssDBFactory, throwing RuntimeException when its DBConfig is null, and
	 * returns the URI's last segment as the table name.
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
