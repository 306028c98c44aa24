/*
 * Request for wine detail built from ten string parameters, which the constructor stores
 * privately. getJson copies each one into a flat JSON object under a fixed key.
 */
package com.telravan.haier.gradewine.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.telravan.haier.gradewine.bean.HaierBaseBean;

import org.json.JSONObject;

/**
 * 功    能：获取酒详情
 */
public class GetWIneKaChaDetailRequest extends HaierBaseBean<GetWIneKaChaDetailRequest> {
	
	private static final long serialVersionUID = 6127701905233914071L;
	
	/**
	 * The keys in getJson are literal strings, so renaming a field does not change its key. The
	 * wire names such as wine_id and stype must stay exactly as written there.
	 */
	private String rtoken,command,uid,openid,time,stype,wine_id,sign,year,language;

    /**
     * Argument order is rtoken, command, uid, openid, time, stype, wine_id, sign, year, language.
     * All are strings, so arguments passed in the wrong order compile without error.
     */
    public GetWIneKaChaDetailRequest(String rtoken, String command, String uid,String openid, String time,
			String stype, String wine_id,String sign, String year, String language) {
		super();
		this.rtoken = rtoken;
		this.command = command;
		this.uid = uid;
		this.openid = openid;
		this.time = time;
		this.stype = stype;
		this.wine_id = wine_id;
		this.sign = sign;
		this.year = year;
		this.language = language;
	}

	/**
	 * Emits up to ten keys, and any null argument is dropped from the output rather than written
	 * as null. If put throws, the object built so far is still serialized.
	 */
	public String getJson() {
	    JSONObject jsonObject = new JSONObject();
	    try {
	    	jsonObject.put("rtoken", rtoken);
	    	jsonObject.put("command", command);
	    	jsonObject.put("uid", uid);
	    	jsonObject.put("openid", openid);
	    	jsonObject.put("time", time);
	    	jsonObject.put("stype", stype);
	    	jsonObject.put("wine_id", wine_id);
	    	jsonObject.put("sign", sign);
	    	jsonObject.put("year", year);
	    	jsonObject.put("language", language);
	    } catch (Exception e) {
	    	e.printStackTrace();
	    }
	    return jsonObject.toString();
    }
	
    @Override
    public GetWIneKaChaDetailRequest parseJSON(JSONObject jsonObj) {
        return null;
    }


    @Override
    public GetWIneKaChaDetailRequest cursorToBean(Cursor cursor) {
        return null;
    }


    @Override
    public ContentValues beanToValues() {
        return null;
    }

	@Override
	public JSONObject toJSON() {
		return null;
	}
}
