/*
 * Holds a list of per-year grade entries; data goes in and out of it only through the list
 * accessors or the public list field.
 */
package com.telravan.haier.gradewine.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;

import java.util.List;

import org.json.JSONObject;

/**
 * 功能描述：酒评分列表
 */
public class WineinformationInfoGradeResult extends
		BaseBean<WineinformationInfoGradeResult> {

	private static final long serialVersionUID = 2427590058050131593L;

	public List<WineinformationInfoGradeSResult> getList() {
		return list;
	}

	public void setList(List<WineinformationInfoGradeSResult> list) {
		this.list = list;
	}

	/**
	 * The field is public and also exposed by getList and setList, so both paths share one
	 * reference. It stays null until something assigns it.
	 */
	public List<WineinformationInfoGradeSResult> list;
	@Override
	public WineinformationInfoGradeResult parseJSON(JSONObject jsonObj) {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public WineinformationInfoGradeResult cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}
}
