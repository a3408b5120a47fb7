/*
 * Error flag plus message; the defaults describe an input with no error.
 */
package ar.com.zalvafen.galnorix.view.model

data class InputError(val isError: Boolean = false, val errorMessage: String = "")
