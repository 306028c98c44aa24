/*
 * Holds four SmartLink version strings, for software, hardware, device file and platform, and maps
 * them to and from a flat JSON object. DeviceVersionBean stores this object under its "smartlink"
 * key.
 */
package com.galdarix.app.smartwater.net.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class SmartLinkVersionBean extends BaseBean<SmartLinkVersionBean>{
	private static final long serialVersionUID = 1L;
	private String mSmartLinkSoftwareVersion ;
	private String mSmartLinkHardwareVersion ;
	private String mSmartLinkDevfileVersion ;
	private String mSmartLinkPlatform;

	@Override
	public SmartLinkVersionBean parseJSON(JSONObject jsonObj) {
		// Builds a new bean. Each key is read with optString, so a missing key becomes an empty
		// string and parsing never throws.
		SmartLinkVersionBean bean = new SmartLinkVersionBean();
		bean.setSmartLinkSoftwareVersion(jsonObj.optString("smartLinkSoftwareVersion"));
		bean.setSmartLinkHardwareVersion(jsonObj.optString("smartLinkHardwareVersion"));
		bean.setSmartLinkDevfileVersion(jsonObj.optString("smartLinkDevfileVersion"));
		bean.setSmartLinkPlatform(jsonObj.optString("smartLinkPlatform"));
		return bean;
	}

	@Override
	public JSONObject toJSON() {
		JSONObject obj = new JSONObject();
		try {
			// The write keys match the parse keys, so toJSON after parseJSON reproduces all four
			// keys. On a bean whose fields are still null, put drops those keys, and the object
			// can come out empty.
			obj.put("smartLinkSoftwareVersion",mSmartLinkSoftwareVersion);
			obj.put("smartLinkHardwareVersion",mSmartLinkHardwareVersion);
			obj.put("smartLinkDevfileVersion",mSmartLinkDevfileVersion);
			obj.put("smartLinkPlatform",mSmartLinkPlatform);
		} catch (JSONException e) {

			e.printStackTrace();
		}
		return  obj;
	}

	@Override
	public SmartLinkVersionBean cursorToBean(Cursor cursor) {

		return null;
	}

	@Override
	public ContentValues beanToValues() {

		return null;
	}

	public String getSmartLinkSoftwareVersion() {
		return mSmartLinkSoftwareVersion;
	}

	public void setSmartLinkSoftwareVersion(String mSmartLinkSoftwareVersion) {
		this.mSmartLinkSoftwareVersion = mSmartLinkSoftwareVersion;
	}

	public String getSmartLinkHardwareVersion() {
		return mSmartLinkHardwareVersion;
	}

	public void setSmartLinkHardwareVersion(String mSmartLinkHardwareVersion) {
		this.mSmartLinkHardwareVersion = mSmartLinkHardwareVersion;
	}

	public String getSmartLinkDevfileVersion() {
		return mSmartLinkDevfileVersion;
	}

	public void setSmartLinkDevfileVersion(String mSmartLinkDevfileVersion) {
		this.mSmartLinkDevfileVersion = mSmartLinkDevfileVersion;
	}

	public String getSmartLinkPlatform() {
		return mSmartLinkPlatform;
	}

	public void setSmartLinkPlatform(String mSmartLinkPlatform) {
		this.mSmartLinkPlatform = mSmartLinkPlatform;
	}
	
}
