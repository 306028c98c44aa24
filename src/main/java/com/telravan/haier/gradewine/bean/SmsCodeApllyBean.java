package com.telravan.haier.gradewine.bean;

/**
 * Reply of the SMS code request (retCode, transactionId), as VerifyCodeBean.
 */
public class SmsCodeApllyBean extends VerifyCodeBean {

	private static final long serialVersionUID = 1L;

	public String getRetCode() {
		return retCode;
	}

	public String getTransactionId() {
		return transactionId;
	}
}
