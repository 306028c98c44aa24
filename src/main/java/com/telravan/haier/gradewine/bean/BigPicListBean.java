/*
 * Pairs a wine id with a big picture URL and a gname string, stored as three TEXT columns.
 * cursorToBean and beanToValues map the fields to and from columns named exactly after them, so a
 * row written by one reads back through the other. parseJSON and toJSON return null, so values are
 * set through the setters or the public fields.
 */
package com.telravan.haier.gradewine.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;
import com.iss.db.TableColumn;

import org.json.JSONObject;

public class BigPicListBean extends BaseBean<BigPicListBean>{
	@TableColumn(type = TableColumn.Types.TEXT)
	public  String wineId;
    @TableColumn(type = TableColumn.Types.TEXT)
	public  String big_pic;
    @TableColumn(type = TableColumn.Types.TEXT)
	public  String gname;
	
	
	public String getBig_pic() {
		return big_pic;
	}
	public void setBig_pic(String big_pic) {
		this.big_pic = big_pic;
	}
	public String getGname() {
		return gname;
	}
	public void setGname(String gname) {
		this.gname = gname;
	}
	@Override
	public BigPicListBean parseJSON(JSONObject jsonObj) {
		return null;
	}
	@Override
	public JSONObject toJSON() {
		return null;
	}
	@Override
	public BigPicListBean cursorToBean(Cursor c) {
		// The cursor must contain the wineId, big_pic and gname columns, which are looked up by
		// name on every call.
		wineId = c.getString(c
                .getColumnIndex("wineId"));
		big_pic=c.getString(c
                .getColumnIndex("big_pic"));
		gname=c.getString(c
                .getColumnIndex("gname"));
		return this;
	}
	@Override
	public ContentValues beanToValues() {
		ContentValues values = new ContentValues();
        values.put("wineId", wineId);
		values.put("big_pic", big_pic);
		values.put("gname",gname);
		return values;
	}

    public String getWineId() {
        return wineId;
    }

    public void setWineId(String wineId) {
        this.wineId = wineId;
    }
}
