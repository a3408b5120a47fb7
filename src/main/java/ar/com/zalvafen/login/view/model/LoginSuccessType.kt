package ar.com.zalvafen.login.view.model

/**
 * A login succeeds as exactly one of these two objects, never both.
 */
internal sealed class LoginSuccessType {
    internal data object LoginSuccessFan : LoginSuccessType()

    internal data object LoginSuccessNotFan : LoginSuccessType()
}
