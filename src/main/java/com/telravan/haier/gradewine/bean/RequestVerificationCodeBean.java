package com.telravan.haier.gradewine.bean;

/**
 * Reply of the user center to a register / SMS code request: success, or an error name (e.g.
 * "phone_number_occupied", "too.often") with the delay in seconds before the next try.
 */
public class RequestVerificationCodeBean {

	private boolean success;
	private String error;
	private int delay;

	public boolean isSuccess() {
		return success;
	}

	public String getError() {
		return error;
	}

	public int getDelay() {
		return delay;
	}
}
