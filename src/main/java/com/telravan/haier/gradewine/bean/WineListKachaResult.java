/*
 * Holds the command, status and description of a wine-list reply, plus a list of WineListItem that
 * can only be given through the four-argument constructor or setWine_list. parseJSON fills only
 * the three strings, each an empty string when its key is absent, and never touches wine_list.
 */
package com.telravan.haier.gradewine.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;

import java.util.List;

import org.json.JSONObject;

public class WineListKachaResult extends BaseBean<WineListKachaResult>{

	private static final long serialVersionUID = 1L;
	private String command;
	private String status;
	private String description;
	private List<WineListItem> wine_list;
	
	
	public WineListKachaResult(String command, String status, String description,
			List<WineListItem> wine_list) {
		this.command = command;
		this.status = status;
		this.description = description;
		this.wine_list = wine_list;
	}
	
	public WineListKachaResult() {
	}



	public String getCommand() {
		return command;
	}
	
	public void setCommand(String command) {
		this.command = command;
	}
	
	public String getStatus() {
		return status;
	}
	
	public void setStatus(String status) {
		this.status = status;
	}
	
	public String getDescription() {
		return description;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}
	
	public List<WineListItem> getWine_list() {
		return wine_list;
	}
	
	public void setWine_list(List<WineListItem> wine_list) {
		this.wine_list = wine_list;
	}

	/**
	 * Returns this instance with the three strings overwritten; a wine_list passed to the
	 * constructor survives parsing unchanged.
	 */
	@Override
	public WineListKachaResult parseJSON(JSONObject jsonObj) {
		command = jsonObj.optString("command");
		status = jsonObj.optString("status");
		description = jsonObj.optString("description");
		return this;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public WineListKachaResult cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

}
