/*
 * Loads one SOS pack for a service and then purchases it, publishing both results in one Compose
 * state object. setServiceIdAndCountry must run first, because both network calls read the
 * lateinit serviceId and would otherwise throw UninitializedPropertyAccessException. A successful
 * fetchPackSos also stores the pack in packSos, which saveSelectedPack and trackPurchaseScreen
 * read. Each response kind (empty, success, business error or network error) maps to a matching
 * UiState value. That value is written with copy, so the fetch result and the purchase result stay
 * in separate fields and neither overwrites the other.
 */
package viewmodel.sos

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import ar.com.zalvafen.galnorix.api.model.SosPack
import app.api.response.ApiEmpty
import app.api.response.ApiError
import app.api.response.NetworkErrorResponse
import app.api.response.SuccessResponse
import app.recharge.tracking.SosZenvaDorAnalytics
import app.recharge3.SosRechargeApi
import app.sos.options.SosPackConfirmUIState
import app.viewmodel.AnalyticsTracker
import app.viewmodel.BasicEmptyResponse
import app.viewmodel.BusinessErrorResponse
import app.viewmodel.ErrorResponse
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import kotlinx.coroutines.launch
import java.math.BigDecimal

class SosPackConfirmViewModel(
    val model: SosRechargeApi,
    private val interactor: SosZenvaDorAnalytics,
) : AnalyticsTracker(interactor) {

    lateinit var serviceId: String
        private set
    /**
     * Assigned when fetchPackSos succeeds, or by callers, since the setter is public; reading it
     * before either throws.
     */
    lateinit var packSos: SosPack

    /**
     * Holds the pack result and the purchase result side by side, and the private setter keeps all
     * writes inside this class.
     */
    var packState by mutableStateOf(SosPackConfirmUIState())
        private set

    fun fetchPackSos(packId: String) {
        viewModelScope.launch {
            val response = model.getSosPack(serviceId, packId)
            when (response) {
                is ApiEmpty -> {
                    packState =
                        packState.copy(
                            packSosResponse = BasicEmptyResponse(),
                        )
                }

                is SuccessResponse -> {
                    packState =
                        packState.copy(
                            packSosResponse = SuccessState(
                                body = response.body,
                                transactionId = response.transactionId,
                            ),
                        )
                    // The cast throws ClassCastException if a success body is not a SosPack, and
                    // by then the state above has already been updated.
                    packSos = (response.body as SosPack)
                }

                is ApiError -> {
                    packState =
                        packState.copy(
                            packSosResponse = BusinessErrorResponse(response.businessError),
                        )
                }

                is NetworkErrorResponse -> {
                    packState =
                        packState.copy(
                            packSosResponse = ErrorResponse(
                                errorCode = response.errorCode,
                                errorMessage = response.errorMessage,
                            ),
                        )
                }
            }
        }
    }

    fun setServiceIdAndCountry(serviceId: String, country: String) {
        this.serviceId = serviceId
        setCountry(country)
    }

    fun saveSelectedPack() {
        // Set before launching, so the purchase shows as loading at once and stays that way until
        // a response replaces it.
        packState = packState.copy(packSosPurchaseResponse = LoadingState(true))
        viewModelScope.launch {
            // Uses the id of the pack stored by the last successful fetch.
            val response = model.getRechargeSos(serviceId, packSos.id)
            when (response) {
                is ApiEmpty -> {
                    packState =
                        packState.copy(
                            packSosPurchaseResponse = BasicEmptyResponse(),
                        )
                }

                is SuccessResponse -> {
                    packState =
                        packState.copy(
                            packSosPurchaseResponse = SuccessState(
                                body = response.body,
                                transactionId = response.transactionId,
                            ),
                        )
                }

                is ApiError -> {
                    packState =
                        packState.copy(
                            packSosPurchaseResponse = BusinessErrorResponse(response.businessError),
                        )
                }

                is NetworkErrorResponse -> {
                    packState =
                        packState.copy(
                            packSosPurchaseResponse = ErrorResponse(
                                errorCode = response.errorCode,
                                errorMessage = response.errorMessage,
                            ),
                        )
                }
            }
        }
    }

    /**
     * Passes the element name unchanged to the analytics interactor.
     */
    fun trackInteraction(element: String) {
        interactor.trackUIInteraction(element)
    }

    /**
     * Sends the screen event before the purchase event; toLong drops any fraction, so a price
     * value of 150.75 is reported as 150.
     */
    fun trackPurchaseScreen() {
        interactor.trackScreen()
        // The SOS price is a whole amount, so it is reported without decimals.
        val amount = BigDecimal.valueOf(packSos.priceSOS.value.toLong())
        interactor.trackPurchase(amount)
    }
}
