/*
 * Gives the factory a new ExtraDetailViewModelOld on each call, built from an ExtrasRepository
 * over a new ExtrasService and a new AnalyticsInteractor.
 */
package ar.com.zalvafen.galnorix.view.extras.extrasFlowOld

import app.client.core.base.analytics.domain.interactor.AnalyticsInteractor as GaExtraManager
import ar.com.zalvafen.galnorix.repository.extras.ExtrasRepository as PackRepository
import ar.com.zalvafen.galnorix.api.service.extras.ExtrasService
import viewmodels.ExtraDetailViewModelOld

internal object ExtraDetailViewModelInitializer : () -> ExtraDetailViewModelOld {

    override fun invoke() = ExtraDetailViewModelOld(
        extraRepository = PackRepository(ExtrasService()),
        gaExtraManager = GaExtraManager()
    )
}
