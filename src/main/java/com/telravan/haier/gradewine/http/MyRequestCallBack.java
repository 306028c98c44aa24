package com.telravan.haier.gradewine.http;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * xUtils 2 callback of a GradeApi call: hands the answer on to the caller's CallBack together
 * with the call's request code (ApiInt) and the extra value the call was made with.
 */
public class MyRequestCallBack extends RequestCallBack<String> {

    /** What a screen implements to receive its GradeApi answers (base.BaseActivity, SimpleCallback). */
    public interface CallBack {
        void onFailure(HttpException error, String msg, int apiInt, Object extra);

        /** The usual answer: status, headers and body text. */
        void onSuccess(ResponseInfo<String> responseInfo, int apiInt, Object extra);

        /** An answer that is already an object. */
        void onSuccess(Object obj, int apiInt, Object extra);

        /** A text answer, e.g. the local path of a downloaded file (FileApi). */
        void onSuccess(String result, int apiInt, Object extra);
    }

    private final CallBack callBack;
    private final int apiInt;
    private final Object extra;

    public MyRequestCallBack(CallBack callBack, int apiInt, Object extra) {
        this.callBack = callBack;
        this.apiInt = apiInt;
        this.extra = extra;
    }

    public int getApiInt() {
        return apiInt;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        if (callBack != null) {
            callBack.onSuccess(responseInfo, apiInt, extra);
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        if (callBack != null) {
            callBack.onFailure(error, msg, apiInt, extra);
        }
    }
}
