/*
 * Holds one feedback message and the reply to it as a plain bean. reply_list is a single
 * ReplyListbean rather than a collection, so each message carries at most one reply, with its text
 * and time.
 */
package com.telravan.haier.gradewine.bean;

/**
 * One feedback message of the user with the service's reply (reply_list).
 */
public class MsgListBean extends KachaBean {

	private static final long serialVersionUID = 1L;
	private String user_id;
	private String content;
	private String createTime;
	private ReplyListbean reply_list;

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public ReplyListbean getReply_list() {
		return reply_list;
	}

	public void setReply_list(ReplyListbean reply_list) {
		this.reply_list = reply_list;
	}
}
