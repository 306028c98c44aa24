/*
 * Process-wide singleton that holds the tracing switches, a registry of traces by business ID, the
 * spanId rules and the reporting path. enabled gates creating traces and reporting trace nodes;
 * started gates only DNS nodes. Span IDs are dotted numeric strings: a trace opens at "0.1", a
 * reply keeps its request's ID, a following call bumps the last segment, and an SDK call made
 * while serving a request adds a child segment. Reports go through dispatchEvent to MobEventSender
 * and come back as RET_USDK_OK or ERR_INTERNAL.
 */
package com.galdarix.uhome.trace.impl;

import android.content.Context;

import com.galdarix.library.common.log.Logger;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.service.ContextProvider;
import com.galdarix.uhome.trace.exception.SpanIdException;
import com.galdarix.uhome.trace.report.MobEventSender;

import java.util.HashMap;

/**
 * 追踪节点的管理与上报.
 *
 */
public class TraceManager {
    /**
     * Keyed by business ID; a later registration with the same ID replaces the earlier trace.
     */
    private HashMap<String, TraceImpl> traceImplMap;
    private boolean enabled;
    private boolean started;

    private TraceManager() {
        traceImplMap = new HashMap<>();
    }

    /**
     * 单例的 holder.
     */
    private static class SingletonHolder {
        /**
         * Holder idiom: the instance is built when getInstance first touches this class, and class
         * initialization runs it once.
         */
        private static TraceManager INSTANCE = new TraceManager();
    }

    public static TraceManager getInstance() {
        return TraceManager.SingletonHolder.INSTANCE;
    }

    public void registerTraceImpl(String businessId, TraceImpl traceImpl) {
        traceImplMap.put(businessId, traceImpl);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isStarted() {
        return started;
    }

    public void setStarted(boolean started) {
        this.started = started;
    }

    /**
     * Logs and returns null for a business ID that has no registered trace.
     */
    public TraceImpl getTraceImpl(String businessId) {
        TraceImpl traceImpl = traceImplMap.get(businessId);
        if (traceImpl == null) {
            Logger.error("no TraceImpl found in traceImplHashMap, App must call Trace.createTrace(businessId) first !!!");
        }
        return traceImpl;
    }

    /**
     * isUser picks the app or SDK rules. Either one throws SpanIdException when type may not
     * follow lastNode.
     */
    public String genSpanId(NodeType type, TraceNodeImpl lastNode, boolean isUser) throws SpanIdException {
        return isUser ? genAppSpanId(type, lastNode) : genSdkSpanId(type, lastNode);
    }

    /**
     * 生成由App产生的追踪节点的 spanId.
     *
     * @param type     追踪节点类型.
     * @param lastNode 上一个追踪节点
     * @return spanId
     * @throws SpanIdException 节点顺序不合法时
     */
    private String genAppSpanId(NodeType type, TraceNodeImpl lastNode) throws SpanIdException {
        // The app must open with CS, which gets "0.1"; any other first app node throws.
        if (null == lastNode) {
            if (type == NodeType.CS) {
                return "0.1";
            }
            throw new SpanIdException("genAppSpanId exception,last is " + type + " and current type is " + type);
        }
        String lastSpan = lastNode.getSpanId();

        switch (type) {
            case CS:
                // A new app request after a reply bumps the last segment: "0.1" becomes "0.2", and
                // "0.1.3" becomes "0.1.4". A non-numeric segment makes parseInt throw
                // NumberFormatException rather than SpanIdException.
                if (NodeType.CR == lastNode.getType() || NodeType.SS == lastNode.getType()) {
                    int pos = lastSpan.lastIndexOf(".");
                    pos += 1;
                    String sufStr = lastSpan.substring(pos);
                    int suf = Integer.parseInt(sufStr);
                    suf++;
                    String pre = lastSpan.substring(0, pos);
                    return pre.concat(String.valueOf(suf));
                }
                break;
            case CR:
                // A response shares its request's ID: CR keeps the span of a preceding SS or
                // app-created CS.
                if (NodeType.SS == lastNode.getType() || (NodeType.CS == lastNode.getType() && lastNode.isFromApp())) {
                    return lastSpan;
                }
                break;

            // DI reuses the previous span after any node type.
            case DI:
                return lastSpan;
            default:
                break;
        }
        throw new SpanIdException("genAppSpanId exception,last is " + type + " and current type is " + type);
    }

    /**
     * 生成由SDK产生的追踪节点的 spanId.
     *
     * @param type     追踪节点类型.
     * @param lastNode 上一个追踪节点
     * @return spanId
     * @throws SpanIdException 节点顺序不合法时
     */
    private String genSdkSpanId(NodeType type, TraceNodeImpl lastNode) throws SpanIdException {
        // A trace whose first node comes from the SDK must open with SR at "0.1".
        if (null == lastNode) {
            if (type == NodeType.SR) {
                return "0.1";
            }
            throw new SpanIdException("genSDKSpanId exception,last is " + type + " and current type is " + type);
        }
        String lastSpan = lastNode.getSpanId();

        switch (type) {
            case SS:
                // SS answering an SR keeps that SR's span.
                if (NodeType.SR == lastNode.getType()) {
                    return lastSpan;
                }
                // SS after an SDK CR closes the inner call by dropping the last segment: "0.1.2"
                // becomes "0.1".
                if (NodeType.CR == lastNode.getType() && !lastNode.isFromApp()) {
                    if (lastSpan.contains(".")) {
                        return lastSpan.substring(0, lastSpan.lastIndexOf("."));
                    }
                    // 没有上一级时按同级递增
                    int pos = lastSpan.lastIndexOf(".");
                    pos += 1;
                    String sufStr = lastSpan.substring(pos);
                    int suf = Integer.parseInt(sufStr);
                    suf++;
                    String pre = lastSpan.substring(0, pos);
                    return pre.concat(String.valueOf(suf));
                }
                break;
            case CS:
                if (NodeType.SR == lastNode.getType()) {
                    // An SDK call made while handling an SR opens a child span: "0.1" becomes
                    // "0.1.1".
                    return lastSpan.concat(".1");
                }
                if (NodeType.CR == lastNode.getType() && !lastNode.isFromApp()) {
                    // A further SDK call, after the previous one was answered, bumps the sibling:
                    // "0.1.1" becomes "0.1.2".
                    int pos = lastSpan.lastIndexOf(".");
                    pos += 1;
                    String sufStr = lastSpan.substring(pos);
                    int suf = Integer.parseInt(sufStr);
                    suf++;
                    String pre = lastSpan.substring(0, pos);
                    return pre.concat(String.valueOf(suf));
                }
                break;
            case SR:
                // An SR that receives an app CS shares the app's span.
                if (NodeType.CS == lastNode.getType() && lastNode.isFromApp()) {
                    return lastSpan;
                }
                // SR after an SS or an app CR starts the next sibling: "0.1" becomes "0.2".
                if (NodeType.SS == lastNode.getType() || (NodeType.CR == lastNode.getType() && lastNode.isFromApp())) {
                    int pos = lastSpan.lastIndexOf(".");
                    pos += 1;
                    String sufStr = lastSpan.substring(pos);
                    int suf = Integer.parseInt(sufStr);
                    suf++;
                    String pre = lastSpan.substring(0, pos);
                    return pre.concat(String.valueOf(suf));
                }
                break;
            case CR:
                // CR pairs only with an SDK-created CS and keeps its span.
                if ((NodeType.CS == lastNode.getType()) && !lastNode.isFromApp()) {
                    return lastSpan;
                }
                break;
            case DI:
                return lastSpan;
            default:
                break;
        }
        throw new SpanIdException("genSDKSpanId exception,last is " + type + " and current type is " + type);
    }

    /**
     * 上报 DNS 节点.
     */
    public ErrorConst addDnsNode(HashMap<String, String> map) {
        // DNS nodes are gated by started, not by enabled, unlike addTraceMap.
        if (!isStarted()) {
            Logger.info("addDNSNode error : MODULE_UNSTARTED");
            return ErrorConst.ERR_MODULE_UNSTARTED;
        }
        Logger.info("addDNSNode map is : <%s>", map);
        return dispatchEvent(map);
    }

    /**
     * 上报追踪节点数据.
     */
    public ErrorConst addTraceMap(HashMap<String, String> map) {
        if (!isEnabled()) {
            Logger.info("addTraceNode error : MODULE_UNSTARTED");
            return ErrorConst.ERR_MODULE_UNSTARTED;
        }
        // The hash is computed once so the request and result log lines for this map can be
        // matched.
        int mapHash = map.hashCode();
        Logger.debug("addTraceNode map<%d> is : <%s>", mapHash, map);
        ErrorConst result = dispatchEvent(map);
        Logger.debug("addTraceNode sendEvent map<%d> ret %s", mapHash, result);
        return result;
    }

    private ErrorConst dispatchEvent(HashMap<String, String> map) {
        Context context = ContextProvider.getInstance().getContext();
        // The sender reports only success or failure; any failure, including a missing target
        // method, becomes ERR_INTERNAL.
        boolean result = MobEventSender.getInstance().sendTraceEvent(context, map);
        return result ? ErrorConst.RET_USDK_OK : ErrorConst.ERR_INTERNAL;
    }
}
