/*
 * Keeps two LiveData streams, one for checking an SMS code and one for resending it. Each stream
 * is set to LoadingState before its use-case call is launched in viewModelScope, and then to
 * whatever state that call returns. A tracker built from the title provider's title under the
 * "catit" flow records screen views, clicks, back presses and errors. setLineId stores the line id
 * as that tracker's section.
 */
package d7

import analytics.AnalyticsTracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ar.com.zalvafen.galnorix.api.model.CatitSendCodeRequest
import ar.com.zalvafen.galnorix.api.model.CatitSmsCodeValidationRequest
import d2.TitleProvider
import f4.SmsValidationUseCase
import kotlinx.coroutines.launch
import z6.LoadingState
import z6.ValidationState

/** View model of the catit's SMS code screen: the code's check and its resending, each with its own state. */
class SmsValidationViewModel(
    private val useCase: SmsValidationUseCase,
    titleProvider: TitleProvider,
) : ViewModel() {

    private val tracker = AnalyticsTracker(screenName = titleProvider.title, flow = "catit")
    private val validation = MutableLiveData<ValidationState>()
    private val sendCode = MutableLiveData<ValidationState>()

    /**
     * Callers get only read-only LiveData, so states are posted only from inside this view model.
     */
    fun validationState(): LiveData<ValidationState> = validation

    fun sendCodeState(): LiveData<ValidationState> = sendCode

    fun setLineId(lineId: String) {
        tracker.section = lineId
    }

    fun validateCode(homeServiceId: String, request: CatitSmsCodeValidationRequest) {
        // LoadingState is set at once, before the coroutine starts, so observers can show progress
        // right away. If a second call arrives while one is still running, it launches another
        // coroutine, and whichever result arrives last stays.
        validation.value = LoadingState
        viewModelScope.launch { validation.value = useCase.validate(homeServiceId, request) }
    }

    fun sendCode(homeServiceId: String, request: CatitSendCodeRequest) {
        sendCode.value = LoadingState
        viewModelScope.launch { sendCode.value = useCase.sendCode(homeServiceId, request) }
    }

    fun trackScreenView() = tracker.trackScreen()

    fun trackButtonClick(label: String) = tracker.trackUIInteraction(label)

    /**
     * A back press is tracked as a UI interaction with the fixed label "volver".
     */
    fun trackBackClick() = tracker.trackUIInteraction("volver")

    /**
     * The numeric code is passed twice, as text and as an int. For example, 404 goes as "404" and
     * as 404, with the message and label after it.
     */
    fun trackError(code: Int, label: String, message: String?) = tracker.trackError(code.toString(), code, message, label)
}
