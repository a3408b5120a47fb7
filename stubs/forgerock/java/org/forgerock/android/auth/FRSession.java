// Stand-in for the ForgeRock auth SDK (not served by the registry): the session an auth journey ends with.
package org.forgerock.android.auth;

import android.content.Context;

public class FRSession {
    private static FRSession current;
    private final String token;

    FRSession(String token) {
        this.token = token;
    }

    /** Starts the journey (tree) on the server; the listener gets its first step. */
    public static void authenticate(Context context, String tree, NodeListener<FRSession> listener) {
        Journey.start(tree, listener);
    }

    public static FRSession getCurrentSession() {
        return current;
    }

    static void setCurrent(FRSession session) {
        current = session;
    }

    public String getSessionToken() {
        return token;
    }

    public void logout() {
        Journey.logout(token);
        current = null;
    }
}
