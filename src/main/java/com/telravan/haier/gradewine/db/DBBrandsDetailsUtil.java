/*
 * Keeps BrandWineListBean rows behind the one URI that IssProvider derives from the bean class.
 * Writes key on classname, while the filtered read keys on brand_classid. addNewsDetailsUtil calls
 * updateNewBean first and inserts only when that update changed zero rows. Every read walks the
 * cursor, fills a new bean per row with cursorToBean, and closes the cursor before returning the
 * list.
 */
package com.telravan.haier.gradewine.db;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.iss.db.DBConfig;
import com.iss.db.IssDBFactory;
import com.telravan.haier.gradewine.bean.BrandWineListBean;

import java.util.ArrayList;
import java.util.List;

public class DBBrandsDetailsUtil 
{
	/**
	 * Shared target URI for every public method here. It is assigned in the static block before
	 * any of them can run.
	 */
	public static Uri BrandsDetails ;

	static {
		
		BrandsDetails = IssProvider.buildUri(BrandWineListBean.class);
	}

	public static boolean addNewsDetailsUtil(Context context,BrandWineListBean brandWineListBean)
			throws Exception
	{
		// Updates every row sharing this classname. If any row changed, no insert happens and
		// false is returned, so false can still mean the data was written.
		int result = updateNewBean(context, brandWineListBean);
		if (result == 0)
		{
			ContentResolver mResolver = context.getContentResolver();
			Uri uri = mResolver.insert(BrandsDetails, brandWineListBean.beanToValues());
			
			// An insert is treated as rejected only when the result URI's last segment is "-1".
			if (!uri.getLastPathSegment().equals("-1"))
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		return false;
	}

	public static int deleteNewBean(Context context,BrandWineListBean brandWineListBean)
	{
		ContentResolver mResolver = context.getContentResolver();
		// Removes all rows whose classname equals the bean's, not just one. The return is that
		// count.
		int result = mResolver.delete(BrandsDetails, " classname=?",
				new String[] { brandWineListBean.getClassname() });
		return result;
	}

	public static int updateNewBean(Context context,BrandWineListBean brandWineListBean)
	{

		ContentResolver mResolver = context.getContentResolver();
		// The returned row count is the signal addNewsDetailsUtil uses: 0 means no classname
		// match, so it inserts.
		int result = mResolver.update(BrandsDetails,brandWineListBean.beanToValues(), " classname=? ",
				new String[] { brandWineListBean.getClassname() });
		return result;
	}

	public static ArrayList<BrandWineListBean> getNewBean(Context context)
	{

		ContentResolver mResolver = context.getContentResolver();
		Cursor cursor = mResolver.query(BrandsDetails, null, null, null, null);

		ArrayList<BrandWineListBean> brandWineListBeans = new ArrayList<BrandWineListBean>();
		// moveToNext returns false at once on an empty result, giving an empty list.
		while (cursor.moveToNext())
		{
			BrandWineListBean brandWineListBean = new BrandWineListBean();
			brandWineListBean.cursorToBean(cursor);
			brandWineListBeans.add(brandWineListBean);
		}
		cursor.close();

		return brandWineListBeans;
	}

	public static int deletenewBean(Context context)
	{
		ContentResolver mResolver = context.getContentResolver();
		// Null selection and arguments clear the whole table. Returns how many rows went.
		int result = mResolver.delete(BrandsDetails, null, null);
		return result;
	}

	private static String getTableName2(Uri uri)
	{
		// Fails with a RuntimeException until IssDBFactory holds a DBConfig. After that it yields
		// the URI's last path segment.
		DBConfig dBConfig = IssDBFactory.getInstance().getDBConfig();
		if (dBConfig == null)
		{
			throw new RuntimeException("db factory not init");
		}
		String tableName = uri.getLastPathSegment();
		return tableName;
	}

	/**
	 * Returns every row whose brand_classid equals brandClassId, in provider order. The list is empty,
	 * not null, when nothing matches.
	 */
	public static List<BrandWineListBean> getNewsDetailsResult(Context context,
			String brandClassId)
	{
		ContentResolver mResolver = context.getContentResolver();
		// brandClassId is bound to the placeholder through selectionArgs, not joined into the
		// selection text.
		Cursor cursor = mResolver.query(BrandsDetails, null,
				" brand_classid=? ", new String[] { brandClassId }, null);

		ArrayList<BrandWineListBean> list = new ArrayList<BrandWineListBean>();
		while (cursor.moveToNext())
		{
			BrandWineListBean bean = new BrandWineListBean();
			bean.cursorToBean(cursor);
			list.add(bean);

		}
		cursor.close();
		return list;
	}
}
