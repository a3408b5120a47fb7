/*
 * Inline error state for a code input: a flag plus its message.
 */
package ar.com.zalvafen.login.view.model

data class CodeInputError(
    val isError: Boolean = false,
    val errorMessage: String = ""
)
