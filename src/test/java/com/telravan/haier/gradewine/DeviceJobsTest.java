package com.telravan.haier.gradewine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdarix.uhome.sim.SimulatedWineCabinet;
import com.telravan.haier.gradewine.activity.CellarCollectActivity;
import com.telravan.haier.gradewine.activity.LoginActivity;
import com.telravan.haier.gradewine.activity.MainTabhostActivity;
import com.telravan.haier.gradewine.base.GradewineApplication;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static com.telravan.haier.gradewine.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Device binding and wine-cabinet control (JOBS.md 3.6, 3.7) against the simulated cabinet and the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DeviceJobsTest {

	private static final AtomicInteger SEQ = new AtomicInteger();
	private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();
	private MainTabhostActivity main;

	@After
	public void closeScreens() {
		for (int i = opened.size() - 1; i >= 0; i--) {
			try {
				opened.get(i).pause().stop().destroy();
			} catch (RuntimeException ignored) {
				// already gone
			}
		}
		SimulatedWineCabinet.reset();
	}

	@Test
	public void cabinetStatusShowsAndPullRefreshReconnects() throws Exception {
		SimulatedWineCabinet cabinet = SimulatedWineCabinet.reset();
		CellarCollectActivity cellar = openCellar(newUser(true));
		assertEquals("dev cabinet " + SEQ.get(), text(cellar, R.id.titleView));
		assertEquals(str(R.string.connect_device_sueccess), text(cellar, R.id.Refresh_content));
		assertEquals("12", text(cellar, R.id.textview_home));

		// a change at the cabinet reaches the screen
		cabinet.setAttribute("608001", "14");
		assertTrue(waitFor(() -> "14".equals(text(cellar, R.id.textview_home))));

		// off: a pull shows the failure; on again: the next pull reconnects
		cabinet.setOnline(false);
		pull(cellar);
		assertTrue(waitFor(() -> str(R.string.connect_device_fail).equals(text(cellar, R.id.Refresh_content))));
		cabinet.setOnline(true);
		pull(cellar);
		assertTrue(waitFor(() -> str(R.string.connect_device_sueccess).equals(text(cellar, R.id.Refresh_content))));
	}

	// ------------------------------------------------------------------ helpers

	/** A fresh user in the stand-in; with cabinet, the simulated cabinet is bound to it. */
	private static String newUser(boolean withCabinet) throws Exception {
		int n = SEQ.incrementAndGet();
		String phone = "1390000" + String.format("%04d", n);
		String uid = "7" + String.format("%05d", n);
		server().store.add("b_users", new JSONObject().put("user_id", uid).put("phone", phone)
				.put("password", "wine1234").put("nickname", "dev" + n).put("activated", true)
				.put("guest", false).put("socials", new JSONArray()));
		String mac = SimulatedWineCabinet.get().getMac();
		server().store.remove("b_devices", "mac", mac);
		if (withCabinet) {
			server().store.add("b_devices", new JSONObject().put("user_id", uid).put("id", mac).put("mac", mac)
					.put("name", "dev cabinet " + n).put("type", SimulatedWineCabinet.DEFAULT_TYPE_ID)
					.put("online", true).put("cityCode", "101120201"));
		}
		return phone;
	}

	/** Logs in on the login screen, then opens the main screen on its cabinet tab and waits for the cabinet. */
	private CellarCollectActivity openCellar(String phone) throws Exception {
		LoginActivity login = open(LoginActivity.class, null);
		((TextView) view(login, R.id.login_name)).setText(phone);
		((TextView) view(login, R.id.login_pass)).setText("wine1234");
		view(login, R.id.login_login).performClick();
		assertTrue("logged in", waitFor(() -> GradewineApplication.getIsLogin() && login.isFinishing()));
		CellarCollectActivity cellar = (CellarCollectActivity) openTab(MainTabhostActivity.TAB_CELLAR);
		assertTrue("cabinet connected", waitFor(() -> str(R.string.connect_device_sueccess).equals(text(cellar, R.id.Refresh_content))
				|| str(R.string.connect_device_fail).equals(text(cellar, R.id.Refresh_content))));
		return cellar;
	}

	/** Brings up the main screen (once per test) and the root activity of one of its tabs, as the tab host would. */
	private Activity openTab(String tag) throws Exception {
		if (main == null) {
			main = open(MainTabhostActivity.class, null);
		}
		Intent content = shadowOf(shadowOf(main.getTabHost()).getSpecByTag(tag)).getContentAsIntent();
		@SuppressWarnings("unchecked")
		Class<Activity> cls = (Class<Activity>) Class.forName(content.getComponent().getClassName());
		return open(cls, content);
	}

	private <T extends Activity> T open(Class<T> cls, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(cls,
				intent != null ? intent : new Intent(RuntimeEnvironment.getApplication(), cls));
		opened.add(c);
		T a = c.setup().visible().get();
		settle(0);
		return a;
	}

	/**
	 * A pull-to-refresh gesture on the cabinet screen, then the refresh until the panel is back. The panel
	 * scrolls by posting itself at the current time, so the clock is moved on between its steps.
	 */
	private static void pull(Activity a) {
		PtrFrameLayout frame = (PtrFrameLayout) view(a, R.id.ptr_control_panel);
		int top = frame.getContentView().getTop();
		long t = SystemClock.uptimeMillis();
		float x = 3; // beside the dial
		frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
		for (int i = 1; i <= 20; i++) {
			frame.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, 10 + i * 40, 0));
		}
		frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x, 810, 0));
		boolean refreshing = false;
		for (int i = 0; i < 3000; i++) {
			try {
				Thread.sleep(2);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			ShadowSystemClock.advanceBy(Duration.ofMillis(16));
			shadowOf(Looper.getMainLooper()).runOneTask();
			refreshing |= frame.isRefreshing();
			if (refreshing && !frame.isRefreshing() && frame.getContentView().getTop() == top) {
				break;
			}
		}
		assertTrue("refreshed", refreshing);
	}

	/** Taps the button with this text on the dialog shown last. */
	private static void clickDialog(String label) {
		Dialog d = ShadowDialog.getLatestDialog();
		assertNotNull("dialog shown", d);
		View b = find(d.getWindow().getDecorView(), label);
		assertNotNull("button " + label, b);
		b.performClick();
		settle(0);
	}

	private static View find(View v, String label) {
		if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), label);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}

	private static String text(Activity a, int id) {
		return ((TextView) view(a, id)).getText().toString();
	}

	private static String str(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}
}
