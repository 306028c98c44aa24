// Replacement for the uSDK trace layer (com.galdarix.uhome.trace): trace nodes added in an order that has no
// span id.
package com.galdarix.uhome.trace.exception;

public class SpanIdException extends Exception {
    public SpanIdException(String message) {
        super(message);
    }
}
