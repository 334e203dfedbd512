// Stand-in for Google Play services' GoogleApiClient: it logs connect and disconnect under
// "GoogleApi".
package com.google.android.gms.common.api;

import android.content.Context;
import android.util.Log;

public class GoogleApiClient {
    private boolean connected;

    public boolean isConnected() {
        return connected;
    }

    public void connect() {
        // Connects at once in this stub, unlike Play services, which finishes connecting
        // asynchronously.
        connected = true;
        Log.i("GoogleApi", "connect");
    }

    public void disconnect() {
        connected = false;
        Log.i("GoogleApi", "disconnect");
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public Builder addApi(String api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }
}
