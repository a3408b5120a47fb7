package app.core.shared.base.domain.interactor.analytics

import app.core.common.base.state.ErrorState
import app.core.common.base.state.IdleState
import ar.com.zalvafen.galnorix.api.model.ExtraDetail

/**
 * Events of a benefit activation screen: its view, taps, the activated benefit and the errors of
 * the fetch and the activation.
 */
interface AnalyticsInteractor {
    fun view()
    fun element(element: String)
    fun benefit(benefit: ExtraDetail)
    fun activateError(error: IdleState<*>, errorMessage: String)
    fun fetchError(error: ErrorState<*>, errorMessage: String)
}
