/*
 * Keeps ExperienceDetailsResult rows behind the one URI that IssProvider derives from the bean
 * class. Writes key on title: addNewsDetailsUtil calls updateNewBean on that title and inserts
 * only when zero rows changed. The single-row lookup instead filters by new_id and orders by the
 * date column. Reads fill a new bean per row via cursorToBean and close the cursor before
 * returning.
 */
package com.telravan.haier.gradewine.db;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.iss.db.DBConfig;
import com.iss.db.IssDBFactory;
import com.telravan.haier.gradewine.bean.ExperienceDetailsResult;

import java.util.ArrayList;

public class DBExcepenceDetailsUtil
{
	/**
	 * Resolver target for every public method, assigned once in the static block.
	 */
	public static Uri URI_NewList;

	static
	{
		URI_NewList =  IssProvider.buildUri(ExperienceDetailsResult.class);
	}

	public static boolean addNewsDetailsUtil(Context context,ExperienceDetailsResult experienceDetailsResult)
			throws Exception
	{
		// A title match updates those rows and returns false. True comes only from a new insert.
		int result = updateNewBean(context, experienceDetailsResult);
		if (result == 0)
		{
			ContentResolver mResolver = context.getContentResolver();
			Uri uri = mResolver.insert(URI_NewList, experienceDetailsResult.beanToValues());
			
			// Only a last path segment of "-1" counts as a failed insert.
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

	public static int deleteNewBean(Context context,ExperienceDetailsResult experienceDetailsResult)
	{
		ContentResolver mResolver = context.getContentResolver();
		// Removes all rows with this title, since titles are not unique by any rule here, and
		// returns the count.
		int result = mResolver.delete(URI_NewList, " title=?",
				new String[] { experienceDetailsResult.getTitle() });
		return result;
	}

	public static int updateNewBean(Context context,ExperienceDetailsResult experienceDetailsResult)
	{

		ContentResolver mResolver = context.getContentResolver();
		// Rows changed. A 0 result makes addNewsDetailsUtil insert.
		int result = mResolver.update(URI_NewList,experienceDetailsResult.beanToValues(), " title=? ",
				new String[] { experienceDetailsResult.getTitle() });
		return result;
	}

	public static ArrayList<ExperienceDetailsResult> getNewBean(Context context)
	{

		ContentResolver mResolver = context.getContentResolver();
		Cursor cursor = mResolver.query(URI_NewList, null, null, null, null);

		ArrayList<ExperienceDetailsResult> experienceDetailsResults = new ArrayList<ExperienceDetailsResult>();
		// With no rows the loop is skipped and an empty list is returned.
		while (cursor.moveToNext())
		{
			ExperienceDetailsResult experence = new ExperienceDetailsResult();
			experence.cursorToBean(cursor);
			experienceDetailsResults.add(experence);
		}
		cursor.close();

		return experienceDetailsResults;
	}

	public static int deletenewBean(Context context)
	{
		ContentResolver mResolver = context.getContentResolver();
		// Deletes every row for this URI. Returns the number removed.
		int result = mResolver.delete(URI_NewList, null, null);
		return result;
	}

	private static String getTableName2(Uri uri)
	{
		// Throws until IssDBFactory holds a DBConfig, then returns the URI's last path segment.
		DBConfig dBConfig = IssDBFactory.getInstance().getDBConfig();
		if (dBConfig == null)
		{
			throw new RuntimeException("db factory not init");
		}
		String tableName = uri.getLastPathSegment();
		return tableName;
	}

	/**
	 * Returns the first row for new_id in order of the date column, or null when no row matches.
	 */
	public static ExperienceDetailsResult getNewsDetailsResult(Context context,
			String new_id)
	{
		ExperienceDetailsResult ResultBean = null;
		ContentResolver mResolver = context.getContentResolver();
		Cursor cursor = mResolver.query(URI_NewList, null, " new_id=? ",
				new String[] { new_id }, "date");
		// Positions the cursor on the first row before the count check, so cursorToBean reads it.
		// On zero rows the call is harmless.
		cursor.moveToNext();
		if (cursor.getCount() != 0)
		{
			ResultBean = new ExperienceDetailsResult();
			ResultBean.cursorToBean(cursor);
		}
		cursor.close();

		return ResultBean;

	}
}
