package com.telravan.haier.gradewine.bean;

/**
 * A 9kacha user session as the server returns it: user_id and session_id.
 */
public class SocialUserBean extends KachaBean {

	private static final long serialVersionUID = 1L;
	protected String user_id;
	protected String session_id;

	public String getUser_id() {
		return user_id;
	}

	public String getSession_id() {
		return session_id;
	}
}
