// Replacement for the uSDK base layer (com.galdarix.uhome.base): an answer packet from the native
// layer: its sn, its result code (errNo, 0 = success) and the fields subclasses read.
package com.galdarix.uhome.base.json;

import org.json.JSONObject;

public class BasicResp {
    private int sn;
    private int errNo;

    public int getSn() {
        return sn;
    }

    public void setSn(int sn) {
        this.sn = sn;
    }

    public int getErrNo() {
        return errNo;
    }

    public void setErrNo(int errNo) {
        this.errNo = errNo;
    }

    /** Reads sn and errNo; subclasses read their fields in readFields. */
    public final void parse(JSONObject json) {
        sn = json.optInt("sn");
        errNo = json.optInt("errNo");
        readFields(json);
    }

    protected void readFields(JSONObject json) {
    }
}
