/*
 * Holds the fixed texts and numbers that login analytics and error reporting use, grouped as event
 * names, flows, elements, screens, login methods, countries, and error codes with their messages;
 * the object keeps no state and needs no call order.
 */
package ar.com.zalvafen.login.analytics

/**
 * Being internal, these constants are visible only inside this module, and as const vals their
 * values are inlined wherever they are used.
 */
internal object LoginAnalyticsConstants {
    const val CONNECTION_TIMEOUT = 3000

    const val IDP_SESSION_URL = "https://sso.example/"
    const val URL_PERSONAL = "https://www.provider.example/"

    const val ERROR_TYPE_USER = "user"
    const val ERROR_TYPE_BUSINESS = "business"

    const val EVENT_NAME_LOGIN = "login"
    const val EVENT_NAME_LOGOUT = "logout"
    const val SAVE_VALUE = 90.0

    const val EVENT_NAME_IMPRESSION = "impression"
    const val OPERATION_TYPE_GALNORIX = "galnorix ahorro"
    const val OPERATION_CATEGORY_MY_ACCOUNT = "mi cuenta"
    /**
     * Positional format pattern: String.format(JOIN_WITH_TWO_POINT, "mi cuenta", "login") yields
     * "mi cuenta :: login", and the dollar signs are escaped so Kotlin does not read them as
     * string templates.
     */
    const val JOIN_WITH_TWO_POINT = "%1\$s :: %2\$s"

    /**
     * This constant and the next one hold the same text, so a reported value alone does not show
     * which of them was used.
     */
    const val RESPONSE_MESSAGE_NOT_AVAILABLE = "mensaje no disponible"
    const val ERROR_MESSAGE_NOT_AVAILABLE = "mensaje no disponible"
    const val ERROR_SERVER_MSG_NULL = "error_server_message_is_null"
    const val ERROR_MESSAGE_INTERNET_NOT_AVAILABLE = "Network error"

    const val SECTION_MODAL = "modal"

    // FLOW
    const val FLOW_LOGIN = "login"
    /**
     * FLOW_USER_RECOVERY and FLOW_RECOVERY_USER are equal strings, and FLOW_LOGOUT below equals
     * FLOW_LOGIN, so events tagged with either name of a pair report the same flow.
     */
    const val FLOW_USER_RECOVERY = "recupero de usuario"
    const val FLOW_RECOVERY_USER = "recupero de usuario"
    const val FLOW_REGISTER = "registro"
    const val FLOW_KEYCHANGE = "recupero de contraseña"
    const val FLOW_LOGOUT = "login"

    // FLOW-REGISTER
    const val MOBILE_REGISTER = "registro linea movil"

    //FLOW-KEYCHANGE
    const val MOBILE_KEY_CHANGE = "cambio de contraseña"

    // ACTION
    const val ACTION_CLICK = "click"

    // ELEMENT
    const val ELEMENT_ENTER_LOGIN = "Ingresar con contraseña"
    const val ELEMENT_ENTER_OTP = "Ingresar sin contraseña"
    const val ELEMENT_REGISTER = "Registrarme"
    const val ELEMENT_USER_RECOVERY = "Recuperar usuario"
    const val ELEMENT_KEY_CHANGE = "Recuperar contraseña"
    const val ELEMENT_CONTINUE = "continuar"
    const val ELEMENT_BACK = "Volver"
    const val ELEMENT_INFO = "información"
    const val ELEMENT_CLOSE = "Cerrar"

    // SCREEN_NAME
    const val SCREEN_NAME_WELCOME = "te damos la bienvenida"
    const val SCREEN_NAME_ENTER = "Ingresar a Mi Portal"
    const val OTP_VALIDATION_SCREEN_NAME = "necesitamos validar tu identidad"

    const val LOGIN_METHOD = "login_method"
    const val LOGOUT_METHOD = "logout_method"
    const val LOGIN_METHOD_EMAIL = "mail"
    const val LOGIN_METHOD_PHONE_NUMBER = "phone number"
    const val LOGIN_METHOD_AUTOMATIC_OTP ="otp autologin"
    const val LOGIN_METHOD_OTP ="otp"
    const val LOGIN_METHOD_OTP_EMAIL ="otp mail"
    const val LOGIN_METHOD_OTP_LINE ="otp linea"
    /**
     * These codes are strings, so they match textual values such as "401" and not the numbers.
     */
    const val ERROR_FORBIDDEN ="401"
    const val ERROR_UNKNOWN ="404"

    /**
     * Two-letter upper-case country codes; comparing them as exact strings means "ar" would not
     * match.
     */
    const val ELEMENT_SELECTED_COUNTRY_AR ="AR"
    const val ELEMENT_SELECTED_COUNTRY_UY ="UY"

    const val FORGEROCK_ERROR_TAG = "Forgerock error"
    /**
     * Numeric codes for token failures: the codes from 99100 to 99103 run in sequence, and the
     * authentication-required code is set apart at 88101; ERROR_CODE_GENERIC below is 999.
     */
    const val ERROR_NULL_TOKEN = 99100
    const val ERROR_TOKEN_REFRESH = 99101
    const val ERROR_TOKEN_FRUSER_EMPTY = 99102
    const val ERROR_TOKEN_PARSE_USER_INFO = 99103
    const val ERROR_TOKEN_AUTHENTICATION_REQUIRED = 88101

    const val ERROR_CODE_GENERIC =999

    /**
     * Each message below goes with the error code of the same name without the MSG suffix; the
     * last one is a second text for the authentication-required case when there is no connection.
     */
    const val ERROR_NULL_TOKEN_MSG = "No se pudo obtener el token de ForgeRock porque es nulo"
    const val ERROR_TOKEN_FRUSER_EMPTY_MSG = "No se pudo obtener la información del usuario de ForgeRock"
    const val ERROR_TOKEN_PARSE_USER_INFO_MSG = "Error de parseo de Json UserInfo de ForgeRock"
    const val ERROR_TOKEN_AUTHENTICATION_REQUIRED_MSG = "No se pudo obtener el token de ForgeRock porque se necesita autenticación"
    const val ERROR_TOKEN_AUTHENTICATION_REQUIRED_MSG_WITHOUT_CONNECTION = "No se pudo obtener el token de ForgeRock por problemas de conexion"
    const val ELEMENT_REMEMBER = "recordar"
    const val ELEMENT_DO_NOT_REMEMBER = "no recordar"
    const val REMEMBER_DEVICE = "dispositivo recordado"
    const val DO_NOT_REMEMBER_DEVICE = "dispositivo no recordado"
    const val CHECK_BOX_CHECKED_ACTION = "check"
    const val CHECK_BOX_UNCHECKED_ACTION = "uncheck"
    const val FIRST_LOGIN = "first_login"
    const val TYPE_GENERIC = "generic"
    const val ELEMENT_TYC_CHECK_BOX = "he leido y acepto los tyc"
    const val ACTION_EXPAND = "expand"
    const val ACTION_CONTRACT = "contract"
    const val ERROR_TYPE_SYSTEM = "system"
    const val VARIANT = "variant"
    const val COUNTRY_SELECTOR_SCREEN_NAME = "seleccion de pais"
    const val PARAM_CONTEXT_ACCOUNT_ID = "context_account_id"
    const val PATH_SEPARATOR_HYPHEN = "-"

}
