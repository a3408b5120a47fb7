/*
 * Holds the state of the digital bill e-mail input: the typed text and its validation error live
 * in a Compose-observable InputModel, while the chosen e-mail, action and billing status are plain
 * fields set by the screen. Every input change goes through one private setter, and the track
 * methods forward user events to the analytics interactor.
 */
package app.billing4

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import ar.com.zalvafen.galnorix.api.model.DigitalBillingStatus
import app.model.InputError
import app.model.InputModel
import app.viewmodel.BaseViewModel2
import analytics.DigitalBillInputAnalyticsInteractor

class DigitalBillInputViewModel(private val analyticsInteractor: DigitalBillInputAnalyticsInteractor):
    BaseViewModel2(analyticsInteractor) {

    /**
     * Must be set through updateStatus before it is read, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var status: DigitalBillingStatus
    var action = ""

    var inputState by mutableStateOf(InputModel())
        private set

    var selectedEmail: String? = ""

    fun setSelection(selectedEmail: String, action: String) {
        this.selectedEmail = selectedEmail
        this.action = action
    }

    fun setInputError(inputError: InputError){
        updateInputState(this.inputState.copy(inputError = inputError))
    }

    fun replaceInputState(inputModel: InputModel) {
        updateInputState(inputModel)
    }

    fun setInputText(text: String) {
        // Typing clears any previous error by resetting it to a fresh InputError.
        updateInputState(this.inputState.copy(textValue = text, inputError = InputError()))
    }

    private fun updateInputState(inputModel: InputModel) {
        inputState = inputModel
    }

    fun trackSection(sectionName: String) {
        analyticsInteractor.trackSectionView(sectionName)
    }

    fun updateStatus(status: DigitalBillingStatus) {
        this.status = status
    }

    fun trackBack2() {
        analyticsInteractor.trackBackInteraction()
    }

    fun trackNext() {
        analyticsInteractor.trackNextInteraction()
    }

    fun trackElementInteraction(element: String) {
        analyticsInteractor.trackUIInteraction(element)
    }
}
