package com.telravan.haier.gradewine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galdarix.uhome.sim.SimulatedWineCabinet;
import com.telravan.haier.gradewine.activity.BootstrapPageActivity;
import com.telravan.haier.gradewine.activity.FlashPhotoActivity;
import com.telravan.haier.gradewine.activity.InstllActivity;
import com.telravan.haier.gradewine.activity.LoginActivity;
import com.telravan.haier.gradewine.activity.MainActivity;
import com.telravan.haier.gradewine.activity.MessageCenterActivity;
import com.telravan.haier.gradewine.activity.UserSettingBottomCameraActivity;
import com.telravan.haier.gradewine.activity.WelcomeActivity;
import com.telravan.haier.gradewine.activity.WineListKachaActivity;
import com.telravan.haier.gradewine.base.DevCons;
import com.telravan.haier.gradewine.bean.MessageBean;
import com.telravan.haier.gradewine.bean.WineListItem;
import com.telravan.haier.gradewine.bean.WineListKachaResult;
import com.telravan.haier.gradewine.db.DBMessageUtil;
import com.telravan.haier.gradewine.db.MsgBean;
import com.telravan.haier.gradewine.dialog.SimpleDialogActivity;
import com.telravan.haier.gradewine.fragment.MainContentFragment;
import com.telravan.haier.gradewine.net.IssNetLib;
import com.telravan.haier.gradewine.tool.SharedPreferencesUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import ellatia.service.StartSdkService;
import gradewine.standin.StandInServer;

import static com.telravan.haier.gradewine.TestSupport.follow;
import static com.telravan.haier.gradewine.TestSupport.nextStarted;
import static com.telravan.haier.gradewine.TestSupport.server;
import static com.telravan.haier.gradewine.TestSupport.start;
import static com.telravan.haier.gradewine.TestSupport.view;
import static com.telravan.haier.gradewine.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Generation A: the splash and its routing, auto-login, the main screen with its menu and pages. */
@RunWith(RobolectricTestRunner.class)
public class GenAJobsTest {

	private static final String DEMO = "100000000000000001";

	/** A first run: the splash leads to the intro, whose last page leads to login and marks the intro seen. */
	@Test
	public void firstRunSplashShowsIntroThenLogin() throws Exception {
		server();
		SharedPreferencesUtil sp = prefs();
		sp.clearItem("showbootstrappage");
		start(FlashPhotoActivity.class);
		Intent next = awaitStarted();
		assertEquals(BootstrapPageActivity.class.getName(), next.getComponent().getClassName());

		ActivityController<BootstrapPageActivity> intro = Robolectric.buildActivity(BootstrapPageActivity.class, next)
				.setup().visible();
		((ViewPager) view(intro.get(), R.id.viewpager)).setCurrentItem(2, false);
		TestSupport.settle(0);
		view(intro.get(), R.id.btn_expence).performClick();
		assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(intro.get().isFinishing());
		intro.pause();
		assertEquals("bootstrapshow", sp.getString("showbootstrappage"));
	}

	/**
	 * A saved login: the splash goes through the welcome page to MainActivity, which logs in in the
	 * background, finds the user's cabinet and starts StartSdkService, which reaches the cabinet.
	 */
	@Test
	public void savedLoginSplashGoesToMainAndLogsIn() throws Exception {
		String userId = userWithCabinet();
		start(FlashPhotoActivity.class);
		Intent next = awaitStarted();
		assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
		follow(next);
		next = awaitStarted();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

		follow(next);
		assertTrue(waitFor(() -> userId.equals(AppContext.getUserId_2())));
		Intent service = awaitService(StartSdkService.class);
		assertTrue(prefs().getBinded("isBinded", false));
		assertEquals(SimulatedWineCabinet.get().getMac(), prefs().getDeviceMac("deviceMac", ""));

		Robolectric.buildService(StartSdkService.class, service).create().startCommand(0, 1);
		assertTrue(waitFor(() -> AppContext.mControlManager.getuDevice() != null));
		assertEquals(SimulatedWineCabinet.get().getMac(), AppContext.mControlManager.getuDevice().getDeviceMac());
	}

	/**
	 * The splash keeps the stand-in's logo and flash picture: on the next launch the splash shows that logo and the
	 * welcome page that picture (not the bundled ones), then, with no saved login, goes to login.
	 */
	@Test
	public void splashCachesLogoAndFlashPictureForTheNextLaunch() throws Exception {
		server();
		SharedPreferencesUtil sp = prefs();
		sp.setString("showbootstrappage", "bootstrapshow");
		sp.setString("username", "");
		sp.clearItem("logo");
		sp.clearItem("flashPic_m");
		start(FlashPhotoActivity.class);
		assertEquals(WelcomeActivity.class.getName(), awaitStarted().getComponent().getClassName());
		assertTrue(waitFor(() -> new File(sp.getString("logo")).length() > 0 && new File(sp.getString("flashPic_m")).length() > 0));

		FlashPhotoActivity splash = start(FlashPhotoActivity.class);
		assertSameSize(sp.getString("logo"), (ImageView) view(splash, R.id.iv_logo));
		Activity welcome = follow(awaitStarted());
		assertSameSize(sp.getString("flashPic_m"), (ImageView) view(welcome, R.id.imageview_welcome));
		assertEquals(LoginActivity.class.getName(), awaitStarted().getComponent().getClassName());

		// an end time in another form than the app reads counts as none, and the welcome page goes on to login
		JSONObject flash = server().store.list("a_config").getJSONObject(0).getJSONObject("flash");
		String end = flash.getString("endtime");
		flash.put("endtime", end.replace('-', '/'));
		try {
			start(FlashPhotoActivity.class);
			Intent next = awaitStarted();
			assertTrue(waitFor(() -> AppContext.getString().equals(end.replace('-', '/'))));
			follow(next);
			assertEquals(LoginActivity.class.getName(), awaitStarted().getComponent().getClassName());
		} finally {
			flash.put("endtime", end);
		}
	}

	/** The portrait picker hands back a camera shot as one, and nothing when the camera is cancelled. */
	@Test
	public void portraitPickerHandsBackOnlyATakenPhoto() throws Exception {
		UserSettingBottomCameraActivity picker = start(UserSettingBottomCameraActivity.class);
		view(picker, R.id.linearlayout_usersetting_takephoto).performClick();
		Intent camera = shadowOf(picker).getNextStartedActivityForResult().intent;
		shadowOf(picker).receiveResult(camera, Activity.RESULT_CANCELED, null);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
		shadowOf(picker).receiveResult(camera, Activity.RESULT_OK, new Intent());
		assertEquals(1001, shadowOf(picker).getResultIntent().getIntExtra("requestCode", 0));
	}

	/**
	 * Error paths of the start: a saved login that the server refuses closes MainActivity and opens login with the
	 * server's reason; offline the splash goes straight to login.
	 */
	@Test
	public void refusedAutoLoginAndOfflineSplashGoToLogin() throws Exception {
		userWithCabinet();
		prefs().setString("pass", "wrong");
		MainActivity main = start(MainActivity.class);
		Intent login = awaitStarted();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals("密码错误", login.getStringExtra("retInfo"));
		assertTrue(main.isFinishing());

		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setDefaultNetworkActive(false);
		start(FlashPhotoActivity.class);
		assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	/**
	 * MainActivity (as the welcome page starts it, logged in, the cabinet reached): the title's menu button opens
	 * the sliding menu; the home page shows the stand-in's news; the menu's wine box shows the cabinet page with
	 * the cabinet's temperature.
	 */
	@Test
	public void mainOpensMenuHomeAndCabinetPages() throws Exception {
		String userId = userWithCabinet();
		SimulatedWineCabinet cabinet = SimulatedWineCabinet.get();
		cabinet.setAttribute("208101", "208101");
		cabinet.setAttribute("608101", "19");
		cabinet.setAttribute("208106", "7");
		MainActivity main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
				.putExtra("userid", AppContext.getUserId_2()));
		assertTrue(waitFor(() -> userId.equals(AppContext.getUserId_2())));
		Robolectric.buildService(StartSdkService.class, awaitService(StartSdkService.class)).create().startCommand(0, 1);
		assertTrue(waitFor(() -> AppContext.mControlManager.getuDevice() != null));

		String news = server().store.list("a_news").getJSONObject(0).getString("title");
		View home = view(main, R.id.linearlayout_News);
		assertTrue(waitFor(() -> home.isShown()
				&& news.equals(((TextView) home.findViewById(R.id.textview_home_img_text)).getText().toString())));

		view(main, R.id.haier_title_sling).performClick();
		TestSupport.settle(500);
		assertTrue(main.getSlidingMenu().isMenuShowing());
		view(main, R.id.linearlayout_winebox).performClick();
		TestSupport.settle(500);
		assertEquals(1, MainContentFragment.viewpager_content.getCurrentItem());
		assertTrue(waitFor(() -> "当前温度 12°".equals(text(main, R.id.textView3))));
		assertEquals(12, ((net.simonvt.numberpicker.NumberPicker) view(main, R.id.view_NumberPicker)).getValue());
		assertFalse(main.getSlidingMenu().isMenuShowing());
	}

	/**
	 * Every other gen-A screen of the manifest opens, with the extras that its starter passes, without a missing
	 * resource or a crash; screens that get beans are reached through their starters. (WineDetailListActivity,
	 * an orphan, is left out: see the report.)
	 */
	@Test
	public void everyGenAScreenOpensAsItsStarterOpensIt() throws Exception {
		server();
		prefs().setString("username", "");
		prefs().setString("pass", "");
		AppContext.setUserId(DEMO);
		AppContext.isLogin = true;
		String a = "com.telravan.haier.gradewine.activity.";
		String[][] screens = {
				{"ActivationActivity", "phoneNumber", "13800000000"}, {"BarCodeTestActivity"}, {"BindGradWineFragment"},
				{"BrandActivity"}, {"VintageWineActivity"}, {"WhiteboardIdentifyWineActivity"},
				{"CaptureStandardActivity", "shouye", "shou"}, {"CaptureStandardActivity"}, {"CommoditySettledActivity"},
				{"NewFunctionActivity"}, {"DialogActivity"}, {"EquipmentRenameActivity", "from", "reName", "name", "cabinet"},
				{"ExitActivity"}, {"ExperienceActivity"}, {"NewsActivity"}, {"ProfessionalActivity"},
				{"ExperienceDetailsActivity", "title", "t", "id", "301"},
				{"NewsDetailsActivity", "title", "t", "com.telravan.haier.gradewine.newsId", "101"},
				{"ProfessionalDetailsActivity", "title", "t", "id", "201"},
				{"HelpDetailActivity", "helpName", "h", "content", "c"}, {"IndividualCenterActivity"}, {"InstllActivity"},
				{"ModifyActivity"}, {"ResetActivity"}, {"RegitedActivity"}, {"MyBrowsedWineActivity"}, {"MyWineActivity"},
				{"MyWineContentActivity"}, {"WineManagementActivity"}, {"WhiteboardWineActivity"},
				{"NicknameActivity", "name", "n"}, {"SearchActivity"}, {"SearchTwoActivity"}, {"UnbundlingActivity"},
				{"UserSettingBottomCameraActivity"}, {"UserSettingChangePassActivity"}, {"UserSettingChangeUserActivity"},
				{"WeatherglassActivity"}, {"WeatherglassActivity", "winetypeid", "1"},
				{"WineManorDetailActivity", "pinpai", "BrandActivity", "string", "n", "id", "b1"},
				{"WineManorDetailActivity", "pinpai", "VintageActivity", "string", "n", "id", "c1"},
				{"WinterDetailActivity", "winterId", "w1"}, {"WinterDetailActivity", "winterId", ""},
				{"Activity_WebView", "url", StandInServer.BASE + "/appwine/m/appAgreement"},
				{"WebViewKaChaActivity", "url", StandInServer.BASE + "/appwine/m/appAgreement"}, {"WineSearchNoneActivity"},
				{"VintnerListActivity", "wine_id", "1", "wine_name", "n"}, {"UserAgreementActivity"},
				{"AddressSelectedActivity", "com.telravan.haier.gradewine.hostProvinceString", "山东省",
						"com.telravan.haier.gradewine.hostCityString", "青岛市"},
				{"com.telravan.haier.gradewine.fragment.UserSettingFragment"}};
		for (String[] sc : screens) {
			Intent i = new Intent().setClassName(RuntimeEnvironment.getApplication(), sc[0].contains(".") ? sc[0] : a + sc[0]);
			for (int k = 1; k + 1 < sc.length; k += 2) {
				i.putExtra(sc[k], sc[k + 1]);
			}
			openAndClose(i);
		}

		// the message centre opens a server message; an alarm dialog (as StartSdkService builds it) opens its detail
		MsgBean pushed = IssNetLib.getInstance(RuntimeEnvironment.getApplication()).getMessage(DEMO, AppContext.APP_ID, "m1");
		pushed.setMsgcount("1");
		DBMessageUtil.addMessage(RuntimeEnvironment.getApplication(), pushed);
		Activity center = open(new Intent(RuntimeEnvironment.getApplication(), MessageCenterActivity.class));
		ListView list = (ListView) view(center, R.id.message_listview);
		assertTrue(waitFor(() -> list.getCount() > 1));
		list.performItemClick(list.getChildAt(1), 1, 0);
		open(nextStarted());
		MessageBean alarm = new MessageBean();
		alarm.setMessageCount("1");
		alarm.setId("508100");
		alarm.setCreateTime("2016-05-19 21:30:00");
		alarm.setIsBrowsed(0);
		alarm.setTitle("alarm");
		alarm.setContent("alarm");
		alarm.setType(MessageBean.OSMESSAGE);
		Activity dialog = open(new Intent(RuntimeEnvironment.getApplication(), SimpleDialogActivity.class)
				.putExtra("mTitle", "alarm").putExtra("negativeStr", "详情").putExtra("positiveStr", "知道了")
				.putExtra("messagecount", 1).putExtra("com.telravan.haier.gradewine.showmessage", alarm)
				.putExtra("iamgeId", R.drawable.alarm_red));
		view(dialog, R.id.iv_dialog_cancel).performClick();
		open(nextStarted());

		// a label recognised as a stand-in wine: its list, its detail, the scoring bodies
		JSONObject kacha = server().store.first("a_goods", "id", "1").getJSONObject("kacha");
		WineListItem item = new WineListItem();
		item.setWine_id(kacha.getString("wine_id"));
		item.setSign(kacha.getString("sign"));
		item.setName_ch("wine");
		Activity wines = open(new Intent(RuntimeEnvironment.getApplication(), WineListKachaActivity.class)
				.putExtra("list", new WineListKachaResult("10000", "0", "", new ArrayList<WineListItem>(Arrays.asList(item)))));
		ListView lv = (ListView) view(wines, R.id.lv_wine);
		lv.performItemClick(lv.getChildAt(0), 0, 0);
		Activity detail = open(awaitStarted());
		view(detail, R.id.Score).performClick();
		open(nextStarted());

		// MainActivity's other content pages
		MainActivity main = (MainActivity) open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		view(main, R.id.linearlayout_mywine).performClick();
		TestSupport.settle(300);
		view(main, R.id.linearlayout_browse).performClick();
		TestSupport.settle(300);
		main.showNewListFregment();
		TestSupport.settle(300);
		main.showProfessionalFregment();
		TestSupport.settle(300);
	}

	/**
	 * Settings (from the main menu) -> unbind: the screen shows the cabinet; the confirmed unbind removes it from the
	 * user's devices in the stand-in and clears the saved binding; the result dialog leads back to the settings.
	 */
	@Test
	public void settingsUnbindTheCabinet() throws Exception {
		String userId = userWithCabinet();
		Activity unbind = unbindScreen(userId);
		assertEquals("cabinet", text(unbind, R.id.activity_unbundling_name));
		assertEquals(SimulatedWineCabinet.get().getMac(), text(unbind, R.id.activity_unbundling_products));
		view(unbind, R.id.activity_unbundling).performClick();
		tapDialog("确定要解除绑定吗？", R.id.iv_dialog_cancel);
		assertTrue(waitFor(() -> server().store.where("a_devices", "userId", userId).isEmpty()));
		assertFalse(prefs().getBinded("isBinded", true));
		tapDialog("解除绑定成功", R.id.iv_dialog_action);
		assertEquals(InstllActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(unbind.isFinishing());
	}

	/** The unbind screen's name opens the rename screen; the new name is saved in the stand-in and shown on return. */
	@Test
	public void unbindScreenRenamesTheCabinet() throws Exception {
		String userId = userWithCabinet();
		Activity unbind = unbindScreen(userId);
		view(unbind, R.id.activity_unbundling_name).performClick();
		Intent toRename = nextStarted();
		Activity rename = follow(toRename);
		assertEquals("cabinet", text(rename, R.id.et_rename));
		((EditText) view(rename, R.id.et_rename)).setText(" cellar ");
		view(rename, R.id.haier_title_text).performClick();
		assertTrue(waitFor(rename::isFinishing));
		assertEquals("cellar", server().store.first("a_devices", "userId", userId).optString("name"));
		shadowOf(unbind).receiveResult(toRename, shadowOf(rename).getResultCode(), shadowOf(rename).getResultIntent());
		TestSupport.settle(0);
		assertEquals("cellar", text(unbind, R.id.activity_unbundling_name));
	}

	/**
	 * The cabinet page's custom wine opens the thermometer with its type; another type confirmed is stored in the
	 * stand-in, and the main screen, opened again, sets the cabinet to that type's middle temperature.
	 */
	@Test
	public void cabinetWineOpensThermometerThatSetsTypeAndTemperature() throws Exception {
		String userId = userWithCabinet();
		server().store.remove("a_cabinet", "userId", userId);
		server().store.add("a_cabinet", new JSONObject().put("userId", userId).put("id", "19").put("type", "1"));
		SimulatedWineCabinet.get().setAttribute("208101", "208101");
		SimulatedWineCabinet.get().setAttribute("608101", "19");
		SimulatedWineCabinet.get().setAttribute("208106", "7");
		MainActivity main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
				.putExtra("userid", AppContext.getUserId_2()));
		assertTrue(waitFor(() -> userId.equals(AppContext.getUserId_2())));
		Robolectric.buildService(StartSdkService.class, awaitService(StartSdkService.class)).create().startCommand(0, 1);
		assertTrue(waitFor(() -> AppContext.mControlManager.getuDevice() != null));
		view(main, R.id.haier_title_sling).performClick();
		TestSupport.settle(500);
		view(main, R.id.linearlayout_winebox).performClick();
		assertTrue(waitFor(() -> text(main, R.id.textView3).startsWith("当前温度")
				&& "半干红葡萄酒".equals(text(main, R.id.activity_winecabinet_winename))));
		view(main, R.id.activity_winecabinet_winename).performClick();
		Intent toThermometer = awaitStarted();
		assertEquals("19", toThermometer.getStringExtra("winetypeid"));

		Activity thermometer = follow(toThermometer);
		TestSupport.settle(300);
		((android.view.ViewGroup) view(thermometer, R.id.linearlayout_textlayout)).getChildAt(3).performClick(); // 干白 8-12
		view(thermometer, R.id.textview_weather_determine).performClick();
		assertTrue(waitFor(() -> "22".equals(server().store.first("a_cabinet", "userId", userId).optString("id"))));
		assertEquals("1", server().store.first("a_cabinet", "userId", userId).optString("type"));
		Intent back = awaitStarted();
		assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
		assertTrue(thermometer.isFinishing());

		assertEquals("7", SimulatedWineCabinet.get().getAttribute("208106"));
		follow(back);
		assertTrue(waitFor(() -> "5".equals(SimulatedWineCabinet.get().getAttribute("208106")))); // 10° sent as gear 5
	}

	@After
	public void putCabinetBack() {
		System.clearProperty("gradewine.cabinet.type");
		SimulatedWineCabinet.reset();
	}

	// ---------------------------------------------------------------- helpers

	private static SharedPreferencesUtil prefs() {
		return SharedPreferencesUtil.getinstance(RuntimeEnvironment.getApplication());
	}

	/** A new active user in the stand-in with the simulated cabinet bound; saved as the login. */
	private static String userWithCabinet() throws Exception {
		long n = server().store.nextId();
		String phone = String.valueOf(13900000000L + n % 100000000L);
		String userId = String.valueOf(200000000000000000L + n);
		server().store.add("a_users", new JSONObject().put("userId", userId).put("loginName", phone)
				.put("mobile", phone).put("password", "pw" + n).put("status", "1")
				.put("profile", new JSONObject().put("nickName", "A" + n)));
		System.setProperty("gradewine.cabinet.type", DevCons.DEVICE_TYPE_WEIJIUKU_ONE);
		String mac = SimulatedWineCabinet.reset().getMac();
		server().store.remove("a_devices", "id", mac);
		server().store.add("a_devices", new JSONObject().put("id", mac).put("mac", mac).put("userId", userId)
				.put("name", "cabinet").put("type", new JSONObject().put("typeIdentifier", DevCons.DEVICE_TYPE_WEIJIUKU_ONE)));
		SharedPreferencesUtil sp = prefs();
		sp.setString("showbootstrappage", "bootstrapshow");
		sp.setString("username", phone);
		sp.setString("pass", "pw" + n);
		sp.setString("youke", "");
		AppContext.autoLoginFlag = true;
		return userId;
	}

	/** MainActivity logged in with the cabinet reached; its menu's settings, then the unbind item. */
	private static Activity unbindScreen(String userId) throws Exception {
		MainActivity main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
				.putExtra("userid", AppContext.getUserId_2()));
		assertTrue(waitFor(() -> userId.equals(AppContext.getUserId_2())));
		Robolectric.buildService(StartSdkService.class, awaitService(StartSdkService.class)).create().startCommand(0, 1);
		assertTrue(waitFor(() -> AppContext.mControlManager.getuDevice() != null));
		view(main, R.id.imageview_set).performClick();
		Activity settings = follow(awaitStarted());
		view(settings, R.id.relativelayout_haier_install_nobinding).performClick();
		Activity unbind = follow(awaitStarted());
		TestSupport.settle(300);
		return unbind;
	}

	/** Waits for the app's dialog with this title, then taps its button. */
	private static void tapDialog(String title, int button) {
		assertTrue(title, waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && title.equals(
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_title)).getText().toString())));
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
		TestSupport.settle(0);
	}

	/** Opens the screen the intent names; fails with its name when it crashes or misses a resource. */
	private static Activity open(Intent intent) {
		return openScreen(intent).get();
	}

	/** Opens the screen, then leaves and destroys it as the back key does. */
	private static void openAndClose(Intent intent) {
		ActivityController<Activity> screen = openScreen(intent);
		try {
			screen.pause().stop().destroy();
		} catch (Throwable t) {
			throw new AssertionError(intent.getComponent().getShortClassName() + " does not close", t);
		}
	}

	@SuppressWarnings("unchecked")
	private static ActivityController<Activity> openScreen(Intent intent) {
		assertNotNull(intent);
		try {
			ActivityController<Activity> screen = Robolectric.buildActivity(
					(Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().visible();
			TestSupport.settle(300);
			while (nextStarted() != null) {
				// what the screen starts by itself is not followed here
			}
			return screen;
		} catch (Throwable t) {
			throw new AssertionError(intent.getComponent().getShortClassName() + " does not open", t);
		}
	}

	/** Waits for the next activity that the app starts. */
	private static Intent awaitStarted() {
		final Intent[] got = new Intent[1];
		waitFor(() -> (got[0] = nextStarted()) != null);
		assertNotNull("no activity started", got[0]);
		return got[0];
	}

	/** Waits for the app to start the given service (others that it starts meanwhile are passed over). */
	private static Intent awaitService(final Class<?> cls) {
		final Intent[] got = new Intent[1];
		waitFor(() -> {
			Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
			while (i != null && !cls.getName().equals(i.getComponent().getClassName())) {
				i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
			}
			got[0] = i;
			return i != null;
		});
		assertNotNull("no " + cls.getSimpleName() + " started", got[0]);
		return got[0];
	}

	/** The image view shows the picture of that file (the bundled placeholders are 48 px). */
	private static void assertSameSize(String file, ImageView iv) {
		Bitmap shown = ((BitmapDrawable) iv.getDrawable()).getBitmap();
		Bitmap saved;
		try {
			saved = BitmapFactory.decodeStream(new ByteArrayInputStream(Files.readAllBytes(new File(file).toPath())));
		} catch (IOException e) {
			throw new AssertionError(e);
		}
		assertTrue(saved.getWidth() != 48);
		assertEquals(saved.getWidth(), shown.getWidth());
		assertEquals(saved.getHeight(), shown.getHeight());
	}

	private static String text(Activity a, int id) {
		return ((TextView) view(a, id)).getText().toString();
	}
}
