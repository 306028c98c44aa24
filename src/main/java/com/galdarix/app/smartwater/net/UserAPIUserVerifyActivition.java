/*
 * Posts a UserVerifyActivitionBean as JSON, in the "data" parameter, to a verify path that embeds
 * the given code.
 */
package com.galdarix.app.smartwater.net;

import com.galdarix.app.smartwater.net.bean.UserVerifyActivitionBean;
import com.galdarix.net.http.RequestParams;

public class UserAPIUserVerifyActivition extends HaierServerAPI {

	public static String sUrl = "";

	/**
	 * Overwrites the shared static sUrl on each call and returns it; for example code "1234" gives
	 * "/commonapp/uvcs/1234/verify".
	 */
	public static String getUrl(String mCode) {
		sUrl = "/commonapp/uvcs/" + mCode + "/verify";
		return sUrl;
	}

	private UserVerifyActivitionBean mActivitionBean;

	public UserAPIUserVerifyActivition(String mCode,
			UserVerifyActivitionBean bean) {
		super(getUrl(mCode), "IsCommonApi");
		this.mActivitionBean = bean;
	}

	@Override
	protected RequestParams getRequestParams() {
		RequestParams ret = super.getRequestParams();
		ret.put("data", mActivitionBean.toJSON().toString());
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
