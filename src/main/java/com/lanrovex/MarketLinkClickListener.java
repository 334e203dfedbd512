/*
 * Click handler for the gplus button that opens the URL from AppUtils.getMarketUrl; any exception
 * while building or opening it is caught, so the tap then does nothing.
 */
package com.lanrovex;

import android.view.View;

import com.lanrovex.utils.AppUtils;

class MarketLinkClickListener implements View.OnClickListener {
    final MenuActivity activity;

    MarketLinkClickListener(MenuActivity menuActivity) {
        activity = menuActivity;
    }

    public void onClick(View v) {
        try {
            AppUtils
                    .openUrl(
                            activity,
                            AppUtils.getMarketUrl(activity));
        } catch (Exception e) {
        }
    }
}
