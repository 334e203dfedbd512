// Stand-in for Google app indexing's Action under the app's obfuscated names: a(type, name, webUrl, appUri).
package com.google.android.gms.a;

import android.net.Uri;

public class a_2 {
    private final String description;

    private a_2(String description) {
        this.description = description;
    }

    public static a_2 a(String type, String name, Uri webUrl, Uri appUri) {
        return new a_2(type + " " + name + " " + webUrl + " " + appUri);
    }

    @Override
    public String toString() {
        return description;
    }
}
