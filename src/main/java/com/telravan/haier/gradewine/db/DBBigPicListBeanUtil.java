/*
 * Static helpers for BigPicListBean rows, reached through a ContentResolver at a URI that
 * IssProvider builds from the bean class, with wineId as the column that selects rows. Adding
 * inserts directly. Reads return every row, every row of one wineId, or just the first row of one
 * wineId, and clearing the table keeps its count in the static result field.
 */
package com.telravan.haier.gradewine.db;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.iss.db.DBConfig;
import com.iss.db.IssDBFactory;
import com.telravan.haier.gradewine.bean.BigPicListBean;

import java.util.ArrayList;

public class DBBigPicListBeanUtil {
    public static Uri URI_BigPicListBean = IssProvider
            .buildUri(BigPicListBean.class);
    /**
     * Used only by deleteBigPicListBean(Context). The other methods return their counts directly.
     */
    private static int result;

    public static boolean addNewsDetailsUtil(Context context,
                                                          BigPicListBean bigPicListBean) throws Exception {
        ContentResolver mResolver = context.getContentResolver();
        Uri uri = mResolver.insert(URI_BigPicListBean,
                bigPicListBean.beanToValues());
        // Inserts without checking for an existing wineId; a last URI segment of "-1" reports that
        // no row was added.
        if (uri.getLastPathSegment().equals("-1")) {
            return false;
        } else {
            return true;
        }
    }

    public static int deleteBigPicListBean(Context context,
                                                        BigPicListBean bigPicListBean) {
        ContentResolver mResolver = context.getContentResolver();
        return mResolver.delete(URI_BigPicListBean, " wineId=?",
                new String[]{bigPicListBean.getWineId()});

    }

    public static int updateBigPicListBean(Context context,
                                                        BigPicListBean bigPicListBean) {

        ContentResolver mResolver = context.getContentResolver();
        // Rewrites every row with the bean's wineId and returns that count; 0 means none matched.
        return mResolver.update(URI_BigPicListBean,
                bigPicListBean.beanToValues(), " wineId=? ",
                new String[]{bigPicListBean.getWineId()});
    }

    public static ArrayList<BigPicListBean> getBigPicListBean(Context context) {
        ContentResolver mResolver = context.getContentResolver();
        Cursor cursor = mResolver.query(URI_BigPicListBean, null, null, null,
                null);
        ArrayList<BigPicListBean> beanList = new ArrayList<>();
        while (cursor.moveToNext()) {
            BigPicListBean bean = new BigPicListBean();
            bean.cursorToBean(cursor);
            beanList.add(bean);
        }
        cursor.close();
        return beanList;
    }

    public static int deleteBigPicListBean(Context context) {
        ContentResolver mResolver = context.getContentResolver();
        // When getContentResolver gives null, no delete runs and the value left in result by the
        // previous call, or 0 before any, is returned.
        if (null != mResolver) {
            result = mResolver.delete(URI_BigPicListBean, null, null);
        }
        return result;
    }

    private static String getTableName2(Uri uri) {
        DBConfig config = IssDBFactory.getInstance().getDBConfig();
        if (config == null) {
            throw new RuntimeException("db factory not init");
        }
        return uri.getLastPathSegment();
    }

    public static BigPicListBean getBigPicListBean(Context context, String wineId) {
        ContentResolver mResolver = context.getContentResolver();
        Cursor cursor = mResolver.query(URI_BigPicListBean, null, " wineId=? ",
                new String[]{wineId}, null);
        BigPicListBean bean =null;
        // moveToNext must run before cursorToBean so the cursor points at the first row. With no
        // match the count is 0 and null is returned; with three matches, only the first becomes
        // the bean.
        cursor.moveToNext();
        if (cursor.getCount() != 0) {
            bean = new BigPicListBean();
            bean.cursorToBean(cursor);
        }
        cursor.close();
        return bean;
    }

    public static ArrayList<BigPicListBean> getBigPicList(Context context,String wineid) {
        ContentResolver mResolver = context.getContentResolver();
        Cursor cursor = mResolver.query(URI_BigPicListBean, null, " wineId=? ",
                new String[]{wineid}, null);
        ArrayList<BigPicListBean> beanList = new ArrayList<>();
        // Unlike the single-row lookup above, every row for this wineId is turned into a bean, in
        // the order the provider returns them.
        while (cursor.moveToNext()) {
            BigPicListBean bean = new BigPicListBean();
            bean.cursorToBean(cursor);
            beanList.add(bean);
        }
        cursor.close();
        return beanList;
    }
}
