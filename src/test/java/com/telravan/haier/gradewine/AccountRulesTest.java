package com.telravan.haier.gradewine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.telravan.haier.gradewine.activity.ActivationActivity;
import com.telravan.haier.gradewine.activity.BindPhoneActivity;
import com.telravan.haier.gradewine.activity.LoginActivity;
import com.telravan.haier.gradewine.activity.ModifyActivity;
import com.telravan.haier.gradewine.activity.RegisterActivity;
import com.telravan.haier.gradewine.activity.RegitedActivity;
import com.telravan.haier.gradewine.activity.UserAgreementActivity;
import com.telravan.haier.gradewine.base.GradewineApplication;
import com.telravan.haier.gradewine.privacy.PrivacyDialog;
import com.telravan.haier.gradewine.privacy.PrivacyDisagreeDialog;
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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.telravan.haier.gradewine.AccountJobsTest.*;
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

/** The rules and error paths the account jobs rest on: captcha, SMS codes, taken numbers, privacy refusal, sessions. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

	private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

	@Before
	public void setUp() {
		server();
		asGuest();
	}

	@After
	public void closeScreens() {
		for (int i = opened.size() - 1; i >= 0; i--) {
			close(opened.get(i));
		}
		System.clearProperty("umeng.standin.uid");
	}

	/** Three wrong passwords bring the picture captcha; then only the right password with the right captcha logs in. */
	@Test
	public void loginAsksForCaptchaAfterThreeWrongPasswords() throws Exception {
		String phone = newPhone();
		newBUser(phone, "Wine2024");
		LoginActivity login = open(LoginActivity.class, null);
		type(login, R.id.login_name, phone);
		type(login, R.id.login_pass, "Wrong2024");
		for (int i = 0; i < 2; i++) {
			loginAndExpect(login, "密码不正确");
			assertEquals(View.GONE, view(login, R.id.rl_ver_code_layout).getVisibility());
		}
		loginAndExpect(login, "密码不正确，请输入图片验证码");
		assertEquals(View.VISIBLE, view(login, R.id.rl_ver_code_layout).getVisibility());
		assertNotNull(((ImageView) view(login, R.id.login_iv_ver_code)).getDrawable());

		type(login, R.id.login_pass, "Wine2024");
		type(login, R.id.login_edit_ver_code, "abcd");
		loginAndExpect(login, "图片验证码不正确");
		assertFalse(login.isFinishing());

		JSONArray captchas = server().store.list("b_captchas");
		type(login, R.id.login_edit_ver_code, captchas.getJSONObject(captchas.length() - 1).getString("code"));
		click(login, R.id.login_login);
		assertTrue(waitFor(login::isFinishing));
		assertTrue(GradewineApplication.getIsLogin());
	}

	/** A social account already bound to a phone logs straight in; a phone bound to another account, or a wrong code, is refused. */
	@Test
	public void socialLoginBindingRules() throws Exception {
		String phone = newPhone();
		JSONObject user = newBUser(phone, "Wine2024");
		user.getJSONArray("socials").put(new JSONObject().put("type", "wechat").put("id", "wx-" + phone).put("token", "t"));
		System.setProperty("umeng.standin.uid", "wx-" + phone);
		LoginActivity login = open(LoginActivity.class, null);
		click(login, R.id.login_rela_wx);
		assertTrue(waitFor(login::isFinishing));
		assertNull(shadowOf(login).getNextStartedActivityForResult());
		assertEquals(user.getString("user_id"), GradewineApplication.getInstance().getUserid());

		// a new QQ account wants the same phone, which already has another QQ account
		user.getJSONArray("socials").put(new JSONObject().put("type", "qq").put("id", "qq-old").put("token", "t"));
		System.setProperty("umeng.standin.uid", "qq-new-" + phone);
		LoginActivity again = open(LoginActivity.class, null);
		click(again, R.id.login_rela_qq);
		BindPhoneActivity bind = (BindPhoneActivity) open(awaitForResult(again).intent);
		press(shownDialog(PrivacyDialog.class), R.id.db_agree);
		agree(bind);
		type(bind, R.id.register_name, phone);
		click(bind, R.id.tv_btn_get_verification);
		String code = smsCode(phone, "bind");
		type(bind, R.id.register_edit_verification, code.equals("123456") ? "654321" : "123456");
		ShadowToast.reset();
		click(bind, R.id.register_btn);
		assertToast("密码或验证码不正确");
		type(bind, R.id.register_edit_verification, code);
		ShadowToast.reset();
		click(bind, R.id.register_btn);
		assertToast("此手机号已被使用");
		assertFalse(bind.isFinishing());
	}

	/** Registering needs a strong password, a free number and the newest unexpired SMS code. */
	@Test
	public void registerRefusesWeakPasswordTakenNumberAndWrongOrExpiredCode() throws Exception {
		String taken = newPhone();
		newBUser(taken, "Wine2024");
		String phone = newPhone();
		RegisterActivity register = open(RegisterActivity.class, null);
		press(shownDialog(PrivacyDialog.class), R.id.db_agree);

		type(register, R.id.register_name, phone);
		type(register, R.id.register_pass, "wine2024");
		click(register, R.id.tv_btn_get_verification);
		assertEquals(View.VISIBLE, view(register, R.id.register_err).getVisibility());
		assertTrue(server().store.where("b_sms", "phone", phone).isEmpty());

		type(register, R.id.register_name, taken);
		type(register, R.id.register_pass, "Wine2024");
		click(register, R.id.tv_btn_get_verification);
		assertToast("账号已占用");
		assertTrue(server().store.where("b_sms", "phone", taken).isEmpty());

		type(register, R.id.register_name, phone);
		click(register, R.id.tv_btn_get_verification);
		assertToast("激活码短信已发送，请查收");
		String code = smsCode(phone, "register");
		type(register, R.id.register_edit_verification, code.equals("123456") ? "654321" : "123456");
		ShadowToast.reset();
		click(register, R.id.register_btn);
		assertToast("短信激活码有误，请重新获取激活码");

		// the right code, but sent longer ago than the stand-in keeps codes
		JSONObject sms = server().store.where("b_sms", "phone", phone).get(0);
		sms.put("time", System.currentTimeMillis() - 3600 * 1000L);
		type(register, R.id.register_edit_verification, code);
		ShadowToast.reset();
		click(register, R.id.register_btn);
		assertToast("短信激活码有误，请重新获取激活码");
		assertFalse(register.isFinishing());
		assertNull(server().store.first("b_users", "phone", phone));
	}

	/** Refusing the privacy policy twice leaves the screen without storing a choice; refusing once, then agreeing, stores it. */
	@Test
	public void privacyRefusedTwiceLeavesTheScreen() throws Exception {
		ActivityController<RegisterActivity> first = controller(RegisterActivity.class);
		press(shownDialog(PrivacyDialog.class), R.id.db_disagree);
		press(shownDialog(PrivacyDisagreeDialog.class), R.id.db_disagree);
		assertTrue(first.get().isFinishing());
		assertNull(PreferencesUtils.getString(first.get(), UserPrivacyConstants.SP_USER_PRIVACY_STATUS));
		close(first);

		RegisterActivity second = open(RegisterActivity.class, null);
		press(shownDialog(PrivacyDialog.class), R.id.db_disagree);
		press(shownDialog(PrivacyDisagreeDialog.class), R.id.db_agree);
		assertFalse(second.isFinishing());
		assertEquals(UserPrivacyConstants.USER_AGREE_PRIVACY,
				PreferencesUtils.getString(second, UserPrivacyConstants.SP_USER_PRIVACY_STATUS));
	}

	/** Generation A: a taken number, a wrong activation code, a wrong old password and a lost session are refused. */
	@Test
	public void genAAccountRefusals() throws Exception {
		String phone = newPhone();
		JSONObject user = newAUser(phone, "old_pass1");
		RegitedActivity register = open(RegitedActivity.class, null);
		type(register, R.id.regit_phone, phone);
		type(register, R.id.regit_password, "wine_2024");
		type(register, R.id.regit_comfir_password, "wine_2024");
		click(register, R.id.regit_regited);
		assertTrue(waitFor(() -> "手机号已存在".equals(text(register, R.id.textview_prompt))));

		user.put("status", "0");
		ActivationActivity activation = open(ActivationActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ActivationActivity.class).putExtra("phoneNumber", phone));
		assertTrue(waitFor(() -> !server().store.where("a_smsCodes", "sendTo", phone).isEmpty()));
		type(activation, R.id.regit_activation, "12345");
		click(activation, R.id.btn_complete);
		assertEquals("请输入6位激活码", text(activation, R.id.textview_prompt));
		String code = aSmsCode(phone);
		type(activation, R.id.regit_activation, code.equals("123456") ? "654321" : "123456");
		click(activation, R.id.btn_complete);
		assertTrue(waitFor(() -> "激活码错误".equals(text(activation, R.id.textview_prompt))));
		assertEquals("0", user.getString("status"));
		user.put("status", "1");

		// no session: the stand-in refuses the change
		AppContext.setUserId(user.getString("userId"));
		GradewineApplication.setAccessToken("");
		ModifyActivity modify = open(ModifyActivity.class, null);
		type(modify, R.id.edittext_changepass_phonecode, "old_pass1");
		type(modify, R.id.editview_changepass_password, "new_pass2");
		type(modify, R.id.editview_changepass_affirpasswordcode, "new_pass2");
		click(modify, R.id.linearlayout_changepasss_success);
		assertTrue(waitFor(() -> "登录已失效，请重新登录".equals(text(modify, R.id.textview_prompt))));

		// logged in, but the old password is wrong
		close(opened.remove(opened.size() - 1));
		mainScreenLogin(phone, "old_pass1");
		ModifyActivity again = open(ModifyActivity.class, null);
		type(again, R.id.edittext_changepass_phonecode, "bad_pass1");
		type(again, R.id.editview_changepass_password, "new_pass2");
		type(again, R.id.editview_changepass_affirpasswordcode, "new_pass2");
		click(again, R.id.linearlayout_changepasss_success);
		assertTrue(waitFor(() -> "原密码错误".equals(text(again, R.id.textview_prompt))));
		assertEquals("old_pass1", user.getString("password"));
	}

	// ------------------------------------------------------------------ helpers

	private void loginAndExpect(LoginActivity login, String toast) {
		ShadowToast.reset();
		click(login, R.id.login_login);
		assertToast(toast);
	}

	/** Opens the user agreement from the screen, agrees and hands the result back. */
	private void agree(Activity screen) throws Exception {
		ShadowActivity.IntentForResult toTerms = clickForResult(screen, R.id.useragreemet);
		UserAgreementActivity terms = open(UserAgreementActivity.class, toTerms.intent);
		click(terms, R.id.useragreement_agree);
		shadowOf(screen).receiveResult(toTerms.intent, shadowOf(terms).getResultCode(), shadowOf(terms).getResultIntent());
		settle(0);
		assertTrue(view(screen, R.id.register_btn).isEnabled());
	}

	/** Logs in the A way: the main screen with a saved login. */
	private void mainScreenLogin(String phone, String password) throws Exception {
		com.telravan.haier.gradewine.tool.SharedPreferencesUtil sp = aPrefs();
		sp.setString("showbootstrappage", "bootstrapshow");
		sp.setString("username", phone);
		sp.setString("pass", password);
		sp.setString("youke", "");
		AppContext.autoLoginFlag = true;
		AppContext.isToLogin = false;
		AppContext.setUserId(null);
		open(com.telravan.haier.gradewine.activity.MainActivity.class, null);
		String userId = server().store.first("a_users", "mobile", phone).getString("userId");
		assertTrue("logged in", waitFor(() -> userId.equals(AppContext.getUserId_2())));
		while (nextStarted() != null) {
			// not followed
		}
	}

	private <T extends Activity> ActivityController<T> controller(Class<T> cls) {
		ActivityController<T> c = Robolectric.buildActivity(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
		opened.add(c);
		c.setup().visible();
		settle(0);
		return c;
	}

	private <T extends Activity> T open(Class<T> cls, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(cls,
				intent != null ? intent : new Intent(RuntimeEnvironment.getApplication(), cls));
		opened.add(c);
		T a = c.setup().visible().get();
		settle(0);
		return a;
	}

	@SuppressWarnings("unchecked")
	private Activity open(Intent intent) throws ClassNotFoundException {
		return open((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
	}

	private static void close(ActivityController<?> c) {
		if (EventBus.getDefault().isRegistered(c.get())) {
			EventBus.getDefault().unregister(c.get());
		}
		try {
			c.pause().stop().destroy();
		} catch (RuntimeException ignored) {
			// already gone
		}
	}
}
