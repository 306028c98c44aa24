package com.telravan.haier.gradewine.bean;

/**
 * Reply of the help list request; only result and message are read, as FeedbackResult.
 */
public class HelpResult extends FeedbackResult {
}
