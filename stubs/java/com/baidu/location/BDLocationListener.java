// Stand-in for the Baidu location SDK: receives location fixes.
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);

	/** Whether the phone is on a mobile hotspot; the local stand-in never reports it. */
	void onConnectHotSpotMessage(String message, int state);
}
