/*
 * Reports OTP and password-recovery failures. onReCaptchaServiceError only writes the traceError
 * log, while the auth-token methods first send an AppErrorLoginEvent through trackOnErrorOTP and
 * then call traceError. The codes are 99005 for reCaptcha, 99501 for failed auth-token requests
 * carrying the server's HTTP code, and 99502 for unexpected failures, where the code also fills
 * the HTTP-code slot. Each retry variant differs from its first-attempt counterpart only in the
 * description and, for 99501, in the errorIssue text.
 */
package ar.com.zalvafen.login.analytics.iteractors.errors;

import android.content.Context;

import ar.com.zalvafen.login.analytics.Utils;
import ar.com.zalvafen.login.analytics.events.AppErrorLoginEvent;
import ar.com.zalvafen.login.analytics.iteractors.BaseAnalyticsIteractor;

public class ErrorOTPAnalyticsIteractor extends BaseAnalyticsIteractor {

    /**
     * No analytics event is sent for this case, only the background log, and only when tracing is
     * enabled.
     */
    public static void onReCaptchaServiceError(Context context, Exception e) {
        int errorCode = 99005;
        String errorCodeMessage = "No se pudo obtener el cliente reCaptcha";
        String errorMessage = getMessage(context, e);
        String loginMethod = "OTP";
        String screenName = "Ingresar a la cuenta";
        String flow = "login";

        traceError(context,
                e,
                errorCode,
                errorCodeMessage,
                errorCode,
                errorMessage,
                loginMethod,
                flow,
                screenName);
    }

    /**
     * httpCode is unboxed when passed to traceError's int parameter, so a null value throws
     * NullPointerException there, after trackOnErrorOTP has already run.
     */
    public static void trackErrorOTPKCInvalidAuthToken(Context context,
                                                       Integer httpCode,
                                                       String errorMessage) {
        int errorCode = 99501;
        String errorCodeMessage = "Error en la solicitud de Auth Token para cambio de contraseña por OTP ";
        String screenName = "recupero de contraseña";
        String loginMethod = "OTP";
        String errorIssue = "Error al intentar recuperar contraseña";

        trackOnErrorOTP(errorCode, errorCodeMessage, httpCode, screenName, errorIssue, loginMethod, errorMessage);

        traceError(context,
                null,
                errorCode,
                errorCodeMessage,
                httpCode,
                errorMessage,
                loginMethod,
                screenName,
                errorIssue);
    }

    public static void trackErrorOTPKCRetryInvalidAuthToken(Context context,
                                                            Integer httpCode,
                                                            String errorMessage) {
        int errorCode = 99501;
        String errorCodeMessage = "Error en la solicitud de Auth Token en el reintento para cambio de contraseña por OTP ";
        String screenName = "recupero de contraseña";
        String loginMethod = "OTP";
        String errorIssue = "Error al hacer reintento de recuperar contraseña";

        trackOnErrorOTP(errorCode, errorCodeMessage, httpCode, screenName, errorIssue, loginMethod, errorMessage);

        traceError(context,
                null,
                errorCode,
                errorCodeMessage,
                httpCode,
                errorMessage,
                loginMethod,
                screenName,
                errorIssue);
    }

    public static void trackUnhandledErrorOTPKCAuthToken(Context context, Throwable throwable) {
        // arg and errorCode hold the same value, 99502. The boxed copy feeds trackOnErrorOTP and
        // the HTTP-code slot of traceError.
        Integer arg = 99502;
        String screenName = "recupero de contraseña";
        String loginMethod = "OTP";
        String errorIssue = "Error al hacer reintento de recuperar contraseña";

        // Only the message is reported: traceError receives null instead of the throwable, so no
        // stack trace is logged.
        String message = getMessage(context, throwable);
        int errorCode = 99502;
        String errorCodeMessage = "Error inesperado en la solicitud de Auth Token para cambio de contraseña por OTP";

        trackOnErrorOTP(arg, errorCodeMessage, arg, screenName, errorIssue, loginMethod, message);

        traceError(context,
                null,
                errorCode,
                errorCodeMessage,
                arg,
                message,
                loginMethod,
                screenName,
                errorIssue);
    }

    public static void trackUnhandledErrorOTPKCRetryAuthToken(Context context, Throwable throwable) {
        Integer arg = 99502;
        String screenName = "recupero de contraseña";
        String loginMethod = "OTP";
        String errorIssue = "Error al hacer reintento de recuperar contraseña";

        String message = getMessage(context, throwable);
        int errorCode = 99502;
        String errorCodeMessage = "Error inesperado en la solicitud de Auth Token en el reintento para cambio de contraseña por OTP";

        trackOnErrorOTP(arg, errorCodeMessage, arg, screenName, errorIssue, loginMethod, message);

        traceError(context,
                null,
                errorCode,
                errorCodeMessage,
                arg,
                message,
                loginMethod,
                screenName,
                errorIssue);
    }


    /**
     * Builds the same event type as the login-screen errors. screenName and errorIssue go in the
     * third and fourth positions, where ErrorLoginScreenAnalyticsIteractor puts the flow and its
     * screen title, and "overlay" and "system" are fixed.
     */
    private static void trackOnErrorOTP(Integer code, String codeMessage, Integer httpCode,
                                        String screenName, String errorIssue, String loginMethod,
                                        String errorMessage) {

        Utils.Companion.sendEvent(new AppErrorLoginEvent(code,errorMessage,screenName,errorIssue,
                httpCode,codeMessage, "overlay","system",loginMethod ));

    }
}
