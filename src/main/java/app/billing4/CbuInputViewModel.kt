/*
 * Keeps the CBU entry form in one Compose MutableState that is only ever replaced by copies, never
 * edited in place. Each keystroke stores the text and clears any error, while validateCbu later
 * decides the error message, the helper text and whether the button is enabled. Validation
 * failures are reported to the analytics interactor just before the matching error state is set.
 * Callers read the current snapshot through getState.
 */
package app.billing4

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import cbutracking.CbuInputLabel as AnalyticsInteractor
import app.autodebit.events.AddCbuUiState
import app.model.InputError
import app.model.InputModel
import app.payment.CbuValidator
import app.viewmodel.BaseViewModel2

class CbuInputViewModel (
    private val analyticsInteractor: AnalyticsInteractor
) : BaseViewModel2(analyticsInteractor) {

    /**
     * Reading state.value through getState inside a composable subscribes it, so every setState
     * replacement triggers recomposition.
     */
    private val state: MutableState<AddCbuUiState> = mutableStateOf(AddCbuUiState())

    fun getState(): AddCbuUiState = state.value

    fun onCbuChanged(inputCbu: String) {
        updateCbu(inputCbu)
    }

    /**
     * Only the text and the error are touched: isButtonEnabled keeps its last value until
     * validateCbu runs again, and any shown error disappears on the next edit.
     */
    fun updateCbu(cbu: String) {
        setState(
            getState().copy(
                cbuInputModel = getState().cbuInputModel.copy(
                    textValue = cbu,
                    inputError = InputError()
                )
            )
        )
    }

    /**
     * The branch order matters: text that passes the length check and matches hasBankPrefix gets
     * errorMessageIsNotCbu even if isValid would accept it. Only the isValid branch ever sets
     * isButtonEnabled to true.
     */
    fun validateCbu(defaultMessage: String,errorMessageInvalidCbu: String, errorMessageIsNotCbu: String) {
        if (CbuValidator.hasLength22(getState().cbuInputModel.textValue.length)) {

            when {
                CbuValidator.hasBankPrefix(getState().cbuInputModel.textValue) -> {
                    // Tracking comes first and only reports the message; the visible error comes
                    // from the setState below.
                    showError(errorMessageIsNotCbu)
                    setState(
                        getState().copy(
                            cbuInputModel = getState().cbuInputModel.copy(
                                inputError = InputError(
                                    isError = true,
                                    errorMessage = errorMessageIsNotCbu
                                )
                            ),
                            isButtonEnabled = false
                        )
                    )
                }
                CbuValidator.isValid(getState().cbuInputModel.textValue) -> {
                    setState(
                        getState().copy(
                            cbuInputModel = getState().cbuInputModel.copy(
                                inputError = InputError(isError = false)
                            ),
                            isButtonEnabled = true
                        )
                    )
                }

                else -> {
                    showError(errorMessageInvalidCbu)
                    setState(
                        getState().copy(
                            cbuInputModel = getState().cbuInputModel.copy(
                                inputError = InputError(
                                    isError = true,
                                    errorMessage = errorMessageInvalidCbu
                                )
                            ),
                            isButtonEnabled = false
                        )
                    )
                }
            }

        } else {
            // Text that fails the length check is not treated as an error: it shows defaultMessage
            // as helper text and keeps the button off. underlineTextInfo is written only here, so
            // the other branches keep whatever helper text was set last.
            setState(
                getState().copy(
                    cbuInputModel = getState().cbuInputModel.copy(
                        underlineTextInfo = defaultMessage,
                        inputError = InputError(isError = false)
                    ),
                    isButtonEnabled = false
                )
            )
        }
    }

    private fun setState(f: AddCbuUiState) {
        state.value = f
    }

    fun setInputModel(inputModel: InputModel) {
        // This goes through setState with a copy, so the held state value is replaced.
        setState(getState().copy(cbuInputModel = inputModel))
    }

    /**
     * Only reports to analytics; it does not change isButtonEnabled in the state.
     */
    fun setNextEnabled(isValid: Boolean)= analyticsInteractor.trackButtonEnabled (isValid)

    private fun showError(errorMessage: String)=analyticsInteractor.trackError (errorMessage)

}
