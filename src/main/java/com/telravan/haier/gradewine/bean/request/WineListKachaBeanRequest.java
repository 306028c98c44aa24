package com.telravan.haier.gradewine.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.telravan.haier.gradewine.bean.HaierBaseBean;

import org.json.JSONObject;

/**
 * The jparams of a 9kacha picture recognition request (command, uid, openid, time, rtoken, stype,
 * img_url); the picture itself goes in the same multipart request.
 */
public class WineListKachaBeanRequest extends HaierBaseBean<WineListKachaBeanRequest> {

	private static final long serialVersionUID = 1L;

	private String command, uid, openid, time, rtoken, stype, img_url;

	public void setCommand(String command) {
		this.command = command;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setRtoken(String rtoken) {
		this.rtoken = rtoken;
	}

	public void setStype(String stype) {
		this.stype = stype;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public String getJson() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("command", command);
			jsonObject.put("uid", uid);
			jsonObject.put("openid", openid);
			jsonObject.put("time", time);
			jsonObject.put("rtoken", rtoken);
			jsonObject.put("stype", stype);
			jsonObject.put("img_url", img_url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	@Override
	public WineListKachaBeanRequest parseJSON(JSONObject jsonObj) {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public WineListKachaBeanRequest cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}
}
