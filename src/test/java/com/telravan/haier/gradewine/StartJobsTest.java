/*
 * Drives the app's start-up under Robolectric against the server from TestSupport.server(). Each
 * test seeds preferences, device state or server settings, then launches the launcher intent
 * through open. It lets the app run with settle and waitFor, then checks which activity the app
 * asked to start, the user the application holds, dialogs, downloads and stored rows. Every
 * controller opened through open goes into opened, so closeScreens can tear them down newest
 * first; opensWhole instead destroys its own screen at once and drops it from that list.
 * waitForStart and nextStartedOf consume the application's queue of started activities, so an
 * intent found once is gone for later lookups. Server settings a test changes are put back in
 * finally blocks because the server outlives the test.
 */
package com.telravan.haier.gradewine;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telravan.haier.gradewine.activity.BootActivity;
import com.telravan.haier.gradewine.activity.CameraActivity;
import com.telravan.haier.gradewine.activity.CellarCollectActivity;
import com.telravan.haier.gradewine.activity.KachaWebViewActivity;
import com.telravan.haier.gradewine.activity.LoginActivity;
import com.telravan.haier.gradewine.activity.MainTabhostActivity;
import com.telravan.haier.gradewine.activity.MyHostoryActivity;
import com.telravan.haier.gradewine.activity.MysettingActivity;
import com.telravan.haier.gradewine.activity.RecommendActivity;
import com.telravan.haier.gradewine.base.GradewineApplication;
import com.telravan.haier.gradewine.service.LoginIntentService;
import com.telravan.haier.gradewine.util.AppUtil;
import com.telravan.haier.gradewine.util.BuildConfig;
import com.telravan.haier.gradewine.util.CrashHandler;
import com.telravan.haier.gradewine.util.PreferencesUtils;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.service.XGPushService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;
import org.xutils.x;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import gradewine.standin.StandInServer;

import static com.telravan.haier.gradewine.TestSupport.closeAll;
import static com.telravan.haier.gradewine.TestSupport.nextStarted;
import static com.telravan.haier.gradewine.TestSupport.server;
import static com.telravan.haier.gradewine.TestSupport.settle;
import static com.telravan.haier.gradewine.TestSupport.view;
import static com.telravan.haier.gradewine.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The program's start: Application, BootActivity (guide, auto-login, update offer, boot picture), the main tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

	/**
	 * Counter seeded from the clock below 90000000, so device ids, QQ and WeChat ids and phone
	 * numbers differ between runs as well as between tests sharing one server; newUser keeps its
	 * last eight digits, so a count of 123456789012 gives phone 13956789012.
	 */
	private static final AtomicLong PHONES = new AtomicLong(System.nanoTime() % 90000000L);

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Controllers of the screens opened through open, oldest first; closeScreens hands them to
	 * closeAll, and opensWhole removes its own entry once it has destroyed that screen.
	 */
	private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

	@Before
	public void setUp() {
		// Starts the server before any screen calls it.
		server();
	}

	@After
	public void closeScreens() {
		closeAll(opened);
	}

	@Test
	public void launchAsGuestShowsBootPictureThenMainTabsWhichOpenThePush() throws Exception {
		// Marks the guide as seen so the launch goes straight to login and the boot picture; the
		// two guide tests leave it unset to get the first-run pages.
		PreferencesUtils.putBoolean(app, "guide", true);
		// The guest account is looked up below as AND- plus this id, so a fresh id keeps rows of
		// earlier runs from matching.
		String deviceId = "86" + PHONES.incrementAndGet();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(deviceId);
		// Starting from the phone login type makes the later GUEST_TYPE assertion show that a
		// guest login actually ran.
		BuildConfig.LOGIN_TYPE = BuildConfig.PHONE_TYPE;
		// Push content carrying a url, handed over the way a tapped push reaches BootActivity.
		String push = "{\"url\":\"" + StandInServer.BASE + "/kacha/page/help\"}";
		// as XgAddHandlerActivity restarts the app for a tapped push
		BootActivity boot = open(launcher().putExtra("xg_context", push));

		// Consumes the start of the main tabs; the guest row, the user held by the application and
		// the login type must all be in place by then.
		Intent main = waitForStart(MainTabhostActivity.class);
		JSONObject guest = server().store.first("b_users", "account", "AND-" + deviceId);
		assertNotNull(guest);
		assertEquals(guest.optString("user_id"), GradewineApplication.getInstance().getUser_2().getUser_id());
		assertEquals(BuildConfig.GUEST_TYPE, BuildConfig.LOGIN_TYPE);
		// The push content reaches the main tabs unchanged as customContent.
		assertEquals(push, main.getStringExtra("customContent"));
		assertTrue(boot.isFinishing());
		final ImageView splash = (ImageView) view(boot, R.id.splash_ad_imageview);
		// The boot picture is expected to be a plain colour given by the server's b.boot.color
		// setting; its top-left pixel is polled until it matches within near's tolerance.
		final int color = Color.parseColor(server().store.setting("b.boot.color", ""));
		assertTrue(waitFor(() -> near(pixel(splash.getDrawable()), color)));

		// Opening the main tabs with that customContent should make them start the web screen for
		// the url inside it.
		open(main);
		Intent page = waitForStart(KachaWebViewActivity.class);
		assertEquals(StandInServer.BASE + "/kacha/page/help", page.getStringExtra("url"));
	}

	@Test
	public void savedPasswordLogsInBeforeSavedSocialTokenAndUploadsPushTokenAndUnreadCount() throws Exception {
		PreferencesUtils.putBoolean(app, "guide", true);
		// Two users: the saved phone and password belong to user, the saved QQ id to other, with
		// token t1 on the server and t2 saved, so whichever login ran decides the user id checked
		// below.
		JSONObject user = newUser();
		JSONObject other = newUser();
		String qqId = "qq" + PHONES.incrementAndGet();
		other.getJSONArray("socials").put(new JSONObject().put("type", "qq").put("id", qqId).put("token", "t1"));
		PreferencesUtils.putString(app, "user_email", user.getString("phone"));
		PreferencesUtils.putString(app, "user_pass", user.getString("password"));
		PreferencesUtils.putString(app, "qquid", qqId);
		PreferencesUtils.putString(app, "qqaccesstoken", "t2");
		open(launcher());

		waitForStart(MainTabhostActivity.class);
		assertEquals(user.getString("user_id"), GradewineApplication.getInstance().getUserid());
		assertEquals(user.getString("user_id"), GradewineApplication.getInstance().getUser_2().getUser_id());
		assertEquals(BuildConfig.PHONE_TYPE, BuildConfig.LOGIN_TYPE);
		// The app is expected to end up with the push_token the server holds for this user as its
		// push SDK token.
		assertTrue(waitFor(() -> XGPushConfig.getToken(app).equals(user.optString("push_token"))));
		// Expected unread count: the number of b_messages rows that where returns for user_id "*",
		// which the app keeps as a string preference.
		String unread = String.valueOf(server().store.where("b_messages", "user_id", "*").size());
		assertTrue(waitFor(() -> unread.equals(PreferencesUtils.getString(app, "unreadcount"))));
		// the server has this version: no update offer
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void savedQqTokenLogsInBeforeSavedWechatToken() throws Exception {
		PreferencesUtils.putBoolean(app, "guide", true);
		JSONObject qqUser = newUser();
		JSONObject wxUser = newUser();
		String qqId = "qq" + PHONES.incrementAndGet();
		String wxId = "wx" + PHONES.incrementAndGet();
		qqUser.getJSONArray("socials").put(new JSONObject().put("type", "qq").put("id", qqId).put("token", "old"));
		wxUser.getJSONArray("socials").put(new JSONObject().put("type", "wechat").put("id", wxId).put("token", "old"));
		PreferencesUtils.putString(app, "qquid", qqId);
		PreferencesUtils.putString(app, "qqaccesstoken", "new-qq-token");
		PreferencesUtils.putString(app, "wxuid", wxId);
		PreferencesUtils.putString(app, "wxaccesstoken", "new-wx-token");
		open(launcher());

		waitForStart(MainTabhostActivity.class);
		assertEquals(qqUser.getString("user_id"), GradewineApplication.getInstance().getUserid());
		assertEquals(BuildConfig.PHONE_TYPE, BuildConfig.LOGIN_TYPE);
		// The QQ login is expected to write the saved token into qqUser's socials on the server
		// while the WeChat token stays as it was; the check reads the same JSONObject instances
		// that were added to the store.
		assertEquals("new-qq-token", qqUser.getJSONArray("socials").getJSONObject(0).getString("token"));
		assertEquals("old", wxUser.getJSONArray("socials").getJSONObject(0).getString("token"));
	}

	@Test
	public void failedSavedLoginOrNoNetworkGoesOnToMainTabsWithoutUser() throws Exception {
		PreferencesUtils.putBoolean(app, "guide", true);
		JSONObject user = newUser();
		PreferencesUtils.putString(app, "user_email", user.getString("phone"));
		PreferencesUtils.putString(app, "user_pass", "changed-elsewhere");
		// Clears any user left by an earlier test, so a null user afterwards can only come from
		// the rejected login.
		GradewineApplication.getInstance().setUser(null);
		open(launcher());
		// Three clock seconds for the rejected login to come back before the start of the main
		// tabs is looked for.
		settle(3000);
		assertNotNull(nextStartedOf(MainTabhostActivity.class));
		assertNull(GradewineApplication.getInstance().getUser_2());

		// With the right password back, only the missing network can keep the second launch from
		// logging in.
		PreferencesUtils.putString(app, "user_pass", user.getString("password"));
		// A null active network makes the app see no connection.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		open(launcher());
		settle(3000);
		assertNotNull(nextStartedOf(MainTabhostActivity.class));
		assertNull(GradewineApplication.getInstance().getUser_2());
	}

	@Test
	public void newerConfigFilesAreDownloadedAndUnpacked() throws Exception {
		PreferencesUtils.putBoolean(app, "guide", true);
		// Local copies of the config files as shipped; wine.ini gets {} so the check below can
		// tell whether the download replaced it.
		AppUtil.copyAssetsFile(app, "resource/system.ini", new File(app.getFilesDir(), "system.ini"));
		AppUtil.copyAssetsFile(app, "resource/application.ini", new File(app.getFilesDir(), "application.ini"));
		File wine = new File(app.getFilesDir(), "wine.ini");
		Files.write(wine.toPath(), "{}".getBytes(StandardCharsets.UTF_8));
		// Raises the server's config version above the local one; the previous value is restored
		// in finally since the server's settings outlive this test.
		String was = server().store.setting("b.config.version", "1.0.0");
		server().store.setSetting("b.config.version", "1.0.1");
		try {
			open(launcher());
			// The saved config version moves to 1.0.1 once the files have been fetched.
			assertTrue(waitFor(() -> "1.0.1".equals(PreferencesUtils.getString(app, "config_file_version"))));
			// Read from the project's asset folder relative to the working directory, so the test
			// expects to run from the module directory; the unpacked wine.ini must equal that
			// asset text for text.
			byte[] asset = Files.readAllBytes(new File("src/main/assets/resource/wine.ini").toPath());
			assertEquals(new String(asset, StandardCharsets.UTF_8), new String(Files.readAllBytes(wine.toPath()), StandardCharsets.UTF_8));
		} finally {
			server().store.setSetting("b.config.version", was);
		}
	}

	@Test
	public void firstRunGuideShowsButtonsOnLastPageAndEnterOpensMainTabs() throws Exception {
		// No guide preference is set, so the guide pages show first.
		BootActivity boot = open(launcher());
		View guide = view(boot, R.id.main_viewpager_relat);
		View buttons = view(boot, R.id.guide_bt_linear);
		ViewPager pager = (ViewPager) view(boot, R.id.main_viewpager);
		assertEquals(View.VISIBLE, guide.getVisibility());
		// The register and enter buttons appear only on the third page, index 2.
		assertEquals(View.GONE, buttons.getVisibility());
		pager.setCurrentItem(1);
		assertEquals(View.GONE, buttons.getVisibility());
		pager.setCurrentItem(2);
		assertEquals(View.VISIBLE, buttons.getVisibility());
		// the guest login and the 10 s timer wait for the guide
		settle(11000);
		assertNull(nextStarted());

		// Entering hides the guide, starts the main tabs and saves guide as true for the next
		// launch.
		view(boot, R.id.guide_comein_bt).performClick();
		assertEquals(View.GONE, guide.getVisibility());
		waitForStart(MainTabhostActivity.class);
		assertTrue(PreferencesUtils.getBoolean(app, "guide"));
	}

	@Test
	public void guideLoginReturning10033EntersMainTabs() throws Exception {
		JSONObject user = newUser();
		BootActivity boot = open(launcher());
		((ViewPager) view(boot, R.id.main_viewpager)).setCurrentItem(2);
		view(boot, R.id.guide_regis_bt).performClick();
		// The guide's register button is expected to open LoginActivity for a result with request
		// code 1.
		ShadowActivity.IntentForResult toLogin = shadowOf(boot).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), toLogin.intent.getComponent().getClassName());
		assertEquals(1, toLogin.requestCode);

		LoginActivity login = open(toLogin.intent);
		((TextView) view(login, R.id.login_name)).setText(user.getString("phone"));
		((TextView) view(login, R.id.login_pass)).setText(user.getString("password"));
		view(login, R.id.login_login).performClick();
		assertTrue(waitFor(login::isFinishing));
		// LoginActivity finishes with result code 10033 rather than RESULT_OK after this login.
		assertEquals(10033, shadowOf(login).getResultCode());
		// The login screen itself does not start the main tabs; that is left to BootActivity once
		// it gets the result.
		assertNull(nextStartedOf(MainTabhostActivity.class));

		// Robolectric does not pass results between activities by itself, so the login's code and
		// data are delivered to BootActivity by hand.
		shadowOf(boot).receiveResult(toLogin.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
		waitForStart(MainTabhostActivity.class);
		assertTrue(PreferencesUtils.getBoolean(app, "guide"));
		assertEquals(user.getString("user_id"), GradewineApplication.getInstance().getUserid());
	}

	@Test
	public void newerServerVersionIsOfferedAndOkDownloadsItThenGoesOn() throws Exception {
		String was = server().store.setting("b.version.name", "v1.0.0");
		// A patch-level bump over what the server held; the previous value is put back in finally.
		server().store.setSetting("b.version.name", "v1.0.1");
		try {
			// The update dialog shows the server's description and is confirmed with the button
			// labelled 确认.
			Dialog offer = launchLoggedInToOffer();
			assertTrue(texts(offer.getWindow().getDecorView()).contains(server().store.setting("b.version.description", "")));
			assertTrue(click(offer.getWindow().getDecorView(), "确认"));

			ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
			// Exactly one download was queued for the confirmed update.
			assertEquals(1, downloads.getRequestCount());
			DownloadManager.Request request = null;
			// The request id isn't known here, so ids 0 to 9 are tried until one returns a
			// request.
			for (long id = 0; request == null && id < 10; id++) {
				request = downloads.getRequest(id);
			}
			// The download URL is built from the server's version name v1.0.1, and the file goes
			// to a name ending in haier_1.apk.
			assertEquals(StandInServer.BASE + "/uhome/app/download/gradewine-v1.0.1.apk", shadowOf(request).getUri().toString());
			assertTrue(shadowOf(request).getDestination().toString().endsWith("haier_1.apk"));
			// After starting the download the launch still goes on to the main tabs.
			waitForStart(MainTabhostActivity.class);
		} finally {
			server().store.setSetting("b.version.name", was);
		}
	}

	@Test
	public void cancelledUpdateOfferGoesOnWithoutDownload() throws Exception {
		String was = server().store.setting("b.version.name", "v1.0.0");
		// A major bump is offered too; cancelling it must neither queue a download nor hold up the
		// launch.
		server().store.setSetting("b.version.name", "v2.0.0");
		try {
			Dialog offer = launchLoggedInToOffer();
			assertTrue(click(offer.getWindow().getDecorView(), "取消"));
			waitForStart(MainTabhostActivity.class);
			assertFalse(offer.isShowing());
			assertEquals(0, shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
		} finally {
			server().store.setSetting("b.version.name", was);
		}
	}

	@Test
	public void eachTabOfTheMainTabsOpensAndTheCameraButtonStartsTheCamera() throws Exception {
		// The camera tab and CameraActivity need the camera permission granted up front.
		shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
		// frames follow the clock: the camera's endless scan-line animation would keep Robolectric drawing for ever
		ShadowChoreographer.setPaused(true);
		// An empty customContent means no push to open.
		MainTabhostActivity main = open(new Intent(app, MainTabhostActivity.class).putExtra("customContent", ""));
		// The activity publishes itself in the static mainTabhostActivity field.
		assertSame(main, MainTabhostActivity.mainTabhostActivity);
		TabHost tabs = main.getTabHost();
		// The cellar tab is current on opening.
		assertEquals(MainTabhostActivity.TAB_CELLAR, tabs.getCurrentTabTag());
		// Tag of each content tab and the activity its content intent must name.
		String[][] roots = {
				{MainTabhostActivity.TAB_CELLAR, CellarCollectActivity.class.getName()},
				{MainTabhostActivity.TAB_HISTORY, MyHostoryActivity.class.getName()},
				{MainTabhostActivity.TAB_RECOMMEND, RecommendActivity.class.getName()},
				{MainTabhostActivity.TAB_SETTING, MysettingActivity.class.getName()}};
		for (String[] root : roots) {
			// Each tab's content intent is opened as a whole screen and closed again, so a failing
			// onCreate shows up as an Exception toast.
			Intent content = shadowOf(shadowOf(tabs).getSpecByTag(root[0])).getContentAsIntent();
			assertEquals(root[1], content.getComponent().getClassName());
			opensWhole(content);
		}

		// The camera tab's indicator view acts as a button that starts CameraActivity.
		View camera = shadowOf(shadowOf(tabs).getSpecByTag(MainTabhostActivity.TAB_CAMERA)).getIndicatorAsView();
		camera.performClick();
		Intent toCamera = nextStarted();
		assertEquals(CameraActivity.class.getName(), toCamera.getComponent().getClassName());
		opensWhole(toCamera);
	}

	@Test
	public void applicationSetsUpImagesPushSdkAndTheAppTokenLoginInTheMainProcess() throws Exception {
		// Read first, before anything in this test can change the static token the login-service
		// check depends on.
		boolean noUhomeToken = TextUtils.isEmpty(MainTabhostActivity.uhome_access_token);
		GradewineApplication application = GradewineApplication.getInstance();
		assertSame(app, application);
		// The image loader and the push SDK were set up by the application at start.
		assertTrue(ImageLoader.getInstance().isInited());
		assertNotNull(XGPushConfig.getToken(app));
		// the main-process part ran to its end
		assertSame(app, x.app());
		// The crash handler installed as default uncaught handler shows the main-process setup
		// finished.
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);

		List<String> services = new ArrayList<String>();
		Intent loginService = null;
		// Drains every service start the application recorded; Robolectric only records them, so
		// none of these has run yet.
		for (Intent s = shadowOf(app).getNextStartedService(); s != null; s = shadowOf(app).getNextStartedService()) {
			services.add(s.getComponent().getClassName());
			if (s.getComponent().getClassName().equals(LoginIntentService.class.getName())) {
				loginService = s;
			}
		}
		assertTrue(services.contains(XGPushService.class.getName()));
		// the login service runs only while no uHome token is held
		assertEquals(noUhomeToken, loginService != null);
		if (loginService != null) {
			// Runs the login service by hand with start id 1; it should obtain an app access
			// token, for which the server holds a b_tokens row of kind app.
			Robolectric.buildService(LoginIntentService.class, loginService).create().startCommand(0, 1);
			assertTrue(waitFor(() -> !application.getAppAccessToken().isEmpty()));
			JSONObject token = server().store.first("b_tokens", "token", application.getAppAccessToken());
			assertEquals("app", token.getString("kind"));
		}
	}

	// ---- helpers

	private Intent launcher() {
		// The intent the launcher would use; the tests expect it to name BootActivity.
		return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
	}

	@SuppressWarnings("unchecked")
	private <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
		ActivityController<T> c = Robolectric.buildActivity(
				(Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
		opened.add(c);
		T activity = c.setup().visible().get();
		settle(0);
		return activity;
	}

	/** Opens a screen and closes it again; its onCreate must not have failed (BaseActivity shows that as a toast). */
	private void opensWhole(Intent intent) throws ClassNotFoundException {
		// Toasts are reset so only this screen's toasts are read; the assertion message names the
		// screen and the toast.
		ShadowToast.reset();
		Activity a = open(intent);
		String shown = ShadowToast.getTextOfLatestToast();
		assertFalse(a.getClass().getSimpleName() + ": " + shown, shown != null && shown.contains("Exception"));
		settle(1000); // its loads (for a user left logged in by another test) end while it is shown
		// The screen opened above is the last entry; it is removed and destroyed here so
		// closeScreens won't destroy it again.
		opened.remove(opened.size() - 1).pause().stop().destroy();
	}

	/** A user of the stand-in with a fresh phone number and password. */
	private JSONObject newUser() throws Exception {
		// user_id is the server's next id plus 300000, e.g. 300012 for 12; the phone is 139 plus
		// eight digits from PHONES; socials starts empty for tests to append QQ or WeChat entries.
		JSONObject user = new JSONObject().put("user_id", String.valueOf(server().store.nextId() + 300000))
				.put("phone", "139" + String.format("%08d", PHONES.incrementAndGet() % 100000000L))
				.put("password", "wine5678").put("nickname", "酒友").put("activated", true).put("guest", false)
				.put("socials", new JSONArray()).put("created", "2024-01-01 00:00:00");
		server().store.add("b_users", user);
		return user;
	}

	/** Launches with a saved password (guide already seen) until the update offer shows. */
	private Dialog launchLoggedInToOffer() throws Exception {
		// Saved phone and password and a seen guide, so the launch logs in and then checks the
		// version.
		PreferencesUtils.putBoolean(app, "guide", true);
		JSONObject user = newUser();
		PreferencesUtils.putString(app, "user_email", user.getString("phone"));
		PreferencesUtils.putString(app, "user_pass", user.getString("password"));
		open(launcher());
		// While the offer is showing, the main tabs must not have been started: the launch waits
		// for the answer.
		assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
		assertNull(nextStartedOf(MainTabhostActivity.class));
		return ShadowDialog.getLatestDialog();
	}

	/** Waits until the app asks to start an activity of the class; returns its intent. */
	private static Intent waitForStart(Class<? extends Activity> cls) {
		// One-element array so the lambda can keep what nextStartedOf returned; up to three
		// rounds, each a full waitFor and then a clock second, cover starts posted with delays;
		// fails naming the class if none came.
		final Intent[] found = new Intent[1];
		for (int i = 0; i < 3 && found[0] == null; i++) {
			waitFor(() -> (found[0] = nextStartedOf(cls)) != null);
			settle(1000);
		}
		assertNotNull("not started: " + cls.getSimpleName(), found[0]);
		return found[0];
	}

	/** The next started activity of the class, skipping others; null when none. */
	private static Intent nextStartedOf(Class<? extends Activity> cls) {
		// Consumes the application's queue until a match, so activities started before it are
		// dropped and can't be found later; intents without a component never match.
		for (Intent i = nextStarted(); i != null; i = nextStarted()) {
			if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
				return i;
			}
		}
		return null;
	}

	private static int pixel(Drawable d) {
		// Top-left pixel of a bitmap drawable; any other drawable, or none, counts as 0.
		return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap().getPixel(0, 0) : 0;
	}

	/** Same colour within the loss of a 16-bit bitmap. */
	private static boolean near(int a, int b) {
		// Red, green and blue may each differ by up to 8, e.g. red 199 read back as 192 passes;
		// alpha is not compared.
		return Math.abs(Color.red(a) - Color.red(b)) < 9 && Math.abs(Color.green(a) - Color.green(b)) < 9
				&& Math.abs(Color.blue(a) - Color.blue(b)) < 9;
	}

	private static String texts(View v) {
		// All texts of TextViews in the tree, depth first, each followed by a newline, for
		// contains checks.
		StringBuilder sb = new StringBuilder();
		if (v instanceof TextView) {
			sb.append(((TextView) v).getText()).append('\n');
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			sb.append(texts(((ViewGroup) v).getChildAt(i)));
		}
		return sb.toString();
	}

	private static boolean click(View v, String text) {
		// Clicks the first TextView, depth first, whose whole text equals text, returning what
		// performClick returns; a match whose click returns false lets the search go on, and false
		// comes back when nothing matches.
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
			return v.performClick();
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			if (click(((ViewGroup) v).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}
}
