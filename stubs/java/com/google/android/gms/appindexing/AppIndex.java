// Stand-in for Google app indexing: API is the API to add to the client, AppIndexApi reports a
// view action's start and end. It logs under "GoogleApi".
package com.google.android.gms.appindexing;

import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public class AppIndex {
    public static final String API = "AppIndex.API";
    public static final AppIndex AppIndexApi = new AppIndex();

    public void start(GoogleApiClient client, Action action) {
        Log.i("GoogleApi", "view start " + action + (client.isConnected() ? "" : " (not connected)"));
    }

    public void end(GoogleApiClient client, Action action) {
        Log.i("GoogleApi", "view end " + action + (client.isConnected() ? "" : " (not connected)"));
    }
}
