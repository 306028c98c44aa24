/*
 * Walks the wine jobs end to end under Robolectric against the shared server: recognising a label
 * photo or a camera bar code, text search, the detail screen with likes, comments, favourites,
 * cabinet slots and sharing, and the history and collection lists. Tests put rows straight into
 * server().store, set the session with asGuest or login, open screens with open or follow, then
 * check both the screens and the stored rows. Label photos are real bar codes drawn with ZXing
 * into a JPEG that the Gallery provider hands back for a pick result; bar code scans feed one
 * built NV21 frame to the camera's preview callback. The field last carries the result screen's
 * intent from sendLabel back to its callers, and SEQ keeps generated ids, phones and macs unique.
 */
package com.telravan.haier.gradewine;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.*;
import android.database.*;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.view.*;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.*;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telravan.haier.gradewine.activity.*;
import com.telravan.haier.gradewine.base.GradewineApplication;
import com.telravan.haier.gradewine.search.bean.SimilarBean;
import com.telravan.haier.gradewine.util.BuildConfig;
import com.telravan.haier.gradewine.utils.ClickUtils;
import com.umeng.socialize.bean.*;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.zxing.camera.CameraManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.*;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import gradewine.standin.StandInServer;

import static com.telravan.haier.gradewine.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Wine recognition, search, detail, favourites and history against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WineJobsTest {

	/**
	 * Shared counter for file names, phones, user ids, cabinet macs and row ids; static so it
	 * keeps counting across tests in one JVM, keeping rows added to the shared server apart.
	 */
	private static final AtomicInteger SEQ = new AtomicInteger();
	/**
	 * Cabinet type string given to the cabinet in job9 and stored in b_devices as is.
	 */
	private static final String GUTAI = "111c120024000810080200718001030000000000000071800101000000000000";
	/**
	 * Intent of the screen the last sendLabel, or job6's row tap, led to; a field because waitFor
	 * lambdas assign it.
	 */
	private Intent last;

	@Before
	public void setUp() {
		// the scanning lines of the camera screens move for ever: frames only as the clock moves
		ShadowChoreographer.setPaused(true);
		// The camera screens need the camera permission.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		Robolectric.setupContentProvider(Gallery.class, "media");
		// the phone: a back camera, and sounds that play
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		back.orientation = 90;
		ShadowCamera.addCameraInfo(0, back);
		// Every media source reports a 200 ms length with no preparation delay, so scan sounds can
		// play.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
		server();
	}

	// newer screens: recognition

	@Test
	public void job1_pickedLabelIsRecognisedAndOpensTheWine() throws Exception {
		// A 13-digit code is drawn as EAN-13; recognition is expected to match the single wine
		// 1003 and open its detail.
		asGuest();
		assertEquals("1003", match(snapLabel("9300000003898", WineDetailActivity.class)));
		WineDetailActivity detail = open(WineDetailActivity.class, last);
		// The detail opened from that intent loads its description from the server.
		assertTrue(waitFor(() -> text(detail, R.id.wine_desc_text).contains("赤霞珠与西拉混酿")));
	}

	@Test
	public void job2_severalMatchesAreListedAndOneIsChosen() throws Exception {
		asGuest();
		// A text label, drawn as CODE_128, that matches two wines leads to the list screen.
		Activity list = open(SearchMoreResultActivity.class, snapLabel("Chateau Margaux", SearchMoreResultActivity.class));
		ListView rows = (ListView) view(list, R.id.search_listview);
		assertEquals(2, rows.getAdapter().getCount());
		// Clicks with a detached row view; position 1 is expected to open wine 1002.
		rows.performItemClick(row(rows, 1), 1, 0);
		assertEquals("1002", match(nextStarted()));
	}

	@Test
	public void job3_noMatchOffersLoginToAGuest() throws Exception {
		asGuest();
		// With no match a guest sees the no_result_logout text and a login button.
		Activity none = open(SearchNoResultActivity.class, snapLabel("0000000000000 unknown", SearchNoResultActivity.class));
		assertEquals(none.getString(R.string.no_result_logout), text(none, R.id.texttype));
		view(none, R.id.i_login).performClick();
		opens(LoginActivity.class, nextStarted());
		assertTrue(none.isFinishing());
	}

	// older screens: text search, bar code, label service

	@Test
	public void job4_searchTheRecommendedNameThenTypedText() throws Exception {
		// The search screen opens with no intent and fills its recommended list with three names
		// from the server.
		SearchActivity s = open(SearchActivity.class, null);
		ListView recommended = (ListView) view(s, R.id.search_listview);
		assertTrue(waitFor(() -> recommended.getAdapter() != null && recommended.getAdapter().getCount() == 3));
		// The first recommended name is the empty field's hint, and searching with the field left
		// empty is expected to search that name.
		String first = ((TextView) view(s, R.id.actv)).getHint().toString();
		view(s, R.id.button_search).performClick();
		ListView found = (ListView) view(s, R.id.listview_search);
		assertTrue(waitFor(() -> found.getVisibility() == View.VISIBLE && found.getAdapter().getCount() == 1));
		found.performItemClick(row(found, 0), 0, 0);
		// The single hit carries wine_id 1.
		assertEquals("1", nextStarted().getStringExtra("wine_id"));

		// Tapping the field opens SearchTwoActivity, whose list is expected to hold the searched
		// name at position 1.
		view(s, R.id.actv).performClick();
		SearchTwoActivity t = open(SearchTwoActivity.class, nextStarted());
		assertNotNull("the searched name is kept", find(row((ListView) view(t, R.id.listview), 1), first));
		// Typed text 贺兰 gives two hits.
		ListView hits = typeSearch(t, "贺兰");
		assertTrue(waitFor(() -> hits.getVisibility() == View.VISIBLE && hits.getAdapter().getCount() == 2));
	}

	@Test
	public void job5_scannedBarCodeFindsTheWine() throws Exception {
		// The scan screen finishes and opens the list screen for wine 4.
		CaptureStandardActivity scan = seeBarCode("6930002000019");
		assertTrue(waitFor(scan::isFinishing));
		assertEquals("4", opens(WineDetailListActivity.class, nextStarted()).getStringExtra("wine_id"));
	}

	@Test
	public void job6_labelPhotoThroughTheLabelServiceToScoresAndLinks() throws Exception {
		// Through the label service one matching wine is listed; tapping its row opens the detail,
		// followed like the system would.
		Activity wines = open(WineListKachaActivity.class, labelService("3760001000016", WineListKachaActivity.class));
		ListView rows = (ListView) view(wines, R.id.lv_wine);
		rows.performItemClick(row(rows, 0), 0, 0);
		assertTrue(waitFor(() -> (last = nextStarted()) != null));
		Activity detail = follow(last);
		assertEquals("拉菲传奇波尔多红葡萄酒", text(detail, R.id.tv_name_ch));
		// Score opens the scores list whose first row holds 88; the country row opens a link whose
		// url the web view loads.
		view(detail, R.id.Score).performClick();
		Activity scores = follow(nextStarted());
		assertNotNull(find(row((ListView) view(scores, R.id.listview), 0), "88"));
		view(detail, R.id.country_Relative).performClick();
		Intent link = nextStarted();
		assertEquals(link.getStringExtra("url"), shadowOf((WebView) view(follow(link), R.id.webview)).getLastLoadedUrl());
	}

	// newer screens: detail, likes, comments, collect, share

	@Test
	public void job7_detailShowsTheWineItsScoresAndWhereToBuy() throws Exception {
		// Logged in, the detail shows the description and the country 法国, a grade list whose first
		// row holds 98, and a price list.
		login();
		WineDetailActivity d = open(WineDetailActivity.class, detail("1001"));
		assertTrue(waitFor(() -> text(d, R.id.wine_desc_text).contains("黑醋栗") && find(d, "法国") != null));
		// The grade label is found by text and tapped through its clickable row.
		tap(find(d, d.getString(R.string.wine_grade)));
		assertNotNull(find(row((ListView) view(follow(nextStarted()), R.id.grade_listview), 0), "98"));
		view(d, R.id.detail_buy).performClick();
		Activity price = follow(nextStarted());
		assertTrue(waitFor(() -> find(price, "6800") != null));
		assertNull("a shop that doesn't sell online is left out", find(price, "7100"));
	}

	@Test
	public void job8_likeAWineAddACommentAndReadThemAll() throws Exception {
		// earlier carries the user id, so these comment texts can't collide with other tests'
		// rows.
		String uid = login(), earlier = "earlier " + uid + "-";
		// Three earlier comments by another user on wine 1004.
		for (int i = 1; i <= 3; i++) {
			server().store.add("b_comments", new JSONObject().put("wine_id", "1004").put("user_id", "100001").put("evaluate", earlier + i)
					.put("time", "2024-03-0" + i));
		}
		WineDetailActivity d = open(WineDetailActivity.class, detail("1004"));
		assertTrue(waitFor(() -> view(d, R.id.ll_wine_detail_like).getVisibility() == View.VISIBLE));
		// Expected like count after one tap: the shown count plus one, e.g. 12 becomes 13.
		String likes = String.valueOf(Integer.parseInt(text(d, R.id.tv_wine_detail_like)) + 1);
		view(d, R.id.ll_wine_detail_like).performClick();
		// One b_likes row for this user and the new count on screen.
		assertTrue(waitFor(() -> server().store.where("b_likes", "user_id", uid).size() == 1 && text(d, R.id.tv_wine_detail_like).equals(likes)));

		view(d, R.id.detail_add_commen).performClick();
		// The comment screen opens for a result; nextStarted drops the same start from the
		// application's queue so later lookups don't return it.
		Intent add = shadowOf(d).getNextStartedActivityForResult().intent;
		nextStarted();
		AddCommentActivity comment = open(AddCommentActivity.class, add);
		((TextView) view(comment, R.id.addcomment_edittext)).setText("mine " + uid);
		view(comment, R.id.addcomment_send).performClick();
		assertTrue(waitFor(comment::isFinishing));
		assertEquals(Activity.RESULT_OK, shadowOf(comment).getResultCode());
		// The result is delivered by hand; the detail then reloads its comments.
		shadowOf(d).receiveResult(add, Activity.RESULT_OK, null);
		assertTrue(waitFor(() -> find(d, "mine " + uid) != null));
		assertNull("the detail shows the newest three", find(d, earlier + 1));

		// The more button lists every comment, the earlier ones and the new one.
		view(d, R.id.find_more_wine_comment_uitableview).performClick();
		Activity more = follow(nextStarted());
		assertTrue(waitFor(() -> find(more, earlier + 1) != null && find(more, "mine " + uid) != null));
	}

	@Test
	public void job9_collectAWineAndPutItIntoFreeCabinetSlots() throws Exception {
		String uid = login();
		// A cabinet of type GUTAI holding one bottle in slot 0.
		String mac = cabinet(uid, GUTAI, 1, "0");
		WineDetailActivity d = open(WineDetailActivity.class, detail("1002"));
		// Lets the detail finish loading before collecting.
		settle(600);
		view(d, R.id.detail_collect).performClick();
		assertTrue(waitFor(() -> text(d, R.id.detail_collect).equals(d.getString(R.string.detail_collect_cancel))));
		// The collect row in b_collects names wine 1002.
		assertEquals("1002", server().store.where("b_collects", "user_id", uid).get(0).getString("wine_id"));

		// The detail_grade button opens the slot picker grid for the user's cabinet.
		view(d, R.id.detail_grade).performClick();
		ListView grid = (ListView) view(d, R.id.select_gridview);
		assertTrue(waitFor(() -> grid.getChildCount() > 1));
		assertFalse("slot 0 is taken", grid.getChildAt(0).findViewById(R.id.item_bottle_one).isClickable());
		// Two free slots are tapped, one in each of the first two rows, and confirmed; the cabinet
		// then holds slots 0, 1 and 7.
		grid.getChildAt(0).findViewById(R.id.item_bottle_two).performClick();
		grid.getChildAt(1).findViewById(R.id.item_bottle_three).performClick();
		view(d, R.id.tv_btn_gutai_select_address_ok).performClick();
		assertTrue(waitFor(() -> positions(mac).equals("[0, 1, 7]")));
	}

	@Test
	public void job10_shareAWineAndCountAPageShare() throws Exception {
		asGuest();
		// Statuses the share SDK's post listener reports; 200 is waited for.
		List<Integer> done = new ArrayList<Integer>();
		UMServiceFactory.getUMSocialService("com.umeng.share").getConfig().registerListener(new SocializeListeners.SnsPostListener() {
			@Override public void onStart() { }
			@Override public void onComplete(SHARE_MEDIA platform, int status, SocializeEntity entity) { done.add(status); }
		});
		WineDetailActivity d = open(WineDetailActivity.class, detail("1006"));
		assertTrue(waitFor(() -> text(d, R.id.wine_desc_text).contains("气泡")));
		view(d, R.id.header_option).performClick();
		// Item 0 of the share choice list is picked.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertTrue(waitFor(() -> done.contains(200)));

		// a page in the app's browser: its script hands over the four share texts, then it is shared
		String page = StandInServer.BASE + "/kacha/page/recommend";
		// A page in the app's web screen; its JavaScript interface registered as kacha is called
		// through reflection with signature (int, int, String).
		Activity web = open(KachaWebViewActivity.class, new Intent(RuntimeEnvironment.getApplication(), KachaWebViewActivity.class).putExtra("url", page));
		Object script = shadowOf((WebView) view(web, R.id.web_page_view)).getJavascriptInterface("kacha");
		java.lang.reflect.Method invoke = script.getClass().getMethod("invoke", int.class, int.class, String.class);
		// setAccessible lets the reflective call through whatever the class's access.
		invoke.setAccessible(true);
		// the script calls in on its own thread; with fewer than four texts the button stays off
		Throwable[] failed = new Throwable[1];
		Thread js = new Thread(() -> {
			try {
				invoke.invoke(script, 1, 1, page + "/logo.png|推荐|" + page + "|推荐");
			} catch (Throwable t) {
				failed[0] = t;
			}
		});
		js.start();
		// join waits for that call; anything it threw is kept in failed for the assertion.
		js.join();
		assertNull(failed[0]);
		// Four more calls with second argument 1 to 4, each with the same |-separated string.
		for (int n = 1; n <= 4; n++) {
			invoke.invoke(script, 1, n, page + "/logo.png|推荐|" + page + "|推荐");
		}
		settle(0);
		// Share rows before the tap; the new row lands at this index.
		int shares = server().store.list("b_shares").length();
		view(web, R.id.btn_out).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertTrue(waitFor(() -> server().store.list("b_shares").length() > shares));
		// The recorded share holds the page url.
		assertEquals(page, server().store.list("b_shares").getJSONObject(shares).getString("url"));
	}

	@Test
	public void job11_fullSizePictureAndALinkOpenInTheApp() throws Exception {
		asGuest();
		// The detail of 1003 shows the region 南澳.
		WineDetailActivity d = open(WineDetailActivity.class, detail("1003"));
		assertTrue(waitFor(() -> find(d, "南澳") != null));
		view(d, R.id.wine_img).performClick();
		ViewGroup pager = (ViewGroup) view(follow(nextStarted()), R.id.evp_image);
		// The picture opens full size in an image pager; its first page's bitmap is polled until
		// pixel (1, 1) has the colour the server's picture has.
		assertTrue(waitFor(() -> ((BitmapDrawable) ((ImageView) pager.getChildAt(0)).getDrawable()).getBitmap().getPixel(1, 1) == 0xff5b1426));
		// Tapping the region opens the app's web screen, which loads the intent's url and puts the
		// wine's name in its header.
		tap(find(d, "南澳"));
		Intent link = opens(KachaWebViewActivity.class, nextStarted());
		Activity web = follow(link);
		assertEquals(link.getStringExtra("url"), shadowOf((WebView) view(web, R.id.web_page_view)).getLastLoadedUrl());
		assertTrue(waitFor(() -> "奔富BIN389干红葡萄酒".equals(text(web, R.id.header_title))));
	}

	// newer screens: history and collections

	@Test
	public void historyReopensUpdatesAndDeletesRecognitions() throws Exception {
		String uid = login();
		// A recognition of 1004 by this user becomes the first history entry.
		snapLabel("9410000001906", WineDetailActivity.class);
		MyHostoryActivity h = open(MyHostoryActivity.class, null);
		ListView list = ((PullToRefreshListView) view(h, R.id.my_hostroy_list)).getRefreshableView();
		assertTrue(waitFor(() -> text(h, R.id.allcount_hostroy).equals("共1条")));
		// Row 1 holds that entry; tapping it reopens the detail of 1004.
		list.performItemClick(row(list, 1), 1, 0);
		assertEquals("1004", match(nextStarted()));

		// a recognition made meanwhile comes in on top
		snapLabel("Chateau Margaux", SearchMoreResultActivity.class);
		assertTrue(waitFor(() -> text(h, R.id.allcount_hostroy).equals("共2条")));
		list.performItemClick(row(list, 1), 1, 0);
		Intent more = nextStarted();
		// A multi-match entry carries its wine ids joined by ; and opens the list with both.
		assertEquals("1001;1002", more.getStringExtra("data"));
		Activity both = open(SearchMoreResultActivity.class, more);
		assertTrue(waitFor(() -> ((ListView) view(both, R.id.search_listview)).getCount() == 2));

		// Long-pressing row 2, the older entry, and confirming removes it; the server then keeps
		// only the multi-match search.
		list.getOnItemLongClickListener().onItemLongClick(list, row(list, 2), 2, 0);
		clickDialog(h.getString(R.string.ok));
		assertTrue(waitFor(() -> text(h, R.id.allcount_hostroy).equals("共1条")));
		assertEquals("1001;1002", server().store.where("b_searches", "user_id", uid).get(0).getString("match_wineId"));
	}

	@Test
	public void collectTabListsOpensAndRemovesCollectedWines() throws Exception {
		String uid = login();
		// A collected wine 1005 for this user.
		server().store.add("b_collects", new JSONObject().put("cellar_wineid", "w" + SEQ.incrementAndGet())
				.put("cellar_sign", "ab12").put("user_id", uid).put("wine_id", "1005").put("create_time", "2024-05-01"));
		MyHostoryActivity h = open(MyHostoryActivity.class, null);
		// Switches to the collect tab.
		view(h, R.id.my_collect).performClick();
		ListView list = ((PullToRefreshListView) view(h, R.id.my_collect_list)).getRefreshableView();
		assertTrue(waitFor(() -> text(h, R.id.allcount_head).equals("共1条")));
		// Row 1 shows the wine's name and reopens its detail.
		assertNotNull(find(row(list, 1), "张裕解百纳干红葡萄酒"));
		list.performItemClick(row(list, 1), 1, 0);
		assertEquals("1005", match(nextStarted()));
		// Long press and confirm delete the collection on the server too.
		list.getOnItemLongClickListener().onItemLongClick(list, row(list, 1), 1, 0);
		clickDialog(h.getString(R.string.ok));
		assertTrue(waitFor(() -> text(h, R.id.allcount_head).equals("共0条")));
		assertTrue(server().store.where("b_collects", "user_id", uid).isEmpty());
	}

	// rules and error paths

	@Test
	public void noMatchLetsAUserRetakeOnBothScanScreens() throws Exception {
		login();
		// A logged-in user gets no login button on the no-match screen, only a retake that opens
		// CameraActivity and finishes.
		Activity none = open(SearchNoResultActivity.class, snapLabel("0000000000000 unknown", SearchNoResultActivity.class));
		assertEquals(View.GONE, view(none, R.id.i_login).getVisibility());
		view(none, R.id.onemore).performClick();
		opens(CameraActivity.class, nextStarted());
		assertTrue(none.isFinishing());

		// The label service's no-match screen retakes through CaptureStandardActivity with
		// FLAG_ACTIVITY_CLEAR_TOP set.
		Activity kacha = open(WineSearchNoneActivity.class, labelService("0000000000000 unknown", WineSearchNoneActivity.class));
		view(kacha, R.id.winesearchnone_retake).performClick();
		assertTrue((opens(CaptureStandardActivity.class, nextStarted()).getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	@Test
	public void aGuestIsAskedToLogInToCollectBuyOrSeeHistory() throws Exception {
		asGuest();
		WineDetailActivity d = open(WineDetailActivity.class, detail("1001"));
		// A guest's buy brings a dialog that is cancelled; collecting asks again, and confirming
		// opens the login screen.
		view(d, R.id.detail_buy).performClick();
		clickDialog(d.getString(R.string.cancel));
		view(d, R.id.detail_collect).performClick();
		clickDialog(d.getString(R.string.ok));
		opens(LoginActivity.class, nextStarted());
		// The history screen shows its no-login view, whose button opens LoginActivity for a
		// result.
		MyHostoryActivity h = open(MyHostoryActivity.class, null);
		assertEquals(View.VISIBLE, view(h, R.id.no_login).getVisibility());
		view(h, R.id.i_login).performClick();
		opens(LoginActivity.class, shadowOf(h).getNextStartedActivityForResult().intent);
	}

	@Test
	public void aFullCabinetTakesNoMoreBottles() throws Exception {
		// Ten bottles without slots; the grade button is expected to show a dialog reading 酒柜已满
		// and keep select_number gone.
		cabinet(login(), "111c120024000810080200718000614100000000000071800009000000000000", 10);
		WineDetailActivity d = open(WineDetailActivity.class, detail("1003"));
		view(d, R.id.detail_grade).performClick();
		assertTrue(waitFor(() -> find(dialog(), "酒柜已满") != null));
		assertEquals("no bottles offered", View.GONE, view(d, R.id.select_number).getVisibility());
	}

	@Test
	public void anUnknownBarCodeOffersToLeave() throws Exception {
		// A valid EAN-13 code unknown to the server brings a dialog and leaves the scan screen
		// open.
		CaptureStandardActivity scan = seeBarCode("4006381333931");
		assertTrue(waitFor(() -> find(dialog(), "抱歉！未扫到酒品") != null));
		assertFalse(scan.isFinishing());
	}

	// helpers

	/** On the camera screen (as the main screen's camera button opens it): sends a label photo with the code. */
	private Intent snapLabel(String code, Class<?> expected) throws Exception {
		// CameraActivity with no intent, as from the main tabs; sending waits until the camera has
		// a session user.
		CameraActivity camera = open(CameraActivity.class, null);
		assertTrue("session", waitFor(() -> GradewineApplication.getInstance().getUser_2() != null));
		sendLabel(camera, R.id.camera_photos, R.id.camera_take, code, expected);
		// The camera finishes after handing over to the result screen, whose intent sendLabel left
		// in last.
		assertTrue(camera.isFinishing());
		return last;
	}

	/** On the scan screen's picture page: sends a label photo with the code to the label service. */
	private Intent labelService(String code, Class<?> expected) throws Exception {
		// Opens CaptureStandardActivity and uses its photo-again and search buttons.
		sendLabel(open(CaptureStandardActivity.class, null), R.id.iv_photo_again, R.id.iv_search, code, expected);
		return last;
	}

	/** Picks the photo (a JPEG with the code as a bar code) in the gallery and sends it. */
	private void sendLabel(Activity a, int pickId, int sendId, String code, Class<?> expected) throws Exception {
		// Draws once before picking so the label frame has its crop size.
		draw(a);
		view(a, pickId).performClick();
		// The pick intent comes from the for-result list, and nextStarted drops the same start
		// from the plain queue.
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		nextStarted();
		// White 600x800 page with a 480x200 bar code at (60, 300): 60 px on each side and 300 px
		// above and below.
		Bitmap b = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.WHITE);
		new Canvas(b).drawBitmap(barCode(code, 480, 200), 60, 300, null);
		File f = new File(a.getCacheDir(), "label" + SEQ.incrementAndGet() + ".jpg");
		try (FileOutputStream out = new FileOutputStream(f)) {
			// Saved as JPEG at quality 95 in the cache dir, under a name made unique by SEQ.
			b.compress(Bitmap.CompressFormat.JPEG, 95, out);
		}
		// Gallery answers every query with this path, so the content URI below resolves to the
		// file.
		Gallery.path = f.getAbsolutePath();
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		settle(0);
		draw(a); // the picture is laid out before the user taps
		View crop = view(a, R.id.piv_crop_pic);
		// Waits until the crop view, where the screen has one, has been laid out.
		assertTrue(waitFor(() -> crop == null || crop.getWidth() > 0));
		view(a, sendId).performClick();
		// The send is expected to start the result screen; its intent is kept in last and its
		// class checked.
		assertTrue("result screen", waitFor(() -> (last = nextStarted()) != null));
		opens(expected, last);
	}

	private static Bitmap barCode(String code, int w, int h) throws Exception {
		// Exactly thirteen digits are encoded as EAN-13, which ZXing checks for a valid check
		// digit; anything else, like Chateau Margaux, as CODE_128.
		BitMatrix m = new MultiFormatWriter().encode(code, code.matches("\\d{13}") ? BarcodeFormat.EAN_13 : BarcodeFormat.CODE_128, w, h);
		Bitmap b = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
		// Copies the matrix row by row: index i is column i % width, row i / width; set modules
		// become black.
		for (int i = 0; i < m.getWidth() * m.getHeight(); i++) {
			b.setPixel(i % m.getWidth(), i / m.getWidth(), m.get(i % m.getWidth(), i / m.getWidth()) ? Color.BLACK : Color.WHITE);
		}
		return b;
	}

	/** On the scan screen's bar code page, the camera sees the code upright: one landscape NV21 preview frame. */
	private CaptureStandardActivity seeBarCode(String code) throws Exception {
		// as in a new process (the clock starts again with each test)
		ReflectionHelpers.setStaticField(CameraManager.class, "sCameraManager", null);
		ReflectionHelpers.setStaticField(ClickUtils.class, "lastClickTime", 0L);
		CaptureStandardActivity scan = open(CaptureStandardActivity.class, null);
		// Switches the scan screen to its bar code page.
		view(scan, R.id.cursor_bar_code).performClick();
		settle(0);
		SurfaceView preview = (SurfaceView) view(scan, R.id.preview_view);
		// The fake surface never calls back by itself, so surfaceCreated is fired on every
		// registered callback to open the camera and start the preview.
		for (SurfaceHolder.Callback c : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
			c.surfaceCreated(preview.getHolder());
		}
		settle(0);
		// Preview size as the camera manager chose it, landscape with x as width.
		Point size = CameraManager.get().getPreviewSize();
		// The code is drawn size.y wide, the frame's height, and a third of the frame width high,
		// since it lies rotated in the frame.
		Bitmap m = barCode(code, size.y, size.x / 3);
		// NV21 frame: a luma plane of x*y bytes, all white, then x*y/2 chroma bytes at the neutral
		// 128; e.g. 1280x720 gives 921600 luma bytes and 1382400 in all.
		byte[] frame = new byte[size.x * size.y * 3 / 2];
		Arrays.fill(frame, (byte) 0xff);
		Arrays.fill(frame, size.x * size.y, frame.length, (byte) 128);
		for (int i = 0; i < m.getWidth() * m.getHeight(); i++) {
			// screen column c, row r is frame row height - 1 - c, column r
			int c = i % m.getWidth(), r = i / m.getWidth();
			// Dark modules become luma 0; the offset size.x / 3 puts the code in the middle third
			// of a frame row. For 1280x720, screen pixel (0, 0) lands at 426 + 719 * 1280 =
			// 920746.
			frame[r + size.x / 3 + (size.y - 1 - c) * size.x] = (byte) (m.getPixel(c, r) == Color.BLACK ? 0 : 0xff);
		}
		// The camera is read from the manager's mCamera field and handed the frame through its
		// preview callback.
		shadowOf((Camera) ReflectionHelpers.getField(CameraManager.get(), "mCamera")).invokePreviewCallback(frame);
		return scan;
	}

	private static ListView typeSearch(SearchTwoActivity t, String text) {
		AutoCompleteTextView actv = (AutoCompleteTextView) view(t, R.id.actv);
		// Focus first, then the text, then the send editor action as the keyboard would fire it.
		actv.requestFocus();
		shadowOf(t).setCurrentFocus(actv);
		actv.setText(text);
		actv.onEditorAction(EditorInfo.IME_ACTION_SEND);
		return (ListView) view(t, R.id.search_listview);
	}

	/** The media store of the gallery: every picture is the one the test chose. */
	public static class Gallery extends ContentProvider {
		/**
		 * Static because Robolectric creates the provider instance; set before each pick result.
		 */
		static String path;

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			MatrixCursor c = new MatrixCursor(projection);
			c.addRow(new Object[] {path});
			return c;
		}

		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri uri) { return "image/jpeg"; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String selection, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	/** Nobody logged in (the camera then signs in as a guest). */
	private static void asGuest() {
		// Clears the held user, access token and user id and sets the guest login type, so no
		// session from an earlier test carries over.
		GradewineApplication.getInstance().setUser(null);
		GradewineApplication.setAccessToken("");
		GradewineApplication.getInstance().setUserid("");
		BuildConfig.LOGIN_TYPE = BuildConfig.GUEST_TYPE;
	}

	/** A fresh user in the stand-in, logged in on the login screen; returns the user id. */
	private String login() throws Exception {
		asGuest();
		// n numbers both phone and id, e.g. 7 gives phone 13500550007 and user id 550007.
		int n = SEQ.incrementAndGet();
		String phone = String.format("1350055%04d", n), uid = String.format("55%04d", n);
		server().store.add("b_users", new JSONObject().put("user_id", uid).put("phone", phone).put("password", "wine1234")
				.put("activated", true).put("guest", false).put("socials", new JSONArray()));
		LoginActivity login = open(LoginActivity.class, null);
		((TextView) view(login, R.id.login_name)).setText(phone);
		((TextView) view(login, R.id.login_pass)).setText("wine1234");
		view(login, R.id.login_login).performClick();
		assertTrue("logged in", waitFor(() -> GradewineApplication.getIsLogin() && GradewineApplication.getInstance().getUser_2() != null));
		// Drains the queue so later nextStarted calls see only the test's own starts.
		while (nextStarted() != null) {
			// what the login screen opened on the way
		}
		return uid;
	}

	/** The intent with which the camera, the history and the match lists open a wine. */
	private static Intent detail(String wineId) throws Exception {
		// Builds the match extra from the b_wines row's sign and name_ch, the same extra that
		// match reads back.
		JSONObject w = server().store.first("b_wines", "wine_id", wineId);
		SimilarBean m = new SimilarBean();
		m.setWine_id(wineId);
		m.setSign(w.getString("sign"));
		m.setWine_name(w.getString("name_ch"));
		return new Intent(RuntimeEnvironment.getApplication(), WineDetailActivity.class).putExtra("match", m);
	}

	private static Intent opens(Class<?> expected, Intent intent) {
		// Checks the intent names the expected class and hands it back for chaining.
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static String match(Intent detail) {
		// Wine id of the match extra, after checking the intent opens WineDetailActivity.
		return ((SimilarBean) opens(WineDetailActivity.class, detail).getSerializableExtra("match")).getWine_id();
	}

	/** A cabinet of the type bound to the user, with bottles (the first ones in the given slots); returns its mac. */
	private static String cabinet(String uid, String type, int bottles, String... slots) throws Exception {
		// mac is 0007A9 plus six hex digits of SEQ, e.g. 26 gives 0007A900001A; bottle i takes
		// slots[i] while slots last, later ones an empty position, all wine 1005.
		String mac = String.format("0007A9%06X", SEQ.incrementAndGet());
		server().store.add("b_devices", new JSONObject().put("user_id", uid).put("id", mac).put("mac", mac).put("name", mac).put("type", type));
		for (int i = 0; i < bottles; i++) {
			server().store.add("b_cabinet_wines", new JSONObject().put("cabinet_wineid", "cw" + SEQ.incrementAndGet()).put("mac", mac)
					.put("wine_id", "1005").put("sign", "e5a6").put("position", i < slots.length ? slots[i] : "").put("create_time", "2024-02-01"));
		}
		return mac;
	}

	/** The taken slots of a cabinet, in order. */
	private static String positions(String mac) {
		// Positions parsed as integers and sorted numerically, e.g. 7, 0, 1 give "[0, 1, 7]"; an
		// empty position would not parse.
		return server().store.where("b_cabinet_wines", "mac", mac).stream().map(cw -> Integer.valueOf(cw.optString("position")))
				.sorted().collect(Collectors.toList()).toString();
	}

	private static <T extends Activity> T open(Class<T> cls, Intent intent) {
		// A null intent starts the screen with a plain intent for its class.
		return intent == null ? start(cls) : start(cls, intent);
	}

	/** One frame of the screen onto the display (drawing the camera's label frame sets the crop size). */
	private static void draw(Activity a) {
		View root = a.getWindow().getDecorView();
		// Draws the decor view into an offscreen bitmap of its size, so the window must already be
		// laid out: createBitmap rejects a width or height of 0.
		root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
	}

	/** The view of a list row as the list shows it. */
	private static View row(ListView list, int position) {
		// A fresh row from the adapter with no convert view and not attached to the list; used to
		// find texts and as the view argument of performItemClick.
		return list.getAdapter().getView(position, null, list);
	}

	private static View dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		// With no dialog shown yet an empty view, so find returns null and waitFor keeps waiting.
		return d == null ? new View(RuntimeEnvironment.getApplication()) : d.getWindow().getDecorView();
	}

	private static void clickDialog(String button) {
		// Uses this class's find, which skips hidden views, and taps through the clickable
		// ancestor.
		tap(find(dialog(), button));
	}

	private static View find(Activity a, String text) {
		return find(a.getWindow().getDecorView(), text);
	}

	/** A shown view whose text is (or, for longer texts, holds) this text. */
	private static View find(View v, String text) {
		String t = v instanceof TextView ? ((TextView) v).getText().toString() : null;
		// A hidden view ends the search in its subtree with null. A visible TextView matches on
		// equal text, or on containment when text is longer than four characters: 6800 must be the
		// whole text, while job8's comment texts match inside longer ones.
		if (v.getVisibility() != View.VISIBLE || (t != null && (t.equals(text) || (text.length() > 4 && t.contains(text))))) {
			return v.getVisibility() == View.VISIBLE ? v : null;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View f = find(((ViewGroup) v).getChildAt(i), text);
			if (f != null) {
				return f;
			}
		}
		return null;
	}

	/** Taps the view, or the row that holds it. */
	private static void tap(View v) {
		// Climbs to the nearest clickable ancestor, e.g. from a label to its row; with none, the
		// root itself is clicked.
		while (!v.isClickable() && v.getParent() instanceof View) {
			v = (View) v.getParent();
		}
		v.performClick();
		settle(0);
	}

	private static String text(Activity a, int id) {
		return ((TextView) view(a, id)).getText().toString();
	}
}
