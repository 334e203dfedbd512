/*
 * Robolectric tests for the exit dialog that back opens and for the menu buttons' click handlers.
 * press stores the given JSON objects as the EXIT_APPS preference, triggers back or a button, and
 * returns the newest alert dialog. click presses one of that dialog's buttons and idles the main
 * looper. opened reads the data URI of the next started activity. Each test stops the local server
 * before launching with synced true, so the launch fetches nothing from it.
 */
package com.lanrovex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;

import com.facebook.share.widget.LikeView;
import com.kadersapp.common_mistakes_in_english.R;
import com.lanrovex.utils.PrefsManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The exit dialogs that back opens, and the menu buttons' handlers. */
public class DialogsTest extends MenuTestBase {
	/**
	 * This is relaxed JSON with single quotes and unquoted keys, which org.json accepts. It has no
	 * iconUrl.
	 */
	private static final String APP_A = "{name: 'A', downloadText: 'Free', link: 'https://example.com/a'}";
	private MenuActivity activity;

	private ShadowAlertDialog press(int buttonId, String exitApps) {
		PrefsManager.getInstance(app).put("EXIT_APPS", "[" + exitApps + "]");
		// 0 is never a view id, so it selects the back key instead of a click.
		if (buttonId == 0) {
			activity.onBackPressed();
		} else {
			activity.findViewById(buttonId).performClick();
		}
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog());
	}

	private void click(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String opened() {
		return shadowOf(activity).getNextStartedActivity().getDataString();
	}

	@Test
	public void backShowsTheExitDialogThatFitsTheExitApps() {
		server.stop(0);
		activity = launch(true);
		String market = "market://details?id=" + app.getPackageName();

		// With an empty list the plain exit question is shown, and its neutral button opens the
		// market URI.
		assertEquals("Do you want to exit?", press(0, "").getMessage());
		click(AlertDialog.BUTTON_NEUTRAL);
		assertEquals(market, opened());
		// With activity checking on, the https store link has a handler and the market URI has
		// none, so the neutral button must now open the https link.
		shadowOf(app).checkActivities(true);
		String store = "https://play.google.com/store/apps/details?id=" + app.getPackageName();
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_VIEW, Uri.parse(store)), new ResolveInfo());
		press(0, "");
		click(AlertDialog.BUTTON_NEUTRAL);
		assertEquals(store, opened());
		shadowOf(app).checkActivities(false);

		// With one exit app, its name becomes the title and its downloadText the message, and
		// neutral opens its link.
		ShadowAlertDialog single = press(0, APP_A);
		assertEquals("A", single.getTitle());
		assertEquals("Free", single.getMessage());
		click(AlertDialog.BUTTON_NEUTRAL);
		assertEquals("https://example.com/a", opened());
		press(0, APP_A);
		// Negative dismisses the dialog without finishing the activity.
		click(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());

		// With two apps the dialog lists their names, and tapping index 1 opens B's link.
		ShadowAlertDialog list = press(0, APP_A + ", {name: 'B', link: 'https://example.com/b'}");
		assertArrayEquals(new CharSequence[]{"A", "B"}, list.getItems());
		list.clickOnItem(1);
		assertEquals("https://example.com/b", opened());

		// Offline, even two exit apps give the plain exit question, and its positive button
		// finishes the activity.
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		assertEquals("Do you want to exit?", press(0, APP_A + ", " + APP_A).getMessage());
		click(AlertDialog.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void menuButtonsGiveTheirResults() {
		server.stop(0);
		activity = launch(true);
		// The like view must carry the activity's own LikeViewErrorListener.
		assertTrue(((LikeView) activity.findViewById(R.id.like_view)).getOnErrorListener() instanceof LikeViewErrorListener);

		activity.findViewById(R.id.moreAppsBtn).performClick();
		// Without a MORE_APPS preference the button shows no dialog; once it is set, the dialog
		// lists the app names.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		PrefsManager.getInstance(app).put("MORE_APPS", "[" + APP_A + "]");
		assertArrayEquals(new CharSequence[]{"A"}, press(R.id.moreAppsBtn, "").getItems());

		String market = "market://details?id=" + app.getPackageName();
		activity.findViewById(R.id.gplusbtn).performClick();
		assertEquals(market, opened());
		// Rating opens the market page, stores USER_RATE_GIVEN and logs the event with value 1.0.
		activity.findViewById(R.id.rateusbtn).performClick();
		assertEquals(market, opened());
		assertTrue(PrefsManager.getInstance(app).getBoolean("USER_RATE_GIVEN"));
		assertTrue(logs("AppEventsLogger").contains("USER_RATE_GIVEN 1.0"));

		// Like-us asks first, and its positive button opens the Facebook page.
		press(R.id.likeusbtn, "");
		click(AlertDialog.BUTTON_POSITIVE);
		assertEquals("https://www.facebook.com/lanrovex", opened());

		// Share goes through a chooser that wraps a text intent starting with the app name.
		activity.findViewById(R.id.sharebtn).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(app.getString(R.string.app_name)));
	}
}
