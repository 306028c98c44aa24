/*
 * Maps one device record between its JSON form and a bean. parseJSON builds a new DeviceBean from
 * scalar fields plus nested attrs, type and status objects, handing each nested object to that
 * bean's own parseJSON. toJSON reverses this by calling toJSON on each nested bean. The nested
 * beans are held by reference, so serialising depends on them having been set first, either by
 * parsing or through the setters.
 */
package com.galdarix.app.smartwater.net.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceBean extends BaseBean<DeviceBean>{
	private static final long serialVersionUID = 1L;
	private String mId ;
	private String mMac ;
	private String mName ;
	private String mLocation ;
	private DeviceAttributeBean mAttributeBean;
	private DeviceTypeBean mTypeBean ;
	private DeviceStatusBean mDeviceStatusBean ;
	private DeviceVersionBean mDeviceVersionBean;

    public String getmLocation() {
        return mLocation;
    }

    public void setmLocation(String mLocation) {
        this.mLocation = mLocation;
    }

    @Override
	public DeviceBean parseJSON(JSONObject jsonObj) {
		// Fills a fresh instance rather than this one, so the receiver serves only as a parser and
		// its own fields stay unchanged.
		DeviceBean bean = new DeviceBean();
		// The steps run in order inside one try, and getString and getJSONObject throw
		// JSONException on a missing key. For example, a record without "type" keeps id, mac,
		// name, location and attrs but leaves type and status null, and the partly filled bean is
		// still returned.
		try {
			bean.setId(jsonObj.getString("id"));
			bean.setMac(jsonObj.getString("mac"));
			bean.setName(jsonObj.getString("name"));
            bean.setmLocation(jsonObj.getString("location"));
			bean.setAttributeBean(new DeviceAttributeBean().parseJSON(jsonObj.getJSONObject("attrs")));

			bean.setTypeBean(new DeviceTypeBean().parseJSON(jsonObj.getJSONObject("type")));
			bean.setmDeviceStatusBean(new DeviceStatusBean().parseJSON(jsonObj.getJSONObject("status")));
		} catch (JSONException e) {

			e.printStackTrace();
		}
		return  bean;
	}

	@Override
	public JSONObject toJSON() {
		JSONObject obj = new JSONObject();
		try {
			// JSONObject.put with a null value removes the key, so an unset id, mac or name is
			// simply absent from the output.
			obj.put("id",mId);
			obj.put("mac",mMac);
			obj.put("name",mName);
			// The attrs, type and status beans must all be set first; version is written only when set. A null one throws
			// NullPointerException, which the JSONException handler does not catch. "location" is
			// not written out.
			obj.put("attrs",mAttributeBean.toJSON());
			obj.put("type",mTypeBean.toJSON());
			if (mDeviceVersionBean != null) {
				obj.put("version",mDeviceVersionBean.toJSON());
			}
            if (null == mDeviceStatusBean){
                System.out.println("0000000000000000000000000000000000000000000000000000000");
            }
			obj.put("status",mDeviceStatusBean.toJSON());
		} catch (JSONException e) {

			e.printStackTrace();
		}
		return  obj;
	}

	@Override
	public DeviceBean cursorToBean(Cursor cursor) {

		return null;
	}

	@Override
	public ContentValues beanToValues() {

		return null;
	}

	public String getId() {
		return mId;
	}

	public void setId(String mId) {
		this.mId = mId;
	}

	public String getMac() {
		return mMac;
	}

	public void setMac(String mMac) {
		this.mMac = mMac;
	}

	public String getName() {
		return mName;
	}

	public void setName(String mName) {
		this.mName = mName;
	}

	public DeviceAttributeBean getAttributeBean() {
		return mAttributeBean;
	}

	public void setAttributeBean(DeviceAttributeBean mAttributeBean) {
		this.mAttributeBean = mAttributeBean;
	}

	public DeviceTypeBean getTypeBean() {
		return mTypeBean;
	}

	public void setTypeBean(DeviceTypeBean mTypeBean) {
		this.mTypeBean = mTypeBean;
	}

	public DeviceStatusBean getmDeviceStatusBean() {
		return mDeviceStatusBean;
	}

	public void setmDeviceStatusBean(DeviceStatusBean mDeviceStatusBean) {
		this.mDeviceStatusBean = mDeviceStatusBean;
	}

	public DeviceVersionBean getmDeviceVersionBean() {
		return mDeviceVersionBean;
	}

	public void setmDeviceVersionBean(DeviceVersionBean mDeviceVersionBean) {
		this.mDeviceVersionBean = mDeviceVersionBean;
	}

}
