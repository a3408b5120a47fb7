/*
 * Reports analytics for the username step of OTP login: the screen view and the send-code click
 * tagged with login type "OTP", plus reCaptcha validation and service failures. Events go through
 * Utils.Companion.sendEvent and traces through the inherited traceError. The methods share no
 * state and need no call order.
 */
package ar.com.zalvafen.login.analytics.iteractors.otp;

import android.content.Context;

import ar.com.zalvafen.login.analytics.Utils;
import ar.com.zalvafen.login.analytics.events.AppErrorLoginEvent;
import ar.com.zalvafen.login.analytics.events.ScreenViewLoginEvent;
import ar.com.zalvafen.login.analytics.events.UiInteractionLoginEvent;
import ar.com.zalvafen.login.analytics.iteractors.BaseAnalyticsIteractor;

/**
 * Analytics iteractor class related with **¿Cual es tu usuario?** screen
 */
public class UserScreenOtpAnalyticsIteractor extends BaseAnalyticsIteractor {

    /**
     * Tracks the screen visualization
     */
    public static void userNameSmsScreen() {
        String screen = "¿Cual es tu usuario?";
        String category = "login";
        String loginType = "OTP";

        // Category "login" and type "OTP" set this view apart from the recovery flow's screen with
        // the same title, which reports under its own category.
        ScreenViewLoginEvent evt = new ScreenViewLoginEvent(screen, category, loginType);
        Utils.Companion.sendEvent(evt);
    }

    public static void onClickSendSmsButton(String label) {

        String category = "login";
        String action = "click";
        String screen_name = "¿Cual es tu usuario?";
        String loginType = "OTP";

        // The argument order is screen, label, action, category, login type, then null.
        UiInteractionLoginEvent evt = new UiInteractionLoginEvent(screen_name, label, action, category, loginType, null);

        Utils.Companion.sendEvent(evt);
    }

    public static void onErrorRecaptchaValidation(Exception e, Context context) {
        // Sends the error event and then the trace, both tied to the main login screen name rather
        // than this screen's. The exception must be non-null because getMessage is called on it.
        AppErrorLoginEvent event = new AppErrorLoginEvent(99002, "No cumple con las validaciones de seguridad requeridas", "login",
                "Ingresar a Mi Personal", 99202, e.getMessage(), "overlay", "security", "OTP");
        Utils.Companion.sendEvent(event);
        traceError(context, e, 99002, "No cumple con las validaciones de seguridad requeridas", 99002, e.getMessage(), "OTP", "login", "Ingresar a Mi Personal");
    }

    public static void onReCaptchaServiceError(Context context, Exception e) {
        // Trace only, using code 99005 with the detail taken from the inherited
        // getMessage(context, e).
        traceError(context, e, 99005, "No se pudo obtener el cliente reCaptcha", 99005, getMessage(context, e), "OTP", "login", "Ingresar a Mi Personal");
    }

}
