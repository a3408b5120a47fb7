/*
 * View, presenter and model contracts for requesting an SMS code for a line. The model's two calls
 * run in sequence: callAuthTokenService hands a tokenCheck to its listener, and callOTPService
 * then sends that tokenCheck with the line number.
 */
package ar.com.zalvafen.login.interfaces;

import android.content.Context;

/**
 * Line Phone Number OTP Interface for MVP
 */
public interface LineOTPActivityInterface {
    interface View {
        void showProgressBar();
        void hideProgressBar();
        void showErrorSnackBar();
        void getPassOTPActivity();
        void setLineNumber(String msisdn);
        void showErrorLine();
        void hideErrorLine();
        void enableButton();
        void disableButton();
    }

    interface Presenter {
        void sendSmsCode(Context context, String lineNumber);
        void checkEnableButton(Boolean msisdnEnable);
    }

    interface Model {
        void callAuthTokenService(Context context, String lineNumber, AuthTokenListener serviceCallback, String messageType);
        /**
         * tokenCheck is expected to come from a successful callAuthTokenService.
         */
        void callOTPService(Context context, String lineNumber, String tokenCheck, OTPCallServiceListener serviceCallback, String messageType);
    }
}
