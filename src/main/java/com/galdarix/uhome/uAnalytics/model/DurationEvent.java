package com.galdarix.uhome.uAnalytics.model;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * An event with a start and an end time (page load, app use ...).
 */
public class DurationEvent {
	private final String eventId;
	private final int type;
	private final String startTime;
	private final String endTime;
	private final String circumstance;

	/**
	 * @param type command number of the record, e.g. 1003
	 * @param startTime and endTime in the DeviceUtils.getCurrentTime format
	 */
	public DurationEvent(String eventId, int type, String startTime, String endTime, String circumstance,
			Context context) {
		this.eventId = eventId;
		this.type = type;
		this.startTime = startTime;
		this.endTime = endTime;
		this.circumstance = circumstance;
	}

	public String getEventId() {
		return eventId;
	}

	public int getType() {
		return type;
	}

	/**
	 * Milliseconds from start to end, or -1 when a time is missing or unreadable.
	 */
	public long getDurationMs() {
		if (startTime == null || endTime == null) {
			return -1;
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
		try {
			return format.parse(endTime).getTime() - format.parse(startTime).getTime();
		} catch (ParseException e) {
			return -1;
		}
	}

	public JSONObject toJson() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("id", eventId);
			obj.put("type", type);
			obj.put("start", startTime);
			obj.put("end", endTime);
			obj.put("duration", getDurationMs());
			obj.put("label", circumstance == null ? "" : circumstance);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}

	public byte[] toBytes() {
		return toJson().toString().getBytes(Charset.forName("UTF-8"));
	}
}
