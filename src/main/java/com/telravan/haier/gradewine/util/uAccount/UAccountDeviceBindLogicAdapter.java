/*
 * Adapts the account library's callback for a String[] result. A successful response goes straight
 * to the subclass's actionLogic. A failed response or an HTTP error is only logged through
 * AppLogger with its return code and info, and no subclass hook is called for it.
 */
package com.telravan.haier.gradewine.util.uAccount;

import android.content.Context;

import com.galdarix.uhome.account.api.interfaces.IAccountListener;
import com.galdarix.uhome.account.model.RespCommonModel;
import com.telravan.haier.gradewine.util.AppLogger;

public abstract class UAccountDeviceBindLogicAdapter implements
        IAccountListener<String[]> {
    private Context ctx;

    @Override
    public void onResponseSuccess(String[] response) {

        actionLogic(response);
    }

    @Override
    public void onResponseFailed(RespCommonModel response) {
        String errInfo = "onResponseFailed:" + "\nRetCode:"
                + response.getRetCode() + "\nRetInfo:"
                + response.getRetInfo();
        AppLogger.e(errInfo);
    }

    @Override
    public void onHttpError(RespCommonModel httpError) {
        String errInfo = "onHttpError:" + "\nRetCode:"
                + httpError.getRetCode() + "\nRetInfo:"
                + httpError.getRetInfo();
        AppLogger.e(errInfo);
    }

    public UAccountDeviceBindLogicAdapter(Context ctx) {
        this.ctx = ctx;
    }

    /**
     * Each concrete subclass implements this, and it receives the success array unchanged.
     */
    public abstract void actionLogic(String[] response);
}
