/*
 * Lists the two login form inputs, username and password, as constants.
 */
package ar.com.zalvafen.login.view.model

enum class LoginField {
    USERNAME,
    PASSWORD,
}
