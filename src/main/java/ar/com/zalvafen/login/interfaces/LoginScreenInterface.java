/*
 * Contract for the main login screen. The presenter checks the format of the user and password,
 * rejects a password equal to the user number, and sets the login and SMS-login buttons. It
 * authenticates through the model and records tracking events. The model signs in through
 * ForgeRock or the alternative Diaria path, runs the recaptcha action, and expires the ForgeRock
 * token, each reporting through its own listener interface.
 */
package ar.com.zalvafen.login.interfaces;

import android.content.Context;

import ar.com.zalvafen.login.models.TelecomCountries;

import java.util.HashMap;

public interface LoginScreenInterface {

    interface View{

        void setKeyboardInputText();

        void setKeyboardInputNumber();

        void enableLoginButton();

        void disableLoginButton();

        /**
         * Takes a resource id, so the presenter chooses which message text to show.
         */
        void showUserError(int resourceId);

        void hideUserError();

        void showPasswordError();

        void hidePasswordError();

        void showLoginSmsButton();

        void hideLoginSmsButton();

        void callServerErrorActivity(String error);

        void showPasswordEqualsLineError();

        void hidePasswordEqualsLineError();

        void showProgressBar();

        void hideProgressBar();

        void hideRecoveryUserButton();

        void showErrorCredentials(String error);

        void hideErrorCredentials();

        void hideAllErrors();

        void showResult();

        void setUserName(String emailLabel);

        /**
         * Overload that shows the full response text, next to the showResult that takes no
         * arguments.
         */
        void showResult(String resultResponseCompleto);
    }

    interface Presenter{
        boolean checkPasswordFormat(String password);

        boolean checkUserNameFormat(String s);

        /**
         * The brand selects the country-specific rules for the user pin.
         */
        void validateUserPin(String userPin, String password, Context ctx, TelecomCountries brand);

        /**
         * The two flags decide together whether the login and SMS-login buttons are shown.
         */
        void checkLoginButton(Boolean enableLoginButton, Boolean enableSmsLoginButton);

        void enableLoginSmsButton(Context context);

        /**
         * Returning true should lead to showPasswordEqualsLineError.
         */
        boolean isUserEqualsPass(String userNumber, String password);

        void validatePass(String password);

        void trackOnClickLogin();

        void trackOnClickChangePasswordError();

        void trackOnClickGeneratePassword();

        void trackOnClickLoginSMS();

        void trackChangePasswordError(String errorCode);

        void trackLoginEvent(String trackEvent);

        void trackScreen();

        void trackOnClickRecoveryUser();

        void validateUrl(String accessToken);
    }

    interface Model{
        /**
         * The data map carries the credentials. The result returns on ForgeRockLoginInterface.
         */
        void authenticateWithForgeRock(HashMap<String,String> data, Context ctx, ForgeRockLoginInterface listener);

        void authenticateWithDiaria(HashMap<String,String> data, Context ctx, LoginWhiteInterface listener);

        /**
         * Client setup errors go to errorListener. The token or failure goes to callback.
         */
        void loginRecaptchaAction(RecaptchaClientErrorInterface errorListener, RecaptchaCallback callback);

        /**
         * Completion or failure of the token expiry is reported on LogoutInterface.
         */
        void expirateFRToken(LogoutInterface listener);
    }
}
