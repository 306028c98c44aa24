/*
 * Caller-filled description of one trace step: a business name, a protocol and free-form key/value
 * extras. traceId and spanId can only be set from within this package, which Trace does after the
 * node is accepted.
 */
package com.galdarix.uhome.trace.api;

import android.text.TextUtils;

import com.galdarix.library.common.log.Logger;

import java.util.HashMap;

/**
 * 追踪节点
 */
public class TraceNode {
    private String mBusinessName;
    private String mProtocol;
    private String mTraceId;
    private String mSpanId;
    private HashMap<String, String> mExtendInfo;

    public TraceNode() {
        mExtendInfo = new HashMap<String, String>();
    }

    public String getBusinessName() {
        return mBusinessName;
    }

    /**
     * 设置业务标记.
     * @param businessName 业务标记
     */
    public void setBusinessName(String businessName) {
        mBusinessName = businessName;
    }

    public String getProtocol() {
        return mProtocol;
    }

    /**
     * 设置协议.
     * @param protocol 协议
     */
    public void setProtocol(String protocol) {
        this.mProtocol = protocol;
    }

    public String getTraceId() {
        return mTraceId;
    }

    /**
     * Package-private, so only code in this package, such as Trace after a successful add, can set
     * it.
     */
    void setTraceId(String traceId) {
        mTraceId = traceId;
    }

    public String getSpanId() {
        return mSpanId;
    }

    void setSpanId(String spanId) {
        mSpanId = spanId;
    }

    /**
     * Returns the field itself, not a copy, so the caller's changes to the map land in this node.
     */
    public HashMap<String, String> getExtendInfo() {
        return mExtendInfo;
    }

    public void add(String key, String value) {
        // A null key, or a null or empty value, is logged and dropped. An empty key is accepted,
        // and an existing key is overwritten.
        if (key == null || TextUtils.isEmpty(value)) {
            Logger.error("TraceNode add error: key = %s, value = %s", key, value);
            return;
        }
        mExtendInfo.put(key, value);
    }

    @Override
    public String toString() {
        // Leaves out traceId and spanId, so log lines for a node show only the caller-supplied
        // fields.
        return "TraceNode{" + "mBusinessName=" + mBusinessName + ", mProtocol=" + mProtocol + ", mExtendInfo=" + mExtendInfo + '}';
    }
}
