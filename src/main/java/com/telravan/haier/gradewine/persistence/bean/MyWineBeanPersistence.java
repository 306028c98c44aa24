/*
 * Maps one row of the wine-cellar table, which holds scanned or browsed wines, to and from a bean.
 * It works like the browsed-wine bean but adds an INTEGER column, isBrowsed. cursorToBean and
 * beanToValues use the field names as column keys, so a renamed field needs both methods updated.
 * isChecked has no @TableColumn and is neither read nor written here, so the item-selection flag
 * lives only in memory.
 */
package com.telravan.haier.gradewine.persistence.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;
import com.iss.db.TableColumn;

import org.json.JSONObject;

/**
 * (酒窖存储 ：已扫描到的或浏览过的酒，需要持久化的字段 )
 */
public class MyWineBeanPersistence extends BaseBean<MyWineBeanPersistence> {

    private static final long serialVersionUID = 43l;

    @TableColumn(type = TableColumn.Types.TEXT)
    public String id;

    @TableColumn(type = TableColumn.Types.TEXT)
    public String wineName;

    @TableColumn(type = TableColumn.Types.TEXT)
    public String goodsid;

    @TableColumn(type = TableColumn.Types.TEXT)
    public String picurl;

    @TableColumn(type = TableColumn.Types.INTEGER)
    public int isBrowsed = 0;//表示浏览情况，默认没有浏览,0是没浏览，1是浏览

    /**
     * Not persisted: a new object filled through cursorToBean starts at 0, while a reused instance
     * keeps its earlier value.
     */
    private int isChecked = 0;//表示条目选中情况，默认没有选中,0是没选中，1是选中

    @Override
    public MyWineBeanPersistence parseJSON(JSONObject jsonObj) {
        return null;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public MyWineBeanPersistence cursorToBean(Cursor cursor) {
        this.id = cursor.getString(cursor.getColumnIndex("id"));
        this.wineName = cursor.getString(cursor.getColumnIndex("wineName"));
        this.goodsid = cursor.getString(cursor.getColumnIndex("goodsid"));
        this.picurl = cursor.getString(cursor.getColumnIndex("picurl"));
        // isBrowsed is read with getInt to match its INTEGER column, and isChecked is not read.
        this.isBrowsed = cursor.getInt(cursor.getColumnIndex("isBrowsed"));
        return this;
    }

    @Override
    public ContentValues beanToValues() {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("wineName", wineName);
        values.put("goodsid", goodsid);
        values.put("picurl", picurl);
        // Written as an Integer, so the stored value is 0 or 1 only as long as callers set just
        // those values.
        values.put("isBrowsed", isBrowsed);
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

    public int getIsBrowsed() {
        return isBrowsed;
    }

    public void setIsBrowsed(int isBrowsed) {
        this.isBrowsed = isBrowsed;
    }

    public int getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(int isChecked) {
        this.isChecked = isChecked;
    }

}
