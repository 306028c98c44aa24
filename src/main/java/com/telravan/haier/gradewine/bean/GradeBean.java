package com.telravan.haier.gradewine.bean;

/**
 * Plain status reply of the uHome user/device API: retCode ("00000" = success) and retInfo, as
 * NoDataResult.
 */
public class GradeBean extends NoDataResult {

	private static final long serialVersionUID = 1L;
	public static final String SUCCESS = "00000";

	public String getRetCode() {
		return retCode;
	}

	public String getRetInfo() {
		return retInfo;
	}

	public boolean isSuccess() {
		return SUCCESS.equals(retCode);
	}
}
