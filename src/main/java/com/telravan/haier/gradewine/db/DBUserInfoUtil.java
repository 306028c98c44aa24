/*
 * Keeps the user's profile as UserProfileBean rows reached through a ContentResolver URI built
 * from the bean class, keyed by the mobilePhone field. addUserProfileBean saves by trying an
 * update on that phone number and inserting only when no row matched. getUserProfileBean reads all
 * stored rows but hands back only the first, or null when the table is empty. Deletion works
 * either for one phone number or for the whole table.
 */
package com.telravan.haier.gradewine.db;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.iss.db.DBConfig;
import com.iss.db.IssDBFactory;
import com.telravan.haier.gradewine.bean.UserProfileBean;

import java.util.ArrayList;

/**
 * <b>功能描述：</b> 用户信息数据库操作<br />
 */
public class DBUserInfoUtil {
    /**
     * Content URI that every profile read and write in this class goes through.
     */
    public static Uri URI_USERPROFILE = IssProvider.buildUri(UserProfileBean.class);

    /***
     * <b>更新或者添加用户信息</b><br />
     *
     * @param context
     * @param userProfileBean
     * @return
     * @throws Exception
     */
    public static boolean addUserProfileBean(Context context, UserProfileBean userProfileBean) throws Exception {
        boolean result = false;

        // The phone number selects the row to update. A known number is overwritten and the method
        // returns false, while an unknown number leads to an insert and a true result unless the
        // URI ends in "-1".
        int updateCount = updateUserProfileBean(context, userProfileBean);
        if (updateCount == 0) {
            ContentResolver mResolver = context.getContentResolver();
            Uri uri = mResolver.insert(URI_USERPROFILE, userProfileBean.beanToValues());
            if (!uri.getLastPathSegment().equals("-1")) {
                result = true;
            }
        }

        return result;
    }

    /***
     * <b>删除所有用户信息</b> <br />
     *
     * @param context
     */
    public static int deleteMessageall(Context context) {
        ContentResolver mResolver = context.getContentResolver();
        // Null selection removes every profile row. The count of rows deleted is returned.
        int count = mResolver.delete(URI_USERPROFILE, null, null);
        return count;
    }

    /***
     * <b>按手机号删除用户信息</b> <br />
     *
     * @param context
     * @return
     */
    public static int deleteMessage(Context context, UserProfileBean userProfileBean) {

        ContentResolver mResolver = context.getContentResolver();
        // The key is read straight from the bean's mobilePhone field, not through a getter.
        int count = mResolver.delete(URI_USERPROFILE, " mobilePhone=?",
                new String[]{userProfileBean.mobilePhone});

        return count;
    }

    /***
     * <b>更新用户信息</b><br />
     *
     * @param context
     * @param userProfileBean
     * @return
     */
    public static int updateUserProfileBean(Context context, UserProfileBean userProfileBean) {
        int result = 0;

        ContentResolver mResolver = context.getContentResolver();
        // Writes all beanToValues columns to rows with the same mobilePhone. A return of 0 makes
        // addUserProfileBean insert a new row.
        result = mResolver.update(URI_USERPROFILE, userProfileBean
                .beanToValues(), " mobilePhone=? ", new String[]{userProfileBean
                .mobilePhone});

        return result;
    }

    /***
     * <b>查询第一条用户信息</b> <br />
     *
     * @param context
     * @return
     */
    public static UserProfileBean getUserProfileBean(Context context) {

        ContentResolver mResolver = context.getContentResolver();
        Cursor mCursor = mResolver.query(URI_USERPROFILE, null, null, null, null);
        ArrayList<UserProfileBean> list = new ArrayList<UserProfileBean>();

        // Every row is turned into a bean, even though only the first is returned.
        while (mCursor.moveToNext()) {
            UserProfileBean messageBean = new UserProfileBean();
            messageBean.cursorToBean(mCursor);
            list.add(messageBean);
        }
        mCursor.close();
        // The first row in provider order is returned when the table has rows. With no rows the
        // result is null, so callers must handle a missing profile.
        return list.size() > 0 ? list.get(0) : null;
    }

    /***
     * <b>删除所有用户信息</b> <br />
     *
     * @param context
     * @return
     */
    public static int deleteUserProfileBean(Context context) {
        ContentResolver mResolver = context.getContentResolver();
        // Same effect as deleteMessageall: the whole profile table is cleared and the count
        // returned.
        int count = mResolver.delete(URI_USERPROFILE, null, null);

        return count;
    }

    /***
     * <b>根据uri 获取表名</b><br />
     *
     * @param uri
     * @return
     */
    private static String getTableName2(Uri uri) {
        // Throws when IssDBFactory has no config. Otherwise it returns the last path segment of
        // the given URI as the table name.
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
