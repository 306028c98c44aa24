/*
 * Persists CollocationResult rows through the ContentResolver at the URI that IssProvider builds
 * from the bean class, keyed by wineId. addCollocationResult updates by wineId first and inserts
 * only when nothing matched. The getCollocationResult and deleteCollocationResult names are
 * overloaded: without a wineId they cover the whole table, while with one they address matching
 * rows.
 */
package com.telravan.haier.gradewine.db;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.iss.db.DBConfig;
import com.iss.db.IssDBFactory;
import com.telravan.haier.gradewine.bean.CollocationResult;

import java.util.ArrayList;

public class DBCollocationResultUtil {

	/**
	 * Set in the static block. Every public method here queries or writes through it.
	 */
	public static Uri URI_CollocationResult;

	static {
		URI_CollocationResult = IssProvider.buildUri(CollocationResult.class);
	}
	
	
	public static boolean addCollocationResult(Context context,CollocationResult collocationResult) throws Exception {
		// When the wineId already has a row, it is updated here and false is returned without
		// inserting.
		int result = updateCollocationResult(context,collocationResult);
		if(result == 0){
			ContentResolver  mResolver = context.getContentResolver();
			Uri uri = mResolver.insert(URI_CollocationResult, collocationResult.beanToValues());
			// A result URI whose last segment is "-1" means the insert failed. Any other segment
			// returns true.
			if(!uri.getLastPathSegment().equals("-1")) {
				return true;
			}else {
				return false;
			}
			
		}
		
		return false;
	}
	

	public static int deleteCollocationResult(Context context ,CollocationResult collocationResult ){
		ContentResolver  mResolver = context.getContentResolver();
		// Removes all rows with the bean's wineId and returns that count.
		int result = mResolver.delete(URI_CollocationResult, " wineId=?",new String[]{collocationResult.getWineId()});
		return result;
	}
	
	public static int updateCollocationResult(Context context,CollocationResult collocationResult) {
		
		ContentResolver  mResolver = context.getContentResolver();
		// The count of changed rows decides whether addCollocationResult inserts (0) or stops.
		int result = mResolver.update( URI_CollocationResult, collocationResult.beanToValues() , " wineId=? " ,new String[]{collocationResult.getWineId()}  );
		return result;
	}
	
	
	public static ArrayList<CollocationResult> getCollocationResult(Context context) {

		ContentResolver mResolver = context.getContentResolver();
		Cursor cursor = mResolver.query(URI_CollocationResult, null,null, null, null);

		ArrayList<CollocationResult> collocationResults = new ArrayList<CollocationResult>();
		// Each row becomes its own bean. With no rows the loop never runs and the list stays
		// empty.
		while (cursor.moveToNext()) {
		    CollocationResult collocationResult = new  CollocationResult();
			collocationResult.cursorToBean(cursor);
			collocationResults.add(collocationResult);
		}
		cursor.close();

		return collocationResults;
	}
	

	public static int deleteCollocationResult(Context context) {
		ContentResolver  mResolver = context.getContentResolver();
		// Overload with no bean: the null selection deletes every row.
		int result = mResolver.delete(URI_CollocationResult, null, null);
		return result;
	}
	
	
	
	
	private static String getTableName2(Uri uri) {
		// Throws until IssDBFactory has a DBConfig. Then it returns the URI's last path segment.
		DBConfig dBConfig = IssDBFactory.getInstance().getDBConfig();
		if (dBConfig == null) {
			throw new RuntimeException(
					"db factory not init");
		}
		String tableName=uri.getLastPathSegment();
		return tableName;
	}


	/**
	 * Returns the first row with the given wineId, or null when none match.
	 */
	public static CollocationResult getCollocationResult(Context context,
			String wineId) {
		CollocationResult ResultBean = null;
		ContentResolver mResolver = context.getContentResolver();
		Cursor cursor = mResolver.query(URI_CollocationResult, null, " wineId=? ",
				new String[] { wineId }, null);
		// Advances to the first row before the count check, so when a row exists the cursor
		// already points at it for cursorToBean. With zero rows this call just returns false.
		cursor.moveToNext();
		if (cursor.getCount() != 0) {
			ResultBean = new CollocationResult();
			ResultBean.cursorToBean(cursor);
		}
		cursor.close();

		return ResultBean;

	}
}
