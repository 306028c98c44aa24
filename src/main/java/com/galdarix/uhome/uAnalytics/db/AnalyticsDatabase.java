/*
 * Keeps analytics records in one SQLite table until they are uploaded. insert adds a row and sets
 * the record's id, loadAll lists ids oldest first, load reads one row back and delete removes it.
 * Ids pass between these methods as text. Each data method is synchronized on the helper.
 */
package com.galdarix.uhome.uAnalytics.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * SQLite store of the records waiting for upload.
 */
public class AnalyticsDatabase extends SQLiteOpenHelper {
	private static final String DB_NAME = "uanalytics.db";
	private static final int DB_VERSION = 1;
	private static final String TABLE = "records";

	/**
	 * The shared helper; getInstance replaces it whenever it sees a different application context.
	 */
	private static AnalyticsDatabase instance;

	private final Context appContext;

	private AnalyticsDatabase(Context appContext) {
		super(appContext, DB_NAME, null, DB_VERSION);
		this.appContext = appContext;
	}

	/**
	 * One database helper per application context.
	 */
	public static synchronized AnalyticsDatabase getInstance(Context context) {
		Context app = context.getApplicationContext();
		if (app == null) {
			app = context;
		}
		// Contexts are compared by identity, so a new application context gets a new helper on the
		// same database file.
		if (instance == null || instance.appContext != app) {
			instance = new AnalyticsDatabase(app);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// AUTOINCREMENT keeps ids rising and never reuses them, so "_id ASC" gives insertion
		// order.
		db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, session_id INTEGER,"
				+ " content BLOB, state INTEGER, user_id TEXT, created INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Raising the version drops the table, so records not yet sent are discarded.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE);
		onCreate(db);
	}

	/**
	 * Stores the record and gives it its new id (-1 on failure).
	 */
	public synchronized long insert(DataRecord record) {
		ContentValues values = new ContentValues();
		values.put("session_id", record.getSessionId());
		values.put("content", record.getContent());
		values.put("state", record.getState());
		values.put("user_id", record.getUserId());
		values.put("created", record.getCreatedAt());
		long id = getWritableDatabase().insert(TABLE, null, values);
		// A failed insert returns -1, and that value is also written into the record.
		record.setId(id);
		return id;
	}

	/**
	 * Ids (as text) of all stored records, oldest first.
	 */
	public synchronized ArrayList loadAll() {
		ArrayList ids = new ArrayList();
		// Only the ids are read, so listing a large backlog does not load its content.
		Cursor c = getReadableDatabase().query(TABLE, new String[] {"_id"}, null, null, null, null, "_id ASC");
		try {
			while (c.moveToNext()) {
				ids.add(String.valueOf(c.getLong(0)));
			}
		} finally {
			c.close();
		}
		return ids;
	}

	/**
	 * The record with this id, or null.
	 */
	public synchronized DataRecord load(String id) {
		Cursor c = getReadableDatabase().query(TABLE,
				new String[] {"_id", "session_id", "content", "state", "user_id", "created"}, "_id = ?",
				new String[] {id}, null, null, null);
		try {
			if (!c.moveToFirst()) {
				return null;
			}
			DataRecord r = new DataRecord();
			r.setId(c.getLong(0));
			r.setSessionId(c.getLong(1));
			r.setContent(c.getBlob(2));
			r.setState(c.getInt(3));
			r.setUserId(c.getString(4));
			r.setCreatedAt(c.getLong(5));
			return r;
		} finally {
			c.close();
		}
	}

	public synchronized void delete(String id) {
		getWritableDatabase().delete(TABLE, "_id = ?", new String[] {id});
	}
}
