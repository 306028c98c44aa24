package com.galdarix.uhome.usdk.api.interfaces;

import com.galdarix.uhome.usdk.api.uSDKErrorConst;

/**
 * Result of an asynchronous uSDK call that returns a value.
 */
public interface IuSDKResultCallback<T> {
	void onSuccess(T result);

	void onFail(uSDKErrorConst error);
}
