/*
 * Checks the rules beneath the settings jobs rather than the screens' flows. It covers which
 * server versions make the settings screen offer an update, how folder sizes are summed and
 * formatted, and what happens when a download fails. The failing download runs through the same
 * download-service shadows as SettingsJobsTest. Version changes go through the shared server store
 * and are restored in finally.
 */
package com.telravan.haier.gradewine;

import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;

import com.telravan.haier.gradewine.activity.MysettingActivity;
import com.telravan.haier.gradewine.tool.DataCleanManager;
import com.telravan.haier.gradewine.tool.FolderSizeUntils;
import com.telravan.haier.gradewine.util.DownloadUtil;
import com.telravan.haier.gradewine.util.GetFileSizeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

import gradewine.standin.StandInServer;

import static com.telravan.haier.gradewine.SettingsJobsTest.dialogWith;
import static com.telravan.haier.gradewine.SettingsJobsTest.write;
import static com.telravan.haier.gradewine.TestSupport.nextStarted;
import static com.telravan.haier.gradewine.TestSupport.server;
import static com.telravan.haier.gradewine.TestSupport.settle;
import static com.telravan.haier.gradewine.TestSupport.start;
import static com.telravan.haier.gradewine.TestSupport.view;
import static com.telravan.haier.gradewine.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules under the settings jobs: version comparison, cache sizes, the download's failure path. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SettingsJobsTest.SystemDownloads.class, SettingsJobsTest.LegacyStorageRequest.class})
public class SettingsRulesTest {

	@Test
	public void updateIsOfferedOnlyForANewerServerVersion() throws Exception {
		SettingsJobsTest.login();
		final MysettingActivity setting = start(MysettingActivity.class);
		final String offer = setting.getString(R.string.newupdatad), latest = setting.getString(R.string.newupdata);
		// the app is 1.0.0
		String[][] cases = {{"v1.0.1", offer}, {"v1.1", offer}, {"v1.0.0.1", offer}, {"v10.0", offer}, {"v0.9.9", latest}, {"v1.0", latest}};
		try {
			// For each version the check runs from the same screen. Waiting for either dialog
			// first means that a wrong choice fails as a missing expected dialog rather than a
			// timeout.
			for (final String[] c : cases) {
				server().store.setSetting("b.version.name", c[0]);
				view(setting, R.id.version_id).performClick();
				// The version string is the assertion message, so a failure names the case.
				assertTrue(c[0], waitFor(() -> dialogWith(offer) != null || dialogWith(latest) != null));
				Dialog shown = dialogWith(c[1]);
				assertTrue(c[0], shown != null);
				// Dismissing clears the dialog, so the next case's dialogWith cannot find it
				// again.
				shown.dismiss();
				settle(0);
			}
		} finally {
			// Puts back the version the other tests expect.
			server().store.setSetting("b.version.name", "v1.0.0");
		}
	}

	@Test
	public void cacheSizeCountsSubfoldersAndShowsTheLargestUnit() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		File dir = new File(app.getFilesDir(), "cache-" + System.nanoTime());
		write(new File(dir, "a.jpg"), 1000);
		write(new File(dir, "sub/b.jpg"), 536);
		// 1000 bytes in the folder plus 536 in its subfolder sum to 1536, so nested files are
		// counted.
		assertEquals(1536, FolderSizeUntils.getFolderSize(dir));
		assertEquals("1023B", FolderSizeUntils.getFormatSize(1023));
		// 1536 / 1024 is 1.5, shown with two decimals and the largest unit that keeps the value at
		// least 1.
		assertEquals("1.50KB", FolderSizeUntils.getFormatSize(1536));
		assertEquals("1.00MB", FolderSizeUntils.getFormatSize(1024 * 1024));
		assertEquals("2.50GB", FolderSizeUntils.getFormatSize(2.5 * 1024 * 1024 * 1024));
		assertEquals(1.5, GetFileSizeActivity.getFileOrFilesSize(dir.getPath(), GetFileSizeActivity.SIZETYPE_KB), 0);
		// In MB the same 1536 bytes come out as 0.0, the value this size type gives.
		assertEquals(0.0, GetFileSizeActivity.getFileOrFilesSize(dir.getPath(), GetFileSizeActivity.SIZETYPE_MB), 0);
		// Cleaning empties the folder but keeps the folder itself, as the next two checks require.
		assertTrue(DataCleanManager.cleanApplicationData(app, dir.getPath()));
		assertTrue(dir.isDirectory());
		assertEquals(0, FolderSizeUntils.getFolderSize(dir));
	}

	@Test
	public void failedDownloadIsDroppedAndNothingIsInstalled() throws Exception {
		// the host's port survives, path segments are encoded as GB2312 with %20 for spaces
		assertEquals("http://127.0.0.1:18080/dl/%BE%C6%20x.apk", DownloadUtil.encodeGB("http://127.0.0.1:18080/dl/酒 x.apk"));
		server();
		Context app = RuntimeEnvironment.getApplication();
		// a version the server does not have any more
		DownloadUtil.downloadFile(app, StandInServer.BASE + "/uhome/app/download/gradewine-v0.0.1.apk", "haier_0.apk", "t");
		settle(0);
		// The failed request must be removed from the download service, leaving no requests.
		assertEquals(0, shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
		// No install or other activity may be started after a failed download.
		assertNull(nextStarted());
	}
}
