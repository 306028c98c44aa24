/*
 * Holds one plan string tied to a colour by colorId, and maps both to and from the columns plan
 * and colorId, with cursorToBean reading the names beanToValues writes.
 */
package com.telravan.haier.gradewine.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;
import com.iss.db.TableColumn;

import org.json.JSONObject;

public class WhiteboardWineListBean extends BaseBean<WhiteboardWineListBean> {

	@TableColumn(type = TableColumn.Types.TEXT)
	public String plan;
	/**
	 * WhiteboardWineResult sets only plan when parsing, so this stays null for beans built from
	 * JSON until setColorId is called.
	 */
	@TableColumn(type = TableColumn.Types.TEXT)
	public String colorId;

	public String getPlan() {
		return plan;
	}

	public void setPlan(String plan) {
		this.plan = plan;
	}

	@Override
	public WhiteboardWineListBean parseJSON(JSONObject jsonObj) {

		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public WhiteboardWineListBean cursorToBean(Cursor cursor) {
		plan = cursor.getString(cursor.getColumnIndex("plan"));
		colorId = cursor.getString(cursor.getColumnIndex("colorId"));
		return this;
	}

	@Override
	public ContentValues beanToValues() {
		ContentValues cv = new ContentValues();
		cv.put("plan", plan);
		cv.put("colorId", colorId);
		return cv;
	}

	public String getColorId() {
		return colorId;
	}

	public void setColorId(String colorId) {
		this.colorId = colorId;
	}
}
