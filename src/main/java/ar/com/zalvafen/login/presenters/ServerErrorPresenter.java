/*
 * Reports analytics for the server-error screen: one method tracks the screen view, and the other
 * tracks the accept click with the label "Entendido" and an error detail from the caller.
 */
package ar.com.zalvafen.login.presenters;

import ar.com.zalvafen.login.analytics.iteractors.errors.ErrorLoginScreenAnalyticsIteractor;
import ar.com.zalvafen.login.interfaces.ServerErrorInterface;

public class ServerErrorPresenter implements ServerErrorInterface.Presenter {

    @Override
    public void trackAceptErrorButton(String errorDetail) {
        ErrorLoginScreenAnalyticsIteractor.onClickAcceptLoginErrorButton("Entendido",errorDetail);
    }

    @Override
    public void trackScreen() {
        ErrorLoginScreenAnalyticsIteractor.onErrorLoginScreen();
    }

}
