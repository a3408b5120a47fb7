package ar.com.zalvafen.login.interfaces;

/**
 * Callback for token refresh results
 */
public interface RefreshTokenInterface {
    /**
     * Receives the new access token.
     */
    void onRefreshSucess(String accessToken);
    void onRefreshError(String exceptionMsg);
}
