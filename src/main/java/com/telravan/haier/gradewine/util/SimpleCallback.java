/*
 * Base class for request callbacks, so subclasses override only what they need. The three
 * onSuccess variants do nothing. onFailure joins the exception code, both messages, the API number
 * and msg into one multi-line entry and logs it through AppLogger.e.
 */
package com.telravan.haier.gradewine.util;

import com.telravan.haier.gradewine.http.MyRequestCallBack;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * 实现MyRequestCallBack.CallBack接口的默认类
 * 实现了接口中所有的方法，但是内部无任何操作，只是对onFailure方法进行了简单的日志输出
 */
public abstract class SimpleCallback implements MyRequestCallBack.CallBack {

    public SimpleCallback() {

    }

    /**
     * 以下方法无任何操作
     */
    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, int apiInt, Object obj) {

    }

    @Override
    public void onSuccess(Object obj, int apiInt, Object extra) {

    }

    @Override
    public void onSuccess(String result, int apiInt, Object extra) {

    }

    @Override
    public void onFailure(HttpException e, String msg, int apiInt, Object obj) {
        StringBuffer sb = new StringBuffer();
        // e must be non-null, because its getters are called directly.
        sb.append("ExceptionCode:" + e.getExceptionCode());
        sb.append("\nMessage:" + e.getMessage());
        sb.append("\nLocalizedMessage:" + e.getLocalizedMessage());
        sb.append("\nApiInt:" + apiInt);
        sb.append("\nmsg:" + msg);
        AppLogger.e(sb.toString());
    }
}
