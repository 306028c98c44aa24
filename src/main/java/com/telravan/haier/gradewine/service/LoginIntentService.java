package com.telravan.haier.gradewine.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.telravan.haier.gradewine.base.GradewineApplication;
import com.telravan.haier.gradewine.bean.AppAccessTokenBean;
import com.telravan.haier.gradewine.http.GradeApi;
import com.telravan.haier.gradewine.util.AppLogger;
import com.telravan.haier.gradewine.util.JSONUtils;
import com.telravan.haier.gradewine.util.SimpleCallback;

/**
 * The uHome login of the app at start (GradewineApplication, while no uHome token is held):
 * fetches the app's own access token from the user center, which the login, register and
 * binding calls then carry.
 */
public class LoginIntentService extends IntentService {

    public static final String ACTION_LOGIN = "com.telravan.haier.gradewine.service.action.LOGIN";

    public LoginIntentService() {
        super("LoginIntentService");
    }

    public static void startActionLogin(Context context) {
        Intent intent = new Intent(context, LoginIntentService.class);
        intent.setAction(ACTION_LOGIN);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null && ACTION_LOGIN.equals(intent.getAction())) {
            handleActionLogin();
        }
    }

    /** The answer arrives on the main thread and is kept in the application. */
    private void handleActionLogin() {
        GradeApi.getAppAccess_token(new SimpleCallback() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo, int apiInt, Object extra) {
                AppAccessTokenBean bean = JSONUtils.toBean(responseInfo.result, AppAccessTokenBean.class);
                GradewineApplication app = GradewineApplication.getInstance();
                if (bean != null && !TextUtils.isEmpty(bean.getAccess_token()) && app != null) {
                    app.setAppAccessTokenBean(bean);
                }
            }

            @Override
            public void onFailure(HttpException e, String msg, int apiInt, Object extra) {
                AppLogger.e("app access token: " + msg);
            }
        });
    }
}
