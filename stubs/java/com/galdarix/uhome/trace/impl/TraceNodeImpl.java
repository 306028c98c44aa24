// Replacement for the uSDK trace layer (com.galdarix.uhome.trace): one node of a trace as it is reported: the
// caller's TraceNode with its trace id, business id, kind, origin and span id.
package com.galdarix.uhome.trace.impl;

import android.text.TextUtils;

import com.galdarix.library.common.log.Logger;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.trace.api.TraceNode;
import com.galdarix.uhome.trace.exception.SpanIdException;
import com.galdarix.uhome.trace.exception.TraceParamException;

import java.util.HashMap;

public class TraceNodeImpl {
    private final String traceId;
    private final String businessId;
    private final Origin origin;
    private final NodeType type;
    private final TraceNode node;
    private final long timestamp = System.currentTimeMillis();
    private String spanId;
    private boolean fromApp;

    public TraceNodeImpl(String traceId, String businessId, Origin origin, NodeType type, TraceNode node) {
        this.traceId = traceId;
        this.businessId = businessId;
        this.origin = origin;
        this.type = type;
        this.node = node;
        this.fromApp = origin == Origin.APP;
    }

    /** Works out this node's span id from the node before it. */
    public ErrorConst generateSpanId(TraceNodeImpl lastNode, TraceNodeImpl parentNode, boolean isUser) {
        try {
            spanId = TraceManager.getInstance().genSpanId(type, lastNode, isUser);
            return ErrorConst.RET_USDK_OK;
        } catch (SpanIdException e) {
            Logger.error("generateSpanId: %s", e.getMessage());
            return ErrorConst.ERR_USDK_INVALID_PARAM;
        } catch (RuntimeException e) {
            Logger.error("generateSpanId: bad span id %s", lastNode == null ? null : lastNode.getSpanId());
            return ErrorConst.ERR_USDK_INVALID_PARAM;
        }
    }

    public String getSpanId() {
        return spanId;
    }

    public NodeType getType() {
        return type;
    }

    public boolean isFromApp() {
        return fromApp;
    }

    public void setFromApp(boolean fromApp) {
        this.fromApp = fromApp;
    }

    /** The reported record; trace id, span id and business name are required. */
    public HashMap<String, String> toMap() throws TraceParamException {
        if (TextUtils.isEmpty(traceId) || TextUtils.isEmpty(spanId) || node == null
                || TextUtils.isEmpty(node.getBusinessName())) {
            throw new TraceParamException("trace node needs trace id, span id and business name: " + node);
        }
        HashMap<String, String> map = new HashMap<String, String>(node.getExtendInfo());
        map.put("tId", traceId);
        map.put("sId", spanId);
        map.put("bId", businessId);
        map.put("bName", node.getBusinessName());
        map.put("type", type.name());
        map.put("sys", origin == Origin.APP ? "app" : "usdk");
        map.put("ts", String.valueOf(timestamp));
        if (!TextUtils.isEmpty(node.getProtocol())) {
            map.put("prot", node.getProtocol());
        }
        return map;
    }
}
