// Replacement for the ISS common library: holds the DBConfig and the SQLite database whose
// tables are made from the registered beans' @TableColumn fields.
package com.iss.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class IssDBFactory {
	private static final IssDBFactory INSTANCE = new IssDBFactory();

	private DBConfig config;
	private Helper helper;

	private IssDBFactory() {
	}

	/** The single factory; its config is null until init() was called. */
	public static IssDBFactory getInstance() {
		return INSTANCE;
	}

	/** Sets the config and opens (creating if needed) the database in the context's app. */
	public static synchronized void init(Context context, DBConfig config) {
		if (INSTANCE.helper != null) {
			INSTANCE.helper.close();
		}
		INSTANCE.config = config;
		INSTANCE.helper = new Helper(context.getApplicationContext() != null
				? context.getApplicationContext() : context, config);
		IssContentProvider.setAuthority(config.getAuthority());
	}

	public DBConfig getDBConfig() {
		return config;
	}

	/** The writable database. */
	public synchronized SQLiteDatabase open() {
		if (helper == null) {
			throw new IllegalStateException("db factory not init");
		}
		return helper.getWritableDatabase();
	}

	/** Table name of a bean class: its simple name. */
	public static String getTableName(Class<?> clazz) {
		return clazz.getSimpleName();
	}

	/** The @TableColumn fields of the class and its superclasses. */
	static List<Field> getColumns(Class<?> clazz) {
		List<Field> fields = new ArrayList<Field>();
		List<String> names = new ArrayList<String>();
		for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (Modifier.isStatic(f.getModifiers()) || !f.isAnnotationPresent(TableColumn.class)
						|| names.contains(f.getName())) {
					continue;
				}
				names.add(f.getName());
				fields.add(f);
			}
		}
		return fields;
	}

	/** CREATE TABLE statement: an _id key plus one column per @TableColumn field. */
	static String createTableSql(Class<?> clazz) {
		StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ");
		sb.append(getTableName(clazz)).append(" (_id INTEGER PRIMARY KEY AUTOINCREMENT");
		for (Field f : getColumns(clazz)) {
			TableColumn col = f.getAnnotation(TableColumn.class);
			sb.append(", \"").append(f.getName()).append("\" ").append(col.type().name());
			if (col.isNotNull()) {
				sb.append(" NOT NULL");
			}
		}
		return sb.append(')').toString();
	}

	private static class Helper extends SQLiteOpenHelper {
		private final DBConfig config;

		Helper(Context context, DBConfig config) {
			super(context, config.getName(), null, config.getVersion());
			this.config = config;
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			for (Class<?> c : config.getTables()) {
				db.execSQL(createTableSql(c));
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// The tables only cache server data: rebuild them on a new version.
			for (Class<?> c : config.getTables()) {
				db.execSQL("DROP TABLE IF EXISTS " + getTableName(c));
			}
			onCreate(db);
		}

		@Override
		public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			onUpgrade(db, oldVersion, newVersion);
		}
	}
}
