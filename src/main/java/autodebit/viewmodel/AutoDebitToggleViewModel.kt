/*
 * Passes auto-debit toggle actions to the DebitOverlayTracker without keeping state of its own: it
 * reads the section, sets whether adhesion is enabled, and reports errors and payment method
 * choices.
 */
package autodebit.viewmodel

import app.analytics4.ErrorData
import app.braretec.DebitOverlayTracker
import app.viewmodel.AnalyticsTracker
import ar.com.zalvafen.galnorix.api.model.PaymentMethodType

class AutoDebitToggleViewModel(val interactor: DebitOverlayTracker) :
    AnalyticsTracker(interactor) {

    fun getStatus() = interactor.getSection()

    fun setAutoDebitEnabled(isEnabled: Boolean) {
        interactor.setAdhesionOperation(isEnabled)
    }

    fun trackError(errorMessage: String, errorData: ErrorData) {
        // Unpacks ErrorData into code message, code and HTTP code, in that order after the
        // message.
        interactor.trackError(
            errorMessage,
            errorData.errorCodeMessage,
            errorData.errorCode,
            errorData.httpCode,
        )
    }

    fun trackPaymentMethod(type: PaymentMethodType?) {
        interactor.trackPaymentOverlay(type)
    }
}
