/*
 * Builds a generate_lead event for an invoice payment by writing every parameter itself into the
 * inherited params. Its fixed operation name, type, category and flow repeat the values that
 * InvoicePaymentEvent hands to its parent, so a lead and the payment that follows it carry the
 * same labels.
 */
package analytics.events2

import analytics5.AnalyticsEvent

class InvoicePaymentLeadEvent(
    screenName: String,
    value: Double,
    totalValue: Double,
    isAmountTotal: Boolean,
    transactionId: String,
    currency: String?,
    paymentMethod: String?,
    priceQuotation: String? = null,
    section: String? = null,
    bankingEntity: String? = "undefined"
): AnalyticsEvent("generate_lead") {
    init {
        params.putStringForAnalytics(key = "screen_name", value = screenName)
        params.putStringForAnalytics(key = "operation_name", value = "pago de factura")
        params.putStringForAnalytics(key = "operation_type", value = "galnorix ahorro")
        params.putStringForAnalytics(key = "operation_category", value = "facturacion")
        // The variant comes from the flag: true gives "pago total" and false gives "otro monto".
        // The caller cannot pass a free-form variant here, as InvoicePaymentEvent allows.
        params.putStringForAnalytics(
            key = "operation_variant",
            value = if (isAmountTotal) "pago total" else "otro monto"
        )
        params.putStringForAnalytics(key = "banking_entity", value = bankingEntity)
        params.putStringForAnalytics(key = "transaction_id", value = transactionId)
        params.putDouble("value", value)
        params.putDouble("total_value", totalValue)
        params.putStringForAnalytics(key = "currency", value = currency)
        params.putStringForAnalytics(key = "price_quotation", value = priceQuotation)
        params.putStringForAnalytics(key = "section", value = section)
        params.putStringForAnalytics(key = "flow", value = "pago de factura")
        params.putStringForAnalytics(key = "payment_method", value = paymentMethod)
    }
}
