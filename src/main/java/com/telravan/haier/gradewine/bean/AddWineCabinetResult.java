package com.telravan.haier.gradewine.bean;

/**
 * Reply to adding a wine to the cabinet: result ("0" = success) and message, as FeedbackResult.
 */
public class AddWineCabinetResult extends FeedbackResult {
}
