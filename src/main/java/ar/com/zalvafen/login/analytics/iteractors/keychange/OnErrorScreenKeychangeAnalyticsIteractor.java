/*
 * Records analytics for the overlay shown when password generation fails in the recovery flow. It
 * reports the screen view, a click on the overlay's button, and an error event. All three methods
 * use the same screen name, "overlay" group and recovery category, rebuilt as local literals, and
 * all send through Utils.Companion.sendEvent. Nothing is shared between calls and no call order is
 * enforced.
 */
package ar.com.zalvafen.login.analytics.iteractors.keychange;

import app.analytics2.UiInteractionEvent;
import app.analytics2.ScreenEvent;

import ar.com.zalvafen.login.analytics.Utils;
import ar.com.zalvafen.login.analytics.events.AppErrorLoginEvent;
import ar.com.zalvafen.login.analytics.iteractors.BaseAnalyticsIteractor;

public class OnErrorScreenKeychangeAnalyticsIteractor extends BaseAnalyticsIteractor {
    public static void errorGeneratePassScreen() {
        String screenName = "Error al generar Clave";
        String screenGroup = "overlay";
        String category = "recupero de contraseña";
        Utils.Companion.sendEvent(new ScreenEvent(screenName, screenGroup, null, category, null, null));
    }
    public static void onClickNewPassErrorButton(String label) {
        String screenName = "Error al generar Clave";
        String screenGroup = "overlay";
        String action = "click";
        String category = "recupero de contraseña";
        UiInteractionEvent event = new UiInteractionEvent(screenName, screenGroup, label, action, null, category, null, null, null);
        Utils.Companion.sendEvent(event);
    }
    /**
     * The category id 908, the error text and the "system" source are fixed. The errorCode and
     * errorDetail from the caller are forwarded unchanged, so a null value reaches the event as
     * null. The final constructor slot, which other callers fill with a login type, is left null
     * here.
     */
    public static void onErrorGeneratePass(Integer errorCode, String errorDetail) {
        Integer errorCategoryId = 908;
        String errorType = "No pudimos generar tu clave con los requisitos establecidos";
        String category = "recupero de contraseña";
        String screenName = "Error al generar Clave";
        String screenGroup = "overlay";
        String errorSource = "system";
        Utils.Companion.sendEvent(new AppErrorLoginEvent(errorCategoryId, errorType, category, screenName, errorCode, errorDetail, screenGroup, errorSource, null));
    }
}
