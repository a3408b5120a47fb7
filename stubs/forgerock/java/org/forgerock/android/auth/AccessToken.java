// Stand-in for the ForgeRock auth SDK (not served by the registry): the token of the signed-in session.
package org.forgerock.android.auth;

import java.util.Collections;
import java.util.Set;

public class AccessToken {
    private final String value;
    private final String idToken;

    AccessToken(String value, String idToken) {
        this.value = value;
        this.idToken = idToken;
    }

    public String getValue() {
        return value;
    }

    public long getExpiresIn() {
        return 3600;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getRefreshToken() {
        return "";
    }

    public Set<String> getScope() {
        return Collections.singleton("openid");
    }
}
