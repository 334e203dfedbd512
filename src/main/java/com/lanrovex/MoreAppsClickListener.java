/*
 * Click handler that shows DialogHelper's more-apps dialog with the list from
 * AppUtils.getMoreApps; any exception from either call is caught, and the tap then has no effect.
 */
package com.lanrovex;

import android.view.View;

import com.lanrovex.utils.AppUtils;
import com.lanrovex.utils.DialogHelper;

class MoreAppsClickListener implements View.OnClickListener {
    final MenuActivity activity;

    MoreAppsClickListener(MenuActivity menuActivity) {
        activity = menuActivity;
    }

    public void onClick(View v) {
        try {
            DialogHelper.showMoreAppsDialog(activity, AppUtils.getMoreApps(activity));
        } catch (Exception e) {
        }
    }
}
