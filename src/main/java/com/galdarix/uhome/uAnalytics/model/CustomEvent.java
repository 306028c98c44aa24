/*
 * Holds one app event with its session and turns it into JSON bytes for storage. The time is taken
 * when the object is made, not when it is serialized. DataSender.saveEvent stores these bytes
 * under command 1004.
 */
package com.galdarix.uhome.uAnalytics.model;

import android.content.Context;

import com.galdarix.uhome.uAnalytics.util.DeviceUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.Map;

/**
 * One event reported by the app (an id with optional string properties).
 */
public class CustomEvent {
	/** Command number of custom events. */
	public static final int CMD = 1004;

	private final String eventId;
	/**
	 * The map is kept as given, not copied, so changes made to it before toJson show up in the
	 * output.
	 */
	private final Map properties;
	private final String sessionId;
	private final int state;
	private final String time;

	public CustomEvent(String eventId, Map properties, String sessionId, int state, Context context) {
		this.eventId = eventId;
		this.properties = properties;
		this.sessionId = sessionId;
		this.state = state;
		this.time = DeviceUtils.getCurrentTime();
	}

	public String getEventId() {
		return eventId;
	}

	public String getSessionId() {
		return sessionId;
	}

	public int getCmd() {
		// Every instance returns the same constant; the state passed in is sent separately as
		// "state".
		return CMD;
	}

	public JSONObject toJson() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("id", eventId);
			obj.put("session", sessionId);
			obj.put("state", state);
			obj.put("time", time);
			JSONObject props = new JSONObject();
			if (properties != null) {
				Iterator it = properties.entrySet().iterator();
				while (it.hasNext()) {
					Map.Entry e = (Map.Entry) it.next();
					// Keys and values are written as text, and a null value becomes "": {room=3,
					// mode=null} gives props {"room":"3","mode":""}.
					props.put(String.valueOf(e.getKey()), e.getValue() == null ? "" : String.valueOf(e.getValue()));
				}
			}
			// "props" is always present, and it is empty when there are no properties.
			obj.put("props", props);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}

	public byte[] toBytes() {
		return toJson().toString().getBytes(Charset.forName("UTF-8"));
	}
}
