/*
 * Static helpers that store and read BrandBean rows through the app's ContentResolver, each public
 * method addressing the one URI that IssProvider builds from the bean class. Rows are matched on
 * the bean's id. addBrandBean first tries updateBrandBean on that id and inserts only when no row
 * changed, so repeated adds of one id leave a single row.
 */
package com.telravan.haier.gradewine.db;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.iss.db.DBConfig;
import com.iss.db.IssDBFactory;
import com.telravan.haier.gradewine.bean.BrandBean;

import java.util.ArrayList;

public class DBBrandUtil {

	/**
	 * Set once in the static block below; each public method hands it to the resolver, so changing
	 * it moves all of them to another table.
	 */
	public static Uri URI_BRANDLIST;

	static {
		URI_BRANDLIST = IssProvider.buildUri(BrandBean.class);
	}

	public static boolean addBrandBean(Context context,
			BrandBean brandBean) throws Exception {
		// If a row with this id exists it is overwritten here and the method returns false at the
		// end. True comes only from a fresh insert.
		int result = updateBrandBean(context, brandBean);
		if (result == 0) {
			ContentResolver mResolver = context.getContentResolver();
			Uri uri = mResolver.insert(URI_BRANDLIST,
					brandBean.beanToValues());
			// An insert counts as failed only when the returned URI ends in the segment "-1".
			if (!uri.getLastPathSegment().equals("-1")) {
				return true;
			} else {
				return false;
			}

		}

		return false;
	}

	public static int deleteBrandBean(Context context,
			BrandBean brandBean) {
		ContentResolver mResolver = context.getContentResolver();
		int result = mResolver.delete(URI_BRANDLIST, " id=?",
				new String[] { brandBean.getId() });
		return result;
	}

	public static int updateBrandBean(Context context,
			BrandBean brandBean) {

		ContentResolver mResolver = context.getContentResolver();
		int result = mResolver.update(URI_BRANDLIST,
				brandBean.beanToValues(), " id=? ",
				new String[] { brandBean.getId() });
		return result;
	}

	public static ArrayList<BrandBean> getBrandBean(Context context) {

		ContentResolver mResolver = context.getContentResolver();
		Cursor cursor = mResolver.query(URI_BRANDLIST, null, null, null
				, null);

		ArrayList<BrandBean> brandBeans = new ArrayList<BrandBean>();
		while (cursor.moveToNext()) {
			BrandBean brandBean = new BrandBean();
			brandBean.cursorToBean(cursor);
			brandBeans.add(brandBean);
		}
		cursor.close();

		return brandBeans;
	}

	/**
	 * Differs from deleteBrandBean only by case. The null selection and arguments remove every
	 * brand row, and the count removed is returned (0 on an empty table).
	 */
	public static int deletebrandBean(Context context) {
		ContentResolver mResolver = context.getContentResolver();
		int result = mResolver.delete(URI_BRANDLIST, null, null);
		return result;
	}

	private static String getTableName2(Uri uri) {
		DBConfig dBConfig = IssDBFactory.getInstance().getDBConfig();
		if (dBConfig == null) {
			throw new RuntimeException(
					"db factory not init");
		}
		String tableName=uri.getLastPathSegment();
		return tableName;
	}
	
}
