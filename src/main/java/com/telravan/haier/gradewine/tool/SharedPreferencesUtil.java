package com.telravan.haier.gradewine.tool;

import android.content.Context;
import android.content.SharedPreferences;

import com.telravan.haier.gradewine.base.GradewineApplication;
import com.telravan.haier.gradewine.bean.LoginBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The old (A) screens' settings store: named get/set pairs over one SharedPreferences file.
 * All pairs share the file, so e.g. setUserName("username", ..) is read back by
 * getString("username").
 */
public class SharedPreferencesUtil {

	private static final String PREFS_NAME = "gradewine_settings";
	/** Key of the remembered logins, a JSON array of {loginName, loginPass}. */
	private static final String KEY_LOGIN_INFO = "loginInfo";

	private static SharedPreferencesUtil instance;
	private final SharedPreferences sp;

	private SharedPreferencesUtil(Context context) {
		sp = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/** The shared instance, created on first use from the context's application. */
	public static synchronized SharedPreferencesUtil getinstance(Context context) {
		if (instance == null) {
			instance = new SharedPreferencesUtil(context);
		}
		return instance;
	}

	/** The shared instance; before any getinstance(Context) it is made from the application. */
	public static synchronized SharedPreferencesUtil getInstance() {
		if (instance == null) {
			instance = new SharedPreferencesUtil(GradewineApplication.getInstance());
		}
		return instance;
	}

	public void setString(String key, String value) {
		sp.edit().putString(key, value).commit();
	}

	/** The stored text, or "" when the key is not set. */
	public String getString(String key) {
		return sp.getString(key, "");
	}

	public String getString(String key, String defValue) {
		return sp.getString(key, defValue);
	}

	/** Removes the key, so the getters return their defaults again. */
	public void clearItem(String key) {
		sp.edit().remove(key).commit();
	}

	public void setBinded(String key, boolean binded) {
		sp.edit().putBoolean(key, binded).commit();
	}

	public boolean getBinded(String key, boolean defValue) {
		return sp.getBoolean(key, defValue);
	}

	public void setDeviceMac(String key, String mac) {
		setString(key, mac);
	}

	public String getDeviceMac(String key, String defValue) {
		return getString(key, defValue);
	}

	public void setSound(String key, boolean on) {
		sp.edit().putBoolean(key, on).commit();
	}

	public boolean getSound(String key, boolean defValue) {
		return sp.getBoolean(key, defValue);
	}

	public void setFirstScan(String key, boolean first) {
		sp.edit().putBoolean(key, first).commit();
	}

	public boolean getFirstScan(String key, boolean defValue) {
		return sp.getBoolean(key, defValue);
	}

	/** Stores the user name; null removes it. */
	public void setUserName(String key, String userName) {
		setString(key, userName);
	}

	public String getUserName(String key, String defValue) {
		return getString(key, defValue);
	}

	/** Stores the password; null removes it. */
	public void setPassword(String key, String password) {
		setString(key, password);
	}

	public void setwhiteboard(String key, String value) {
		setString(key, value);
	}

	public String getwhiteboard(String key, String defValue) {
		return getString(key, defValue);
	}

	/**
	 * The remembered logins in stored order; an empty list when there are none.
	 */
	public List<LoginBean> getLoginInfo() {
		List<LoginBean> list = new ArrayList<LoginBean>();
		String json = sp.getString(KEY_LOGIN_INFO, null);
		if (json == null) {
			return list;
		}
		try {
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				list.add(new LoginBean(item.optString("loginName", null),
						item.optString("loginPass", null)));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/** Forgets every remembered login with this name. */
	public void deleteLoginInfo(String loginName) {
		List<LoginBean> list = getLoginInfo();
		JSONArray array = new JSONArray();
		try {
			for (LoginBean bean : list) {
				if (loginName != null && loginName.equals(bean.loginName)) {
					continue;
				}
				JSONObject item = new JSONObject();
				item.put("loginName", bean.loginName);
				item.put("loginPass", bean.loginPass);
				array.put(item);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		sp.edit().putString(KEY_LOGIN_INFO, array.toString()).commit();
	}
}
