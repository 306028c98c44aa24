/*
 * Builds a RequestConfigBean from one JSONObject, copying each of the three keys only when it is
 * present. A missing key leaves its field null, and an empty object yields a bean with every field
 * null.
 */
package com.telravan.haier.gradewine.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestConfigParser extends AbstractParser<RequestConfigBean> {

    @Override
    public RequestConfigBean parse(JSONObject json) throws JSONException {

        RequestConfigBean bean = new RequestConfigBean();

        // getString turns a number or boolean value into its text form, so such values are stored
        // as strings.
        if (json.has("command_id")) {
            bean.setCommand_id(json.getString("command_id"));
        }

        if (json.has("request_domain")) {
            bean.setRequest_domain(json.getString("request_domain"));
        }

        if (json.has("request_file")) {
            bean.setRequest_file(json.getString("request_file"));
        }

        return bean;
    }

}
