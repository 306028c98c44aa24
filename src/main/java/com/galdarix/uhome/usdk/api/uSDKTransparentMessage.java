package com.galdarix.uhome.usdk.api;

/**
 * A pass-through message from a device (the content of its "0000ZT" attribute).
 */
public class uSDKTransparentMessage {
	private String mac;
	private String content;
	private uSDKMessageTypeConst type;

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public uSDKMessageTypeConst getType() {
		return type;
	}

	public void setType(uSDKMessageTypeConst type) {
		this.type = type;
	}
}
