/*
 * Carries the values for one year as five public String fields, each with a getter and setter. An
 * instance is one element in the list of the grade list bean. All values stay as text, so any
 * numeric handling is left to the caller.
 */
package com.telravan.haier.gradewine.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;

import org.json.JSONObject;

/**
 * 功能描述：单个年份的酒评分
 */
public class WineinformationInfoGradeSResult extends
		BaseBean<WineinformationInfoGradeSResult> {

	private static final long serialVersionUID = 2427590058050131593L;

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getRP() {
		return RP;
	}

	public void setRP(String rP) {
		RP = rP;
	}

	public String getWS() {
		return WS;
	}

	public void setWS(String wS) {
		WS = wS;
	}

	public String getWE() {
		return WE;
	}

	public void setWE(String wE) {
		WE = wE;
	}

	public String getDE() {
		return DE;
	}

	public void setDE(String dE) {
		DE = dE;
	}

	/**
	 * year identifies the entry. The four fields below it hold the entry's other values as
	 * unparsed strings, and null means not set.
	 */
	public String year;
	public String RP;
	public String WS;
	public String WE;
	public String DE;
	 
	@Override
	public WineinformationInfoGradeSResult parseJSON(JSONObject jsonObj) {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public WineinformationInfoGradeSResult cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}
}
