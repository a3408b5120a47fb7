/*
 * Fields on the recovery user step; USERNAME is the only entry.
 */
package ar.com.zalvafen.login.view.model

enum class PasswordRecoveryUserField {
    USERNAME,
}
