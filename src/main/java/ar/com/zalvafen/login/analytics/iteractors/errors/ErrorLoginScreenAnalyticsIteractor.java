/*
 * Reports login-screen errors to two destinations. The click and screen methods send only UI
 * analytics events. Each track method fixes an error code, a description and a flow, then calls
 * traceError for the detailed server log and trackErrorLogin for an analytics event.
 * trackErrorLogin runs whatever the tracing flag says, and synchronously, while traceError only
 * queues background work. Most methods pass their own error code as the HTTP code too; only
 * trackErrorFanStatus forwards the caller's httpCode.
 */
package ar.com.zalvafen.login.analytics.iteractors.errors;

import app.analytics2.ScreenEvent;

import android.content.Context;

import ar.com.zalvafen.login.analytics.Utils;
import ar.com.zalvafen.login.analytics.events.AppErrorLoginEvent;
import ar.com.zalvafen.login.analytics.events.UiInteractionLoginEvent;
import ar.com.zalvafen.login.analytics.iteractors.BaseAnalyticsIteractor;

public class ErrorLoginScreenAnalyticsIteractor extends BaseAnalyticsIteractor {

    public static void onClickAcceptLoginErrorButton(String eventLabel, String errorMessage) {

       // errorMessage is sent as extra event data next to the clicked label.
       Utils.Companion.sendEvent(new UiInteractionLoginEvent( "Error al iniciar sesi\u00f3n", eventLabel,
               "click", "login", errorMessage, null));

    }

    public static void onErrorLoginScreen() {

        Utils.Companion.sendEvent(new  ScreenEvent("Error al iniciar sesi\u00f3n","overlay",  null,"login", null, null));
    }

    public static void trackErrorLoginForgeRockAuthenticationTimeOut(Context context,
                                                                     Exception exception,
                                                                     String loginMethod) {
        // 99201 fills both the error-code and the HTTP-code slots in traceError and
        // trackErrorLogin.
        int errorCode = 99201;
        String errorCodeMessage = "Se agoto el tiempo de espera de la sesion de autenticacion ForgeRock del usuario";
        // A null exception yields "" here, but traceError still receives the null, so the log has
        // no stack trace.
        String errorMessage = getMessage(context, exception);
        String flow = "login";

        traceError(context,
                exception,
                errorCode,
                errorCodeMessage,
                errorCode,
                errorMessage,
                loginMethod,
                flow,
                null);

        trackErrorLogin(errorCode,
                errorCodeMessage,
                errorCode,
                errorMessage,
                loginMethod,
                flow);
    }

    public static void trackErrorLoginForgeRockAuthenticationRequired(Context context,
                                                                      Exception exception,
                                                                      String loginMethod) {
        // Same pattern as the timeout case, with code 99200.
        int errorCode = 99200;
        String errorCodeMessage = "Login error ForgeRock :: El usuario necesita autenticarse nuevamente ";
        String errorMessage = getMessage(context, exception);
        String flow = "login";

        traceError(context,
                exception,
                errorCode,
                errorCodeMessage,
                errorCode,
                errorMessage,
                loginMethod,
                flow,
                null);

        trackErrorLogin(errorCode,
                errorCodeMessage,
                errorCode,
                errorMessage,
                loginMethod,
                flow);
    }

    /**
     * errorMessage comes from the caller and no throwable is passed, so this log never has a stack
     * trace. httpCode, for example 500, goes to both destinations, while 99400 is the category.
     */
    public static void trackErrorFanStatus(Context context, String errorMessage, int httpCode, String loginMethod) {
        int errorCode = 99400;
        String errorCodeMessage = "Error inesperado al querer obtener status fan del usuario";
        String flow = "login status fan";

        traceError(context,
                null,
                errorCode,
                errorCodeMessage,
                httpCode,
                errorMessage,
                loginMethod,
                flow,
                null);

        trackErrorLogin(errorCode,
                errorCodeMessage,
                httpCode,
                errorMessage,
                loginMethod,
                flow);
    }

    public static void trackUnhandledErrorLoginForgeRock(Context context,
                                                         Exception exception,
                                                         String loginMethod) {
        // Code 99203 covers ForgeRock failures that are not reported through the timeout or
        // re-authentication methods above.
        int errorCode = 99203;
        String errorCodeMessage = "Error inesperado en la autenticacion por ForgeRock";
        String errorMessage = getMessage(context, exception);
        String flow = "login";

        traceError(context,
                exception,
                errorCode,
                errorCodeMessage,
                errorCode,
                errorMessage,
                loginMethod,
                flow,
                null);

        trackErrorLogin(errorCode,
                errorCodeMessage,
                errorCode,
                errorMessage,
                loginMethod,
                flow);
    }

    /**
     * Shares code 99000 and "Error inesperado" with trackUnhandledErrorLoginWhite. The two differ
     * only in flow ("login" here, "Login blanca" there) and in the login method, which is the
     * caller's here and fixed there, so flow is what tells them apart in reports.
     */
    public static void trackUnhandledErrorFanStatus(Context context,
                                                    Throwable throwable,
                                                    String loginMethod) {
        int errorCode = 99000;
        String errorCodeMessage = "Error inesperado";

        String errorMessage = getMessage(context, throwable);
        String flow = "login";

        traceError(context,
                throwable,
                errorCode,
                errorCodeMessage,
                errorCode,
                errorMessage,
                loginMethod,
                flow,
                null);

        trackErrorLogin(errorCode,
                errorCodeMessage,
                errorCode,
                errorMessage,
                loginMethod,
                flow);
    }

    public static void trackUnhandledErrorLoginWhite(Context context,
                                                     Throwable throwable) {
        int errorCode = 99000;
        String errorCodeMessage = "Error inesperado";

        String errorMessage = getMessage(context, throwable);
        String loginMethod = "phone number";
        String flow = "Login blanca";

        traceError(context,
                throwable,
                errorCode,
                errorCodeMessage,
                errorCode,
                errorMessage,
                loginMethod,
                flow,
                null);

        trackErrorLogin(errorCode,
                errorCodeMessage,
                errorCode,
                errorMessage,
                loginMethod,
                flow);
    }

    /**
     * Wraps the values in an AppErrorLoginEvent with the same screen title as onErrorLoginScreen
     * and the fixed strings "overlay" and "system". The argument order differs from this method's:
     * errorMessage goes second and flow third.
     */
    private static void trackErrorLogin(int code,
                                        String codeMessage,
                                        int httpCode,
                                        String errorMessage,
                                        String loginMethod,
                                        String flow) {

        Utils.Companion.sendEvent(new AppErrorLoginEvent(code,errorMessage,flow,"Error al iniciar sesi\u00f3n",
                httpCode,codeMessage, "overlay","system",loginMethod ));

    }
}
