/*
 * Robolectric tests bind a SimulatedWineCabinet to a fresh test-server user, log in, and open the
 * cabinet tab for each cabinet model. The simulator's model and starting attributes come from two
 * system properties set before SimulatedWineCabinet.reset. Each test then checks that the model's
 * panel shows converted attribute values or server wine lists, and that taps write new values back
 * to the simulated cabinet. closeScreens undoes the screens, added wine rows, properties and
 * simulator state after every test.
 */
package com.telravan.haier.gradewine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdarix.uhome.sim.SimulatedWineCabinet;
import com.telravan.haier.gradewine.activity.CellarCollectActivity;
import com.telravan.haier.gradewine.activity.LoginActivity;
import com.telravan.haier.gradewine.activity.MainTabhostActivity;
import com.telravan.haier.gradewine.base.GradewineApplication;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import static com.telravan.haier.gradewine.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The cabinet tab with the other cabinet models: each model's panel shows and controls its cabinet. */
@RunWith(RobolectricTestRunner.class)
public class CabinetModelsTest {

	/**
	 * Device type ids the simulator takes, one per panel tested; openCellar stores the matching
	 * type id with the bound device.
	 */
	private static final String BINGBA_172 = "2000e00b04e1001016020071800090410000000000000000071800132a0100c0";
	private static final String BINGBA_132 = "2000e00b04e1001008120071800132000000000000000000071800090b0000c0";
	private static final String GUTAI_TRIPLE = "201c120024000810081200718001500000000000000071800152000000000040";
	private static final String DAPING_JC310 = "200c01842470c51408118adbf546a5a5c61526621e41118705bf34ce8a291b40";
	private static final String RFID_JC66 = "200c01842470c5140811090c21bc8c1215d3d7721f65eb36d47ce359ce613640";

	/**
	 * Numbers the users made by openCellar: n = 3 gives phone 13955000003 and user_id 750003.
	 */
	private static final AtomicInteger SEQ = new AtomicInteger();
	private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();
	/**
	 * cabinet_wineid values added during a test, deleted from b_cabinet_wines afterwards so that
	 * later tests see only their own bottles.
	 */
	private final List<String> addedWines = new ArrayList<String>();

	@After
	public void closeScreens() {
		closeAll(opened);
		settle(1000); // the device SDK's stop ends on the looper
		for (String id : addedWines) {
			server().store.remove("b_cabinet_wines", "cabinet_wineid", id);
		}
		// Clears both properties before reset, so the next cabinet() starts without leftover
		// settings.
		System.clearProperty("gradewine.cabinet.type");
		System.clearProperty("gradewine.cabinet.attributes");
		SimulatedWineCabinet.reset();
	}

	@Test
	public void bingba172ShowsZonesModeAndWinesAndSetsThemAtTheCabinet() throws Exception {
		SimulatedWineCabinet cabinet = cabinet(BINGBA_172,
				"RefDisplay=45,FrzDisplay=22,SetRef=5,SetFrz=5,SetVar=1,SetUv=false,SetSuperCool=false");
		CellarCollectActivity cellar = openCellar(cabinet);
		// 45 less 38 gives " 7", padded to two characters; 22 less 38 gives "-16".
		assertTrue(await(() -> " 7".equals(text(cellar, R.id.tv_bingba172_ref_display)))); // device values less 38
		assertEquals("-16", text(cellar, R.id.tv_bingba172_frz_display));
		assertEquals(str(R.string.connect_device_sueccess), text(cellar, R.id.Refresh_content));
		// SetVar=1 selects the tea mode, so its button uses the selected drawable and the other
		// mode's uses the normal one.
		assertEquals(R.drawable.btn_chaye_selected, background(cellar, R.id.rb_bingba172_chaye));
		assertEquals(R.drawable.btn_muying_normal, background(cellar, R.id.rb_bingba172_muying));
		// The manage button's label must carry the number of b_cabinet_wines rows for this
		// cabinet's mac.
		int bottles = server().store.where("b_cabinet_wines", "mac", cabinet.getMac()).size();
		assertTrue(await(() -> String.format(str(R.string.object_manger), bottles).equals(text(cellar, R.id.tv_btn_obj_manage))));

		// SetRef 5 is shown as target 7 (sent values are 2 less); up makes it 8, and 6 is sent.
		tap(cellar, R.id.iv_btn_bingba172_ref_up); // 7 -> 8, sent less 2
		assertTrue(await(() -> "6".equals(cabinet.getAttribute("SetRef"))));
		// SetFrz 5 is target -15 (sent values are 20 more); down makes it -16, and 4 is sent.
		tap(cellar, R.id.iv_btn_bingba172_frz_down); // -15 -> -16, sent plus 20
		assertTrue(await(() -> "4".equals(cabinet.getAttribute("SetFrz"))));
		// The second mode button sends SetVar 2 and then takes its selected drawable.
		tap(cellar, R.id.rb_bingba172_muying);
		assertTrue(await(() -> "2".equals(cabinet.getAttribute("SetVar"))));
		assertTrue(await(() -> background(cellar, R.id.rb_bingba172_muying) == R.drawable.btn_muying_selected));
		tap(cellar, R.id.cb_bingba172_suleng);
		assertTrue(await(() -> "true".equals(cabinet.getAttribute("SetSuperCool"))));
		assertTrue(await(() -> background(cellar, R.id.cb_bingba172_suleng) == R.drawable.btn_suleng_selected));
		// While super-cooling, the panel refuses the change with a dialog; after dismissing it
		// SetRef is still 6.
		tap(cellar, R.id.iv_btn_bingba172_ref_up); // not while super-cooling
		clickDialog("知道了");
		settle(500);
		assertEquals("6", cabinet.getAttribute("SetRef"));
	}

	@Test
	public void bingba132ShowsBothZonesAndModeAndSetsThemAtTheCabinet() throws Exception {
		SimulatedWineCabinet cabinet = cabinet(BINGBA_132, "RefDisplay=6,SetRef=6,SetVar=1,SetUv=false,SetSuperCool=false");
		CellarCollectActivity cellar = openCellar(cabinet);
		// This model shows RefDisplay unshifted: 6 becomes " 6".
		assertTrue(await(() -> " 6".equals(text(cellar, R.id.tv_c1_display))));
		assertEquals("05", text(cellar, R.id.tv_c2_display)); // the tea zone's temperature
		assertTrue(view(cellar, R.id.rb_chaye).isSelected());

		// Target up from SetRef 6 sends 7, with no offset.
		tap(cellar, R.id.iv_btn_c1_up);
		assertTrue(await(() -> "7".equals(cabinet.getAttribute("SetRef"))));
		tap(cellar, R.id.rb_bingyin);
		assertTrue(await(() -> "2".equals(cabinet.getAttribute("SetVar"))));
		// After switching SetVar to 2, the second zone display shows "0".
		assertTrue(await(() -> "0".equals(text(cellar, R.id.tv_c2_display))));
		// The clean button turns on SetUv.
		tap(cellar, R.id.cb_btn_clean);
		assertTrue(await(() -> "true".equals(cabinet.getAttribute("SetUv"))));
	}

	@Test
	public void gutaiTripleShowsTheThreeZonesAndSwitchesLightAndZoneTemperature() throws Exception {
		SimulatedWineCabinet cabinet = cabinet(GUTAI_TRIPLE, "chamber1temp=14,chamber2temp=11,chamber3temp=16,"
				+ "Chamber1TargetTempLevel=10,Chamber2TargetTempLevel=8,Chamber3TargetTempLevel=12,Chamber1OnOffStatus=true,"
				+ "Chamber2OnOffStatus=true,Chamber3OnOffStatus=true,LampOnOffStatus=false");
		CellarCollectActivity cellar = openCellar(cabinet);
		assertTrue(await(() -> "14".equals(text(cellar, R.id.tv_triple_temperature_top))));
		assertEquals("11", text(cellar, R.id.tv_triple_temperature_middle));
		assertEquals("16", text(cellar, R.id.tv_triple_temperature_bottom));
		// Top zone target level 10 plus 4 is 14, equal to chamber1temp, so the status reads
		// "当前温度".
		assertEquals("当前温度", text(cellar, R.id.tv_triple_top_status)); // target level 10 + 4 reached
		assertFalse(view(cellar, R.id.iv_btn_light).isSelected());

		tap(cellar, R.id.iv_btn_light);
		assertTrue(await(() -> "true".equals(cabinet.getAttribute("LampOnOffStatus"))));
		// Middle level 8 plus 4 shows 12; up shows 13 and sends 13 less 4, which is 9.
		tap(cellar, R.id.iv_btn_triple_middle_up); // shown 12 -> 13, sent less 4
		assertTrue(await(() -> "9".equals(cabinet.getAttribute("Chamber2TargetTempLevel"))));
		assertEquals("13", text(cellar, R.id.tv_triple_temperature_middle));
	}

	@Test
	public void dapingJc310ListsTheWinesByClassAndADrunkOneLeaves() throws Exception {
		SimulatedWineCabinet cabinet = cabinet(DAPING_JC310, "");
		// Wine ids 1004 and 1001 are one of each of the two classes checked below.
		String white = addWine(cabinet, "1004");
		addWine(cabinet, "1001");
		CellarCollectActivity cellar = openCellar(cabinet);
		RecyclerView classes = (RecyclerView) view(cellar, R.id.rv_daping_class_list);
		assertTrue(await(() -> find(classes, "全部葡萄酒") != null && find(classes, "白葡萄酒") != null
				&& find(classes, "红葡萄酒") != null));
		LinearLayout wines = (LinearLayout) view(cellar, R.id.ll_daping_wine_list);
		String whiteName = wineName("1004"), redName = wineName("1001");
		assertTrue(await(() -> find(wines, whiteName) != null && find(wines, redName) != null));

		((View) find(classes, "白葡萄酒").getParent()).performClick();
		assertTrue(await(() -> find(wines, whiteName) != null && find(wines, redName) == null));
		tap(cellar, R.id.ll_btn_daping_edit_mode); // the first tap only arms the toggle
		tap(cellar, R.id.ll_btn_daping_edit_mode);
		((View) find(wines, whiteName).getParent().getParent()).performClick();
		clickDialog("确定");
		assertTrue(await(() -> server().store.first("b_cabinet_wines", "cabinet_wineid", white) == null));
		assertTrue(await(() -> find(wines, whiteName) == null));
	}

	@Test
	public void rfidJc66ListsTheWinesInTheCabinet() throws Exception {
		// This model only lists bottles; both added wines must appear by their Chinese names.
		SimulatedWineCabinet cabinet = cabinet(RFID_JC66, "");
		addWine(cabinet, "1004");
		addWine(cabinet, "1001");
		CellarCollectActivity cellar = openCellar(cabinet);
		LinearLayout wines = (LinearLayout) view(cellar, R.id.ll_rfid_jc66_wine_list);
		assertTrue(await(() -> find(wines, wineName("1004")) != null && find(wines, wineName("1001")) != null));
	}

	// ------------------------------------------------------------------ helpers

	/** The simulated cabinet as a model of this type with these start attributes. */
	private static SimulatedWineCabinet cabinet(String type, String attributes) {
		// Both properties are read when reset builds the cabinet, which is why they are set first.
		System.setProperty("gradewine.cabinet.type", type);
		System.setProperty("gradewine.cabinet.attributes", attributes);
		return SimulatedWineCabinet.reset();
	}

	/** Puts a bottle of the wine into the cabinet at the server (removed after the test); its cabinet wine id. */
	private String addWine(SimulatedWineCabinet cabinet, String wineId) throws Exception {
		// Rows use the store's next id as cabinet_wineid and this cabinet's mac, with fixed year,
		// status, layer and time values.
		String id = String.valueOf(server().store.nextId());
		server().store.add("b_cabinet_wines", new JSONObject().put("cabinet_wineid", id).put("mac", cabinet.getMac())
				.put("wine_id", wineId).put("year", "2018").put("status", "0").put("position", "").put("layers", "1")
				.put("create_time", "2024-03-01 20:00:00"));
		addedWines.add(id);
		return id;
	}

	private static String wineName(String wineId) {
		// The wine's Chinese name as the panels list it, read from b_wines.
		return server().store.first("b_wines", "wine_id", wineId).optString("name_ch");
	}

	/** A fresh user with the cabinet bound; logs in and opens the cabinet tab, the cabinet listed. */
	private CellarCollectActivity openCellar(SimulatedWineCabinet cabinet) throws Exception {
		int n = SEQ.incrementAndGet();
		String phone = "13955" + String.format("%06d", n);
		String uid = "75" + String.format("%04d", n);
		server().store.add("b_users", new JSONObject().put("user_id", uid).put("phone", phone).put("password", "wine1234")
				.put("activated", true).put("socials", new JSONArray()));
		// Removes any earlier device row for this mac, so only the new user has the cabinet bound.
		server().store.remove("b_devices", "mac", cabinet.getMac());
		// The device is named "model n"; the cabinet tab shows that name in its title once the
		// list has loaded.
		server().store.add("b_devices", new JSONObject().put("user_id", uid).put("id", cabinet.getMac())
				.put("mac", cabinet.getMac()).put("name", "model " + n).put("type", cabinet.getTypeId())
				.put("online", true).put("cityCode", "101120201"));
		LoginActivity login = open(LoginActivity.class);
		((TextView) view(login, R.id.login_name)).setText(phone);
		((TextView) view(login, R.id.login_pass)).setText("wine1234");
		view(login, R.id.login_login).performClick();
		// Login must both finish the screen and set the app's login flag before the main screen is
		// opened.
		assertTrue(await(() -> GradewineApplication.getIsLogin() && login.isFinishing()));
		MainTabhostActivity main = open(MainTabhostActivity.class);
		// The cellar tab's content intent is opened as its own CellarCollectActivity.
		Intent tab = shadowOf(shadowOf(main.getTabHost()).getSpecByTag(MainTabhostActivity.TAB_CELLAR)).getContentAsIntent();
		CellarCollectActivity cellar = (CellarCollectActivity) open(CellarCollectActivity.class, tab);
		assertTrue("cabinet listed", await(() -> ("model " + n).equals(text(cellar, R.id.titleView))));
		return cellar;
	}

	private <T extends Activity> T open(Class<T> cls) {
		return open(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
	}

	private <T extends Activity> T open(Class<T> cls, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(cls, intent);
		opened.add(c);
		T a = c.setup().visible().get();
		settle(0);
		return a;
	}

	/** The drawable resource the view's background was made from. */
	private static int background(Activity a, int id) {
		// Robolectric records which drawable resource built the background, so mode and toggle
		// states are compared by resource id.
		return shadowOf(view(a, id).getBackground()).getCreatedFromResId();
	}

	private static void tap(Activity a, int id) {
		// No settle after the click; callers wait for the effect with await or settle.
		view(a, id).performClick();
	}

	private static String text(Activity a, int id) {
		return ((TextView) view(a, id)).getText().toString();
	}

	/**
	 * Resolves strings with the application, so expected labels follow the same resources as the
	 * screen.
	 */
	private static String str(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}
}
