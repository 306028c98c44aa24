// Replacement for xUtils 3: a response with an error status; getResult() is the response body.
package org.xutils.ex;

public class HttpException extends Exception {
	private static final long serialVersionUID = 1L;
	private final int code;
	private String result;

	public HttpException(int code, String detailMessage) {
		super(detailMessage);
		this.code = code;
	}

	/** The HTTP status code. */
	public int getCode() {
		return code;
	}

	/** The body of the error response (may be null). */
	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	@Override
	public String toString() {
		return "errorCode: " + code + ", msg: " + getMessage() + ", result: " + result;
	}
}
