package com.telravan.haier.gradewine.tool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.telravan.haier.gradewine.AppContext;
import com.telravan.haier.gradewine.activity.LoginActivity;
import com.telravan.haier.gradewine.dialog.BaseDialog;
import com.telravan.haier.gradewine.dialog.SimpleDialog;

import java.util.regex.Pattern;

/**
 * Checks for the user name and password fields of the old (A) register and change-password
 * screens, and the "not logged in" prompt.
 */
public class LoginUtils {

	/** Characters a password may hold: letters, digits and underscore. */
	private static final Pattern PASSWORD_CHARS = Pattern.compile("^[A-Za-z0-9_]+$");

	/**
	 * True when the password holds a character outside letters, digits and underscore (spaces,
	 * Chinese characters, symbols). Callers treat true as an input error.
	 */
	public static boolean isRight(String password, Context context) {
		return password != null && !PASSWORD_CHARS.matcher(password).matches();
	}

	/**
	 * True when the password is made only of letters, digits and underscore.
	 */
	public static boolean isRight1(String password, Context context) {
		return password != null && PASSWORD_CHARS.matcher(password).matches();
	}

	/**
	 * Register form check: user name and both passwords must be filled in, the passwords must
	 * be 6 to 16 characters and equal. On the first failure a toast says what is wrong and false
	 * is returned.
	 */
	public static boolean registerCheckUserNameAndPassWord(String userName, String password,
			String surePassword, Context context) {
		String message = null;
		if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(userName.trim())) {
			message = "请输入用户名";
		} else if (TextUtils.isEmpty(password)) {
			message = "请输入密码";
		} else if (password.length() < 6 || password.length() > 16) {
			message = "密码长度为6-16位";
		} else if (TextUtils.isEmpty(surePassword)) {
			message = "请确认密码";
		} else if (!password.equals(surePassword)) {
			message = "两次输入的密码不一致";
		}
		if (message != null) {
			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	/**
	 * Tells the user that the action needs a login. "登录" opens the login screen, "知道了" just
	 * closes the prompt.
	 */
	public static void showLongInAlarm(final Activity activity) {
		final SimpleDialog simpleDialog = new SimpleDialog(activity, "您尚未登录", "", "知道了", "登录");
		simpleDialog.setNegativeBtn(new BaseDialog.BaseDialogClickListener.OnCancelListener() {
			public void onClick() {
				AppContext.isToLoginNotFinish = true;
				activity.startActivity(new Intent(activity, LoginActivity.class));
			}
		});
		simpleDialog.setPositiveBtn(new BaseDialog.BaseDialogClickListener.OnActionListener() {
			public void onClick() {
				simpleDialog.dismiss();
			}
		});
		simpleDialog.show();
	}
}
