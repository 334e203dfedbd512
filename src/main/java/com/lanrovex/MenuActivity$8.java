package com.lanrovex;

import com.facebook.FacebookException;
import com.facebook.share.widget.LikeView;

/**
 * Like-view errors are dropped, and nothing is shown or logged.
 */
class MenuActivity$8 implements LikeView.OnErrorListener {
    final MenuActivity activity;

    MenuActivity$8(MenuActivity menuActivity) {
        activity = menuActivity;
    }

    public void onError(FacebookException error) {
    }
}
