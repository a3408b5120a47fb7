/*
 * Closed set of screen events; some carry a dialog-state flag, an error code with message, or an
 * eSIM validation result, and the rest are stateless singletons.
 */
package mysim.screens

sealed class SimEvent {

    data class OnButtonClick(val dialogState: Boolean) : SimEvent()

    data object OnLinkClick : SimEvent()

    data object OnHideDialog : SimEvent()

    data class OnDialogCancelClick(val dialogState: Boolean) : SimEvent()

    data class OnDialogErrorClick(val dialogState: Boolean) : SimEvent()

    data class OnErrorValidateESIM(val errorCode: Int, val errorMessage: String): SimEvent()

    data object OnDialogContinueClick : SimEvent()

    data class OnSuccessValidateESIM(val statusOk: Boolean): SimEvent()
}
