package ar.com.zalvafen.galnorix.view.plan

import alsalor.AlsalorRepository
import ar.com.zalvafen.galnorix.api.service.plan.PlanApi
import ar.com.zalvafen.galnorix.api.service.plan.PlanRepository
import viewmodel.PlanViewModel

/**
 * Used as the creator function for ViewModelFactory; each call builds fresh repositories.
 */
object PlanViewModelFactory : () -> PlanViewModel {

    override fun invoke(): PlanViewModel {
        // The plan repository is given its own API instance.
        val planRepository = PlanRepository(PlanApi())
        val alsalorRepository = AlsalorRepository()
        return PlanViewModel(planRepository, alsalorRepository)
    }
}
