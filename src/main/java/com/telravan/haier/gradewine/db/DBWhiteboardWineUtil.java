/*
 * Saves and reads WhiteboardWineBean records through the ContentResolver at a URI derived from the
 * bean class, keyed by colorId. addWhiteboardWineBean tries updateWhiteboardWineBean for the
 * bean's colorId and inserts only when no row matched, so repeated saves of a colour rewrite its
 * row. The list query converts every cursor row into a new bean and closes the cursor afterwards.
 */
package com.telravan.haier.gradewine.db;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.iss.db.DBConfig;
import com.iss.db.IssDBFactory;
import com.telravan.haier.gradewine.bean.WhiteboardWineBean;

import java.util.ArrayList;

/**
 * <b>功能描述：</b> 白板酒数据库操作<br />
 */
public class DBWhiteboardWineUtil {
    /**
     * Content URI that all reads and writes in this class target.
     */
    public static Uri URI_WHITEBOARDBEAN = IssProvider
            .buildUri(WhiteboardWineBean.class);

    /***
     * <b>更新或者添加列表</b><br />
     *
     * @param context
     * @param whiteboardBean
     * @return
     * @throws Exception
     */
    public static boolean addWhiteboardWineBean(Context context, WhiteboardWineBean whiteboardBean)
            throws Exception {
        boolean result = false;

        // Update by colorId comes first. Example: saving a colour already stored gives updateCount
        // 1, no insert, and a false result, while a new colour is inserted and returns true unless
        // the URI ends in "-1".
        int updateCount = updateWhiteboardWineBean(context, whiteboardBean);
        if (updateCount == 0) {
            ContentResolver mResolver = context.getContentResolver();
            Uri uri = mResolver.insert(URI_WHITEBOARDBEAN, whiteboardBean.beanToValues());
            // The returned URI's last segment equal to "-1" marks a failed insert.
            if (!uri.getLastPathSegment().equals("-1")) {
                result = true;
            }
        }

        return result;
    }

    /***
     * <b>删除列表</b> <br />
     *
     * @param context
     * @return
     */
    public static int deleteWhiteboardWineBean(Context context, WhiteboardWineBean whiteboardBean) {

        ContentResolver mResolver = context.getContentResolver();
        // Deletes the rows for the bean's colorId and returns how many were removed.
        int count = mResolver.delete(URI_WHITEBOARDBEAN, " colorId=?", new String[]{whiteboardBean
                .getColorId()});

        return count;
    }

    /***
     * <b>更新列表</b><br />
     *
     * @param context
     * @param whiteboardBean
     * @return
     */
    public static int updateWhiteboardWineBean(Context context, WhiteboardWineBean whiteboardBean) {
        int result = 0;

        ContentResolver mResolver = context.getContentResolver();
        // Only colorId selects the rows. All beanToValues columns are written to them, and a
        // result of 0 tells addWhiteboardWineBean to insert.
        result = mResolver.update(URI_WHITEBOARDBEAN, whiteboardBean
                .beanToValues(), " colorId=? ", new String[]{whiteboardBean
                .getColorId()});

        return result;
    }

    /***
     * <b>查询全部列表</b> <br />
     *
     * @param context
     * @return
     */
    public static ArrayList<WhiteboardWineBean> getWhiteboardWineBean(Context context) {

        ContentResolver mResolver = context.getContentResolver();
        Cursor mCursor = mResolver.query(URI_WHITEBOARDBEAN, null, null, null, null);
        ArrayList<WhiteboardWineBean> list = new ArrayList<WhiteboardWineBean>();

        // Each row yields a separate bean via cursorToBean. An empty table returns an empty list.
        while (mCursor.moveToNext()) {
            WhiteboardWineBean whiteboardWineBean = new WhiteboardWineBean();
            whiteboardWineBean.cursorToBean(mCursor);
            list.add(whiteboardWineBean);
        }
        mCursor.close();

        return list;
    }

    /***
     * <b>删除所有列表</b> <br />
     *
     * @param context
     * @return
     */
    public static int deletewhiteboardWineBean(Context context) {
        ContentResolver mResolver = context.getContentResolver();
        // No selection, so every whiteboard row is deleted. The deleted count is returned.
        int count = mResolver.delete(URI_WHITEBOARDBEAN, null, null);

        return count;
    }

    /***
     * <b>根据uri 获取表名</b><br />
     *
     * @param uri
     * @return
     */
    private static String getTableName2(Uri uri) {
        // Requires an initialised IssDBFactory config, otherwise it throws. The table name is the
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
