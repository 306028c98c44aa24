package com.telravan.haier.gradewine;

import android.app.Activity;
import android.app.TabActivity;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTabHost;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import gradewine.standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): starts the server stand-in, the Application and an activity of the manifest the way
 * the phone does (the launcher unless -Dactivity=... names one, with -Dextras=key=value,...), then runs the steps of
 * -Dsteps=... (click:ID, type:ID=text, swipe:ID (next page of a ViewPager), tab:TAG, wait:MS, back), following each
 * activity and service that the app starts, and shows the screen: its visible texts, buttons and ids, and a PNG under target/.
 * Run it with -Dtest=Start (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	/** The last tab host brought up (MainTabhostActivity): tab:TAG opens one of its tabs. */
	private static TabActivity host;

	@Test
	public void start() throws Exception {
		StandInServer.ensureStarted();
		// screen frames follow the clock (as on a phone), so an endless animation (the camera's scan line) can't keep
		// Robolectric drawing frames without end
		ShadowChoreographer.setPaused(true);
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		// installed as the phone installs an app of target SDK 22: with every permission of its manifest
		String[] permissions = RuntimeEnvironment.getApplication().getPackageManager()
				.getPackageInfo(pkg, PackageManager.GET_PERMISSIONS).requestedPermissions;
		if (permissions != null) {
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
		}
		Intent intent;
		String name = System.getProperty("activity", "");
		if (name.isEmpty()) {
			intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
		} else {
			intent = new Intent().setClassName(pkg, name.startsWith(".") ? pkg + name : name);
		}
		for (String kv : System.getProperty("extras", "").split(",")) {
			if (kv.contains("=")) {
				intent.putExtra(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
			}
		}
		Activity activity = launch(intent);
		for (String step : System.getProperty("steps", "").split(";")) {
			if (step.trim().isEmpty()) {
				continue;
			}
			String verb = step.substring(0, step.indexOf(':') < 0 ? step.length() : step.indexOf(':')).trim();
			String arg = step.indexOf(':') < 0 ? "" : step.substring(step.indexOf(':') + 1);
			System.out.println("== step " + step);
			if (verb.equals("click")) {
				find(activity, arg).performClick();
			} else if (verb.equals("type")) {
				((TextView) find(activity, arg.substring(0, arg.indexOf('=')))).setText(arg.substring(arg.indexOf('=') + 1));
			} else if (verb.equals("swipe")) {
				ViewPager pager = (ViewPager) find(activity, arg);
				pager.setCurrentItem(pager.getCurrentItem() + 1, false);
			} else if (verb.equals("tab")) {
				activity = openTab(arg);
			} else if (verb.equals("wait")) {
				settle(Long.parseLong(arg));
			} else if (verb.equals("back")) {
				activity.onBackPressed();
			}
			settle(0);
			activity = follow(activity);
		}
		show(activity);
	}

	private static Activity launch(Intent intent) throws Exception {
		@SuppressWarnings("unchecked")
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(cls, intent).setup().visible().get();
		settle(0);
		if (activity instanceof TabActivity) {
			host = (TabActivity) activity;
			Activity next = follow(activity);
			return next != activity ? next : openTab(host.getTabHost().getCurrentTabTag());
		}
		return follow(activity);
	}

	/**
	 * Robolectric's TabHost keeps the tabs without starting them or showing their indicators: the tab's activity is
	 * brought up here as the TabHost would, or, when the app set its own listener on the indicator, that is tapped.
	 */
	@SuppressWarnings("unchecked")
	private static Activity openTab(String tag) throws Exception {
		TabHost tabs = host.getTabHost();
		java.lang.reflect.Field all = ShadowTabHost.class.getDeclaredField("tabSpecs");
		all.setAccessible(true);
		StringBuilder list = new StringBuilder();
		for (TabHost.TabSpec s : (List<TabHost.TabSpec>) all.get(shadowOf(tabs))) {
			View label = shadowOf(s).getIndicatorAsView();
			list.append(' ').append(s.getTag()).append(label instanceof TextView ? "(" + ((TextView) label).getText() + ")" : "");
		}
		System.out.println("== tabs of " + host.getClass().getSimpleName() + ":" + list + "; open " + tag);
		TabHost.TabSpec spec = shadowOf(tabs).getSpecByTag(tag);
		if (spec == null) {
			throw new IllegalArgumentException("no tab " + tag);
		}
		View indicator = shadowOf(spec).getIndicatorAsView();
		if (indicator != null && indicator.hasOnClickListeners()) {
			indicator.performClick();
			settle(0);
			return follow(host);
		}
		tabs.setCurrentTabByTag(tag);
		Intent content = shadowOf(spec).getContentAsIntent();
		return content == null ? host : launch(content);
	}

	/** Follows the activities that the current one starts, as the system would bring them up. */
	private static Activity follow(Activity activity) throws Exception {
		runServices();
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		while (next != null && next.getComponent() == null) {
			System.out.println("== intent (outside the app): " + next);
			next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		if (next == null) {
			return activity;
		}
		System.out.println("== " + activity.getClass().getSimpleName() + " starts " + next.getComponent().getShortClassName());
		return launch(next);
	}

	/** Runs the app's services that were asked to start (the Application starts push and login services). */
	@SuppressWarnings("unchecked")
	private static void runServices() throws Exception {
		Intent service;
		while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			if (service.getComponent() == null) {
				continue;
			}
			System.out.println("== service " + service.getComponent().getShortClassName());
			Class<? extends Service> cls = (Class<? extends Service>) Class.forName(service.getComponent().getClassName());
			Robolectric.buildService(cls, service).create().startCommand(0, 1);
		}
		settle(0);
	}

	/** Lets the main looper, background work and the stand-in run; advances the clock by ms. */
	private static void settle(long ms) throws InterruptedException {
		long step = 100;
		for (long done = 0; done <= ms; done += step) {
			for (int i = 0; i < 5; i++) {
				ShadowLooper.idleMainLooper();
				Thread.sleep(20);
			}
			shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
		}
	}

	private static View find(Activity activity, String idName) {
		int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
		View v = id == 0 ? null : activity.getWindow().getDecorView().findViewById(id);
		if (v == null) {
			throw new IllegalArgumentException("no view with id " + idName + " on " + activity.getClass().getSimpleName());
		}
		return v;
	}

	private static void show(Activity activity) throws Exception {
		System.out.println("== screen: " + activity.getClass().getName());
		View root = activity.getWindow().getDecorView();
		dump(root, "");
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/screen-" + activity.getClass().getSimpleName() + ".png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== picture: " + png.getAbsolutePath());
	}

	private static void dump(View v, String indent) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		String id = "";
		if (v.getId() > 0) {
			try {
				id = " #" + v.getResources().getResourceEntryName(v.getId());
			} catch (Exception ignored) {
				id = "";
			}
		}
		String kind = v instanceof Button ? "[button] " : v instanceof EditText ? "[input] " : "";
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println(indent + kind + "\"" + ((TextView) v).getText() + "\"" + id);
		} else if (!id.isEmpty() || !kind.isEmpty()) {
			System.out.println(indent + kind + v.getClass().getSimpleName() + id);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				dump(((ViewGroup) v).getChildAt(i), indent + "  ");
			}
		}
	}
}
