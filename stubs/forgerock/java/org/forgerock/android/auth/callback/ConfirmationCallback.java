// Stand-in for the ForgeRock auth SDK (not served by the registry): a choice among options asked for by a journey step.
package org.forgerock.android.auth.callback;

import org.json.JSONObject;

public class ConfirmationCallback extends Callback {
    public ConfirmationCallback(JSONObject raw) {
        super(raw);
    }

    public void setSelectedIndex(int index) {
        setInput(index);
    }
}
