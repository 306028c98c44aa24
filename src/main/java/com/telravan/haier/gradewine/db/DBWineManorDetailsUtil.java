/*
 * Persists WineManoeDetailsResult records through the ContentResolver, keyed by winemanor_id, at
 * the URI that IssProvider builds from that class. addWineManoeDetailsResult first calls
 * updateWineManoeDetailsResult and inserts only when that changed no row, which keeps one record
 * per winemanor_id. Each of deleteWineManoeDetailsResult and getWineManoeDetailsResult has two
 * overloads. Without an id they cover the whole table, and with a bean or id they cover one
 * winemanor_id. All queries close their cursor before returning.
 */
package com.telravan.haier.gradewine.db;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.iss.db.DBConfig;
import com.iss.db.IssDBFactory;
import com.telravan.haier.gradewine.bean.WineManoeDetailsResult;

import java.util.ArrayList;

public class DBWineManorDetailsUtil {

	/**
	 * Each method reads this shared public field on every call, so changing it changes the table
	 * that all of them use.
	 */
	public static Uri URI_NewList = IssProvider
			.buildUri(WineManoeDetailsResult.class);

	/**
	 * Returns true only when a new row is inserted. A successful update of an existing
	 * winemanor_id returns false. For example, an update count of 1 skips the insert and returns
	 * false.
	 */
	public static boolean addWineManoeDetailsResult(Context context, WineManoeDetailsResult winemanoedetailsresult) throws Exception {

		boolean result = false;
		// Insert only when no existing row was updated; a "-1" id marks a failed insert
		int touch = updateWineManoeDetailsResult(context, winemanoedetailsresult);
		if (touch == 0) {
			ContentResolver mResolver = context.getContentResolver();
			Uri uri = mResolver.insert(URI_NewList,
					winemanoedetailsresult.beanToValues());
			if (!uri.getLastPathSegment().equals("-1")) {
				result = true;
			}
		}
		return result;
	}
	
	/**
	 * Matches on the bean's winemanor_id alone and returns the number of rows deleted.
	 */
	public static int deleteWineManoeDetailsResult(Context context, WineManoeDetailsResult winemanoedetailsresult) {
		ContentResolver mResolver = context.getContentResolver();
		int count =mResolver.delete(URI_NewList, " winemanor_id=?", new String[]{winemanoedetailsresult.getWinemanor_id()});
		return count;
	}
	
	/**
	 * Rewrites every row carrying this winemanor_id with the bean's values. A return of 0 tells
	 * addWineManoeDetailsResult to insert.
	 */
	public static int updateWineManoeDetailsResult(Context context, WineManoeDetailsResult winemanoedetailsresult) {
		ContentResolver mResolver = context.getContentResolver();
		int count =mResolver.update(URI_NewList, winemanoedetailsresult.beanToValues(), " winemanor_id=? ", new String[]{winemanoedetailsresult.getWinemanor_id()});
		return count;
	}
	
	/**
	 * Reads all records in the provider's order and returns an empty list for an empty table.
	 */
	public static ArrayList<WineManoeDetailsResult> getWineManoeDetailsResult(Context context) {
		ContentResolver mResolver = context.getContentResolver();
		Cursor cursor = mResolver.query(URI_NewList, null, null, null, null);
		ArrayList<WineManoeDetailsResult> mListGroups = new ArrayList<WineManoeDetailsResult>();
		while (cursor.moveToNext()) {
			WineManoeDetailsResult winemanoedetailsresult = new WineManoeDetailsResult();
			winemanoedetailsresult.cursorToBean(cursor);
			mListGroups.add(winemanoedetailsresult);
		}
		cursor.close();
		return mListGroups;
		
	}

	/**
	 * The overload without a bean deletes every row, because its selection is null.
	 */
	public static  int deleteWineManoeDetailsResult(Context context) {
		ContentResolver mResolver = context.getContentResolver();
		int count =mResolver.delete(URI_NewList, null, null);
		return count;
	}

	/**
	 * Guards against an uninitialised database factory by throwing. The table name is the URI's
	 * last path segment.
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
	 * Returns null when the id is not stored. If the id appears in more than one row, only the
	 * first is turned into a bean.
	 */
	public static WineManoeDetailsResult getWineManoeDetailsResult(Context context,
			String winemanor_id) {
		WineManoeDetailsResult dbOrg = null;
		ContentResolver mResolver = context.getContentResolver();
		Cursor cursor = mResolver.query(URI_NewList, null,
				" winemanor_id=? ", new String[] { winemanor_id }, null);
		// Positions the cursor on its first row for cursorToBean. With an empty result, the count
		// check below returns null before any read.
		cursor.moveToNext();
		if(cursor.getCount()==0){
			cursor.close();
			return dbOrg;
		}
		dbOrg = new WineManoeDetailsResult();
		dbOrg.cursorToBean(cursor);
		cursor.close();
		return dbOrg;
	}
}
