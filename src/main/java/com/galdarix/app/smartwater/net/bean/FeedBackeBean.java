/*
 * Carries one feedback message's content, contact and type between JSON and fields. parseJSON
 * fills this instance and returns it, and toJSON writes the same three keys back. The BaseBean
 * database conversions return null, so the bean has no database form.
 */
package com.galdarix.app.smartwater.net.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One feedback message (sent by UserAPIUserHelpAndFeedback under "feedback").
 */
public class FeedBackeBean extends BaseBean<FeedBackeBean> {
	private static final long serialVersionUID = 1L;

	private String mContent;
	private String mContact;
	private String mType;

	@Override
	public FeedBackeBean parseJSON(JSONObject jsonObj) {
		// optString gives "" for a missing key, so after parsing no field is null and toJSON
		// writes all three keys.
		setContent(jsonObj.optString("content"));
		setContact(jsonObj.optString("contact"));
		setType(jsonObj.optString("type"));
		return this;
	}

	/**
	 * A null field leaves its key out (org.json drops null values).
	 */
	@Override
	public JSONObject toJSON() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("content", mContent);
			obj.put("contact", mContact);
			obj.put("type", mType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}

	@Override
	public FeedBackeBean cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

	public String getContent() {
		return mContent;
	}

	public void setContent(String mContent) {
		this.mContent = mContent;
	}

	public String getContact() {
		return mContact;
	}

	public void setContact(String mContact) {
		this.mContact = mContact;
	}

	public String getType() {
		return mType;
	}

	public void setType(String mType) {
		this.mType = mType;
	}
}
