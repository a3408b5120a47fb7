/*
 * Contract for the step where a user asks for a login code. The presenter checks the user number
 * against the brand's rules and asks the model for the code by one of two paths: the direct
 * service or ForgeRock behind recaptcha. When the code is sent, the view opens the password OTP
 * screen with the returned node. Format and user errors, progress and the recovery button are
 * shown on the view.
 */
package ar.com.zalvafen.login.interfaces;

import android.content.Context;

import ar.com.zalvafen.login.models.TelecomCountries;

import org.forgerock.android.auth.Node;

public interface UserOTPActivityInterface {

    interface View {
        void showProgressBar();

        void hideProgressBar();

        void enableButton();

        void disableButton();

        void callServerErrorActivity();

        void getPassOTPActivity(Node node);

        void showErrorFormatUser();

        void hideErrorFormatUser();

        /**
         * Takes an int argument, unlike showErrorUser in the password-change user contract, which
         * takes none.
         */
        void showErrorUser(int error);

        void hideErrorUser();

        void hideRecoveryUserButton();

        void setUserName(String user, boolean isEmail);
    }

    interface Presenter{
        void checkEnableButton(Boolean enableButton);

        void sendSmsCode(Context ctx, String userNumber, TelecomCountries telecomCountry);

        void trackOnClickSendSmsButton();

        void trackUserNameSmsScreen();

        void trackOnClickRecoveryUserButton();

        void validateUrl(String accessToken);
    }

    interface Model{
        /**
         * numbersOnlyPattern is passed so the user number can be checked against it. The result
         * returns on OTPCallServiceListener.
         */
        void callOTPService(Context ctx, String userNumber, String user, String numbersOnlyPattern, OTPCallServiceListener listener);

        /**
         * Combines the recaptcha step and the ForgeRock OTP request. The node it produces goes to
         * getPassOTPActivity.
         */
        void callOTPWithForgeRock(Context ctx, String numbersOnlyPattern, RecaptchaClientErrorInterface errorListener, ForgeRockCallOTPInterface listener);

        void otpRecaptchaAction(RecaptchaClientErrorInterface errorListener, RecaptchaCallback callback);
    }
}
