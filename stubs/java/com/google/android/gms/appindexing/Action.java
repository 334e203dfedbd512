// Stand-in for Google app indexing's Action: newAction(type, name, webUrl, appUri).
package com.google.android.gms.appindexing;

import android.net.Uri;

public class Action {
    private final String description;

    private Action(String description) {
        this.description = description;
    }

    public static Action newAction(String type, String name, Uri webUrl, Uri appUri) {
        return new Action(type + " " + name + " " + webUrl + " " + appUri);
    }

    @Override
    public String toString() {
        return description;
    }
}
