/*
 * One trace per business ID: it holds a random traceId and the spanId of the latest accepted node,
 * and it records CS, SR, SS and CR nodes from the app or the SDK. Every add method funnels into
 * addNode. addNode checks the new node against the previous one, lets TraceNodeImpl derive a
 * spanId from the previous node and the current parent, updates the remembered nodes, then passes
 * the node's map to TraceManager for reporting. Nodes must arrive in an order the span rules in
 * TraceManager accept, or an error code is returned.
 */
package com.galdarix.uhome.trace.impl;

import android.text.TextUtils;

import com.galdarix.library.common.log.Logger;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.trace.api.TraceNode;
import com.galdarix.uhome.trace.exception.TraceParamException;

import java.util.UUID;

/**
 * 追踪功能实现类
 *
 */
public class TraceImpl {
    private String traceId;
    private String spanId;
    private String businessId;
    /**
     * Most recent app-created CS; it is the parent handed to span generation for app nodes.
     */
    private TraceNodeImpl appCsNode;
    /**
     * Most recent SR of either origin; it is the parent handed to span generation for SDK nodes.
     */
    private TraceNodeImpl sdkSrNode;
    /**
     * Most recent accepted node of any origin; used for the duplicate check and for span
     * derivation.
     */
    private TraceNodeImpl lastNode;

    // 由App产生的最后一个追踪节点
    private TraceNodeImpl lastAppNode;

    private TraceImpl(String businessId) {
        // UUID text with its four dashes removed, leaving 32 hex characters.
        setTraceId(UUID.randomUUID().toString().replaceAll("-", ""));
        setBusinessId(businessId);
    }

    /**
     * Returns null when tracing is disabled or the ID is empty. Otherwise it registers the new
     * trace with TraceManager, replacing any earlier trace under the same business ID.
     */
    public static TraceImpl createTraceImpl(String businessId) {
        if (!TraceManager.getInstance().isEnabled()) {
            Logger.error("createTraceImpl error: trace not enable");
            return null;
        }
        if (TextUtils.isEmpty(businessId)) {
            Logger.error("createTraceImpl error, businessId is null or empty!");
            return null;
        }
        TraceImpl traceImpl = new TraceImpl(businessId);
        TraceManager.getInstance().registerTraceImpl(businessId, traceImpl);
        return traceImpl;
    }

    public String getTraceId() {
        return traceId;
    }

    private void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public String getSpanId() {
        return spanId;
    }

    public void setSpanId(String spanId) {
        this.spanId = spanId;
    }

    public String getBusinessId() {
        return businessId;
    }

    private void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    /**
     * 由SDK产生的追踪节点CS.
     * @param node 追踪节点
     * @return 错误码
     */
    public ErrorConst addClientSendNode(TraceNode node) {
        // The one-argument overloads pass isUser = false, so they record SDK-originated nodes.
        return addClientSendNode(node, false);
    }

    /**
     * 追踪节点CS.
     * @param node 追踪节点
     * @param isUser 类型 true: 由用户产生 false: 由SDK产生
     * @return 错误码
     */
    public ErrorConst addClientSendNode(TraceNode node, boolean isUser) {
        return addNode(NodeType.CS, node, isUser);
    }

    /**
     * 由SDK产生的追踪节点SR.
     * @param node 追踪节点
     * @return 错误码
     */
    public ErrorConst addServerReceiveNode(TraceNode node) {
        return addServerReceiveNode(node, false);
    }

    /**
     * 追踪节点SR.
     * @param node 追踪节点
     * @param isUser 类型 true: 由用户产生 false: 由SDK产生
     * @return 错误码
     */
    public ErrorConst addServerReceiveNode(TraceNode node, boolean isUser) {
        return addNode(NodeType.SR, node, isUser);
    }

    /**
     * 由SDK产生的追踪节点SS.
     * @param node 追踪节点
     * @return 错误码
     */
    public ErrorConst addServerSendNode(TraceNode node) {
        return addServerSendNode(node, false);
    }

    /**
     * 追踪节点SS.
     * @param node 追踪节点
     * @param isUser 类型 true: 由用户产生 false: 由SDK产生
     * @return 错误码
     */
    public ErrorConst addServerSendNode(TraceNode node, boolean isUser) {
        return addNode(NodeType.SS, node, isUser);
    }

    /**
     * 由SDK产生的追踪节点CR.
     * @param node 追踪节点
     * @return 错误码
     */
    public ErrorConst addClientReceiveNode(TraceNode node) {
        return addClientReceiveNode(node, false);
    }

    // The device manager's names: an API call received (SR) and answered (SS), data sent (CS) and its answer (CR).
    public ErrorConst traceApiCall(TraceNode node) { return addServerReceiveNode(node); }
    public ErrorConst traceApiResult(TraceNode node) { return addServerSendNode(node); }
    public ErrorConst traceDataStart(TraceNode node) { return addClientSendNode(node); }
    public ErrorConst traceDataEnd(TraceNode node) { return addClientReceiveNode(node); }

    /**
     * 追踪节点CR.
     * @param node 追踪节点
     * @param isUser 类型 true: 由用户产生 false: 由SDK产生
     * @return 错误码
     */
    public ErrorConst addClientReceiveNode(TraceNode node, boolean isUser) {
        return addNode(NodeType.CR, node, isUser);
    }

    private ErrorConst addNode(NodeType type, TraceNode node, boolean isUser) {
        Logger.debug("addTraceNode TraceNodeType: %s, node: %s, App: %s", type, node, isUser);
        if (!TraceManager.getInstance().isEnabled()) {
            Logger.error("addTraceNode error: trace not enable");
            return ErrorConst.ERR_MODULE_UNSTARTED;
        }
        if (type == null || node == null) {
            Logger.error("addTraceNode error: type = %s, node = %s", type, node);
            return ErrorConst.ERR_USDK_INVALID_PARAM;
        }
        if (TextUtils.isEmpty(getTraceId())) {
            Logger.error("addTraceNode error: traceId is empty!");
            return ErrorConst.ERR_USDK_TRACE_IS_NOT_STARTED;
        }
        // Two consecutive nodes of the same type are rejected whatever their origin; for example,
        // CS right after CS returns ERR_USDK_TRACE_NODE_DUPLICATED.
        if (lastNode != null) {
            if (type == lastNode.getType()) {
                Logger.error("addTraceNode error: node duplicated with %s", type);
                return ErrorConst.ERR_USDK_TRACE_NODE_DUPLICATED;
            }
        }
        TraceNodeImpl curNode = new TraceNodeImpl(getTraceId(), getBusinessId(), isUser ? Origin.APP : Origin.USDK, type, node);
        // App nodes derive from the last app CS and SDK nodes from the last SR. A failing result
        // returns before any field changes.
        ErrorConst rst = curNode.generateSpanId(lastNode, isUser ? appCsNode : sdkSrNode, isUser);
        if (ErrorConst.RET_USDK_OK != rst) {
            Logger.error("addTraceNode error: create TraceNodeImpl ret: %s", rst);
            return rst;
        }
        // App-only ordering: the first app node must be CS, and an app node may not repeat the
        // type of the previous app node, even with SDK nodes in between. These checks run after
        // the span is computed but before any state changes, so a rejection leaves the trace
        // unchanged.
        if (isUser && lastAppNode == null && type != NodeType.CS) {
            Logger.error("addTraceNode error: App node duplicated with %s", type);
            return ErrorConst.ERR_USDK_TRACE_NODE_DUPLICATED;
        }
        if (isUser && lastAppNode != null && lastAppNode.getType() == type) {
            Logger.error("addTraceNode error: App node duplicated with %s", type);
            return ErrorConst.ERR_USDK_TRACE_NODE_DUPLICATED;
        }
        // From here state is committed. The spanId, parent nodes, lastNode and lastAppNode are all
        // updated before reporting, so a failed report below still advances the trace.
        setSpanId(curNode.getSpanId());
        if (isUser && NodeType.CS == type) {
            appCsNode = curNode;
            appCsNode.setFromApp(isUser);
        } else if (NodeType.SR == type) {
            sdkSrNode = curNode;
            sdkSrNode.setFromApp(isUser);
        }
        lastNode = curNode;
        lastNode.setFromApp(isUser);
        if (isUser) {
            lastAppNode = curNode;
            lastAppNode.setFromApp(isUser);
        }
        try {
            // toMap may throw TraceParamException, which is reported as an invalid parameter.
            // Otherwise the caller gets the dispatch result from TraceManager.
            return TraceManager.getInstance().addTraceMap(curNode.toMap());
        } catch (TraceParamException e) {
            Logger.error("addTraceNode error:" + e.getMessage());
            return ErrorConst.ERR_USDK_INVALID_PARAM;
        }
    }
}
