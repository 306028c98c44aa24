/*
 * Drives the settings, install, about, feedback and reminder screens end to end under Robolectric
 * and checks what each job leaves behind: files, dialogs, started intents, server records and
 * preferences. Each test starts a screen with TestSupport.start, clicks views and then settles the
 * looper. Because server calls answer asynchronously, checks poll with waitFor. Dialogs are found
 * through the shown-dialog list and searched by their text. The two nested shadows replace the
 * system download service so that an update download really fetches the package and reports
 * completion. Tests that change server settings restore them in finally, because server() hands
 * back the same store to every test.
 */
package com.telravan.haier.gradewine;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telravan.haier.gradewine.activity.FeedbackActivity;
import com.telravan.haier.gradewine.activity.InstllActivity;
import com.telravan.haier.gradewine.activity.KachaWebViewActivity;
import com.telravan.haier.gradewine.activity.LoginActivity;
import com.telravan.haier.gradewine.activity.MysettingActivity;
import com.telravan.haier.gradewine.activity.WinehintActivity;
import com.telravan.haier.gradewine.base.GradewineApplication;
import com.telravan.haier.gradewine.util.BuildConfig;
import com.telravan.haier.gradewine.util.PreferencesUtils;
import com.telravan.haier.gradewine.view.PickerView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import static com.telravan.haier.gradewine.TestSupport.follow;
import static com.telravan.haier.gradewine.TestSupport.nextStarted;
import static com.telravan.haier.gradewine.TestSupport.server;
import static com.telravan.haier.gradewine.TestSupport.settle;
import static com.telravan.haier.gradewine.TestSupport.start;
import static com.telravan.haier.gradewine.TestSupport.view;
import static com.telravan.haier.gradewine.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings, update, help, about, feedback and reminder jobs, from their screens. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SettingsJobsTest.SystemDownloads.class, SettingsJobsTest.LegacyStorageRequest.class})
public class SettingsJobsTest {

	// MIME type that an install intent must carry; both update tests compare the ACTION_VIEW
	// intent's type with it.
	static final String APK = "application/vnd.android.package-archive";

	// Fills the picture folder, clears it from the settings dialog, and checks that the size
	// dialog then reports zero. After that it does the same for the install screen's
	// download-folder label.
	@Test
	public void clearCacheShrinksTheCache() throws Exception {
		File pics = new File(BuildConfig.getPicSavePath());
		// 1024 * 1024 bytes is exactly one MiB, so the size dialog shows an "MB" figure rather
		// than KB.
		write(new File(pics, "label-" + System.nanoTime() + ".jpg"), 1024 * 1024);
		MysettingActivity setting = start(MysettingActivity.class);
		clickRow(setting, R.id.deletecache);
		assertNotNull(dialogWith("MB缓存"));
		tap(setting.getString(R.string.ok));
		// Expects the whole picture folder to be emptied, not just the file written here.
		assertEquals(0, pics.listFiles().length);
		clickRow(setting, R.id.deletecache);
		assertNotNull(dialogWith("当前缓存为0"));

		// A: the settings screen shows the size of the download folder
		write(new File(AppContext.APKPATHIMAGE, "old-" + System.nanoTime() + ".apk"), 1536);
		// Started after the 1536-byte package is written, so the folder-size label it fills on
		// creation is not "0B".
		InstllActivity instll = start(InstllActivity.class);
		TextView size = (TextView) view(instll, R.id.haier_install_foldersize);
		assertFalse("0B".equals(size.getText().toString()));
		view(instll, R.id.relativelayout_haier_install_eliminate).performClick();
		// Lets the clearing and the label refresh run on the main looper before the label is read.
		settle(0);
		assertEquals("0B", size.getText().toString());
	}

	@Test
	public void checkForUpdateDownloadsThePackageAndInstallsIt() throws Exception {
		login();
		// The app's own versionName; later in this test the server is set to exactly this version
		// to reach the "already latest" dialog.
		String mine = RuntimeEnvironment.getApplication().getPackageManager()
				.getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0).versionName;
		// Advertises a version above the app's, so the version row should offer an update.
		server().store.setSetting("b.version.name", "v1.0.1");
		try {
			final MysettingActivity setting = start(MysettingActivity.class);
			view(setting, R.id.version_id).performClick();
			// The version check answers asynchronously, so the test polls until the offer dialog
			// (newupdatad) shows.
			assertTrue(waitFor(() -> dialogWith(setting.getString(R.string.newupdatad)) != null));
			// Confirming starts the download through SystemDownloads, which fetches the file at
			// once and broadcasts DOWNLOAD_COMPLETE. The app's install request is then picked up
			// by nextView.
			tap(setting.getString(R.string.ok));
			Intent install = nextView();
			assertEquals(APK, install.getType());
			// A non-empty file at the intent's path shows the bytes were really downloaded, not
			// just a request made.
			assertTrue(new File(install.getData().getPath()).length() > 0);

			server().store.setSetting("b.version.name", "v" + mine);
			view(setting, R.id.version_id).performClick();
			assertTrue(waitFor(() -> dialogWith(setting.getString(R.string.newupdata)) != null));
		} finally {
			// Restores the version all other tests expect, even when an assertion above failed.
			server().store.setSetting("b.version.name", "v1.0.0");
		}
	}

	@Test
	public void checkForUpdateGenADownloadsThePackageAndInstallsIt() throws Exception {
		// The external storage is reported as mounted before the install screen starts its update
		// job.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Edits the live config object that the server serves. This is why the original number and
		// url are saved here and put back in finally.
		JSONObject version = server().store.list("a_config").getJSONObject(0).getJSONObject("version")
				.getJSONObject("android");
		String no = version.getString("no"), url = version.getString("url");
		// Version 9.1.0 at a new download path, so the install screen's check finds a newer
		// version and can fetch it.
		version.put("no", "9.1.0").put("url", "/appwine/download/gradewine-android-9.1.0.apk");
		try {
			InstllActivity instll = start(InstllActivity.class);
			view(instll, R.id.relativelayout_haier_install_update).performClick();
			assertTrue(waitFor(() -> dialogWith("发现新版本  9.1.0") != null));
			// tap matches the button text exactly, so only the dialog's upgrade button is pressed.
			tap("升级");
			Intent install = nextView();
			assertEquals(APK, install.getType());
			assertTrue(new File(install.getData().getPath()).length() > 0);
		} finally {
			version.put("no", no).put("url", url);
		}
	}

	@Test
	public void readIntroductionHelpAndWhatIsNew() throws Exception {
		MysettingActivity setting = start(MysettingActivity.class);
		clickRow(setting, R.id.introduce);
		// follow brings up the activity that the clicked row asked for, as the system would.
		Activity intro = follow(nextStarted());
		assertEquals(setting.getString(R.string.introduce), text(intro, R.id.header_title));
		// Robolectric's WebView does not load pages, so the test fetches the URL the screen last
		// loaded and checks the page content itself.
		assertTrue(fetch(shadowOf((WebView) view(intro, R.id.help_webview)).getLastLoadedUrl()).contains("识别酒款"));

		// A: the guide row loads the help page; what's new
		InstllActivity instll = start(InstllActivity.class);
		view(instll, R.id.relativelayout_haier_install_help).performClick();
		Activity help = follow(nextStarted());
		assertEquals(setting.getString(R.string.help), text(help, R.id.header_title));
		assertTrue(fetch(shadowOf((WebView) view(help, R.id.help_webview)).getLastLoadedUrl()).contains("对准酒标"));
		// Reuses the install screen opened above; the what's-new text arrives asynchronously,
		// hence the wait on the label.
		view(instll, R.id.relativelayout_haier_install_newfunction).performClick();
		final Activity news = follow(nextStarted());
		assertTrue(waitFor(() -> text(news, R.id.textview_newfun1).contains("支持扫码查酒")));
	}

	@Test
	public void aboutShowsVersionCallsHotlineOpensSiteAndTerms() throws Exception {
		MysettingActivity setting = start(MysettingActivity.class);
		clickRow(setting, R.id.about);
		Activity about = follow(nextStarted());
		assertEquals("酒知道V" + GradewineApplication.getInstance().getVersionName(), text(about, R.id.about_jiuzhidao));
		// The home row shows a confirmation, and only after OK does the app start an ACTION_CALL
		// to the hotline.
		view(about, R.id.about_haier_home).performClick();
		tap(about.getString(R.string.ok));
		Intent call = nextStarted();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:400-000-0000", call.getDataString());
		// The phone row opens the vendor site in KachaWebViewActivity, passing the address as the
		// "url" extra.
		view(about, R.id.about_phone).performClick();
		Intent site = nextStarted();
		assertEquals(KachaWebViewActivity.class.getName(), site.getComponent().getClassName());
		assertEquals("http://www.vendor.example", site.getStringExtra("url"));
		// The terms row opens a screen whose title and loaded URL are checked directly, without
		// fetching the page.
		view(about, R.id.about_phone_register_user).performClick();
		Activity terms = follow(nextStarted());
		assertEquals("示例注册用户服务条款", text(terms, R.id.header_title));
		assertEquals("http://account.vendor.example/html/terms-service-registered-users.html",
				shadowOf((WebView) view(terms, R.id.recomm_webview)).getLastLoadedUrl());
	}

	@Test
	public void sendFeedbackAndReadTheReplies() throws Exception {
		login();
		FeedbackActivity feedback = start(FeedbackActivity.class);
		final ListView list = (ListView) view(feedback, R.id.listview);
		// Waits for a reply that the server already holds, proving the history loads before
		// anything is sent.
		assertTrue(waitFor(() -> rows(list).contains("可以，在酒的详情页点“加入酒柜”即可。")));
		// nanoTime makes the message unique, so the later contains check cannot be satisfied by a
		// message left from an earlier run.
		final String mine = "能否远程调温度？" + System.nanoTime();
		((EditText) view(feedback, R.id.et_sendmessage)).setText(mine);
		view(feedback, R.id.btn_send).performClick();
		assertTrue(waitFor(() -> rows(list).contains(mine)));
		// After a send the input box must be empty again.
		assertEquals("", text(feedback, R.id.et_sendmessage));
	}

	@Test
	public void settledMerchantsShowContactsAndCall() throws Exception {
		// Expected values come from the server's own config, so the test follows whatever contact
		// data it holds.
		JSONObject settled = server().store.list("a_config").getJSONObject(0).getJSONObject("settled");
		InstllActivity instll = start(InstllActivity.class);
		view(instll, R.id.relativelayout_haier_install_apply).performClick();
		final Activity merchants = follow(nextStarted());
		// The contact screen loads its data asynchronously; the phone label is polled until it
		// matches the config.
		assertTrue(waitFor(() -> settled.getString("phone").equals(text(merchants, R.id.commodify_phone))));
		// endsWith because the label puts text of its own before the address.
		assertTrue(text(merchants, R.id.commodify_address).endsWith(settled.getString("申请地址")));
		assertEquals(settled.getString("邮箱"), text(merchants, R.id.commodify_email));
		view(merchants, R.id.iv_phone).performClick();
		Intent call = nextStarted();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:" + settled.getString("phone"), call.getDataString());
	}

	@Test
	public void openWineReminderDaysAndTemperatureUnit() throws Exception {
		login();
		MysettingActivity setting = start(MysettingActivity.class);
		final TextView days = (TextView) view(setting, R.id.open_time);
		// The reminder-days label is filled from the logged-in user's settings and ends with the
		// day suffix once loaded.
		assertTrue(waitFor(() -> days.getText().toString().endsWith("天")));
		view(setting, R.id.open_remind_time).performClick();
		settle(0);
		// Opens the picker, drags it two rows and confirms. The test then expects both the label
		// and the user's push.cycleTime on the server to read 6.
		drag((PickerView) view(setting, R.id.mysetting_setting_day_prick), 2);
		view(setting, R.id.mysetting_ok).performClick();
		assertTrue(waitFor(() -> "6天".equals(days.getText().toString())));
		JSONObject user = server().store.first("b_users", "phone", PHONE);
		assertEquals("6", user.getJSONObject("push").getString("cycleTime"));
		String text = "您的酒柜中有一瓶酒已开瓶超过6天。";
		// The reminder screen is started directly with a CONTENT extra and must show that text
		// unchanged.
		Activity hint = start(WinehintActivity.class,
				new Intent(setting, WinehintActivity.class).putExtra("CONTENT", text));
		assertEquals(text, text(hint, R.id.winehit_content));

		// Choosing Fahrenheit stores "true" under "changetemp" and broadcasts an intent whose
		// action is MysettingActivity's class name.
		view(setting, R.id.Fahrenheit_layout).performClick();
		assertEquals("true", PreferencesUtils.getString(setting, "changetemp"));
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> MysettingActivity.class.getName().equals(i.getAction())));
		// A new settings screen must restore the checkboxes from the stored preference, not from
		// defaults.
		MysettingActivity again = start(MysettingActivity.class);
		assertTrue(((CheckBox) view(again, R.id.Fahrenheit_checkbox)).isChecked());
		assertFalse(((CheckBox) view(again, R.id.centigrade__checkbox)).isChecked());
		view(again, R.id.centigrade_layout).performClick();
		assertEquals("false", PreferencesUtils.getString(again, "changetemp"));
	}

	// ---- helpers

	static final String PHONE = "13800138000";

	/** Logs the seeded user in through the login screen. */
	static void login() throws Exception {
		// Makes sure the server is running before the login screen sends its request.
		server();
		LoginActivity login = start(LoginActivity.class);
		((EditText) view(login, R.id.login_name)).setText(PHONE);
		((EditText) view(login, R.id.login_pass)).setText("wine1234");
		view(login, R.id.login_login).performClick();
		// Login is done only when the screen is finishing and the application's login flag is set;
		// either alone can happen first.
		assertTrue(waitFor(() -> login.isFinishing() && GradewineApplication.getIsLogin()));
		// Drains every intent the login started, so later nextStarted calls see only what the test
		// itself causes.
		while (nextStarted() != null) {
			// the screens the login asked for are not followed
		}
	}

	/** The next install (ACTION_VIEW) request of the app, waiting for it. */
	static Intent nextView() {
		// One-element array so the lambda below can hand the found intent back.
		final Intent[] found = new Intent[1];
		assertTrue(waitFor(() -> {
			// Each poll drains started intents and drops any that is not ACTION_VIEW; the loop
			// stops as soon as a view intent is kept.
			for (Intent i = nextStarted(); i != null && found[0] == null; i = nextStarted()) {
				found[0] = Intent.ACTION_VIEW.equals(i.getAction()) ? i : null;
			}
			return found[0] != null;
		}));
		return found[0];
	}

	// Clicks the first child of the given group, not the group, then settles so that any dialog or
	// activity it opens is ready.
	static void clickRow(Activity activity, int tableId) {
		((ViewGroup) view(activity, tableId)).getChildAt(0).performClick();
		settle(0);
	}

	/** The showing dialog with a text that contains part. */
	static Dialog dialogWith(String part) {
		// Looks through every dialog ever shown but counts only those still showing. The text
		// match is a substring match, and null is returned when none matches.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && find(d.getWindow().getDecorView(), part, false) != null) {
				return d;
			}
		}
		return null;
	}

	/** Taps the button of the shown dialog that reads text. */
	static void tap(String text) {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			// Button text must match exactly here, unlike dialogWith, so "OK" cannot hit a longer
			// label.
			View button = d.isShowing() ? find(d.getWindow().getDecorView(), text, true) : null;
			if (button != null) {
				button.performClick();
				settle(0);
				return;
			}
		}
		// No showing dialog had such a button, which fails the calling test.
		throw new AssertionError("no dialog button " + text);
	}

	/** The shown text view whose text contains part (or, exact, equals it). */
	private static View find(View v, String part, boolean exact) {
		// Visibility is checked only on the text view itself, so a visible text inside a hidden
		// parent is still found; the search is depth-first and returns the first hit.
		if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
			String t = ((TextView) v).getText().toString();
			if (exact ? t.equals(part) : t.contains(part)) {
				return v;
			}
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View hit = find(((ViewGroup) v).getChildAt(i), part, exact);
			if (hit != null) {
				return hit;
			}
		}
		return null;
	}

	static String text(Activity activity, int id) {
		return ((TextView) view(activity, id)).getText().toString();
	}

	/** All texts the rows of a list show. */
	private static String rows(ListView list) {
		// Rebuilds each row through the adapter with no recycled view and joins the texts with
		// newlines. A missing adapter gives "".
		StringBuilder sb = new StringBuilder();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			sb.append(((TextView) row.findViewById(R.id.tv_chatcontent)).getText()).append('\n');
			// The user's text is added only when the row's admin part is visible.
			if (row.findViewById(R.id.lyadmin).getVisibility() == View.VISIBLE) {
				sb.append(((TextView) row.findViewById(R.id.tv_usercontent)).getText()).append('\n');
			}
		}
		return sb.toString();
	}

	/** Drags the picker up by whole rows, as a finger would. */
	private static void drag(PickerView picker, int rows) {
		// Row height is taken as h / 6 * 1.6. For a picker 600 pixels high that is 160, so two
		// rows move the finger 320 pixels up from the middle.
		float h = picker.getHeight(), row = h / 6f * 1.6f, x = picker.getWidth() / 2f;
		// A zero height means the picker was never laid out, and the drag would move nothing.
		assertTrue(h > 0);
		long t = SystemClock.uptimeMillis();
		// Down, move and up 50 ms apart, all at the same x, form one upward drag of rows * row
		// pixels.
		picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, h / 2, 0));
		picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, h / 2 - rows * row, 0));
		picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, h / 2 - rows * row, 0));
	}

	static void write(File file, int bytes) throws Exception {
		// Creates missing parent folders, then writes the given number of zero bytes.
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			out.write(new byte[bytes]);
		}
	}

	static String fetch(String url) throws Exception {
		try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, "UTF-8")) {
			// The "\\A" delimiter makes the whole stream a single token; an empty body returns "".
			return s.useDelimiter("\\A").hasNext() ? s.next() : "";
		}
	}

	/**
	 * A download request of an app that targets API 22 and so keeps the legacy external storage: any folder
	 * of the public storage may be named (Robolectric checks the standard folders of scoped storage).
	 */
	@Implements(DownloadManager.Request.class)
	public static class LegacyStorageRequest extends ShadowDownloadManager.ShadowRequest {
		/**
		 * The request being shadowed, returned so that calls on it can be chained.
		 */
		@RealObject
		private DownloadManager.Request request;

		@Implementation
		@Override
		protected DownloadManager.Request setDestinationInExternalPublicDir(String dirType, String subPath) {
			// Resolves the public folder of the given type and creates it, then points the request
			// at subPath inside it.
			File dir = Environment.getExternalStoragePublicDirectory(dirType);
			dir.mkdirs();
			setDestinationFromBase(dir, subPath);
			return request;
		}
	}

	/**
	 * The system's download service as the app meets it: an enqueued request is fetched at once, its file
	 * written to the request's destination, and DOWNLOAD_COMPLETE is sent to the app; the status query
	 * answers with the columns DownloadUtil reads.
	 */
	@Implements(DownloadManager.class)
	public static class SystemDownloads extends ShadowDownloadManager {
		/**
		 * Destination file of each download id, read back by query.
		 */
		private final Map<Long, File> files = new HashMap<Long, File>();

		@Implementation
		@Override
		protected long enqueue(DownloadManager.Request request) {
			// The request may be enqueued twice; the first entry, numbered 0, is removed.
			long id = super.enqueue(request);
			if (id == 0) {
				// the system numbers downloads from 1 (Robolectric from 0, which DownloadUtil takes for "none")
				remove(0);
				id = super.enqueue(request);
			}
			// The request's shadow holds the source URI and destination that the app set.
			ShadowRequest r = Shadow.extract(request);
			File file = new File(r.getDestination().getPath());
			// Stays FAILED unless the server answers 200 and the copy finishes; a failed fetch
			// leaves no file written.
			int status = DownloadManager.STATUS_FAILED;
			try {
				HttpURLConnection c = (HttpURLConnection) new URL(r.getUri().toString()).openConnection();
				if (c.getResponseCode() == 200) {
					file.getParentFile().mkdirs();
					try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(file)) {
						byte[] buf = new byte[8192];
						for (int n; (n = in.read(buf)) > 0; ) {
							out.write(buf, 0, n);
						}
					}
					status = DownloadManager.STATUS_SUCCESSFUL;
				}
			} catch (Exception e) {
				status = DownloadManager.STATUS_FAILED;
			}
			r.setStatus(status);
			// The file is recorded even for a failed download, so query can still report its path.
			files.put(id, file);
			// Completion is broadcast only to this app's package, with the download id the app
			// keeps.
			RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
					.setPackage(RuntimeEnvironment.getApplication().getPackageName())
					.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
			return id;
		}

		@Implementation
		@Override
		protected Cursor query(DownloadManager.Query query) {
			// Only these four columns are provided, so the app's reads of other columns are not
			// answered.
			MatrixCursor c = new MatrixCursor(new String[] {DownloadManager.COLUMN_ID, DownloadManager.COLUMN_STATUS,
					DownloadManager.COLUMN_LOCAL_URI, DownloadManager.COLUMN_LOCAL_FILENAME});
			// Reports only the queried ids that still have a request; removed or unknown ids give
			// no row.
			for (long id : ((ShadowQuery) Shadow.extract(query)).getIds()) {
				DownloadManager.Request request = getRequest(id);
				if (request != null) {
					File f = files.get(id);
					c.addRow(new Object[] {id, ((ShadowRequest) Shadow.extract(request)).getStatus(),
							"file://" + f.getAbsolutePath(), f.getAbsolutePath()});
				}
			}
			return c;
		}
	}
}
