/*
 * Builds the success event for an invoice payment. It passes a fixed operation name, type,
 * category and flow to OperationSuccessEvent, along with the caller's amounts and ids, and then
 * adds the two fields that constructor does not take.
 */
package analytics.events2

import app.analytics2.OperationSuccessEvent

class InvoicePaymentEvent(
    screenName: String,
    value: Double,
    totalValue: Double,
    currency: String?,
    paymentMethod: String?,
    transactionId: String,
    operationVariant : String? = null,
    priceQuotation: String? = null,
    section: String? = null,
    bankingEntity: String?= "undefined"
): OperationSuccessEvent(
    operationName = "pago de factura",
    operationType = "galnorix ahorro",
    operationCategory = "facturacion",
    screenName = screenName,
    value = value,
    currency = currency,
    section = section,
    paymentMethod = paymentMethod,
    flow = "pago de factura",
    bankingEntity = bankingEntity,
    transactionId = transactionId,
    operationVariant = operationVariant
) {
    /**
     * This block runs after the superclass constructor, so total_value and price_quotation are
     * added to the params it has already filled.
     */
    init {
        params.putDouble("total_value", totalValue)
        params.putStringForAnalytics("price_quotation", priceQuotation)
    }
}
