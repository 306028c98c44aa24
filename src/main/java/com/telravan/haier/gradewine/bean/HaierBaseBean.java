/*
 * Abstract base that adds the common reply fields retCode, retInfo, error and error_info to
 * BaseBean. toJSON(Gson) serializes the whole object, including subclass fields, with the Gson
 * instance the caller passes in.
 */
package com.telravan.haier.gradewine.bean;

import com.google.gson.Gson;
import com.iss.bean.BaseBean;

public abstract class HaierBaseBean<T> extends BaseBean<T> {
	private static final long serialVersionUID = 1488823329639894277L;
	public static final String UTF8 = "UTF-8";
	public String retCode;

	public String retInfo;

	public String error;

	public String error_info;
	
	public String toJSON(Gson gson) {
		return gson.toJson(this);
	}
}
