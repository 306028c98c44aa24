/*
 * Robolectric tests that drive the app's screens through login, device binding, cabinet control
 * and alarms, and check each result against SimulatedWineCabinet and the server store reached
 * through server(). Each test creates a fresh account with newUser or genAUser. It then either
 * logs in through openCellar or sets the generation-A login state directly, taps views by id, and
 * follows the intents the screens start with follow/open. Every screen built by open is recorded
 * in opened so that closeScreens can tear it down. SEQ keeps account numbers unique across tests.
 * Tests that need a cabinet type other than the default set the "gradewine.cabinet.type" property
 * before calling SimulatedWineCabinet.reset(), and closeScreens clears that property afterwards.
 */
package com.telravan.haier.gradewine;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.*;
import android.widget.*;

import com.galdarix.uhome.sim.SimulatedWineCabinet;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.lidroid.xutils.DbUtils;
import com.telravan.haier.gradewine.activity.*;
import com.telravan.haier.gradewine.base.DevCons;
import com.telravan.haier.gradewine.base.GradewineApplication;
import com.telravan.haier.gradewine.bean.WarningBean;
import com.telravan.haier.gradewine.tool.SharedPreferencesUtil;
import com.telravan.haier.gradewine.util.AppMsgEvent;
import com.telravan.haier.gradewine.util.PreferencesUtils;
import com.telravan.haier.gradewine.view.CircularSeekBar;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import org.json.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.*;
import org.robolectric.shadows.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import ellatia.service.StartSdkService;
import in.srain.cube.views.ptr.PtrFrameLayout;

import static com.telravan.haier.gradewine.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Device binding and wine-cabinet control against the simulated cabinet and the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DeviceJobsTest {

	/**
	 * Incremented once per created account, so phones, user ids and device names differ between
	 * tests. Being static, it keeps counting across every test run in the same JVM. Tests read
	 * SEQ.get() to rebuild values that the last newUser call produced.
	 */
	private static final AtomicInteger SEQ = new AtomicInteger();
	/**
	 * The type id written into the server's device rows for the base cabinet, taken from the
	 * simulator's default type.
	 */
	private static final String BOFEN = SimulatedWineCabinet.DEFAULT_TYPE_ID;
	/**
	 * Every activity controller built by open is recorded here so that closeScreens can close it
	 * after the test.
	 */
	private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();
	/**
	 * Opened lazily by openTab and then reused, so all tabs in one test come from the same tab
	 * host.
	 */
	private MainTabhostActivity main;
	/**
	 * Only genAMain sets this; it stays null in the other tests and is then skipped in
	 * closeScreens.
	 */
	private ServiceController<StartSdkService> sdkService;

	@After
	public void closeScreens() {
		// Screens are closed before the SDK service is destroyed and before the cabinet is reset.
		closeAll(opened);
		if (sdkService != null) {
			sdkService.destroy();
		}
		settle(1000); // the device SDK's stop ends on the looper
		// Cleared before the reset below, so a type chosen by one test does not carry over to the
		// next.
		System.clearProperty("gradewine.cabinet.type");
		SimulatedWineCabinet.reset();
	}

	@Test
	public void bindingStartsWithTheDeviceTypeAndItsGuide() throws Exception {
		CellarCollectActivity cellar = openCellar(newUser(false));
		tap(cellar, R.id.binding);
		// The binding button on the cabinet screen starts the type-choice screen; follow builds
		// that screen and shows it.
		Activity choose = follow(nextStarted());
		tap(choose, R.id.newwifi);
		// Pressing next before any tile is chosen must start no screen at all.
		assertNull(nextStarted()); // nothing chosen yet
		// Choosing the tile shows its check background, and only then does next open that type's
		// guide.
		tap(choose, R.id.tv_bofen_img);
		assertEquals(View.VISIBLE, view(choose, R.id.tv_bofen_check_bg).getVisibility());
		tap(choose, R.id.newwifi);
		Activity guide = follow(nextStarted());
		assertEquals(str(R.string.tv_tipName_2), text(guide, R.id.tv_tip_text_2));
		assertEquals(View.VISIBLE, view(guide, R.id.wifibofeni).getVisibility());

		// the other copy of these pages (started by nothing)
		Activity early = open(BingdingCabinetActivity.class, null);
		// The early type screen is reached with no intent of its own, and a tile is chosen there
		// the same way.
		tap(early, R.id.textview2);
		tap(early, R.id.newwifi);
		Activity earlyGuide = follow(nextStarted());
		assertEquals(View.VISIBLE, view(earlyGuide, R.id.weijiukusuccessicon).getVisibility());
		tap(earlyGuide, R.id.btn_boot);
		// The guide's boot button must start the Wi-Fi step; only the intent is checked here, the
		// screen is not opened.
		assertEquals(BindingWifiActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void theShopPageOfTheCabinetsOpensWithoutACabinet() throws Exception {
		CellarCollectActivity cellar = openCellar(newUser(false));
		tap(cellar, R.id.bindbuy);
		// The browser intent is kept so that its extras can be compared with the URL the in-app
		// page loads.
		Intent browser = nextStarted();
		tap(cellar, R.id.virtual);
		Activity bar = follow(nextStarted());
		// The WebView shadow reports the last URL handed to loadUrl, which is the shop page of the
		// virtual bar.
		String page = shadowOf((android.webkit.WebView) view(bar, R.id.virtualbar_webview)).getLastLoadedUrl();
		assertTrue(page.startsWith("http"));
		assertTrue("the buy link opens the same page", browser.getExtras().toString().contains(page));
	}

	@Test
	public void theCabinetQrCodeIsScannedFromAPicture() throws Exception {
		// Granted up front so that the camera permission is already held when the guide starts the
		// scanner.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		openCellar(newUser(false));
		Activity guide = guideFor(R.id.daping);
		// The scanned text is this 64-character type id followed by a 12-character MAC. The
		// assertions expect the screen to split the text back into these two parts: the type goes
		// into the intent and the MAC into preferences.
		String daping = "200c01842470c51408118adbf546a5a5c61526621e41118705bf34ce8a291b40";
		scan(guide, daping + "0007A8D4E5F6");
		Intent next = nextStarted();
		assertEquals(EditwineAddressActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(daping, next.getStringExtra("type"));
		assertEquals("0007A8D4E5F6", PreferencesUtils.getString(guide, "mac"));
	}

	@Test
	public void smartLinkSendsTheWifiToTheCabinetAndWaitsForIt() throws Exception {
		SimulatedWineCabinet cabinet = SimulatedWineCabinet.reset();
		// The cabinet starts off any router, so the only way it learns the SSID and password is
		// from the app.
		cabinet.leaveNetwork();
		// The Wi-Fi step reads the phone's current SSID, so the phone must be on a network before
		// the step opens.
		phoneOnWifi("home-net");
		openCellar(newUser(false));
		Activity wifi = wifiStep();
		assertEquals("home-net", text(wifi, R.id.myhone));
		type(wifi, R.id.wifiedite, "secret-pass");
		com.galdarix.library.common.log.Logger.level = 1; // debug lines are written too
		tap(wifi, R.id.newwifi);
		assertEquals(EditwineAddressActivity.class.getName(), waitForStart().getComponent().getClassName());
		// Restores the log level after the flow has run, so the lower level applies only to this
		// binding.
		com.galdarix.library.common.log.Logger.level = 2;
		assertEquals("home-net", cabinet.getRouterSsid());
		assertEquals("secret-pass", cabinet.getRouterPassword());
		assertEquals(cabinet.getMac(), PreferencesUtils.getString(wifi, "mac"));
		// the Wi-Fi password is not written to the log
		assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("home-net")));
		assertTrue(ShadowLog.getLogs().stream().noneMatch(l -> l.msg.contains("secret-pass")));
	}

	@Test
	public void softApTakesOverWhenTheCabinetMissesSmartLink() throws Exception {
		System.setProperty("gradewine.cabinet.type", "201c120024000810081200718001500000000000000071800152000000000040");
		SimulatedWineCabinet cabinet = SimulatedWineCabinet.reset();
		cabinet.leaveNetwork();
		// The cabinet stays unreachable so that SmartLink fails and the app has to fall back to
		// the hotspot path.
		cabinet.setOnline(false); // it does not hear SmartLink
		phoneOnWifi("home-net");
		ScanResult hotspot = new ScanResult();
		hotspot.SSID = "U-WINE-D2E3"; // the cabinet's own hotspot in the phone's scans
		// The shadow WifiManager supplies the phone's scan results and records the network the app
		// enables later.
		ShadowWifiManager scans = shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE));
		scans.setScanResults(new ArrayList<ScanResult>(Collections.singletonList(hotspot)));
		openCellar(newUser(false));
		tap(guideFor(R.id.binding_gutai_triple), R.id.btn_boot);
		Activity wifi = follow(nextStarted());
		type(wifi, R.id.wifiedite, "secret-pass");
		tap(wifi, R.id.newwifi);
		Intent next = null;
		// Each round lets pending work run once and stops as soon as a screen starts; 1000 rounds
		// is the upper bound before the assertion that follows.
		for (int i = 0; i < 1000 && next == null; i++) { // SmartLink gives up after 70 s
			scans.setScanResults(new ArrayList<ScanResult>(Collections.singletonList(hotspot))); // a fresh scan
			settle(0);
			next = nextStarted();
		}
		Activity tips = follow(next);
		// After SmartLink fails, the screen that follows must be the hotspot tips page.
		assertTrue(tips instanceof BindTipsActivity);

		cabinet.setOnline(true); // in hotspot mode; the phone joins the hotspot
		cabinet.setSameLanAsPhone(false);
		phoneOnWifi(hotspot.SSID);
		tap(tips, R.id.tv_btn_next);
		assertTrue(await(() -> scans.getLastEnabledNetwork() != null)); // the app turns the phone back to the router
		assertEquals("home-net", cabinet.getRouterSsid());
		assertEquals("secret-pass", cabinet.getRouterPassword());
		phoneOnWifi("home-net"); // back on the home network, the cabinet is found there
		cabinet.setSameLanAsPhone(true);
		assertEquals(EditwineAddressActivity.class.getName(), waitForStart().getComponent().getClassName());
		// Reaching the naming screen also closes the tips page.
		assertTrue(tips.isFinishing());
		assertEquals(cabinet.getMac(), PreferencesUtils.getString(wifi, "mac"));
	}

	@Test
	public void theCabinetIsNamedPlacedInACityAndBoundToTheAccount() throws Exception {
		SimulatedWineCabinet cabinet = SimulatedWineCabinet.reset();
		CellarCollectActivity cellar = openCellar(newUser(false));
		String uid = GradewineApplication.getInstance().getUserid();
		PreferencesUtils.putString(cellar, "type", BOFEN); // what the guide and the Wi-Fi step leave
		PreferencesUtils.putString(cellar, "mac", cabinet.getMac());
		// The type extra is explicitly null, which leaves the preferences written above as the
		// only place the type and MAC are given.
		Activity edit = open(EditwineAddressActivity.class,
				new Intent(cellar, EditwineAddressActivity.class).putExtra("type", (String) null));
		type(edit, R.id.edit_name, "Study");

		tap(edit, R.id.add_ctiy);
		Intent pick = nextStarted();
		Activity cities = follow(pick);
		ListView list = (ListView) view(cities, R.id.address_city_list);
		// Picks the first city in the list, the way a user tap would.
		list.performItemClick(null, 0, 0);
		// Separately built activities do not pass results to each other, so the city screen's
		// result is handed to the edit screen by hand.
		shadowOf(edit).receiveResult(pick, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
		assertEquals(list.getItemAtPosition(0), text(edit, R.id.edit_address));

		tap(edit, R.id.edit_adress);
		// Submitting the name and city binds the cabinet, and a success screen follows.
		assertEquals(BindSucessActivity.class.getName(), waitForStart().getComponent().getClassName());
		JSONObject device = server().store.first("b_devices", "mac", cabinet.getMac());
		assertEquals(uid, device.optString("user_id"));
		assertEquals("Study", device.optString("name"));
		// The city code stored at the server must be the area id that the city screen returned.
		assertEquals(shadowOf(cities).getResultIntent().getStringExtra("areaId"), device.optString("cityCode"));
	}

	@Test
	public void aFailedBindIsShownAndTheRetryBindsAndClosesTheFlow() throws Exception {
		SimulatedWineCabinet cabinet = SimulatedWineCabinet.reset();
		cabinet.leaveNetwork();
		phoneOnWifi("home-net");
		CellarCollectActivity cellar = openCellar(newUser(false));
		// another account still has it
		server().store.add("b_devices", new JSONObject().put("user_id", "799999").put("id", cabinet.getMac())
				.put("mac", cabinet.getMac()).put("name", "other").put("type", BOFEN));
		// Binding runs through the same Wi-Fi step as a new cabinet, but the server still lists
		// the device under user 799999.
		Activity wifi = wifiStep();
		type(wifi, R.id.wifiedite, "secret-pass");
		tap(wifi, R.id.newwifi);
		Activity edit = follow(waitForStart());
		tap(edit, R.id.edit_adress);
		Activity fail = follow(waitForStart());
		assertTrue(fail instanceof BindingWifiFailActivity);
		// The failure screen replaces the edit screen rather than stacking on top of it.
		assertTrue(edit.isFinishing());
		tap(fail, R.id.onemore);
		assertTrue(fail.isFinishing());

		// released: the retry from the Wi-Fi step binds; the success button closes the flow
		server().store.remove("b_devices", "mac", cabinet.getMac());
		// The same Wi-Fi step, still open, starts the flow again once the server row is gone.
		tap(wifi, R.id.newwifi);
		edit = follow(waitForStart());
		tap(edit, R.id.edit_adress);
		Activity success = follow(waitForStart());
		tap(success, R.id.btn_sucess);
		settle(0);
		// The success button finishes both the Wi-Fi step and the edit screen, not just the
		// success page.
		assertTrue(wifi.isFinishing() && edit.isFinishing());
		// Once bound, the cabinet screen shows the base cabinet's title and hides its unbound
		// panel.
		assertTrue(await(() -> str(R.string.bofenbianpi).equals(text(cellar, R.id.titleView))));
		assertEquals(View.GONE, view(cellar, R.id.unbinding).getVisibility());
	}

	@Test
	public void theEarlySmartConfigScreenJoinsTheCabinetAndSwitchesIt() throws Exception {
		SimulatedWineCabinet cabinet = SimulatedWineCabinet.reset();
		cabinet.leaveNetwork();
		phoneOnWifi("home-net");
		openCellar(newUser(false));
		// The early configuration screen opens with no intent and sends the phone's network to the
		// cabinet itself.
		Activity dev = open(BindGradevinActivity.class, null);
		tap(dev, R.id.bind_start);
		assertTrue(await(() -> "home-net".equals(cabinet.getRouterSsid())));
		// The SDK's device entry for the cabinet's MAC must become ready before the power switch
		// can be used.
		assertTrue(await(() -> uSDKDeviceManager.getSingleInstance().getDevice(cabinet.getMac()).getStatus()
				== uSDKDeviceStatusConst.STATUS_READY));
		tap(dev, R.id.bind_power);
		// The power tap must change the cabinet's 208004 attribute to 308000.
		assertTrue(await(() -> "308000".equals(cabinet.getAttribute("208004"))));
	}

	@Test
	public void genAWizardGuidesAndSendsTheWifiToTheCabinet() throws Exception {
		SimulatedWineCabinet cabinet = genACabinet();
		cabinet.leaveNetwork();
		phoneOnWifi("home-net");
		genAUser();
		Activity wizard = open(BindGradWineFragment.class, null);
		// The first two next taps each move the wizard to the step whose label is checked here.
		for (String step : new String[] {"2.唤醒", "3.等待"}) {
			tap(wizard, R.id.btn_next);
			assertEquals(step, text(wizard, R.id.tv_tipName));
		}
		// The third next tap moves to the connect step; current_index is a static field of the
		// wizard, so it is read without a reference to the screen.
		tap(wizard, R.id.btn_next);
		settle(0);
		assertEquals(BindGradWineFragment.BIND_CONNECT_INDEX, BindGradWineFragment.current_index);
		assertEquals("home-net", text(wizard, R.id.tv_currentWifi));
		type(wizard, R.id.bind_edit_password, "secret-pass");
		tap(wizard, R.id.bind_cur_network_text);
		assertTrue(await(() -> "home-net".equals(cabinet.getRouterSsid())));
		assertEquals("secret-pass", cabinet.getRouterPassword());
		// the cabinet comes online (not yet connected): the wizard names it and binds it to the account
		assertTrue(await(() -> BindGradWineFragment.current_index == BindGradWineFragment.BIND_CONFIGURATION_INDEX));
		// the session has ended: the bind fails; the retry returns to naming
		JSONObject session = server().store.first("a_sessions", "userId", AppContext.getInst().getUserId_2());
		server().store.remove("a_sessions", "token", session.getString("token"));
		tap(wizard, R.id.btn_next);
		assertTrue(await(() -> BindGradWineFragment.current_index == BindGradWineFragment.BIND_FAILED_INDEX));
		assertEquals(str(R.string.bind_fail_info5), text(wizard, R.id.tv_failInfo));
		tap(wizard, R.id.btn_addAgin);
		assertTrue(await(() -> BindGradWineFragment.current_index == BindGradWineFragment.BIND_CONFIGURATION_INDEX));
		// The same session object is put back, so the retry's token is valid again.
		server().store.add("a_sessions", session);
		tap(wizard, R.id.btn_next);
		assertTrue(await(() -> BindGradWineFragment.current_index == BindGradWineFragment.BIND_COMPLETE_INDEX));
		assertEquals(AppContext.getInst().getUserId_2(),
				server().store.first("a_devices", "id", cabinet.getMac()).optString("userId"));
		tap(wizard, R.id.btn_next);
		// The final next tap of the complete step starts the generation-A main screen.
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void aCabinetIsUnboundOnTheManageScreen() throws Exception {
		CellarCollectActivity cellar = openCellar(newUser(true));
		String uid = GradewineApplication.getInstance().getUserid();
		// The title opens the cabinet-change screen, and its manage button opens the edit grid.
		tap(cellar, R.id.titleView);
		Activity change = follow(nextStarted());
		tap(change, R.id.changeliga);
		Activity manage = follow(nextStarted());
		GridView grid = (GridView) view(manage, R.id.griddeviceedit);
		// A freshly built cell stands in for the clicked view; the click selects position 0.
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		// The header counts the selected cabinets after one tap.
		assertEquals("已选定1台", text(manage, R.id.header_title));
		tap(manage, R.id.deletedevice);
		clickDialog(str(R.string.ok));
		// Confirming the dialog removes the account's only device row at the server; the wait ends
		// when none is left.
		assertTrue(await(() -> server().store.where("b_devices", "user_id", uid).isEmpty()));
		assertEquals(0, grid.getAdapter().getCount());
		// Unbinding the last cabinet also closes the change screen, and the cabinet screen falls
		// back to its unbound panel.
		assertTrue(change.isFinishing());
		assertEquals(View.VISIBLE, view(cellar, R.id.unbinding).getVisibility());
	}

	@Test
	public void anotherCabinetIsChosenAndRenamed() throws Exception {
		// A second cabinet type. It is set as a property before reset so that the simulated
		// cabinet takes this type.
		String bingba172 = "2000e00b04e1001016020071800090410000000000000000071800132a0100c0";
		System.setProperty("gradewine.cabinet.type", bingba172);
		String mac = SimulatedWineCabinet.reset().getMac();
		String phone = newUser(false);
		// The user id is read back from the user row that newUser created for this phone.
		String uid = server().store.first("b_users", "phone", phone).getString("user_id");
		server().store.add("b_devices", new JSONObject().put("user_id", uid).put("id", mac).put("mac", mac)
				.put("name", "cellar one").put("type", bingba172).put("online", true));
		// A second, offline cabinet with a fixed MAC that exists only at the server.
		server().store.add("b_devices", new JSONObject().put("user_id", uid).put("id", "0007A8AABB01")
				.put("mac", "0007A8AABB01").put("name", "cellar two").put("type", BOFEN).put("online", false));
		CellarCollectActivity cellar = openCellar(phone);
		assertTrue(view(cellar, R.id.rg_bingba172_muying).isShown());
		tap(cellar, R.id.titleView);
		Intent request = nextStarted();
		Activity change = follow(request);
		GridView grid = (GridView) view(change, R.id.griddevicechange);
		assertTrue(await(() -> grid.getAdapter().getCount() == 2));
		// The grid order is not assumed: whichever of the first two cells shows "cellar two" gives
		// its position, 0 or 1.
		int second = find(grid.getAdapter().getView(0, null, grid), "cellar two") != null ? 0 : 1;
		// The click listener is attached after the list loads, so the test waits for it before
		// clicking.
		assertTrue(await(() -> grid.getOnItemClickListener() != null));
		grid.performItemClick(grid.getAdapter().getView(second, null, grid), second, second);
		assertTrue(change.isFinishing());
		// Handing the change screen's result to the cabinet screen switches the screen to the
		// chosen cabinet.
		shadowOf(cellar).receiveResult(request, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
		assertEquals("cellar two", text(cellar, R.id.titleView));
		// The panel of the first cabinet's model is hidden and the base cabinet's layout is shown.
		assertFalse(view(cellar, R.id.rg_bingba172_muying).isShown()); // the other model's panel goes
		assertTrue(view(cellar, R.id.layout_bofen).isShown());
		assertEquals("0007A8AABB01", shadowOf(change).getResultIntent().getStringExtra("MAC"));

		// the manage screen renames a tapped cabinet at the server and in the local list
		Activity manage = open(EditDeviceActivity.class, null);
		GridView edit = (GridView) view(manage, R.id.griddeviceedit);
		View cell = edit.getAdapter().getView(second, null, edit);
		edit.performItemClick(cell, second, second);
		edit.performItemClick(edit.getAdapter().getView(1 - second, null, edit), 1 - second, 1 - second); // then the other
		((com.telravan.haier.gradewine.adapter.EditDeviceDeviceAdpter.ViewHolder) cell.getTag()).editdevicenamelo.performClick();
		// The rename dialog's text field is the first EditText found in the latest dialog's view
		// tree.
		EditText name = (EditText) findOf(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class);
		name.setText("cellar 2");
		clickDialog(str(R.string.ok));
		assertTrue(await(() -> "cellar 2".equals(server().store.first("b_devices", "mac", "0007A8AABB01").optString("name"))));
		// The local grid must show the new name too, not only the server.
		assertTrue(await(() -> find(edit, "cellar 2") != null));
	}

	@Test
	public void cabinetStatusShowsAndPullRefreshReconnects() throws Exception {
		SimulatedWineCabinet cabinet = SimulatedWineCabinet.reset();
		CellarCollectActivity cellar = openCellar(newUser(true));
		// The name matches the "dev cabinet n" row that newUser just wrote, where n is the current
		// SEQ value.
		assertEquals("dev cabinet " + SEQ.get(), text(cellar, R.id.titleView));
		assertEquals(str(R.string.connect_device_sueccess), text(cellar, R.id.Refresh_content));
		// The value shown is the one the simulated cabinet reports for this attribute when it is
		// reset.
		assertEquals("12", text(cellar, R.id.textview_home));
		cabinet.setAttribute("608001", "14"); // a change at the cabinet reaches the screen
		assertTrue(await(() -> "14".equals(text(cellar, R.id.textview_home))));
		// off: a pull shows the failure; on again: the next pull reconnects
		cabinet.setOnline(false);
		pull(cellar);
		assertTrue(await(() -> str(R.string.connect_device_fail).equals(text(cellar, R.id.Refresh_content))));
		cabinet.setOnline(true);
		pull(cellar);
		assertTrue(await(() -> str(R.string.connect_device_sueccess).equals(text(cellar, R.id.Refresh_content))));

		// the cabinet's wine screens: with no wine the open switch does nothing, and a closed screen lets its receiver go
		tap(cellar, R.id.mages);
		Intent grid = waitForStart();
		assertEquals(WineCabinetDeviceActivity.class.getName(), grid.getComponent().getClassName());
		// A 12-character MAC that is unique per account; for example, SEQ 5 gives "0007A8EE0005".
		// It belongs to a device row that no simulated cabinet answers.
		String empty = String.format("0007A8EE%04d", SEQ.get());
		server().store.add("b_devices", new JSONObject().put("user_id", GradewineApplication.getInstance().getUserid())
				.put("id", empty).put("mac", empty).put("name", "empty").put("type", BOFEN).put("online", true));
		// Built directly rather than through open, so this test pauses, stops and destroys it
		// itself.
		ActivityController<WineOnlyActivity> only = Robolectric.buildActivity(WineOnlyActivity.class,
				new Intent(cellar, WineOnlyActivity.class).putExtra("MAC", empty)).setup();
		assertTrue(await(() -> "你还没有添加酒品".equals(text(only.get(), R.id.only_wine_text))));
		only.get().findViewById(R.id.wine_open_message).performClick();
		only.pause().stop().destroy();
		Robolectric.buildActivity(WineCabinetDeviceActivity.class, grid).setup().pause().stop().destroy();
		// After both screens are destroyed, no receiver still registered may be an inner class of
		// either screen. getEnclosingClass is null for a top-level receiver, so such a receiver
		// always passes.
		for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
			Class<?> owner = w.broadcastReceiver.getClass().getEnclosingClass();
			assertNotEquals(WineOnlyActivity.class, owner);
			assertNotEquals(WineCabinetDeviceActivity.class, owner);
		}
	}

	@Test
	public void zoneTemperatureIsSetOnTheDialAndTheUnitSwitchReachesCabinetAndMain() throws Exception {
		SimulatedWineCabinet cabinet = SimulatedWineCabinet.reset();
		CellarCollectActivity cellar = openCellar(newUser(true));
		// Turning the dial to 8 must write 8 to the cabinet's 208006 attribute.
		turnDial((CircularSeekBar) view(cellar, R.id.seekbarone), 8);
		assertTrue(await(() -> "8".equals(cabinet.getAttribute("208006"))));

		// The settings tab comes from the same tab host as the cabinet tab, so the unit change
		// shows on the open cabinet screen.
		Activity settings = openTab(MainTabhostActivity.TAB_SETTING);
		tap(settings, R.id.Fahrenheit_layout);
		assertTrue(await(() -> "308001".equals(cabinet.getAttribute("208002"))));
		// The app-wide temperature-type flag is true after Fahrenheit is chosen and false after
		// Celsius.
		assertTrue(AppMsgEvent.ON_CHANGE_TEMP_TYPE.getBoolean());
		assertEquals("F", text(cellar, R.id.tv_temp_type_indicator_bofen));
		tap(settings, R.id.centigrade_layout);
		assertTrue(await(() -> "308000".equals(cabinet.getAttribute("208002"))));
		assertFalse(AppMsgEvent.ON_CHANGE_TEMP_TYPE.getBoolean());
		assertEquals("C", text(cellar, R.id.tv_temp_type_indicator_bofen));
	}

	@Test
	public void aTwoZoneDialSetsItsZoneAtTheCabinet() throws Exception {
		System.setProperty("gradewine.cabinet.type", DevCons.DEVICE_TYPE_GUTAI);
		SimulatedWineCabinet cabinet = SimulatedWineCabinet.reset();
		String phone = newUser(false);
		// A row for the two-zone cabinet bound to this account, marked online so that the screen
		// connects to it.
		server().store.add("b_devices", new JSONObject().put("user_id", server().store.first("b_users", "phone", phone)
				.getString("user_id")).put("id", cabinet.getMac()).put("mac", cabinet.getMac()).put("name", "two zones")
				.put("type", DevCons.DEVICE_TYPE_GUTAI).put("online", true));
		CellarCollectActivity cellar = openCellar(phone);
		// The dial is only used once the connection succeeded.
		assertTrue(await(() -> str(R.string.connect_device_sueccess).equals(text(cellar, R.id.Refresh_content))));
		turnDial((CircularSeekBar) view(cellar, R.id.seekbarone_gutaiup), 20); // to the top of its range, 18
		assertTrue(await(() -> "18".equals(cabinet.getAttribute("20800X"))));
	}

	@Test
	public void lightDefogAndPowerAreSwitchedAtTheCabinet() throws Exception {
		SimulatedWineCabinet cabinet = SimulatedWineCabinet.reset();
		CellarCollectActivity cellar = openCellar(newUser(true));
		tap(cellar, R.id.liga);
		// Each switch is checked by the attribute value that the cabinet ends up with.
		assertTrue(await(() -> "308000".equals(cabinet.getAttribute("208001"))));
		tap(cellar, R.id.delete_fog);
		assertTrue(await(() -> "308001".equals(cabinet.getAttribute("208003"))));

		// power off asks first; the screen then offers to switch it on again
		tap(cellar, R.id.on_off);
		// Power off goes through a confirmation dialog before anything is sent.
		clickDialog(str(R.string.ok));
		assertTrue(await(() -> "308000".equals(cabinet.getAttribute("208004"))));
		// Once the cabinet is off, the screen shows its switch-on panel.
		assertTrue(await(() -> view(cellar, R.id.open_item_layout).getVisibility() == View.VISIBLE));
		tap(cellar, R.id.open_item);
		assertTrue(await(() -> "308001".equals(cabinet.getAttribute("208004"))));
		assertTrue(await(() -> view(cellar, R.id.open_item_layout).getVisibility() == View.GONE));
	}

	@Test
	public void genACabinetPageSwitchesTheAtmosphereLight() throws Exception {
		SimulatedWineCabinet cabinet = genACabinet();
		MainActivity page = genAMain();
		// The title and the winebox entry lead to the cabinet page; each tap is followed by half a
		// second of looper time.
		tap(page, R.id.haier_title_sling);
		settle(500);
		tap(page, R.id.linearlayout_winebox);
		settle(500);
		tap(page, R.id.light);
		// Successive taps alternate: the first sets attribute 208103 and the next sets 208104.
		assertTrue(await(() -> "208103".equals(cabinet.getAttribute("208103"))));
		tap(page, R.id.light);
		assertTrue(await(() -> "208104".equals(cabinet.getAttribute("208104"))));
		// switched off and on again at the cabinet's own panel: the next tap switches it off
		cabinet.setAttribute("208103", "");
		cabinet.setAttribute("208104", "");
		cabinet.setAttribute("208103", "208103");
		settle(500);
		tap(page, R.id.light);
		assertTrue(await(() -> "208104".equals(cabinet.getAttribute("208104"))));
	}

	@Test
	public void cabinetAlarmsAreShownStoppedAndKeptInTheWarningList() throws Exception {
		SimulatedWineCabinet cabinet = SimulatedWineCabinet.reset();
		CellarCollectActivity cellar = openCellar(newUser(true));
		PreferencesUtils.putString(cellar, "receivealarm", "on"); // as BootActivity leaves it
		cabinet.raiseAlarm("508105");
		// The alarm dialog appears on whichever screen is current once the alarm reaches the app.
		assertTrue(await(() -> dialogShows("高温报警")));
		clickDialog(str(R.string.cancel));
		// Dismissing the dialog still counts the warning as unread.
		assertEquals("1", PreferencesUtils.getString(cellar, "unreadcount_arm"));
		// The app stops the alarm at the cabinet in both cases, dismissed or viewed.
		assertTrue(await(() -> cabinet.getAlarms().isEmpty()));

		cabinet.raiseAlarm("508104");
		assertTrue(await(() -> dialogShows("低温报警")));
		clickDialog(str(R.string.view));
		Activity message = follow(nextStarted());
		// The message title is the cabinet's shown name followed by a fixed suffix.
		assertEquals(text(cellar, R.id.titleView) + "异常", text(message, R.id.alarm_message_title));
		assertEquals("低温报警，请检查设定温度和环境温度", text(message, R.id.alarm_message_content));
		assertTrue(await(() -> cabinet.getAlarms().isEmpty()));

		Activity warnings = open(WarningAboutActivity.class, null);
		// Both alarms are stored, and opening the list resets the unread count to "0".
		assertEquals(2, ((ListView) view(warnings, R.id.warning_list)).getAdapter().getCount());
		assertEquals("0", PreferencesUtils.getString(cellar, "unreadcount_arm"));
		// deleting all of them keeps another user's warnings
		WarningBean other = new WarningBean();
		other.setUserid("another user");
		other.setContent("another user's warning");
		// Saved directly in the local database, with a user id that the current account does not
		// have.
		DbUtils.create(cellar).save(other);
		// Edit mode, select all, then delete.
		tap(warnings, R.id.header_option);
		tap(warnings, R.id.warn_alldele_btu);
		tap(warnings, R.id.warn_dele_btu);
		List<WarningBean> left = DbUtils.create(cellar).findAll(WarningBean.class);
		// Only the other user's warning survives; the two warnings of this account are gone.
		assertEquals(1, left.size());
		assertEquals("another user's warning", left.get(0).getContent());
	}

	// ------------------------------------------------------------------ helpers

	/** A fresh user; with cabinet, the simulated cabinet is bound to it. */
	private static String newUser(boolean withCabinet) throws Exception {
		// For example, n 7 gives the phone "13900000007" and the user id "700007". Past 9999 the
		// padding no longer fixes the length.
		int n = SEQ.incrementAndGet();
		String phone = "1390000" + String.format("%04d", n);
		String uid = "7" + String.format("%05d", n);
		server().store.add("b_users", new JSONObject().put("user_id", uid).put("phone", phone).put("password", "wine1234")
				.put("activated", true).put("socials", new JSONArray()));
		String mac = SimulatedWineCabinet.get().getMac();
		// Any row for the simulated cabinet is dropped first, so the cabinet starts unbound
		// whatever earlier tests left behind.
		server().store.remove("b_devices", "mac", mac);
		if (withCabinet) {
			// With a cabinet, the account owns it under the name "dev cabinet n", as the base
			// type, online and with a city code.
			server().store.add("b_devices", new JSONObject().put("user_id", uid).put("id", mac).put("mac", mac)
					.put("name", "dev cabinet " + n).put("type", BOFEN).put("online", true).put("cityCode", "101120201"));
		}
		return phone;
	}

	/** Logs in, then opens the cabinet tab of the main screen and waits for the cabinet. */
	private CellarCollectActivity openCellar(String phone) throws Exception {
		LoginActivity login = open(LoginActivity.class, null);
		((TextView) view(login, R.id.login_name)).setText(phone);
		type(login, R.id.login_pass, "wine1234");
		tap(login, R.id.login_login);
		// Login is finished when the app reports it and the login screen has closed.
		assertTrue(await(() -> GradewineApplication.getIsLogin() && login.isFinishing()));
		CellarCollectActivity cellar = (CellarCollectActivity) openTab(MainTabhostActivity.TAB_CELLAR);
		// Works with and without a cabinet: either the status text fills in or the unbound panel
		// shows.
		assertTrue("cabinet shown", await(() -> !text(cellar, R.id.Refresh_content).isEmpty()
				|| view(cellar, R.id.unbinding).getVisibility() == View.VISIBLE));
		return cellar;
	}

	/** A tab's root activity, as the main screen (brought up once) opens it. */
	private Activity openTab(String tag) throws Exception {
		// JUnit creates a new instance for each test, so every test starts with no tab host.
		if (main == null) {
			main = open(MainTabhostActivity.class, null);
		}
		// The tab's content intent is followed, which builds the tab's root activity as a separate
		// screen.
		return follow(shadowOf(shadowOf(main.getTabHost()).getSpecByTag(tag)).getContentAsIntent());
	}

	/** The cabinet of the type the generation-A screens control. */
	private static SimulatedWineCabinet genACabinet() {
		// Set before reset, so the simulated cabinet takes the type of the generation-A screens.
		System.setProperty("gradewine.cabinet.type", DevCons.DEVICE_TYPE_WEIJIUKU_ONE);
		return SimulatedWineCabinet.reset();
	}

	/** A fresh generation-A user, saved as the login of the A screens. */
	private static String genAUser() throws Exception {
		int n = SEQ.incrementAndGet();
		// For example, n 3 gives "300000000000000003".
		String userId = String.valueOf(300000000000000000L + n);
		String phone = "1370000" + String.format("%04d", n);
		server().store.add("a_users", new JSONObject().put("userId", userId).put("loginName", phone).put("mobile", phone)
				.put("password", "pw" + n).put("status", "1"));
		// The simulated cabinet is released at the generation-A server, so it starts unbound for
		// this user.
		server().store.remove("a_devices", "id", SimulatedWineCabinet.get().getMac());
		server().store.add("a_sessions", new JSONObject().put("token", "token" + n).put("userId", userId));
		// The login state is written straight into AppContext, with the session added above as its
		// token, so that no login screen runs.
		AppContext.setAccessToken("token" + n);
		AppContext.setUserId(userId);
		AppContext.isLogin = true;
		AppContext.autoLoginFlag = true;
		// The saved username and password are the ones the A screens keep for logging in again.
		SharedPreferencesUtil sp = SharedPreferencesUtil.getinstance(RuntimeEnvironment.getApplication());
		sp.setString("username", phone);
		sp.setString("pass", "pw" + n);
		sp.setString("youke", "");
		return userId;
	}

	/** A generation-A user with the cabinet, logged in on the main screen, the cabinet reached. */
	private MainActivity genAMain() throws Exception {
		String uid = genAUser();
		String mac = SimulatedWineCabinet.get().getMac();
		server().store.add("a_devices", new JSONObject().put("id", mac).put("mac", mac).put("userId", uid)
				.put("type", new JSONObject().put("typeIdentifier", DevCons.DEVICE_TYPE_WEIJIUKU_ONE)));
		MainActivity page = open(MainActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("userid", uid));
		// A one-element array, so the lambda can hand the found intent back to this method.
		Intent[] service = new Intent[1];
		assertTrue(await(() -> { // other services it starts are passed over
			// Started services are taken one by one and skipped until StartSdkService comes up. If
			// the queue runs dry first, the lambda returns false and await tries again.
			while ((service[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null
					&& !StartSdkService.class.getName().equals(service[0].getComponent().getClassName())) {
			}
			return service[0] != null;
		}));
		// The service is built from the intent the screen sent, created, and given one start
		// command with start id 1.
		sdkService = Robolectric.buildService(StartSdkService.class, service[0]).create().startCommand(0, 1);
		// The cabinet is reached once the control manager holds a device.
		assertTrue(await(() -> AppContext.mControlManager.getuDevice() != null));
		return page;
	}

	/** The binding guide of a tile of the type screen (from the cabinet screen). */
	private Activity guideFor(int tile) throws Exception {
		// Reads the cabinet screen through its static instance, so openCellar must have run before
		// this.
		tap(CellarCollectActivity.getInstance(), R.id.binding);
		Activity choose = follow(nextStarted());
		view(choose, tile).performClick();
		tap(choose, R.id.newwifi);
		return follow(nextStarted());
	}

	/** The Wi-Fi step of binding the base cabinet. */
	private Activity wifiStep() throws Exception {
		// The Wi-Fi step of the base cabinet is reached from its tile's guide.
		tap(guideFor(R.id.tv_bofen_img), R.id.btn_boot);
		return follow(nextStarted());
	}

	/** Taps the guide's button; the scanner reads a picture of a QR code with this text. */
	private void scan(Activity guide, String code) throws Exception {
		tap(guide, R.id.btn_boot);
		Intent toScanner = nextStarted();
		assertEquals(CaptureActivity.class.getName(), toScanner.getComponent().getClassName());
		// A 300 by 300 QR matrix; each set module is drawn black and every other pixel white.
		BitMatrix m = new MultiFormatWriter().encode(code, BarcodeFormat.QR_CODE, 300, 300);
		BufferedImage img = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
		// i walks the picture row by row: x is i % 300 and y is i / 300, so i 301 is the pixel (1,
		// 1).
		for (int i = 0; i < 300 * 300; i++) {
			img.setRGB(i % 300, i / 300, m.get(i % 300, i / 300) ? 0 : 0xFFFFFF);
		}
		File png = File.createTempFile("qrcode", ".png");
		ImageIO.write(img, "png", png);
		// The scanner is opened with the guide's own intent plus the picture's path, so it decodes
		// that file.
		Activity scanner = follow(new Intent(toScanner).putExtra(CaptureActivity.EXTRA_IMAGE_PATH, png.getPath()));
		assertTrue(scanner.isFinishing());
		// The scanner finishes on its own; its result is passed back to the guide by hand.
		shadowOf(guide).receiveResult(toScanner, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
		settle(0);
	}

	private static void phoneOnWifi(String ssid) {
		Context app = RuntimeEnvironment.getApplication(); // the phone is on this Wi-Fi network
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID(ssid);
		// The SSID goes into the WifiManager's connection info, and a connected Wi-Fi network
		// becomes the active network.
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
						NetworkInfo.State.CONNECTED));
	}

	/** Pulls the cabinet screen down (its panel scrolls by posts at the current time: the clock moves between them). */
	private static void pull(Activity a) {
		PtrFrameLayout frame = (PtrFrameLayout) view(a, R.id.ptr_control_panel);
		// The content's resting top is kept, so the wait below can tell when the panel has snapped
		// back.
		int top = frame.getContentView().getTop();
		long t = SystemClock.uptimeMillis();
		// 22 events 10 ms apart: DOWN, 20 MOVEs, then UP. y runs from 10 to 810 in 40 px steps; UP
		// repeats the last point.
		for (int i = 0; i <= 21; i++) { // beside the dial, down 800 px
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 21 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			frame.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, 3, 10 + Math.min(i, 20) * 40, 0));
		}
		boolean refreshing = false;
		// At most 3000 rounds. The loop stops once a refresh has been seen and has ended, with the
		// content back at its old top.
		for (int i = 0; i < 3000 && !(refreshing && !frame.isRefreshing() && frame.getContentView().getTop() == top); i++) {
			try {
				Thread.sleep(2);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			// Each round sleeps 2 ms of real time, moves the clock 16 ms and runs one task from
			// the main looper.
			ShadowSystemClock.advanceBy(Duration.ofMillis(16));
			shadowOf(Looper.getMainLooper()).runOneTask();
			// The flag latches, because the refresh may start and end between two checks.
			refreshing |= frame.isRefreshing();
		}
		assertTrue(refreshing);
	}

	/** Drags a dial (range from 5) from its low end to the temperature. */
	private static void turnDial(CircularSeekBar dial, int temperature) {
		// The touch ring is taken as 44% of the smaller side, around the view's centre.
		float w = dial.getWidth(), h = dial.getHeight(), r = Math.min(w, h) * 0.44f; // the ring's radius
		// 5 to 20 degrees spread over 270° from 135°. For example, 8 gives 135 + 270 × 3 / 15 =
		// 189°.
		double[] angles = {135, 135 + 270.0 * (temperature - 5) / 15};
		int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < 3; i++) {
			// DOWN lands at the start angle, while MOVE and UP both land at the target angle.
			double a = Math.toRadians(angles[Math.min(i, 1)]);
			// y grows downwards, so the angle turns clockwise from the right-hand side.
			dial.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, actions[i], (float) (w / 2 + r * Math.cos(a)),
					(float) (h / 2 + r * Math.sin(a)), 0));
		}
		settle(0);
	}

	private static Intent waitForStart() {
		Intent[] next = new Intent[1];
		// Polls until a started intent turns up and keeps it in the one-element array.
		assertTrue("a screen started", await(() -> (next[0] = nextStarted()) != null));
		return next[0];
	}

	private Activity follow(Intent intent) throws Exception {
		assertNotNull("a screen started", intent);
		@SuppressWarnings("unchecked")
		Class<Activity> cls = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
		return open(cls, intent);
	}

	private <T extends Activity> T open(Class<T> cls, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(cls,
				intent != null ? intent : new Intent(RuntimeEnvironment.getApplication(), cls));
		// Recorded before setup, so the controller is on the list even if setup throws.
		opened.add(c);
		// setup runs the lifecycle up to resume, and visible attaches the window so that isShown
		// reflects the view tree.
		T a = c.setup().visible().get();
		settle(0);
		return a;
	}

	private static boolean dialogShows(String text) {
		Dialog d = ShadowDialog.getLatestDialog();
		// True only when the latest dialog is still showing and its view tree contains the text.
		return d != null && d.isShowing() && find(d.getWindow().getDecorView(), text) != null;
	}

	private static View findOf(View v, Class<?> cls) {
		// Depth-first in child order; the first match wins, and null means nothing in the tree
		// matches.
		if (cls.isInstance(v)) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View f = findOf(((ViewGroup) v).getChildAt(i), cls);
			if (f != null) {
				return f;
			}
		}
		return null;
	}

	private static void tap(Activity a, int id) {
		// performClick runs the click listener directly, with no touch events.
		view(a, id).performClick();
	}

	private static void type(Activity a, int id, String text) {
		((TextView) view(a, id)).setText(text);
	}

	private static String text(Activity a, int id) {
		return ((TextView) view(a, id)).getText().toString();
	}

	private static String str(int id) {
		// Resolves a string resource in the app's context, for comparing with what the screens
		// show.
		return RuntimeEnvironment.getApplication().getString(id);
	}
}
