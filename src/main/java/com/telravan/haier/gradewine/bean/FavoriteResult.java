package com.telravan.haier.gradewine.bean;

/**
 * Reply to adding a favourite: result ("0" = success) and message, as FeedbackResult.
 */
public class FavoriteResult extends FeedbackResult {
}
