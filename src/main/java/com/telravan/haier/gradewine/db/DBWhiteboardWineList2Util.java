/*
 * Stores WhiteboardWineListBean rows through the ContentResolver at a URI built from that class.
 * Upserts key on colorId together with plan, so a colour can hold one row per plan. Deletes and
 * the filtered query use colorId alone. Every read copies each cursor row into a fresh bean and
 * closes the cursor before returning the list.
 */
package com.telravan.haier.gradewine.db;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.iss.db.DBConfig;
import com.iss.db.IssDBFactory;
import com.telravan.haier.gradewine.bean.WhiteboardWineListBean;

import java.util.ArrayList;

/**
 * <b>功能描述：</b> 白板酒列表数据库操作<br />
 */
public class DBWhiteboardWineList2Util {
    /**
     * URI for the list table, shared by every operation below.
     */
    public static Uri URI_WHITEBOARDBEANList = IssProvider
            .buildUri(WhiteboardWineListBean.class);

    /***
     * <b>更新或者添加列表</b><br />
     *
     * @param context
     * @param whiteboardBeanList
     * @return
     * @throws Exception
     */
    public static boolean addWhiteboardWineListBean(Context context, WhiteboardWineListBean whiteboardBeanList)
            throws Exception {
        boolean result = false;

        // Update by colorId and plan runs first, so a plan saved again keeps one row while each
        // other plan of the colour adds its own. Insert happens only when nothing matched.
        int updateCount = updateWhiteboardWineListBean(context, whiteboardBeanList);
        if (updateCount == 0) {
            ContentResolver mResolver = context.getContentResolver();
            Uri uri = mResolver.insert(URI_WHITEBOARDBEANList, whiteboardBeanList.beanToValues());
            // A last path segment of "-1" on the insert URI leaves result false. Note that true is
            // returned only when an insert happened, not after an update.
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
    public static int deleteWhiteboardWineListBean(Context context, WhiteboardWineListBean whiteboardBeanList) {

        ContentResolver mResolver = context.getContentResolver();
        // Matches on colorId alone, so every plan stored under this colour is removed at once.
        // Example: a colour saved with two plans loses both rows and the count is 2.
        int count = mResolver.delete(URI_WHITEBOARDBEANList, " colorId=?", new String[]{whiteboardBeanList
                .getColorId()});

        return count;
    }

    /***
     * <b>更新列表</b><br />
     *
     * @param context
     * @param whiteboardBeanList
     * @return
     */
    public static int updateWhiteboardWineListBean(Context context, WhiteboardWineListBean whiteboardBeanList) {
        int result = 0;

        ContentResolver mResolver = context.getContentResolver();
        // colorId and plan are the match key. Returns the count changed, 0 when none match.
        result = mResolver.update(URI_WHITEBOARDBEANList, whiteboardBeanList
                .beanToValues(), " colorId=? and plan=? ", new String[]{whiteboardBeanList
                .getColorId(), whiteboardBeanList.getPlan()});

        return result;
    }

    /***
     * <b>根据colorId查询列表</b> <br />
     *
     * @param context
     * @return
     */
    public static ArrayList<WhiteboardWineListBean> getWhiteboardWineBeanByColorId(Context context, String colorId) {

        ContentResolver mResolver = context.getContentResolver();
        // Returns every plan row saved under the given colorId, with no ordering given to the
        // provider.
        Cursor mCursor = mResolver.query(URI_WHITEBOARDBEANList, null, " colorId=? ", new String[]{colorId},
                null);

        ArrayList<WhiteboardWineListBean> list = new ArrayList<WhiteboardWineListBean>();

        // One new bean per row, filled from the cursor's current position. A colour with no rows
        // gives an empty list.
        while (mCursor.moveToNext()) {
            WhiteboardWineListBean whiteboardWineListBean = new WhiteboardWineListBean();
            whiteboardWineListBean.cursorToBean(mCursor);
            list.add(whiteboardWineListBean);
        }
        mCursor.close();
        return list;
    }

    /***
     * <b>查询全部列表</b> <br />
     *
     * @param context
     * @return
     */
    public static ArrayList<WhiteboardWineListBean> getWhiteboardWineListBean(Context context) {

        ContentResolver mResolver = context.getContentResolver();
        Cursor mCursor = mResolver.query(URI_WHITEBOARDBEANList, null, null, null, null);
        ArrayList<WhiteboardWineListBean> list = new ArrayList<WhiteboardWineListBean>();

        // Same row-to-bean loop as the colour query, but over the whole table.
        while (mCursor.moveToNext()) {
            WhiteboardWineListBean whiteboardWineListBean = new WhiteboardWineListBean();
            whiteboardWineListBean.cursorToBean(mCursor);
            list.add(whiteboardWineListBean);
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
    public static int deletewhiteboardWineListBean(Context context) {
        ContentResolver mResolver = context.getContentResolver();
        // Null selection clears all colours and plans and returns the number of rows deleted.
        int count = mResolver.delete(URI_WHITEBOARDBEANList, null, null);

        return count;
    }

    /***
     * <b>根据uri 获取表名</b><br />
     *
     * @param uri
     * @return
     */
    private static String getTableName2(Uri uri) {
        // Throws RuntimeException when IssDBFactory has no DBConfig. Otherwise the table name is
        // the URI's last path segment.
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
