/*
 * Saves, lists and deletes ProfessionPersistenceBean records through the ContentResolver, using a
 * content URI derived from the bean class and id as the row key. addProfessionPersistenceBean
 * first calls updateProfessionPersistenceBean and inserts the bean's values only when the update
 * touched no row. The list query turns each cursor row into a new bean and closes the cursor
 * afterwards.
 */
package com.telravan.haier.gradewine.db;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.iss.db.DBConfig;
import com.iss.db.IssDBFactory;
import com.telravan.haier.gradewine.persistence.bean.ProfessionPersistenceBean;

import java.util.ArrayList;

/**
 * <b>功能描述：</b> 消息数据库操作<br />
 */
public class DBProfessionUtil {
    /**
     * Content URI for this bean's table. All methods here read and write through it.
     */
    public static Uri URI_NewList = IssProvider
            .buildUri(ProfessionPersistenceBean.class);

    /***
     * <b>更新消息或者添加消息</b><br />
     *
     * @param context
     * @param professionBean
     * @return
     * @throws Exception
     */
    public static boolean addProfessionPersistenceBean(Context context, ProfessionPersistenceBean professionBean)
            throws Exception {
        boolean result = false;

        // Update-then-insert: an id already stored gets updateCount of 1 or more, skips the
        // insert, and returns false. A new id gets 0, is inserted, and returns true unless the URI
        // ends in "-1".
        int updateCount = updateProfessionPersistenceBean(context, professionBean);
        if (updateCount == 0) {
            ContentResolver mResolver = context.getContentResolver();
            Uri uri = mResolver.insert(URI_NewList, professionBean.beanToValues());
            // "-1" as the last segment of the insert URI counts as a failed insert.
            if (!uri.getLastPathSegment().equals("-1")) {
                result = true;
            }
        }

        return result;
    }

    /***
     * <b>删除消息</b> <br />
     *
     * @param context
     * @return
     */
    public static int deleteProfessionPersistenceBean(Context context, ProfessionPersistenceBean professionBean) {

        ContentResolver mResolver = context.getContentResolver();
        // Deletes by the bean's id only. Other fields of the bean are ignored.
        int count = mResolver.delete(URI_NewList, " id=?", new String[]{professionBean
                .getId()});

        return count;
    }

    /***
     * <b>更新消息</b><br />
     *
     * @param context
     * @param professionBean
     * @return
     */
    public static int updateProfessionPersistenceBean(Context context, ProfessionPersistenceBean professionBean) {
        int result = 0;

        ContentResolver mResolver = context.getContentResolver();
        // The id in the WHERE clause is also among the written values, so the matched row keeps
        // the same key after the update.
        result = mResolver.update(URI_NewList, professionBean
                .beanToValues(), " id=? ", new String[]{professionBean
                .getId()});

        return result;
    }

    /***
     * <b>查询全部消息</b> <br />
     *
     * @param context
     * @return
     */
    public static ArrayList<ProfessionPersistenceBean> getProfessionPersistenceBean(Context context) {

        ContentResolver mResolver = context.getContentResolver();
        Cursor mCursor = mResolver.query(URI_NewList, null, null, null, null);
        ArrayList<ProfessionPersistenceBean> list = new ArrayList<ProfessionPersistenceBean>();

        // Each moveToNext advances one row. The loop stops after the last row, and an empty table
        // leaves the list empty.
        while (mCursor.moveToNext()) {
            ProfessionPersistenceBean messageBean = new ProfessionPersistenceBean();
            messageBean.cursorToBean(mCursor);
            list.add(messageBean);
        }
        // Closing here releases the cursor. The beans already hold copies of the row data.
        mCursor.close();
        return list;
    }

    /***
     * <b>删除所有消息</b> <br />
     *
     * @param context
     * @return
     */
    public static int deleteprofessionBean(Context context) {
        ContentResolver mResolver = context.getContentResolver();
        // Clears the whole table and returns the number of rows removed.
        int count = mResolver.delete(URI_NewList, null, null);

        return count;
    }

    /***
     * <b>根据uri 获取表名</b><br />
     *
     * @param uri
     * @return
     */
    private static String getTableName2(Uri uri) {
        // Fails fast with RuntimeException when the IssDBFactory config is missing. With a config,
        // the table name is taken from the URI's last path segment.
        DBConfig config = IssDBFactory.getInstance().getDBConfig();
        String tableName = null;
        if (config == null) {
            throw new RuntimeException("db factory not init");

        } else {
            tableName = uri.getLastPathSegment();
        }
        return tableName;

    }
}
