/*
 * Builds the confirm-edition view model, passing a tracking item made from the screen's localized
 * title, which is read from the activity when the factory invokes this.
 */
package ar.com.zalvafen.galnorix.view.wifi

import ar.com.fenroto.R
import h9.MyWifiConfirmEditionViewModel
import n3.ConfirmEditionTitleItem

class ConfirmEditionViewModelInitializer(private val activity: MyWifiConfirmEditionActivity)
    : () -> MyWifiConfirmEditionViewModel {
    override operator fun invoke(): MyWifiConfirmEditionViewModel {
        val title = activity.getString(R.string.my_wifi_change_network_information_title)
        val titleTracking = ConfirmEditionTitleItem(title)
        return MyWifiConfirmEditionViewModel(titleTracking)
    }
}
