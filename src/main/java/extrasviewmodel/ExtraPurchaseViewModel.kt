/*
 * Fetches an extra's payment options for a mobile line and keeps the enabled ones, sorted by
 * order, for the screen to list. It hands banner data and the tracking of options shown and chosen
 * to the tracker. setMobileService and setExtraId must both come before getPaymentOptionData,
 * which reads them, and reading the service before it is set throws.
 */
package extrasviewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics4.InteractorData
import app.api.response.ApiError
import app.api.response.NetworkErrorResponse
import app.api.response.SuccessResponse
import app.model.MobileService
import ar.com.zalvafen.galnorix.api.model.ExtraPaymentOptionData
import ar.com.zalvafen.galnorix.api.model.PaymentOption
import common.DialogErrorState
import common.ErrorState
import common.LoadingState
import common.NoConnectionState
import common.State
import common.SuccessState
import extrastracking.ExtraPurchaseTracker
import kotlinx.coroutines.launch
import repository.ExtrasRepository

/**
 * The ways an extra can be paid for the selected mobile line: the enabled options in their order,
 * the banner's tracking data, and the tracking of the options shown and chosen.
 */
class ExtraPurchaseViewModel(
    private val repository: ExtrasRepository,
    private val tracker: ExtraPurchaseTracker
) : ViewModel() {

    private lateinit var mobileService: MobileService
    private var extraId: String = ""
    /**
     * Empty until a successful answer. Each later success replaces it, and a failure leaves it as
     * it was.
     */
    private var paymentOptions: List<PaymentOption> = emptyList()

    fun setMobileService(service: MobileService) {
        mobileService = service
    }

    fun setExtraId(id: String) {
        extraId = id
    }

    fun getExtraId(): String = extraId

    /** Asks for the extra's payment options each call; a refusal comes as NoConnectionState. */
    fun getPaymentOptionData(): LiveData<State<ExtraPaymentOptionData>> {
        // Each call makes a fresh LiveData that starts at LoadingState(true), so observers of an
        // earlier call never see this answer.
        val result = MutableLiveData<State<ExtraPaymentOptionData>>(LoadingState(true))
        viewModelScope.launch {
            // A network error becomes a dialog state with its code and message. Any other kind of
            // answer becomes a plain ErrorState.
            result.value = when (val answer = repository.getPaymentOptions(mobileService.serviceId, extraId)) {
                is SuccessResponse -> {
                    // Options with order 3 and 1 plus a disabled 2 become [1, 3]. The SuccessState
                    // still carries the whole body, disabled options included.
                    paymentOptions = answer.body.paymentOptions.filter { it.isEnabled }.sortedBy { it.order }
                    SuccessState(answer.body)
                }
                is ApiError -> NoConnectionState(answer.error)
                is NetworkErrorResponse -> DialogErrorState(answer.errorCode, answer.errorMessage)
                else -> ErrorState()
            }
        }
        // Returned before the request ends; its value changes on the main thread once the answer
        // arrives.
        return result
    }

    fun getPaymentOptions(): List<PaymentOption> = paymentOptions

    fun getImagesCache(): InteractorData = tracker.interactorData

    fun onOptionsShown() = tracker.trackOptionsShown()

    fun onOptionSelected(title: String) = tracker.trackOptionSelected(title)
}
