/*
 * Names each visibility rule that LocaleRules maps to a boolean.
 */
package ar.com.zalvafen.login.utils.regionalization

enum class LocaleRuleKey(val key: String) {
    SHOW_LOGIN_INFO_LINK("show_login_info_link")
}
