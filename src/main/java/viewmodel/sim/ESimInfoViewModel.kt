/*
 * Loads eSIM details for the customer's current line and publishes them as Compose state.
 * fetchESimInfo reads the service id and customer data from postLogin, calls ESimService.simInfo
 * in viewModelScope, stores the body in simInfo and publishes SuccessState or ErrorResponse.
 * updateSimInfo publishes a body obtained elsewhere without a network call.
 */
package viewmodel.sim

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.api.response.SuccessResponse
import app.esim.ESimService
import analytics2.AnalyticsTracker as ESimInteractor
import app.model.PostLogin
import formatting.padDocumentNumber
import app.viewmodel.BaseViewModel2
import app.viewmodel.ErrorResponse
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import app.viewmodel.UiState
import ar.com.zalvafen.galnorix.api.model.SIMInfoResponse
import esim.MyESIMUiState as MyEsimUiState
import kotlinx.coroutines.launch

class ESimInfoViewModel(private val model: ESimService, private val interactor: ESimInteractor) :
    BaseViewModel2(interactor) {

    private val uiState = mutableStateOf<UiState<MyEsimUiState>>(LoadingState(false))
    /**
     * Must be assigned before fetchESimInfo; it is first read inside the coroutine, so an unset
     * value throws there.
     */
    lateinit var postLogin: PostLogin
    var simInfo: MyEsimUiState = MyEsimUiState()


    /**
     * Reading this in a composable subscribes it, so each setUiState recomposes.
     */
    fun getUiState() = uiState.value
    fun setUiState(state: UiState<MyEsimUiState>) {
        uiState.value = state
    }

    val screenName2: String
        get() = interactor.getScreenName()


    fun fetchESimInfo(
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
                // Every non-success response gives the same generic error and leaves simInfo
                // unchanged.
                setUiState(ErrorResponse())
            }
        }
    }

    /**
     * Sets the first two copy arguments to false, as a fetch does.
     */
    fun updateSimInfo(simInfoResponse: SIMInfoResponse) {
        simInfo = simInfo.copy(false, false, simInfoResponse)
        setUiState(SuccessState(simInfo))
    }

}
