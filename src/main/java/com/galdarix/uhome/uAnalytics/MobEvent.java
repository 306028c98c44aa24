package com.galdarix.uhome.uAnalytics;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.galdarix.uhome.uAnalytics.collect.AnalyticsManager;
import com.galdarix.uhome.uAnalytics.collect.OneTimeInitRunner;

import java.util.HashMap;

/**
 * The analytics calls of the app; each hands on to the collector (AnalyticsManager). The first
 * call starts the collector once. The collector is only touched on the main thread, because it
 * makes its handler from the looper of the thread that loads it.
 */
public class MobEvent {
	/** Event id under which trace reports of the device SDK are stored. */
	public static final String TRACE_EVENT_ID = "t_usdk_trace";

	private static Handler mainHandler;

	private static synchronized Handler mainHandler() {
		if (mainHandler == null) {
			mainHandler = new Handler(Looper.getMainLooper());
		}
		return mainHandler;
	}

	private static Context init(Context context) {
		Context app = context.getApplicationContext();
		Context ctx = app != null ? app : context;
		// OneTimeInitRunner posts the start only on its first construction.
		new OneTimeInitRunner(ctx, mainHandler());
		return ctx;
	}

	/** Runs the work on the main thread (AnalyticsManager keeps a handler of that thread). */
	private static void onMain(Runnable work) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			work.run();
		} else {
			mainHandler().post(work);
		}
	}

	/**
	 * Records one occurrence of the event.
	 */
	public static void onEvent(Context context, final String eventId) {
		final Context ctx = init(context);
		onMain(new Runnable() {
			@Override
			public void run() {
				AnalyticsManager.trackEvent(ctx, eventId, null, 0);
			}
		});
	}

	/**
	 * Starts timing the event; onEventEnd with the same id stores its duration.
	 */
	public static void onEventStart(Context context, final String eventId, final String label) {
		final Context ctx = init(context);
		onMain(new Runnable() {
			@Override
			public void run() {
				AnalyticsManager.startDurationEvent(ctx, eventId, label);
			}
		});
	}

	public static void onEventEnd(Context context, final String eventId, final String label) {
		final Context ctx = init(context);
		onMain(new Runnable() {
			@Override
			public void run() {
				AnalyticsManager.endDurationEvent(ctx, eventId, label);
			}
		});
	}

	/**
	 * A screen came to the front: starts a new session after a long pause, and starts timing the
	 * app use.
	 */
	public static void onResume(Context context) {
		final Context ctx = init(context);
		onMain(new Runnable() {
			@Override
			public void run() {
				AnalyticsManager.onAppStart(ctx);
			}
		});
	}

	/**
	 * A screen left the front: stores the app use time.
	 */
	public static void onPause(Context context) {
		final Context ctx = init(context);
		onMain(new Runnable() {
			@Override
			public void run() {
				AnalyticsManager.recordAppUsage(ctx);
			}
		});
	}

	/**
	 * Turns reporting of uncaught exceptions on or off (the choice is stored).
	 */
	public static void setExceptionCatchEnabled(Context context, final boolean enabled) {
		final Context ctx = init(context);
		onMain(new Runnable() {
			@Override
			public void run() {
				AnalyticsManager.setExceptionCapture(ctx, Boolean.valueOf(enabled));
			}
		});
	}

	/**
	 * Stores the device SDK version sent with the data.
	 */
	public static void bindUSDK(Context context, final String usdkVersion) {
		final Context ctx = init(context);
		onMain(new Runnable() {
			@Override
			public void run() {
				AnalyticsManager.setSdkVersion(ctx, usdkVersion);
			}
		});
	}

	/**
	 * Trace report of the device SDK (called by MobEventSender through reflection).
	 */
	static void onTraceEvent(Context context, final HashMap<String, String> trace) {
		final Context ctx = init(context);
		final HashMap<String, String> copy = trace == null ? new HashMap<String, String>()
				: new HashMap<String, String>(trace);
		onMain(new Runnable() {
			@Override
			public void run() {
				AnalyticsManager.trackEvent(ctx, TRACE_EVENT_ID, copy, 0);
			}
		});
	}
}
