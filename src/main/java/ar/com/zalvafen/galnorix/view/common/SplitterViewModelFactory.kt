/*
 * Function object that builds a fresh SplitterViewModel, backed by a new SplitterRepository, on
 * each invocation.
 */
package ar.com.zalvafen.galnorix.view.common

import repository.SplitterRepository
import viewmodel.SplitterViewModel

internal object SplitterViewModelFactory : (() -> SplitterViewModel) {
    override fun invoke(): SplitterViewModel {
        return SplitterViewModel(
            SplitterRepository()
        )
    }
}
