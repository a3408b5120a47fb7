/*
 * Sets up the welcome screen for the selected country and routes the registration click. ARGENTINA
 * opens the in-app registration activity, and URUGUAY opens the given URL in a browser. The
 * welcome message and subtitle also depend on the country. The button is hidden when no
 * registration URL exists, and the tracking methods report the screen and button clicks.
 */
package ar.com.zalvafen.login.presenters;

import ar.com.zalvafen.login.AppResources;
import ar.com.zalvafen.login.analytics.iteractors.login.WelcomeScreenAnalyticsIteractor;
import ar.com.zalvafen.login.interfaces.WelcomeActivityInterface;
import ar.com.zalvafen.login.models.TelecomCountries;

public class WelcomeActivityPresenter implements WelcomeActivityInterface.Presenter {

    private final WelcomeActivityInterface.View view;

    public WelcomeActivityPresenter(WelcomeActivityInterface.View welcome_view) {
        this.view = welcome_view;
    }

    @Override
    public void registerUserClickRedirection(TelecomCountries selectedCountry, String registrationUrl) {
            // Countries other than ARGENTINA and URUGUAY do nothing, and a null country throws
            // from the enum switch.
            switch (selectedCountry){
                case ARGENTINA:
                    view.goToRegisterActivity();
                    break;
                case URUGUAY:
                    view.callBrowser(registrationUrl);
                    break;
            }

    }

    @Override
    public void setViewByCountry(TelecomCountries selectedCountry) {
        // Only URUGUAY also shows the subtitle; for ARGENTINA the subtitle is left as the view set
        // it.
        switch (selectedCountry) {
            case ARGENTINA:
                view.setWelcomeMessage(AppResources.string.welcome_default_text);
                break;

            case URUGUAY:
                view.setWelcomeMessage(AppResources.string.welcome_default_text_uy);
                view.showSubtitle();
                break;
        }
    }

    @Override
    public void trackLoginOTPButton() {
        // The first argument groups the click as "login" or "registro", and the second is the
        // button label.
        WelcomeScreenAnalyticsIteractor.onClickWelcomeScreenButton("login","Ingresar sin contraseña");
    }

    @Override
    public void trackWelcomeEnterButton() {
        WelcomeScreenAnalyticsIteractor.onClickWelcomeScreenButton("login","Ingresar con contraseña");
    }

    @Override
    public void trackWelcomeRegisterButton() {
        WelcomeScreenAnalyticsIteractor.onClickWelcomeScreenButton("registro","Registrarme");
    }

    @Override
    public void trackWelcomeScreen() {
        WelcomeScreenAnalyticsIteractor.trackScreen();
    }

    @Override
    public void validateUrl(String registrationUrl) {
        // A null or empty URL hides the button; otherwise its visibility is left unchanged.
        if(registrationUrl==null || registrationUrl.isEmpty())
            view.hideWelcomeButton();
    }
}
