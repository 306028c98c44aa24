/*
 * Posts a UserLoginResetPwdBean as JSON, in the "data" parameter, to a per-user reset path built
 * from the login name.
 */
package com.galdarix.app.smartwater.net;

import android.util.Log;

import com.galdarix.app.smartwater.net.bean.UserLoginResetPwdBean;
import com.galdarix.net.http.RequestParams;

public class UserAPIResetPwd extends HaierServerAPI {

	/**
	 * 忘记密码
	 */
	public static String sUrl = "";

	/**
	 * Rewrites the shared static sUrl on every call and returns it, so sUrl holds the path of the
	 * most recently built instance; for example "user1" gives "/commonapp/users/user1/resetPwd".
	 */
	public static String getUrl(String loginName) {
		sUrl = "/commonapp/users/" + loginName + "/resetPwd";
		Log.i("重置密码：", sUrl);
		return sUrl;
	}

	private UserLoginResetPwdBean mUserLoginResetPwdBean;

	public UserAPIResetPwd(String loginName,
			UserLoginResetPwdBean mUserLoginResetPwdBean) {
		super(getUrl(loginName), "IsCommonApi");
		this.mUserLoginResetPwdBean = mUserLoginResetPwdBean;
	}

	@Override
	protected RequestParams getRequestParams() {
		RequestParams ret = super.getRequestParams();
		ret.put("data", mUserLoginResetPwdBean.toJSON().toString());
		return ret;
	}

	@Override
	public int isCookiedRequired() {
		return 2;
	}

	@Override
	public int getHttpRequestType() {
		return HTTP_POST;
	}

}
