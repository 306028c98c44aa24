// Replacement for the uSDK base layer (com.galdarix.uhome.base): sends requests to the native
// modules and matches their answer packets (by sn) to the waiting callbacks. A request that gets no
// answer in time is answered with ERR_USDK_TIMEOUT, one the module refuses with the module's error.
// Callbacks run on the native thread.
package com.galdarix.uhome.base.service;

import com.galdarix.library.common.log.Logger;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.api.ResponseCallback;
import com.galdarix.uhome.base.json.BasicReq;
import com.galdarix.uhome.base.json.BasicResp;
import com.galdarix.uhome.base.util.SnGenerator;

import org.json.JSONObject;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;

public class RequestManager implements UserPackageReceiver.PackageHandler {
    /** Wait for requests sent without their own timeout. */
    private static final int DEFAULT_TIMEOUT_SECONDS = 5;

    private static final RequestManager INSTANCE = new RequestManager();

    private final ConcurrentHashMap<Integer, Pending> pending = new ConcurrentHashMap<Integer, Pending>();

    private static class Pending {
        final BasicReq request;
        final ResponseCallback callback;
        Future<?> timeout;

        Pending(BasicReq request, ResponseCallback callback) {
            this.request = request;
            this.callback = callback;
        }
    }

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    public void sendRequest(BasicReq request, ResponseCallback callback) {
        sendRequest(request, DEFAULT_TIMEOUT_SECONDS, callback);
    }

    public void sendRequest(final BasicReq request, int timeoutSeconds, final ResponseCallback callback) {
        final int sn = SnGenerator.getInstance().nextSn();
        request.setSn(sn);
        Runnable timeout = new Runnable() {
            @Override
            public void run() {
                Pending p = pending.remove(sn);
                if (p != null) {
                    Logger.warn("request %s sn %d timed out", request.getType(), sn);
                    answer(p, ErrorConst.ERR_USDK_TIMEOUT.getErrorId());
                }
            }
        };
        final Pending entry = new Pending(request, callback);
        pending.put(sn, entry);
        entry.timeout = UserPackageReceiver.getInstance().schedule(timeout, timeoutSeconds * 1000L);
        int ret = request.getNativeSender() == null ? ErrorConst.ERR_INTERNAL.getErrorId()
                : request.getNativeSender().send(request);
        if (ret != 0 && pending.remove(sn) != null) {
            entry.timeout.cancel(false);
            final int error = ret;
            UserPackageReceiver.getInstance().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    answer(entry, error);
                }
            });
        }
    }

    private void answer(Pending p, int errNo) {
        BasicResp resp = p.request.newResponse();
        resp.setSn(p.request.getSn());
        resp.setErrNo(errNo);
        if (p.callback != null) {
            p.callback.onResponse(resp);
        }
    }

    /** An answer packet; registered for every response type by the protocol classes. */
    @Override
    public void onPackage(JSONObject packet) {
        Pending p = pending.remove(packet.optInt("sn"));
        if (p == null) {
            Logger.info("answer for no waiting request: %s", packet);
            return;
        }
        p.timeout.cancel(false);
        BasicResp resp = p.request.newResponse();
        resp.parse(packet);
        if (p.callback != null) {
            p.callback.onResponse(resp);
        }
    }
}
