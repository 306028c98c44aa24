// Replacement for the uSDK base layer (com.galdarix.uhome.base): a request to the native layer. It
// is written as one JSON packet {"type":..., "sn":..., fields...}; the answer is a packet of the same
// type and sn, read into the response object the request names.
package com.galdarix.uhome.base.json;

import com.galdarix.uhome.base.service.NativeSender;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BasicReq {
    private final String type;
    private int sn;
    private NativeSender nativeSender;

    protected BasicReq(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public int getSn() {
        return sn;
    }

    public void setSn(int sn) {
        this.sn = sn;
    }

    public NativeSender getNativeSender() {
        return nativeSender;
    }

    public void setNativeSender(NativeSender nativeSender) {
        this.nativeSender = nativeSender;
    }

    /** A new, empty response of the kind this request is answered with. */
    public BasicResp newResponse() {
        return new BasicResp();
    }

    /** Subclasses add their fields. */
    protected void writeFields(JSONObject json) throws JSONException {
    }

    public String buildJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("type", type);
            json.put("sn", sn);
            writeFields(json);
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
