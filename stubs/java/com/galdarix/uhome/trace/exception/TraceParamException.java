// Replacement for the uSDK trace layer (com.galdarix.uhome.trace): a trace node that lacks a required value.
package com.galdarix.uhome.trace.exception;

public class TraceParamException extends Exception {
    public TraceParamException(String message) {
        super(message);
    }
}
