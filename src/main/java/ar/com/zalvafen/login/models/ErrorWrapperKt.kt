/*
 * Defines the integer error codes paired with ErrorWrapper.code: small values 1 to 8 cover attempt
 * limits, wrong codes, abandoned sessions, inconsistent credentials and recaptcha outcomes, while
 * 999 and 500 mark unknown and server failures.
 */
@file:JvmName("ErrorWrapperKt")

package ar.com.zalvafen.login.models

const val GENERIC_ERROR_CODE = 999 //UNKNOWN
const val MAX_ATTEMPTS_REACHED_ERROR_CODE = 1
const val WRONG_CODE = 2
const val MAX_VALIDATION_ATTEMPTS_REACHED_ERROR_CODE = 3
const val SESSION_PROCESS_ABANDONED_ERROR_CODE = 4
const val INCONSISTENT_CREDENTIALS_ERROR_CODE = 5
const val LOW_RECAPTCHA_ERROR_CODE = 6
const val RECAPTCHA_EVALUATION_ERROR_CODE = 7
const val RECAPTCHA_WRONG_CREDENTIALS_ERROR_CODE = 8
const val SERVER_ERROR_CODE = 500 //SERVER
