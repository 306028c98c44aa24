/*
 * Builds a ShareConfigBean from one JSONObject by copying each of six keys only when it is
 * present.
 */
package com.telravan.haier.gradewine.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareConfigParser extends AbstractParser<ShareConfigBean> {

    @Override
    public ShareConfigBean parse(JSONObject json) throws JSONException {
        ShareConfigBean bean = new ShareConfigBean();

        // Every key is optional. An absent key leaves its field null, and a key holding a
        // non-string value is stored in text form through getString. An empty object yields a bean
        // with all six fields null.
        if (json.has("share_id")) {
            bean.setShare_id(json.getString("share_id"));
        }

        if (json.has("module")) {
            bean.setModule(json.getString("module"));
        }

        if (json.has("url_domain")) {
            bean.setUrl_domain(json.getString("url_domain"));
        }

        if (json.has("ip_domain")) {
            bean.setIp_domain(json.getString("ip_domain"));
        }

        if (json.has("file_name")) {
            bean.setFile_name(json.getString("file_name"));
        }

        if (json.has("description")) {
            bean.setDescription(json.getString("description"));
        }

        return bean;
    }

}
