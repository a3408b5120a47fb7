/*
 * Records analytics for the password-recovery step where the received code is entered. One method
 * sends a ScreenEvent for the view and the other sends a UiInteractionEvent for the send-code
 * click, both through Utils.Companion.sendEvent. The methods keep no state, and each repeats the
 * same screen, group and category literals.
 */
package ar.com.zalvafen.login.analytics.iteractors.keychange;

import app.analytics2.UiInteractionEvent;
import app.analytics2.ScreenEvent;

import ar.com.zalvafen.login.analytics.Utils;
import ar.com.zalvafen.login.analytics.iteractors.BaseAnalyticsIteractor;

public class OTPScreenKeychangeAnalyticsIteractor extends BaseAnalyticsIteractor {
    public static void generatePassScreenCode() {
        String screenName = "¿Cual es el código que recibiste?";
        String screenGroup = "detailed page";
        String category = "recupero de contraseña";
        Utils.Companion.sendEvent(new ScreenEvent(screenName, screenGroup, null, category, null, null));
    }
    public static void onClickGeneratePassSendCodeButton(String label) {
        String screenName = "¿Cual es el código que recibiste?";
        String screenGroup = "detailed page";
        String action = "click";
        String category = "recupero de contraseña";
        // The label is the only value the caller supplies; the remaining optional slots stay null.
        UiInteractionEvent event = new UiInteractionEvent(screenName, screenGroup, label, action, null, category, null, null, null);
        Utils.Companion.sendEvent(event);
    }
}
