/*
 * Result of a recaptcha action: a token, a missing client, or an exception.
 */
package ar.com.zalvafen.login.interfaces;

public interface RecaptchaCallback {

    void onSuccessAction(String token);

    void onEmptyClientFailure();

    void onFailureAction(Exception e);
}
