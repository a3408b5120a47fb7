/*
 * Keys for registration form fields; LINENUMBER is the only value.
 */
package ar.com.zalvafen.login.view.model

enum class RegisterUserField {LINENUMBER }
