/*
 * Static helpers that add, update, delete and list AntifakeURLBean rows through the
 * ContentResolver, at a URI that IssProvider builds from the bean class. Beans become
 * ContentValues through beanToValues on the way in and are filled from cursor rows through
 * cursorToBean on the way out, with wineId as the column that picks rows.
 */
package com.telravan.haier.gradewine.db;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.iss.db.DBConfig;
import com.iss.db.IssDBFactory;
import com.telravan.haier.gradewine.bean.AntifakeURLBean;

import java.util.ArrayList;

public class DBAntifakeURLBeanUtil {
	public static Uri URI_AntifakeURLBean = IssProvider
			.buildUri(AntifakeURLBean.class);

	public static boolean addAntifakeURLBean(Context context,
			AntifakeURLBean antifakeURLBean) throws Exception {
		ContentResolver mResolver = context.getContentResolver();
		Uri uri = mResolver.insert(URI_AntifakeURLBean,
				antifakeURLBean.beanToValues());
		// Success is judged from the returned URI: a last segment of "-1" means no row was added.
		if (uri.getLastPathSegment().equals("-1")) {
			return false;
		} else {
			return true;
		}
	}

	public static int deleteAntifakeURLBean(Context context,
			AntifakeURLBean antifakeURLBean) {
		ContentResolver mResolver = context.getContentResolver();
		// Removes every row whose wineId equals the bean's and returns how many went; the other
		// bean fields play no part.
		return mResolver.delete(URI_AntifakeURLBean, " wineId=?",
				new String[] { antifakeURLBean.getWineId() });

	}

	public static int updateAntifakeURLBean(Context context,
			AntifakeURLBean antifakeURLBean) {

		ContentResolver mResolver = context.getContentResolver();
			// Returns the number of rows changed; 0 means no row had this wineId, and nothing is
			// inserted in that case.
			return mResolver.update(URI_AntifakeURLBean,
					antifakeURLBean.beanToValues(), " wineId=? ",
					new String[]{antifakeURLBean.getWineId()});
	}

	public static ArrayList<AntifakeURLBean> getAntifakeURLBean(Context context) {
		ContentResolver mResolver = context.getContentResolver();
		Cursor cursor = mResolver.query(URI_AntifakeURLBean, null, null, null,
				null);
		ArrayList<AntifakeURLBean> beanList = new ArrayList<>();
		// A fresh cursor sits before the first row, so moveToNext both advances and ends the loop,
		// and an empty table yields an empty list.
		while (cursor.moveToNext()) {
			AntifakeURLBean bean = new AntifakeURLBean();
			bean.cursorToBean(cursor);
			beanList.add(bean);
		}
		cursor.close();
		return beanList;
	}


	public static ArrayList<AntifakeURLBean> getAntifakeURLBeanByWineId(Context context,String wineid) {
		ContentResolver mResolver = context.getContentResolver();
		Cursor cursor = mResolver.query(URI_AntifakeURLBean, null, " wineId=? ",
				new String[]{wineid}, null);
		ArrayList<AntifakeURLBean> beanList = new ArrayList<>();
		while (cursor.moveToNext()) {
			AntifakeURLBean bean = new AntifakeURLBean();
			bean.cursorToBean(cursor);
			beanList.add(bean);
		}
		cursor.close();
		return beanList;
	}

	public static int deleteAntifakeURLBean(Context context) {
		ContentResolver mResolver = context.getContentResolver();
		// A null selection matches all rows, so this clears the table and returns the count
		// removed.
		return mResolver.delete(URI_AntifakeURLBean, null, null);
	}

	private static String getTableName2(Uri uri) {
		DBConfig config = IssDBFactory.getInstance().getDBConfig();
		// Throws when the database factory has no DBConfig; otherwise the URI's last segment is
		// taken as the table name.
		if (config == null) {
			throw new RuntimeException("db factory not init");
		}
		return uri.getLastPathSegment();
	}
}
