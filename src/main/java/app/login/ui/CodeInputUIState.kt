package app.login.ui

import app.model.CodeInputModel
import ar.com.zalvafen.login.models.ErrorWrapper

/**
 * Represents the UI state for the code input screen.
 * This state manages the code entry field, countdown functionality,
 * validation status, and error handling.
 */
data class CodeInputUIState(
    val code: CodeInputModel = CodeInputModel(),
    val countdownTime: Long = 0L,
    val isCountdownActive: Boolean = false,
    val isValidationLoading: Boolean = false,
    val validationSuccess: Boolean? = null,
    val error: ErrorWrapper? = null,
    val successLoginForLineNumber: Boolean = false
) {

    /**
     * Concatenates the per-box entries in order with no separator, so unfilled boxes simply
     * shorten the result.
     */
    val codeText: String
        get() = code.textValues.joinToString("")
}
