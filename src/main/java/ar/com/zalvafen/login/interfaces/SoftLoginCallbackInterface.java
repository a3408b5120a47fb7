/*
 * Callback for the result of a soft login attempt.
 */
package ar.com.zalvafen.login.interfaces;

import org.forgerock.android.auth.Node;

public interface SoftLoginCallbackInterface {

    void goUserOTP();

    /**
     * The node continues the journey on the password OTP screen.
     */
    void goPassOTP(Node node);

    void onErrorEmptyRecaptchaClient();

    void onErrorRecaptchaAction(Exception exception);

    void onErrorForgerock(Exception exception);

    /**
     * Receives a string error, unlike the ForgeRock and recaptcha failures, which receive
     * exceptions.
     */
    void onErrorLineNumber(String error);



}
