/*
 * View and presenter contracts for entering the line number in the keychange flow. The presenter
 * sends the SMS code and toggles the button. The view then opens the OTP screen with the line
 * number through getKeychangeOTPActivity.
 */
package ar.com.zalvafen.login.interfaces;

import android.content.Context;

/**
 * Keychange Phone Number Interface for MVP
 */
public interface LineKeychangeInterface {
    interface View {
        void showProgressBar();
        void hideProgressBar();
        void getKeychangeOTPActivity(String lineNumber);
        void setLineNumber(String msisdn);
        void showErrorLine();
        void hideErrorLine();
        void enableButton();
        void disableButton();
        void showErrorSnackBar();
    }

    interface Presenter {
        void sendSmsCode(Context context, String lineNumber);
        void checkEnableButton(Boolean msisdnEnable);
    }
}
