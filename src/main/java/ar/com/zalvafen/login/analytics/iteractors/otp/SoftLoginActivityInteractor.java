/*
 * Reports analytics and error traces for the automatic OTP login flow, tagging every event and
 * trace with the "OTP autologin" login type. The reCaptcha handlers mirror those of the main login
 * screen, pairing fixed codes and messages from constants with the "login" category and the main
 * login screen name. Each autologin failure handler calls the inherited traceError with a null
 * category and screen. It then passes the same code and description to trackErrorAutologinOTP,
 * which sends an overlay AppErrorLoginEvent. Success events reach AnalyticsTracker.Companion.track
 * through onSuccessSmsLogin.
 */
package ar.com.zalvafen.login.analytics.iteractors.otp;

import tracking.AnalyticsTracker;

import android.content.Context;

import ar.com.zalvafen.login.analytics.Utils;
import ar.com.zalvafen.login.analytics.events.AppErrorLoginEvent;
import ar.com.zalvafen.login.analytics.events.LoginEvent;
import ar.com.zalvafen.login.analytics.iteractors.BaseAnalyticsIteractor;

/**
 * Analytics iteractor class related with soft login activity
 *
 * @see BaseAnalyticsIteractor
 */
public class SoftLoginActivityInteractor extends BaseAnalyticsIteractor {

    /**
     * The screen name used by the reCaptcha handlers; the autologin failure handlers pass null
     * instead.
     */
    private static final String PANTALLA = "Ingresar a Mi Personal";
    private static final String CATEGORY = "login";
    /**
     * The login type attached to every event and trace in this class.
     */
    private static final String OTP_AUTOLOGIN = "OTP autologin";

    /**
     * Each code is used as both the category and the numeric code in traceError calls. Code 99005
     * serves both the service and the client reCaptcha failures.
     */
    private static final int CODE_ERROR_EVALUACION_RECAPTCHA = 99001;
    private static final int CODE_ERROR_VALIDACION_RECAPTCHA = 99002;
    private static final int CODE_ERROR_OBTENER_TOKEN_RECAPTCHA = 99004;
    private static final int CODE_ERROR_OBPTENER_CLIENT_RECAPTCHA = 99005;
    /**
     * Read only by trackErrorCornerCase.
     */
    private static final int CODE_ERROR_SIN_CONTRASENIA = 99606;

    private static final String ERROR_VAL_RECAPTCHA = "No cumple con las validaciones de seguridad requeridas";
    private static final String ANALYTICS_EVAL_RECAPTCHA = "Falla en la evaluación de reCaptcha";

    private static final String ERROR_OBPTENER_CLIENT_RECAPTCHA = "No se pudo obtener el cliente reCaptcha";
    private static final String ERROR_OBTENER_TOKEN_RECAPTCHA = "No se pudo obtener el token reCaptcha";

    private static final String ERROR_EVALUAR_VALIDAR_ROBOT = "Autenticacion sin contraseña con línea NO FAN";
    private static final String ERROR_EVALUACION_VALIDAR_ROBOT = "El ingreso con código temporal no se [...] podes recuperarla con tu usuario";

    /**
     * Event for recaptcha service error
     *
     * @param e       the exception.
     * @param context any context.
     */
    public static void onReCaptchaServiceError(Context context, Exception e) {
        // The detail comes from the inherited getMessage(context, e) rather than from
        // e.getMessage().
        traceError(context, e, CODE_ERROR_OBPTENER_CLIENT_RECAPTCHA, ERROR_OBPTENER_CLIENT_RECAPTCHA, CODE_ERROR_OBPTENER_CLIENT_RECAPTCHA,
                getMessage(context, e), OTP_AUTOLOGIN, CATEGORY, PANTALLA);
    }

    /**
     * Event for recaptcha token
     *
     * @param e       the exception.
     * @param context any context.
     */
    public static void onReCaptchaTokenError(Exception e, Context context) {
        // Reads e.getMessage(), so e must be non-null.
        traceError(context, e, CODE_ERROR_OBTENER_TOKEN_RECAPTCHA, ERROR_OBTENER_TOKEN_RECAPTCHA, CODE_ERROR_OBTENER_TOKEN_RECAPTCHA,
                e.getMessage(), OTP_AUTOLOGIN, CATEGORY, PANTALLA);
    }

    /**
     * Event for recaptcha client
     *
     * @param context any context.
     */
    public static void onReCaptchaClientError(Context context) {
        // No exception is available here, so one is built from the fixed message. That same
        // message also serves as the error type and the detail.
        traceError(context, new Exception(ERROR_OBPTENER_CLIENT_RECAPTCHA), CODE_ERROR_OBPTENER_CLIENT_RECAPTCHA, ERROR_OBPTENER_CLIENT_RECAPTCHA, CODE_ERROR_OBPTENER_CLIENT_RECAPTCHA,
                ERROR_OBPTENER_CLIENT_RECAPTCHA, OTP_AUTOLOGIN, CATEGORY, PANTALLA);
    }

    /**
     * Event for recaptcha evaluation
     *
     * @param e       the exception.
     * @param context any context.
     */
    public static void onReCaptchaEvaluationError(Exception e, Context context) {
        // Trace only; unlike onErrorRecaptchaValidation, no event is sent.
        traceError(context, e, CODE_ERROR_EVALUACION_RECAPTCHA, ANALYTICS_EVAL_RECAPTCHA, CODE_ERROR_EVALUACION_RECAPTCHA,
                e.getMessage(), OTP_AUTOLOGIN, CATEGORY, PANTALLA);
    }

    /**
     * Event for recaptcha validation
     *
     * @param e       the exception.
     * @param context any context.
     */
    public static void onErrorRecaptchaValidation(Exception e, Context context) {
        // Sends the event first and then the trace. Both read e.getMessage(), so e must be
        // non-null.
        AppErrorLoginEvent event = new AppErrorLoginEvent(CODE_ERROR_VALIDACION_RECAPTCHA, ERROR_VAL_RECAPTCHA,
                CATEGORY, PANTALLA, 99202, e.getMessage(), "overlay", "security", OTP_AUTOLOGIN);
        Utils.Companion.sendEvent(event);
        traceError(context, e, CODE_ERROR_VALIDACION_RECAPTCHA, ERROR_VAL_RECAPTCHA, CODE_ERROR_VALIDACION_RECAPTCHA,
                e.getMessage(), OTP_AUTOLOGIN, CATEGORY, PANTALLA);
    }

    public static void trackErrorAutologinOTPGetLineNumber(Context context, String errorDesc) {
        // The caller's description becomes both the trace detail and the event's error type. The
        // exception argument is null because there is no exception to pass.
        int errorCode = 99602;
        String errorNameScreen = "Error al intentar obtener el numero telefonico";
        traceError(context, null, errorCode, errorNameScreen, errorCode, errorDesc,
                OTP_AUTOLOGIN, null, null);

        // The same code is passed twice, filling both code slots of the sent event.
        trackErrorAutologinOTP(errorCode, 99602, errorDesc);
    }

    public static void trackErrorAutologinOTPAuthenticationException(Context context, Exception e) {
        int errorCodeAuthenticationException = 99600;
        // Computed once and reused for both the trace detail and the event.
        String errorDescriptionResponse = getMessage(context, e);

        String errorNameScreen = "Error al validar el otp";
        traceError(context, e, errorCodeAuthenticationException, errorNameScreen, errorCodeAuthenticationException,
                errorDescriptionResponse, OTP_AUTOLOGIN, null, null);

        trackErrorAutologinOTP(errorCodeAuthenticationException, 99600, errorDescriptionResponse);
    }

    public static void trackErrorAutologinOTPUnhandledException(Context context, Exception e) {
        // The event carries the description computed from getMessage(context, e) two lines below.
        int errorCodeUnhandledException = 99203;
        String errorNameScreen = "Error al intentar obtener el otp";
        String errorDescriptionResponse = getMessage(context, e);

        traceError(context, e, errorCodeUnhandledException, errorNameScreen, errorCodeUnhandledException,
                getMessage(context, e), OTP_AUTOLOGIN, null, null);

        trackErrorAutologinOTP(errorCodeUnhandledException, 99203, errorDescriptionResponse);
    }

    public static void trackFinishCountDown(Context context) {
        // Used when the countdown ends without an OTP. With no exception and no separate
        // description, the screen text serves as both error type and detail.
        int errorCodeCountDown = 99601;
        String errorNameScreen = "Finalizo el tiempo y no se recibio el otp";
        traceError(context, null, errorCodeCountDown, errorNameScreen, errorCodeCountDown,
                errorNameScreen, OTP_AUTOLOGIN, null, null);

        trackErrorAutologinOTP(errorCodeCountDown, 99601, errorNameScreen);
    }

    public static void trackErrorCornerCase(){

        // Event only, with no trace: code 99606 and second code 99000, on the "Ingresa con tu
        // contraseña" overlay with source "business". Both message texts come from constants.
        AppErrorLoginEvent appErrorLoginEvent = new AppErrorLoginEvent(CODE_ERROR_SIN_CONTRASENIA, ERROR_EVALUAR_VALIDAR_ROBOT, CATEGORY,
                "Ingresa con tu contraseña", 99000, ERROR_EVALUACION_VALIDAR_ROBOT, "overlay", "business", OTP_AUTOLOGIN);

        Utils.Companion.sendEvent(appErrorLoginEvent);

    }

    public static void trackWelcomeAutologin() {
        // This method and trackLoginAutologin differ only in the screen name they hand to
        // onSuccessSmsLogin.
        String screenName = "¡Hola! Te damos la bienvenida";
        onSuccessSmsLogin(screenName);
    }

    private static void onSuccessSmsLogin(String loginType) {
        // Both callers pass a screen name, which fills the first LoginEvent slot. The login type
        // is always OTP_AUTOLOGIN, and the event goes directly to
        // AnalyticsTracker.Companion.track.
        LoginEvent evt = new LoginEvent(loginType, CATEGORY, OTP_AUTOLOGIN, null);
        AnalyticsTracker.Companion.track(evt);
    }

    public static void trackLoginAutologin(){
        String screenName = "Ingresar a Mi Personal";
        onSuccessSmsLogin(screenName);
    }

    /**
     * Builds the shared autologin failure event. The first code and the description fill the
     * category and error-type slots, and the second code fills the numeric code slot. The screen
     * is fixed to "Error al iniciar sesión", the detail is null, the group is "overlay" and the
     * source is "system". Every caller passes the same value for both codes.
     */
    private static void trackErrorAutologinOTP(int errorCodeCountDown, int errorCodeCountDown2, String errorNameScreen) {
        AppErrorLoginEvent appErrorLoginEvent = new AppErrorLoginEvent(errorCodeCountDown, errorNameScreen, CATEGORY,
                "Error al iniciar sesión", errorCodeCountDown2, null, "overlay", "system", OTP_AUTOLOGIN);

        Utils.Companion.sendEvent(appErrorLoginEvent);
    }
}
