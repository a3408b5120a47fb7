// Stand-in for the ForgeRock auth SDK (not served by the registry): a password asked for by a journey step.
package org.forgerock.android.auth.callback;

import org.json.JSONObject;

public class PasswordCallback extends Callback {
    public PasswordCallback(JSONObject raw) {
        super(raw);
    }

    public String getPrompt() {
        return output("prompt");
    }

    public void setPassword(char[] password) {
        setInput(new String(password));
    }
}
