/*
 * Abstract base for xUtils3 request callbacks that holds optional social id, token and extra
 * strings plus an arbitrary tag, and gives empty defaults for the cancel, finish and before/after
 * request interception hooks, so subclasses need to supply only success and error handling.
 */
package com.telravan.haier.gradewine.util;

import org.xutils.common.Callback;
import org.xutils.http.app.RequestInterceptListener;
import org.xutils.http.request.UriRequest;

public abstract class Xutil3HttpCallback<ResultType> implements Callback.CommonCallback<ResultType>, RequestInterceptListener {
    private String scoial_id;
    private String social_token;
    private String social_extra;

    public String getScoial_id() {
        return scoial_id;
    }

    public void setScoial_id(String scoial_id) {
        this.scoial_id = scoial_id;
    }

    public String getSocial_token() {
        return social_token;
    }

    public void setSocial_token(String social_token) {
        this.social_token = social_token;
    }

    public String getSocial_extra() {
        return social_extra;
    }

    public void setSocial_extra(String social_extra) {
        this.social_extra = social_extra;
    }

    @Override
    public void onCancelled(Callback.CancelledException e) {
    }

    @Override
    public void onFinished() {

    }
    private Object tag;

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * No-op interception hooks that xUtils calls around the request because this callback
     * implements RequestInterceptListener; subclasses may override them to inspect the request.
     */
    @Override
    public void beforeRequest(UriRequest uriRequest) throws Throwable {

    }

    @Override
    public void afterRequest(UriRequest uriRequest) throws Throwable {

    }
}
