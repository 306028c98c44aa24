package com.telravan.haier.gradewine;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.List;

import gradewine.standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/** What the job tests share: the server stand-in, waiting for the app, and following the screens it starts. */
final class TestSupport {

	private TestSupport() {
	}

	static StandInServer server() {
		return StandInServer.ensureStarted();
	}

	/** Lets the main looper, background threads and the stand-in run; advances the clock by ms. */
	static void settle(long ms) {
		long step = 100;
		for (long done = 0; done <= ms; done += step) {
			for (int i = 0; i < 5; i++) {
				ShadowLooper.idleMainLooper();
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
		}
	}

	/** Waits (up to a few seconds of real time) until the condition holds, running the app meanwhile. */
	static boolean waitFor(java.util.concurrent.Callable<Boolean> condition) {
		for (int i = 0; i < 60; i++) {
			settle(0);
			try {
				if (condition.call()) {
					return true;
				}
			} catch (Exception ignored) {
				// not there yet
			}
		}
		return false;
	}

	static <T extends Activity> T start(Class<T> cls, Intent intent) {
		T activity = Robolectric.buildActivity(cls, intent).setup().visible().get();
		settle(0);
		return activity;
	}

	static <T extends Activity> T start(Class<T> cls) {
		return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
	}

	/** Leaves and destroys the screens a test opened, the newest first; one already gone is passed over. */
	static void closeAll(List<ActivityController<?>> opened) {
		for (int i = opened.size() - 1; i >= 0; i--) {
			try {
				opened.get(i).pause().stop().destroy();
			} catch (RuntimeException alreadyGone) {
			}
		}
	}

	/** The next activity that the app asked to start (null when none). */
	static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Brings up the activity that an intent of the app names, as the system would. */
	@SuppressWarnings("unchecked")
	static Activity follow(Intent intent) throws ClassNotFoundException {
		return start((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
	}

	/** The view with the id that the user sees (hidden fragments keep theirs), else the first one. */
	static View view(Activity activity, int id) {
		View root = activity.getWindow().getDecorView();
		View shown = shown(root, id);
		return shown != null ? shown : root.findViewById(id);
	}

	private static View shown(View v, int id) {
		if (v.getId() == id && v.isShown()) {
			return v;
		}
		for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
			View found = shown(((android.view.ViewGroup) v).getChildAt(i), id);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** waitFor, three times as long. */
	static boolean await(java.util.concurrent.Callable<Boolean> condition) {
		return waitFor(condition) || waitFor(condition) || waitFor(condition);
	}

	/** The first text view below v that shows the label. */
	static View find(View v, String label) {
		if (v instanceof android.widget.TextView && label.equals(((android.widget.TextView) v).getText().toString())) {
			return v;
		}
		for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
			View f = find(((android.view.ViewGroup) v).getChildAt(i), label);
			if (f != null) {
				return f;
			}
		}
		return null;
	}

	/** Taps the button with the label in the latest dialog. */
	static void clickDialog(String label) {
		View b = find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), label);
		org.junit.Assert.assertNotNull("button " + label, b);
		b.performClick();
		settle(0);
	}
}
