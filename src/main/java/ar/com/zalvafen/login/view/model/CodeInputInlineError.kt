/*
 * Two inline error kinds for a code input: invalid or expired.
 */
package ar.com.zalvafen.login.view.model

sealed class CodeInputInlineError {
    data object InvalidCode : CodeInputInlineError()
    data object ExpiredCode : CodeInputInlineError()
}
