/*
 * Reports analytics and error traces for the main login screen, covering views, fan status, login
 * attempts and successes, clicks, and reCaptcha and credential failures. Most events carry the
 * hard-coded screen name and go through Utils.Companion.sendEvent, but fan status goes straight to
 * AnalyticsTracker.Companion.track. Each error handler sends an AppErrorLoginEvent, calls the
 * inherited traceError, or does both, and each pairs a fixed numeric code with a fixed message.
 * Clicks share the private uiInteractionClick helper.
 */
package ar.com.zalvafen.login.analytics.iteractors.login;

import tracking.AnalyticsTracker;

import app.analytics2.ScreenEvent;

import android.content.Context;

import ar.com.zalvafen.login.analytics.Utils;
import ar.com.zalvafen.login.analytics.events.AppErrorLoginEvent;
import ar.com.zalvafen.login.analytics.events.FanStatusEvent;
import ar.com.zalvafen.login.analytics.events.GolLoginEvent;
import ar.com.zalvafen.login.analytics.events.LoginEvent;
import ar.com.zalvafen.login.analytics.events.UiInteractionLoginEvent;
import ar.com.zalvafen.login.analytics.iteractors.BaseAnalyticsIteractor;

/**
 * Analytics iteractor class related with **Ingresar a Mi Personal** screens
 */
public class MainLoginScreenAnalyticsIteractor extends BaseAnalyticsIteractor {

    /**
     * Tracks the screen visualization
     */
    public static void trackScreen() {
        ScreenEvent event = new ScreenEvent("Ingresar a Mi Personal", "detailed page", null, "login", null, null);
        Utils.Companion.sendEvent(event);
    }

    /**
     * Both values are forwarded unchanged into a FanStatusEvent, which is tracked directly rather
     * than through Utils.
     */
    public static void trackFanStatus(boolean isFan, String event){
        FanStatusEvent evt = new FanStatusEvent(isFan,event);
        AnalyticsTracker.Companion.track(evt);
    }

    public static void trackLoginEvent(String loginType) {
        // The caller's loginType fills the second slot; the screen, the group and the "GOL" tag
        // are fixed.
        GolLoginEvent evt = new GolLoginEvent("Ingresar a Mi Personal", loginType, "detailed page","GOL");
        Utils.Companion.sendEvent(evt);
    }

    public static void onErrorFormatUser() {
        // Code 907 with source "user". The numeric code and detail are null, and the last slot is
        // null, so no login type is attached.
        AppErrorLoginEvent event = new AppErrorLoginEvent(907, "Login error :: Linea incorrecta", "login",
                "Ingresar a Mi Personal", null, null, "detailed page", "user", null);
        Utils.Companion.sendEvent(event);
    }

    public static void onSuccessLogin(String loginType){
        // The screen slot holds "Inicio" rather than this screen's name, so the success is
        // reported under that screen.
        LoginEvent event = new LoginEvent("Inicio", "login", loginType, null);
        Utils.Companion.sendEvent(event);
    }

    public static void onClickChangePassword(String label, String screen) {
        // This follows the same path as onClickMainLoginButton, except that "phone number" fills
        // the helper's userID slot.
        uiInteractionClick(label, screen, "phone number");
    }

    public static void onErrorChangePassword(String screen) {
        // Code 915 with source "business". The caller's screen string goes into the error-type
        // slot, and "phone number" fills the last slot, where other handlers pass the login type.
        AppErrorLoginEvent event = new AppErrorLoginEvent(915, screen, "login",
                "Ingresar a Mi Personal", null, null, "detailed page", "business", "phone number");
        Utils.Companion.sendEvent(event);
    }

    public static void onClickMainLoginButton(String label, String screen) {
        // Passes a null userID, so only the label and the screen vary between calls.
        uiInteractionClick(label, screen, null);
    }

    public static void onErrorBadCredentials(Exception e, Context context, String loginType) {
        // Sends the event first and then the trace, both using 99003 as category and code and
        // e.getMessage() as detail. The exception must be non-null, or getMessage throws before
        // anything is sent.
        AppErrorLoginEvent event = new AppErrorLoginEvent(99003, "Login error Forgerock :: El usuario y/o contraseña son incorrectos", "login",
                "Ingresar a Mi Personal", 99003, e.getMessage(), "detailed page", "user", loginType);
        Utils.Companion.sendEvent(event);
        traceError(context, e, 99003, "Login error Forgerock :: El usuario y/o contraseña son incorrectos", 99003, e.getMessage(), loginType, "login", "Ingresar a Mi Personal");

    }

    public static void onReCaptchaEvaluationError(Exception e, Context context, String loginType) {
        // Trace only: no AppErrorLoginEvent is sent for an evaluation failure.
        traceError(context, e, 99001, "Falla en la evaluación de reCaptcha", 99001, e.getMessage(), loginType, "login", "Ingresar a Mi Personal");
    }

    public static void onErrorRecaptchaValidation(Exception e, Context context, String loginType) {
        // Sends an overlay error event with source "security" and then traces under 99002. Both
        // steps read e.getMessage(), so e must be non-null.
        AppErrorLoginEvent event = new AppErrorLoginEvent(99002, "No cumple con las validaciones de seguridad requeridas", "login",
                "Ingresar a Mi Personal", 99202, e.getMessage(), "overlay", "security", loginType);
        Utils.Companion.sendEvent(event);
        traceError(context, e, 99002, "No cumple con las validaciones de seguridad requeridas", 99002, e.getMessage(), loginType, "login", "Ingresar a Mi Personal");
    }

    public static void onReCaptchaTokenError(Exception e, Context context, String loginType) {
        // Trace only, using code 99004 and the exception's own message as detail.
        traceError(context, e, 99004, "No se pudo obtener el token reCaptcha", 99004, e.getMessage(), loginType, "login", "Ingresar a Mi Personal");
    }


    public static void onReCaptchaServiceError(Context context, Exception e, String loginType) {
        // The context comes first in this signature, and the detail comes from the inherited
        // getMessage(context, e) rather than from e.getMessage().
        traceError(context, e, 99005, "No se pudo obtener el cliente reCaptcha", 99005, getMessage(context, e), loginType, "login", "Ingresar a Mi Personal");
    }

    public static void onReCaptchaClientError(Context context, String loginType) {
        // With no exception at hand, one is created from the fixed message so traceError still
        // receives one. It uses the same code 99005 as onReCaptchaServiceError, and the message
        // also serves as the detail.
        traceError(context, new Exception("No se pudo obtener el cliente reCaptcha"), 99005, "No se pudo obtener el cliente reCaptcha", 99005, "No se pudo obtener el cliente reCaptcha", loginType, "login", "Ingresar a Mi Personal");
    }

    public static void logLoginError(String flow, String operations, Integer errorCode, Exception e, String screen) {
        // Logs the screen under the "MainLoginScreen" tag; String.valueOf turns a null screen into
        // the text "null". The flow, operations, errorCode and e are then handed to
        // Utils.Companion.logError with the fixed code 901 and a null fifth argument.
        app.logging.Logger.INSTANCE.logError("MainLoginScreen", String.valueOf(screen), null);
        Utils.Companion.logError(flow, 901, operations, errorCode, null, e);
    }

    /**
     * Shared by both click handlers. It fixes the screen name and the "click" action, then places
     * screen fourth and userID fifth in the event, leaving the last slot null.
     */
    private static void uiInteractionClick(String label, String screen, String userID) {
        String action = "click";
        String name = "Ingresar a Mi Personal";

        UiInteractionLoginEvent event = new UiInteractionLoginEvent(name, label, action, screen, userID, null);
        Utils.Companion.sendEvent(event);
    }
}
