/*
 * Records analytics for the username step of password recovery. One method sends a ScreenEvent for
 * the view and the other sends a UiInteractionEvent for the generate-password click, both through
 * Utils.Companion.sendEvent. There is no shared state, and each method repeats the same screen,
 * group and category literals.
 */
package ar.com.zalvafen.login.analytics.iteractors.keychange;

import app.analytics2.UiInteractionEvent;
import app.analytics2.ScreenEvent;

import ar.com.zalvafen.login.analytics.Utils;
import ar.com.zalvafen.login.analytics.iteractors.BaseAnalyticsIteractor;

public class UserScreenKeychangeAnalyticsIteractor extends BaseAnalyticsIteractor{
    public static void generatePassScreen() {
        String screenName = "¿Cual es tu usuario?";
        String screenGroup = "detailed page";
        String category = "recupero de contraseña";
        Utils.Companion.sendEvent(new ScreenEvent(screenName, screenGroup, null, category, null, null));
    }
    public static void onClickGeneratePassButton(String label) {
        String screenName = "¿Cual es tu usuario?";
        String screenGroup = "detailed page";
        String action = "click";
        String category = "recupero de contraseña";
        // Only the label varies per call; the other optional slots stay null.
        UiInteractionEvent event = new UiInteractionEvent(screenName, screenGroup, label, action, null, category, null, null, null);
        Utils.Companion.sendEvent(event);
    }
}
