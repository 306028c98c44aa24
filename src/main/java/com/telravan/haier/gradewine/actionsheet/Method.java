package com.telravan.haier.gradewine.actionsheet;

/**
 * Callback types of the action sheet.
 */
public class Method {

    /** A callback with one argument. */
    public interface Action1<T> {
        void invoke(T arg);
    }
}
