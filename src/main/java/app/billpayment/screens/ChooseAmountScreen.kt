/*
 * Analytics tracker for the bill payment amount choice step.
 */
package app.billpayment.screens

import analytics2.AnalyticsTracker

class ChooseAmountScreen(screenName: String) :
    AnalyticsTracker(screenName, "pago de factura", "elegir monto")
