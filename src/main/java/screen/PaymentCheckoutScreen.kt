package screen

import analytics2.AnalyticsTracker

/**
 * Analytics of the payment-in-progress screen (card payment of a bill); screenName is the screen
 * title.
 */
class PaymentCheckoutScreen(screenName: String) : AnalyticsTracker(screenName, flow = "pago de factura", section = "procesando pago")
