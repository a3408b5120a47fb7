/*
 * Holds whether an input is in error and the message to show.
 */
package app.model

data class InputError(
    val isError: Boolean = false,
    val errorMessage: String = String()
)
