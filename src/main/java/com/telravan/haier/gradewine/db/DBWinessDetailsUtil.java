/*
 * Caches WineManorListItemBean rows through the ContentResolver at the URI that IssProvider builds
 * from that class, using winename as the write key and brand_itemid as the read filter.
 * addNewsDetailsUtil calls updateNewBean first and inserts only when no row has the same winename,
 * so each winename keeps one row. Reads create a bean per cursor row through cursorToBean and
 * close the cursor before returning. Single-row deletes also go by winename.
 */
package com.telravan.haier.gradewine.db;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.iss.db.DBConfig;
import com.iss.db.IssDBFactory;
import com.telravan.haier.gradewine.bean.WineManorListItemBean;

import java.util.ArrayList;
import java.util.List;

public class DBWinessDetailsUtil {

	/**
	 * Every method reads this public static field when it runs, so reassigning it moves all of
	 * their reads and writes to that URI.
	 */
	public static Uri URI_BrandssDetails = IssProvider
			.buildUri(WineManorListItemBean.class);

	/**
	 * True means a new row was inserted. An update that matched an existing winename returns
	 * false, although the values were written. For example, an update count of 1 skips the insert
	 * and yields false.
	 */
	public static boolean addNewsDetailsUtil(Context context, WineManorListItemBean winemanorlistitembean) throws Exception {

		boolean result = false;
		// Insert only when no existing row was updated; a "-1" id marks a failed insert
		int touch = updateNewBean(context, winemanorlistitembean);
		if (touch == 0) {
			ContentResolver mResolver = context.getContentResolver();
			Uri uri = mResolver.insert(URI_BrandssDetails,
					winemanorlistitembean.beanToValues());
			if (!uri.getLastPathSegment().equals("-1")) {
				result = true;
			}
		}
		return result;
	}
	
	/**
	 * Removes rows by winename, so two items with the same winename are deleted together.
	 */
	public static int deleteNewBean(Context context, WineManorListItemBean winemanorlistitembean) {
		ContentResolver mResolver = context.getContentResolver();
		int count =mResolver.delete(URI_BrandssDetails, " winename=?", new String[]{winemanorlistitembean.getWinename()});
		return count;
	}
	
	/**
	 * Replaces the values of every row sharing this winename. The count it returns, 0 when nothing
	 * matched, decides whether addNewsDetailsUtil inserts.
	 */
	public static int updateNewBean(Context context, WineManorListItemBean winemanorlistitembean) {
		ContentResolver mResolver = context.getContentResolver();
		int count =mResolver.update(URI_BrandssDetails, winemanorlistitembean.beanToValues(), " winename=? ", new String[]{winemanorlistitembean.getWinename()});
		return count;
	}
	
	/**
	 * Returns all cached item rows, with no filter, in the provider's order. An empty table gives
	 * an empty list.
	 */
	public static ArrayList<WineManorListItemBean> getNewBean(Context context) {
		ContentResolver mResolver = context.getContentResolver();
		Cursor cursor = mResolver.query(URI_BrandssDetails, null, null, null, null);
		ArrayList<WineManorListItemBean> mListGroups = new ArrayList<WineManorListItemBean>();
		while (cursor.moveToNext()) {
			WineManorListItemBean winemanorlistitembean = new WineManorListItemBean();
			winemanorlistitembean.cursorToBean(cursor);
			mListGroups.add(winemanorlistitembean);
		}
		cursor.close();
		return mListGroups;
		
	}

	/**
	 * Deletes every row because the selection is null, and returns how many went.
	 */
	public static  int deletenewBean(Context context) {
		ContentResolver mResolver = context.getContentResolver();
		int count =mResolver.delete(URI_BrandssDetails, null, null);
		return count;
	}

	/**
	 * Throws when the database factory holds no config. Otherwise it returns the URI's last path
	 * segment as the table name.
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
	 * Returns every item row with the given brand_itemid, in provider order. An id that matches
	 * nothing gives an empty list.
	 */
	public static List<WineManorListItemBean> getNewsDetailsResult(Context context,
			String brandItemId) {
		ContentResolver mResolver = context.getContentResolver();
		// The brandItemId argument is matched against brand_itemid, not winename.
		Cursor cursor = mResolver.query(URI_BrandssDetails, null,
				" brand_itemid=? ", new String[] { brandItemId }, null);
		ArrayList<WineManorListItemBean> mListGroups = new ArrayList<WineManorListItemBean>();
		WineManorListItemBean winemanorlistitembean ;
		while (cursor.moveToNext()) {
			winemanorlistitembean = new WineManorListItemBean();
			winemanorlistitembean.cursorToBean(cursor);
			mListGroups.add(winemanorlistitembean);
		}
		cursor.close();
		return mListGroups;
	
	}
}
