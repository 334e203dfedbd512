/*
 * A tap opens the share chooser with the app's name and store link, attaching no file.
 */
package com.lanrovex;

import android.view.View;

import com.lanrovex.utils.AppUtils;

class ShareClickListener implements View.OnClickListener {
    final MenuActivity activity;

    ShareClickListener(MenuActivity menuActivity) {
        activity = menuActivity;
    }

    public void onClick(View v) {
        AppUtils.share(activity, null);

    }
}
