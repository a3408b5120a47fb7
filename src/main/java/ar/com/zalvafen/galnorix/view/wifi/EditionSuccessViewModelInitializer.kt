/*
 * Builds the edition-success view model with a tracking item holding the success screen's
 * localized title, which is read from the activity when the factory invokes this.
 */
package ar.com.zalvafen.galnorix.view.wifi

import ar.com.fenroto.R
import h9.MyWifiEditionSuccessViewModel
import n3.EditionSuccessTitleItem

class EditionSuccessViewModelInitializer(private val activity: MyWifiEditionSuccessActivity)
    : () -> MyWifiEditionSuccessViewModel {
    override operator fun invoke(): MyWifiEditionSuccessViewModel {
        val title = activity.getString(R.string.my_wifi_optimization_success_title)
        val titleTracking = EditionSuccessTitleItem(title)
        return MyWifiEditionSuccessViewModel(titleTracking)
    }
}
