package com.telravan.haier.gradewine.exception;

/**
 * Thrown when a server reply carries a failure code (retCode other than "00000").
 */
public class HaierNetException extends Exception {

	private static final long serialVersionUID = 1L;
	private final String retCode;
	private final String retInfo;

	public HaierNetException(String retCode, String retInfo) {
		super(retCode + ": " + retInfo);
		this.retCode = retCode;
		this.retInfo = retInfo;
	}

	public String getRetCode() {
		return retCode;
	}

	public String getRetInfo() {
		return retInfo;
	}
}
