/*
 * Registration screen outcome: either Idle or Success, with no failure variant.
 */
package ar.com.zalvafen.login.view.model

sealed class RegisterUserState {

    data object Idle : RegisterUserState()
    data object Success : RegisterUserState()
}
