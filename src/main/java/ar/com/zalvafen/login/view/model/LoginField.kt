package ar.com.zalvafen.login.view.model

/**
 * Names the two login inputs in the order the fields are declared.
 */
internal enum class LoginField {
    USERNAME,
    PASSWORD,
}
