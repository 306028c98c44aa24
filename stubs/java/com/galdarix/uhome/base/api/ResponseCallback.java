// Replacement for the uSDK base layer (com.galdarix.uhome.base): answer to a request. Smart-device
// requests answer with a Response, native requests with the parsed reply packet; a caller
// overrides the one it gets.
package com.galdarix.uhome.base.api;

import com.galdarix.uhome.base.json.BasicResp;

public abstract class ResponseCallback<T> {
    public void onResponse(Response<T> response) {
    }

    public void onResponse(BasicResp response) {
    }
}
