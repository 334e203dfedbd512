/*
 * Builds and places AdMob banners for one activity and fills a layout with promo rows. adView
 * holds only the latest banner: loadAdmobBanner and showBanner create it and showBanner places it.
 * pause and destroy act on it and do nothing before one exists. loadPromoItems reads
 * AppConfig.promos as it was last loaded.
 */
package com.lanrovex.utils;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.kadersapp.common_mistakes_in_english.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/** The activity's AdMob banner and its promo items. */
public class AdManager {
	private final Activity activity;
	private AdView adView;

	public AdManager(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Loads a banner of the AdSize named MEDIUM_RECTANGLE, LARGE_BANNER or else BANNER, and reports
	 * whether it loaded.
	 */
	public void loadAdmobBanner(View container, String sizeName, final ValueCallback<Boolean> callback) {
		// Any other size name, null included, falls back to BANNER, and the unit id always comes
		// from AppConfig.devAdmobBannerId.
		newBanner("MEDIUM_RECTANGLE".equals(sizeName) ? AdSize.MEDIUM_RECTANGLE
				: "LARGE_BANNER".equals(sizeName) ? AdSize.LARGE_BANNER : AdSize.BANNER);
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				// The callback gets true on a load and false on a failure. AdAreaFiller's callback
				// calls loadAdBannerFor in either case.
				callback.onResult(true);
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				callback.onResult(false);
			}
		});
		adView.loadAd(new AdRequest.Builder().build());
	}

	private void newBanner(AdSize size) {
		adView = new AdView(activity);
		adView.setAdSize(size);
		adView.setAdUnitId(AppConfig.devAdmobBannerId);
	}

	/** Puts the banner into the container, loading a BANNER one first when none was loaded. */
	public void showBanner(ViewGroup container) {
		if (adView == null) {
			newBanner(AdSize.BANNER);
			adView.loadAd(new AdRequest.Builder().build());
		}
		// A view can have only one parent, so the banner is detached first; otherwise addView
		// throws IllegalStateException.
		if (adView.getParent() != null) {
			((ViewGroup) adView.getParent()).removeView(adView);
		}
		container.addView(adView);
	}

	public void pause() {
		if (adView != null) {
			adView.pause();
		}
	}

	public void destroy() {
		if (adView != null) {
			adView.destroy();
		}
	}

	/** Fills the holder with up to count promo items, each opening its link when tapped. */
	public void loadPromoItems(LinearLayout holder, int layout, int count, boolean clear) {
		if (clear) {
			holder.removeAllViews();
		}
		List<PromoData> promos = AppConfig.promos;
		// The loop stops at whichever limit ends first, so with five promos and count 3 only the
		// first three are added. A count of 0 adds nothing, and clear false appends after the
		// existing rows.
		for (int i = 0; i < promos.size() && i < count; i++) {
			final PromoData promo = promos.get(i);
			// Inflating with attachToRoot false takes layout params from holder without adding the
			// view; addView below adds it.
			View item = LayoutInflater.from(activity).inflate(layout, holder, false);
			((TextView) item.findViewById(R.id.app_name)).setText(promo.getName());
			ImageLoader.getInstance().displayImage(promo.getIconUrl(),
					(ImageView) item.findViewById(R.id.app_icon),
					new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build(), null);
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AppUtils.openUrl(activity, promo.getLink());
				}
			});
			holder.addView(item);
		}
	}
}
