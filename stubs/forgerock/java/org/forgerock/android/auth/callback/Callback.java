// Stand-in for the ForgeRock auth SDK (not served by the registry): one callback of a journey step, as the server sent it.
package org.forgerock.android.auth.callback;

import org.json.JSONArray;
import org.json.JSONObject;

public class Callback {
    protected final JSONObject raw;

    protected Callback(JSONObject raw) {
        this.raw = raw == null ? new JSONObject() : raw;
    }

    /** The callback of the type the server names. */
    public static Callback fromJson(JSONObject raw) {
        String type = raw == null ? "" : raw.optString("type");
        switch (type) {
            case "NameCallback": return new NameCallback(raw);
            case "PasswordCallback": return new PasswordCallback(raw);
            case "HiddenValueCallback": return new HiddenValueCallback(raw);
            case "ConfirmationCallback": return new ConfirmationCallback(raw);
            case "DeviceProfileCallback": return new DeviceProfileCallback(raw);
            case "MetadataCallback": return new MetadataCallback(raw);
            default: return new Callback(raw);
        }
    }

    public String getType() {
        return raw.optString("type");
    }

    /** The callback as JSON text. */
    public String getContent() {
        return raw.toString();
    }

    public JSONObject toJson() {
        return raw;
    }

    /** An output value by name, or null. */
    protected String output(String name) {
        JSONArray out = raw.optJSONArray("output");
        for (int i = 0; out != null && i < out.length(); i++) {
            JSONObject o = out.optJSONObject(i);
            if (o != null && name.equals(o.optString("name"))) return o.optString("value");
        }
        return null;
    }

    /** Sets the first input's value. */
    protected void setInput(Object value) {
        try {
            JSONArray in = raw.optJSONArray("input");
            if (in == null) {
                in = new JSONArray();
                raw.put("input", in);
            }
            JSONObject first = in.optJSONObject(0);
            if (first == null) {
                first = new JSONObject().put("name", "IDToken1");
                in.put(0, first);
            }
            first.put("value", value);
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
