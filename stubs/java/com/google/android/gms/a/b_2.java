// Stand-in for Google app indexing under the app's obfuscated names: b_2.a is the API to add to the
// client, b_2.c reports a view action's start (a) and end (b). It logs under "GoogleApi".
package com.google.android.gms.a;

import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public class b_2 {
    public static final String a = "AppIndex.API";
    public static final b_2 c = new b_2();

    public void a(GoogleApiClient client, a_2 action) {
        Log.i("GoogleApi", "view start " + action + (client.isConnected() ? "" : " (not connected)"));
    }

    public void b(GoogleApiClient client, a_2 action) {
        Log.i("GoogleApi", "view end " + action + (client.isConnected() ? "" : " (not connected)"));
    }
}
