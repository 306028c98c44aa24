package com.galdarix.uhome.usdk.api;

/**
 * The device manager's name for uSDKDevice.DeviceConfig, the search data of one channel.
 */
public class DeviceConfig extends uSDKDevice.DeviceConfig {
}
