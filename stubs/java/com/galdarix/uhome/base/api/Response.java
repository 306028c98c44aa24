// Replacement for the uSDK base layer (com.galdarix.uhome.base): a result code with response data.
package com.galdarix.uhome.base.api;

public class Response<T> {
    private final ErrorConst error;
    private final T data;

    public Response(ErrorConst error, T data) {
        this.error = error;
        this.data = data;
    }

    public ErrorConst getError() {
        return error;
    }

    public T getData() {
        return data;
    }
}
