/*
 * Builds the NetworkEditionViewModel for the edition screen by wrapping a new WifiRepository in a
 * WifiUseCase and passing a StringProvider seeded with a string resolved from the activity's
 * resources.
 */
package ar.com.zalvafen.galnorix.view.wifi

import ar.com.fenroto.R
import provider.StringProvider
import repository.WifiRepository
import usecase.WifiUseCase
import viewmodel.NetworkEditionViewModel

class EditionViewModelProvider(private val activity: MyWifiProcessingEditionActivity): () -> NetworkEditionViewModel {

    override fun invoke(): NetworkEditionViewModel {

        val wifiRepository = WifiRepository()
        val wifiUseCase = WifiUseCase(wifiRepository)

        val stringProvider = StringProvider(activity.getString(R.string.my_wifi_processing_changes))

        return NetworkEditionViewModel(wifiUseCase, stringProvider)
    }

}
