/*
 * Describes one timed schedule entry, with begin and end time, a temperature value, a weekday
 * string, a name, an id, a status and an order code. It can be read from JSON, written back to
 * JSON, or passed between Android components as a Parcelable. parseJSON builds a fresh bean,
 * toJSON and toJSONHeater write it out, and writeToParcel and the Parcel constructor must keep the
 * same field order.
 */
package com.galdarix.app.smartwater.net.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class DateBean implements Parcelable {

	private String mBeginTime;
	private String mEndTime;
	private String mTemperature;
	private String mWeekday;
	private String mName;
	private String mDateID;
	public  String status ;

	public String orderCode ;

	public String getOrderCode() {
		return orderCode;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	/**
	 * These defaults hold only for beans built here and not filled later; parseJSON sets every
	 * field with optString, which yields an empty string for absent keys, so a parsed bean never
	 * keeps "18:00" or the other defaults.
	 */
	public DateBean() {
		mBeginTime = "18:00";
		mEndTime = "19:00";
		mTemperature = "40";
		mWeekday = "0000001";
		mName="在家";
	}

	/**
	 * The weak argument fills mWeekday and orderFlag fills status; mDateID stays null.
	 */
	public DateBean(String begin, String end, String tem, String weak, String name,String orderCode ,String orderFlag) {
		mBeginTime = begin;
		mEndTime = end;
		mTemperature = tem;
		mWeekday = weak;
		mName = name;
		status = orderFlag ;
		this.orderCode = orderCode ;
	}

	/**
	 * Returns a new bean and leaves this one unchanged; the temperature comes from the "data" key
	 * and the id from "dateId".
	 */
	public DateBean parseJSON(JSONObject jsonObj) {
		DateBean bean = new DateBean();
		bean.setBeginTime(jsonObj.optString("beginTime"));
		bean.setEndTime(jsonObj.optString("endTime"));
		bean.setTemperature(jsonObj.optString("data"));
		bean.setWeekday(jsonObj.optString("weekday"));
		bean.setDataID(jsonObj.optString("dateId"));
		bean.setName(jsonObj.optString("name"));
		bean.status  = jsonObj.optString("status");
		bean.setOrderCode(jsonObj.optString("orderCode"));
		return bean;
	}

	/**
	 * Neither the id nor status is written; the only difference from toJSONHeater is the orderCode
	 * key.
	 */
	public JSONObject toJSON() {
		JSONObject obj = new JSONObject();

		try {
			obj.put("beginTime", mBeginTime);
			obj.put("endTime", mEndTime);
			obj.put("data", mTemperature);
			obj.put("weekday", mWeekday);
			obj.put("name", mName);
			obj.put("orderCode", orderCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return obj;
	}

	/**
	 * Same body as toJSON without orderCode.
	 */
	public JSONObject toJSONHeater() {
		JSONObject obj = new JSONObject();

		try {
			obj.put("beginTime", mBeginTime);
			obj.put("endTime", mEndTime);
			obj.put("data", mTemperature);
			obj.put("weekday", mWeekday);
			obj.put("name", mName);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return obj;
	}

	public String getDateID() {
		return mDateID;
	}

	public void setDateID(String mDateID) {
		this.mDateID = mDateID;
	}

	public String getName() {
		return mName;
	}

	public void setName(String mName) {
		this.mName = mName;
	}

	/**
	 * Sets the same field as setDateID.
	 */
	public void setDataID(String data_id) {
		this.mDateID = data_id;
	}


	public String getBeginTime() {
		return mBeginTime;
	}


	public void setBeginTime(String mBeginTime) {
		this.mBeginTime = mBeginTime;
	}


	public String getEndTime() {
		return mEndTime;
	}


	public void setEndTime(String mEndTime) {
		this.mEndTime = mEndTime;
	}


	public String getTemperature() {
		return mTemperature;
	}


	public void setTemperature(String mTemperature) {
		this.mTemperature = mTemperature;
	}


	public String getWeekday() {
		return mWeekday;
	}


	public void setWeekday(String mWeekday) {
		this.mWeekday = mWeekday;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Strings are read back from a Parcel by position, so this order must match the reads in
	 * DateBean(Parcel); reordering either side shifts every later value into the wrong field.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mBeginTime);
		dest.writeString(mDateID);
		dest.writeString(mEndTime);
		dest.writeString(mName);
		dest.writeString(mTemperature);
		dest.writeString(mWeekday);
		dest.writeString(status);
		dest.writeString(orderCode);

	}
	/**
	 * Creator that Android's Parcelable mechanism uses to rebuild beans; createFromParcel
	 * delegates to the Parcel constructor.
	 */
	public static final Parcelable.Creator<DateBean> CREATOR= new Creator<DateBean>() {
		
		@Override
		public DateBean[] newArray(int size) {
			return new DateBean[size];
		}
		
		@Override
		public DateBean createFromParcel(Parcel source) {
			return new DateBean(source);
		}
	};
	public DateBean(Parcel in) {
		mBeginTime = in.readString();
		mDateID = in.readString();
		mEndTime = in.readString();
		mName = in.readString();
		mTemperature = in.readString();
		mWeekday = in.readString();
		status = in.readString();
		orderCode = in.readString();
	}
}
