// Stand-in for the ForgeRock auth SDK (not served by the registry): the device profile (an id for this install).
package org.forgerock.android.auth;

import android.content.Context;
import android.provider.Settings;

import org.json.JSONObject;

public final class FRDevice {
    private static final FRDevice INSTANCE = new FRDevice();

    public static FRDevice getInstance() {
        return INSTANCE;
    }

    /** Answers at once with the device's identifier. */
    public void getProfile(Context context, FRListener<JSONObject> listener) {
        try {
            JSONObject profile = new JSONObject();
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            profile.put("identifier", id == null ? "device" : id);
            listener.onSuccess(profile);
        } catch (Exception e) {
            listener.onException(e);
        }
    }
}
