/*
 * Holds one traceability picture URL tied to a wine id, and maps it to and from a database row
 * whose columns are wineId and security_traceability_pic. cursorToBean fills the fields from a
 * cursor row, and beanToValues writes them under the same column names. parseJSON returns null, so
 * JSON data reaches this bean through its setters, as AntifakeResult does.
 */
package com.telravan.haier.gradewine.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;
import com.iss.db.TableColumn;

import org.json.JSONObject;

public class AntifakeURLBean extends BaseBean<AntifakeURLBean> {
    @TableColumn(type = TableColumn.Types.TEXT)
    public String wineId;
	
	public String getSecurity_traceability_pic() {
		return security_traceability_pic;
	}

	public void setSecurity_traceability_pic(String security_traceability_pic) {
		this.security_traceability_pic = security_traceability_pic;
	}

	@TableColumn(type = TableColumn.Types.TEXT)
	public String security_traceability_pic;
	
	@Override
	public AntifakeURLBean parseJSON(JSONObject jsonObj) {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public AntifakeURLBean cursorToBean(Cursor c) {
		// Columns are looked up by name, so the cursor must include both columns, and these names
		// must match the keys used in beanToValues.
		wineId = c.getString(c
                .getColumnIndex("wineId"));
		security_traceability_pic = c.getString(c
				.getColumnIndex("security_traceability_pic"));
		return this;
	}

	@Override
	public ContentValues beanToValues() {
		ContentValues values = new ContentValues();
        values.put("wineId", wineId);
		values.put("security_traceability_pic", security_traceability_pic);
		return values;
	}


    public String getWineId() {
        return wineId;
    }

    public void setWineId(String wineId) {
        this.wineId = wineId;
    }
}
