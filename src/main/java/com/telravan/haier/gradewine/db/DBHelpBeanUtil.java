/*
 * Stores and reads HelpBean rows through the ContentResolver at the URI that IssProvider builds
 * from the bean class, keyed by the img value. addHelpBean updates rows with that img first and
 * inserts only when none changed. getHelpBean returns every row as a bean, and deletehelpBean
 * clears them all.
 */
package com.telravan.haier.gradewine.db;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.iss.db.DBConfig;
import com.iss.db.IssDBFactory;
import com.telravan.haier.gradewine.bean.HelpBean;

import java.util.ArrayList;

public class DBHelpBeanUtil {

	/**
	 * Assigned in the static block and used by each public method.
	 */
	public static Uri URI_HELPBEAN;

	static {
		URI_HELPBEAN = IssProvider.buildUri(HelpBean.class);
	}

	public static boolean addHelpBean(Context context,
			HelpBean helpbean) throws Exception {
		// When a row with this img exists it is updated and false is returned. True means a new
		// row was inserted.
		int result = updateHelpBean(context, helpbean);
		if (result == 0) {
			ContentResolver mResolver = context.getContentResolver();
			Uri uri = mResolver.insert(URI_HELPBEAN,
					helpbean.beanToValues());
			// The insert fails only when the URI's last segment is "-1".
			if (!uri.getLastPathSegment().equals("-1")) {
				return true;
			} else {
				return false;
			}

		}

		return false;
	}

	public static int deleteHelpBean(Context context,
			HelpBean helpbean) {
		ContentResolver mResolver = context.getContentResolver();
		// Deletes every row with this img and returns the count.
		int result = mResolver.delete(URI_HELPBEAN, " img=?",
				new String[] { helpbean.getImg() });
		return result;
	}

	public static int updateHelpBean(Context context,
			HelpBean helpbean) {

		ContentResolver mResolver = context.getContentResolver();
		int result = mResolver.update(URI_HELPBEAN,
				helpbean.beanToValues(), " img=? ", new String[] {helpbean.getImg()});
		return result;
	}

	public static ArrayList<HelpBean> getHelpBean(Context context) {

		ContentResolver mResolver = context.getContentResolver();
		Cursor cursor = mResolver.query(URI_HELPBEAN, null,
				null, null, null);

		ArrayList<HelpBean> HelpBeans = new ArrayList<HelpBean>();
		while (cursor.moveToNext()) {
			HelpBean helpbean = new HelpBean();
			helpbean.cursorToBean(cursor);
			HelpBeans.add(helpbean);
		}
		cursor.close();

		return HelpBeans;
	}

	public static int deletehelpBean(Context context) {
		ContentResolver mResolver = context.getContentResolver();
		// Null selection and arguments remove all rows. Returns how many went.
		int result = mResolver.delete(URI_HELPBEAN, null, null);
		return result;
	}
	
	
	private static String getTableName2(Uri uri) {
		// Throws before IssDBFactory is configured, else returns the URI's last path segment.
		DBConfig dBConfig = IssDBFactory.getInstance().getDBConfig();
		if (dBConfig == null) {
			throw new RuntimeException(
					"db factory not init");
		}
		String tableName=uri.getLastPathSegment();
		return tableName;
	}
}
