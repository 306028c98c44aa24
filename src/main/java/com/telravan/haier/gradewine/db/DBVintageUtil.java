/*
 * Persists VintageWineBean records through the ContentResolver at a URI derived from the bean
 * class, using id as the row key. addVintageWineBean is an upsert that calls updateVintageWineBean
 * and inserts only when the update matched no row. getVintageWineBean lists every stored row, and
 * the delete methods remove one id or all rows.
 */
package com.telravan.haier.gradewine.db;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.iss.db.DBConfig;
import com.iss.db.IssDBFactory;
import com.telravan.haier.gradewine.bean.VintageWineBean;

import java.util.ArrayList;

/**
 * <b>功能描述：</b> 年份酒数据库操作<br />
 */
public class DBVintageUtil {
    /**
     * Target URI for every resolver call in this class.
     */
    public static Uri URI_VINTAGE = IssProvider
            .buildUri(VintageWineBean.class);

    /***
     * <b>更新或者添加</b><br />
     *
     * @param context
     * @param vintageWineBean
     * @return
     * @throws Exception
     */
    public static boolean addVintageWineBean(Context context, VintageWineBean vintageWineBean)
            throws Exception {
        boolean result = false;

        // Update by id happens before any insert, so saving a known id never creates a second row.
        // In that case the method returns false, and true is reserved for a successful insert.
        int updateCount = updateVintageWineBean(context, vintageWineBean);
        if (updateCount == 0) {
            ContentResolver mResolver = context.getContentResolver();
            Uri uri = mResolver.insert(URI_VINTAGE, vintageWineBean.beanToValues());
            // The insert is treated as failed when the returned URI's last path segment is "-1".
            if (!uri.getLastPathSegment().equals("-1")) {
                result = true;
            }
        }

        return result;
    }

    /***
     * <b>删除</b> <br />
     *
     * @param context
     * @return
     */
    public static int deleteVintageWineBean(Context context, VintageWineBean vintageWineBean) {

        ContentResolver mResolver = context.getContentResolver();
        // Deletes rows matching the bean's id and returns how many were removed, 0 for an unknown
        // id.
        int count = mResolver.delete(URI_VINTAGE, " id=?", new String[]{vintageWineBean
                .getId()});

        return count;
    }

    /***
     * <b>更新</b><br />
     *
     * @param context
     * @param vintageWineBean
     * @return
     */
    public static int updateVintageWineBean(Context context, VintageWineBean vintageWineBean) {
        int result = 0;

        ContentResolver mResolver = context.getContentResolver();
        // Rewrites every column from beanToValues on rows whose id matches. The count drives the
        // insert decision in addVintageWineBean.
        result = mResolver.update(URI_VINTAGE, vintageWineBean
                .beanToValues(), " id=? ", new String[]{vintageWineBean
                .getId()});

        return result;
    }

    /***
     * <b>查询全部</b> <br />
     *
     * @param context
     * @return
     */
    public static ArrayList<VintageWineBean> getVintageWineBean(Context context) {

        ContentResolver mResolver = context.getContentResolver();
        Cursor mCursor = mResolver.query(URI_VINTAGE, null, null, null, null);
        ArrayList<VintageWineBean> list = new ArrayList<VintageWineBean>();

        // Each row becomes its own VintageWineBean via cursorToBean. An empty table yields an
        // empty list rather than null.
        while (mCursor.moveToNext()) {
            VintageWineBean messageBean = new VintageWineBean();
            messageBean.cursorToBean(mCursor);
            list.add(messageBean);
        }
        mCursor.close();
        return list;
    }

    /***
     * <b>删除全部</b> <br />
     *
     * @param context
     * @return
     */
    public static int deletevintageWineBean(Context context) {
        ContentResolver mResolver = context.getContentResolver();
        // Passing no selection deletes all vintage rows. The number removed is returned.
        int count = mResolver.delete(URI_VINTAGE, null, null);

        return count;
    }

    /***
     * <b>根据uri 获取表名</b><br />
     *
     * @param uri
     * @return
     */
    private static String getTableName2(Uri uri) {
        // A missing DBConfig raises RuntimeException. With one present, the table name is taken
        // from the URI's last path segment.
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
