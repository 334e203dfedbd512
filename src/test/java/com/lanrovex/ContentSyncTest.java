/*
 * Robolectric tests for the content sync that MenuActivity runs against the local HTTP server set
 * up by MenuTestBase. Each test launches through launch(synced) and then runs the main looper with
 * waitFor until the recorded status broadcasts reach the expected count, so assertions run only
 * after the sync has ended. A first launch (synced false) syncs at once. A later launch (synced
 * true) only schedules a daily alarm, and its sync comes from firing that alarm or from pressing
 * the new-content button. The synced helper reads the same preference key that launch writes.
 */
package com.lanrovex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.widget.ListAdapter;

import com.google.firebase.messaging.FirebaseMessaging;
import com.kadersapp.common_mistakes_in_english.R;
import com.lanrovex.db.Database;
import com.lanrovex.utils.AppConfig;
import com.lanrovex.utils.AppUtils;
import com.lanrovex.utils.PrefsManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

public class ContentSyncTest extends MenuTestBase {
	/**
	 * These are the categories the database must hold after a sync against the local server, in
	 * this order.
	 */
	private static final List<String> CATEGORIES = Arrays.asList("Grammar", "Spelling", "Vocabulary");

	/**
	 * launch writes this flag before the activity starts, so true here after launch(false) means
	 * the sync itself set it.
	 */
	private boolean synced() {
		return PrefsManager.getInstance(app).getBoolean("SYNC_DONEsms_appdb_qfix1");
	}

	@Test
	public void firstLaunchSubscribesAndSyncsUnderTheCheckingDialog() throws Exception {
		// FirebaseMessaging.getInstance() is shared across tests, so topics is cleared first and
		// the list checked below holds only this launch's subscriptions.
		FirebaseMessaging.getInstance().topics.clear();
		launch(false);
		waitFor(() -> statuses.size() == 2);

		// A good sync broadcasts 0 then 4; the failure test below expects 0 then 5.
		assertEquals(Arrays.asList(0, 4), statuses);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(app.getString(R.string.checkingnew), shadowOf((ProgressDialog) dialog).getMessage());
		assertFalse(dialog.isShowing());
		assertEquals(CATEGORIES, Database.getInstance(app).getCategories());
		assertTrue(synced());
		// Slashes in the time zone id are replaced for the topic, so Europe/Paris becomes
		// Europe_Paris.
		assertEquals(Arrays.asList("english", "mistakes", TimeZone.getDefault().getID().replace("/", "_"),
				app.getPackageName()), FirebaseMessaging.getInstance().topics);
		assertEquals(1, PrefsManager.getInstance(app).getInt("NEW_SESSION"));
		assertEquals(3, AppConfig.fullscreenAdFrequency);
		// The directory name is a dot followed by the package name as textCodec encodes it.
		assertTrue(new File(Environment.getExternalStorageDirectory(),
				"." + AppUtils.textCodec.encode(app.getPackageName())).isDirectory());
	}

	@Test
	public void failedSyncBroadcasts5AndLeavesTheFlagUnset() throws Exception {
		// With the server stopped every request fails, which drives the sync down its failure
		// path.
		server.stop(0);
		launch(false);
		waitFor(() -> statuses.size() == 2);

		assertEquals(Arrays.asList(0, 5), statuses);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(synced());
		assertTrue(Database.getInstance(app).getCategories().isEmpty());
	}

	@Test
	public void laterLaunchSyncsByAlarmAndByTheNewContentButton() throws Exception {
		FirebaseMessaging.getInstance().topics.clear();
		// With synced true, no sync runs at launch and no topics are subscribed; only the daily
		// alarm is set.
		MenuActivity activity = launch(true);
		ShadowAlarmManager.ScheduledAlarm alarm =
				shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
		assertTrue(FirebaseMessaging.getInstance().topics.isEmpty());
		assertTrue(statuses.isEmpty());

		// Firing the alarm's PendingIntent starts the same sync that the daily alarm would.
		alarm.operation.send();
		waitFor(() -> statuses.size() == 2);
		assertEquals(CATEGORIES, Database.getInstance(app).getCategories());

		ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
		NetworkInfo online = connectivity.getActiveNetworkInfo();
		// With no active network the button must not start a sync. The sleep and one idle pass
		// give any sync time to broadcast before checking that the count is still 2.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		activity.findViewById(R.id.newcontentbtn).performClick();
		Thread.sleep(200);
		waitFor(() -> true);
		assertEquals(2, statuses.size());

		shadowOf(connectivity).setActiveNetworkInfo(online);
		// The id is cleared so that the wait below also proves the button reloaded the remote
		// settings, which set it again.
		AppConfig.devAdmobBannerId = null;
		activity.findViewById(R.id.newcontentbtn).performClick();
		waitFor(() -> statuses.size() == 4 && AppConfig.devAdmobBannerId != null);
		assertEquals(Arrays.asList(0, 4, 0, 4), statuses);
	}

	@Test
	public void startButtonResetsTheCurrentItemAndListsEachCategoryOnce() throws Exception {
		MenuActivity activity = launch(false);
		waitFor(() -> statuses.size() == 2);
		// A current category and id are set here so the start button has something to reset.
		PrefsManager.getInstance(app).setCurrentCategory("Grammar");
		PrefsManager.getInstance(app).setCurrentId(3);

		activity.findViewById(R.id.startBtn).performClick();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
		assertFalse(prefs.contains("CURRENT_CATEGORY"));
		assertEquals(0, prefs.getLong("CURRENT_ID", -1));
		// The intent the start button fired is used to build CategoryActivity, whose list must
		// hold each category once, in order.
		ListAdapter list = Robolectric.buildActivity(CategoryActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get().getListAdapter();
		assertEquals(CATEGORIES.size(), list.getCount());
		for (int i = 0; i < list.getCount(); i++) {
			assertEquals(CATEGORIES.get(i), list.getItem(i));
		}
	}
}
