/*
 * Gives the login and password-generation screens a fixed vocabulary of screen, element, flow,
 * layer and message values, and static methods that report each screen view, click, success or
 * error. Each tracker builds a Bundle through an AnalyticsObjects builder and sends it to
 * AnalyticsTracker under an EVENT_NAME_* value. Screens use bundleScreen, clicks use bundleEvent,
 * errors use bundleError, and the one completed operation uses bundleSuccess. Several system-error
 * trackers delegate to trackOnErrorSystem. The log* methods funnel into logError, which hands a
 * bundle to Logger.setErrorParams and then calls Logger.recordError. The class holds only static
 * final constants, so its methods share no mutable state and can be called in any order.
 */
package ar.com.zalvafen.login.analytics;

import android.os.Bundle;

import analytics5.AnalyticsEvent;
import app.logging.Logger;
import tracking.AnalyticsTracker;

/**
 * Esta clase centraliza la informacion a enviar a nuestro sistema de analitica
 * como ser nombres de pantallas, eventos, clicks y errores.
 */

public class AnalyticsTrackers {


    // Event Names: valores para completar el campo  {@link AnalyticsObjects#EVENT_NAME}
    public static final String EVENT_NAME_APP_ERROR = "app_error";
    /**
     * Sent by onSuccessAutologin, onSuccessLogin and onSuccessSmsLogin, which build their payload
     * with bundleScreen. A login event therefore carries screen, login method, flow, layer and
     * business unit, and never action or element.
     */
    public static final String EVENT_NAME_LOGIN = "login";
    /**
     * Used only by onSuccessGeneratePass, the only tracker paired with bundleSuccess.
     */
    public static final String EVENT_NAME_OPERATION_SUCCESS = "operation_success";
    /**
     * Paired with bundleScreen in every screen tracker. The login event uses that same builder, so
     * only the event name tells a screen view from a login.
     */
    public static final String EVENT_NAME_SCREEN = "screen";
    /**
     * Paired with bundleEvent in every click tracker, whose payload adds ACTION and ELEMENT to the
     * screen fields.
     */
    public static final String EVENT_NAME_UI_INTERACTION = "ui_interaction";

    // Business Units: valores para completar el campo {@link AnalyticsObjects#BUSISSNESS_UNIT}
    public static final String BUNIT_MI_CUENTA_PERSONAL = "mi cuenta personal";

    // Errores: valores para completar el campo {@link AnalyticsObjects#ERROR_MESSAGE}
    public static final String ERROR_LOGIN_MSG = "Error al iniciar sesi\u00f3n :: No podemos iniciar sesi\u00f3n por ...";
    /**
     * The user-facing message for onErrorBadCredentials, sent with error type user and code 906.
     */
    public static final String ERROR_BAD_CREDENTIALS = "Login error :: El usuario y/o contrase\u00f1a son incorrectos";
    /**
     * Used only by onErrorBadSmsCode, with code 909 and with no HTTP code or server message.
     */
    public static final String ERROR_BAD_CODE = "C\u00f3digo incorrecto";
    /**
     * Used by onErrorFormatLine with code 907. The login method comes from the caller, so this
     * message can be reported under any method.
     */
    public static final String ERROR_FORMAT_LINE = "Login error :: Linea incorrecta";
    /**
     * Used by onErrorGeneratePass, the only error tracker that reports under FLOW_CLAVE. It pairs
     * the message with SCREEN_NAME_CAMBIAR_CLAVE_ERROR and the overlay layer.
     */
    public static final String ERROR_BAD_PASS = "No pudimos generar tu clave con los requisitos establecidos";

    // ErrorCodes: valores para completar el campo  {@link AnalyticsObjects#ERROR_CODE_MSG}
    public static final String ERROR_CODE_MSG_GET_TOKEN = "get token error";
    /**
     * Fixed text for trackErrorRefreshToken, which has no message parameter of its own.
     */
    public static final String ERROR_CODE_MSG_REFRESH = "refresh token error";
    /**
     * Fixed text for trackErrorAutologinMissingLine, whose caller supplies only the status code
     * and the login method.
     */
    public static final String ERROR_CODE_MSG_LINE_MISSING = "missing line number";
    //other
    public static final String ERROR_SERVER_MSG_NULL = "error_server_message_is_null";


    // Flows: valores para completar el campo {@link AnalyticsObjects#FLOW}
    public static final String FLOW_CLAVE = "generar clave";
    /**
     * trackOnErrorSystem writes this flow for every caller. Every system error routed through it
     * is therefore filed under login.
     */
    public static final String FLOW_LOGIN = "login";

    // Layers: valores para completar el campo {@link AnalyticsObjects#LAYER}
    public static final String LAYER_DETAIL_PAGE = "detailed page";
    /**
     * Used by the error and success screens, the call-based password screen and the login error
     * overlay. Most other screens and clicks report LAYER_DETAIL_PAGE.
     */
    public static final String LAYER_OVERLAY = "overlay";

    // Login Methods: valores posibles para {@link AnalyticsObjects#LOGIN_METHOD}
    public static final String LOGIN_METHOD_AUTOLOGIN = "autologin";
    /**
     * bundleScreen and bundleEvent leave the login_method key out when the method is null.
     * bundleError writes the key even when the value is null.
     */
    public static final String LOGIN_METHOD_PHONE_NRO = "phone number";
    /**
     * Hard-wired into the SMS screen, click, send and auth-token trackers, so those records always
     * carry this method.
     */
    public static final String LOGIN_METHOD_SMS = "sms";

    // Operation Categories: valores posibles para {@link AnalyticsObjects#OPERATION_CATEGORY}
    public static final String OPERATION_CATEGORY_MI_CUENTA = "mi cuenta";

    // Operation Names: valores posibles para {@link AnalyticsObjects#OPERATION_NAME}
    public static final String OPERATION_NAME_CAMBIO_CLAVE = "cambio de clave";

    // Operation Types: valores posibles para {@link AnalyticsObjects#OPERATION_TYPE}
    public static final String OPERATION_TYPE_AHORRO = "galnorix ahorro";

    // Tipos de Errores: valores posibles para {@link AnalyticsObjects#ERROR_TYPE}
    public static final String ERROR_TYPE_SYSTEM = "system";
    /**
     * Input mistakes (credentials, SMS code, line format) use the user type. Server and token
     * failures use ERROR_TYPE_SYSTEM, and so does every call through trackOnErrorSystem.
     */
    public static final String ERROR_TYPE_USER = "user";

    // nombre de las pantallas posibles para completar el campo {@link AnalyticsObjects#SCREEN_NAME}
    public static final String SCREEN_NAME_INGRESAR = "Ingresar a Mi Personal";
    /**
     * The screen for errorGeneratePassScreen, onClickNewPassErrorButton and onErrorGeneratePass.
     * The first reports it as an overlay, while the other two use the layers set in their own
     * calls.
     */
    public static final String SCREEN_NAME_CAMBIAR_CLAVE_ERROR = "Error al generar Clave";
    public static final String SCREEN_NAME_CAMBIAR_CLAVE_NUEVA = "Cambiar clave";
    public static final String SCREEN_NAME_CAMBIAR_CLAVE_NRO = "Generar/ Cambiar Clave";
    public static final String SCREEN_NAME_CAMBIAR_CLAVE_SUCCESS = "Cambio Clave realizado";
    /**
     * The Unicode escapes keep the accented text independent of the source file encoding. The
     * string is sent exactly as decoded.
     */
    public static final String SCREEN_NAME_CAMBIAR_CLAVE_BY_CALL = "\u00a1Gener\u00e1 tu clave num\u00e9rica!";
    public static final String SCREEN_NAME_CAMBIAR_CLAVE_CODE = "Generar Clave";
    public static final String SCREEN_NAME_INGRESAR_SMS = "Ingresar con SMS";
    public static final String SCREEN_NAME_INGRESAR_SMS_CODE = "Ingresar con SMS :: codigo";
    public static final String SCREEN_NAME_INGRESAR_SMS_NRO = "Ingresar con SMS :: numero";
    /**
     * Shared by onErrorLoginScreen, onClickAcceptLoginErrorButton, trackErrorLoginGetToken and
     * trackErrorLoginGetTokenNull, so all four group under one screen name.
     */
    public static final String SCREEN_NAME_LOGIN_ERROR = "Error al iniciar sesi\u00f3n";

    // acciones posibles para completar el campo {@link AnalyticsObjects#ACTION}
    public static final String ACTION_CLICK = "click";

    // elementos posibles para completar el campo {@link AnalyticsObjects#ELEMENT}
    public static final String ELEMENT_CAMBIAR_CLAVE = "Generar/Cambiar Clave";
    /**
     * Within this class only ELEMENT_LLAMAR_CLAVE and ELEMENT_ENVIAR_CODIGO are referenced. The
     * other click trackers write whatever elementName they receive, without checking it against
     * this list.
     */
    public static final String ELEMENT_CERRAR = "Cerrar";
    public static final String ELEMENT_CONFIRMAR_CLAVE = "Confirmar Clave";
    public static final String ELEMENT_ENTENDIDO = "Entendido";
    public static final String ELEMENT_ENVIAR_CODIGO = "Enviar c\u00f3digo";
    /**
     * onClickSendSmsButton sends ELEMENT_ENVIAR_CODIGO, not this label.
     */
    public static final String ELEMENT_ENVIAR_SMS = "Enviar SMS";
    public static final String ELEMENT_INGRESAR = "Ingresar";
    public static final String ELEMENT_INGRESAR_CON_SMS = "Ingresar con SMS";
    /**
     * Hard-wired into onClickGeneratePassByCallButton. Besides onClickSendSmsButton, it is the
     * only click tracker without an element parameter.
     */
    public static final String ELEMENT_LLAMAR_CLAVE = "Llamar al *25283";
    public static final String ELEMENT_REENVIAR_SMS = "Reenviar SMS";
    public static final String ELEMENT_SIGUIENTE = "Siguiente";
    public static final String ELEMENT_VOLVER_INTENTAR = "Volver a intentar";
    public static final String ELEMENT_VOLVER = "Volver";



    /**
     * Each tracker below picks a builder in AnalyticsObjects and an EVENT_NAME_* value, and hands
     * both to the analytics tracker. The pairing decides how the record is grouped, so keep the builder and
     * event name consistent when adding one.
     */
    public static void errorGeneratePassScreen() {
        // With a null login method the login_method key is left out of the bundle. The flow, layer
        // and business unit are still written.
        Bundle bundle = AnalyticsObjects.bundleScreen(
                SCREEN_NAME_CAMBIAR_CLAVE_ERROR,
                null,
                FLOW_CLAVE,
                LAYER_OVERLAY,
                BUNIT_MI_CUENTA_PERSONAL);
        // The empty braces create an anonymous subclass of AnalyticsEvent with no overrides. Every
        // tracker here builds its event the same way and passes it straight to track.
        AnalyticsTracker.Companion.track(new AnalyticsEvent(EVENT_NAME_SCREEN, bundle) {});
    }

    public static void generatePassScreen() {
        Bundle bundle = AnalyticsObjects.bundleScreen(
                SCREEN_NAME_CAMBIAR_CLAVE_NRO,
                null,
                FLOW_CLAVE,
                LAYER_DETAIL_PAGE,
                BUNIT_MI_CUENTA_PERSONAL);
        AnalyticsTracker.Companion.track(new AnalyticsEvent(EVENT_NAME_SCREEN, bundle) {});
    }

    public static void generatePassScreenClave() {
        Bundle bundle = AnalyticsObjects.bundleScreen(
                SCREEN_NAME_CAMBIAR_CLAVE_NUEVA,
                null,
                FLOW_CLAVE,
                LAYER_DETAIL_PAGE,
                BUNIT_MI_CUENTA_PERSONAL);
        AnalyticsTracker.Companion.track(new AnalyticsEvent(EVENT_NAME_SCREEN, bundle) {});
    }

    public static void generatePassScreenCode() {
        Bundle bundle = AnalyticsObjects.bundleScreen(
                SCREEN_NAME_CAMBIAR_CLAVE_CODE,
                null,
                FLOW_CLAVE,
                LAYER_DETAIL_PAGE,
                BUNIT_MI_CUENTA_PERSONAL);
        AnalyticsTracker.Companion.track(new AnalyticsEvent(EVENT_NAME_SCREEN, bundle) {});
    }

    /**
     * Reports SCREEN_NAME_INGRESAR with no login method. onSuccessLogin and onSuccessAutologin
     * reuse the same screen name with a method set, under the login event.
     */
    public static void mainLoginScreen() {
        Bundle bundle = AnalyticsObjects.bundleScreen(
                SCREEN_NAME_INGRESAR,
                null,
                FLOW_LOGIN,
                LAYER_DETAIL_PAGE,
                BUNIT_MI_CUENTA_PERSONAL);
        AnalyticsTracker.Companion.track(new AnalyticsEvent(EVENT_NAME_SCREEN, bundle) {});
    }

    /**
     * The only screen-event tracker that sets a login method, so its bundle carries login_method
     * with the sms value.
     */
    public static void numberLineSmsScreen() {
        Bundle bundle = AnalyticsObjects.bundleScreen(
                SCREEN_NAME_INGRESAR_SMS_NRO,
                LOGIN_METHOD_SMS,
                FLOW_LOGIN,
                LAYER_DETAIL_PAGE,
                BUNIT_MI_CUENTA_PERSONAL);
        AnalyticsTracker.Companion.track(new AnalyticsEvent(EVENT_NAME_SCREEN, bundle) {});
    }

    /**
     * Sets the phone-number method, while onErrorLoginScreen sends the same overlay without one.
     * Click and screen records for this overlay therefore differ in whether login_method is
     * present.
     */
    public static void onClickAcceptLoginErrorButton(String elementName) {
        Bundle bundle = AnalyticsObjects.bundleEvent(
                ACTION_CLICK,
                elementName,
                SCREEN_NAME_LOGIN_ERROR,
                LOGIN_METHOD_PHONE_NRO,
                FLOW_LOGIN,
                LAYER_OVERLAY,
                BUNIT_MI_CUENTA_PERSONAL);
        AnalyticsTracker.Companion.track(new AnalyticsEvent(EVENT_NAME_UI_INTERACTION, bundle) {});
    }

    /**
     * elementName is written as given. A null value is stored under ELEMENT rather than left out,
     * unlike a null login method.
     */
    public static void onClickGeneratePassButton(String elementName) {
        Bundle bundle = AnalyticsObjects.bundleEvent(
                ACTION_CLICK,
                elementName,
                SCREEN_NAME_CAMBIAR_CLAVE_NRO,
                null,
                FLOW_CLAVE,
                LAYER_DETAIL_PAGE,
                BUNIT_MI_CUENTA_PERSONAL);
        AnalyticsTracker.Companion.track(new AnalyticsEvent(EVENT_NAME_UI_INTERACTION, bundle) {});
    }

    /**
     * Reported under FLOW_LOGIN and the overlay layer, the same values
     * successGeneratePassByCallScreen uses for this screen.
     */
    public static void onClickGeneratePassByCallButton() {
        Bundle bundle = AnalyticsObjects.bundleEvent(
                ACTION_CLICK,
                ELEMENT_LLAMAR_CLAVE,
                SCREEN_NAME_CAMBIAR_CLAVE_BY_CALL,
                null,
                FLOW_LOGIN,
                LAYER_OVERLAY,
                BUNIT_MI_CUENTA_PERSONAL);
        AnalyticsTracker.Companion.track(new AnalyticsEvent(EVENT_NAME_UI_INTERACTION, bundle) {});
    }

    public static void onClickGeneratePassSendCodeButton(String elementName) {
        Bundle bundle = AnalyticsObjects.bundleEvent(
                ACTION_CLICK,
                elementName,
                SCREEN_NAME_CAMBIAR_CLAVE_CODE,
                null,
                FLOW_CLAVE,
                LAYER_DETAIL_PAGE,
                BUNIT_MI_CUENTA_PERSONAL);
        AnalyticsTracker.Companion.track(new AnalyticsEvent(EVENT_NAME_UI_INTERACTION, bundle) {});
    }

    public static void onClickMainLoginButton(String elementName) {
        Bundle bundle = AnalyticsObjects.bundleEvent(
                ACTION_CLICK,
                elementName,
                SCREEN_NAME_INGRESAR,
                LOGIN_METHOD_PHONE_NRO,
                FLOW_LOGIN,
                LAYER_DETAIL_PAGE,
                BUNIT_MI_CUENTA_PERSONAL);
        AnalyticsTracker.Companion.track(new AnalyticsEvent(EVENT_NAME_UI_INTERACTION, bundle) {});
    }

    public static void onClickNewPassErrorButton(String elementName) {
        Bundle bundle = AnalyticsObjects.bundleEvent(
                ACTION_CLICK,
                elementName,
                SCREEN_NAME_CAMBIAR_CLAVE_ERROR,
                null,
                FLOW_CLAVE,
                LAYER_DETAIL_PAGE,
                BUNIT_MI_CUENTA_PERSONAL);
        AnalyticsTracker.Companion.track(new AnalyticsEvent(EVENT_NAME_UI_INTERACTION, bundle) {});
    }

    public static void onClickNewPassSuccessButton(String elementName) {
        Bundle bundle = AnalyticsObjects.bundleEvent(
                ACTION_CLICK,
                elementName,
                SCREEN_NAME_CAMBIAR_CLAVE_SUCCESS,
                null,
                FLOW_CLAVE,
                LAYER_DETAIL_PAGE,
                BUNIT_MI_CUENTA_PERSONAL);
        AnalyticsTracker.Companion.track(new AnalyticsEvent(EVENT_NAME_UI_INTERACTION, bundle) {});
    }

    public static void onClickSavePassButton(String elementName) {
        Bundle bundle = AnalyticsObjects.bundleEvent(
                ACTION_CLICK,
                elementName,
                SCREEN_NAME_CAMBIAR_CLAVE_NUEVA,
                null,
                FLOW_CLAVE,
                LAYER_DETAIL_PAGE,
                BUNIT_MI_CUENTA_PERSONAL);
        AnalyticsTracker.Companion.track(new AnalyticsEvent(EVENT_NAME_UI_INTERACTION, bundle) {});
    }

    /**
     * The element is fixed to ELEMENT_ENVIAR_CODIGO; the caller cannot choose it.
     */
    public static void onClickSendSmsButton() {
        Bundle bundle = AnalyticsObjects.bundleEvent(
                ACTION_CLICK,
                ELEMENT_ENVIAR_CODIGO,
                SCREEN_NAME_INGRESAR_SMS_NRO,
                LOGIN_METHOD_SMS,
                FLOW_LOGIN,
                LAYER_DETAIL_PAGE,
                BUNIT_MI_CUENTA_PERSONAL);

        AnalyticsTracker.Companion.track(new AnalyticsEvent(EVENT_NAME_UI_INTERACTION, bundle) {});
    }

    /**
     * Reports on the SMS code screen, the same screen onErrorBadSmsCode uses for a wrong code.
     */
    public static void onClickSmsLogin(String elementName) {
        Bundle bundle = AnalyticsObjects.bundleEvent(ACTION_CLICK,
                elementName,
                SCREEN_NAME_INGRESAR_SMS_CODE,
                LOGIN_METHOD_SMS,
                FLOW_LOGIN,
                LAYER_DETAIL_PAGE,
                BUNIT_MI_CUENTA_PERSONAL);
        AnalyticsTracker.Companion.track(new AnalyticsEvent(EVENT_NAME_UI_INTERACTION, bundle) {});
    }

    /**
     * httpCode may be null, and then bundleError writes no http_code key. The error code 906 is
     * always stored as the string "906".
     */
    public static void onErrorBadCredentials(Integer httpCode, String errorCodeMessage) {
        Bundle bundle = AnalyticsObjects.bundleError(
                ERROR_BAD_CREDENTIALS,
                ERROR_TYPE_USER,
                AnalyticsObjects.ERROR_CODE_MISSING_BAD_CREDENTIALS,
                httpCode,
                errorCodeMessage,
                LOGIN_METHOD_PHONE_NRO,
                FLOW_LOGIN,
                BUNIT_MI_CUENTA_PERSONAL,
                SCREEN_NAME_INGRESAR,
                LAYER_DETAIL_PAGE);
        AnalyticsTracker.Companion.track(new AnalyticsEvent(EVENT_NAME_APP_ERROR, bundle) {});
    }

    /**
     * The HTTP code and server message are both null. http_code is left out, but
     * error_code_message is still written with a null value because bundleError adds it
     * unconditionally.
     */
    public static void onErrorBadSmsCode() {
        Bundle bundle = AnalyticsObjects.bundleError(
                ERROR_BAD_CODE,
                ERROR_TYPE_USER,
                AnalyticsObjects.ERROR_CODE_INVALID_SMS_CODE,
                null, null,
                LOGIN_METHOD_SMS,
                FLOW_LOGIN,
                BUNIT_MI_CUENTA_PERSONAL,
                SCREEN_NAME_INGRESAR_SMS_CODE,
                LAYER_DETAIL_PAGE);
        AnalyticsTracker.Companion.track(new AnalyticsEvent(EVENT_NAME_APP_ERROR, bundle) {});
    }

    /**
     * loginMethod is stored even when null, because bundleError writes LOGIN_METHOD
     * unconditionally, unlike bundleScreen and bundleEvent.
     */
    public static void onErrorFormatLine(String loginMethod) {
        Bundle bundle = AnalyticsObjects.bundleError(
                ERROR_FORMAT_LINE,
                ERROR_TYPE_USER,
                AnalyticsObjects.ERROR_CODE_LINE_NUMBER_FORMAT,
                null, null,
                loginMethod,
                FLOW_LOGIN,
                BUNIT_MI_CUENTA_PERSONAL,
                SCREEN_NAME_INGRESAR,
                LAYER_DETAIL_PAGE);
        AnalyticsTracker.Companion.track(new AnalyticsEvent(EVENT_NAME_APP_ERROR, bundle) {});
    }

    /**
     * Uses the ten-argument bundleError so the screen and layer are set. statusCode fills the
     * http_code key when it is not null.
     */
    public static void onErrorGeneratePass(Integer statusCode, String msg) {
        Bundle bundle = AnalyticsObjects.bundleError(
                ERROR_BAD_PASS,
                ERROR_TYPE_SYSTEM,
                AnalyticsObjects.ERROR_CODE_INVALID_PASS,
                statusCode,
                msg,
                null,
                FLOW_CLAVE,
                BUNIT_MI_CUENTA_PERSONAL,
                SCREEN_NAME_CAMBIAR_CLAVE_ERROR,
                LAYER_OVERLAY);
        AnalyticsTracker.Companion.track(new AnalyticsEvent(EVENT_NAME_APP_ERROR, bundle) {});
    }

    public static void onErrorLoginScreen() {
        Bundle bundle = AnalyticsObjects.bundleScreen(
                SCREEN_NAME_LOGIN_ERROR,
                null,
                FLOW_LOGIN,
                LAYER_OVERLAY,
                BUNIT_MI_CUENTA_PERSONAL);
        AnalyticsTracker.Companion.track(new AnalyticsEvent(EVENT_NAME_SCREEN, bundle) {});
    }

    /**
     * A screen-shaped bundle sent under the login event. The three success-login trackers differ
     * in the login method, and onSuccessSmsLogin also uses its own screen name.
     */
    public static void onSuccessAutologin() {
        Bundle bundle = AnalyticsObjects.bundleScreen(
                SCREEN_NAME_INGRESAR, LOGIN_METHOD_AUTOLOGIN,
                FLOW_LOGIN,
                LAYER_DETAIL_PAGE,
                BUNIT_MI_CUENTA_PERSONAL
        );
        AnalyticsTracker.Companion.track(new AnalyticsEvent(EVENT_NAME_LOGIN, bundle) {});
    }

    /**
     * value and currency are null, but bundleSuccess writes them anyway, so the event carries both
     * keys with null values.
     */
    public static void onSuccessGeneratePass() {
        Bundle bundle = AnalyticsObjects.bundleSuccess(
                OPERATION_NAME_CAMBIO_CLAVE,
                OPERATION_TYPE_AHORRO,
                OPERATION_CATEGORY_MI_CUENTA,
                null, null,
                SCREEN_NAME_CAMBIAR_CLAVE_SUCCESS,
                FLOW_CLAVE,
                LAYER_OVERLAY,
                BUNIT_MI_CUENTA_PERSONAL);
        AnalyticsTracker.Companion.track(new AnalyticsEvent(EVENT_NAME_OPERATION_SUCCESS, bundle) {});
    }

    public static void onSuccessLogin() {
        Bundle bundle = AnalyticsObjects.bundleScreen(
                SCREEN_NAME_INGRESAR, LOGIN_METHOD_PHONE_NRO,
                FLOW_LOGIN,
                LAYER_DETAIL_PAGE,
                BUNIT_MI_CUENTA_PERSONAL
        );
        AnalyticsTracker.Companion.track(new AnalyticsEvent(EVENT_NAME_LOGIN, bundle) {});
    }

    public static void onSuccessSmsLogin() {
        Bundle bundle = AnalyticsObjects.bundleScreen(
                SCREEN_NAME_INGRESAR_SMS,
                LOGIN_METHOD_SMS,
                FLOW_LOGIN,
                LAYER_DETAIL_PAGE,
                BUNIT_MI_CUENTA_PERSONAL
        );
        AnalyticsTracker.Companion.track(new AnalyticsEvent(EVENT_NAME_LOGIN, bundle) {});
    }

    public static void successGeneratePassByCallScreen() {
        Bundle bundle = AnalyticsObjects.bundleScreen(
                SCREEN_NAME_CAMBIAR_CLAVE_BY_CALL,
                null,
                FLOW_LOGIN,
                LAYER_OVERLAY,
                BUNIT_MI_CUENTA_PERSONAL);
        AnalyticsTracker.Companion.track(new AnalyticsEvent(EVENT_NAME_SCREEN, bundle) {});
    }

    public static void successGeneratePassScreen() {
        Bundle bundle = AnalyticsObjects.bundleScreen(
                SCREEN_NAME_CAMBIAR_CLAVE_SUCCESS,
                null,
                FLOW_CLAVE,
                LAYER_OVERLAY,
                BUNIT_MI_CUENTA_PERSONAL);
        AnalyticsTracker.Companion.track(new AnalyticsEvent(EVENT_NAME_SCREEN, bundle) {});
    }



    /**
     * Goes through trackOnErrorSystem with code 903 and the caller's message as
     * error_code_message. The record has no user-facing message, no screen and no layer.
     */
    public static void trackErrorAutologin(Integer statusCode, String msg) {
        trackOnErrorSystem(AnalyticsObjects.ERROR_CODE_AUTOLOGIN_USER,
                statusCode,
                LOGIN_METHOD_AUTOLOGIN,
                msg);
    }

    /**
     * loginMethod comes from the caller. If it is null, the key is still written with a null
     * value.
     */
    public static void trackErrorAutologinMissingLine(Integer statusCode, String loginMethod) {
        trackOnErrorSystem(AnalyticsObjects.ERROR_CODE_LINE_NUMBER_MISSING,
                statusCode,
                loginMethod,
                ERROR_CODE_MSG_LINE_MISSING);
    }

    /**
     * Passes no login method. As with every trackOnErrorSystem caller, the record is filed under
     * FLOW_LOGIN.
     */
    public static void trackErrorKeyChange(Integer statusCode, String errorCodeMessage) {
        trackOnErrorSystem(AnalyticsObjects.ERROR_CODE_CAMBIO_CLAVE,
                statusCode,
                null,
                errorCodeMessage);
    }

    /**
     * Unlike the trackOnErrorSystem wrappers, this sets the user-facing ERROR_LOGIN_MSG and the
     * login error overlay's screen and layer, with code 908.
     */
    public static void trackErrorLoginGetToken(Integer statusCode, String errorCodeMessage) {
        Bundle bundle = AnalyticsObjects.bundleError(
                ERROR_LOGIN_MSG,
                ERROR_TYPE_SYSTEM,
                AnalyticsObjects.ERROR_CODE_SERVER_ERROR,
                statusCode,
                errorCodeMessage,
                LOGIN_METHOD_PHONE_NRO,
                FLOW_LOGIN,
                BUNIT_MI_CUENTA_PERSONAL,
                SCREEN_NAME_LOGIN_ERROR,
                LAYER_OVERLAY
        );
        AnalyticsTracker.Companion.track(new AnalyticsEvent(EVENT_NAME_APP_ERROR, bundle) {});
    }

    /**
     * The same fields as trackErrorLoginGetToken, except code 904 and the fixed
     * ERROR_CODE_MSG_GET_TOKEN text in place of a caller message.
     */
    public static void trackErrorLoginGetTokenNull(Integer statusCode) {
        Bundle bundle = AnalyticsObjects.bundleError(
                ERROR_LOGIN_MSG,
                ERROR_TYPE_SYSTEM,
                AnalyticsObjects.ERROR_CODE_TOKEN_NULL,
                statusCode,
                ERROR_CODE_MSG_GET_TOKEN,
                LOGIN_METHOD_PHONE_NRO,
                FLOW_LOGIN,
                BUNIT_MI_CUENTA_PERSONAL,
                SCREEN_NAME_LOGIN_ERROR,
                LAYER_OVERLAY);
        AnalyticsTracker.Companion.track(new AnalyticsEvent(EVENT_NAME_APP_ERROR, bundle) {});
    }

    public static void trackErrorOTPKCAuthToken(Integer statusCode, String errorCodeMessage) {
        trackOnErrorSystem(AnalyticsObjects.ERROR_CODE_INVALID_AUTH_TOKEN,
                statusCode,
                LOGIN_METHOD_SMS,
                errorCodeMessage);
    }

    /**
     * Passes a null status code, so this record never has an http_code key.
     */
    public static void trackErrorOTPKCAuthTokenMissing(String errorCodeMessage) {
        trackOnErrorSystem(AnalyticsObjects.ERROR_CODE_AUTH_TOKEN_MISSING,
                null,
                LOGIN_METHOD_SMS,
                errorCodeMessage);
    }

    /**
     * Example: statusCode 401 gives error_code "902" and http_code "401", both stored as strings.
     */
    public static void trackErrorRefreshToken(Integer statusCode) {
        trackOnErrorSystem(AnalyticsObjects.ERROR_CODE_REFRESH_TOKEN,
                statusCode,
                null,
                ERROR_CODE_MSG_REFRESH);
    }

    public static void trackErrorSendSMS(Integer statusCode, String errorCodeMessage) {
        trackOnErrorSystem(AnalyticsObjects.ERROR_CODE_SEND_SMS,
                statusCode,
                LOGIN_METHOD_SMS,
                errorCodeMessage);
    }

    //////////////////////////////////////////////////////
    /////   Funcion Generica de Loggeo de Eventos   ///////
    //////////////////////////////////////////////////////

    public static void trackOnErrorSystem(Integer errorCode, Integer statusCode,
                                          String loginMethod, String errorCodeMessage) {
        // The eight-argument bundleError sets screen name and layer to null, and the user-facing
        // message is null too. Only the code, status, server text and login method vary between
        // callers.
        Bundle bundle = AnalyticsObjects.bundleError(
                null,
                ERROR_TYPE_SYSTEM,
                errorCode,
                statusCode,
                errorCodeMessage,
                loginMethod,
                FLOW_LOGIN,
                BUNIT_MI_CUENTA_PERSONAL
        );
        AnalyticsTracker.Companion.track(new AnalyticsEvent(EVENT_NAME_APP_ERROR, bundle) {});
    }

    //////////////////////////////////////////////////////
    /////           Funciones Generica Logs          /////
    //////////////////////////////////////////////////////

    public static void logAutologinError(String tag, String errorServerMsg, Integer statusCode, Exception e) {
        // No extra values are passed. The exception goes to recordError, not into the bundle.
        logError(tag, AnalyticsObjects.ERROR_CODE_AUTOLOGIN_USER,
                errorServerMsg,
                statusCode,
                null,
                e);
    }

    /**
     * The bundle goes to the logger before the message is normalized, so it keeps the original
     * errorMessage, null or blank included. Only the recorded error gets the substitute.
     */
    public static void logError(String tag, int errorCode, String errorMessage, Integer statusCode, Bundle values,
                                Exception exception) {
        // bundleErrorLog takes the exception but does not store it, and it stores error_code as an
        // int. The extra values are merged last with putAll, so an extra key named status_code,
        // error_code or error_message replaces the standard entry.
        Bundle bundle = AnalyticsObjects.bundleErrorLog(errorCode, errorMessage, statusCode, values, exception);
        Logger.INSTANCE.setErrorParams(bundle);

        String msg = errorMessage;
        // Example: null, "" and "   " all fall back to ERROR_SERVER_MSG_NULL, while " timeout " is
        // kept as is, untrimmed.
        if (errorMessage == null || errorMessage.trim().isEmpty()) {
            msg = ERROR_SERVER_MSG_NULL;
        }

        Logger.INSTANCE.recordError(tag, msg, errorCode, exception);
    }

    /**
     * Passes no status code and no extra values, so the bundle holds only error_code 904 and the
     * message.
     */
    public static void logGetTokenError(String tag, String errorMesage, Exception e) {
        logError(tag, AnalyticsObjects.ERROR_CODE_TOKEN_NULL, errorMesage, null, null, e);
    }

    public static void logInvalidAuthTokenError(String tag, String errorServerMsg, String responseString, Exception e){
        Bundle bundle = new Bundle();
        // The response text is stored as given, null included, and reaches the logger through the
        // putAll merge in bundleErrorLog.
        bundle.putString("response_string",responseString);
        // Code 914 is the same code trackErrorOTPKCAuthTokenMissing sends to analytics.
        logError(tag, AnalyticsObjects.ERROR_CODE_AUTH_TOKEN_MISSING, errorServerMsg,
                null,
                bundle,
                e);
    }

    public static void logInvalidLineNumberError(String tag, String errorServerMsg, String token, Exception e) {
        Bundle bundle = new Bundle();
        // Only whether a token was present is logged: a non-null token becomes "***" and null
        // stays null, so the token value itself never enters the bundle.
        bundle.putString("token", token == null ? null : "***");
        logError(tag, AnalyticsObjects.ERROR_CODE_LINE_NUMBER_MISSING, errorServerMsg,
                null,
                bundle,
                e);
    }

    /**
     * message may be null, and String.valueOf then logs the text "null". A null errorServerMsg is
     * replaced only in the message passed to recordError.
     */
    public static void logLoginError(String tag, String errorServerMsg, Integer statusCode, Exception exception, String message) {
        // The separate message is logged before logError runs. errorServerMsg is what
        // logError receives, not this message.
        Logger.INSTANCE.log(tag, String.valueOf(message), null);
        logError(tag, AnalyticsObjects.ERROR_CODE_LOGIN_USER, errorServerMsg,
                statusCode,
                null,
                exception);
    }

    public static void logRefreshError(String tag, String errorServerMsg, Integer statusCode, Exception e) {
        // Code 902 matches trackErrorRefreshToken, so the log entry and the analytics record share
        // one error number.
        logError(tag, AnalyticsObjects.ERROR_CODE_REFRESH_TOKEN,
                errorServerMsg,
                statusCode,
                null,
                e);
    }
}
