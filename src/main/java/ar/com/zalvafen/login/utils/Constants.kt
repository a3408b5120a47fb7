/*
 * Declares constants shared by the login module: header and parameter names, error and result
 * codes, waiting durations in milliseconds and formatting symbols. Most are internal, so only this
 * module sees them. The two clickable-text names, the password mask character, the soft-login
 * value and the two server-range bounds are public.
 */
package ar.com.zalvafen.login.utils

internal const val BASE_SERVICE_TAG = "base_service"

internal const val EMAIL_AT = "@"

internal const val DEVICE_OFFLINE = "Device offline"

internal const val FORGEROCK_UNAUTHORIZED = "Unauthorized by forgerock"

/**
 * Every integer code in this file has a distinct value, so any two of them can share one dispatch
 * without clashing.
 */
internal const val MAX_OTP_ATTEMPTS = 400
internal const val BAD_OTP_CODE_ERROR = 420

internal const val X_SOURCE_NAME = "X-Source-Name"

internal const val APP_ID_FORGEROCK = "X-App-Id"
internal const val APP_ID_FORGEROCK_CONVERGENT_FLOW = "app-id"
internal const val TOKEN_CHECK_PARAM = "tokenCheck"

internal const val AUTHORIZATION_PARAM = "Authorization"
internal const val BEARER_PARAM = "Bearer"

const val CLICKABLE_TEXT = "ClickableText"
const val CLICKABLE_TEXT_ANNOTATION = "clickableTextAnnotation"

internal const val ANDROID_PARAM = "ANDROID"

const val HIDDEN_PASSWORD_SYMBOL = '*'

const val SOFT_LOGIN_PARAM_VALUE = "SOFT_LOGIN"

internal const val APP_ID_AR_VALUE = "YOUR_AR_APP_ID"
internal const val APP_ID_UY_VALUE = "YOUR_UY_APP_ID"

internal const val INVALID_USER_FAILURE = 1006

internal const val IS_USER_EMAIL_PARAM = "isUserEmail"
internal const val USER_NAME_PARAM = "userName"

/**
 * These error codes are strings, so their leading zeros are part of the value: "6" would not equal
 * "006".
 */
internal const val MAX_OTP_ATTEMPTS_MSG = "límite de intentos alcanzado"
internal const val WRONG_OTP_CODE = "006"
internal const val INCONSISTENT_CREDENTIALS_ERROR = "008"
internal const val TOO_MANY_ATTEMPTS_ERROR = "004"
internal const val SESSION_PROCESS_ABANDONED = "110"
internal const val RECAPTCHA_SCORE_ERROR = "002"
internal const val RECAPTCHA_INVALID_CREDENTIALS_ERROR = "003"
internal const val RECAPTCHA_EVALUATION_ERROR = "001"
internal const val RECAPTCHA_WRONG_CREDENTIALS_ERROR = "010"

/**
 * That is 15 seconds, while the resend interval below is 5 × 60000 = 300000 ms, or five minutes.
 */
internal const val SMS_RECEPTION_WAITING_INTERVAL_DURATION = 15000L
internal const val CODE_RESEND_WAITING_INTERVAL_DURATION = 5 * 60000L

internal const val RESEND_WAITING_INTERVAL_TWENTY_FIVE_SECONDS = 25000L
/**
 * That is 2 × 60000 = 120000 ms.
 */
internal const val RESEND_WAITING_INTERVAL_TWO_MINUTES = 2 * 60000L

internal const val BAD_OTP_CODE_ERROR_MESSAGE = "Bad OTP code"

internal const val LOW_RECAPTCHA_FAILURE = 1007
internal const val INVALID_CODE_ERROR = 1008
internal const val EXPIRED_CODE_ERROR = 1009

internal const val CORNER_CASE_BACK_KEYCHANGE = 1005
internal const val KEYCHANGE_BACK = 1002
internal const val KEYCHANGE_SUCCESS = 1003
internal const val RESULT_COUNTRY_CHOSEN = 100
internal const val RESULT_COUNTRY_CANCEL = 101
internal const val CLOSE_APP = 1001
internal const val BACK_HOME = 1004
internal const val REGISTER_SUCCESS = 1010
internal const val OTP_CODE_PARAM = "otpCode"
internal const val SHOULD_SEND_OTP_CODE_PARAM = "shouldSendOTPCode"
internal const val OTP_CALL_ORIGIN_PARAM = "otpCallOrigin"
internal const val ERROR_NAME_CONTENT = "errorMessage"

/**
 * Zero-pads a number to two digits, turning 5 into "05" and leaving 12 as "12".
 */
internal const val TWO_DIGITS_TIME_FORMAT_PLACEHOLDER = "%02d"

internal const val SELECT_COUNTRY = 102
internal const val DASH_DELIMITER = "-"
internal const val COMMA_SEPARATOR = ","

/**
 * These two values mark the inclusive ends of the 5xx status range, 500 through 599.
 */
const val INTERNAL_SERVER_LOWER_LIMIT = 500
const val INTERNAL_SERVER_UPPER_LIMIT = 599

internal const val RESULT_FAN_USER = 200
internal const val RESULT_NOT_FAN_USER = 300
