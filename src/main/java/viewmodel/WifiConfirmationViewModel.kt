/*
 * Keeps one WifiConfirmationState with the modem's mac and the separation's progress. setSession
 * supplies the service id and loadNetwork the mac, both read by separateNetworks, which marks
 * loading, asks the use case and then records the outcome.
 */
package viewmodel

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.viewmodel.AnalyticsTracker
import kotlinx.coroutines.launch
import network.NetworkService
import repository.WifiRepository
import usecase.WifiUseCase
import w9.NoConnectionState
import w9.SuccessState

/** The modem whose networks are separated, and how far the separation went. */
data class WifiConfirmationState(
    val mac: String = "",
    val loading: Boolean = false,
    val separated: Boolean = false,
    val error: String? = null
)

/** Separates the modem's 2.4 GHz and 5 GHz networks of the session's service. */
class WifiConfirmationViewModel(
    networkService: NetworkService,
    wifiRepository: WifiRepository
) : AnalyticsTracker(networkService) {

    private val useCase = WifiUseCase(wifiRepository)
    private val state = mutableStateOf(WifiConfirmationState())
    private var serviceId = ""

    fun setSession(serviceId: String) {
        this.serviceId = serviceId
    }

    fun getState() = state.value

    fun loadNetwork(customerId: String, mac: String) {
        state.value = state.value.copy(mac = mac)
    }

    fun separateNetworks() {
        // Clearing the error here keeps a previous failure from showing while a new attempt loads.
        state.value = state.value.copy(loading = true, error = null)
        viewModelScope.launch {
            val answer = useCase.separateNetworks(serviceId, state.value.mac)
            if (answer is SuccessState) trackOperationSuccess()
            // Success sets separated and clears error; a NoConnectionState passes its error's
            // message, and any other answer, or a missing message, leaves an empty string.
            state.value = state.value.copy(
                loading = false,
                separated = answer is SuccessState,
                error = if (answer is SuccessState) null else (answer as? NoConnectionState)?.error?.message ?: ""
            )
        }
    }
}
