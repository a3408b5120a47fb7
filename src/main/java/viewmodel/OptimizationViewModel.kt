/*
 * process publishes the start request's state on processResult. fetchStatus then polls the status
 * of the given uuid and publishes only its final state on statusResult. Both use the view model's
 * scope, so they stop when it is cleared.
 */
package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.viewmodel.AnalyticsTracker
import ar.com.zalvafen.galnorix.api.model.ProcessResponse
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import mapper.ProcessingStatusMapper
import provider.ProcessingTextProvider
import usecase.WifiUseCase
import w9.ErrorState
import w9.LoadingState
import w9.NoConnectionState
import w9.State
import w9.SuccessState
import analytics2.AnalyticsTracker as ScreenInteractor

/** Starts the optimization of the modem's channels, then asks for its status until it ends. */
class OptimizationViewModel(
    private val wifiUseCase: WifiUseCase,
    private val mapper: ProcessingStatusMapper,
    textProvider: ProcessingTextProvider,
) : AnalyticsTracker(ScreenInteractor(textProvider.text)) {

    /**
     * The same text the analytics tracker was built with.
     */
    val screenName = textProvider.text
    private val process = MutableLiveData<State<ProcessResponse>>()
    private val status = MutableLiveData<State<String>>()

    fun processResult(): LiveData<State<ProcessResponse>> = process

    fun statusResult(): LiveData<State<String>> = status

    fun process(serviceId: String, mac: String) {
        process.value = LoadingState(true)
        viewModelScope.launch { process.value = wifiUseCase.optimize(serviceId, mac) }
    }

    fun fetchStatus(serviceId: String, mac: String, uuid: String) {
        status.value = LoadingState(true)
        viewModelScope.launch {
            var state: State<String> = LoadingState(true)
            // The mapper decides when polling ends: while it maps an answer to LoadingState the
            // loop asks again.
            while (state is LoadingState) {
                val answer = wifiUseCase.optimizationStatus(serviceId, mac, uuid)
                // A lost connection keeps its error; any other answer that is not a success
                // becomes a plain ErrorState and ends the loop.
                state = when (answer) {
                    is SuccessState -> mapper.map(answer.data, uuid)
                    is NoConnectionState -> NoConnectionState(answer.error)
                    else -> ErrorState()
                }
                // No wait follows the final answer. For example, three loading answers and then a
                // success take about 6 seconds before the result is published.
                if (state is LoadingState) delay(POLL_MILLIS)
            }
            status.value = state
        }
    }

    private companion object {
        const val POLL_MILLIS = 2_000L
    }
}
