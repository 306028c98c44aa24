/*
 * Resource request holding user id, type and extension strings, which getJson serializes into a
 * flat three-key JSON object.
 */
package com.telravan.haier.gradewine.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;

import org.json.JSONObject;

/**
 * 功能描述：资源请求
 */
public class ResourcesRequest extends BaseBean<ResourcesRequest> {

	private static final long serialVersionUID = 1L;
	public String userId;
	public String type;
	public String ext;
	/**
	 * Parameter order is userId, ext, type, while the fields are declared userId, type, ext.
	 * Callers must follow the parameter order.
	 */
	public ResourcesRequest(String userId,String ext,String type){
		this.userId = userId;
		this.type = type;
		this.ext = ext;
	}

	@Override
	public ResourcesRequest parseJSON(JSONObject jsonObj) {
		return null;
	}
	
	@Override
	public JSONObject toJSON() {
		return null;
	}
	
	/**
	 * Returns the object built in jsonUser, such as {"userId":"u","type":"t","ext":"e"}. Null
	 * values are left out.
	 */
	public String getJson(){
		new JSONObject();
		JSONObject jsonUser = new JSONObject();
		try{
			jsonUser.put("userId", userId);
			jsonUser.put("type", type);
			jsonUser.put("ext", ext);
		}catch(Exception e){
			e.printStackTrace();
		}
		return jsonUser.toString();
	}

	@Override
	public ResourcesRequest cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

}
