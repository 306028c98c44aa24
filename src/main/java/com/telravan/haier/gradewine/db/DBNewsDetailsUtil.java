/*
 * Stores NewsDetailsResult records through the app's ContentResolver under one content URI. Rows
 * are matched by title for update and delete, and by new_id for a single lookup. Saving is an
 * upsert: addNewsDetailsUtil calls updateNewBean first and inserts only when no row matched. Each
 * read walks the returned Cursor, fills a fresh bean per row with cursorToBean, and closes the
 * cursor before returning.
 */
package com.telravan.haier.gradewine.db;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.iss.db.DBConfig;
import com.iss.db.IssDBFactory;
import com.telravan.haier.gradewine.bean.NewsDetailsResult;

import java.util.ArrayList;

/**
 * <b>功能描述：</b> 消息数据库操作<br />
 */
public class DBNewsDetailsUtil {
    /**
     * Content URI built from the bean class. Every resolver call in this class targets it, so
     * changing it moves all reads and writes together.
     */
    public static Uri URI_NewList = IssProvider
            .buildUri(NewsDetailsResult.class);

    /***
     * <b>更新消息或者添加消息</b><br />
     *
     * @param context
     * @param newsDetailsResult
     * @return
     * @throws Exception
     */
    public static boolean addNewsDetailsUtil(Context context, NewsDetailsResult newsDetailsResult)
            throws Exception {
        boolean result = false;

        // Update runs first, so a title that is already stored is rewritten in place rather than
        // duplicated. Example: a title with one stored row gives updateCount 1, no insert happens,
        // and the method returns false. True therefore means a new row was inserted.
        int updateCount = updateNewBean(context, newsDetailsResult);
        if (updateCount == 0) {
            ContentResolver mResolver = context.getContentResolver();
            Uri uri = mResolver.insert(URI_NewList, newsDetailsResult.beanToValues());
            // A returned URI whose last path segment is "-1" is taken as a failed insert and
            // leaves result false.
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
    public static int deleteNewBean(Context context, NewsDetailsResult newsDetailsResult) {

        ContentResolver mResolver = context.getContentResolver();
        // Removes every row whose title equals the bean's title and returns how many went, 0 when
        // none match.
        int count = mResolver.delete(URI_NewList, " title=?", new String[]{newsDetailsResult
                .getTitle()});

        return count;
    }

    /***
     * <b>更新消息</b><br />
     *
     * @param context
     * @param newsDetailsResult
     * @return
     */
    public static int updateNewBean(Context context, NewsDetailsResult newsDetailsResult) {
        int result = 0;

        ContentResolver mResolver = context.getContentResolver();
        // Writes the beanToValues columns over every row with the same title. The count returned
        // is what addNewsDetailsUtil uses to decide whether to insert.
        result = mResolver.update(URI_NewList, newsDetailsResult
                .beanToValues(), " title=? ", new String[]{newsDetailsResult
                .getTitle()});

        return result;
    }

    /***
     * <b>查询全部消息</b> <br />
     *
     * @param context
     * @return
     */
    public static ArrayList<NewsDetailsResult> getNewBean(Context context) {

        ContentResolver mResolver = context.getContentResolver();
        Cursor mCursor = mResolver.query(URI_NewList, null, null, null, null);
        ArrayList<NewsDetailsResult> list = new ArrayList<NewsDetailsResult>();

        while (mCursor.moveToNext()) {
            NewsDetailsResult detailsResult = new NewsDetailsResult();
            // cursorToBean reads the cursor's current row, so it must run after moveToNext has
            // succeeded. An empty result gives an empty list, not null.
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
        // A null selection matches every row, so this empties the whole URI and returns the number
        // deleted.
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
        // Throws RuntimeException when IssDBFactory has no DBConfig yet. Otherwise the table name
        // is just the URI's last path segment.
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
    public static NewsDetailsResult getNewsDetailsResult(Context context, String newId) {

        ContentResolver mResolver = context.getContentResolver();
        // Selects rows with this new_id ordered by the date column. When several match, the first
        // row, the one with the lowest date, is the one returned.
        Cursor mCursor = mResolver.query(URI_NewList, null, " new_id=? ", new String[]{newId},
                "date");

        // Steps onto the first row before anything is read. On an empty cursor the move simply
        // fails, count below is 0 and null is returned.
        mCursor.moveToNext();

        NewsDetailsResult messageBean = null;
        int count = mCursor.getCount();

        if (count != 0) {
            messageBean = new NewsDetailsResult();
            messageBean.cursorToBean(mCursor);

        }
        mCursor.close();

        return messageBean;
    }
}
