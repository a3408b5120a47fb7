/*
 * Gathers the string identifiers of each login step as constants, grouped by flow: a shared first
 * step, then email-password, phone-line OTP and device steps; the constant names do not follow
 * declaration order.
 */
package ar.com.zalvafen.login.models

object ForgerockNodes {
    const val FIRST_STEP_USER_NAME_RECAPTCHA = "login.firstStep"
    const val SECOND_STEP_USER_PASSWORD = "loginWithMail.secondStep"
    const val SECOND_STEP_LINE_NUMBER_OTP_SENDING = "loginWithLine.secondStep"
    const val FOURTH_STEP_LINE_NUMBER_OTP_RECEIVED = "loginWithLine.fourthStep"
    const val FIFTH_STEP_OTP_SENDING = "loginDevice.fifthStep"
    const val THIRD_STEP_LOGIN_DEVICE = "loginDevice.thirdStep"
    const val SAVE_DEVICE_FINGERPRINT = "loginDevice.sixthStep"
}
