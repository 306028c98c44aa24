/*
 * Implements the HTTP client's server-error callback with an empty method, so a server error
 * passed to onServerError has no effect here.
 */
package com.telravan.haier.gradewine.net;

import com.galdarix.net.http.ISSRestClient;

/**
 *  服务器返回的特殊情况的处理
 * <p/>对于http与json解析没有处理的情况在此处理即可
 */
public class HaierServerErrorHandler implements ISSRestClient.ISSServerErrorHandler {

    @Override
    public void onServerError(String result, String message) {
    }

}
