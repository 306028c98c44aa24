/*
 * Queries push messages by id from the push message server. The caller passes the path to the
 * constructor and then calls setvalue with the app id, message ids, user id and locale.
 * getRequestParams copies those values into a PushMessageBean and posts its JSON, wrapped as
 * {"GetMsgById": ...}, under "data". The reply is only logged and wrapped in
 * PushMassageAPIResponse.
 */
package com.galdarix.app.smartwater.net;

import android.util.Log;

import com.galdarix.app.smartwater.net.bean.DeviceBean;
import com.galdarix.app.smartwater.net.bean.PushMessageBean;
import com.galdarix.net.http.BasicResponse;
import com.galdarix.net.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按消息ID查询推送消息
 * 
 */
public class PushLongMessage extends HaierServerAPI {

	public static String sUrl = "";
	private String mAppId;
	private String mMessageIds;
	private String mUserId;
	private String mLocal;

	/**
	 * The path is taken verbatim from the caller and also stored in the shared static sUrl.
	 */
	public static String getUrl(String url) {
		sUrl=url;
		return sUrl;
	}

	public PushLongMessage(String url) {
		super(getUrl(url), API_PUSHMESSAGE_SERVER);
	}
	/**
	 * Must be called before the request parameters are built; otherwise the bean is filled with
	 * null values.
	 */
	public void setvalue(String AppId,String MessageIds,String UserId,String Local){
		this.mAppId = AppId;
		this.mMessageIds = MessageIds;
		this.mUserId = UserId;
		this.mLocal = Local;
	}

	@Override
	protected RequestParams getRequestParams() {
		RequestParams ret = super.getRequestParams();
 		JSONObject obj = new JSONObject();
 		// A fresh bean is built on each call, so values set through setvalue after construction
 		// still take effect.
 		PushMessageBean mPushMessageBean = new PushMessageBean();
 		mPushMessageBean.setmAppId(mAppId);
 		mPushMessageBean.setmMessageIds(mMessageIds);
 		mPushMessageBean.setmUserId(mUserId);
 		mPushMessageBean.setmLocal(mLocal);
 		try {
			obj.put("GetMsgById", mPushMessageBean.toJSON());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ret.put("data", obj.toString());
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

	@Override
	protected BasicResponse parseResponse(JSONObject json) throws JSONException {
		
		Log.e("PushMassageAPIResponse++++++++++++","");
		PushMassageAPIResponse response = null;
		try {
			// Although parseResponse declares JSONException, it catches the exception itself, logs
			// its message and returns null.
			response = new PushMassageAPIResponse(json);
		} catch (JSONException e) {
			e.printStackTrace();
			Log.e("PushMassageAPIResponse==============",""+e.getMessage());
		}

		return response;
	}


	public class PushMassageAPIResponse extends BasicResponse {
		public DeviceBean mDeviceBean;
		public PushMassageAPIResponse(JSONObject json) throws JSONException {
			super(json, null);
			
			Log.e("PushMassageAPIResponse=====================",""+json);
		}
	}

}
