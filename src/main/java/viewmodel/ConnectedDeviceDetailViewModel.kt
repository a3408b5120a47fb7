/*
 * Loads one connected device's detail into Compose state, which starts at loading so the first
 * frame shows progress. setDeviceParameters must run before loadDeviceDetail, which reads the
 * service id, device address and request id; the modem address is only exposed to the screen. The
 * screen view is tracked once the answer is no longer loading.
 */
package viewmodel

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.viewmodel.AnalyticsTracker
import ar.com.zalvafen.galnorix.api.model.ConnectedDeviceDetail
import datasource.DeviceDataSource
import kotlinx.coroutines.launch
import repository.DetailRepository
import w9.LoadingState
import w9.State

/** One device connected to the modem: its name, addresses, network, signal, profile and type. */
class ConnectedDeviceDetailViewModel(
    private val dataSource: DeviceDataSource,
    repository: DetailRepository
) : AnalyticsTracker(repository) {

    var serviceId = ""
        private set
    var modemMacAddress = ""
        private set
    private var deviceMacAddress = ""
    private var requestUuid = ""

    private val detailState = mutableStateOf<State<ConnectedDeviceDetail>>(LoadingState(true))
    val deviceDetailState: androidx.compose.runtime.State<State<ConnectedDeviceDetail>> get() = detailState

    fun setDeviceParameters(serviceId: String, modemMacAddress: String, deviceMacAddress: String, requestUuid: String) {
        this.serviceId = serviceId
        this.modemMacAddress = modemMacAddress
        this.deviceMacAddress = deviceMacAddress
        this.requestUuid = requestUuid
    }

    fun loadDeviceDetail() {
        viewModelScope.launch {
            detailState.value = dataSource.deviceDetail(serviceId, deviceMacAddress, requestUuid).toWifiState { it }
            // Tracks the screen only when the mapped answer is an outcome; a result mapped back to
            // LoadingState is not tracked.
            if (detailState.value !is LoadingState) trackScreen()
        }
    }
}
