/*
 * Robolectric tests drive the account screens through their real views against the shared test
 * server from TestSupport.server(), whose store tables (b_users, b_sms, a_users, b_captchas and
 * others) the tests seed and inspect. They cover logging in, social sign-in with phone binding,
 * registering, resetting a password, editing the profile, logging out, and the older register and
 * password-change screens. Robolectric only records activities a screen starts, so the helpers
 * open each recorded intent and hand results back with receiveResult. Every controller that open()
 * creates is kept in opened, so closeScreens can tear it down. Clicks are followed by settle, and
 * results that arrive later are checked through waitFor.
 */
package com.telravan.haier.gradewine;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.telravan.haier.gradewine.activity.*;
import com.telravan.haier.gradewine.base.GradewineApplication;
import com.telravan.haier.gradewine.privacy.PrivacyDialog;
import com.telravan.haier.gradewine.privacy.UserPrivacyConstants;
import com.telravan.haier.gradewine.tool.SharedPreferencesUtil;
import com.telravan.haier.gradewine.util.PreferencesUtils;

import org.greenrobot.eventbus.EventBus;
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
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicLong;

import static com.telravan.haier.gradewine.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Account jobs and their rules, against the stand-in, whose SMS codes are read from its store. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	/**
	 * The seed comes from nanoTime modulo 9,000,000, so runs start at different numbers; each
	 * newPhone call increments it. For example, a counter of 1234567 gives 13601234567.
	 */
	private static final AtomicLong PHONES = new AtomicLong(System.nanoTime() % 9000000L);
	/**
	 * Each controller built by open is added here, so closeScreens can pause, stop and destroy
	 * every screen a test opened.
	 */
	private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

	/**
	 * Starts every test logged out, with no user, an empty access token and an empty user id.
	 * Registers Media as the MediaStore provider, which the camera request in the profile test
	 * needs.
	 */
	@Before
	public void setUp() {
		server();
		GradewineApplication.getInstance().setUser(null); // nobody logged in
		GradewineApplication.setAccessToken("");
		GradewineApplication.getInstance().setUserid("");
		// Media.call answers the request for an output URI that the camera flow makes before the
		// photo intent is started.
		Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
	}

	@After
	public void closeScreens() {
		// A screen still registered with EventBus is unregistered before destroy, so that later
		// tests do not deliver events to it.
		for (ActivityController<?> c : opened) {
			if (EventBus.getDefault().isRegistered(c.get())) {
				EventBus.getDefault().unregister(c.get()); // LoginActivity never unregisters itself
			}
			c.pause().stop().destroy();
		}
		opened.clear();
		// Removes the social id set by the social sign-in test, so later tests get no sign-in
		// identity from it.
		System.clearProperty("umeng.standin.uid");
	}

	/** From the history tab's login prompt; empty fields and a wrong password get the app's messages. */
	@Test
	public void job1_logInWithPhoneAndPassword() throws Exception {
		String phone = newPhone();
		JSONObject user = newBUser(phone, "Wine2024");
		// Starts at the history tab, which shows its no_login prompt to a logged-out user.
		Activity tab = tab(MainTabhostActivity.TAB_HISTORY);
		assertEquals(View.VISIBLE, view(tab, R.id.no_login).getVisibility());
		// The prompt starts LoginActivity for a result; its recorded intent is opened here as a
		// screen of its own.
		LoginActivity login = (LoginActivity) open(clickForResult(tab, R.id.i_login).intent);
		// Clicking login with both fields empty must show the login_loginerr message rather than
		// reach the server.
		click(login, R.id.login_login);
		assertEquals(View.VISIBLE, view(login, R.id.login_loginerr).getVisibility());
		fill(login, R.id.login_name, phone, R.id.login_pass, "Wrong2024");
		clickAndExpect(login, R.id.login_login, "密码不正确");
		fill(login, R.id.login_pass, "Wine2024");
		click(login, R.id.login_login);
		// A successful login finishes the screen with result code 10033, and the app now holds the
		// server's user_id.
		assertTrue(waitFor(login::isFinishing));
		assertEquals(10033, shadowOf(login).getResultCode());
		assertEquals(user.getString("user_id"), GradewineApplication.getInstance().getUserid());
		// The history tab notices the login and hides its no_login prompt.
		assertTrue(waitFor(() -> view(tab, R.id.no_login).getVisibility() == View.GONE));
	}

	/** QQ sign-in of a new social user leads to binding a phone by SMS code, which logs the user in. */
	@Test
	public void job2_socialLoginBindsAPhoneForANewUser() throws Exception {
		String phone = newPhone();
		// Whatever the social sign-in returns comes from this property. The last assertion checks
		// that it becomes the id in the new user's socials list.
		System.setProperty("umeng.standin.uid", "qq-" + phone);
		LoginActivity login = open(LoginActivity.class, null);
		IntentForResult toBind = clickForResult(login, R.id.login_rela_qq);
		BindPhoneActivity bind = (BindPhoneActivity) open(toBind.intent);
		// BindPhoneActivity opens the privacy dialog at start, and the form is used only after
		// Agree.
		press(shownDialog(PrivacyDialog.class), R.id.db_agree);
		acceptAgreement(bind);
		fill(bind, R.id.register_name, phone);
		clickAndExpect(bind, R.id.tv_btn_get_verification, "激活码短信已发送，请查收");
		// Reads the newest code the server sent to this phone for the "bind" purpose.
		fill(bind, R.id.register_edit_verification, smsCode(phone, "bind"));
		click(bind, R.id.register_btn);
		assertTrue(waitFor(bind::isFinishing));
		// Hands the bind screen's result to LoginActivity, which then finishes with the user
		// logged in.
		result(login, toBind, bind);
		assertTrue(waitFor(() -> login.isFinishing() && GradewineApplication.getIsLogin()));
		JSONObject user = server().store.first("b_users", "phone", phone);
		assertEquals(user.getString("user_id"), GradewineApplication.getInstance().getUserid());
		assertEquals("qq-" + phone, user.getJSONArray("socials").getJSONObject(0).getString("id"));
	}

	/** Register with phone and SMS code, agreeing to the privacy policy and the terms. */
	@Test
	public void job3_registerWithPhoneAndSmsCode() throws Exception {
		String phone = newPhone();
		LoginActivity login = open(LoginActivity.class, null);
		click(login, R.id.register);
		RegisterActivity register = (RegisterActivity) open(nextStarted());
		press(shownDialog(PrivacyDialog.class), R.id.db_agree);
		// Agreeing records "agree" under the privacy status key in preferences.
		assertEquals("agree", PreferencesUtils.getString(register, UserPrivacyConstants.SP_USER_PRIVACY_STATUS));
		acceptAgreement(register);
		fill(register, R.id.register_name, phone, R.id.register_pass, "Wine2024");
		clickAndExpect(register, R.id.tv_btn_get_verification, "激活码短信已发送，请查收");
		fill(register, R.id.register_edit_verification, smsCode(phone, "register"));
		click(register, R.id.register_btn);
		assertTrue(waitFor(register::isFinishing));
		// After registration the login screen, still open underneath, shows the new number in its
		// name field.
		assertShows(login, R.id.login_name, phone); // the login screen takes the new number
		assertEquals("Wine2024", server().store.first("b_users", "phone", phone).getString("password"));
	}

	/** "Forgot password" opens the stand-in's retrieve page, whose form resets the password by SMS code. */
	@Test
	public void job5_retrieveForgottenPasswordOnTheHelpPage() throws Exception {
		String phone = newPhone();
		newBUser(phone, "Old2024x");
		LoginActivity login = open(LoginActivity.class, null);
		click(login, R.id.forget_the_password);
		// The forgotten-password screen only loads a page into its WebView; the test reads that
		// URL and fetches the page itself.
		String url = shadowOf((WebView) view(open(nextStarted()), R.id.findpass_webview)).getLastLoadedUrl();
		assertTrue(fetch(url, null).contains("找回密码"));
		// what the page's form sends as the user fills it in
		assertTrue(fetch(url, "action=code&phone=" + phone).contains("验证码已发送"));
		// The reset must carry the newest "reset" code from b_sms. After it, only the new password
		// logs in.
		String form = "action=reset&phone=" + phone + "&code=" + smsCode(phone, "reset") + "&password=New2024x";
		assertTrue(fetch(url, form).contains("密码已重置"));
		fill(login, R.id.login_name, phone, R.id.login_pass, "New2024x");
		click(login, R.id.login_login);
		assertTrue(waitFor(() -> login.isFinishing() && GradewineApplication.getIsLogin()));
	}

	/** Avatar, nickname, gender, birth date and address; the stand-in keeps them and reopening shows them. */
	@Test
	public void job7_editTheProfile() throws Exception {
		String phone = newPhone();
		JSONObject user = newBUser(phone, "Wine2024");
		logIn(phone, "Wine2024");
		PersonalActivity personal = open(PersonalActivity.class, null);
		click(personal, R.id.personal02);
		((EditText) find(shownDialog(null).getWindow().getDecorView(), EditText.class, null)).setText("酒友小王");
		tap(personal.getString(R.string.ok));
		assertShows(personal, R.id.nickname, "酒友小王");
		click(personal, R.id.personal03);
		// Taps the option labelled 女 in the gender dialog; the server later stores it as female.
		tap("女");
		assertShows(personal, R.id.gender, "女");
		click(personal, R.id.personal04);
		// Confirms the date dialog unchanged, so 1990年7月 is the value it opens with.
		click(personal, R.id.ok);
		assertShows(personal, R.id.age, "1990年7月");
		IntentForResult toAddress = clickForResult(personal, R.id.address_message);
		Activity address = open(toAddress.intent);
		ListView cities = (ListView) view(address, R.id.address_city_list);
		// The label of the first city in the list is kept, because the profile must show that same
		// text after the result returns.
		String city = String.valueOf(cities.getAdapter().getItem(0));
		cities.performItemClick(null, 0, 0);
		result(personal, toAddress, address);
		assertShows(personal, R.id.address_message_content, city);
		click(personal, R.id.personal01);
		// Choosing the camera option starts the camera for a result; takePhoto answers it and the
		// crop request that follows.
		tap("拍照");
		takePhoto(personal);
		// The avatarurl preference is filled once the cropped picture has been uploaded and the
		// profile saved.
		assertTrue(waitFor(() -> !PreferencesUtils.getString(personal, "avatarurl", "").isEmpty()));

		// The server marks the uploaded avatar resource as stored and links it by the user's
		// avatar uri.
		assertTrue(server().store.first("b_resources", "uri", user.getString("avatar")).getBoolean("stored"));
		assertEquals("酒友小王|female|1990年7月|" + city, user.getString("nickname") + "|" + user.getString("gender")
				+ "|" + user.getString("birthday") + "|" + user.getString("address"));
		// A second PersonalActivity must load the same four values from the server rather than
		// from the first screen.
		PersonalActivity again = open(PersonalActivity.class, null);
		assertEquals("酒友小王|女|1990年7月|" + city, text(again, R.id.nickname) + "|" + text(again, R.id.gender)
				+ "|" + text(again, R.id.age) + "|" + text(again, R.id.address_message_content));
	}

	/** Logging out in the settings tab falls back to the device's guest, who gets no account actions. */
	@Test
	public void job8_9_logOutThenUseTheAppAsAGuest() throws Exception {
		String phone = newPhone();
		JSONObject user = newBUser(phone, "Wine2024");
		logIn(phone, "Wine2024");
		// The guest account is keyed by the device id: "35" plus the phone becomes the account
		// "AND-35…" that is looked up below.
		setDeviceId("35" + phone);
		MysettingActivity setting = (MysettingActivity) tab(MainTabhostActivity.TAB_SETTING);
		// Opening the settings tab logs in again with the password saved by logIn.
		assertTrue(GradewineApplication.getIsLogin()); // with the saved password
		// logout is a table, and its first child row is the clickable part.
		clickRow(setting, R.id.logout);
		tap(setting.getString(R.string.ok));
		// After confirming, the settings screen finishes and the app's user_2 becomes the device's
		// guest.
		assertTrue(waitFor(setting::isFinishing));
		assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
		String guestId = server().store.first("b_users", "account", "AND-35" + phone).getString("user_id");
		assertEquals(guestId, GradewineApplication.getInstance().getUser_2().getUser_id());
		// Logging out removes every token the server holds for the old user.
		assertTrue(waitFor(() -> server().store.where("b_tokens", "user_id", user.getString("user_id")).isEmpty()));

		MysettingActivity guest = open(MysettingActivity.class, null); // the settings tab again
		// A guest sees no message row, is refused when logging out again (exit_err), and is told
		// to log in first (please) when checking the version.
		assertEquals(View.GONE, view(guest, R.id.resevice_message).getVisibility());
		clickRow(guest, R.id.logout);
		assertEquals(guest.getString(R.string.exit_err), ShadowToast.getTextOfLatestToast());
		click(guest, R.id.version_id);
		assertEquals(guest.getString(R.string.please), ShadowToast.getTextOfLatestToast());
	}

	/** Older screens: register, then activate the account with the SMS code the activation screen asks for. */
	@Test
	public void job4_registerAndActivateBySmsGenA() throws Exception {
		String phone = newPhone();
		RegitedActivity register = open(RegitedActivity.class, null);
		fill(register, R.id.regit_phone, phone, R.id.regit_password, "wine_2024", R.id.regit_comfir_password, "wine_2024");
		click(register, R.id.regit_regited);
		// Registering starts the activation screen without a result, so it is picked from the
		// started intents.
		Activity activation = open(awaitStarted());
		JSONObject user = server().store.first("a_users", "mobile", phone);
		// The SMS code is stored on the server in the background, so the test waits for its
		// a_smsCodes row before reading it.
		assertTrue(waitFor(() -> !server().store.where("a_smsCodes", "sendTo", phone).isEmpty()));
		// A null purpose reads a_smsCodes by sendTo and takes the newest row.
		fill(activation, R.id.regit_activation, smsCode(phone, null));
		click(activation, R.id.btn_complete);
		assertEquals(LoginActivity.class.getName(), awaitStarted().getComponent().getClassName());
		// Activation sets the a_users status to "1" and keeps the password given at registration.
		assertEquals("1|wine_2024", user.getString("status") + "|" + user.getString("password"));
	}

	/** Older screens: change the password of the logged-in user; a mistyped repeat is refused first. */
	@Test
	public void job6_changePasswordGenA() throws Exception {
		String phone = newPhone();
		// The older screens use a_users with userId, loginName and mobile; status "1" marks the
		// account as activated.
		JSONObject user = new JSONObject().put("userId", "3" + server().store.nextId()).put("loginName", phone)
				.put("mobile", phone).put("password", "old_pass1").put("status", "1");
		server().store.add("a_users", user);
		mainGenA(phone, "old_pass1");
		ModifyActivity modify = open(ModifyActivity.class, null);
		// The repeated password differs, so the screen shows str_error_tishi3 and the stored
		// password stays old_pass1.
		changePassword(modify, "old_pass1", "new_pass2", "new_pass3");
		assertEquals(modify.getString(R.string.str_error_tishi3), text(modify, R.id.textview_prompt));
		changePassword(modify, "old_pass1", "new_pass2", "new_pass2");
		assertShows(modify, R.id.textview_prompt, "密码已修改");
		assertEquals("new_pass2", user.getString("password"));
	}

	// ---- rules and error paths

	/** Three wrong passwords bring the picture captcha; then the right password needs the right captcha. */
	@Test
	public void loginAsksForCaptchaAfterThreeWrongPasswords() throws Exception {
		String phone = newPhone();
		newBUser(phone, "Wine2024");
		LoginActivity login = open(LoginActivity.class, null);
		fill(login, R.id.login_name, phone, R.id.login_pass, "Wrong2024");
		clickAndExpect(login, R.id.login_login, "密码不正确");
		clickAndExpect(login, R.id.login_login, "密码不正确");
		// Two failures leave the captcha row hidden; the third changes the toast and shows the
		// captcha with its picture.
		assertEquals(View.GONE, view(login, R.id.rl_ver_code_layout).getVisibility());
		clickAndExpect(login, R.id.login_login, "密码不正确，请输入图片验证码");
		assertEquals(View.VISIBLE, view(login, R.id.rl_ver_code_layout).getVisibility());
		assertNotNull(((ImageView) view(login, R.id.login_iv_ver_code)).getDrawable());
		// With the captcha shown, even the right password is refused while the captcha text is
		// wrong.
		fill(login, R.id.login_pass, "Wine2024", R.id.login_edit_ver_code, "abcd");
		clickAndExpect(login, R.id.login_login, "图片验证码不正确");
		JSONArray captchas = server().store.list("b_captchas");
		// The newest captcha is the last row of b_captchas; its code completes the login.
		fill(login, R.id.login_edit_ver_code, captchas.getJSONObject(captchas.length() - 1).getString("code"));
		click(login, R.id.login_login);
		assertTrue(waitFor(() -> login.isFinishing() && GradewineApplication.getIsLogin()));
	}

	/** Registering needs a free number and the newest unexpired SMS code. */
	@Test
	public void registerRefusesTakenNumberAndWrongOrExpiredCode() throws Exception {
		String taken = newPhone();
		newBUser(taken, "Wine2024");
		String phone = newPhone();
		RegisterActivity register = open(RegisterActivity.class, null);
		press(shownDialog(PrivacyDialog.class), R.id.db_agree);
		fill(register, R.id.register_name, taken, R.id.register_pass, "Wine2024");
		clickAndExpect(register, R.id.tv_btn_get_verification, "账号已占用");
		// A taken number is refused before any SMS row is written for it.
		assertTrue(server().store.where("b_sms", "phone", taken).isEmpty());

		fill(register, R.id.register_name, phone);
		clickAndExpect(register, R.id.tv_btn_get_verification, "激活码短信已发送，请查收");
		String code = smsCode(phone, "register");
		// Chooses a six-digit code that differs from the real one, whichever of the two values the
		// real one is.
		fill(register, R.id.register_edit_verification, code.equals("123456") ? "654321" : "123456");
		clickAndExpect(register, R.id.register_btn, "短信激活码有误，请重新获取激活码");
		// the right code, sent longer ago than the stand-in keeps codes
		server().store.where("b_sms", "phone", phone).get(0).put("time", System.currentTimeMillis() - 3600000L);
		fill(register, R.id.register_edit_verification, code);
		// The right code, backdated by 3,600,000 ms, is refused with the same message as a wrong
		// code, and no user row is made.
		clickAndExpect(register, R.id.register_btn, "短信激活码有误，请重新获取激活码");
		assertNull(server().store.first("b_users", "phone", phone));
	}

	// ---- helpers

	private static String newPhone() {
		return String.format("1360%07d", PHONES.incrementAndGet() % 10000000L);
	}

	private static JSONObject newBUser(String phone, String password) throws Exception {
		// user_id is 100000 plus the store's next id, so nextId 42 gives "100042". The nickname
		// starts as the phone and socials start empty.
		JSONObject u = new JSONObject().put("user_id", String.valueOf(100000 + server().store.nextId())).put("phone", phone)
				.put("password", password).put("nickname", phone).put("socials", new JSONArray());
		server().store.add("b_users", u);
		return u;
	}

	/** The newest SMS code sent to the phone: B for the purpose, A when purpose is null. */
	private static String smsCode(String phone, String purpose) {
		// Keeps the last match in the order where() returns rows. For rows "register 111111" and
		// then "reset 222222", purpose "register" yields 111111.
		String code = null;
		for (JSONObject sms : server().store.where(purpose == null ? "a_smsCodes" : "b_sms", purpose == null ? "sendTo" : "phone", phone)) {
			code = purpose == null || purpose.equals(sms.optString("purpose")) ? sms.optString("code") : code;
		}
		// Fails the test with the phone in the message when no matching SMS exists.
		assertNotNull("no SMS to " + phone, code);
		return code;
	}

	private static void setDeviceId(String id) {
		// Sets the device id that the shadowed TelephonyManager gives the app; the guest account
		// is derived from it.
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(id);
	}

	private void logIn(String phone, String password) throws Exception {
		LoginActivity login = open(LoginActivity.class, null);
		fill(login, R.id.login_name, phone, R.id.login_pass, password);
		click(login, R.id.login_login);
		assertTrue("logged in", waitFor(() -> login.isFinishing() && GradewineApplication.getIsLogin()));
		// Drains the started intents, so later nextStarted calls see only what the test does next.
		while (nextStarted() != null) {
			// nothing the login opened is followed
		}
	}

	/** The A main screen with a saved login, which it logs in with in the background. */
	private void mainGenA(String phone, String password) throws Exception {
		// The saved username and pass, together with autoLoginFlag on and isToLogin off, make
		// MainActivity log in by itself.
		SharedPreferencesUtil sp = SharedPreferencesUtil.getinstance(RuntimeEnvironment.getApplication());
		sp.setString("username", phone);
		sp.setString("pass", password);
		AppContext.autoLoginFlag = true;
		AppContext.isToLogin = false;
		open(MainActivity.class, null);
		String userId = server().store.first("a_users", "mobile", phone).getString("userId");
		// Done once AppContext holds the userId of the a_users row for the phone.
		assertTrue("logged in", waitFor(() -> userId.equals(AppContext.getUserId_2())));
		while (nextStarted() != null) {
			// nothing the main screen opened is followed
		}
	}

	/** Starts the app (BootActivity, guide seen) and opens a tab of the main screen it leads to. */
	private Activity tab(String tag) throws Exception {
		// The guide flag marks the guide as seen, so BootActivity leads to the main screen.
		PreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), "guide", true);
		open(BootActivity.class, null);
		Intent main = null;
		// Up to 40 rounds of settle(500), about 20 seconds, each draining all started intents and
		// keeping a MainTabhostActivity one. If none is found, open(Intent) fails with "nothing
		// started".
		for (int i = 0; i < 40 && main == null; i++) {
			settle(500);
			for (Intent next = nextStarted(); next != null; next = nextStarted()) {
				main = MainTabhostActivity.class.getName().equals(next.getComponent().getClassName()) ? next : main;
			}
		}
		TabHost tabs = ((MainTabhostActivity) open(main)).getTabHost();
		// A tab's content is an intent; it is opened as its own activity rather than inside the
		// TabHost.
		return open(shadowOf(shadowOf(tabs).getSpecByTag(tag)).getContentAsIntent());
	}

	private <T extends Activity> T open(Class<T> cls, Intent intent) {
		// Without an intent, one naming the class in the application context is built.
		ActivityController<T> c = Robolectric.buildActivity(cls, intent != null ? intent : new Intent(RuntimeEnvironment.getApplication(), cls));
		opened.add(c);
		// setup runs create, start and resume; visible attaches the window so that clicks and
		// dialogs work.
		T a = c.setup().visible().get();
		settle(0);
		return a;
	}

	@SuppressWarnings("unchecked")
	private Activity open(Intent intent) throws ClassNotFoundException {
		assertNotNull("nothing started", intent);
		// The class comes from the intent's component name, so the intent must name an explicit
		// component.
		return open((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
	}

	/** Opens the user agreement from the screen, agrees and hands the result back. */
	private void acceptAgreement(Activity screen) throws Exception {
		// The agreement screen is started for a result; agreeing finishes it, and its result is
		// passed back to the screen.
		IntentForResult toTerms = clickForResult(screen, R.id.useragreemet);
		Activity terms = open(toTerms.intent);
		click(terms, R.id.useragreement_agree);
		result(screen, toTerms, terms);
	}

	private static void takePhoto(Activity screen) {
		// The camera request gets RESULT_OK with an empty intent; the screen must then start a
		// CROP request.
		IntentForResult camera = awaitForResult(screen);
		shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
		IntentForResult crop = awaitForResult(screen);
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		// A 150 by 150 bitmap in one color is returned as the crop's "data" extra, which the
		// screen then uploads as the avatar.
		Bitmap cropped = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
		cropped.eraseColor(0xff457d8c);
		shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		settle(0);
	}

	/** The system's media store, as far as a camera request with a file to write needs it. */
	public static class Media extends ContentProvider {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			// Returns a content URI under EXTRA_STREAM whose last segment is the absolute hash of
			// arg, so the same arg always gives the same URI.
			out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/file/" + Math.abs(arg.hashCode())));
			return out;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * Fills the old, new and repeated password and presses the change button.
	 */
	private static void changePassword(Activity modify, String old, String password, String again) {
		fill(modify, R.id.edittext_changepass_phonecode, old, R.id.editview_changepass_password, password,
				R.id.editview_changepass_affirpasswordcode, again);
		click(modify, R.id.linearlayout_changepasss_success);
	}

	/**
	 * The finished screen's result code and intent are delivered to the screen that started it, as
	 * the system would do.
	 */
	private static void result(Activity to, IntentForResult started, Activity finished) {
		assertTrue(finished.isFinishing());
		shadowOf(to).receiveResult(started.intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
		settle(0);
	}

	private static IntentForResult clickForResult(Activity a, int id) {
		click(a, id);
		return awaitForResult(a);
	}

	/**
	 * The lambda stores each poll's result in the array, so the value found can be returned once
	 * waitFor ends.
	 */
	private static IntentForResult awaitForResult(Activity a) {
		final IntentForResult[] got = new IntentForResult[1];
		waitFor(() -> (got[0] = shadowOf(a).getNextStartedActivityForResult()) != null);
		assertNotNull("no screen started for a result", got[0]);
		return got[0];
	}

	private static Intent awaitStarted() {
		final Intent[] got = new Intent[1];
		waitFor(() -> (got[0] = nextStarted()) != null);
		assertNotNull("no activity started", got[0]);
		return got[0];
	}

	/**
	 * Takes pairs of view id and text; an odd count throws when the last text is read.
	 */
	private static void fill(Activity a, Object... idsAndTexts) {
		for (int i = 0; i < idsAndTexts.length; i += 2) {
			((TextView) view(a, (Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
		}
	}

	private static void click(Activity a, int id) {
		view(a, id).performClick();
		settle(0);
	}

	private static void clickAndExpect(Activity a, int id, String toast) {
		// Clearing toasts first keeps an earlier identical toast from passing the check.
		ShadowToast.reset();
		click(a, id);
		assertToast(toast);
	}

	/**
	 * The id names a row container, and its first child receives the click.
	 */
	private static void clickRow(Activity activity, int tableId) {
		((ViewGroup) view(activity, tableId)).getChildAt(0).performClick();
		settle(0);
	}

	private static String text(Activity a, int id) {
		return ((TextView) view(a, id)).getText().toString();
	}

	private static void assertShows(Activity a, int id, String text) {
		// The result of waitFor is ignored, so that assertEquals reports the expected and actual
		// text on failure.
		waitFor(() -> text.equals(text(a, id)));
		assertEquals(text, text(a, id));
	}

	private static void assertToast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(text, ShadowToast.getTextOfLatestToast());
	}

	/** The newest showing dialog of the class (any when null). */
	private static Dialog shownDialog(Class<?> cls) {
		// Searched from the newest backward, skipping dialogs no longer showing.
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (shown.get(i).isShowing() && (cls == null || cls.isInstance(shown.get(i)))) {
				return shown.get(i);
			}
		}
		throw new AssertionError("no dialog " + cls);
	}

	private static void press(Dialog dialog, int buttonId) {
		// The clickable part of each privacy dialog button is its inner privacy_rv_btn_root view.
		dialog.findViewById(buttonId).findViewById(R.id.privacy_rv_btn_root).performClick();
		settle(0);
	}

	private static void tap(String text) {
		// Clicks the first TextView with exactly this text in the newest showing dialog.
		find(shownDialog(null).getWindow().getDecorView(), TextView.class, text).performClick();
		settle(0);
	}

	private static View find(View v, Class<?> cls, String text) {
		// Depth-first search in child order; the first match wins. A text check needs cls to be a
		// TextView type.
		if (cls.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View hit = find(((ViewGroup) v).getChildAt(i), cls, text);
			if (hit != null) {
				return hit;
			}
		}
		return null;
	}

	/** GET (form null) or form POST, as a web page does; the page text. */
	private static String fetch(String url, String form) throws Exception {
		// GET when form is null. Otherwise writing the form as UTF-8 to the output turns the
		// request into a POST.
		URLConnection c = new URL(url).openConnection();
		if (form != null) {
			c.setDoOutput(true);
			try (OutputStream out = c.getOutputStream()) {
				out.write(form.getBytes("UTF-8"));
			}
		}
		try (Scanner s = new Scanner(c.getInputStream(), "UTF-8")) {
			// "\\A" as delimiter makes the whole stream one token; an empty body returns "".
			return s.useDelimiter("\\A").hasNext() ? s.next() : "";
		}
	}
}
