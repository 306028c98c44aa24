/*
 * Maps one row of the browsed-wine table to and from a bean. The four @TableColumn TEXT fields
 * define the columns; cursorToBean fills this instance from a Cursor row, and beanToValues builds
 * the ContentValues to write. The column name strings in both methods must stay identical to the
 * field names, or reads and writes go to different columns. The JSON methods return null, so JSON
 * parsing yields no bean.
 */
package com.telravan.haier.gradewine.persistence.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;
import com.iss.db.TableColumn;

import org.json.JSONObject;

/**
 * 我的浏览数据表
 */
public class MyBrowsedWinePersistence extends BaseBean<MyBrowsedWinePersistence> {

    private static final long serialVersionUID = 1L;

    @TableColumn(type = TableColumn.Types.TEXT)
    public String id;

    @TableColumn(type = TableColumn.Types.TEXT)
    public String wineName;

    @TableColumn(type = TableColumn.Types.TEXT)
    public String goodsid;

    @TableColumn(type = TableColumn.Types.TEXT)
    public String picurl;


    @Override
    public MyBrowsedWinePersistence parseJSON(JSONObject jsonObj) {
        return null;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public MyBrowsedWinePersistence cursorToBean(Cursor cursor) {
        // Reads from the row the cursor is positioned on, so the caller must move the cursor
        // first. This same instance is overwritten and returned.
        this.id = cursor.getString(cursor.getColumnIndex("id"));
        this.wineName = cursor.getString(cursor.getColumnIndex("wineName"));
        this.goodsid = cursor.getString(cursor.getColumnIndex("goodsid"));
        this.picurl = cursor.getString(cursor.getColumnIndex("picurl"));
        return this;
    }

    @Override
    public ContentValues beanToValues() {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("wineName", wineName);
        values.put("goodsid", goodsid);
        values.put("picurl", picurl);
        return values;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    public String getWineName() {
        return wineName;
    }

    public void setWineName(String wineName) {
        this.wineName = wineName;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

}
