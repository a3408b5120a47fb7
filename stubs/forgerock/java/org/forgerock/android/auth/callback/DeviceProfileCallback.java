// Stand-in for the ForgeRock auth SDK (not served by the registry): the device profile asked for by a journey step.
package org.forgerock.android.auth.callback;

import android.content.Context;

import org.forgerock.android.auth.FRDevice;
import org.forgerock.android.auth.FRListener;
import org.json.JSONObject;

public class DeviceProfileCallback extends Callback {
    public DeviceProfileCallback(JSONObject raw) {
        super(raw);
    }

    /** Fills the input with this device's profile. */
    public void execute(Context context, FRListener<Void> listener) {
        FRDevice.getInstance().getProfile(context, new FRListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject profile) {
                setInput(profile.toString());
                listener.onSuccess(null);
            }

            @Override
            public void onException(Exception e) {
                listener.onException(e);
            }
        });
    }
}
