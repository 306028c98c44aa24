/*
 * Keeps BrandWineListItemBean rows behind the one URI that IssProvider derives from the bean
 * class. Writes key on winename, while the filtered read keys on brand_itemid. addNewsDetailsUtil
 * runs updateNewBean first and inserts only when no row matched. Reads build one fresh bean per
 * cursor row through cursorToBean and close the cursor before returning.
 */
package com.telravan.haier.gradewine.db;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.iss.db.DBConfig;
import com.iss.db.IssDBFactory;
import com.telravan.haier.gradewine.bean.BrandWineListItemBean;

import java.util.ArrayList;
import java.util.List;

public class DBBrandssDetailsUtil 
{
	/**
	 * Assigned in the static block and used as the resolver target by each public method.
	 */
	public static Uri URI_BrandssDetails ;

	static {
		
		URI_BrandssDetails = IssProvider.buildUri(BrandWineListItemBean.class);
	}

	public static boolean addNewsDetailsUtil(Context context,BrandWineListItemBean brandWineListItemBean)
			throws Exception
	{
		// A winename match updates those rows and ends in false. True is returned only after a
		// successful new insert.
		int result = updateNewBean(context, brandWineListItemBean);
		if (result == 0)
		{
			ContentResolver mResolver = context.getContentResolver();
			Uri uri = mResolver.insert(URI_BrandssDetails, brandWineListItemBean.beanToValues());
			
			// Only a last path segment of "-1" is taken as a failed insert.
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

	public static int deleteNewBean(Context context,BrandWineListItemBean brandWineListItemBean)
	{
		ContentResolver mResolver = context.getContentResolver();
		// Deletes every row with this winename, so duplicates under one name all go. Returns the
		// count.
		int result = mResolver.delete(URI_BrandssDetails, " winename=?",
				new String[] { brandWineListItemBean.getWinename() });
		return result;
	}

	public static int updateNewBean(Context context,BrandWineListItemBean brandWineListItemBean)
	{

		ContentResolver mResolver = context.getContentResolver();
		// Returns rows changed. With zero, addNewsDetailsUtil falls through to insert.
		int result = mResolver.update(URI_BrandssDetails,brandWineListItemBean.beanToValues(), " winename=? ",
				new String[] { brandWineListItemBean.getWinename() });
		return result;
	}

	public static ArrayList<BrandWineListItemBean> getNewBean(Context context)
	{

		ContentResolver mResolver = context.getContentResolver();
		Cursor cursor = mResolver.query(URI_BrandssDetails, null, null, null, null);

		ArrayList<BrandWineListItemBean> brandWineListItemBeans = new ArrayList<BrandWineListItemBean>();
		// An empty table gives an empty list, never null.
		while (cursor.moveToNext())
		{
			BrandWineListItemBean brandWineListItemBean = new BrandWineListItemBean();
			brandWineListItemBean.cursorToBean(cursor);
			brandWineListItemBeans.add(brandWineListItemBean);
		}
		cursor.close();

		return brandWineListItemBeans;
	}

	public static int deletenewBean(Context context)
	{
		ContentResolver mResolver = context.getContentResolver();
		// Without a selection every row for this URI is removed. The number deleted is returned.
		int result = mResolver.delete(URI_BrandssDetails, null, null);
		return result;
	}

	private static String getTableName2(Uri uri)
	{
		// Requires IssDBFactory to be initialised with a DBConfig, else it throws. It returns the
		// URI's last path segment.
		DBConfig dBConfig = IssDBFactory.getInstance().getDBConfig();
		if (dBConfig == null)
		{
			throw new RuntimeException("db factory not init");
		}
		String tableName = uri.getLastPathSegment();
		return tableName;
	}

	/**
	 * Returns all rows whose brand_itemid equals brandItemId, in the order the provider gives
	 * them. This is an empty list when none match.
	 */
	public static List<BrandWineListItemBean> getNewsDetailsResult(Context context,
			String brandItemId)
	{
		ContentResolver mResolver = context.getContentResolver();
		Cursor cursor = mResolver.query(URI_BrandssDetails, null,
				" brand_itemid=? ", new String[] { brandItemId }, null);

		ArrayList<BrandWineListItemBean> list = new ArrayList<BrandWineListItemBean>();
		while (cursor.moveToNext())
		{
			BrandWineListItemBean bean = new BrandWineListItemBean();
			bean.cursorToBean(cursor);
			list.add(bean);

		}
		cursor.close();
		return list;
	}
}
