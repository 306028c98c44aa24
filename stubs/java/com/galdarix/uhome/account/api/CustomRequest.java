// Replacement for the uAccount SDK (com.galdarix.uhome.account): a request to one of the user
// cloud's services, sent with the user's access token.
package com.galdarix.uhome.account.api;

import java.util.HashMap;
import java.util.Map;

public class CustomRequest {
    private String url;
    private String accessToken;
    private Map<String, Object> params = new HashMap<String, Object>();
    private RequestMethod method = RequestMethod.POST;
    private boolean needAuth;
    private long timeoutSeconds = 15;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params == null ? new HashMap<String, Object>() : params;
    }

    public RequestMethod getMethod() {
        return method;
    }

    public void setMethod(RequestMethod method) {
        this.method = method;
    }

    public boolean isNeedAuth() {
        return needAuth;
    }

    public void setNeedAuth(boolean needAuth) {
        this.needAuth = needAuth;
    }

    public long getTimeout() {
        return timeoutSeconds;
    }

    public void setTimeout(long timeoutSeconds) {
        this.timeoutSeconds = timeoutSeconds;
    }
}
