package com.telravan.haier.gradewine.bean;

/**
 * Chat entry type of the feedback screen's (unused) chat list; it carries no data of its own.
 */
public class ChatMsgEntityBean extends KachaBean {

	private static final long serialVersionUID = 1L;
}
