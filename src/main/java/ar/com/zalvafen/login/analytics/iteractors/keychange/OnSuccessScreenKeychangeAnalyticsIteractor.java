/*
 * Records analytics for the overlay confirming that a new password was generated. The screen view
 * and the button click go through Utils.Companion.sendEvent, while the operation-success event
 * goes straight to AnalyticsTracker.Companion.track. All three methods repeat the same screen
 * name, overlay group and recovery category as locals and keep no state, so callers may invoke
 * them in any order.
 */
package ar.com.zalvafen.login.analytics.iteractors.keychange;

import tracking.AnalyticsTracker;

import app.analytics2.UiInteractionEvent;
import app.analytics2.ScreenEvent;

import ar.com.zalvafen.login.analytics.Utils;
import ar.com.zalvafen.login.analytics.events.OperationSuccessEvent;
import ar.com.zalvafen.login.analytics.iteractors.BaseAnalyticsIteractor;

public class OnSuccessScreenKeychangeAnalyticsIteractor extends BaseAnalyticsIteractor {
    public static void onClickNewPassSuccessButton(String label) {
        String screenName = "¡Listo! generaste una nueva contraseña";
        String screenGroup = "overlay";
        String action = "click";
        String category = "recupero de contraseña";
        UiInteractionEvent event = new UiInteractionEvent(screenName, screenGroup, label, action, null, category, null, null, null);
        Utils.Companion.sendEvent(event);
    }
    /**
     * Unlike its siblings, this method builds an OperationSuccessEvent and hands it directly to
     * AnalyticsTracker.Companion.track instead of Utils. The operation, business and section
     * values are fixed, and the fourth slot is null.
     */
    public static void onNewPassSuccessChange() {
        String operation = "cambio de contraseña";
        String business = "galnorix ahorro";
        String section = "mi cuenta";
        String screen = "¡Listo! generaste una nueva contraseña";
        String category = "recupero de contraseña";
        String screenGroup = "overlay";
        OperationSuccessEvent evt = new OperationSuccessEvent(operation, business, section, null, screen, category, screenGroup);
        AnalyticsTracker.Companion.track(evt);
    }
    public static void successGeneratePassScreen() {
        String screenName = "¡Listo! generaste una nueva contraseña";
        String screenGroup = "overlay";
        String category = "recupero de contraseña";
        Utils.Companion.sendEvent(new ScreenEvent(screenName, screenGroup, null, category, null, null));
    }
}
