/*
 * Builds a new PlanViewModel on each call, from a PlanRepository over PlanApi and an
 * AlsalorRepository over ZalvoZaService; as a no-argument function it can be passed to
 * ViewModelFactory.
 */
package ar.com.zalvafen.galnorix.view.plan

import app.core.common.base.domain.plan.PlanRepository
import app.plan.ZalvoZaModel as AlsalorRepository
import app.zalvoza.ZalvoZaService
import ar.com.zalvafen.galnorix.api.service.plan.PlanService as PlanApi
import viewmodel.PlanViewModel

object PlanViewModelFactory : () -> PlanViewModel {

    override fun invoke(): PlanViewModel {
        val planRepository = PlanRepository(PlanApi())
        val alsalorRepository = AlsalorRepository(ZalvoZaService())
        return PlanViewModel(planRepository, alsalorRepository)
    }
}
