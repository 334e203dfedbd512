// Stand-in for Google Play services' GoogleApiClient under the app's obfuscated names:
// Builder.a adds an API, c() connects, d() disconnects. It logs under "GoogleApi".
package com.google.android.gms.common.api;

import android.content.Context;
import android.util.Log;

public class GoogleApiClient {
    private boolean connected;

    public boolean isConnected() {
        return connected;
    }

    public void c() {
        connected = true;
        Log.i("GoogleApi", "connect");
    }

    public void d() {
        connected = false;
        Log.i("GoogleApi", "disconnect");
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public Builder a(String api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }
}
