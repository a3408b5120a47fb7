/*
 * The screen tracker is named by the string provider's text. editNetwork gives each request its
 * own LiveData.
 */
package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.viewmodel.AnalyticsTracker
import ar.com.zalvafen.galnorix.api.model.NetworkEditionRequest
import ar.com.zalvafen.galnorix.api.model.NetworkEditionResponse
import provider.StringProvider
import usecase.WifiUseCase
import w9.LoadingState
import w9.State
import analytics2.AnalyticsTracker as ScreenInteractor

/** Sends a network's new name, password and switch to the home service's modem. */
class NetworkEditionViewModel(
    private val wifiUseCase: WifiUseCase,
    stringProvider: StringProvider,
) : AnalyticsTracker(ScreenInteractor(stringProvider.text)) {

    /**
     * The block runs once the result is observed; it emits loading, then the use case's state
     * unchanged, so the use case alone maps the modem's answer and its errors.
     */
    fun editNetwork(serviceId: String, request: NetworkEditionRequest): LiveData<State<NetworkEditionResponse>> = liveData {
        emit(LoadingState(true))
        emit(wifiUseCase.editNetwork(serviceId, request))
    }
}
