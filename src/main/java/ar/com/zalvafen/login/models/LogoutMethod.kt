/*
 * Names each way a session ends with a lowercase string value.
 */
package ar.com.zalvafen.login.models

enum class LogoutMethod(val logoutMethodName: String) {
    LOGIN_ERROR("login_error"),
    SESSION_EXPIRED("session_expired"),
    USER_ACTION("user_action")
}
