/*
 * Robolectric tests for MenuActivity's storage permission request and for how its lifecycle
 * callbacks reach the SDKs. launchWithout builds the activity without granting permissions, so the
 * activity has to ask for them. The test answers by calling onRequestPermissionsResult directly.
 * The lifecycle test follows one launch through an activity result, a new intent, pause, stop and
 * destroy, reading the log lines the SDK classes write under their tags.
 */
package com.lanrovex;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.lanrovex.db.Database;
import com.lanrovex.utils.AppConfig;
import com.lanrovex.utils.AppUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.TimeZone;
import java.util.concurrent.RejectedExecutionException;

/** The storage permission check and the activity's lifecycle. */
public class LifecycleTest extends MenuTestBase {
	/**
	 * Order matters: assertArrayEquals compares by position, so the request must list write before
	 * read.
	 */
	private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_EXTERNAL_STORAGE};

	private MenuActivity launchWithout() {
		// Unlike launch, this grants neither permission and leaves the sync flag as it is.
		controller = Robolectric.buildActivity(MenuActivity.class).setup();
		return controller.get();
	}

	@Test
	public void mainFlowWaitsForBothStoragePermissions() {
		MenuActivity activity = launchWithout();
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		assertEquals(111, request.requestCode);
		assertArrayEquals(STORAGE, request.requestedPermissions);
		// The status receiver stays null until the permissions are answered, which shows that the
		// main flow waits for them.
		assertNull(activity.statusReceiver);
		activity.onRequestPermissionsResult(111, STORAGE, new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED});
		assertNotNull(activity.statusReceiver);
		assertFalse(activity.isFinishing());
		controller.destroy();

		activity = launchWithout();
		// One denial is enough to finish the activity without starting the main flow.
		activity.onRequestPermissionsResult(111, STORAGE, new int[]{PERMISSION_GRANTED, PERMISSION_DENIED});
		assertTrue(activity.isFinishing());
		assertNull(activity.statusReceiver);
		controller.destroy();

		activity = launchWithout();
		// Empty arrays, which Android passes when the request is interrupted, also finish the
		// activity and show the toast.
		activity.onRequestPermissionsResult(111, new String[0], new int[0]);
		assertTrue(activity.isFinishing());
		assertEquals("Required permissions are not granted", ShadowToast.getTextOfLatestToast());
		controller.destroy();

		// launch grants both permissions beforehand, so the receiver is set without any answer.
		assertNotNull(launch(false).statusReceiver);
	}

	@Test
	public void lifecycleReachesTheSdksAndDestroyReleasesTheMainFlow() {
		MenuActivity activity = launch(true);
		// This is how Action describes a view action: type, name, web URL and app URI joined by
		// spaces.
		String page = "http://schema.org/ViewAction Main Page http://www.example.com/common-mistakes-in-english"
				+ " android-app://" + app.getPackageName() + "/http/www.example.com/common-mistakes-in-english";
		assertEquals(Arrays.asList("connect", "view start " + page), logs("GoogleApi"));
		TimeZone zone = TimeZone.getDefault();
		assertTrue(logs("AppEventsLogger").stream().anyMatch(log -> log.startsWith("user_timezone")
				&& log.contains(zone.getDisplayName()) && log.contains(zone.getID())));
		assertSame(activity, AppConfig.currentActivity);

		// Request code 7 reaches both the callback manager and the notifications manager. The
		// notifications log already has one entry from launch, so this result is entry 1.
		activity.onActivityResult(7, Activity.RESULT_OK, null);
		assertEquals(1, logs("CallbackManager").size());
		assertEquals("handleActivityResult 7: no card", logs("NotificationsManager").get(1));
		Intent intent = new Intent("open");
		// newIntent must replace the activity's intent and add one more notifications log entry.
		controller.newIntent(intent);
		assertSame(intent, activity.getIntent());
		assertEquals(3, logs("NotificationsManager").size());

		// pause clears currentActivity. stop then ends the view action and disconnects the client,
		// in that order.
		controller.pause();
		assertNull(AppConfig.currentActivity);
		controller.stop();
		assertEquals(Arrays.asList("connect", "view start " + page, "view end " + page, "disconnect"),
				logs("GoogleApi"));

		// destroy must drop the database singleton, so getInstance afterwards returns a new
		// object.
		Database database = Database.getInstance(app);
		controller.destroy();
		assertNotSame(database, Database.getInstance(app));
		assertEquals(Arrays.asList("pause", "destroy"), logs("AdView").subList(1, 3));
		// After destroy a status broadcast must show no dialog, because the receiver is gone, and
		// the sync executor must refuse new work.
		LocalBroadcastManager.getInstance(app).sendBroadcast(
				new Intent("com.example.common_mistakes_in_english.BROADCAST"));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowDialog.getLatestDialog());
		assertThrows(RejectedExecutionException.class, () -> AppUtils.startContentSync(app));
	}
}
