/*
 * Public entry point for an app to record its own request and response steps in a trace.
 * createTrace rejects an empty business ID and wraps a TraceImpl, which exists only while tracing
 * is enabled. The two add methods record app-created CS and CR nodes through it. When a node is
 * accepted, each add method copies the trace's current traceId and spanId back into the caller's
 * TraceNode, where the app can read them.
 */
package com.galdarix.uhome.trace.api;

import android.text.TextUtils;

import com.galdarix.library.common.log.Logger;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.trace.impl.TraceImpl;

/**
 * Trace 对外接口.
 */
public class Trace {
    private TraceImpl mTraceImpl;

    private Trace(TraceImpl traceImpl) {
        mTraceImpl = traceImpl;
        Logger.debug("createTrace ok");
    }

    /**
     * 创建Trace对象.
     * @param businessId 业务标识
     * @return Trace Trace对象
     */
    public static Trace createTrace(String businessId) {
        Logger.debug("createTrace with %s", businessId);
        if (TextUtils.isEmpty(businessId)) {
            Logger.error("createTrace error, businessId is null or empty!");
            // Failures return null rather than throwing, here and when tracing is disabled below,
            // so callers must null-check the result.
            return null;
        }
        TraceImpl traceImpl = TraceImpl.createTraceImpl(businessId);
        if (traceImpl == null) {
            Logger.error("createTrace error, trace not enable!");
            return null;
        }
        return new Trace(traceImpl);
    }

    /**
     * App发送请求数据，上报追踪节点.
     * @param traceNode 追踪节点
     * @return 错误码
     */
    public int addSendRequestTraceNode(TraceNode traceNode) {
        if (mTraceImpl == null) {
            Logger.error("addSendRequestTraceNode error, TraceImpl is null!");
            return ErrorConst.ERR_USDK_TRACE_IS_NOT_STARTED.getErrorId();
        }
        // true marks the node as app-created, so TraceImpl applies the app ordering rules: the
        // first app node must be CS, and the app may not repeat its previous node type.
        ErrorConst rst = mTraceImpl.addClientSendNode(traceNode, true);
        if (ErrorConst.RET_USDK_OK == rst) {
            // Reached only when the node was accepted; a null node comes back as an
            // invalid-parameter code first, so it is never dereferenced here.
            traceNode.setTraceId(mTraceImpl.getTraceId());
            traceNode.setSpanId(mTraceImpl.getSpanId());
        }
        return rst.getErrorId();
    }

    /**
     * App收到回应数据，上报追踪节点.
     * @param traceNode 追踪节点
     * @return 错误码
     */
    public int addReceiveResponseTraceNode(TraceNode traceNode) {
        if (mTraceImpl == null) {
            Logger.error("addReceiveResponseTraceNode error, TraceImpl is null!");
            return ErrorConst.ERR_USDK_TRACE_IS_NOT_STARTED.getErrorId();
        }
        ErrorConst rst = mTraceImpl.addClientReceiveNode(traceNode, true);
        if (ErrorConst.RET_USDK_OK == rst) {
            traceNode.setTraceId(mTraceImpl.getTraceId());
            traceNode.setSpanId(mTraceImpl.getSpanId());
        }
        return rst.getErrorId();
    }

}
