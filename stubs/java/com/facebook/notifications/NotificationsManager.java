// Stand-in for the Facebook notifications library: there is never a card to present.
package com.facebook.notifications;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class NotificationsManager {
    private static final String TAG = "NotificationsManager";

    public static boolean presentCardFromNotification(Activity activity) {
        Log.i(TAG, "presentCardFromNotification: no card");
        return false;
    }

    public static boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "handleActivityResult " + requestCode + ": no card");
        return false;
    }
}
