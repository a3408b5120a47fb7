/*
 * Builds plan view models: each invoke creates a new AlsalorPlanViewModel over a PlanRepository
 * that wraps a new PlanService, and one shared supplier is kept as instance.
 */
package ar.com.zalvafen.galnorix.view.extras

import ar.com.zalvafen.galnorix.api.service.plan.PlanService
import ar.com.zalvafen.galnorix.viewmodel.extras.AlsalorPlanViewModel
import ar.com.zalvafen.galnorix.repository.plan.PlanRepository

class AlsalorPlanViewModelSupplier : () -> AlsalorPlanViewModel {
    override fun invoke(): AlsalorPlanViewModel {
        return AlsalorPlanViewModel(PlanRepository(PlanService()))
    }

    companion object {
        val instance = AlsalorPlanViewModelSupplier()
    }
}
