package com.telravan.haier.gradewine.bean;

/**
 * Reply of the user agreement request; only result and message are read, as FeedbackResult.
 */
public class UseragreementResult extends FeedbackResult {
}
