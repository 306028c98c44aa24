package com.telravan.haier.gradewine;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import com.telravan.haier.gradewine.activity.ActivationActivity;
import com.telravan.haier.gradewine.activity.AddressSelectedActivity;
import com.telravan.haier.gradewine.activity.IndividualCenterActivity;
import com.telravan.haier.gradewine.activity.InstllActivity;
import com.telravan.haier.gradewine.activity.MainActivity;
import com.telravan.haier.gradewine.activity.ModifyActivity;
import com.telravan.haier.gradewine.activity.NicknameActivity;
import com.telravan.haier.gradewine.activity.RegitedActivity;
import com.telravan.haier.gradewine.activity.ResetActivity;
import com.telravan.haier.gradewine.tool.SharedPreferencesUtil;
import com.telravan.haier.gradewine.activity.AddressSelectedNewActivity;
import com.telravan.haier.gradewine.activity.BindPhoneActivity;
import com.telravan.haier.gradewine.activity.BootActivity;
import com.telravan.haier.gradewine.activity.HelpActivity;
import com.telravan.haier.gradewine.activity.LoginActivity;
import com.telravan.haier.gradewine.activity.MainTabhostActivity;
import com.telravan.haier.gradewine.activity.MyHostoryActivity;
import com.telravan.haier.gradewine.activity.MysettingActivity;
import com.telravan.haier.gradewine.activity.PersonalActivity;
import com.telravan.haier.gradewine.activity.RegisterActivity;
import com.telravan.haier.gradewine.activity.UserAgreementActivity;
import com.telravan.haier.gradewine.base.GradewineApplication;
import com.telravan.haier.gradewine.privacy.PrivacyDialog;
import com.telravan.haier.gradewine.privacy.UserPrivacyConstants;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicLong;

import static com.telravan.haier.gradewine.TestSupport.nextStarted;
import static com.telravan.haier.gradewine.TestSupport.server;
import static com.telravan.haier.gradewine.TestSupport.settle;
import static com.telravan.haier.gradewine.TestSupport.view;
import static com.telravan.haier.gradewine.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Account jobs (JOBS.md 3.2 and 3.10), each from the screen that reaches it, against the server stand-in, which keeps
 * users, passwords, SMS codes and tokens: the tests read the codes it sent from its store, as a user reads the SMS.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	private static final AtomicLong PHONES = new AtomicLong(System.nanoTime() % 9000000L);

	private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

	@Before
	public void setUp() {
		server();
		asGuest();
	}

	@After
	public void closeScreens() {
		for (int i = opened.size() - 1; i >= 0; i--) {
			Activity a = opened.get(i).get();
			if (EventBus.getDefault().isRegistered(a)) {
				EventBus.getDefault().unregister(a);
			}
			try {
				opened.get(i).pause().stop().destroy();
			} catch (RuntimeException ignored) {
				// already gone
			}
		}
		System.clearProperty("umeng.standin.uid");
	}

	// ------------------------------------------------------------------ B: LoginActivity and its screens

	/** Job 1: from the history tab's login prompt; empty fields and a wrong password get the app's messages. */
	@Test
	public void job1_logInWithPhoneAndPassword() throws Exception {
		String phone = newPhone();
		JSONObject user = newBUser(phone, "Wine2024");
		Activity tab = tab(MainTabhostActivity.TAB_HISTORY);
		assertTrue(tab instanceof MyHostoryActivity);
		assertEquals(View.VISIBLE, view(tab, R.id.no_login).getVisibility());
		LoginActivity login = (LoginActivity) open(clickForResult(tab, R.id.i_login).intent);

		click(login, R.id.login_login);
		assertEquals(View.VISIBLE, view(login, R.id.login_loginerr).getVisibility());
		settle(2100);
		assertEquals(View.GONE, view(login, R.id.login_loginerr).getVisibility());

		type(login, R.id.login_name, phone);
		type(login, R.id.login_pass, "Wrong2024");
		click(login, R.id.login_login);
		assertToast("密码不正确");
		assertFalse(login.isFinishing());

		type(login, R.id.login_pass, "Wine2024");
		click(login, R.id.login_login);
		assertTrue(waitFor(login::isFinishing));
		assertEquals(10033, shadowOf(login).getResultCode());
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertTrue(GradewineApplication.getIsLogin());
		assertEquals(user.getString("user_id"), GradewineApplication.getInstance().getUserid());
		assertEquals(phone, PreferencesUtils.getString(login, "mobile"));
		// the tab heard of the login and dropped its prompt
		assertTrue(waitFor(() -> view(tab, R.id.no_login).getVisibility() == View.GONE));
	}

	/** Job 2: QQ sign-in of a new social user leads to binding a phone by SMS code; the bind logs the user in. */
	@Test
	public void job2_socialLoginBindsAPhoneForANewUser() throws Exception {
		String phone = newPhone();
		String qqUid = "qq-" + phone;
		System.setProperty("umeng.standin.uid", qqUid);
		LoginActivity login = open(LoginActivity.class, null);
		click(login, R.id.login_rela_qq);
		ShadowActivity.IntentForResult toBind = awaitForResult(login);
		assertEquals(BindPhoneActivity.class.getName(), toBind.intent.getComponent().getClassName());
		BindPhoneActivity bind = (BindPhoneActivity) open(toBind.intent);
		press(shownDialog(PrivacyDialog.class), R.id.db_agree);
		assertFalse(view(bind, R.id.register_btn).isEnabled());
		acceptAgreement(bind);
		assertTrue(view(bind, R.id.register_btn).isEnabled());

		type(bind, R.id.register_name, phone);
		click(bind, R.id.tv_btn_get_verification);
		assertToast("激活码短信已发送，请查收");
		type(bind, R.id.register_edit_verification, smsCode(phone, "bind"));
		click(bind, R.id.register_btn);
		assertTrue(waitFor(bind::isFinishing));

		shadowOf(login).receiveResult(toBind.intent, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
		assertTrue(waitFor(login::isFinishing));
		JSONObject user = server().store.first("b_users", "phone", phone);
		assertEquals(qqUid, user.getJSONArray("socials").getJSONObject(0).getString("id"));
		assertTrue(GradewineApplication.getIsLogin());
		assertEquals(user.getString("user_id"), GradewineApplication.getInstance().getUserid());
	}

	/** Job 3 (and 3.10): register with phone and SMS code, agreeing to the privacy policy and the terms. */
	@Test
	public void job3_registerWithPhoneAndSmsCode() throws Exception {
		String phone = newPhone();
		LoginActivity login = open(LoginActivity.class, null);
		click(login, R.id.register);
		RegisterActivity register = (RegisterActivity) open(nextStarted());
		press(shownDialog(PrivacyDialog.class), R.id.db_agree);
		assertEquals(UserPrivacyConstants.USER_AGREE_PRIVACY,
				PreferencesUtils.getString(register, UserPrivacyConstants.SP_USER_PRIVACY_STATUS));
		acceptAgreement(register);
		assertTrue(((CheckBox) view(register, R.id.register_checkbox)).isChecked());

		type(register, R.id.register_name, phone);
		type(register, R.id.register_pass, "Wine2024");
		click(register, R.id.tv_btn_get_verification);
		assertToast("激活码短信已发送，请查收");
		type(register, R.id.register_edit_verification, smsCode(phone, "register"));
		click(register, R.id.register_btn);
		assertTrue(waitFor(register::isFinishing));

		// the login screen takes the new number
		assertTrue(waitFor(() -> phone.equals(text(login, R.id.login_name))));
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		assertEquals("Wine2024", server().store.first("b_users", "phone", phone).getString("password"));
	}

	/** Job 5 (B): "forgot password" opens the stand-in's retrieve page, whose form resets the password by SMS code. */
	@Test
	public void job5_retrieveForgottenPasswordOnTheHelpPage() throws Exception {
		String phone = newPhone();
		newBUser(phone, "Old2024x");
		LoginActivity login = open(LoginActivity.class, null);
		click(login, R.id.forget_the_password);
		HelpActivity help = (HelpActivity) open(nextStarted());
		WebView page = (WebView) view(help, R.id.findpass_webview);
		assertEquals(View.VISIBLE, page.getVisibility());
		String url = shadowOf(page).getLastLoadedUrl();
		assertTrue(fetch(url, null).contains("找回密码"));

		// what the page's form sends when the user fills it in
		assertTrue(fetch(url, "action=code&phone=" + phone).contains("验证码已发送"));
		String form = "action=reset&phone=" + phone + "&code=" + smsCode(phone, "reset") + "&password=New2024x";
		assertTrue(fetch(url, form).contains("密码已重置"));

		help.finish();
		type(login, R.id.login_name, phone);
		type(login, R.id.login_pass, "New2024x");
		click(login, R.id.login_login);
		assertTrue(waitFor(login::isFinishing));
		assertTrue(GradewineApplication.getIsLogin());
	}

	/** Job 7 (B): edit avatar, nickname, gender, birth date and address; the stand-in keeps them, reopening shows them. */
	@Test
	public void job7_editTheProfile() throws Exception {
		String phone = newPhone();
		JSONObject user = newBUser(phone, "Wine2024");
		logIn(phone, "Wine2024");
		Robolectric.setupContentProvider(Gallery.class, "media");
		PersonalActivity personal = open(PersonalActivity.class, null);
		assertEquals(phone, text(personal, R.id.phone_number));

		click(personal, R.id.personal02);
		EditText nick = (EditText) findView(shownDialog(null).getWindow().getDecorView(), EditText.class);
		nick.setText("酒友小王");
		tap(personal.getString(R.string.ok));
		assertTrue(waitFor(() -> "酒友小王".equals(text(personal, R.id.nickname))));

		click(personal, R.id.personal03);
		tap("女");
		assertTrue(waitFor(() -> "女".equals(text(personal, R.id.gender))));

		click(personal, R.id.personal04);
		click(personal, R.id.ok);
		assertTrue(waitFor(() -> "1990年7月".equals(text(personal, R.id.age))));

		click(personal, R.id.address_message);
		ShadowActivity.IntentForResult toAddress = shadowOf(personal).getNextStartedActivityForResult();
		AddressSelectedNewActivity address = (AddressSelectedNewActivity) open(toAddress.intent);
		ListView cities = (ListView) view(address, R.id.address_city_list);
		String city = String.valueOf(cities.getAdapter().getItem(0));
		cities.performItemClick(null, 0, 0);
		shadowOf(personal).receiveResult(toAddress.intent, shadowOf(address).getResultCode(), shadowOf(address).getResultIntent());
		assertTrue(waitFor(() -> city.equals(text(personal, R.id.address_message_content))));

		click(personal, R.id.personal01);
		tap("从相册选择");
		ShadowActivity.IntentForResult pick = shadowOf(personal).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		Gallery.path = photo().getAbsolutePath();
		shadowOf(personal).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		assertTrue(waitFor(() -> !PreferencesUtils.getString(personal, "avatarurl", "").isEmpty()));

		String avatar = user.getString("avatar");
		assertEquals(PreferencesUtils.getString(personal, "avatarurl"), avatar);
		assertTrue(fetchBytes(avatar) > 100); // the picture reached the stand-in
		assertEquals("酒友小王", user.getString("nickname"));
		assertEquals("female", user.getString("gender"));
		assertEquals("1990年7月", user.getString("birthday"));
		assertEquals(city, user.getString("address"));

		PersonalActivity again = open(PersonalActivity.class, null);
		assertEquals("酒友小王", text(again, R.id.nickname));
		assertEquals("女", text(again, R.id.gender));
		assertEquals("1990年7月", text(again, R.id.age));
		assertEquals(city, text(again, R.id.address_message_content));
	}

	/** Job 8 (B): logging out in the settings tab ends the session and falls back to the device's guest account. */
	@Test
	public void job8_logOutFallsBackToGuest() throws Exception {
		String phone = newPhone();
		JSONObject user = newBUser(phone, "Wine2024");
		logIn(phone, "Wine2024");
		String device = "35" + phone;
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
				.setDeviceId(device);
		// the next start logs in with the saved password and opens the main tabs
		MysettingActivity setting = (MysettingActivity) tab(MainTabhostActivity.TAB_SETTING);
		assertTrue(GradewineApplication.getIsLogin());
		assertEquals(View.VISIBLE, view(setting, R.id.resevice_message).getVisibility());
		clickRow(setting, R.id.logout);
		tap(setting.getString(R.string.ok));
		assertTrue(waitFor(setting::isFinishing));

		assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
		assertFalse(GradewineApplication.getIsLogin());
		JSONObject guest = server().store.first("b_users", "account", "AND-" + device);
		assertEquals(guest.getString("user_id"), GradewineApplication.getInstance().getUser_2().getUser_id());
		assertTrue(waitFor(() -> server().store.where("b_tokens", "user_id", user.getString("user_id")).isEmpty()));
		assertEquals("", PreferencesUtils.getString(setting, "nickname"));
	}

	/** Job 9: a guest keeps the device's guest account; the settings tab offers no account actions to it. */
	@Test
	public void job9_useTheAppAsAGuest() throws Exception {
		String device = "36" + newPhone();
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
				.setDeviceId(device);
		MysettingActivity setting = (MysettingActivity) tab(MainTabhostActivity.TAB_SETTING);
		String guestId = GradewineApplication.getInstance().getUser_2().getUser_id();
		assertEquals(guestId, server().store.first("b_users", "account", "AND-" + device).getString("user_id"));
		assertFalse(GradewineApplication.getIsLogin());

		assertEquals(View.GONE, view(setting, R.id.resevice_message).getVisibility());
		clickRow(setting, R.id.logout);
		assertEquals(setting.getString(R.string.exit_err), ShadowToast.getTextOfLatestToast());
		click(setting, R.id.version_id);
		assertEquals(setting.getString(R.string.please), ShadowToast.getTextOfLatestToast());

		// the next start keeps the same guest account
		asGuest();
		Activity history = tab(MainTabhostActivity.TAB_HISTORY);
		assertEquals(View.VISIBLE, view(history, R.id.no_login).getVisibility());
		assertEquals(guestId, GradewineApplication.getInstance().getUser_2().getUser_id());
		assertEquals(1, server().store.where("b_users", "account", "AND-" + device).size());
	}

	// ------------------------------------------------------------------ A: the older generation's screens

	/** Jobs 3 and 4 (A): register, then activate the account with the SMS code the activation screen asks for. */
	@Test
	public void job4_registerAndActivateBySmsGenA() throws Exception {
		String phone = newPhone();
		RegitedActivity register = open(RegitedActivity.class, null);
		click(register, R.id.regited_useragreement);
		assertEquals(UserAgreementActivity.class.getName(), nextStarted().getComponent().getClassName());
		type(register, R.id.regit_phone, phone);
		type(register, R.id.regit_password, "wine_2024");
		type(register, R.id.regit_comfir_password, "wine_2024");
		click(register, R.id.regit_regited);
		Intent toActivate = awaitStarted();
		assertEquals(phone, toActivate.getStringExtra("phoneNumber"));
		JSONObject user = server().store.first("a_users", "mobile", phone);
		assertEquals("0", user.getString("status"));

		ActivationActivity activation = (ActivationActivity) open(toActivate);
		assertTrue(waitFor(() -> !server().store.where("a_smsCodes", "sendTo", phone).isEmpty()));
		type(activation, R.id.regit_activation, aSmsCode(phone));
		click(activation, R.id.btn_complete);
		assertEquals(LoginActivity.class.getName(), awaitStarted().getComponent().getClassName());
		assertTrue(activation.isFinishing());
		assertEquals("1", user.getString("status"));
		assertEquals("wine_2024", user.getString("password"));
	}

	/** Job 5 (A): reset a forgotten password with the SMS code sent to the phone. */
	@Test
	public void job5_resetPasswordBySmsGenA() throws Exception {
		String phone = newPhone();
		JSONObject user = newAUser(phone, "old_pass1");
		ResetActivity reset = open(ResetActivity.class, null);
		type(reset, R.id.modify_phone, phone);
		click(reset, R.id.modify_btn_activation);
		assertTrue(waitFor(() -> !server().store.where("a_smsCodes", "sendTo", phone).isEmpty()));
		type(reset, R.id.modify_code, aSmsCode(phone));
		type(reset, R.id.modify_password, "new_pass2");
		type(reset, R.id.modify_comfir_password, "new_pass2");
		click(reset, R.id.modify_regited);
		assertEquals(LoginActivity.class.getName(), awaitStarted().getComponent().getClassName());
		assertTrue(reset.isFinishing());
		assertEquals("new_pass2", user.getString("password"));
	}

	/** Job 6 (A): change the password of the logged-in user. */
	@Test
	public void job6_changePasswordGenA() throws Exception {
		String phone = newPhone();
		JSONObject user = newAUser(phone, "old_pass1");
		mainGenA(phone, "old_pass1");
		ModifyActivity modify = open(ModifyActivity.class, null);
		type(modify, R.id.edittext_changepass_phonecode, "old_pass1");
		type(modify, R.id.editview_changepass_password, "new_pass2");
		type(modify, R.id.editview_changepass_affirpasswordcode, "new_pass3");
		click(modify, R.id.linearlayout_changepasss_success);
		assertEquals(modify.getString(R.string.str_error_tishi3), text(modify, R.id.textview_prompt));

		type(modify, R.id.editview_changepass_affirpasswordcode, "new_pass2");
		click(modify, R.id.linearlayout_changepasss_success);
		assertTrue(waitFor(() -> "密码已修改".equals(text(modify, R.id.textview_prompt))));
		assertEquals("new_pass2", user.getString("password"));
	}

	/** Job 7 (A): from the main screen's menu edit nickname, gender, age, address and avatar; reopening shows them. */
	@Test
	public void job7_editTheProfileGenA() throws Exception {
		String phone = newPhone();
		JSONObject user = newAUser(phone, "wine_2024");
		MainActivity main = mainGenA(phone, "wine_2024");
		click(main, R.id.main_left_linear);
		IndividualCenterActivity center = (IndividualCenterActivity) open(awaitStarted());
		assertTrue(waitFor(() -> phone.equals(text(center, R.id.textview_hone))));

		ShadowActivity.IntentForResult toName = clickForResult(center, R.id.relative_name);
		NicknameActivity nickname = (NicknameActivity) open(toName.intent);
		type(nickname, R.id.edittext_name, "品酒师老李");
		click(nickname, R.id.haier_title_text);
		shadowOf(center).receiveResult(toName.intent, shadowOf(nickname).getResultCode(), shadowOf(nickname).getResultIntent());
		assertTrue(waitFor(() -> "品酒师老李".equals(profile(user, "nickName"))));

		click(center, R.id.relative_gender);
		popupClick(R.id.button_woman);
		assertTrue(waitFor(() -> "1".equals(profile(user, "gender"))));
		click(center, R.id.relative_age);
		popupClick(R.id.button_age2);
		assertTrue(waitFor(() -> "28".equals(profile(user, "age"))));

		ShadowActivity.IntentForResult toAddress = clickForResult(center, R.id.relative_address);
		AddressSelectedActivity address = (AddressSelectedActivity) open(toAddress.intent);
		ListView cities = (ListView) view(address, R.id.address_city_list);
		assertTrue(waitFor(() -> cities.getAdapter().getCount() > 0));
		cities.performItemClick(null, 0, 0);
		shadowOf(center).receiveResult(toAddress.intent, shadowOf(address).getResultCode(), shadowOf(address).getResultIntent());
		assertTrue(waitFor(() -> "山东省#青岛市".equals(profile(user, "address"))));

		click(center, R.id.relative_head);
		popupClick(R.id.button_album);
		ShadowActivity.IntentForResult pick = awaitForResult(center);
		shadowOf(center).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/9")));
		ShadowActivity.IntentForResult crop = awaitForResult(center);
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		Bitmap cropped = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
		cropped.eraseColor(0xff457d8c);
		shadowOf(center).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		assertTrue(waitFor(() -> profile(user, "avatarUrl").contains("/commonapp/resources/data/")));
		assertTrue(fetchBytes(profile(user, "avatarUrl")) > 100); // the picture reached the stand-in

		IndividualCenterActivity again = (IndividualCenterActivity) open(IndividualCenterActivity.class, null);
		assertTrue(waitFor(() -> "品酒师老李".equals(text(again, R.id.textview_name))));
		assertEquals("女", text(again, R.id.textview_gender));
		assertEquals("26-30", text(again, R.id.textview_age));
		assertEquals("山东省青岛市", text(again, R.id.textview_address));
	}

	/** Job 8 (A): log out in the settings the main screen's menu opens; the session ends, the saved login goes. */
	@Test
	public void job8_logOutGenA() throws Exception {
		String phone = newPhone();
		JSONObject user = newAUser(phone, "wine_2024");
		MainActivity main = mainGenA(phone, "wine_2024");
		String token = GradewineApplication.getAccessToken();
		assertEquals(user.getString("userId"), server().store.first("a_sessions", "token", token).getString("userId"));
		click(main, R.id.imageview_set);
		InstllActivity settings = (InstllActivity) open(awaitStarted());
		click(settings, R.id.relativelayout_haier_install_signout);
		tap("确定");
		Intent back = awaitStarted();
		assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
		assertTrue(settings.isFinishing());
		// the main screen it goes back to sends the user to log in
		MainActivity loggedOut = (MainActivity) open(back);
		assertEquals(LoginActivity.class.getName(), awaitStarted().getComponent().getClassName());
		assertTrue(loggedOut.isFinishing());
		assertNull(server().store.first("a_sessions", "token", token));
		assertTrue(TextUtils.isEmpty(AppContext.getUserId_2()));
		assertTrue(TextUtils.isEmpty(aPrefs().getString("pass", "")));
	}

	// ------------------------------------------------------------------ helpers

	static String newPhone() {
		return String.format("1360%07d", PHONES.incrementAndGet() % 10000000L);
	}

	/** A B user as the stand-in's register call keeps one. */
	static JSONObject newBUser(String phone, String password) throws Exception {
		JSONObject user = new JSONObject().put("user_id", String.valueOf(100000 + server().store.nextId()))
				.put("phone", phone).put("password", password).put("nickname", phone).put("gender", "male")
				.put("birthday", "").put("address", "").put("avatar", "").put("activated", true)
				.put("guest", false).put("socials", new JSONArray());
		server().store.add("b_users", user);
		return user;
	}

	/** The newest SMS code the stand-in sent to the phone for the purpose. */
	static String smsCode(String phone, String purpose) {
		String code = null;
		for (JSONObject sms : server().store.where("b_sms", "phone", phone)) {
			if (purpose.equals(sms.optString("purpose"))) {
				code = sms.optString("code");
			}
		}
		assertNotNull("no SMS to " + phone, code);
		return code;
	}

	/** Nobody logged in. */
	static void asGuest() {
		GradewineApplication.getInstance().setUser(null);
		GradewineApplication.setAccessToken("");
		GradewineApplication.getInstance().setUserid("");
	}

	/** Logs in on the login screen. */
	void logIn(String phone, String password) throws Exception {
		LoginActivity login = open(LoginActivity.class, null);
		type(login, R.id.login_name, phone);
		type(login, R.id.login_pass, password);
		click(login, R.id.login_login);
		assertTrue("logged in", waitFor(() -> login.isFinishing() && GradewineApplication.getIsLogin()));
		while (nextStarted() != null) {
			// nothing the login opened is followed
		}
	}

	/** An active A user as the stand-in keeps one after registration and activation. */
	static JSONObject newAUser(String phone, String password) throws Exception {
		JSONObject user = new JSONObject().put("userId", String.valueOf(300000000000000000L + server().store.nextId()))
				.put("loginName", phone).put("mobile", phone).put("email", "").put("password", password)
				.put("accType", "0").put("status", "1").put("profile", new JSONObject().put("nickName", "")
						.put("gender", "").put("mobilePhone", phone).put("address", "").put("age", "").put("avatarUrl", ""));
		server().store.add("a_users", user);
		return user;
	}

	/** The newest SMS code the stand-in sent to the phone (A). */
	static String aSmsCode(String phone) {
		List<JSONObject> sent = server().store.where("a_smsCodes", "sendTo", phone);
		assertFalse("no SMS to " + phone, sent.isEmpty());
		return sent.get(sent.size() - 1).optString("code");
	}

	static String profile(JSONObject user, String field) {
		return user.optJSONObject("profile").optString(field);
	}

	static SharedPreferencesUtil aPrefs() {
		return SharedPreferencesUtil.getinstance(RuntimeEnvironment.getApplication());
	}

	/** The A main screen with a saved login, which it logs in with in the background. */
	MainActivity mainGenA(String phone, String password) throws Exception {
		SharedPreferencesUtil sp = aPrefs();
		sp.setString("showbootstrappage", "bootstrapshow");
		sp.setString("username", phone);
		sp.setString("pass", password);
		sp.setString("youke", "");
		AppContext.autoLoginFlag = true;
		AppContext.isToLogin = false;
		AppContext.setUserId(null);
		MainActivity main = open(MainActivity.class, null);
		String userId = server().store.first("a_users", "mobile", phone).getString("userId");
		assertTrue("logged in", waitFor(() -> userId.equals(AppContext.getUserId_2())));
		while (nextStarted() != null) {
			// nothing the main screen opened on the way is followed
		}
		return main;
	}

	/** Waits for the next activity that the app starts. */
	static Intent awaitStarted() {
		final Intent[] got = new Intent[1];
		waitFor(() -> (got[0] = nextStarted()) != null);
		assertNotNull("no activity started", got[0]);
		return got[0];
	}

	/** Clicks a button of the popup window shown last. */
	static void popupClick(int id) {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(id).performClick();
		settle(0);
	}

	/** Starts the app (BootActivity, guide seen) and opens the tab of the main screen it leads to. */
	Activity tab(String tag) throws Exception {
		PreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), "guide", true);
		open(BootActivity.class, null);
		Intent main = null;
		for (int i = 0; i < 40 && main == null; i++) {
			settle(500);
			for (Intent next = nextStarted(); next != null; next = nextStarted()) {
				if (MainTabhostActivity.class.getName().equals(next.getComponent().getClassName())) {
					main = next;
				}
			}
		}
		TabHost tabs = ((MainTabhostActivity) open(main)).getTabHost();
		return open(shadowOf(shadowOf(tabs).getSpecByTag(tag)).getContentAsIntent());
	}

	<T extends Activity> T open(Class<T> cls, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(cls,
				intent != null ? intent : new Intent(RuntimeEnvironment.getApplication(), cls));
		opened.add(c);
		T a = c.setup().visible().get();
		settle(0);
		return a;
	}

	@SuppressWarnings("unchecked")
	Activity open(Intent intent) throws ClassNotFoundException {
		assertNotNull("nothing started", intent);
		return open((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
	}

	/** Opens the user agreement from the screen, agrees and hands the result back. */
	void acceptAgreement(Activity screen) throws Exception {
		ShadowActivity.IntentForResult toTerms = clickForResult(screen, R.id.useragreemet);
		UserAgreementActivity terms = (UserAgreementActivity) open(toTerms.intent);
		click(terms, R.id.useragreement_agree);
		assertTrue(terms.isFinishing());
		shadowOf(screen).receiveResult(toTerms.intent, shadowOf(terms).getResultCode(), shadowOf(terms).getResultIntent());
		settle(0);
	}

	static ShadowActivity.IntentForResult clickForResult(Activity a, int id) {
		click(a, id);
		return awaitForResult(a);
	}

	static ShadowActivity.IntentForResult awaitForResult(Activity a) {
		final ShadowActivity.IntentForResult[] got = new ShadowActivity.IntentForResult[1];
		waitFor(() -> (got[0] = shadowOf(a).getNextStartedActivityForResult()) != null);
		assertNotNull("no screen started for a result", got[0]);
		return got[0];
	}

	static void type(Activity a, int id, String text) {
		((TextView) view(a, id)).setText(text);
	}

	static void click(Activity a, int id) {
		view(a, id).performClick();
		settle(0);
	}

	static String text(Activity a, int id) {
		return ((TextView) view(a, id)).getText().toString();
	}

	/** Waits for the app to show the toast text. */
	static void assertToast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(text, ShadowToast.getTextOfLatestToast());
	}

	static void clickRow(Activity activity, int tableId) {
		((ViewGroup) view(activity, tableId)).getChildAt(0).performClick();
		settle(0);
	}

	/** The showing dialog of the class (any class when null), newest first. */
	static Dialog shownDialog(Class<?> cls) {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			Dialog d = shown.get(i);
			if (d.isShowing() && (cls == null || cls.isInstance(d))) {
				return d;
			}
		}
		throw new AssertionError("no dialog " + cls);
	}

	/** Presses a button (DialogBtn) of a privacy dialog. */
	static void press(Dialog dialog, int buttonId) {
		dialog.findViewById(buttonId).findViewById(R.id.privacy_rv_btn_root).performClick();
		settle(0);
	}

	/** Taps the text of the showing dialog. */
	static void tap(String text) {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			View hit = shown.get(i).isShowing() ? findText(shown.get(i).getWindow().getDecorView(), text) : null;
			if (hit != null) {
				hit.performClick();
				settle(0);
				return;
			}
		}
		throw new AssertionError("no dialog text " + text);
	}

	private static View findText(View v, String text) {
		if (v instanceof TextView && !(v instanceof EditText) && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View hit = findText(((ViewGroup) v).getChildAt(i), text);
			if (hit != null) {
				return hit;
			}
		}
		return null;
	}

	static View findView(View v, Class<?> cls) {
		if (cls.isInstance(v)) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View hit = findView(((ViewGroup) v).getChildAt(i), cls);
			if (hit != null) {
				return hit;
			}
		}
		return null;
	}

	/** GET (form null) or form POST, as a web page does; the page text. */
	static String fetch(String url, String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		if (form != null) {
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = c.getOutputStream()) {
				out.write(form.getBytes("UTF-8"));
			}
		}
		try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
			return s.useDelimiter("\\A").hasNext() ? s.next() : "";
		}
	}

	static int fetchBytes(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			int n = 0;
			while (in.read() >= 0) {
				n++;
			}
			return n;
		}
	}

	/** A photo (JPEG) in the app's cache. */
	static File photo() throws Exception {
		Bitmap b = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
		b.eraseColor(0xff8c457d);
		File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar" + PHONES.incrementAndGet() + ".jpg");
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return f;
	}

	/** The media store of the gallery: every picture is the file the test chose. */
	public static class Gallery extends ContentProvider {
		static String path;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			MatrixCursor c = new MatrixCursor(projection);
			c.addRow(new Object[] {path});
			return c;
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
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
}
