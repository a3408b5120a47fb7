/*
 * Separates two login success outcomes as a sealed set of singleton objects.
 */
package ar.com.zalvafen.login.view.model

sealed class LoginSuccessType {
    data object LoginSuccessFan : LoginSuccessType()

    data object LoginSuccessNotFan : LoginSuccessType()
}
