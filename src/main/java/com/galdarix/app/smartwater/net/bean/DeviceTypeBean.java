/*
 * Holds the type, sub-type and code strings that describe a device kind, read from and written to
 * the "type" object of a device record by DeviceBean.
 */
package com.galdarix.app.smartwater.net.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceTypeBean extends BaseBean<DeviceTypeBean>{
	private static final long serialVersionUID = 1L;
	private String mType ;
	private String mSubType;
	private String mSpecialCode;
	private String mTypeIdentifier ;



	@Override
	public DeviceTypeBean parseJSON(JSONObject jsonObj) {
		// Every key is read with optString, so missing keys yield empty strings instead of
		// exceptions and parsing cannot fail; the result is a new bean and the receiver is left
		// unchanged.
		DeviceTypeBean bean = new DeviceTypeBean();
		bean.setSpecialCode(jsonObj.optString("specialCode"));
		bean.setSubType(jsonObj.optString("subType"));
		bean.setType(jsonObj.optString("type"));
		bean.setTypeIdentifier(jsonObj.optString("specialCode"));
		return bean;
	}

	@Override
	public JSONObject toJSON() {
		JSONObject obj = new JSONObject();
		try {
			// Fields still null, as on a bean made with the default constructor and never set, are
			// dropped from the output by put.
			obj.put("type",mType);
			obj.put("subType",mSubType);
			obj.put("specialCode",mSpecialCode);
			obj.put("typeIdentifier",mTypeIdentifier);
		} catch (JSONException e) {

			e.printStackTrace();
		}
		return  obj;
	}

	@Override
	public DeviceTypeBean cursorToBean(Cursor cursor) {

		return null;
	}

	@Override
	public ContentValues beanToValues() {

		return null;
	}

	public String getType() {
		return mType;
	}
	public void setType(String mType) {
		this.mType = mType;
	}
	public String getSubType() {
		return mSubType;
	}
	public void setSubType(String mSubType) {
		this.mSubType = mSubType;
	}
	public String getSpecialCode() {
		return mSpecialCode;
	}
	public void setSpecialCode(String mSpecialCode) {
		this.mSpecialCode = mSpecialCode;
	}

    public String getTypeIdentifier() {
        return mTypeIdentifier;
    }

    public void setTypeIdentifier(String mTypeIdentifier) {
        this.mTypeIdentifier = mTypeIdentifier;
    }
}
