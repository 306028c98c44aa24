package com.telravan.haier.gradewine;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.os.Parcel;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.galdarix.uhome.sim.SimulatedWineCabinet;
import com.galdarix.uhome.usdk.api.MessageSubscriber;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telravan.haier.gradewine.activity.*;
import com.telravan.haier.gradewine.base.DevCons;
import com.telravan.haier.gradewine.base.GradewineApplication;
import com.telravan.haier.gradewine.bean.WhiteboardWineListBean;
import com.telravan.haier.gradewine.db.DBBrandUtil;
import com.telravan.haier.gradewine.db.DBMessageUtil;
import com.telravan.haier.gradewine.db.DBWhiteboardWineList2Util;
import com.telravan.haier.gradewine.tool.SharedPreferencesUtil;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.service.XGPushService;

import ellatia.consts.ConstAlarm;
import ellatia.service.StartSdkService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import gradewine.standin.StandInServer;

import static com.telravan.haier.gradewine.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Home content, messages and push from their start against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ContentJobsTest {

	/** The home page shows banners and sections, which open their articles; offline it shows its copy. */
	@Test
	public void homeBannersAndSectionsOpenTheirArticles() throws Exception {
		JSONArray news = server().store.list("a_news");
		MainActivity main = start(MainActivity.class);
		final ViewPager banners = (ViewPager) view(main, R.id.view_HomeLunboViewPager);
		assertTrue(waitFor(() -> banners.getAdapter().getCount() == server().store.list("a_banners").length()));
		assertEquals(news.getJSONObject(0).getString("title"), text(main, R.id.linearlayout_News, R.id.textview_home_img_text));
		// the first two banners: a news item and a professional tasting
		Map<String, Intent> opened = new HashMap<String, Intent>();
		for (int i = 0; i < banners.getChildCount(); i++) {
			banners.getChildAt(i).findViewById(R.id.image_pic).performClick();
			Intent intent = nextStarted();
			opened.put(intent.getComponent().getClassName(), intent);
		}
		assertEquals("201", opened.get(ProfessionalDetailsActivity.class.getName()).getStringExtra("id"));
		final Activity article = follow(opened.get(NewsDetailsActivity.class.getName()));
		assertTrue(waitFor(() -> text(article, R.id.textview_newsdetails_title).equals(news.getJSONObject(0).getString("title"))));
		// a row of the professional section, and its title bar which opens the list
		View tastings = view(main, R.id.linearlayout_Professional);
		tastings.findViewById(R.id.linearlayout_content1).performClick();
		assertEquals(server().store.list("a_zypj").getJSONObject(1).getString("id"), nextStarted().getStringExtra("id"));
		tastings.findViewById(R.id.relativelayout_title).performClick();
		assertEquals(ProfessionalActivity.class.getName(), nextStarted().getComponent().getClassName());

		offline(main);
		MainActivity again = start(MainActivity.class);
		assertEquals(news.getJSONObject(1).getString("title"), text(again, R.id.linearlayout_News, R.id.textview_item_title1));
	}

	/** The news list loads page by page (10 a page) and a row opens its article. */
	@Test
	public void newsListPagesAndOpensAnArticle() throws Exception {
		JSONArray news = server().store.list("a_news");
		final ListView list = (ListView) view(start(NewsActivity.class), R.id.news_listview);
		assertTrue(waitFor(() -> rows(list) == 10));
		tapFooter(list);
		assertTrue(waitFor(() -> rows(list) == news.length()));
		tapRow(list, news.length());
		JSONObject last = news.getJSONObject(news.length() - 1);
		Activity article = opensArticle(last);
		assertEquals(last.getString("infosource"), text(article, R.id.tv_message_source));
	}

	/** The professional tastings list and one tasting. */
	@Test
	public void professionalTastingsListAndDetail() throws Exception {
		JSONArray tastings = server().store.list("a_zypj");
		final ListView list = (ListView) view(start(ProfessionalActivity.class), R.id.news_listview);
		assertTrue(waitFor(() -> rows(list) == tastings.length()));
		tapRow(list, 2);
		assertEquals(ProfessionalDetailsActivity.class, opensArticle(tastings.getJSONObject(1)).getClass());
	}

	/** The tasting experiences list and one experience. */
	@Test
	public void tastingExperiencesListAndDetail() throws Exception {
		JSONArray experiences = server().store.list("a_pjxd");
		final ListView list = (ListView) view(start(ExperienceActivity.class), R.id.news_listview);
		assertTrue(waitFor(() -> rows(list) == experiences.length()));
		tapRow(list, 1);
		assertEquals(ExperienceDetailsActivity.class, opensArticle(experiences.getJSONObject(0)).getClass());
	}

	/** The brands list, a brand's page with its wines, and a wine of it. */
	@Test
	public void brandsListBrandPageAndItsWines() throws Exception {
		JSONObject brand = server().store.list("a_brands").getJSONObject(0);
		final ListView list = (ListView) view(start(BrandActivity.class), R.id.vintage_listivew);
		assertTrue(waitFor(() -> rows(list) == server().store.list("a_brands").length()));
		// the level that is kept with the brand is its level, not its level picture
		assertEquals(brand.getString("level"), DBBrandUtil.getBrandBean(RuntimeEnvironment.getApplication()).get(0).getLevel());
		tapRow(list, 1);
		Intent intent = nextStarted();
		assertEquals("BrandActivity", intent.getStringExtra("pinpai"));
		Activity page = estatePage(intent, "brandId", brand);
		assertEquals(brand.getString("country"), text(page, R.id.textview_country));
		assertTrue(text(page, R.id.textview_winemanor_detail_info).contains(brand.getString("info")));
	}

	/** The famous chateaux list, a chateau's page with its wines, and a wine of it. */
	@Test
	public void chateauxListChateauPageAndItsWines() throws Exception {
		JSONObject chateau = server().store.list("a_chateaux").getJSONObject(1);
		final ListView list = (ListView) view(start(VintageWineActivity.class), R.id.vintage_listivew);
		assertTrue(waitFor(() -> rows(list) == server().store.list("a_chateaux").length()));
		tapRow(list, 2);
		Activity page = estatePage(nextStarted(), "chateauId", chateau);
		assertEquals(chateau.getString("name"), text(page, R.id.haier_title_title));
		assertEquals(chateau.getString("address"), text(page, R.id.textview_origin));
	}

	/** The wine-colour guide shows a plan of a tapped colour with its click sound, and offline from its copy. */
	@Test
	public void whiteboardGuideShowsAColoursPlanOnlineAndFromItsOfflineCopy() throws Exception {
		JSONArray colours = server().store.list("a_whiteboard");
		final WhiteboardIdentifyWineActivity online = start(WhiteboardIdentifyWineActivity.class);
		final ViewGroup swatches = (ViewGroup) view(online, R.id.linearlayout_recommend);
		assertTrue(waitFor(() -> swatches.getChildCount() == colours.length()));
		assertTrue(waitFor(() -> ReflectionHelpers.getField(online, "pool") != null));
		final SoundPool pool = ReflectionHelpers.getField(online, "pool");
		assertTrue(waitFor(() -> {
			shadowOf(pool).notifyResourceLoaded(R.raw.beep, true);
			return online.isLoadedAudioFile;
		}));
		swatches.getChildAt(0).performClick();
		assertTrue(plansOf(colours.getJSONObject(0)).contains(text(online, R.id.textview_recommend_text)));
		assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.beep));

		// offline, from the copy the online visit kept: every plan of each colour
		offline(online);
		Activity copy = start(WhiteboardIdentifyWineActivity.class);
		ViewGroup kept = (ViewGroup) view(copy, R.id.linearlayout_recommend);
		assertEquals(colours.length(), kept.getChildCount());
		JSONObject second = colours.getJSONObject(1);
		assertEquals(second.getString("colorName"), text(kept.getChildAt(1), R.id.textview_title));
		Set<String> plans = new HashSet<String>();
		for (WhiteboardWineListBean b : DBWhiteboardWineList2Util.getWhiteboardWineBeanByColorId(copy, second.getString("colorId"))) {
			plans.add(b.getPlan());
		}
		assertEquals(plansOf(second), plans);
		kept.getChildAt(1).performClick();
		assertTrue(plans.contains(text(copy, R.id.textview_recommend_text)));
	}

	/** The merchants selling a wine, a merchant's page with its goods; the settle-in address in the web view. */
	@Test
	public void merchantsOfAWineAndAMerchantsGoods() throws Exception {
		JSONObject merchant = server().store.first("a_merchants", "id", "w1");
		String wine = server().store.first("a_goods", "id", "1").getString("name");
		// as the "buy" button of the (orphan) WineDetailListActivity opens it
		Activity vintners = start(VintnerListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				VintnerListActivity.class).putExtra("wine_id", "1").putExtra("wine_name", wine));
		assertEquals(wine, text(vintners, R.id.vintner_title));
		final ListView sellers = (ListView) view(vintners, R.id.vintner_list);
		assertTrue(waitFor(() -> rows(sellers) == 2));
		tapRow(sellers, 0);
		Activity page = follow(nextStarted());
		// the merchant's name above its goods, whose rows use the same id
		final TextView name = ReflectionHelpers.getField(page, "tv_winter_name");
		assertTrue(waitFor(() -> merchant.getString("name").equals(name.getText().toString())));
		assertEquals(merchant.getString("address"), text(page, R.id.tv_address));
		assertEquals("提供配送服务", text(page, R.id.tv_desservice));
		// a header row for each class (red, white) and the wines
		ListView goods = (ListView) view(page, R.id.lv_winelistview);
		assertEquals(merchant.getJSONArray("goods").length() + 2, rows(goods));
		tapRow(goods, 1);
		assertEquals(merchant.getJSONArray("goods").getJSONObject(0).getString("goodsId"), nextStarted().getStringExtra("wine_id"));
		view(page, R.id.iv_telphone_image).performClick();
		assertEquals("tel:" + merchant.getString("phone"), nextStarted().getDataString());

		final Activity settled = start(CommoditySettledActivity.class);
		assertTrue(waitFor(() -> text(settled, R.id.commodify_address).length() > 0));
		view(settled, R.id.commodify_address).performClick();
		Activity web = follow(nextStarted());
		assertEquals(text(settled, R.id.commodify_address), shadowOf((WebView) view(web, R.id.webview)).getLastLoadedUrl());
	}

	/** Newer screens: the recommend tab shows the page of domain id 105; a link on it opens in the app's browser. */
	@Test
	public void recommendTabShowsPage105AndOpensItsLinksInTheAppBrowser() throws Exception {
		// the tabs come after the start screen, which puts the config files in place
		start(BootActivity.class);
		WebView web = (WebView) view(start(RecommendActivity.class), R.id.recomm_webview);
		assertEquals(StandInServer.BASE + "/kacha/page/recommend", shadowOf(web).getLastLoadedUrl());
		String link = StandInServer.BASE + "/kacha/page/help";
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
		Intent browser = nextStarted();
		assertEquals(KachaWebViewActivity.class.getName(), browser.getComponent().getClassName());
		assertEquals(link, browser.getStringExtra("url"));
	}

	/** A push reaches XgReceiver and the notification; a tap restarts the app, or goes to the running main tabs. */
	@Test
	public void pushIsReceivedAndATapOpensTheAppOrTheRunningMainTabs() throws Exception {
		MainTabhostActivity.mainTabhostActivity = null; // one left by another test is gone
		Application app = RuntimeEnvironment.getApplication();
		while (shadowOf(app).getNextStartedService() != null) {
			// the services the app started itself
		}
		String plain = "{\"msg\":\"" + System.nanoTime() + "\"}";
		Intent tap = push(app, plain);
		assertEquals(XGPushService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		follow(tap);
		Intent boot = nextStarted();
		assertEquals(BootActivity.class.getName(), boot.getComponent().getClassName());
		assertEquals(plain, boot.getStringExtra(XgAddHandlerActivity.EXTRA_XG_CONTENT));

		ActivityController<MainTabhostActivity> main = Robolectric.buildActivity(MainTabhostActivity.class).setup();
		try {
			settle(0);
			while (nextStarted() != null) {
				// what the tabs started
			}
			String page = StandInServer.BASE + "/kacha/page/introduce";
			// another app's broadcast with the same action and a url opens nothing
			app.sendBroadcast(new Intent(MainTabhostActivity.class.getSimpleName())
					.putExtra(XgAddHandlerActivity.EXTRA_XG_CONTENT, "{\"url\":\"" + page + "\"}"));
			settle(0);
			assertNull(nextOf(KachaWebViewActivity.class));
			follow(push(app, "{\"url\":\"" + page + "\"}"));
			settle(0);
			assertEquals(page, nextOf(KachaWebViewActivity.class).getStringExtra("url"));
			assertNull(nextOf(BootActivity.class));
		} finally {
			main.pause().stop().destroy();
		}
	}

	/** Newer screens: the message list marks the messages read and deletes the chosen ones. */
	@Test
	public void activeMessagesAreMarkedReadAndChosenOnesDeleted() throws Exception {
		String uid = logInNewBUser();
		for (int i = 1; i <= 2; i++) {
			server().store.add("b_messages", new JSONObject().put("msg_id", uid + "-" + i).put("user_id", uid)
					.put("msg_type", "text").put("text", "message " + i).put("createtime", "2030-01-0" + i + " 08:00:00"));
		}
		int visible = 2 + server().store.where("b_messages", "user_id", "*").size();
		ActiveMessageActivity activity = start(ActiveMessageActivity.class);
		final ListView list = ((PullToRefreshListView) view(activity, R.id.active_list)).getRefreshableView();
		assertTrue(waitFor(() -> rows(list) == visible));
		assertTrue(waitFor(() -> server().store.where("b_message_state", "read", true).stream()
				.filter(m -> m.optString("key").endsWith("/" + uid)).count() == visible));
		view(activity, R.id.header_option).performClick();
		settle(0);
		// newest first: the user's two messages
		tapRow(list, 1);
		tapRow(list, 2);
		view(activity, R.id.activemessge_dele_btu).performClick();
		assertTrue(waitFor(() -> rows(list) == visible - 2));
	}

	/** Older screens: a cabinet alarm is kept as a message, which the message center opens, marks read and deletes. */
	@Test
	public void cabinetAlarmBecomesAMessageThatIsReadAndDeleted() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		String userId = aUserWithCabinet();
		try {
			MainActivity main = start(MainActivity.class);
			assertTrue(waitFor(() -> userId.equals(AppContext.getUserId_2())));
			Intent service = shadowOf(app).getNextStartedService();
			while (!StartSdkService.class.getName().equals(service.getComponent().getClassName())) {
				service = shadowOf(app).getNextStartedService();
			}
			Robolectric.buildService(StartSdkService.class, service).create().startCommand(0, 1);
			// the service (not one of an earlier test) has subscribed to the cabinet's events
			java.lang.reflect.Field subscriber = MessageSubscriber.class.getDeclaredField("deviceHandler");
			subscriber.setAccessible(true);
			assertTrue(await(() -> AppContext.mControlManager.getuDevice() != null
					&& subscriber.get(MessageSubscriber.getInstance()) == StartSdkService.mControlHandler));
			SimulatedWineCabinet.get().raiseAlarm(ConstAlarm.MSG_ALARM_508101);
			assertTrue(waitFor(() -> DBMessageUtil.getUnReadMessages(app).size() == 1));

			// the bell of the menu opens the message center
			view(main, R.id.imageview_notice).performClick();
			final MessageCenterActivity center = (MessageCenterActivity) follow(nextOf(MessageCenterActivity.class));
			final ListView list = (ListView) view(center, R.id.message_listview);
			assertTrue(waitFor(() -> rows(list) == 1));
			tapRow(list, 1);
			Intent open = nextStarted();
			Activity detail = follow(parcelled(open));
			assertEquals(MessageDetailActivity.class, detail.getClass());
			assertEquals(ConstAlarm.GetAlarmMessage(ConstAlarm.MSG_ALARM_508101), text(detail, R.id.tv_msg_tip));
			assertEquals(0, DBMessageUtil.getUnReadMessages(app).size());
			view(detail, R.id.haier_title_back).performClick();
			shadowOf(center).receiveResult(open, shadowOf(detail).getResultCode(), parcelled(shadowOf(detail).getResultIntent()));
			assertEquals(1, rows(list));
			// edit, tick the message and confirm the delete
			view(center, R.id.iv_edit_message).performClick();
			tapRow(list, 1);
			view(center, R.id.iv_garbage).performClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.iv_dialog_cancel).performClick();
			assertTrue(waitFor(() -> rows(list) == 0 && DBMessageUtil.getMessagesCount(app) == 0));
		} finally {
			AppContext.setUserId(null);
			System.clearProperty("gradewine.cabinet.type");
			SimulatedWineCabinet.reset();
		}
	}

	// ---------------------------------------------------------------- helpers

	/** The article the app was asked to open shows that record's title and text. */
	private static Activity opensArticle(JSONObject record) throws Exception {
		final Activity article = follow(nextStarted());
		assertTrue(waitFor(() -> text(article, R.id.textview_newsdetails_title).equals(record.getString("title"))));
		assertTrue(text(article, R.id.textview_newsdetails_content).contains(record.getString("content").replaceAll("<[^>]+>", "")));
		return article;
	}

	/** Follows to a brand or chateau page, which lists the wines of it; its first wine opens the wine detail. */
	private static Activity estatePage(Intent intent, String field, JSONObject estate) throws Exception {
		assertEquals(estate.getString("id"), intent.getStringExtra("id"));
		Activity page = follow(intent);
		assertEquals(WineManorDetailActivity.class, page.getClass());
		final ListView wines = (ListView) view(page, R.id.listview_wine);
		int count = server().store.where("a_goods", field, estate.getString("id")).size();
		assertTrue(waitFor(() -> rows(wines) == count));
		tapRow(wines, 1);
		Intent wine = nextStarted();
		assertEquals(WineDetailListActivity.class.getName(), wine.getComponent().getClassName());
		assertEquals(estate.getString("id"), server().store.first("a_goods", "id", wine.getStringExtra("wine_id")).getString(field));
		return page;
	}

	/** The intent as another activity gets it: its extras copied through a parcel, as the system does. */
	private static Intent parcelled(Intent intent) {
		Parcel parcel = Parcel.obtain();
		intent.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		Intent copy = Intent.CREATOR.createFromParcel(parcel);
		parcel.recycle();
		return copy;
	}

	private static void offline(Context context) {
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).clearAllNetworks();
	}

	/** A new Gen-A user with the simulated cabinet bound, saved as the app's login. */
	private static String aUserWithCabinet() throws Exception {
		long n = server().store.nextId();
		String phone = String.valueOf(13600000000L + n % 100000000L);
		String userId = String.valueOf(300000000000000000L + n);
		server().store.add("a_users", new JSONObject().put("userId", userId).put("loginName", phone)
				.put("mobile", phone).put("password", "pw" + n).put("status", "1"));
		System.setProperty("gradewine.cabinet.type", DevCons.DEVICE_TYPE_WEIJIUKU_ONE);
		String mac = SimulatedWineCabinet.reset().getMac();
		server().store.remove("a_devices", "id", mac);
		server().store.add("a_devices", new JSONObject().put("id", mac).put("mac", mac).put("userId", userId)
				.put("name", "cabinet").put("type", new JSONObject().put("typeIdentifier", DevCons.DEVICE_TYPE_WEIJIUKU_ONE)));
		SharedPreferencesUtil sp = SharedPreferencesUtil.getinstance(RuntimeEnvironment.getApplication());
		sp.setString("username", phone);
		sp.setString("pass", "pw" + n);
		AppContext.autoLoginFlag = true;
		return userId;
	}

	/** Delivers a push as the push service does; returns what a tap on its notification opens. */
	private static Intent push(Application app, String custom) {
		assertTrue(XGPushManager.pushMessage(app, XgAddHandlerActivity.class, "品酒", "新的消息", custom) > 0);
		settle(0);
		for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications()) {
			Intent tap = shadowOf(n.contentIntent).getSavedIntent();
			if (custom.equals(tap.getStringExtra(XGPushManager.EXTRA_CUSTOM_CONTENT))) {
				return tap;
			}
		}
		throw new AssertionError("no notification for " + custom);
	}

	/** A new B user of the stand-in, logged in through the login screen; returns its id. */
	private static String logInNewBUser() throws Exception {
		String phone = String.format("137%08d", System.nanoTime() % 100000000L);
		String uid = String.valueOf(100000 + server().store.nextId());
		server().store.add("b_users", new JSONObject().put("user_id", uid).put("phone", phone).put("password", "wine1234")
				.put("nickname", phone).put("activated", true).put("guest", false).put("socials", new JSONArray()));
		final LoginActivity login = start(LoginActivity.class);
		((TextView) view(login, R.id.login_name)).setText(phone);
		((TextView) view(login, R.id.login_pass)).setText("wine1234");
		view(login, R.id.login_login).performClick();
		assertTrue(waitFor(() -> login.isFinishing() && GradewineApplication.getIsLogin()));
		while (nextStarted() != null) {
			// the screens the login asked for are not followed
		}
		return uid;
	}

	/** The next started activity of that class, skipping others. */
	private static Intent nextOf(Class<?> cls) {
		for (Intent i = nextStarted(); i != null; i = nextStarted()) {
			if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
				return i;
			}
		}
		return null;
	}

	private static Set<String> plansOf(JSONObject colour) throws Exception {
		Set<String> plans = new HashSet<String>();
		for (int i = 0; i < colour.getJSONArray("planList").length(); i++) {
			plans.add(colour.getJSONArray("planList").getJSONObject(i).getString("plan"));
		}
		return plans;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) view(activity, id)).getText().toString();
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static String text(Activity activity, int section, int id) {
		return text(view(activity, section), id);
	}

	/** Data rows of a list (without its header and footer rows). */
	private static int rows(ListView list) {
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** Taps the row at a list position (header rows count). */
	private static void tapRow(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
	}

	/** Taps the "load more" footer of a PullRefreshAndLoadMoreListView. */
	private static void tapFooter(ListView list) {
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
	}
}
