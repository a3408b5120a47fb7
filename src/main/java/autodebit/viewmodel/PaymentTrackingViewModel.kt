package autodebit.viewmodel

import app.analytics4.ErrorData
import app.braretec.DebitUnsubscribeTracker
import app.viewmodel.AnalyticsTracker
import ar.com.zalvafen.galnorix.api.model.PaymentMethodType

/**
 * Analytics-only holder for the auto-debit unsubscribe flow; it keeps no UI state.
 */
class PaymentTrackingViewModel(
    val interactor: DebitUnsubscribeTracker,
) : AnalyticsTracker(interactor) {

    fun getSelectedValue(): String {
        return interactor.getSection().orEmpty()
    }

    /**
     * Tracks a screen view in the Auto Debit payment flow.
     *
     * @param screenName The name of the screen being viewed
     * @param section Optional section within the screen
     */
    fun trackScreen(screenName: String, section: String? = null) {
        // A screen view starts a flow in the tracker; section may be null when the screen has no
        // subsection.
        interactor.startFlow(screenName, section)
    }


    fun trackError(errorMessage: String, errorData: ErrorData) {
        // Error fields are pulled from ErrorData in a fixed order: code message, code, then HTTP
        // code.
        interactor.trackError(
            errorMessage,
            errorData.errorCodeMessage,
            errorData.errorCode,
            errorData.httpCode,
        )
    }

    fun trackPaymentMethod(type: PaymentMethodType?) {
        interactor.trackUnsubscribe(type)
    }
}
