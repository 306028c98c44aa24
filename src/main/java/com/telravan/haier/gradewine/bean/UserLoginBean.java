package com.telravan.haier.gradewine.bean;

/**
 * uHome login: as a request it carries the login fields (sent with toJSON(Gson)); as a reply the
 * status of GradeBean and the userId.
 */
public class UserLoginBean extends GradeBean {

	private static final long serialVersionUID = 1L;
	private String loginId;
	private String password;
	/** Account type, "0". */
	private String accType;
	/** "1" phone number, "2" e-mail, "0" login name. */
	private String loginType;
	private String sequenceId;
	private String userId;

	public UserLoginBean() {
	}

	public UserLoginBean(String loginId, String password, String accType, String loginType,
			String sequenceId) {
		this.loginId = loginId;
		this.password = password;
		this.accType = accType;
		this.loginType = loginType;
		this.sequenceId = sequenceId;
	}

	public String getUserId() {
		return userId;
	}
}
