/*
 * Saves and loads WineDetailLevelBean rows through the ContentResolver at the URI that IssProvider
 * builds from the bean class, using wineId as the row key. addWineDetailLevelBean tries
 * updateNewBean first and inserts only when no row matched, so saving the same wineId twice
 * rewrites the row rather than adding another. Reads create one bean per cursor row through
 * cursorToBean and close the cursor afterwards. Every method shares the static URI field.
 */
package com.telravan.haier.gradewine.db;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.iss.db.DBConfig;
import com.iss.db.IssDBFactory;
import com.telravan.haier.gradewine.bean.WineDetailLevelBean;

import java.util.ArrayList;

public class DBWineDetailLevelBeanUtil {

	/**
	 * This is public, static and reassignable, and each call reads it fresh, so changing it
	 * affects every method in the class.
	 */
	public static Uri URI_WineDetailLevelBean = IssProvider
			.buildUri(WineDetailLevelBean.class);

	/**
	 * The result is true only after a successful insert. An update that matched at least one row
	 * leaves it false, even though the values were stored. For example, an update count of 2 gives
	 * false and no insert.
	 */
	public static boolean addWineDetailLevelBean(Context context, WineDetailLevelBean wineDetailLevelBean) throws Exception {

		boolean result = false;
		// Insert only when no existing row was updated; a "-1" id marks a failed insert
		int touch = updateNewBean(context, wineDetailLevelBean);
		if (touch == 0) {
			ContentResolver mResolver = context.getContentResolver();
			Uri uri = mResolver.insert(URI_WineDetailLevelBean,
					wineDetailLevelBean.beanToValues());
			if (!uri.getLastPathSegment().equals("-1")) {
				result = true;
			}
		}
		return result;
	}
	
	/**
	 * Deletes by the bean's wineId only; its other fields play no part in the match.
	 */
	public static int deleteNewBean(Context context, WineDetailLevelBean wineDetailLevelBean) {
		ContentResolver mResolver = context.getContentResolver();
		int count =mResolver.delete(URI_WineDetailLevelBean, " wineId=?", new String[]{wineDetailLevelBean.getWineId()});
		return count;
	}
	
	/**
	 * All of the bean's values replace those in matching rows. The returned count decides whether
	 * addWineDetailLevelBean inserts, which it does only on 0.
	 */
	public static int updateNewBean(Context context, WineDetailLevelBean wineDetailLevelBean) {
		ContentResolver mResolver = context.getContentResolver();
		int count =mResolver.update(URI_WineDetailLevelBean, wineDetailLevelBean.beanToValues(), " wineId=? ", new String[]{wineDetailLevelBean.getWineId()});
		return count;
	}
	
	/**
	 * Loads the whole table in the provider's order. The list is empty, never null, when there are
	 * no rows.
	 */
	public static ArrayList<WineDetailLevelBean> getNewBean(Context context) {
		ContentResolver mResolver = context.getContentResolver();
		Cursor cursor = mResolver.query(URI_WineDetailLevelBean, null, null, null, null);
		ArrayList<WineDetailLevelBean> mListGroups = new ArrayList<WineDetailLevelBean>();
		while (cursor.moveToNext()) {
			WineDetailLevelBean wineDetailLevelBean = new WineDetailLevelBean();
			wineDetailLevelBean.cursorToBean(cursor);
			mListGroups.add(wineDetailLevelBean);
		}
		cursor.close();
		return mListGroups;
		
	}

	/**
	 * Passing null as the selection removes all rows. The return value is the number deleted.
	 */
	public static  int deletenewBean(Context context) {
		ContentResolver mResolver = context.getContentResolver();
		int count =mResolver.delete(URI_WineDetailLevelBean, null, null);
		return count;
	}

	/**
	 * Fails fast with a RuntimeException when the database factory is not configured. Otherwise it
	 * returns the URI's last path segment as the table name.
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
	 * Returns null when wineId matches nothing. With duplicate matches, only the first row becomes
	 * the bean.
	 */
	public static WineDetailLevelBean getWineDetailLevelBean(Context context,
			String wineId) {
		WineDetailLevelBean dbOrg = null;
		ContentResolver mResolver = context.getContentResolver();
		Cursor cursor = mResolver.query(URI_WineDetailLevelBean, null,
				" wineId=? ", new String[] { wineId }, null);
		// The cursor must be positioned before cursorToBean reads it. When the result is empty,
		// the count check below returns before any read.
		cursor.moveToNext();
		if(cursor.getCount()==0){
			cursor.close();
			return dbOrg;
		}
		dbOrg = new WineDetailLevelBean();
		dbOrg.cursorToBean(cursor);
		cursor.close();
		return dbOrg;
	}
}
