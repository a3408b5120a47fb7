/*
 * Contract for the welcome screen: brand-specific text, registration redirect, URL validation and
 * button tracking.
 */
package ar.com.zalvafen.login.interfaces;

import ar.com.zalvafen.login.models.TelecomCountries;

public interface WelcomeActivityInterface {

    interface View {

        void hideWelcomeButton();

        void showSubtitle();

        void setWelcomeMessage(int resId);

        void callBrowser(String s);

        void goToRegisterActivity();
    }

    interface Presenter {
        /**
         * Uses the brand and base URL to choose between callBrowser and goToRegisterActivity.
         */
        void registerUserClickRedirection(TelecomCountries thisBrand, String baseUrl);

        void trackWelcomeScreen();

        /**
         * The brand decides whether the welcome button and the subtitle are shown, and which
         * message resource is used.
         */
        void setViewByCountry(TelecomCountries thisBrand);

        void trackWelcomeRegisterButton();

        void trackWelcomeEnterButton();

        void trackLoginOTPButton();

        void validateUrl(String accessToken);
    }

}
