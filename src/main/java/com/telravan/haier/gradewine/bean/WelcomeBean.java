/*
 * Holds one welcome record as plain strings: a picture and name pair, a second pair with the _m
 * suffix, and a start and end time. WelcomeResult fills it through the setters, and its own JSON,
 * cursor and ContentValues conversions all return null.
 */
package com.telravan.haier.gradewine.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;

import org.json.JSONObject;

public class WelcomeBean extends BaseBean<WelcomeBean>{
	private String flash_pic;
	private String name;
	/**
	 * Filled from the reply key starttime and kept as the raw string with no date parsing;
	 * end_time likewise comes from endtime.
	 */
	private String start_time;
	private String end_time;
	private String name_m;
	private String flash_pic_m;
	
	public String getFlash_pic_m() {
		return flash_pic_m;
	}
	public void setFlash_pic_m(String flash_pic_m) {
		this.flash_pic_m = flash_pic_m;
	}
	public String getName_m() {
		return name_m;
	}
	public void setName_m(String name_m) {
		this.name_m = name_m;
	}
	public String getEnd_time() {
		return end_time;
	}
	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}
	public String getFlash_pic() {
		return flash_pic;
	}
	public void setFlash_pic(String flash_pic) {
		this.flash_pic = flash_pic;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getStart_time() {
		return start_time;
	}
	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}
	@Override
	public WelcomeBean parseJSON(JSONObject jsonObj) {
		return null;
	}
	@Override
	public JSONObject toJSON() {
		return null;
	}
	@Override
	public WelcomeBean cursorToBean(Cursor cursor) {
		return null;
	}
	@Override
	public ContentValues beanToValues() {
		return null;
	}
	
	
	
}
