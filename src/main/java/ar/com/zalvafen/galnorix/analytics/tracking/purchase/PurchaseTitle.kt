package ar.com.zalvafen.galnorix.analytics.tracking.purchase

import analytics2.AnalyticsTracker
import app.core.common.base.state.ErrorState
import app.core.common.base.state.IdleState
import app.core.shared.base.domain.interactor.analytics.AnalyticsInteractor
import ar.com.zalvafen.galnorix.api.model.ExtraDetail

/**
 * Tracking of a benefit activation screen named by its title: the screen, its taps, the
 * activation as an operation and the errors with what the failed state carried.
 */
class PurchaseTitle(title: String) : AnalyticsTracker(screenName = title, flow = "activacion de beneficio"),
    AnalyticsInteractor {

    override fun view() = trackScreen()

    override fun element(element: String) = trackUIInteraction(element)

    override fun benefit(benefit: ExtraDetail) =
        trackOperationSuccess(amount = benefit.price.value.toDouble(), itemId = benefit.id)

    override fun activateError(error: IdleState<*>, errorMessage: String) =
        trackAppError(statusCode = 0, errorCode = error.cause?.toString().orEmpty(), errorMessage = errorMessage)

    override fun fetchError(error: ErrorState<*>, errorMessage: String) =
        trackAppError(statusCode = 0, errorCode = error.code?.toString().orEmpty(), errorMessage = errorMessage)
}
