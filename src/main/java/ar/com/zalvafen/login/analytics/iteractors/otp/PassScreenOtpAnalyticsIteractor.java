/*
 * Reports analytics for the OTP code-entry step of login: the screen view, a click, a wrong-code
 * error and a success. All four are tagged with the same screen title, category "login" and login
 * type "OTP". The first three go through Utils.Companion.sendEvent, while the success event is
 * passed directly to AnalyticsTracker.Companion.track. Each method rebuilds its literals locally,
 * and nothing is shared between calls.
 */
package ar.com.zalvafen.login.analytics.iteractors.otp;

import tracking.AnalyticsTracker;

import ar.com.zalvafen.login.analytics.Utils;
import ar.com.zalvafen.login.analytics.events.AppErrorLoginEvent;
import ar.com.zalvafen.login.analytics.events.LoginEvent;
import ar.com.zalvafen.login.analytics.events.ScreenViewLoginEvent;
import ar.com.zalvafen.login.analytics.events.UiInteractionLoginEvent;
import ar.com.zalvafen.login.analytics.iteractors.BaseAnalyticsIteractor;

/**
 * Analytics iteractor class related with **¿Cual es el código que recibiste?** screen
 *
 * @see BaseAnalyticsIteractor
 */
public class PassScreenOtpAnalyticsIteractor extends BaseAnalyticsIteractor {

    public static void codeSmsScreen() {
        String screen = "¿Cual es el código que recibiste?";
        String category = "login";
        String loginType = "OTP";

        ScreenViewLoginEvent evt = new ScreenViewLoginEvent(screen, category, loginType);
        Utils.Companion.sendEvent(evt);
    }

    public static void onClickSmsLogin(String label) {
        String pantalla = "¿Cual es el código que recibiste?";
        String category = "login";
        String action = "click";
        String loginType = "OTP";

        // The argument order is screen, label, action, category, login type, with the last slot
        // null.
        UiInteractionLoginEvent evt = new UiInteractionLoginEvent(pantalla, label, action, category, loginType, null);

        Utils.Companion.sendEvent(evt);
    }

    public static void onErrorBadSmsCode(Integer e, String detail, String screen) {
        // Error category 909 with source "user". The caller's detail becomes the error type, e
        // goes into the numeric code slot, and the caller's screen lands in the detail slot; each
        // is forwarded unchanged.
        Integer errorCategory = 909;
        String category = "login";
        String pantalla = "¿Cual es el código que recibiste?";
        String screenGroup = "detailed page";
        String errorSource = "user";
        String loginType = "OTP";

        AppErrorLoginEvent evt = new AppErrorLoginEvent(errorCategory, detail, category, pantalla, e, screen, screenGroup, errorSource, loginType);

        Utils.Companion.sendEvent(evt);
    }

    public static void onSuccessSmsLogin() {
        String pantalla = "¿Cual es el código que recibiste?";
        String category = "login";
        String loginType = "OTP";

        LoginEvent evt = new LoginEvent(pantalla, category, loginType, null);
        // Sent directly through AnalyticsTracker.Companion.track, unlike the other methods in this
        // class.
        AnalyticsTracker.Companion.track(evt);
    }
}
