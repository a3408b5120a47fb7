/*
 * Integer codes shared across the library: failure codes in the 1000 and 2000 ranges plus a
 * success code. ValidatePinDialog, for example, passes GET_DATA_FAIL to ProcessError when the
 * device is offline.
 */
package com.personal.loginmobileuser.error;

public class ErrorTable {

    /**
     * Callers compare these as plain ints, so changing a value changes what every caller matches.
     */
    public static final int APPLICATION_NOT_RECORDED = 1000;
    public static final int INVALID_LOGIN_DATA = 1001;
    public static final int CANT_CONNECT_VALIDA_PIN = 1002;
    public static final int UNEXPECTED_ERROR_CODE = 1003;
    public static final int INCORRECT_MESSAGE_SENT = 1005;
    public static final int TOKEN_EXPIRED = 1006;
    public static final int GET_DATA_FAIL = 1007;
    public static final int MAXIMUM_ATTEMPTS_REACHED = 1008;
    public static final int CANT_CONNECT_DOBLE_FACTOR = 1009;
    public static final int SMS_SERVICES_OFF = 1010;
    public static final int INCORRECT_CREDENTIALS = 1011;
    public static final int INCORRECT_DATA_ENTERED = 1012;
    public static final int CANT_CONNECT_PERSONALIZATION_DATA = 1013;
    public static final int CANT_CREATE_SESSION_FOR_LINE = 1014;
    public static final int AUTHORIZATION_REQUIRED = 1015;

    // Operation successful
    public static final int SUCCESSFUL_OPERATION_CODE = 200;

    // Default pin value
    public static final int DEFAULT_PIN_VALUE = 1753;

    /**
     * Second block, in the 2000 range: 2005 to 2009 in sequence, then 2666 for an invalid SMS
     * code.
     */
    public static final int EMPTY_LOGIN_FIELDS = 2005;
    public static final int SWITCH_LINE_ERROR = 2006;
    public static final int INVALID_EMAIL_ERROR = 2007;
    public static final int MALFORMED_EMAIL_ERROR = 2008;
    public static final int MALFORMED_LINE_ERROR = 2009;
    public static final int INVALID_SMS_CODE = 2666;
}
