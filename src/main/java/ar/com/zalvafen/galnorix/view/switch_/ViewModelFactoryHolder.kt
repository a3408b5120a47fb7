/*
 * Supplies SwitchServiceViewModel instances built on a new SwitchServiceRepository.
 */
package ar.com.zalvafen.galnorix.view.switch_

import b3.SwitchServiceRepository
import f9.SwitchServiceViewModel

object ViewModelFactoryHolder : () -> SwitchServiceViewModel {
    override operator fun invoke() = SwitchServiceViewModel(SwitchServiceRepository())
}
