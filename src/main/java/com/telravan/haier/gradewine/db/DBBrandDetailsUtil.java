/*
 * Stores BrandWineDetailsResult rows through a ContentResolver at a URI built by IssProvider, with
 * brand_id as the column that picks rows. Adding first tries an update and inserts only when no
 * row with that brand_id changed. Reads fill beans from cursor rows through cursorToBean, either
 * for all rows or for the first row of one brand_id.
 */
package com.telravan.haier.gradewine.db;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.iss.db.DBConfig;
import com.iss.db.IssDBFactory;
import com.telravan.haier.gradewine.bean.BrandWineDetailsResult;

import java.util.ArrayList;

public class DBBrandDetailsUtil {

    public static Uri URI_NewList = IssProvider
            .buildUri(BrandWineDetailsResult.class);

    public static boolean addBrandWineDetailsResult(Context context,
                                                          BrandWineDetailsResult brandwinedetailsresult) throws Exception {
        // A zero count means the brand_id is new and an insert follows; a count of 1 or more means
        // the row was overwritten in place, and the method returns false.
        int result =updateBrandWineDetailsResult(context, brandwinedetailsresult);
        if(result ==0) {
            ContentResolver mResolver = context.getContentResolver();
            Uri uri = mResolver.insert(URI_NewList,
                    brandwinedetailsresult.beanToValues());
            // true here means a new row was inserted; a last URI segment of "-1" means none was.
            if (uri.getLastPathSegment().equals("-1")) {
                return false;
            } else {
                return true;
            }
        }else {
            return false;
        }
    }

    public static int deleteBrandWineDetailsResult(Context context,
                                                 BrandWineDetailsResult brandwinedetailsresult) {
        ContentResolver mResolver = context.getContentResolver();
        // Removes every row whose brand_id equals the bean's and returns the number removed.
        int result = mResolver.delete(URI_NewList, " brand_id=?",
                new String[] { brandwinedetailsresult.getBrand_id() });
        return result;

    }

    public static int updateBrandWineDetailsResult(Context context,
                                                 BrandWineDetailsResult brandwinedetailsresult) {

        ContentResolver mResolver = context.getContentResolver();
        // Writes the bean's ContentValues over each row with this brand_id;
        // addBrandWineDetailsResult depends on the returned count.
        int result = mResolver.update(URI_NewList,
                brandwinedetailsresult.beanToValues(), " brand_id=? ",
                new String[]{brandwinedetailsresult.getBrand_id()});

        return result;
    }

    public static ArrayList<BrandWineDetailsResult> getBrandWineDetailsResult(Context context) {
        ContentResolver mResolver = context.getContentResolver();
        // A fresh cursor starts before the first row, so the loop reads every row, and an empty
        // table gives an empty list.
        Cursor cursor = mResolver.query(URI_NewList, null, null, null, null);
        ArrayList<BrandWineDetailsResult> beanList = new ArrayList<>();
        while (cursor.moveToNext()) {
            BrandWineDetailsResult bean = new BrandWineDetailsResult();
            bean.cursorToBean(cursor);
            beanList.add(bean);
        }
        cursor.close();
        return beanList;
    }

    public static int deleteBrandWineDetailsResult(Context context) {
        ContentResolver mResolver = context.getContentResolver();
        // A null selection and null arguments delete every row and return how many were removed.
        int result = mResolver.delete(URI_NewList, null, null);
        return result;
    }

    private static String getTableName2(Uri uri) {
        DBConfig config = IssDBFactory.getInstance().getDBConfig();
        if (config == null) {
            throw new RuntimeException("db factory not init");
        }
        String child_table = uri.getLastPathSegment();
        return child_table;
    }

    /**
     * brandId is matched against brand_id. Returns the first matching row, or null when none
     * match.
     */
    public static BrandWineDetailsResult getNewsDetailsResult(Context context, String brandId) {
        ContentResolver mResolver = context.getContentResolver();
        Cursor cursor = mResolver.query(URI_NewList, null, " brand_id=? ",
                new String[]{brandId}, null);
        BrandWineDetailsResult bean =null;
        // The cursor is moved before the count check because cursorToBean reads the current row;
        // with two rows for one brand_id, only the first is returned.
        cursor.moveToNext();
        if (cursor.getCount() != 0) {
            bean = new BrandWineDetailsResult();
            bean.cursorToBean(cursor);
        }
        cursor.close();
        return bean;
    }
}
