package viewmodels

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.viewmodel.AnalyticsTracker
import ar.com.zalvafen.galnorix.api.model.ConnectedDevicesStatusResponse
import ar.com.zalvafen.galnorix.api.model.ProcessingStatus
import data.WifiDevicesRepository
import domain.ScreenTitle
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import otp.OtpGateway
import viewmodel.toWifiState
import w9.LoadingState
import w9.State
import w9.SuccessState

/**
 * The devices connected to the modem, as the modem answers them for one request: while it has not answered yet, the
 * screen counts down and asks again.
 */
class MyWifiConnectedDevicesViewModel(
    private val repository: WifiDevicesRepository,
    private val gateway: OtpGateway,
    title: ScreenTitle
) : AnalyticsTracker(analytics2.AnalyticsTracker(screenName = title.value, flow = "mi wifi", operationName = "dispositivos conectados")) {

    private var serviceId = ""
    private var macAddress = ""
    private var countdown: Job? = null

    /** The id of the request whose answer the screen shows; the device detail asks under it too. */
    var sessionToken: String = gateway.newRequestId()
        private set

    /** The modem's MAC address, which the device detail takes first. */
    val userId: String get() = macAddress

    /** The home service, whose survey is shown. */
    val line: String get() = serviceId

    private val state = mutableStateOf<State<ConnectedDevicesStatusResponse>>(LoadingState(true))
    val uiState: androidx.compose.runtime.State<State<ConnectedDevicesStatusResponse>> get() = state

    fun loadDevice(serviceId: String, macAddress: String) {
        this.serviceId = serviceId
        this.macAddress = macAddress
    }

    /** Asks the modem for its devices under a new request. */
    fun refresh() {
        sessionToken = gateway.newRequestId()
        fetch()
    }

    private fun fetch() {
        viewModelScope.launch {
            state.value = repository.connectedDevices(serviceId, macAddress, sessionToken).toWifiState { it }
            val answer = state.value
            if (answer is SuccessState && answer.data.status != ProcessingStatus.PENDING) trackScreen()
        }
    }

    /** While the modem has not answered, asks again under the same request after a few seconds. */
    fun startCountDown() {
        if (countdown?.isActive == true) return
        countdown = viewModelScope.launch {
            delay(COUNTDOWN_MILLIS)
            fetch()
        }
    }

    /** The device tapped, tracked by its name and network. */
    fun updateDevice(name: String, network: String) = trackElementClick(name, network)

    fun onSurveyAnswer(surveyId: String, flow: String) = trackElementClick(surveyId, flow)

    private companion object {
        const val COUNTDOWN_MILLIS = 3_000L
    }
}
