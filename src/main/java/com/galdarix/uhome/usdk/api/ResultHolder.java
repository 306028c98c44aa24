package com.galdarix.uhome.usdk.api;

/**
 * A result code with data, filled in by a callback.
 */
public class ResultHolder<T> {
	private volatile uSDKErrorConst error;
	private volatile T data;

	public uSDKErrorConst getError() {
		return error;
	}

	public void setError(uSDKErrorConst error) {
		this.error = error;
	}

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}
}
