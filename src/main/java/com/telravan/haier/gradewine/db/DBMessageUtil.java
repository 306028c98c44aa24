/*
 * Manages MsgBean records in the provider table built from MsgBean, keyed by the string field
 * msgcount for upsert, delete and lookup. Most reads go through the ContentResolver ordered by
 * createTime. The paginated read instead opens SQLite directly through IssDBFactory and builds raw
 * SQL, using getTableName2 for the table name, so it depends on the factory being initialised.
 * Unread messages are rows whose read column equals "0".
 */
package com.telravan.haier.gradewine.db;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.iss.db.DBConfig;
import com.iss.db.IssDBFactory;

import java.util.ArrayList;

public class DBMessageUtil {
	public static Uri URI_MSG = IssProvider.buildUri(MsgBean.class);

	/**
	 * Updates by msgcount first and inserts only when no row has that msgcount. The result is true
	 * only for an insert whose URI does not end in "-1".
	 */
	public static boolean addMessage(Context context, MsgBean msg)
			throws Exception {
		boolean result = false;
		int ct = updateMessage(context, msg);
		if (ct == 0) {
			ContentResolver mResolver = context.getContentResolver();
			Uri uri = mResolver.insert(URI_MSG, msg.beanToValues());
			if (!uri.getLastPathSegment().equals("-1")) {
				result = true;
			}
		}
		return result;
	}

	public static int deleteMessage(Context context, MsgBean msg) {
		int result = -1;
		ContentResolver mResolver = context.getContentResolver();
		result = mResolver.delete(URI_MSG, " msgcount=?",
				new String[] { msg.msgcount });
		return result;
	}

	public static int updateMessage(Context context, MsgBean msg) {
		int result = -1;
		ContentResolver mResolver = context.getContentResolver();
		result = mResolver.update(URI_MSG, msg.beanToValues(),
				" msgcount=? ",
				new String[] { msg.msgcount });
		return result;
	}

	/**
	 * Sorts by createTime with no direction given, which SQL treats as ascending, so the oldest
	 * message comes first.
	 */
	public static ArrayList<MsgBean> getMessages(Context context) {
		ContentResolver mResolver = context.getContentResolver();
		Cursor cursor = mResolver.query(URI_MSG, null, null, null, " createTime ");
		ArrayList<MsgBean> data = new ArrayList<MsgBean>();
		while (cursor.moveToNext()) {
			MsgBean msg = new MsgBean();
			msg.cursorToBean(cursor);
			data.add(msg);
		}
		cursor.close();
		return data;
	}
	
	/**
	 * Filters on read = "0" and keeps the same ascending createTime order as getMessages.
	 */
	public static ArrayList<MsgBean> getUnReadMessages(Context context) {
		ContentResolver mResolver = context.getContentResolver();
		Cursor cursor = mResolver.query(URI_MSG, null, " read=? ", new String[]{"0"}, " createTime ");
		ArrayList<MsgBean> data = new ArrayList<MsgBean>();
		while (cursor.moveToNext()) {
			MsgBean msg = new MsgBean();
			msg.cursorToBean(cursor);
			data.add(msg);
		}
		cursor.close();
		return data;
	}
	
	/**
	 * 只取10条数据 分页
	 * @param page 当前页 从1开始
	 */
	public static ArrayList<MsgBean> getMessagesByPagination(Context context,int page) {
		// Reads the SQLite database that IssDBFactory opens rather than the content provider, so
		// this path needs the factory initialised and skips any provider-side handling.
		IssDBFactory mFac = IssDBFactory.getInstance();
		SQLiteDatabase mDB = mFac.open();
		// For example, page 1 produces "Limit 10 Offset 0" and page 3 produces "Offset 20", giving
		// rows 21 to 30 counted from the newest createTime.
		String sql = "select * from "
				+ getTableName2(URI_MSG) + " order by createTime desc"
				+ " Limit " + String.valueOf(10) + " Offset "
				+ String.valueOf((page-1)*10);
		Cursor cursor = mDB.rawQuery(sql, null);

		ArrayList<MsgBean> data = new ArrayList<MsgBean>();
		while (cursor.moveToNext()) {
			MsgBean msg = new MsgBean();
			msg.cursorToBean(cursor);
			data.add(msg);
		}
		cursor.close();
		return data;
	}

	private static String getTableName2(Uri uri) {
		DBConfig config = IssDBFactory.getInstance().getDBConfig();
		if (config == null) {
			throw new RuntimeException("db factory not init");
		} else {
			return uri.getLastPathSegment();
		}

	}

	/**
	 * Returns the first row by createTime among those with this msgcount, or null when none match.
	 */
	public static MsgBean getMessageByIndex(Context context, String msgcount) {
		ContentResolver mResolver = context.getContentResolver();
		Cursor cursor = mResolver.query(URI_MSG, null, " msgcount=? ",
				new String[] { msgcount }, "createTime");
		MsgBean msg = null;
		if (cursor.moveToNext()) {
			msg = new MsgBean();
			msg.cursorToBean(cursor);
		}
		cursor.close();
		return msg;
	}

	/**
	 * Counts rows by building a bean for every row of the full table and returning the list size.
	 */
	public static int getMessagesCount(Context context) {
		ContentResolver mResolver = context.getContentResolver();
		Cursor cursor = mResolver.query(URI_MSG, null, null, null,
				"createTime");
		ArrayList<MsgBean> data = new ArrayList<MsgBean>();
		while (cursor.moveToNext()) {
			MsgBean msg = new MsgBean();
			msg.cursorToBean(cursor);
			data.add(msg);
		}
		cursor.close();
		return data.size();
	}

	public static int deleteAllMessage(Context context) {
		int result = -1;
		ContentResolver mResolver = context.getContentResolver();
		result = mResolver.delete(URI_MSG, null, null);
		return result;
	}

	/**
	 * Because createTime sorts ascending, moveToLast lands on the most recently created message,
	 * and its msgcount is what gets returned.
	 */
	public static int getMaxMessageIndex(Context context) {
		ContentResolver mResolver = context.getContentResolver();
		Cursor cursor = mResolver.query(URI_MSG, null, null, null,
				"createTime");
		MsgBean msg = null;
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToLast();
			msg = new MsgBean();
			msg.cursorToBean(cursor);
		}
		if (cursor != null) {
			cursor.close();
		}
		// An empty or null cursor yields 0. A msgcount that is not numeric makes Integer.valueOf
		// throw NumberFormatException.
		return Integer.valueOf(msg != null ? msg.getMsgcount() : "0");
	}
}
