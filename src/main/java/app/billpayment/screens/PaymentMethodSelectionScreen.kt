package app.billpayment.screens

import analytics2.AnalyticsTracker

/**
 * Tracker of the bill payment method selection.
 */
class PaymentMethodSelectionScreen(screenName: String) :
    AnalyticsTracker(screenName, "pago de factura", "metodo de pago")
