/*
 * Lists the fields that can carry errors; USERNAME is the only one.
 */
package ar.com.zalvafen.login.view.model

enum class PasswordlessLoginUserField {
    USERNAME
}
