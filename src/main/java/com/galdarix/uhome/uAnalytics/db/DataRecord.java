/*
 * Plain holder of one stored record. AnalyticsDatabase writes and reads every field, and
 * DataSender sends state, session and user in the upload envelope with the content under "data".
 */
package com.galdarix.uhome.uAnalytics.db;

/**
 * One stored piece of analytics data waiting for upload.
 */
public class DataRecord {
	/**
	 * Stays -1 until AnalyticsDatabase.insert sets the row id.
	 */
	private long id = -1;
	private long sessionId;
	private byte[] content;
	/** Command number of the data (1003 duration, 1005 exception ...). */
	private int state;
	/**
	 * Defaults to ""; load can set it to null when the stored column is NULL.
	 */
	private String userId = "";
	/**
	 * Set when the object is made; load overwrites it with the stored time.
	 */
	private long createdAt = System.currentTimeMillis();

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getSessionId() {
		return sessionId;
	}

	public void setSessionId(long sessionId) {
		this.sessionId = sessionId;
	}

	public byte[] getContent() {
		return content;
	}

	public void setContent(byte[] content) {
		this.content = content;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public long getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(long createdAt) {
		this.createdAt = createdAt;
	}

	/**
	 * Short text for the log.
	 */
	public String describe() {
		// A null content is logged as 0 bytes.
		return "DataRecord{id=" + id + ", session=" + sessionId + ", state=" + state + ", user=" + userId
				+ ", bytes=" + (content == null ? 0 : content.length) + "}";
	}
}
