/*
 * Enumerates constant names for login remote configuration entries.
 */
package ar.com.zalvafen.login.remoteConfiguration

enum class LoginRemoteConfigConstants {
    RECOVERY_USER_URL,
    EMAIL_REGISTRY_URL,
    LOGIN_GET_HELP_URL,
    LOGIN_GET_PERSONAL_BENEFITS_URL,
    LOGIN_TRACE_PING,
    LOGIN_GET_PHONENUMBER,
    TURN_OFF_LOGIN_REGISTER
}
