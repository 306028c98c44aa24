/*
 * Stores BrandWineDetailsBean rows through a ContentResolver at a URI built by IssProvider,
 * matching rows by url for writes and by page_id for the page lookup. Adding is an upsert: it
 * first tries updateNewBean and only inserts when no row with that url was changed. Reads turn
 * each cursor row into a bean through cursorToBean.
 */
package com.telravan.haier.gradewine.db;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.iss.db.DBConfig;
import com.iss.db.IssDBFactory;
import com.telravan.haier.gradewine.bean.BrandWineDetailsBean;

import java.util.ArrayList;
import java.util.List;

public class DBBrandDetailsPageUtil {

    public static Uri URI_NewList = IssProvider
            .buildUri(BrandWineDetailsBean.class);

    public static boolean addNewsDetailsUtil(Context context,
                                                          BrandWineDetailsBean brandWineDetailsBean) throws Exception {
        // For a bean whose url is already stored, update returns 1 and the method returns false
        // even though the row now holds the new values; only a count of 0 leads to an insert.
        int result =updateNewBean(context, brandWineDetailsBean);
        if(result ==0) {
            ContentResolver mResolver = context.getContentResolver();
            Uri uri = mResolver.insert(URI_NewList,
                    brandWineDetailsBean.beanToValues());
            // A last URI segment of "-1" means the insert added no row, so true here means a new
            // row exists.
            if (uri.getLastPathSegment().equals("-1")) {
                return false;
            } else {
                return true;
            }
        }else {
            return false;
        }
    }

    public static int deleteNewBean(Context context,
                                                 BrandWineDetailsBean brandWineDetailsBean) {
        ContentResolver mResolver = context.getContentResolver();
        int result = mResolver.delete(URI_NewList, " url=?",
                new String[] { brandWineDetailsBean.getUrl()});
        return result;

    }

    public static int updateNewBean(Context context,
                                                 BrandWineDetailsBean brandWineDetailsBean) {

        ContentResolver mResolver = context.getContentResolver();
        // Also used by addNewsDetailsUtil as the first half of its upsert, so a change to the url
        // match changes both.
        int result = mResolver.update(URI_NewList,
                brandWineDetailsBean.beanToValues(), " url=? ",
                new String[] { brandWineDetailsBean.getUrl()});

        return result;
    }

    public static ArrayList<BrandWineDetailsBean> getNewBean(Context context) {
        ContentResolver mResolver = context.getContentResolver();
        Cursor cursor = mResolver.query(URI_NewList, null, null, null, null);
        ArrayList<BrandWineDetailsBean> beanList = new ArrayList<>();
        while (cursor.moveToNext()) {
            BrandWineDetailsBean bean = new BrandWineDetailsBean();
            bean.cursorToBean(cursor);
            beanList.add(bean);
        }
        cursor.close();
        return beanList;
    }

    public static int deletenewBean(Context context) {
        ContentResolver mResolver = context.getContentResolver();
        // With no selection every row is removed; the lower-case n separates this from the
        // deleteNewBean that takes a bean.
        int result = mResolver.delete(URI_NewList, null, null);
        return result;
    }

    private static String getTableName2(Uri uri) {
        DBConfig config = IssDBFactory.getInstance().getDBConfig();
        // Throws when the database factory has no DBConfig; otherwise the URI's last segment is
        // returned as the table name.
        if (config == null) {
            throw new RuntimeException("db factory not init");
        }
        String child_table = uri.getLastPathSegment();
        return child_table;
    }

    /**
     * pageId is matched against page_id. Returns every row of that page, or an empty list.
     */
    public static List<BrandWineDetailsBean> getNewsDetailsResult(Context context, String pageId) {
        ContentResolver mResolver = context.getContentResolver();
        // No sort order is passed, so rows come back in the provider's default order.
        Cursor cursor = mResolver.query(URI_NewList, null, " page_id=? ",
                new String[]{pageId}, null);
        ArrayList<BrandWineDetailsBean> beanList = new ArrayList<>();
        while (cursor.moveToNext()) {
            BrandWineDetailsBean bean = new BrandWineDetailsBean();
            bean.cursorToBean(cursor);
            beanList.add(bean);
        }
        cursor.close();
        return beanList;
    }
}
