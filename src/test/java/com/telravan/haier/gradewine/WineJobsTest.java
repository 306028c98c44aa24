package com.telravan.haier.gradewine;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telravan.haier.gradewine.activity.KachaWebViewActivity;
import com.telravan.haier.gradewine.activity.MyHostoryActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.listener.SocializeListeners;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import gradewine.standin.StandInServer;
import android.graphics.Point;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;

import com.telravan.haier.gradewine.activity.CaptureStandardActivity;
import com.telravan.haier.gradewine.activity.SearchActivity;
import com.telravan.haier.gradewine.activity.SearchTwoActivity;
import com.telravan.haier.gradewine.activity.WineListKachaActivity;
import com.zxing.camera.CameraManager;
import org.robolectric.util.ReflectionHelpers;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.telravan.haier.gradewine.activity.CameraActivity;
import com.telravan.haier.gradewine.activity.LoginActivity;
import com.telravan.haier.gradewine.activity.SearchMoreResultActivity;
import com.telravan.haier.gradewine.activity.SearchNoResultActivity;
import com.telravan.haier.gradewine.activity.WineDetailActivity;
import com.telravan.haier.gradewine.base.GradewineApplication;
import com.telravan.haier.gradewine.search.bean.SimilarBean;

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
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static com.telravan.haier.gradewine.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Wine recognition, search, detail, favourites and history (JOBS.md 3.4, 3.5) against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WineJobsTest {

	private static final AtomicInteger SEQ = new AtomicInteger();
	private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

	@Before
	public void setUp() {
		// the camera screen's scanning line animates for ever: frames only as the clock moves
		ShadowChoreographer.setPaused(true);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
				Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Robolectric.setupContentProvider(Gallery.class, "media");
		server();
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
	}

	// ------------------------------------------------------------------ 3.4 B: recognition

	@Test
	public void job1_pickedLabelIsRecognisedAndOpensTheWine() throws Exception {
		asGuest();
		SimilarBean match = (SimilarBean) snapLabel("9300000003898", WineDetailActivity.class).getSerializableExtra("match");
		assertEquals("1003", match.getWine_id());
		assertEquals("c4e1", match.getSign());
		WineDetailActivity detail = open(WineDetailActivity.class, last);
		assertTrue(waitFor(() -> text(detail, R.id.wine_desc_text).contains("赤霞珠与西拉混酿")));
	}

	@Test
	public void job2_severalMatchesAreListedAndOneIsChosen() throws Exception {
		asGuest();
		Intent more = snapLabel("Chateau Margaux", SearchMoreResultActivity.class);
		SearchMoreResultActivity list = open(SearchMoreResultActivity.class, more);
		ListView rows = (ListView) view(list, R.id.search_listview);
		assertEquals(2, rows.getAdapter().getCount());
		assertTrue(text(list, R.id.search_result_count).contains("2"));
		rows.performItemClick(rows.getChildAt(1), 1, 0);
		Intent detail = nextStarted();
		assertEquals(WineDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("1002", ((SimilarBean) detail.getSerializableExtra("match")).getWine_id());
	}

	@Test
	public void job3_noMatchOffersLoginToAGuest() throws Exception {
		asGuest();
		Intent none = snapLabel("0000000000000 unknown", SearchNoResultActivity.class);
		SearchNoResultActivity screen = open(SearchNoResultActivity.class, none);
		assertEquals(View.VISIBLE, view(screen, R.id.i_login).getVisibility());
		view(screen, R.id.i_login).performClick();
		assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}

	// ------------------------------------------------------------------ 3.4 B: detail, likes, comments, collect, share

	@Test
	public void job7_detailShowsTheWineItsScoresAndWhereToBuy() throws Exception {
		login();
		WineDetailActivity d = open(WineDetailActivity.class, detail("1001"));
		assertTrue(waitFor(() -> text(d, R.id.wine_desc_text).contains("黑醋栗")));
		assertNotNull(find(d, "法国"));
		assertNotNull(find(d, "赤霞珠"));
		tap(find(d, d.getString(R.string.wine_grade)));
		Activity grade = follow(nextStarted());
		assertTrue(waitFor(() -> find(grade, "98") != null && find(grade, "97") != null));
		view(d, R.id.detail_buy).performClick();
		Activity price = follow(nextStarted());
		assertTrue(waitFor(() -> find(price, "6800") != null));
		assertNull("a shop that doesn't sell online is left out", find(price, "7100"));
	}

	@Test
	public void job8_likeAWineAddACommentAndReadThemAll() throws Exception {
		String uid = login();
		for (int i = 1; i <= 3; i++) {
			server().store.add("b_comments", new JSONObject().put("comment_id", "c" + SEQ.incrementAndGet())
					.put("wine_id", "1004").put("user_id", "100001").put("evaluate", "earlier " + uid + "-" + i)
					.put("time", "2024-03-0" + i + " 12:00:00"));
		}
		WineDetailActivity d = open(WineDetailActivity.class, detail("1004"));
		assertTrue(waitFor(() -> view(d, R.id.ll_wine_detail_like).getVisibility() == View.VISIBLE));
		int likes = Integer.parseInt(text(d, R.id.tv_wine_detail_like));
		view(d, R.id.ll_wine_detail_like).performClick();
		assertTrue(waitFor(() -> liked("1004", uid) && text(d, R.id.tv_wine_detail_like).equals(String.valueOf(likes + 1))));

		view(d, R.id.detail_add_commen).performClick();
		Intent add = shadowOf(d).getNextStartedActivityForResult().intent;
		nextStarted();
		Activity comment = open(Class.forName(add.getComponent().getClassName()).asSubclass(Activity.class), add);
		((TextView) view(comment, R.id.addcomment_edittext)).setText("mine " + uid);
		view(comment, R.id.addcomment_send).performClick();
		assertTrue(waitFor(comment::isFinishing));
		assertEquals(Activity.RESULT_OK, shadowOf(comment).getResultCode());
		shadowOf(d).receiveResult(add, Activity.RESULT_OK, null);
		assertTrue(waitFor(() -> find(d, "mine " + uid) != null));
		assertNull("the detail shows the newest three", find(d, "earlier " + uid + "-1"));

		view(d, R.id.find_more_wine_comment_uitableview).performClick();
		Activity more = follow(nextStarted());
		assertTrue(waitFor(() -> find(more, "earlier " + uid + "-1") != null && find(more, "mine " + uid) != null));
	}

	@Test
	public void job9_collectAWineAndPutItIntoFreeCabinetSlots() throws Exception {
		String uid = login();
		String mac = cabinet(uid, GUTAI, "0");
		WineDetailActivity d = open(WineDetailActivity.class, detail("1002"));
		settle(600);
		view(d, R.id.detail_collect).performClick();
		assertTrue(waitFor(() -> text(d, R.id.detail_collect).equals(d.getString(R.string.detail_collect_cancel))));
		assertEquals("1002", server().store.where("b_collects", "user_id", uid).get(0).getString("wine_id"));

		view(d, R.id.detail_grade).performClick();
		ListView grid = (ListView) view(d, R.id.select_gridview);
		assertTrue(waitFor(() -> grid.getChildCount() > 1));
		assertFalse("slot 0 is taken", grid.getChildAt(0).findViewById(R.id.item_bottle_one).isClickable());
		grid.getChildAt(0).findViewById(R.id.item_bottle_two).performClick();
		grid.getChildAt(1).findViewById(R.id.item_bottle_three).performClick();
		view(d, R.id.tv_btn_gutai_select_address_ok).performClick();
		assertTrue(waitFor(() -> positions(mac).equals("[0, 1, 7]")));
	}

	@Test
	public void job10_shareAWineAndCountAPageShare() throws Exception {
		asGuest();
		List<Integer> done = new ArrayList<Integer>();
		UMServiceFactory.getUMSocialService("com.umeng.share").getConfig().registerListener(new SocializeListeners.SnsPostListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int status, SocializeEntity entity) {
				done.add(status);
			}
		});
		WineDetailActivity d = open(WineDetailActivity.class, detail("1006"));
		assertTrue(waitFor(() -> text(d, R.id.wine_desc_text).contains("气泡")));
		view(d, R.id.header_option).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertTrue(waitFor(() -> done.contains(200)));

		// a page of the in-app browser: its script hands over the four share texts, then it is shared
		KachaWebViewActivity web = open(KachaWebViewActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				KachaWebViewActivity.class).putExtra("url", StandInServer.BASE + "/kacha/page/recommend"));
		Object page = shadowOf((WebView) view(web, R.id.web_page_view)).getJavascriptInterface("kacha");
		java.lang.reflect.Method invoke = page.getClass().getMethod("invoke", int.class, int.class, String.class);
		invoke.setAccessible(true);
		for (int n = 1; n <= 4; n++) {
			invoke.invoke(page, 1, n, StandInServer.BASE + "/kacha/res/boot/60x60.png|推荐|" + StandInServer.BASE + "/kacha/page/recommend|推荐");
		}
		settle(0);
		assertTrue(view(web, R.id.btn_out).isEnabled());
		int shares = server().store.list("b_shares").length();
		view(web, R.id.btn_out).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertTrue(waitFor(() -> server().store.list("b_shares").length() > shares));
	}

	@Test
	public void job11_fullSizePictureAndALinkOpenInTheApp() throws Exception {
		asGuest();
		WineDetailActivity d = open(WineDetailActivity.class, detail("1003"));
		assertTrue(waitFor(() -> find(d, "澳大利亚") != null && find(d, "南澳") != null));
		view(d, R.id.wine_img).performClick();
		Activity gallery = follow(nextStarted());
		ViewGroup pager = (ViewGroup) view(gallery, R.id.evp_image);
		assertTrue(waitFor(() -> {
			ImageView image = (ImageView) pager.getChildAt(0);
			return image.getDrawable() instanceof BitmapDrawable
					&& ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(1, 1) == 0xff5b1426;
		}));
		tap(find(d, "南澳"));
		Intent link = nextStarted();
		assertEquals(KachaWebViewActivity.class.getName(), link.getComponent().getClassName());
		Activity web = follow(link);
		assertEquals(link.getStringExtra("url"), shadowOf((WebView) view(web, R.id.web_page_view)).getLastLoadedUrl());
		assertEquals("奔富BIN389干红葡萄酒", text(web, R.id.header_title));
	}

	// ------------------------------------------------------------------ 3.4 A: text search, bar code, label service

	@Test
	public void job4_searchTheRecommendedNameThenTypedText() throws Exception {
		SearchActivity s = open(SearchActivity.class, null);
		ListView recommended = (ListView) view(s, R.id.search_listview);
		assertTrue(waitFor(() -> recommended.getAdapter() != null && recommended.getAdapter().getCount() == 3));
		String first = "拉菲传奇波尔多红葡萄酒";
		assertEquals(first, ((TextView) view(s, R.id.actv)).getHint().toString());
		view(s, R.id.button_search).performClick();
		ListView found = (ListView) view(s, R.id.listview_search);
		assertTrue(waitFor(() -> found.getVisibility() == View.VISIBLE && found.getAdapter().getCount() == 1));
		found.performItemClick(row(found, 0), 0, 0);
		assertEquals("1", nextStarted().getStringExtra("wine_id"));

		view(s, R.id.actv).performClick();
		SearchTwoActivity t = open(SearchTwoActivity.class, nextStarted());
		ListView history = (ListView) view(t, R.id.listview);
		assertNotNull("the searched name is kept", find(row(history, 1), first));
		AutoCompleteTextView actv = (AutoCompleteTextView) view(t, R.id.actv);
		actv.requestFocus();
		actv.setText("贺兰");
		actv.onEditorAction(EditorInfo.IME_ACTION_SEND);
		ListView hits = (ListView) view(t, R.id.search_listview);
		assertTrue(waitFor(() -> hits.getVisibility() == View.VISIBLE && hits.getAdapter().getCount() == 2));
		assertTrue(t.getSharedPreferences("network_url", 0).getString("history", "").startsWith("贺兰,"));
	}

	@Test
	public void job5_scannedBarCodeFindsTheWine() throws Exception {
		CaptureStandardActivity scan = open(CaptureStandardActivity.class, null);
		view(scan, R.id.cursor_bar_code).performClick();
		settle(0);
		SurfaceView preview = (SurfaceView) view(scan, R.id.preview_view);
		for (SurfaceHolder.Callback c : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
			c.surfaceCreated(preview.getHolder());
		}
		settle(0);
		// the camera sees the label of wine 4: one preview frame (landscape NV21) with its bar code upright
		Camera camera = ReflectionHelpers.getField(CameraManager.get(), "mCamera");
		Point size = CameraManager.get().getPreviewSize();
		BitMatrix m = new MultiFormatWriter().encode("6930002000019", BarcodeFormat.EAN_13, size.y - 20, size.x / 3);
		byte[] frame = new byte[size.x * size.y * 3 / 2];
		java.util.Arrays.fill(frame, (byte) 0xff);
		java.util.Arrays.fill(frame, size.x * size.y, frame.length, (byte) 128);
		for (int r = 0; r < size.x; r++) {
			for (int c = 0; c < size.y; c++) {
				int br = r - size.x / 3, bc = c - 10;
				if (br >= 0 && br < m.getHeight() && bc >= 0 && bc < m.getWidth() && m.get(bc, br)) {
					frame[r + (size.y - 1 - c) * size.x] = 0;
				}
			}
		}
		shadowOf(camera).invokePreviewCallback(frame);
		assertTrue(waitFor(scan::isFinishing));
		Intent wine = nextStarted();
		assertEquals(WineDetailActivity.class.getName(), wine.getComponent().getClassName());
		assertEquals("4", wine.getStringExtra("wine_id"));
	}

	@Test
	public void job6_labelPhotoThroughTheLabelServiceToScoresAndLinks() throws Exception {
		Activity detail = kachaDetail("3760001000016");
		assertEquals("拉菲传奇波尔多红葡萄酒", text(detail, R.id.tv_name_ch));
		view(detail, R.id.Score).performClick();
		Activity scores = follow(nextStarted());
		assertNotNull(find(scores, "拉菲传奇波尔多红葡萄酒"));
		assertNotNull(find(scores, "88"));
		view(detail, R.id.country_Relative).performClick();
		Intent link = nextStarted();
		Activity web = follow(link);
		assertTrue(link.getStringExtra("url").startsWith(StandInServer.BASE + "/appwine/img/country/"));
		assertEquals(link.getStringExtra("url"), shadowOf((WebView) view(web, R.id.webview)).getLastLoadedUrl());
	}

	// ------------------------------------------------------------------ 3.5 B: history and collections

	@Test
	public void historyReopensUpdatesAndDeletesRecognitions() throws Exception {
		String uid = login();
		snapLabel("9410000001906", WineDetailActivity.class);
		MyHostoryActivity h = open(MyHostoryActivity.class, null);
		ListView list = ((PullToRefreshListView) view(h, R.id.my_hostroy_list)).getRefreshableView();
		assertTrue(waitFor(() -> text(h, R.id.allcount_hostroy).equals("共1条")));
		list.performItemClick(row(list, 1), 1, 0);
		assertEquals("1004", ((SimilarBean) nextStarted().getSerializableExtra("match")).getWine_id());

		// a recognition made meanwhile comes in on top
		snapLabel("Chateau Margaux", SearchMoreResultActivity.class);
		assertTrue(waitFor(() -> text(h, R.id.allcount_hostroy).equals("共2条")));
		list.performItemClick(row(list, 1), 1, 0);
		Intent more = nextStarted();
		assertEquals("1001;1002", more.getStringExtra("data"));
		SearchMoreResultActivity both = open(SearchMoreResultActivity.class, more);
		assertTrue(waitFor(() -> ((ListView) view(both, R.id.search_listview)).getCount() == 2));

		list.getOnItemLongClickListener().onItemLongClick(list, row(list, 2), 2, 0);
		clickDialog(h.getString(R.string.ok));
		assertTrue(waitFor(() -> text(h, R.id.allcount_hostroy).equals("共1条")));
		List<JSONObject> left = server().store.where("b_searches", "user_id", uid);
		assertEquals(1, left.size());
		assertEquals("1001;1002", left.get(0).getString("match_wineId"));
	}

	@Test
	public void collectTabListsOpensAndRemovesCollectedWines() throws Exception {
		String uid = login();
		server().store.add("b_collects", new JSONObject().put("cellar_wineid", "w" + SEQ.incrementAndGet())
				.put("cellar_sign", "ab12").put("user_id", uid).put("wine_id", "1005").put("create_time", "2024-05-01 10:00:00"));
		MyHostoryActivity h = open(MyHostoryActivity.class, null);
		view(h, R.id.my_collect).performClick();
		ListView list = ((PullToRefreshListView) view(h, R.id.my_collect_list)).getRefreshableView();
		assertTrue(waitFor(() -> text(h, R.id.allcount_head).equals("共1条")));
		assertNotNull(find(row(list, 1), "张裕解百纳干红葡萄酒"));
		list.performItemClick(row(list, 1), 1, 0);
		assertEquals("1005", ((SimilarBean) nextStarted().getSerializableExtra("match")).getWine_id());
		list.getOnItemLongClickListener().onItemLongClick(list, row(list, 1), 1, 0);
		clickDialog("确定");
		assertTrue(waitFor(() -> text(h, R.id.allcount_head).equals("共0条")));
		assertTrue(server().store.where("b_collects", "user_id", uid).isEmpty());
	}

	// ------------------------------------------------------------------ helpers

	private Intent last;

	/**
	 * On the camera screen (as the main screen's camera button opens it): picks a label photo carrying the code
	 * from the gallery, sends it and returns the screen the result opens (expected: cls).
	 */
	private Intent snapLabel(String code, Class<? extends Activity> cls) throws Exception {
		CameraActivity camera = open(CameraActivity.class, null);
		assertTrue("session", waitFor(() -> GradewineApplication.getInstance().getUser_2() != null));
		draw(camera);
		view(camera, R.id.camera_photos).performClick();
		Intent pick = shadowOf(camera).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		nextStarted();
		Gallery.path = labelPhoto(code).getAbsolutePath();
		shadowOf(camera).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/" + SEQ.incrementAndGet())));
		settle(0);
		view(camera, R.id.camera_take).performClick();
		assertTrue("result screen", waitFor(() -> (last = nextStarted()) != null));
		assertEquals(cls.getName(), last.getComponent().getClassName());
		assertTrue(camera.isFinishing());
		return last;
	}

	/**
	 * On the scan screen's picture page: picks a label photo with the code, sends the crop to the label service,
	 * opens the first wine of the list and returns its detail screen.
	 */
	private Activity kachaDetail(String code) throws Exception {
		Intent list = kachaSearch(code, WineListKachaActivity.class);
		Activity wines = open(WineListKachaActivity.class, list);
		ListView rows = (ListView) view(wines, R.id.lv_wine);
		rows.performItemClick(row(rows, 0), 0, 0);
		Intent[] next = new Intent[1];
		assertTrue(waitFor(() -> (next[0] = nextStarted()) != null));
		return follow(next[0]);
	}

	private Intent kachaSearch(String code, Class<? extends Activity> cls) throws Exception {
		CaptureStandardActivity scan = open(CaptureStandardActivity.class, null);
		draw(scan);
		view(scan, R.id.iv_photo_again).performClick();
		Intent pick = shadowOf(scan).getNextStartedActivityForResult().intent;
		nextStarted();
		Gallery.path = labelPhoto(code).getAbsolutePath();
		shadowOf(scan).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/" + SEQ.incrementAndGet())));
		settle(0);
		view(scan, R.id.iv_search).performClick();
		assertTrue("result screen", waitFor(() -> (last = nextStarted()) != null));
		assertEquals(cls.getName(), last.getComponent().getClassName());
		return last;
	}

	/** A label photo (JPEG) with the code drawn on it as a bar code. */
	private static File labelPhoto(String code) throws Exception {
		BarcodeFormat format = code.matches("\\d{13}") ? BarcodeFormat.EAN_13 : BarcodeFormat.CODE_128;
		BitMatrix m = new MultiFormatWriter().encode(code, format, 480, 200);
		Bitmap b = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888);
		b.eraseColor(0xffffffff);
		for (int y = 0; y < m.getHeight(); y++) {
			for (int x = 0; x < m.getWidth(); x++) {
				if (m.get(x, y)) {
					b.setPixel(60 + x, 300 + y, 0xff000000);
				}
			}
		}
		File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "label" + SEQ.incrementAndGet() + ".jpg");
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.JPEG, 95, out);
		}
		return f;
	}

	/** The media store of the gallery: every picture is the one the test chose. */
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

	/** Nobody logged in (the camera then signs in as a guest). */
	private static void asGuest() {
		GradewineApplication.getInstance().setUser(null);
		GradewineApplication.setAccessToken("");
		GradewineApplication.getInstance().setUserid("");
	}

	/** A fresh user in the stand-in, logged in on the login screen; returns the user id. */
	private String login() throws Exception {
		asGuest();
		int n = SEQ.incrementAndGet();
		String phone = "1350055" + String.format("%04d", n);
		String uid = "55" + String.format("%04d", n);
		server().store.add("b_users", new JSONObject().put("user_id", uid).put("phone", phone)
				.put("password", "wine1234").put("nickname", "taster" + n).put("activated", true)
				.put("guest", false).put("socials", new JSONArray()));
		LoginActivity login = open(LoginActivity.class, null);
		((TextView) view(login, R.id.login_name)).setText(phone);
		((TextView) view(login, R.id.login_pass)).setText("wine1234");
		view(login, R.id.login_login).performClick();
		assertTrue("logged in", waitFor(() -> GradewineApplication.getIsLogin() && login.isFinishing()
				&& GradewineApplication.getInstance().getUser_2() != null));
		while (nextStarted() != null) {
			// what the login screen opened on the way
		}
		return uid;
	}

	private <T extends Activity> T open(Class<T> cls, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(cls,
				intent != null ? intent : new Intent(RuntimeEnvironment.getApplication(), cls));
		opened.add(c);
		T a = c.setup().visible().get();
		settle(0);
		return a;
	}

	/** The intent with which the camera, the history and the match lists open a wine. */
	private static Intent detail(String wineId) throws Exception {
		JSONObject w = server().store.first("b_wines", "wine_id", wineId);
		SimilarBean m = new SimilarBean();
		m.setWine_id(wineId);
		m.setSign(w.getString("sign"));
		m.setWine_name(w.getString("name_ch"));
		m.setWine_name_en(w.getString("name_en"));
		m.setCountry(w.getString("country"));
		m.setRegion(w.getString("region"));
		m.setYear(w.getString("year"));
		return new Intent(RuntimeEnvironment.getApplication(), WineDetailActivity.class).putExtra("match", m);
	}

	private static final String GUTAI = "111c120024000810080200718001030000000000000071800101000000000000";

	/** A cabinet of the type bound to the user, with one bottle in each given slot; returns its mac. */
	private static String cabinet(String uid, String type, String... taken) throws Exception {
		String mac = String.format("0007A9%06X", SEQ.incrementAndGet());
		server().store.add("b_devices", new JSONObject().put("user_id", uid).put("id", mac).put("mac", mac)
				.put("name", "cabinet " + mac).put("type", type).put("online", true).put("cityCode", "101120201"));
		for (String slot : taken) {
			server().store.add("b_cabinet_wines", new JSONObject().put("cabinet_wineid", "cw" + SEQ.incrementAndGet())
					.put("mac", mac).put("wine_id", "1005").put("sign", "e5a6").put("year", "2016").put("status", "0")
					.put("position", slot).put("layers", "1").put("create_time", "2024-02-01 20:00:00"));
		}
		return mac;
	}

	/** The taken slots of a cabinet, in order. */
	private static String positions(String mac) {
		List<Integer> p = new ArrayList<Integer>();
		for (JSONObject cw : server().store.where("b_cabinet_wines", "mac", mac)) {
			p.add(Integer.parseInt(cw.optString("position")));
		}
		java.util.Collections.sort(p);
		return p.toString();
	}

	private static boolean liked(String wineId, String uid) {
		for (JSONObject l : server().store.where("b_likes", "wine_id", wineId)) {
			if (l.optString("user_id").equals(uid)) {
				return true;
			}
		}
		return false;
	}

	/** The view of a list row as the list shows it. */
	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/** Taps the button with this text on the dialog shown last. */
	private static void clickDialog(String label) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull("dialog shown", dialog);
		tap(find(dialog.getWindow().getDecorView(), label));
	}

	/** A shown view whose text is (or, for longer texts, holds) this text. */
	private static View find(Activity a, String text) {
		return find(a.getWindow().getDecorView(), text);
	}

	private static View find(View v, String text) {
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (v instanceof TextView) {
			String t = ((TextView) v).getText().toString();
			if (t.equals(text) || (text.length() > 4 && t.contains(text))) {
				return v;
			}
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}

	/** Taps the view, or the row that holds it. */
	private static void tap(View v) {
		assertNotNull(v);
		while (!v.isClickable() && v.getParent() instanceof View) {
			v = (View) v.getParent();
		}
		v.performClick();
		settle(0);
	}

	/** One frame of the screen onto the display (the camera's label frame sets its size when drawn). */
	private static void draw(Activity a) {
		View root = a.getWindow().getDecorView();
		root.draw(new android.graphics.Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
	}

	private static String text(Activity a, int id) {
		return ((TextView) view(a, id)).getText().toString();
	}
}
