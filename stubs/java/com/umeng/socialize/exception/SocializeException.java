// Stand-in for the Umeng social SDK: the error type of UMAuthListener.onError. The local sign-in
// never fails, so nothing throws it here.
package com.umeng.socialize.exception;

public class SocializeException extends RuntimeException {

	public SocializeException(String message) {
		super(message);
	}
}
