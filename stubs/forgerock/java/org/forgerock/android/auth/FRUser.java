// Stand-in for the ForgeRock auth SDK (not served by the registry): the signed-in user of the current session.
package org.forgerock.android.auth;

public class FRUser {
    private final FRSession session;

    private FRUser(FRSession session) {
        this.session = session;
    }

    /** The user of the current session, or null when nobody is signed in. */
    public static FRUser getCurrentUser() {
        FRSession session = FRSession.getCurrentSession();
        return session == null ? null : new FRUser(session);
    }

    public AccessToken getAccessToken() {
        return new AccessToken(session.getSessionToken(), session.getSessionToken());
    }

    public void getUserInfo(FRListener<UserInfo> listener) {
        Journey.userInfo(session.getSessionToken(), listener);
    }

    public void logout() {
        session.logout();
    }
}
