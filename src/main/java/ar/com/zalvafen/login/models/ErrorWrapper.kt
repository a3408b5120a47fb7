/*
 * Holds an error as a numeric code plus an optional message.
 */
package ar.com.zalvafen.login.models

data class ErrorWrapper(
    val code: Int,
    val message: String? = null
)
