/*
 * Caches WineManorDetailsBean rows through the ContentResolver at the URI built from that class.
 * Writes and single-row deletes match on url, while the filtered read groups rows by page_id.
 * addNewsDetailsUtil calls updateNewBean first and inserts only when no row with the bean's url
 * exists, so each url keeps one row. Every read builds a new bean per cursor row through
 * cursorToBean and returns a list that may be empty but is never null.
 */
package com.telravan.haier.gradewine.db;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.iss.db.DBConfig;
import com.iss.db.IssDBFactory;
import com.telravan.haier.gradewine.bean.WineManorDetailsBean;

import java.util.ArrayList;
import java.util.List;

public class DBWineDetailsPageUtil {

	/**
	 * This field is public and reassignable, and all the methods read it at call time.
	 */
	public static Uri URI_NewList = IssProvider
			.buildUri(WineManorDetailsBean.class);

	/**
	 * Returns true only when the bean was inserted as a new row. An update that matched an
	 * existing url returns false even though the values were saved. For example, an update count
	 * of 1 means no insert and a result of false.
	 */
	public static boolean addNewsDetailsUtil(Context context, WineManorDetailsBean winemanordetailsbean) throws Exception {

		boolean result = false;
		// Insert only when no existing row was updated; a "-1" id marks a failed insert
		int touch = updateNewBean(context, winemanordetailsbean);
		if (touch == 0) {
			ContentResolver mResolver = context.getContentResolver();
			Uri uri = mResolver.insert(URI_NewList,
					winemanordetailsbean.beanToValues());
			if (!uri.getLastPathSegment().equals("-1")) {
				result = true;
			}
		}
		return result;
	}
	
	/**
	 * Deletes rows by the bean's url. Rows with the same page_id but a different url stay.
	 */
	public static int deleteNewBean(Context context, WineManorDetailsBean winemanordetailsbean) {
		ContentResolver mResolver = context.getContentResolver();
		int count =mResolver.delete(URI_NewList, " url=?", new String[]{winemanordetailsbean.getUrl()});
		return count;
	}
	
	/**
	 * The number of url matches that were overwritten decides whether addNewsDetailsUtil goes on
	 * to insert, which it does only on 0.
	 */
	public static int updateNewBean(Context context, WineManorDetailsBean winemanordetailsbean) {
		ContentResolver mResolver = context.getContentResolver();
		int count =mResolver.update(URI_NewList, winemanordetailsbean.beanToValues(), " url=? ", new String[]{winemanordetailsbean.getUrl()});
		return count;
	}
	
	/**
	 * Returns every cached details row, with no filter and no sort order.
	 */
	public static ArrayList<WineManorDetailsBean> getNewBean(Context context) {
		ContentResolver mResolver = context.getContentResolver();
		Cursor cursor = mResolver.query(URI_NewList, null, null, null, null);
		ArrayList<WineManorDetailsBean> mListGroups = new ArrayList<WineManorDetailsBean>();
		while (cursor.moveToNext()) {
			WineManorDetailsBean winemanordetailsbean = new WineManorDetailsBean();
			winemanordetailsbean.cursorToBean(cursor);
			mListGroups.add(winemanordetailsbean);
		}
		cursor.close();
		return mListGroups;
		
	}

	/**
	 * Passing a null selection empties the table and returns the number of rows removed.
	 */
	public static  int deletenewBean(Context context) {
		ContentResolver mResolver = context.getContentResolver();
		int count =mResolver.delete(URI_NewList, null, null);
		return count;
	}

	/**
	 * Throws when the database factory has no config. Otherwise it returns the URI's last path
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
	 * Collects every row for the page into the list. An unknown pageId gives an empty list.
	 */
	public static List<WineManorDetailsBean> getWineManorDetailsBean(Context context,
			String pageId) {
		ContentResolver mResolver = context.getContentResolver();
		// The pageId argument is matched against page_id, not url.
		Cursor cursor = mResolver.query(URI_NewList, null, " page_id=? ", new String[] { pageId }, null);
		ArrayList<WineManorDetailsBean> mListGroups = new ArrayList<WineManorDetailsBean>();
		WineManorDetailsBean winemanordetailsbean ;
		while (cursor.moveToNext()) {
			winemanordetailsbean = new WineManorDetailsBean();
			winemanordetailsbean.cursorToBean(cursor);
			mListGroups.add(winemanordetailsbean);
		}
		cursor.close();
		return mListGroups;
	
	}
}
