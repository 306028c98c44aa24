package com.telravan.haier.gradewine.bean;

/**
 * The "result" object of every 9kacha reply: accept ("1" = accepted), code and description of a
 * refusal.
 */
public class ResultBean extends KachaBean {

	private static final long serialVersionUID = 1L;
	private String accept;
	private String code;
	private String description;

	public String getAccept() {
		return accept;
	}

	public String getCode() {
		return code;
	}

	public String getDescription() {
		return description;
	}
}
