/*
 * Robolectric tests for the remote settings that MenuActivity loads, the promo card and more-apps
 * strip built from them, and the ad area sized by screen height. With the local server running,
 * the settings fill AppConfig and the views. With it stopped, the tests set preferences and call
 * loadRemoteConfig directly. adArea launches under the given resource qualifiers and network, and
 * returns the ad holder if it got children, otherwise the menu screen.
 */
package com.lanrovex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.kadersapp.common_mistakes_in_english.R;
import com.lanrovex.utils.AppConfig;
import com.lanrovex.utils.AppUtils;
import com.lanrovex.utils.PrefsManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The remote settings with the promo card and more-apps strip, and the ad area. */
public class ScreenTest extends MenuTestBase {

	private String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	@Test
	public void settingsFillTheAdIdsCountsPromoCardAndStrip() throws Exception {
		MenuActivity activity = launch(true);
		// The wait ends once the promo card exists and the progress bar is gone, both of which
		// follow the settings being applied.
		waitFor(() -> activity.findViewById(R.id.promote_layout) != null
				&& activity.findViewById(R.id.progress_bar).getVisibility() == View.GONE);

		assertEquals("admob-banner", AppConfig.devAdmobBannerId);
		assertEquals(7, AppConfig.devBannerCount);
		ViewGroup strip = activity.findViewById(R.id.moreappsholderholder);
		assertEquals(1, strip.getChildCount());
		assertEquals("Grammar Quiz", text(strip, R.id.app_name));
		View adHolder = activity.findViewById(R.id.adHolder);
		assertEquals("Grammar Quiz", text(adHolder, R.id.app_name));
		assertEquals("Free", text(adHolder, R.id.download));
		assertEquals("See details", text(adHolder, R.id.btn_promote));
		assertTrue(((ImageView) adHolder.findViewById(R.id.app_icon)).getDrawable() != null);

		adHolder.findViewById(R.id.promote_layout).performClick();
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals("https://example.com/quiz", opened.getDataString());
		// Clicking the card opens the app's link and logs a user_clicked_record event.
		assertTrue(logs("AppEventsLogger").stream().anyMatch(log -> log.startsWith("user_clicked_record")));
	}

	@Test
	public void countsLoadOnlyForStatus200Or300AndNoPromoHidesTheSlot() {
		server.stop(0);
		MenuActivity activity = launch(true);
		PrefsManager prefs = PrefsManager.getInstance(activity);
		// -1 reveals whether the counts were loaded at all.
		AppConfig.devBannerCount = -1;
		// Status 100 leaves the counts untouched and hides the promo slot.
		prefs.put("KEY_PUB_STATUS", 100);
		activity.loadRemoteConfig();
		assertEquals(-1, AppConfig.devBannerCount);
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.adHolder).getVisibility());

		// Status 300 loads the counts, which here gives 4.
		prefs.put("KEY_PUB_STATUS", 300);
		activity.loadRemoteConfig();
		assertEquals(4, AppConfig.devBannerCount);
	}

	private ViewGroup adArea(String qualifiers, NetworkInfo network) {
		RuntimeEnvironment.setQualifiers(qualifiers);
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(network);
		ViewGroup adHolder = launch(true).findViewById(R.id.adHolder);
		// On the shortest screen the holder gets no children, so the menu screen is returned and
		// checked instead.
		return adHolder.getChildCount() > 0 ? adHolder : controller.get().findViewById(R.id.menuScreen);
	}

	@Test
	public void adAreaTiersHoldTheBannerOnlineAndTheIconOffline() {
		server.stop(0);
		NetworkInfo online = app.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
		// Each tier pairs a screen height with a banner size, a holder height and an offline icon
		// padding. h470dp gives a 300x250 rectangle in a 250 dp holder and 30 dp padding. h300dp
		// gives a large banner in 100 dp and 20 dp padding. h150dp gives a plain banner in the
		// menu screen and 10 dp padding.
		String[] screens = {"h470dp", "h300dp", "h150dp"};
		AdSize[] sizes = {AdSize.MEDIUM_RECTANGLE, AdSize.LARGE_BANNER, AdSize.BANNER};
		int[] heights = {250, 100};
		int[] paddings = {30, 20, 10};
		for (int i = 0; i < screens.length; i++) {
			ViewGroup area = adArea(screens[i], online);
			// The banner is the area's last child, so other views may come before it.
			assertSame(sizes[i], ((AdView) area.getChildAt(area.getChildCount() - 1)).getAdSize());
			if (i < heights.length) {
				assertEquals(AppUtils.dpToPx(heights[i]), area.getLayoutParams().height);
			} else {
				assertEquals(R.id.menuScreen, area.getId());
			}
			controller.destroy();

			// Offline the area holds the app icon as its first child instead of a banner.
			ImageView icon = (ImageView) adArea(screens[i], null).getChildAt(0);
			assertEquals(AppUtils.dpToPx(paddings[i]), icon.getPaddingTop());
			assertEquals(R.drawable.icon_top, shadowOf(icon.getDrawable()).getCreatedFromResId());
			controller.destroy();
		}
	}
}
