package app.recharge.tracking

import analytics2.AnalyticsTracker

/**
 * Tracker of the redirection to Mercado Pago's checkout.
 */
class MercadoPagoRedirectScreen : AnalyticsTracker("redireccion a mercado pago", "recarga con tarjeta", section = "mercado pago") {

    fun trackRedirect() {
        trackScreen()
    }
}
