/*
 * Holds a user name, password and isAuto flag string, set through one of three constructors; all
 * four base-bean conversions return null, so the fields are read and written directly.
 */
package com.telravan.haier.gradewine.bean;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

public class LoginUserBean extends HaierBaseBean<LoginUserBean> {
	private static final long serialVersionUID = -2265945938252090353L;
	public String userName;
	public String passWord;
	public String isAuto;

	public LoginUserBean() {
		super();
	}

	public LoginUserBean(String userName, String passWord, String isAuto) {
		super();
		this.userName = userName;
		this.passWord = passWord;
		this.isAuto = isAuto;
	}

	/**
	 * Only the user name is set; passWord and isAuto stay null.
	 */
	public LoginUserBean(String userName) {
		super();
		this.userName = userName;
	}

	@Override
	public LoginUserBean parseJSON(JSONObject jsonObj) {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public LoginUserBean cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}
}
