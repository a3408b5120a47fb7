package app.billpayment.screens

import analytics2.AnalyticsTracker

/**
 * Tracker of the Mercado Pago loader, the step that creates the checkout preference.
 */
class MercadoPagoScreen(screenName: String = "") :
    AnalyticsTracker(screenName, "pago de factura")
