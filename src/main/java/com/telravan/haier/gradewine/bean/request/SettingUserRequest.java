/*
 * Profile update request. One constructor sets six profile fields and another sets only the avatar
 * URL. getJson wraps those six fields in an inner object under the userProfile key.
 */
package com.telravan.haier.gradewine.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;

import org.json.JSONObject;

/**
 * 功能描述：用户资料设置请求
 */
public class SettingUserRequest extends BaseBean<SettingUserRequest> {

	private static final long serialVersionUID = 1L;
	
	public String userName;			//用户名
	public String nickName;
	public String address;			//家庭住址
	public String age;				//年龄
	public String avatarUrl;		//头像url
	public String gender;			//性别
	public String mobilePhone;		//手机号
	public String settings;
	public int followCount;	//关注
	public int focusCount;	//粉丝
	public int points;		//积分
	
	/**
	 * Parameter order is address, age, avatarUrl, gender, mobilePhone, nickName, with nickName
	 * last although it is assigned first. All are strings, so misordered calls compile.
	 */
	public SettingUserRequest(String address,String age,String avatarUrl,String gender,String mobilePhone,String nickName){
		this.nickName = nickName;
		this.address = address;
		this.age = age;
		this.avatarUrl = avatarUrl;
		this.gender = gender;
		this.mobilePhone = mobilePhone;
	}
	
	/**
	 * Avatar-only form. The other five profile fields stay null, so getJson emits
	 * {"userProfile":{"avatarUrl":"..."}} and drops their keys.
	 */
	public SettingUserRequest(String avatarUrl){
		this.avatarUrl = avatarUrl;
	}

	@Override
	public SettingUserRequest parseJSON(JSONObject jsonObj) {
		return null;
	}
	
	@Override
	public JSONObject toJSON() {
		return null;
	}
	
	/**
	 * Builds a nested result such as {"userProfile":{"nickName":"n","age":"30",...}}. The outer
	 * object holds only userProfile, and the inner one omits any null field.
	 */
	public String getJson(){
		JSONObject jsonObject = new JSONObject();
		JSONObject jsonUser = new JSONObject();
		try{
				jsonUser.put("nickName",nickName);
				jsonUser.put("address",address);
				jsonUser.put("age",age);
				jsonUser.put("avatarUrl",avatarUrl);
				jsonUser.put("gender",gender);
				jsonUser.put("mobilePhone",mobilePhone);
				jsonObject.put("userProfile", jsonUser);
		}catch(Exception e){
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	@Override
	public SettingUserRequest cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

}
