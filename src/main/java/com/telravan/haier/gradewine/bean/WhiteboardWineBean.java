/*
 * Represents one colour entry with its list of plan entries, and maps the text columns colorName,
 * colorId and colorCode to and from a database row. cursorToBean reads the same column names that
 * beanToValues writes, so a stored row reads back into these three fields. status and the plan
 * list are not columns and do not survive that round trip; WhiteboardWineResult fills the plan
 * list from JSON.
 */
package com.telravan.haier.gradewine.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;
import com.iss.db.TableColumn;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class WhiteboardWineBean extends BaseBean<WhiteboardWineBean> {

	@TableColumn(type=TableColumn.Types.TEXT)
	public  String  	colorName  ;

	@TableColumn(type=TableColumn.Types.TEXT)
	public String   colorId;
    
	@TableColumn(type=TableColumn.Types.TEXT)
	public String  colorCode  ;
	
	/**
	 * Defaults to 0 and is neither parsed from JSON nor stored in a row; only the setter changes
	 * it.
	 */
	public int status = 0;
    
	private List<WhiteboardWineListBean> WhiteboardWineList = new ArrayList<WhiteboardWineListBean>(); 	
	
	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
	
	public List<WhiteboardWineListBean> getWhiteboardWineList() {
		return WhiteboardWineList;
	}

	public void setWhiteboardWineList(List<WhiteboardWineListBean> WhiteboardWineList) {
		this.WhiteboardWineList = WhiteboardWineList;
	}
	
	
	public String getColorCode() {
		return colorCode;
	}

	public void setColorCode(String colorCode) {
		this.colorCode = colorCode;
	}

	public String getColorName() {
		return colorName;
	}

	public void setColorName(String colorName) {
		this.colorName = colorName;
	}
	
	public String getColorId() {
		return colorId;
	}

	public void setColorId(String colorId) {
		this.colorId = colorId;
	}
	

	@Override
	public WhiteboardWineBean parseJSON(JSONObject jsonObj) {

		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public WhiteboardWineBean cursorToBean(Cursor cursor) {
		// Overwrites this instance and returns it, so the cursor must already be on a row and each
		// row needs its own bean.
		colorName = cursor.getString(cursor.getColumnIndex("colorName"));
		colorId = cursor.getString(cursor.getColumnIndex("colorId"));
		colorCode = cursor.getString(cursor.getColumnIndex("colorCode"));
		return this;
	}

	@Override
	public ContentValues beanToValues() {
		ContentValues cv = new ContentValues();
		cv.put("colorName", colorName);
		cv.put("colorId", colorId);
		cv.put("colorCode", colorCode);
		return cv;
	}
}
