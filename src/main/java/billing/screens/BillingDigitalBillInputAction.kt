package billing.screens

import app.model.InputModel

/**
 * What the digital-bill email input screen asks of its activity: store a typed value, show the
 * field's validation error, or submit the email.
 */
sealed class BillingDigitalBillInputAction {
    data class OnValueChanged(val value: String) : BillingDigitalBillInputAction()
    data class ShowError(val messageId: Int, val model: InputModel) : BillingDigitalBillInputAction()
    data class OnTextSubmitted(val value: String) : BillingDigitalBillInputAction()
}
