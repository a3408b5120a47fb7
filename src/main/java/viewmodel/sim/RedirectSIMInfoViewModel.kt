/*
 * Loads SIM details for the customer's current line into Compose state. fetchSimInfo reads the
 * service id and customer data from postLogin, calls ESimService.simInfo in viewModelScope, copies
 * the body into simInfo and publishes SuccessState or ErrorResponse. postLogin must be set before
 * the call. The interactor is only handed to the base class.
 */
package viewmodel.sim

import analytics2.AnalyticsTracker as AnalyticsInteractor
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.api.response.SuccessResponse
import app.esim.ESimService
import app.model.PostLogin
import formatting.padDocumentNumber
import app.viewmodel.BaseViewModel2
import app.viewmodel.ErrorResponse
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import app.viewmodel.UiState
import ar.com.zalvafen.galnorix.api.model.SIMInfoResponse
import esim.MySIMInformationUIState as MySimInformationUiState
import kotlinx.coroutines.launch

class RedirectSIMInfoViewModel(
    private val model: ESimService,
    interactor: AnalyticsInteractor
) : BaseViewModel2(interactor) {

    private val uiState = mutableStateOf<UiState<MySimInformationUiState>>(LoadingState(false))
    /**
     * It is read inside the launched coroutine, so an unset value throws there, not at the call.
     */
    lateinit var postLogin: PostLogin
    var simInfo: MySimInformationUiState = MySimInformationUiState()


    fun getUiState() = uiState.value
    fun setUiState(state: UiState<MySimInformationUiState>) {
        uiState.value = state
    }

    fun fetchSimInfo(
        altPhone: String,
        imei: String,
        email: String,
    ) {

        viewModelScope.launch {
            val msisdn = postLogin.currentService.serviceId

            // The key is the prefix AR followed by the three values with no separators, so type X,
            // padded number P and gender G give ARXPG.
            val response = model.simInfo(
                msisdn,
                altPhone,
                imei,
                email,
                // Customer key from document type, document number and gender
                String.format(
                    "AR%1\$s%2\$s%3\$s",
                    postLogin.customer.documentType,
                    padDocumentNumber(postLogin.customer.document),
                    postLogin.customer.gender
                )
            )

            if (response is SuccessResponse) {
                // The body cast throws ClassCastException if the success holds another type.
                simInfo = simInfo.copy(
                    false,
                    false,
                    content = response.body as SIMInfoResponse
                )
                setUiState(SuccessState(simInfo))
            } else {
                // Any non-success response gives a generic error and leaves simInfo untouched.
                setUiState(ErrorResponse())
            }
        }
    }

}
