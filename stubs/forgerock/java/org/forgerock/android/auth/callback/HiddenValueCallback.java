// Stand-in for the ForgeRock auth SDK (not served by the registry): a text value asked for by a journey step.
package org.forgerock.android.auth.callback;

import org.json.JSONObject;

public class HiddenValueCallback extends Callback {
    public HiddenValueCallback(JSONObject raw) {
        super(raw);
    }

    public String getPrompt() {
        return output("prompt");
    }

    public void setValue(String value) {
        setInput(value);
    }
}
