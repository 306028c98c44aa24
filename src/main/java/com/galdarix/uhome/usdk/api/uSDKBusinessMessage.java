package com.galdarix.uhome.usdk.api;

/**
 * A business message pushed to the app: the device it is about, a command number and its content.
 */
public class uSDKBusinessMessage {
	private String deviceMac;
	private int command;
	private byte[] messageContent;

	public String getDeviceMac() {
		return deviceMac;
	}

	public void setDeviceMac(String deviceMac) {
		this.deviceMac = deviceMac;
	}

	public int getCommand() {
		return command;
	}

	public void setCommand(int command) {
		this.command = command;
	}

	public byte[] getMessageContent() {
		return messageContent;
	}

	public void setMessageContent(byte[] messageContent) {
		this.messageContent = messageContent;
	}
}
