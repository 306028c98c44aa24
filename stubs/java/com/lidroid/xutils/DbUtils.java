// Replacement for xUtils 2: a small ORM over SQLite. A bean class is a table named after the
// class (dots replaced by '_'); every non-static, non-transient field of a simple type
// (String, primitives and their wrappers, Date, byte[]) is a column of the same name. A field
// named "id" or "_id" is the primary key (auto-increment when it is int/long).
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DbUtils {
	public static final String DEFAULT_DB_NAME = "xUtils.db";
	private static final Map<String, SQLiteDatabase> OPEN = new HashMap<String, SQLiteDatabase>();

	private final SQLiteDatabase db;

	private DbUtils(SQLiteDatabase db) {
		this.db = db;
	}

	public static DbUtils create(Context context) {
		return create(context, DEFAULT_DB_NAME);
	}

	/** A handle on the named database of the app; handles share one connection per file. */
	public static DbUtils create(Context context, String dbName) {
		String path = context.getApplicationContext() != null
				? context.getApplicationContext().getDatabasePath(dbName).getAbsolutePath()
				: context.getDatabasePath(dbName).getAbsolutePath();
		synchronized (OPEN) {
			SQLiteDatabase db = OPEN.get(path);
			if (db == null || !db.isOpen()) {
				java.io.File dir = new java.io.File(path).getParentFile();
				if (dir != null && !dir.exists()) {
					dir.mkdirs();
				}
				db = SQLiteDatabase.openOrCreateDatabase(path, null);
				OPEN.put(path, db);
			}
			return new DbUtils(db);
		}
	}

	public SQLiteDatabase getDatabase() {
		return db;
	}

	/** Ends the use of this handle; the shared connection stays open for other handles. */
	public void close() {
	}

	// ---- writes

	/** Inserts the entity; a generated int/long id is written back to it. */
	public void save(Object entity) throws DbException {
		Table t = table(entity.getClass());
		createTableIfNotExist(t);
		try {
			ContentValues cv = t.values(entity, !t.hasIdValue(entity));
			long row = db.insertOrThrow(t.name, null, cv);
			// Unlike xUtils 2, whose save leaves the entity's id field untouched (only
			// saveBindingId writes the new id back), this stub's save sets an int/long id that was
			// null or 0 to the inserted row id.
			t.setGeneratedId(entity, row);
		} catch (Exception e) {
			throw new DbException("save " + t.name + " failed", e);
		}
	}

	public void saveAll(List<?> entities) throws DbException {
		inTransaction(entities, false);
	}

	/** Replaces the row with the entity's id, or inserts when it has none. */
	public void saveOrUpdate(Object entity) throws DbException {
		Table t = table(entity.getClass());
		createTableIfNotExist(t);
		if (t.id == null || !t.hasIdValue(entity)) {
			save(entity);
			return;
		}
		try {
			db.replaceOrThrow(t.name, null, t.values(entity, false));
		} catch (Exception e) {
			throw new DbException("saveOrUpdate " + t.name + " failed", e);
		}
	}

	public void saveOrUpdateAll(List<?> entities) throws DbException {
		inTransaction(entities, true);
	}

	private void inTransaction(List<?> entities, boolean orUpdate) throws DbException {
		if (entities == null || entities.isEmpty()) {
			return;
		}
		db.beginTransaction();
		try {
			for (Object e : entities) {
				if (orUpdate) {
					saveOrUpdate(e);
				} else {
					save(e);
				}
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/** Deletes the entity's row: by id, or (without an id field) by all its column values. */
	public void delete(Object entity) throws DbException {
		Table t = table(entity.getClass());
		if (!tableExists(t)) {
			return;
		}
		List<String> args = new ArrayList<String>();
		String where = t.matchClause(entity, args);
		try {
			db.delete(t.name, where, args.toArray(new String[args.size()]));
		} catch (Exception e) {
			throw new DbException("delete " + t.name + " failed", e);
		}
	}

	public void deleteAll(List<?> entities) throws DbException {
		if (entities != null) {
			for (Object e : entities) {
				delete(e);
			}
		}
	}

	/** Deletes every row of the class's table. */
	public void deleteAll(Class<?> entityType) throws DbException {
		Table t = table(entityType);
		if (!tableExists(t)) {
			return;
		}
		try {
			db.delete(t.name, null, null);
		} catch (Exception e) {
			throw new DbException("deleteAll " + t.name + " failed", e);
		}
	}

	public void dropTable(Class<?> entityType) throws DbException {
		Table t = table(entityType);
		try {
			db.execSQL("DROP TABLE IF EXISTS \"" + t.name + "\"");
		} catch (Exception e) {
			throw new DbException("drop " + t.name + " failed", e);
		}
	}

	// ---- reads

	/** All rows of the class's table (an empty list when there are none). */
	public <T> List<T> findAll(Class<T> entityType) throws DbException {
		return query(entityType, null, null);
	}

	@SuppressWarnings("unchecked")
	public <T> List<T> findAll(Selector selector) throws DbException {
		return query((Class<T>) selector.getEntityType(), selector.getWhereClause(), selector.getWhereArgs());
	}

	public <T> T findFirst(Selector selector) throws DbException {
		List<T> all = findAll(selector);
		return all.isEmpty() ? null : all.get(0);
	}

	private <T> List<T> query(Class<T> type, String where, String[] args) throws DbException {
		Table t = table(type);
		// Unlike xUtils 2, where findAll returns null when the class has no table yet, this stub
		// creates the table here, so findAll gives an empty list and findFirst gives null.
		createTableIfNotExist(t);
		List<T> list = new ArrayList<T>();
		Cursor c = null;
		try {
			c = db.query(t.name, null, where, args, null, null, null);
			while (c.moveToNext()) {
				list.add(t.fromCursor(type, c));
			}
		} catch (Exception e) {
			throw new DbException("query " + t.name + " failed", e);
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return list;
	}

	// ---- tables

	private boolean tableExists(Table t) {
		Cursor c = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name=?",
				new String[] {t.name});
		try {
			return c.moveToFirst() && c.getInt(0) > 0;
		} finally {
			c.close();
		}
	}

	private void createTableIfNotExist(Table t) throws DbException {
		if (tableExists(t)) {
			return;
		}
		try {
			db.execSQL(t.createSql());
		} catch (Exception e) {
			throw new DbException("create " + t.name + " failed", e);
		}
	}

	private static final Map<Class<?>, Table> TABLES = new HashMap<Class<?>, Table>();

	private static Table table(Class<?> type) {
		synchronized (TABLES) {
			Table t = TABLES.get(type);
			if (t == null) {
				t = new Table(type);
				TABLES.put(type, t);
			}
			return t;
		}
	}

	/** Column layout of one bean class. */
	private static class Table {
		final String name;
		final Field id;
		final List<Field> columns = new ArrayList<Field>();

		Table(Class<?> type) {
			name = type.getName().replace('.', '_').replace('$', '_');
			Field idField = null;
			for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
				for (Field f : c.getDeclaredFields()) {
					int m = f.getModifiers();
					if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()
							|| sqlType(f.getType()) == null || hasColumn(f.getName())) {
						continue;
					}
					f.setAccessible(true);
					if (idField == null && ("id".equals(f.getName()) || "_id".equals(f.getName()))) {
						idField = f;
					} else {
						columns.add(f);
					}
				}
			}
			id = idField;
		}

		private boolean hasColumn(String n) {
			for (Field f : columns) {
				if (f.getName().equals(n)) {
					return true;
				}
			}
			return id != null && id.getName().equals(n);
		}

		boolean autoIncrement() {
			Class<?> t = id == null ? null : id.getType();
			return t == int.class || t == Integer.class || t == long.class || t == Long.class;
		}

		String createSql() {
			StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(name).append("\" (");
			if (id != null) {
				sb.append('"').append(id.getName()).append('"')
						.append(autoIncrement() ? " INTEGER PRIMARY KEY AUTOINCREMENT" : " TEXT PRIMARY KEY");
				for (Field f : columns) {
					sb.append(", \"").append(f.getName()).append("\" ").append(sqlType(f.getType()));
				}
			} else {
				for (int i = 0; i < columns.size(); i++) {
					Field f = columns.get(i);
					sb.append(i == 0 ? "\"" : ", \"").append(f.getName()).append("\" ").append(sqlType(f.getType()));
				}
			}
			return sb.append(')').toString();
		}

		boolean hasIdValue(Object entity) {
			if (id == null) {
				return false;
			}
			Object v = get(id, entity);
			if (v == null) {
				return false;
			}
			return !(v instanceof Number) || ((Number) v).longValue() != 0;
		}

		void setGeneratedId(Object entity, long row) throws IllegalAccessException {
			if (id != null && autoIncrement() && !hasIdValue(entity)) {
				Class<?> t = id.getType();
				id.set(entity, t == int.class || t == Integer.class ? (Object) (int) row : (Object) row);
			}
		}

		ContentValues values(Object entity, boolean skipId) {
			ContentValues cv = new ContentValues();
			if (id != null && !skipId) {
				put(cv, id, get(id, entity));
			}
			for (Field f : columns) {
				put(cv, f, get(f, entity));
			}
			return cv;
		}

		/** WHERE clause that finds the entity's row. */
		String matchClause(Object entity, List<String> args) {
			// Unlike xUtils 2, whose delete throws a DbException when the entity's id value is
			// null, this stub then deletes every row whose non-blob column values all match the
			// entity.
			if (id != null && hasIdValue(entity)) {
				args.add(String.valueOf(get(id, entity)));
				return "\"" + id.getName() + "\"=?";
			}
			StringBuilder sb = new StringBuilder();
			for (Field f : columns) {
				if (sb.length() > 0) {
					sb.append(" AND ");
				}
				Object v = toDb(get(f, entity));
				if (v == null) {
					sb.append('"').append(f.getName()).append("\" IS NULL");
				} else if (v instanceof byte[]) {
					sb.append("1"); // blobs are not compared
				} else {
					sb.append('"').append(f.getName()).append("\"=?");
					args.add(String.valueOf(v));
				}
			}
			return sb.length() == 0 ? null : sb.toString();
		}

		<T> T fromCursor(Class<T> type, Cursor c) throws Exception {
			java.lang.reflect.Constructor<T> ctor = type.getDeclaredConstructor();
			ctor.setAccessible(true);
			T bean = ctor.newInstance();
			if (id != null) {
				read(c, id, bean);
			}
			for (Field f : columns) {
				read(c, f, bean);
			}
			return bean;
		}

		private static Object get(Field f, Object entity) {
			try {
				return f.get(entity);
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}

		private static Object toDb(Object v) {
			if (v instanceof Boolean) {
				return ((Boolean) v) ? 1 : 0;
			}
			if (v instanceof Date) {
				return ((Date) v).getTime();
			}
			if (v instanceof Character) {
				return String.valueOf(v);
			}
			return v;
		}

		private static void put(ContentValues cv, Field f, Object value) {
			Object v = toDb(value);
			String k = "\"" + f.getName() + "\""; // quoted: a field may be named like an SQL keyword
			if (v == null) {
				cv.putNull(k);
			} else if (v instanceof String) {
				cv.put(k, (String) v);
			} else if (v instanceof Integer || v instanceof Short || v instanceof Byte) {
				cv.put(k, ((Number) v).intValue());
			} else if (v instanceof Long) {
				cv.put(k, (Long) v);
			} else if (v instanceof Float || v instanceof Double) {
				cv.put(k, ((Number) v).doubleValue());
			} else if (v instanceof byte[]) {
				cv.put(k, (byte[]) v);
			} else {
				cv.put(k, String.valueOf(v));
			}
		}

		private static void read(Cursor c, Field f, Object bean) throws IllegalAccessException {
			int i = c.getColumnIndex(f.getName());
			if (i < 0) {
				return;
			}
			Class<?> t = f.getType();
			if (c.isNull(i)) {
				if (!t.isPrimitive()) {
					f.set(bean, null);
				}
				return;
			}
			if (t == String.class) {
				f.set(bean, c.getString(i));
			} else if (t == int.class || t == Integer.class) {
				f.set(bean, c.getInt(i));
			} else if (t == long.class || t == Long.class) {
				f.set(bean, c.getLong(i));
			} else if (t == short.class || t == Short.class) {
				f.set(bean, c.getShort(i));
			} else if (t == byte.class || t == Byte.class) {
				f.set(bean, (byte) c.getInt(i));
			} else if (t == boolean.class || t == Boolean.class) {
				f.set(bean, c.getInt(i) != 0);
			} else if (t == float.class || t == Float.class) {
				f.set(bean, c.getFloat(i));
			} else if (t == double.class || t == Double.class) {
				f.set(bean, c.getDouble(i));
			} else if (t == char.class || t == Character.class) {
				String s = c.getString(i);
				if (s != null && s.length() > 0) {
					f.set(bean, s.charAt(0));
				}
			} else if (t == Date.class) {
				f.set(bean, new Date(c.getLong(i)));
			} else if (t == java.sql.Date.class) {
				f.set(bean, new java.sql.Date(c.getLong(i)));
			} else if (t == byte[].class) {
				f.set(bean, c.getBlob(i));
			}
		}

		private static String sqlType(Class<?> t) {
			if (t == String.class || t == char.class || t == Character.class) {
				return "TEXT";
			}
			if (t == int.class || t == Integer.class || t == long.class || t == Long.class
					|| t == short.class || t == Short.class || t == byte.class || t == Byte.class
					|| t == boolean.class || t == Boolean.class || t == Date.class || t == java.sql.Date.class) {
				return "INTEGER";
			}
			if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
				return "REAL";
			}
			if (t == byte[].class) {
				return "BLOB";
			}
			return null;
		}
	}
}
