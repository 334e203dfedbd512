/*
 * Click handler for the like-us button that opens DialogHelper's Facebook dialog, passing the
 * activity's callbackManager so Facebook results come back through it.
 */
package com.lanrovex;

import android.view.View;

import com.lanrovex.utils.DialogHelper;

class FacebookClickListener implements View.OnClickListener {
    final MenuActivity activity;

    FacebookClickListener(MenuActivity menuActivity) {
        activity = menuActivity;
    }

    public void onClick(View v) {
        DialogHelper.showFacebookDialog(activity, activity.callbackManager);
    }
}
