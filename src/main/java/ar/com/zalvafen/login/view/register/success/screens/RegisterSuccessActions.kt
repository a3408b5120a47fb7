/*
 * Lists the user actions the success screen sends to its host.
 */
package ar.com.zalvafen.login.view.register.success.screens

sealed class RegisterSuccessActions {
    data object OnLoginButtonClick : RegisterSuccessActions()
}
