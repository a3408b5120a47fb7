/*
 * Saves an incoming Intent's action and data URI into shared preferences so the link can be
 * consumed later. handleAppLinkIntent writes both keys, overwriting any link not yet popped.
 * popStoredAppLinkData reads them back, builds an AppLinkData and clears the keys, so each stored
 * link is returned once.
 */
package com.personal.bandar.app.applinks;

import android.content.Intent;
import android.net.Uri;

import com.personal.bandar.app.utils.SharedPrefUtil;

public class AppLinkHandler {

    private static final String TAG = AppLinkHandler.class.getName();

    private static final String ACTION_DATA_KEY = "IntentActionData";

    private static final String URI_DATA_KEY = "IntentUriData";

    public static void handleAppLinkIntent(Intent intent) {

        // Prevent possible NPEs
        if (intent == null) {
            return;
        }

        String action = intent.getAction();
        Uri uri = intent.getData();

        // If the intent contained the relevant data
        if (uri != null) {
            // Store the link somewhere to handle it later
            storeAppLinkIntentData(action, uri);
        }
    }

    /**
     * Returns null and leaves the stored values in place when either key is absent or empty.
     * Otherwise it returns the action and URI and clears both keys.
     */
    public static AppLinkData popStoredAppLinkData() {
        String actionData = SharedPrefUtil.get().getString(ACTION_DATA_KEY, "");
        String uriData = SharedPrefUtil.get().getString(URI_DATA_KEY, "");

        if (!actionData.isEmpty() && !uriData.isEmpty()) {
            Uri uri;
            // If parsing throws, null is returned before the delete, so the stored strings remain.
            try {
                uri = Uri.parse(uriData);
            } catch (Exception e) {
                // Invalid URI
                return null;
            }

            // Now we can delete the intent data we just parsed
            deleteAppLinkIntentData();

            return new AppLinkData(actionData, uri);
        }
        return null;
    }

    private static void storeAppLinkIntentData(String action, Uri uri) {
        SharedPrefUtil.get().saveString(ACTION_DATA_KEY, action);
        SharedPrefUtil.get().saveString(URI_DATA_KEY, uri.toString());
    }

    private static void deleteAppLinkIntentData() {
        SharedPrefUtil.get().saveString(ACTION_DATA_KEY, null);
        SharedPrefUtil.get().saveString(URI_DATA_KEY, null);
    }
}
