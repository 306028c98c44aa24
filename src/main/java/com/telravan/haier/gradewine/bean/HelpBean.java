/*
 * Holds one help entry (its name, text content and image) as three text columns. Values come from
 * the setters or from a cursor row; parseJSON returns null, so the bean is never built from JSON.
 * cursorToBean and beanToValues use the same three column names.
 */
package com.telravan.haier.gradewine.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;
import com.iss.db.TableColumn;

import org.json.JSONObject;

public class HelpBean  extends BaseBean<HelpBean>{

	@TableColumn(type = TableColumn.Types.TEXT)  public String content;
	@TableColumn(type = TableColumn.Types.TEXT)  public String helpname;
	@TableColumn(type = TableColumn.Types.TEXT)  public String img;
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getHelpname() {
		return helpname;
	}
	public void setHelpname(String helpname) {
		this.helpname = helpname;
	}
	@Override
	public HelpBean parseJSON(JSONObject jsonObj) {
		return null;
	}
	@Override
	public JSONObject toJSON() {
		return null;
	}
	@Override
	public HelpBean cursorToBean(Cursor cursor) {
		// The cursor must include content, helpname and img; the method fills and returns this
		// same instance.
		content = cursor.getString(cursor.getColumnIndex("content"));
		helpname = cursor.getString(cursor.getColumnIndex("helpname"));
		img = cursor.getString(cursor.getColumnIndex("img"));
		return this;
	}
	@Override
	public ContentValues beanToValues() {
		ContentValues values = new ContentValues();
		values.put("content", content);
		values.put("helpname", helpname);
		values.put("img", img);
		return values;
	}

}
