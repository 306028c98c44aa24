/*
 * Stores ProfessionalDetailsResult records through the ContentResolver under one content URI built
 * from that class. Writes and deletes match rows by title, and the single-record lookup matches by
 * new_id. addNewsDetailsUtil performs an upsert by calling updateNewBean and inserting only when
 * the update changed no rows. Queries copy every cursor row into a new bean with cursorToBean and
 * close the cursor before returning.
 */
package com.telravan.haier.gradewine.db;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.iss.db.DBConfig;
import com.iss.db.IssDBFactory;
import com.telravan.haier.gradewine.bean.ProfessionalDetailsResult;

import java.util.ArrayList;

/**
 * <b>功能描述：</b> 消息数据库操作<br />
 */
public class DBProfessionalDetailsUtil {
    /**
     * URI for the professional-details table, shared by every query, insert, update and delete in
     * this class.
     */
    public static Uri URI_NewList = IssProvider
            .buildUri(ProfessionalDetailsResult.class);

    /***
     * <b>更新消息或者添加消息</b><br />
     *
     * @param context
     * @param professionalDetailsResult
     * @return
     * @throws Exception
     */
    public static boolean addNewsDetailsUtil(Context context, ProfessionalDetailsResult professionalDetailsResult)
            throws Exception {
        boolean result = false;

        // The title decides between update and insert. Example: if two stored rows share the
        // bean's title, updateCount is 2, both rows are overwritten, nothing is inserted, and
        // false is returned.
        int updateCount = updateNewBean(context, professionalDetailsResult);
        if (updateCount == 0) {
            ContentResolver mResolver = context.getContentResolver();
            Uri uri = mResolver.insert(URI_NewList, professionalDetailsResult.beanToValues());
            // Insert success is judged only by the returned URI's last segment not being "-1".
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
    public static int deleteNewBean(Context context, ProfessionalDetailsResult professionalDetailsResult) {

        ContentResolver mResolver = context.getContentResolver();
        // Removes all rows whose title matches and returns the count, which can exceed 1 when
        // titles repeat.
        int count = mResolver.delete(URI_NewList, " title=?", new String[]{professionalDetailsResult
                .getTitle()});

        return count;
    }

    /***
     * <b>更新消息</b><br />
     *
     * @param context
     * @param professionalDetailsResult
     * @return
     */
    public static int updateNewBean(Context context, ProfessionalDetailsResult professionalDetailsResult) {
        int result = 0;

        ContentResolver mResolver = context.getContentResolver();
        // Overwrites the beanToValues columns on rows with this title. A return of 0 is the signal
        // addNewsDetailsUtil uses to insert instead.
        result = mResolver.update(URI_NewList, professionalDetailsResult
                .beanToValues(), " title=? ", new String[]{professionalDetailsResult
                .getTitle()});

        return result;
    }

    /***
     * <b>查询全部消息</b> <br />
     *
     * @param context
     * @return
     */
    public static ArrayList<ProfessionalDetailsResult> getNewBean(Context context) {

        ContentResolver mResolver = context.getContentResolver();
        Cursor mCursor = mResolver.query(URI_NewList, null, null, null, null);
        ArrayList<ProfessionalDetailsResult> list = new ArrayList<ProfessionalDetailsResult>();

        // Walks the cursor from before the first row. Each step builds a new bean from the current
        // row, so the list order is the order the provider returns with no sort given.
        while (mCursor.moveToNext()) {
            ProfessionalDetailsResult detailsResult = new ProfessionalDetailsResult();
            detailsResult.cursorToBean(mCursor);
            list.add(detailsResult);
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
        // Null selection means every row in the table is deleted. The deleted count is returned.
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
        // No DBConfig means the database factory was never set up, so this throws. Otherwise the
        // table name comes from the URI's last path segment.
        DBConfig config = IssDBFactory.getInstance().getDBConfig();
        String tableName = null;
        if (config == null) {
            throw new RuntimeException("db factory not init");

        } else {
            tableName = uri.getLastPathSegment();
        }
        return tableName;

    }

    /***
     * <b>根据new_id查询消息</b> <br />
     *
     * @param context
     * @return
     */
    public static ProfessionalDetailsResult getNewsDetailsResult(Context context, String newId) {

        ContentResolver mResolver = context.getContentResolver();
        // Rows for this new_id sorted by date ascending. Only the first, earliest-dated row is
        // turned into a bean.
        Cursor mCursor = mResolver.query(URI_NewList, null, " new_id=? ", new String[]{newId},
                "date");

        // Positions the cursor on the first row. On an empty result this move fails harmlessly and
        // getCount returns 0.
        mCursor.moveToNext();

        ProfessionalDetailsResult messageBean = null;
        int count = mCursor.getCount();

        // Only when at least one row exists is a bean created and filled. Otherwise the method
        // returns null, so callers must check for it.
        if (count != 0) {
            messageBean = new ProfessionalDetailsResult();
            messageBean.cursorToBean(mCursor);

        }
        mCursor.close();

        return messageBean;
    }
}
