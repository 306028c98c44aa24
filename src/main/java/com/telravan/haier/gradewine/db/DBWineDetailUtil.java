/*
 * Keeps WineDetailResult records in the provider table at a URI that IssProvider builds from that
 * class, and matches rows on wineId. addWineDetailResult is an upsert: it runs
 * updateWineDetailResult and inserts only if no row was changed. Each of deleteWineDetailResult
 * and getWineDetailResult has two overloads. Without a wineId they act on the whole table, and
 * with one they act on matching rows. Cursors are always closed before the methods return.
 */
package com.telravan.haier.gradewine.db;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.iss.db.DBConfig;
import com.iss.db.IssDBFactory;
import com.telravan.haier.gradewine.bean.WineDetailResult;

import java.util.ArrayList;

public class DBWineDetailUtil {

	/**
	 * Each method reads this public, non-final field on every call, so reassigning it changes the
	 * target table for all of them.
	 */
	public static Uri URI_WineDetailResult = IssProvider
			.buildUri(WineDetailResult.class);

	/**
	 * Returns true only on an insert. When an existing row with the same wineId was updated, it
	 * returns false although the save took effect. For example, an update count of 1 gives false.
	 */
	public static boolean addWineDetailResult(Context context,
			WineDetailResult wineDetailResult) throws Exception {
		boolean result = false;
		// Insert only when no existing row was updated; a "-1" id marks a failed insert
		int touch = updateWineDetailResult(context, wineDetailResult);
		if (touch == 0) {
			ContentResolver mResolver = context.getContentResolver();
			Uri uri = mResolver.insert(URI_WineDetailResult,
					wineDetailResult.beanToValues());
			if (!uri.getLastPathSegment().equals("-1")) {
				result = true;
			}
		}
		return result;
	}
	
	/**
	 * Removes only the rows whose wineId equals this result's wineId, and returns how many went.
	 */
	public static int deleteWineDetailResult(Context context, WineDetailResult wineDetailResult) {
		ContentResolver mResolver = context.getContentResolver();
		int count =mResolver.delete(URI_WineDetailResult, " wineId=?", new String[]{wineDetailResult.getWineId()});
		return count;
	}
	
	/**
	 * Copies every value from beanToValues into rows with the same wineId. The count it returns (0
	 * means no match) controls the insert in addWineDetailResult.
	 */
	public static int updateWineDetailResult(Context context, WineDetailResult wineDetailResult) {
		ContentResolver mResolver = context.getContentResolver();
		int count =mResolver.update(URI_WineDetailResult, wineDetailResult.beanToValues(), " wineId=? ", new String[]{wineDetailResult.getWineId()});
		return count;
	}
	
	/**
	 * This overload, with no id, returns every stored result in the provider's order, or an empty
	 * list.
	 */
	public static ArrayList<WineDetailResult> getWineDetailResult(Context context) {
		ContentResolver mResolver = context.getContentResolver();
		Cursor cursor = mResolver.query(URI_WineDetailResult, null, null, null, null);
		ArrayList<WineDetailResult> mListGroups = new ArrayList<WineDetailResult>();
		while (cursor.moveToNext()) {
			WineDetailResult wineDetailResult = new WineDetailResult();
			wineDetailResult.cursorToBean(cursor);
			mListGroups.add(wineDetailResult);
		}
		cursor.close();
		return mListGroups;
		
	}

	/**
	 * This overload takes no bean and passes a null selection, so it deletes every row in the
	 * table.
	 */
	public static  int deleteWineDetailResult(Context context) {
		ContentResolver mResolver = context.getContentResolver();
		int count =mResolver.delete(URI_WineDetailResult, null, null);
		return count;
	}

	/**
	 * Checks that the database factory holds a config, throwing otherwise. It then returns the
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
	 * This overload returns a single result or null. When several rows share the wineId, only the
	 * first is read.
	 */
	public static WineDetailResult getWineDetailResult(Context context,
			String wineId) {
		WineDetailResult dbOrg = null;
		ContentResolver mResolver = context.getContentResolver();
		Cursor cursor = mResolver.query(URI_WineDetailResult, null,
				" wineId=? ", new String[] { wineId }, null);
		// This steps onto the first row so that cursorToBean can read it. The zero-count branch
		// below returns null for an empty result.
		cursor.moveToNext();
		if(cursor.getCount()==0){
			cursor.close();
			return dbOrg;
		}
		dbOrg = new WineDetailResult();
		dbOrg.cursorToBean(cursor);
		cursor.close();
		return dbOrg;
	}
}
