/*
 * Holds, in final fields, an intent action string and its data URI, built when a stored app link
 * is popped.
 */
package com.personal.bandar.app.applinks;

import android.net.Uri;

public class AppLinkData {

    private final String action;

    private final Uri uri;

    public AppLinkData(String action, Uri uri) {
        this.action = action;
        this.uri = uri;
    }

    public String getAction() {
        return action;
    }

    public Uri getUri() {
        return uri;
    }
}
