/*
 * Contract for the user-entry step of the password-change flow. The presenter enables the button,
 * sends the code, and on success makes the view open the OTP screen with the line number and user.
 * It also validates a URL for an access token and tracks clicks and the screen view.
 */
package ar.com.zalvafen.login.interfaces;

import android.content.Context;

public interface KeychangeUserInterface {

    interface View{

        void showErrorUser();

        void hideErrorUser();

        void showErrorFormatUser();

        void hideErrorFormatUser();

        void enableButton();

        void disableButton();

        void callServerErrorActivity();

        void showProgressBar();

        void hideProgressBar();

        void getKeychangeOTPActivity(String lineNumber, String user);

        void hideRecoveryUserButton();

        void setUserName(String user, boolean isEmail);
    }

    interface Presenter{
        void checkEnableButton(Boolean enableButton);

        /**
         * enableSecondFactor controls whether the second-factor code is requested. The outcome
         * reaches the view as getKeychangeOTPActivity or callServerErrorActivity.
         */
        void sendSmsCode(Context ctx, String userNumber, Boolean enableSecondFactor, String user);

        void trackOnClickGeneratePassButton();

        void trackOnClickRecoveryUserButton();

        void validateUrl(String accessToken);

        void trackScreen();
    }
}
