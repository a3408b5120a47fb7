package ar.com.zalvafen.galnorix.view.credit

import app.core.shared.base.domain.usecase.BalanceDetailUseCase
import ar.com.zalvafen.galnorix.api.service.balance.BalanceService
import ar.com.zalvafen.galnorix.viewmodel.balancedetail.BalanceDetailViewModel

/**
 * Function-type factory passed to ViewModelFactory; each call builds a fresh
 * BalanceDetailViewModel with its own use case and BalanceService.
 */
class BalanceDetailViewModelInitializer : () -> BalanceDetailViewModel {
    override fun invoke(): BalanceDetailViewModel {
        return BalanceDetailViewModel(
            balanceDetailUseCase = BalanceDetailUseCase(
                BalanceService()
            )
        )
    }
}
