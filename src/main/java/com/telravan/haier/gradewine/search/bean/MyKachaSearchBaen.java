/*
 * Data holder for one search record: seventeen String fields and a list of MyKachaSearchMatchBean
 * entries, each exposed through a getter and setter that store and return values unchanged.
 * Nothing here parses or validates a field or relates one field to another. SearchResultBean keeps
 * a list of these in search_list.
 */
package com.telravan.haier.gradewine.search.bean;

import com.telravan.haier.gradewine.bean.KachaBean;

import java.util.List;

public class MyKachaSearchBaen extends KachaBean {

	/**
	 * Changing this value breaks deserialization of instances stored under the previous one.
	 */
	private static final long serialVersionUID = -2880615743023664762L;
	private String user_id;
	private String client;
	private String search_id;
	/**
	 * status and state are two separate fields; setting one leaves the other untouched.
	 */
	private String status;
	private String req_str;
	private String classify;
	private String group_id;
	/**
	 * stime, curtimeCount and showTime are each set on their own; none is derived from another in
	 * this class.
	 */
	private String stime;
	private String curtimeCount;
	private String showTime;
	/**
	 * A single id string, held apart from the match list below; no code here keeps the two
	 * consistent.
	 */
	private String match_wineId;
	private String title;
	private String notes;
	/**
	 * send_url is stored as plain text with no URL check, and send_url_desc is set independently
	 * of it.
	 */
	private String send_url;
	private String send_url_desc;
	private String state;
	private String read_check;
	
	/**
	 * Null until setMatch is called; getMatch returns this same list, so edits through it change
	 * the bean.
	 */
	private List<MyKachaSearchMatchBean> match;

	public String getRead_check() {
		return read_check;
	}

	public void setRead_check(String read_check) {
		this.read_check = read_check;
	}

	public String getSend_url() {
		return send_url;
	}

	public void setSend_url(String send_url) {
		this.send_url = send_url;
	}

	public String getSend_url_desc() {
		return send_url_desc;
	}

	public void setSend_url_desc(String send_url_desc) {
		this.send_url_desc = send_url_desc;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getUser_id() {
		return user_id;
	}
	
	public String getCurtimeCount() {
		return curtimeCount;
	}

	public void setCurtimeCount(String curtimeCount) {
		this.curtimeCount = curtimeCount;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getClient() {
		return client;
	}

	public void setClient(String client) {
		this.client = client;
	}

	public String getSearch_id() {
		return search_id;
	}

	public void setSearch_id(String search_id) {
		this.search_id = search_id;
	}

	public String getReq_str() {
		return req_str;
	}

	public void setReq_str(String req_str) {
		this.req_str = req_str;
	}

	public String getClassify() {
		return classify;
	}

	public void setClassify(String classify) {
		this.classify = classify;
	}

	public String getGroup_id() {
		return group_id;
	}

	public void setGroup_id(String group_id) {
		this.group_id = group_id;
	}

	public String getStime() {
		return stime;
	}

	public void setStime(String stime) {
		this.stime = stime;
	}

	public String getShowTime() {
		return showTime;
	}

	public void setShowTime(String showTime) {
		this.showTime = showTime;
	}

	public String getMatch_wineId() {
		return match_wineId;
	}

	public void setMatch_wineId(String match_wineId) {
		this.match_wineId = match_wineId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public List<MyKachaSearchMatchBean> getMatch() {
		return match;
	}

	public void setMatch(List<MyKachaSearchMatchBean> match) {
		this.match = match;
	}
	
}
