// Stand-in for the ForgeRock auth SDK (not served by the registry): the user info the server answers.
package org.forgerock.android.auth;

import org.json.JSONObject;

public class UserInfo {
    private final JSONObject raw;

    UserInfo(JSONObject raw) {
        this.raw = raw;
    }

    public JSONObject getRaw() {
        return raw;
    }

    public String getSub() {
        return raw.optString("sub");
    }
}
