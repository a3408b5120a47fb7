package ar.com.zalvafen.login.analytics;

import android.os.Bundle;

/**
 * Contiene las llaves y las constantes relacionadas a los datos que se deben trackear
 *
 */
public class AnalyticsObjects {
    // Llaves
    public static final String ACTION = "action";
    /**
     * The keys below are what every bundle in this package writes, so renaming a value changes
     * what is recorded under that field.
     */
    public static final String BUSISSNESS_UNIT = "business_unit";
    public static final String CURRENCY = "currency";
    public static final String ELEMENT = "element";
    /**
     * The key text is "error_code", not "error_id". bundleError stores it as a String and
     * bundleErrorLog as an int, so the same key can hold either type.
     */
    public static final String ERROR_ID = "error_code";
    public static final String ERROR_CODE_MSG = "error_code_message";
    public static final String ERROR_MESSAGE = "error_message";
    public static final String ERROR_TYPE = "error_type";
    public static final String EVENT_NAME = "event_name";
    public static final String FLOW = "flow";
    public static final String HTTP_CODE = "http_code";
    public static final String LAYER = "layer";
    public static final String LOGIN_METHOD = "login_method";
    public static final String OPERATION_CATEGORY = "operation_category";
    public static final String OPERATION_NAME = "operation_name";
    public static final String OPERATION_TYPE = "operation_type";
    public static final String SCREEN_NAME = "screen_name";
    public static final String STATUS_CODE = "status_code";
    public static final String VALUE = "value";

    /**
     * Codigo de Errores:
     */
    public static final int ERROR_CODE_TOKEN_NULL = 904;
    /**
     * Error codes run from 901 to 914 with no repeats. A new code must not reuse one of them, or
     * two failures become indistinguishable.
     */
    public static final int ERROR_CODE_LOGIN_USER = 901;
    public static final int ERROR_CODE_LINE_NUMBER_MISSING = 905;
    public static final int ERROR_CODE_REFRESH_TOKEN = 902;
    public static final int ERROR_CODE_AUTOLOGIN_USER = 903;
    public static final int ERROR_CODE_MISSING_BAD_CREDENTIALS = 906;
    public static final int ERROR_CODE_LINE_NUMBER_FORMAT = 907;
    public static final int ERROR_CODE_SERVER_ERROR = 908;
    public static final int ERROR_CODE_INVALID_SMS_CODE = 909;
    public static final int ERROR_CODE_INVALID_PASS = 910;
    public static final int ERROR_CODE_INVALID_AUTH_TOKEN = 911;
    public static final int ERROR_CODE_SEND_SMS = 912;
    public static final int ERROR_CODE_CAMBIO_CLAVE = 913;
    public static final int ERROR_CODE_AUTH_TOKEN_MISSING = 914;

    // Constantes
    public static final String PARAM_TOKEN = "token=%s";

    /**
     * Arma un {@link Bundle} con los datos requeridos para trackear un error en analytics
     *
     * @param errorMessage    el mensaje que se muestra al usuario
     * @param errorType       el tipo de error {@link AnalyticsTrackers}
     * @param errorCode       el Numero del error definido
     * @param httpCode        el http code del error si es posible obtenerlo
     * @param errorCodeMessage  el mensaje de error devuelto por el MS o codigo interno
     * @param loginMethod el valor deseado de login method {@code AnalyticsTrackers.LOGIN_METHOD_*}
     * @param flow el flujo actual {@code AnalyticsTrackers.FLOW_*}
     * @param businessUnit el valor deseado de Business Unit {@code AnalyticsTrackers.BUNIT_*}
     * @param screenName la pantalla actual {@code AnalyticsTrackers.SCREEN_NAME_*}
     * @param layer el valor correspondiente a {@code AnalyticsTrackers.LAYER_*}
     * @return un bundle con todo lo necesario
     */
    public static Bundle bundleError(String errorMessage, String errorType, Integer errorCode, Integer httpCode,
                                     String errorCodeMessage, String loginMethod, String flow, String businessUnit,
                                     String screenName, String layer){
        // Every call builds a new Bundle, so callers never share or mutate each other's data.
        Bundle errorBundle = new Bundle();
        // The String fields are written even when null, so the key is present with a null value
        // rather than left out.
        errorBundle.putString(ERROR_MESSAGE, errorMessage);
        errorBundle.putString(ERROR_TYPE, errorType);
        // Numeric codes are turned into text, so 908 is stored as "908". A null code leaves the
        // key out entirely, instead of storing null.
        if (errorCode != null) {
            errorBundle.putString(ERROR_ID, String.valueOf(errorCode));
        }
        if (httpCode != null) {
            errorBundle.putString(HTTP_CODE, String.valueOf(httpCode));
        }
        errorBundle.putString(ERROR_CODE_MSG, errorCodeMessage);
        errorBundle.putString(LOGIN_METHOD, loginMethod);
        errorBundle.putString(FLOW, flow);
        errorBundle.putString(BUSISSNESS_UNIT, businessUnit);
        errorBundle.putString(SCREEN_NAME, screenName);
        errorBundle.putString(LAYER, layer);
        return errorBundle;
    }

    /**
     * Arma un {@link Bundle} con los datos requeridos para trackear un error en analytics, con {@link #SCREEN_NAME} y {@link #LAYER} en null
     *
     * @param errorMessage    el mensaje que se muestra al usuario
     * @param errorType       el tipo de error {@link AnalyticsTrackers}
     * @param errorCode       el Numero del error definido
     * @param httpCode        el http code del error si es posible obtenerlo
     * @param errorCodeMessage  el mensaje de error devuelto por el MS o codigo interno
     * @param loginMethod el valor deseado de login method {@code AnalyticsTrackers.LOGIN_METHOD_*}
     * @param flow el flujo actual {@code AnalyticsTrackers.FLOW_*}
     * @param businessUnit el valor deseado de Business Unit {@code AnalyticsTrackers.BUNIT_*}
     * @return un bundle sin {@link #SCREEN_NAME} ni {@link #LAYER} seteados
     */
    public static Bundle bundleError(String errorMessage, String errorType, Integer errorCode, Integer httpCode,
                                     String errorCodeMessage, String loginMethod, String flow,
                                     String businessUnit) {
        // Screen name and layer are passed as null, so those keys exist in the bundle with null
        // values. They are not left out.
        return bundleError(errorMessage, errorType, errorCode, httpCode, errorCodeMessage,
                loginMethod, flow, businessUnit, null, null);
    }

    /**
     * Arma un {@link Bundle} con los datos requeridos para loggear un error en la app
     *
     * @param errorCode    el numero del error definido {@code AnalyticsObjects.ERROR_CODE_*}
     * @param errorMessage el mensaje del error
     * @param statusCode el http code del error si es posible obtenerlo
     * @param values opcional. si se desean agregar otros valores extras
     * @param exception  opcional. la exepcion si hubiera sido atrapada; no se agrega al bundle
     * @return un {@link Bundle} con los datos requeridos
     */
    public static Bundle bundleErrorLog(int errorCode, String errorMessage, Integer statusCode, Bundle values,
                                        Exception exception){
        // The extra values are merged last, so any key they share with the fields set here wins.
        // For example, an extra "error_code" replaces errorCode.
        Bundle bundle = new Bundle();
        if(statusCode!=null){
            // Written only when a status is known. It is stored as an int, unlike HTTP_CODE in
            // bundleError, which is a String.
            bundle.putInt(STATUS_CODE, statusCode);
        }
        bundle.putInt(ERROR_ID, errorCode);
        bundle.putString(ERROR_MESSAGE, errorMessage);

        // valores extra
        if(values!=null){
            bundle.putAll(values);
        }

        return bundle;
    }

    /**
     * Builds the fields of a UI interaction. Only loginMethod is skipped when null; every other
     * argument is written, even a null one.
     */
    public static Bundle bundleEvent(String action, String element, String screenName, String loginMethod, String flow,
                                     String layer, String businessUnit){
        Bundle bundle = new Bundle();
        bundle.putString(AnalyticsObjects.ACTION, action);
        bundle.putString(AnalyticsObjects.ELEMENT, element);
        bundle.putString(AnalyticsObjects.SCREEN_NAME, screenName);
        if(loginMethod!=null){
            bundle.putString(AnalyticsObjects.LOGIN_METHOD, loginMethod);
        }
        bundle.putString(AnalyticsObjects.FLOW, flow);
        bundle.putString(AnalyticsObjects.LAYER, layer);
        bundle.putString(AnalyticsObjects.BUSISSNESS_UNIT, businessUnit);
        return bundle;
    }

    /**
     * Same fields as bundleEvent without action and element. A null loginMethod leaves the key
     * out, and the other nulls are stored.
     */
    public static Bundle bundleScreen(String screenName, String loginMethod, String flow, String layer, String businessUnit){
        Bundle bundle = new Bundle();
        bundle.putString(AnalyticsObjects.SCREEN_NAME, screenName);
        if(loginMethod!=null){
            bundle.putString(AnalyticsObjects.LOGIN_METHOD, loginMethod);
        }
        bundle.putString(AnalyticsObjects.FLOW, flow);
        bundle.putString(AnalyticsObjects.LAYER, layer);
        bundle.putString(AnalyticsObjects.BUSISSNESS_UNIT, businessUnit);
        return bundle;
    }

    /**
     * Arma un {@link Bundle} con los datos requeridos para trackear el evento "operation_success"
     *
     * @param operationName el valor deseado de {@code AnalyticsTrackers.OPERATION_NAME_*}
     * @param operationType  el valor deseado de {@code AnalyticsTrackers.OPERATION_TYPE_*}
     * @param operationCategory el valor deseado de {@code AnalyticsTrackers.OPERATION_CATEGORY_*}
     * @param value opcional.  el valor deseado
     * @param currency opcional. la moneda en cual se pago en el caso que el valor no sea null
     * @param screenName la pantalla actual que el usuario vio {@code AnalyticsTrackers.SCREEN_NAME_*}
     * @param flow el flujo en el cual se desarrollo el evento {@code AnalyticsTrackers.FLOW_*}
     * @param layer el layer en el cual se desarrollo el evento {@code AnalyticsTrackers.LAYER_*}
     * @param businessUnit el valor deseado de Business Unit {@code AnalyticsTrackers.BUNIT_*}
     * @return un {@link Bundle} con los datos requeridos
     */
    public static Bundle bundleSuccess(String operationName, String operationType, String operationCategory,
                                       String value, String currency, String screenName, String flow, String layer,
                                       String businessUnit) {
        // Value and currency are always written, so a call with null for both still carries both
        // keys with null values.
        Bundle bundle = new Bundle();
        bundle.putString(AnalyticsObjects.OPERATION_NAME, operationName);
        bundle.putString(AnalyticsObjects.OPERATION_TYPE, operationType);
        bundle.putString(AnalyticsObjects.OPERATION_CATEGORY, operationCategory);
        bundle.putString(AnalyticsObjects.VALUE, value);
        bundle.putString(AnalyticsObjects.CURRENCY, currency);
        bundle.putString(AnalyticsObjects.SCREEN_NAME, screenName);
        bundle.putString(AnalyticsObjects.FLOW, flow);
        bundle.putString(AnalyticsObjects.LAYER, layer);
        bundle.putString(AnalyticsObjects.BUSISSNESS_UNIT, businessUnit);
        return bundle;
    }

}
