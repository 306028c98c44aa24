/*
 * Stores each piece of collected data as a database record tied to the current session, creating
 * the session first when there is none. Events, errors, locations and app starts are turned into
 * bytes, go through save into AnalyticsManager.saveToDatabase, and may then trigger sendPending.
 * sendPending runs AnalyticsManager.sendBatchData on one daemon thread, so queued uploads run one
 * at a time in queue order. upload wraps one record in an envelope, sends it with HttpSender and
 * deletes it only when the server accepted it.
 */
package com.galdarix.uhome.uAnalytics.collect;

import android.content.Context;
import android.os.Looper;

import com.galdarix.analytics.common.log.Logger;
import com.galdarix.analytics.common.util.ClientIdUtil;
import com.galdarix.uhome.uAnalytics.PolicyConst;
import com.galdarix.uhome.uAnalytics.db.AnalyticsDatabase;
import com.galdarix.uhome.uAnalytics.db.DataRecord;
import com.galdarix.uhome.uAnalytics.model.CustomEvent;
import com.galdarix.uhome.uAnalytics.model.DurationEvent;
import com.galdarix.uhome.uAnalytics.model.RequestInfo;
import com.galdarix.uhome.uAnalytics.model.SendResult;
import com.galdarix.uhome.uAnalytics.util.DeviceUtils;
import com.galdarix.uhome.uAnalytics.util.PhoneInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;
import java.text.ParseException;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Stores collected data as records and uploads stored records through HttpSender. Uploads run on
 * one background thread; a record is deleted once the server took it.
 */
class DataSender {
	/**
	 * Command numbers are stored as a record's state and sent as "cmd"; custom events use
	 * CustomEvent.CMD (1004).
	 */
	static final int CMD_APP_START = 1001;
	static final int CMD_FIRST_APP_START = 1002;
	static final int CMD_EXCEPTION = 1005;
	static final int CMD_LOCATION = 1006;

	private static final Charset UTF_8 = Charset.forName("UTF-8");
	/**
	 * Ids of records being uploaded right now, guarded by this set's own monitor. It keeps one
	 * record from being sent twice at the same time; upload removes the id on every path.
	 */
	private static final Set<String> inFlight = new HashSet<String>();
	/**
	 * The thread is a daemon, so queued uploads do not keep the process alive.
	 */
	private static final ExecutorService uploader = Executors.newSingleThreadExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "uAnalytics-upload");
			t.setDaemon(true);
			return t;
		}
	});

	static void saveEvent(Context context, CustomEvent event) {
		save(context, event.toBytes(), event.getCmd(), true);
	}

	static void saveEvent(Context context, DurationEvent event) {
		saveEvent(context, event, false);
	}

	/**
	 * @param cacheOnly true only stores the event (used while the app is pausing), false also
	 *                  starts an upload under the realtime policy
	 */
	static void saveEvent(Context context, DurationEvent event, boolean cacheOnly) {
		save(context, event.toBytes(), event.getType(), !cacheOnly);
	}

	static void reportError(Context context, String apiClass, Throwable error) {
		byte[] data = ExceptionInfoBuilder.createExceptionData(error, apiClass, context).build().toByteArray();
		save(context, data, CMD_EXCEPTION, true);
	}

	/**
	 * @param location "latitude:longitude"
	 */
	static void reportLocation(Context context, String type, String location) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("type", type);
			obj.put("location", location);
			obj.put("time", DeviceUtils.getCurrentTime());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		save(context, obj.toString().getBytes(UTF_8), CMD_LOCATION, true);
	}

	static void sendAppStart(Context context) {
		// App starts pass sendNow false and then call sendPending directly, so stored data is
		// uploaded on every app start, whatever the policy.
		save(context, appStartData(context, false), CMD_APP_START, false);
		sendPending(context);
	}

	static void sendFirstAppStart(Context context) {
		save(context, appStartData(context, true), CMD_FIRST_APP_START, false);
		sendPending(context);
	}

	/**
	 * Uploads one stored record. On the main thread the upload is queued and true is returned;
	 * elsewhere it runs now and the result tells whether the server took it.
	 */
	static boolean sendData(final Context context, final String recordId) {
		synchronized (inFlight) {
			if (!inFlight.add(recordId)) {
				// The id is already in flight; true here means "handled", not that the server took
				// it.
				return true;
			}
		}
		// On the main thread the upload is only queued, so its result is lost and the caller gets
		// true at once.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			uploader.execute(new Runnable() {
				@Override
				public void run() {
					upload(context, recordId);
				}
			});
			return true;
		}
		return upload(context, recordId);
	}

	private static boolean upload(Context context, String recordId) {
		try {
			AnalyticsDatabase db = AnalyticsDatabase.getInstance(context);
			DataRecord record = db.load(recordId);
			if (record == null) {
				// A record that is no longer stored counts as done and is not retried.
				return true;
			}
			RequestInfo request = new RequestInfo(String.valueOf(record.getState()), secretKey(context));
			SendResult result = HttpSender.sendBatch(context, envelope(context, record), request);
			if (result != null && result.isSuccess()) {
				// The record is deleted only after success, so a failed or thrown send leaves it
				// for the next sendPending.
				db.delete(recordId);
				Logger.appendToBuffer("sent " + record.describe());
				return true;
			}
			Logger.appendToBuffer("send failed " + record.describe()
					+ (result != null && result.getMessage() != null ? ": " + result.getMessage() : ""));
			return false;
		} catch (Exception e) {
			Logger.warn("upload record %s failed: %s", recordId, e);
			return false;
		} finally {
			synchronized (inFlight) {
				inFlight.remove(recordId);
			}
		}
	}

	private static void save(Context context, byte[] data, int cmd, boolean sendNow) {
		// Each record needs a session id; the first save of a run creates the session.
		if (AnalyticsManager.getSessionId(context) == null) {
			try {
				AnalyticsManager.createSession(context);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		AnalyticsManager.saveToDatabase(context, AnalyticsManager.getSessionId(context), data, cmd);
		// Compares the stored policy ordinal. Under realtime (ordinal 1), each save with sendNow
		// true queues a full upload; under batch (0), the data waits until something else sends
		// it, such as the next app start.
		if (sendNow && AnalyticsManager.reportPolicy == PolicyConst.UANALYTICS_REALTIME.ordinal()) {
			sendPending(context);
		}
	}

	/** Uploads all stored records on the upload thread. */
	private static void sendPending(final Context context) {
		uploader.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// Errors are logged and swallowed, so they do not reach the executor and later
					// queued tasks still run.
					AnalyticsManager.sendBatchData(context);
				} catch (Exception e) {
					Logger.warn("send pending data failed: %s", e);
				}
			}
		});
	}

	private static byte[] appStartData(Context context, boolean first) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("first", first);
			obj.put("time", DeviceUtils.getCurrentTime());
			obj.put("network", DeviceUtils.getNetworkType2(context));
			obj.put("operator", PhoneInfo.getOperatorName(context));
			obj.put("brand", PhoneInfo.getDeviceBrand());
			obj.put("model", PhoneInfo.getDeviceModel());
			obj.put("os", DeviceUtils.getOsVersion(context));
			obj.put("appVersion", DeviceUtils.getVersionName(context, context.getPackageName()));
			obj.put("channel", AnalyticsManager.getChannel(context));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj.toString().getBytes(UTF_8);
	}

	/** The record with the session, user and device data around it. */
	private static byte[] envelope(Context context, DataRecord record) throws JSONException {
		JSONObject obj = new JSONObject();
		obj.put("cmd", record.getState());
		obj.put("session", String.valueOf(record.getSessionId()));
		obj.put("user", record.getUserId() == null ? "" : record.getUserId());
		obj.put("clientId", clientId(context));
		obj.put("sdkVersion", DeviceUtils.getSdkVersion(context));
		String text = record.getContent() == null ? "" : new String(record.getContent(), UTF_8);
		try {
			// Content that parses as a JSON object is nested as an object. Anything else, such as
			// the protobuf bytes of an exception record, is sent as a plain string.
			obj.put("data", new JSONObject(text));
		} catch (JSONException e) {
			obj.put("data", text);
		}
		return obj.toString().getBytes(UTF_8);
	}

	private static String clientId(Context context) {
		try {
			return ClientIdUtil.getClientId(context);
		} catch (Exception e) {
			// e.g. no right to write the system settings
			return "";
		}
	}

	private static String secretKey(Context context) {
		String key = DeviceUtils.getMetaDataValue(context, "U_ANALYTICS_APPKEY");
		// A meta-data value of the literal text "null" is treated like a missing key.
		return key == null || "null".equals(key) ? "" : key;
	}
}
