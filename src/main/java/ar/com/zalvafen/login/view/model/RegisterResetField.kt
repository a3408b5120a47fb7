/*
 * Identifies the password and repeated-password inputs of the register reset form.
 */
package ar.com.zalvafen.login.view.model

enum class RegisterResetField {
    PASSWORD,
    REPEAT_PASSWORD
}
