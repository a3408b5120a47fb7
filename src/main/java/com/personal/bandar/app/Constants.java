/*
 * Holds the shared constants the app reads by name: request and header keys, component type names,
 * server status codes, supported protocol version labels, fragment extra keys, layout positions
 * and action parameter names. Nothing here is computed at run time except the constant expressions
 * themselves, and the class holds no state.
 */
package com.personal.bandar.app;

/**
 * Every field except LOWERCASE_REQUIRED_PARAM_VALUES is a compile-time constant, so javac copies
 * its value into each class that reads it; after changing one, the classes that use it must be
 * recompiled to see the new value.
 */
public final class Constants {

    ///////////////////////////////////////////////////////////////////////////
    // COMMON CONSTANTS
    ///////////////////////////////////////////////////////////////////////////
    public static final String KEY_AUTHORIZATION = "Authorization";
    public static final String KEY_APP_VERSION = "AppVersion";
    public static final String KEY_LATITUDE = "latitude";
    public static final String KEY_LONGITUDE = "longitude";
    /**
     * 1024 * 1024 is evaluated in int arithmetic (1,048,576) and then widened to long. A long
     * times an int stays long, so a size such as 3000 * MB_CONSTANT = 3,145,728,000 does not
     * overflow, even though it is beyond the int maximum.
     */
    public static final long MB_CONSTANT = 1024 * 1024;
    public static final String ON_SHOW_EVENT = "OnShowEvent";
    public static final String TAP_EVENT = "TapEvent";
    public static final String TAP_BUTTON_EVENT = "TapButtonEvent";

    ///////////////////////////////////////////////////////////////////////////
    //COMPONENT NAMES
    ///////////////////////////////////////////////////////////////////////////

    public static final String NAVIGATION_CONTAINER = "NavigationContainer";
    public static final String MULTICONTAINER = "MultiContainer";

    /** Native containers */
    public static final String NATIVE_CONTAINER_TERMS_AND_CONDITIONS = "TermsAndConditions";
    public static final String NATIVE_CONTAINER_DISCLAIMER_NATIVE_VIEW = "DisclaimerNativeView";
    public static final String NATIVE_CONTAINER_SETTINGS = "Settings";

    public static final String TEXTCOMPONENT_LARGE = "LargeSubtitle";
    public static final String TEXTCOMPONENT_BOLD = "BoldSubtitle";
    public static final String TEXTCOMPONENT_NORMAL = "Normal";
    public static final String TEXTCOMPONENT_BIG = "Big";
    /**
     * Shares the value "Big" with TEXTCOMPONENT_BIG, so comparing a string alone cannot tell which
     * of the two constants it came from; the component kind has to be known from context.
     */
    public static final String IMAGEWITHTHREETEXTCOMPONENT_BIG = "Big";
    public static final String IMAGEWITHTHREETEXTCOMPONENT_SMALL = "Small";
    public static final String MENU_ITEM = "MenuItem";
    public static final String SEPARATOR_ITEM = "SeparatorItem";
    public static final String MENU_ITEM_BUTTON = "MenuItemButton";
    public static final String PROFILE_ITEM = "ProfileItem";
    public static final String SPINNER_DIALOG = "SpinnerDialog";


    ///////////////////////////////////////////////////////////////////////////
    // NETWORK CONSTANTS
    ///////////////////////////////////////////////////////////////////////////
    public static final int MAX_TIME_API_RESPONSE = 50000; // Default: 50 segundos
    public static final int MAX_LM_TIME_API_RESPONSE = 10000; // Default: 10 segundos
    /**
     * Server codes in the 1001–1505 range share one int space with ordinary HTTP codes such as 404
     * and 500 below, so a new code must not reuse an existing value or the two meanings become
     * indistinguishable.
     */
    public static final int STATUS_CODE_SUCCESS = 1200;
    public static final int STATUS_EXPIRED_TOKEN = 1001;
    public static final int STATUS_EXTERNAL_SERVICE_COMMUNICATION_ERROR = 1003;
    public static final int STATUS_TEMPLATE_ERROR = 1004;
    public static final int STATUS_NEED_SESION = 1006;
    public static final int STATUS_VERSION_NOT_SUPPORTED = 1505;
    /**
     * 408 and 400 keep the two timeout kinds as separate values, so each can be matched on its
     * own.
     */
    public static final int STATUS_CODE_TIMEOUT_BANDAR = 408;
    public static final int STATUS_CODE_TIMEOUT_APP = 400;
    public static final int STATUS_CODE_INTERNAL_SERVER = 500;
    public static final int STATUS_CODE_BANDAR_CONNECTION_ERROR = 367;
    public static final int STATUS_CODE_FILE_NOT_FOUND = 404;
    public static final int STATUS_OVERRIDE_COMPLETION_ACTION = 1205;
    /**
     * -1 and 0 lie outside every HTTP and server code listed here, so they can mark no connection
     * or an unset status without clashing with a real response code.
     */
    public static final int STATUS_CODE_NO_INTERNET_CONNECTION = -1;
    public static final int STATUS_CODE_DEFAULT = 0;


    public static final String REQUEST_POST = "POST";
    public static final String REQUEST_GET = "GET";

    // Atributos que no se expresan en el JSON -> headers
    public static final String KEY_BANDAR_SCREEN_DENSITY = "Screen-Density";
    public static final String KEY_RENDERING_PROBLEMS = "renderingProblems";
    public static final String KEY_FORM_ID = "formId";

    /**
     * Versiones soportadas por la app
     */
    public static final String BANDAR_VERSION_VALUE_V80 = "v8.0";
    public static final String BANDAR_VERSION_VALUE_V70 = "v7.0";
    public static final String BANDAR_VERSION_VALUE_V60 = "v6.0";
    public static final String BANDAR_VERSION_VALUE_V50 = "v5.0";
    public static final String BANDAR_VERSION_VALUE_V44 = "v4.4";
    public static final String BANDAR_VERSION_VALUE_V43 = "v4.3";
    public static final String BANDAR_VERSION_VALUE_V42 = "v4.2";
    public static final String BANDAR_VERSION_VALUE_V41 = "v4.1";
    public static final String BANDAR_VERSION_VALUE_V40 = "v4.0";
    public static final String BANDAR_VERSION_VALUE_V34 = "v3.4";
    public static final String BANDAR_VERSION_VALUE_V33 = "v3.3";
    public static final String BANDAR_VERSION_VALUE_V32 = "v3.2";
    public static final String BANDAR_VERSION_VALUE_V31 = "v3.1";
    public static final String BANDAR_VERSION_VALUE_V30 = "v3.0";
    public static final String BANDAR_VERSION_VALUE_V20 = "v2.0";

    /**
     * Aliases V80 rather than repeating the literal, so changing the default means pointing it at
     * another version constant; as a compile-time constant it is also inlined into its callers.
     */
    public static final String BANDAR_VERSION_VALUE_DEFAULT = BANDAR_VERSION_VALUE_V80;

    /**
     * Content types soportados por la app
     */
    public static final String CONTENT_TYPE_JSON = "application/json";
    /**
     * Standard MIME type strings, written in the lowercase form used in HTTP Content-Type headers.
     */
    public static final String CONTENT_TYPE_PDF = "application/pdf";

    /**
     * Each row pairs a parameter name with its lowercase spelling. The lowercase entries equal
     * CONTAINER_ACTION_PARAM_AUTHENTICATE and CONTAINER_ACTION_PARAM_PARSE_INSTALLATION_ID, so a
     * rename in one place has to be mirrored in the other.
     */
    public static final String[][] LOWERCASE_REQUIRED_PARAM_VALUES = {
            {"Authenticate","authenticate"},
            {"ParseInstallationId","parseinstallationid"}
    };


    ///////////////////////////////////////////////////////////////////////////
    // JSON ATTRS
    ///////////////////////////////////////////////////////////////////////////

    // Atributos del Json
    // Atributos del Json que todos los componentes tienen
    public static final String KEY_BANDAR_PLATFORM = "Bandar-Platform";
    /**
     * Hyphenated keys in HTTP header style; KEY_BANDAR_CONTENT_TYPE below is the standard
     * Content-Type header name, matching the MIME strings above.
     */
    public static final String KEY_BANDAR_VERSION = "Bandar-Version";

    // Atributos que dependen del tipo de componente -> CustomHeaders
    public static final String KEY_BANDAR_CONTENT_TYPE = "Content-Type";


    // Valores de KEY_BANDAR_PLATFORM
    public static final String KEY_BANDAR_PLATFORM_IOS = "IOS";
    /**
     * Platform values differ in letter case ("IOS" is all capitals, "Android" is not), so they
     * must be compared exactly as written.
     */
    public static final String KEY_BANDAR_PLATFORM_ANDROID = "Android";


    // URL Params para NavigationContainers
    public static final String URL_PARAM_URL = "url";

    public static final String URL_PARAM_SOURCETYPE = "sourceType";
    public static final String URL_PARAM_MSISDN = "msisdn";
    // Parámetro especial para compartir archivos PDF
    public static final String URL_PARAM_REQUIRED_PARAMS = "requiredParams";
    // ParamsSaved
    public static final String KEY_URL_PARAMS_SAVED = "paramsSaved";


    public static final String NOTIFICATION_TYPE_BANDAR = "bandar";
    public static final String NOTIFICATION_TYPE_WEB = "web";

    ///////////////////////////////////////////////////////////////////////////
    // FRAGMENT CONSTANTS
    ///////////////////////////////////////////////////////////////////////////
    // Extra values: para FailedFragment
    public static final String EXTRA_FAIL_CUSTOM = "EXTRA_FAIL_CUSTOM";


    // Extra values: para WebViewFragment
    public static final String EXTRA_URL_WEBVIEW = "EXTRA_URL_WEBVIEW";
    public static final String EXTRA_BG_DISABLED = "EXTRA_BG_DISABLED";

    // Extra values: para CatalogDetailFragment
    public static final String EXTRA_JSON = "EXTRA_JSON";
    public static final String EXTRA_CATALOG = "EXTRA_CATALOG";

    // CONSTANTES DE LOS TEXTCOMPONENT
    public static final String POSITION_LEFT = "LEFT";
    public static final String POSITION_RIGHT = "RIGHT";
    public static final String POSITION_CENTER = "CENTER";
    public static final String POSITION_TOP = "TOP";
    /**
     * Position values are uppercase words: LEFT, RIGHT and CENTER cover horizontal placement, and
     * TOP and BOTTOM cover vertical placement.
     */
    public static final String POSITION_BOTTOM = "BOTTOM";

    public static final String REFRESH_FAILED_FRAGMENT_ACTION = "RefreshFailedFragmentAction";

    //PARAMS IN AcctionButton.json
    public static final String ACTION_MODE_CUSTOM = "Custom";
    public static final String ACTION_MODE_VERSION = "Version";
    public static final String CONTAINER_ACTION_PARAM_URL_PARAM = "URLParam";
    public static final String CONTAINER_ACTION_PARAM_SEARCH = "Search";
    public static final String CONTAINER_ACTION_PARAM_AUTHENTICATE = "authenticate";
    public static final String CONTAINER_ACTION_PARAM_PARSE_INSTALLATION_ID = "parseinstallationid";
    public static final String CONTAINER_ACTION_PARAM_COMPONENT_COUNT = "ComponentCount";
    public static final String CONTAINER_ACTION_PARAM_TAP_POSITION = "TapPosition";
    public static final String CONTAINER_ACTION_PARAM_IS_SWITCHABLE = "isSwitchable";
    public static final String CONTAINER_ACTION_PARAM_CURRENT_LINE = "currentLine";

    //DOLLAR SCHEME(tipos de archivos de imagen)
    public static final String IMAGE_MODE_FILL = "FILL";
    public static final String IMAGE_MODE_FIT = "FIT";
    public static final String IMAGE_MODE_ASPECT_FILL = "ASPECT_FILL";
    public static final String IMAGE_MODE_FULL = "FULL";

    // Container Action
    public static final String RESTART_CONTAINER_ACTION = "RestartContainerAction";


    //CONSTANTES DE ROAMING
    public static final String SWITCH_ROAMING = "switchRoaming";


    public static final String VALIDATOR_WHEN_ON_LOST_FOCUS = "OnLostFocus";
    public static final String VALIDATOR_WHEN_ON_SUBMIT = "OnSubmit";


    /**
     * A whole-number percent, not a fraction: 40 stands for 40%, so a 1920 px screen dimension is
     * capped at 768 px.
     */
    public static final int PERCENTAGE_MAX_HEADER = 40; // Porcentaje de pantalla máximo que podrá abarcar un componente NavigationContainer

    ///////////////////////////////////////////////////////////////////////////
    // EXTRAS CATALOG CONSTANTS
    ///////////////////////////////////////////////////////////////////////////

    public static final int INDENT_SPACES = 4;

}
