package com.telravan.haier.gradewine.bean;

/**
 * The service's reply to one feedback message: text and time.
 */
public class ReplyListbean extends KachaBean {

	private static final long serialVersionUID = 1L;
	private String replyContent;
	private String replyTime;

	public String getReplyContent() {
		return replyContent;
	}

	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}

	public void setReplyTime(String replyTime) {
		this.replyTime = replyTime;
	}
}
