/*
 * Callback for a received OTP: success, or an exception that leads back to user OTP.
 */
package ar.com.zalvafen.login.interfaces;

public interface SoftLoginCallbackOtpReceivedInterface {

    void onSuccesLogin();

    void goUsertOTP(Exception exception);

}
