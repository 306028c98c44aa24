package com.telravan.haier.gradewine;

import android.app.Activity;
import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.ListView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import android.widget.GridView;

import com.telravan.haier.gradewine.AppContext;
import com.telravan.haier.gradewine.activity.AlarmMessageActivity;
import com.telravan.haier.gradewine.activity.BindGradevinActivity;
import com.telravan.haier.gradewine.activity.BindGradWineFragment;
import com.telravan.haier.gradewine.activity.BindSucessActivity;
import com.telravan.haier.gradewine.base.DevCons;
import com.telravan.haier.gradewine.activity.EditDeviceActivity;
import com.telravan.haier.gradewine.activity.WarningAboutActivity;
import com.telravan.haier.gradewine.activity.BinddingbootActivity;
import com.telravan.haier.gradewine.activity.BindingWifiActivity;
import com.telravan.haier.gradewine.activity.BindingWifiFailActivity;
import com.telravan.haier.gradewine.activity.BingdingCabinetActivity;
import com.telravan.haier.gradewine.activity.BingdingbootActivity;
import com.telravan.haier.gradewine.activity.EditwineAddressActivity;
import com.telravan.haier.gradewine.util.PreferencesUtils;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;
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
import com.telravan.haier.gradewine.util.AppMsgEvent;
import com.telravan.haier.gradewine.view.CircularSeekBar;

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

	@org.junit.Before
	public void dbg() {
		org.robolectric.shadows.ShadowLog.stream = System.out; // DBG
	}

	@After
	public void closeScreens() {
		for (int i = opened.size() - 1; i >= 0; i--) {
			try {
				opened.get(i).pause().stop().destroy();
			} catch (RuntimeException ignored) {
				// already gone
			}
		}
		// the device SDK stops when the cabinet screen closes; its LAN search ends on the main looper
		settle(1000);
		System.clearProperty("gradewine.cabinet.type");
		SimulatedWineCabinet.reset();
	}

	@Test
	public void bindingStartsWithTheDeviceTypeAndItsGuide() throws Exception {
		CellarCollectActivity cellar = openCellar(newUser(false));
		view(cellar, R.id.binding).performClick();
		Activity choose = follow(nextStarted());
		view(choose, R.id.newwifi).performClick();
		assertNull("nothing chosen yet", nextStarted());
		view(choose, R.id.tv_bofen_img).performClick();
		assertEquals(View.VISIBLE, view(choose, R.id.tv_bofen_check_bg).getVisibility());
		view(choose, R.id.newwifi).performClick();
		Activity guide = follow(nextStarted());
		assertTrue(guide instanceof BinddingbootActivity);
		assertEquals(str(R.string.tv_tipName_2), text(guide, R.id.tv_tip_text_2));
		assertEquals(View.VISIBLE, view(guide, R.id.wifibofeni).getVisibility());

		// the early screens (B', started by nothing) keep the same choice
		Activity early = open(BingdingCabinetActivity.class, null);
		view(early, R.id.textview2).performClick();
		view(early, R.id.newwifi).performClick();
		Activity earlyGuide = follow(nextStarted());
		assertTrue(earlyGuide instanceof BingdingbootActivity);
		assertEquals(View.VISIBLE, view(earlyGuide, R.id.weijiukusuccessicon).getVisibility());
		view(earlyGuide, R.id.btn_boot).performClick();
		assertEquals(BindingWifiActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void theCabinetQrCodeIsScannedFromAPicture() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		openCellar(newUser(false));
		Activity guide = guideFor(R.id.daping);
		String mac = "0007A8D4E5F6";
		String daping = "200c01842470c51408118adbf546a5a5c61526621e41118705bf34ce8a291b40";

		ShadowToast.reset();
		scan(guide, "http://shop.example/wine/1001");
		assertEquals("您扫描的可能不是有效的酒柜二维码，请重试", ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted());

		scan(guide, daping + mac);
		Intent next = nextStarted();
		assertEquals(EditwineAddressActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(daping, next.getStringExtra("type"));
		assertEquals(mac, PreferencesUtils.getString(guide, "mac"));
	}

	@Test
	public void smartLinkSendsTheWifiToTheCabinetAndWaitsForIt() throws Exception {
		SimulatedWineCabinet cabinet = SimulatedWineCabinet.reset();
		cabinet.leaveNetwork();
		phoneOnWifi("home-net");
		openCellar(newUser(false));
		Activity guide = guideFor(R.id.tv_bofen_img);
		view(guide, R.id.btn_boot).performClick();
		Activity wifi = follow(nextStarted());
		assertEquals("home-net", text(wifi, R.id.myhone));

		ShadowToast.reset();
		((TextView) view(wifi, R.id.wifiedite)).setText("short");
		view(wifi, R.id.newwifi).performClick();
		assertEquals("密码少于8位", ShadowToast.getTextOfLatestToast());
		assertNull(cabinet.getRouterSsid());

		((TextView) view(wifi, R.id.wifiedite)).setText("secret-pass");
		view(wifi, R.id.newwifi).performClick();
		Intent next = waitForStart();
		assertEquals(EditwineAddressActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("home-net", cabinet.getRouterSsid());
		assertEquals("secret-pass", cabinet.getRouterPassword());
		assertEquals(cabinet.getMac(), PreferencesUtils.getString(wifi, "mac"));
	}

	@Test
	public void theCabinetIsNamedPlacedInACityAndBoundToTheAccount() throws Exception {
		SimulatedWineCabinet cabinet = SimulatedWineCabinet.reset();
		CellarCollectActivity cellar = openCellar(newUser(false));
		String uid = GradewineApplication.getInstance().getUserid();
		// what the guide and the Wi-Fi step left
		PreferencesUtils.putString(cellar, "type", SimulatedWineCabinet.DEFAULT_TYPE_ID);
		PreferencesUtils.putString(cellar, "mac", cabinet.getMac());
		Activity edit = open(EditwineAddressActivity.class,
				new Intent(cellar, EditwineAddressActivity.class).putExtra("type", (String) null));
		assertEquals(str(R.string.bofenbianpi), text(edit, R.id.edit_name));
		((TextView) view(edit, R.id.edit_name)).setText("书房酒柜");

		view(edit, R.id.add_ctiy).performClick();
		Intent pick = nextStarted();
		Activity cities = follow(pick);
		ListView list = (ListView) view(cities, R.id.address_city_list);
		list.performItemClick(null, 0, 0);
		String city = (String) list.getItemAtPosition(0);
		shadowOf(edit).receiveResult(pick, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
		assertEquals(city, text(edit, R.id.edit_address));
		String areaId = shadowOf(cities).getResultIntent().getStringExtra("areaId");

		view(edit, R.id.edit_adress).performClick();
		Intent done = waitForStart();
		assertEquals(BindSucessActivity.class.getName(), done.getComponent().getClassName());
		JSONObject device = server().store.first("b_devices", "mac", cabinet.getMac());
		assertEquals(uid, device.optString("user_id"));
		assertEquals("书房酒柜", device.optString("name"));
		assertEquals(areaId, device.optString("cityCode"));
		assertEquals(SimulatedWineCabinet.DEFAULT_TYPE_ID, device.optString("type"));
	}

	@Test
	public void aFailedBindIsShownAndTheRetryBindsAndClosesTheFlow() throws Exception {
		SimulatedWineCabinet cabinet = SimulatedWineCabinet.reset();
		cabinet.leaveNetwork();
		phoneOnWifi("home-net");
		CellarCollectActivity cellar = openCellar(newUser(false));
		// someone else still has the cabinet on the account side
		server().store.add("b_devices", new JSONObject().put("user_id", "799999").put("id", cabinet.getMac())
				.put("mac", cabinet.getMac()).put("name", "other").put("type", SimulatedWineCabinet.DEFAULT_TYPE_ID));
		Activity guide = guideFor(R.id.tv_bofen_img);
		view(guide, R.id.btn_boot).performClick();
		Activity wifi = follow(nextStarted());
		((TextView) view(wifi, R.id.wifiedite)).setText("secret-pass");
		view(wifi, R.id.newwifi).performClick();
		Activity edit = follow(waitForStart());
		view(edit, R.id.edit_adress).performClick();
		Activity fail = follow(waitForStart());
		assertTrue(fail instanceof BindingWifiFailActivity);
		assertEquals(str(R.string.bindingfail), text(fail, R.id.header_title));
		assertTrue(edit.isFinishing());
		view(fail, R.id.onemore).performClick();
		assertTrue(fail.isFinishing());

		// released: the retry from the Wi-Fi step binds
		server().store.remove("b_devices", "mac", cabinet.getMac());
		view(wifi, R.id.newwifi).performClick();
		edit = follow(waitForStart());
		view(edit, R.id.edit_adress).performClick();
		Activity success = follow(waitForStart());
		assertTrue(success instanceof BindSucessActivity);
		view(success, R.id.btn_sucess).performClick();
		settle(0);
		assertTrue(wifi.isFinishing() && guide.isFinishing() && edit.isFinishing());
		String name = str(R.string.bofenbianpi);
		assertTrue(waitFor(() -> name.equals(text(cellar, R.id.titleView))));
		assertEquals(View.GONE, view(cellar, R.id.unbinding).getVisibility());
	}

	@Test
	public void theEarlySmartConfigScreenJoinsTheCabinetAndSwitchesIt() throws Exception {
		SimulatedWineCabinet cabinet = SimulatedWineCabinet.reset();
		cabinet.leaveNetwork();
		phoneOnWifi("home-net");
		openCellar(newUser(false));
		Activity dev = open(BindGradevinActivity.class, null);
		view(dev, R.id.bind_start).performClick();
		settle(2000);
		File[] crashes = new File(dev.getFilesDir(), "crash").listFiles();
		if (crashes != null) for (File f : crashes) System.out.println("DBGCRASH " + new String(java.nio.file.Files.readAllBytes(f.toPath())));
		assertTrue(waitFor(() -> "home-net".equals(cabinet.getRouterSsid())));
		view(dev, R.id.bind_power).performClick();
		assertTrue(waitFor(() -> "308000".equals(cabinet.getAttribute("208004"))));
	}

	@Test
	public void aCabinetIsUnboundOnTheManageScreen() throws Exception {
		CellarCollectActivity cellar = openCellar(newUser(true));
		String uid = GradewineApplication.getInstance().getUserid();
		view(cellar, R.id.titleView).performClick();
		Activity change = follow(nextStarted());
		view(change, R.id.changeliga).performClick();
		Activity manage = follow(nextStarted());
		assertTrue(manage instanceof EditDeviceActivity);
		GridView grid = (GridView) view(manage, R.id.griddeviceedit);
		assertEquals(1, grid.getAdapter().getCount());
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		assertEquals("已选定1台", text(manage, R.id.header_title));
		view(manage, R.id.deletedevice).performClick();
		clickDialog(str(R.string.ok));
		assertTrue(waitFor(() -> server().store.where("b_devices", "user_id", uid).isEmpty()));
		assertEquals(0, grid.getAdapter().getCount());
		assertTrue(change.isFinishing());
		assertEquals(View.VISIBLE, view(cellar, R.id.unbinding).getVisibility());
	}

	@Test
	public void switchingCabinetsShowsTheChosenOne() throws Exception {
		String phone = newUser(true);
		String uid = "7" + String.format("%05d", SEQ.get());
		server().store.add("b_devices", new JSONObject().put("user_id", uid).put("id", "0007A8FFEE01")
				.put("mac", "0007A8FFEE01").put("name", "地下室酒柜").put("type", SimulatedWineCabinet.DEFAULT_TYPE_ID)
				.put("online", false).put("cityCode", "101010100"));
		CellarCollectActivity cellar = openCellar(phone);
		String first = text(cellar, R.id.titleView);
		choose(cellar, 1);
		assertEquals("地下室酒柜", text(cellar, R.id.titleView));
		assertTrue(waitFor(() -> str(R.string.connect_device_fail).equals(text(cellar, R.id.Refresh_content))));
		choose(cellar, 0);
		assertEquals(first, text(cellar, R.id.titleView));
		assertTrue(waitFor(() -> str(R.string.connect_device_sueccess).equals(text(cellar, R.id.Refresh_content))));
	}

	@Test
	public void cabinetAlarmsAreShownStoppedAndKeptInTheWarningList() throws Exception {
		SimulatedWineCabinet cabinet = SimulatedWineCabinet.reset();
		CellarCollectActivity cellar = openCellar(newUser(true));
		PreferencesUtils.putString(cellar, "receivealarm", "on"); // as the first start (BootActivity) leaves it
		String title = text(cellar, R.id.titleView) + "异常";

		cabinet.raiseAlarm("508105");
		assertTrue(waitFor(() -> dialogShows("高温报警")));
		clickDialog(str(R.string.cancel));
		assertEquals("1", PreferencesUtils.getString(cellar, "unreadcount_arm"));
		assertTrue(waitFor(() -> cabinet.getAlarms().isEmpty()));

		cabinet.raiseAlarm("508104");
		assertTrue(waitFor(() -> dialogShows("低温报警")));
		clickDialog(str(R.string.view));
		Activity message = follow(nextStarted());
		assertTrue(message instanceof AlarmMessageActivity);
		assertEquals(title, text(message, R.id.alarm_message_title));
		assertEquals("低温报警，请检查设定温度和环境温度", text(message, R.id.alarm_message_content));
		assertTrue(waitFor(() -> cabinet.getAlarms().isEmpty()));

		Activity warnings = open(WarningAboutActivity.class, null);
		ListView list = (ListView) view(warnings, R.id.warning_list);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("0", PreferencesUtils.getString(cellar, "unreadcount_arm"));
	}

	@Test
	public void genAWizardSendsTheWifiNamesAndBindsTheCabinet() throws Exception {
		SimulatedWineCabinet cabinet = genACabinet();
		cabinet.leaveNetwork();
		phoneOnWifi("home-net");
		String uid = genAUser();
		Activity wizard = open(BindGradWineFragment.class, null);
		for (int step = 1; step <= 3; step++) {
			view(wizard, R.id.btn_next).performClick();
			settle(0);
		}
		assertEquals(BindGradWineFragment.BIND_CONNECT_INDEX, BindGradWineFragment.current_index);
		assertEquals("home-net", text(wizard, R.id.tv_currentWifi));
		((TextView) view(wizard, R.id.bind_edit_password)).setText("secret-pass");
		view(wizard, R.id.bind_cur_network_text).performClick();
		assertTrue(waitFor(() -> BindGradWineFragment.current_index == BindGradWineFragment.BIND_CONFIGURATION_INDEX));
		assertEquals("home-net", cabinet.getRouterSsid());
		assertEquals("secret-pass", cabinet.getRouterPassword());

		assertTrue(waitFor(() -> "微酒酷".equals(text(wizard, R.id.ed_inputName))));
		view(wizard, R.id.btn_next).performClick();
		assertTrue(waitFor(() -> BindGradWineFragment.current_index == BindGradWineFragment.BIND_COMPLETE_INDEX));
		JSONObject device = server().store.first("a_devices", "id", cabinet.getMac());
		assertEquals(uid, device.optString("userId"));
		assertEquals("微酒酷", device.optString("name"));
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

	@Test
	public void zoneTemperatureIsSetOnTheDialAndTheUnitSwitchReachesCabinetAndMain() throws Exception {
		SimulatedWineCabinet cabinet = SimulatedWineCabinet.reset();
		CellarCollectActivity cellar = openCellar(newUser(true));
		turnDial((CircularSeekBar) view(cellar, R.id.seekbarone), 8);
		assertTrue(waitFor(() -> "8".equals(cabinet.getAttribute("208006"))));

		Activity settings = openTab(MainTabhostActivity.TAB_SETTING);
		view(settings, R.id.Fahrenheit_layout).performClick();
		assertTrue(waitFor(() -> "308001".equals(cabinet.getAttribute("208002"))));
		assertTrue(AppMsgEvent.ON_CHANGE_TEMP_TYPE.getBoolean());
		assertEquals("F", text(cellar, R.id.tv_temp_type_indicator_bofen));
		view(settings, R.id.centigrade_layout).performClick();
		assertTrue(waitFor(() -> "308000".equals(cabinet.getAttribute("208002"))));
		assertFalse(AppMsgEvent.ON_CHANGE_TEMP_TYPE.getBoolean());
		assertEquals("C", text(cellar, R.id.tv_temp_type_indicator_bofen));
	}

	@Test
	public void lightDefogAndPowerAreSwitchedAtTheCabinet() throws Exception {
		SimulatedWineCabinet cabinet = SimulatedWineCabinet.reset();
		CellarCollectActivity cellar = openCellar(newUser(true));
		view(cellar, R.id.liga).performClick();
		assertTrue(waitFor(() -> "308000".equals(cabinet.getAttribute("208001"))));
		view(cellar, R.id.delete_fog).performClick();
		assertTrue(waitFor(() -> "308001".equals(cabinet.getAttribute("208003"))));

		// power off asks first; the screen then offers to switch it on again
		view(cellar, R.id.on_off).performClick();
		clickDialog(str(R.string.ok));
		assertTrue(waitFor(() -> "308000".equals(cabinet.getAttribute("208004"))));
		assertTrue(waitFor(() -> view(cellar, R.id.open_item_layout).getVisibility() == View.VISIBLE));
		view(cellar, R.id.open_item).performClick();
		assertTrue(waitFor(() -> "308001".equals(cabinet.getAttribute("208004"))));
		assertTrue(waitFor(() -> view(cellar, R.id.open_item_layout).getVisibility() == View.GONE));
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

	/** The simulated cabinet as the generation-A screens control it (their one cabinet type). */
	private static SimulatedWineCabinet genACabinet() {
		System.setProperty("gradewine.cabinet.type", DevCons.DEVICE_TYPE_WEIJIUKU_ONE);
		return SimulatedWineCabinet.reset();
	}

	/** A fresh generation-A user, logged in as MainActivity's login leaves it. */
	private static String genAUser() throws Exception {
		int n = SEQ.incrementAndGet();
		String userId = String.valueOf(300000000000000000L + n);
		server().store.add("a_users", new JSONObject().put("userId", userId).put("loginName", "1370000" + String.format("%04d", n))
				.put("mobile", "1370000" + String.format("%04d", n)).put("password", "pw" + n).put("status", "1")
				.put("profile", new JSONObject().put("nickName", "A" + n)));
		server().store.remove("a_devices", "id", SimulatedWineCabinet.get().getMac());
		AppContext.setUserId(userId);
		AppContext.isLogin = true;
		return userId;
	}

	/** Logs in on the login screen, then opens the main screen on its cabinet tab and waits for the cabinet. */
	private CellarCollectActivity openCellar(String phone) throws Exception {
		LoginActivity login = open(LoginActivity.class, null);
		((TextView) view(login, R.id.login_name)).setText(phone);
		((TextView) view(login, R.id.login_pass)).setText("wine1234");
		view(login, R.id.login_login).performClick();
		assertTrue("logged in", waitFor(() -> GradewineApplication.getIsLogin() && login.isFinishing()));
		CellarCollectActivity cellar = (CellarCollectActivity) openTab(MainTabhostActivity.TAB_CELLAR);
		assertTrue("cabinet shown", waitFor(() -> str(R.string.connect_device_sueccess).equals(text(cellar, R.id.Refresh_content))
				|| str(R.string.connect_device_fail).equals(text(cellar, R.id.Refresh_content))
				|| view(cellar, R.id.binder).getVisibility() == View.GONE));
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

	/** The binding guide for the device tile tapped on the type screen (started from the cabinet screen). */
	private Activity guideFor(int tile) throws Exception {
		view(CellarCollectActivity.getInstance(), R.id.binding).performClick();
		Activity choose = follow(nextStarted());
		view(choose, tile).performClick();
		view(choose, R.id.newwifi).performClick();
		return follow(nextStarted());
	}

	/** Taps the guide's button and lets the scanner read a picture of a QR code with this text. */
	private void scan(Activity guide, String code) throws Exception {
		view(guide, R.id.btn_boot).performClick();
		Intent toScanner = nextStarted();
		assertEquals(CaptureActivity.class.getName(), toScanner.getComponent().getClassName());
		BitMatrix m = new MultiFormatWriter().encode(code, BarcodeFormat.QR_CODE, 300, 300);
		BufferedImage img = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < 300; y++) {
			for (int x = 0; x < 300; x++) {
				img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
			}
		}
		File png = File.createTempFile("qrcode", ".png");
		ImageIO.write(img, "png", png);
		Activity scanner = open(CaptureActivity.class, new Intent(toScanner).putExtra(CaptureActivity.EXTRA_IMAGE_PATH, png.getPath()));
		assertTrue(scanner.isFinishing());
		shadowOf(guide).receiveResult(toScanner, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
		settle(0);
	}

	/** The phone is on this Wi-Fi network. */
	private static void phoneOnWifi(String ssid) {
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID(ssid);
		shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}

	/** Waits for the app to start a screen (the device and the stand-in answer on other threads). */
	private static Intent waitForStart() {
		Intent[] next = new Intent[1];
		assertTrue("a screen started", waitFor(() -> (next[0] = nextStarted()) != null));
		return next[0];
	}

	private Activity follow(Intent intent) throws Exception {
		assertNotNull("a screen started", intent);
		@SuppressWarnings("unchecked")
		Class<Activity> cls = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
		return open(cls, intent);
	}

	/** Drags the knob of a laid-out dial from where it is to the given temperature (its range starts at 5). */
	private static void turnDial(CircularSeekBar dial, int temperature) {
		float w = dial.getWidth() - dial.getPaddingLeft() - dial.getPaddingRight();
		float h = dial.getHeight() - dial.getPaddingTop() - dial.getPaddingBottom();
		float cx = dial.getPaddingLeft() + w / 2f;
		float cy = dial.getPaddingTop() + h / 2f;
		float r = Math.min(w, h) / 2f - Math.min(dial.getWidth(), dial.getHeight()) * 0.06f;
		long t = SystemClock.uptimeMillis();
		double[] angles = {135, 135 + 270.0 * (temperature - 5) / 15};
		int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE};
		for (int i = 0; i < 2; i++) {
			double a = Math.toRadians(angles[i]);
			dial.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, actions[i],
					(float) (cx + r * Math.cos(a)), (float) (cy + r * Math.sin(a)), 0));
		}
		double a = Math.toRadians(angles[1]);
		dial.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP,
				(float) (cx + r * Math.cos(a)), (float) (cy + r * Math.sin(a)), 0));
		settle(0);
	}

	/** Picks a cabinet on the switch screen (started from the cabinet title) and returns to the cabinet screen. */
	private void choose(CellarCollectActivity cellar, int position) throws Exception {
		view(cellar, R.id.titleView).performClick();
		Intent toChange = nextStarted();
		ActivityController<?> under = controllerOf(cellar).pause().stop();
		Activity change = follow(toChange);
		GridView grid = (GridView) view(change, R.id.griddevicechange);
		assertTrue(waitFor(() -> grid.getOnItemClickListener() != null));
		grid.performItemClick(null, position, position);
		assertTrue(change.isFinishing());
		shadowOf(cellar).receiveResult(toChange, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
		under.restart().start().resume();
		settle(0);
	}

	private ActivityController<?> controllerOf(Activity a) {
		for (ActivityController<?> c : opened) {
			if (c.get() == a) {
				return c;
			}
		}
		throw new AssertionError("not opened here: " + a);
	}

	private static boolean dialogShows(String text) {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() && find(d.getWindow().getDecorView(), text) != null;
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
