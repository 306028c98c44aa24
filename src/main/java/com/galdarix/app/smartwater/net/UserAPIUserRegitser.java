/*
 * Posts a registration body {"user": UserBean JSON, "password": text} in the "data" parameter to
 * /commonapp/users/register, with no response parsing of its own.
 */
package com.galdarix.app.smartwater.net;

import com.galdarix.app.smartwater.net.bean.UserBean;
import com.galdarix.net.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAPIUserRegitser extends HaierServerAPI {
	public static String sUrl = "/commonapp/users/register";

	private String mPassWord;

	private UserBean mUserBean;

	public UserAPIUserRegitser(String password, UserBean bean) {
		super(sUrl, "IsCommonApi");

		this.mPassWord = password;
		this.mUserBean = bean;
	}

	@Override
	protected RequestParams getRequestParams() {
		RequestParams ret = super.getRequestParams();

		JSONObject obj = new JSONObject();
		try {
			obj.put("user", mUserBean.toJSON());
			// A null password drops the password key, because org.json's put with null removes it.
			obj.put("password", mPassWord);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		ret.put("data", obj.toString());
		return ret;
	}

	@Override
	public int isCookiedRequired() {
		return 0;
	}

	@Override
	public int getHttpRequestType() {
		return HTTP_POST;
	}

}
