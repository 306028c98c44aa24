package com.telravan.haier.gradewine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telravan.haier.gradewine.activity.BarCodeTestActivity;
import com.telravan.haier.gradewine.activity.BindersucessActivity;
import com.telravan.haier.gradewine.activity.BingdingbootActivity;
import com.telravan.haier.gradewine.activity.DialogActivity;
import com.telravan.haier.gradewine.activity.MyBrowsedWineActivity;
import com.telravan.haier.gradewine.activity.MyWineActivity;
import com.telravan.haier.gradewine.activity.MyWineContentActivity;
import com.telravan.haier.gradewine.activity.WineDetailListActivity;
import com.telravan.haier.gradewine.activity.WineManagementActivity;
import com.telravan.haier.gradewine.dialog.ReloadDialog;
import com.telravan.haier.gradewine.tool.SharedPreferencesUtil;
import com.telravan.haier.gradewine.util.PreferencesUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.telravan.haier.gradewine.TestSupport.nextStarted;
import static com.telravan.haier.gradewine.TestSupport.server;
import static com.telravan.haier.gradewine.TestSupport.start;
import static com.telravan.haier.gradewine.TestSupport.view;
import static com.telravan.haier.gradewine.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Screens that nothing in the app starts and the bind pages of the newer screens' other copy, on the shared BaseActivity. */
@RunWith(RobolectricTestRunner.class)
public class OrphanScreensTest {

	/**
	 * Stored under the preference key "type" before a bind page starts, and the page shows a
	 * device view from it: the test expects wifibofeni for the first and weijiuku for the second.
	 */
	private static final String BOFEN = "111c120024000810080100718000850000000000010074090928000000000100";
	private static final String WEIJIUKU = "111c120024000810080300718000674200000000010000000000000000000000";

	@Test
	public void orphanScreensOpenWithTheirMainViews() {
		server();
		Activity a = start(BarCodeTestActivity.class);
		assertShown(a, R.id.tv_scan_result);
		assertShown(a, R.id.btn_scan_barcode);

		start(DialogActivity.class);
		// DialogActivity shows its dialog while starting, so the latest dialog recorded by the
		// shadow is the one to check.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof ReloadDialog);
		assertTrue(dialog.isShowing());

		a = start(WineManagementActivity.class);
		assertEquals("酒品管理", text(a, R.id.haier_title_title));
		assertShown(a, R.id.layout_no_wine);

		a = start(MyWineActivity.class);
		assertEquals(a.getString(R.string.fragment_main_left_browse), text(a, R.id.haier_title_title));
		assertShown(a, R.id.mywine_listview);

		a = start(MyWineContentActivity.class);
		// The list has header views, so getAdapter returns a HeaderViewListAdapter; counting the
		// wrapped adapter leaves the headers out of the expected 4.
		assertEquals(4, ((HeaderViewListAdapter) ((ListView) view(a, R.id.mywine_listview)).getAdapter())
				.getWrappedAdapter().getCount());
		assertShown(a, R.id.iv_edit_message);

		// These bind pages run on com.telravan...base.BaseActivity; a failing myOnCreate would leave these unset.
		PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "type", BOFEN);
		a = start(BingdingbootActivity.class);
		assertEquals(a.getString(R.string.binding_boot_title), text(a, R.id.header_title));
		assertEquals(a.getString(R.string.tv_tipName_2), text(a, R.id.type_title));
		assertShown(a, R.id.wifibofeni);

		PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "type", WEIJIUKU);
		a = start(BindersucessActivity.class);
		assertEquals("配置成功", text(a, R.id.header_title));
		assertShown(a, R.id.weijiuku);
	}

	@Test
	public void browsedWinesOfTheStoredUserListOpenTheirDetailAndStayOnReturn() throws Exception {
		// The nanoTime suffix gives a user id that no earlier row shares, so the final emptiness
		// check sees only this test's browsed row.
		String userId = "orphan" + System.nanoTime();
		String goodsId = "1";
		String wine = server().store.first("a_goods", "id", goodsId).getString("name");
		server().store.add("a_browsed", new JSONObject().put("id", String.valueOf(server().store.nextId()))
				.put("userId", userId).put("goodsId", goodsId).put("time", "2024-01-01 10:00:00"));
		// The screen takes the user from this stored preference, so it must be set before the
		// start.
		SharedPreferencesUtil.getinstance(RuntimeEnvironment.getApplication()).setString("userId", userId);

		final MyBrowsedWineActivity a = start(MyBrowsedWineActivity.class);
		final ListView list = (ListView) view(a, R.id.message_listview);
		assertTrue(waitFor(() -> findText(list, wine) != null));

		View row = findText(list, wine);
		// findText returns the TextView inside a row; climbing parents until the list is the
		// direct parent yields the row view that getPositionForView accepts.
		while (row.getParent() != list) {
			row = (View) row.getParent();
		}
		int position = list.getPositionForView(row);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
		Intent detail = nextStarted();
		assertEquals(WineDetailListActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(goodsId, detail.getStringExtra("wine_id"));

		// The older wine detail shows the tapped wine, and below its header the base-info row of it.
		final WineDetailListActivity d = start(WineDetailListActivity.class, detail);
		assertTrue(waitFor(() -> wine.equals(text(d, R.id.textview_wine_name))));
		assertNotNull(findText(view(d, R.id.view_base_info), wine));
		final ListView rows = (ListView) view(d, R.id.winedetail_listview);
		// Moves the list to position 1 so that row is laid out before its title view is looked up.
		rows.setSelection(1);
		assertTrue(waitFor(() -> wine.contentEquals(
				((TextView) rows.findViewById(R.id.tv_wine_detail_info_title)).getText())));

		// Back from the detail screen, which sets no result: the list stays.
		shadowOf(a).receiveResult(detail, Activity.RESULT_CANCELED, null);
		// receiveResult runs onActivityResult; with RESULT_CANCELED and no data the screen must
		// neither finish nor drop its rows.
		assertFalse(a.isFinishing());
		assertNotNull(findText(list, wine));

		// In edit mode a ticked wine is deleted at the server once the dialog's 确定 is tapped.
		view(a, R.id.iv_edit_message).performClick();
		// In edit mode the same item click ticks the row instead of starting the detail screen.
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
		view(a, R.id.iv_garbage).performClick();
		// The iv_dialog_cancel button is the one the test taps as confirming the delete.
		ShadowDialog.getLatestDialog().findViewById(R.id.iv_dialog_cancel).performClick();
		assertTrue(waitFor(() -> server().store.where("a_browsed", "userId", userId).isEmpty()));
	}

	/**
	 * isShown is false when the view or any ancestor is not visible, so this also catches a hidden
	 * parent layout.
	 */
	private static void assertShown(Activity a, int id) {
		View v = view(a, id);
		assertNotNull(v);
		assertTrue(v.isShown());
	}

	private static String text(Activity a, int id) {
		return ((TextView) view(a, id)).getText().toString();
	}

	/**
	 * Searches depth-first, in child order, for the first TextView whose text equals the string.
	 * It returns null when none matches, which the waitFor above relies on until the list fills.
	 */
	private static View findText(View v, String text) {
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				View found = findText(g.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
