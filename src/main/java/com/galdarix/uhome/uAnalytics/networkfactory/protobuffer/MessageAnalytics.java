/*
 * Builds exception reports as JSON objects and serializes them to UTF-8 bytes for upload. Callers
 * use ExceptionData.newBuilder, chain the setters, then call build. Each setter writes one fixed
 * JSON key.
 */
package com.galdarix.uhome.uAnalytics.networkfactory.protobuffer;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;

/**
 * Upload messages of the collector. Plain Java in place of generated protobuf code: a message is
 * written as UTF-8 JSON.
 */
public final class MessageAnalytics {

	/**
	 * No instances; the class only groups the message types.
	 */
	private MessageAnalytics() {
	}

	/**
	 * An exception report.
	 */
	public static final class ExceptionData {
		private final JSONObject fields;

		private ExceptionData(JSONObject fields) {
			this.fields = fields;
		}

		public static Builder newBuilder() {
			return new Builder();
		}

		public byte[] toByteArray() {
			return fields.toString().getBytes(Charset.forName("UTF-8"));
		}

		@Override
		public String toString() {
			return fields.toString();
		}

		public static final class Builder {
			private final JSONObject fields = new JSONObject();

			/**
			 * Null values become empty strings, so every key that was set appears in the output. A
			 * put failure is printed and the chain goes on.
			 */
			private Builder set(String key, Object value) {
				try {
					fields.put(key, value == null ? "" : value);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return this;
			}

			public Builder setExceptionName(String value) {
				return set("name", value);
			}

			public Builder setReason(String value) {
				return set("reason", value);
			}

			public Builder setStackTrace(String value) {
				return set("stack", value);
			}

			public Builder setApiClass(String value) {
				return set("api", value);
			}

			public Builder setSessionId(String value) {
				return set("session", value);
			}

			public Builder setTime(String value) {
				return set("time", value);
			}

			public Builder setOsVersion(String value) {
				return set("os", value);
			}

			public Builder setDeviceModel(String value) {
				return set("model", value);
			}

			public Builder setAppVersion(String value) {
				return set("appVersion", value);
			}

			public ExceptionData build() {
				try {
					// Copies the fields by reparsing their text, so setters called on the builder
					// afterwards do not change the built message. If reparsing fails, the message
					// is empty.
					return new ExceptionData(new JSONObject(fields.toString()));
				} catch (JSONException e) {
					return new ExceptionData(new JSONObject());
				}
			}

			@Override
			public String toString() {
				return fields.toString();
			}
		}
	}
}
