/*
 * Reports the welcome screen's view and its button clicks through Utils.Companion.sendEvent. The
 * screen title is hard-coded in each method, and no state is shared between them.
 */
package ar.com.zalvafen.login.analytics.iteractors.login;

import events.PageViewEvent;

import ar.com.zalvafen.login.analytics.Utils;
import ar.com.zalvafen.login.analytics.events.UiInteractionLoginEvent;
import ar.com.zalvafen.login.analytics.iteractors.BaseAnalyticsIteractor;

/**
 * Analytics iteractor class related with **¡Hola! Te damos la bienvenida** screen
 *
 * @see BaseAnalyticsIteractor
 */
public class WelcomeScreenAnalyticsIteractor extends BaseAnalyticsIteractor {

    /**
     * Tracks the screen visualization
     */
    public static void trackScreen() {
        String category = "login";
        String screen_name = "\u00A1Hola! Te damos la bienvenida";
        String screen_group = "detailed page";

        PageViewEvent event = new PageViewEvent(screen_name, screen_group, null, category, null, null);
        Utils.Companion.sendEvent(event);
    }

    public static void onClickWelcomeScreenButton(String label, String screen) {

        String category = "click";
        String screen_name = "\u00A1Hola! Te damos la bienvenida";

        // Uses the five-argument constructor. The arguments are, in order: screen name, the
        // caller's screen, the "click" literal held in category, the label, and null.
        UiInteractionLoginEvent event = new UiInteractionLoginEvent(screen_name, screen, category, label, null);
        Utils.Companion.sendEvent(event);
    }
}
