package ar.com.zalvafen.galnorix.view.extras.alsalor

import api.UpsellingApi
import ar.com.zalvafen.galnorix.api.service.plan.PlanService
import ar.com.zalvafen.galnorix.repository.plan.PlanRepository
import repository.UpsellingRepository
import viewmodel.UpsellingViewModel

/**
 * Builds an UpsellingViewModel with the plan and upselling repositories; used as the factory in
 * AlsalorActivity.
 */
object AlsalorViewModelInitializer: () -> UpsellingViewModel {
    override operator fun invoke(): UpsellingViewModel =
        UpsellingViewModel(PlanRepository(PlanService()), UpsellingRepository(UpsellingApi()))
}
