/*
 * Builds the network-optimization view model with a tracking item holding the screen's localized
 * title, which is read from the activity only when the factory invokes this.
 */
package ar.com.zalvafen.galnorix.view.wifi

import ar.com.fenroto.R
import h9.MyWifiNetworkOptimizationViewModel
import n3.NetworkOptimizationTitleItem

class NetworkOptimizationViewModelInitializer(private val activity: MyWifiNetworkOptimizationActivity)
    : () -> MyWifiNetworkOptimizationViewModel {
    override operator fun invoke(): MyWifiNetworkOptimizationViewModel {
        val title = activity.getString(R.string.my_wifi_network_optimization_title)
        val titleTracking = NetworkOptimizationTitleItem(title)
        return MyWifiNetworkOptimizationViewModel(titleTracking)
    }
}
