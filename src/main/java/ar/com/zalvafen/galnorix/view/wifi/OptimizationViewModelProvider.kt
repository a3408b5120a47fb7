/*
 * Builds the OptimizationViewModel for the optimization screen from four parts: a new
 * WifiRepository wrapped in a WifiUseCase, a ProcessingStatusMapper, and a ProcessingTextProvider
 * seeded with a processing string resolved from the activity.
 */
package ar.com.zalvafen.galnorix.view.wifi

import ar.com.fenroto.R
import mapper.ProcessingStatusMapper
import provider.ProcessingTextProvider
import repository.WifiRepository
import usecase.WifiUseCase
import viewmodel.OptimizationViewModel

class OptimizationViewModelProvider(private val activity: MyWifiProcessingOptimizationActivity): () -> OptimizationViewModel {

    override fun invoke(): OptimizationViewModel {

        val wifiRepository = WifiRepository()
        val wifiUseCase = WifiUseCase(wifiRepository)
        val mapper = ProcessingStatusMapper()
        val textProvider = ProcessingTextProvider(activity.getString(R.string.my_wifi_optimization_processing))

        return OptimizationViewModel(wifiUseCase, mapper, textProvider)
    }

}
