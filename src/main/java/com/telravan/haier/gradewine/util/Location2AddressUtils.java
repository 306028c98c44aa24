/*
 * Reads city lists from two bundled SQLite databases and looks up a city's coordinates and area
 * id. Each getter first calls initDb, which has DBManager copy the named database into place if
 * needed and then opens a fresh handle into the shared database field. The getter reads every row
 * in name order and closes that handle before returning. getCityInfoByName builds on getCitycode,
 * matching on the first two characters of the given name.
 */
package com.telravan.haier.gradewine.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.telravan.haier.gradewine.bean.CityCodeBean;
import com.telravan.haier.gradewine.bean.CityNameBean;

import java.util.ArrayList;
import java.util.HashMap;

public class Location2AddressUtils {

    private Context mContext;
    private SQLiteDatabase database;

    public static final String LATITUDE = "latitude";//纬度
    public static final String LONGITUDE = "longitude";//经度
    public static final String AREAID = "areaId";//地域编码

    public Location2AddressUtils(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Reopens and rereads the whole T_city table on each call.
     */
    public ArrayList<CityNameBean> getCityNames() {
        initDb("citys.db");

        ArrayList<CityNameBean> nameList = new ArrayList<CityNameBean>();
        Cursor cursor1 = database.rawQuery("SELECT * FROM T_city " + "ORDER BY CityName", null);
        for (int i = 0; i < cursor1.getCount(); i++) {
            cursor1.moveToPosition(i);
            CityNameBean cityNameBean = new CityNameBean();
            String cityName = cursor1.getString(cursor1.
                    getColumnIndex("AllNameSort"));
            String nameSort = cursor1.getString(cursor1.
                    getColumnIndex("CityName"));
            cityNameBean.setCityName(cityName);
            cityNameBean.setNameSort(nameSort);
            nameList.add(cityNameBean);
        }
        cursor1.close();
        // Because the handle is closed here, any later query must go through initDb again first.
        database.close();
        return nameList;
    }

    /**
     * Relies on the DBManager constructor having stored dbName in the static DB_NAME before the
     * path below is built. DBManager's own handle is closed at once, and only the handle opened
     * here is used for queries.
     */
    public void initDb(String dbName) {
        DBManager dbManager = new DBManager(mContext, dbName);
        dbManager.openDateBase();
        dbManager.closeDatabase();
        database = SQLiteDatabase.openOrCreateDatabase(DBManager.DB_PATH
                + "/" + DBManager.DB_NAME, null);
    }

    /**
     * Rereads the full City_code table on every lookup. Returns an empty map when cityName is
     * null, shorter than two characters, or matches no row. Otherwise it returns the first row, in
     * name order, whose name equals the prefix.
     */
    public HashMap<String, String> getCityInfoByName(String cityName) {
        ArrayList<CityCodeBean> cityCodes = getCitycode();
        HashMap<String, String> hm = new HashMap<String, String>();
        for (int i = 0; i < cityCodes.size(); i++) {
            String name = cityCodes.get(i).getName();
            // 只比较城市名的前两个字
            String prefix = null;
            if (cityName != null && cityName.length() >= 2) {
                // Example: "ABCD" gives the prefix "AB", which matches only a row named exactly
                // "AB", not one named "ABC".
                prefix = cityName.substring(0, 2);
            }

            // When prefix stays null, equals returns false, so no row can match.
            if (!TextUtils.isEmpty(name) && name.equals(prefix)) {
                String areaId = cityCodes.get(i).getAreaId();
                String latitude = cityCodes.get(i).getLatitude();
                String longitude = cityCodes.get(i).getLongitude();
                hm.put(LATITUDE, latitude);
                hm.put(LONGITUDE, longitude);
                hm.put(AREAID, areaId);
                break;
            }
        }
        return hm;
    }

    /**
     * Every column, coordinates included, is read with getString, so values reach the beans as
     * stored text.
     */
    public ArrayList<CityCodeBean> getCitycode() {
        initDb("citycode.db");

        ArrayList<CityCodeBean> nameList = new ArrayList<CityCodeBean>();
        Cursor cursor1 = database.rawQuery("SELECT * FROM City_code " + "ORDER BY name", null);
        for (int i = 0; i < cursor1.getCount(); i++) {
            cursor1.moveToPosition(i);
            CityCodeBean cityCodeBean = new CityCodeBean();
            String areaId = cursor1.getString(cursor1.getColumnIndex("areaId"));
            String longitude = cursor1.getString(cursor1.getColumnIndex("longitude"));
            String latitude = cursor1.getString(cursor1.getColumnIndex("latitude"));
            String name = cursor1.getString(cursor1.getColumnIndex("name"));
            cityCodeBean.setAreaId(areaId);
            cityCodeBean.setLongitude(longitude);
            cityCodeBean.setLatitude(latitude);
            cityCodeBean.setName(name);
            nameList.add(cityCodeBean);
        }
        cursor1.close();
        database.close();
        return nameList;
    }
}
