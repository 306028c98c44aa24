/*
 * Holds a phone number and two other strings that get values only through their setters; each of
 * the four overrides returns null, parseJSON included, so a caller that uses its return value gets
 * null rather than a filled bean.
 */
package com.telravan.haier.gradewine.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;

import org.json.JSONObject;

public class SettledBean extends BaseBean<SettledBean> {

	private String phone;
	private String 申请地址;
	private String 邮箱;
	
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String get申请地址() {
		return 申请地址;
	}
	public void set申请地址(String 申请地址) {
		this.申请地址 = 申请地址;
	}
	public String get邮箱() {
		return 邮箱;
	}
	public void set邮箱(String 邮箱) {
		this.邮箱 = 邮箱;
	}

	@Override
	public SettledBean parseJSON(JSONObject jsonObj) {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public SettledBean cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

}
