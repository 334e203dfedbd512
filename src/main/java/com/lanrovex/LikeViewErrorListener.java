/*
 * Error listener attached to the menu's LikeView; onError is empty, so each reported
 * FacebookException is ignored.
 */
package com.lanrovex;

import com.facebook.FacebookException;
import com.facebook.share.widget.LikeView;

class LikeViewErrorListener implements LikeView.OnErrorListener {
    final MenuActivity activity;

    LikeViewErrorListener(MenuActivity menuActivity) {
        activity = menuActivity;
    }

    public void onError(FacebookException error) {
    }
}
