// Replacement for the uAccount SDK (com.galdarix.uhome.account): answer to an account request:
// success with the response, a failure the cloud reported, or an HTTP error.
package com.galdarix.uhome.account.api.interfaces;

import com.galdarix.uhome.account.model.RespCommonModel;

public interface IAccountListener<T> {
    void onResponseSuccess(T response);

    void onResponseFailed(RespCommonModel response);

    void onHttpError(RespCommonModel error);
}
