/*
 * Sealed set of events for a code-entry flow; clicks carry an element string, while outcomes carry
 * a success flag or error details.
 */
package codeinput.event

sealed class CodeInputEvent {
    data class OnCodeDigitChange(val index: Int, val code: String) : CodeInputEvent()
    data class OnValidateClicked(val element: String) : CodeInputEvent()
    data class OnResendCodeClicked(val element: String) : CodeInputEvent()
    data class OnValidationSuccess(val successLoginForLineNumber: Boolean = false) : CodeInputEvent()
    data class OnCodeInputError(val errorMessage: String) : CodeInputEvent()
    /**
     * errorCodeMessage is nullable, so handlers must cope with a server error without text.
     */
    data class OnServerError(val code: Int, val errorCodeMessage: String?) : CodeInputEvent()
}
