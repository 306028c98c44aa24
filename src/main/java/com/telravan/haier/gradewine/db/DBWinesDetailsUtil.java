/*
 * Stores WineManorListBean rows through the ContentResolver at the URI that IssProvider builds
 * from that class. Writes and single deletes match on classname, while the filtered read selects
 * on brand_classid. addNewsDetailsUtil runs updateNewBean first and inserts only when no row with
 * that classname exists, so a classname is kept once. Reads build one bean per cursor row through
 * cursorToBean and close the cursor, and they return an empty list rather than null when nothing
 * matches.
 */
package com.telravan.haier.gradewine.db;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.iss.db.DBConfig;
import com.iss.db.IssDBFactory;
import com.telravan.haier.gradewine.bean.WineManorListBean;

import java.util.ArrayList;
import java.util.List;

public class DBWinesDetailsUtil {

	/**
	 * This public, reassignable URI is read by every method on each call, so changing it redirects
	 * all reads and writes.
	 */
	public static Uri BrandsDetails = IssProvider
			.buildUri(WineManorListBean.class);

	/**
	 * Returns true only after an insert. When the update matched an existing classname, the values
	 * are stored but the result is false. For example, an update count of 1 means no insert and
	 * false.
	 */
	public static boolean addNewsDetailsUtil(Context context, WineManorListBean winemanorlistbean) throws Exception {

		boolean result = false;
		// Insert only when no existing row was updated; a "-1" id marks a failed insert
		int touch = updateNewBean(context, winemanorlistbean);
		if (touch == 0) {
			ContentResolver mResolver = context.getContentResolver();
			Uri uri = mResolver.insert(BrandsDetails,
					winemanorlistbean.beanToValues());
			if (!uri.getLastPathSegment().equals("-1")) {
				result = true;
			}
		}
		return result;
	}
	
	/**
	 * Deletes only the rows whose classname equals the bean's and returns how many were removed.
	 */
	public static int deleteNewBean(Context context, WineManorListBean winemanorlistbean) {
		ContentResolver mResolver = context.getContentResolver();
		int count =mResolver.delete(BrandsDetails, " classname=?", new String[]{winemanorlistbean.getClassname()});
		return count;
	}
	
	/**
	 * Overwrites rows that share the bean's classname. A count of 0 is the signal that
	 * addNewsDetailsUtil needs to insert.
	 */
	public static int updateNewBean(Context context, WineManorListBean winemanorlistbean) {
		ContentResolver mResolver = context.getContentResolver();
		int count =mResolver.update(BrandsDetails, winemanorlistbean.beanToValues(), " classname=? ", new String[]{winemanorlistbean.getClassname()});
		return count;
	}
	
	/**
	 * Loads every stored list row, unfiltered and in the provider's order.
	 */
	public static ArrayList<WineManorListBean> getNewBean(Context context) {
		ContentResolver mResolver = context.getContentResolver();
		Cursor cursor = mResolver.query(BrandsDetails, null, null, null, null);
		ArrayList<WineManorListBean> mListGroups = new ArrayList<WineManorListBean>();
		while (cursor.moveToNext()) {
			WineManorListBean winemanorlistbean = new WineManorListBean();
			winemanorlistbean.cursorToBean(cursor);
			mListGroups.add(winemanorlistbean);
		}
		cursor.close();
		return mListGroups;
		
	}

	/**
	 * A null selection makes this clear the whole table. It returns the number of rows deleted.
	 */
	public static  int deletenewBean(Context context) {
		ContentResolver mResolver = context.getContentResolver();
		int count =mResolver.delete(BrandsDetails, null, null);
		return count;
	}

	/**
	 * Throws a RuntimeException if the database factory has no config. Otherwise it returns the
	 * URI's last segment.
	 */
	private static String getTableName2(Uri uri) {
		DBConfig dbCfg = IssDBFactory.getInstance().getDBConfig();

		if (dbCfg == null) {
			throw new RuntimeException("db factory not init");
		}

		String tablename = uri.getLastPathSegment();

		return tablename;
	}

	/**
	 * Gathers every row whose brand_classid matches. No match gives an empty list, and rows that
	 * share a brand_classid all appear.
	 */
	public static List<WineManorListBean> getNewsDetailsResult(Context context,
			String brandClassId) {
		ContentResolver mResolver = context.getContentResolver();
		// The brandClassId argument is matched against brand_classid, not classname.
		Cursor cursor = mResolver.query(BrandsDetails, null,
				" brand_classid=? ", new String[] { brandClassId }, null);
		ArrayList<WineManorListBean> mListGroups = new ArrayList<WineManorListBean>();
		WineManorListBean winemanorlistbean ;
		while (cursor.moveToNext()) {
			winemanorlistbean = new WineManorListBean();
			winemanorlistbean.cursorToBean(cursor);
			mListGroups.add(winemanorlistbean);
		}
		cursor.close();
		return mListGroups;
	
	}
}
