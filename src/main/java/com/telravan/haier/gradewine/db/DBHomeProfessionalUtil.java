/*
 * Saves, lists and removes HomeProfessionalListBean rows through the content provider at the URI
 * built from that class. The id column identifies a row for both update and single delete. add
 * relies on update's row count: a count of zero means the id is new and triggers an insert. Beans
 * map themselves to and from rows, so this class only assembles the selections.
 */
package com.telravan.haier.gradewine.db;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.iss.db.DBConfig;
import com.iss.db.IssDBFactory;
import com.telravan.haier.gradewine.bean.HomeProfessionalListBean;

import java.util.ArrayList;

public class DBHomeProfessionalUtil {
	public static Uri URI_HomeProfessionalListBean = IssProvider
			.buildUri(HomeProfessionalListBean.class);

	/**
	 * For example, if a bean's id is already stored, update returns 1, no insert happens, and the
	 * method returns false. For a new id, update returns 0, the bean is inserted, and the result
	 * is true unless the new URI ends in "-1".
	 */
	public static boolean addHomeProfessionalListBean(Context context,
			HomeProfessionalListBean msg) throws Exception {
		boolean result = false;
		int ct = updateHomeProfessionalListBean(context, msg);
		if (ct == 0) {
			ContentResolver mResolver = context.getContentResolver();
			Uri uri = mResolver.insert(URI_HomeProfessionalListBean,
					msg.beanToValues());
			if (!uri.getLastPathSegment().equals("-1")) {
				result = true;
			}
		}
		return result;
	}

	public static int deleteHomeProfessionalListBean(Context context,
			HomeProfessionalListBean msg) {
		int result = -1;
		ContentResolver mResolver = context.getContentResolver();
		result = mResolver.delete(URI_HomeProfessionalListBean,
				" id=?", new String[] { msg.getId() });
		return result;
	}

	/**
	 * Returns the provider's count of rows rewritten, which is 0 when no row has the bean's id.
	 */
	public static int updateHomeProfessionalListBean(Context context,
			HomeProfessionalListBean msg) {
		int result = -1;
		ContentResolver mResolver = context.getContentResolver();
		result = mResolver.update(URI_HomeProfessionalListBean,
				msg.beanToValues(), " id=? ",
				new String[] { msg.getId() });
		return result;
	}

	/**
	 * Builds one bean per row from an unfiltered, unsorted query and closes the cursor after the
	 * loop.
	 */
	public static ArrayList<HomeProfessionalListBean> getHomeProfessionalListBean(
			Context context) {
		ContentResolver mResolver = context.getContentResolver();
		Cursor cursor = mResolver.query(URI_HomeProfessionalListBean, null,
				null, null, null);
		ArrayList<HomeProfessionalListBean> data = new ArrayList<HomeProfessionalListBean>();
		while (cursor.moveToNext()) {
			HomeProfessionalListBean msg = new HomeProfessionalListBean();
			msg.cursorToBean(cursor);
			data.add(msg);
		}
		cursor.close();
		return data;
	}

	/**
	 * Passes no selection, so the provider deletes every row at this URI.
	 */
	public static int deletehomeProfessionalListBean(Context context) {
		int result = -1;
		ContentResolver mResolver = context.getContentResolver();
		result = mResolver.delete(URI_HomeProfessionalListBean, null, null);
		return result;
	}

	/**
	 * Checks IssDBFactory for a DBConfig, throwing RuntimeException when it is absent, then
	 * returns the URI's last path segment as the table name.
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
