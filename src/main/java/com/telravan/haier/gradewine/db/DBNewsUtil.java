/*
 * Keeps NewBean records in a content-provider table addressed by a URI built from the bean class,
 * with id as the key. addNewBean is an upsert: it tries updateNewBean by id and inserts only when
 * nothing matched. getNewBean returns every row as a list of beans and closes its cursor. Other
 * methods delete by id or delete everything.
 */
package com.telravan.haier.gradewine.db;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.iss.db.DBConfig;
import com.iss.db.IssDBFactory;
import com.telravan.haier.gradewine.bean.NewBean;

import java.util.ArrayList;

/**
 * <b>功能描述：</b> 消息数据库操作<br />
 */
public class DBNewsUtil {
    /**
     * Shared target URI for every resolver call below.
     */
    public static Uri URI_NewList = IssProvider
            .buildUri(NewBean.class);

    /***
     * <b>更新消息或者添加消息</b><br />
     *
     * @param context
     * @param newBean
     * @return
     * @throws Exception
     */
    public static boolean addNewBean(Context context, NewBean newBean)
            throws Exception {
        boolean result = false;

        // Update by id comes first, so saving a bean whose id is already stored overwrites that
        // row and returns false here. True means only that the insert path ran and did not report
        // "-1".
        int updateCount = updateNewBean(context, newBean);
        if (updateCount == 0) {
            ContentResolver mResolver = context.getContentResolver();
            Uri uri = mResolver.insert(URI_NewList, newBean.beanToValues());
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
    public static int deleteNewBean(Context context, NewBean newBean) {

        ContentResolver mResolver = context.getContentResolver();
        // Deletes the rows carrying the bean's id. The count is 0 when that id is not stored.
        int count = mResolver.delete(URI_NewList, " id=?", new String[]{newBean
                .getId()});

        return count;
    }

    /***
     * <b>更新消息</b><br />
     *
     * @param context
     * @param newBean
     * @return
     */
    public static int updateNewBean(Context context, NewBean newBean) {
        int result = 0;

        ContentResolver mResolver = context.getContentResolver();
        // Every column from beanToValues is written to each row whose id matches. The returned
        // count, 0 for an unknown id, is what addNewBean checks.
        result = mResolver.update(URI_NewList, newBean
                .beanToValues(), " id=? ", new String[]{newBean
                .getId()});

        return result;
    }

    /***
     * <b>查询全部消息</b> <br />
     *
     * @param context
     * @return
     */
    public static ArrayList<NewBean> getNewBean(Context context) {

        ContentResolver mResolver = context.getContentResolver();
        Cursor mCursor = mResolver.query(URI_NewList, null, null, null, null);
        ArrayList<NewBean> list = new ArrayList<NewBean>();

        while (mCursor.moveToNext()) {
            NewBean messageBean = new NewBean();
            // A fresh NewBean is made per row and filled from the cursor's current position, so no
            // bean is shared between list entries.
            messageBean.cursorToBean(mCursor);
            list.add(messageBean);
        }
        mCursor.close();
        return list;
    }

    /***
     * <b>删除所有消息</b> <br />
     *
     * @param context
     * @return
     */
    public static int deletenewBean(Context context) {
        ContentResolver mResolver = context.getContentResolver();
        // A null selection and null args delete all rows. The return value is how many were
        // removed.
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
        // Requires the IssDBFactory config to be set, otherwise throws. The name returned is the
        // URI's last path segment.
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
