/*
 * Contract for the OTP step of the password-change flow. The presenter picks the email or SMS
 * label, enables the continue button from six flags, can request the code again, and opens either
 * the email or the line-number password screen. The view can store the returned token and check
 * value.
 */
package ar.com.zalvafen.login.interfaces;

import android.content.Context;

public interface KeychangeOTPInterface {

    interface View{
        void setEmailLabel();

        void setSmsLabel();

        void showProgressBar();

        void hideProgressBar();

        void enableLoginSmsButton();

        void disableLoginSmsButton();

        void callLineNumberPassActivity();

        void callEmailPassActivity();

        void callServerErrorActivity();

        void showJsonResult();

        void saveTokenCheckParam(String token, String check);
    }

    interface Presenter{
        void checkUserTypeLabel(boolean isEmail);

        /**
         * Boxed Booleans, so a caller may pass null; how null is handled depends on the
         * implementation.
         */
        void checkLoginSmsButtonStatus(Boolean otpRetryEnabled,Boolean smsResendEnabled,Boolean smsTimerEnabled,Boolean emailResendEnabled,Boolean emailTimerEnabled,Boolean otpChecked);

        void reCallOtpService(Context context, String lineNumber, String user);

        /**
         * The same flag that chose the label also picks which password activity is launched.
         */
        void callKeychangePassActivity(boolean isEmail);

        void trackOnClickSiguiente();

        void trackOnClickSmsResend();

        void trackScreen();
    }
}
