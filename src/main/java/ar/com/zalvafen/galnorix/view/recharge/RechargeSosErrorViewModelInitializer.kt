package ar.com.zalvafen.galnorix.view.recharge

import s7.RechargeSosErrorViewModel
import v2.RechargeSosErrorRepository

object RechargeSosErrorViewModelInitializer: () -> RechargeSosErrorViewModel {
    /**
     * Each call builds a new view model with its own new repository.
     */
    override fun invoke() = RechargeSosErrorViewModel(RechargeSosErrorRepository())

}
