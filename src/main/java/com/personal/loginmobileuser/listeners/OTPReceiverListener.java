/*
 * Delivers either a message string through onOTPReceived or a no-argument onOTPTimeOut call.
 */
package com.personal.loginmobileuser.listeners;

public interface OTPReceiverListener {

    void onOTPReceived(String mensaje);

    void onOTPTimeOut();
}
