package ar.com.zalvafen.galnorix.view.credit

import app.core.common.base.repository.balance.BalanceRepository
import ar.com.zalvafen.galnorix.api.service.balance.BalanceService
import ar.com.zalvafen.galnorix.viewmodel.balancedetail.BalanceDetailViewModel

/**
 * Function-type factory passed to ViewModelFactory; each call builds a fresh
 * BalanceDetailViewModel with its own repository and BalanceService.
 */
class BalanceDetailViewModelInitializer : () -> BalanceDetailViewModel {
    override fun invoke(): BalanceDetailViewModel {
        return BalanceDetailViewModel(
            repository = BalanceRepository(
                BalanceService()
            )
        )
    }
}
