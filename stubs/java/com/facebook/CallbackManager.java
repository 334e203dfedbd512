// Stand-in for the Facebook SDK's CallbackManager: nobody signs in here, so no result is handled.
package com.facebook;

import android.content.Intent;
import android.util.Log;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> {
                Log.i("CallbackManager", "onActivityResult " + requestCode + " " + resultCode + ": nobody is signed in");
                return false;
            };
        }
    }
}
