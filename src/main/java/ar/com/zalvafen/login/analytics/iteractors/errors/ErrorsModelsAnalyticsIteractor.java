/*
 * Reports SMS-sending (912) and key-change (913) failures. Each sends an AppErrorSystemEvent
 * through AnalyticsTracker, then calls traceError with the caller's message as the code
 * description and the throwable's message as the server message.
 */
package ar.com.zalvafen.login.analytics.iteractors.errors;

import tracking.AnalyticsTracker;

import android.content.Context;

import ar.com.zalvafen.login.analytics.events.AppErrorSystemEvent;
import ar.com.zalvafen.login.analytics.iteractors.BaseAnalyticsIteractor;

public class ErrorsModelsAnalyticsIteractor extends BaseAnalyticsIteractor {

    /**
     * arg is the HTTP code and is unboxed for traceError, so it must not be null. The login method
     * is fixed to "OTP" here but is null for key changes.
     */
    public static void trackErrorSendSMS(Context context,
                                         Throwable throwable,
                                         Integer arg,
                                         String message) {
        int code = 912;
        String errorMessage = getMessage(context, throwable);

        trackOnErrorSystem(code, arg, "OTP", message);

        traceError(context,
                throwable,
                code,
                message,
                arg,
                errorMessage,
                "OTP",
                null,
                null);
    }

    public static void trackErrorKeyChange(Context context,
                                           Throwable throwable,
                                           Integer arg,
                                           String message) {
        int code = 913;
        String errorMessage = getMessage(context, throwable);

        trackOnErrorSystem(code, arg, null, message);

        traceError(context,
                throwable,
                code,
                message,
                arg,
                errorMessage,
                null,
                null,
                null);
    }

    /**
     * Unboxes only code. The event also gets the fixed values "login", "system" and "mi cuenta
     * personal" around the HTTP code, message and login method.
     */
    private static void trackOnErrorSystem(Integer code, Integer httpCode, String loginMethod, String errorMessage) {

        AnalyticsTracker.Companion.track(new AppErrorSystemEvent(code.intValue(),"login", httpCode,errorMessage,"system", "mi cuenta personal",loginMethod));

    }
}
