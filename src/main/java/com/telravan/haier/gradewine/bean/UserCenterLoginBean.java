package com.telravan.haier.gradewine.bean;

/**
 * Login reply of the user center: the access_token of AppAccessTokenBean plus the uHome token and
 * user id; on failure error/error_description, and a captcha image (Base64) with its token when
 * the server asks for one.
 */
public class UserCenterLoginBean extends AppAccessTokenBean {

	private String uhome_access_token;
	private String uhome_user_id;
	private String error;
	private String error_description;
	private String captcha_image;
	private String captcha_token;

	public String getUhome_access_token() {
		return uhome_access_token;
	}

	public String getUhome_user_id() {
		return uhome_user_id;
	}

	public String getError() {
		return error;
	}

	public String getError_description() {
		return error_description;
	}

	public String getCaptcha_image() {
		return captcha_image;
	}

	public String getCaptcha_token() {
		return captcha_token;
	}
}
