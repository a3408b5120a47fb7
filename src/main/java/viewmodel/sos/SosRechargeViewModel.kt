/*
 * Fetches the SOS recharge offer for a service and exposes it as a UiState, with analytics hooks
 * for selection and display. setServiceIdAndCountry must be called before
 * fetchAvailableSosRecharges, because the fetch reads the lateinit serviceId and throws if it was
 * never set. Each response kind becomes a matching state: empty, success, business error or
 * network error.
 */
package viewmodel.sos

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import ar.com.zalvafen.galnorix.api.model.SOSRecharge
import app.api.response.ApiEmpty
import app.api.response.ApiError
import app.api.response.NetworkErrorResponse
import app.api.response.SuccessResponse
import app.recharge.tracking.SosRechargeAnalytics
import app.recharge3.SosRechargeApi
import app.viewmodel.BaseViewModel2
import app.viewmodel.BasicEmptyResponse
import app.viewmodel.BusinessErrorResponse
import app.viewmodel.ErrorResponse
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import app.viewmodel.UiState
import kotlinx.coroutines.launch

class SosRechargeViewModel(
    val model: SosRechargeApi,
    private val interactor: SosRechargeAnalytics,
) : BaseViewModel2(interactor) {

    /**
     * Can be set only through setServiceIdAndCountry, which also hands the country to the base
     * class.
     */
    lateinit var serviceId: String
        private set

    /**
     * Begins as loading and is replaced once per fetch; a repeated fetch keeps the previous result
     * on screen until the new one arrives.
     */
    var rechargeState by mutableStateOf<UiState<SOSRecharge>>(LoadingState(true))
        private set

    fun fetchAvailableSosRecharges() {
        viewModelScope.launch {
            val response = model.getSosRecharge(serviceId)
            when (response) {
                is ApiEmpty -> {
                    rechargeState = BasicEmptyResponse()
                }

                is SuccessResponse -> {
                    rechargeState = SuccessState(response.body)
                }

                is ApiError -> {
                    rechargeState = BusinessErrorResponse(response.businessError)
                }

                is NetworkErrorResponse -> {
                    rechargeState =
                        ErrorResponse(
                            response.errorCode,
                            response.errorMessage,
                        )
                }
            }
        }
    }

    fun setServiceIdAndCountry(serviceId: String, country: String) {
        this.serviceId = serviceId
        setCountry(country)
    }

    /**
     * Only reports the choice to analytics and changes no state here.
     */
    fun selectSosRecharge(selectedIndex: Int, sosRecharge: SOSRecharge) {
        interactor.trackRechargeSelected(selectedIndex, sosRecharge)
    }

    fun storeSosRecharge(sosRecharge: SOSRecharge) {
        interactor.trackRechargeList(sosRecharge)
    }
}
