// Replacement for the ISS common library: a ContentProvider over the IssDBFactory database.
// A subclass's init() builds the DBConfig and calls IssDBFactory.init(getContext(), config);
// each registered bean class is a table, addressed as content://<authority>/<SimpleClassName>.
package com.iss.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public abstract class IssContentProvider extends ContentProvider {
	private static volatile String sAuthority;

	/** Builds the DBConfig and hands it to IssDBFactory.init(getContext(), config). */
	public abstract void init();

	@Override
	public boolean onCreate() {
		init();
		return true;
	}

	static void setAuthority(String authority) {
		if (authority != null) {
			sAuthority = authority;
		}
	}

	/** content://<authority>/<table of the bean class>. */
	public static Uri buildUri(Class<?> clazz) {
		return new Uri.Builder().scheme("content").authority(getAuthority())
				.appendPath(IssDBFactory.getTableName(clazz)).build();
	}

	/**
	 * The authority of the config, or (when the provider has not been created yet) the authority
	 * under which the app declares its IssContentProvider subclass, else the package name.
	 */
	private static String getAuthority() {
		String a = sAuthority;
		if (a != null) {
			return a;
		}
		Context app = currentApplication();
		if (app == null) {
			throw new IllegalStateException("IssContentProvider: authority not known yet");
		}
		try {
			PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
					PackageManager.GET_PROVIDERS);
			if (info.providers != null) {
				for (ProviderInfo p : info.providers) {
					try {
						if (IssContentProvider.class.isAssignableFrom(Class.forName(p.name))) {
							return p.authority.split(";")[0];
						}
					} catch (ClassNotFoundException ignored) {
						// not one of ours
					}
				}
			}
		} catch (PackageManager.NameNotFoundException ignored) {
			// fall through to the package name
		}
		return app.getPackageName();
	}

	private static Context currentApplication() {
		try {
			return (Context) Class.forName("android.app.ActivityThread")
					.getMethod("currentApplication").invoke(null);
		} catch (Exception e) {
			return null;
		}
	}

	/** The table of a URI: its first path segment, if it is a registered table. */
	private String getTable(Uri uri) {
		DBConfig config = IssDBFactory.getInstance().getDBConfig();
		if (config == null) {
			throw new IllegalStateException("db factory not init");
		}
		String name = uri.getPathSegments().isEmpty() ? null : uri.getPathSegments().get(0);
		for (Class<?> c : config.getTables()) {
			if (IssDBFactory.getTableName(c).equals(name)) {
				return name;
			}
		}
		throw new IllegalArgumentException("Unknown table in " + uri);
	}

	/** content://<authority>/<table>/<id> narrows to one row. */
	private static String withId(Uri uri, String selection) {
		if (uri.getPathSegments().size() < 2) {
			return selection;
		}
		String byId = "_id=" + ContentUris.parseId(uri);
		return selection == null || selection.trim().length() == 0 ? byId
				: byId + " AND (" + selection + ")";
	}

	private SQLiteDatabase db() {
		return IssDBFactory.getInstance().open();
	}

	private void notifyChange(Uri uri) {
		Context c = getContext();
		if (c != null) {
			c.getContentResolver().notifyChange(uri, null);
		}
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		String table = getTable(uri);
		Cursor cursor = db().query(table, projection, withId(uri, selection), selectionArgs,
				null, null, sortOrder);
		if (getContext() != null) {
			cursor.setNotificationUri(getContext().getContentResolver(), uri);
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		String table = getTable(uri);
		return (uri.getPathSegments().size() < 2 ? "vnd.android.cursor.dir/" : "vnd.android.cursor.item/")
				+ table;
	}

	/** Returns the row's URI; its last segment is "-1" when the insert failed. */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		String table = getTable(uri);
		long id = db().insert(table, null, values);
		Uri row = Uri.withAppendedPath(buildTableUri(uri, table), String.valueOf(id));
		if (id != -1) {
			notifyChange(uri);
		}
		return row;
	}

	private static Uri buildTableUri(Uri uri, String table) {
		return new Uri.Builder().scheme(uri.getScheme()).authority(uri.getAuthority())
				.appendPath(table).build();
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		String table = getTable(uri);
		int n = db().delete(table, withId(uri, selection), selectionArgs);
		if (n > 0) {
			notifyChange(uri);
		}
		return n;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		String table = getTable(uri);
		int n = db().update(table, values, withId(uri, selection), selectionArgs);
		if (n > 0) {
			notifyChange(uri);
		}
		return n;
	}
}
