/*
 * Click handler for the rate button: it records USER_RATE_GIVEN in preferences, opens the store
 * page built from the appirator_market_url format with the package name, then logs a
 * USER_RATE_GIVEN event.
 */
package com.lanrovex;

import android.view.View;

import com.kadersapp.common_mistakes_in_english.R;
import com.lanrovex.utils.AppConfig;
import com.lanrovex.utils.AppUtils;
import com.lanrovex.utils.PrefsManager;

class RateClickListener implements View.OnClickListener {
    final MenuActivity activity;

    RateClickListener(MenuActivity menuActivity) {
        activity = menuActivity;
    }

    public void onClick(View v) {
        // Stored before the try, so the flag is set even when opening the URL fails.
        PrefsManager.getInstance(activity).putBoolean(
                "USER_RATE_GIVEN", true);
        try {
            AppUtils.openUrl(
                    activity,
                    String.format(
                            activity.getString(R.string.appirator_market_url),
                            activity.getApplicationContext().getPackageName()));

            // Reached only if openUrl did not throw; its own catch keeps a logging failure silent.
            try {
                AppConfig.eventsLogger
                        .logEvent(
                                "USER_RATE_GIVEN",
                                1);
            } catch (Exception e) {
            }
        } catch (Exception ex) {
        }
    }
}
