// Replacement for xUtils 3: the asynchronous HTTP entry point returned by x.http().
package org.xutils;

import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;

public interface HttpManager {

	<T> Callback.Cancelable get(RequestParams params, Callback.CommonCallback<T> callback);

	<T> Callback.Cancelable post(RequestParams params, Callback.CommonCallback<T> callback);

	<T> Callback.Cancelable request(HttpMethod method, RequestParams params,
			Callback.CommonCallback<T> callback);
}
