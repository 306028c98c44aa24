package com.telravan.haier.gradewine.bean;

/**
 * A cabinet alarm kept for the alarm list (xUtils DbUtils table, queried by userid).
 */
public class WarningBean {

	/** Row key of the DbUtils table. */
	private int id;
	private String userid;
	private String warningtitle;
	private String content;
	private String time;

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getWarningtitle() {
		return warningtitle;
	}

	public void setWarningtitle(String warningtitle) {
		this.warningtitle = warningtitle;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
