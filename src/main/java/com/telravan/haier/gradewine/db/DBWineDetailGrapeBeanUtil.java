/*
 * Stores and reads WineDetailGrapeBean rows through the ContentResolver at the URI that
 * IssProvider builds from the bean class, with wineId as the key. addWineDetailGrapeBean calls
 * updateNewBean first and inserts only if that matched nothing, so repeated saves of one wineId
 * act as an upsert. The read methods turn each cursor row into a fresh bean through cursorToBean
 * and close the cursor before returning. The static URI is the only shared state, so every method
 * works on the same table.
 */
package com.telravan.haier.gradewine.db;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.iss.db.DBConfig;
import com.iss.db.IssDBFactory;
import com.telravan.haier.gradewine.bean.WineDetailGrapeBean;

import java.util.ArrayList;

public class DBWineDetailGrapeBeanUtil {

	/**
	 * This field is public and not final, and every method reads it at call time, so reassigning
	 * it sends all of them to another URI.
	 */
	public static Uri URI_WineDetailGrapeBean = IssProvider
			.buildUri(WineDetailGrapeBean.class);

	/**
	 * Returns true only when a new row is inserted. If the update already matched a row, the data
	 * is written but the method still returns false. For example, a stored wineId "7" gives an
	 * update count of 1, so the result is false.
	 */
	public static boolean addWineDetailGrapeBean(Context context, WineDetailGrapeBean wineDetailGrapeBean) throws Exception {

		boolean result = false;
		// Insert only when no existing row was updated; a "-1" id marks a failed insert
		int touch = updateNewBean(context, wineDetailGrapeBean);
		if (touch == 0) {
			ContentResolver mResolver = context.getContentResolver();
			Uri uri = mResolver.insert(URI_WineDetailGrapeBean,
					wineDetailGrapeBean.beanToValues());
			if (!uri.getLastPathSegment().equals("-1")) {
				result = true;
			}
		}
		return result;
	}
	
	/**
	 * Returns the number of rows whose wineId equals the bean's, which is 0 when none matched.
	 */
	public static int deleteNewBean(Context context, WineDetailGrapeBean wineDetailGrapeBean) {
		ContentResolver mResolver = context.getContentResolver();
		int count =mResolver.delete(URI_WineDetailGrapeBean, " wineId=?", new String[]{wineDetailGrapeBean.getWineId()});
		return count;
	}
	
	/**
	 * Overwrites matching rows with all of the bean's values and returns how many changed. A count
	 * of 0 means no row has this wineId yet, and that count is what starts the insert in
	 * addWineDetailGrapeBean.
	 */
	public static int updateNewBean(Context context, WineDetailGrapeBean wineDetailGrapeBean) {
		ContentResolver mResolver = context.getContentResolver();
		int count =mResolver.update(URI_WineDetailGrapeBean, wineDetailGrapeBean.beanToValues(), " wineId=? ", new String[]{wineDetailGrapeBean.getWineId()});
		return count;
	}
	
	/**
	 * No sort order is passed, so rows come back in the provider's order. An empty table gives an
	 * empty list, not null.
	 */
	public static ArrayList<WineDetailGrapeBean> getNewBean(Context context) {
		ContentResolver mResolver = context.getContentResolver();
		Cursor cursor = mResolver.query(URI_WineDetailGrapeBean, null, null, null, null);
		ArrayList<WineDetailGrapeBean> mListGroups = new ArrayList<WineDetailGrapeBean>();
		while (cursor.moveToNext()) {
			WineDetailGrapeBean wineDetailGrapeBean = new WineDetailGrapeBean();
			wineDetailGrapeBean.cursorToBean(cursor);
			mListGroups.add(wineDetailGrapeBean);
		}
		cursor.close();
		return mListGroups;
		
	}

	/**
	 * Unlike deleteNewBean, this passes a null selection, so it clears every row and returns that
	 * count.
	 */
	public static  int deletenewBean(Context context) {
		ContentResolver mResolver = context.getContentResolver();
		int count =mResolver.delete(URI_WineDetailGrapeBean, null, null);
		return count;
	}

	/**
	 * Throws if the database factory has no config. Otherwise it takes the table name from the
	 * URI's last path segment.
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
	 * Returns null when no row matches. When several rows match, only the first one is read.
	 */
	public static WineDetailGrapeBean getWineDetailGrapeBean(Context context,
			String wineId) {
		WineDetailGrapeBean dbOrg = null;
		ContentResolver mResolver = context.getContentResolver();
		Cursor cursor = mResolver.query(URI_WineDetailGrapeBean, null,
				" wineId=? ", new String[] { wineId }, null);
		// This moves onto the first row before any read. With zero rows the move fails, and the
		// getCount check returns null before cursorToBean runs.
		cursor.moveToNext();
		if(cursor.getCount()==0){
			cursor.close();
			return dbOrg;
		}
		dbOrg = new WineDetailGrapeBean();
		dbOrg.cursorToBean(cursor);
		cursor.close();
		return dbOrg;
	}
}
