/*
 * Reports an autologin outcome: a refresh token, or an error code and message.
 */
package ar.com.zalvafen.login.interfaces;

/**
 * Callback for autologin results
 */
public interface AutologinInterface {
    void onAutologinSuccess(String refreshToken);
    void onAutologinError(Integer errorCode, String errorMsg);
}
