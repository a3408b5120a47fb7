/*
 * Runs the WiFi modem operations through WifiRepository. Each of the five methods turns the
 * repository's ApiResponse2 into the State type that the screens consume.
 */
package usecase

import app.api.response.ApiError
import app.api.response.ApiResponse2
import app.api.response.SuccessResponse
import ar.com.zalvafen.galnorix.api.model.NetworkEditionRequest
import repository.WifiRepository
import w9.ErrorState
import w9.NoConnectionState
import w9.State
import w9.SuccessState

/** The modem's operations as the WiFi screens show them: the answer, the service's refusal or a failure. */
class WifiUseCase(private val repository: WifiRepository) {

    suspend fun editNetwork(serviceId: String, request: NetworkEditionRequest) = repository.editNetwork(serviceId, request).toState()

    suspend fun optimize(serviceId: String, mac: String) = repository.optimize(serviceId, mac).toState()

    suspend fun optimizationStatus(serviceId: String, mac: String, uuid: String) =
        repository.optimizationStatus(serviceId, mac, uuid).toState()

    suspend fun separateNetworks(serviceId: String, mac: String) = repository.separateNetworks(serviceId, mac).toState()

    suspend fun resetModem(serviceId: String, mac: String) = repository.resetModem(serviceId, mac).toState()

    /**
     * A SuccessResponse gives SuccessState with its body. An ApiError gives NoConnectionState
     * carrying that error. Any other ApiResponse2 gives an ErrorState with no detail.
     */
    private fun <T> ApiResponse2<T>.toState(): State<T> = when (this) {
        is SuccessResponse -> SuccessState(body)
        is ApiError -> NoConnectionState(error)
        else -> ErrorState()
    }
}
