package autodebit.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.braretec.BrareTecErrorTracker
import app.model.InputError
import app.model.InputModel
import app.viewmodel.BaseViewModel2

/**
 * Holds the CVU text field state and reports input prompts and errors to analytics.
 */
class CvuInputViewModel(
    val analyticsInteractor: BrareTecErrorTracker
) : BaseViewModel2(analyticsInteractor) {
    var inputState by mutableStateOf(InputModel())
        private set

    fun updateCvu(cvu: String) {
        // Editing the text clears any previous error so a stale message is not shown while the
        // user corrects the value.
        inputState = inputState.copy(
            textValue = cvu,
            inputError = InputError()
        )
    }

    fun showInputError(inputError: InputError) {
        // Marking the field required when showing an error keeps the error styling even if the
        // text is emptied.
        inputState = inputState.copy(
            inputError = inputError,
            isRequired = true
        )
    }

    /**
     * Tracks the CVU input state in the Auto Debit flow.
     *
     * @param isValid Whether the CVU input is valid
     */
    fun trackInputState(isValid: Boolean) {
        analyticsInteractor.trackInputPrompt(isValid)
    }

    /**
     * Tracks error messages shown during CVU input.
     *
     * @param errorMessage The error message to track
     */
    fun trackInputError(errorMessage: String) {
        analyticsInteractor.trackError(errorMessage)
    }

    fun updateInputModel(inputModel: InputModel) {
        // Replaces the whole input state, discarding any text or error set by updateCvu or
        // showInputError.
        inputState = inputModel
    }

}
