/*
 * Reports failures to obtain the ForgeRock token or user info. Each deprecated method pairs a code
 * with a description, sends an AppErrorTokenDataEvent through AnalyticsTracker via
 * trackErrorTokenDataUtils, then calls traceError, so the event is started before the log. The
 * fixed codes are 99100 and 99102 to 99105; the authentication case takes its code from the
 * caller. None of these logs set a login method or flow.
 */
package ar.com.zalvafen.login.analytics.iteractors.errors;

import tracking.AnalyticsTracker;

import android.content.Context;

import ar.com.zalvafen.login.analytics.events.AppErrorTokenDataEvent;
import ar.com.zalvafen.login.analytics.iteractors.BaseAnalyticsIteractor;

public class ErrorLoginTokenDataAnalyticsIteractor extends BaseAnalyticsIteractor {



    // isConnectionProblem selects the connection-problem message instead of the authentication one
    @Deprecated
    public static void trackErrorTokenDataAuthenticationRequired(Context context,
                                                                 Exception exception,
                                                                 int errorCode,
                                                                 String screenName,
                                                                 boolean isConnectionProblem) {
        String errorCodeMessage = "No se pudo obtener el token de ForgeRock porque se necesita autenticación";
        if (isConnectionProblem) {
            errorCodeMessage = "No se pudo obtener el token de ForgeRock por problemas de conexion";
        }

        Integer httpCode;
        String message = getMessage(context, exception);
        // The HTTP code mirrors the caller's error code and is boxed for trackErrorTokenDataUtils.
        httpCode = errorCode;

        // Code 99101 is still logged through traceError but sends no analytics event; any other
        // code, for example 99106, sends both.
        if(errorCode!=99101) {
            trackErrorTokenDataUtils(errorCode, errorCodeMessage, httpCode, message);
        }

        // screenName is the only context field set here; loginMethod and flow stay null.
        traceError(context,
                exception,
                errorCode,
                errorCodeMessage,
                errorCode,
                message,
                null,
                null,
                screenName);
    }

    @Deprecated
    public static void trackErrorTokenDataFRUserEmpty(Context context, Exception exception) {
        // 99102 is used as both code and HTTP code, as in every fixed-code method below.
        int code = 99102;
        String errorCodeMessage = "No se pudo obtener la información del usuario de ForgeRock";
        Integer httpCode;

        String message = getMessage(context, exception);
        httpCode = code;

        trackErrorTokenDataUtils(code, errorCodeMessage, httpCode, message);

        traceError(context,
                exception,
                code,
                errorCodeMessage,
                code,
                message,
                null,
                null,
                null);
    }

    @Deprecated
    public static void trackErrorTokenDataNull(Context context, Exception exception) {
        int code = 99100;
        String errorCodeMessage = "No se pudo obtener el token de ForgeRock porque es nulo";
        Integer httpCode;

        String message = getMessage(context, exception);
        httpCode = code;

        trackErrorTokenDataUtils(code, errorCodeMessage, httpCode, message);

        traceError(context,
                exception,
                code,
                errorCodeMessage,
                code,
                message,
                null,
                null,
                null);
    }

    @Deprecated
    public static void trackErrorTokenDataParserUserInfo(Context context, Exception exception) {
        int code = 99103;
        String errorCodeMessage = "Error de parseo de Json UserInfo de ForgeRock";
        Integer httpCode;

        String message = getMessage(context, exception);
        httpCode = code;

        trackErrorTokenDataUtils(code, errorCodeMessage, httpCode, message);

        traceError(context,
                exception,
                code,
                errorCodeMessage,
                code,
                message,
                null,
                null,
                null);
    }

    @Deprecated
    public static void trackErrorTokenDataNullWorKer(Context context, Exception exception) {
        // The Worker variants 99104 and 99105 mirror 99100 and 99102 for token and user-info
        // retrieval done through the Worker.
        int code = 99104;
        String errorCodeMessage = "No se pudo obtener el token de ForgeRock a través del Worker porque es nulo";
        Integer httpCode;

        String message = getMessage(context, exception);
        httpCode = code;

        trackErrorTokenDataUtils(code, errorCodeMessage, httpCode, message);

        traceError(context,
                exception,
                code,
                errorCodeMessage,
                code,
                message,
                null,
                null,
                null);
    }

    @Deprecated
    public static void trackErrorTokenDataGetFRUserWorker(Context context, Exception exception) {
        int code = 99105;
        String errorCodeMessage = "No se pudo obtener la información del usuario de ForgeRock a través del Worker";
        Integer httpCode;

        String message = getMessage(context, exception);
        httpCode = code;

        trackErrorTokenDataUtils(code, errorCodeMessage, httpCode, message);

        traceError(context,
                exception,
                code,
                errorCodeMessage,
                code,
                message,
                null,
                null,
                null);
    }
    /**
     * Unboxes code and httpCode with intValue, so both must be non-null; each caller here boxes
     * them from an int, so they never are. The exception message goes in as the type argument,
     * next to the fixed values "login" and "system".
     */
    @Deprecated
    private static void trackErrorTokenDataUtils(Integer code,
                                                 String description,
                                                 Integer httpCode,
                                                 String type) {
        AnalyticsTracker.Companion.track(new AppErrorTokenDataEvent(code.intValue(),type, "login",httpCode.intValue(), description,"system"));

    }
}
