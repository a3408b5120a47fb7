/*
 * ForgeRock OTP-request callback: next node, general error, missing recaptcha client, or recaptcha
 * failure.
 */
package ar.com.zalvafen.login.interfaces;

import org.forgerock.android.auth.Node;

public interface ForgeRockCallOTPInterface {

    void onSuccess(Node node);

    void onError(Exception e);

    void onErrorEmptyRecaptchaClient();

    void onErrorRecaptchaAction(Exception e);
}
