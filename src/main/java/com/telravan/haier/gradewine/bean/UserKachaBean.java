package com.telravan.haier.gradewine.bean;

/**
 * The signed-in 9kacha user the app keeps: a SocialUserBean that the app can also fill itself.
 */
public class UserKachaBean extends SocialUserBean {

	private static final long serialVersionUID = 1L;

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public void setSession_id(String session_id) {
		this.session_id = session_id;
	}
}
