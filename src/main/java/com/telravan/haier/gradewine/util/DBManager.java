/*
 * Copies a bundled SQLite database from the app's raw resources into the app's data folder the
 * first time it is needed, and opens it. The constructor sets the shared static file name.
 * openDateBase builds the path from that name and copies the matching raw resource only when the
 * file is missing. closeDatabase releases whatever handle that copy opened.
 */
package com.telravan.haier.gradewine.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.telravan.haier.gradewine.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DBManager {

    public static final String PACKAGE_NAME = "com.telravan.haier.gradewine";//设置包名
    /**
     * Resolves to "/data/data/com.telravan.haier.gradewine" when the data directory is "/data".
     * The database file sits directly in that folder.
     */
    public static final String DB_PATH = "/data"+ Environment.getDataDirectory().getAbsolutePath() + "/" +PACKAGE_NAME; //设置路径
    /**
     * Static, so each new DBManager overwrites the name for every caller; Location2AddressUtils
     * reads it back right after constructing one.
     */
    public static String DB_NAME; //存放的名称

    private SQLiteDatabase database;
    private Context mContext;
    private final int BUFFER_SIZE = 1024;
    private File file = null;

    public DBManager(Context mContext, String customFile) {
        this.mContext = mContext;
        DB_NAME = customFile;
    }

    public void openDateBase() {
        this.database = this.openDateBase(DB_PATH + "/" + DB_NAME);
    }

    /**
     * When the file already exists, this returns the database field unchanged, so on a fresh
     * instance the result is null. Only a first-time copy opens a handle here.
     */
    private SQLiteDatabase openDateBase(String path) {
        try {
            file = new File(path);
            if (!file.exists()) {
                //先读取raw里的数据
                InputStream is;
                // Only the exact name "citys.db" selects the citys resource; any other name is
                // filled from citycode.
                if (DB_NAME.equals("citys.db")) {
                    is = mContext.getResources().openRawResource(R.raw.citys);
                } else {
                    is = mContext.getResources().openRawResource(R.raw.citycode);
                }
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(path);
                    byte[] buffer = new byte[BUFFER_SIZE];
                    int count = 0;
                    // Copies in BUFFER_SIZE (1024-byte) chunks until read returns -1 at the end of
                    // the stream.
                    while ((count = is.read(buffer)) > 0) {
                        fos.write(buffer, 0, count);
                        fos.flush();
                    }
                } catch (IOException e) {
                    if (fos != null) {
                        fos.close();
                        fos = null;
                    }
                    // Deletes the partly written file so the next call finds it missing and copies
                    // again, then rethrows to the outer catch, which only prints the trace.
                    file.delete();
                    throw e;
                } finally {
                    if (fos != null) {
                        fos.close();
                    }
                    is.close();
                }
                database = SQLiteDatabase.openOrCreateDatabase(path,null);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return database;
    }

    /**
     * 关闭数据库。
     */
    public void closeDatabase() {
        // Does nothing when no handle was opened, for example when the file already existed before
        // openDateBase ran.
        if (database != null && database.isOpen()){
            database.close();
        }
    }
}
