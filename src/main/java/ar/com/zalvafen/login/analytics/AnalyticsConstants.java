/*
 * Holds the string and integer constants used for analytics reporting in the login area. They
 * cover action verbs, on-screen element labels, screen, event, flow and operation names, parameter
 * keys, login-method values, layer names, error types, and numeric error codes that are mostly
 * paired with a _MSG text. The class has no methods and no mutable state: every member is a static
 * final field set when the class is initialized, and callers read it by name. Public members can
 * be reached from any package. Protected ones can be reached only from this package and from
 * subclasses, which the class allows because it is not final.
 */
package ar.com.zalvafen.login.analytics;

/**
 * Being deprecated makes javac report a deprecation warning wherever other code uses the class,
 * but the values still resolve as ordinary constants.
 */
@Deprecated
public class AnalyticsConstants {

    /** ACTION **/
    public static final String ACTION_CHECK = "check";
    /**
     * The action values are lowercase verbs, unlike the element labels below, which are display
     * text. ACTION_CLICK is protected, so code outside the package can reach it only through a
     * subclass.
     */
    public static final String ACTION_UNCHECK = "uncheck";
    protected static final String ACTION_CLICK = "click";

    /** BUISNES UNIT **/
    protected static final String BUNIT_MI_CUENTA_PERSONAL = "mi cuenta personal";
    /**
     * Protected like BUNIT_MI_CUENTA_PERSONAL, so only this package and subclasses can read it.
     */
    protected static final String GOL = "GOL";

    /** ELEMENT **/
    public static final String ELEMENT_KEY_CHANGE = "Recuperar contraseña";
    /**
     * Element constants hold the exact Spanish button and link text, accents included, so editing
     * a label changes the string every caller receives. Keep the characters identical wherever
     * values recorded before and after an edit must still match.
     */
    public static final String ELEMENT_SEND_CODE = "Enviar código";
    public static final String ELEMENT_RESEND_SMS = "Reenviar código";
    public static final String ELEMENT_RETRY = "Volver a intentar";
    public static final String ELEMENT_CORNER_CASE_GO_HOME = "Ir a inicio";
    public static final String ELEMENT_CONTINUE = "Continuar";
    public static final String ELEMENT_OK = "Entendido";
    public static final String ELEMENT_CLOSE = "Cerrar";
    public static final String ELEMENT_GO_HOME = "Volver al inicio";
    public static final String ELEMENT_ENTER = "Ingresar";
    public static final String ELEMENT_BACK = "Volver";
    public static final String ELEMENT_ENTER_OTP = "Ingresar sin contraseña" ;
    public static final String ELEMENT_ENTER_LOGIN = "Ingresar con contraseña";
    public static final String ELEMENT_USER_RECOVERY = "Recuperar usuario";
    public static final String ELEMENT_SEE_TERMS_AND_CONDITION = "Ver TyC";
    public static final String ELEMENT_CONFIRMATION = "Confirmar";
    public static final String ELEMENT_REGISTER = "Registrarme";
    public static final String ELEMENT_CHANGE_PASSWORD_SECURITY = "cambies tu contraseña";
    public static final String ELEMENT_INFO = "información";


    /**
     * These error texts have no numeric code beside them. ERROR_CODE_MSG_USER_MISSING is an
     * English phrase, while the others are Spanish.
     */
    protected static final String ERROR_BAD_PASS = "No pudimos generar tu clave con los requisitos establecidos";
    public static final String ERROR_BAD_CODE = "El código es incorrecto. Revisá los caracteres";
    public static final String ERROR_EXPIRED_CODE = "Elcódigo está vencido. Intentá con uno nuevo";
    protected static final String ERROR_MSG_CORNER_CASE = "El ingreso con código temporal no se [...] podes recuperarla con tu usuario";
    protected static final String ERROR_CODE_MSG_CORNER_CASE = "Autenticacion sin contraseña con línea NO FAN";
    protected static final String ERROR_CODE_MSG_USER_MISSING = "missing user name";

    /** CODE ERROR **/
    public static final int ERROR_CODE_GENERIC = 999;
    /**
     * Codes 905 to 915 form an unbroken run with one name each, and ERROR_CODE_GENERIC (999) sits
     * outside it. Every int code in this class is distinct, so check a new code against the whole
     * class, including the 99xxx values and 88101 further down.
     */
    protected static final int ERROR_CODE_USER_NAME_MISSING = 905;
    protected static final int ERROR_CODE_MISSING_BAD_CREDENTIALS = 906;
    protected static final int ERROR_CODE_USER_NAME_FORMAT = 907;
    protected static final int ERROR_CODE_SERVER_ERROR = 908;
    public static final int ERROR_CODE_INVALID_SMS_CODE = 909;
    protected static final int ERROR_CODE_INVALID_PASS = 910;
    protected static final int ERROR_CODE_INVALID_AUTH_TOKEN = 911;
    protected static final int ERROR_CODE_SEND_SMS = 912;
    protected static final int ERROR_CODE_KEYCHANGE = 913;
    public static final int ERROR_CODE_AUTH_TOKEN_MISSING = 914;
    protected static final int ERROR_CODE_PASSWORD_EQUAL_USER = 915;

    /**
     * These three codes are declared apart from their messages.
     * ERROR_LOGIN_USER_FORGEROCK_AUTHENTICATION_EXCEPTION_MSG, for example, appears later in the
     * ERROR section.
     */
    protected static final int ERROR_LOGIN_USER_FORGEROCK_AUTHENTICATION_EXCEPTION = 99202;
    protected static final int ERROR_LOGIN_OTP_FORGEROCK_AUTHENTICATION_EXCEPTION = 99600;
    protected static final int ERROR_CODE_CORNER_CASE = 99606;

    /**
     * These messages use a "context :: detail" layout with a double-colon separator, as do some
     * messages in the ERROR section.
     */
    protected static final String ERROR_FORMAT_USER = "Login error :: Linea incorrecta";
    protected static final String ERROR_LOGIN_MSG = "Error al iniciar sesión :: No podemos iniciar sesión por ...";
    protected static final String ERROR_FINISH_COUNT_DOWN = "Finalizo el tiempo y no se recibio el otp";

    /** SCREEN NAME**/
    public static final String SCREEN_NAME_START = "Inicio";
    /**
     * Screen names are the visible screen titles, including Spanish punctuation such as the
     * opening ¡ and ¿. The source must be compiled with its real encoding for these characters to
     * reach callers unchanged.
     */
    public static final String SCREEN_NAME_WELCOME = "¡Hola! Te damos la bienvenida";
    public static final String SCREEN_NAME_ENTER = "Ingresar a Mi Personal";
    protected static final String SCREEN_NAME_ENTER_CORNER_CASE = "Ingresa con tu contraseña";
    protected static final String SCREEN_NAME_ENTER_OTP_CODE = "¿Cual es el código que recibiste?";
    protected static final String SCREEN_NAME_ENTER_OTP_USER = "¿Cual es tu usuario?";
    protected static final String SCREEN_NAME_KEY_CHANGE_ERROR = "Error al intentar recuperar contraseña";
    protected static final String SCREEN_NAME_LOGIN_ERROR = "Error al iniciar sesión";
    protected static final String SCREEN_NAME_RETRY_KEY_CHANGE_ERROR = "Error al hacer reintento de recuperar contraseña";
    protected static final String SCREEN_NAME_NEW_PASS = "Ya podés crear tu nueva contraseña";
    protected static final String SCREEN_NAME_NEW_PASS_ERROR = "Error al generar Clave";
    protected static final String SCREEN_NAME_NEW_PASS_SUCCESS = "¡Listo! generaste una nueva contraseña";
    protected static final String SCREEN_NAME_MOBILE_REGISTER = "Ingresa tu linea movil";

    /** EVENT NAME **/
    public static final String EVENT_NAME_LOGIN = "login";
    /**
     * The value differs from the constant's name: callers receive "duid_validate".
     */
    public static final String EVENT_NAME_FAN_STATUS = "duid_validate";

    /** FLOW NAME**/
    public static final String FLOW_LOGIN = "login";
    /**
     * FLOW_OTP and LOGIN_METHOD_SMS both hold "OTP", and FLOW_LOGIN equals EVENT_NAME_LOGIN
     * ("login"). String.equals on either pair returns true, so a recorded value alone cannot show
     * which constant produced it.
     */
    public static final String FLOW_OTP = "OTP";
    public static final String FLOW_WHITE = "Login blanca";
    public static final String FLOW_KEYCHANGE = "recupero de contraseña";
    public static final String FLOW_RECOVERY_USER = "recupero de usuario";
    public static final String FLOW_REGISTER = "registro";
    public static final String FLOW_STATUS_FAN = "login status fan";

    /** OPERATION **/
    public static final String OPERATION_REGISTER_MOBILE = "registro linea movil";
    public static final String OPERATION_MI_CUENTA = "mi cuenta";
    public static final String OPERATION_AHORRO = "galnorix ahorro";
    public static final String OPERATION_KEYCHANGE = "cambio de contraseña";

    /** ID of params **/
    protected static final String ERROR_ID = "error_code";
    /**
     * These are snake_case key names in the same style as the PARAM_ keys below, whereas most
     * values above are display text. Note that ERROR_ID's value is "error_code", not "error_id".
     */
    protected static final String ERROR_MESSAGE = "error_message";
    protected static final String STATUS_CODE = "status_code";

    public static final String PARAM_FAN_STATUS = "is_fan";
    public static final String PARAM_CONTEXT_ACCOUNT_ID = "context_account_id";
    public static final String PARAM_ACCOUNT_HOLDER = "account_holder";


    /**
     * MONEY_VALUE is a boxed Double, not a primitive double. Comparing it with == against another
     * boxed 90.0 tests identity and can be false, so use equals or unbox it first. It is
     * initialized from a literal and is therefore never null.
     */
    public static final Double MONEY_VALUE = 90.0;

    /** Login method **/
    public static final String LOGIN_METHOD = "login_method";
    /**
     * LOGIN_METHOD is the key, and the constants after it are its values. The SMS variants are
     * "OTP" and "OTP autologin", and "OTP autologin".startsWith("OTP") is true, so telling them
     * apart needs an exact match, not a prefix test.
     */
    public static final String LOGIN_METHOD_SET_UP = "initial set up";
    public static final String LOGIN_METHOD_SMS = "OTP";
    public static final String LOGIN_METHOD_EMAIL = "mail";
    public static final String LOGIN_METHOD_PHONE_NUMBER = "phone number";
    public static final String LOGIN_METHOD_SMS_AUTOMATIC = "OTP autologin";

    /** LAYER **/
    protected static final String LAYER_DETAIL_PAGE = "detailed page";
    protected static final String LAYER_OVERLAY = "overlay";

    /** ERROR SERVER **/
    public static final String ERROR_SERVER_MSG_NULL = "error_server_message_is_null";


    /** ERROR **/
    protected static final int ERROR_CODE_GENERIC_CLIENT_HTTP = 99000;
    /**
     * From here on, most errors come as an int code plus a same-named _MSG string. The codes group
     * by leading digits (990xx, 991xx, 992xx, 993xx, 994xx, 995xx, 996xx). Nothing links a code to
     * its message, so a pair must be kept in step by hand.
     */
    protected static final String ERROR_CODE_GENERIC_CLIENT_HTTP_MSG = "Error inesperado";

    protected static final int ERROR_LOGIN_WHITE_UNHANDLED_EXCEPTION = 99300;
    protected static final String ERROR_LOGIN_WHITE_UNHANDLED_EXCEPTION_MSG = "Error inesperado en flujo de login blanca";

    protected static final int ERROR_LOGIN_USER_FORGEROCK_AUTHENTICATION_REQUIRED = 99200;
    protected static final String ERROR_LOGIN_USER_FORGEROCK_AUTHENTICATION_REQUIRED_MSG = "Login error ForgeRock :: El usuario necesita autenticarse nuevamente ";

    protected static final int ERROR_LOGIN_USER_FORGEROCK_AUTHENTICATION_TIMEOUT = 99201;
    protected static final String ERROR_LOGIN_USER_FORGEROCK_AUTHENTICATION_TIMEOUT_MSG = "Se agoto el tiempo de espera de la sesion de autenticacion ForgeRock del usuario";

    protected static final int ERROR_LOGIN_USER_FORGEROCK_UNHANDLED_EXCEPTION = 99203;
    protected static final String ERROR_LOGIN_USER_FORGEROCK_UNHANDLED_EXCEPTION_MSG = "Error inesperado en la autenticacion por ForgeRock";

    protected static final String ERROR_LOGIN_USER_FORGEROCK_AUTHENTICATION_EXCEPTION_MSG = "Login error Forgerock :: El usuario y/o contraseña son incorrectos";
    protected static final String ERROR_LOGIN_SERVER_FORGEROCK_AUTHENTICATION_EXCEPTION_MSG = "Falla en la evaluación de reCaptcha";
    protected static final String ERROR_LOGIN_USER_RECAPTCHA_VALIDATION_EXCEPTION_MSG = "No cumple con las validaciones de seguridad requeridas";

    protected static final int ERROR_TOKENDATA_NULL = 99100;
    protected static final String ERROR_TOKENDATA_NULL_MSG = "No se pudo obtener el token de ForgeRock porque es nulo";

    protected static final int ERROR_TOKENDATA_FRUSER_EMPTY = 99102;
    protected static final String ERROR_TOKENDATA_FRUSER_EMPTY_MSG = "No se pudo obtener la información del usuario de ForgeRock";

    protected static final int ERROR_TOKENDATA_NULL_WORKER = 99104;
    protected static final String ERROR_TOKENDATA_NULL_WORKER_MSG = "No se pudo obtener el token de ForgeRock a través del Worker porque es nulo";

    protected static final int ERROR_TOKENDATA_PARSERUSERINFO = 99103;
    protected static final String ERROR_TOKENDATA_PARSERUSERINFO_MSG = "Error de parseo de Json UserInfo de ForgeRock";

    protected static final int ERROR_TOKENDATA_GET_FRUSER_WORKER = 99105;
    protected static final String ERROR_TOKENDATA_GET_FRUSER_WORKER_MSG = "No se pudo obtener la información del usuario de ForgeRock a través del Worker";

    protected static final int ERROR_KEY_CHANGE_INVALID_AUTH_TOKEN = 99501;
    protected static final String ERROR_KEY_CHANGE_INVALID_AUTH_TOKEN_MSG = "Error en la solicitud de Auth Token para cambio de contraseña por OTP ";

    /**
     * These two retry messages have no int constant of their own in this class.
     */
    protected static final String ERROR_KEY_CHANGE_RETRY_INVALID_AUTH_TOKEN_MSG = "Error en la solicitud de Auth Token en el reintento para cambio de contraseña por OTP ";
    protected static final String ERROR_KEY_CHANGE_RETRY_AUTH_TOKEN_UNHANDLED_EXCEPTION_MSG = "Error inesperado en la solicitud de Auth Token en el reintento para cambio de contraseña por OTP";

    protected static final int ERROR_KEY_CHANGE_AUTH_TOKEN_UNHANDLED_EXCEPTION = 99502;
    protected static final String ERROR_KEY_CHANGE_AUTH_TOKEN_UNHANDLED_EXCEPTION_MSG = "Error inesperado en la solicitud de Auth Token para cambio de contraseña por OTP";

    /**
     * ERROR_OTP_DONT_RECIVE has no _MSG partner.
     */
    protected static final int ERROR_OTP_DONT_RECIVE = 99601;

    /**
     * ERROR_TOKENDATA_REFRESH (99101) is public and has no message.
     * ERROR_TOKENDATA_AUTHENTICATION_REQUIRED uses 88101, the only code outside the 9xx and 99xxx
     * ranges, and has two message variants, the second for connection problems.
     */
    public static final int ERROR_TOKENDATA_REFRESH = 99101;
    public static final int ERROR_TOKENDATA_AUTHENTICATION_REQUIRED = 88101;
    protected static final String ERROR_TOKENDATA_AUTHENTICATION_REQUIRED_MSG = "No se pudo obtener el token de ForgeRock porque se necesita autenticación";
    protected static final String ERROR_TOKENDATA_AUTHENTICATION_REQUIRED_MSG_WITHOUT_CONNECTION = "No se pudo obtener el token de ForgeRock por problemas de conexion";
    /**
     * Unlike the neighbouring protected Spanish messages, this one is public and in English.
     */
    public static final String ERROR_GET_TOKEN_DATA = "Could not get token data";

    protected static final int ERROR_CHECK_DUID_UNHANDLED_EXCEPTION = 99400;
    protected static final String ERROR_CHECK_DUID_UNHANDLED_EXCEPTION_MSG = "Error inesperado al querer obtener status fan del usuario";

    /**
     * Among these messages only the line-number case has a code (99602). The two OTP texts that
     * follow have none of their own.
     */
    protected static final String ERROR_WHEN_TRY_GET_PHONE_NUMBER = "Error al intentar obtener el numero telefonico";
    protected static final int ERROR_CODE_GET_LINE_NUMBER = 99602;
    protected static final String ERROR_WHEN_TRY_GET_OTP = "Error al intentar obtener el otp";
    protected static final String ERROR_WHEN_TRY_VALIDATE_OTP = "Error al validar el otp";


    /* RECAPTCHA ERROR **/
    protected static final int ERROR_LOGIN_RECAPTCHA_EVALUATION_FAILURE = 99001;
    /**
     * Codes 99001 to 99005 run in sequence, and only 99004 and 99005 have _MSG texts here.
     */
    protected static final int ERROR_LOGIN_LOW_RECAPTCHA_SCORE = 99002;
    protected static final int ERROR_LOGIN_RECAPTCHA_INVALID_CREDENTIALS = 99003;
    protected static final int ERROR_LOGIN_RECAPTCHA_TOKEN_FAILURE = 99004;
    protected static final String ERROR_LOGIN_RECAPTCHA_TOKEN_FAILURE_MSG = "No se pudo obtener el token reCaptcha";
    protected static final int ERROR_LOGIN_RECAPTCHA_CLIENT_FAILURE = 99005;
    protected static final String ERROR_LOGIN_RECAPTCHA_CLIENT_FAILURE_MSG = "No se pudo obtener el cliente reCaptcha";

    /** ERROR TYPE **/
    protected static final String ERROR_TYPE_BUSINESS = "business";
    /**
     * Error type values are short category labels. ERROR_TYPE_TOKENDATA is the only one containing
     * a space and mixed case.
     */
    protected static final String ERROR_TYPE_TOKENDATA = "tokenData ForgeRock";
    protected static final String ERROR_TYPE_USER = "user";
    protected static final String ERROR_TYPE_SECURITY = "security";
    protected static final String ERROR_TYPE_SYSTEM = "system";

}
