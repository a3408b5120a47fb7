package app.login.ui

import app.model.InputModel
import ar.com.zalvafen.login.models.ErrorWrapper

/**
 * Holds the state of the user interface for the user entry screen.
 *
 * This data class stores information related to the user's input for their username.
 * It also handles potential error information and determines if the user has provided
 * a valid username.
 */
data class UserEntryUiState(
    val username: InputModel = InputModel(),
    val successUserName: Boolean? = null,
    val isUserEmail: Boolean = false,
    val errorWrapper: ErrorWrapper? = null,
) {

    /**
     * Valid only when text is non-empty and the input carries no error; an empty username never
     * passes even without an error flag.
     */
    fun hasValidUsername(): Boolean = username.textValue.isNotEmpty() && !username.inputError.isError
}
