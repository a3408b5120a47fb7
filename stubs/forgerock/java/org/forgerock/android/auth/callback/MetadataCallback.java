// Stand-in for the ForgeRock auth SDK (not served by the registry): data a journey step sends to the app.
package org.forgerock.android.auth.callback;

import org.json.JSONObject;

public class MetadataCallback extends Callback {
    public MetadataCallback(JSONObject raw) {
        super(raw);
    }

    public JSONObject getValue() {
        JSONObject data = null;
        try {
            String text = output("data");
            data = text == null ? new JSONObject() : new JSONObject(text);
        } catch (org.json.JSONException e) {
            data = new JSONObject();
        }
        return data;
    }
}
