package com.telravan.haier.gradewine.search.bean;

import com.telravan.haier.gradewine.bean.KachaBean;

/**
 * One user comment on a wine: avatar, nick name, text and time.
 */
public class WineDetailCommentBean extends KachaBean {

	private static final long serialVersionUID = 1L;
	private String headpath;
	private String nick;
	private String evaluate;
	private String time;

	public String getHeadpath() {
		return headpath;
	}

	public String getNick() {
		return nick;
	}

	public String getEvaluate() {
		return evaluate;
	}

	public String getTime() {
		return time;
	}
}
