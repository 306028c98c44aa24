package com.galdarix.uhome.usdk.api;

/**
 * Kinds of transparent (pass-through) messages a device sends.
 */
public enum uSDKMessageTypeConst {
	MESSAGE_INFRARED_DATA, MESSAGE_BUSINESS
}
