// Stand-in for the Parse SDK's analytics (not served here): an app opening from a push is only logged;
// nothing is sent.
package com.parse;

import android.content.Intent;
import android.util.Log;

public final class ParseAnalytics {

    private ParseAnalytics() {}

    public static void trackAppOpenedInBackground(Intent intent) {
        Log.i("ParseAnalytics", "app opened from push: " + (intent != null ? intent.getStringExtra("com.parse.Data") : null));
    }
}
