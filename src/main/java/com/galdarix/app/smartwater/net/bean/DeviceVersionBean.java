/*
 * Holds a device's protocol version string and a nested SmartLinkVersionBean, converting both to
 * and from JSON with the nested bean stored under "smartlink".
 */
package com.galdarix.app.smartwater.net.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceVersionBean extends BaseBean<DeviceVersionBean>{

	private static final long serialVersionUID = 1L;
	private String mEProtocolVer;
	private SmartLinkVersionBean mVersionBean;
	
	@Override
	public DeviceVersionBean parseJSON(JSONObject jsonObj) {
		DeviceVersionBean bean = new DeviceVersionBean();
		bean.setEProtocolVer(jsonObj.optString("eProtocolVer"));
		// A missing or non-object "smartlink" is caught here, which leaves the nested bean null
		// while eProtocolVer is already set.
		try {
			bean.setSVersionBean(new SmartLinkVersionBean().parseJSON(jsonObj.getJSONObject("smartlink")));
		} catch (JSONException e) {

			e.printStackTrace();
		}
		return bean;
	}

	@Override
	public JSONObject toJSON() {
		JSONObject obj =  new JSONObject();
		try {
			// toJSON needs the nested bean set; if it is null, the NullPointerException escapes
			// the JSONException handler and the partly built object is lost.
			obj.put("eProtocolVer",mEProtocolVer);
			obj.put("smartlink", mVersionBean.toJSON());
		} catch (JSONException e) {

			e.printStackTrace();
		}
		return obj;
	}

	@Override
	public DeviceVersionBean cursorToBean(Cursor cursor) {

		return null;
	}

	@Override
	public ContentValues beanToValues() {

		return null;
	}
	
	public String getEProtocolVer() {
		return mEProtocolVer;
	}
	public void setEProtocolVer(String mEProtocolVer) {
		this.mEProtocolVer = mEProtocolVer;
	}

	public SmartLinkVersionBean getVersionBean() {
		return mVersionBean;
	}

	public void setSVersionBean(SmartLinkVersionBean mVersionBean) {
		this.mVersionBean = mVersionBean;
	}
}
