/*
 * Reports a modem reset's progress through one LiveData: reset sets it to loading, then to the
 * outcome the use case returns for the service and MAC.
 */
package viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.viewmodel.AnalyticsTracker
import ar.com.zalvafen.galnorix.api.model.ProcessResponse
import kotlinx.coroutines.launch
import repository.WifiRepository
import tracking.ModemResetTracker
import usecase.WifiUseCase
import w9.LoadingState
import w9.State

/** Tracks the modem's reset, and asks the modem of the service to reset. */
class ModemResetViewModel(repository: ModemResetTracker) : AnalyticsTracker(repository) {

    private val result = MutableLiveData<State<ProcessResponse>>()

    fun resetResult(): LiveData<State<ProcessResponse>> = result

    fun reset(serviceId: String, mac: String) {
        // Set before the launch so observers see loading at once; each call builds its own use
        // case and repository.
        result.value = LoadingState(true)
        viewModelScope.launch { result.value = WifiUseCase(WifiRepository()).resetModem(serviceId, mac) }
    }
}
