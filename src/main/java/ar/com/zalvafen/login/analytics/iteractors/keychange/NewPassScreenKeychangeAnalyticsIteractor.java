/*
 * Records analytics for the password-recovery step where the new password is entered. One method
 * reports the screen view as a ScreenEvent and the other reports a button click as a
 * UiInteractionEvent, and both are sent through Utils.Companion.sendEvent. Each method rebuilds
 * the same screen name, "detailed page" group and recovery category literals, so renaming the
 * screen means editing both.
 */
package ar.com.zalvafen.login.analytics.iteractors.keychange;

import app.analytics2.UiInteractionEvent;
import app.analytics2.ScreenEvent;

import ar.com.zalvafen.login.analytics.Utils;
import ar.com.zalvafen.login.analytics.iteractors.BaseAnalyticsIteractor;

public class NewPassScreenKeychangeAnalyticsIteractor extends BaseAnalyticsIteractor {
    public static void generatePassScreenClave() {
        String screenName = "Ya podés crear tu nueva contraseña";
        String screenGroup = "detailed page";
        String category = "recupero de contraseña";
        Utils.Companion.sendEvent(new ScreenEvent(screenName, screenGroup, null, category, null, null));
    }
    public static void onClickSavePassButton(String label) {
        String screenName = "Ya podés crear tu nueva contraseña";
        String screenGroup = "detailed page";
        String action = "click";
        String category = "recupero de contraseña";
        // The label is the only value the caller supplies, and every unused slot is passed as
        // null.
        UiInteractionEvent event = new UiInteractionEvent(screenName, screenGroup, label, action, null, category, null, null, null);
        Utils.Companion.sendEvent(event);
    }
}
