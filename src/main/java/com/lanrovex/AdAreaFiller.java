/*
 * Sizes and fills the ad area under the main menu once the menu has been laid out. run subtracts
 * menuHolder's height from MenuActivity.screenHeight and picks one of three tiers. At least
 * dpToPx(250) gives adHolder that height and a MEDIUM_RECTANGLE request; at least dpToPx(100)
 * gives it that height and a LARGE_BANNER request. Anything less keeps the holder's size and calls
 * adManager.showBanner on menuScreen. In every tier with no network, a padded icon_top image goes
 * into adHolder and is stored in activity.adImage instead of an ad.
 */
package com.lanrovex;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.kadersapp.common_mistakes_in_english.R;
import com.lanrovex.utils.AppUtils;
import com.lanrovex.utils.PrefsManager;
import com.lanrovex.utils.ValueCallback;

class AdAreaFiller implements Runnable {
    final MenuActivity activity;

    AdAreaFiller(MenuActivity menuActivity) {
        activity = menuActivity;
    }

    /**
     * screenHeight is a static that MenuActivity.onCreate writes just before posting this
     * runnable, so it must already be set. Posting to menuHolder is what lets getHeight return its
     * laid-out height. Example: screenHeight 1920, a 1300-tall menuHolder, dpToPx(250) returning
     * 750 and dpToPx(100) returning 300 leave 620, so the middle tier runs.
     */
    public void run() {
        // Space left below the menu decides how large the ad area can be.
        int availableHeight = MenuActivity.screenHeight
                - activity.findViewById(R.id.menuHolder).getHeight();

        // Tiers are checked from largest down, so a height that meets both thresholds gets the 250
        // tier.
        if (availableHeight >= AppUtils.dpToPx(250)) {
            final LinearLayout adHolder = activity.findViewById(R.id.adHolder);
            ViewGroup.LayoutParams adParams = adHolder.getLayoutParams();

            adParams.height = AppUtils.dpToPx(250);
            adParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

            adHolder.setLayoutParams(adParams);

            // Offline there is no banner to load, so an image filling the holder stands in;
            // padding is dpToPx(30) here, 20 and 10 in the smaller tiers.
            if (!AppUtils.isNetworkAvailable(activity)) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);

                activity.adImage = new ImageView(activity);

                int padding = AppUtils.dpToPx(30);
                activity.adImage.setPadding(padding, padding, padding,
                        padding);
                activity.adImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                adHolder.addView(activity.adImage, params);
                activity.adImage.setImageResource(R.drawable.icon_top);
            } else if (PrefsManager
                    .getInstance(activity).getString("DEFAULT_BANNER",
                            "admob")
                    .equalsIgnoreCase("admob")) {
                // DEFAULT_BANNER defaults to admob and is compared ignoring case; then the AdMob
                // rectangle is requested against menuScreen first, and the callback passes
                // adHolder to loadAdBannerFor whatever Boolean it receives.
                activity.adManager.loadAdmobBanner(
                        activity.findViewById(R.id.menuScreen),
                        "MEDIUM_RECTANGLE",
                        new ValueCallback<Boolean>() {

                            @Override
                            public void onResult(Boolean value) {
                                MenuActivity.loadAdBannerFor(activity, adHolder, availableHeight);
                            }
                        });
            } else {
                // Any other DEFAULT_BANNER value skips the AdMob request and goes straight to the
                // activity's banner loader.
                MenuActivity.loadAdBannerFor(activity, adHolder, availableHeight);
            }
        } else if (availableHeight >= AppUtils.dpToPx(100)) {
            final LinearLayout adHolder = activity.findViewById(R.id.adHolder);
            ViewGroup.LayoutParams adParams = adHolder.getLayoutParams();

            adParams.height = AppUtils.dpToPx(100);
            adParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

            adHolder.setLayoutParams(adParams);

            if (!AppUtils.isNetworkAvailable(activity)) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);

                activity.adImage = new ImageView(activity);
                int padding = AppUtils.dpToPx(20);
                activity.adImage.setPadding(padding, padding, padding,
                        padding);
                activity.adImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                adParams.height = AppUtils.dpToPx(100);
                adParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                adHolder.addView(activity.adImage, params);
                activity.adImage.setImageResource(R.drawable.icon_top);
            } else if (PrefsManager
                    .getInstance(activity).getString("DEFAULT_BANNER",
                            "admob")
                    .equalsIgnoreCase("admob")) {
                activity.adManager.loadAdmobBanner(
                        activity.findViewById(R.id.menuScreen),
                        "LARGE_BANNER",
                        new ValueCallback<Boolean>() {

                            @Override
                            public void onResult(Boolean value) {
                                MenuActivity.loadAdBannerFor(activity, adHolder, availableHeight);
                            }
                        });
            } else {
                MenuActivity.loadAdBannerFor(activity, adHolder, availableHeight);
            }
        } else {
            // Below dpToPx(100) the holder keeps its layout size and the banner goes to menuScreen
            // rather than adHolder.
            LinearLayout adHolder = activity.findViewById(R.id.adHolder);

            if (!AppUtils.isNetworkAvailable(activity)) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);

                activity.adImage = new ImageView(activity);
                int padding = AppUtils.dpToPx(10);
                activity.adImage.setPadding(padding, padding, padding,
                        padding);
                activity.adImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                adHolder.addView(activity.adImage, params);
                activity.adImage.setImageResource(R.drawable.icon_top);
            } else {
                activity.adManager.showBanner(activity.findViewById(R.id.menuScreen));
            }
        }
    }
}
