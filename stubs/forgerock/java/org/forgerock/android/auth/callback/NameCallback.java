// Stand-in for the ForgeRock auth SDK (not served by the registry): a text value asked for by a journey step.
package org.forgerock.android.auth.callback;

import org.json.JSONObject;

public class NameCallback extends Callback {
    public NameCallback(JSONObject raw) {
        super(raw);
    }

    public String getPrompt() {
        return output("prompt");
    }

    public void setName(String value) {
        setInput(value);
    }
}
